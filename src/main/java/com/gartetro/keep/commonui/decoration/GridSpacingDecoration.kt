package com.gartetro.keep.commonui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps between the cells of a grid: horizontalSpacing between columns, verticalSpacing between
 * rows; with includeEdge the first row also gets a gap above it.
 */
class GridSpacingDecoration @JvmOverloads constructor(
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int,
    private val includeEdge: Boolean = false
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        val column = position % spanCount
        // Each cell gives up the same share of the gaps, so the columns stay equally wide.
        outRect.left = column * horizontalSpacing / spanCount
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount
        if (position >= spanCount) {
            outRect.top = verticalSpacing
        } else if (includeEdge) {
            outRect.top = verticalSpacing
        }
    }
}
