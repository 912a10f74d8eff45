package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.runtime.Composable

internal object ConcessionDesignLambda1 {
  /**
   * Drag handle with true, like the slot sheet; the others pass false.
   */
  @JvmField
  public val lambda1: @Composable () -> Unit = {
    CustomDragHandle(true)
  }
}
