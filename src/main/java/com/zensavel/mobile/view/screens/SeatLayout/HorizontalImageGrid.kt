/*
 * Lays out one bus seat deck and supplies the helpers behind it. Raw comma-separated seat strings
 * are turned into SeatInfo by parseSeatInfo, grouped per row by groupSeatsByRow, and split into
 * vertical and horizontal lists by markSelectedAndPartition. HorizontalImageGrid then shows the
 * row groups in a horizontal strip and the vertical seats in a list beneath it. Taps go through
 * onSeatClicked, which changes the shared seatInfos and selectedSeats lists together with the
 * selectedSeatInfo and targetIndex holders and reports each change to the view model.
 * updateTooltipPosition turns the selected seat's on-screen position into the shared
 * tooltipPosition state, while the icon helpers map seat flags to drawables.
 */
package com.zensavel.mobile.view.screens.SeatLayout

import android.content.Context
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.zensavel.mobile.datamodel.ABConcessionDetails
import com.zensavel.mobile.datamodel.SeatInfo
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.Constants
import com.zensavel.mobile.utils.VibratorHelper
import com.zensavel.mobile.viewmodel.BoardingDroppingSeatSelectionViewModel
import com.app.abhibus.R
import kotlinx.coroutines.flow.StateFlow

/**
 * Draws one deck: a right-to-left LazyRow of row groups above a LazyColumn of vSeats, both limited
 * to seatWidth. It holds no state of its own. Every mutable list and holder is handed unchanged to
 * the item builders, so a tap in either area updates the same selection.
 */
@Composable
fun HorizontalImageGrid(
    viewModel: BoardingDroppingSeatSelectionViewModel,
    seaMaxCount: String,
    onSixSeatsSelected: () -> Unit,
    clearTTDSelectedSeats: () -> Unit,
    selectedSeatInfo: MutableState<Pair<SeatInfo, Boolean>?>,
    onGenderRestrictionSeatSelected: (SeatInfo) -> Unit,
    seatWidth: Dp,
    seatLayoutVariant: String,
    tooltipPosition: MutableState<Offset?>,
    concessionDetails: ABConcessionDetails?,
    maxSeats: Int,
    seaterHeight: Int,
    sleeperHeight: Int,
    seatSpacing: Int,
    dynamicHeightModifier: Modifier,
    groupedByRows: Map<Int, List<SeatInfo>>,
    isSeaterLayout: Boolean,
    seatInfos: MutableList<SeatInfo>,
    selectedSeatsInfo: MutableList<SeatInfo>,
    targetIndex: MutableState<Int?>,
    interactionSource: MutableInteractionSource,
    vSeats: List<SeatInfo>,
    rowIndex: Int
) {
    // Both values are read once here and passed to the item builders as plain arguments.
    val context = LocalContext.current
    val density = LocalDensity.current

    // The 6dp bottom padding keeps the last vertical seat clear of whatever is drawn below the
    // deck.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 6.dp),
        contentAlignment = Alignment.TopCenter
    ) {

        // The Column stacks the horizontal strip above the vertical list. That list right-aligns
        // vSeats and adds 10dp of end padding, so those seats line up under the right side of the
        // strip.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Horizontal Seats (Rows)
            Box(contentAlignment = Alignment.TopStart) {
                // Because reverseLayout is true, the first row group is placed at the right edge
                // and later groups extend to the left. The strip's height comes only from
                // dynamicHeightModifier.
                LazyRow(
                    modifier = Modifier
                        .width(seatWidth)
                        .then(dynamicHeightModifier),
                    contentPadding = PaddingValues(1.dp),
                    horizontalArrangement = Arrangement.Center,
                    reverseLayout = true
                ) {
                    // The map entries are copied to a list so each lazy item can look up its group
                    // by position. If the map came from groupSeatsByRow, index 0 is the lowest
                    // rowId.
                    val rowGroups = groupedByRows.entries.toList()
                    // The builder returns something callable, which is invoked at once with the
                    // item scope as receiver and the item index.
                    items(rowGroups.size) { index ->
                        SeatGridItemContent(
                            rowGroups,
                            isSeaterLayout,
                            maxSeats,
                            seaterHeight,
                            seatSpacing,
                            sleeperHeight,
                            seatLayoutVariant,
                            interactionSource,
                            seatInfos,
                            selectedSeatsInfo,
                            onSixSeatsSelected,
                            rowIndex,
                            selectedSeatInfo,
                            targetIndex,
                            context,
                            seaMaxCount,
                            onGenderRestrictionSeatSelected,
                            concessionDetails,
                            viewModel,
                            clearTTDSelectedSeats,
                            tooltipPosition,
                            density
                        )(this, index)
                    }
                }
            }

            // Seats below Horizontal Rows
            LazyColumn(
                modifier = Modifier
                    .width(seatWidth)
                    .padding(end = 10.dp),
                horizontalAlignment =  Alignment.End
            ) {
                // Render Vertical Seats
                items(vSeats.size) { index ->
                    SeatItemContent(vSeats,
                        maxSeats,
                        seaterHeight,
                        interactionSource,
                        seatInfos,
                        selectedSeatsInfo,
                        onSixSeatsSelected,
                        rowIndex,
                        selectedSeatInfo,
                        targetIndex,
                        context,
                        seaMaxCount,
                        onGenderRestrictionSeatSelected,
                        concessionDetails,
                        viewModel,
                        clearTTDSelectedSeats,
                        tooltipPosition,
                        density,
                        seatLayoutVariant)(this, index)
                }
            }
        }
    }
}

