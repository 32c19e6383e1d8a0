/*
 * Builds ChatSendMessageWorker instances from runtime arguments plus injected services. get
 * combines the caller's app context and WorkerParameters with a ChatService and a
 * NotificationWrapper pulled from providers at that moment. It then calls newInstance, which
 * passes all four to the constructor. Because the context and parameters exist only when a worker
 * is requested, this class takes them as method arguments instead of providers.
 */
package biz.pridatra.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import biz.pridatra.data.service.ChatService;
import biz.pridatra.domain.notification.NotificationWrapper;

import javax.inject.Provider;

public final class ChatSendMessageWorker_Factory {
  private final Provider<ChatService> chatServiceProvider;

  private final Provider<NotificationWrapper> notificationWrapperProvider;

  public ChatSendMessageWorker_Factory(Provider<ChatService> chatServiceProvider,
      Provider<NotificationWrapper> notificationWrapperProvider) {
    this.chatServiceProvider = chatServiceProvider;
    this.notificationWrapperProvider = notificationWrapperProvider;
  }

  public ChatSendMessageWorker get(Context appContext, WorkerParameters params) {
    // Both providers are resolved on every call, so each worker gets whatever its providers return
    // at creation time.
    return newInstance(appContext, params, chatServiceProvider.get(), notificationWrapperProvider.get());
  }

  public static ChatSendMessageWorker_Factory create(Provider<ChatService> chatServiceProvider,
      Provider<NotificationWrapper> notificationWrapperProvider) {
    return new ChatSendMessageWorker_Factory(chatServiceProvider, notificationWrapperProvider);
  }

  public static ChatSendMessageWorker newInstance(Context appContext, WorkerParameters params,
      ChatService chatService, NotificationWrapper notificationWrapper) {
    return new ChatSendMessageWorker(appContext, params, chatService, notificationWrapper);
  }
}
