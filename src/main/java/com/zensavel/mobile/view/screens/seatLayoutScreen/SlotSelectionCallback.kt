package com.zensavel.mobile.view.screens.seatLayoutScreen

import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo

/**
 * Callback adapter for slot selection.
 * Forwards the selected slot to the wrapped callback.
 */
internal class SlotSelectionCallback(
    private val onSlotSelected: (TTDDarshanSlotInfo) -> Unit
) : (TTDDarshanSlotInfo) -> Unit {
    fun onSelect(selectedTTDInfo: TTDDarshanSlotInfo) {
        onSlotSelected(selectedTTDInfo)
    }

    /**
     * Implementing the function type lets this instance be passed wherever a slot callback is
     * expected. Calls go through onSelect.
     */
    override fun invoke(selectedTTDInfo: TTDDarshanSlotInfo) {
        onSelect(selectedTTDInfo)
    }
}
