/*
 * Nullable fields describing one page: tab title, title, URL and a landing-page flag.
 */
package com.zalrafen.beniq.data

data class HrPagesContent (
    val tabTitle: String?,
    val isHRLandingPage: Boolean?,
    val title: String?,
    val url: String?,
)
