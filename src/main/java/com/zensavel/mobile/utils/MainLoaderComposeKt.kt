/*
 * Renders a full-screen loading overlay with a looping Lottie animation centered above a caption
 * that cycles through the given strings. MainLoaderCompose keeps the caption index in remembered
 * state, and a launched coroutine advances it every 1.5 seconds, which recomposes the caption
 * Text. LottieView centers LottieAnimationView in a full-width row at a fixed 160 dp height.
 * LottieAnimationView loads the raw resource composition and plays it without end.
 */
package com.zensavel.mobile.utils

import androidx.annotation.RawRes
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.app.abhibus.R

@Composable
fun LottieAnimationView(
    modifier: Modifier = Modifier,
    @RawRes rawRes: Int
) {
    // The composition loads asynchronously, so it starts out null and the animation appears once
    // loading completes.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(rawRes))
    // With isPlaying fixed to true and IterateForever, progress keeps looping from 0 to 1 for as
    // long as this composable stays composed.
    val progress by animateLottieCompositionAsState(
        composition,
        isPlaying = true,
        iterations = LottieConstants.IterateForever
    )

    LottieAnimation(
        composition = composition,
        progress = progress,
        modifier = modifier
    )
}

@Composable
fun LottieView(
    @RawRes rawRes: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Width wraps the content so that the Row's center arrangement can place it in the middle
        // of the full width.
        LottieAnimationView(
            modifier = Modifier
                .wrapContentWidth()
                .height(160.dp),
            rawRes = rawRes
        )
    }
}

@Composable
fun MainLoaderCompose(strings: Array<String>) {
    // Remembered so the current caption survives recomposition; strings must be non-empty, since
    // it is read as strings[index] on the first frame and used as a modulus below.
    var index by remember { mutableStateOf(0) }
    rememberCoroutineScope()

    // The Unit key starts the loop once when this composable enters composition and cancels it
    // when it leaves; passing a different strings array does not restart it.
    LaunchedEffect(Unit) {
        kotlinx.coroutines.delay(1500)
        while (true) {
            // With three strings the index goes 0, then 1 at 1.5 s, 2 at 3 s, and wraps back to 0
            // at 4.5 s.
            index = (index + 1) % strings.size
            kotlinx.coroutines.delay(1500)
        }
    }

    // The empty tap handler on this full-screen box absorbs taps over the loader's area.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                detectTapGestures(
                    onTap = {}
                )
            },
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .padding(16.dp)
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LottieView(rawRes = R.raw.no_result_bus_lottie)
            Spacer(Modifier.height(2.dp))
            // Reading index here ties this Text to the state, so each increment redraws it with
            // the next string.
            Text(
                text = strings[index],
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(start = 20.dp, end = 20.dp),
                style = TextStyle(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontStyle = FontStyle.Italic
                )
            )
        }
    }
}
