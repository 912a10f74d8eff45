package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

internal object BusDetailsBottomSheetLambda2 {
  /**
   * Empty body: the PaddingValues argument is ignored and nothing is drawn.
   */
  @JvmField
  public val lambda2: @Composable (PaddingValues) -> Unit = { }
}
