package com.zensavel.mobile.home

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.app.abhibus.R
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.WelcomeScreen
import backend.BackendServer
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.connection.ApiClient
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Shared by the start/home job tests: the backend stand-in on 127.0.0.1 with the app pointed at
 * it, and the steps a user's way takes (idle the main looper, wait for network answers, open the
 * screen an activity started).
 */
abstract class HomeTestBase {
    protected lateinit var server: BackendServer

    @Before
    fun startBackend() {
        // A phone always has an Android id (the app reads it as its device id); Robolectric starts without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        server = BackendServer.start(0)
        ApiClient.baseUrl = server.baseUrl()
        // The client keeps the service it was built with (static across tests): start from a fresh one.
        ABApiClient::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun stopBackend() {
        server.stop()
    }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    protected fun idleFor(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    /** Lets network answers (OkHttp threads) arrive and their posts run, until the check holds. */
    protected fun waitFor(what: String, check: () -> Boolean) {
        repeat(100) {
            idle()
            if (check()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** The user's way from the launcher to the main screen: Skip on the welcome pages, then the splash's 3 s. */
    protected fun launchToMain(): ABMainActivity {
        val welcome = Robolectric.buildActivity(WelcomeScreen::class.java).setup().get()
        welcome.findViewById<View>(R.id.btn_skip).performClick()
        val splash = next(welcome)
        idleFor(Duration.ofSeconds(3))
        return next(splash) as ABMainActivity
    }

    /** The screen the given activity started last, created and resumed with its intent. */
    protected fun next(from: Activity): FragmentActivity {
        val intent: Intent = shadowOf(from).nextStartedActivity
            ?: throw AssertionError("${from.javaClass.simpleName} started no screen")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<FragmentActivity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}
