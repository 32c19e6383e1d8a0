/*
 * Implements the profile video worker's assisted factory by forwarding each create call's context
 * and parameters to ProfileAddVideoWorker_Factory, which supplies the injected services. The
 * static create wraps one new implementation in a provider from InstanceFactory.
 */
package biz.pridatra.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import factories.InstanceFactory;

public final class ProfileAddVideoWorker_AssistedFactory_Impl implements ProfileAddVideoWorker_AssistedFactory {
  private final ProfileAddVideoWorker_Factory delegateFactory;

  ProfileAddVideoWorker_AssistedFactory_Impl(ProfileAddVideoWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ProfileAddVideoWorker create(Context appContext, WorkerParameters params) {
    // Narrows the interface's ListenableWorker return type to ProfileAddVideoWorker.
    return delegateFactory.get(appContext, params);
  }

  public static Provider<ProfileAddVideoWorker_AssistedFactory> create(
      ProfileAddVideoWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ProfileAddVideoWorker_AssistedFactory_Impl(delegateFactory));
  }
}
