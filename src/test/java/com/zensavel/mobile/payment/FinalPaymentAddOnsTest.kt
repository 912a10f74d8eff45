package com.zensavel.mobile.payment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.abhibus.R
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.Gson
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSeatListResponse
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.view.screens.ABBottomSheetTicketDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Job 5, add-ons on the payment screen: the passenger screen hands on free cancellation (Rs 40 a
 * seat) and assured (Rs 49 a seat) added, with the seat layout's offers; tapping either's secured
 * card removes it and takes its amount off the fare, its offer card puts it back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class FinalPaymentAddOnsTest : FinalPaymentTestBase() {

    /** The payment screen as the passenger screen opens it with both add-ons added (Rs 1302 + 80 + 98). */
    private fun openWithAddOns(uiConfig: String? = null): ABFinalPaymentFragment {
        val layout = Gson().fromJson(java.net.URL(server.baseUrl() + "/app/v85/getSeatLayout?serviceKey=S1001&jdate=" + jdate).readText(),
            ABSeatListResponse::class.java)
        return openPayment {
            uiConfig?.let { AppPreferences.getInstance().setPaymentUiConfigData(it) }
            putExtra("finalPaymentAmount", "1480")
            val info = getBundleExtra("searchInfo")!!
            (info.getSerializable("searchBundle") as ABSearchBundle).apply {
                // The passenger screen's totals for the two seats (updateCancellationFare, calculateAssuredFare).
                freeCancellation = layout.freeCancellation.apply { calculatedFare = "80.0" }
                assuredPartnerInfo = layout.assuredPartnerInfo.apply { calculatedFare = "98.0" }
                onwardJourneyAbSearchData.freeCancellationAmount = "80.0"
                onwardJourneyAbSearchData.assuredCancellationAmount = "98.0"
            }
            info.putBoolean("isFreeCancellationSwitch", true)
            info.putBoolean("isAssuredCancellationSwitch", true)
        }
    }

    @Test
    fun removingAndAddingAnAddOnRecomputesTheFare() {
        val screen = openWithAddOns()
        val payable = screen.findViewById<TextView>(R.id.payableAmountTextTwo)
        assertEquals("₹1480.00", payable.text.toString())

        screen.findViewById<View>(R.id.assuredCard).performClick()
        assertEquals("₹1382.00", payable.text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.assuredCard).visibility)
        // A tap on the amount to be paid opens the fare details and adds nothing.
        screen.findViewById<View>(R.id.toBePaidLayout).performClick()
        idle()
        assertEquals("fareData", screen.supportFragmentManager.findFragmentByTag("Ticket")!!.requireArguments().getString("type"))
        assertEquals("₹1382.00", payable.text.toString())
        screen.findViewById<View>(R.id.freeCancellationCard).performClick()
        assertEquals("₹1302.00", payable.text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.cancellationLayout).visibility)

        screen.findViewById<View>(R.id.assuredCardSecondary).performClick()
        assertEquals("₹1400.00", payable.text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.assuredCard).visibility)
        screen.findViewById<View>(R.id.freeCancellationCard2).performClick()
        assertEquals("₹1480.00", payable.text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.freeCancellationCard).visibility)
    }

    /** The semantics nodes of the compose roots under a view. */
    private fun nodes(v: View): List<SemanticsNode> = when {
        v is ViewRootForTest -> v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
        v is ViewGroup -> (0 until v.childCount).flatMap { nodes(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Job 6: the fare details sheet lists the fare's lines and both add-ons with Remove; Remove on
     * free cancellation takes it off the fare, and Add in the sheet opened again puts it back.
     */
    @Test
    fun fareSheetListsTheFareAndRemovesThenAddsAnAddOn() {
        // The fare list shows the add-ons, the sheet their buttons, as the remote config sets them.
        val screen = openWithAddOns("""{"uiTripDetailType":"0","newUserFareDetailsType":"1","fareDetailsAddOnButton":"0",
            "bottomsheetAddOnButton":"1","paymentLandingAddOn":"0","isAbortCouponEnable":"0","isAddOnTextEnabled":"0","abhicashPosition":"0"}""")
        val payable = screen.findViewById<TextView>(R.id.payableAmountTextTwo)
        fun sheet() = (screen.supportFragmentManager.findFragmentByTag("Ticket") as? ABBottomSheetTicketDetailFragment)?.dialog?.window?.decorView
        fun texts() = sheet()?.let { root -> nodes(root).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } } }.orEmpty()
        fun tap(text: String) {
            var node: SemanticsNode? = nodes(sheet()!!).first { n -> text in n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
            while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
            node.config[SemanticsActions.OnClick].action!!.invoke()
            idle()
        }
        screen.findViewById<View>(R.id.hotelTicketLayout).performClick()
        waitFor("the fare sheet's add-ons") { texts().count { it == "Remove" } == 2 }
        assertEquals(listOf("Base fare", "₹ 1240", "GST", "₹ 62", "₹ 80.00", "₹ 98.00", "Amount to be paid", "₹ 1480.00"),
            texts().filter { it.startsWith("₹") || it in listOf("Base fare", "GST", "Amount to be paid") })

        tap("Remove")
        assertEquals("₹1400.00", payable.text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.cancellationLayout).visibility)
        screen.findViewById<View>(R.id.hotelTicketLayout).performClick()
        waitFor("the fare sheet's Add") { "Add" in texts() }
        tap("Add")
        assertEquals("₹1480.00", payable.text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.freeCancellationCard).visibility)
    }
}
