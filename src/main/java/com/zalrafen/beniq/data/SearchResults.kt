/*
 * A page of search hits with optional total-count and paging figures.
 */
package com.zalrafen.beniq.data

import java.util.ArrayList

data class SearchResults (
    val results: ArrayList<SearchResult>,
    val totalResults: Int?=null,
    val page: Int?=null,
    val totalPages: Int?=null,
)
