/*
 * Holds the session values returned with a token, which match the values the preferences store
 * saves.
 */
package com.zalrafen.beniq.data

import com.zalrafen.beniq.api.swagger.WhitelabelTokens

data class TokenResponse(
    val token: String,
    val userId: String,
    val baseUrl: String,
    val enrollUrl: String,
    val whitelabelTokens: WhitelabelTokens,
    val employerKey: String
)
