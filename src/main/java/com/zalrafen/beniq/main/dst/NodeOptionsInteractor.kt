/*
 * Loads the latest Profile for the node options flow. Each call builds a GetProfileCommand from
 * the injected API, network interceptor, Gson and preference store, then returns that command's
 * Single. The Single carries an Either holding a GenericError or a Profile. The same preference
 * store is also passed to the base session interactor.
 */
package com.zalrafen.beniq.main.dst

import com.zalrafen.beniq.api.swagger.DefaultApi
import com.zalrafen.beniq.api.swagger.Profile
import com.zalrafen.beniq.data.PreferencesStore
import com.zalrafen.beniq.network.Either
import com.zalrafen.beniq.network.GenericError
import com.zalrafen.beniq.network.NetworkInterceptor
import com.zalrafen.beniq.network.commands.GetProfileCommand
import com.zalrafen.beniq.session.BaseSessionInteractor
import com.google.gson.Gson

import io.reactivex.Single

import javax.inject.Inject

class NodeOptionsInteractor @Inject constructor(
    private val api: DefaultApi,
    private val networkInterceptor: NetworkInterceptor,
    private val gson: Gson,
    private val preferencesStore: PreferencesStore,
) : BaseSessionInteractor(preferencesStore = preferencesStore) {

    /**
     * Method to get latest Profile
     */
    fun getProfileContent(): Single<Either<GenericError, Profile>> {
        // A new command is built on every call, and nothing is cached here between calls.
        val cmd = GetProfileCommand(api,  networkInterceptor,gson, preferencesStore)
        return cmd.execute()
    }
}
