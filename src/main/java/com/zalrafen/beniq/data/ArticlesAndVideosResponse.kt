package com.zalrafen.beniq.data

/**
 * Wraps the results list, which may be null as well as empty.
 */
data class ArticlesAndVideosResponse(
    val results: List<ArticleOrVideoSharedProperties>?
)
