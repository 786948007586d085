package com.zalrafen.beniq.api.swagger;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Builds the API services from an OkHttp client builder and a Retrofit builder.
 */
public class ApiClient {
    private final OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
    private Retrofit.Builder adapterBuilder;

    public OkHttpClient.Builder getOkBuilder() {
        return okBuilder;
    }

    public void setAdapterBuilder(Retrofit.Builder adapterBuilder) {
        this.adapterBuilder = adapterBuilder;
    }

    public <S> S createService(Class<S> serviceClass) {
        return adapterBuilder.client(okBuilder.build()).build().create(serviceClass);
    }
}
