/*
 * Builds CreatePostWorkerGroups instances from runtime arguments plus injected services. get takes
 * the app context and WorkerParameters from its caller and pulls a PostService and a
 * NotificationWrapper from providers at that moment. It then passes all four to newInstance, which
 * calls the constructor. The context and parameters come in as method arguments because they exist
 * only when a worker is requested.
 */
package biz.pridatra.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import biz.pridatra.data.service.PostService;
import biz.pridatra.domain.notification.NotificationWrapper;

import javax.inject.Provider;

public final class CreatePostWorkerGroups_Factory {
  private final Provider<PostService> postServiceProvider;

  private final Provider<NotificationWrapper> notificationWrapperProvider;

  public CreatePostWorkerGroups_Factory(Provider<PostService> postServiceProvider,
      Provider<NotificationWrapper> notificationWrapperProvider) {
    this.postServiceProvider = postServiceProvider;
    this.notificationWrapperProvider = notificationWrapperProvider;
  }

  public CreatePostWorkerGroups get(Context appContext, WorkerParameters params) {
    // Both providers are resolved again on each call, so every new worker gets the values its
    // providers return at that time.
    return newInstance(appContext, params, postServiceProvider.get(), notificationWrapperProvider.get());
  }

  public static CreatePostWorkerGroups_Factory create(Provider<PostService> postServiceProvider,
      Provider<NotificationWrapper> notificationWrapperProvider) {
    return new CreatePostWorkerGroups_Factory(postServiceProvider, notificationWrapperProvider);
  }

  public static CreatePostWorkerGroups newInstance(Context appContext, WorkerParameters params,
      PostService postService, NotificationWrapper notificationWrapper) {
    return new CreatePostWorkerGroups(appContext, params, postService, notificationWrapper);
  }
}
