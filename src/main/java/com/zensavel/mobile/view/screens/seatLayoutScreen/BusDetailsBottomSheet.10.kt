package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zensavel.mobile.view.screens.ABCustomTextView
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch04
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch43
import com.app.abhibus.R

// Draws the label of a bus condition item: a boxed badge when the number flag is "1",
// plain text otherwise.
@Composable
fun BusConditionItemNumberPart(value: String?, number: String?, tag: String?) {
    // Only the exact string "1" selects the badge. Null, empty or any other value, such as "01" or
    // " 1", falls through to plain text.
    if (number.isNullOrEmpty().not() && number == "1") {
        // The start padding comes before background and border, so the 5dp gap sits outside the
        // fill and outline instead of inside the badge.
        Box(
            modifier = Modifier
                .wrapContentWidth()
                .height(15.dp)
                .padding(start = 5.dp)
                .background(paletteSwatch43, RoundedCornerShape(3.dp))
                .border(1.dp, Color.Black, RoundedCornerShape(3.dp)),
            contentAlignment = Alignment.Center
        ) {
            // One line only, because the box is fixed at 15dp tall and a second line would be cut
            // off.
            ABCustomTextView(
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                text = value ?: "",
                modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
                color = paletteSwatch04,
                fontSize = 10f,
                textAlign = TextAlign.Center,
                fontFile = R.font.ixi_sans
            )
        }
    } else {
        // A null value still draws an empty text with its 5dp start padding.
        ABCustomTextView(
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            text = value ?: "",
            modifier = Modifier
                .padding(start = 5.dp),
            color = Color.Black,
            fontSize = 12f,
            textAlign = TextAlign.Start,
            fontFile = R.font.ixi_sans
        )
    }
}
