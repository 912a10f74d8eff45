/*
 * Callback that hands each invocation to the screen's back-press handling.
 */
package com.zensavel.mobile

internal class BackPressHandler(
    private val view: ABSearchBusViewKt
) : Function0<Unit> {
    override fun invoke() {
        this.view.onBackPressed()
    }
}
