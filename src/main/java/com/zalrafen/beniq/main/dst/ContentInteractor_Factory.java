/*
 * Builds ContentInteractor objects for Dagger from four dependencies: a DefaultApi, a
 * NetworkInterceptor, a Gson and a PreferencesStore. create() wraps four providers in a factory,
 * and get() resolves each provider and forwards the values to newInstance. newInstance calls the
 * constructor directly, so the factory keeps no state beyond the providers.
 */
package com.zalrafen.beniq.main.dst;

import com.zalrafen.beniq.api.swagger.DefaultApi;
import com.zalrafen.beniq.data.PreferencesStore;
import com.zalrafen.beniq.network.NetworkInterceptor;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentInteractor_Factory implements Factory<ContentInteractor> {
  private final Provider<DefaultApi> apiProvider;

  private final Provider<NetworkInterceptor> networkInterceptorProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<PreferencesStore> preferencesStoreProvider;

  public ContentInteractor_Factory(Provider<DefaultApi> apiProvider,
      Provider<NetworkInterceptor> networkInterceptorProvider, Provider<Gson> gsonProvider,
      Provider<PreferencesStore> preferencesStoreProvider) {
    this.apiProvider = apiProvider;
    this.networkInterceptorProvider = networkInterceptorProvider;
    this.gsonProvider = gsonProvider;
    this.preferencesStoreProvider = preferencesStoreProvider;
  }

  /**
   * Providers are resolved left to right in constructor order, and a new interactor is made on
   * every call.
   */
  @Override
  public ContentInteractor get() {
    return newInstance(apiProvider.get(), networkInterceptorProvider.get(), gsonProvider.get(), preferencesStoreProvider.get());
  }

  public static ContentInteractor_Factory create(Provider<DefaultApi> apiProvider,
      Provider<NetworkInterceptor> networkInterceptorProvider, Provider<Gson> gsonProvider,
      Provider<PreferencesStore> preferencesStoreProvider) {
    return new ContentInteractor_Factory(apiProvider, networkInterceptorProvider, gsonProvider, preferencesStoreProvider);
  }

  /**
   * Direct construction path for callers that already hold the dependencies, bypassing the
   * providers.
   */
  public static ContentInteractor newInstance(DefaultApi api, NetworkInterceptor networkInterceptor,
      Gson gson, PreferencesStore preferencesStore) {
    return new ContentInteractor(api, networkInterceptor, gson, preferencesStore);
  }
}
