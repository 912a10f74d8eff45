package com.zensavel.mobile.view.screens

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.app.abhibus.R

/**
 * Font families of the Compose screens.
 */
object ABFonts {
    val outFitMedium = FontFamily(Font(R.font.abhibus_font_medium))
}
