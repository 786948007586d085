package com.zalrafen.beniq.data

/**
 * Bundles five lists of home content items, one per content kind; none may be null.
 */
data class HomeContent(
    val words: List<WordDefinition>,
    val promos: List<PromoContent>,
    val plans: List<PlanCard>,
    val resources: List<ResourceContent>,
    val pages: List<HrPagesContent>
)
