package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zensavel.mobile.view.screens.ABCustomTextView
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch08
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch18
import com.zensavel.mobile.viewmodel.ABBoardingOrDroppingInfoWrapper
import com.app.abhibus.R

// Shows the boarding and dropping points list; when there are more than three points,
// a toggle expands or collapses it.
@Composable
fun BoardingDroppingPointsComposable(
    pointsList: List<ABBoardingOrDroppingInfoWrapper?>,
    titleText: String,
    modifier: Modifier,
    sendEvent: (String, String) -> Unit
){

    // Starts collapsed. Not keyed to pointsList, so the expanded state carries over when a new
    // list is passed in.
    var showDetails by remember { mutableStateOf(false) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top
    ) {

        TitleHeader(titleText)
        Box(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
            // Nulls still take up one of the three slots, so fewer than three rows can show.
            // take(3) returns the whole list when it is shorter.
            val displayList = if (showDetails) pointsList else pointsList.take(3)
            // The bottom padding leaves room for the 35dp toggle that overlays the list. When
            // collapsed, the toggle sits partly over the last rows.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = if (showDetails) 35.dp else 28.dp)
            ) {

                displayList.forEachIndexed { index, data ->
                    if (data != null) {
                        // Compares against displayList, not pointsList, so the last visible row is
                        // flagged. If that entry is null, no row gets the flag.
                        BoardingDroppingItem(data, index == displayList.lastIndex)
                    }
                }
            }
            // Uses the same limit as take(3), so the toggle appears only when rows are actually
            // hidden.
            if (pointsList.size > 3) {
                Column(
                    modifier = Modifier.align(Alignment.BottomCenter)
                ) {
                    // Fades the collapsed list behind the toggle
                    if (!showDetails) Box(
                        modifier = Modifier.fillMaxWidth().height(50.dp)
                            .background(Color.White.copy(alpha = 0.7f))
                    )
                    Box(
                        Modifier.height(35.dp).fillMaxWidth().clip(RoundedCornerShape(8.dp))
                            .background(getPaletteSwatch18())
                            .clickable {
                                showDetails = !showDetails
                                // Only expanding reports an event; collapsing sends nothing.
                                if (showDetails){
                                    sendEvent("showAllPoints", titleText)
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        ABCustomTextView(
                            text = if (showDetails) "View less $titleText" else "View more $titleText",
                            color = getPaletteSwatch08(),
                            textSize = 14f,
                            textAlign = TextAlign.Center,
                            font = R.font.abhibus_font_regular,
                            modifier = Modifier.wrapContentWidth().wrapContentHeight()
                        )
                    }
                }
            }
        }
    }

}
