/*
 * Shows one bus booking in a bottom sheet, either as a fare breakdown or as trip details, drawn
 * with Compose inside an inflated layout. onCreate reads the ticketDetails and type arguments.
 * onCreateView then casts the host to InteractorCallback, copies ticket values into MyViewModel
 * state holders and picks the sheet: type "fareData" gives the fare sheet, anything else the trip
 * sheet. The fare sheet lists inclusive fares, merged deductions, additional fares with add/remove
 * actions and a payable or refund total; its actions go back to the host through ticketInteractor.
 * The trip sheet picks each leg-specific value from an onward field or its return twin, using the
 * view model's onward flag. onCreate must run before the views are built, because ticketDetails
 * and type are lateinit.
 */
package com.zensavel.mobile.view.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.viewModels
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zensavel.mobile.adapter.FareAdapter
import com.zensavel.mobile.datamodel.ABFareObjResponse
import com.zensavel.mobile.datamodel.TicketDetailsModel
import com.zensavel.mobile.interactors.InteractorCallback
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.view.components.texts.AppText
import java.util.HashMap

//Bus Ticket Bottom-Sheet
/**
 * Bottom sheet with ticket details, where each leg-specific value comes from an onward field or
 * its return counterpart.
 */
// Bottom sheet that shows the ticket details
class ABBottomSheetTicketDetailFragment : BottomSheetDialogFragment() {

    //ViewModel - Ticket Details
    private val mViewModel: MyViewModel by viewModels()

    /**
     * Assigned in onCreate from the "ticketDetails" argument. It is read directly by onCreateView,
     * the reschedule check and AmountFromPrevBooking in the fare sheet, and
     * RescheduleClickHandler, so none of these may run before onCreate has set it.
     */
    private lateinit var ticketDetails : TicketDetailsModel
    private lateinit var serviceNumber : String


    /**
     * Set in onAttach only when the host context is a FareAdapter; if the cast fails it stays
     * null.
     */
    private var adapter: FareAdapter? = null
    /**
     * Assigned from the host context in onCreateView. The fare sheet's add and remove callbacks in
     * actionsBridge report through it, so those callbacks rely on onCreateView having run first.
     */
    private lateinit var ticketInteractor: InteractorCallback


