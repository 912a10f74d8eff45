/*
 * Records a chosen star rating as text, for example 4 becomes "4". The same text goes to the view
 * model's pending value and to routeTitle.
 */
package com.zensavel.mobile.fragments

class RatingSubmitAction(private val activity: ABConfirmationActivity) : Function1<Int, Unit> {
    override fun invoke(rating: Int) {
        activity.viewModel.setPendingValue(rating.toString())
        activity.viewModel.trackBookingSuccessEvent("ratings_submit", hashMapOf<String, Any>())
        activity.routeTitle = rating.toString()
    }
}
