/*
 * Compose UI for picking a darshan slot: a modal bottom sheet, the slot cards, the fare breakup, a
 * confirm button and info sections. TTDSlotBottomSheet owns the remembered sheet state and passes
 * it to item objects such as SlotDetailsItem. A tap on a slot flows through onSlotSelected into
 * viewModel.ttdSlotAvailabilityApiCall. The answer comes back through slotAvailabilityLiveData,
 * which is observed here. Confirm writes the slot and its fare into the view model, the bundle and
 * the caller's MutableState fare values.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.app.abhibus.R
import com.zensavel.mobile.data.model.ui.UIBundleDataModel
import com.zensavel.mobile.data.model.ui.UISeatLayoutDataModel
import com.zensavel.mobile.data.model.ui.UiTTDSlotAvailabilityResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.SeatInfo
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo
import com.zensavel.mobile.view.screens.ABCustomTextView
import com.zensavel.mobile.viewmodel.BoardingDroppingSeatSelectionViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Shared palette: red marks the picked slot, sold-out text, errors and the button; green marks the
 * picked ticket count; grey marks secondary text and unpicked borders.
 */
private val ttdRed = Color(0xFFD84E55)
private val ttdGreen = Color(0xFF1B8A3A)
private val ttdGrey = Color(0xFF757575)

