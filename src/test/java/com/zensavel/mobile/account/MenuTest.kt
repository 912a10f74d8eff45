/*
 * Drives the main screen's menu tab under Robolectric with a paused looper. One test taps each
 * menu item and the one add-on the server's flags list, and checks the intent each tap starts; the
 * other signs in, opens the profile screen from the menu, logs out and checks the user is gone.
 * The helpers work in a chain: menu() selects tab 4 and returns the view of the fragment in
 * prime_container, open() taps an item and takes the next started intent, and screen() reduces
 * that intent to its target class name.
 */
package com.zensavel.mobile.account

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.test.platform.app.InstrumentationRegistry
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.zensavel.mobile.fragments.ABAboutFragment
import com.zensavel.mobile.fragments.ABCancelTicketFragment
import com.zensavel.mobile.fragments.ABFaqFragment
import com.zensavel.mobile.fragments.ABPrivacyPolicyFragment
import com.zensavel.mobile.fragments.ABReferLandingPageActivity
import com.zensavel.mobile.fragments.ABProfileDetailFragment
import com.zensavel.mobile.fragments.ABRouletteFragment
import com.zensavel.mobile.fragments.ABTermsFragment
import com.zensavel.mobile.fragments.ABWriteFeedbackFragment
import com.zensavel.mobile.home.HomeTestBase
import com.zensavel.mobile.prime.ABPrimeActivity
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The menu tab (ABMenuFragment): each item and add-on opens what its code names (the privacy page loads its address; airport: WebPagesTest); logout from the account clears the user. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class MenuTest : HomeTestBase() {

    /**
     * Runs before each test, so every test starts from the settings freshSettings sets up.
     */
    @Before
    fun freshInstall() = freshSettings()

    private fun menu(main: FragmentActivity): View {
        tapShown(main.findViewById<TabLayout>(R.id.tabs).getTabAt(4)!!.view)
        // The !! fails the test here if selecting the tab put no fragment into prime_container.
        return main.supportFragmentManager.findFragmentById(R.id.prime_container)!!.requireView()
    }

    @Test
    fun itemsOpenTheirScreens() {
        val main = launchToMain()
        // The flags are awaited before the menu is opened, because the add-on row checked below is
        // listed from them.
        waitFor("the server's flags") { main.uiModel.abInitialFlagsModel != null }
        // The remote config's defaults (referral on) as the app writes them at start.
        waitFor("the remote config written") { AppPreferences.getInstance().getHelpCenterBanner() != null }
        val menu = menu(main)
        fun open(item: Int): Intent {
            // An item the flags hide fails here, instead of sending a tap to a view the user
            // cannot see.
            assertEquals(View.VISIBLE, menu.findViewById<View>(item).visibility)
            tapShown(menu.findViewById(item))
            // nextStartedActivity removes the intent from the shadow queue, so each check sees
            // only what its own tap started. A tap that starts nothing fails with the item's id.
            return shadowOf(main).nextStartedActivity ?: throw AssertionError("item $item opened nothing")
        }
        fun screen(item: Int) = open(item).component!!.className

        // Contact Us opens the generic web page and passes its title as an extra.
        val contact = open(R.id.contactLayout)
        assertEquals(ABRouletteFragment::class.java.name, contact.component!!.className)
        assertEquals("Contact Us", contact.getStringExtra("title"))
        assertEquals(ABPrimeActivity::class.java.name, screen(R.id.abhibusPrimeLayout))
        assertEquals(ABCancelTicketFragment::class.java.name, screen(R.id.cancelLayout))
        assertEquals(ABTermsFragment::class.java.name, screen(R.id.termsLayout))
        val privacy = open(R.id.privacyPolicyLayout)
        assertEquals(ABPrivacyPolicyFragment::class.java.name, privacy.component!!.className)
        // The privacy screen is built from the exact intent the menu started, so the address
        // asserted is the one its WebView loads for that intent.
        val privacyPage = Robolectric.buildActivity(ABPrivacyPolicyFragment::class.java, privacy).setup().get()
        assertEquals("https://www.busportal.example/privacyapp", shadowOf(privacyPage.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)
        val rate = open(R.id.rateAppLayout)
        assertEquals(Intent.ACTION_VIEW, rate.action)
        // Only the store prefix is checked; the rest of the address is not.
        assertTrue(rate.dataString!!.startsWith("https://play.google.com/store/apps/details"))
        assertEquals(ABWriteFeedbackFragment::class.java.name, screen(R.id.feedbackLayout))
        assertEquals(ABFaqFragment::class.java.name, screen(R.id.faqLayout))
        assertEquals(ABAboutFragment::class.java.name, screen(R.id.aboutLayout))
        assertEquals(ABReferLandingPageActivity::class.java.name, screen(R.id.referLayout))

        // The add-ons the server's flags list, each opening its page.
        val addons = menu.findViewById<ViewGroup>(R.id.addonContainer)
        // Exactly one add-on row is expected from the flags.
        assertEquals(1, addons.childCount)
        tapShown(addons.getChildAt(0).findViewById(R.id.addOnLayout))
        val addon = shadowOf(main).nextStartedActivity
        assertEquals(ABRouletteFragment::class.java.name, addon.component!!.className)
        assertEquals("Bus Hire", addon.getStringExtra("title"))
        // With false as the default, this passes only if the extra is present and set to true.
        assertEquals(true, addon.getBooleanExtra("cache", false))
    }

    @Test
    fun logoutClearsTheUser() {
        val main = launchToMain()
        signIn(main, "9876500001")
        // Signed in on the first start's sheet, the user stays on home.
        assertEquals(0, main.findViewById<TabLayout>(R.id.tabs).selectedTabPosition)
        // For a signed-in user, loginLayout opens the profile screen rather than the login sheet.
        tapShown(menu(main).findViewById(R.id.loginLayout))
        val profile = next(main) as ABProfileDetailFragment
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // The main screen is paused while the profile screen covers it, as on a device. It is
        // resumed further down, once that screen has finished.
        instrumentation.callActivityOnPause(main)
        // Logout is tapped only after the profile has loaded the user's name.
        waitFor("the profile") { profile.findViewById<android.widget.EditText>(R.id.profileNameEdit).text.isNotEmpty() }

        tapShown(profile.findViewById(R.id.logoutButton))
        waitFor("the user cleared") { AppPreferences.getInstance().getUser() == null }
        // Logging out also finishes the profile screen.
        assertTrue(profile.isFinishing)
        // Back on the main screen the app is signed out: My Account offers the login sheet.
        instrumentation.callActivityOnResume(main)
        tapShown(menu(main).findViewById(R.id.loginLayout))
        // The login sheet shows, so the menu now treats the user as a guest.
        waitFor("the login sheet") { loginSheet(main) != null }
    }
}
