/*
 * Renders the applied filters and sort choices as a wrapping row of closable chips, each labelled
 * through toDisplayLabel. When a chip's close action is tapped, that chip's model is passed back
 * through onCloseClicked. The composable holds no state of its own, so the passed list alone
 * decides what is shown; to remove a chip, the caller must recompose with a changed list.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.view.components.shapes.FilterChip
import com.zensavel.mobile.view.components.spacer.SpacerWidget

/**
 * compose widget for applied filters
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AppliedFiltersScreen(
    initiallySelectedFilters: List<ABSelectedFilterModel>,
    onCloseClicked: (ABSelectedFilterModel) -> Unit
) {
    // Padding is applied only at the start and end; the vertical value stays zero, so rows sit
    // flush with whatever is above and below.
    val paddingHorizontal = 10.dp
    val paddingVertical = 0.dp
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FlowRow(
            modifier = Modifier.padding(
                start = paddingHorizontal,
                top = paddingVertical,
                end = paddingHorizontal,
                bottom = paddingVertical
            ),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalArrangement = Arrangement.Center,
        ) {
            // Each model becomes one chip, in list order; an empty list leaves an empty row.
            initiallySelectedFilters.forEach { model ->
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The lambda captures this iteration's model, so the callback receives exactly
                    // the entry whose chip was closed.
                    FilterChip(
                        chipData = toDisplayLabel(model.filterDisplay),
                        onCloseClicked = { onCloseClicked(model) })
                    // spacedBy only separates chips horizontally, so this spacer under each chip
                    // is what gives wrapped lines their 8dp vertical gap.
                    SpacerWidget(modifier = Modifier.height(8.dp))
                }
            }
        }
    }
}

// Maps a filter / sort key to the label shown on its chip; unknown keys are shown as they are
private fun toDisplayLabel(chipData: String): String {
    // Matching is exact and case-sensitive: "isAfter5PMSelected" becomes "5PM - 11PM", while
    // "seater" in lower case matches nothing and is shown unchanged.
    return when (chipData) {
        "NON-AC" -> "Non AC"
        "SEATER" -> "Seater"
        "SLEEPER" -> "Sleeper"
        "isBefore10AMSelected" -> "Before 10AM"
        "isAfter5PMSelected" -> "5PM - 11PM"
        "SORT_DEPARTURE_EARLIEST" -> "Departure time Earliest to Late"
        "SORT_PRICE_HTL" -> "Price High to Low"
        "SORT_PRICE_LTH" -> "Price Low to High"
        "SORT_SEAT_HTL" -> "Seat Availability High to Low"
        "SORT_SEAT_LTH" -> "Seat Availability Low to High"
        "AC" -> "AC"
        "SORT_POPULARITY_RATING" -> "Popularity Rating"
        "SORT_DEPARTURE_LATEST" -> "Departure time Late to Earliest"
        "isAfter11PMSelected" -> "After 11PM"
        "isAfter10AMSelected" -> "10AM - 5PM"
        else -> chipData
    }
}
