package com.zensavel.mobile.home

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.app.abhibus.R
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.zensavel.mobile.payment.FinalPaymentTestBase
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Job 8: a booking the user left on the payment screen shows its resume card on home, and a tap
 * while its payment timer runs hands over to the payment screen with the saved booking.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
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
        assertEquals(ABFinalPaymentFragment::class.java.name, payment.component!!.className)
        assertTrue(payment.getBooleanExtra("fromQuickBooking", false))
        assertEquals(orderId, payment.getStringExtra("orderIdAtSeatBlock"))
        // No coupon was applied: payment reopens with the coupon field empty and no refusal under it.
        val resumed = Robolectric.buildActivity(ABFinalPaymentFragment::class.java, payment).setup().get()
        waitFor("the offers") { resumed.findViewById<ViewGroup>(R.id.offerLayoutInfo).childCount > 0 }
        assertEquals(listOf("", false), listOf(resumed.findViewById<EditText>(R.id.couponCodeEditText).text.toString(),
            resumed.findViewById<View>(R.id.couponCodeStatusTextFail).isShown))
    }
}