    /**
     * One label/amount row. The amount gets the rupee_string resource and a space in front, plus a
     * leading minus when negative is true: amount "25" with negative true gives "-<rupee_string>
     * 25". Callers choose the colour: standard text for inclusive fares, discount green for
     * deductions. It is internal so the LazyListScope extensions below can call it through a
     * fragment reference.
     */
    @Composable
    internal fun fareDetailView(label: String, amount: String, color: Color, negative: Boolean) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The inner SpaceBetween row pins the label to the start edge and the amount to the
            // end edge, whatever their lengths.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                AppText(modifier = Modifier.padding(top = 7.dp), text = label, fontSize = 15.sp, fontWeight = FontWeight.Medium, color = colorResource(
                    com.app.abhibus.R.color.assured_black_color_text
                ))
                AppText(
                    modifier = Modifier.padding(top = 7.dp),
                    text = if (negative) "-${getString(R.string.rupee_string)} $amount" else "${getString(R.string.rupee_string)} $amount", fontSize = 15.sp,
                    fontWeight = FontWeight.Medium, color = color)
            }
        }
    }

    /**
     * Reads inclusiveFareDetailsList from the state on each composition, so a new
     * ticketDetailsState value re-renders the rows. A null list gives no rows, because
     * fareListItems falls back to an empty list; only the spacers and the closing divider remain.
     */
    @Composable
    private fun fareView(ticketDetailsState: MutableState<TicketDetailsModel>) {
        val fareList = ticketDetailsState.value.inclusiveFareDetailsList
        Column(
            modifier = Modifier
                .padding(start = 10.dp, end = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(10.dp))
            LazyColumn {
                fareListItems(fareList, this@ABBottomSheetTicketDetailFragment)
            }
            Spacer(modifier = Modifier.height(8.dp))
            renderHorizontalLine()
        }
    }

    /**
     * Title at the start and a 24dp close icon at the end. Tapping the icon's box dismisses the
     * whole bottom sheet dialog.
     */
    @Composable
    private fun headerView(title:String) {
        Row(
            modifier = Modifier
                .padding(start = 10.dp,top = 8.dp, end = 10.dp, bottom = 8.dp)
                .fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween
        ) {
            AppText(text = title, fontSize = 18.sp, fontFamily = FontFamily(Font(com.app.abhibus.R.font.abhibus_font_bold)), color = colorResource(R.color.dark_grey_color))
            Box(modifier = Modifier
                .size(24.dp)
                .clickable {
                    dismiss()
                }, contentAlignment = Alignment.TopStart) {
                Icon(
                    painter = painterResource(R.drawable.icon_close_grey),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )
            }
        }
    }

    /**
     * Every leg-dependent section reads model.onwardSelectedState, so one flip of that state
     * through the toggle recomposes all of them together. When returnEnable is false or null the
     * toggle is hidden, and the flag keeps whatever value the view model holds.
     * travellerDetailView gets the inverted flag because its parameter asks whether the return leg
     * is wanted.
     */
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
            // The click inverts onwardSelectedState. OnwardReturnCardView attaches it only to the
            // segment that is not selected, so each tap moves the selection to the other leg.
            OnwardReturnCardView(
                    selected = model.onwardSelectedState.value,
                    onClick = { model.onwardSelectedState.value = !model.onwardSelectedState.value }
                )
            }
            busPartnerBusTypeView(details, onward = model.onwardSelectedState.value)
            SourceDestinationDataView(details, isOnward = model.onwardSelectedState.value)
            // The darshan section is added only when darshanSlot is non-null and not empty.
            if (details.darshanSlot?.isNotEmpty() == true) {
                TTDDetailView(details, flag = model.onwardSelectedState.value)
            }
            travellerDetailView(details, returnTrip = !model.onwardSelectedState.value)
            contactDetailView(details, onward = model.onwardSelectedState.value)
        }
    }

    /**
     * A 1dp full-width separator drawn after most sections so they read as separate cards.
     */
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

    /**
     * Sections in order: inclusive fares, merged deductions, the previous-booking amount for
     * rescheduled bookings, additional fares with their actions, then either the refund total or
     * the payable total. Every list comes from model.ticketDetailsState. The merged deduction list
     * is rebuilt on each composition as a new ArrayList, so the model's own lists are not
     * modified.
     */
    @Composable
    private fun renderFareDetailsBottomSheet(
        onFareTitleClick: (String) -> Unit,
        onFareInfoClick: (String) -> Unit,
        model: MyViewModel
    ) {
        Column {
            headerView("Fare Details")
            fareView(model.ticketDetailsState)
            // Merge net payable and discount fares, folding all Abhicash entries into one
            val discountFareDetailsList = model.ticketDetailsState.value.discountFareDetailsList
            // Drops entries whose title contains "Original Mode of payment (Net payable)".
            // toCollection(ArrayList()) makes a mutable copy so discounts can be appended. If
            // netPayableList is null, every later step here is skipped and the discount section is
            // not shown, even when discounts exist.
            val netPayableList = model.ticketDetailsState.value.netPayableList?.filter {
                !it.title.contains("Original Mode of payment (Net payable)")
            }?.toCollection(ArrayList())
            if (discountFareDetailsList != null) {
                netPayableList?.addAll(discountFareDetailsList)
            }
            // Worked example: net payable [Coupon 50, Abhicash 20] plus discounts [Abhicash 30]
            // gives the Abhicash rows 20 and 30. These add up to 50.0, and the list becomes
            // [Coupon 50, Abhicash "50.0"], with the single folded row placed last.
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
                // A zero total, from no Abhicash rows or rows that cancel out, leaves the list
                // unchanged, so any zero-sum Abhicash rows stay separate.
                if (totalAbhiAmount != 0.0){
                    val updatedList = netPayableList?.filter { !it.title.contains("Abhicash") }?.toCollection(ArrayList())
                    // The folded amount is the Double's toString form, such as "50.0", and
                    // fareDetailView prints it unchanged.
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
                DiscountSectionView(netPayableList)
            }
            // Reads the fragment's own ticketDetails rather than the view model's copy. After
            // onCreateView both refer to the same object.
            if (ticketDetails.isRescheduleBooking == true) {
                AmountFromPrevBooking(model)
                renderHorizontalLine()
            }
            //Additional Fare Details for separate card
            val fareDetailsListOld = model.ticketDetailsState.value.fareDetailsList
            if (fareDetailsListOld != null && fareDetailsListOld.isNotEmpty()) {
                val fareDetailsList = fareDetailsListOld.filter{
                    (it.isInclusiveFare == null || it.isInclusiveFare != "1") && it.amount.toDouble() > 0.0 && !it.title.contains("(inclusive)")
                }
                // remember keyed on the incoming lambda keeps one handler instance until the
                // lambda changes. Because the handlers are data classes, two wrapping the same
                // lambda also compare equal.
                val onFareTitleClickHandler = remember(onFareTitleClick) {
                    FareTitleClickHandler(onFareTitleClick)
                }
                val onFareInfoClickHandler = remember(onFareInfoClick) {
                    FareInfoClickHandler(onFareInfoClick)
                }
                // Arguments are positional: the title handler fills additionalFareView's onClick,
                // and the info handler fills its handleTitleClick.
                additionalFareView(
                    model,
                    fareDetailsList,
                    onFareTitleClickHandler,
                    onFareInfoClickHandler
                )
            }
            // showRescheduleRefundState is set in onCreateView from isToShowRescheduleRefund, with
            // null treated as false, so the payable total is the default.
            if (model.showRescheduleRefundState.value) {
                AmountTobeRefundedView(model)
            } else {
                NetAmountView(model)
            }
        }
    }

    /**
     * Wraps a (String) -> Unit so it has data-class equality and can be passed as a function type;
     * invoke just forwards the title.
     */
    private data class FareTitleClickHandler(
        private val onFareTitleClick: (String) -> Unit
    ) : (String) -> Unit {
        override fun invoke(title: String) {
            onFareTitleClick(title)
        }
    }

    /**
     * Same wrapper as FareTitleClickHandler, for the info action.
     */
    private data class FareInfoClickHandler(
        private val onFareInfoClick: (String) -> Unit
    ) : (String) -> Unit {
        override fun invoke(title: String) {
            onFareInfoClick(title)
        }
    }

    /**
     * A function object that starts a reschedule. It reads the fragment's ticketDetails, so it
     * must not run before onCreate.
     */
    private data class RescheduleClickHandler(
        private val viewModel: MyViewModel,
        private val fragment: ABBottomSheetTicketDetailFragment
    ) : (() -> Unit) {
        override fun invoke() {
            with(fragment) {
                // The request carries only the cancelled bus info id, taken from busReturnInfoId
                // as a one-element string array; repayment info, provider reference and fee ids
                // are set to null.
                val abRescheduleRequest = ABRescheduleRequest().apply {
                    cancelledBusInfoIds = arrayOf(ticketDetails.busReturnInfoId.toString())
                    repaymentInfo = null
                    providerBookingRefId = null
                    feesIds = null
                }
                // The request is stored in ABRescheduleDataService before the home page opens, so
                // it is already in place for whatever screen reads it there.
                ABRescheduleDataService.setRescheduleRequest(abRescheduleRequest)
                ABCommUtils.openHomePage(activity)
            }
        }
    }


    /**
     * Bottom total row for normal bookings. The amount comes from formatAmount, so it is never
     * below zero and always has two decimals.
     */
    @Composable
    private fun NetAmountView(model: MyViewModel) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                AppText(
                    modifier = Modifier.padding(top = 10.dp),
                    text = "Amount to be paid",
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    color = colorResource(R.color.assured_black_color_text)
                )

                AppText(
                    modifier = Modifier.padding(top = 10.dp),
                    text = getString(R.string.rupee_string) + " " + formatAmount(model),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    color = colorResource(R.color.assured_black_color_text)
                )
            }


        }

    }

    // Two-segment toggle: the selected segment is drawn as a filled surface,
    // the other one as an outlined button that reports the click.
    @Composable
    private fun OnwardReturnCardView(selected: Boolean, onClick: () -> Unit) {

        // Selection comes only from the selected argument; this composable keeps no state of its
        // own, and the caller's onClick flips the flag.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Absolute.Center
        ) {
            if (selected) {
                // The active segment is a filled Surface around a disabled button. The empty
                // clickable and enabled = false make taps on the current leg do nothing.
                Surface(
                    modifier = Modifier.clickable {
                    },
                    shape = RoundedCornerShape(
                        topStart = 10.dp,
                        topEnd = 0.dp,
                        bottomEnd = 0.dp,
                        bottomStart = 10.dp
                    ), color = colorResource(R.color.status_color_new)

                ) {
                    OutlinedButton(
                        onClick = {

                        },
                        enabled = false,
                        modifier = Modifier
                            .height(30.dp),
                        colors = ButtonDefaults.outlinedButtonColors(
                            containerColor = Color.Transparent,
                            contentColor = Color.White,

                            ),
                        shape = RoundedCornerShape(
                            topStart = 10.dp,
                            topEnd = 0.dp,
                            bottomEnd = 0.dp,
                            bottomStart = 10.dp
                        ),
                        border = BorderStroke(
                            1.dp,
                            colorResource(R.color.assured_per_pax_text_color)
                        ),
                        contentPadding = PaddingValues(
                            start = 15.dp,
                            end = 15.dp,
                            top = 0.dp,
                            bottom = 0.dp
                        ),
                    ) {
                        Text(
                            text = stringResource(R.string.onward_string),
                            fontSize = 12.sp,
                            fontFamily = ABFonts.outFitMedium,
                            textAlign = TextAlign.Center,
                            color = Color.White,
                            maxLines = 1,
                            modifier = Modifier.padding(vertical = 1.dp)
                        )
                    }
                }
            } else {
                // With Return active, Onward is a plain outlined button that calls onClick, which
                // moves the selection back to onward.
                OutlinedButton(
                    onClick = onClick,
                    shape = RoundedCornerShape(
                        topStart = 10.dp,
                        topEnd = 0.dp,
                        bottomEnd = 0.dp,
                        bottomStart = 10.dp
                    ),
                    border = BorderStroke(
                        1.dp,
                        colorResource(R.color.assured_per_pax_text_color)
                    ),
                    contentPadding = PaddingValues(
                        start = 15.dp,
                        end = 15.dp,
                        top = 0.dp,
                        bottom = 0.dp
                    ),
                ) {
                    Text(
                        text = stringResource(R.string.onward_string),
                        fontSize = 12.sp,
                        fontFamily = ABFonts.outFitMedium,
                        textAlign = TextAlign.Center,
                        color = colorResource(R.color.assured_per_pax_text_color),
                        maxLines = 1,
                        modifier = Modifier.padding(vertical = 1.dp)
                    )
                }
            }
            // With Onward active, Return is the tappable outlined segment. Its left corners are
            // square so it meets the Onward segment in one pill shape.
            if (selected) {
                OutlinedButton(
                    onClick = onClick,
                    shape = RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 10.dp,
                        bottomEnd = 10.dp,
                        bottomStart = 0.dp
                    ),
                    border = BorderStroke(
                        1.dp,
                        colorResource(R.color.assured_per_pax_text_color)
                    ),
                    contentPadding = PaddingValues(
                        start = 15.dp,
                        end = 15.dp,
                        top = 0.dp,
                        bottom = 0.dp
                    ),
                ) {
                    Text(
                        text = stringResource(R.string.return_string),
                        fontSize = 12.sp,
                        fontFamily = ABFonts.outFitMedium,
                        textAlign = TextAlign.Center,

                        color = colorResource(R.color.assured_per_pax_text_color),
                        maxLines = 1,
                        modifier = Modifier.padding(vertical = 1.dp)
                    )
                }

            } else {
                // Mirror of the filled Onward segment, drawn when the return leg is active.
                Surface(
                    modifier = Modifier.clickable {
                    },
                    shape = RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 10.dp,
                        bottomEnd = 10.dp,
                        bottomStart = 0.dp
                    ), color = colorResource(R.color.status_color_new)

                ) {
                    OutlinedButton(
                        onClick = {

                        },
                        enabled = false,
                        modifier = Modifier
                            .height(30.dp),

                        colors = ButtonDefaults.outlinedButtonColors(
                            containerColor = Color.Transparent,
                            contentColor = Color.White,

                            ),
                        shape = RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 10.dp,
                            bottomEnd = 10.dp,
                            bottomStart = 0.dp
                        ),
                        border = BorderStroke(
                            1.dp,
                            colorResource(R.color.assured_per_pax_text_color)
                        ),
                        contentPadding = PaddingValues(
                            start = 15.dp,
                            end = 15.dp,
                            top = 0.dp,
                            bottom = 0.dp
                        ),
                    ) {
                        Text(
                            text = stringResource(R.string.return_string),
                            fontSize = 12.sp,
                            fontFamily = ABFonts.outFitMedium,
                            textAlign = TextAlign.Center,
                            color = Color.White,
                            maxLines = 1,
                            modifier = Modifier.padding(vertical = 1.dp)
                        )
                    }
                }
            }
        }
    }


    // Lays out the boarding and dropping rows of a ticket: time, date, marker icon, point and place.
    @Composable
    private fun SourceDestinationDataView(ticketDetail: TicketDetailsModel, isOnward: Boolean) {
        // Two rows share one column split: 15% for time and date, 10% for the marker, 75% for
        // point and place. This keeps the boarding and dropping texts aligned.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(start = 10.dp, top = 5.dp, end = 10.dp, bottom = 0.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier.weight(0.15f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // boardingTime and boardingDate fall back to "" when the selected leg's value
                    // is null, so a missing value shows a blank cell rather than text.
                    AppText(text = boardingTime(ticketDetail, isOnward).toString(),
                        fontSize = 14.sp,
                        color = colorResource(R.color.dark_grey_color)
                    )
                    AppText(text = boardingDate(ticketDetail, isOnward),
                        fontSize = 12.sp,
                        color = colorResource(R.color.dark_grey_color)
                    )
                }
                Column(
                    modifier = Modifier.weight(0.1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        painter = painterResource(R.drawable.outline_circle_24),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = colorResource(R.color.upcomingCardTopColor)
                    )
                    // The thin vertical line under the boarding marker links it to the dropping
                    // marker in the next row. The dropping row has no such line.
                    Divider(
                        modifier = Modifier
                            .padding(top = 7.dp, bottom = 7.dp)
                            .width(0.3.dp)
                            .height(35.dp),
                        color = Color.Gray
                    )

                }
                Column(
                    modifier = Modifier.weight(0.75f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Point and place are each limited to two lines and end in an ellipsis, so
                        // long names cannot push the dropping row down by more than that.
                        AppText(text = "${if (isOnward) ticketDetail.boardingPoint else ticketDetail.returnBoardingPoint}",
                            fontSize = 14.sp,
                            color = colorResource(R.color.dark_grey_color),
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                        AppText(text = "${if (isOnward) ticketDetail.boardingPlace else ticketDetail.returnBoardingPlace}",
                            fontSize = 11.sp,
                            color = colorResource(R.color.light_grey_text_color),
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
            }
            Row(
                modifier = Modifier.padding(start = 10.dp, end = 10.dp, bottom = 0.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier.weight(0.15f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    AppText(text = "${droppingTime(ticketDetail, isOnward)}",
                        fontSize = 14.sp,
                        color = colorResource(R.color.dark_grey_color)
                    )
                    AppText(text = droppingDate(ticketDetail, isOnward),
                        fontSize = 12.sp,
                        color = colorResource(R.color.dark_grey_color)
                    )
                }
                Column(
                    modifier = Modifier.weight(0.1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        painter = painterResource(R.drawable.outline_circle_24),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = colorResource(R.color.red)
                    )
                }
                Column(
                    modifier = Modifier.weight(0.75f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        AppText(text = "${if (isOnward) ticketDetail.droppingPoint else ticketDetail.returnDroppingPoint}",
                            fontSize = 14.sp,
                            color = colorResource(R.color.dark_grey_color),
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                        // Only the place line has an explicit empty-string fallback; the other
                        // texts here rely on the helper functions or the template.
                        AppText(text = "${if (isOnward) ticketDetail.droppingPlace ?: "" else ticketDetail.returnDroppingPlace ?: ""}",
                            fontSize = 11.sp,
                            color = colorResource(R.color.light_grey_text_color),
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
            }
        }
    }



    /**
     * Tirupati darshan card, shown only when darshanSlot has text. The route labels are fixed; the
     * boarding point, dropping point, pass validities and slot come from the model, and each null
     * becomes "" through orEmpty. The section does not change with the onward or return leg.
     */
    @Composable
    private fun TTDDetailView(model: TicketDetailsModel, flag: Boolean) {
        val semibold = FontFamily(
            Font(R.font.abhibus_font_semi_bold)
        )
        Column(modifier = Modifier
            .padding(start = 10.dp, top = 8.dp, end = 10.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            renderHorizontalLine()

            AppText(
                modifier = Modifier
                    .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 5.dp),
                text = "Tirupati Darshan Details",
                fontSize = 16.sp,
                fontFamily = semibold,
                color = colorResource(id = R.color.dark_grey_color),
            )

            // Weights of 0.45, 0.10 and 0.45 centre the arrow icon between the two fixed place
            // names.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {


                AppText(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 5.dp, end = 0.dp, bottom = 0.dp)
                        .weight(0.45f),
                    text = "Tirupati",
                    fontSize = 14.sp,
                    fontFamily = FontFamily(
                        Font(R.font.abhibus_font_regular)
                    ),
                    color = colorResource(id = R.color.dark_grey_color)
                )

                Icon(
                    painter = painterResource(id = R.drawable.right),
                    tint = colorResource(R.color.dark_grey_color),
                    contentDescription = null,
                    modifier = Modifier
                        .size(15.dp)
                        .weight(0.10f),
                )

                AppText(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp)
                        .weight(0.45f),
                    text = "Tirumala Temple",
                    fontSize = 14.sp,
                    fontFamily = FontFamily(
                        Font(R.font.abhibus_font_regular)
                    ),
                    color = colorResource(id = R.color.dark_grey_color),
                    textAlign = TextAlign.End,
                )
            }
                //Tirupati Darshan

                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {


                    AppText(
                        modifier = Modifier
                            .padding(start = 0.dp, top = 3.dp, end = 0.dp, bottom = 5.dp)
                            .weight(0.45f),
                        text = model.darshanBoardingPoint.orEmpty(),
                        fontSize = 13.sp,
                        fontFamily = FontFamily(
                            Font(R.font.abhibus_font_regular)
                        ),
                        color = colorResource(id = R.color.assured_per_pax_text_color)
                    )


                    AppText(
                        modifier = Modifier
                            .padding(start = 0.dp, top = 3.dp, end = 0.dp, bottom = 5.dp)
                            .weight(0.45f),
                        text = model.darshanDroppingPoint.orEmpty(),
                        fontSize = 13.sp,
                        fontFamily = FontFamily(
                            Font(R.font.abhibus_font_regular)
                        ),
                        color = colorResource(id = R.color.assured_per_pax_text_color),
                        textAlign = TextAlign.End
                    )
                }

                // Two equal halves: boarding pass validity aligned to the start, return pass
                // validity aligned to the end.
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {

                Column(modifier = Modifier.weight(0.5f), verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {

                    // darshanBoardingTirupathiPassValidity Time
                    AppText(
                        modifier = Modifier
                            .padding(start = 0.dp, top = 5.dp, end = 0.dp, bottom = 0.dp),
                        text = "Boarding pass validity:",
                        fontSize = 11.sp,
                        fontFamily = FontFamily(
                            Font(R.font.abhibus_font_regular)
                        ),
                        color = colorResource(id = R.color.assured_per_pax_text_color),
                        maxLines = 1
                    )
                    AppText(
                        modifier = Modifier
                            .padding(start = 0.dp, top = 5.dp, end = 0.dp, bottom = 5.dp),
                        text = model.darshanBoardingTirupathiPassValidity.orEmpty(),
                        fontSize = 13.sp,
                        fontFamily = FontFamily(
                            Font(R.font.abhibus_font_regular)
                        ),
                        color = colorResource(id = R.color.dark_grey_color),
                        maxLines = 2
                    )

                }
                Column(modifier = Modifier.weight(0.5f), verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {

                    AppText(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 0.dp, top = 5.dp, end = 0.dp, bottom = 0.dp),
                        text = "Return pass validity:",
                        fontSize = 11.sp,
                        fontFamily = FontFamily(
                            Font(R.font.abhibus_font_regular)
                        ),
                        color = colorResource(id = R.color.assured_per_pax_text_color),
                        maxLines = 1,
                        textAlign = TextAlign.End
                    )
                    AppText(
                        modifier = Modifier
                            .padding(start = 0.dp, top = 5.dp, end = 0.dp, bottom = 5.dp),
                        text = model.darshanBoardingTirumalaPassValidity.orEmpty(),
                        fontSize = 13.sp,
                        fontFamily = FontFamily(
                            Font(R.font.abhibus_font_regular)
                        ),
                        color = colorResource(id = R.color.dark_grey_color),
                        maxLines = 2,
                        textAlign = TextAlign.End
                    )

                }
                }
                // The slot line is limited to one line, so a long slot string is cut off.
                Column(modifier = Modifier, verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    AppText(
                        modifier = Modifier
                            .padding(start = 0.dp, top = 5.dp, end = 0.dp, bottom = 0.dp),
                        text = "Slot & Ticket(s) :",
                        fontSize = 11.sp,
                        fontFamily = FontFamily(
                            Font(R.font.abhibus_font_regular)
                        ),
                        color = colorResource(id = R.color.assured_per_pax_text_color),
                        maxLines = 1
                    )
                    AppText(
                        modifier = Modifier
                            .padding(start = 0.dp, top = 3.dp, end = 0.dp, bottom = 10.dp),
                        text = model.darshanSlot.orEmpty(),
                        fontSize = 13.sp,
                        fontFamily = FontFamily(
                            Font(R.font.abhibus_font_regular)
                        ),
                        color = colorResource(id = R.color.dark_grey_color),
                        maxLines = 1
                    )

                }
            }



        }

    /**
     * The ViewModel instance passed to every composable. It is created by viewModels() and scoped
     * to this fragment.
     */
    private val viewModel: MyViewModel by viewModels()


    /**
     * Traveller list under a separator; the seats come from the onward or return leg according to
     * returnTrip.
     */
    @Composable
    private fun travellerDetailView(ticketDetail: TicketDetailsModel, returnTrip: Boolean) {
        Column(
            modifier = Modifier.padding(start = 10.dp, top = 8.dp, end = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            renderHorizontalLine()

            AppText(
                modifier = Modifier.padding(top = 10.dp),
                text = "Traveller Details",
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.abhibus_font_semi_bold)),
                color = colorResource(id = R.color.dark_grey_color)
            )

            // The list content is built by travellerListContent, which pairs each passenger with a
            // seat by position.
            LazyColumn(content = travellerListContent(ticketDetail, returnTrip))

        }

    }


    /**
     * Onward or return boarding date, with null as "". The helpers below follow the same pattern
     * for the other fields.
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


    /**
     * Used with getServiceNumberLabel to build the first line of busPartnerBusTypeView.
     */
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


    /**
     * Sets the view model's add-on flag from the first title starting with "Free" or "Assured",
     * case-insensitive. The flag is true only when that fare's disable is true; with no such fare
     * it is false. The list is shown only when it is non-null and not empty.
     */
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

        // This assignment runs on every composition, so the flag always follows the latest fare
        // list. getTripSecuredTitle reads the same flag to word its titles.
        viewModel.isAddOnRemoved().value = freeSeatBus?.disable == true

        additionalFares?.apply {
            if (this.isNotEmpty()) {
                Column(
                    modifier = Modifier.padding(start = 12.dp, end = 12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // The two callbacks go on to FareListContent in the order received: onClick
                    // first, then handleTitleClick.
                    LazyColumn(content = FareListContent(this@apply, this@ABBottomSheetTicketDetailFragment, viewModel, onClick, handleTitleClick))
                    Spacer(modifier = Modifier.height(10.dp))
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


    /**
     * Green row with the amount carried over from the previous booking; it is shown only when
     * isRescheduleBooking is true.
     */
    @Composable
    private fun AmountFromPrevBooking(viewmodel:MyViewModel) {
        Row(
                modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 6.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
            ) {
                AppText(
                        modifier = Modifier.padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp),
                        text = "Amount from previous booking",
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        color = colorResource(id = R.color.discount_green_color)
                )
                // A null reScheduleTicketAmount shows as 0.00. Example: "120.5" gives
                // "<rupee_string> 120.50". String.format uses the default locale, so the decimal
                // separator can change with the device.
                val cleansedValue = getString(R.string.rupee_string)+" "+
                    String.format("%.2f", ticketDetails.reScheduleTicketAmount?.toFloat() ?: 0.0f)
                AppText(
                        modifier = Modifier.padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp),
                        text = cleansedValue,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        color = colorResource(id = R.color.discount_green_color)
                )
            }
        }
    }
    /**
     * Reads totalFareState as a String, which onCreateView guarantees by setting it from
     * totalFare.toString(). Negative totals are clamped: "-20" gives "0.00" and "349.5" gives
     * "349.50".
     */
    private fun formatAmount(viewmodel:MyViewModel):String{
        val ticketDetails = viewmodel.totalFareState.value as String
        var value = ticketDetails.toFloat()
        if (value < 0.0f){
            value =  0.0f
        }

        return String.format("%.2f", value)
    }

    /**
     * Shown instead of NetAmountView when showRescheduleRefundState is true. The amount comes from
     * rescheduleRefundAmountState, formatted to two decimals.
     */
    @Composable
    private fun AmountTobeRefundedView(viewmodel:MyViewModel) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                AppText(
                    modifier = Modifier
                        .align(Alignment.Start),
                    text = "Amount to be refunded",
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    color = colorResource(id = R.color.assured_black_color_text)
                )
                Spacer(modifier = Modifier.height(2.dp))
                AppText(
                    modifier = Modifier.align(Alignment.Start),
                    text = "Refunded to Original Booking's source of payment",
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Normal,
                    color = colorResource(id = R.color.assured_black_color_text)
                )
            }
            AppText(
                modifier = Modifier
                    .align(Alignment.Top),
                text = getString(R.string.rupee_string)+" "+formatRescheduleValue(viewmodel),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                color = colorResource(id = R.color.assured_black_color_text)
            )

        }
    }
    /**
     * Matches "Free" or "Assured" anywhere in the title and is case-sensitive, unlike the prefix,
     * case-insensitive test in additionalFareView.
     */
    internal fun isFreeOrAssured(item: ABFareObjResponse):Boolean{
        if ((item.title.contains("Free")) || (item.title.contains("Assured"))){
            return true
        }
        return false
    }
    private var interactor: InteractorCallback? = null

    /**
     * Two lines: operator name with an optional service number, then bus type, both for the leg
     * picked by onward.
     */
    @Composable
    private fun busPartnerBusTypeView(model: TicketDetailsModel, onward: Boolean) {
        Column(
            modifier = Modifier
                .padding(start = 10.dp, top = 8.dp, end = 10.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Example: partner "X Travels" with label "(1234)" gives "X Travels (1234)". Without a
            // label the text ends in a single trailing space.
            val partnerText = "${busPartner(model, onward)} ${getServiceNumberLabel(model,onward)}"
            AppText(
                text = partnerText,
                color = colorResource(id = R.color.dark_grey_color),
                maxLines = 1,
                size = 14.sp,
                overflow = TextOverflow.Ellipsis
            )
            AppText(
                text = busType(model, onward),
                color = colorResource(id = R.color.light_grey_text_color),
                size = 12.sp,
            )
        }
    }

    // Service number in brackets, shown only for RTC buses
    private fun getServiceNumberLabel(ticketDetail: TicketDetailsModel,onward:Boolean):String{
        // Example: serviceNo "1234" on an RTC booking gives "(1234)". A non-RTC booking, or an
        // empty or null number, gives "".
        var serviceNo=if (onward) ticketDetail.serviceNo.orEmpty() else ticketDetail.returnServiceNo.orEmpty()
        var serviceNolabelLabel=""
        if (serviceNo.isNotEmpty() && ticketDetail.isRTC) {
            val sb = StringBuilder()
            sb.append("(")
            sb.append(serviceNo)
            sb.append(")")
            serviceNolabelLabel = sb.toString()
        }
        return serviceNolabelLabel
    }

    /**
     * Contact block. The mobile row is always drawn, with an empty text when mobileNo is null; the
     * email row is drawn only when email is non-null and not empty.
     */
    @Composable
    private fun contactDetailView(model: TicketDetailsModel, onward: Boolean) {
        Column(
            modifier = Modifier
                .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            renderHorizontalLine()
            AppText(
                text = "Your booking details will be sent here",
                color = colorResource(id = R.color.assured_per_pax_text_color),
                size = 12.sp,
                fontFamily = FontFamily(Font(R.font.abhibus_font_regular)),
                modifier = Modifier.padding(top = 10.dp, bottom = 4.dp)
            )
            contactWithRowView(
                text = model.mobileNo,
                icon= painterResource(id = R.drawable.ic_contact_number),
                modifier = Modifier
            )
            // A 1dp gap separates the mobile and email rows.
            Spacer(modifier = Modifier.height(1.dp))
            model.email?.let {
                if (it.isNotEmpty()) {
                    contactWithRowView(
                        text = model.email,
                        icon= painterResource(id = R.drawable.ic_email),
                        modifier = Modifier
                    )
                }
            }
        }
    }
    /**
     * Builds a heading for "Assured" or "Free" fares; other titles are returned as given.
     * Examples: "Assured" with the add-on removed gives "Secure Trip with Abhi Assured". "Free
     * Cancellation" with the add-on kept gives "Trip secured with Free Cancellation!". Only titles
     * without "Free" get the "Abhi " prefix.
     */
    internal fun getTripSecuredTitle(title:String?,viewModel: MyViewModel):String{
        return if (title?.contains("Assured") == true || title?.contains("Free") == true) {
            if (viewModel.isAddOnRemoved().value) {
                if (title?.contains("Free") == true) "Secure Trip with ${title}" else "Secure Trip with Abhi ${title}"
            } else {
                if (title?.contains("Free") == true) "Trip secured with ${title}!" else "Trip secured with Abhi ${title}!"
            }
        } else{
            title.toString()
        }

    }
    /**
     * Icon and text row; null text shows as "", and text longer than two lines ends in an
     * ellipsis.
     */
    @Composable
    private fun contactWithRowView(text: String?, icon: Painter,modifier:Modifier) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start,modifier=modifier) {
            Icon(
                modifier = Modifier.size(18.dp),
                painter = icon,
                contentDescription = null
            )
            AppText(
                text = text ?: "",
                color = colorResource(id = R.color.dark_grey_color),
                modifier = Modifier.padding(
                    start = 7.dp,
                    end = 0.dp,
                    top = 5.dp,
                    bottom = 5.dp
                ),
                maxLines = 2,
                size = 14.sp,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
    /**
     * Reads the float refund state set in onCreateView and logs a fixed marker through
     * AppPreferences before formatting. Example: 75.0 gives "75.00".
     */
    private fun formatRescheduleValue(viewmodel: MyViewModel): String{
        var rescheduleValue= viewmodel.rescheduleRefundAmountState.floatValue
         AppPreferences.getInstance().logSilently("reschedule","triggerd 4")
        return String.format("%.2f", rescheduleValue)
    }
    /**
     * Set in onCreate from the "type" argument, defaulting to "". onCreateView compares it with
     * "fareData" to choose the sheet.
     */
    private lateinit var type: String

    /**
     * Deduction card built from the merged net-payable and discount list; every row is shown green
     * with a minus sign.
     */
    @Composable
    private fun DiscountSectionView(fareList: List<ABFareObjResponse>) {
        Column(
            modifier = Modifier.padding(start = 12.dp, end = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LazyColumn {
                discountListContent(fareList, this@ABBottomSheetTicketDetailFragment)
            }

            Spacer(Modifier.height(8.dp))
            renderHorizontalLine()
        }
    }

    // Inclusive fare rows (base fare, taxes, ...) in the standard text colour
    private fun LazyListScope.fareListItems(fareList: List<ABFareObjResponse>?, fragment: ABBottomSheetTicketDetailFragment) {
        // A null amount shows as "0" instead of being left out.
        items(fareList.orEmpty()) { fare ->
            fragment.fareDetailView(fare.title, fare.amount ?: "0", colorResource(R.color.assured_black_color_text), false)
        }
    }

    // Discounts and other payment sources, shown as deductions in green
    private fun LazyListScope.discountListContent(fareList: List<ABFareObjResponse>, fragment: ABBottomSheetTicketDetailFragment) {
        // Same rows as fareListItems but marked negative, so a discount of "40" is shown as
        // "-<rupee_string> 40".
        items(fareList) { fare ->
            fragment.fareDetailView(fare.title, fare.amount ?: "0", colorResource(R.color.discount_green_color), true)
        }
    }

    // One row per traveller: name, then age and gender, with the seat of the chosen leg at the end
    private fun travellerListContent(ticketDetail: TicketDetailsModel, returnTrip: Boolean): LazyListScope.() -> Unit = {
        val seats = (if (returnTrip) ticketDetail.returnSeatList else ticketDetail.seatList).orEmpty()
        itemsIndexed(ticketDetail.passengers.orEmpty()) { index, passenger ->
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Age and gender are joined and trimmed: age null with gender "M" gives "M", and
                // both null give "".
                Column {
                    AppText(text = passenger.fullname ?: "", size = 14.sp, color = colorResource(R.color.dark_grey_color))
                    AppText(text = "${passenger.age ?: ""} ${passenger.gender ?: ""}".trim(), size = 12.sp,
                        color = colorResource(R.color.assured_per_pax_text_color))
                }
                // Seats are matched by index. With three passengers and two seats, the third row
                // shows no seat, and surplus seats are ignored.
                AppText(text = seats.getOrNull(index) ?: "", size = 14.sp, color = colorResource(R.color.dark_grey_color))
            }
        }
    }

    // Fare sheet: Add puts the free-cancellation/assured add-on back, Remove drops it; the host
    // (InteractorCallback) applies the change, and the sheet closes
    @Composable
    private fun actionsBridge(onRoundTripClick: (Boolean) -> Unit, onDismiss: () -> Unit, model: MyViewModel) {
        // Add path: clears the removed flag, reports the title through onFailure and closes the
        // sheet. Remove path: sets the flag, reports through onSuccess and closes. The flag is set
        // before the host callback, so the host sees the new value.
        renderFareDetailsBottomSheet(
            onFareTitleClick = { title ->
                model.isAddOnRemoved().value = false
                ticketInteractor.onFailure(title)
                onDismiss()
            },
            onFareInfoClick = { title ->
                model.isAddOnRemoved().value = true
                ticketInteractor.onSuccess(title)
                onDismiss()
            },
            model = model
        )
    }

    // Trip sheet: journey, travellers and contact details of the booking
    @Composable
    private fun cancellationBridge(details: TicketDetailsModel, model: MyViewModel) {
        // Wrapper chosen by onCreateView for any type other than "fareData".
        renderTripDetailsBottomSheet(details, model)
    }

    /**
     * The event map starts with the user parameters from AppPreferences.addUserParams; "type" is
     * then added as "onward" or "return" before the event is sent.
     */
    private fun trackRoundTripDetailsClick(isOnward: Boolean) {
        val eventMap = AppPreferences.getInstance().addUserParams(HashMap())
        eventMap["type"] = if (isOnward) "onward" else "return"
        AppPreferences.getInstance().trackEvent("payment_roundtrip_bus_details_click", eventMap)
    }

    /**
     * A host that is not a FareAdapter only prints the stack trace; adapter stays null and the
     * sheet still opens.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            adapter =  context as FareAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the custom bottom sheet theme; it must be set in onCreate, before the dialog is
        // created.
        setStyle(STYLE_NORMAL, R.style.MyBottomSheetDialogTheme)
        try {
            // With no "ticketDetails" argument an empty TicketDetailsModel is used, so an absent
            // argument still gives a value to show.
            ticketDetails = (arguments?.getSerializable("ticketDetails") ?: TicketDetailsModel()) as TicketDetailsModel
            type = arguments?.getString("type") ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Lets a tap outside the sheet close it when the dialog is a BottomSheetDialog.
        if (dialog is BottomSheetDialog) {
            dialog?.setCanceledOnTouchOutside(true)
        }
        // The layout must contain a ComposeView with id ticketDetailsView; findViewById returns
        // null otherwise, and setContent then fails.
        val view = inflater.inflate(R.layout.abbottom_ticket_details, container, false)

        val composeView = view.findViewById<ComposeView>(R.id.ticketDetailsView)
        // The host must implement InteractorCallback. Unlike the FareAdapter cast, this
        // one is not guarded.
        ticketInteractor = context as InteractorCallback

        // On each run of this content block, the current ticket values are copied into the view
        // model first, and only then is a sheet chosen, so every composable reads filled-in state.
        // A null refund amount becomes 0f, and a null refund flag becomes false.
        composeView.setContent {
            viewModel.ticketDetailsState.value = ticketDetails
            viewModel.totalFareState.value = ticketDetails.totalFare.toString()
            viewModel.rescheduleRefundAmountState.floatValue = ticketDetails.rescheduleAmountTobeRefund ?: 0f
            viewModel.showRescheduleRefundState.value = ticketDetails.isToShowRescheduleRefund ?: false
            AppPreferences.getInstance().recordTimeEvent("reschedule", "triggerd with ${ticketDetails.rescheduleAmountTobeRefund}")
            var fragment = this@ABBottomSheetTicketDetailFragment
            // Only the exact string "fareData" selects the fare sheet; an empty or missing type
            // shows trip details.
            if (type == "fareData") {
                fragment.actionsBridge(
                    { isOnward: Boolean -> fragment.trackRoundTripDetailsClick(isOnward) },
                    { dismiss() },
                    viewModel
                )
            } else {
                fragment.cancellationBridge(ticketDetails, viewModel)
            }
        }
        return view
    }


}
