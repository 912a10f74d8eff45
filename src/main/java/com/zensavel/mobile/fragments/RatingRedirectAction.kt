package com.zensavel.mobile.fragments

import android.content.Intent

class RatingRedirectAction(private val activity: ABConfirmationActivity) : Function0<Unit> {
    override fun invoke() {
        try {
            activity.prefs.setShowPlayStoreRatingRedirection()
            activity.confirmationViewModel.trackEvent("ratings_redirection_success", hashMapOf<String, Any?>())
            val intent = Intent(
                Intent.ACTION_VIEW,
                android.net.Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")
            )
            activity.startActivity(intent)
            // Marked submitted only after startActivity returns. If the launch throws, the catch
            // tracks the failure and leaves both flags unset.
            activity.prefs.setSubmitPlayStoreRating()
            ABConfirmationActivity.uiModel(activity).setPlayStoreRatingSubmitted(true)
        } catch (e: Exception) {
            activity.confirmationViewModel.trackEvent("ratings_redirection_fail", hashMapOf<String, Any?>())
            e.printStackTrace()
        }
    }
}
