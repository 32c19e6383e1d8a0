/*
 * Declares a binding that exposes the product worker's assisted factory as a general
 * WorkerAssistedFactory.
 */
package biz.pridatra.workers;

import androidx.work.ListenableWorker;

import workerfactory.WorkerAssistedFactory;

public interface CreateProductWorker_HiltModule {
  WorkerAssistedFactory<? extends ListenableWorker> bind(CreateProductWorker_AssistedFactory factory);
}
