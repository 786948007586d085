package com.zalrafen.beniq.data

/**
 * Holds nullable text fields for one item, including a recent message count and the text around
 * it.
 */
data class Data(
    val name: String?,
    val recentMessageCount: String?,
    val messageCountPreText: String?,
    val messageCountPostText: String?,
    val title: String?,
    val icon: String?,
    val link: String?,
    val videoId: String?
)
