/*
 * Suspends while the list state animates its scroll to the given item index.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun ScrollToItemAction(
    listState: LazyListState,
    it: Int,
): Unit = listState.animateScrollToItem(it)
