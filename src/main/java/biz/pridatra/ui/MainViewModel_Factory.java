/*
 * Builds MainViewModel instances from an InstallAnalyticsService and a Logger. get pulls one value
 * from each provider and passes both to newInstance, which calls the constructor. create only
 * wraps the two providers in a new factory, so nothing is resolved until get is called.
 */
package biz.pridatra.ui;

import biz.pridatra.data.service.InstallAnalyticsService;
import biz.pridatra.utils.logger.Logger;

import javax.inject.Provider;

import factories.Factory;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<InstallAnalyticsService> installAnalyticsProvider;

  private final Provider<Logger> loggerProvider;

  public MainViewModel_Factory(Provider<InstallAnalyticsService> installAnalyticsProvider,
      Provider<Logger> loggerProvider) {
    this.installAnalyticsProvider = installAnalyticsProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MainViewModel get() {
    // Argument order matches the constructor: the analytics service first, then the logger.
    return newInstance(installAnalyticsProvider.get(), loggerProvider.get());
  }

  public static MainViewModel_Factory create(
      Provider<InstallAnalyticsService> installAnalyticsProvider,
      Provider<Logger> loggerProvider) {
    return new MainViewModel_Factory(installAnalyticsProvider, loggerProvider);
  }

  public static MainViewModel newInstance(InstallAnalyticsService installAnalytics, Logger logger) {
    return new MainViewModel(installAnalytics, logger);
  }
}
