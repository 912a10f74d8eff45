/*
 * Provides a RowScope lambda that shows a white "Confirm" label at 14 sp in the
 * abhibus_font_regular font.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.app.abhibus.R

internal object ConcessionConfirmLabel {
  @JvmField
  public val label: @Composable RowScope.() -> Unit = {
    Text("Confirm", color = colorResource(id = R.color.white),
        fontSize = 14.sp, fontFamily = FontFamily(Font(R.font.abhibus_font_regular)))
  }
}
