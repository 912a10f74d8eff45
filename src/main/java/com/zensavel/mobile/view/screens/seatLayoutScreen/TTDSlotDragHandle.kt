/*
 * Keeps one reusable drag-handle lambda that calls CustomDragHandle with true.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.runtime.Composable

internal object TTDSlotDragHandle {
  @JvmField
  public val dragHandle: @Composable () -> Unit = {
    CustomDragHandle(true)
  }
}
