/*
 * Builds three network commands, runs them together with Single.zip and folds their three Either
 * results into one Either holding a HomeInfo. getHomeContent creates fresh commands on each call
 * and returns the zipped Single, and handleHomeResponse is the zipper that decides between success
 * and the first error. No state is kept between calls beyond the injected dependencies.
 */
package com.zalrafen.beniq.main.homescreen

import com.zalrafen.beniq.api.swagger.DefaultApi
import com.zalrafen.beniq.api.swagger.Dst
import com.zalrafen.beniq.api.swagger.Profile
import com.zalrafen.beniq.data.HomeContent
import com.zalrafen.beniq.data.PreferencesStore
import com.zalrafen.beniq.network.Either
import com.zalrafen.beniq.network.GenericError
import com.zalrafen.beniq.network.NetworkInterceptor
import com.zalrafen.beniq.network.error
import com.zalrafen.beniq.network.value
import com.zalrafen.beniq.network.commands.GetConsiergeCommand
import com.zalrafen.beniq.network.commands.GetMBLHomeCommand
import com.zalrafen.beniq.network.commands.GetProfileCommand
import com.zalrafen.beniq.session.BaseSessionInteractor
import com.google.gson.Gson

import io.reactivex.Single
import io.reactivex.functions.Function3

import javax.inject.Inject

/**
 * Loads the home content, profile and concierge details and combines them into a [HomeInfo].
 */


class HomeInteractor @Inject constructor(
        private val api: DefaultApi,
        private val networkInterceptor: NetworkInterceptor,
        private val gson: Gson,
        private val preferencesStore: PreferencesStore
    ) : BaseSessionInteractor(preferencesStore)
{

    /**
     * Gets the home page content from the API
     */
    fun getHomeContent(): Single<Either<GenericError, HomeInfo>> {

        // The home command is built without the API client, unlike the profile and concierge
        // commands below.
        val getHomeCommand = GetMBLHomeCommand(networkInterceptor, gson, preferencesStore)
        val getProfileCommand = GetProfileCommand(api, networkInterceptor, gson, preferencesStore)
        val getConsiergeDetailsCommand = GetConsiergeCommand(api, networkInterceptor, gson, preferencesStore)

        // run all three commands and provide the result as a combined info

        val zippedHomeInfo:Single<Either<GenericError, HomeInfo>> =
            Single.zip(
                getHomeCommand.execute(),
                getProfileCommand.execute(),
                getConsiergeDetailsCommand.execute(),
                Function3<Either<GenericError, HomeContent>, Either<GenericError, Profile>, Either<GenericError, Dst>, Either<GenericError, HomeInfo>> { homeResponse, profileResponse, consiergeResponse ->
                    handleHomeResponse(homeResponse, profileResponse, consiergeResponse)
                }
            )

        // Zip emits only once all three sources have emitted, so the slowest call sets the
        // latency. If any source fails with an Rx error rather than an Either.Error, the zipped
        // Single fails with that error and the zipper is not run.
        return zippedHomeInfo
    }

    /**
     * Returns a Value only when all three succeed, and otherwise the first Error in the order
     * home, profile, concierge. For example, if profile and concierge both fail, the caller sees
     * only the profile error.
     */
    private fun handleHomeResponse(homeResponse: Either<GenericError,HomeContent>, profileResponse: Either<GenericError,Profile>, consiergeResponse:  Either<GenericError,Dst>): Either<GenericError,HomeInfo> {

        // if all three calls are success, combine the response
        if(homeResponse is Either.Value && profileResponse is Either.Value && consiergeResponse is Either.Value){
            return value(HomeInfo(homeResponse.value, profileResponse.value, consiergeResponse.value))
        }
        else {

            if(homeResponse is Either.Error)
                return error(homeResponse.error)
            else if(profileResponse is Either.Error)
                return error(profileResponse.error)
            else if(consiergeResponse is Either.Error)
                // The final else covers the case where no result is an Error yet not all are
                // Values, and reports a generic network error.
                return error(consiergeResponse.error)
            else
                return error(GenericError.NetworkError)
        }

    }
}
