package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.zensavel.mobile.data.model.ui.UiTTDSlotAvailabilityResponse
import com.zensavel.mobile.datamodel.SeatInfo
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo

/**
 * Lambda adapter for LazyListScope.item { } for TTD slot bottom sheet content.
 * Renders the slot fare breakup layout when a slot is selected.
 */
internal class TTDSlotItemLambda(
    private val ttdSelectedDarshanSlot: MutableState<TTDDarshanSlotInfo?>,
    private val ttdAvailabilityResponse: UiTTDSlotAvailabilityResponse,
    private val selectedSeatList: List<SeatInfo>
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
        // Nothing is rendered while no slot is selected. The ticket count is the number of
        // selected seats as text; for example, three seats gives "3".
        ttdSelectedDarshanSlot.value?.let { slotInfo ->
            SlotFareBreakupLayout(
                ttdSlotAvailabilityResponse = ttdAvailabilityResponse,
                totalTicketsSelected = selectedSeatList.size.toString(),
                selectedSlotInfo = slotInfo
            )
        }
    }
}
