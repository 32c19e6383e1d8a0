/*
 * Supplies the c_2.c_3 value by calling the module's provideCacheDataSourceFactory with a Context
 * and an a_2 value, each drawn from its own Provider on every get(). The static method runs the
 * same path with values the caller already holds. Its result passes through d_2.d before it is
 * returned.
 */
package biz.pridatra.di;

import android.content.Context;

import d2.a_2;
import d2.c_2;

import javax.inject.Provider;

import zk.b_2;
import zk.d_2;

public final class ApplicationModule_ProvideCacheDataSourceFactoryFactory implements b_2<c_2.c_3> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<a_2> cacheProvider;

  public ApplicationModule_ProvideCacheDataSourceFactoryFactory(ApplicationModule module,
      Provider<Context> contextProvider, Provider<a_2> cacheProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.cacheProvider = cacheProvider;
  }

  public static ApplicationModule_ProvideCacheDataSourceFactoryFactory create(
      ApplicationModule module, Provider<Context> contextProvider, Provider<a_2> cacheProvider) {
    return new ApplicationModule_ProvideCacheDataSourceFactoryFactory(module, contextProvider, cacheProvider);
  }

  public static c_2.c_3 provideCacheDataSourceFactory(ApplicationModule instance,
      Context context, a_2 cache) {
    return d_2.d(instance.provideCacheDataSourceFactory(context, cache));
  }

  @Override
  public c_2.c_3 get() {
    // Both providers are read on each call, first the context and then the cache.
    return provideCacheDataSourceFactory(module, contextProvider.get(), cacheProvider.get());
  }
}
