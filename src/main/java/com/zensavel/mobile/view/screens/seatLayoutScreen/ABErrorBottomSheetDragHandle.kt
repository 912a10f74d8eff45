/*
 * Keeps one reusable drag-handle lambda that calls CustomDragHandle with false.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.runtime.Composable

internal object ABErrorBottomSheetDragHandle {
  @JvmField
  public val dragHandle: @Composable () -> Unit = {
    CustomDragHandle(false)
  }
}
