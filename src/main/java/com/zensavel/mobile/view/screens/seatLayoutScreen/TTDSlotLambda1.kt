package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.runtime.Composable

internal object TTDSlotLambda1 {
  /**
   * Drag handle with true, matching the concession sheet's handle.
   */
  @JvmField
  public val lambda1: @Composable () -> Unit = {
    CustomDragHandle(true)
  }
}
