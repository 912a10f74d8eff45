/*
 * Provides the white "Proceed" label for a button: 16 sp, the app's regular font, and 0.5 sp
 * letter spacing.
 */
package com.zensavel.mobile.view.screens.SeatLayout

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.app.abhibus.R

/**
 * As an object property, this lambda is built once and shared by every use, and its RowScope
 * receiver restricts it to row content such as a button's.
 */
public object `ComposableSingletons$PriceLayoutDesignKt` {
  // Content of the "Proceed" button
  public val `lambda-1`: @Composable RowScope.() -> Unit = {
    Text(
      text = "Proceed",
      color = Color.White,
      fontSize = 16.sp,
      fontFamily = FontFamily(Font(R.font.abhibus_font_regular)),
      letterSpacing = 0.5.sp
    )
  }
}
