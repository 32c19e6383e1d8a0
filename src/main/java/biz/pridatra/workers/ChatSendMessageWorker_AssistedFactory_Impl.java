/*
 * Implements the chat message worker's assisted factory by forwarding each create call's context
 * and parameters to ChatSendMessageWorker_Factory. That factory adds the injected services. The
 * static create wraps one new implementation in a provider from InstanceFactory.
 */
package biz.pridatra.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import factories.InstanceFactory;

public final class ChatSendMessageWorker_AssistedFactory_Impl implements ChatSendMessageWorker_AssistedFactory {
  private final ChatSendMessageWorker_Factory delegateFactory;

  ChatSendMessageWorker_AssistedFactory_Impl(ChatSendMessageWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ChatSendMessageWorker create(Context appContext, WorkerParameters params) {
    // Narrows the interface's ListenableWorker return type to ChatSendMessageWorker.
    return delegateFactory.get(appContext, params);
  }

  public static Provider<ChatSendMessageWorker_AssistedFactory> create(
      ChatSendMessageWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ChatSendMessageWorker_AssistedFactory_Impl(delegateFactory));
  }
}
