/*
 * Sends the user to the store listing to rate the app. It first records that the redirection was
 * shown and tracks success. It then opens the page, records the submission and flags it in the
 * activity's UI model. If anything throws before the end, the later flags are skipped, and a
 * failure event is tracked instead.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import com.zensavel.mobile.utils.AppPreferences

class RatingRedirectAction(private val activity: ABConfirmationActivity) : Function0<Unit> {
    override fun invoke() {
        try {
            AppPreferences.getInstance().setShowPlayStoreRatingRedirection()
            activity.viewModel.trackBookingSuccessEvent("ratings_redirection_success", hashMapOf<String, Any>())
            val intent = Intent(
                Intent.ACTION_VIEW,
                android.net.Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")
            )
            activity.startActivity(intent)
            AppPreferences.getInstance().setSubmitPlayStoreRating()
            ABConfirmationActivity.uiModel(activity).playStoreRatingSubmitted = true
        } catch (e: Exception) {
            activity.viewModel.trackBookingSuccessEvent("ratings_redirection_fail", hashMapOf<String, Any>())
            e.printStackTrace()
        }
    }
}
