package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.runtime.MutableState

import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo

/**
 * Handles slot selection changes.
 * Updates selected index and slot state, then invokes the callback with the slot at the index.
 */
internal class SlotSelectionHandler(
    private val selectedIndexState: MutableState<Int?>,
    private val index: Int,
    private val ttdSelectedDarshanSlot: MutableState<TTDDarshanSlotInfo?>,
    private val ttdDarshanSlotInfoListState: MutableState<ArrayList<TTDDarshanSlotInfo>>,
    private val onSelect: (TTDDarshanSlotInfo) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(isSelected: Boolean) {
        // Deselecting clears both the index and the slot. index must be within the list's bounds,
        // or the lookups throw.
        selectedIndexState.value = if (isSelected) index else null
        ttdSelectedDarshanSlot.value = if (isSelected) ttdDarshanSlotInfoListState.value[index] else null
        // The callback gets the slot at index on both select and deselect.
        onSelect(ttdDarshanSlotInfoListState.value[index])
    }
}
