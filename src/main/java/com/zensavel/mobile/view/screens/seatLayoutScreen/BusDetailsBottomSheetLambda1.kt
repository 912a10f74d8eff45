package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.runtime.Composable

internal object BusDetailsBottomSheetLambda1 {
  /**
   * Drag handle with false, same as the error and return journey sheets.
   */
  @JvmField
  public val lambda1: @Composable () -> Unit = {
    CustomDragHandle(false)
  }
}
