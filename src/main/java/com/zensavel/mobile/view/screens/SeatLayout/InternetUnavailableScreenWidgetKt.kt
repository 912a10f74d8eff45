/*
 * Holds one reusable composable that draws the white "Try Again" label at 16 sp in the app's
 * semi-bold font, shaped to sit inside a button's content.
 */
package com.zensavel.mobile.view.screens.SeatLayout

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.app.abhibus.R

/**
 * Because the lambda is an object property, it is built once and the same instance is shared by
 * every reference to it; its RowScope receiver means it can only be invoked inside a row, such as
 * a button's content slot.
 */
public object `ComposableSingletons$InternetUnavailableScreenWidgetKt` {
  // Content of the "Try Again" button
  public val `lambda-1`: @Composable RowScope.() -> Unit = {
    Text(
      text = "Try Again",
      color = colorResource(R.color.white),
      fontSize = 16.sp,
      fontFamily = FontFamily(Font(R.font.abhibus_font_semi_bold))
    )
  }
}
