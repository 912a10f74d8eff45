package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SheetValue
import kotlinx.coroutines.flow.FlowCollector

// Forwards each sheet value and scrolls the list back to the top when the sheet collapses.
@OptIn(ExperimentalMaterial3Api::class)
internal class SheetValueCollector(
    private val onValueChanged: (SheetValue) -> Unit,
    private val listState: LazyListState
) : FlowCollector<SheetValue> {
    override suspend fun emit(sheetValue: SheetValue) {
        onValueChanged(sheetValue)
        // This runs after the value is forwarded, so the listener is already updated while
        // scrollToItem suspends.
        if (sheetValue == SheetValue.PartiallyExpanded) {
            listState.scrollToItem(0)
        }
    }
}
