/*
 * Builds one deck's card of a seat layout. It sizes the card from the deck's row count, turns the
 * deck's raw seat strings into a remembered SeatInfo list, appends placeholder seats for the row
 * ids from getColumnIdRange, and passes that list, its row grouping and a height modifier to
 * HorizontalImageGrid. Seat selections come from the view model's seat flow, and each new emission
 * is forwarded to onSeatSelectionChanged. scrollToIndex, which is shared with the grid, triggers a
 * smooth scroll of the given LazyListState. The helpers below read row and column numbers from
 * "x,y" seat strings, count a deck's rows around its divider row and derive a per-row card height.
 */
package com.zensavel.mobile.view.screens.SeatLayout

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.data.model.ui.UISeatLayoutDataModel
import com.zensavel.mobile.datamodel.ABConcessionDetails
import com.zensavel.mobile.datamodel.SeatInfo
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodel.BoardingDroppingSeatSelectionViewModel
import com.app.abhibus.R
import kotlinx.coroutines.launch

/**
 * deckType "lower" selects the lower deck list and any other value selects the upper one.
 * seatLayoutVariant "B" only changes the width factor here and is otherwise passed on to the grid.
 */
@Composable
fun SeatCards(
    viewModel: BoardingDroppingSeatSelectionViewModel,
    verticalScrollState: LazyListState,
    isRTC: Boolean,
    context: Context,
    seatResponse: UISeatLayoutDataModel,
    deckType: String,
    initialselectedPriceFilter: String,
    onSixSeatsSelected: () -> Unit,
    clearTTDSelectedSeats: () -> Unit,
    onGenderRestrictionSeatSelected: (SeatInfo) -> Unit,
    onSeatSelectionChanged: (List<SeatInfo>) -> Unit,
    selectedSeatInfo: MutableState<Pair<SeatInfo, Boolean>?>,
    tooltipPosition: MutableState<Offset?>,
    concessionDetails: ABConcessionDetails?,
    seatLayoutVariant: String,
    seaterHeight: Int,
    sleeperHeight: Int,
    seatSpacing: Int,
    rowSpacing: Int,
    cardHeight: Dp,
) {
        val totalRows = findTheRows(deckType, seatResponse)
        // Each row adds sleeperHeight + 2 for variant "B" and sleeperHeight + 3 otherwise. For
        // example, 4 rows with sleeperHeight 40 on variant "B" give 4 * 42 = 168 dp.
        val cardWidth = ((totalRows ?: 5) * (if (seatLayoutVariant == "B") sleeperHeight + 2 else sleeperHeight + 3)).dp
        val gentsSeats = seatResponse.gentsSeats
        // Remembered across recompositions, so only the effects below rebuild or extend it.
        // Recomposition on its own never resets it.
        val seatInfos = remember { mutableStateListOf<SeatInfo>() }
    // -1 means no scroll is pending. A value of 0 or more is a list index to scroll to.
    val scrollToIndex = remember { mutableStateOf<Int?>(-1) }
    val seats = viewModel.getSeatsFlow().collectAsState()
    // Reruns for each distinct list the view model's seat flow emits and passes that list up
    // unchanged.
    LaunchedEffect(seats.value) {
        onSeatSelectionChanged(seats.value) // Notify parent of updated seatInfos
    }
        val deckSeats = if (deckType == "lower") seatResponse.lowerDeckSeatList else seatResponse.upperDeckSeatList
        // Rebuilds the deck's SeatInfo list whenever the deck list or the price filter changes.
        // Clearing first keeps a rerun from duplicating seats. A null gents seat list is passed to
        // parseSeatInfo as an empty list.
        LaunchedEffect(deckSeats, initialselectedPriceFilter) {
            seatInfos.clear()
            deckSeats?.let { seatNumbers ->
                seatInfos.addAll(seatNumbers.map {
                    it.parseSeatInfo(it, gentsSeats ?: listOf(), isRTC, initialselectedPriceFilter, deckType)
                })
            }

            seatInfos.forEach { System.out.println("Seat Infos populated: ${it.seatNumber}") }
        }

        // With the filter "All" every seat is kept, otherwise only seats flagged isFiltered. The
        // result is only printed here.
        val filteredSeatInfos =if(initialselectedPriceFilter.equals("All")) seatInfos else  seatInfos.filter { it.isFiltered}
        System.out.println("Filtered Seat Infos: "+filteredSeatInfos)
    // Recounted on every recomposition from the isSelected flags in the local list.
    val selectedSeats = seatInfos.count { it.isSelected }
        val coroutineScope = rememberCoroutineScope()
    // Keyed on deckSeats, so getColumnIdRange runs once per deck list rather than on every
    // recomposition.
    val available=remember(deckSeats){ deckSeats?.let { getColumnIdRange(it) } }
        // The scroll is launched in the composition's scope rather than in this effect's own
        // coroutine. Resetting scrollToIndex to -1 restarts this effect, but because of that scope
        // the reset does not cancel the running scroll. The reset happens only after
        // smoothScrollToPosition returns.
        LaunchedEffect(scrollToIndex.value) {
            val target = scrollToIndex.value ?: -1
            if (target >= 0) {
                System.out.println("AAAAAAA"+scrollToIndex.value)
               coroutineScope.launch {
                    smoothScrollToPosition(verticalScrollState, target, 300) // Adjust speedMs for faster/slower scroll
                   scrollToIndex.value = -1
                }

            }
        }
    // Appends an empty placeholder seat to the list the earlier effect fills, once for each row id
    // from getColumnIdRange. When there is more than one id, the first is skipped: [2, 5, 7] adds
    // placeholders for 5 and 7, while a single [3] still adds 3. Only "lower" and "upper" add
    // anything, and both add the same placeholder.
    LaunchedEffect(available,initialselectedPriceFilter) {
        val missingRows = available
        AppPreferences.getInstance().recordTimeEvent("processSeats", "Processing--- missingRows: ${missingRows}")
        if (missingRows != null && missingRows.isNotEmpty()) {
            val storesngleDeck = if(missingRows.size>1)missingRows.drop(1) else missingRows
            AppPreferences.getInstance().recordTimeEvent("processSeats", "Processing--- rows: ${storesngleDeck}")
            storesngleDeck.forEach { lowerDividerRow ->
                AppPreferences.getInstance().recordTimeEvent("processSeats", "Processing index: $lowerDividerRow")
                when (deckType) {
                    "lower" -> {
                        AppPreferences.getInstance().recordTimeEvent("processSeats", "Lower deck found matching divider row: $lowerDividerRow")
                        seatInfos.add(SeatInfo.emptySeat(lowerDividerRow))
                    }
                    "upper" -> {
                        AppPreferences.getInstance().recordTimeEvent("processSeats", "Upper deck processing: upperDividerRow = ${seatResponse.upperDividerRow}")
                        seatInfos.add(SeatInfo.emptySeat(lowerDividerRow))
                    }
                }
            }
        }
    }
        // Held in remembered state, so the grid receives the same interaction source on every
        // recomposition.
        val interactionSource = remember { mutableStateOf(MutableInteractionSource()) }
        val (currentSeatList, remainingSeatList) = markSelectedAndPartition(seatInfos, viewModel.getSeatsFlow())
        val groupedByRows = groupSeatsByRow(remainingSeatList)
        val dynamicHeight = findMaxRowHeight(groupedByRows, seatLayoutVariant, rowSpacing, seaterHeight)
            val isRowMisStartWith1 = allRowsStartWithColumnOne(groupedByRows)
        AppPreferences.getInstance().recordTimeEvent("misColumnIDStart", isRowMisStartWith1.toString())
        // An empty current list wraps its content. The computed row height is applied only when it
        // is known and some current seat is not "NoSeat". Every other case fills the available
        // height.
        val updatedSeatInfoModifier = if (currentSeatList.isEmpty()) {
            Modifier.wrapContentHeight()
        } else if(dynamicHeight!=null){
            if(currentSeatList.any { it.seatType != "NoSeat" }) {
                Modifier.height(dynamicHeight.dp)
            } else{
                Modifier.fillMaxHeight()
            }
        } else{
         Modifier.fillMaxHeight()
        }
        Card(
            modifier = Modifier
                .width(cardWidth) // Dynamic card width
                .height(cardHeight)
                .padding(bottom = 15.dp),
            shape = RoundedCornerShape(16.dp),
            colors =
                CardDefaults.cardColors(
                    containerColor = Color.White,
                ),
        ) {
            Column(
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(
                        modifier =
                            Modifier.width(cardWidth)
                                .padding(horizontal = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A null deck list counts as having no seats.
                    val sizeLower = seatResponse.lowerDeckSeatList?.size ?: 0
                    // The deck label shows only when both decks have seats, so a single-deck
                    // layout leaves it blank.
                    val leftTest = if (sizeLower > 0 && (seatResponse.upperDeckSeatList?.size ?: 0) > 0) {
                        if (deckType == "lower") "Lower" else "Upper"
                    } else {
                        ""
                    }
                    Text(
                            modifier = Modifier.padding(start = 5.dp),
                        text = leftTest,
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontFamily =
                            FontFamily(
                                Font(R.font.abhibus_font_semi_bold),
                            ),
                    )
                    // Only the lower deck shows the steering icon. Other decks get a 42 dp spacer
                    // in its place, so the header row keeps a similar size.
                    if (deckType == "lower") {
                        Image(
                            painter = painterResource(id = R.drawable.ic_steering_new),
                            contentDescription = "steering",
                                modifier =
                                    Modifier
                                        .size(40.dp)
                                        .padding(top = 10.dp, end = 5.dp, bottom = 10.dp),
                        )
                    } else {
                        Spacer(modifier = Modifier.size(42.dp))
                    }
                }
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    // Nothing is drawn in the box when the deck's seat list is null. A missing
                    // maxNumberOfSeats defaults to "6".
                    deckSeats?.let {
                        HorizontalImageGrid(
                            viewModel,
                            seatResponse.maxNumberOfSeats ?: "6",
                            onSixSeatsSelected,
                            clearTTDSelectedSeats,
                            selectedSeatInfo,
                            onGenderRestrictionSeatSelected,
                            cardWidth,
                            seatLayoutVariant,
                            tooltipPosition,
                            concessionDetails,
                            seaterHeight,
                            sleeperHeight,
                            seatSpacing,
                            rowSpacing,
                            updatedSeatInfoModifier,
                            groupedByRows,
                            isRowMisStartWith1,
                            seatInfos,
                            seats.value.toMutableList(),
                            scrollToIndex,
                            interactionSource.value,
                            currentSeatList,
                            selectedSeats
                        )
                    }
            }
            }
        }
}
/**
 * Reads the number after the first comma of each "x,y" entry, drops empty or non-numeric values,
 * and returns the distinct rows in ascending order. For example, ["a,2", "b,2", "c,", "d,x",
 * "e,1"] gives [1, 2].
 */
