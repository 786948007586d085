/*
 * Bundles the home content, user profile and concierge result into one immutable value.
 */
package com.zalrafen.beniq.main.homescreen

import com.zalrafen.beniq.api.swagger.Dst
import com.zalrafen.beniq.api.swagger.Profile
import com.zalrafen.beniq.data.HomeContent

data class HomeInfo(
    val homeContent:    HomeContent,
    val profile:        Profile,
    val consierge:      Dst
)
