package com.zensavel.mobile.widget

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

class ScaleOriginLayerBlock(
    private val label: String?
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        // Shrinks the text and moves it up when a label is present
        if (!label.isNullOrEmpty()) {
            graphicsLayer.apply {
                // The origin is at the left edge and above the top, so scaling to 60% pulls the
                // text up and left.
                transformOrigin = TransformOrigin(0f, -.9f)
                scaleX = 0.6f
                scaleY = .6f
            }
        }
    }
}
