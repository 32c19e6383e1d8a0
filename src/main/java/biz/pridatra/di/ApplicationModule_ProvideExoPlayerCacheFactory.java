/*
 * Supplies an a_2 value by passing a Context, taken from contextProvider on each get(), to the
 * module's provideExoPlayerCache; the result passes through d_2.d.
 */
package biz.pridatra.di;

import android.content.Context;

import d2.a_2;

import javax.inject.Provider;

import zk.b_2;
import zk.d_2;

public final class ApplicationModule_ProvideExoPlayerCacheFactory implements b_2<a_2> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideExoPlayerCacheFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ApplicationModule_ProvideExoPlayerCacheFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideExoPlayerCacheFactory(module, contextProvider);
  }

  public static a_2 provideExoPlayerCache(ApplicationModule instance,
      Context context) {
    // Static form of get() for callers that already hold the module and the context; get() routes
    // through here too, so both paths behave alike.
    return d_2.d(instance.provideExoPlayerCache(context));
  }

  @Override
  public a_2 get() {
    return provideExoPlayerCache(module, contextProvider.get());
  }
}
