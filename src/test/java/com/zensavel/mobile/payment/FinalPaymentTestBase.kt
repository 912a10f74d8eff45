package com.zensavel.mobile.payment

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.EditText
import android.webkit.WebView
import com.app.abhibus.R
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.ABPaymentActivity
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentConfirmationRequest
import com.zensavel.mobile.fragments.ABPaymentStatusActivity
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.zensavel.mobile.fragments.ABMainFragment
import com.zensavel.mobile.fragments.ABPassengerInfoFragment
import com.zensavel.mobile.home.HomeTestBase
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import com.zensavel.mobile.connection.ApiClient
import `in`.juspay.services.GatewayServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/**
 * Shared by the final payment screen's job tests: the backend stand-in on 127.0.0.1, and the payment
 * screen opened by the passenger screen's own Pay for two seats of service S1001 (Hyderabad -
 * Vijayawada, Rs 620 + 5% GST each), with the extras it sends (pushPaymentFinal, payment SDK off).
 */
abstract class FinalPaymentTestBase : HomeTestBase() {
    protected val app: Application get() = RuntimeEnvironment.getApplication()

    /** Juspay's REST host stand-in; the merchant's account there sends paid payments back to the site's /mobile page. */
    protected lateinit var gateway: GatewayServer

    @Before
    fun paymentSettings() {
        // A user signed in by an earlier test stays in the settings' statics: start as a guest.
        freshSettings()
        startupConfig()
        startWorkManager()
        online()
        gateway = GatewayServer.start(server.baseUrl() + "/mobile")
        ApiClient.juspayUrl = gateway.baseUrl()
    }

    @After
    fun stopGateway() {
        gateway.stop()
    }

    /** The seat block the passenger screen makes before Pay, for the seats of S1001 on [jdate]. */
    protected fun blockSeats(vararg seats: String): ABPaymentResponse = hold(ABPaymentRequest().apply {
        serviceId = "S1001"
        jdate = this@FinalPaymentTestBase.jdate
        selectedSeats = seats.joinToString(",")
        mobileNo = "9876500001"
        emailID = "asha@example.com"
        boardingPointId = "b11"
        droppingPointId = "d11"
    })

    /** Types a value the backend refuses into the field and taps its button: the message shown under it. */
    protected fun refusal(field: EditText, value: String, button: View, message: TextView): String {
        field.setText(value)
        tap(button)
        waitFor("the refusal") { message.isShown && message.text.isNotEmpty() }
        return message.text.toString()
    }

    /**
     * Opens the payment screen as the user gets there: the passenger screen for the seats of S1001 (or of another [bus]), its
     * travellers and contact filled, what the user [picks] there (add-ons), Pay tapped (payment SDK off); the intent Pay starts, with the test's [extras].
     */
    protected fun openPayment(vararg seats: String = arrayOf("5", "6"), bus: String = "S1001", picks: (ABPassengerInfoFragment) -> Unit = {},
                              extras: Intent.() -> Unit = {}): ABFinalPaymentFragment {
        // What the results screen stores when the user picks a bus for the onward journey.
        AppPreferences.getInstance().setSourceOfSelection(app.getString(R.string.from_onward_journy))
        val controller = if (bus == "S1001") openPassengerScreen(*seats) else Robolectric.buildActivity(ABPassengerInfoFragment::class.java, proceedFromSeats(*seats, bus = bus)).setup()
        val passenger = controller.get()
        picks(passenger)
        seats.indices.forEach { fillTraveller(passenger, it, listOf("Asha Rao", "Ravi Rao")[it % 2], "31", female = it % 2 == 0) }
        pay(passenger, "9876500001", "asha@example.com")
        val intent = waitForScreen(passenger, ABFinalPaymentFragment::class.java)
        // The passenger screen goes to the background; what it started is taken (startActivity records a request -1 too).
        controller.pause().stop()
        while (shadowOf(passenger).nextStartedActivityForResult != null) Unit
        while (shadowOf(passenger).nextStartedActivity != null) Unit
        paymentController = Robolectric.buildActivity(ABFinalPaymentFragment::class.java, intent.apply(extras)).setup()
        return paymentController.get()
    }

