/*
 * Supplies an AnarServiceFactory by calling the module's providesAnarService with a SharedPrefs
 * value and a b0_2 value, each read from its own Provider on every get(), and passing the result
 * through d_2.d. This path builds the factory through the module. AnarServiceFactory_Factory
 * builds one straight from its constructor, using only the b0_2 value.
 */
package biz.pridatra.di;

import biz.pridatra.data.AnarServiceFactory;
import biz.pridatra.data.SharedPrefs;

import javax.inject.Provider;

import mm.b0_2;

import zk.b_2;
import zk.d_2;

public final class ApplicationModule_ProvidesAnarServiceFactory implements b_2<AnarServiceFactory> {
  private final ApplicationModule module;

  private final Provider<SharedPrefs> tokenManagerProvider;

  private final Provider<b0_2> okHttpClientProvider;

  public ApplicationModule_ProvidesAnarServiceFactory(ApplicationModule module,
      Provider<SharedPrefs> tokenManagerProvider, Provider<b0_2> okHttpClientProvider) {
    this.module = module;
    this.tokenManagerProvider = tokenManagerProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static ApplicationModule_ProvidesAnarServiceFactory create(ApplicationModule module,
      Provider<SharedPrefs> tokenManagerProvider, Provider<b0_2> okHttpClientProvider) {
    return new ApplicationModule_ProvidesAnarServiceFactory(module, tokenManagerProvider, okHttpClientProvider);
  }

  public static AnarServiceFactory providesAnarService(ApplicationModule instance,
      SharedPrefs tokenManager, b0_2 okHttpClient) {
    return d_2.d(instance.providesAnarService(tokenManager, okHttpClient));
  }

  @Override
  public AnarServiceFactory get() {
    // tokenManagerProvider is read before okHttpClientProvider.
    return providesAnarService(module, tokenManagerProvider.get(), okHttpClientProvider.get());
  }
}
