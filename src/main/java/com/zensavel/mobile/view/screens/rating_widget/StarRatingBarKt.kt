/*
 * Builds a star rating widget in Compose, along with a countdown ring and two cards that use the
 * star row as a tap-to-rate prompt. StarRatingBar keeps the selected rating in remembered state
 * and looks it up in RATING_LEVELS to get a headline and its color. It then passes each star
 * position's resources to Star, which shows either a looping Lottie animation through
 * LottieOrImage or a static image. RATING_LEVELS and both resource lists are read by position, so
 * the first star uses the first entry of each. When showLabel is false, the bar keeps no selection
 * and forwards every tap to onRateUsClick; both cards use it this way. CircularCountdownTimer
 * stands on its own: it animates a progress ring and a whole-second count side by side, then calls
 * onFinished once.
 */
package com.zensavel.mobile.view.screens.rating_widget

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zensavel.mobile.view.components.texts.AppText
import com.zensavel.mobile.view.screens.ABCustomTextView
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch01
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch04
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch46
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch47
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch48
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch49
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch50
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.app.abhibus.R

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.math.ceil

/**
 * Lottie raw resources, one per star position. StarRatingBar picks an entry only for the last
 * selected star, and Star plays it only when the id is found in this list.
 */
private val STAR_RAW_IDS = listOf(
        R.raw.f1_star,
    R.raw.f2_star,
    R.raw.f3_star,
    R.raw.f4_star,
    R.raw.f5_star
)
/**
 * Empty-star drawables, one per position. Positions past the fifth fall back to e4_star in
 * StarRatingBar.
 */
private val STAR_DRAWABLE_IDS = listOf(
     R.drawable.e1_star,
    R.drawable.e2_star,
    R.drawable.e3_star,
    R.drawable.e4_star,
    R.drawable.e5_star
)

/**
 * Indexed by rating minus one, so a rating of 3 picks "Average" in paletteSwatch47. The same
 * entries supply the small captions under each star before any rating is chosen.
 */
private val RATING_LEVELS = listOf(
    RatingLevel("Very Bad", paletteSwatch48),
    RatingLevel("Bad", paletteSwatch47),
    RatingLevel("Average", paletteSwatch47),
    RatingLevel("Good", paletteSwatch46),
    RatingLevel("Very Good", paletteSwatch46)
)

/**
 * Draws a ring that fills over the countdown with the remaining whole seconds in its center, then
 * calls onFinished once when the count reaches zero.
 */
@Composable
fun CircularCountdownTimer(
    seconds: Int = 5,
    size: Dp = 120.dp,
    strokeWidth: Dp = 8.dp,
    progressColor: Color = Color(0xFF3F51B5),
    trackColor: Color = Color(0xFFD3D3D3),
    textColor: Color = Color.Black,
    onFinished: () -> Unit = {}
) {
    // Zero or negative seconds fall back to 5, so the countdown always lasts at least one second.
    val totalSeconds = seconds.takeIf { it > 0 } ?: 5
    var secondsLeft by remember { mutableStateOf(totalSeconds) }
    // Runs from 0 to 1 across the whole countdown and drives the ring's fill directly.
    val progress = remember { Animatable(0f) }
    val coroutineScope = rememberCoroutineScope()
    var startTime by remember { mutableStateOf<Long?>(null) }

    // Keyed on Unit, so the countdown starts once when the timer enters composition, and later
    // changes to the parameters do not restart it.
    LaunchedEffect(Unit) {
        startTime = System.currentTimeMillis()

        // Launched separately because animateTo suspends until the animation ends; this lets the
        // linear fill and the polling loop below run at the same time.
        coroutineScope.launch {
            progress.animateTo(
                targetValue = 1f,
                animationSpec = tween(durationMillis = totalSeconds * 1000, easing = LinearEasing)
            )
        }

        // Update seconds continuously, rounding up so the count starts at the full value
        while (secondsLeft > 0) {
            delay(50L)
            // Derives the count from elapsed wall-clock time on each 50 ms tick instead of
            // counting ticks, so late ticks cannot drift it. For example, with 5 seconds and 1200
            // ms elapsed, ceil(3.8) gives 4; at 5000 ms it reaches 0 and the loop ends.
            startTime?.let {
                val elapsedMillis = System.currentTimeMillis() - it
                val newSeconds = ceil(totalSeconds - elapsedMillis / 1000.0).toInt().coerceAtLeast(0)
                if (newSeconds != secondsLeft) {
                    secondsLeft = newSeconds
                }
            }
        }

        // Ensure progress completes
        progress.snapTo(1f)

        // Notify caller when finished
        onFinished()
    }

    // The ring and the number share one Box of the given size, centered on each other.
    Box(
        modifier = Modifier.size(size),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            progress = progress.value,
            modifier = Modifier.size(size),
            color = progressColor,
            strokeWidth = strokeWidth,
            backgroundColor = trackColor
        )
        AppText(
            text = secondsLeft.toString(),
            fontSize = 14.sp,
            fontFamily = FontFamily(Font(R.font.ixi_sans)),
            fontWeight = FontWeight.Normal,
            color = textColor,
            maxLines = 2,
            textAlign = TextAlign.Center,
            modifier = Modifier.wrapContentWidth()
        )
    }
}


