/*
 * Works as a draw callback that builds the shape's outline from the current draw size and layout
 * direction, then paints it directly onto the canvas with the given paint, so each draw follows
 * size changes.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density

internal class ShapeOutlineDrawer(
    private val shape: Shape,
    private val density: Density,
    private val paint: Paint
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val containerOutline = shape.createOutline(drawScope.size, drawScope.layoutDirection, density)
        drawScope.drawContext.canvas.drawOutline(containerOutline, paint)
    }
}
