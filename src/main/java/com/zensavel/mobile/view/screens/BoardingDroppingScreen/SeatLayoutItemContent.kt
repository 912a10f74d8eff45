/*
 * Renders the concession and TTD option area below a seat layout list item and routes taps on
 * those options to the booking view model. The constructor holds Compose state objects shared with
 * the enclosing screen. renderItem reads those states, and its two callbacks write back to them,
 * so the screen recomposes with new selections and fares. A tap on a TTD option is accepted only
 * after seats are chosen, and it pushes slot data to the view model inside a coroutine. Any other
 * concession toggles its card and opens the concession panel, while the clear callback deselects
 * every slot and recomputes the fare totals.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.zensavel.mobile.data.model.ui.UISeatLayoutDataModel
import com.zensavel.mobile.data.model.ui.UiTTDSlotAvailabilityResponse
import com.zensavel.mobile.datamodel.SeatInfo
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo
import com.zensavel.mobile.view.screens.SeatLayout.SeniorCitizenDiscountOption
import com.zensavel.mobile.viewmodel.BoardingDroppingSeatSelectionViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Most fields are MutableState owned by the caller, so writes here are visible to the screen that
 * created this object. The plain model and info values are fixed when the object is built.
 */
class SeatLayoutItemContent(
    private val isExpanded: MutableState<Boolean>,
    private val model: UISeatLayoutDataModel?,
    private val viewModel: BoardingDroppingSeatSelectionViewModel,
    private val selectedText: MutableState<String>,
    private val selectedSeats: MutableState<List<SeatInfo>>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val ttdSlotResponse: MutableState<UiTTDSlotAvailabilityResponse?>,
    private val isTtdSubmitted: MutableState<Boolean>,
    private val ttdDarshanSlot: State<TTDDarshanSlotInfo?>,
    private val isConcessionVisible: MutableState<Boolean>,
    private val info: TTDDarshanSlotInfo?,
    private val fareTotal: MutableState<Double>,
    private val baseFare: MutableState<Double>,
    private val serviceFare: MutableState<Double>,
    ) {


    /**
     * Must be called from a composable context because it reads LocalConfiguration and emits a
     * Box.
     */
    @Composable
    fun renderItem(item: LazyItemScope) {
        val configuration = LocalConfiguration.current
        val screenHeightDp = configuration.screenHeightDp

        // Bottom padding scales with screen height, at 23% when expanded and 13% otherwise. For
        // example, an 800 dp screen gives 184 dp or 104 dp.
        val height = (screenHeightDp * if (isExpanded.value) 0.23 else 0.13).toFloat().dp

        val modifier =
            Modifier
                .padding(
                    bottom = height,
                )
        // The Box and its padding are still emitted when model is null or has no options, so the
        // spacing stays in place with no content inside.
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            // Shown only when there are concession options or TTD accommodation slots
            model
                ?.takeIf { it.concessionsList.isNullOrEmpty().not() || it.ttdDharshanSlotInfo?.ttdAccommodationList.isNullOrEmpty().not() }
                ?.let {
                    // Null entries are dropped and the rest are copied into an ArrayList for
                    // SeniorCitizenDiscountOption. A null concessions list stays null.
                    val concessiondetails = it.concessionsList?.filterNotNull()?.let { list -> ArrayList(list) }
                    val slotinfo = it.ttdDharshanSlotInfo


                    // The first lambda receives the tapped option, and the second clears any
                    // chosen TTD slot.
                    SeniorCitizenDiscountOption(
                        viewModel,
                        concessiondetails,
                        slotinfo?.ttdAccommodationList,
                        viewModel.getSlotInfo().value,
                        viewModel.concessionFlow,
                        selectedText.value,
                        {it ->
                            if(it.title.contains("TTD",ignoreCase = true))
                            {
                                // TTD options need at least one selected seat. With none selected,
                                // only the toast below is shown.
                                if (selectedSeats.value.isNotEmpty()) {
                                    // The view model updates run in the caller's coroutine scope,
                                    // not inside composition.
                                    scope.launch {
                                        if (ttdSlotResponse?.value == null) {

                                            ttdSlotResponse?.value?.let {
                                                // "edit" is reported only when a slot response
                                                // already exists, just before that response is
                                                // pushed to the view model.
                                                viewModel.sendTtdOptionViewed("edit")
                                                viewModel.updateSlotAvailability(it)
                                            }
                                            ttdDarshanSlot.value?.let {
                                                viewModel.updateSlotInfo(it)
                                            }

                                            // The submitted flag is set whether or not any slot
                                            // data was pushed.
                                            isTtdSubmitted?.value = true
                                        } else {
                                            ttdSlotResponse?.value?.let {
                                                viewModel.sendTtdOptionViewed("edit")
                                                viewModel.updateSlotAvailability(it)
                                            }
                                            ttdDarshanSlot.value?.let {
                                                viewModel.updateSlotInfo(it)
                                            }
                                            isTtdSubmitted?.value = true
                                        }
                                    }


                                } else {
                                    // The long toast tells the user to pick seats first. No state
                                    // changes on this path.
                                    Toast.makeText(
                                        context,
                                        "Please select your preferred seat(s) before selecting Tirupati Darshan option",
                                        Toast.LENGTH_LONG
                                    ).show()
                                }

                            }
                            else{
                                // A concession that already has an address proof is deselected
                                if(it.addressProofId.isNullOrEmpty().not() && it?.addressProofId.isNullOrEmpty().not())
                                {
                                    // Clearing the age and proof id and unselecting the card
                                    // resets this concession. Bundle selection is then updated
                                    // before the reset details are sent.
                                    it?.age = null
                                    it.addressProofId = null
                                    it.setIscardSelected(false)
                                    viewModel.updateBundleSelection()
                                    viewModel.setConcessionDetails(it)
                                    isConcessionVisible.value = true


                                }
                                else{
                                    // With no proof id yet, the card is marked selected and sent
                                    // to the view model so the panel can collect details.
                                    it.setIscardSelected(true)
                                    viewModel.setConcessionDetails(it)
                                    isConcessionVisible.value = true
                                }
                            }
                        }, {
                            // Clear the selected TTD slot and recompute the fares
                            info?.ttdAccommodationList!!.forEachIndexed { _, slot ->
                                slot.isSlotSelected = false
                            }
                            // Availability is cleared first, and then the slot info is sent with
                            // every slot already deselected by the loop above.
                            viewModel.updateSlotAvailability(null)
                            viewModel.updateSlotInfo(info)

                            // Clearing the shared response makes the screen treat TTD as unchosen.
                            ttdSlotResponse.value = null
                            // The total is zeroed, and then calculateFareTotals gets the seats
                            // plus the three fare states to fill in.
                            fareTotal.value = 0.0
                            viewModel.calculateFareTotals(selectedSeats.value,baseFare,serviceFare,fareTotal)
                            // This clears the bundle's TTD flag and does nothing when
                            // bundleDataModel is null.
                            viewModel.bundleDataModel?.setTtdSelected(false)
                        })
                }



        }

    }
}
