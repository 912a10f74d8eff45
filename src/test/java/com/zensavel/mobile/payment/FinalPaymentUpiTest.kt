package com.zensavel.mobile.payment

import android.widget.EditText
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Job 2, UPI: the UPI id typed on the payment screen is checked on the backend (verifyUPI) before
 * paying by collect. A malformed id shows the backend's refusal; a valid one marks the id verified
 * and keeps it for the next payment.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class FinalPaymentUpiTest : FinalPaymentTestBase() {

    @Test
    fun upiIdIsVerifiedBeforeCollect() {
        val screen = openPayment()
        val upiId = screen.findViewById<EditText>(R.id.upiEditText)
        val verify = screen.findViewById<TextView>(R.id.verifyButton)
        assertEquals("Enter a valid UPI id", refusal(upiId, "asha", verify, screen.findViewById(R.id.errorUPITextView)))

        upiId.setText("asha@okbank")
        verify.performClick()
        waitFor("the verified id") { verify.text.toString() == "Verified" }
        assertEquals("asha@okbank", AppPreferences.getInstance().getUpiId())
    }
}
