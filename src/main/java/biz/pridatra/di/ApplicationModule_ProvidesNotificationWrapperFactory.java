/*
 * Supplies a NotificationWrapper by passing a Context from contextProvider to the module's
 * providesNotificationWrapper and returning the result after d_2.d. Every get() reads the provider
 * and calls the module again, so this class keeps no wrapper it has already built.
 */
package biz.pridatra.di;

import android.content.Context;

import biz.pridatra.domain.notification.NotificationWrapper;

import javax.inject.Provider;

import zk.b_2;
import zk.d_2;

public final class ApplicationModule_ProvidesNotificationWrapperFactory implements b_2<NotificationWrapper> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvidesNotificationWrapperFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ApplicationModule_ProvidesNotificationWrapperFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvidesNotificationWrapperFactory(module, contextProvider);
  }

  public static NotificationWrapper providesNotificationWrapper(ApplicationModule instance,
      Context context) {
    // Shared by get() and by callers that already hold a module and a context.
    return d_2.d(instance.providesNotificationWrapper(context));
  }

  @Override
  public NotificationWrapper get() {
    return providesNotificationWrapper(module, contextProvider.get());
  }
}
