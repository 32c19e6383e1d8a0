/*
 * Supplies a MainViewModelFactory that ViewModelFactoryModule builds from an
 * InstallAnalyticsService and a Logger. get() reads both values from their providers when it is
 * called and passes them to provideMainViewModelFactory. This class keeps no copy of the result,
 * so each call returns whatever the module builds from the current provider values.
 */
package biz.pridatra.di;

import biz.pridatra.data.service.InstallAnalyticsService;
import biz.pridatra.ui.MainViewModelFactory;
import biz.pridatra.utils.logger.Logger;

import javax.inject.Provider;

import zk.b_2;
import zk.d_2;

public final class ViewModelFactoryModule_ProvideMainViewModelFactoryFactory implements b_2<MainViewModelFactory> {
  private final ViewModelFactoryModule module;

  private final Provider<InstallAnalyticsService> installAnalyticsServiceProvider;

  private final Provider<Logger> loggerProvider;

  public ViewModelFactoryModule_ProvideMainViewModelFactoryFactory(ViewModelFactoryModule module,
      Provider<InstallAnalyticsService> installAnalyticsServiceProvider,
      Provider<Logger> loggerProvider) {
    this.module = module;
    this.installAnalyticsServiceProvider = installAnalyticsServiceProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MainViewModelFactory get() {
    // The analytics service is fetched before the logger. If either provider throws, the module is
    // never called.
    return provideMainViewModelFactory(module, installAnalyticsServiceProvider.get(), loggerProvider.get());
  }

  public static ViewModelFactoryModule_ProvideMainViewModelFactoryFactory create(
      ViewModelFactoryModule module,
      Provider<InstallAnalyticsService> installAnalyticsServiceProvider,
      Provider<Logger> loggerProvider) {
    return new ViewModelFactoryModule_ProvideMainViewModelFactoryFactory(module, installAnalyticsServiceProvider, loggerProvider);
  }

  public static MainViewModelFactory provideMainViewModelFactory(ViewModelFactoryModule instance,
      InstallAnalyticsService installAnalyticsService, Logger logger) {
    // The module's return value goes through d_2.d before it is handed back.
    return d_2.d(instance.provideMainViewModelFactory(installAnalyticsService, logger));
  }
}
