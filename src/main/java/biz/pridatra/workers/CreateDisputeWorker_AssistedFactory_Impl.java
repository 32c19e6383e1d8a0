/*
 * Implements the dispute worker's assisted factory by handing each create call's context and
 * parameters to CreateDisputeWorker_Factory, which supplies the injected services. The static
 * create wraps one new implementation in a provider from InstanceFactory.
 */
package biz.pridatra.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import factories.InstanceFactory;

public final class CreateDisputeWorker_AssistedFactory_Impl implements CreateDisputeWorker_AssistedFactory {
  private final CreateDisputeWorker_Factory delegateFactory;

  CreateDisputeWorker_AssistedFactory_Impl(CreateDisputeWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CreateDisputeWorker create(Context appContext, WorkerParameters params) {
    // Narrows the return type to CreateDisputeWorker.
    return delegateFactory.get(appContext, params);
  }

  public static Provider<CreateDisputeWorker_AssistedFactory> create(
      CreateDisputeWorker_Factory delegateFactory) {
    return InstanceFactory.create(new CreateDisputeWorker_AssistedFactory_Impl(delegateFactory));
  }
}
