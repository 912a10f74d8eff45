/*
 * Renders a one-line offer banner over a pink gradient, filling the {discount} placeholder in the
 * offer title with the rupee amount saved. When the title is missing, or no saving can be filled
 * in, TopShadowGradientButton is drawn instead.
 */
package com.zensavel.mobile.view.screens.SeatLayout

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.abhibus.R

@Composable
fun OfferLayoutWidget(
    offerTitleBasedOnFare: String?,
    totalFare: Double,
    discountFare: Double,
) {
    // There is a saving only when totalFare is strictly greater than discountFare. For example,
    // 500.0 and 449.6 give 50.4, which is formatted with no decimals as "50", so "Save {discount}"
    // becomes "Save ₹50".
    val appliedOffer: String? = if (totalFare > discountFare) {
        offerTitleBasedOnFare?.replace("{discount}", "\u20b9" + String.format("%.0f", (totalFare - discountFare)))
    } else {
        // With no saving the placeholder stays in the text. A null title becomes the text "null",
        // so the check below tests the original title first.
        offerTitleBasedOnFare.toString()
    }
    // A leftover {discount} means nothing was substituted, so the fallback is shown instead of the
    // raw placeholder.
    if ((offerTitleBasedOnFare.isNullOrEmpty()) || (appliedOffer.isNullOrEmpty()) || appliedOffer.contains("{discount}")) {
        TopShadowGradientButton()
    } else {
        Column(
            modifier = Modifier.background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color(0xFFF8DCDF),
                        Color(0xFFEAD1DF)
                    )
                )
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val context = LocalContext.current
            val offerText = "$appliedOffer ${context.getString(R.string.party_popper_string)}"
            // With maxLines = 1 and basicMarquee, the offer text stays on a single line and
            // scrolls sideways when it is wider than the banner.
            Text(
                text = offerText,
                modifier = Modifier
                    .fillMaxWidth()
                    .basicMarquee()
                    .padding(start = 15.dp, end = 15.dp, top = 6.dp, bottom = 6.dp),
                color = Color.Black,
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.abhibus_font_regular)),
                textAlign = TextAlign.Start,
                maxLines = 1
            )
        }
    }
}
