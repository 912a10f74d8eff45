/*
 * Pairs a rating's display label with the color that label is drawn in.
 */
package com.zensavel.mobile.view.screens.rating_widget

import androidx.compose.ui.graphics.Color

data class RatingLevel(val label: String, val color: Color)
