package com.zalrafen.beniq.utils

import com.zalrafen.beniq.api.swagger.Profile

/**
 * For the specified [Profile], check to see if they have gone through the plan selection flow. The
 * user is allowed to change their selections after they have completed the flow, so this method can
 * be used to determine whether or not the user was caught during the flow or not.
 * @return `Boolean` confirming or denying the user completed the flow.
 */
fun Profile.hasUserCompletedProfileSelection() = isHasSelectedAnyPlans and isHasCompletedPlanSelection

/**
 * Anonymous users are marked by a fixed sentinel id. The comparison is exact and case-sensitive.
 */
fun Profile.userIsAnonymous(): Boolean {
    return userId == ANONYMOUS_USER_ID
}

/**
 * Same check for callers that only hold the id.
 */
fun userIsAnonymous(userId: String) : Boolean {
    return userId == ANONYMOUS_USER_ID
}

const private val ANONYMOUS_USER_ID = "00000000-0000-0000-0000-000000000000"