/**
 * The Tirupati darshan slot sheet, opened from the TTD option under the seat layout
 * (SeatLayoutItemContent sets [show]). Picking a slot asks the backend for that slot's
 * availability for the picked seats; Confirm stores the slot and its fare on the view model and
 * the bundle, adds the darshan amount to the fare and closes the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TTDSlotBottomSheet(
    viewModel: BoardingDroppingSeatSelectionViewModel,
    model: UISeatLayoutDataModel,
    seats: List<SeatInfo>,
    show: MutableState<Boolean>,
    ttdSlotResponse: MutableState<UiTTDSlotAvailabilityResponse?>,
    ttdAmount: MutableState<Double>,
    totalAmount: MutableState<Double>,
    discountedAmount: MutableState<Double>,
    selectedText: MutableState<String>
) {
    // This may be null, in which case slotList starts empty.
    val info = model.ttdDharshanSlotInfo
    // Without a bundle on the view model, the sheet draws nothing, since confirm writes into that
    // bundle.
    val bundleData = viewModel.bundleDataModel ?: return
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val listState = rememberLazyListState()
    val selectedIndexState = remember(IntStateInitializer)
    val ttdSelectedDarshanSlot = remember(TTDSelectedSlotStateFactory)
    // The list is copied once and remembered, but the slot objects inside it are shared.
    // isSlotSelected flags set here are therefore visible to anything holding the original list.
    val slotList = remember { mutableStateOf(ArrayList(info?.ttdAccommodationList.orEmpty())) }
    val slotCountState = remember { mutableStateOf(seats.size) }
    val availability by viewModel.slotAvailabilityLiveData.observeAsState()
    // An empty response stands in until the first availability answer, so items can be built
    // before any call returns.
    val response = availability ?: UiTTDSlotAvailabilityResponse()
    // This is null until an answer arrives, and true only for a case-insensitive "Success".
    val isSuccess = availability?.status?.equals("Success", ignoreCase = true)
    val failedMessage = remember { mutableStateOf<String?>(null) }

    // The handler gets the negation of the slot's flag: a tap on an unpicked slot passes true, a
    // tap on the picked one passes false. indexOf gives -1 for a slot not in slotList.
    // failedMessage is cleared on every tap.
    val onSlotSelected: (TTDDarshanSlotInfo) -> Unit = { slot ->
        val index = slotList.value.indexOf(slot)
        SlotSelectionHandler(selectedIndexState, index, ttdSelectedDarshanSlot, slotList) { picked ->
            slotList.value.forEach { it.isSlotSelected = it === picked && selectedIndexState.value != null }
            // The === check flags at most one object. The call runs only while an index is held.
            // serviceId falls back to the bundle's service, and seatCount is the seat count as
            // text, e.g. "2".
            if (selectedIndexState.value != null) {
                viewModel.ttdSlotAvailabilityApiCall(ABRequest().apply {
                    serviceId = picked.serviceId ?: bundleData.serviceDetails?.serviceId
                    journeyDate = picked.ttdSlotDate
                    seatCount = seats.size.toString()
                    data = picked.id
                })
            }
        }.invoke(slot.isSlotSelected.not())
        failedMessage.value = null
    }
    val sheetHidden = remember { mutableStateOf(false) }
    val onConfirm = SlotClickHandler(scope, { viewModel.sendTtdOptionViewed("confirm") }, listState,
        show, sheetHidden) { slot ->
        // The chosen slot goes with the booking: view model, bundle and the shown fare.
        ttdSlotResponse.value = availability
        viewModel.setDarshanSlot(slot)
        viewModel.updateSlotAvailability(availability)
        viewModel.updateSlotInfo(slot)
        bundleData.ttdEnabled = true
        bundleData.ttdDharshanSlotInfo = slot
        bundleData.ttdSlotDetails = availability
        // The position is 0 when no index is held.
        bundleData.selectedSlotPosition = selectedIndexState.value ?: 0
        bundleData.setTtdSelected(true)
        // The backend's totalTtdAccAmount is preferred. If it is missing or not numeric,
        // nonAcPrice "300" with 2 seats gives 600.0; an unusable price gives 0.0.
        ttdAmount.value = availability?.totalTtdAccAmount?.toDoubleOrNull()
            ?: ((slot.nonAcPrice?.toDoubleOrNull() ?: 0.0) * seats.size)
        // This runs after ttdAmount is set, so the totals include the darshan amount.
        viewModel.calculateFareTotals(seats, totalAmount, discountedAmount, ttdAmount)
        // One seat gives "1 ticket selected @ …" and more give "tickets"; there is no space after
        // the comma before the date.
        selectedText.value = "${seats.size} ${if (seats.size > 1) "tickets" else "ticket"} selected @ ${slot.duration},${slot.ttdSlotDate}"
    }

    ModalBottomSheet(
        onDismissRequest = {
            scope.launch { TTDSlotSheetHideCoroutine(sheetState, {}, show, selectedIndexState) }
        },
        sheetState = sheetState,
        containerColor = Color.White,
        dragHandle = TTDSlotDragHandle.dragHandle
    ) {
        // The test tag lets UI tests find the sheet's list.
        LazyColumn(state = listState, modifier = Modifier.testTag("ttdSlotSheet")) {
            item(content = TTDSlotHeader.header)
            item { with(SeatLayoutItem(model, bundleData, seats)) { content() } }
            item {
                // A remembered empty TTDDarshanSlotInfo is passed as the selected slot. A new
                // MutableStateFlow wrapping the current pick (or an empty slot) is created on each
                // recomposition.
                with(SlotDetailsItem(info, response, seats, onSlotSelected,
                    remember { mutableStateOf(TTDDarshanSlotInfo()) }, slotCountState,
                    FailedIdCallback { id ->
                        val failed = slotList.value.firstOrNull { it.id == id }
                        // For an id not in slotList, the duration is empty, giving "The  slot is
                        // sold out…".
                        failedMessage.value = "The ${failed?.duration.orEmpty()} slot is sold out, please choose another slot"
                    },
                    MutableStateFlow(ttdSelectedDarshanSlot.value ?: TTDDarshanSlotInfo()))) { content() }
            }
            // This shows after a sold-out tap and stays until the next slot tap clears it.
            failedMessage.value?.let { msg ->
                item { ABCustomTextView(text = msg, modifier = Modifier.padding(horizontal = 15.dp),
                    color = ttdRed, fontSize = 12f, textAlign = TextAlign.Start, fontRes = R.font.abhibus_font_regular) }
            }
            // This appears once any availability answer has arrived, whatever its status.
            if (availability != null) {
                item { TTDSlotItemLambda(ttdSelectedDarshanSlot, response, seats).renderItem(this) }
            }
            item { with(CheckListItem(info)) { content() } }
            item { with(GuideLinesItem(info)) { content() } }
            item { with(ThingsToRememberItem(info)) { content() } }
            // isSuccess is still null before the first answer.
            item { TTDSlotSheetItemLambda(ttdSelectedDarshanSlot, response, isSuccess, onConfirm).renderItem(this) }
        }
    }
}

/** Route, bus and the picked seats the darshan tickets go with. */
@Composable
fun TitleHeadTTD(model: UISeatLayoutDataModel, bundleData: UIBundleDataModel, seats: List<SeatInfo>) {
    val search = bundleData.searchData
    Column(Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 10.dp)) {
        // Missing place names show as empty text on either side of the arrow.
        ABCustomTextView(text = "${search?.sourceName.orEmpty()} → ${search?.destinationName.orEmpty()}",
            color = Color.Black, fontSize = 14f, textAlign = TextAlign.Start, fontRes = R.font.abhibus_font_medium)
        // listOfNotNull drops absent parts, so with only the agent name no separator appears.
        ABCustomTextView(text = listOfNotNull(bundleData.serviceDetails?.travelerAgentName, model.ttdDharshanSlotInfo?.ttdBoardingTxt)
            .joinToString(" • "), color = ttdGrey, fontSize = 12f, textAlign = TextAlign.Start, fontRes = R.font.abhibus_font_regular)
        ABCustomTextView(text = "Seat(s): " + seats.joinToString(", ") { it.seatNumber },
            color = ttdGrey, fontSize = 12f, textAlign = TextAlign.Start, fontRes = R.font.abhibus_font_regular)
    }
}

