/*
 * Wraps a slot callback as a function object; invoke and onSelected both pass the chosen slot
 * straight through.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo

class SlotSelectCallback(
    private val callback: (TTDDarshanSlotInfo) -> Unit
) : (TTDDarshanSlotInfo) -> Unit {

    fun onSelected(selectedSlot: TTDDarshanSlotInfo) {
        callback(selectedSlot)
    }

    override fun invoke(p1: TTDDarshanSlotInfo) = onSelected(p1)
}
