/*
 * Draws a fixed-height top bar with a one-line title, an optional subtitle and a tinted icon
 * button, and stacks a tappable scrim over the same area. CustomToolbar lays the TopAppBar and
 * Overlay in one Box, so the scrim is drawn above the bar and catches taps while showOverlay is
 * true. Each nullable colour falls back to paletteSwatch07 for text and icon, or white for the
 * container. Icon taps go to onBackClick and scrim taps go to onBottomSheetDismiss; the caller
 * owns both the overlay flag and what dismissal does.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.background
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch39
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch07
import com.app.abhibus.R

/**
 * Null title and subtitle are handled differently: a null title shows as empty text, while a null
 * subtitle removes that row entirely.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomToolbar(
    title: String?,
    subtitle: String?,
    onBackClick: () -> Unit,
    containerColor: Color?,
    titleColor: Color?,
    subtitleColor: Color?,
    showOverlay: Boolean,
    onBottomSheetDismiss: () -> Unit

) {
    // Shared by the bar and the scrim, so the overlay covers exactly the bar's area; changing one
    // without the other would leave part uncovered or spill below.
    val toolbarHeight = 56.dp

    // Children of a Box overlap in order, so the later Overlay sits on top of the TopAppBar.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        TopAppBar(
            title = {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // With one line and a marquee, a title wider than the bar scrolls sideways
                    // instead of being cut off.
                    Text(
                        modifier = Modifier.basicMarquee(),
                        text = title ?: "",
                        fontFamily = FontFamily(Font(R.font.ixi_sans_medium)),
                        maxLines = 1,
                        style = TextStyle(
                            color = titleColor ?: paletteSwatch07,
                            fontSize = 16.sp
                        )
                    )
                    // When subtitle is null, neither the spacer nor the text is composed, so the
                    // column centres the title alone.
                    subtitle?.let {
                        Spacer(modifier = Modifier.height(2.dp))
                        Text(
                            text = it,
                            fontFamily = FontFamily(Font(R.font.ixi_sans)),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                color = subtitleColor ?: paletteSwatch07,
                                fontSize = 12.sp
                            )
                        )
                    }
                }
            },
            modifier = Modifier
                .height(toolbarHeight)
                .padding(0.dp),
            navigationIcon = {
                IconButton(
                    onClick = onBackClick, modifier = Modifier.fillMaxHeight()
                ) {

                    // The tint reuses the title colour, so the icon matches the title text; a tap
                    // calls onBackClick.
                    Image(
                        painter = painterResource(id = R.drawable.info_icon),
                        contentDescription = "info image",
                        colorFilter = ColorFilter.tint(titleColor ?: paletteSwatch07)
                    )
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = containerColor ?: Color.White)
        )

        // Composed after the bar, so when shown it receives taps before the bar's icon does.
        Overlay(
            visible = showOverlay,
            modifier = Modifier
                .fillMaxWidth()
                .height(toolbarHeight),
            onDismiss = { onBottomSheetDismiss() }
        )

    }
}

/** A translucent scrim over the toolbar while the bus-details sheet is open; a tap dismisses the sheet. */
@Composable
fun Overlay(visible: Boolean, modifier: Modifier, onDismiss: () -> Unit) {
    // When false, nothing is emitted and taps reach the bar underneath.
    if (visible) {
        Box(
            modifier = modifier
                .background(paletteSwatch39)
                .clickable(onClick = onDismiss)
        )
    }
}