@Composable
fun LottieOrImage(
    modifier: Modifier = Modifier,
    resId: Int,
    isLottie: Boolean
) {
    // resId must name a raw Lottie file when isLottie is true and a drawable otherwise, because
    // each branch loads it a different way.
    if (isLottie) {
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(resId))
        // Int.MAX_VALUE iterations keeps the animation looping for as long as it stays on screen.
        val progress by animateLottieCompositionAsState(composition, iterations = Int.MAX_VALUE)
        LottieAnimation(
            composition = composition,
            progress = progress,
            modifier = modifier,
            contentScale = ContentScale.Fit
        )
    } else {
        Image(
            painter = painterResource(id = resId),
            contentDescription = null,
            modifier = modifier
        )
    }
}

@Composable
fun Star(
    isEnabled: Boolean,
    isFilled: Boolean,
    isLastMarked: Boolean,
    filledStarRes: Int,
    emptyStarRes: Int,
    onClick: () -> Unit
) {

    // Remembered so the same interaction source survives recomposition. With indication set to
    // null below, taps show no ripple.
    val interactionSource by remember { mutableStateOf(MutableInteractionSource()) }
    val clickableModifier = Modifier.clickable(
        enabled = isEnabled,
        indication = null,
        interactionSource = interactionSource,
        onClick = onClick
    )

    if (isFilled) {
        // Only the last selected star animates, and only when its id is one of the Lottie raw ids.
        // The contains check keeps drawable ids, such as the generic filled star, off the Lottie
        // path.
        if (isLastMarked && STAR_RAW_IDS.contains(filledStarRes)) {
            // The animated star is drawn at 70 dp against 40 dp for static stars, so the chosen
            // star stands out.
            LottieOrImage(
                resId = filledStarRes,
                modifier = clickableModifier.size(70.dp),
                isLottie = true
            )
        } else {
            Image(
                painter = painterResource(id = filledStarRes),
                contentDescription = "Filled star",
                modifier = clickableModifier.size(40.dp)
            )
        }
    } else {
        // Disabled empty stars shrink to 30 dp. StarRatingBar always passes enabled, so its empty
        // stars are 40 dp.
        Image(
            painter = painterResource(id = emptyStarRes),
            contentDescription = "Empty star",
            modifier = clickableModifier.size(if (isEnabled) 40.dp else 30.dp)
        )
    }
}

