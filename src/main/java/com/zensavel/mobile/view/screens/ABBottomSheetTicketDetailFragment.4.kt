package com.zensavel.mobile.view.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.datamodel.TicketDetailsModel
import com.zensavel.mobile.view.components.texts.AppText
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet that shows the journey details of a booked ticket.
 */
class ABBottomSheetTicketDetailFragment : BottomSheetDialogFragment() {

    // Lays out the boarding and dropping rows of a ticket: time, date, marker icon, point and place.
    @Composable
    private fun SourceDestinationDataView(ticketDetail: TicketDetailsModel, isOnward: Boolean) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Boarding row. Both rows use the same 0.15 / 0.1 / 0.75 weights, which add up to 1.
            // This keeps the time, marker and place columns lined up between the rows, so change
            // both rows together.
            Row(
                modifier = Modifier.padding(start = 10.dp, top = 5.dp, end = 10.dp, bottom = 0.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier.weight(0.15f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    AppText(text = boardingTime(ticketDetail, isOnward).toString(),
                        fontSize = 14.sp,
                        color = colorResource(R.color.dark_grey_color)
                    )
                    AppText(text = boardingDate(ticketDetail, isOnward),
                        fontSize = 12.sp,
                        color = colorResource(R.color.dark_grey_color)
                    )
                }
                // The divider under the boarding icon is the line joining it to the dropping icon
                // in the next row. It is fixed at 35dp tall with 7dp above and below, 49dp in all.
                // It does not stretch when the place text wraps to two lines.
                Column(
                    modifier = Modifier.weight(0.1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The marker is decorative, so a null contentDescription keeps screen readers
                    // from announcing it.
                    Icon(
                        painter = painterResource(R.drawable.outline_circle_24),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = colorResource(R.color.upcomingCardTopColor)
                    )
                    Divider(
                        modifier = Modifier
                            .padding(top = 7.dp, bottom = 7.dp)
                            .width(0.3.dp)
                            .height(35.dp),
                        color = Color.Gray
                    )

                }
                Column(
                    modifier = Modifier.weight(0.75f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // isOnward chooses between the onward and return fields. Every text in
                        // both rows reads the same flag, so one view never mixes legs. Point and
                        // place are capped at two lines with an ellipsis.
                        AppText(text = "${if (isOnward) ticketDetail.boardingPoint else ticketDetail.returnBoardingPoint}",
                            fontSize = 14.sp,
                            color = colorResource(R.color.dark_grey_color),
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                        AppText(text = "${if (isOnward) ticketDetail.boardingPlace else ticketDetail.returnBoardingPlace}",
                            fontSize = 11.sp,
                            color = colorResource(R.color.light_grey_text_color),
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
            }
            // Dropping row. It has no top padding because the divider in the row above already
            // provides the gap.
            Row(
                modifier = Modifier.padding(start = 10.dp, end = 10.dp, bottom = 0.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier.weight(0.15f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    AppText(text = "${droppingTime(ticketDetail, isOnward)}",
                        fontSize = 14.sp,
                        color = colorResource(R.color.dark_grey_color)
                    )
                    AppText(text = droppingDate(ticketDetail, isOnward),
                        fontSize = 12.sp,
                        color = colorResource(R.color.dark_grey_color)
                    )
                }
                Column(
                    modifier = Modifier.weight(0.1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // This icon ends the route, so no divider follows it. The red tint sets it
                    // apart from the boarding marker.
                    Icon(
                        painter = painterResource(R.drawable.outline_circle_24),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = colorResource(R.color.red)
                    )
                }
                Column(
                    modifier = Modifier.weight(0.75f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        AppText(text = "${if (isOnward) ticketDetail.droppingPoint else ticketDetail.returnDroppingPoint}",
                            fontSize = 14.sp,
                            color = colorResource(R.color.dark_grey_color),
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                        // Each branch falls back to an empty string, so a missing place shows as
                        // blank text rather than "null".
                        AppText(text = "${if (isOnward) ticketDetail.droppingPlace ?: "" else ticketDetail.returnDroppingPlace ?: ""}",
                            fontSize = 11.sp,
                            color = colorResource(R.color.light_grey_text_color),
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
            }
        }
    }

}
