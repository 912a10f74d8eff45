/*
 * Takes a signed-in user from the menu tab into the profile, out to the UPI verification screen
 * and back, then checks the profile and the stored account. The profile starts the UPI screen for
 * a result. The test builds that screen from the started intent and later returns its result code
 * and intent to the profile through receiveResult. The order matters: the profile's result handler
 * only runs once the UPI screen has finished with its answer.
 */
package com.zensavel.mobile.confirmation

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.zensavel.mobile.ABUPIVerifyActivity
import com.zensavel.mobile.fragments.ABProfileDetailFragment
import com.zensavel.mobile.home.HomeTestBase
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * A signed-in user taps the profile's UPI row, verifies and saves a UPI id on the UPI screen; it answers
 * 577 with the name the backend verified and the id, the profile shows them, and the account keeps the id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class UpiVerifyTest : HomeTestBase() {

    @Test
    fun profileOpensUpiScreenAndShowsTheVerifiedIdAndName() {
        val main = launchToMain()
        signIn(main, "9876500001")
        tapShown(main.findViewById<TabLayout>(R.id.tabs).getTabAt(4)!!.view)
        // While signed in, the login row opens the profile screen. The idle lets the tap's work
        // run before next reads the activity it started.
        tapShown(main.findViewById<View>(R.id.loginLayout)); idle()
        val profile = next(main) as ABProfileDetailFragment
        val upiId = profile.findViewById<TextView>(R.id.profileUpiIdText)
        // The id comes from the account the backend returns at sign-in, so the text is polled
        // until that answer is shown.
        waitFor("the account's UPI id") { upiId.text.toString() == "asha@okbank" }

        tapShown(profile.findViewById<View>(R.id.profileUpiButton))
        val opened = shadowOf(profile).nextStartedActivityForResult
        val upi = Robolectric.buildActivity(ABUPIVerifyActivity::class.java, opened.intent).setup().get()
        val input = upi.findViewById<EditText>(R.id.passwordEditText)
        tapShown(upi.findViewById<View>(R.id.submitTextView))
        // An empty field puts this error on the field. The screen only finishes after a filled
        // submit further down.
        assertEquals("Enter your UPI ID", input.error.toString())
        input.setText("ravi.k@okaxis")
        tapShown(upi.findViewById<View>(R.id.submitTextView))
        waitFor("the UPI screen closed") { upi.isFinishing }
        assertEquals(577, shadowOf(upi).resultCode)

        // The profile reads the id and name from the result intent the UPI screen set, with the
        // code checked just above.
        shadowOf(profile).receiveResult(opened.intent, shadowOf(upi).resultCode, shadowOf(upi).resultIntent); idle()
        assertEquals("ravi.k@okaxis", upiId.text.toString())
        assertEquals("ravi.k", profile.findViewById<TextView>(R.id.profileUpiNameText).text.toString())
        // The stored user carries the new id as well, so later reads of AppPreferences see it
        // without another sign-in.
        assertEquals("ravi.k@okaxis", AppPreferences.getInstance().user.upiId)
    }
}
