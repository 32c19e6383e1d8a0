/*
 * Supplies a Logger by passing a b0_2 value from okHttpClientProvider to the module's
 * provideLogger and returning the result after d_2.d. The provider is read on every get(), so each
 * Logger is built from whatever the provider yields at that moment.
 */
package biz.pridatra.di;

import biz.pridatra.utils.logger.Logger;

import javax.inject.Provider;

import mm.b0_2;

import zk.b_2;
import zk.d_2;

public final class ApplicationModule_ProvideLoggerFactory implements b_2<Logger> {
  private final ApplicationModule module;

  private final Provider<b0_2> okHttpClientProvider;

  public ApplicationModule_ProvideLoggerFactory(ApplicationModule module,
      Provider<b0_2> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static ApplicationModule_ProvideLoggerFactory create(ApplicationModule module,
      Provider<b0_2> okHttpClientProvider) {
    return new ApplicationModule_ProvideLoggerFactory(module, okHttpClientProvider);
  }

  public static Logger provideLogger(ApplicationModule instance, b0_2 okHttpClient) {
    return d_2.d(instance.provideLogger(okHttpClient));
  }

  @Override
  public Logger get() {
    return provideLogger(module, okHttpClientProvider.get());
  }
}
