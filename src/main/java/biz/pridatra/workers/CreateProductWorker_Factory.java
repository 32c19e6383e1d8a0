/*
 * Builds CreateProductWorker instances from runtime arguments plus injected services. get takes
 * the app context and WorkerParameters from its caller and pulls a ProductUploadService and a
 * NotificationWrapper from providers at that moment. It then passes all four to newInstance, which
 * calls the constructor in that order. The context and parameters are method arguments rather than
 * providers because they exist only when a worker is requested.
 */
package biz.pridatra.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import biz.pridatra.data.service.ProductUploadService;
import biz.pridatra.domain.notification.NotificationWrapper;

import javax.inject.Provider;

public final class CreateProductWorker_Factory {
  private final Provider<ProductUploadService> productServiceProvider;

  private final Provider<NotificationWrapper> notificationWrapperProvider;

  public CreateProductWorker_Factory(Provider<ProductUploadService> productServiceProvider,
      Provider<NotificationWrapper> notificationWrapperProvider) {
    this.productServiceProvider = productServiceProvider;
    this.notificationWrapperProvider = notificationWrapperProvider;
  }

  public CreateProductWorker get(Context appContext, WorkerParameters params) {
    // Each call resolves both providers again, so every worker gets the values its providers
    // return at that moment.
    return newInstance(appContext, params, productServiceProvider.get(), notificationWrapperProvider.get());
  }

  public static CreateProductWorker_Factory create(
      Provider<ProductUploadService> productServiceProvider,
      Provider<NotificationWrapper> notificationWrapperProvider) {
    return new CreateProductWorker_Factory(productServiceProvider, notificationWrapperProvider);
  }

  public static CreateProductWorker newInstance(Context appContext, WorkerParameters params,
      ProductUploadService productService, NotificationWrapper notificationWrapper) {
    return new CreateProductWorker(appContext, params, productService, notificationWrapper);
  }
}
