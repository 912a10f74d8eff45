package com.zensavel.mobile.payment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.zensavel.mobile.utils.AppPreferences
import `in`.juspay.services.HyperServices
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Job 2, UPI: the UPI id typed on the payment screen is checked on the backend (verifyUPI) before
 * paying by collect. A malformed id shows the backend's refusal; a valid one marks the id verified
 * and keeps it for the next payment. Pay then books it and asks Juspay to collect from that id
 * (upiTxn): unpaid, the screen says so; paid (the test's own call), it goes on to the payment status.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class FinalPaymentUpiTest : FinalPaymentTestBase() {

    /** The UPI option picked, a malformed id refused, a valid one verified on the backend and kept, then Pay. */
    private fun payByVerifiedUpiId(screen: ABFinalPaymentFragment) {
        screen.findViewById<View>(R.id.upiLayout).performClick()
        val upiId = screen.findViewById<EditText>(R.id.upiEditText)
        val verify = screen.findViewById<TextView>(R.id.verifyButton)
        assertEquals("Enter a valid UPI id", refusal(upiId, "asha", verify, screen.findViewById(R.id.errorUPITextView)))
        upiId.setText("asha@okbank")
        verify.performClick()
        waitFor("the verified id") { verify.text.toString() == "Verified" }
        assertEquals("asha@okbank", AppPreferences.getInstance().getUpiId())
        screen.findViewById<View>(R.id.upiPayNowButton).performClick()
    }

    @Test
    fun upiCollectUnpaidOnJuspayShowsTheFailure() {
        val screen = openPayment()
        payByVerifiedUpiId(screen)
        waitFor("the gateway's answer") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(screen.getString(R.string.commFail), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun upiCollectPaidOnJuspayGoesToTheStatusScreen() {
        val screen = openPayment()
        HyperServices.setPaid(true)
        payByVerifiedUpiId(screen)
        val (confirmation, info) = statusRequest(screen)
        assertEquals(listOf("CHARGED", "7"), listOf(confirmation.status, (info.getSerializable("ABPaymentRequest") as ABPaymentRequest).paymentMode))
    }
}
