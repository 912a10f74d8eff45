/*
 * Handles a slot click by launching a coroutine that scrolls the list back to its first item,
 * closes the sheet through two flags and reports the chosen slot.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SlotClickHandler(
    private val scope: CoroutineScope,
    private val onDone: () -> Unit,
    private val listState: LazyListState,
    private val sheetVisibleState : MutableState<Boolean>,
    private val sheetHiddenState : MutableState<Boolean>,
    private val selectCallback: (TTDDarshanSlotInfo) -> Unit
) : (TTDDarshanSlotInfo) -> Unit {

    fun onSlotClicked(ttdSlotData: TTDDarshanSlotInfo) {
        scope.launch {
            listState.scrollToItem(0, 0)
            sheetVisibleState.value = false
            sheetHiddenState.value = true
            // This runs only after scrollToItem returns; if the scope is cancelled during the
            // scroll, the flags and callback are skipped.
            selectCallback(ttdSlotData)
        }
        // Called as soon as launch returns, so it can run before the scroll, flag changes and
        // selectCallback finish.
        onDone()
    }

    override fun invoke(p1: TTDDarshanSlotInfo) = onSlotClicked(p1)
}
