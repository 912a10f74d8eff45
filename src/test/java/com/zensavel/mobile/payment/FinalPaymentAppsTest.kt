package com.zensavel.mobile.payment

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import com.amazon.pwain.sdk.f_2
import com.app.abhibus.R
import com.zensavel.mobile.connection.ApiClient
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.AmazonGatewayRequest
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.zensavel.mobile.fragments.ABPaymentStatusActivity
import `in`.juspay.services.HyperServices
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/**
 * Job 2, the payment apps: Google Pay, PhonePe and Amazon Pay are offered when their app is on the
 * phone; the picked one is booked on the backend (bookPayment) and handed to its SDK, whose answer
 * (unpaid unless the test pays) decides where the screen goes. CRED, shown once Juspay finds the customer
 * eligible, in the server's order with its badge, is booked under its own mode and paid through Juspay (appPayTxn).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class FinalPaymentAppsTest : FinalPaymentTestBase() {

    private fun installApp(name: String) =
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = name })

    /** The app screen the SDK opened for a result, and the request the screen booked. */
    private fun handedToApp(screen: ABFinalPaymentFragment): Intent {
        var app: Intent? = null
        waitFor("the payment app") {
            app = generateSequence { shadowOf(screen).nextStartedActivityForResult }.firstOrNull { it.requestCode >= 0 && it.intent.component != null }?.intent
            app != null
        }
        return app!!
    }

    /** The SDK's own answer: its screen runs and its result goes back to the payment screen. */
    private fun appAnswers(screen: ABFinalPaymentFragment, intent: Intent) {
        val app = Robolectric.buildActivity(Activity::class.java.classLoader!!.loadClass(intent.component!!.className)
            .asSubclass(Activity::class.java), intent).setup().get()
        shadowOf(screen).receiveResult(intent, shadowOf(app).resultCode, shadowOf(app).resultIntent)
        idle()
    }

    private fun payByGooglePay(): Pair<ABFinalPaymentFragment, Intent> {
        installApp("com.google.android.apps.nbu.paisa.user")
        val screen = openPayment()
        screen.findViewById<View>(R.id.gPayLayout).performClick()
        screen.findViewById<View>(R.id.gPayNowButton).performClick()
        return screen to handedToApp(screen)
    }

    @Test
    fun googlePayCancelledStaysOnThePaymentScreen() {
        val (screen, sheet) = payByGooglePay()
        appAnswers(screen, sheet)
        assertEquals(screen.getString(R.string.commFail), ShadowToast.getTextOfLatestToast())
        val started = generateSequence { shadowOf(screen).nextStartedActivity }.map { it.component!!.className }.toList()
        assertFalse(started.contains(ABPaymentStatusActivity::class.java.name))
    }

    @Test
    fun googlePayPaidGoesToTheStatusScreen() {
        val (screen, sheet) = payByGooglePay()
        val paid = """{"paymentMethodData":{"tokenizationData":{"token":{"signedMessage":{"paymentMethodDetails":{"status":"SUCCESS"}}}}}}"""
        shadowOf(screen).receiveResult(sheet, Activity.RESULT_OK, Intent().putExtra("paymentData", paid))
        idle()
        val (confirmation, info) = statusRequest(screen)
        assertEquals("CHARGED", confirmation.status)
        assertEquals("13", (info.getSerializable("ABPaymentRequest") as ABPaymentRequest).paymentMode)
    }

    @Test
    fun googlePayIsNotOfferedWithoutItsApp() {
        val screen = openPayment()
        screen.findViewById<View>(R.id.gPayLayout).performClick()
        screen.findViewById<View>(R.id.gPayNowButton).performClick()
        idle()
        assertNull(shadowOf(screen).peekNextStartedActivityForResult())
        assertNull(shadowOf(screen).peekNextStartedActivity())
    }

    @Test
    fun phonePeWalletGoesThroughThePhonePeApp() {
        installApp("com.phonepe.app")
        val screen = openPayment()
        idle()
        screen.findViewById<View>(R.id.walletLayout).performClick()
        rowOf(screen.findViewById(R.id.cardLayout5), "PhonePe")!!.performClick()
        screen.findViewById<View>(R.id.walletPayNowButton).performClick()
        val transaction = handedToApp(screen)
        appAnswers(screen, transaction)
        // PhonePe gave no result: the status screen asks the server about the order.
        val (confirmation, info) = statusRequest(screen)
        assertEquals("", confirmation.status)
        assertEquals(listOf("5", "phonepe"), (info.getSerializable("ABPaymentRequest") as ABPaymentRequest).let { listOf(it.paymentMode, it.cardtype) })
    }

    /** Amazon Pay picked and Pay tapped: its answer goes with the order to the status screen (paid there means charged). */
    private fun payByAmazonPay(vararg seats: String): AmazonGatewayRequest {
        val screen = openPayment(*seats)
        screen.findViewById<View>(R.id.amazonLayout).performClick()
        screen.findViewById<View>(R.id.amazonPayNowButton).performClick()
        val (confirmation, info) = statusRequest(screen)
        assertEquals(listOf("", "10"), listOf(confirmation.status, (info.getSerializable("ABPaymentRequest") as ABPaymentRequest).paymentMode))
        return info.getSerializable("AmazonGatewayRequest") as AmazonGatewayRequest
    }

    @Test
    fun amazonPayCancelledGoesToTheStatusCheckAndPaidGoesAsPaid() {
        assertEquals("false", payByAmazonPay("5", "6").isSuccess)
        f_2.setPaid(true)
        assertEquals("true", payByAmazonPay("7", "8").isSuccess)
    }

    @Test
    fun phonePesOwnRowIsPaidInThePhonePeApp() {
        installApp("com.phonepe.app")
        val screen = openPayment()
        idle()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.bottomBar).visibility)
        screen.findViewById<View>(R.id.phonePeLayout).performClick()
        screen.findViewById<View>(R.id.phonePePayNowButton).performClick()
        val transaction = handedToApp(screen)
        shadowOf(screen).receiveResult(transaction, Activity.RESULT_OK, Intent().putExtra("key_txn_result", "txnId:T1,status:Success"))
        idle()
        val (confirmation, info) = statusRequest(screen)
        assertEquals("CHARGED", confirmation.status)
        assertEquals(listOf("11", "phonepe"), (info.getSerializable("ABPaymentRequest") as ABPaymentRequest).let { listOf(it.paymentMode, it.cardtype) })
    }

    @Test
    fun credIsBookedUnderItsModeAndPaidThroughJuspay() {
        // CRED is offered once Juspay finds the signed-in customer eligible (the CRED app on the phone).
        signIn(launchToMain(), "9876500001")
        // Without the app Juspay finds the customer not eligible: no CRED row.
        val without = openPayment("3", "4")
        val client = ApiClient::class.java.getDeclaredField("okHttpClient").apply { isAccessible = true }.get(null) as OkHttpClient
        waitFor("the customer's answer and Juspay's") { client.dispatcher.runningCallsCount() == 0 }
        idle()
        assertEquals(View.GONE, without.findViewById<View>(R.id.cardHolderLayout).visibility)
        installApp("com.dreamplug.androidapp")
        val screen = openPayment()
        waitFor("the CRED row") { screen.findViewById<View>(R.id.cardHolderLayout).visibility == View.VISIBLE }
        assertEquals("CRED pay", screen.findViewById<android.widget.TextView>(R.id.titleTextView).text.toString())
        val badge = screen.findViewById<View>(R.id.credPayMostPreferred).findViewById<android.widget.TextView>(R.id.txtMostPreferred)
        assertEquals("Most preferred", badge.text.toString())
        HyperServices.setPaid(true)
        screen.findViewById<View>(R.id.credPayLayout).performClick()
        screen.findViewById<View>(R.id.credPayNowButton).performClick()
        val (confirmation, info) = statusRequest(screen)
        assertEquals("CHARGED", confirmation.status)
        assertEquals(listOf("18", "CRED"), (info.getSerializable("ABPaymentRequest") as ABPaymentRequest).let { listOf(it.paymentMode, it.cardtype) })
    }
}
