/*
 * Layout callback for one seat: each time the seat is positioned, it recomputes the tooltip
 * anchor, but only while tooltipState points at this seat. It passes dp offsets derived from the
 * seat size to updateTooltipPosition.
 */
package com.zensavel.mobile.view.screens.SeatLayout

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zensavel.mobile.datamodel.SeatInfo

// size holds the seat's (height, width)
internal class SeatBoundsReporter(
    val tooltipState: MutableState<Pair<SeatInfo, Boolean>?>,
    val seat: SeatInfo,
    val offsetState: MutableState<Offset?>,
    val size: Pair<Dp, Dp>,
    val density: Density,
    val mode: String
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coords: LayoutCoordinates) {
        if (tooltipState.value?.first == seat) {
            // For a normal 40x40dp seat, x = 20 - 5 = 15dp and y = 40 - 75 = -35dp; a seat of type
            // "SS" subtracts 15dp for x and adds 1dp for y instead.
            val xDp = size.second / 2 - if (seat.seatType == "SS") 15.dp else 5.dp
            val yDp = size.first + if (seat.seatType == "SS") 1.dp else -75.dp

            updateTooltipPosition(
                seat,
                coords,
                tooltipState,
                offsetState,
                size,
                density,
                mode,
                xDp,
                yDp
            )
        }
    }
}
