/*
 * Holds one shared composable lambda that draws the cancel_icon drawable tinted gray, with
 * "Cancel" as its content description.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.app.abhibus.R

internal object ReturnJourneyBottomSheetCancelIcon {
  @JvmField
  public val cancelIcon: @Composable () -> Unit = {
    Icon(painterResource(id = R.drawable.cancel_icon),
        "Cancel", tint = Color.Gray)
  }
}
