package com.zensavel.mobile.adapter

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView

class ViewSizeLayoutListener(
    private val holder: RecyclerView.ViewHolder,
    private val busHolder: ABBusesListAdapter.BusViewHolder
) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Sizes the shimmer view to match the card once it has been laid out.
     */
    override fun onGlobalLayout() {
        // Throws ClassCastException unless holder is a BusViewHolder.
        val viewHolder: ABBusesListAdapter.BusViewHolder = holder as ABBusesListAdapter.BusViewHolder
        // Removed first so the resize runs once; requestLayout below would otherwise trigger this
        // listener again.
        viewHolder.metaParentCard?.getViewTreeObserver()?.removeOnGlobalLayoutListener(this)
        // Throws if metaParentCard is null.
        val width = viewHolder.metaParentCard!!.width
        val height = viewHolder.metaParentCard!!.height
        busHolder.shimmerView?.getLayoutParams()?.width = width
        busHolder.shimmerView?.getLayoutParams()?.height = height
        busHolder.shimmerView?.requestLayout()
    }
}
