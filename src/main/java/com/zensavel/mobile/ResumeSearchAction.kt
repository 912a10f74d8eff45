/*
 * Callback that asks the view model to open passenger info.
 */
package com.zensavel.mobile

internal class ResumeSearchAction(
    val view: ABSearchBusViewKt
) : Function0<Unit> {
    override fun invoke() {
        this.view.viewModel.openPassengerInfo()
    }
}
