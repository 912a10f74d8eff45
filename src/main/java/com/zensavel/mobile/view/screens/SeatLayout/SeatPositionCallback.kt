/*
 * Layout callback that recomputes the tooltip offset only for the seat currently held in
 * seatState; every other seat returns without doing any work. It derives Dp adjustments from the
 * seat's box size and type, then passes them with the layout coordinates to updateTooltipPosition.
 */
package com.zensavel.mobile.view.screens.SeatLayout

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zensavel.mobile.datamodel.SeatInfo

class SeatPositionCallback(
    private val seatState: MutableState<Pair<SeatInfo, Boolean>?>,
    private val seatInfo: SeatInfo,
    private val tooltipOffset: MutableState<Offset?>,
    private val size: Pair<Dp, Dp>,
    private val density: Density,
    private val displayMode: String
) : (LayoutCoordinates) -> Unit {

    override fun invoke(coords: LayoutCoordinates) {
        // When seatState is null there is no selection, so nothing is updated.
        seatState.value?.let { (curSeat, _) ->
            if (curSeat == seatInfo) {

                // Worked example for a height-60, width-50 box: a non-"SS" seat gets horizontal
                // 30-20=10dp and vertical 50-95=-45dp; an "SS" seat gets 30-15=15dp and 50+1=51dp.
                val baseYOffset = if (seatInfo.seatType == "SS") 1.dp else (-95).dp

                val sizeYGetPixel = (size.second.value / 2).dp
                val orientSize = if (seatInfo.seatType == "SS") 15f.dp else 20f.dp
                val offsetStartX = sizeYGetPixel - orientSize

                val offsetStartY = size.first + baseYOffset

                updateTooltipPosition(
                    seatInfo = seatInfo,
                    coordinates = coords,
                    selectedSeatInfo = seatState,
                    tooltipPosition = tooltipOffset,
                    boxSize = size,
                    density = density,
                    seatLayoutVariant = displayMode,
                    horizontalAdjustment = offsetStartX,
                    verticalAdjustment = offsetStartY
                )
            }
        }
    }
}
