/*
 * Shows a black tooltip card with a message above a thin bar whose fill grows linearly from zero
 * to 400.dp over duration milliseconds. The effect raises the target-width state once, and
 * animateDpAsState tweens the fill width toward it frame by frame.
 */
package com.zensavel.mobile.view.screens.SeatLayout

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.app.abhibus.R

@Composable
fun CustomTooltipWithProgressBar(message: String, duration: Int) {
    // Starts at 0.dp so the first frame draws an empty bar; changing this value is what starts the
    // tween.
    val progressBarWidth = remember { mutableStateOf(0.dp) } // Target width of the progress bar
    // A negative duration is clamped to 0, which makes the fill jump straight to its full width.
    val animatedWidth by animateDpAsState(
        targetValue = progressBarWidth.value,
        animationSpec = tween(
            durationMillis = duration.coerceAtLeast(0), easing = LinearEasing,
            delayMillis = 0
        ) // Animate between 0 and 400.dp
    )

// Trigger rise animation
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once per entry into composition; a new message or duration
        // does not restart the fill.
        progressBarWidth.value = 400.dp // Rise to 400.dp
    }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        shape = RoundedCornerShape(16.dp), // Rounded corners like tooltip
        colors = CardDefaults.cardColors(
            containerColor = Color.Black // Tooltip color
        )

    )
    {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start

        ) {
            // An empty message is replaced with fallback text.
            Text(
                text = message.ifEmpty { "No message provided" },
                modifier = Modifier.padding(16.dp),
                color = Color.White,
                fontSize = 14.sp
            )
            // The padding comes after the 5.dp height, so the track is 4.dp tall and 20.dp
            // narrower than the card.
            Box(
                modifier = Modifier
                    .fillMaxWidth().height(5.dp)  // Height of the progress bar
                    .padding(horizontal = 10.dp, vertical = .5.dp)
                    .background(
                        color = Color.Black, // Background of the progress bar
                        shape = RoundedCornerShape(8.dp) // Rounded corners for the bar
                    ),

                contentAlignment = Alignment.TopStart
            ) {
                // Modifier.width stays within the track's constraints, so a track narrower than
                // 400.dp fills early: with a 300.dp track and duration 3000, it is full at about
                // 2250 ms.
                Box(
                    modifier = Modifier
                        .fillMaxHeight() // Height of the progress
                        .background(
                            color = colorResource(R.color.ttd_slot_updated_color),
                            shape = RoundedCornerShape(5.dp,7.dp,7.dp,20.dp)
                        )
                        .width(animatedWidth) // Width of the progress
                )

            }
        }

    }
}
