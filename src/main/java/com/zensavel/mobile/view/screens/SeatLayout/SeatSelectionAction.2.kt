package com.zensavel.mobile.view.screens.SeatLayout

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zensavel.mobile.datamodel.ABConcessionDetails
import com.zensavel.mobile.datamodel.SeatInfo
import com.zensavel.mobile.viewmodel.BoardingDroppingSeatSelectionViewModel

/**
 * Click handler bound to one seat. All arguments are captured when it is built, so each seat cell
 * passes its own data to onSeatClicked.
 */
internal class SeatSelectionAction(
    private val seatInfo: SeatInfo,
    private val rowSeats: List<SeatInfo>,
    private val otherSeats: List<SeatInfo>,
    private val onConfirm: () -> Unit,
    private val position: Int,
    private val seatState: MutableState<Pair<SeatInfo, Boolean>?>,
    private val countState: MutableState<Int>,
    private val context: Context,
    private val text: String,
    private val onSeatSelected: (SeatInfo) -> Unit,
    private val details: ABConcessionDetails,
    private val model: BoardingDroppingSeatSelectionViewModel,
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // A text that is not a whole number, such as "A1" or an empty string, gives null here, and
        // seatNo falls back to 0.
        val seatNo = text.toIntOrNull()
        // otherSeats is passed on as a new mutable list, so changes made inside onSeatClicked
        // never reach the captured list.
        onSeatClicked(
            selectedSeat = seatInfo,
            clickedRowSeats = rowSeats,
            clickedCarSeats = otherSeats.toMutableList(),
            onConfirm = onConfirm,
            clickedSeat = position,
            seatSelected = seatState,
            seatCount = countState,
            context = context,
            seatNo = seatNo ?: 0,
            onSeatSelected = onSeatSelected,
            boardingAndDroppingDetails = details,
            savedViewModel = model,
            dismissModal = onDismiss
        )
    }
}
