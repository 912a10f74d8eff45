/*
 * Close callback that reloads filters, adds one to resumeBookingCloseCount and tracks rb_close.
 */
package com.zensavel.mobile

internal class ResumeBookingCloseAction(private val kt: ABSearchBusViewKt) : () -> Unit {
    override fun invoke() {
        kt.viewModel.reloadFilters()
        kt.viewModel.resumeBookingCloseCount = kt.viewModel.resumeBookingCloseCount + 1
        kt.viewModel.trackEvent("rb_close")
    }
}
