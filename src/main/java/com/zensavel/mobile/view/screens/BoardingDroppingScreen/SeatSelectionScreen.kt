/*
 * Drives seat selection for one bus: it reads the view model's layout, loading, error, seat,
 * concession, message and price-filter streams and draws them inside the bus-details sheet, with
 * overlays and sheets stacked over the seat column. Seat picks go from SeatLayoutWidget into the
 * view model, whose seat flow comes back here and recomputes three fare states. The price bar, the
 * option rows and the slot and concession sheets all share those states. The caller owns the
 * visibility flags of the slot, concession, error and return-journey sheets, so any of them can
 * also be opened from outside. Proceed either opens the return-journey offer or calls
 * navigateToNextScreen.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.app.abhibus.R
import com.zensavel.mobile.data.model.ui.UiTTDSlotAvailabilityResponse
import com.zensavel.mobile.datamodel.SeatInfo
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.LottieView
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.navigation.launchReturnJourneySearch
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.navigation.navigateToNextScreen
import com.zensavel.mobile.view.screens.seatLayoutScreen.ABSeatLayoutReturnJourneyBottomSheet
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch01
import com.zensavel.mobile.view.screens.SeatLayout.CustomTooltipWithProgressBar
import com.zensavel.mobile.view.screens.SeatLayout.PriceLayoutWidget
import com.zensavel.mobile.view.screens.SeatLayout.SeatChartUnavailableScreenWidget
import com.zensavel.mobile.view.screens.seatLayoutScreen.ABErrorBottomSheet
import com.zensavel.mobile.view.screens.seatLayoutScreen.BusDetailsBottomSheet
import com.zensavel.mobile.view.screens.seatLayoutScreen.UiServiceDetailsForBottomSheet
import com.zensavel.mobile.view.screens.seatLayoutScreen.ConcessionBottomSheet
import com.zensavel.mobile.view.screens.seatLayoutScreen.TTDSlotBottomSheet
import com.zensavel.mobile.view.screens.SeatLayout.SeatLayoutWidget
import com.zensavel.mobile.view.screens.SeatLayout.SeatLegends
import com.zensavel.mobile.view.screens.SeatLayout.TooltipOverlay
import com.zensavel.mobile.viewmodel.BoardingDroppingSeatSelectionViewModel
import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The seat selection screen: loads the seat layout, shows both decks, keeps the fare of the picked
 * seats and moves on with Proceed: to the passenger page for an RTC bus (whose points were chosen
 * first), otherwise to the boarding and dropping points.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SeatSelectionScreen(
    isRtc: Boolean,
    viewModel: BoardingDroppingSeatSelectionViewModel,
    navController: NavHostController,
    busDetailsBottomSheetState: BottomSheetScaffoldState,
    ttdSlotBottomSheetState: MutableState<Boolean>,
    concessionBottomSheetState: MutableState<Boolean>,
    errorBottomSheetState: MutableState<Boolean>,
    returnJourneyBottomSheetState: MutableState<Boolean>,
    onSheetStateChanged: (SheetValue) -> Unit
) {
    val context = LocalContext.current
    // The first seat-layout, amenities and bus-info load of this screen. Coming back from the
    // points screen keeps the layout (and the seats picked on it).
    LaunchedEffect(Unit) {
        if (viewModel.getSeatLayoutLiveData().value == null) {
            viewModel.setSeatSelectionInitialView()
        }
    }
    val sheetValue = busDetailsBottomSheetState.bottomSheetState.currentValue
    // Keyed on the sheet's settled value, so the callback fires once on first composition with the
    // starting value and again each time the sheet settles on another value.
    LaunchedEffect(sheetValue) {
        onSheetStateChanged(sheetValue)
    }

    // observeAsState with no initial value gives null until the LiveData holds one, and the when
    // below treats null as no layout yet.
    val seatLayout by viewModel.getSeatLayoutLiveData().observeAsState()
    val isLoading by viewModel.getLoadingState().observeAsState(false)
    val errorMessage by viewModel.getErrorMessage().observeAsState()
    // The seat list comes from a flow, so it always has a value; it feeds the fare effect, the
    // seat count, the return sheet and Proceed.
    val selectedSeats by viewModel.getSeatsFlow().collectAsState()
    val concession by viewModel.concessionFlow.collectAsState()
    val seatMessage by viewModel.cityPair.observeAsState()
    // The chosen price chip, read from getErrorMessage2 and "All" until that LiveData has a value;
    // SeatLayoutWidget uses it to narrow the seats shown.
    val priceFilter by viewModel.getErrorMessage2().observeAsState("All")

    // Both list states go to SeatLayoutWidget; the vertical one also drives the LazyColumn holding
    // the chips, legends and decks, so the widget can scroll that list.
    val horizontalScrollState = rememberLazyListState()
    val verticalScrollState = rememberLazyListState()
    // The seat whose tooltip is showing, set by SeatLayoutWidget together with tooltipPosition;
    // the overlay below reads only the seat, not the flag.
    val selectedSeatInfo = remember { mutableStateOf<Pair<SeatInfo, Boolean>?>(null) }
    val tooltipPosition = remember { mutableStateOf<Offset?>(null) }
    // The three fare figures live here as Compose states so that calculateFareTotals, the option
    // rows and the slot sheet can write them and the price bar redraws.
    val totalAmount = remember { mutableStateOf(0.0) }
    val discountedAmount = remember { mutableStateOf(0.0) }
    val ttdAmount = remember { mutableStateOf(0.0) }
    // Read once when the screen first composes; a later change to the preference does not reach
    // this screen while it stays composed.
    val seatLayoutVariant = remember { AppPreferences.getInstance().seatLayoutVariant }

    val scope = rememberCoroutineScope()
    val optionText = remember { mutableStateOf("") }
    // A MutableState copy of the seat flow's list, because SeatLayoutItemContent takes a
    // MutableState.
    val pickedSeats = remember { mutableStateOf<List<SeatInfo>>(emptyList()) }
    // Held here, above both users, so the slot answer outlives the slot sheet and stays readable
    // by the option rows.
    val ttdSlotResponse = remember { mutableStateOf<UiTTDSlotAvailabilityResponse?>(null) }
    val darshanSlot = viewModel.darshanSelected.collectAsState()

    // Runs on first composition and again whenever the flow emits a list not equal to the last
    // one; an empty list still runs, so the totals are recomputed for no seats.
    LaunchedEffect(selectedSeats) {
        pickedSeats.value = selectedSeats
        // The ids first: the totals save the booking for resuming with the seats picked.
        viewModel.updateSelectedSeats(selectedSeats)
        // calculateFareTotals gets the three fare states to write into, so its results reach the
        // UI through them.
        viewModel.calculateFareTotals(selectedSeats, totalAmount, discountedAmount, ttdAmount)
    }

    // The bus-details sheet peeks under the seat screen and is dragged up for photos, points,
    // policies and amenities.
    val busInfo by viewModel.getBusInfo().observeAsState()
    // bundleDataModel may be null; then every header field taken from the service is null as well.
    val service = viewModel.bundleDataModel?.serviceDetails
    // Only the first bus-condition item feeds the header; its busNo wins, and the service's busNo
    // is used only when that item or its number is null.
    val condition = busInfo?.busMeta?.busConditionItems?.firstOrNull()
    val sheetHeader = UiServiceDetailsForBottomSheet(
        busTypeName = service?.busTypeName,
        travelerAgentName = service?.travelerAgentName,
        rating = service?.rating,
        ratingsCountNew = service?.ratingsCountNew,
        busNo = condition?.busNo ?: service?.busNo,
        busConditionTitle = condition?.busConditionTitle,
        busConditionSubTitle = condition?.busConditionSubTitle,
        busConditionValue = condition?.busConditionValue,
        searchedDate = viewModel.bundleDataModel?.searchData?.jDate
    )
    // A local val, so the takeIf lambdas below all read one snapshot of the delegated busInfo.
    val info = busInfo
    // listOfNotNull keeps the declared order and drops each title whose data is missing: list
    // sections need a non-empty list, Cancellation Policy only a non-null value, Bus Insights a
    // busMeta. While busInfo is null every check fails and the list is empty.
    val sections = listOfNotNull(
        "Boarding Points".takeIf { !info?.boardingPoints.isNullOrEmpty() },
        "Drop Points".takeIf { !info?.droppingPoints.isNullOrEmpty() },
        "Cancellation Policy".takeIf { info?.cancellationPolicies != null },
        "Amenities".takeIf { !info?.finalAmenitiesList.isNullOrEmpty() },
        "Travel Policy".takeIf { !info?.travelPolicy.isNullOrEmpty() },
        "Abhi Assured".takeIf { !info?.assuredInfoImg.isNullOrEmpty() },
        "Bus Insights".takeIf { info?.busMeta != null }
    )
    // The same height is the sheet's peek and the content's bottom padding, so the peeking sheet
    // does not cover the seat screen.
    val peekHeight = 72.dp
    // The whole seat screen is the sheet's trailing content; tab events reach the view model only
    // when the tab name is not null.
    BusDetailsBottomSheet(
        sendEvent = { _, tab -> tab?.let { viewModel.trackBusDetailsTab(it) } },
        busDetailsShowList = sections,
        model = busInfo,
        seatLayoutParams = sheetHeader,
        contentHeight = LocalConfiguration.current.screenHeightDp,
        sheetPeekHeight = peekHeight,
        busDetailsBottomSheetState = busDetailsBottomSheetState,
        onStateChanged = onSheetStateChanged,
        increaseHeight = remember { mutableStateOf(false) }
    ) {
    // Later children of this Box draw on top: the seat column first, then the tooltip, seat
    // message, sheets and the bottom price bar.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = peekHeight)
            .background(paletteSwatch01)
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            val layout = seatLayout
            // Checked in order: a "fail" status (any case; a null status does not match) wins over
            // a loaded layout, a loaded layout hides the spinner even while loading is still true,
            // and the error shows only with no layout and no loading. With none of these the area
            // stays empty.
            when {
                // A layout the backend could not give (status "fail") shows the unavailable chart.
                layout?.status.equals("fail", true) -> Box(modifier = Modifier.weight(1f)) { SeatChartUnavailableScreenWidget() }

                // The seats scroll up under the chips and legends; a berth picked far down brings
                // the decks (item 1) to the top (SeatCards).
                layout != null -> Box(modifier = Modifier.weight(1f)) { LazyColumn(state = verticalScrollState) {
                // The price chips of a bus with more than two fares: the one picked narrows the seats shown.
                item { SeatLayoutItem(layout, viewModel)(this)
                // What each seat's look means, above the decks.
                SeatLegends() }
                // The decks are the list's second item; SeatLayoutWidget reports every selection
                // change through onSeatSelectionChanged, the sixth seat through onSixSeatsSelected
                // and cleared darshan seats through clearTTDSelectedSeats, which resets the slot.
                item { SeatLayoutWidget(
                    scrollState = horizontalScrollState,
                    verticalScrollState = verticalScrollState,
                    seatLayoutData = layout,
                    concessionDetails = concession,
                    viewModel = viewModel,
                    onSixSeatsSelected = { viewModel.refreshMaxSeatFare() },
                    clearTTDSelectedSeats = { viewModel.setDarshanSlot(null) },
                    onSeatSelectionChanged = { seats ->
                        // A chosen concession applies once exactly one seat is picked.
                        val chosen = viewModel.concessionFlow.value
                        if (seats.size == 1 && chosen != null) {
                            // A concession without a proof id yet passes an empty string; after
                            // this the view model's seat list is cleared and refilled, so it holds
                            // exactly the latest selection.
                            viewModel.applyConcession(chosen, seats, chosen.addressProofId ?: "")
                        }
                        viewModel.seats.clear()
                        viewModel.seats.addAll(seats)
                        viewModel.updateSelectedSeats(seats)
                    },
                    onGenderRestrictionSeatSelected = { seat -> viewModel.onSeatClicked(seat) },
                    selectedPriceFilter = priceFilter,
                    selectedSeatInfo = selectedSeatInfo,
                    tooltipPosition = tooltipPosition,
                    seatLayoutVariant = seatLayoutVariant
                ) } } }

                // The loading animation appears only while no layout has arrived.
                isLoading -> LottieView(R.raw.fetch_lottie, modifier = Modifier.padding(top = 40.dp))

                // Shown only with no layout and loading finished; orEmpty just turns the already
                // checked value into a plain String.
                !errorMessage.isNullOrEmpty() -> Text(
                    text = errorMessage.orEmpty(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(24.dp)
                )
            }

            // The concession and Tirupati darshan options under the decks. On a bus whose travellers
            // each pick a concession (isMultiConcession "1"), the list is the passenger rows' pick.
            seatLayout?.let { if (it.isMultiConcession == "1") it.copy(concessionsList = null) else it }?.let { layout ->
                LazyColumn(modifier = Modifier.fillMaxWidth()) {
                    item {
                        // Built anew on each composition and drawn with renderItem in the item's
                        // scope. The fare states go in under other names: ttdAmount as fareTotal,
                        // totalAmount as baseFare, discountedAmount as serviceFare.
                        SeatLayoutItemContent(
                            isExpanded = remember { mutableStateOf(false) },
                            model = layout,
                            viewModel = viewModel,
                            selectedText = optionText,
                            selectedSeats = pickedSeats,
                            scope = scope,
                            context = context,
                            ttdSlotResponse = ttdSlotResponse,
                            isTtdSubmitted = ttdSlotBottomSheetState,
                            ttdDarshanSlot = darshanSlot,
                            isConcessionVisible = concessionBottomSheetState,
                            info = layout.ttdDharshanSlotInfo,
                            fareTotal = ttdAmount,
                            baseFare = totalAmount,
                            serviceFare = discountedAmount
                        ).renderItem(this)
                    }
                }
            }
        }

        val position = tooltipPosition.value
        // The tooltip needs both a seat and a position; clearing either one hides it.
        if (selectedSeatInfo.value != null && position != null) {
            TooltipOverlay(selectedSeatInfo.value?.first, position, seatLayoutVariant)
        }

        // Seat messages (maximum seats, seats reserved for women or men, no darshan slots) show
        // for their timer's seconds, then clear.
        val message = seatMessage
        // A message whose text is null or empty shows nothing and starts no timer.
        if (!message?.first.isNullOrEmpty()) {
            Box(modifier = Modifier.align(Alignment.TopCenter)) {
                // Keying on the whole pair restarts the tooltip and its progress bar whenever a
                // new message arrives, even one with the same text.
                key(message) {
                    // The second value counts seconds: 3 becomes a 3000 ms progress bar.
                    CustomTooltipWithProgressBar(message!!.first, message.second * 1000)
                }
            }
            // A new message cancels the running delay and starts a fresh one, so only the latest
            // message's timer calls resetSeatCount; for 3 seconds that call comes after 3000 ms.
            LaunchedEffect(message) {
                delay((message?.second ?: 0) * 1000L)
                viewModel.resetSeatCount()
            }
        }

        // A failed seat block (see the activity's onNewIntent) shows its message here.
        if (errorBottomSheetState.value) {
            val overlay = viewModel.getInfoOverlayResponse()
            // The title falls back to the fixed text when there is no overlay, no title or an
            // empty one; the message is the first subtitle line, or null.
            ABErrorBottomSheet(
                title = overlay?.messageTitle?.takeIf { it.isNotEmpty() } ?: "Oops...Something went wrong!",
                message = overlay?.messageSubTitle?.firstOrNull(),
                onDismiss = { errorBottomSheetState.value = false }
            )
        }

        // The Tirupati darshan option opens the slot sheet; a confirmed slot adds its fare.
        val ttdLayout = seatLayout
        // With the flag set but no layout yet, nothing shows and the flag stays set. The sheet
        // gets the fare states and optionText so that a confirmed slot can update them.
        if (ttdSlotBottomSheetState.value && ttdLayout != null) {
            TTDSlotBottomSheet(viewModel, ttdLayout, selectedSeats, ttdSlotBottomSheetState, ttdSlotResponse,
                ttdAmount, totalAmount, discountedAmount, optionText)
        }

        // A chosen concession asks for the age and proof id, then discounts the fare.
        val chosenConcession = concession
        // Shown only while the flag is set and a concession is chosen; the age and proof id are
        // written onto the concession object before it is applied to the current seats.
        if (concessionBottomSheetState.value && chosenConcession != null) {
            ConcessionBottomSheet(
                abConcessionDetails = chosenConcession,
                concessionBottomSheetState = concessionBottomSheetState,
                // The sheet hands back the age first, then the proof id.
                onConfirm = { age, proofId ->
                    chosenConcession.addressProofId = proofId
                    chosenConcession.age = age
                    viewModel.applyConcession(chosenConcession, selectedSeats, proofId)
                    concessionBottomSheetState.value = false
                },
                onDismiss = { concessionBottomSheetState.value = false }
            )
        }

        // On the onward leg of a route buses run back on, Proceed first offers a return journey:
        // its date opens the results for the return leg, Skip & Continue goes on as before.
        val returnSearch = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
        // The sheet exists only while the flag is set; each choice in it clears the flag first.
        if (returnJourneyBottomSheetState.value) {
            // Remembered inside the if, so the sheet opens on the offer view each time it is
            // shown; toggleView flips it to the date picker and back.
            val pickDate = remember { mutableStateOf(false) }
            val search = viewModel.bundleDataModel?.searchData
            // jDate is read as year-month-day; day then shows the two-digit day and monthYear the
            // short English month and year, since Locale.US fixes the names. With no jDate both
            // are empty strings.
            val onward = search?.jDate?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(it) }
            ABSeatLayoutReturnJourneyBottomSheet(
                returnJourneyBottomSheetState = returnJourneyBottomSheetState,
                headerText = stringResource(R.string.return_journey_header),
                minimumDate = search?.jDate,
                day = onward?.let { SimpleDateFormat("dd", Locale.US).format(it) }.orEmpty(),
                monthYear = onward?.let { SimpleDateFormat("MMM yyyy", Locale.US).format(it) }.orEmpty(),
                selectedSeatNumber = selectedSeats.joinToString(", ") { it.seatNumber },
                sourceLocation = search?.sourceName.orEmpty(),
                destinationLocation = search?.destinationName.orEmpty(),
                imageUrl = "",
                offerText = "",
                isReturnJourney = pickDate.value,
                selectedServerCalendar = Calendar.getInstance(),
                futureStopBooking = 60,
                onItemClickListener = { date ->
                    returnJourneyBottomSheetState.value = false
                    if (date.isEmpty()) {
                        // An empty date is the skip choice: the flow continues as if no return
                        // were offered, RTC buses to passenger details, others to the points.
                        navigateToNextScreen(context, viewModel, navController, navigateToPassengerInfo = isRtc)
                    } else if (isRtc) {
                        // For RTC the points were chosen already, so the return date goes into the
                        // seat info message LiveData and the return search opens at once; its
                        // result callback does nothing.
                        viewModel.getSeatInfoMessage().value = date
                        launchReturnJourneySearch(context, viewModel, returnSearch)
                    } else {
                        // The onward points are asked first, as on a one-way trip; the points
                        // screen then opens the return leg's search.
                        viewModel.pendingReturnDate = date
                        navigateToNextScreen(context, viewModel, navController, navigateToPassengerInfo = false)
                    }
                },
                onDismiss = { returnJourneyBottomSheetState.value = false },
                onClose = { returnJourneyBottomSheetState.value = false },
                toggleView = { pickDate.value = !pickDate.value },
                onSendEvent = { viewModel.sendReturnPopupAction(it) }
            )
        }

        // The bottom bar shows the full fare, the discounted fare and the seat count from the
        // shared states, so it redraws whenever calculateFareTotals or a sheet changes them.
        PriceLayoutWidget(
            modifier = Modifier.align(Alignment.BottomCenter),
            originalPrice = totalAmount.value,
            price = discountedAmount.value,
            seatCount = selectedSeats.size,
            offerText = null,
            isExclusive = null,
            navigateToNextStep = {
                if (selectedSeats.isEmpty()) {
                    // With no seat picked, Proceed only shows a toast.
                    Toast.makeText(context, "Please select seat(s)", Toast.LENGTH_SHORT).show()
                } else if (seatLayout?.isReturnEnabled == true && AppPreferences.getInstance().sourceOfSelection
                        ?.equals(context.getString(R.string.from_return_journy), true) != true) {
                    // The offer opens only when the layout allows a return and the booking did not
                    // start from the return-journey selection (compared case-insensitively). A
                    // null sourceOfSelection counts as not from there, so the offer shows.
                    returnJourneyBottomSheetState.value = true
                } else {
                    // Otherwise the flow goes straight on: RTC buses to passenger details, others
                    // to the points.
                    navigateToNextScreen(context, viewModel, navController, navigateToPassengerInfo = isRtc)
                }
            }
        )
    }
    }
}
