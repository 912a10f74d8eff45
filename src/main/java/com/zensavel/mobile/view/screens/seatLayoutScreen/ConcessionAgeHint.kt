/*
 * Gives one reusable hint lambda that shows the senior-citizen age prompt in grey4 at 12 sp, using
 * the abhibus_font_regular font.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.app.abhibus.R

internal object ConcessionAgeHint {
  @JvmField
  public val hint: @Composable () -> Unit = {
    Text(("Enter age of the senior citizen " +
        "Eg: 62"), color = colorResource(id = R.color.grey4),
        fontSize = 12.sp, fontFamily = FontFamily(Font(R.font.abhibus_font_regular)))
  }
}