/**
 * Returns true only when every row whose first seat has a nonzero columnId starts at column 2 or
 * higher. For example, first columns [2, 3] give true and [1, 3] give false. An empty map, or rows
 * that all start at 0, also give true, because all() is true on an empty list.
 */
fun allRowsStartWithColumnOne(
    groupedByRows: Map<Int, List<SeatInfo>>
): Boolean {
    // Only each row's first seat is examined. Empty rows drop out through mapNotNull, and rows
    // starting at column 0 drop out through the filter.
    val startingColumnIds = groupedByRows.entries.mapNotNull { entry ->
        entry.value.firstOrNull()?.columnId
    }.filter { it != 0 } // exclude column ID 0

    val result = startingColumnIds.all { it > 1 }

    // This loop only passes descriptive strings to recordTimeEvent and has no effect on the
    // result.
    groupedByRows.forEach { (row, seats) ->
        if (seats.isNotEmpty()) {
            val startingColumnId = seats.firstOrNull()?.columnId
            AppPreferences.getInstance().recordTimeEvent(
                "checkGroupedByRows",
                "Row $row starts from column ID: $startingColumnId"
            )
            AppPreferences.getInstance().recordTimeEvent(
                "checkGroupedByRows",
                "Row $row has column IDs: ${seats.map { it.columnId }}"
            )
        } else {
            AppPreferences.getInstance().recordTimeEvent("checkGroupedByRows", "Row $row is empty")
        }
    }

    AppPreferences.getInstance().recordTimeEvent("checkGroupedByRows", "All rows start with column ID 1: $result")

    return result
}

/**
 * Seats match by seatNumber alone, so a copy whose isSelected differs still counts as contained.
 */
fun containsSeat(seatList: List<SeatInfo>, seatInfo: SeatInfo): Boolean {
    return seatList.isNotEmpty() && seatList.any { it.seatNumber == seatInfo.seatNumber }
}

/**
 * Finds the tallest row extent. A row holding both SS and LB/UB seats adds up per-seat heights,
 * with SS using seaterHeight and any other type using sleeperHeight. A uniform row multiplies its
 * seat count by one height: seaterHeight if it has any SS seat, otherwise sleeperHeight. With
 * seater 40 and sleeper 80, [SS, LB] gives 120, [LB, UB, LB] gives 240, and the result is 240. An
 * empty map gives null.
 */
