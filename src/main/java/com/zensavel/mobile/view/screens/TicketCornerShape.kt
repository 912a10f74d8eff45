package com.zensavel.mobile.view.screens

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * One half of a ticket: rounded outer corners and half-circle notches on the side where the two
 * halves meet (side 1 = upper half, any other value = lower half), drawn by createTicketPath.
 */
class TicketCornerShape(private val cornerRadius: Float, private val side: Int) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        return Outline.Generic(createTicketPath(size, cornerRadius, side))
    }
}
