/*
 * Provides a lazy-list header item that stacks a centered title, "Choose your slot for Tirupati
 * Darshan", over a full-width strip 4 dp tall filled with paletteSwatch01. The title uses black
 * text at size 16 in the abhibus_font_medium font. The Column lays the title out first and the
 * strip directly below it. Nothing else sits between them, so the title's 20 dp bottom padding
 * alone sets the gap above the strip.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zensavel.mobile.view.screens.ABCustomTextView
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.paletteSwatch01
import com.app.abhibus.R

internal object TTDSlotHeader {
  @JvmField
  public val header: @Composable LazyItemScope.() -> Unit = {
    Column(Modifier) {
      // Padding is chained after the wrap modifiers, so 15 dp on each side, 10 dp on top and 20 dp
      // below are added around the text within its wrapped bounds.
      ABCustomTextView(text = "Choose your slot for Tirupati Darshan",
          modifier = Modifier.wrapContentWidth().wrapContentHeight()
              .padding(start = 15.dp, top = 10.dp, end = 15.dp, bottom = 20.dp),
          color = Color.Black, fontSize = 16.0F, textAlign = TextAlign.Center,
          fontRes = R.font.abhibus_font_medium)
      // Divider strip below the title
      Box(Modifier.fillMaxWidth().height(4.dp).background(paletteSwatch01)
          .padding(horizontal = 10.dp))
    }
  }
}
