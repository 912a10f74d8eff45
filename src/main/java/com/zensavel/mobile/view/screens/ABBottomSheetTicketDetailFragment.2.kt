package com.zensavel.mobile.view.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.zensavel.mobile.datamodel.ABFareObjResponse
import com.zensavel.mobile.datamodel.TicketDetailsModel
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ABBottomSheetTicketDetailFragment : BottomSheetDialogFragment() {

    private lateinit var ticketDetails: TicketDetailsModel

    @Composable
    private fun renderTripDetailsBottomSheet(
        details: TicketDetailsModel,
        model: MyViewModel
    ) {
        Column {
            if (details.returnEnable == true) {
                headerView("Round Trip Details")
            } else {
                headerView("Trip Details")
            }
            if (details.returnEnable == true) {
            OnwardReturnCardView(
                    enabled = model.g().value,
                    onClick = RescheduleClickHandler(model, this@ABBottomSheetTicketDetailFragment)
                )
            }
            busPartnerBusTypeView(details, enabled = model.g().value)
            sourceDestinationDataView(details, enabled = model.g().value)
            if (details.darshanSlot?.isNotEmpty() == true) {
                ttdDetailView(details, enabled = model.g().value)
            }
            travellerDetailView(details, enabled = model.g().value)
            contactDetailView(details, enabled = model.g().value)
        }
    }

    @Composable
    private fun renderHorizontalLine() {
        val horizontalLine = R.color.background_offer_bottom_color
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp),
            color = colorResource(id = horizontalLine)
        )
    }

    @Composable
    private fun renderFareDetailsBottomSheet(
        onFareTitleClick: (String) -> Unit,
        onFareInfoClick: (String) -> Unit,
        model: MyViewModel
    ) {
        Column {
            headerView("Fare Details")
            fareView(model.d())
            // Merge net payable and discount fares, folding all Abhicash entries into one
            val discountFareDetailsList = model.d().value.discountFareDetailsList
            // The filter yields a new list and toCollection makes it mutable, so the additions and
            // clear below never touch the model's own list.
            val netPayableList = model.d().value.netPayableList?.filter {
                !it.title.contains("Original Mode of payment (Net payable)")
            }?.toCollection(ArrayList())
            // When netPayableList is null, the discount entries are dropped too, since addAll is
            // only called on a non-null list.
            if (discountFareDetailsList != null) {
                netPayableList?.addAll(discountFareDetailsList)
            }
            val abhiList = netPayableList?.filter {
                it.title.contains("Abhicash")
            }?.toCollection(ArrayList())
            var totalAbhiAmount = 0.0
            if (abhiList != null) {
                for (item in abhiList) {
                    val amount = item.amount.toDouble()
                    totalAbhiAmount += amount
                }
            }
            if (abhiList != null) {
                // A zero total leaves the Abhicash entries as they are. Amounts of 50 and 25.5
                // become one "Abhicash" entry of 75.5, added at the end of the list.
                if (totalAbhiAmount != 0.0){
                    val updatedList = netPayableList?.filter { !it.title.contains("Abhicash") }?.toCollection(ArrayList())
                    val newItem = ABFareObjResponse().apply {
                        amount = totalAbhiAmount.toString()
                        title = "Abhicash"
                    }
                    updatedList?.add(newItem)
                    if (updatedList != null) {
                        netPayableList?.clear()
                        netPayableList?.addAll(updatedList)
                    }
                }
            }

            //Discount Fare Details for separate card
            if (netPayableList != null && netPayableList.isNotEmpty()) {
                discountSectionView(netPayableList)
            }
            // ticketDetails must be set before composing; reading a lateinit property before that
            // throws.
            if (ticketDetails.isRescheduleBooking == true) {
                amountFromPrevBooking(model)
                renderHorizontalLine()
            }
            //Additional Fare Details for separate card
            val fareDetailsListOld = model.d().value.fareDetailsList
            if (fareDetailsListOld != null && fareDetailsListOld.isNotEmpty()) {
                // Only non-inclusive entries with a positive amount are kept.
                val fareDetailsList = fareDetailsListOld.filter{
                    (it.isInclusiveFare == null || it.isInclusiveFare != "1") && it.amount.toDouble() > 0.0 && !it.title.contains("(inclusive)")
                }
                // Keyed on the callback, so the handler is rebuilt only when the callback changes.
                val onFareTitleClickHandler = remember(onFareTitleClick) {
                    FareTitleClickHandler(onFareTitleClick)
                }
                val onFareInfoClickHandler = remember(onFareInfoClick) {
                    FareInfoClickHandler(onFareInfoClick)
                }
                additionalFareView(
                    model,
                    fareDetailsList,
                    onFareTitleClickHandler,
                    onFareInfoClickHandler
                )
            }
            // i() chooses between showing the refund amount and the net amount.
            if (model.i().value) {
                amountToBeRefundedView(model)
            } else {
                NetAmountView(model)
            }
        }
    }

    /**
     * A data class, so equals compares the wrapped lambda; handlers built around the same callback
     * compare equal across recompositions.
     */
    private data class FareTitleClickHandler(
        private val onFareTitleClick: (String) -> Unit
    ) : (String) -> Unit {
        override fun invoke(title: String) {
            onFareTitleClick(title)
        }
    }

    private data class FareInfoClickHandler(
        private val onFareInfoClick: (String) -> Unit
    ) : (String) -> Unit {
        override fun invoke(title: String) {
            onFareInfoClick(title)
        }
    }

    /**
     * Equality rests on the view model and fragment, so a new instance made on each recomposition
     * still equals the previous one.
     */
    private data class RescheduleClickHandler(
        private val viewModel: MyViewModel,
        private val fragment: ABBottomSheetTicketDetailFragment
    ) : (() -> Unit) {
        override fun invoke() {
            with(fragment) {
                val abRescheduleRequest = ABRescheduleRequest().apply {
                    // Only the return leg's id is sent, which matches the card being shown only
                    // when returnEnable is true.
                    cancelledBusInfoIds = arrayOf(ticketDetails.busReturnInfoId.toString())
                    repaymentInfo = null
                    providerBookingRefId = null
                    feesIds = null
                }
                ABRescheduleDataService.setRescheduleRequest(abRescheduleRequest)
                ABCommUtils.openHomePage(activity)
            }
        }
    }

}
