/*
 * Keeps a reusable composable lambda that draws the centered "Search Buses" label.
 */
package com.zensavel.mobile.widget

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import com.zensavel.mobile.view.screens.ABCustomTextView
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch03
import com.app.abhibus.R

/**
 * The RowScope receiver lets it fill Row-scoped content slots; text, size, colour and font are
 * fixed, so every caller shows identical styling.
 */
val searchForBusesLambda: @Composable (RowScope.() -> Unit) = {
                    ABCustomTextView(
                        text = "Search Buses",
                        color = getPaletteSwatch03(),
                        fontSize = 16f,
                        textAlign = TextAlign.Center,
                        fontRes = R.font.ixi_sans_medium,
                    )

}
