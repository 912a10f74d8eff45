/*
 * Renders a bus seat map as a horizontally scrolling row of up to two deck panels, lower and
 * upper, which share one height. SeatLayoutWidget picks card sizes from the layout variant and
 * asks computeDeckHeight for each deck's height. It takes the larger of the two and passes it,
 * with the same callbacks and state holders, to SeatCards for each deck. computeDeckHeight returns
 * 0.dp at once for an empty deck. Otherwise computeSeatLayoutHeight parses the deck's seat strings
 * into SeatInfo, marks the view model's selected seats, splits sleepers from seaters, and builds a
 * height from the seater rows plus an allowance for sleepers.
 */
package com.zensavel.mobile.view.screens.SeatLayout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zensavel.mobile.data.model.ui.UISeatLayoutDataModel
import com.zensavel.mobile.datamodel.ABConcessionDetails
import com.zensavel.mobile.datamodel.SeatInfo
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodel.BoardingDroppingSeatSelectionViewModel
import com.app.abhibus.R

/**
 * Draws the seat decks. Every callback and the selectedSeatInfo and tooltipPosition holders go
 * unchanged to both deck panels, so state set from one deck is seen through the same holders by
 * the other deck and by the caller. Nothing is drawn when seatLayoutData is null.
 */
@Composable
fun SeatLayoutWidget(
    scrollState: LazyListState,
    verticalScrollState: LazyListState,
    seatLayoutData: UISeatLayoutDataModel?,
    concessionDetails: ABConcessionDetails?,
    viewModel: BoardingDroppingSeatSelectionViewModel,
    onSixSeatsSelected: () -> Unit,
    clearTTDSelectedSeats: () -> Unit,
    onSeatSelectionChanged: (List<SeatInfo>) -> Unit,
    onGenderRestrictionSeatSelected: (SeatInfo) -> Unit,
    selectedPriceFilter: String,
    selectedSeatInfo: MutableState<Pair<SeatInfo, Boolean>?>,
    tooltipPosition: MutableState<Offset?>,
    seatLayoutVariant: String,
) {
    val context = LocalContext.current

    // Column counts arrive as strings. A missing or non-numeric value becomes 0, so a lower count
    // of "12" and a null upper count give a maxColumns of 12.
    val leftLowerColumns = seatLayoutData?.lowerTotalColumns?.toIntOrNull() ?: 0
    val rightUpperColumns = seatLayoutData?.upperTotalColumns?.toIntOrNull() ?: 0
    val maxColumns = maxOf(leftLowerColumns, rightUpperColumns)

    // Seat card sizes depend on the seat layout variant
    val isSeatLayoutB = seatLayoutVariant == "B"
    // Variant "B" uses 50 dp seaters and 70 dp sleepers. Any other variant value uses 45 dp
    // seaters and 75 dp sleepers.
    var seaterHeight = if (isSeatLayoutB) 50 else 45
    var seaterCardWidth = if (isSeatLayoutB) 50 else 45
    var sleeperCardWidth = if (isSeatLayoutB) 50 else 45
    var sleeperHeight = if (isSeatLayoutB) 70 else 75


    var columnCount = maxColumns
    // This is a column-based estimate: 10 columns give 10 * (50 + 6) = 560 dp in variant B, or 10
    // * (45 + 9) = 540 dp otherwise. Whenever seatLayoutData is present, the per-deck computation
    // below replaces it.
    var totalHeightForSeatLayout = (columnCount * (seaterHeight + if (isSeatLayoutB) 6 else 9)).dp
    seatLayoutData?.let {
        // The lower and upper heights are computed separately, each from its own deck's seat list,
        // with the same card sizes and price filter.
        val lowerHeight = computeDeckHeight(
            deckSeats = it.lowerDeckSeatList,
            seatLayoutData = it,
            viewModel = viewModel,
            selectedPriceFilter = selectedPriceFilter,
            seatLayoutVariant = seatLayoutVariant,
            deckType = "lower",
            seaterHeight = seaterHeight,
            sleeperHeight = sleeperHeight
        )
        val upperHeight = computeDeckHeight(
            deckSeats = it.upperDeckSeatList,
            seatLayoutData = it,
            viewModel = viewModel,
            selectedPriceFilter = selectedPriceFilter,
            seatLayoutVariant = seatLayoutVariant,
            deckType = "upper",
            seaterHeight = seaterHeight,
            sleeperHeight = sleeperHeight
        )
        // Both panels receive the larger height so the decks line up. A deck with no seats
        // contributes 0.dp.
        totalHeightForSeatLayout = maxOf(lowerHeight, upperHeight)
    }

    seatLayoutData?.let { safeData ->
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.light_grey_bg_color)),
            state = scrollState,
            contentPadding = PaddingValues(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 0.dp),
            reverseLayout = false,
            horizontalArrangement = Arrangement.Center,
        )  {
            val upperDeckSeatList = safeData.upperDeckSeatList
            // A null upper list and an empty upper list are treated the same: there is no upper
            // panel and no gap after the lower one.
            val isUpperDeckEmpty = upperDeckSeatList.isNullOrEmpty()
            // The lower deck gets an item whenever its list is non-null, even if that list is
            // empty, while the upper deck needs at least one seat.
            if (safeData.lowerDeckSeatList != null) {
                item {
                    // The 5 dp end gap appears only when an upper deck follows, pairing with the
                    // upper panel's 5 dp start gap.
                    Box(
                        modifier = Modifier
                            .padding(start = 0.dp, top = 12.dp, end = if (!isUpperDeckEmpty) 5.dp else 0.dp, bottom = 0.dp),
                        contentAlignment = Alignment.TopStart

                    ) {
                        // seatSpacing and rowSpacing receive the seater and sleeper card widths,
                        // which are equal within each variant (45 or 50).
                        SeatCards(
                            viewModel = viewModel,
                            verticalScrollState = verticalScrollState,
                            isRTC = safeData.isRtc == true,
                            context = context,
                            seatResponse = safeData,
                            deckType = "lower",
                            initialselectedPriceFilter = selectedPriceFilter,
                            onSixSeatsSelected = onSixSeatsSelected,
                            clearTTDSelectedSeats = clearTTDSelectedSeats,
                            onSeatSelectionChanged = onSeatSelectionChanged,
                            onGenderRestrictionSeatSelected = onGenderRestrictionSeatSelected,
                            selectedSeatInfo = selectedSeatInfo,
                            tooltipPosition = tooltipPosition,
                            concessionDetails = concessionDetails,
                            seatLayoutVariant = seatLayoutVariant,
                            sleeperHeight = sleeperHeight,
                            seatSpacing = seaterCardWidth,
                            rowSpacing = sleeperCardWidth,
                            seaterHeight = seaterHeight,
                            cardHeight = totalHeightForSeatLayout
                        )
                    }
                }
            }

            if (!isUpperDeckEmpty) {
                item {
                    Box(
                        modifier = Modifier
                            .padding(start = 5.dp, top = 12.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The arguments match the lower panel's except deckType, so both decks use
                        // the same card sizes and the same shared height.
                        SeatCards(
                            viewModel = viewModel,
                            verticalScrollState = verticalScrollState,
                            isRTC = safeData.isRtc == true,
                            context = context,
                            seatResponse = safeData,
                            deckType = "upper",
                            initialselectedPriceFilter = selectedPriceFilter,
                            onSixSeatsSelected = onSixSeatsSelected,
                            clearTTDSelectedSeats = clearTTDSelectedSeats,
                            onSeatSelectionChanged = onSeatSelectionChanged,
                            onGenderRestrictionSeatSelected = onGenderRestrictionSeatSelected,
                            selectedSeatInfo = selectedSeatInfo,
                            tooltipPosition = tooltipPosition,
                            concessionDetails = concessionDetails,
                            seatLayoutVariant = seatLayoutVariant,
                            sleeperHeight = sleeperHeight,
                            seatSpacing = seaterCardWidth,
                            rowSpacing = sleeperCardWidth,
                            seaterHeight = seaterHeight,
                            cardHeight = totalHeightForSeatLayout
                        )
                    }
                }
            }
        }
    }
}

