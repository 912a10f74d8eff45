package com.zensavel.mobile.confirmation

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The trip rating on the Kotlin confirmation screen. A class of its own: a second test of a class never gets its compose frames (the sheet would not open). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class TripRatingTest : AfterPaymentTestBase() {

    /** A user who has rated the app before rates the trip five stars: stored, thanked, and the thank-you sheet asks for a store rating. */
    @Test
    fun ratingTheTripIsStoredAndThanked() {
        com.zensavel.mobile.utils.AppPreferences.getInstance().setRated()
        val (_, confirmation) = paidConfirmation()
        val bar = confirmation.binding.rateUsLayout.ratingBar
        bar.rating = 5f
        bar.onRatingBarChangeListener.onRatingChanged(bar, 5f, true)
        waitFor("the thanks") { confirmation.binding.thanksTitleTextView.text.toString() == "Thanks for rating " }
        assertEquals("5.0", backend.StoredRating.of(server, held.order_id))
        waitFor("the thank-you sheet") {
            org.robolectric.shadows.ShadowDialog.getShownDialogs().any { "Please recommend us to others \n on Play store" in composeTexts(it.window!!.decorView) }
        }
    }
}
