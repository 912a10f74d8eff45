/*
 * Handles a new search selection by hiding the toolbar and storing the data as the onward journey.
 * When online and all validations pass, it restarts the search from the saved bundle; offline, it
 * shows a no-internet notice instead. Afterwards the loading flag is cleared and the search state
 * reset.
 */
package com.zensavel.mobile

import android.view.View
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.extensions.setVisibleOrGone
import com.app.abhibus.R

internal class SearchResultHandler(
    private val view: ABSearchBusViewKt
) : Function1<ABSearchData, Unit> {
    override fun invoke(data: ABSearchData) {
        this.view.binding.toolbarBinding.root.setVisibleOrGone(false)
        val bundle = this.view.viewModel.getSearchBundle()
        bundle?.setOnwardJourneyAbSearchData(data)
        if (this.view.filterUtils.isWifiOrMobileConnected()) {
            if (this.view.validateSource(data) && this.view.validateDestination(data) && this.view.validateSourceAndDestination(data) && this.view.getSavedBundle() != null) {
                this.view.setRefreshing(true)
                // Any countdown timer is cancelled and the flash cards are hidden before the
                // reload.
                val timer = this.view.countDownTimer
                if (timer != null) {
                    timer.cancel()
                }
                this.view.binding.flashCardsLayout.visibility = View.GONE
                this.view.viewModel.initFromIntent(this.view.getSavedBundle())
            }
        } else {
            this.view.handleNotice(this.view.getResources().getString(R.string.no_internet_connection))
        }
        this.view.loadingState.value = false
        // Unlike the spinner-hide callback, a pending update is cleared here without requesting a
        // refresh.
        if (this.view.viewModel.isFiltersApplied() && this.view.viewModel.isPendingUpdate()) {
            this.view.viewModel.resetPendingUpdate()
        }
        this.view.viewModel.resetSearch(true)
    }
}
