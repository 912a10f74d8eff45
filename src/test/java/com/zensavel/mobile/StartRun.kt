package com.zensavel.mobile

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import com.zensavel.mobile.connection.ApiClient
import com.zensavel.mobile.fragments.ABMainFragment
import com.zensavel.mobile.home.HomeTestBase
import com.app.abhibus.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * The README's start command: `mvn -B test -Dtest=StartRun`. Starts the backend stand-in on
 * 127.0.0.1 (HomeTestBase), runs the launcher (WelcomeScreen) under Robolectric the user's way (Skip,
 * the splash's 3 s, the main screen with its home tab) and prints each screen reached and what it shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class StartRun : HomeTestBase() {
    @Test
    fun run() {
        println("backend stand-in on ${ApiClient.baseUrl}")
        freshSettings() // a first start, on a fresh install
        val welcome = Robolectric.buildActivity(WelcomeScreen::class.java).setup().get()
        idle()
        val pager = welcome.findViewById<ViewPager>(R.id.pager)
        show(welcome, "onboarding page ${pager.currentItem + 1} of ${pager.adapter?.count}, " +
                "link \"${welcome.findViewById<TextView>(R.id.loginOrSignUpTextView).text}\"")
        tapShown(welcome.findViewById(R.id.btn_skip))

        val splash = next(welcome)
        idle()
        show(splash, "splash image, main screen in 3 s")

        val main = afterSplash(splash)
        val home = main.supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
        // what home shows once the server's answers are in: its offers
        waitFor("the home tab's offers") { (home.dataBinding.bannerRecyclerView.adapter?.itemCount ?: 0) > 0 }
        // A first start with no user offers the login sheet; the user closes it and stays on home.
        waitFor("the login sheet") { (main.supportFragmentManager.findFragmentByTag("Login") as? DialogFragment)?.dialog?.isShowing == true }
        val dialog = (main.supportFragmentManager.findFragmentByTag("Login") as DialogFragment).requireDialog()
        println("screen login sheet: mobile number field, \"${dialog.findViewById<TextView>(R.id.loginButton).text}\", " +
                "\"${dialog.findViewById<TextView>(R.id.skipButton).text}\"")
        tapShown(dialog.findViewById(R.id.closeButton))
        waitFor("the login sheet closed") { main.supportFragmentManager.findFragmentByTag("Login") == null }
        println("  login sheet closed")
        val tabs = (main as ABMainActivity).findViewById<ViewGroup>(R.id.tabs)
        show(main, "bottom tabs: ${(tabs as com.google.android.material.tabs.TabLayout).tabCount}, selected ${tabs.selectedTabPosition}")
        val form = home.dataBinding.sourceDestinationMainLayout
        println("  home: search form from \"${form.sourceTextView.text}\", to \"${form.destinationTextView.text}\", " +
                "trip cards ${home.dataBinding.tripsRecycler.adapter?.itemCount ?: 0}, " +
                "offer pages ${home.dataBinding.offersPager.adapter?.count ?: 0}, offer banners ${home.dataBinding.bannerRecyclerView.adapter?.itemCount ?: 0}")
    }

    private fun show(activity: Activity, what: String) = println("screen ${activity.javaClass.simpleName}: $what")
}
