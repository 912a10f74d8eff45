package com.zensavel.mobile.adapter

import kotlinx.coroutines.delay

suspend fun scrollToTop(holder: ABBusesListAdapter.RtcHeaderViewHolder) {
    // Scroll a little way down, pause, then scroll back to the first item.
    holder.busesRecycler.smoothScrollToPosition(3)
    // Gives the first smooth scroll time to run before reversing it.
    delay(400)
    holder.busesRecycler.smoothScrollToPosition(0)
}
