package com.zensavel.mobile

internal class ShowLoadingCoroutine(
    val view: ABSearchBusViewKt
) {
    fun run() {
        // Sets true only when the state exists and already holds a value.
        if (ABSearchBusViewKt.getFilterLoadingState(this.view) != null && ABSearchBusViewKt.getFilterLoadingState(this.view)?.getValue() != null) {
            ABSearchBusViewKt.getFilterLoadingState(this.view)?.setValue(true)
        }
    }
}