fun findMaxRowHeight(groupedByRows: Map<Int, List<SeatInfo>>, seatLayoutVariant: String, seaterHeight: Int, sleeperHeight: Int): Int? {
    AppPreferences.getInstance()
        .recordTimeEvent("findMaxGroupedByRows", "Input groupedByRows: $groupedByRows")

    // The fold starts from null, so the first row's value is always taken, and after that only
    // strictly larger values replace it.
    return groupedByRows.entries.fold(initial = null as Int?, operation = { maxValue, entry ->
        AppPreferences.getInstance().recordTimeEvent(
            "findMaxGroupedByRows",
            "Processing row: ${entry.key} with seats: ${entry.value}"
        )

        val containsSS = entry.value.any { it.seatType == "SS" }
        val containsLB = entry.value.any { it.seatType == "LB" || it.seatType == "UB"}
        val containsBoth = containsSS && containsLB

        AppPreferences.getInstance()
            .recordTimeEvent("findMaxGroupedByRows", "containsBoth $containsBoth")
        AppPreferences.getInstance()
            .recordTimeEvent("findMaxGroupedByRows", "Row ${entry.key} containsSS: $containsSS")

        var multiplier = if (containsBoth) {
            // In a mixed row, a seat of any non-SS type adds sleeperHeight, not only LB or UB
            // seats.
            entry.value.fold(initial = 0) { acc, seat ->
                val seatHeight = if (seat.seatType == "SS") {
                    seaterHeight
                } else {
                    sleeperHeight
                }
                acc + seatHeight
            }
        } else {
            // A row that has SS seats plus a type other than LB or UB is not treated as mixed. All
            // of its seats count at seaterHeight.
            if (containsSS) seaterHeight else sleeperHeight
        }
        AppPreferences.getInstance()
            .recordTimeEvent("findMaxGroupedByRows", "Row ${entry.key} multiplier: $multiplier")

        // If it's both SS and LB, don't multiply further, just use the computed multiplier directly
        multiplier = if (containsBoth) {
            multiplier
        } else {
            // Example: a uniform row of two SS seats with seaterHeight 40 yields 80.
            entry.value.size * multiplier
        }

        AppPreferences.getInstance()
            .recordTimeEvent("findMaxGroupedByRows", "Row ${entry.key} result: $multiplier")

        if (maxValue == null || maxValue < multiplier) multiplier else maxValue
    }).also { maxValue ->
        AppPreferences.getInstance()
            .recordTimeEvent("findMaxGroupedByRows", "Max value: $maxValue")
    }
}

/**
 * Reads raw seat strings and skips those whose field 12 is "v". It takes field 1 as the column id
 * (parseSeatInfo reads that same field as rowId) and returns the ids missing between the min and
 * the max. Ids [1, 2, 4, 6] give [3, 5]. If no id parses, the range is 0..0 and the result is [0].
 */
fun getColumnIdRange(seatNos: List<String>): List<Int> {
    val columnIds = seatNos
        .filter {
            // Every string needs at least 13 comma fields. Otherwise this index throws.
            val lastField = it.split(",")[12].trim()
            // Non-numeric values in field 1 are dropped silently by toIntOrNull below.
            lastField != "v"
        }
        .mapNotNull { it.split(",")[1].trim().toIntOrNull() }

    val minColumnId = columnIds.minOrNull() ?: 0
    val maxColumnId = columnIds.maxOrNull() ?: 0

    // List subtraction removes every matching element, so repeated column ids do no harm.
    val missingIndexes = (minColumnId..maxColumnId).toList() - columnIds
    return missingIndexes

}

/**
 * groupBy keeps the input order of seats within each row, and toSortedMap orders the rows by
 * ascending rowId.
 */
