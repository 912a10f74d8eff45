/*
 * Sets the filter loading state to true, but only when it exists and already holds a value.
 */
package com.zensavel.mobile

internal class ShowLoadingCoroutine(
    val view: ABSearchBusViewKt
) {
    fun run() {
        if (this.view.filterLoadingState != null && this.view.filterLoadingState?.value != null) {
            this.view.filterLoadingState?.value = true
        }
    }
}
