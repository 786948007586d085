/*
 * Builds the HTTP stack for the API. An app-scoped Gson feeds a fresh Retrofit.Builder, and
 * ApiClient takes that builder along with an OkHttp builder that carries the timeouts and two
 * interceptors. DefaultApi is then created from that client. EndPointInterceptor and
 * BaseSessionInteractor both take the PreferencesStore. provideOkHttpClient builds a separate
 * singleton client that this module never passes to ApiClient.
 */
package com.zalrafen.beniq.dagger.module;

import com.zalrafen.beniq.api.swagger.ApiClient;
import com.zalrafen.beniq.api.swagger.DefaultApi;
import com.zalrafen.beniq.dagger.AppScope;
import com.zalrafen.beniq.data.PreferencesStore;
import com.zalrafen.beniq.network.EndPointInterceptor;
import com.zalrafen.beniq.network.NetworkInterceptor;
import com.zalrafen.beniq.session.BaseSessionInteractor;
import com.zalrafen.beniq.utils.BuildVariantConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class NetworkModule {

    /**
     * Timeouts in seconds. The write timeout is set only on the ApiClient builder;
     * provideOkHttpClient sets just connect and read.
     */
    private static final int DEFAULT_HTTP_CONNECT_TIMEOUT_SECONDS = 10;
    private static final int DEFAULT_HTTP_READ_TIMEOUT_SECONDS = 30;
    private static final int DEFAULT_HTTP_WRITE_TIMEOUT_SECONDS = 30;

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_HTTP_CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_HTTP_READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }

    @AppScope
    @Provides
    public ApiClient provideApiClient(NetworkInterceptor networkInterceptor, EndPointInterceptor endPointInterceptor, Retrofit.Builder builder) {
        // The client's own OkHttp builder is configured in place before it is handed to
        // BuildVariantConfig.onInitApi.
        ApiClient client = new ApiClient();
        // The network interceptor is added with addNetworkInterceptor, so OkHttp runs it for each
        // request sent over the wire, including redirects. The endpoint interceptor is an
        // application interceptor, so it runs once per call, ahead of the network layer.
        BuildVariantConfig.onInitApi(
                client.getOkBuilder()
                        .connectTimeout(DEFAULT_HTTP_CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .readTimeout(DEFAULT_HTTP_READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .writeTimeout(DEFAULT_HTTP_WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                        .addNetworkInterceptor(networkInterceptor)
                        .addInterceptor(endPointInterceptor)
        );
        // The Retrofit.Builder from provideRetrofitBuilder is attached after the OkHttp setup;
        // that builder already has the Gson converter and base URL.
        client.setAdapterBuilder(builder);
        return client;
    }

    @AppScope
    @Provides
    public Gson provideGson() {
        return new GsonBuilder().create();
    }

    /**
     * This binding has no scope, so each injection gets a new builder, while every builder shares
     * the one app-scoped Gson for conversion.
     */
    @Provides
    public Retrofit.Builder provideRetrofitBuilder(Gson gson) {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl("https://auth.app-host.example/");

    }

    @AppScope
    @Provides
    public NetworkInterceptor providesNetworkInterceptor() {
        return new NetworkInterceptor();
    }

    @AppScope
    @Provides
    public EndPointInterceptor providesEndpointInterceptor(PreferencesStore preferencesStore) {
        return new EndPointInterceptor(preferencesStore);
    }

    @AppScope
    @Provides
    public DefaultApi provideApi(ApiClient client) {
        // The service is made by the app-scoped ApiClient, so within that scope it comes from the
        // client built above.
        return client.createService(DefaultApi.class);
    }


    @AppScope
    @Provides
    public BaseSessionInteractor provideSessionInteractor(PreferencesStore preferencesStore) {
        return new BaseSessionInteractor(preferencesStore);
    }

}
