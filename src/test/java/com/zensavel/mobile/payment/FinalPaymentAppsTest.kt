package com.zensavel.mobile.payment

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import com.app.abhibus.R
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.zensavel.mobile.fragments.ABPaymentStatusActivity
import `in`.juspay.services.HyperServices
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/**
 * The payment apps: Google Pay and PhonePe (among the wallets) are offered when their app is on the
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
        tap(screen.findViewById(R.id.gPayLayout))
        tap(screen.findViewById(R.id.gPayNowButton))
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
        idle()
        assertFalse(screen.findViewById<View>(R.id.gPayLayout).isShown)
    }

    @Test
    fun phonePeWalletGoesThroughThePhonePeApp() {
        installApp("com.phonepe.app")
        val screen = openPayment()
        idle()
        tap(screen.findViewById(R.id.walletLayout))
        tap(rowOf(screen.findViewById(R.id.cardLayout5), "PhonePe")!!)
        tap(screen.findViewById(R.id.walletPayNowButton))
        val transaction = handedToApp(screen)
        appAnswers(screen, transaction)
        // PhonePe gave no result: the status screen asks the server about the order.
        val (confirmation, info) = statusRequest(screen)
        assertEquals("", confirmation.status)
        assertEquals(listOf("5", "phonepe"), (info.getSerializable("ABPaymentRequest") as ABPaymentRequest).let { listOf(it.paymentMode, it.cardtype) })
    }

    @Test
    fun credIsBookedUnderItsModeAndPaidThroughJuspay() {
        // CRED is offered once Juspay finds the signed-in customer eligible (the CRED app on the phone).
        signIn(launchToMain(), "9876500001")
        // Without the app Juspay finds the customer not eligible: no CRED row.
        val without = openPayment("3", "4")
        waitForEveryAnswer("the customer's answer and Juspay's")
        assertFalse(without.findViewById<View>(R.id.credPayLayout).isShown)
        installApp("com.dreamplug.androidapp")
        val screen = openPayment()
        waitFor("the CRED row") { screen.findViewById<View>(R.id.credPayLayout).isShown }
        assertEquals("CRED pay", screen.findViewById<android.widget.TextView>(R.id.mode18TitleView).text.toString())
        val badge = screen.findViewById<View>(R.id.credPayMostPreferred).findViewById<android.widget.TextView>(R.id.txtMostPreferred)
        assertEquals("Most preferred", badge.text.toString())
        HyperServices.setPaid(true)
        tap(screen.findViewById(R.id.credPayLayout))
        tap(screen.findViewById(R.id.credPayNowButton))
        val (confirmation, info) = statusRequest(screen)
        assertEquals("CHARGED", confirmation.status)
        assertEquals(listOf("18", "CRED"), (info.getSerializable("ABPaymentRequest") as ABPaymentRequest).let { listOf(it.paymentMode, it.cardtype) })
    }
}
