package com.zensavel.mobile.confirmation

import android.content.Intent
import android.os.Bundle
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPaymentConfirmationRequest
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.fragments.ABConfirmationActivity
import com.zensavel.mobile.fragments.ABPaymentStatusActivity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.Shadows.shadowOf
import com.zensavel.mobile.home.HomeTestBase
import com.zensavel.mobile.datamodel.ABPaymentRequest
import org.junit.Before
import org.robolectric.RuntimeEnvironment

/**
 * After-payment job tests: an order held and sent to the gateway (HomeTestBase.holdAndPay), and the extras
 * the final payment screen hands to the status screen for it (ABFinalPaymentFragment.submitPaymentConfirmation: paymentInfo and failure_order).
 */
abstract class AfterPaymentTestBase : HomeTestBase() {
    @Before
    fun workManager() {
        startWorkManager()
        // A progress dialog an earlier test's screen left up (AppPreferences keeps it in a static field) has lost its window.
        com.zensavel.mobile.utils.AppPreferences::class.java.getDeclaredField("dialog").apply { isAccessible = true }.set(null, null)
        // The confirmation screen loops an animation for as long as it shows (it restarts it when it ends);
        // frames then run only as the test lets time pass, or Robolectric's idle() would never end.
        ShadowChoreographer.setPaused(true)
    }

    /** A tap once the screen has drawn the view (frames run here only as time passes), as the user waits to see it. */
    protected fun tapDrawn(view: android.view.View) {
        try { waitFor("the view drawn") { seen(view) } } catch (e: AssertionError) { }
        tapShown(view)
    }

    /** The user's tap on star [stars] of the bar (near its right edge, as a finger lands), once the bar is drawn. */
    protected fun tapStars(bar: android.widget.RatingBar, stars: Int) {
        try { waitFor("the stars drawn") { seen(bar) } } catch (e: AssertionError) { }
        if (!seen(bar)) throw AssertionError("the user cannot see the stars: shown ${bar.isShown}, ${bar.width}x${bar.height}")
        val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * (stars - 0.1f) / bar.numStars
        val now = android.os.SystemClock.uptimeMillis()
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, x, bar.height / 2f, 0))
        idle()
    }

    protected fun searchBundle() = ABSearchBundle().apply {
        onwardJourneyAbSearchData = ABSearchData().apply {
            sourceId = "3"; destinationId = "5"; sourceName = "Hyderabad"; destinationName = "Vijayawada"; setJDate(date)
        }
        onwardAbServiceDetails = bus
    }

    /** The bus booked, as the bus list sends it: S1001, of an assured operator, unless a test picks another. */
    protected var bus = ABServiceDetails().apply { serviceKey = "S1001"; isAssuredOperator = "1" }

    protected fun passengers() = arrayListOf(
        ABPassengerInfo().apply { fullname = "Ravi Kumar"; email = "ravi@example.com"; mobilenumber = "9876500001" },
        ABPassengerInfo().apply { fullname = "Sita Devi" })

    /** The bundle the final payment screen fills before opening the status screen. */
    protected fun paymentBundle(status: String): Bundle = Bundle().apply {
        putSerializable("abPaymentConfirmationRequest", ABPaymentConfirmationRequest().apply {
            orderId = held.order_id; paymentRefId = held.paymentRefId; this.status = status; amount = held.finalPaymentAmount
        })
        putSerializable("PassengerDetailList", passengers())
        putSerializable("ABPaymentResponse", held)
        putSerializable("searchBundle", searchBundle())
        putSerializable("ABPaymentRequest", hold)
        putString("paymentModeName", "UPI")
        putBoolean("isSavedCard", false)
        putBoolean("netBank", false)
        putBoolean("isContactNumberChanged", false)
        putString("upiId", "")
        putString("paidAmount", held.finalPaymentAmount)
        putString("failure_case_id", "1123")
    }

    /**
     * A paid order (with what [payment] adds, add-ons), its status screen as the final payment screen opens it with
     * [status] (checked by [opened] as it opens) and the confirmation screen it goes on to.
     */
    protected fun paidConfirmation(status: String = "CHARGED", payment: ABPaymentRequest.() -> Unit = {},
                                   opened: (ABPaymentStatusActivity) -> Unit = {}): Pair<ABPaymentStatusActivity, ABConfirmationActivity> {
        holdAndPay(bus.serviceKey, payment)
        server.setPaid(held.order_id, true)
        val screen = Robolectric.buildActivity(ABPaymentStatusActivity::class.java, statusIntent(status)).setup().get()
        opened(screen)
        val confirmation = next(waitForNext(screen)) as ABConfirmationActivity
        waitFor("the ticket shown") { confirmation.binding.ticketDetails.textView4.text.isNotEmpty() }
        return screen to confirmation
    }

    /** The intent ABFinalPaymentFragment.submitPaymentConfirmation starts the status screen with. */
    protected fun statusIntent(status: String) = Intent(RuntimeEnvironment.getApplication(), ABPaymentStatusActivity::class.java).apply {
        putExtra("paymentInfo", paymentBundle(status))
        putExtra("failure_order", paymentBundle(status))
        putExtra("fromQuickBooking", false)
        putExtra("isFirstPurchase", false)
    }
}
