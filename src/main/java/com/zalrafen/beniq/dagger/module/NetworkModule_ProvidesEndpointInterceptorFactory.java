/*
 * Supplies EndPointInterceptor by passing the PreferencesStore from its provider to
 * NetworkModule.providesEndpointInterceptor. The ApiClient factory consumes this interceptor and
 * registers it as an application interceptor. Each get() asks the provider again and builds
 * through the module, keeping nothing here.
 */
package com.zalrafen.beniq.dagger.module;

import com.zalrafen.beniq.data.PreferencesStore;
import com.zalrafen.beniq.network.EndPointInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidesEndpointInterceptorFactory
    implements Factory<EndPointInterceptor> {
  private final NetworkModule module;

  private final Provider<PreferencesStore> preferencesStoreProvider;

  public NetworkModule_ProvidesEndpointInterceptorFactory(
      NetworkModule module, Provider<PreferencesStore> preferencesStoreProvider) {
    this.module = module;
    this.preferencesStoreProvider = preferencesStoreProvider;
  }

  @Override
  public EndPointInterceptor get() {
    // The store is resolved at call time, so creating this factory does not require a
    // PreferencesStore to exist yet.
    return providesEndpointInterceptor(module, preferencesStoreProvider.get());
  }

  public static NetworkModule_ProvidesEndpointInterceptorFactory create(
      NetworkModule module, Provider<PreferencesStore> preferencesStoreProvider) {
    return new NetworkModule_ProvidesEndpointInterceptorFactory(module, preferencesStoreProvider);
  }

  /**
   * A null interceptor from the module raises a NullPointerException with the message below, so
   * one can never reach the OkHttp builder.
   */
  public static EndPointInterceptor providesEndpointInterceptor(
      NetworkModule instance, PreferencesStore preferencesStore) {
    return Preconditions.checkNotNull(
        instance.providesEndpointInterceptor(preferencesStore),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
