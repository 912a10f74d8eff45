/*
 * Shows a black card confirming that a coupon code was copied, with an icon, two lines of text and
 * a thin bar along the bottom that grows from zero width. A remembered target width starts at 0.dp
 * and is set once to 400.dp by a launched effect. animateDpAsState turns that jump into a linear
 * animation lasting the given number of milliseconds, and the resulting width drives the inner
 * bar, so the bar works as a countdown-style progress line.
 */
package com.zensavel.mobile.view.screens.serp

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.abhibus.R

/**
 * duration is read as milliseconds for the bar animation; couponCode is placed into the top text
 * line as given.
 */
@Composable
fun TooltipProgressComposeLayout(couponCode: String, duration: Int)
 {
    // This holds the target width, not the drawn width; remembering it keeps 400.dp across
    // recompositions so the animation does not restart from zero.
    var progress by remember { mutableStateOf(0.dp) }
    // maxOf clamps a negative duration to 0, so -100 makes the bar jump straight to full width,
    // while 3000 grows it evenly over three seconds.
    val animatedWidth by animateDpAsState(
        targetValue = progress,
        animationSpec = tween(
            durationMillis = maxOf(0, duration), // Custom duration for animation
            easing = LinearEasing                // Custom easing curve
        )
    )

    // Keyed on Unit, this runs only when the composable first enters composition, so a later
    // change to couponCode or duration does not replay the animation.
    LaunchedEffect(Unit) {
        // The fixed 400.dp is not measured from the track; the width modifier is held to the
        // incoming constraints, so on a narrower track the bar stops visibly growing once it fills
        // it.
        progress = 400.dp
    }
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.Black
        )
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            Box(
                contentAlignment = Alignment.TopStart,
            ) {
                // size fixes the box at 55dp square before width is applied. The scale only
                // stretches the drawn gradient, by 400/128 = 3.125 across and max(0.32, 1) + 50 =
                // 51 down, without changing layout.
                Box(
                    modifier = Modifier
                        .size(55.dp)  // Width and height of the ellipse
                        .width(150.dp)
                        .scale(
                            scaleX = maxOf(400f / 128f, 1f),
                            scaleY = maxOf((128f / 400f), 1f) + 50
                        )
                        .background(
                            brush = Brush.radialGradient(
                                colors = listOf(
                                    Color(0x1F00ED51),
                                    Color(0x0000ED7B)
                                )
                            )
                        )
                )

                // Box stacks its children in order, so this row is drawn on top of the scaled
                // gradient.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Weights 0.2 and 0.8 split the row's width 1:4 between the icon and the text
                    // column.
                    Box(
                        modifier = Modifier.weight(0.2f)
                            .align(Alignment.CenterVertically),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // Left part
                        androidx.compose.foundation.Image(
                            painter = androidx.compose.ui.res.painterResource(id = R.drawable.ic_tooltip_progres_flash),
                            contentDescription = "Next",
                            modifier = Modifier
                                .height(33.dp)
                                .width(33.dp)
                                .align(
                                    Alignment.Center
                                ),
                            contentScale = ContentScale.FillBounds
                        )
                    }

                    // The top line shows the code inline, e.g. "Code : SAVE10 Copied", with a
                    // fixed grey hint beneath it.
                    Column(
                        modifier = Modifier
                            .weight(0.8f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Top Text
                        Text(
                            text = "Code : ${couponCode} Copied",
                            modifier = Modifier.padding(top = 10.dp, bottom = 2.dp),
                            color = Color.White,
                            fontSize = 14.sp
                        )

                        // Bottom Text
                        Text(
                            text = "Please apply the code during payment.",
                            modifier = Modifier.padding(top = 2.dp, bottom = 10.dp),
                            color = colorResource(id = R.color.flash_card_grey_color),
                            fontSize = 12.sp
                        )
                    }
                }
            }

            // Padding comes before background, so the track is inset 10dp at each side and leaves
            // a 4dp-high strip. It is painted the same black as the card, so only the coloured bar
            // stands out.
            Box(

                modifier = Modifier
                    .fillMaxWidth()
                    .height(5.dp) // Thin height for bottom line
                    .padding(horizontal = 10.dp, vertical = 0.5.dp)
                    .background(
                        color = Color.Black, // Color for background line
                        shape = RoundedCornerShape(8.dp) // Rounded corners for line
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // Fills the track's height, while its width follows animatedWidth on each
                // animation frame.
                Box(
                    modifier = Modifier
                        .fillMaxHeight() // Same height as the background
                        .background(
                            color = colorResource(id = R.color.ttd_slot_updated_color), // Custom color for progress line
                            shape = RoundedCornerShape(
                                topStart = 5.dp,
                                topEnd = 7.dp,
                                bottomEnd = 7.dp,
                                bottomStart = 20.dp
                            )
                        )
                        .width(animatedWidth) // Animated progress width

                )
            }
        }
    }
}
