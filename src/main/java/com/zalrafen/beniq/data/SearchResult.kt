/*
 * One search hit, in which every field is optional and defaults to null.
 */
package com.zalrafen.beniq.data

data class SearchResult (
    val type: String? = null,
    val url: String? = null,
    val title: String? = null,
    val description: String? = null,
)
