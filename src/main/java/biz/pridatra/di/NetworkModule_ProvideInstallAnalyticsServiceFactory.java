/*
 * Supplies an InstallAnalyticsService by calling the NetworkModule's
 * provideInstallAnalyticsService with a Context and an AnarServiceFactory. Both come from
 * Providers held since construction and are read again on each get(), so a provider that hands out
 * new objects gives a new AnarServiceFactory per call. The module's result passes through d_2.d
 * before it is returned.
 */
package biz.pridatra.di;

import android.content.Context;

import biz.pridatra.data.AnarServiceFactory;
import biz.pridatra.data.service.InstallAnalyticsService;

import javax.inject.Provider;

import zk.b_2;
import zk.d_2;

public final class NetworkModule_ProvideInstallAnalyticsServiceFactory implements b_2<InstallAnalyticsService> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AnarServiceFactory> anarServiceFactoryProvider;

  public NetworkModule_ProvideInstallAnalyticsServiceFactory(NetworkModule module,
      Provider<Context> contextProvider, Provider<AnarServiceFactory> anarServiceFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.anarServiceFactoryProvider = anarServiceFactoryProvider;
  }

  public static NetworkModule_ProvideInstallAnalyticsServiceFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<AnarServiceFactory> anarServiceFactoryProvider) {
    return new NetworkModule_ProvideInstallAnalyticsServiceFactory(module, contextProvider, anarServiceFactoryProvider);
  }

  public static InstallAnalyticsService provideInstallAnalyticsService(NetworkModule instance,
      Context context, AnarServiceFactory anarServiceFactory) {
    // Static entry for callers that already hold all three inputs; get() funnels into it.
    return d_2.d(instance.provideInstallAnalyticsService(context, anarServiceFactory));
  }

  @Override
  public InstallAnalyticsService get() {
    return provideInstallAnalyticsService(module, contextProvider.get(), anarServiceFactoryProvider.get());
  }
}
