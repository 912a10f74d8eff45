package com.zensavel.mobile.login

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.app.abhibus.R
import android.os.Looper
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.connection.ApiClient
import com.zensavel.mobile.fragments.ABBottomSheetLoginFragment
import com.zensavel.mobile.fragments.ABLoginFragmentNew
import com.zensavel.mobile.fragments.ABOTPFragment
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream
import java.time.Duration

/**
 * J16 (the sheet J6 shows when no user is stored): a mobile number, the OTP the server sent (read
 * from the stand-in's log, where it goes instead of an SMS) and Verify log the user in. The sheet is
 * shown the way ABMainActivity shows it, but in a plain BaseActivity (what the screens cast their
 * host to) while the main screen's launch still ends the test VM (home tests, tools/excluded.txt).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class LoginTest {
    private lateinit var server: BackendServer

    @Before
    fun startBackend() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        server = BackendServer.start(0)
        ApiClient.baseUrl = server.baseUrl()
        ABApiClient::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun stopBackend() = server.stop()

    /** Lets network answers (OkHttp threads) arrive and the main thread run on (animations too), until the check holds. */
    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (check()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** The screen the login sheet shows now (login or OTP), if the sheet is up. */
    private fun sheetScreen(main: FragmentActivity): Fragment? {
        val sheet = main.supportFragmentManager.findFragmentByTag("Login") ?: return null
        val host = sheet.childFragmentManager.findFragmentById(R.id.loginNavHost) as? NavHostFragment ?: return null
        return host.childFragmentManager.primaryNavigationFragment
    }

    @Test
    fun mobileNumberAndOtpStoreTheUser() {
        val serverLog = ByteArrayOutputStream()
        val err = System.err
        System.setErr(PrintStream(object : OutputStream() {
            override fun write(b: Int) { serverLog.write(b); err.write(b) }
        }, true))
        try {
            assertNull(AppPreferences.getInstance().getUser())
            val main = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
            ABBottomSheetLoginFragment().show(main.supportFragmentManager, "Login")
            waitFor("the login sheet") { sheetScreen(main) is ABLoginFragmentNew }
            val login = sheetScreen(main)!!.requireView()
            login.findViewById<EditText>(R.id.loginWithMobileEditText).setText("9876543210")
            login.findViewById<View>(R.id.loginButton).performClick()

            waitFor("the OTP screen") { sheetScreen(main) is ABOTPFragment }
            val otp = Regex("OTP for 9876543210: (\\d{6})").findAll(serverLog.toString()).last().groupValues[1]
            val otpView = sheetScreen(main)!!.requireView()
            listOf(R.id.otpEdit1, R.id.otpEdit2, R.id.otpEdit3, R.id.otpEdit4, R.id.otpEdit5, R.id.otpEdit6)
                .forEachIndexed { i, id -> otpView.findViewById<EditText>(id).setText(otp[i].toString()) }
            otpView.findViewById<View>(R.id.submitOtpButton).performClick()

            waitFor("the user stored") { AppPreferences.getInstance().getUser() != null }
            assertEquals("9876543210", AppPreferences.getInstance().getUser().mobileNumber)
            // The success tick plays, then the sheet goes away. Robolectric never reports the
            // sheet's window visible to the animation's drawable, which a device does.
            sheetScreen(main)!!.requireView().findViewById<ImageView>(R.id.successAnimationView).drawable.setVisible(true, false)
            waitFor("the sheet closed") { main.supportFragmentManager.findFragmentByTag("Login") == null }
        } finally {
            System.setErr(err)
        }
    }
}
