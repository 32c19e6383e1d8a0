/*
 * Implements the group post worker's assisted factory by forwarding each create call's context and
 * parameters to CreatePostWorkerGroups_Factory, which adds the injected services. The static
 * create wraps one new implementation in a provider from InstanceFactory.
 */
package biz.pridatra.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import factories.InstanceFactory;

public final class CreatePostWorkerGroups_AssistedFactory_Impl implements CreatePostWorkerGroups_AssistedFactory {
  private final CreatePostWorkerGroups_Factory delegateFactory;

  CreatePostWorkerGroups_AssistedFactory_Impl(CreatePostWorkerGroups_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CreatePostWorkerGroups create(Context appContext, WorkerParameters params) {
    // Narrows the return type to CreatePostWorkerGroups.
    return delegateFactory.get(appContext, params);
  }

  public static Provider<CreatePostWorkerGroups_AssistedFactory> create(
      CreatePostWorkerGroups_Factory delegateFactory) {
    return InstanceFactory.create(new CreatePostWorkerGroups_AssistedFactory_Impl(delegateFactory));
  }
}