/**
 * One card per darshan slot of [info]'s accommodation list: date, time, price per ticket and seats
 * left. A tap on an open slot hands it to [onSlotSelected]; a sold-out or failed slot reports its id
 * through [onFailed]. The picked slot (its isSlotSelected flag) is marked red with the ticket count.
 */
@Composable
fun ttdDetails(
    info: TTDDarshanSlotInfo,
    response: UiTTDSlotAvailabilityResponse,
    totalTickets: String,
    onSlotSelected: (TTDDarshanSlotInfo) -> Unit,
    selectedSlot: TTDDarshanSlotInfo,
    slotCountState: MutableState<Int>,
    onFailed: (String) -> Unit,
    selectedSlotFromFlow: TTDDarshanSlotInfo
) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 10.dp)) {
        // The row index feeds the test tag "ttdSlot0", "ttdSlot1" and so on.
        info.ttdAccommodationList.orEmpty().forEachIndexed { index, slot ->
            val chosen = slot.isSlotSelected
            // A capacity of exactly "0" or a set isStatusFailed means sold out; a null capacity
            // does not.
            val soldOut = slot.allowedCapacity == "0" || slot.isStatusFailed
            Row(
                Modifier.fillMaxWidth().padding(vertical = 4.dp)
                    .border(1.dp, if (chosen) ttdRed else ttdGrey, RoundedCornerShape(8.dp))
                    .testTag("ttdSlot$index")
                    .clickable(onClick = SlotIndexClickHandler({
                        // A sold-out tap reports slot.id, or the handler's own argument when id is
                        // null. An open tap first sets slotCountState from totalTickets (0 if not
                        // numeric) and then passes the slot up.
                        if (soldOut) onFailed(slot.id ?: it) else { slotCountState.value = totalTickets.toIntOrNull() ?: 0; onSlotSelected(slot) }
                    }, index))
                    .padding(10.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Column {
                    ABCustomTextView(text = slot.ttdSlotDate.orEmpty(), color = if (chosen) ttdRed else Color.Black,
                        fontSize = 13f, textAlign = TextAlign.Start, fontRes = R.font.abhibus_font_medium)
                    ABCustomTextView(text = slot.duration.orEmpty(), color = ttdGrey, fontSize = 12f,
                        textAlign = TextAlign.Start, fontRes = R.font.abhibus_font_regular)
                }
                Column {
                    // For a picked slot with price "300" and totalTickets "2", this reads "₹300 X
                    // 2".
                    ABCustomTextView(text = "₹" + slot.nonAcPrice.orEmpty() + if (chosen) " X $totalTickets" else "",
                        color = Color.Black, fontSize = 13f, textAlign = TextAlign.End, fontRes = R.font.abhibus_font_medium)
                    // Sold-out wins over chosen, so a picked sold-out slot still reads "Sold Out"
                    // in red.
                    ABCustomTextView(text = when {
                        soldOut -> "Sold Out"
                        // The singular form is used only when totalTickets is exactly "1".
                        chosen -> "$totalTickets ${if (totalTickets == "1") "Ticket" else "Tickets"} selected"
                        else -> slot.allowedCapacity.orEmpty() + " Tickets"
                    }, color = if (soldOut) ttdRed else if (chosen) ttdGreen else ttdGrey, fontSize = 12f,
                        textAlign = TextAlign.End, fontRes = R.font.abhibus_font_regular)
                }
            }
        }
        // The backend's message is shown only for a non-null status other than Success.
        if (response.status != null && !response.status.equals("Success", ignoreCase = true)) {
            response.slotAvailMsg?.let {
                ABCustomTextView(text = it, color = ttdRed, fontSize = 12f, textAlign = TextAlign.Start,
                    fontRes = R.font.abhibus_font_regular)
            }
        }
    }
}

