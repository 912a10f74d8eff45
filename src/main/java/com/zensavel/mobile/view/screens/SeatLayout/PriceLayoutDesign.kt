/*
 * Renders a price bar as a Column: an optional offer strip on top, then a white row with a fare
 * summary and a Proceed button. PriceLayoutWidget draws the offer strip and the amount-and-seat
 * group only when seatCount is positive. It calls renderAmountView inside that row to emit the
 * prices (or a loading animation), a tax note and a divider. TopShadowGradientButton is a separate
 * thin gradient strip that the other two functions never call. No state is kept; every value comes
 * in through parameters on each recomposition.
 */
package com.zensavel.mobile.view.screens.SeatLayout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch02
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch08
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch39
import com.zensavel.mobile.utils.LottieView
import com.app.abhibus.R

/**
 * originalPrice and price go to both the offer strip and the amount view. A null isExclusive hides
 * the tax note, and showLoader swaps the prices for an animation. navigateToNextStep is handed
 * straight to the button as its onClick.
 */
@Composable
fun PriceLayoutWidget(
    modifier: Modifier = Modifier,
    originalPrice: Double,
    price: Double,
    seatCount: Int,
    offerText: String?,
    isExclusive: Boolean?,
    showLoader: Boolean = false,
    navigateToNextStep: () -> Unit
) {
    Column(
        modifier = modifier
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //Offer layout widget
        if (seatCount > 0) {
            // The offer strip receives offerText and both prices, but only when seatCount is above
            // zero. With zero or a negative count, neither this strip nor the amount group is
            // drawn.
            OfferLayoutWidget(offerText, originalPrice, price)
        }

        // The button is the only child present in every case. When seatCount is not positive, the
        // button is the sole weighted child, so it takes the row's whole width inside the 15 dp
        // padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(
                    horizontal = 15.dp,
                    vertical = 10.dp
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            //Group the amount view with Seat text
            if (seatCount > 0) {
                // The 0.6 weight pairs with the button's 0.4, so the width left after padding
                // splits 60/40 between this group and the button.
                Row(
                    modifier = Modifier
                        .weight(0.6f)
                        .pointerInput(Unit) {

                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    //handle amount view
                    renderAmountView(originalPrice, price, isExclusive, showLoader)
                    //handle seat text view
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The count and the label stack vertically. For example, seatCount 3 shows
                        // "3" over "Seat(s)", while seatCount 1 shows "1" over "Seat".
                        Text(
                            text = "$seatCount",
                            color = Color.Black,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(
                                Font(R.font.abhibus_font_bold)
                            )
                        )
                        Text(
                            text = "Seat" + if (seatCount > 1) "(s)" else "",
                            color = Color.Gray,
                            fontSize = 10.sp,
                            fontFamily = FontFamily(
                                Font(R.font.abhibus_font_regular)
                            )
                        )

                    }

                }
            }
            //handle proceed button view
            Button(
                onClick = navigateToNextStep,
                modifier = Modifier
                    .height(50.dp)  // Set height
                    .weight(0.4f),
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp
                ),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = paletteSwatch08  // Background color
                ),
                content = {
                    Text(
                        text = "Proceed",
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(
                            Font(R.font.abhibus_font_bold)
                        )
                    )
                }
            )

        }


    }
}

/**
 * The gradient runs from transparent at the top to paletteSwatch39 at the bottom over 10 dp. The
 * modifier alpha 0.5 and the background alpha 0.8 multiply, so the bottom edge shows the swatch at
 * 0.4 of its own opacity.
 */
@Composable
fun TopShadowGradientButton() {

    // Linear gradient for top-bottom shadow effect
    Box(
        modifier = Modifier
            .alpha(0.5f)
            .fillMaxWidth()
            .height(10.dp)  // Set desired height for the shadow effect
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(Color.Transparent, paletteSwatch39)
                ),
                alpha = 0.8f  // Set alpha to control darkness (0.0 = fully transparent, 1.0 = fully opaque)
            )
    )

}

/**
 * The Column, spacers and divider are emitted as siblings with no wrapper of their own. They
 * therefore line up inside the caller's Row, and calling this from a Column would stack them
 * vertically.
 */
@Composable
fun renderAmountView(
    originalPrice: Double,
    price: Double,
    isExclusive: Boolean?,
    showLoader: Boolean
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (!showLoader) {
                // The old price is struck through only when it exceeds the current one. For
                // example, 1250.0 against 999.6 shows "₹1250" crossed out, then "₹1000". If
                // originalPrice is zero or below, the struck text is empty but the 4 dp spacer
                // still appears.
                if (originalPrice > price) {
                    //Strike through text
                    val strickedPrice =
                        if (originalPrice > 0.0) "₹${String.format("%.0f", originalPrice)}" else ""
                    Text(
                        text = strickedPrice,
                        color = colorResource(id = R.color.assured_per_pax_text_color),
                        fontSize = 12.sp,
                        fontFamily = FontFamily((Font(R.font.abhibus_font_regular))),
                        textDecoration = TextDecoration.LineThrough
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                }
                // "%.0f" rounds to whole rupees, so 999.4 shows "₹999" and 999.6 shows "₹1000".
                val priceText = "₹${String.format("%.0f", price)}"
                Text(
                    text = priceText,
                    color = Color.Black,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(
                        Font(R.font.abhibus_font_bold)
                    )
                )
            } else {
                // While showLoader is true, a 40×20 dp animation from R.raw.fetch_lottie replaces
                // both prices. The tax note below still follows isExclusive.
                LottieView(
                    R.raw.fetch_lottie,
                    modifier = Modifier
                        .height(20.dp)
                        .width(40.dp)
                )
            }

        }
        //Handle assured text
        if (isExclusive != null) {
            // true adds the add-on wording and false mentions taxes only. A null value never
            // reaches this line because the check above skips the note.
            val amountText = if (isExclusive) "Excl. of add on & taxes" else "Excl. of taxes"
            Text(
                text = amountText,
                color = paletteSwatch02,
                fontSize = 11.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(
                    Font(R.font.abhibus_font_regular)
                )
            )
        }


    }
    // A 10 dp gap, a 1×48 dp light-gray vertical line and another 10 dp gap separate the amount
    // column from the seat count that the caller places next.
    Spacer(modifier = Modifier.width(10.dp))
    Box(
        modifier = Modifier
            .width(1.dp)
            .height(48.dp)
            .background(Color.LightGray)
    )
    Spacer(modifier = Modifier.width(10.dp))
}
