/*
 * Opens links to the site the way a phone does and checks where each one lands: a route search, an
 * offer, the trips tab, a referral login, an unknown page, a web page on the site or elsewhere,
 * and a single trip. Each link is resolved through the package manager to the activity whose
 * intent filter takes it. That activity is built with the link, and next opens the main screen it
 * starts. The assertions then read the intents the main screen started. Every link starts a fresh
 * activity chain, while app state such as the signed-in user carries over between links.
 */
package com.zensavel.mobile.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.orm.SugarRecord
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.fragments.ABLoginActivity
import com.zensavel.mobile.fragments.ABOffersDescriptionActivity
import com.zensavel.mobile.fragments.ABMainFragment
import com.zensavel.mobile.fragments.ABOTPFragment
import com.zensavel.mobile.fragments.ABRouletteFragment
import com.zensavel.mobile.fragments.ABTripDetailsActivity
import com.zensavel.mobile.fragments.ABTripsFragmentNew
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Links to the site open the app (the splash, then the main screen's DeepLinkHandler) where they point. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class DeepLinkTest : HomeTestBase() {

    /** The screen Android opens for a tapped link, then the main screen it hands the link to. */
    private fun open(link: String): ABMainActivity {
        val context = RuntimeEnvironment.getApplication()
        // The browsable category is what a tapped link carries, so only intent filters that accept
        // such links match.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // This returns the activity the manifest names for the link; the !! fails the test when
        // none takes it.
        val target = context.packageManager.resolveActivity(intent, 0)!!.activityInfo
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(target.name) as Class<FragmentActivity>
        // The handler is built and set up with the link, and next opens the screen it starts,
        // which must be the main screen.
        val splash = Robolectric.buildActivity(type, intent).setup().get()
        return next(splash) as ABMainActivity
    }

    private fun shown(main: ABMainActivity, container: Int) =
        main.findViewById<View>(container).visibility == View.VISIBLE

    @Test
    fun linksOpenTheirScreens() {
        // Seven days ahead is 7 × 86,400,000 = 604,800,000 ms. The date is formatted yyyy-MM-dd,
        // the form the link's jdate takes and the search keeps.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(System.currentTimeMillis() + 7 * 86_400_000L))
        // route_id names both cities, source first, each followed by a number; the results intent
        // must keep that order.
        val search = open("https://www.roadtrip.example/landingpage?route_id=hyderabad-3-vijayawada-5&jdate=$day")
        val results = shadowOf(search).nextStartedActivity
        assertEquals(ABSearchBusViewKt::class.java.name, results.component!!.className)
        val route = (results.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle).onwardJourneyAbSearchData
        assertEquals("Hyderabad" to "Vijayawada", route.sourceName to route.destinationName)
        assertEquals(day, route.jDate)

        val offerLink = open("https://www.roadtrip.example/bus-offers?offerId=SAVE10")
        // The offer screen starts only after the offers answer arrives, so the test waits for an
        // intent before taking it.
        waitFor("the offer") { shadowOf(offerLink).peekNextStartedActivity() != null }
        val offer = shadowOf(offerLink).nextStartedActivity
        assertEquals(ABOffersDescriptionActivity::class.java.name, offer.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val offers = offer.getSerializableExtra("offersList") as List<ABNotification>
        // currentPage indexes offersList, and the offer the link named must sit at that index.
        assertEquals("SAVE10", offers[offer.getIntExtra("currentPage", -1)].notificationId)

        val trips = open("https://www.roadtrip.example/account/trips")
        // The trips path switches the main screen to its trips tab instead of starting another
        // screen.
        assertTrue(shown(trips, R.id.trips_container) && trips.supportFragmentManager.findFragmentById(R.id.trips_container) is ABTripsFragmentNew)

        // A referral link opened by a guest: the login page, with the code filled in and ticked, so
        // the sign-in sends it: the stand-in takes a friend's code and refuses one it doesn't know.
        for ((code, answer) in listOf("REF1001" to null, "REF9999" to "Invalid referral code")) {
            // For a guest, action=profile with a refCode leads to login. The loop runs once with a
            // code the backend accepts and once with a code it refuses.
            val referral = open("https://www.roadtrip.example/app?activity=0&action=profile&refCode=$code")
            val loginIntent = shadowOf(referral).nextStartedActivity
            assertEquals(ABLoginActivity::class.java.name, loginIntent.component!!.className)
            val login = Robolectric.buildActivity(ABLoginActivity::class.java, loginIntent).setup().get()
            val host = login.supportFragmentManager.findFragmentById(R.id.loginNavHost) as NavHostFragment
            waitFor("the code filled in") {
                // The login page is the nav host's current fragment, and its code field is filled
                // after creation, so the text is polled.
                host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<EditText>(R.id.referralCodeEditText)?.text.toString() == code
            }
            val page = host.childFragmentManager.primaryNavigationFragment!!.requireView()
            assertTrue(page.findViewById<CheckBox>(R.id.referralCheckBox).isChecked)
            page.findViewById<EditText>(R.id.loginWithMobileEditText).setText("9876500099")
            val loginButton = page.findViewById<View>(R.id.loginButton)
            tapShown(loginButton)
            // An accepted code moves on to the OTP page; a refused code stays put, with a toast
            // giving the backend's message.
            if (answer == null) waitFor("the OTP page") { host.childFragmentManager.primaryNavigationFragment is ABOTPFragment }
            else waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == answer }
        }

        val unknown = open("https://www.roadtrip.example/no-such-page")
        // A path the handler does not know leaves the main screen on its home container.
        assertTrue(shown(unknown, R.id.main_container) && unknown.supportFragmentManager.findFragmentById(R.id.main_container) is ABMainFragment)

        // A link to a page of the site opens it in the app's web page; one whose page is on another site opens just the app.
        val sale = open("https://www.roadtrip.example/app?title=Summer%20sale&redirectUrl=" + Uri.encode("https://www.roadtrip.example/summer-sale"))
        val page = shadowOf(sale).nextStartedActivity
        assertEquals(ABRouletteFragment::class.java.name, page.component!!.className)
        // The title arrives decoded from the link, so %20 becomes a space.
        assertEquals("https://www.roadtrip.example/summer-sale" to "Summer sale", page.getStringExtra("url") to page.getStringExtra("title"))
        val elsewhere = open("https://www.roadtrip.example/app?redirectUrl=" + Uri.encode("https://www.example.com/summer-sale"))
        // A redirect to another host starts no web page. nextStartedActivity may be null, hence
        // the safe calls.
        assertNotEquals(ABRouletteFragment::class.java.name, shadowOf(elsewhere).nextStartedActivity?.component?.className)
        assertTrue(shown(elsewhere, R.id.main_container) && elsewhere.supportFragmentManager.findFragmentById(R.id.main_container) is ABMainFragment)

        // Signed in (from the trips tab's prompt), a link to one trip opens its details; back from them, the tabs switch again.
        val guest = open("https://www.roadtrip.example/account/trips")
        // The trips tab's prompt opens the same login sheet that signIn drives.
        tapShown(guest.findViewById(R.id.tripsLoginPrompt))
        signIn(guest, "9876500003")
        // Signing in loads the user's trips into the Sugar database. The trip whose selectedSeats
        // is "4" must be unique, or single below fails.
        waitFor("the user's trips") { SugarRecord.listAll(ABTrip::class.java).any { it.selectedSeats == "4" } }
        // activity=3 with refNo opens the details of the trip with that ticket number.
        val linked = open("https://www.roadtrip.example/app?activity=3&refNo=" + SugarRecord.listAll(ABTrip::class.java).single { it.selectedSeats == "4" }.ticketNo)
        waitFor("the trip's details") { shadowOf(linked).peekNextStartedActivity()?.component?.className == ABTripDetailsActivity::class.java.name }
        // A cancelled result with no data stands for the user backing out of the details.
        shadowOf(linked).receiveResult(shadowOf(linked).nextStartedActivity, Activity.RESULT_CANCELED, null)
        val homeTab = linked.findViewById<TabLayout>(R.id.tabs).getTabAt(0)!!.view
        tapShown(homeTab)
        // The home container shown and the trips container hidden prove that the tabs still switch
        // after the details returned.
        assertTrue(shown(linked, R.id.main_container) && !shown(linked, R.id.trips_container))
    }
}
