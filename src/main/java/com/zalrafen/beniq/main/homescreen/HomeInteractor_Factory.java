/*
 * Supplies HomeInteractor objects to Dagger from four dependencies: a DefaultApi, a
 * NetworkInterceptor, a Gson and a PreferencesStore. The factory keeps only the four providers.
 * get() resolves each one at call time and forwards the results to the static newInstance, which
 * calls the HomeInteractor constructor.
 */
package com.zalrafen.beniq.main.homescreen;

import com.zalrafen.beniq.api.swagger.DefaultApi;
import com.zalrafen.beniq.data.PreferencesStore;
import com.zalrafen.beniq.network.NetworkInterceptor;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeInteractor_Factory implements Factory<HomeInteractor> {
  private final Provider<DefaultApi> apiProvider;

  private final Provider<NetworkInterceptor> networkInterceptorProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<PreferencesStore> preferencesStoreProvider;

  public HomeInteractor_Factory(Provider<DefaultApi> apiProvider,
      Provider<NetworkInterceptor> networkInterceptorProvider, Provider<Gson> gsonProvider,
      Provider<PreferencesStore> preferencesStoreProvider) {
    this.apiProvider = apiProvider;
    this.networkInterceptorProvider = networkInterceptorProvider;
    this.gsonProvider = gsonProvider;
    this.preferencesStoreProvider = preferencesStoreProvider;
  }

  /**
   * Produces a new HomeInteractor per call, reading the providers in constructor order.
   */
  @Override
  public HomeInteractor get() {
    return newInstance(apiProvider.get(), networkInterceptorProvider.get(), gsonProvider.get(), preferencesStoreProvider.get());
  }

  /**
   * Equivalent to the public constructor; it gives a factory built from providers without
   * resolving them yet.
   */
  public static HomeInteractor_Factory create(Provider<DefaultApi> apiProvider,
      Provider<NetworkInterceptor> networkInterceptorProvider, Provider<Gson> gsonProvider,
      Provider<PreferencesStore> preferencesStoreProvider) {
    return new HomeInteractor_Factory(apiProvider, networkInterceptorProvider, gsonProvider, preferencesStoreProvider);
  }

  /**
   * Constructs directly from values already in hand.
   */
  public static HomeInteractor newInstance(DefaultApi api, NetworkInterceptor networkInterceptor,
      Gson gson, PreferencesStore preferencesStore) {
    return new HomeInteractor(api, networkInterceptor, gson, preferencesStore);
  }
}
