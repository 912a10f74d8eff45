package com.zensavel.mobile.view.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels

import com.zensavel.mobile.adapter.FareAdapter
import com.zensavel.mobile.datamodel.ABFareObjResponse
import com.zensavel.mobile.datamodel.TicketDetailsModel
import com.zensavel.mobile.interactors.InteractorCallback
import com.zensavel.mobile.view.components.texts.AppText
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet with ticket details, where each leg-specific value comes from an onward field or
 * its return counterpart.
 */
class ABBottomSheetTicketDetailFragment : BottomSheetDialogFragment() {

    private var ticketDetails: TicketDetailsModel? = null
    private var serviceNumber: String? = null
    private var adapter: FareAdapter? = null
    private var ticketInteractor: InteractorCallback? = null

    private val viewModel: MyViewModel by viewModels()


    @Composable
    private fun travellerDetailView(ticketDetail: TicketDetailsModel, returnTrip: Boolean) {
        Column(
            modifier = Modifier.padding(start = 10.dp, top = 8.dp, end = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The divider comes before the heading to separate this block from whatever is drawn
            // above it.
            renderHorizontalLine()

            AppText(
                modifier = Modifier.padding(top = 10.dp),
                text = "Traveller Details",
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.abhibus_font_semi_bold)),
                color = colorResource(id = R.color.dark_grey_color)
            )

            LazyColumn(content = travellerListContent(ticketDetail, returnTrip))

        }

    }


    /**
     * Each leg helper picks the onward field when onward is true and the return field otherwise. A
     * null value becomes an empty string, so text never receives null.
     */
    private fun boardingDate(abTicketDetail: TicketDetailsModel, onward: Boolean): String {
        return (if (onward) {
            abTicketDetail.boardingDate
        } else {
            abTicketDetail.returnBoardingDate
        }) ?: ""
    }

    private fun boardingTime(abTicketDetail: TicketDetailsModel, onward: Boolean): String {
        return (if (onward) {
            abTicketDetail.boardingTime
        } else {
            abTicketDetail.returnBoardingTime
        }) ?: ""
    }


    private fun busPartner(ticketDetail: TicketDetailsModel, onward: Boolean): String {
        return (if (onward) {
            ticketDetail.busPartner
        } else {
            ticketDetail.returnBusPartner
        }) ?: ""
    }

    private fun busType(ticketDetail: TicketDetailsModel, onward: Boolean): String {
        return (if (onward) {
            ticketDetail.busType
        } else {
            ticketDetail.returnBusType
        }) ?: ""
    }


    @Composable
    private fun additionalFareView(
        viewModel: MyViewModel,
        additionalFares: List<ABFareObjResponse>?,
        onClick: (String) -> Unit,
        handleTitleClick: (String) -> Unit,
    ) {

        // The first "Free" or "Assured" fare decides whether the view model's flag is set
        val freeSeatBus = additionalFares?.firstOrNull { fare ->
            fare.title.startsWith("Free", ignoreCase = true) || fare.title.startsWith("Assured", ignoreCase = true)
        }

        // This runs on every composition, before the empty check, so a null or empty list, no
        // matching fare, or a fare whose disable is not true all reset the flag to false.
        viewModel.isFirstLoad().value = freeSeatBus?.disable == true

        additionalFares?.apply {
            // An empty list draws nothing, not even the closing divider, so no blank section
            // appears.
            if (this.isNotEmpty()) {
                Column(
                    modifier = Modifier.padding(start = 12.dp, end = 12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    LazyColumn(content = FareListContent(this, this@ABBottomSheetTicketDetailFragment, viewModel, onClick, handleTitleClick))
                    Spacer(modifier = Modifier.height(10.dp))
                    // The trailing divider closes the fare block only when at least one fare is
                    // shown.
                    renderHorizontalLine()
                }
            }
        }

    }

    private fun droppingDate(abTicketDetail: TicketDetailsModel, onward: Boolean): String {

        return (if (onward) {
            abTicketDetail.droppingDate
        } else {
            abTicketDetail.returnDroppingDate
        }) ?: ""
    }

    private fun droppingTime(abTicketDetail: TicketDetailsModel, onward: Boolean): String {
        return (if (onward) {
            abTicketDetail.droppingTime
        } else {
            abTicketDetail.returnDroppingTime
        }) ?: ""
    }

}
