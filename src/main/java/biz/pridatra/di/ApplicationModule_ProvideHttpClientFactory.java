/*
 * Supplies a b0_2 value by calling the module's provideHttpClient, which takes no arguments, and
 * passing its result through d_2.d.
 */
package biz.pridatra.di;

import mm.b0_2;

import zk.b_2;
import zk.d_2;

public final class ApplicationModule_ProvideHttpClientFactory implements b_2<b0_2> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideHttpClientFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ApplicationModule_ProvideHttpClientFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideHttpClientFactory(module);
  }

  public static b0_2 provideHttpClient(ApplicationModule instance) {
    return d_2.d(instance.provideHttpClient());
  }

  @Override
  public b0_2 get() {
    // No providers are involved; each call goes straight to the module.
    return provideHttpClient(module);
  }
}
