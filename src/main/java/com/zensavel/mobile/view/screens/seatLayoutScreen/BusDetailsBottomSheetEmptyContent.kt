/*
 * Offers a content lambda that takes the scaffold-style PaddingValues argument and draws nothing.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

internal object BusDetailsBottomSheetEmptyContent {
  @JvmField
  public val content: @Composable (PaddingValues) -> Unit = { }
}
