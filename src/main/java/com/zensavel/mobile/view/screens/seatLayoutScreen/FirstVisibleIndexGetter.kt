/*
 * Returns the list state's current first visible item index on every invocation.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.lazy.LazyListState

internal class FirstVisibleIndexGetter(
    private val listState: LazyListState,
) : Function0<Int> {

    override fun invoke(): Int = listState.firstVisibleItemIndex
}
