package com.zensavel.mobile.payment

import android.view.View
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.ABPaymentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Job 3: a signed-in user whose wallet holds more than the fare (Rs 1500 against Rs 1302) sees the
 * balance and the wallet taking the whole fare, with Continue in place of the payment options; the
 * toggle gives the options back and takes them away again; Continue books the wallet-paid order on
 * the backend and hands it on to the payment page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class FinalPaymentWalletTest : FinalPaymentTestBase() {

    @Test
    fun walletPaysTheWholeFare() {
        signIn(launchToMain(), "9876500005")
        val screen = openPayment()
        val continueButton = screen.findViewById<View>(R.id.continueButton)
        val options = screen.findViewById<View>(R.id.cardOptionsLayout)
        waitFor("the wallet balance") { continueButton.visibility == View.VISIBLE }
        assertEquals("₹1500.00", screen.findViewById<TextView>(R.id.abhicashAmountText).text.toString())
        assertEquals("Sufficient wallet amount", screen.findViewById<TextView>(R.id.walletMessageText).text.toString())
        assertEquals(View.GONE, options.visibility)

        val toggle = screen.findViewById<View>(R.id.useAbhicashSwitchBtn)
        toggle.performClick()
        assertEquals(View.GONE, continueButton.visibility)
        assertEquals(View.VISIBLE, options.visibility)
        assertEquals("₹1302.00", screen.findViewById<TextView>(R.id.payableAmountTextTwo).text.toString())
        toggle.performClick()
        assertEquals(View.VISIBLE, continueButton.visibility)

        continueButton.performClick()
        waitFor("the next screen") { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(ABPaymentActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
