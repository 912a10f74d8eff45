package com.zensavel.mobile.payment

import android.view.View
import android.widget.TextView
import com.app.abhibus.R
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import org.junit.Rule
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.datamodel.PaymentUiConfigResponse
import com.google.gson.Gson
import com.zensavel.mobile.view.screens.ABBottomSheetTicketDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.zensavel.mobile.ABPaymentActivity
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.fragments.ABConfirmationActivity
import com.zensavel.mobile.fragments.ABPaymentStatusActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Add-ons on the payment screen: the passenger screen hands on free cancellation (Rs 40 a
 * seat) and assured (Rs 49 a seat) ticked there, with the seat layout's offers; tapping either's secured
 * card removes it and takes its amount off the fare, its offer card puts it back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class FinalPaymentAddOnsTest : FinalPaymentTestBase() {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** The payment screen as the passenger screen opens it with both add-ons ticked there (Rs 1302 + 80 + 98). */
    private fun openWithAddOns(uiConfig: PaymentUiConfigResponse.() -> Unit = {}): ABFinalPaymentFragment = openPayment(picks = { passenger ->
        for (addOn in listOf(passenger.dataBinding.freeCancellationFareLayout, passenger.dataBinding.assuredAddButton)) {
            tap(addOn)
            idle()
        }
    }) { AppPreferences.getInstance().run { setPaymentUiConfigData(Gson().toJson(getPaymentUiConfig().apply(uiConfig))) } }

    /**
     * The user's way: free cancellation and assured ticked on the passenger screen are
     * counted once in the payable (1302 + 80 + 98), booked with the payment (precancelcheck, assuredCheck) and
     * charged; once the gateway has the money the confirmation shows the assured trip's card.
     */
    @Test
    fun addOnsPickedBeforePayAreChargedOnceAndShowOnTheConfirmation() {
        val screen = openWithAddOns()
        assertEquals("₹1480.00", screen.findViewById<TextView>(R.id.payableAmountTextTwo).text.toString())
        assertTrue(screen.findViewById<View>(R.id.freeCancellationCard).isShown && screen.findViewById<View>(R.id.assuredCard).isShown)

        for (id in listOf(R.id.netBankingLayout, R.id.netBankPayNowButton)) {
            if (id == R.id.netBankPayNowButton) tap(rowOf(screen.findViewById(R.id.netbankingObjectLayout), "HDFC Bank")!!)
            tap(screen.findViewById(id))
        }
        waitFor("the gateway page") { shadowOf(screen).peekNextStartedActivity() != null }
        val handover = shadowOf(screen).nextStartedActivity
        val info = handover.getBundleExtra("paymentInfo")!!
        val request = info.getSerializable("ABPaymentRequest") as ABPaymentRequest
        val booked = info.getSerializable("ABPaymentResponse") as ABPaymentResponse
        assertEquals(listOf("1", "1", "1480"), listOf(request.precancelcheck, request.assuredCheck, booked.finalPaymentAmount))

        // The gateway takes the money; its page hands over to the status screen, which goes on to the confirmation.
        val page = Robolectric.buildActivity(ABPaymentActivity::class.java, handover).setup().get()
        server.setPaid(booked.paymentRefId, true)
        followGateway(page)
        ShadowChoreographer.setPaused(true)
        val status = Robolectric.buildActivity(ABPaymentStatusActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        val confirmation = next(waitForNext(status)) as ABConfirmationActivity
        waitFor("the assured card") { "Your trip is Assured" in composeTexts(confirmation.window.decorView) }
    }

    @Test
    fun removingAndAddingAnAddOnRecomputesTheFare() {
        val screen = openWithAddOns()
        val payable = screen.findViewById<TextView>(R.id.payableAmountTextTwo)
        assertEquals("₹1480.00", payable.text.toString())

        tap(screen.findViewById<View>(R.id.assuredCard))
        assertEquals("₹1382.00", payable.text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.assuredCard).visibility)
        // A tap on the amount to be paid opens the fare details and adds nothing.
        tap(screen.findViewById<View>(R.id.toBePaidLayout))
        assertEquals("fareData", screen.supportFragmentManager.findFragmentByTag("Ticket")!!.requireArguments().getString("type"))
        assertEquals("₹1382.00", payable.text.toString())
        tap(screen.findViewById<View>(R.id.freeCancellationCard))
        assertEquals("₹1302.00", payable.text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.cancellationLayout).visibility)

        tap(screen.findViewById<View>(R.id.assuredCardSecondary))
        assertEquals("₹1400.00", payable.text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.assuredCard).visibility)
        tap(screen.findViewById<View>(R.id.freeCancellationCard2))
        assertEquals("₹1480.00", payable.text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.freeCancellationCard).visibility)
    }

    /**
     * The fare details sheet lists the fare's lines and both add-ons with Remove; Remove on
     * free cancellation takes it off the fare, and Add in the sheet opened again puts it back.
     */
    @Test
    fun fareSheetListsTheFareAndRemovesThenAddsAnAddOn() {
        // The fare list that keeps a removed add-on with its Add, as a server's config turns it on (newUserFareDetailsType "1";
        // the defaults' "0" drops the removed one): this test is about that list. The rest is the stored defaults.
        val screen = openWithAddOns { newUserFareDetailsType = "1" }
        val payable = screen.findViewById<TextView>(R.id.payableAmountTextTwo)
        fun sheet() = (screen.supportFragmentManager.findFragmentByTag("Ticket") as? ABBottomSheetTicketDetailFragment)?.dialog?.window?.decorView
        fun texts() = sheet()?.let { root -> nodes(root).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } } }.orEmpty()
        fun tap(text: String) {
            compose.onAllNodesWithText(text).onFirst().assertIsDisplayed().performClick()
            idle()
        }
        tap(screen.findViewById<View>(R.id.hotelTicketLayout))
        waitFor("the fare sheet's add-ons") { texts().count { it == "Remove" } == 2 }
        assertEquals(listOf("Base fare", "₹ 1240", "GST", "₹ 62", "₹ 80.00", "₹ 98.00", "Amount to be paid", "₹ 1480.00"),
            texts().filter { it.startsWith("₹") || it in listOf("Base fare", "GST", "Amount to be paid") })

        tap("Remove")
        assertEquals("₹1400.00", payable.text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.cancellationLayout).visibility)
        tap(screen.findViewById<View>(R.id.hotelTicketLayout))
        waitFor("the fare sheet's Add") { "Add" in texts() }
        tap("Add")
        assertEquals("₹1480.00", payable.text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.freeCancellationCard).visibility)
    }
}
