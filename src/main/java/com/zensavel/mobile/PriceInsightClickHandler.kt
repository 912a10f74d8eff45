/*
 * Handles a tap on the price insight control: it sets the sort flag and tracks an event, then
 * loads filter data and opens the price insight sheet on the main dispatcher.
 */
package com.zensavel.mobile

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PriceInsightClickHandler(
    private val view: ABSearchBusViewKt
) : Function0<Unit> {
    override fun invoke() {
        this.view.offerRanges
        this.view.viewModel.setSortFlag(true)
        // A tracking failure is printed and does not stop the sheet from opening.
        try {
            this.view.viewModel.trackEvent("price_insight_fab")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        this.view.lifecycleScope.launch(Dispatchers.Main) {
            this@PriceInsightClickHandler.view.viewModel.filterDataLoad()
            this@PriceInsightClickHandler.view.showPriceInsightSheet(this@PriceInsightClickHandler.view.offerRanges)
        }
    }
}
