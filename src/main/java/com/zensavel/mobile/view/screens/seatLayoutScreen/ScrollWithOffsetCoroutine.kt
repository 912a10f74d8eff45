package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

internal class ScrollWithOffsetCoroutine(
    private val listState: LazyListState,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Scrolls three items past the given index, shifted up by 60 pixels
        val offsetItems = 3
        // For example, index 4 jumps straight to item 7 with no animation, unlike
        // animateScrollToItem.
        listState.scrollToItem(index + offsetItems, scrollOffset = -60)
    }
}
