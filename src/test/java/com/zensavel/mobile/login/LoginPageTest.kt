package com.zensavel.mobile.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.app.abhibus.R
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.material.tabs.TabLayout
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.fragments.ABLoginFragmentNew
import com.zensavel.mobile.fragments.ABReferLandingPageActivity
import com.zensavel.mobile.fragments.ABOTPFragment
import com.jalrono.sdk.auth.PartnerToken
import com.jalrono.sdk.auth.PartnerTokenError
import com.jalrono.sdk.auth.SSOAuthProvider
import com.jalrono.sdk.auth.PartnerTokenErrorUserDeniedLogin
import com.jalrono.sdk.common.Failure
import com.jalrono.sdk.common.Result2
import com.jalrono.sdk.common.Success
import com.zensavel.mobile.JalronoLoginActivity
import com.zensavel.mobile.home.HomeTestBase
import com.zensavel.mobile.utils.JalronoPartnerTokenProvider
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream

/**
 * The login sheet the main screen offers on a first start (ABLoginFragmentNew, then ABOTPFragment):
 * mobile number, referral code, OTP with resend and call, and the partner tokens stored after login;
 * Google sign-in cancelled; the partner SDK's token login (JalronoLoginActivity), whose sheet offers the referral code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class LoginPageTest : HomeTestBase() {

    @Before
    fun freshInstall() = freshSettings()

    /** The OTP the stand-in last sent to this number (it logs it instead of an SMS or a call). */
    private fun lastOtp(serverLog: ByteArrayOutputStream, mobile: String) =
        Regex("OTP (?:for|call to) $mobile: (\\d{6})").findAll(serverLog.toString()).last().groupValues[1]

    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    private fun enterOtp(view: View, otp: String) {
        listOf(R.id.otpEdit1, R.id.otpEdit2, R.id.otpEdit3, R.id.otpEdit4, R.id.otpEdit5, R.id.otpEdit6)
            .forEachIndexed { i, id -> view.findViewById<EditText>(id).setText(otp[i].toString()) }
        tapShown(view.findViewById(R.id.submitOtpButton))
    }

    @Test
    fun mobileReferralOtpAndTokens() {
        serverLogOf { serverLog ->
            val context = RuntimeEnvironment.getApplication()
            // A first start: the main screen offers the login sheet (login page, then OTP page).
            val main = launchToMain()
            waitFor("the login page") { sheetPage(main) is ABLoginFragmentNew }
            val first = sheetPage(main)!!.requireView()
            first.findViewById<EditText>(R.id.loginWithMobileEditText).setText("5123456789")
            tapShown(first.findViewById(R.id.loginButton))
            assertEquals(context.getString(R.string.validmobile_validation), toast())
            // referral on (enableReferral "1"): the first start's sheet offers no referral code
            assertFalse(first.findViewById<View>(R.id.referralLayout).isShown)

            // With referral on (remote config), the login that the Help tab asks a guest for offers the
            // referral code: the user closes the first sheet and taps Help. A code the server doesn't know is refused.
            tapShown((loginSheet(main) as DialogFragment).requireDialog().findViewById(R.id.closeButton))
            waitFor("the first sheet closed") { loginSheet(main) == null }
            tapShown(main.findViewById<TabLayout>(R.id.tabs).getTabAt(3)!!.view)
            waitFor("the Help tab's login") { sheetPage(main)?.view?.findViewById<View>(R.id.referralLayout)?.isShown == true }
            val login = sheetPage(main)!!.requireView()
            val mobile = login.findViewById<EditText>(R.id.loginWithMobileEditText)
            tapShown(login.findViewById<CheckBox>(R.id.referralCheckBox))
            val code = login.findViewById<EditText>(R.id.referralCodeEditText)
            code.setText("REF9999")
            mobile.setText("9876512345")
            tapShown(login.findViewById(R.id.loginButton))
            waitFor("the code refused") { toast() == "Invalid referral code" }
            code.setText("REF1001")
            tapShown(login.findViewById(R.id.loginButton))
            waitFor("the OTP page") { sheetPage(main) is ABOTPFragment }
            val otpPage = sheetPage(main)!!.requireView()

            val sent = lastOtp(serverLog, "9876512345")
            enterOtp(otpPage, if (sent == "000000") "111111" else "000000")
            waitFor("the wrong OTP refused") { toast() == "Invalid OTP" }
            assertTrue(AppPreferences.getInstance().getUser() == null)

            // Resend sends a new OTP (the first one no longer works); on call, the server calls with it.
            tapShown(otpPage.findViewById(R.id.resendOtpButton))
            waitFor("the OTP resent") { Regex("OTP for 9876512345").findAll(serverLog.toString()).count() == 2 }
            tapShown(otpPage.findViewById(R.id.otpOnCallButton))
            waitFor("the OTP call") { serverLog.toString().contains("OTP call to 9876512345") }

            enterOtp(otpPage, lastOtp(serverLog, "9876512345"))
            waitFor("the user stored") { AppPreferences.getInstance().getUser() != null }
            assertEquals("9876512345", AppPreferences.getInstance().getUser().mobileNumber)
            waitFor("the partner tokens") { !AppPreferences.getInstance().taraAuthKey.isNullOrEmpty() }
            val prefs = AppPreferences.getInstance()
            assertFalse(prefs.jalronoAuthKey.isNullOrEmpty() || prefs.airportAuthKey.isNullOrEmpty() || prefs.metroAuthKey.isNullOrEmpty())
            // The tick plays, then the sheet goes away with the user signed in, back on the Help tab.
            waitFor("the sheet closed") {
                sheetPage(main)?.view?.findViewById<ImageView>(R.id.successAnimationView)?.drawable?.setVisible(true, false)
                main.supportFragmentManager.findFragmentByTag("Login") == null
            }
            idle()
            assertEquals(3, main.findViewById<TabLayout>(R.id.tabs).selectedTabPosition)
        }
    }

    /** The main screen opened by a tapped referral link: Play services hands the link's data in the launch intent. */
    private fun referralLink(code: String) = Intent(RuntimeEnvironment.getApplication(), ABMainActivity::class.java).also {
        val link = DynamicLinkData(null, "https://www.roadtrip.example/refer?utm_campaign=Referral&refCode=$code", 0, 0L, Bundle(), null)
        SafeParcelableSerializer.serializeToIntentExtra(link, it, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
    }

    @Test
    fun referralLinkOpensThePageOnlyForASignedInUser() {
        // Signed out, the link opens no page: the callback starts one only when the login status is "1",
        // which needs a stored user, so its full login page (for no user) never opens; the sheet is offered.
        val guest = Robolectric.buildActivity(ABMainActivity::class.java, referralLink("REF1001")).setup().get()
        idle()
        assertNull(shadowOf(guest).nextStartedActivity)
        signIn(guest, "9876500001")

        val main = Robolectric.buildActivity(ABMainActivity::class.java, referralLink("REF1001")).setup().get()
        idle()
        val refer = shadowOf(main).nextStartedActivity
        assertEquals(ABReferLandingPageActivity::class.java.name, refer.component!!.className)
        assertEquals("REF1001" to "shortLink", refer.getStringExtra("invitedBy") to refer.getStringExtra("Origin"))
        assertTrue(refer.getSerializableExtra("user") != null)
    }

    @Test
    fun googleSignInCancelledLeavesThePage() {
        val main = launchToMain()
        waitFor("the login page") { sheetPage(main) is ABLoginFragmentNew }
        val google = sheetPage(main)!!.requireView().findViewById<View>(R.id.googleLoginButton)
        assertEquals(View.VISIBLE, google.visibility)
        tapShown(google)
        // The sign-in stand-in answers signed out: the account picker comes back cancelled.
        val signIn = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null); idle()
        assertTrue(sheetPage(main) is ABLoginFragmentNew)
        assertTrue(google.isEnabled)
        assertTrue(AppPreferences.getInstance().getUser() == null)
    }

    /** The partner SDK's screen asks the app for a customer token: the login screen that opens, and the answer once the login screen closes. */
    private fun askForPartnerToken(): Pair<FragmentActivity, () -> Result2<PartnerToken, PartnerTokenError>?> {
        val sdkScreen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val provider = JalronoPartnerTokenProvider()
        var result: Result2<PartnerToken, PartnerTokenError>? = null
        SSOAuthProvider(provider).authenticate(sdkScreen) { result = it }
        val login = next(sdkScreen)
        assertTrue(login is JalronoLoginActivity)
        return login to {
            provider.onActivityResult(1001, shadowOf(login).resultCode, shadowOf(login).resultIntent)
            result
        }
    }

    @Test
    fun partnerTokenAfterLogin() {
        // A guest logs in first.
        val (login, answer) = askForPartnerToken()
        signIn(login, "9876500001")
        waitFor("the key handed back") { login.isFinishing }
        val result = answer()
        val key = AppPreferences.getInstance().jalronoAuthKey
        assertFalse(key.isNullOrEmpty())
        assertEquals(Success(PartnerToken(key)), result)
    }

    @Test
    fun partnerTokenRefusedWhenLoginIsClosed() {
        val (login, answer) = askForPartnerToken()
        waitFor("the login sheet") { sheetPage(login) is ABLoginFragmentNew }
        // the partner's login sets the refer-link flag: its sheet offers the referral code
        val page = sheetPage(login)!!.requireView()
        waitFor("the referral row") { seen(page.findViewById(R.id.referralLayout)) }
        tapShown(page.findViewById(R.id.referralCheckBox))
        assertTrue(seen(page.findViewById(R.id.referralCodeEditText)))
        tapShown(page.findViewById(R.id.closeButton))
        login.onBackPressedDispatcher.onBackPressed(); idle()
        assertTrue(login.isFinishing)
        assertTrue((answer() as Failure).error is PartnerTokenErrorUserDeniedLogin)
    }
}
