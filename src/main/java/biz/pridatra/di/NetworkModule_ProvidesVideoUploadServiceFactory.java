/*
 * Supplies VideoUploadService instances for injection. On each get() the Context and
 * AnarServiceFactory providers are queried, and their values are passed with the stored
 * NetworkModule to providesVideoUploadService. Nothing is cached, so every call repeats that work.
 */
package biz.pridatra.di;

import android.content.Context;

import biz.pridatra.data.AnarServiceFactory;
import biz.pridatra.data.service.VideoUploadService;

import javax.inject.Provider;

import zk.b_2;
import zk.d_2;

public final class NetworkModule_ProvidesVideoUploadServiceFactory implements b_2<VideoUploadService> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AnarServiceFactory> anarServiceFactoryProvider;

  public NetworkModule_ProvidesVideoUploadServiceFactory(NetworkModule module,
      Provider<Context> contextProvider, Provider<AnarServiceFactory> anarServiceFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.anarServiceFactoryProvider = anarServiceFactoryProvider;
  }

  @Override
  public VideoUploadService get() {
    return providesVideoUploadService(module, contextProvider.get(), anarServiceFactoryProvider.get());
  }

  /**
   * Static builder for callers that hold providers rather than values. All provider calls wait
   * until get() runs.
   */
  public static NetworkModule_ProvidesVideoUploadServiceFactory create(NetworkModule module,
      Provider<Context> contextProvider, Provider<AnarServiceFactory> anarServiceFactoryProvider) {
    return new NetworkModule_ProvidesVideoUploadServiceFactory(module, contextProvider, anarServiceFactoryProvider);
  }

  public static VideoUploadService providesVideoUploadService(NetworkModule instance, Context context,
      AnarServiceFactory anarServiceFactory) {
    // Callers that already have the values can call this directly and skip the providers. The
    // module's result still passes through d_2.d.
    return d_2.d(instance.providesVideoUploadService(context, anarServiceFactory));
  }
}
