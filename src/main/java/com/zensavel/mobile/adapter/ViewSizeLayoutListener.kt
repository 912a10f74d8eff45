package com.zensavel.mobile.adapter

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView

class ViewSizeLayoutListener(
    private val holder: RecyclerView.ViewHolder,
    private val busHolder: ABBusNewAdapter.BusViewHolder
) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Sizes the shimmer view to match the card once it has been laid out.
     */
    override fun onGlobalLayout() {
        // Throws ClassCastException unless holder is a BusViewHolder.
        val viewHolder: ABBusNewAdapter.BusViewHolder = holder as ABBusNewAdapter.BusViewHolder
        // Removed first so the resize runs once; requestLayout below would otherwise trigger this
        // listener again.
        viewHolder.metaCard?.getViewTreeObserver()?.removeOnGlobalLayoutListener(this)
        // Throws if metaCard is null.
        val width = viewHolder.metaCard!!.width
        val height = viewHolder.metaCard!!.height
        busHolder.shimmer?.getLayoutParams()?.width = width
        busHolder.shimmer?.getLayoutParams()?.height = height
        busHolder.shimmer?.requestLayout()
    }
}
