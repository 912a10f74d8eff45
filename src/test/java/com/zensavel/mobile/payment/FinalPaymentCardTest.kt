package com.zensavel.mobile.payment

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.ABPaymentActivity
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.zensavel.mobile.fragments.ABConfirmationFragment
import `in`.juspay.services.PaymentPageActivity
import org.robolectric.Robolectric
import `in`.juspay.services.HyperServices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/**
 * New credit card: the card checks (number by Luhn, expiry, CVV, name) each stop Pay with
 * their message; a card that passes them is booked on the backend (bookPayment) and handed to the
 * web gateway page with the order and the card's details. A new debit card passes its checks and
 * is handed to Juspay; paid there, it goes on to the payment status screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class FinalPaymentCardTest : FinalPaymentTestBase() {

    @Test
    fun cardChecksThenBookingHandsOverToTheWebGateway() {
        val screen = openPayment()
        tap(screen.findViewById(R.id.creditLayout))
        val number = screen.findViewById<EditText>(R.id.creditCardNoEditText)
        val month = screen.findViewById<EditText>(R.id.creditExpiryMonthEditText)
        val cvv = screen.findViewById<EditText>(R.id.creditCVVEditText)
        val name = screen.findViewById<EditText>(R.id.creditCardNameEditText)
        val pay = screen.findViewById<View>(R.id.creditPayNowButton)
        fun error(field: EditText) = field.error?.toString()

        tap(pay)
        assertEquals(screen.getString(R.string.card_no_empty_validation), error(number))
        // A 15-digit card typed key by key: the field groups it as it goes (and does not loop).
        "371449635398431".forEach { number.append(it.toString()) }
        idle()
        assertEquals("3714 4963 5398 431", number.text.toString())
        number.setText("4111111111111112")
        tap(pay)
        assertEquals(screen.getString(R.string.credit_card_no_validation), error(number))
        number.setText("4111111111111111")
        tap(pay)
        assertEquals(screen.getString(R.string.expire_month_year_validation), error(month))

        val nextYear = (Calendar.getInstance().get(Calendar.YEAR) + 1).toString()
        pick(screen, R.id.creditExpiryMonthEditText, "08")
        pick(screen, R.id.creditExpiryYearEditText, nextYear)
        cvv.setText("12")
        tap(pay)
        assertEquals(screen.getString(R.string.cvv_valid_validation), error(cvv))
        cvv.setText("123")
        tap(pay)
        assertEquals(screen.getString(R.string.card_name_validation), error(name))
        name.setText("Asha Rao")
        tap(pay)

        waitFor("the gateway page") { shadowOf(screen).peekNextStartedActivity() != null }
        val gateway = shadowOf(screen).nextStartedActivity
        assertEquals(ABPaymentActivity::class.java.name, gateway.component!!.className)
        val info = gateway.getBundleExtra("paymentInfo")!!
        val request = info.getSerializable("ABPaymentRequest") as ABPaymentRequest
        val response = info.getSerializable("ABPaymentResponse") as ABPaymentResponse
        assertEquals(listOf("1", "4111111111111111", "123", "Asha Rao"), listOf(request.paymentMode, request.cardNumber, request.cvv, request.nameOnCard))
        assertEquals("08" + nextYear.takeLast(2), request.expDate)
        assertTrue(response.gatewayUrl, response.gatewayUrl.contains("ref=" + response.paymentRefId))
        assertNull(error(number))
    }

    /** A new debit card through its form's checks, then Pay (the app's card-token setting on: the card is tokenized at Juspay's host first). */
    private fun payByDebitCard(screen: ABFinalPaymentFragment): EditText {
        tap(screen.findViewById(R.id.debitLayout))
        val number = screen.findViewById<EditText>(R.id.debitCardNoEditText)
        val pay = screen.findViewById<View>(R.id.debitPayNowButton)
        number.setText("5555555555554443")
        tap(pay)
        assertEquals(screen.getString(R.string.debit_card_no_validation), number.error?.toString())

        number.setText("5555555555554444")
        pick(screen, R.id.debitExpiryMonthEditText, "08")
        pick(screen, R.id.debitExpiryYearEditText, (Calendar.getInstance().get(Calendar.YEAR) + 1).toString())
        screen.findViewById<EditText>(R.id.debitCVVEditText).setText("123")
        screen.findViewById<EditText>(R.id.debitCardNameEditText).setText("Asha Rao")
        tap(pay)
        return number
    }

    @Test
    fun debitCardIsBookedAndHandedToJuspay() {
        val screen = openPayment()
        val number = payByDebitCard(screen)
        // Debit cards go through Juspay (cardTxn); its stand-in answers as a user who backs out.
        waitFor("the gateway's answer") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(screen.getString(R.string.commFail), ShadowToast.getTextOfLatestToast())
        assertNull(number.error)
    }

    /** Paid on Juspay's page, the gateway returns to the merchant's return address and the (Java) confirmation opens: pending, then the ticket, on a 360 dp phone. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts take the heights the phone gives them
    fun debitCardPaidOnJuspayReturnsToTheSiteAndOpensTheConfirmation() {
        val screen = openPayment()
        HyperServices.setPaid(true)
        payByDebitCard(screen)
        waitFor("Juspay's page") { shadowOf(screen).peekNextStartedActivityForResult() != null }
        val started = shadowOf(screen).nextStartedActivityForResult
        val page = Robolectric.buildActivity(PaymentPageActivity::class.java, started.intent).setup().get()
        shadowOf(screen).receiveResult(started.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        val intent = waitForScreen(screen, ABConfirmationFragment::class.java)
        val order = intent.getBundleExtra("paymentInfo")!!.getSerializable("ABPaymentResponse") as ABPaymentResponse
        // The backend settles the payment after the page returned: the ticket is pending, and Check booking status asks again.
        val confirmation = Robolectric.buildActivity(ABConfirmationFragment::class.java, intent).setup().get()
        waitFor("the pending answer") { confirmation.findViewById<TextView>(R.id.oopsTitleTextView).text.toString() == "Payment pending" }
        server.setPaid(order.order_id, true)
        val check = confirmation.findViewById<View>(R.id.checkingBookingStatusButton)
        tap(check)
        val pnr = confirmation.findViewById<TextView>(R.id.bookingIdTextView)
        waitFor("the ticket shown") { pnr.text.isNotEmpty() }
        assertTrue(!check.isShown)
        assertTrue(pnr.text.startsWith("TKT"))
        // the ticket number reads in the first screen (the column as it opens, unscrolled), and the pending answer's words left with it
        waitFor("the ticket drawn") { seen(pnr) }
        val column = confirmation.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        val top = IntArray(2).also { pnr.getLocationInWindow(it) }[1] + column.scrollY
        assertTrue("the ticket number at $top px", top >= 0 && top + pnr.height <= column.height)
        assertTrue(!confirmation.findViewById<View>(R.id.oopsTitleTextView).isShown)
        assertEquals("5,6", confirmation.findViewById<TextView>(R.id.seatsTextView).text.toString())
        assertTrue(screen.isFinishing)
    }
}
