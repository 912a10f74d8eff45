package com.zensavel.mobile

internal class HideSpinnerAction(
    private val view: ABSearchBusViewKt
) : Function0<Unit> {
    override fun invoke() {
        ABSearchBusViewKt.getLoadingState(this.view).setValue(false)
        // A deferred refresh runs only with filters applied; the pending flag is cleared after.
        if (ABSearchBusViewKt.getViewModel(this.view).isFiltersApplied() && ABSearchBusViewKt.getViewModel(this.view).isPendingUpdate()) {
            ABSearchBusViewKt.getViewModel(this.view).requestRefresh()
            ABSearchBusViewKt.getViewModel(this.view).resetPendingUpdate()
        }
    }
}
