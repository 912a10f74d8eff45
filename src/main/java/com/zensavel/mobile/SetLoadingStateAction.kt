/*
 * Sets one of two loading flags to true: the secondary one when showLoading is true, otherwise the
 * main one.
 */
package com.zensavel.mobile

internal class SetLoadingStateAction(
    private val showLoading: Boolean,
    private val view: ABSearchBusViewKt
) : Function0<Unit> {
    override fun invoke() {
        if (this.showLoading) {
            this.view.loadingState2.value = true
        } else {
            this.view.loadingState.value = true
        }
    }
}
