/*
 * Builds NodeOptionsInteractor objects for Dagger. It holds providers for a DefaultApi, a
 * NetworkInterceptor, a Gson and a PreferencesStore. get() draws one value from each, in
 * constructor order, and passes them through newInstance to the constructor. The wiring matches
 * ContentInteractor_Factory and HomeInteractor_Factory, which take the same four types.
 */
package com.zalrafen.beniq.main.dst;

import com.zalrafen.beniq.api.swagger.DefaultApi;
import com.zalrafen.beniq.data.PreferencesStore;
import com.zalrafen.beniq.network.NetworkInterceptor;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NodeOptionsInteractor_Factory implements Factory<NodeOptionsInteractor> {
  private final Provider<DefaultApi> apiProvider;

  private final Provider<NetworkInterceptor> networkInterceptorProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<PreferencesStore> preferencesStoreProvider;

  public NodeOptionsInteractor_Factory(Provider<DefaultApi> apiProvider,
      Provider<NetworkInterceptor> networkInterceptorProvider, Provider<Gson> gsonProvider,
      Provider<PreferencesStore> preferencesStoreProvider) {
    this.apiProvider = apiProvider;
    this.networkInterceptorProvider = networkInterceptorProvider;
    this.gsonProvider = gsonProvider;
    this.preferencesStoreProvider = preferencesStoreProvider;
  }

  /**
   * Returns a new interactor on each call; the factory itself keeps no instance.
   */
  @Override
  public NodeOptionsInteractor get() {
    return newInstance(apiProvider.get(), networkInterceptorProvider.get(), gsonProvider.get(), preferencesStoreProvider.get());
  }

  /**
   * Static entry point that only wraps the providers; nothing is resolved until get() is called.
   */
  public static NodeOptionsInteractor_Factory create(Provider<DefaultApi> apiProvider,
      Provider<NetworkInterceptor> networkInterceptorProvider, Provider<Gson> gsonProvider,
      Provider<PreferencesStore> preferencesStoreProvider) {
    return new NodeOptionsInteractor_Factory(apiProvider, networkInterceptorProvider, gsonProvider, preferencesStoreProvider);
  }

  /**
   * Arguments follow the constructor's order: api, interceptor, gson, store.
   */
  public static NodeOptionsInteractor newInstance(DefaultApi api,
      NetworkInterceptor networkInterceptor, Gson gson, PreferencesStore preferencesStore) {
    return new NodeOptionsInteractor(api, networkInterceptor, gson, preferencesStore);
  }
}
