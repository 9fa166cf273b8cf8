package com.renrarix.saas.app.weight

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves space below every item and edge on its left and right.
 */
class SpaceItemDecoration(private val space: Int, private val edge: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every item, the last one included, gets the bottom space and no top space. All values
        // are pixels.
        outRect.bottom = space
        outRect.left = edge
        outRect.right = edge
    }
}
