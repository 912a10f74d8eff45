package com.zensavel.mobile.account

import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.orm.SugarRecord
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.TravelDashboardActivity
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.fragments.ABBottomSheetLoginFragment
import com.zensavel.mobile.fragments.ABPrivacyPolicyFragment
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.LooperMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView
import java.net.URLEncoder

/**
 * The web pages: privacy and terms (ABPrivacyPolicyFragment), the generic page (ABRouletteFragment)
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
        main.findViewById<TabLayout>(R.id.tabs).getTabAt(4)!!.select(); idle()
        tapShown(main.supportFragmentManager.findFragmentById(R.id.prime_container)!!.requireView().findViewById(item))
    }

    @Test
    fun privacyAndTermsPages() {
        val main = launchToMain()
        menuItem(main, R.id.privacyPolicyLayout)
        val privacy = next(main)
        assertEquals("https://www.busportal.example/privacyapp", shadowOf(webView(privacy)).lastLoadedUrl)
        // The free-cancellation terms link the passenger page hands on wins over the page's own.
        val context = RuntimeEnvironment.getApplication()
        val terms = Robolectric.buildActivity(ABPrivacyPolicyFragment::class.java,
            Intent(context, ABPrivacyPolicyFragment::class.java).putExtra("termsLink", "https://www.busportal.example/terms?op=7")).setup().get()
        assertEquals("https://www.busportal.example/terms?op=7", shadowOf(webView(terms)).lastLoadedUrl)
        assertEquals("Terms & Conditions", terms.supportActionBar!!.title.toString())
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
    fun helpBotPagePostedForTheTrip() {
        val main = launchToMain()
        signIn(main, "9876500003")
        main.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.select(); idle()
        waitFor("the user's trips") { SugarRecord.listAll(ABTrip::class.java).any { it.selectedSeats == "4" } }
        val trip = SugarRecord.listAll(ABTrip::class.java).single { it.selectedSeats == "4" }
        val dashboard = Robolectric.buildActivity(TravelDashboardActivity::class.java,
            Intent(main, TravelDashboardActivity::class.java).putExtra("trip_data", trip)).setup().get()
        idle()
        // Trip mode's help bot posts the chat page with the device id and the trip's ticket number.
        compose.onNodeWithText("Need help?").performScrollTo().performClick()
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
        AppPreferences.getInstance().setShowLoginSheet(false)
        val main = launchToMain()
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
