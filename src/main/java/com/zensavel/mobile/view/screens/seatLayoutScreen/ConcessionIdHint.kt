/*
 * Gives one hint lambda naming the kinds of ID number the field expects, styled like the age hint:
 * grey4, 12 sp, regular font.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.app.abhibus.R

internal object ConcessionIdHint {
  @JvmField
  public val hint: @Composable () -> Unit = {
    Text("Pan, Aadhaar, Passport number etc.",
        color = colorResource(id = R.color.grey4), fontSize = 12.sp,
        fontFamily = FontFamily(Font(R.font.abhibus_font_regular)))
  }
}
