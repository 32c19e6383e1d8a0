/*
 * Builds AnarServiceFactory objects from a value that a stored Provider supplies, and each get()
 * constructs a new AnarServiceFactory.
 */
package biz.pridatra.data;

import javax.inject.Provider;

import mm.b0_2;

import zk.b_2;

public final class AnarServiceFactory_Factory implements b_2<AnarServiceFactory> {
  private final Provider<b0_2> okHttpClientProvider;

  public AnarServiceFactory_Factory(Provider<b0_2> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static AnarServiceFactory_Factory create(Provider<b0_2> okHttpClientProvider) {
    return new AnarServiceFactory_Factory(okHttpClientProvider);
  }

  public static AnarServiceFactory newInstance(b0_2 okHttpClient) {
    return new AnarServiceFactory(okHttpClient);
  }

  @Override
  public AnarServiceFactory get() {
    // The provider is asked at call time rather than at construction, so whatever it yields now is
    // what gets passed in.
    return newInstance(okHttpClientProvider.get());
  }
}
