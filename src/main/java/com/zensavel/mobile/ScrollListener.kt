package com.zensavel.mobile

import android.view.View

class ScrollListener(private val view: ABSearchBusViewKt) : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
    /**
     * Scrolls with dx == 0 leave the toolbar alone, and nothing in this listener shows it again.
     */
    override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Hide the toolbar as soon as the list scrolls horizontally
        if (dx > 0 || dx < 0) {
            view.binding.navBinding.toolbar.visibility = View.GONE
        }
    }
}