fun groupSeatsByRow(seats: List<SeatInfo>): Map<Int, List<SeatInfo>> {
    return seats.groupBy { it.rowId }.toSortedMap()
}

/**
 * Precedence is: selected first, then available seats split into female, gender-restricted male
 * and plain, then unavailable seats split only on female. Variant "B" picks the _b drawables, and
 * any other variant string gets the plain set.
 */
fun getHorizontalSeatIcon(seatInfo: SeatInfo, seatLayoutVariant: String): Int {
    return if (seatLayoutVariant == "B") {
        when {
            seatInfo.isSelected -> R.drawable.ic_sleeper_selected_new_horizontal_b
            seatInfo.availability == "Y" -> when {
                seatInfo.isLadiesSeat == "F" -> R.drawable.ic_sleeper_female_available_new_horizontal_b
                // An "M" seat gets the male icon only when it is also gender-restricted. Otherwise
                // it shows the generic available icon.
                seatInfo.isGenderRestriction && seatInfo.isLadiesSeat == "M" -> R.drawable.ic_sleeper_male_available_new_horizontal_b
                else -> R.drawable.ic_sleeper_available__new_horizontal_b
            }
            else -> if (seatInfo.isLadiesSeat == "F") {
                R.drawable.ic_sleeper_female_unavilable_new_horizontal_b
            } else {
                R.drawable.ic_sleeper_unavailable_new_horizontal_b
            }
        }
    } else {
        when {
            seatInfo.isSelected -> R.drawable.ic_sleeper_selected_new_horizontal
            seatInfo.availability == "Y" -> when {
                seatInfo.isLadiesSeat == "F" -> R.drawable.ic_sleeper_female_available_new_horizontal
                seatInfo.isGenderRestriction && seatInfo.isLadiesSeat == "M" -> R.drawable.ic_sleeper_male_available_new_horizontal
                else -> R.drawable.ic_sleeper_available__new_horizontal
            }
            else -> if (seatInfo.isLadiesSeat == "F") {
                R.drawable.ic_sleeper_female_unavilable_new_horizontal
            } else {
                R.drawable.ic_sleeper_unavailable_new_horizontal
            }
        }
    }
}

/**
 * Follows the same precedence as getHorizontalSeatIcon. At every branch, hasSSSeat chooses the
 * seater drawable over the sleeper one.
 */
fun getSeatIcon(seatInfo: SeatInfo, hasSSSeat: Boolean, seatLayoutVariant: String): Int {
    return if (seatLayoutVariant == "B") {
        when {
            seatInfo.isSelected -> if (hasSSSeat) R.drawable.ic_seater_selected_new_b else R.drawable.ic_sleeper_selected_new_b
            seatInfo.availability == "Y" -> when {
                seatInfo.isLadiesSeat == "F" -> if (hasSSSeat) R.drawable.ic_seater_female_available_new_b else R.drawable.ic_sleeper_available__new_female_b
                seatInfo.isGenderRestriction && seatInfo.isLadiesSeat == "M" -> if (hasSSSeat) R.drawable.ic_seater_male_available_new_b else R.drawable.ic_sleeper_male_available_new_b
                else -> if (hasSSSeat) R.drawable.ic_seater_available_new_b else R.drawable.ic_sleeper_available__new_b
            }
            else -> if (seatInfo.isLadiesSeat == "F") {
                if (hasSSSeat) R.drawable.ic_seater_female_unavailable_new_b else R.drawable.ic_sleeper_female_unavilable_new_b
            } else {
                if (hasSSSeat) R.drawable.ic_seater_unavailable_new_b else R.drawable.ic_sleeper_unavailable_new_b
            }
        }
    } else {
        when {
            seatInfo.isSelected -> if (hasSSSeat) R.drawable.ic_seater_selected_new else R.drawable.ic_sleeper_selected_new
            seatInfo.availability == "Y" -> when {
                seatInfo.isLadiesSeat == "F" -> if (hasSSSeat) R.drawable.ic_seater_female_available_new else R.drawable.ic_sleeper_available__new_female
                seatInfo.isGenderRestriction && seatInfo.isLadiesSeat == "M" -> if (hasSSSeat) R.drawable.ic_seater_male_available_new else R.drawable.ic_sleeper_male_available_new
                else -> if (hasSSSeat) R.drawable.ic_seater_available_new else R.drawable.ic_sleeper_available__new
            }
            else -> if (seatInfo.isLadiesSeat == "F") {
                if (hasSSSeat) R.drawable.ic_seater_female_unavailable_new else R.drawable.ic_sleeper_female_unavilable_new
            } else {
                if (hasSSSeat) R.drawable.ic_seater_unavailable_new else R.drawable.ic_sleeper_unavailable_new
            }
        }
    }
}

