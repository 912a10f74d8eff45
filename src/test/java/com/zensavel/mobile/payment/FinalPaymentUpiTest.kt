package com.zensavel.mobile.payment

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.zensavel.mobile.utils.AppPreferences
import `in`.juspay.services.HyperServices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * UPI: the UPI id typed on the payment screen is checked on the backend (verifyUPI) before
 * paying by collect. A malformed id shows the backend's refusal; a valid one marks the id verified
 * and keeps it for the next payment. Pay then books it and asks Juspay to collect from that id
 * (upiTxn): unpaid, the screen says so; paid (the test's own call), it goes on to the payment status.
 * Pay without an id lists the UPI apps on the phone that Juspay offers; a tapped app is booked and paid in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class FinalPaymentUpiTest : FinalPaymentTestBase() {

    /** The UPI option picked, then its tile for typing an id: a malformed id refused, a valid one verified on the backend and kept, then Pay. */
    private fun payByVerifiedUpiId(screen: ABFinalPaymentFragment) {
        tap(screen.findViewById<View>(R.id.upiLayout))
        tap(screen.findViewById<View>(R.id.enterUPILAyout))
        val upiId = screen.findViewById<EditText>(R.id.upiEditText)
        val verify = screen.findViewById<TextView>(R.id.verifyButton)
        assertEquals("Enter a valid UPI id", refusal(upiId, "asha", verify, screen.findViewById(R.id.errorUPITextView)))
        upiId.setText("asha@okbank")
        tap(verify)
        waitFor("the verified id") { verify.text.toString() == "Verified" }
        assertEquals("asha@okbank", AppPreferences.getInstance().getUpiId())
        tap(screen.findViewById<View>(R.id.upiPayNowButton))
    }

    @Test
    fun upiCollectUnpaidOnJuspayShowsTheFailure() {
        val screen = openPayment()
        payByVerifiedUpiId(screen)
        waitFor("the gateway's answer") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(screen.getString(R.string.commFail), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun upiAppOnThePhoneIsListedAndPaidWith() {
        // BHIM on the phone, opening UPI payment links.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay")), ResolveInfo().apply {
            nonLocalizedLabel = "BHIM"
            activityInfo = ActivityInfo().apply { packageName = "in.org.npci.upiapp"; name = "in.org.npci.upiapp.PayActivity" }
        })
        val screen = openPayment()
        // Pay by UPI without an id: Juspay offers the phone's UPI apps, listed in the server's order before the tile for an id.
        tap(screen.findViewById<View>(R.id.upiLayout))
        tap(screen.findViewById<View>(R.id.upiPayNowButton))
        val strip = screen.findViewById<RecyclerView>(R.id.upiAppsRecycler)
        waitFor("the UPI apps") { strip.adapter != null && strip.childCount == strip.adapter!!.itemCount }
        val tiles = (0 until strip.childCount).map { strip.getChildAt(it) }.associateBy { it.findViewById<TextView>(R.id.upiAppName).text.toString() }
        assertEquals(listOf("BHIM", screen.getString(R.string.enter_upi_id)), tiles.keys.toList())
        // BHIM tapped: booked again and handed to Juspay to pay in that app, which answers unpaid.
        assertNull(ShadowToast.getTextOfLatestToast())
        tap(tiles.getValue("BHIM"))
        waitFor("the gateway's answer") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(screen.getString(R.string.commFail), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun upiCollectPaidOnJuspayGoesToTheStatusScreen() {
        val screen = openPayment()
        HyperServices.setPaid(true)
        payByVerifiedUpiId(screen)
        val (confirmation, info) = statusRequest(screen)
        assertEquals(listOf("CHARGED", "7"), listOf(confirmation.status, (info.getSerializable("ABPaymentRequest") as ABPaymentRequest).paymentMode))
    }
}
