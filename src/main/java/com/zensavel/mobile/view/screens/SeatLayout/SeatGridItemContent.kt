/*
 * Renders one entry of seatGroups, picked by the lazy-list index, as a vertical Column of seats in
 * columnId order, with spacers filling grid positions that have no seat. Each real seat becomes a
 * padded, clickable box with an icon, an optional label and a filter tag. Clicks go to a
 * SeatSelectionAction and placement goes to a SeatBoundsReporter, and both share the caller's
 * tooltipState.
 */
package com.zensavel.mobile.view.screens.SeatLayout

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.datamodel.ABConcessionDetails
import com.zensavel.mobile.datamodel.SeatInfo
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.viewmodel.BoardingDroppingSeatSelectionViewModel
import com.app.abhibus.R

/**
 * invoke takes the index, so the same holder can render any entry of seatGroups; most fields are
 * only handed on to each seat's click handler.
 */
class SeatGridItemContent(
    private val seatGroups: List<Map.Entry<Int, List<SeatInfo>>>,
    private val wideSpacing: Boolean,
    private val normalHeight: Int,
    private val normalWidth: Int,
    private val ssHeight: Int,
    private val ssWidth: Int,
    private val mode: String,
    private val interactionSource: MutableInteractionSource,
    private val seats: MutableList<SeatInfo>,
    private val selectedSeats: List<SeatInfo>,
    private val onAction: () -> Unit,
    private val rowIndex: Int,
    private val tooltipState: MutableState<Pair<SeatInfo, Boolean>?>,
    private val seatCount: MutableState<Int?>,
    private val context: Context,
    private val countText: String,
    private val onSeatSelected: (SeatInfo) -> Unit,
    private val concession: ABConcessionDetails?,
    private val viewModel: BoardingDroppingSeatSelectionViewModel,
    private val onDone: () -> Unit,
    private val offsetState: MutableState<Offset?>,
    private val density: Density
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val entry = seatGroups[index]
        // Sorting matters because the gap loop below only moves the cursor forward, so an
        // out-of-order seat with a smaller columnId would get no spacers.
        val rowSeats = entry.value.sortedBy { it.columnId }
        val hasSS = rowSeats.any { it.seatType == "SS" }

        Column(
            modifier = Modifier.wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Grid cursor for the next free position; starting at 2 with wideSpacing means a first
            // seat at columnId 2 gets no leading spacer, while a start of 1 gives it one.
            var lastRenderedGridX = if (wideSpacing) 2 else 1

            rowSeats.forEach { seat ->
                val seatSize = if (seat.seatType != "SS") {
                    normalHeight.dp to normalWidth.dp
                } else {
                    ssHeight.dp to ssWidth.dp
                }
                val (seatHeight, seatWidth) = seatSize

                // Fills the gap with spacers sized like the current seat, each advancing by that
                // seat's step; cursor 3 and a normal seat at columnId 6 gives two spacers and ends
                // at 7, past the columnId.
                while (lastRenderedGridX < seat.columnId) {
                    Spacer(
                        modifier = Modifier.size(seatWidth, seatHeight).padding(2.dp)
                    )
                    lastRenderedGridX += if (seat.seatType != "SS") 2 else 1
                }

                // A "NoSeat" entry still takes its slot through the narrower empty box below, so
                // later seats stay aligned.
                if (seat.seatType != "NoSeat") {
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier
                            .size(seatWidth, seatHeight)
                            .padding(    start = 4.dp,
                                top = if (mode == "B") {
                                    // Vertical padding is 2dp for "SS" and 4dp for other seats in
                                    // mode "B", and 5dp in any other mode; start and end padding
                                    // stay at 4dp.
                                    if (seat.seatType == "SS") 2.dp else 4.dp
                                } else {
                                    5.dp
                                },
                                end = 4.dp,
                                bottom =if (mode == "B") {
                                    if (seat.seatType == "SS") 2.dp else 4.dp
                                } else {
                                    5.dp
                                },)
                            .clickable(interactionSource, null, onClick = SeatSelectionAction(
                                seat,
                                seats,
                                selectedSeats,
                                onAction,
                                rowIndex,
                                tooltipState,
                                seatCount,
                                context,
                                countText,
                                onSeatSelected,
                                concession,
                                viewModel,
                                onDone
                            ))
                            .onGloballyPositioned(
                                SeatBoundsReporter(
                                    tooltipState,
                                    seat,
                                    offsetState,
                                    seatSize,
                                    density,
                                    mode
                                )
                            )
                    ) {
                            val isSS = seat.seatType == "SS"
                            // In mode "B" an "SS" icon is drawn 10dp shorter than its box, so a
                            // 60dp-high seat gets a 50dp icon.
                            Image(
                                painter = painterResource(getSeatIcon(seat, isSS, mode)),
                                contentDescription = seat.seatData,
                                modifier = Modifier.size(
                                    seatWidth,
                                    seatHeight - if (mode == "B" && seat.seatType == "SS") 10.dp else 0.dp
                                )
                            )
                        if (seat.availability == "Y") {
                            // A positive priceFilter wins over seatFare; at 0.0 or below, the fare
                            // is used, so priceFilter 0.0 with seatFare 450.0 shows 450.0
                            // formatted.
                            val priceFilter = (if (seat.priceFilter > 0.0) {
                                seat.priceFilter
                            } else {
                                seat.seatFare
                            })
                            // Only available seats reach this label: mode "C" shows the seat
                            // number, mode "B" the chosen price through ABKUtil.formatRupees, and
                            // any other mode an empty string.
                            Text(
                                text = if (mode == "C") {
                                    seat.seatNumber
                                } else if (mode == "B") {
                                    seat.priceFilter

                                    ABKUtil.formatRupees(priceFilter)
                                } else {
                                    ""
                                },
                                color = Color.Black,
                                fontSize = 8.sp
                            )
                        }
                        // Filtered seats get a 9dp tag pinned to the top-end corner and shifted
                        // 2dp on x; vertically it moves +2dp for "SS" in mode "B", -3dp for "SS"
                        // otherwise and -4dp for other types.
                        if (seat.isFiltered) {
                            val imgRes = R.drawable.ic_filtered_tag_seat_sleeper
                            Image(
                                painter = painterResource(imgRes),
                                contentDescription = "Dot",
                                modifier = Modifier
                                    .size(9.dp)
                                    .align(Alignment.TopEnd)
                                    .offset(
                                        x = 2.dp,
                                        y = if (seat.seatType == "SS") {
                                            if (mode == "B") 2.dp else (-3).dp
                                        } else {
                                            (-4).dp
                                        }
                                    )
                            )
                        }
                    }
                } else {
                    // The placeholder is 15dp narrower than a seat, for example 25dp for a 40dp
                    // seat, and has no click or position callback, so it never opens a tooltip.
                    Box(
                        contentAlignment = Alignment.Center,
                        modifier = Modifier.size(seatWidth - 15.dp, seatHeight).padding(2.dp)
                    ) {}
                }

                // Advances past this seat by 2 units for non-"SS" seats and 1 for "SS", the same
                // step the spacer loop uses.
                lastRenderedGridX += if (seat.seatType != "SS") 2 else 1
            }

            // Takes whatever vertical space the Column has left after the seats.
            Spacer(Modifier.weight(1f))

        }
    }

}
