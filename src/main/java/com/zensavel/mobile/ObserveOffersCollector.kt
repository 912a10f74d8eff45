/*
 * Collects the view model's event flow and, on each event, shows a filter bottom sheet for the
 * screen's return offer. Because collectLatest is used, a new event cancels any unfinished
 * handling of the previous one. Nothing is shown when there is no offer or when the resume-booking
 * prompt is visible.
 */
package com.zensavel.mobile

import com.zensavel.mobile.fragments.FilterFragment
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlin.jvm.internal.Ref

internal class ObserveOffersCollector(
    val view: ABSearchBusViewKt
) {
    suspend fun run(scope: CoroutineScope) {
        this.view.viewModel.eventFlow.collectLatest {
            val offerInfo = this@ObserveOffersCollector.view.edgeReturnOffer
            if (offerInfo != null && !this@ObserveOffersCollector.view.isResumeBookingShown()) {
                // Mutable flag handed to the filter action. It stays false unless refine is
                // enabled in preferences.
                val isRefineSearch = Ref.BooleanRef()
                if (AppPreferences.getInstance().isRefineEnabled()) {
                    isRefineSearch.element = AppPreferences.getInstance().isRefineEnabled()
                }
                // Each event builds a new fragment, replacing the one stored on the screen before
                // it is styled and shown.
                this@ObserveOffersCollector.view.filterFragment = (FilterFragment(offerInfo, EdgeReturnFilterAction(offerInfo, this@ObserveOffersCollector.view, isRefineSearch), EdgeReturnTypeSelector(this@ObserveOffersCollector.view)))
                val fragment = this@ObserveOffersCollector.view.filterFragment
                if (fragment != null) {
                    fragment.setStyle(0, R.style.NoPaddingBottomSheetDialog)
                }
                val fragment2 = this@ObserveOffersCollector.view.filterFragment
                if (fragment2 != null) {
                    fragment2.show(this@ObserveOffersCollector.view.supportFragmentManager, "")
                }
            }
        }
    }
}
