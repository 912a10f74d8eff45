/*
 * Draws a 20 by 20 square filled with paletteSwatch08 at the scope's top-left, wherever a
 * DrawScope lambda is expected.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch08

object CanvasIconDrawer : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        canvas.drawRect(
            color = paletteSwatch08,
            size = Size(20f, 20f)
        )
    }
}
