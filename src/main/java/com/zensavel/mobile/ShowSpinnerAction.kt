/*
 * Callback that sets the screen's secondary loading flag to true.
 */
package com.zensavel.mobile

internal class ShowSpinnerAction(
    private val view: ABSearchBusViewKt
) : Function0<Unit> {
    override fun invoke() {
        this.view.loadingState2.value = true
    }
}
