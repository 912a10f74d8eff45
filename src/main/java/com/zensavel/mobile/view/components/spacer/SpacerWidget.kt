package com.zensavel.mobile.view.components.spacer

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Empty space of the size the modifier gives.
 */
@Composable
fun SpacerWidget(modifier: Modifier) {
    Spacer(modifier = modifier)
}