@Composable
fun StarRatingBar(
    modifier: Modifier = Modifier,
    spacing: Int = 12,
    totalStars: Int = 5,
    initialRating: Int = 0,
    showLabel: Boolean = true,
    onRatingChanged: (Int) -> Unit = {},
    onRateUsClick: () -> Unit = {}
) {
    // Clamped to 0..totalStars and remembered without a key, so a later initialRating is ignored.
    // For example, initialRating 8 with 5 stars starts at 5.
    var selectedRating by remember { mutableStateOf(initialRating.coerceIn(0, totalStars)) }

    // A rating of 0, meaning nothing chosen, falls through to an empty label in gray.
    val (sighText, sighColor) = if (selectedRating in 1..RATING_LEVELS.size) {
        val level = RATING_LEVELS[selectedRating - 1]
        level.label to level.color
    } else {
        "" to Color.Gray
    }

    // The caller's modifier is applied only when showLabel is true; otherwise the column just
    // wraps its content.
    Column(
        modifier = if (showLabel) modifier.fillMaxWidth() else Modifier.wrapContentWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The headline appears only after a choice is made, and at that point the per-star
        // captions below disappear.
        if (showLabel && selectedRating > 0) {
            ABCustomTextView(
                maxLines = 1,
                text = sighText,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .padding(top = 10.dp, bottom = 5.dp),
                color = sighColor,
                fontSize = 24f,
                textAlign = TextAlign.Center,
                fontRes = R.font.ixi_sans_bold
            )
        }

        Row(
            modifier = Modifier.wrapContentWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacing.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Positions are 1-based so they compare directly with the rating.
            for (starCount in 1..totalStars) {
                val isFilled = starCount <= selectedRating
                val isLastSelectedRating = starCount == selectedRating
                // For a rating of 3, stars 1 and 2 use filled_star_new, star 3 gets f3_star to
                // animate, and stars 4 and 5 show e4_star and e5_star.
                val filledRes =
                    if (isLastSelectedRating && starCount - 1 < STAR_RAW_IDS.size) STAR_RAW_IDS[starCount - 1]
                    else R.drawable.filled_star_new
                val emptyRes =
                    if (starCount - 1 < STAR_DRAWABLE_IDS.size) STAR_DRAWABLE_IDS[starCount - 1]
                    else R.drawable.e4_star

                Column(
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // With showLabel, a tap stores the position as the rating and reports it.
                    // Without it, the selection never changes and the tap is only forwarded, so
                    // the whole bar acts as one button.
                    val onStarClick = {
                        if (showLabel) {
                            selectedRating = starCount
                            onRatingChanged(starCount)
                        } else {
                            onRateUsClick()
                        }
                    }
                    Star(true, isFilled, isLastSelectedRating, filledRes, emptyRes, onStarClick)

                    // Captions show only while no rating is chosen and are read from RATING_LEVELS
                    // by position.
                    if (showLabel && selectedRating <= 0) {
                        ABCustomTextView(
                            maxLines = 1,
                            text = RATING_LEVELS[starCount - 1].label,
                            modifier = Modifier.align(Alignment.CenterHorizontally)
                                .wrapContentWidth(),
                            color = paletteSwatch49,
                            fontSize = 10f,
                            textAlign = TextAlign.Center,
                            fontRes = R.font.ixi_sans
                        )
                    }
                }
            }
        }
    }
}

/**
 * The whole card is tappable with no ripple, and the embedded star bar sends its own taps to the
 * same callback, so either path leads to onRateUsClick.
 */
@Composable
fun StaticRatingCardReturnCase(onRateUsClick: () -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                indication = null, // disables ripple
                interactionSource = remember { mutableStateOf(MutableInteractionSource()) }.value,
                onClick = onRateUsClick
            ),
        shape = RoundedCornerShape(12.dp),
        backgroundColor = paletteSwatch01,
        border = BorderStroke(1.dp, paletteSwatch01),
        elevation = 0.dp
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 15.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ABCustomTextView(
                maxLines = 1,
                text = "Tap to rate your experience!!",
                modifier = Modifier.align(Alignment.Start).wrapContentWidth()
                    .padding(bottom = 10.dp),
                color = paletteSwatch04,
                fontSize = 14f,
                textAlign = TextAlign.Center,
                fontRes = R.font.ixi_sans
            )
            // Unlabelled and unrated, so it shows only empty stars and forwards each tap.
            StarRatingBar(
                initialRating = 0,
                showLabel = false,
                onRateUsClick = onRateUsClick
            )
        }
    }
}

/**
 * Lays out a compact prompt with text on the left and a tap-only star bar pushed to the right by
 * SpaceBetween.
 */
@Composable
fun StickyRatingCardAboveCTA(onRateUsClick: () -> Unit) {
    Row(
        modifier = Modifier
            .padding(horizontal = 15.dp, vertical = 10.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.wrapContentWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The first text line is built from "Loving", a logo image and "?", aligned on one
            // row.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppText(
                    text = "Loving",
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.ixi_sans_medium)),
                    fontWeight = FontWeight.Medium,
                    color = paletteSwatch50,
                    maxLines = 1,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.wrapContentWidth().padding(end = 4.dp, bottom = 2.dp)
                )


                Image(
                    painter = painterResource(id = R.drawable.abhibus_text_img_new),
                    contentDescription = "abhibus Logo",
                    modifier = Modifier.width(44.dp)
                )

                AppText(
                    text = "?",
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(R.font.ixi_sans)),
                    fontWeight = FontWeight.Medium,
                    color = paletteSwatch50,
                    maxLines = 1,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.wrapContentWidth().padding(end = 4.dp, bottom = 2.dp)
                )
            }
            AppText(
                text = "Rate your experience",
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.ixi_sans)),
                fontWeight = FontWeight.Normal,
                color = paletteSwatch04,
                maxLines = 1,
                textAlign = TextAlign.Center,
                modifier = Modifier.wrapContentWidth()
            )
        }

        // Uses 5 dp spacing instead of the default 12 so the stars fit beside the text, and every
        // star tap goes to onRateUsClick.
        StarRatingBar(
            spacing = 5,
            initialRating = 0,
            showLabel = false,
            onRateUsClick = onRateUsClick
        )
    }
}
