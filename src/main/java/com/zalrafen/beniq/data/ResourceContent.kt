/*
 * Wraps a resource's type string and data, mapping the string to a ResourceType and exposing its
 * link.
 */
package com.zalrafen.beniq.data

import java.io.Serializable

class ResourceContent(
    val type: String?,
    val data: Data?,
) : Serializable {
    /**
     * Matching is exact and case-sensitive, so a null or unlisted type gives UNKNOWN.
     */
    val resourceType: ResourceType
        get() = when (type) {
            "messages" -> {
                ResourceType.MESSAGES
            }

            "video" -> {
                ResourceType.VIDEO
            }

            "link" -> {
                ResourceType.LINK
            }

            "articlesAndVideos" -> {
                ResourceType.ARTICLESANDVIDEOS
            }

            else -> {
                ResourceType.UNKNOWN
            }
        }

    val resourceLink: String?
        get() = if (data != null && !data.link.isNullOrEmpty()) {
            data.link
        } else {
            ""
        }
}
