package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.runtime.Composable

internal object ABErrorBottomSheetLambda1 {
  /**
   * Drag handle with false; the concession and slot sheets pass true.
   */
  @JvmField
  public val lambda1: @Composable () -> Unit = {
    CustomDragHandle(false)
  }
}
