/*
 * A composable that draws one place value as a single line in 18sp ixi_sans with swatch 06,
 * cutting overflow with an ellipsis. A graphics layer from ScaleOriginLayerBlock shrinks the text
 * and shifts it upward when the label is non-empty.
 */
package com.zensavel.mobile.widget

import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.compose.material.LocalTextStyle
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.theme.getPaletteSwatch06
import com.app.abhibus.R

class PlaceRowText(
    private val label: String?,
    private val text: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Starting from the ambient text style lets unset attributes be inherited; the color is
        // set here and again on Text.
        val textStyle = LocalTextStyle.current
            .copy(
                color = getPaletteSwatch06(),
                fontSize = 18.sp,
                fontFamily = FontFamily(Font(R.font.ixi_sans))
            )

        val modifier = Modifier.wrapContentSize()
        // Keyed on label, so the layer block is rebuilt only when the label changes, not on every
        // recomposition.
        val layerBlock: (GraphicsLayerScope) -> Unit = remember(label) {
            ScaleOriginLayerBlock(label)
        }
        androidx.compose.material3.Text(
            text = text,
            modifier = modifier.graphicsLayer(layerBlock),
            overflow = TextOverflow.Ellipsis,
            color = getPaletteSwatch06(),
            maxLines = 1,
            style = textStyle
        )
    }
}
