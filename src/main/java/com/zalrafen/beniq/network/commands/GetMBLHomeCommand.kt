/*
 * Same flow for HomeContent, but the Call comes from the MBLClient object rather than an injected
 * DefaultApi, while headers, threading and error mapping come from BaseErrorCommand.
 */
package com.zalrafen.beniq.network.commands

import com.zalrafen.beniq.data.HomeContent
import com.zalrafen.beniq.data.PreferencesStore
import com.zalrafen.beniq.network.MBLClient
import com.zalrafen.beniq.network.NetworkInterceptor
import com.google.gson.Gson
import retrofit2.Call

class GetMBLHomeCommand(
        networkInterceptor: NetworkInterceptor,
        gson: Gson,
        preferencesStore: PreferencesStore
) : BaseErrorCommand<HomeContent>(networkInterceptor, gson, preferencesStore) {

    override fun getCall(): Call<HomeContent> {
        return MBLClient.getHomeContent()
    }
}
