/*
 * Implements the post worker's assisted factory by forwarding each create call to
 * CreatePostWorker_Factory, which adds the injected services. The static create wraps one new
 * implementation in a provider from InstanceFactory.
 */
package biz.pridatra.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import factories.InstanceFactory;

public final class CreatePostWorker_AssistedFactory_Impl implements CreatePostWorker_AssistedFactory {
  private final CreatePostWorker_Factory delegateFactory;

  CreatePostWorker_AssistedFactory_Impl(CreatePostWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CreatePostWorker create(Context appContext, WorkerParameters params) {
    // Narrows the return type to CreatePostWorker.
    return delegateFactory.get(appContext, params);
  }

  public static Provider<CreatePostWorker_AssistedFactory> create(
      CreatePostWorker_Factory delegateFactory) {
    return InstanceFactory.create(new CreatePostWorker_AssistedFactory_Impl(delegateFactory));
  }
}
