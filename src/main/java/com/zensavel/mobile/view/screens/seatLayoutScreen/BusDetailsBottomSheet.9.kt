package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.zensavel.mobile.view.screens.ABCustomTextView
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch02
import com.app.abhibus.R

// Composables that draw the condition and date-time parts of a bus condition item:
// an icon with marked text rows, and a title with an optional subtitle.

@Composable
fun BusConditionItemDateTimePart(
    title: String?,
    subtitle: String?
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        ABCustomTextView(
            maxLines = 1, text = "${title ?: ""}",
            color = Color.Black, textAlign = TextAlign.Start, fontSize = 14f,
            fontFamily = R.font.ixi_sans
        )
        // The subtitle line is left out entirely when null or empty, so no blank second line takes
        // space.
        if (!subtitle.isNullOrEmpty()) {
            ABCustomTextView(
                maxLines = 2, overflow = TextOverflow.Ellipsis, text = "${subtitle ?: ""}",
                color = Color.Black, textAlign = TextAlign.Start, fontSize = 10f,
                fontFamily = R.font.ixi_sans, modifier = Modifier.padding(end = 5.dp)
            )
        }
    }
}

/**
 * This emits the icon, spacer and column with no container of its own, so the caller's layout
 * decides how they are arranged.
 */
@Composable
fun BusConditionItemConditionPart(
    title: String?,
    subtitle: String?,
    drawable: Int,
    seatConditions: String?,
    ladiesSeat: String?
) {
    // The drawable is also the placeholder, so the icon shows while AsyncImage loads it.
    AsyncImage(
        model = drawable,
        contentDescription = title ?: "",
        modifier = Modifier.size(20.dp),
        placeholder = painterResource(drawable),
        contentScale = ContentScale.Fit
    )
    Spacer(modifier = Modifier.width(12.dp))
    Column(
        verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // The asterisk goes beside the title only when there is no subtitle. With a subtitle
            // it moves to the subtitle row instead, so at most one asterisk is ever shown. It
            // needs a non-empty seatConditions other than "0", and a ladiesSeat that is null,
            // empty or "0".
            if ((ladiesSeat.isNullOrEmpty() || ladiesSeat == "0") && !seatConditions.isNullOrEmpty() && seatConditions != "0" && subtitle.isNullOrEmpty()) {
                ABCustomTextView(
                    maxLines = 1, overflow = TextOverflow.Ellipsis, text = "*",
                    color = Color.Black, textAlign = TextAlign.Start, fontSize = 8f,
                    fontFamily = R.font.ixi_sans
                )
            }
            ABCustomTextView(
                maxLines = 2, overflow = TextOverflow.Ellipsis, text = "${title ?: ""}",
                color = Color.Black, textAlign = TextAlign.Start, fontSize = 14f,
                fontFamily = R.font.ixi_sans
            )
        }
        if (!subtitle.isNullOrEmpty()) {
            // The marquee scrolls a one-line subtitle that is wider than the row instead of
            // leaving it clipped.
            Row(
                modifier = Modifier.basicMarquee(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // This is the same asterisk rule as the title row, minus the subtitle check. The
                // two conditions must change together or the asterisk could appear twice or not at
                // all.
                if ((ladiesSeat.isNullOrEmpty() || ladiesSeat == "0") && !seatConditions.isNullOrEmpty() && seatConditions != "0") {
                    ABCustomTextView(
                        maxLines = 1, overflow = TextOverflow.Ellipsis, text = "*",
                        color = Color.Black, textAlign = TextAlign.Start, fontSize = 8f,
                        fontFamily = R.font.ixi_sans
                    )
                }
                ABCustomTextView(
                    maxLines = 1, overflow = TextOverflow.Ellipsis, text = "${subtitle ?: ""}",
                    color = getPaletteSwatch02(), textAlign = TextAlign.Start, fontSize = 10f,
                    fontFamily = R.font.ixi_sans
                )
            }
        }
    }
}
