/*
 * A callback that reports a tapped slot, its position, and whether it is selected and available.
 */
package com.zensavel.mobile.adapter

import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse

interface SlotAvailabilityCallback {
    fun onSlotSelected(slot : ABTTDSlotAvailabilityResponse?, position: Int, isSelected: Boolean, isAvailable: Boolean)
}
