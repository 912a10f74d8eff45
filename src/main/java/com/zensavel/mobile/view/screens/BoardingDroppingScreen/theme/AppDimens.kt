/*
 * Fixed dp sizes and colour aliases for the boarding/dropping and seat screens; every function and
 * val returns a constant, and the colours point at existing palette values.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Spacing and sizes shared by the boarding/dropping and seat screens. */
object AppDimens {
    fun contentPadding(): Dp = 12.dp
    fun horizontalSpacing(): Dp = 12.dp
    fun verticalSpacing(): Dp = 4.dp
    /**
     * The map area's height when collapsed; it is 320 dp when expanded.
     */
    fun mapCollapsedHeight(): Dp = 64.dp
    fun mapExpandedHeight(): Dp = 320.dp
}

val screenHorizontalPadding: Dp = 16.dp
val headerTopPadding: Dp = 12.dp
val cardPadding: Dp = 12.dp
val mapTopSpacing: Dp = 12.dp
val mapHintTopSpacing: Dp = 8.dp

/**
 * Holds gray868686, the same colour as paletteSwatch02.
 */
val ABGrey2: Color = gray868686
val backgroundLightColor: Color = grayF8F8F8
val borderColor: Color = grayE0E0E0
val textPrimaryColor: Color = black212121
