package com.zensavel.mobile.login

import com.zensavel.mobile.home.HomeTestBase
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * The login sheet the main screen offers on a first start (no user stored): a mobile number, the
 * OTP the server sent and Verify log the user in, and the sheet goes away.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class LoginTest : HomeTestBase() {

    @Test
    fun mobileNumberAndOtpStoreTheUser() {
        assertNull(AppPreferences.getInstance().getUser())
        val main = launchToMain()
        signIn(main, "9876543210")
        assertEquals("9876543210", AppPreferences.getInstance().getUser().mobileNumber)
    }
}
