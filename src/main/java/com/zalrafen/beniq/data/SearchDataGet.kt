/*
 * Search request made of a required query string and an optional page number.
 */
package com.zalrafen.beniq.data

data class SearchDataGet (
    val q: String,
    val page: Int?,
)
