/*
 * Draws a seat tooltip at a given pixel offset. It picks the bubble text from the layout variant,
 * draws that text in a dark rounded bubble, adds a divider and a gender line for gender-restricted
 * seats, and draws a downward triangle beneath. Everything is computed from the three parameters
 * on each recomposition, with no state kept between calls.
 */
package com.zensavel.mobile.view.screens.SeatLayout

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.datamodel.SeatInfo
import com.zensavel.mobile.utils.ABKUtil

@Composable
fun TooltipOverlay(info: SeatInfo?, position: Offset, seatLayoutVariant: String) {

    // This will hold the final, formatted string
    val tooltipText: String? = when (seatLayoutVariant) {
        "B" -> {
            info?.seatNumber ?: "N/A"
        }
        "C" -> {
            // A positive priceFilter wins over seatFare. For example, priceFilter 0.0 and seatFare
            // 450.0 give 450.0, and a null info gives 0.0 for the formatter.
            val fare = if ((info?.priceFilter ?: 0.0) > 0.0) {
                info?.priceFilter ?: 0.0
            } else {
                info?.seatFare ?: 0.0
            }
            ABKUtil.formatRupees(fare)
        }
        else -> {
            // The default variant joins the seat number and the fare with " | ", and falls back to
            // "N/A" on either side when a value is missing.
            val seatNumber = info?.seatNumber ?: "N/A"
            val fare = if ((info?.priceFilter ?: 0.0) > 0.0) {
                info?.priceFilter ?: 0.0
            } else {
                info?.seatFare ?: 0.0
            }
            "$seatNumber | ${ABKUtil.formatRupees(fare) ?: "N/A"}"
        }
    }

    Box(
        modifier = Modifier.absoluteOffset {
            // position is the top-left corner of the whole tooltip, not the arrow tip. Converting
            // with toInt truncates the fractions, so 120.7 becomes 120.
            IntOffset(position.x.toInt(), position.y.toInt())
        }
    ) {
        // Centring the children horizontally keeps the arrow under the middle of the bubble,
        // whatever width the text gives it.
        Column(
            modifier = Modifier.wrapContentWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This is the tooltip bubble itself
            Column(
                modifier = Modifier
                    .background(Color.DarkGray, shape = RoundedCornerShape(4.dp))
                    .padding(horizontal = 8.dp, vertical = 8.dp)
                ,horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null tooltipText draws no text line. When isGenderRestriction is exactly
                // false, four spaces are added on each side to widen the narrow bubble.
                tooltipText?.let { text->
                    Text(
                        text = if (info?.isGenderRestriction != false) text else "    $text    ",
                        color = Color.White,
                        fontSize = 10.sp
                    )
                }
                // Both this divider and the gender line appear only when isGenderRestriction is
                // true. A null info or a null flag skips them.
                if (info?.isGenderRestriction == true) {
                    Divider(
                        modifier = Modifier.padding(vertical = 4.dp).width(50.dp),
                        color = Color.Gray,
                        thickness = 0.5.dp,
                        startIndent = 0.dp
                    )
                }
                if (info?.isGenderRestriction == true) {
                    // Only "M" gives "Male". Any other value, including null, gives "Female".
                    val genderText =
                        if (info?.isLadiesSeat == "M") "Male" else "Female"
                    Text(
                        text = "$genderText Only",
                        color = Color.White,
                        fontSize = 10.sp
                    )
                }
            }

            // The little triangle arrow below the bubble
            Canvas(modifier = Modifier.size(width = 20.dp, height = 10.dp)) {
                // The apex sits at the bottom centre and the base runs along the top edge, so the
                // triangle points down toward the seat.
                val arrowPath = Path().apply {
                    moveTo(size.width / 2, size.height)
                    lineTo(size.width, 0f)
                    lineTo(0f, 0f)
                    close()
                }
                drawPath(arrowPath, color = Color.DarkGray)
            }
        }
    }
}
