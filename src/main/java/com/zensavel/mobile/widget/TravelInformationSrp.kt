/*
 * Draws a travel header bar: a back arrow, a rounded grey pill with the route and a second line of
 * text, and on the right either a looping coin animation or a two-line Skip/Return tap target.
 * travelInformationSrp builds the layout and passes every tap to the caller's lambdas, keeping no
 * state of its own. marqueeRow hands off to marqueeContent, which scrolls the route text, and
 * coinLottie plays the coin animation. Because the bar reads showMinMaxInCompose.value while
 * composing, changing that state recomposes the bar and shows or hides the coin.
 */
package com.zensavel.mobile.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zensavel.mobile.datamodel.DateAndAddressModel
import com.zensavel.mobile.view.screens.ABCustomTextView
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch01
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.app.abhibus.R

@Composable
public fun coinLottie(onCoinClick: () -> Unit) {
    // The composition loads from a raw resource and is null until it has loaded, so
    // LottieAnimation draws nothing at first and then starts on a later recomposition.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.coin_filter_lottie),
    )
    // An iteration count of Int.MAX_VALUE is Lottie's value for repeating forever, so the returned
    // progress keeps cycling from 0 to 1 and drives the frame shown below.
    val progress by animateLottieCompositionAsState(
        composition,
        speed = 1f,
        iterations = Int.MAX_VALUE,
    )
    LottieAnimation(
        composition = composition,
        progress = progress,
        modifier =
            Modifier
                .size(34.dp)
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                    onCoinClick()
                },
    )
}

@Composable
fun marqueeContent(dateAndAddress: DateAndAddressModel?) {
    // basicMarquee only animates when the content is wider than the space it is given. A short
    // route stays still and a long one scrolls sideways, which is why the text below uses Clip
    // rather than Ellipsis.
    Row(
        modifier =
            Modifier
                .basicMarquee(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        val fromAddress = dateAndAddress?.fromAddress
        // Text appears only when the model and both addresses are present; otherwise the row is
        // empty. For example, fromAddress "A" and toAddress "B" produce "A → B", with U+2192 as
        // the arrow.
        if (fromAddress != null) {
            val toAddress = dateAndAddress?.toAddress
            if (toAddress != null) {
                ABCustomTextView(
                    1,
                    TextOverflow.Clip,
                    fromAddress + " \u2192 " + toAddress,
                    color = Color.Black,
                    fontSize = 13f,
                    textAlign = TextAlign.Center,
                    fontRes = R.font.abhibus_font_medium,
                )
            }
        }
    }
}

@Composable
fun marqueeRow(dateAndAddress: DateAndAddressModel?) {
    // Only delegates, so both names render the same marquee.
    marqueeContent(dateAndAddress)
}

@Composable
public fun travelInformationSrp(
    showMinMaxInCompose: MutableState<Boolean>,
    dateAndAddress: DateAndAddressModel?,
    onBackPress: () -> Unit,
    onCoinClick: () -> Unit,
    openTopSheet: () -> Unit,
    showSkipReturn: Boolean = false,
    onSkipReturn: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_back_56dp),
                contentDescription = "Back Button",
                modifier =
                    Modifier
                        .padding(end = 12.dp)
                        .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                            // Only calls onBackPress; this composable does no navigation itself.
                            onBackPress()
                        },
                tint = Color.Black,
            )
            // The order of these modifiers sets the look. clip comes before background so the grey
            // fill gets the 40dp rounded corners, and padding comes after background so the gap
            // sits inside the grey. weight(1f) gives the pill all row width left after the arrow
            // and the trailing content, which pushes those to the far end. The 0dp transparent
            // border draws nothing visible.
            Box(
                modifier =
                    Modifier
                        .border(0.dp, Color.Transparent, shape = RoundedCornerShape(40.dp))
                        .clip(RoundedCornerShape(40.dp))
                        .background(Color(0xFFF4F5F5))
                        .padding(vertical = 6.dp, horizontal = 20.dp)
                        .align(Alignment.CenterVertically)
                        .weight(1f)
                        .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {
                            openTopSheet()
                        }.wrapContentHeight(),
                contentAlignment = Alignment.TopStart,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Weights of 0.9 and 0.1 split the pill's inner width about 9:1 between the
                    // text column and the edit icon. The icon gets a share of width rather than
                    // its natural size.
                    Column(
                        modifier = Modifier.weight(0.9f).wrapContentHeight(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        marqueeRow(dateAndAddress)
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // The second line comes straight from formattedString and only appears
                            // when the model is non-null. Unlike the route line it does not
                            // scroll: it is cut to one line with an ellipsis.
                            if (dateAndAddress != null) {
                                Spacer(modifier = Modifier.width(2.dp))
                                ABCustomTextView(
                                    1,
                                    TextOverflow.Ellipsis,
                                    dateAndAddress.formattedString,
                                    color = Color(0xFF868686),
                                    fontSize = 11.0f,
                                    textAlign = TextAlign.Center,
                                    fontRes = R.font.abhibus_font_regular,
                                )
                            }
                        }
                    }
                    // The edit icon has no click handler of its own; tapping it falls through to
                    // the pill's openTopSheet handler.
                    Icon(
                        painter = painterResource(id = R.drawable.edit_travel_info),
                        contentDescription = "Edit Travel Info",
                        modifier = Modifier.weight(0.1f),
                    )
                }
            }
            Spacer(modifier = Modifier.width(12.dp))
            // There are three cases. When showSkipReturn is true, Skip/Return shows whatever the
            // state holds. When showSkipReturn is false and the state is true, the coin shows.
            // When both are false, nothing follows except the 12dp spacer.
            if (!showSkipReturn) {
                if (showMinMaxInCompose.value) {
                    coinLottie(onCoinClick)
                }
            } else {
                // The clickable is on the whole column, so either word calls onSkipReturn.
                Column(
                    modifier =
                        Modifier
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                            ) {
                                onSkipReturn()
                            },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    ABCustomTextView(
                        text = "Skip",
                        color = Color(0xFFDC635B),
                        fontSize = 12.0f,
                        textAlign = TextAlign.Center,
                        fontRes = R.font.abhibus_font_regular,
                    )
                    ABCustomTextView(
                        text = "Return",
                        color = Color(0xFFDC635B),
                        fontSize = 12.0f,
                        textAlign = TextAlign.Center,
                        fontRes = R.font.abhibus_font_regular,
                    )
                }
            }
        }
        // The 10dp and 3dp spacers set the gap above and below the full-width divider that closes
        // the bar.
        Spacer(modifier = Modifier.height(10.dp))
        HorizontalDivider(modifier = Modifier.fillMaxWidth(), color = paletteSwatch01)
        Spacer(modifier = Modifier.height(3.dp))
    }
}
