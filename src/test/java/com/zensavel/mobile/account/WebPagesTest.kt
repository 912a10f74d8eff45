package com.zensavel.mobile.account

import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.JalronoLoginActivity
import com.zensavel.mobile.TravelDashboardActivity
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.fragments.ABBottomSheetLoginFragment
import com.zensavel.mobile.fragments.ABRouletteFragment
import com.zensavel.mobile.home.HomeTestBase
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.LooperMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView
import java.net.URLEncoder

/**
 * The web pages (privacy: MenuTest; the free-cancellation terms: PassengerDetailsTest): the generic page (ABRouletteFragment)
 * by GET (contact) or POST (trip mode's help bot) and the links it hands to other apps, and the airport page from the menu (a guest logs in first).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], shadows = [WebPagesTest.PostingWebView::class])
@LooperMode(LooperMode.Mode.PAUSED)
class WebPagesTest : HomeTestBase() {

    @Before
    fun freshInstall() = freshSettings()

    @get:Rule
    val compose = createEmptyComposeRule()

    /** Robolectric's WebView keeps what it loads but not what it posts: this one keeps both. */
    @Implements(WebView::class)
    class PostingWebView : ShadowWebView() {
        var posted: Pair<String, String>? = null

        @Implementation
        protected fun postUrl(url: String, postData: ByteArray) {
            posted = url to String(postData)
        }
    }

    private fun webView(page: android.app.Activity) = page.findViewById<WebView>(R.id.webView)

    private fun menuItem(main: ABMainActivity, item: Int) {
        tapShown(main.findViewById<TabLayout>(R.id.tabs).getTabAt(4)!!.view)
        tapShown(main.supportFragmentManager.findFragmentById(R.id.prime_container)!!.requireView().findViewById(item))
    }

    @Test
    fun genericPageAndItsLinks() {
        val main = launchToMain()
        menuItem(main, R.id.contactLayout)
        val contact = next(main) as ABRouletteFragment
        val view = webView(contact)
        assertEquals("https://www.busportal.example/appcontact?v=85", shadowOf(view).lastLoadedUrl)

        // Links on the page: dialler, mail, and an intent: link's fallback opened in the app.
        val client = shadowOf(view).webViewClient
        client.shouldOverrideUrlLoading(view, "tel:04012345678")
        assertEquals(Intent.ACTION_DIAL, shadowOf(contact).nextStartedActivity.action)
        client.shouldOverrideUrlLoading(view, "mailto:support@busportal.example")
        assertEquals(Intent.ACTION_SENDTO, shadowOf(contact).nextStartedActivity.action)
        client.shouldOverrideUrlLoading(view, "intent://offers#Intent;scheme=https;S.browser_fallback_url=https%3A%2F%2Fwww.roadtrip.example%2Fbus-offers;end")
        val fallback = shadowOf(contact).nextStartedActivity
        assertEquals(ABMainActivity::class.java.name, fallback.component!!.className)
        assertEquals("https://www.roadtrip.example/bus-offers", fallback.getStringExtra("urlWebLink"))
        assertTrue(contact.isFinishing)
    }

    @Test
    fun pageAskingForLoginOpensTheLogin() {
        val main = launchToMain()
        closeLoginSheet(main)
        menuItem(main, R.id.contactLayout)
        val contact = next(main) as ABRouletteFragment
        val view = webView(contact)
        // A guest: the page asks for login, the login screen opens over it, and the user signed in there comes back to it.
        shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, "https://www.travelhub.example/loginRequired")
        val asked = shadowOf(contact).nextStartedActivityForResult
        assertEquals(JalronoLoginActivity::class.java.name to 1001, asked.intent.component!!.className to asked.requestCode)
        val login = Robolectric.buildActivity(JalronoLoginActivity::class.java, asked.intent).setup().get()
        signIn(login, "9876500001")
        waitFor("the login screen closed") { login.isFinishing }
        shadowOf(contact).receiveResult(asked.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        assertFalse(contact.isFinishing)
        assertEquals("https://www.busportal.example/appcontact?v=85", shadowOf(view).lastLoadedUrl)

        // Signed in, the page asks again while the server doesn't answer: the logout call fails, its spinner goes, the login opens.
        server.stop()
        shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, "https://www.travelhub.example/loginRequired")
        waitFor("the login screen") { shadowOf(contact).peekNextStartedActivityForResult() != null }
        assertEquals(JalronoLoginActivity::class.java.name, shadowOf(contact).nextStartedActivityForResult.intent.component!!.className)
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
        server = backend.BackendServer.start(0)
    }

    @Test
    fun helpBotPagePostedForTheTrip() {
        // A trip boarding within the hour (bus S1021, today): home's trip mode button opens trip mode on it.
        signIn(launchToMain(), "9876500001")
        server.setPaid(holdAndPay("S1021", day = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(System.currentTimeMillis())).order_id, true)
        val main = nextStart()
        val button = (main.supportFragmentManager.findFragmentById(R.id.main_container) as com.zensavel.mobile.fragments.ABMainFragment).dataBinding.tripModeButton
        waitFor("the trip mode button") { button.isShown }
        tapShown(button)
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(TravelDashboardActivity::class.java.name, opened.component!!.className)
        val trip = opened.getSerializableExtra("trip_data") as ABTrip
        val dashboard = Robolectric.buildActivity(TravelDashboardActivity::class.java, opened).setup().get()
        idle()
        // Trip mode's help bot posts the chat page with the device id and the trip's ticket number.
        tapNode(compose.onNodeWithText("Need help?").performScrollTo())
        waitFor("the help page") { shadowOf(dashboard).peekNextStartedActivity() != null }
        val help = next(dashboard) as ABRouletteFragment
        val posted = Shadow.extract<PostingWebView>(webView(help)).posted!!
        assertEquals("https://www.zensavel.com/app/v85/openHelpCenter", posted.first)
        assertTrue(posted.second.startsWith("imei=0123456789abcdef&") && posted.second.contains("&ticketNo=${trip.ticketNo}&"))
    }

    @Test
    fun airportPageOfASignedInUser() {
        val main = launchToMain()
        signIn(main, "9876500001")
        menuItem(main, R.id.airportBookingLayout)
        val airport = next(main) as ABRouletteFragment
        val prefs = AppPreferences.getInstance()
        val dt = URLEncoder.encode(prefs.jalronoAuthKey, "UTF-8")
        assertEquals("https://www.busportal.example/airportbus/?dt=$dt&lt=${prefs.getUser().key}&platform=ANDR",
            shadowOf(webView(airport)).lastLoadedUrl)
    }

    @Test
    fun guestLogsInForTheAirportPage() {
        val main = launchToMain()
        closeLoginSheet(main)
        // A guest's airport booking asks for login first, then opens the airport landing with its own token.
        menuItem(main, R.id.airportBookingLayout)
        assertTrue(loginSheet(main) is ABBottomSheetLoginFragment)
        signIn(main, "9876500001")
        waitFor("the airport page") { shadowOf(main).peekNextStartedActivity()?.getStringExtra("url")?.contains("/airportbus/") == true }
        val airport = next(main) as ABRouletteFragment
        val prefs = AppPreferences.getInstance()
        val dt = URLEncoder.encode(prefs.airportAuthKey, "UTF-8")
        assertEquals("https://www.busportal.example/airportbus/?dt=$dt&lt=${prefs.getUser().key}&platform=ANDR",
            shadowOf(webView(airport)).lastLoadedUrl)
        assertFalse(prefs.isAirportLogin())
    }
}