/**
 * Computes the height to reserve for a deck's seat-card grid.
 *
 * The height is the card height of the seater rows plus half of the stacked
 * sleeper heights (sleeper count * (sleeperHeight + 6) / 2).
 *
 * @return Dp representing the reserved height for the deck
 */
fun computeSeatLayoutHeight(
    seatLayoutData: UISeatLayoutDataModel,
    viewModel: BoardingDroppingSeatSelectionViewModel,
    selectedPriceFilter: String,
    seatLayoutVariant: String,
    deckType: String,
    seaterHeight: Int,
    sleeperHeight: Int
): Dp {
    // Seats are taken from the seat list of the given deck
    val seatList = if (deckType == "upper") seatLayoutData.upperDeckSeatList else seatLayoutData.lowerDeckSeatList

    // Populate seat info
    val seatInfos: SnapshotStateList<SeatInfo> = mutableStateListOf()
    seatInfos.clear()

    // Each seat string of the chosen deck is parsed with the gents seat list, the RTC flag, the
    // price filter and the deck type. A null deck list yields no seats, and a null gents list is
    // passed as empty.
    seatInfos.addAll(
        seatList?.map { seat ->

            seat.parseSeatInfo(
                seat = seat,
                gentsSeats = seatLayoutData.gentsSeats ?: emptyList(),
                isRTC = seatLayoutData.isRtc == true,
                priceFilter = selectedPriceFilter,
                deckType = deckType
            )
        } ?: emptyList()
    )

    // Writes one line per parsed seat number to standard output.
    seatInfos.forEach {
        println("Seat Infos populated: ${it.seatNumber}")
    }

    // Selected seats from the ViewModel
    val selectedSeats = viewModel.getSeatsFlow()

    // Marks selected seats in received seat list as selected and separate seat infos in sleeper seats and seater seats
    val (sleeperSeats, seaterSeats) = markSelectedAndPartition(seatInfos, selectedSeats)



    // Only the seater rows feed calculateCardHeight. Sleepers are counted on their own below.
    val seaterRows = groupSeatsByRow(seaterSeats)
    val columnIdCheck = allRowsStartWithColumnOne(seaterRows)
    // Passes the allRowsStartWithColumnOne result, as "true" or "false", to recordTimeEvent under
    // the "misColumnIDStart" key. That result does not affect the returned height.
    AppPreferences.getInstance().recordTimeEvent("misColumnIDStart", columnIdCheck.toString())

    // Calculate card heights based on layout
    val cardHeight = calculateCardHeight(seaterHeight, sleeperHeight, seaterRows)

    // Worked example: 5 sleepers at the default 75 dp give (5 * 81) / 2 = 202 dp after integer
    // division. That is added to the seater card height, and a null card height counts as 0.
    return if (sleeperSeats.isNotEmpty()) {
        // Add half of the stacked sleeper heights
        val totalHeight = (sleeperSeats.size * (sleeperHeight + 6)) / 2
        (cardHeight ?: 0).dp + totalHeight.dp
    }
    else {
        (cardHeight ?: 0).dp
    }
}

// Returns 0.dp when the given deck has no seats
fun computeDeckHeight(
    deckSeats: List<String>?,
    seatLayoutData: UISeatLayoutDataModel,
    viewModel: BoardingDroppingSeatSelectionViewModel,
    selectedPriceFilter: String,
    seatLayoutVariant: String,
    deckType: String,
    seaterHeight: Int,
    sleeperHeight: Int
): Dp {
    // deckSeats is used only for this check. computeSeatLayoutHeight reads the deck list again
    // from seatLayoutData by deckType, so the two must refer to the same deck.
    if (deckSeats.isNullOrEmpty()) return 0.dp

    // Use the existing computeSeatLayoutHeight method with the deckType
    return computeSeatLayoutHeight(
        seatLayoutData = seatLayoutData,
        viewModel = viewModel,
        selectedPriceFilter = selectedPriceFilter,
        seatLayoutVariant = seatLayoutVariant,
        deckType = deckType,
        seaterHeight = seaterHeight,
        sleeperHeight = sleeperHeight
    )
}
