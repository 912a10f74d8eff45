package com.zensavel.mobile.payment

import android.view.View
import android.view.ViewGroup
import com.app.abhibus.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Wallets and cash cards: each lists the server's options (Pay with none picked asks for
 * one); the picked option is booked on the backend (bookPayment) under its code and handed to the
 * web gateway page. PayPal goes there too, with the session (access_token) the booking answers, and
 * so does the server's special-offer card, booked under its offer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class FinalPaymentGatewayOptionsTest : FinalPaymentTestBase() {

    @Test
    fun pickedWalletIsBookedAndHandedToTheGateway() {
        val screen = openPayment()
        tap(screen.findViewById<View>(R.id.walletLayout))
        val pay = screen.findViewById<View>(R.id.walletPayNowButton)
        tap(pay)
        assertEquals(screen.getString(R.string.select_wallet), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())

        tap(rowOf(screen.findViewById(R.id.cardLayout5), "FreeCharge")!!)
        tap(pay)
        val request = gatewayRequest(screen)
        assertEquals(listOf("5", "WL_FREECHARGE"), listOf(request.paymentMode, request.cardtype))
    }

    @Test
    fun pickedCashCardIsBookedAndHandedToTheGateway() {
        val screen = openPayment()
        tap(screen.findViewById<View>(R.id.cashCardLayout))
        val card = rowOf(screen.findViewById(R.id.netBankContainer), "ItzCash")!!
        // The cash card's name has a width beside its logo.
        waitFor("the cash card's row") { seen(card) }
        assertTrue(seen(card.findViewById(R.id.netbankTextView)))
        tap(card)
        tap(screen.findViewById<View>(R.id.cashCardPayNowButton))
        val request = gatewayRequest(screen)
        assertEquals(listOf("4", "CASH_ITZ"), listOf(request.paymentMode, request.cardtype))
    }

    @Test
    fun payPalIsBookedAndHandedToTheGatewayWithItsSession() {
        val screen = openPayment()
        assertEquals("PayPal", screen.findViewById<android.widget.TextView>(R.id.mode12TitleView).text.toString())
        tap(screen.findViewById(R.id.payPalLayout))
        tap(screen.findViewById(R.id.payPalPayNowButton))
        waitFor("the gateway page") { shadowOf(screen).peekNextStartedActivity() != null }
        val token = shadowOf(screen).peekNextStartedActivity().getBundleExtra("paymentInfo")!!.getSerializable("access_token")
        val request = gatewayRequest(screen)
        assertEquals("12", request.paymentMode)
        assertTrue((token as String).startsWith("AT"))
    }

    @Test
    fun specialOfferCardIsBookedUnderItsOfferAndHandedToTheGateway() {
        val screen = openPayment()
        val offers = screen.findViewById<ViewGroup>(R.id.cardListLayout)
        assertEquals("Rs 50 off with Example Bank cards", offers.getChildAt(0).findViewById<android.widget.TextView>(R.id.offerSubTextView).text.toString())
        tap(offers.getChildAt(0).findViewById<View>(R.id.offerLayout))
        tap(screen.findViewById<ViewGroup>(R.id.offerDetailsList).getChildAt(0).findViewById<View>(R.id.offerPayNowButton))
        val request = gatewayRequest(screen)
        assertEquals(listOf("6", "OFFER_EXB", "Example Bank card offer"), listOf(request.paymentMode, request.cardtype, request.offerName))
    }
}
