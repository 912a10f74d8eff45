package com.zensavel.mobile.fragments

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * This Class is being used as item decorator in the ABMainFragment
 */
class ItemOffsetDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View,
        parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Sets 16 px left and right and 30 px top and bottom around every item, replacing the base
        // offsets.
        outRect[16, 30, 16] = 30
    }
}
