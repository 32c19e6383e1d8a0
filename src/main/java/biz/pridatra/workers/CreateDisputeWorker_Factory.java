/*
 * Builds CreateDisputeWorker instances by mixing caller-supplied and injected arguments. get takes
 * the app context and WorkerParameters from its caller and pulls a DisputeService and a
 * NotificationWrapper from providers at that moment. It then passes all four to newInstance, which
 * calls the constructor in that order. The context and parameters are method arguments rather than
 * providers because they exist only when a worker is requested.
 */
package biz.pridatra.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import biz.pridatra.data.service.DisputeService;
import biz.pridatra.domain.notification.NotificationWrapper;

import javax.inject.Provider;

public final class CreateDisputeWorker_Factory {
  private final Provider<DisputeService> disputeServiceProvider;

  private final Provider<NotificationWrapper> notificationWrapperProvider;

  public CreateDisputeWorker_Factory(Provider<DisputeService> disputeServiceProvider,
      Provider<NotificationWrapper> notificationWrapperProvider) {
    this.disputeServiceProvider = disputeServiceProvider;
    this.notificationWrapperProvider = notificationWrapperProvider;
  }

  public CreateDisputeWorker get(Context appContext, WorkerParameters params) {
    // Each call resolves both providers again, so every worker receives the values its providers
    // return at that moment.
    return newInstance(appContext, params, disputeServiceProvider.get(), notificationWrapperProvider.get());
  }

  public static CreateDisputeWorker_Factory create(Provider<DisputeService> disputeServiceProvider,
      Provider<NotificationWrapper> notificationWrapperProvider) {
    return new CreateDisputeWorker_Factory(disputeServiceProvider, notificationWrapperProvider);
  }

  public static CreateDisputeWorker newInstance(Context appContext, WorkerParameters params,
      DisputeService disputeService, NotificationWrapper notificationWrapper) {
    return new CreateDisputeWorker(appContext, params, disputeService, notificationWrapper);
  }
}