/**
 * The checks run in order. The concession cap and the return-journey count check each return
 * early. The darshan step may clear the TTD selection but lets the tap continue. Only then is the
 * seat toggled or the limit callback fired.
 */
fun onSeatClicked(
    seatInfo: SeatInfo,
    seatInfos: MutableList<SeatInfo>,
    selectedSeats: MutableList<SeatInfo>,
    onSixSeatsSelected: () -> Unit,
    rowIndex: Int,
    selectedSeatInfo: MutableState<Pair<SeatInfo, Boolean>?>,
    targetIndex: MutableState<Int?>,
    context: Context,
    maxSeats: Int,
    onGenderRestrictionSeatSelected: (SeatInfo) -> Unit,
    details: ABConcessionDetails?,
    viewModel: BoardingDroppingSeatSelectionViewModel,
    clearTTDSelectedSeats: () -> Unit
) {
    // The concession cap applies only when both addressProofId and age are non-empty and the count
    // equals maxPassengersAllowed exactly. With a cap of 2 and two seats held, tapping a new seat
    // is refused, but tapping a held seat still deselects it.
    if (details != null &&
        !details.addressProofId.isNullOrEmpty() &&
        !details.age.isNullOrEmpty() &&
        details.maxPassengersAllowed == selectedSeats.size &&
        seatInfo.isSelected.not()) {
        viewModel.showTooltip("Sorry, Maximum ${details.maxPassengersAllowed} passengers allowed to book when ${details.concessionName} discount is applied")
        return
    }
    if (viewModel.darshanSlotInfo.value != null) {
        // This is false only when a slot is selected and the tapped seat is the single selected
        // seat. In that case the TTD selection is cleared before the deselect below runs.
        val isNotLastSeatRemoval = !(viewModel.darshanSlotInfo.value?.ttdAccommodationList?.any { it.isSlotSelected } == true &&
                containsSeat(selectedSeats, seatInfo) &&
                selectedSeats.size == 1)
        if (!isNotLastSeatRemoval) {
            clearTTDSelectedSeats()
        }
    }
    // On a return journey, once the selection matches the onward seat count, adding a new seat is
    // blocked, but removing a held one is allowed.
    if (AppPreferences.getInstance().sourceOfSelection == Constants.RETURN_JOURNEY) {
        val bundle = viewModel.bundleDataModel
        val selectedReturnSeatDetails = bundle?.getSelectedSeatNumbers()
        if (bundle != null && selectedReturnSeatDetails != null && selectedReturnSeatDetails.size == selectedSeats.size && !containsSeat(selectedSeats, seatInfo)) {
            val message = context.getString(R.string.equal_seats_required_for_onward_and_return_journeys_please_select_d_seat_s)
            // The message is formatted with the current selection count, which at this point
            // equals the onward count.
            val formattedMessage = String.format(message, selectedSeats.size)
            viewModel.showTooltip(formattedMessage)
            return
        }
    }

    // seatInfo must be present in seatInfos. The toggle below indexes with this value directly, so
    // -1 would throw.
    val index = seatInfos.indexOfFirst { it.seatNumber == seatInfo.seatNumber }

    // Far-right seats that are not yet selected set targetIndex to their column: columnId 10 or
    // more for any type, or 9 for non-SS types. An unselected LB at column 9 gives 9, an SS at 9
    // gives -1. This runs before the availability check, so unavailable seats set it too.
    targetIndex.value = if (((seatInfo.columnId >= 10) || (seatInfo.columnId >= 9 && !seatInfo.seatType.equals("SS"))) && !seatInfo.isSelected) {
        seatInfo.columnId
    } else {
        -1
    }

    // A selected seat can always be deselected, but a new one needs the count below maxSeats. With
    // maxSeats 6 and six held, tapping any unselected seat falls through to onSixSeatsSelected,
    // including unavailable seats.
    if (seatInfo.availability == "Y" && (seatInfo.isSelected || selectedSeats.size < maxSeats)) {
        // The list entry is replaced with a copy. The seatInfo argument keeps its old isSelected
        // value, so every later step reads seatInfos[index].
        seatInfos[index] = seatInfos[index].copy(isSelected = !seatInfos[index].isSelected)
        if (seatInfos[index].isSelected) {
            // Vibrate when a seat is selected
            VibratorHelper(context).vibrateShort()
            // updateTooltipPosition compares this pair's first element with == to decide which
            // seat gets the tooltip.
            selectedSeatInfo.value = Pair(seatInfos[index], true)
            selectedSeats.add(seatInfos[index])
            viewModel.updateSeat(seatInfos[index])
            if (seatInfos[index].isGenderRestriction) {
                onGenderRestrictionSeatSelected(seatInfos[index])
            }
        } else {
            // Vibrate when a seat is deselected
            VibratorHelper(context).vibrateShort()
            // Removal goes by seatNumber because the list holds copies rather than the same
            // instances.
            selectedSeats.removeAll { it.seatNumber == seatInfo.seatNumber }
            viewModel.updateSeat2(seatInfos[index])
        }
    } else if (selectedSeats.size >= maxSeats) {
        onSixSeatsSelected()
    }
}

