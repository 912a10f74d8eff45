/*
 * Holds one composable lambda that draws the vecrer_arrow_up drawable tinted white, with "Close"
 * as its content description, for use as a close-icon slot.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.app.abhibus.R

internal object BusDetailsBottomSheetCloseIcon {
  @JvmField
  public val closeIcon: @Composable () -> Unit = {
    Icon(painterResource(id = R.drawable.vecrer_arrow_up),
        "Close", tint = Color.White)
  }
}
