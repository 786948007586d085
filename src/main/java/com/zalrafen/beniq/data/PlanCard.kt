/*
 * Mutable holder for a plan's id, URL, name and line of business, all nullable.
 */
package com.zalrafen.beniq.data

data class PlanCard(
    var id: String?,
    var url: String?,
    var name: String?,
    var lineOfBusiness: String?
)
