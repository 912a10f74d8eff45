/*
 * A coroutine body that animates listState to the item at index and suspends until the scroll
 * ends.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

private class ScrollToItemCoroutine(
    private val listState: LazyListState,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listState.animateScrollToItem(index)
    }
}
