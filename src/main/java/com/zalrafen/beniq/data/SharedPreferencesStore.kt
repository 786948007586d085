/*
 * Keeps session data across app runs: the employer key, user token and profile go into the
 * encrypted SecuredPreferenceStore, while the base URL, enroll URL and white label tokens go into
 * a private plain SharedPreferences file. Objects are turned into JSON strings with the app
 * component's gson before they are stored. The init block must run SecuredPreferenceStore.init
 * before any secure read or write, since those use its shared instance. White label tokens are
 * also kept in an in-memory field, which clearUserData resets along with both stores.
 */
package com.zalrafen.beniq.data

import android.content.Context
import android.content.SharedPreferences

import com.zalrafen.beniq.App
import com.zalrafen.beniq.R
import com.zalrafen.beniq.api.swagger.Profile
import com.zalrafen.beniq.api.swagger.WhitelabelTokens
import com.zalrafen.beniq.utils.DLog

import devliving.online.securedpreferencestore.RecoveryHandler
import devliving.online.securedpreferencestore.SecuredPreferenceStore

import javax.inject.Inject

private const val SHARED_PREF_KEY_PROFILE = "profile"
private const val SHARED_PREF_KEY_WHITE_LABEL_TOKENS = "white_label_tokens"
private const val SESSION_EMPLOYER_KEY = "employer_key"
private const val SESSION_BASE_URL = "base_url"
private const val SESSION_ENROLL_URL = "enroll_url"
private const val SESSION_TOKEN = "token"

class SharedPreferencesStore @Inject constructor(context: Context, recoveryHandler: RecoveryHandler) : PreferencesStore {



    /**
     * Returns the process-wide instance that the init block sets up, not one tied to the
     * constructor's context.
     */
    private fun getSharedSecuredPreferenceStore(): SecuredPreferenceStore {
        return SecuredPreferenceStore.getSharedInstance()
    }

    private fun getNonSecurePreferenceStore() : SharedPreferences {
        // The file name comes from a string resource, and the context comes from the app component
        // rather than from the constructor argument.
        return App.getAppComponent().applicationContext.getSharedPreferences(App.getAppComponent().applicationContext.getString(R.string.preferenceKeyFile), Context.MODE_PRIVATE)
    }

    /**
     * A failed init is only logged, so constructing this class still succeeds.
     */
    init {
        try {
            SecuredPreferenceStore.init(context.applicationContext, recoveryHandler)
        } catch (e: Exception) {
            DLog.e("Unable to initialize the Secured Preferences Store " + e.message)
        }
    }


    override fun saveEmployerKey(key: String) {
        // commit writes synchronously before returning, unlike apply.
        getSharedSecuredPreferenceStore().edit().putString(SESSION_EMPLOYER_KEY, key).commit()
    }

    override fun getEmployerKey(): String {
        // The string template always yields a non-null String, and a missing key gives the empty
        // default.
        return "${getSharedSecuredPreferenceStore().getString(SESSION_EMPLOYER_KEY,"")}"
    }
    override fun saveEnrollUrl(enrollUrl: String) {
        getNonSecurePreferenceStore().edit().putString(SESSION_ENROLL_URL, enrollUrl).commit()
    }

    override fun getEnrollUrl(): String? {
        // Returns an empty string, not null, when no URL has been saved.
        return getNonSecurePreferenceStore().getString(SESSION_ENROLL_URL,"")
    }

    override fun saveUserToken(token: String) {
        getSharedSecuredPreferenceStore().edit().putString(SESSION_TOKEN,token).commit()
    }

    override fun getUserToken(): String? {
        return "${getSharedSecuredPreferenceStore().getString(SESSION_TOKEN,"")}"
    }

    // Cached copy of the stored white label tokens
    private var whitelabelTokens: WhitelabelTokens? = null
    override fun saveWhiteLabelTokens(whitelabelTokens: WhitelabelTokens) {
        val json = App.getAppComponent().gson.toJson(whitelabelTokens)
        getNonSecurePreferenceStore().edit().putString(SHARED_PREF_KEY_WHITE_LABEL_TOKENS, json).commit()
        // The cache is set after the write, so later reads skip JSON parsing.
        this.whitelabelTokens = whitelabelTokens
    }

    /**
     * Reads the cache first. On a miss it parses the stored JSON and caches the result. When
     * nothing is stored it returns null, and that null is not cached, so the next call reads
     * again.
     */
    override fun getWhitelabelTokens(): WhitelabelTokens? {
        if (whitelabelTokens != null) {
            return whitelabelTokens
        }

        val json = getNonSecurePreferenceStore().getString(SHARED_PREF_KEY_WHITE_LABEL_TOKENS, null)
        return json?.let {
            whitelabelTokens = App.getAppComponent().gson.fromJson(it, WhitelabelTokens::class.java)
            whitelabelTokens
        }
    }
    override fun saveBaseUrl(baseUrl: String) {
        getNonSecurePreferenceStore().edit().putString(SESSION_BASE_URL, baseUrl).commit()
    }

    override fun getBaseUrl(): String {
        return "${getNonSecurePreferenceStore().getString(SESSION_BASE_URL,"")}"
    }



    override fun saveProfile(profile: Profile) {
        val json = App.getAppComponent().gson.toJson(profile)
        getSharedSecuredPreferenceStore().edit().putString(SHARED_PREF_KEY_PROFILE, json).commit()
    }

    override fun getProfile(): Profile? {
        // The profile is not cached, so every call parses the JSON again.
        val json = getSharedSecuredPreferenceStore().getString(SHARED_PREF_KEY_PROFILE, null)
        return json?.let { App.getAppComponent().gson.fromJson(it, Profile::class.java) }
    }

    override fun clearUserData() {
        getSharedSecuredPreferenceStore().edit().clear().commit()
        // Resetting the cache stops getWhitelabelTokens from returning tokens that were just
        // cleared from storage.
        whitelabelTokens = null
        getNonSecurePreferenceStore().edit().clear().commit()
    }

}
