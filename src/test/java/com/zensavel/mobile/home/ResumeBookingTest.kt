package com.zensavel.mobile.home

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import com.app.abhibus.R
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.zensavel.mobile.fragments.ABMainFragment
import com.zensavel.mobile.payment.FinalPaymentTestBase
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/**
 * A booking the user left on the payment screen shows its resume card on home, and a tap
 * while its payment timer runs hands over to the payment screen with the saved booking; back from it, home
 * shows no progress spinner and the card taps again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w360dp-h640dp")
@LooperMode(LooperMode.Mode.PAUSED)
class ResumeBookingTest : FinalPaymentTestBase() {

    @Test
    fun savedBookingShowsItsCardAndATapOpensPayment() {
        signIn(launchToMain(), "9876500001")
        // The signed-in user taps Pay on the passenger screen, then leaves the payment screen.
        val paymentScreen = openPayment()
        val orderId = paymentScreen.intent.getStringExtra("orderIdAtSeatBlock")
        paymentController.pause().stop()
        assertNotNull("the booking kept for resuming", AppPreferences.getInstance().getQuickBooking())

        val payment = resumeCardTapped()
        // The payment screen covers home.
        val main = nextController.pause().stop()
        val homeScreen = main.get()
        assertEquals(ABFinalPaymentFragment::class.java.name, payment.component!!.className)
        assertTrue(payment.getBooleanExtra("fromQuickBooking", false))
        assertEquals(orderId, payment.getStringExtra("orderIdAtSeatBlock"))
        // No coupon was applied: payment reopens with the coupon field empty and no refusal under it.
        val resumed = Robolectric.buildActivity(ABFinalPaymentFragment::class.java, payment).setup().get()
        waitFor("the offers") { resumed.findViewById<ViewGroup>(R.id.offerLayoutInfo).childCount > 0 }
        assertEquals(listOf("", false), listOf(resumed.findViewById<EditText>(R.id.couponCodeEditText).text.toString(),
            resumed.findViewById<View>(R.id.couponCodeStatusTextFail).isShown))
        // Back from payment: home comes to the front with no progress spinner over it, and its card opens payment again.
        @Suppress("DEPRECATION") resumed.onBackPressed()
        assertTrue(resumed.isFinishing)
        main.restart().start()
        shadowOf(homeScreen).receiveResult(payment, shadowOf(resumed).resultCode, shadowOf(resumed).resultIntent)
        main.resume()
        idle()
        assertFalse("a progress spinner over home", ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<ViewGroup>(android.R.id.content).getChildAt(0).let { v -> v is ViewGroup && v.getChildAt(0) is ProgressBar } })
        val card = (homeScreen.supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment).dataBinding.resumeBookingCard
        assertTrue(card.isEnabled)
        tapShown(card)
        assertEquals(orderId, shadowOf(homeScreen).nextStartedActivity.getStringExtra("orderIdAtSeatBlock"))
    }

    /** The server's config dismisses a booking left more than 2 days: three days on, home no longer offers it. */
    @Test
    fun bookingLeftLongerThanTheConfiguredDaysShowsNoCard() {
        signIn(launchToMain(), "9876500001")
        openPayment()
        paymentController.pause().stop()
        val main = nextStart() as com.zensavel.mobile.ABMainActivity
        val home = main.supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
        waitFor("the config and the resume card") { main.mainViewModel!!.getRemoteConfigLiveData().value != null && seen(home.dataBinding.resumeBookingCard) }
        val prefs = AppPreferences.getInstance()
        prefs.setResumeBookingConfig(prefs.getResumeBookingConfig().apply { daysToDismiss = "2" })
        // Three days on, the journey is still a week ahead: the booking was left three days before today.
        val threeDaysAgo = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(System.currentTimeMillis() - 3L * 24 * 3600 * 1000)
        prefs.setResumeBookingData(prefs.getResumeBookingData().apply { bookingDate = threeDaysAgo })
        nextController.pause().resume()
        idle()
        assertFalse("the card of a booking left three days ago", seen(home.dataBinding.resumeBookingCard))
    }
}
