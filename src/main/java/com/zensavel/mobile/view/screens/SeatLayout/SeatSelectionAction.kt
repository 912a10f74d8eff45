/*
 * Click handler for one seat that forwards all of its fields to onSeatClicked.
 */
package com.zensavel.mobile.view.screens.SeatLayout

import android.content.Context
import androidx.compose.runtime.MutableState
import com.zensavel.mobile.datamodel.ABConcessionDetails
import com.zensavel.mobile.datamodel.SeatInfo
import com.zensavel.mobile.viewmodel.BoardingDroppingSeatSelectionViewModel

internal class SeatSelectionAction(
    val seat: SeatInfo,
    val seats: MutableList<SeatInfo>,
    val selectedSeats: List<SeatInfo>,
    val onAction: () -> Unit,
    val index: Int,
    val tooltipState: MutableState<Pair<SeatInfo, Boolean>?>,
    val seatCount: MutableState<Int?>,
    val context: Context,
    val countText: String,
    val onSeatSelected: (SeatInfo) -> Unit,
    val concession: ABConcessionDetails?,
    val viewModel: BoardingDroppingSeatSelectionViewModel,
    val onDone: () -> Unit,
) : Function0<Unit> {
    /**
     * selectedSeats is copied with toMutableList, so changes made during the click don't reach the
     * caller's list, unlike seats, which is passed as is; a countText that isn't a plain integer,
     * such as "" or "3a", becomes 0.
     */
    override fun invoke() {
        onSeatClicked(
            seat,
            seats,
            selectedSeats.toMutableList(),
            onAction,
            index,
            tooltipState,
            seatCount,
            context,
            countText.toIntOrNull() ?: 0,
            onSeatSelected,
            concession,
            viewModel,
            onDone
        )
    }
}
