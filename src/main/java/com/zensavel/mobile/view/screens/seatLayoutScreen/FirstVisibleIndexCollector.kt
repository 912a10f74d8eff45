/*
 * Maps each emitted first-visible index to a tab index two lower, clamped to zero, and stores it
 * in selectedIndex.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.flow.FlowCollector

internal class FirstVisibleIndexCollector(
    private val selectedIndex: MutableIntState,
) : FlowCollector<Int> {


    override suspend fun emit(value: Int) {
        val index = value
        // For example, 5 gives 3 and 3 gives 1, while 0 to 2 give 0. The state is written only
        // when the value changes.
        val newIndex = if (index >= 3) {
            index - 2
        } else {
            0
        }
        if (newIndex != selectedIndex.intValue) {
            selectedIndex.intValue = newIndex
        }
    }
}
