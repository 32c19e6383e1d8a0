/*
 * Implements the product worker's assisted factory by forwarding each create call's context and
 * parameters to CreateProductWorker_Factory, which adds the injected services. The static create
 * wraps one new implementation in a provider from InstanceFactory.
 */
package biz.pridatra.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import factories.InstanceFactory;

public final class CreateProductWorker_AssistedFactory_Impl implements CreateProductWorker_AssistedFactory {
  private final CreateProductWorker_Factory delegateFactory;

  CreateProductWorker_AssistedFactory_Impl(CreateProductWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CreateProductWorker create(Context appContext, WorkerParameters params) {
    // Narrows the return type to CreateProductWorker.
    return delegateFactory.get(appContext, params);
  }

  public static Provider<CreateProductWorker_AssistedFactory> create(
      CreateProductWorker_Factory delegateFactory) {
    return InstanceFactory.create(new CreateProductWorker_AssistedFactory_Impl(delegateFactory));
  }
}
