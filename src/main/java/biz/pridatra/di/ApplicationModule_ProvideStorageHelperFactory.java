/*
 * Supplies a StorageHelper by calling the module's provideStorageHelper with a Context taken from
 * contextProvider, and returns the result after d_2.d.
 */
package biz.pridatra.di;

import android.content.Context;

import biz.pridatra.domain.session.StorageHelper;

import javax.inject.Provider;

import zk.b_2;
import zk.d_2;

public final class ApplicationModule_ProvideStorageHelperFactory implements b_2<StorageHelper> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideStorageHelperFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ApplicationModule_ProvideStorageHelperFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideStorageHelperFactory(module, contextProvider);
  }

  public static StorageHelper provideStorageHelper(ApplicationModule instance,
      Context context) {
    // Here the caller passes the module and the context directly; get() reaches this same method
    // after reading the provider, so the module method runs once per get().
    return d_2.d(instance.provideStorageHelper(context));
  }

  @Override
  public StorageHelper get() {
    return provideStorageHelper(module, contextProvider.get());
  }
}
