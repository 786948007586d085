package com.zalrafen.beniq.data

/**
 * Holds fields shared by articles and videos; only categories can't be null.
 */
data class ArticleOrVideoSharedProperties(
    val type: String?,
    val id: String?,
    val title: String?,
    val image: String?,
    val url: String?,
    val categories: List<String>
)
