package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.runtime.Composable

internal object ReturnJourneyBottomSheetLambda1 {
  /**
   * Drag handle with false, matching the error and bus details sheets.
   */
  @JvmField
  public val lambda1: @Composable () -> Unit = {
    CustomDragHandle(false)
  }
}
