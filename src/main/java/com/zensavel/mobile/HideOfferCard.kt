/*
 * Waits five seconds, then hides relativeLayout6 unless the coroutine is cancelled first.
 */
package com.zensavel.mobile

import android.view.View
import kotlinx.coroutines.delay

suspend fun hideOfferCardAfterDelay(kt: ABSearchBusViewKt) {
    delay(5000) // 5 sec delay
    kt.binding.relativeLayout6.visibility = View.GONE
}
