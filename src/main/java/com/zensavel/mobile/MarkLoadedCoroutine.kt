/*
 * Sets the screen's main loading state to true when run.
 */
package com.zensavel.mobile

internal class MarkLoadedCoroutine(
    val view: ABSearchBusViewKt
) {
    fun run() {
        this.view.loadingState.value = true
    }
}
