/*
 * Supplies a ProductUploadService from the NetworkModule's provideProductService, which receives a
 * Context and an AnarServiceFactory. Each get() reads both Providers afresh and runs the module
 * method again, and the outcome passes through d_2.d.
 */
package biz.pridatra.di;

import android.content.Context;

import biz.pridatra.data.AnarServiceFactory;
import biz.pridatra.data.service.ProductUploadService;

import javax.inject.Provider;

import zk.b_2;
import zk.d_2;

public final class NetworkModule_ProvideProductServiceFactory implements b_2<ProductUploadService> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AnarServiceFactory> anarServiceFactoryProvider;

  public NetworkModule_ProvideProductServiceFactory(NetworkModule module,
      Provider<Context> contextProvider, Provider<AnarServiceFactory> anarServiceFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.anarServiceFactoryProvider = anarServiceFactoryProvider;
  }

  public static NetworkModule_ProvideProductServiceFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<AnarServiceFactory> anarServiceFactoryProvider) {
    return new NetworkModule_ProvideProductServiceFactory(module, contextProvider, anarServiceFactoryProvider);
  }

  public static ProductUploadService provideProductService(NetworkModule instance,
      Context context, AnarServiceFactory anarServiceFactory) {
    return d_2.d(instance.provideProductService(context, anarServiceFactory));
  }

  @Override
  public ProductUploadService get() {
    // The provider objects are fixed at construction; only what they return can vary between
    // calls.
    return provideProductService(module, contextProvider.get(), anarServiceFactoryProvider.get());
  }
}
