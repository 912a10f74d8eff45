/*
 * Renders one seat cell of a lazy seat row. It picks the seat by index, draws a clickable box for
 * it, and shows the seat icon, an availability label and a filter tag. Clicks go to a
 * SeatSelectionAction built from the shared seat and count states, the view model and the
 * callbacks. Layout passes go to a SeatPositionCallback, which reads the same seatState and
 * tooltipOffset to place the tooltip. The class only keeps its constructor inputs, and all
 * per-seat work happens in invoke, which must run inside a composition.
 */
package com.zensavel.mobile.view.screens.SeatLayout

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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

class SeatItemContent(
    private val seats: List<SeatInfo>,
    private val width: Int,
    private val height: Int,
    private val interactionSource: MutableInteractionSource,
    private val rowSeats: MutableList<SeatInfo>,
    private val otherSeats: List<SeatInfo>,
    private val onConfirm: () -> Unit,
    private val position: Int,
    private val seatState: MutableState<Pair<SeatInfo, Boolean>?>,
    private val countState: MutableState<Int?>,
    private val context: Context,
    private val text: String,
    private val onSeatSelected: (SeatInfo) -> Unit,
    private val details: ABConcessionDetails?,
    private val model: BoardingDroppingSeatSelectionViewModel,
    private val onDismiss: () -> Unit,
    private val tooltipOffset: MutableState<Offset?>,
    private val density: Density,
    private val displayMode: String
) {
    /**
     * Composes the cell at index; index must be within seats or the lookup throws. The lazy scope
     * is accepted but not used.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val seatInfo = seats[index]
        // Keeps width and height as Dp so the box and the position callback see the same size
        // (first is width, second is height).
        val size = Pair(width.dp, height.dp)
        // A "NoSeat" entry composes nothing, so that slot shows as an empty gap in the row.
        if (seatInfo.seatType != "NoSeat") {
            // The box is 10dp narrower and 8dp shorter than the cell, with 8dp end padding inside
            // it; for example, width 40 and height 30 give a 30x22dp box.
            Box(
                modifier = Modifier
                    .size(width = size.first - (10.dp), height = size.second - (8.dp))
                    .padding(end = (8.dp))
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,   // removes ripple
                        onClick = SeatSelectionAction(seatInfo,
                                                      rowSeats,
                                                      otherSeats,
                                                      onConfirm,
                                                      position,
                                                      seatState,
                                                      countState,
                                                      context,
                                                      text,
                                                      onSeatSelected,
                                                      details,
                                                      model,
                                                      onDismiss,
                        )
                    )
                    .onGloballyPositioned(
                        SeatPositionCallback(seatState,
                                             seatInfo,
                                             tooltipOffset,
                                             size,
                                             density,
                                             displayMode,
                        )
                    ),
                contentAlignment = Alignment.Center
            ) {
                    // The icon fills the box, and its drawable is chosen from the seat and the
                    // display mode; seatData is its accessibility description.
                    Image(
                        painter = painterResource(
                            id = getHorizontalSeatIcon(seatInfo = seatInfo, seatLayoutVariant = displayMode)
                        ),
                        contentDescription = seatInfo.seatData,
                        modifier = Modifier
                            .fillMaxSize()
                    )

                // Only available seats ("Y") get a text label; other seats show just the icon.
                if (seatInfo.availability == "Y") {
                    // Mode "C" labels by seat number and "B" by price; any other mode gives an
                    // empty label.
                    val seatText: Any =
                        when (displayMode) {
                            "C" -> {
                                seatInfo.seatNumber
                            }

                            "B" -> {
                                seatInfo.priceFilter
                                // A positive priceFilter overrides the base fare; for example,
                                // priceFilter 0 with seatFare 500 formats 500.
                                val value =
                                    if (seatInfo.priceFilter > 0) seatInfo.priceFilter else seatInfo.seatFare
                                ABKUtil.formatRupees(value)
                            }

                            else -> ""
                        }
                    // seatText is typed Any, so toString turns either branch into the label text.
                    Text(
                        text = seatText.toString(),
                        color = Color.Black,
                        fontSize = 8.sp
                    )
                }
                // Filtered seats get a small tag at the top-right corner, nudged 2dp right and 3dp
                // down.
                if (seatInfo.isFiltered) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_filtered_tag_seat_sleeper),
                        contentDescription = "Dot",
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .offset(x = 2.dp, y = 3.dp)
                    )
                }

            }
        }
    }
}