fun parseSeatRows(seatNumbers: List<String>): List<Int> {
    return seatNumbers
        .filter { it.split(",").getOrNull(1)?.trim()?.isNotEmpty() == true }
        .mapNotNull { it.split(",")[1].trim().toIntOrNull() }
        .distinct()
        .sorted()
}

/**
 * Returns the largest per-row height across groupedByRows, or null when the map is empty. Each
 * row's list must be non-empty because its last seat is read, so the position of that seat decides
 * the row's extent.
 */
fun calculateCardHeight(
    seaterHeight: Int,
    sleeperHeight: Int,
    groupedByRows: Map<Int, List<SeatInfo>>
): Int? {
    var maxHeight: Int? = null

    groupedByRows.forEach { (rowNo, availedSeats) ->
        AppPreferences.getInstance().recordTimeEvent("findHeightOfTheCard","Processing row: $rowNo with seats: $availedSeats")

        // "SS" seats are sized from seaterHeight, while "LB", "UB" and other types are sized from
        // sleeperHeight.
        val containsSS = availedSeats.any { it.seatType == "SS" }
        val containsBoth = containsSS && availedSeats.any { it.seatType == "LB" || it.seatType == "UB" }

        AppPreferences.getInstance().recordTimeEvent("findHeightOfTheCard","containsBoth $containsBoth")

        AppPreferences.getInstance().recordTimeEvent("findHeightOfTheCard","Row $rowNo containsSS: $containsSS")

        // For example, a mixed row with one SS seat (seaterHeight 30) and two LB seats
        // (sleeperHeight 40) sums to 37 + 53 + 53 = 143.
        var multiplier: Int = if (containsBoth) {
            // Sum per seat: SS adds seaterHeight + 7, every other seat sleeperHeight + 13
            availedSeats.sumOf { seat ->
                if (seat.seatType == "SS") seaterHeight + 7 else sleeperHeight + 13
            }
        } else if (containsSS) {
            // Only SS
            seaterHeight + 10
        } else {
            // Only LB or UB or other
            sleeperHeight + 13
        }

        AppPreferences.getInstance().recordTimeEvent("findHeightOfTheCard","Row $rowNo multiplier: $multiplier")
        AppPreferences.getInstance().recordTimeEvent("findHeightOfTheCard","list Size ${availedSeats.size} multiplier: $multiplier")

        val lastIndex= availedSeats.size
        AppPreferences.getInstance().recordTimeEvent("findHeightOfTheCard","lastIndex ${availedSeats.size}")

        // A mixed row uses its sum as is. An SS-only row multiplies by the last seat's columnId,
        // so seaterHeight 30 and columnId 4 give 40 * 4 = 160. Any other row multiplies by
        // (columnId + 1) / 2 rounded down, so columnId 5 with sleeperHeight 40 gives 53 * 3 = 159.
        val result = if (containsBoth) {
            multiplier
        } else if (containsSS){
            multiplier * (availedSeats[lastIndex.minus(1)].columnId)
        } else {
            multiplier*((availedSeats[lastIndex.minus(1)].columnId+1)/2)

        }

        AppPreferences.getInstance().recordTimeEvent("findHeightOfTheCard","Row $rowNo result: $result")

        // Keeps the largest result seen so far, and the first row always sets it.
        if (maxHeight == null || maxHeight!! < result) {
            maxHeight = result
        }
    }
    return maxHeight
}

