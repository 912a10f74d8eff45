package com.zensavel.mobile.payment

import android.view.View
import com.app.abhibus.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Job 2, pay later: LazyPay, Ola Postpaid and Simpl each have their row and builder; the picked
 * one is booked on the backend (bookPayment) under its mode and handed to the web gateway page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class FinalPaymentPayLaterTest : FinalPaymentTestBase() {

    private fun payWith(row: Int, pay: Int): List<String> {
        val screen = openPayment()
        screen.findViewById<View>(row).performClick()
        screen.findViewById<View>(pay).performClick()
        val request = gatewayRequest(screen)
        return listOf(request.paymentMode, request.cardtype)
    }

    @Test
    fun lazyPayIsBookedAndHandedToTheGateway() {
        assertEquals(listOf("8", "LAZYPAY"), payWith(R.id.lazyPayLayout, R.id.lazyPayNowButton))
    }

    @Test
    fun olaPostpaidIsBookedAndHandedToTheGateway() {
        assertEquals(listOf("15", "OLAPOSTPAID"), payWith(R.id.olaPostPaidLayout, R.id.olaPostPaidNowButton))
    }

    @Test
    fun simplIsBookedAndHandedToTheGateway() {
        assertEquals(listOf("17", "SIMPL"), payWith(R.id.simplPayLayout, R.id.simplPayNowButton))
    }
}
