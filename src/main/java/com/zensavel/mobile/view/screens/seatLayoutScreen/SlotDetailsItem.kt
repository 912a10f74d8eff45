/*
 * Lazy list item that renders ttdDetails for a non-null slot info, wiring selection, failure and
 * count state through it; a null info renders nothing.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.zensavel.mobile.data.model.ui.UiTTDSlotAvailabilityResponse
import com.zensavel.mobile.datamodel.SeatInfo
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo

import kotlinx.coroutines.flow.StateFlow

class SlotDetailsItem(
    private val info: TTDDarshanSlotInfo?,
    private val response : UiTTDSlotAvailabilityResponse,
    private val seats : List<SeatInfo>,
    private val onSlotSelected: (TTDDarshanSlotInfo) -> Unit,
    private val selectedSlotState : MutableState<TTDDarshanSlotInfo>,
    private val slotCountState : MutableState<Int>,
    private val onFailed: (String) -> Unit,
    private val slotFlow : StateFlow<TTDDarshanSlotInfo>,
) {
    @Composable
    fun LazyItemScope.content() {
        // Seat count goes in as text, so three seats pass "3"; the flow contributes its current
        // value at composition time.
        info?.let { ttdDetails(it,response,seats.size.toString(), {
            // Here it is the slot ttdDetails passes back, not the outer info; it is reported
            // upward first, then stored so selectedSlotState reads reflect it.
            onSlotSelected(it)
            selectedSlotState.value = it
        } ,selectedSlotState.value,slotCountState,{ onFailed(it) },slotFlow.value) }
    }
}
