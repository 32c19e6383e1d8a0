/*
 * Fills a MainActivity's mainViewModelFactory and logger fields from two providers. Each call to
 * injectMembers pulls one value from each provider and writes it through the static injectors.
 * Those injectors can also be called directly with values already in hand.
 */
package biz.pridatra.ui;

import biz.pridatra.utils.logger.Logger;

import javax.inject.Provider;

import members.MembersInjector;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainViewModelFactory> mainViewModelFactoryProvider;

  private final Provider<Logger> loggerProvider;

  public MainActivity_MembersInjector(Provider<MainViewModelFactory> mainViewModelFactoryProvider,
      Provider<Logger> loggerProvider) {
    this.mainViewModelFactoryProvider = mainViewModelFactoryProvider;
    this.loggerProvider = loggerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<MainViewModelFactory> mainViewModelFactoryProvider,
      Provider<Logger> loggerProvider) {
    return new MainActivity_MembersInjector(mainViewModelFactoryProvider, loggerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The view model factory is written before the logger, and each provider's get runs once per
    // call.
    injectMainViewModelFactory(instance, mainViewModelFactoryProvider.get());
    injectLogger(instance, loggerProvider.get());
  }

  public static void injectMainViewModelFactory(MainActivity instance,
      MainViewModelFactory mainViewModelFactory) {
    // The field is assigned directly, so it must be reachable from this package and must not be
    // private in MainActivity.
    instance.mainViewModelFactory = mainViewModelFactory;
  }

  public static void injectLogger(MainActivity instance, Logger logger) {
    instance.logger = logger;
  }
}
