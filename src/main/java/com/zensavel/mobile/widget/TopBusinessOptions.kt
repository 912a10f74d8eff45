/*
 * Draws a row of business option tiles, each with an icon, a label and, for buses only, an
 * underline bar, and shrinks the tiles as a scroll offset grows. TopBusinessOptions walks the
 * list, turns the scroll offset into a scale with computeItemScale and passes it to
 * RenderTopOption. RenderTopOption animates toward that scale. It picks the icon source from the
 * URL's extension: a Lottie JSON animation, a WebP image loaded through Coil, or a local drawable
 * chosen by title. Taps pass the tapped option back through onOptionSelected.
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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.zensavel.mobile.datamodel.OtherBusinessOptions
import com.zensavel.mobile.view.screens.ABCustomTextView
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.app.abhibus.R

import java.util.ArrayList

@Composable
fun RenderTopOption(businessOption: OtherBusinessOptions, onOptionSelected: (OtherBusinessOptions) -> Unit, scale:Float) {

    val title = businessOption.title
    val lottieUrl = businessOption.lottieUrl
    // This is an exact, case-sensitive match, so only the title "Buses" gets the medium font and
    // the underline bar.
    val isBustext=title == "Buses"
    // Both flags are null when lottieUrl is null, so the `== true` checks below fall through to
    // the plain icon.
    val lottieIsJson = lottieUrl?.endsWith(".json", ignoreCase = true)
    val lottiieIsWebp = lottieUrl?.endsWith(".webp", ignoreCase = true)

    // Titles not listed here fall back to the loader drawable, which is also used as the
    // placeholder and error image.
    val placeholderImageResource = when (businessOption.title) {
        "Hotels" -> R.drawable.hotel_svg_format
        "Trains" -> R.drawable.train_svg_format
        "Buses" -> R.drawable.bus_svg_format
        "Flights" -> R.drawable.flight_svg_format
        else -> R.drawable.loader
    }
    // Eases toward a new scale over 300 ms instead of jumping each time the scroll offset changes.
    val animatedScale by androidx.compose.animation.core.animateFloatAsState(
        targetValue = scale,
        animationSpec = androidx.compose.animation.core.tween(durationMillis = 300),
        label = ""
    )
    // Remembered so each tile keeps the same interaction source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    // With indication set to null, a tap shows no ripple but still reports the option to the
    // caller.
    val modifier = Modifier.clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = { onOptionSelected(businessOption) }
    )
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {

if(lottieIsJson == true)
{
    // The `!!` cannot fail here because lottieIsJson is only true when lottieUrl is non-null.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Url(lottieUrl!!))
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = LottieConstants.IterateForever
    )
    // The composition is null until it has loaded, so the drawable icon stands in until then.
    if (composition != null) {
        LottieAnimation(
            composition = composition,
            progress = progress,
            modifier = Modifier
                .size(50.dp)
                .scale(animatedScale)
        )
    } else {
        Icon(
            painter = painterResource(id = placeholderImageResource),
            contentDescription = null,
            modifier = Modifier
                .size(50.dp)
                .scale(animatedScale),
            tint = Color.Unspecified// Placeholder icon
        )
    }


}
        else if(lottiieIsWebp==true)
{
    // Coil shows the title drawable both while loading and if the load fails.
    AsyncImage(
        model = lottieUrl,
        contentDescription = title,
        modifier = Modifier
            .size(50.dp)
            .scale(animatedScale),
        placeholder = painterResource(id = placeholderImageResource),
        error = painterResource(id = placeholderImageResource)
    )
}
        else {

    // Reached for a null URL or any extension other than .json or .webp.
    Icon(
        painter = painterResource(id = placeholderImageResource),
        contentDescription = null,
        modifier = Modifier
            .size(50.dp)
            .scale(animatedScale),
        tint = Color.Unspecified// Placeholder icon
    )


        }


        // The title must be non-null here, and it is also used above to choose the drawable.
        ABCustomTextView(text = title!!, fontSize = 16f, textAlign = TextAlign.Center, color = Color.Black,

            fontRes = if(isBustext)
                R.font.ixi_sans_medium
            else
                R.font.ixi_sans

        )
        Spacer(modifier = Modifier.height(10.dp))

        // Only the "Buses" tile gets this 65 dp by 3 dp rounded bar under its label.
        if(isBustext)
        {
            val dotColor = Color(0xFFDC635B)

            Box(modifier = Modifier
                .height(3.dp)
                .align(Alignment.CenterHorizontally)
                .background(color = dotColor, shape = RoundedCornerShape(1.5.dp))
                .width(65.dp))

        }


    }
}

@Composable
fun TopBusinessOptions(otherBusinessOptionList: ArrayList<OtherBusinessOptions>, scrollOffset: Float, onOptionSelected: (OtherBusinessOptions) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.Top
    ) {
        // Compute scale for each item
        for (i in otherBusinessOptionList.indices) {
            // The index does not affect the result, so every tile gets the same scale and the
            // whole row shrinks together.
            val scale = computeItemScale(scrollOffset, i)
            RenderTopOption(otherBusinessOptionList[i], onOptionSelected, scale)
        }
    }
}

/**
 * Scales items from 1.0 down to 0.8 as the scroll offset grows towards 300.
 * The same scale is used for every index.
 */
fun computeItemScale(scrollOffset: Float, index: Int): Float {
    val maxOffset = 300f
    // With offset 150 the result is 1 - 150/300 * 0.2 = 0.9. With 0 or any negative offset it
    // clamps to 1, and with 300 or more it clamps to 0.8.
    return (1f - scrollOffset / maxOffset * 0.2f).coerceIn(0.8f..1f)
}
