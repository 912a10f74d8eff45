package com.zensavel.mobile.hireBus

import android.view.View

/**
 * Tap on an item of a chip or filter list (the Assured FAQ heading chips): the view, its position
 * and the item's filter id.
 */
interface HireBusItemClickListener {
    fun onItemClick(view: View, index: Int, filterId: String)
}
