package com.zensavel.mobile.view

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * The spinning loader ring of the progress dialog, strokeWidth thick.
 */
@Composable
fun CircularProgressRing(modifier: Modifier, strokeWidth: Dp) {
    CircularProgressIndicator(
        modifier = modifier,
        color = Color(0xFFD84E55),
        strokeWidth = strokeWidth
    )
}
