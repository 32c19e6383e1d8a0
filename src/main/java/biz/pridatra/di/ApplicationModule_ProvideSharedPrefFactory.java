/*
 * Supplies SharedPrefs by passing a Context from contextProvider to the module's
 * provideSharedPref, with the result run through d_2.d. get() and the static provideSharedPref
 * share one path, so both call the module each time they run.
 */
package biz.pridatra.di;

import android.content.Context;

import biz.pridatra.data.SharedPrefs;

import javax.inject.Provider;

import zk.b_2;
import zk.d_2;

public final class ApplicationModule_ProvideSharedPrefFactory implements b_2<SharedPrefs> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideSharedPrefFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ApplicationModule_ProvideSharedPrefFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideSharedPrefFactory(module, contextProvider);
  }

  public static SharedPrefs provideSharedPref(ApplicationModule instance,
      Context context) {
    return d_2.d(instance.provideSharedPref(context));
  }

  @Override
  public SharedPrefs get() {
    // The Context is fetched on each call, not held from construction.
    return provideSharedPref(module, contextProvider.get());
  }
}
