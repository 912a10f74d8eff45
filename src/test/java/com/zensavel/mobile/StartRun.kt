package com.zensavel.mobile

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import com.zensavel.mobile.connection.ApiClient
import com.zensavel.mobile.fragments.ABMainFragment
import com.app.abhibus.R
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.time.Duration

/**
 * The README's start command: `mvn -B test -Dtest=StartRun`. Starts the backend stand-in on
 * 127.0.0.1, runs the launcher (WelcomeScreen) under Robolectric the user's way (Skip, the splash's
 * 3 s, the main screen with its home tab) and prints each screen reached and what it shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class StartRun {
    private lateinit var server: BackendServer

    @Before
    fun startBackend() {
        // A phone always has an Android id (the app reads it as its device id); Robolectric starts without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        server = BackendServer.start(0)
        ApiClient.baseUrl = "http://127.0.0.1:${server.port()}"
        println("backend stand-in on ${ApiClient.baseUrl}")
    }

    @After
    fun stopBackend() {
        server.stop()
    }

    @Test
    fun run() {
        val welcome = Robolectric.buildActivity(WelcomeScreen::class.java).setup().get()
        idle()
        val pager = welcome.findViewById<ViewPager>(R.id.pager)
        show(welcome, "onboarding page ${pager.currentItem + 1} of ${pager.adapter?.count}, " +
                "link \"${welcome.findViewById<TextView>(R.id.loginOrSignUpTextView).text}\"")
        welcome.findViewById<View>(R.id.btn_skip).performClick()
        idle()

        val splash = next(welcome)
        idle()
        show(splash, "splash image, main screen in 3 s")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        val main = next(splash)
        repeat(20) { idle(); Thread.sleep(100) }
        // A first start with no user offers the login sheet; the user closes it and stays on home.
        val sheet = main.supportFragmentManager.findFragmentByTag("Login") as? DialogFragment
        if (sheet?.dialog?.isShowing == true) {
            val dialog = sheet.requireDialog()
            println("screen login sheet: mobile number field, \"${dialog.findViewById<TextView>(R.id.loginButton).text}\", " +
                    "\"${dialog.findViewById<TextView>(R.id.skipButton).text}\"")
            dialog.findViewById<View>(R.id.closeButton).performClick()
            repeat(5) { idle(); Thread.sleep(50) }
            println("  login sheet closed: ${main.supportFragmentManager.findFragmentByTag("Login") == null}")
        }
        val tabs = (main as ABMainActivity).findViewById<ViewGroup>(R.id.tabs)
        show(main, "bottom tabs: ${(tabs as com.google.android.material.tabs.TabLayout).tabCount}, selected ${tabs.selectedTabPosition}")
        val home = main.supportFragmentManager.findFragmentById(R.id.main_container) as ABMainFragment
        val form = home.dataBinding.sourceDestinationMainLayout
        println("  home: search form from \"${form.sourceTextView.text}\", to \"${form.destinationTextView.text}\", " +
                "trip cards ${home.dataBinding.tripsRecycler.adapter?.itemCount ?: 0}, " +
                "offer pages ${home.dataBinding.offersPager.adapter?.count ?: 0}, offer banners ${home.dataBinding.bannerRecyclerView.adapter?.itemCount ?: 0}")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun show(activity: Activity, what: String) = println("screen ${activity.javaClass.simpleName}: $what")

    /** The activity the given one started last, created and resumed. */
    private fun next(from: Activity): FragmentActivity {
        val intent: Intent = shadowOf(from).nextStartedActivity
            ?: error("${from.javaClass.simpleName} started no screen")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<FragmentActivity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}
