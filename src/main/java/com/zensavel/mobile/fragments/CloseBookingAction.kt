/*
 * Hides the banner views, increases the view model's close count by one and tracks an "rb_close"
 * event.
 */
package com.zensavel.mobile.fragments

class CloseBookingAction(private val fragment: ABMainFragment) : () -> Unit {
    override fun invoke() {
        fragment.hideBannerViews()
        fragment.viewModel.setRbCloseCount(
            fragment.viewModel.getRbCloseCount() + 1
        )
        fragment.viewModel.trackRbEvent("rb_close")

    }
}
