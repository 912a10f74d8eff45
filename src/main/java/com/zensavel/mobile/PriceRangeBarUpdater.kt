package com.zensavel.mobile

import com.google.android.material.slider.RangeSlider

/**
 * Hands every move of the results screen's price slider on to the screen.
 */
internal class PriceRangeBarUpdater(
    private val view: ABSearchBusViewKt
) : RangeSlider.OnChangeListener {
    override fun onValueChange(slider: RangeSlider, value: Float, fromUser: Boolean) {
        view.onPriceRangeChanged(slider)
    }
}
