package com.zensavel.mobile.view.screens.SeatLayout

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay

/**
 * Smoothly scroll a [LazyListState] to the given [targetIndex] within [durationMillis].
 * Only animates when the list currently shows its first item.
 */
suspend fun smoothScrollToPosition(
    listState: LazyListState,
    targetIndex: Int,
    durationMillis: Int
) {
    val listIndex = mapTargetIndex(targetIndex)
    val startIndex = listState.firstVisibleItemIndex
    // The animation only runs when item 0 is first visible; from any other position the list does
    // not move.
    if (startIndex != 0) return
    val startOffset = listState.firstVisibleItemScrollOffset
    // All items are taken to be as tall as the first visible one. If nothing is visible, the
    // height is 0 and the distance is 0.
    val totalTarget = indexToOffset(listState, listIndex)
    val distance = totalTarget - startOffset
    val frameDelayMs = (1000L / 60)
    // At about 60 fps, 500 ms gives 30 frames of 16 ms each. Durations under 17 ms give 0 frames.
    val totalFrames = (durationMillis / 1000f * 60).toInt()
    for (i in 0 until totalFrames) {
        if (!NonCancellable.isActive) break
        val fraction = i.toFloat() / totalFrames
        val newOffset = startOffset + distance * fraction
        if (startIndex >= 0 && newOffset >= 0f) {
            listState.scrollToItem(startIndex, newOffset.toInt())
        }
        delay(frameDelayMs)
    }
    // The fraction stops at (n-1)/n, so this final snap is what lands exactly on listIndex.
    if (listIndex >= 0) {
        listState.scrollToItem(listIndex, 0)
    }
}

/**
 * Map original index to list index.
 * Currently always returns 1, ignoring [originalIndex].
 */
fun mapTargetIndex(originalIndex: Int): Int {
    return 1
}

/**
 * Convert list index to scroll pixel offset.
 * Assumes fixed item heights, adjust if dynamic.
 */
fun indexToOffset(listState: LazyListState, index: Int): Int {
    val itemHeight = listState.layoutInfo.visibleItemsInfo.firstOrNull()?.size ?: 0
    return index * itemHeight
}
