package com.zensavel.mobile.payment

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.app.abhibus.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/**
 * Offer cards: the offers the backend gives the payment screen for this trip (a guest
 * gets no first-booking offer) show as cards there, each with an info icon for its details; tapping one validates its
 * coupon on the backend and applies its saving, as does Apply Coupon on an offer's details.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class FinalPaymentOfferCardsTest : FinalPaymentTestBase() {

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun tappedOfferCardAppliesItsCoupon() {
        // The payment screen asks for the trip's offers itself (requestPassengerOffers): the app's own offer position.
        val screen = openPayment("5", "6")
        waitFor("the offers") { screen.findViewById<ViewGroup>(R.id.offerLayoutInfo).childCount > 0 }

        val cards = screen.findViewById<ViewGroup>(R.id.offerLayoutInfo)
        fun code(i: Int) = cards.getChildAt(i).findViewById<TextView>(R.id.headingTitleText).text.toString()
        assertEquals(listOf("SAVE10", "FLASH75", "MOBI60", "TSCASH50"), (0 until cards.childCount).map(::code))
        // The check's progress spinner is a dialog that can't be cancelled.
        fun spinning() = ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<ViewGroup>(android.R.id.content).getChildAt(0).let { v -> v is ViewGroup && v.getChildAt(0) is ProgressBar } }
        // First coupon action on the fresh screen: Apply Coupon on an offer's details applies it (10% of Rs 1302).
        tap(cards.getChildAt(0).findViewById<View>(R.id.offerInfoImageView))
        val details = ShadowDialog.getLatestDialog()
        val apply = details.findViewById<TextView>(R.id.closebtn_popoffer)
        assertEquals(listOf("Coupon Code: SAVE10", "Apply Coupon"), listOf(details.findViewById<TextView>(R.id.offerCouponCode).text.toString(), apply.text.toString()))
        tap(apply)
        // The saving shows under the coupon field (couponCodeStatusText stays hidden), Pay's amount less it.
        val saved = screen.findViewById<TextView>(R.id.couponCodeNewStatusText)
        waitFor("the offer applied") { saved.isShown && saved.text.isNotEmpty() }
        assertEquals(listOf("Coupon applied. You save Rs 130", "₹1172.00", false, false), listOf(saved.text.toString(),
            screen.findViewById<TextView>(R.id.payButton).text.toString(), details.isShowing, spinning()))
        // A card's info icon shows the offer's details; their back closes them.
        tap(cards.getChildAt(1).findViewById<View>(R.id.offerInfoImageView))
        val offer = ShadowDialog.getLatestDialog()
        assertEquals(listOf(true, "Coupon Code: FLASH75"), listOf(offer.isShowing, offer.findViewById<TextView>(R.id.offerCouponCode).text.toString()))
        tap(offer.findViewById(R.id.moreOfferBackImageView))
        assertFalse(offer.isShowing)
        // Tapping another card applies its offer instead.
        tap(cards.getChildAt(1).findViewById<View>(R.id.offerItemLayout))
        waitFor("the coupon applied") { saved.text.toString() == "Coupon applied. You save Rs 75" }
        assertEquals(listOf("₹1227.00", false), listOf(screen.findViewById<TextView>(R.id.payButton).text.toString(), spinning()))
        // Another offer applied from its details (TSCASH50's cashback), then FLASH75's card again: FLASH75 applies again.
        tap(cards.getChildAt(3).findViewById<View>(R.id.offerInfoImageView))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.closebtn_popoffer))
        waitFor("the cashback applied") { saved.text.toString() == "Coupon applied. Rs 50 cashback after the journey" && !spinning() }
        assertEquals("₹1302.00", screen.findViewById<TextView>(R.id.payButton).text.toString())
        tap(cards.getChildAt(1).findViewById<View>(R.id.offerItemLayout))
        waitFor("the card's coupon applied again") { saved.text.toString() == "Coupon applied. You save Rs 75" && !spinning() }
        assertEquals("₹1227.00", screen.findViewById<TextView>(R.id.payButton).text.toString())
        // Removed (the field's REMOVE), the same card applies it again, and Pay sends its code.
        val remove = screen.findViewById<TextView>(R.id.applyCouponCodeTextView)
        tap(remove)
        waitFor("the coupon removed") { remove.text.toString() == "APPLY" && !spinning() }
        tap(cards.getChildAt(1).findViewById<View>(R.id.offerItemLayout))
        waitFor("the card's coupon applied after REMOVE") { remove.text.toString() == "REMOVE" && saved.isShown && !spinning() }
        assertEquals(listOf("Coupon applied. You save Rs 75", "₹1227.00"), listOf(saved.text.toString(), screen.findViewById<TextView>(R.id.payButton).text.toString()))
        payByCard(screen, "Asha Rao")
        assertEquals("FLASH75", gatewayRequest(screen).couponCode)
    }
}
