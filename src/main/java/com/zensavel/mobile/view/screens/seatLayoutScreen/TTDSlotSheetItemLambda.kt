/*
 * Shows the proceed section of the TTD slot bottom sheet: while the shared selected-slot state
 * holds a slot, ProceedLayout is drawn for it, with confirmation routed through a
 * SlotSelectionCallback around onSlotSelected.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zensavel.mobile.data.model.ui.UiTTDSlotAvailabilityResponse
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo

/**
 * Lambda adapter for LazyListScope.item { } for TTD slot bottom sheet: proceed layout + bottom spacer.
 */
internal class TTDSlotSheetItemLambda(
    private val ttdSelectedDarshanSlot: MutableState<TTDDarshanSlotInfo?>,
    private val ttdAvailabilityResponse: UiTTDSlotAvailabilityResponse,
    private val isSlotUpdateFareSuccess: Boolean?,
    private val onSlotSelected: (TTDDarshanSlotInfo) -> Unit
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
        // Reading value here makes the item recompose when a slot is chosen or cleared; on null
        // only the spacer is drawn.
        ttdSelectedDarshanSlot.value?.let {
            // Keyed on onSlotSelected, so the adapter is rebuilt only when the callback changes.
            val slotSelectionCallback = remember(onSlotSelected) { SlotSelectionCallback(onSlotSelected) }
            ProceedLayout(
                ttdSlotAvailabilityResponse = ttdAvailabilityResponse,
                isSlotUpdateFareSuccess = isSlotUpdateFareSuccess,
                selectedSlotInfo = it,
                handleSelectSlotConfirm = slotSelectionCallback
            )
        }
        // Outside the let, so it is always drawn.
        Spacer(Modifier.height(24.dp))
    }
}
