package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asFrameworkPaint
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.zensavel.mobile.view.screens.ABCustomTextView
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch01
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch04
import com.app.abhibus.R

@Composable
private fun itemTitleWithMargin(title: String) {
    ABCustomTextView(
        text = title,
        color = paletteSwatch04,
        fontSize = 18f,
        alignment = TextAlign.Center,
        fontId = R.font.ixi_sans_medium,
        modifier = Modifier.wrapContentHeight()
    )
    androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(10.dp))
}

@Composable
fun spacerForLineItems(showDivider: Boolean = true) {
    Column(
        modifier = Modifier.padding(vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // When showDivider is false the line is transparent but keeps its space, so the layout
        // does not shift.
        androidx.compose.foundation.layout.Spacer(
            modifier = Modifier
                .background(if (showDivider) paletteSwatch01 else Color.Transparent)
                .height(1.dp)
                .fillMaxWidth()
                .padding(vertical = 20.dp)
        )
    }
}

@Composable
fun AbhiAssuredComposable(
    url: String,
    modifier: Modifier,
    titleText: String
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        itemTitleWithMargin(titleText)
        val painter = painterResource(id = R.drawable.default_offer_placeholder)
        // With a 180dp height cap and Fit scaling, the whole image stays visible and is
        // letterboxed rather than cropped.
        coil.compose.AsyncImage(
            model = url,
            contentDescription = "AbhiAssured Image",
            modifier = Modifier.fillMaxWidth()
                .wrapContentHeight()
                .heightIn(max = 180.dp)
                .clip(RoundedCornerShape(10.dp)),
            placeholder = painter,
            contentScale = ContentScale.Fit
        )
    }
}

// Draws a coloured shadow of the given shape behind the content using a framework paint shadow layer.
fun Modifier.coloredShadow(
    color: Color,
    shape: Shape,
    alpha: Float = 0.2f,
    blurRadius: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp
): Modifier = composed {
    val density = LocalDensity.current
    // The alpha argument replaces any alpha already in color, so Color.Black with alpha 0.2f gives
    // a 20% black shadow.
    val shadowColor = remember(color, alpha) { color.copy(alpha = alpha).toArgb() }
    // Density is a key because the dp values are turned into pixels here; a density change must
    // rebuild the paint.
    val paint = remember(blurRadius, offsetX, offsetY, shadowColor, density) {
        Paint().apply {
            this.asFrameworkPaint().apply {
                // The fill itself is transparent, so only the shadow layer shows and the content
                // above is not covered by a solid shape.
                setColor(Color.Transparent.toArgb())
                // Android's setShadowLayer removes the shadow when the radius is 0, so callers
                // must pass a positive blurRadius to see anything.
                setShadowLayer(
                    with(density) { blurRadius.toPx() },
                    with(density) { offsetX.toPx() },
                    with(density) { offsetY.toPx() },
                    shadowColor
                )
            }
        }
    }
    // Drawn behind the content so the shadow sits under it.
    drawBehind {
        // The outline is built on every draw from the current size and layout direction, so the
        // shadow follows the content's bounds.
        val outline = shape.createOutline(size, layoutDirection, density)
        drawIntoCanvas { canvas ->
            canvas.drawOutline(outline, paint)
        }
    }
}
