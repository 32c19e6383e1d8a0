/*
 * Supplies ChatService instances for injection. get() reads a Context and an AnarServiceFactory
 * from the stored providers and passes them, with the held NetworkModule, to providesChatService.
 * No instance is kept, so each get() repeats both provider lookups and the module call.
 */
package biz.pridatra.di;

import android.content.Context;

import biz.pridatra.data.AnarServiceFactory;
import biz.pridatra.data.service.ChatService;

import javax.inject.Provider;

import zk.b_2;
import zk.d_2;

public final class NetworkModule_ProvidesChatServiceFactory implements b_2<ChatService> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AnarServiceFactory> anarServiceFactoryProvider;

  public NetworkModule_ProvidesChatServiceFactory(NetworkModule module,
      Provider<Context> contextProvider, Provider<AnarServiceFactory> anarServiceFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.anarServiceFactoryProvider = anarServiceFactoryProvider;
  }

  @Override
  public ChatService get() {
    return providesChatService(module, contextProvider.get(), anarServiceFactoryProvider.get());
  }

  /**
   * Builds a new factory on each call and stores the three arguments unchanged; no provider is
   * called yet.
   */
  public static NetworkModule_ProvidesChatServiceFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<AnarServiceFactory> anarServiceFactoryProvider) {
    return new NetworkModule_ProvidesChatServiceFactory(module, contextProvider, anarServiceFactoryProvider);
  }

  public static ChatService providesChatService(NetworkModule instance, Context context,
      AnarServiceFactory anarServiceFactory) {
    // The module's output is passed through d_2.d before it is returned.
    return d_2.d(instance.providesChatService(context, anarServiceFactory));
  }
}