    /** The payment screen [openPayment] opened: the user leaves it (Home) with pause().stop(). */
    protected lateinit var paymentController: ActivityController<ABFinalPaymentFragment>

    /** The credit-card row tapped (unless the user has it [open] already), a card filled in the name given and Pay tapped: the screen hands over to the gateway page. */
    protected fun payByCard(screen: ABFinalPaymentFragment, name: String, open: Boolean = false) {
        if (!open) tap(screen.findViewById(R.id.creditLayout))
        screen.findViewById<EditText>(R.id.creditCardNoEditText).setText("4111111111111111")
        pick(screen, R.id.creditExpiryMonthEditText, "08")
        pick(screen, R.id.creditExpiryYearEditText, (Calendar.getInstance().get(Calendar.YEAR) + 1).toString())
        screen.findViewById<EditText>(R.id.creditCVVEditText).setText("123")
        screen.findViewById<EditText>(R.id.creditCardNameEditText).setText(name)
        tap(screen.findViewById(R.id.creditPayNowButton))
        waitFor("the gateway page") { shadowOf(screen).peekNextStartedActivity() != null }
    }

    /** The web gateway page the screen hands over to, and the request booked for it. */
    protected fun gatewayRequest(screen: ABFinalPaymentFragment): ABPaymentRequest {
        waitFor("the gateway page") { shadowOf(screen).peekNextStartedActivity() != null }
        val gateway = shadowOf(screen).nextStartedActivity
        assertEquals(ABPaymentActivity::class.java.name, gateway.component!!.className)
        return gateway.getBundleExtra("paymentInfo")!!.getSerializable("ABPaymentRequest") as ABPaymentRequest
    }

    /** The status screen the payment screen opened (paid, or to ask the server): the confirmation request and the payment bundle handed to it. */
    protected fun statusRequest(screen: ABFinalPaymentFragment): Pair<ABPaymentConfirmationRequest, android.os.Bundle> {
        waitFor("the status screen") { shadowOf(screen).peekNextStartedActivity() != null }
        val status = shadowOf(screen).nextStartedActivity
        assertEquals(ABPaymentStatusActivity::class.java.name, status.component!!.className)
        val info = status.getBundleExtra("paymentInfo")!!
        return (info.getSerializable("abPaymentConfirmationRequest") as ABPaymentConfirmationRequest) to info
    }

    /** What the gateway page's browser does: loads the gateway address and follows where the gateway sends it. */
    protected fun followGateway(page: ABPaymentActivity) {
        val web = page.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        val connection = java.net.URL(shadowOf(web).lastLoadedUrl).openConnection() as java.net.HttpURLConnection
        connection.instanceFollowRedirects = false
        val next = connection.getHeaderField("Location")
        connection.disconnect()
        shadowOf(web).webViewClient.onPageStarted(web, next, null)
    }

    /** The app started again after the user left the payment screen: home's resume card tapped, and the screen it starts. */
    protected fun resumeCardTapped(): Intent {
        val main = nextStart()
        val home = main.supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
        waitFor("the resume card") { home.dataBinding.resumeBookingOldLayout.visibility == View.VISIBLE }
        tapShown(home.dataBinding.resumeBookingCard)
        return shadowOf(main).nextStartedActivity
    }

    protected fun backend(method: String, query: String) =
        com.google.gson.JsonParser.parseString(java.net.URL(server.baseUrl() + "/app/v85/" + method + "?" + query).readText()).asJsonObject

    protected fun tap(view: View) = tapShown(view)

    /** Waits until every answer the app has asked for has come in (its HTTP client runs no call), then runs what they posted. */
    protected fun waitForEveryAnswer(what: String) {
        val client = ApiClient::class.java.getDeclaredField("okHttpClient").apply { isAccessible = true }.get(null) as okhttp3.OkHttpClient
        waitFor(what) { client.dispatcher.runningCallsCount() == 0 }
        idle()
    }

    /** The row (an option list's entry) that shows the name. */
    protected fun rowOf(group: ViewGroup, name: String): View? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is TextView && child.text.toString() == name) return child.parent as View
            if (child is ViewGroup) rowOf(child, name)?.let { return it }
        }
        return null
    }
}
