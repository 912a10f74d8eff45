package com.zensavel.mobile.confirmation

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.fragments.ABConfirmationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Jobs 2 and 8 on the confirmation screen the final payment screen opens directly (ABConfirmationFragment):
 * the ticket of a paid booking, the failure texts of a failed order, and the ways on from there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class JavaConfirmationTest : AfterPaymentTestBase() {

    /** As ABFinalPaymentFragment opens it once a booking is paid: the payment bundle under "paymentInfo". */
    private fun paidIntent() = Intent(RuntimeEnvironment.getApplication(), ABConfirmationFragment::class.java).apply {
        putExtra("paymentInfo", paymentBundle("CHARGED").apply { remove("failure_case_id") })
        putExtra("isFirstPurchase", false)
        putExtra("fromQuickBooking", false)
    }

    @Test
    fun failedOrderShowsTheFailureTextsAndViewTripsOpensTrips() {
        holdAndPay()
        val intent = Intent(RuntimeEnvironment.getApplication(), ABConfirmationFragment::class.java).apply {
            putExtra("failure_order", paymentBundle("").apply { putString("failure_case_id", "1123") })
            putExtra("paymentInfo", paymentBundle(""))
        }
        val screen = Robolectric.buildActivity(ABConfirmationFragment::class.java, intent).setup().get()
        idle()
        val paragraphs = screen.findViewById<ViewGroup>(R.id.contentFailRedOrderLayout)
        assertTrue(paragraphs.childCount > 0)
        val first = paragraphs.getChildAt(0).findViewById<TextView>(R.id.itemTextView).text.toString()
        assertEquals(screen.getString(R.string.payment_error).split("\n\n")[0].replace("$$", held.finalPaymentAmount), first)
        assertEquals("Continue Booking", screen.findViewById<View>(R.id.checkStatusButton).findViewById<TextView>(R.id.mainButtonTextView).text.toString())

        screen.findViewById<View>(R.id.viewStatusButton).performClick()
        val trips = shadowOf(screen).nextStartedActivity
        assertEquals(ABMainActivity::class.java.name, trips.component!!.className)
        assertEquals("Trip", trips.getStringExtra("origin"))
        assertTrue(screen.isFinishing)
    }
}