/**
 * Overwrites isSelected on each seat in place from the current StateFlow snapshot, then partitions
 * the seats. A seat whose seatFlip is "N/A" appears in both lists, so flips [v, h, N/A] give
 * vertical [v, N/A] and horizontal [h, N/A].
 */
fun markSelectedAndPartition(
    seats: List<SeatInfo>,
    selectedSeatsInfo: StateFlow<List<SeatInfo>>
): Pair<List<SeatInfo>, List<SeatInfo>> {
    seats.forEach { seat ->
        seat.isSelected = selectedSeatsInfo.value.any { it.seatNumber == seat.seatNumber }
    }
    val verticalSeats = seats.filter { it.seatFlip == "v" || it.seatFlip == "N/A" }
    val horizontalSeats = seats.filter { it.seatFlip != "v" }
    return verticalSeats to horizontalSeats
}

/**
 * Multiplies the dp value by the density's pixels-per-dp factor.
 */
fun Dp.dpToPixels(density: Density): Float {
    return with(density) { this@dpToPixels.toPx() }
}

fun String.parseSeatInfo(
    seat: String,
    gentsSeats: List<String>,
    isRTC: Boolean,
    priceFilter: String,
    deckType: String
): SeatInfo {
    // Fields 0 to 11 are read with plain indexing, so a string with fewer than 12 fields throws.
    // Later fields use getOrElse defaults. Numbers that fail to parse become 0 or 0.0.
    val seatDetails = seat.split(",")
    val seatNumber = seatDetails[0].trim()
    // Field 1 becomes rowId and field 2 becomes columnId. groupSeatsByRow groups on the first, and
    // the tooltip and targetIndex logic use the second.
    val rowId = seatDetails[1].trim().toIntOrNull() ?: 0
    val columnId = seatDetails[2].trim().toIntOrNull() ?: 0
    val seatType = seatDetails[3].trim()
    val availability = seatDetails[4].trim()
    val isLadiesSeat = seatDetails[5].trim()
    val fare = seatDetails[6].trim().toDoubleOrNull() ?: 0.0
    val gstDetails = seatDetails[7].trim()
    val bFareAmount = seatDetails[8].trim().toDoubleOrNull() ?: 0.0
    val baseFareAmount = seatDetails[9].trim().toDoubleOrNull() ?: 0.0
    val serviceCharge = seatDetails[10].trim().toDoubleOrNull() ?: 0.0
    val convCharge = seatDetails[11].trim().toDoubleOrNull() ?: 0.0
    // For RTC, otherCharges repeats field 8. For other sources it is 0.0.
    val otherCharges = if (isRTC) seatDetails[8].trim().toDoubleOrNull() ?: 0.0 else 0.0
    // For RTC this is field 11. For other sources it is field 9, read untrimmed, defaulting to "0"
    // when the field is missing.
    val convDetails = if (isRTC) seatDetails[11].trim().toDoubleOrNull() ?: 0.0 else seatDetails.getOrElse(9) { "0" }.toDoubleOrNull() ?: 0.0
    val bFare = if (!isRTC) seatDetails.getOrElse(8) { "0" }.toDoubleOrNull() ?: 0.0 else 0.0
    // RTC seats always get "N/A", so markSelectedAndPartition places each of them in both lists.
    val seatFlip = if (isRTC) "N/A" else seatDetails.getOrElse(12) { "N/A" }
    val baseFare = if (isRTC) "0" else seatDetails.getOrElse(13) { "0" }
    // In the non-RTC layout, lastField repeats the flip in field 12, and baseFare, lastFieldValue
    // and lastFieldAmount all come from field 13.
    val lastField = if (isRTC) seatDetails.getOrElse(14) { "N/A" } else seatDetails.getOrElse(12) { "N/A" }
    val lastFieldValue = if (isRTC) seatDetails.getOrElse(15) { "0" }.toDoubleOrNull() ?: 0.0 else seatDetails.getOrElse(13) { "0" }.toDoubleOrNull() ?: 0.0
    val lastFieldAmount = if (isRTC) seatDetails.getOrElse(15) { "0" }.toDoubleOrNull() ?: 0.0 else seatDetails.getOrElse(13) { "0" }.toDoubleOrNull() ?: 0.0

    // A seat is special only when the filter is not "All" and the trimmed price tag matches it
    // ignoring case. The tag is field 15 for RTC and field 13 otherwise. A missing field counts as
    // a default value rather than a read error.
    val isSpecial = if (priceFilter != "All") {
        val index = if (isRTC) 15 else 13
        seatDetails.getOrElse(index) { "" }.trim().equals(priceFilter, ignoreCase = true)
    } else false

    // A seat is gender-restricted if it is in gentsSeats, or if it is a female seat that is
    // available. This flag drives the restriction callback in onSeatClicked and the tooltip
    // offsets.
    val isGenderRestriction = gentsSeats.contains(seatNumber) || (seatDetails[5].trim() == "F" && seatDetails[4].trim() == "Y")

    // The original seat string and deckType are stored next to the parsed fields, and the position
    // starts at Offset.Zero.
    return SeatInfo(
        seatNumber,
        rowId,
        columnId,
        seatType,
        availability,
        isLadiesSeat,
        fare,
        gstDetails,
        bFareAmount,
        baseFareAmount,
        serviceCharge,
        convCharge,
        otherCharges,
        convDetails,
        bFare,
        seatFlip,
        baseFare,
        lastField,
        lastFieldValue,
        lastFieldAmount,
        false,
        isSpecial,
        isGenderRestriction,
        seat,
        deckType,
        Offset.Zero
    )
}

