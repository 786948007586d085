/*
 * Fades a view in or out over the given duration in milliseconds, keeping it visible while the
 * fade runs and applying the requested visibility only when the fade ends.
 */
package com.zalrafen.beniq

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

object Animations {

    fun animateView(view: View?, toVisibility: Int, toAlpha: Float, duration: Int) {
        if (view == null) {
            return
        }
        val show = toVisibility == View.VISIBLE
        if (show) {
            view.alpha = 0f
        }
        // Hiding fades from the current alpha down to 0. The final visibility is set in
        // onAnimationEnd, so a view being hidden stays on screen until the fade finishes.
        view.visibility = View.VISIBLE
        view.animate().setDuration(duration.toLong()).alpha(if (show) toAlpha else 0f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        view.visibility = toVisibility
                    }
                })
    }
}