/**
 * Counts the deck's rows for the card width, starting from the distinct seat rows and adjusting
 * for the divider row. Returns 0 when the deck list is null and, although the type is nullable,
 * never returns null.
 */
fun findTheRows(deckType: String, seatResponse: UISeatLayoutDataModel): Int? {
    // Get the deck seats based on deckType
    AppPreferences.getInstance().recordTimeEvent(" ","deckType: $deckType")
    val deckSeats = if (deckType == "lower") {
        seatResponse.lowerDeckSeatList
    } else {
        seatResponse.upperDeckSeatList
    }
    AppPreferences.getInstance().recordTimeEvent("findTheRows","deckSeats: $deckSeats")

// Find missing rows from available rows
    val missingRows = deckSeats?.let { getColumnIdRange(it) }
    AppPreferences.getInstance().recordTimeEvent("findTheRows","missingRows: $missingRows")

// Get the rows that contain actual seats
    val availedRows = deckSeats?.let { parseSeatRows(it) }
    AppPreferences.getInstance().recordTimeEvent("findTheRows","availedRows: $availedRows")

// Default totalRows to the number of unique rows that have seats
    var totalRows = availedRows?.size ?: 0
    AppPreferences.getInstance().recordTimeEvent("findTheRows","Initial totalRows: $totalRows")

// Get the dividerRow value based on the deck type
    val dividerRowValue =
        if (deckType == "lower") seatResponse.lowerDividerRow else seatResponse.upperDividerRow
    val dividerRow = dividerRowValue?.toIntOrNull()
    AppPreferences.getInstance().recordTimeEvent("findTheRows","dividerRow: $dividerRow")

    // Take seat rows [1, 2, 4]. A divider of 2 gives 4 only when that row has more than one
    // column, else 3. A divider of 3 that getColumnIdRange lists gives 4. A null divider gives 3 +
    // 1 = 4, and a divider of 7 found in neither list gives 3 + 7 = 10.
    if (availedRows != null) {
        if (dividerRow != null && availedRows.contains(dividerRow)) {
            // Count the divider row once more when it holds more than one column
            if (deckSeats != null && extractColumnNumbers(deckSeats, dividerRow.toString()).size > 1)
            totalRows++
            AppPreferences.getInstance().recordTimeEvent("findTheRows","dividerRow not in availedRows, totalRows now: $totalRows")
        } else if (missingRows != null && dividerRow != null && missingRows.contains(dividerRow)) {

            // If the dividerRow is inside missingRows, count it as an occupied row
            totalRows++
            AppPreferences.getInstance().recordTimeEvent("findTheRows","Adding dividerRow, totalRows now: $totalRows")
        } else {
            // Reached when no divider is set or when it appears in neither list. A non-numeric
            // divider string parses to null and adds 1.
            totalRows = availedRows.size + (dividerRow ?: 1)
            AppPreferences.getInstance().recordTimeEvent("findTheRows","Setting totalRows to total seat rows, totalRows now: $totalRows")
        }
    }

    AppPreferences.getInstance().recordTimeEvent("findTheRows","Final totalRows: $totalRows")
    return totalRows
}

/**
 * Extracts column numbers for a given divider row from the seat number list:
 * for every `x,y` entry whose `y` equals [dividerRow], the number after the
 * first two characters of `x` is taken.
 */
fun extractColumnNumbers(seatNumbers: List<String>, dividerRow: String): List<Int> {
    // Rows match by string equality of the trimmed row part, so "03" does not match "3". For
    // example, ["LB12,3", "SS4,3", "U7,3", "SS9,2"] with row "3" gives [4, 12], since "U7" has
    // nothing after its two-character prefix.
    return seatNumbers
        .filter { seatNumber ->
            seatNumber.split(",").getOrNull(1)?.trim() == dividerRow
        }
        .mapNotNull { seatNumber ->
            val parts = seatNumber.split(",")
            val columnPart = parts.firstOrNull()?.trim()
            if (columnPart != null && columnPart.length > 2) {
                columnPart.substring(2).toIntOrNull() // Skip the two-character prefix and convert the rest to Int
            } else null
        }
        .distinct()
        .sorted()
}
