package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import com.zensavel.mobile.utils.VibratorHelper

/**
 * The target index is totalItemsCount - 1; for example, with 10 items it scrolls to index 9.
 */
private suspend fun ScrollToEndEffect(context: Context, listState: LazyListState) {
    val vibrator = VibratorHelper(context)
    // The vibration happens before the scroll starts, not after it finishes.
    vibrator.vibrateShort()
    // Scroll to the last item currently laid out in the list
    listState.animateScrollToItem(listState.layoutInfo.totalItemsCount - 1)
}
