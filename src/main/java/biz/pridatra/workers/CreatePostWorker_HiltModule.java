/*
 * Declares a binding that exposes the post worker's assisted factory as a general
 * WorkerAssistedFactory.
 */
package biz.pridatra.workers;

import androidx.work.ListenableWorker;

import workerfactory.WorkerAssistedFactory;

public interface CreatePostWorker_HiltModule {
  WorkerAssistedFactory<? extends ListenableWorker> bind(CreatePostWorker_AssistedFactory factory);
}
