package com.zalrafen.beniq.data

import com.zalrafen.beniq.api.swagger.Profile
import com.zalrafen.beniq.api.swagger.WhitelabelTokens

/**
 * Holds the stored session and employer values. PromoContent reads baseUrl from here to resolve
 * relative CTA links.
 */
interface PreferencesStore {
    val userToken: String?
    val employerKey: String?
    val baseUrl: String?
    val enrollUrl: String?

    val whitelabelTokens: WhitelabelTokens?
    val profile: Profile?

    fun saveWhiteLabelTokens(whitelabelTokens: WhitelabelTokens?)

    fun saveBaseUrl(baseUrl: String?)
    fun saveUserToken(token: String?)
    fun saveEmployerKey(key: String?)
    fun saveEnrollUrl(enrollUrl: String?)
    fun saveProfile(profileResponse: Profile?)
    fun clearUserData()
}
