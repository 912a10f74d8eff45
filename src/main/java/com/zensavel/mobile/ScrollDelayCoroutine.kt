/*
 * When invoked, hides the bus view's banner, scrolls its list to position, waits 1500 ms, then
 * shows the banner again.
 */
package com.zensavel.mobile

import kotlinx.coroutines.delay

internal class ScrollDelayCoroutine(
    private val busView: ABSearchBusViewKt,
    private val position: Int
) {
    suspend operator fun invoke() {
        busView.setBannerShown(false)
        // Posting queues the scroll on the list's message queue instead of running it right away.
        busView.binding.recycleViewsParent.post { busView.binding.recycleViewsParent.smoothScrollToPosition(position) }
        delay(1500L)
        busView.setBannerShown(true)
    }
}
