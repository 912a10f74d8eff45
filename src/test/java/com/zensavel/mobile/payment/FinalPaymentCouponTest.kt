package com.zensavel.mobile.payment

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.fragments.ABBottomSheetLoginFragment
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/**
 * A typed coupon code is checked on the backend. An unknown code shows the backend's
 * refusal, which the clear icon takes away; SAVE10 (10% off up to Rs 150) on the two seats (Rs 1302) is applied: the saving shows, the payable
 * drops to Rs 1172 and Apply turns into Remove, which takes the code off again. A first-booking offer asks a guest
 * to sign in, and once signed in it applies (her booking then resumes from home's card with the coupon kept); an offer limited to one gateway puts that gateway forward.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class FinalPaymentCouponTest : FinalPaymentTestBase() {

    @Test
    fun typedCouponIsValidatedOnTheBackend() {
        val screen = openPayment()
        val code = screen.findViewById<EditText>(R.id.couponCodeEditText)
        val apply = screen.findViewById<TextView>(R.id.applyCouponCodeTextView)
        // The payment screen lists the trip's offers (where the app's own settings put them): a refusal shows under the code then.
        waitFor("the offers") { screen.findViewById<ViewGroup>(R.id.offerLayoutInfo).childCount > 0 }
        assertEquals("Invalid coupon code", refusal(code, "NOSUCH", apply, screen.findViewById(R.id.couponCodeStatusTextFail)))
        // The clear icon takes the refused code and its message away: the field takes a code again.
        tap(screen.findViewById(R.id.clearCouponCodeImageView))
        assertEquals(listOf("", true, false, "APPLY"), listOf(code.text.toString(), code.isFocusable, screen.findViewById<View>(R.id.couponCodeStatusTextFail).isShown, apply.text.toString()))

        code.setText("SAVE10")
        tap(apply)
        val saved = screen.findViewById<TextView>(R.id.couponCodeStatusText)
        waitFor("the coupon applied") { saved.text.isNotEmpty() }
        assertEquals("Coupon applied. You save Rs 130", saved.text.toString())
        assertEquals("REMOVE", apply.text.toString())
        // The payable takes the saving off (the fare details read the fare answer's inclusive flag).
        val payable = screen.findViewById<TextView>(R.id.payableAmountTextTwo)
        assertEquals("₹1172.00", payable.text.toString())
        assertEquals("₹1172.00", screen.findViewById<TextView>(R.id.payButton).text.toString())

        tap(apply)
        // Remove asks for the wallet again: its amount loads until it has answered (the next wallet answer is then the one the coupon's answer asks for).
        val wallet = screen.findViewById<View>(R.id.walletSwitch)
        waitFor("the coupon removed") { code.text.isEmpty() && wallet.visibility == View.VISIBLE }
        // Wallet answers the screen asked for before Remove's may still be on their way: each one in and run first.
        waitForEveryAnswer("every answer in")
        assertEquals("APPLY", apply.text.toString())
        assertEquals("₹1302.00", payable.text.toString())
        assertEquals("₹1302.00", screen.findViewById<TextView>(R.id.payButton).text.toString())

        // Applied again after Remove, the coupon is paid by credit card with its code. The user opens the card row as soon
        // as the saving shows, while the wallet (asked again by the coupon's answer) still loads its amount. That answer
        // reaches the screen's thread, which the test runs, only after the coupon's: Apply's tap is not idled through, the
        // screen's tasks run one by one until the coupon's answer has run, and the card row, shown, is tapped before the wallet's answer runs.
        code.setText("SAVE10")
        assertTrue(seen(apply))
        apply.performClick()
        val main = shadowOf(Looper.getMainLooper())
        val until = System.currentTimeMillis() + 10_000
        while (apply.text.toString() != "REMOVE" && System.currentTimeMillis() < until) if (main.isIdle) Thread.sleep(5) else main.runOneTask()
        val card = screen.findViewById<View>(R.id.creditLayout)
        assertEquals(listOf("REMOVE", View.GONE, true), listOf(apply.text.toString(), wallet.visibility, seen(card)))
        tap(card)
        waitFor("the wallet's answer") { wallet.visibility == View.VISIBLE }
        // The card form stays open once the wallet has answered.
        assertTrue(seen(screen.findViewById(R.id.creditCardNoEditText)))
        payByCard(screen, "Asha Rao", open = true)
        val request = gatewayRequest(screen)
        assertEquals(listOf("1", "4111111111111111", "SAVE10"), listOf(request.paymentMode, request.cardNumber, request.couponCode))
    }

    @Test
    fun guestIsAskedToSignInForAFirstBookingOffer() {
        // A guest: the sign-in the first start offers is closed.
        closeLoginSheet(launchToMain())
        val screen = openPayment()
        val code = screen.findViewById<EditText>(R.id.couponCodeEditText)
        code.setText("FIRST100")
        tap(screen.findViewById<TextView>(R.id.applyCouponCodeTextView))
        waitFor("the sign-in prompt") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val prompt = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(screen.getString(R.string.login_signup_message), shadowOf(prompt).message.toString())
        // The booking is kept for resuming once the user is known (remote config's switch, on in its defaults).
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(screen.supportFragmentManager.findFragmentByTag("Login") is ABBottomSheetLoginFragment)
        // Signed in (Asha has no booking yet), the code is checked again and applies.
        signIn(screen, "9876500001")
        val saved = screen.findViewById<TextView>(R.id.couponCodeStatusText)
        waitFor("the coupon applied") { saved.text.isNotEmpty() }
        assertEquals("Coupon applied. You save Rs 100", saved.text.toString())
        // The Pay button says what is left to pay: her fare less the coupon and the wallet's Rs 300.
        assertEquals("₹902.00", screen.findViewById<TextView>(R.id.payButton).text.toString())
        assertEquals("S1001", AppPreferences.getInstance().getQuickBooking()!!.searchBundle.onwardAbServiceDetails.serviceKey)
        // She leaves the app (Home): the resume card on home, her hold's minutes still running, reopens payment.
        paymentController.pause().stop()
        val payment = resumeCardTapped()
        assertEquals(ABFinalPaymentFragment::class.java.name, payment.component!!.className)
        assertTrue(payment.getBooleanExtra("fromQuickBooking", false))
        // Payment reopens with her coupon applied again: its code, its saving, no refusal, and Pay takes it at that fare.
        val resumed = Robolectric.buildActivity(ABFinalPaymentFragment::class.java, payment).setup().get()
        val again = resumed.findViewById<TextView>(R.id.couponCodeStatusText)
        waitFor("the coupon applied again") { again.text.isNotEmpty() || resumed.findViewById<View>(R.id.couponCodeStatusTextFail).isShown }
        assertEquals(listOf("FIRST100", "Coupon applied. You save Rs 100", false),
            listOf(resumed.findViewById<EditText>(R.id.couponCodeEditText).text.toString(), again.text.toString(), resumed.findViewById<View>(R.id.couponCodeStatusTextFail).isShown))
        assertEquals("₹902.00", resumed.findViewById<TextView>(R.id.payButton).text.toString())
        payByCard(resumed, "Asha Rao")
        assertEquals("FIRST100", gatewayRequest(resumed).couponCode)
    }

    /**
     * On a Deccan Express bus (two berths of S1002): Sunrise Travels' flash offer is refused with the reason; another
     * coupon applied and removed, then MOBI60: its gateway is put forward and Pay goes through it with the code. The
     * refused code and REMOVE read on the refused box (a contrast of 4.5, as for small text).
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun offerLimitedToOneGatewayPutsItForward() {
        val screen = openPayment("2", "3", bus = "S1002")
        val code = screen.findViewById<EditText>(R.id.couponCodeEditText)
        val apply = screen.findViewById<TextView>(R.id.applyCouponCodeTextView)
        waitFor("the offers") { screen.findViewById<ViewGroup>(R.id.offerLayoutInfo).childCount > 0 }
        assertEquals("Coupon valid only on Sunrise Travels buses", refusal(code, "FLASH75", apply, screen.findViewById(R.id.couponCodeStatusTextFail)))
        val box = screen.findViewById<View>(R.id.couponBorderLayout)
        val drawn = Bitmap.createBitmap(box.width, box.height, Bitmap.Config.ARGB_8888).also { box.draw(Canvas(it)) }
        // the box's colour by its left edge, beside the code
        val behind = drawn.getPixel(1, box.height / 2)
        for (text in listOf(code, apply)) assertTrue("${text.text} ${Integer.toHexString(behind)}", androidx.core.graphics.ColorUtils.calculateContrast(text.currentTextColor, behind) >= 4.5)
        val saved = screen.findViewById<TextView>(R.id.couponCodeStatusText)
        code.setText("SAVE10")
        tap(apply)
        waitFor("the coupon applied") { apply.text.toString() == "REMOVE" }
        tap(apply)
        waitFor("the coupon removed") { code.text.isEmpty() }
        code.setText("MOBI60")
        tap(apply)
        waitFor("the coupon applied") { saved.text.toString() == "Coupon applied. You save Rs 60" }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.paymentLayout).visibility)
        assertEquals("MobiKwik", screen.findViewById<TextView>(R.id.paymentNameText).text.toString())
        // Pay goes with the coupon through that gateway.
        tap(screen.findViewById(R.id.payNowButton))
        val request = gatewayRequest(screen)
        assertEquals(listOf("5", "WL_MOBIKWIK", "MOBI60"), listOf(request.paymentMode, request.cardtype, request.couponCode))
    }
}
