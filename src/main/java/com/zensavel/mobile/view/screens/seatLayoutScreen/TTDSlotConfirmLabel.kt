/*
 * Provides a RowScope lambda that renders a centered white confirm label at size 14 in the regular
 * font, sized to its own text width.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.zensavel.mobile.view.screens.ABCustomTextView
import com.app.abhibus.R

internal object TTDSlotConfirmLabel {
  @JvmField
  public val label: @Composable RowScope.() -> Unit = {
    ABCustomTextView(text = stringResource(id = R.string.confirm),
        modifier = Modifier.wrapContentWidth(), color = Color.White, fontSize = 14.0F,
        textAlign = TextAlign.Center, fontRes = R.font.abhibus_font_regular)
  }
}
