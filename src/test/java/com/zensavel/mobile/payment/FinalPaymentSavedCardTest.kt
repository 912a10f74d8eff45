package com.zensavel.mobile.payment

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.app.abhibus.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/**
 * Saved cards: a signed-in user's cards (the seat block's answer, handed on by the
 * passenger screen) are listed on the payment screen; an expired one does nothing, a valid one
 * opens the CVV popup, which refuses a short CVV and books the card's token with the CVV on the
 * backend, handing it to the web gateway page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class FinalPaymentSavedCardTest : FinalPaymentTestBase() {

    @Test
    fun savedCardWithItsCvvIsBookedAndHandedToTheGateway() {
        signIn(launchToMain(), "9876500001")
        val screen = openPayment()
        val rows = screen.findViewById<ViewGroup>(R.id.savedCardsContainer)
        waitFor("the saved cards") { rows.childCount == 2 }
        waitFor("the wallet balance") { screen.findViewById<View>(R.id.walletSwitchLoader).visibility == View.GONE }
        fun card(i: Int) = rows.getChildAt(i).findViewById<View>(R.id.quickSavedCardLayout)
        assertEquals("4111-XXXX-XXXX-1111", rows.getChildAt(0).findViewById<TextView>(R.id.quickSavedCardTextView).text.toString())

        val before = ShadowDialog.getLatestDialog()
        tap(card(1))
        assertSame(before, ShadowDialog.getLatestDialog())
        tap(card(0))
        val popup = ShadowDialog.getLatestDialog() as Dialog
        assertEquals("12/2030", popup.findViewById<TextView>(R.id.expiryTextView).text.toString())
        val cvv = popup.findViewById<EditText>(R.id.easyCVVEditText)
        val pay = popup.findViewById<View>(R.id.easyPayNowButton)
        cvv.setText("12")
        tap(pay)
        assertEquals(screen.getString(R.string.cvv_valid_validation), cvv.error?.toString())
        cvv.setText("123")
        tap(pay)

        waitFor("the gateway page") { shadowOf(screen).peekNextStartedActivity() != null }
        val extras = shadowOf(screen).peekNextStartedActivity().extras!!
        assertNotNull(extras.keySet().toString(), extras.getBundle("paymentInfo"))
        val request = gatewayRequest(screen)
        assertEquals(listOf("9", "tok_visa_1111", "123"), listOf(request.paymentMode, request.card_token, request.cvv))
    }
}