/**
 * Acts only for the seat held in selectedSeatInfo. It places the tooltip above the seat's top-left
 * corner, shifted left by half the tooltip width. boxSize.first is the tooltip height and
 * boxSize.second is its width.
 */
fun updateTooltipPosition(
    seatInfo: SeatInfo,
    coordinates: LayoutCoordinates,
    selectedSeatInfo: MutableState<Pair<SeatInfo, Boolean>?>,
    tooltipPosition: MutableState<Offset?>,
    boxSize: Pair<Dp, Dp>,
    density: Density,
    seatLayoutVariant: String,
    horizontalAdjustment: Dp,
    verticalAdjustment: Dp
) {
    if (selectedSeatInfo.value?.first == seatInfo) {
        val position = coordinates.positionInRoot()
        val tooltipHeightPx = boxSize.first.dpToPixels(density)
        val tooltipWidthPx = boxSize.second.dpToPixels(density)
        val horizontalAdjustmentPx = horizontalAdjustment.dpToPixels(density)
        val verticalAdjustmentPx = verticalAdjustment.dpToPixels(density)

        // These offsets are added as raw pixels, not dp, so their visual size changes with screen
        // density.
        val additionalHorizontalAdjustment: Int
        val additionalVerticalAdjustment: Int

        // Offsets are chosen by variant ("B", "A", or any other value), then by gender
        // restriction, then by whether the seat is SS.
        if (seatLayoutVariant == "B"){
            if (seatInfo.isGenderRestriction) {
                additionalHorizontalAdjustment = if (seatInfo.seatType == "SS") {
                    8
                } else {
                    -22
                }
                additionalVerticalAdjustment = if (seatInfo.seatType == "SS") {
                    45
                } else {
                    145
                }
            } else {
                additionalHorizontalAdjustment = if (seatInfo.seatType == "SS") {
                    38
                } else {
                    8
                }
                additionalVerticalAdjustment = if (seatInfo.seatType == "SS") {
                    -10
                } else {
                    90
                }
            }
        } else {
            if (seatLayoutVariant == "A"){
                if (seatInfo.isGenderRestriction) {
                    additionalHorizontalAdjustment = if (seatInfo.seatType == "SS") {
                        0
                    } else {
                        -30
                    }
                    additionalVerticalAdjustment = if (seatInfo.seatType == "SS") {
                        75
                    } else {
                        105
                    }
                } else {
                    additionalHorizontalAdjustment = if (seatInfo.seatType == "SS") {
                        -12
                    } else {
                        -55
                    }
                    additionalVerticalAdjustment = if (seatInfo.seatType == "SS") {
                        25
                    } else {
                        60
                    }
                }
            } else {
                if (seatInfo.isGenderRestriction) {
                    additionalHorizontalAdjustment = if (seatInfo.seatType == "SS") {
                        1
                    } else {
                        -30
                    }
                    additionalVerticalAdjustment = if (seatInfo.seatType == "SS") {
                        70
                    } else {
                        110
                    }
                } else {
                    additionalHorizontalAdjustment = if (seatInfo.seatType == "SS") {
                        10
                    } else {
                        -19
                    }
                    additionalVerticalAdjustment = if (seatInfo.seatType == "SS") {
                        15
                    } else {
                        65
                    }
                }
            }
        }
        // Example: variant A, a plain SS seat at (300, 500), a tooltip 100px wide and 60px high,
        // and zero adjustments give x = 300 − 50 − 12 = 238 and y = 500 − 60 − 25 = 415.
        val adjustedTooltipPosition = Offset(
            x = position.x - tooltipWidthPx / 2 + (horizontalAdjustmentPx + additionalHorizontalAdjustment),
            y = position.y - tooltipHeightPx - verticalAdjustmentPx - additionalVerticalAdjustment
        )
        // Writing this state is how the computed position reaches whatever reads tooltipPosition.
        tooltipPosition.value = adjustedTooltipPosition
        println("adjustedTooltipPosition: x=${adjustedTooltipPosition.x}, y=${adjustedTooltipPosition.y}")
    }
}
