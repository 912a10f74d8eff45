/*
 * Provides one reusable RowScope lambda that renders a centered white "Select Seats" label at size
 * 12 in the ixi_sans font, so it fits a row-based slot.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import com.zensavel.mobile.view.screens.ABCustomTextView
import com.app.abhibus.R

internal object ABErrorBottomSheetSelectSeatsLabel {
  @JvmField
  public val label: @Composable RowScope.() -> Unit = {
    ABCustomTextView(1, text = "Select Seats", color = Color.White, fontSize = 12.0F,
        textAlign = TextAlign.Center, fontRes = R.font.ixi_sans)
  }
}
