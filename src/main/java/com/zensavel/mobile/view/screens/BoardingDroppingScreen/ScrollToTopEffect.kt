/*
 * Gives a short vibration first, then animates the list back to its first item, suspending until
 * the scroll ends.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import com.zensavel.mobile.utils.VibratorHelper

private suspend fun ScrollToTopEffect(context: Context, listState: LazyListState) {
    val vibrator = VibratorHelper(context)
    vibrator.vibrateShort()
    listState.animateScrollToItem(0)
}
