/*
 * Draws one alternate-flight offer as a two-part ticket card. The upper half shows a background
 * image with the top row over it. A dashed strip separates it from the lower half, which holds the
 * ticket number, boarding and date details, and optional offer chips. A fares row follows when
 * fares exist, and its clicks are passed to onClick. Each half is clipped with TicketCornerShape
 * and outlined with createTicketPath using the same corner radius and the same side value (1 for
 * the top, 2 for the bottom), so the clip and the border stroke follow one outline.
 */
package com.zensavel.mobile.view.screens

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.zensavel.mobile.datamodel.AlternateFlightsDataModel

@Composable
fun TicketDetailsComposable(
    alternateFlightsDataModel:AlternateFlightsDataModel,
    onClick: () -> Unit
) {
    BoxWithConstraints(
        modifier=Modifier
            .padding(10.dp)
    ) {
        // Width available inside the 10dp padding, less 26dp; only the separator strip uses it.
        val cardWidth = maxWidth - 26.dp

        val corner = 12.dp
        // The negative spacing makes each child overlap its neighbour by 15dp. The separator's
        // zIndex(2f) draws it above both halves where they overlap.
        Column(
            verticalArrangement = Arrangement.spacedBy((-15).dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            Row (
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
                modifier= Modifier
                    .fillMaxWidth()
                    .graphicsLayer {
                        shadowElevation = 0.dp.toPx()
                        shape = TicketCornerShape(corner.toPx(), side = 1)
                        clip = true
                    }
                    .background(Color.White,)
                    .drawBehind {
                        scale(1f, 1f) {
                            drawPath(
                                path = createTicketPath(size, corner.toPx(), 1),
                                color = Color.LightGray,
                                style = Stroke(2.dp.toPx())
                            )
                        }
                    }
                    .padding(20.dp)


            ){
                // Children draw in order, so TopStartRow is layered over BackgroundImage.
                Box(contentAlignment = Alignment.TopStart) {
                    BackgroundImage()

                    TopStartRow(alternateFlightsDataModel)
                }
            }

            // dashed separator between the two halves of the ticket
            Box(
                modifier = Modifier
                    .width(cardWidth)
                    .height(30.dp)
                    .zIndex(2f)
                    .background(Color.White)
                    .offset(x = 22.dp, y = 0.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // In the modifier chain, offset comes after background. The white strip stays in
                // place while this canvas is shifted 22dp to the right.
                Canvas(modifier = Modifier.matchParentSize()) {
                    val path = Path()
                    // Dashes run from -35px up to the width minus 65px, in raw pixels, so the
                    // dashed line stops short of both ends.
                    val width = size.width - 65f
                    val centerY = size.height / 2

                    var x = -35f
                    // Each pass draws an 8dp dash and skips an 8dp gap, and the dash end is capped
                    // at width. For example, at a density where 8dp equals 16px, the dashes span
                    // -35 to -19 and -3 to 13, and the pattern repeats until x reaches width.
                    while (x < width) {
                        path.moveTo(x, centerY)
                        x += 8.dp.toPx()
                        path.lineTo(x.coerceAtMost(width), centerY)
                        x += 8.dp.toPx()
                    }

                    // All the dashes are drawn in one call as a single path with a 2px stroke.
                    drawPath(
                        path = path,
                        color = Color.LightGray,
                        style = Stroke(width = 2f)
                    )
                }
            }


            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxWidth()
                    .graphicsLayer {
                        shape = TicketCornerShape(corner.toPx(), side = 2)
                        clip = true
                    }
                    .background(Color.White)
                    .drawBehind {
                        scale(1f, 1f) {
                            drawPath(
                                path = createTicketPath(size, corner.toPx(), direction = 2),
                                color = Color.LightGray,
                                style = Stroke(2.dp.toPx())
                            )
                        }
                    }
                    .padding(20.dp)
            ){

                TicketNoAndFlightName(alternateFlightsDataModel)
                TicketBoardingAndDate(alternateFlightsDataModel)
                // A null offerTxt shows no offer chips. Otherwise the text is split on commas, and
                // each piece becomes one entry.
                alternateFlightsDataModel.offerTxt?.let {
                    TicketOfferCards(if (it.contains(",")) it.split(",") else listOf(it))
                }

            }


            // The fares row appears only when cheapestFare is non-null and non-empty, and its
            // click lambda just calls onClick.
            alternateFlightsDataModel.cheapestFare?.let {
                if (it.isNotEmpty()){
                    FlightsRow(it) { onClick() }
                }
            }

        }
    }
}
