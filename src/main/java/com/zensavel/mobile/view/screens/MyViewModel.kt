package com.zensavel.mobile.view.screens

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.zensavel.mobile.datamodel.TicketDetailsModel

/**
 * State of the ticket/fare details sheet: the ticket shown, its total fare, which leg is shown
 * (onward or return), whether the free-cancellation/assured add-on is removed, and the reschedule
 * refund. Compose state, so the sheet redraws when any of it changes.
 */
class MyViewModel : ViewModel() {
    val ticketDetailsState: MutableState<TicketDetailsModel> = mutableStateOf(TicketDetailsModel())
    val totalFareState: MutableState<String> = mutableStateOf("0")
    val onwardSelectedState: MutableState<Boolean> = mutableStateOf(true)
    val showRescheduleRefundState: MutableState<Boolean> = mutableStateOf(false)
    val rescheduleRefundAmountState: MutableFloatState = mutableFloatStateOf(0f)
    private val addOnRemovedState: MutableState<Boolean> = mutableStateOf(false)

    fun isAddOnRemoved(): MutableState<Boolean> = addOnRemovedState
}
