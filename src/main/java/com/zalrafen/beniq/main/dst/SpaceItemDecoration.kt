/*
 * Gives every RecyclerView item equal left, right and top spacing, and gives bottom spacing only
 * to the last item, so gaps between items are never doubled.
 */
package com.zalrafen.beniq.main.dst

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(context: Context, spaceDimen: Int) : RecyclerView.ItemDecoration() {
    /**
     * spaceDimen is a dimension resource id, converted to pixels once.
     */
    private val space: Int = context.resources.getDimensionPixelSize(spaceDimen)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildViewHolder(view).adapterPosition
        val totalItems = state.itemCount

        outRect.left = space
        outRect.right = space
        // Example: with five items, only position 4 gets bottom space.
        outRect.bottom = if (position == totalItems - 1) space else 0
        outRect.top = space
    }
}