/** The darshan fare for the picked slot: price per ticket, tickets and the total the backend gave. */
@Composable
fun SlotFareBreakupLayout(
    ttdSlotAvailabilityResponse: UiTTDSlotAvailabilityResponse,
    totalTicketsSelected: String,
    selectedSlotInfo: TTDDarshanSlotInfo
) {
    // The backend's darshanAmount wins over the slot's nonAcPrice; if both are null, the price
    // shows as empty.
    val perTicket = ttdSlotAvailabilityResponse.darshanAmount ?: selectedSlotInfo.nonAcPrice
    // Padding, then background, then padding gives a 15dp margin around a grey box whose content
    // is inset by 10dp.
    Column(Modifier.fillMaxWidth().padding(15.dp).background(Color(0xFFF5F5F5)).padding(10.dp)) {
        ABCustomTextView(text = "Darshan fare: ₹${perTicket.orEmpty()} X $totalTicketsSelected",
            color = Color.Black, fontSize = 13f, textAlign = TextAlign.Start, fontRes = R.font.abhibus_font_regular)
        // The total line appears only when the backend sent one.
        ttdSlotAvailabilityResponse.totalTtdAccAmount?.let {
            ABCustomTextView(text = "Total: ₹$it", color = Color.Black, fontSize = 14f,
                textAlign = TextAlign.Start, fontRes = R.font.abhibus_font_medium)
        }
        ttdSlotAvailabilityResponse.slotAvailMsg?.let {
            ABCustomTextView(text = it, color = ttdGrey, fontSize = 12f, textAlign = TextAlign.Start,
                fontRes = R.font.abhibus_font_regular)
        }
    }
}

/** Confirm for the picked slot; it is offered only once the backend confirmed the slot's fare. */
@Composable
fun ProceedLayout(
    ttdSlotAvailabilityResponse: UiTTDSlotAvailabilityResponse,
    isSlotUpdateFareSuccess: Boolean?,
    selectedSlotInfo: TTDDarshanSlotInfo,
    handleSelectSlotConfirm: (TTDDarshanSlotInfo) -> Unit
) {
    // enabled needs exactly true, so both null (no answer yet) and false disable the button.
    Button(
        onClick = { handleSelectSlotConfirm(selectedSlotInfo) },
        enabled = isSlotUpdateFareSuccess == true,
        colors = ButtonDefaults.buttonColors(containerColor = ttdRed),
        modifier = Modifier.fillMaxWidth().padding(15.dp).testTag("ttdConfirm"),
        content = TTDSlotConfirmLabel.label
    )
}

/**
 * The shared renderer behind the three info cards below, which differ only in name.
 */
@Composable
private fun InfoSectionCard(section: TTDDarshanSlotInfo.InfoSection?) {
    // A null section draws nothing.
    section ?: return
    Column(Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 8.dp)) {
        ABCustomTextView(text = section.title.orEmpty(), color = Color.Black, fontSize = 14f,
            textAlign = TextAlign.Start, fontRes = R.font.abhibus_font_medium)
        // A null description leaves only the title; each entry becomes a bullet line.
        section.description.orEmpty().forEach {
            ABCustomTextView(text = "• $it", color = ttdGrey, fontSize = 12f, textAlign = TextAlign.Start,
                fontRes = R.font.abhibus_font_regular)
        }
    }
}

/** What each traveller must carry for darshan. */
@Composable
fun TravellerCheckList(checkList: TTDDarshanSlotInfo.InfoSection?) = InfoSectionCard(checkList)

/** The temple's darshan guidelines. */
@Composable
fun guidelineCard(guideLines: TTDDarshanSlotInfo.InfoSection?) = InfoSectionCard(guideLines)

/** Things to remember on the darshan day. */
@Composable
fun ThingsToRememberCard(thingsToRemember: TTDDarshanSlotInfo.InfoSection?) = InfoSectionCard(thingsToRemember)
