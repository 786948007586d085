/*
 * Declares the callback that receives a tapped search result's view and position.
 */
package com.zalrafen.beniq.main.search

import android.view.View

interface SearchResultOnClickListener {
    fun onClick(view: View?, position: Int)
}
