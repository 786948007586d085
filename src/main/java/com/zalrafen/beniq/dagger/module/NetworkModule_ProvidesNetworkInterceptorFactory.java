/*
 * Supplies NetworkInterceptor through NetworkModule.providesNetworkInterceptor. It needs no other
 * dependency, so get() just calls the module, and a new interceptor is created on every call
 * unless scoping wraps this factory.
 */
package com.zalrafen.beniq.dagger.module;

import com.zalrafen.beniq.network.NetworkInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidesNetworkInterceptorFactory
    implements Factory<NetworkInterceptor> {
  private final NetworkModule module;

  public NetworkModule_ProvidesNetworkInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public NetworkInterceptor get() {
    return providesNetworkInterceptor(module);
  }

  public static NetworkModule_ProvidesNetworkInterceptorFactory create(NetworkModule module) {
    return new NetworkModule_ProvidesNetworkInterceptorFactory(module);
  }

  /**
   * A null return becomes a NullPointerException with the message below.
   */
  public static NetworkInterceptor providesNetworkInterceptor(NetworkModule instance) {
    return Preconditions.checkNotNull(
        instance.providesNetworkInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
