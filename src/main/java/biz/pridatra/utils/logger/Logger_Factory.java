/*
 * Builds Logger instances, each holding an OkHttpClient. get pulls a client from the provider and
 * passes it to newInstance. create wraps the provider without resolving it, so a client is
 * obtained only when get is called.
 */
package biz.pridatra.utils.logger;

import javax.inject.Provider;

import okhttp.OkHttpClient;

import factories.Factory;

public final class Logger_Factory implements Factory<Logger> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public Logger_Factory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Logger get() {
    return newInstance(okHttpClientProvider.get());
  }

  public static Logger_Factory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new Logger_Factory(okHttpClientProvider);
  }

  public static Logger newInstance(OkHttpClient okHttpClient) {
    return new Logger(okHttpClient);
  }
}
