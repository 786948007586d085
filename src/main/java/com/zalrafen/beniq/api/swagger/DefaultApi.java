/*
 * Declares the backend endpoints as Retrofit calls relative to the base URL of the builder that
 * ApiClient.createService uses; each method returns an unstarted Call that the caller executes or
 * enqueues.
 */
package com.zalrafen.beniq.api.swagger;

import com.zalrafen.beniq.data.HomeContent;
import com.zalrafen.beniq.data.TokenResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The backend's calls.
 */
public interface DefaultApi {
    @GET("api/v1/concierge")
    Call<Dst> apiV1ConciergeGet();

    @GET("api/v1/content")
    Call<AggregatedContent> apiV1ContentGet(@Query("nodeId") String nodeId);

    @GET("api/v1/home")
    Call<HomeContent> apiV1HomeGet();

    /**
     * Both paging values go as query parameters, and Retrofit leaves out a query parameter whose
     * value is null.
     */
    @GET("api/v1/messages")
    Call<MessageResponse> apiV1MessagesGet(@Query("numPage") Integer numPage, @Query("sizePage") Integer sizePage);

    @POST("api/v1/messages/read/{messageId}")
    Call<Void> apiV1MessagesReadMessageIdPost(@Path("messageId") String messageId);

    @GET("api/v1/profile")
    Call<Profile> apiV1ProfileGet();

    @GET("api/v1/token")
    Call<TokenResponse> apiV1TokenGet(@Header("Cookie") String cookies);
}
