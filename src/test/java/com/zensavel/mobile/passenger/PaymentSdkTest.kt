package com.zensavel.mobile.passenger

import android.content.Intent
import androidx.work.WorkManager
import com.jalrono.sdk.common.Failure
import com.jalrono.sdk.common.Result2
import com.jalrono.sdk.common.Success
import com.jalrono.sdk.payment.PaymentError
import com.jalrono.sdk.payment.PaymentSDK
import com.jalrono.sdk.payment.PaymentSuccess
import com.jalrono.sdk.payment.ProcessPaymentProcessingError
import com.zensavel.mobile.ABPaymentActivity
import com.zensavel.mobile.BoardingDroppingSeatSelectionActivity
import com.zensavel.mobile.PSDKPaymentActivity
import com.zensavel.mobile.datamodel.ABPaymentConfirmationRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.fragments.ABPaymentStatusActivity
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.PaymentSDKUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The payment-SDK screen as a signed-in user's Pay opens it with the payment SDK on. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class PaymentSdkTest : PassengerTestBase() {

    private fun payWithTheSdkOn(appWallet: Boolean = false): Intent {
        startWorkManager()
        // A guest signs in on the screen's login sheet: the booking is kept for resuming.
        val screen = openPassengerScreen("5").get()
        signIn(screen, "9876500001")
        idle()
        // Remote config (read again at sign-in) asks for the resume reminder 10 minutes after an unpaid stop.
        AppPreferences.getInstance().setResumeBookingConfigFromJson("""{"enable":"1","notificationEnable":"1","notificationTimer":"600"}""")
        // Remote config and the bus's seat layout turn the SDK on (both off by default).
        AppPreferences.getInstance().setPsdkEnabled(true)
        PaymentSDKUtil.psdkSeatLayout = true
        fillTraveller(screen, 0, "Asha Rao", "31", female = true)
        if (appWallet) tapShown(screen.dataBinding.commonAbhicash.abhiCashCheckBox)
        pay(screen, "9876500001", "asha@example.com")
        return waitForScreen(screen, if (appWallet) ABPaymentActivity::class.java else PSDKPaymentActivity::class.java)
    }

    /** The app wallet ticked: the backend holds the seats to be paid from it, and the wallet payment screen opens with the hold. */
    @Test
    fun appWalletOpensTheWalletPayment() {
        val held = payWithTheSdkOn(appWallet = true).getBundleExtra("paymentInfo")!!.getSerializable("ABPaymentResponse") as ABPaymentResponse
        assertEquals("abhicash", held.pgMode)
        assertTrue(held.order_id.startsWith("ORD"))
    }

    /** The SDK's answer without a test's own: cancelled, back to the seats with refreshLayout; stopped unpaid, the resume reminder is scheduled. */
    @Test
    fun cancelledGoesBackToSeats() {
        val sdk = Robolectric.buildActivity(PSDKPaymentActivity::class.java, payWithTheSdkOn()).setup()
        idle()
        val seats = shadowOf(sdk.get()).nextStartedActivity
        assertEquals(BoardingDroppingSeatSelectionActivity::class.java.name, seats.component!!.className)
        assertTrue(seats.getBooleanExtra("refreshLayout", false))
        sdk.pause().stop()
        val reminders = WorkManager.getInstance(app).getWorkInfosByTag("RESUME_BOOKING_NOTIFICATION_WORK_TAG").get()
        assertEquals(1, reminders.size)
    }

    /** The status the payment status screen opens with after the SDK's [answer] (set by the test) on the screen that Pay opened. */
    private fun statusAfter(intent: Intent, answer: Result2<PaymentSuccess, PaymentError>): String? {
        PaymentSDK.nextAnswer = answer
        val sdk = Robolectric.buildActivity(PSDKPaymentActivity::class.java, intent).setup()
        idle()
        val status = shadowOf(sdk.get()).nextStartedActivity
        assertEquals(ABPaymentStatusActivity::class.java.name, status.component!!.className)
        return (status.getBundleExtra("paymentInfo")!!.getSerializable("abPaymentConfirmationRequest") as ABPaymentConfirmationRequest).status
    }

    /** Paid (the SDK's success): the status screen opens with CHARGED; still processing (its error): with PENDING_VBV, to ask the backend. */
    @Test
    fun paidOrProcessingOpensThePaymentStatus() {
        val intent = payWithTheSdkOn()
        assertEquals("CHARGED", statusAfter(intent, Success(PaymentSuccess("https://pay.example/next"))))
        assertEquals("PENDING_VBV", statusAfter(intent, Failure(ProcessPaymentProcessingError("https://pay.example/next"))))
    }
}
