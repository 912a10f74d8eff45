package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zensavel.mobile.datamodel.ABAmenities
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.view.screens.ABCustomTextView
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch02
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch04
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch15
import com.zensavel.mobile.viewmodel.ABBoardingOrDroppingInfoWrapper
import com.app.abhibus.R

/**
 * Shows the amenities under a section header as a grid of up to 5 per row, in list order.
 */
@Composable
fun AmenitiesComposable(abAmenities: ArrayList<ABAmenities>, modifier: Modifier, titleText: String) {
    val maxColumns = 5
    val totalItems = abAmenities.size
    // Ceiling division gives enough rows for a partial last row. 12 items give (12 + 4) / 5 = 3
    // rows. An empty list gives 0 rows, so only the header is drawn.
    val rowCount = (totalItems + maxColumns - 1) / maxColumns

    Column(modifier = modifier.wrapContentHeight()) {
        sectionHeader(titleText)
        for (rowIndex in 0 until rowCount) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // Always emits maxColumns slots per row, filled or not.
                for (colIndex in 0 until maxColumns) {
                    // Row-major index: row 1, column 2 maps to item 7.
                    val itemIndex = rowIndex * maxColumns + colIndex
                    if (itemIndex < totalItems) {
                        BusAmenityItem(abAmenities[itemIndex])
                    } else {
                        // Empty slots in the last row get a placeholder so that SpaceEvenly spaces
                        // it like a full row and its items stay under the columns above. With 7
                        // items, row 1 holds 2 items and 3 spacers.
                        Spacer(modifier = Modifier.size(56.dp))
                    }
                }
            }
        }
    }
}

/**
 * One stop row with three columns: time and date, a timeline dot with a connector below it, and
 * the place name with its landmark.
 */
@Composable
fun BoardingDroppingItem(abBoardingOrDroppingInfo: ABBoardingOrDroppingInfoWrapper, isSelected: Boolean) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Time and date column
        val formattedDate = AppPreferences.getInstance().formatDate(
            "yyyy-MM-dd HH:mm",
            "dd MMM",
            abBoardingOrDroppingInfo.info?.dt
        )

        Column(
            modifier = Modifier
                .width(42.dp)
                .wrapContentWidth()
                .padding(top = 5.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A missing info object leaves the text blank instead of failing.
            ABCustomTextView(
                text = abBoardingOrDroppingInfo.info?.placeTimeTwfFormat ?: "",
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight(),
                color = paletteSwatch04,
                fontSize = 14f,
                textAlign = TextAlign.Center,
                fontRes = R.font.abhibus_font_medium
            )
            // Shows the stop's "yyyy-MM-dd HH:mm" value re-rendered as "dd MMM".
            ABCustomTextView(
                text = formattedDate,
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .padding(top = 2.dp),
                color = paletteSwatch04,
                fontSize = 12f,
                textAlign = TextAlign.Center,
                fontRes = R.font.abhibus_font_regular
            )
        }

        // Timeline column
        Column(
            modifier = Modifier
                .wrapContentWidth()
                .padding(start = 5.dp, end = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val drawable = painterResource(R.drawable.board_circle_dot)
            Image(
                painter = drawable,
                contentDescription = "image",
                modifier = Modifier
                    .width(30.dp)
                    .height(30.dp)
            )
            // The connector under the dot turns white when this stop is the selected one.
            Box(
                modifier = Modifier
                    .width(1.dp)
                    .height(30.dp)
                    .background(if (isSelected) Color.White else paletteSwatch15)
                    .padding(horizontal = 10.dp)
            )
        }

        // Location column
        Column(
            modifier = Modifier
                .wrapContentWidth()
                .padding(top = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ABCustomTextView(
                text = abBoardingOrDroppingInfo.info?.placeName ?: "",
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight(),
                color = paletteSwatch04,
                fontSize = 14f,
                textAlign = TextAlign.Start,
                fontRes = R.font.abhibus_font_medium
            )
            ABCustomTextView(
                text = abBoardingOrDroppingInfo.info?.landMark ?: "",
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .padding(top = 2.dp),
                color = paletteSwatch02,
                fontSize = 12f,
                textAlign = TextAlign.Start,
                fontRes = R.font.abhibus_font_regular
            )
        }
    }
}
