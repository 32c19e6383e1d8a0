/*
 * Fills the notificationService and sharedPrefs fields of a ListenerService from two providers.
 * injectMembers calls each provider once per call and assigns the results in that order. The
 * static inject methods each set one field directly, for callers that already hold a value.
 */
package biz.pridatra.reactPackages.notification.helpers;

import biz.pridatra.data.SharedPrefs;
import biz.pridatra.data.service.NotificationService;

import javax.inject.Provider;

import ok.a_2;

public final class ListenerService_MembersInjector implements a_2<ListenerService> {
  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<SharedPrefs> sharedPrefsProvider;

  public ListenerService_MembersInjector(Provider<NotificationService> notificationServiceProvider,
      Provider<SharedPrefs> sharedPrefsProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  public static a_2<ListenerService> create(
      Provider<NotificationService> notificationServiceProvider,
      Provider<SharedPrefs> sharedPrefsProvider) {
    return new ListenerService_MembersInjector(notificationServiceProvider, sharedPrefsProvider);
  }

  /**
   * Each call fetches new values from both providers, so injecting the same instance twice may
   * replace its earlier fields.
   */
  public void injectMembers(ListenerService instance) {
    injectNotificationService(instance, notificationServiceProvider.get());
    injectSharedPrefs(instance, sharedPrefsProvider.get());
  }

  public static void injectNotificationService(ListenerService instance,
      NotificationService notificationService) {
    // Writes the field directly, so the field must stay visible to this package rather than
    // private.
    instance.notificationService = notificationService;
  }

  public static void injectSharedPrefs(ListenerService instance, SharedPrefs sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }
}
