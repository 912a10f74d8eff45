package com.zensavel.mobile.payment

import android.widget.EditText
import android.widget.TextView
import com.app.abhibus.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Job 4: a typed coupon code is checked on the backend. An unknown code shows the backend's
 * refusal; SAVE10 (10% off up to Rs 150) on the two seats (Rs 1302) is applied: the saving shows
 * and Apply turns into Remove, which takes the code off again.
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
        assertEquals("Invalid coupon code", refusal(code, "NOSUCH", apply, screen.findViewById(R.id.errorApplyCouponCodeTextView)))

        code.setText("SAVE10")
        apply.performClick()
        val saved = screen.findViewById<TextView>(R.id.couponCodeStatusText)
        waitFor("the coupon applied") { saved.text.isNotEmpty() }
        assertEquals("Coupon applied. You save Rs 130", saved.text.toString())
        assertEquals("REMOVE", apply.text.toString())

        apply.performClick()
        waitFor("the coupon removed") { code.text.isEmpty() }
        assertEquals("APPLY", apply.text.toString())
    }
}
