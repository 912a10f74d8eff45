/*
 * Clears the main loading flag. If filters are applied and an update is pending, it requests a
 * refresh and then resets the pending flag.
 */
package com.zensavel.mobile

internal class HideSpinnerAction(
    private val view: ABSearchBusViewKt
) : Function0<Unit> {
    override fun invoke() {
        this.view.loadingState.value = false
        if (this.view.viewModel.isFiltersApplied() && this.view.viewModel.isPendingUpdate()) {
            this.view.viewModel.requestRefresh()
            this.view.viewModel.resetPendingUpdate()
        }
    }
}
