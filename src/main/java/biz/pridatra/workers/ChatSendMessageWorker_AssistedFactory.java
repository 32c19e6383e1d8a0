/*
 * Declares the factory contract for this worker: create takes the app context and WorkerParameters
 * and returns a ListenableWorker.
 */
package biz.pridatra.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import workerfactory.WorkerAssistedFactory;

public interface ChatSendMessageWorker_AssistedFactory extends WorkerAssistedFactory {
  @Override
  ListenableWorker create(Context appContext, WorkerParameters params);
}
