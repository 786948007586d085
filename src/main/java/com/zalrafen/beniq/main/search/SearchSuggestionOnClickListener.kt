/*
 * Declares the callback that receives a tapped suggestion's view and position.
 */
package com.zalrafen.beniq.main.search

import android.view.View

interface SearchSuggestionOnClickListener {
    fun onClick(view: View?, position: Int)
}
