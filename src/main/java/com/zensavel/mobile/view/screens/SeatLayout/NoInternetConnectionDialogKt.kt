/*
 * Supplies three composable pieces for a no-internet dialog: an "OK" button label, a black title
 * and a black message line. Title and message share the same 14 sp size and semi-bold weight but
 * load different font resources.
 */
package com.zensavel.mobile.view.screens.SeatLayout

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.app.abhibus.R

/**
 * Each lambda here is created once and reused wherever it is passed. Only the first has a RowScope
 * receiver, so it fits a text button's row content. The other two take no receiver and fit plain
 * slots such as a title or body. The "OK" label sets no styling and takes the material3 Text
 * defaults.
 */
public object `ComposableSingletons$NoInternetConnectionDialogKt` {
  // Content of the "OK" text button
  public val `lambda-1`: @Composable RowScope.() -> Unit = {
    Text("OK")
  }

  // Dialog title
  public val `lambda-2`: @Composable () -> Unit = {
    Text(
      text = "No Internet Connection",
      color = Color(0xFF000000),
      fontSize = 14.sp,
      fontWeight = FontWeight.SemiBold,
      fontFamily = FontFamily(Font(R.font.abhibus_font_semi_bold))
    )
  }

  // Dialog message
  public val `lambda-3`: @Composable () -> Unit = {
    Text(
      text = "Please check your internet connection and try again.",
      color = Color(0xFF000000),
      fontSize = 14.sp,
      fontWeight = FontWeight.SemiBold,
      fontFamily = FontFamily(Font(R.font.abhibus_font_regular))
    )
  }
}
