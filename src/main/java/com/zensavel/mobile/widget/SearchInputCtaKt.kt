/*
 * Draws a search bar as a white, shadowed strip with a rounded pill inside it. The pill holds a
 * location icon, a text area and a Search button. The text area shows the selected trip details
 * from a DateAndAddressModel, or a fixed prompt when the model is null. The whole pill and the
 * Search button each have their own click lambda, so the caller can tell a general tap apart from
 * a tap on the button.
 */
package com.zensavel.mobile.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zensavel.mobile.datamodel.DateAndAddressModel
import com.zensavel.mobile.view.screens.ABCustomTextView
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch04
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch06
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch08
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch28
import com.app.abhibus.R

/**
 * Keeps no state of its own beyond the interaction source. What is shown depends only on whether
 * model is null, and each callback is only invoked from a click.
 */
@Composable
fun SearchInputCta(
    model: DateAndAddressModel?,
    onSearchCTAClick: () -> Unit,
    onSearchCTAClickAfterSelect: () -> Unit,
) {
    // Remembered so the same interaction source survives recomposition. Together with indication =
    // null below, it lets a tap on the pill run onSearchCTAClick without any ripple.
    val interactionSource by remember { mutableStateOf(MutableInteractionSource()) }

    // Zero-radius corners and 5dp elevation make this a flat bar with a shadow, and the 10dp
    // bottom padding leaves a gap under it.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 10.dp),
        shape = RoundedCornerShape(0.dp),
        backgroundColor = Color.White, border = null, elevation = 5.0.dp
    ) {
        // clickable comes before padding in the chain, so the tap area covers the full 60dp
        // height, including the 10dp side and bottom insets. The 100dp corner radius is more than
        // half the height, so the ends are fully rounded.
        Card(
            modifier = Modifier
                .clickable(
                    indication = null, // disable ripple
                    interactionSource = interactionSource,
                    onClick = { onSearchCTAClick() })
                .fillMaxWidth()
                .height(60.dp)
                .padding(
                    start = 10.dp,
                    end = 10.dp,
                    bottom = 10.dp
                ),
            shape = RoundedCornerShape(100.dp),
            backgroundColor = paletteSwatch28,
            border = null,
            elevation = 0.0.dp
        ) {
            // The icon takes its fixed size first. The text column (weight 1) and the button
            // (weight 0.5) split the rest 2:1, so 300dp left over gives 200dp for the text and
            // 100dp for the button.
            Row(
                modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Icon section (left)
                Icon(
                    painter = painterResource(id = R.drawable.location),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 15.dp, end = 5.dp)
                        .size(28.dp),
                    tint  = paletteSwatch06
                )

                // Text section (weight 1 → flexible)
                Column(
                    modifier = Modifier
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A null model means no trip has been chosen yet, so the else branch shows the
                    // prompt. Otherwise two lines are stacked: marqueeRow for the model, then the
                    // formatted string.
                    if(model != null) {
                        marqueeRow(model)
                        Row(
                            modifier = Modifier,
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Spacer(Modifier.width(2.dp))
                            ABCustomTextView(
                                text = model.getFormattedString(), color = Color(0xFF868B8E), fontSize = 12f,
                                textAlign = TextAlign.Center, fontRes = R.font.abhibus_font_regular
                            )
                        }
                    } else {
                        // The prompt uses the regular ixi_sans face, while the button below uses
                        // the medium face.
                        val hintFontFamily = FontFamily(Font(R.font.ixi_sans))
                        Text(
                            text = "Where Are You Going?",
                            color = paletteSwatch04,
                            fontSize = 16.sp,
                            fontFamily = hintFontFamily
                        )
                    }
                }

                // CTA button (weight 0.5)
                Box(
                    modifier = Modifier
                        .weight(0.5f)
                        .fillMaxHeight()
                        .clickable { onSearchCTAClickAfterSelect() }
                        .background(paletteSwatch08),
                    contentAlignment = Alignment.Center
                ) {
                    // The enclosing Box has its own clickable with the default ripple. Being the
                    // innermost clickable, it takes a tap on Search and runs
                    // onSearchCTAClickAfterSelect instead of the pill's onSearchCTAClick.
                    val hintFontFamily = FontFamily(Font(R.font.ixi_sans_medium))
                    Text(
                        text = "Search",
                        color = Color.White,
                        fontSize = 18.sp,
                        textAlign = TextAlign.Center,
                        fontFamily = hintFontFamily
                    )
                }
            }
        }
    }
}
