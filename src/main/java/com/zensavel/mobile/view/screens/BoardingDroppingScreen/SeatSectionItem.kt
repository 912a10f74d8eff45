/*
 * Renders the seat map for a lazy-list item and wires the seat layout widget's callbacks into the
 * shared selection view model and the caller's Compose states. The states for total fare,
 * discount, tax, per-seat fare and selection text are owned by the caller; this class writes to
 * them and hands them to calculateFareTotals. One callback clears any chosen slot and resets the
 * fare. Another stores the new seat selection, may apply a concession, and recomputes the totals.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.geometry.Offset

import com.zensavel.mobile.data.model.ui.UISeatLayoutDataModel
import com.zensavel.mobile.data.model.ui.UiTTDSlotAvailabilityResponse
import com.zensavel.mobile.datamodel.ABConcessionDetails
import com.zensavel.mobile.datamodel.SeatInfo
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.view.screens.SeatLayout.SeatLayoutWidget
import com.zensavel.mobile.viewmodel.BoardingDroppingSeatSelectionViewModel

/**
 * Each constructor state is read or written from the widget callbacks, so the caller must keep the
 * same instances across recompositions for its updates to be seen.
 */
internal class SeatSectionItem(
    private val layoutModel: UISeatLayoutDataModel?,
    private val seatListState: LazyListState,
    private val tagListState: LazyListState,
    private val viewModel: BoardingDroppingSeatSelectionViewModel,
    private val selectedSeatState: MutableState<Pair<SeatInfo, Boolean>?>,
    private val tapOffsetState: MutableState<Offset?>,
    private val seatTitle: String?,
    private val concessionState: State<ABConcessionDetails?>,
    private val slotInfo: TTDDarshanSlotInfo?,
    private val slotAvailabilityState: MutableState<UiTTDSlotAvailabilityResponse?>,
    private val totalFareState: MutableState<Double>,
    private val selectedSeatsState: MutableState<List<SeatInfo>>,
    private val discountState: MutableState<Double>,
    private val taxState: MutableState<Double>,
    private val perSeatFareState: MutableState<Double>,
    private val selectionTextState: MutableState<String>
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override operator fun invoke(item: LazyItemScope) {
        renderSeatSection(item)
    }

    @Composable
    fun renderSeatSection(item: LazyItemScope) {
        val model = layoutModel
        // Nothing is drawn until the layout model and its seat response both exist.
        if (model != null && model.seatResponse != null) {
            SeatLayoutWidget(
                seatListState, tagListState, model, concessionState.value,
                viewModel, {viewModel.refreshMaxSeatFare()},{
                    print("-----")
                    // Slot reset: every accommodation in the slot is unmarked before the view
                    // model's slot availability is cleared and the same slot info is pushed back.
                    slotInfo?.ttdAccommodationList!!.forEach { it.isSlotSelected = false }

                    viewModel.updateSlotAvailability(null)
                    viewModel.updateSlotInfo(slotInfo)

                    // The local availability and total fare are zeroed before calculateFareTotals
                    // recomputes the totals from the current seats and writes discount, tax and
                    // total.
                    slotAvailabilityState.value = null
                    totalFareState.value = 0.0

                    viewModel.calculateFareTotals(
                        selectedSeatsState.value,
                        discountState, taxState, totalFareState
                    )
                    viewModel.bundleDataModel?.setBundleSelected(false)
                },{
                    // Selection callback: it receives the widget's full current seat list.
                    val seats = it
                    selectedSeatsState.value = seats
                    // A concession is applied only for a single selected seat, and only while
                    // concessionFlow holds details.
                    if (selectedSeatsState.value.count() == 1 && viewModel.concessionFlow.value != null) {

                        viewModel.applyConcession(
                            concessionState.value!!,
                            selectedSeatsState.value,
                            (viewModel.concessionFlow.value?.addressProofId ?: "")
                        )
                    }

                    viewModel.seats.addAll(selectedSeatsState.value)
                    viewModel.updateSelectedSeats(seats)
                    // When both per-seat fare and total are non-zero, the total becomes per-seat
                    // fare times seat count, for example 250.0 × 3 = 750.0.
                    if (perSeatFareState.value != 0.0 && totalFareState.value != 0.0) {
                        totalFareState.value = perSeatFareState.value * seats.size

                        if (viewModel.getSlotInfo().value != null) {
                            // The slot date is reformatted from dd/MM/yyyy to dd MMM. The summary
                            // reads "3 tickets selected @ duration,date", with "ticket" for a
                            // single seat.
                            val date = AppPreferences.getInstance().formatDate(
                                "dd/MM/yyyy",
                                "dd MMM",
                                viewModel.getSlotInfo().value?.ttdSlotDate
                            )

                            selectionTextState.value = "${seats.size} ${if (seats.size > 1) "tickets" else "ticket"} selected @ ${
                                viewModel.getSlotInfo().value?.duration
                            },${date}"

                        }

                    }
                    // Totals are recomputed on every selection change, whether or not the per-seat
                    // shortcut ran.
                    viewModel.calculateFareTotals(seats, discountState, taxState, totalFareState)

                }, { seat ->
                    viewModel.onSeatClicked(seat)
                }, viewModel.getErrorMessage2().observeAsState("All").value, selectedSeatState,
                tapOffsetState, seatTitle!!
            )
        }
    }
}
