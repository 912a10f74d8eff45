package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo

/**
 * Creates a mutable state for the selected TTD darshan slot.
 * Initial value is null (no slot selected).
 */
internal object TTDSelectedSlotStateFactory : () -> MutableState<TTDDarshanSlotInfo?> {
    /**
     * Each call returns a new, independent state holding null, so callers never share a selection.
     */
    override fun invoke(): MutableState<TTDDarshanSlotInfo?> = mutableStateOf(null)
}
