package com.zensavel.mobile.home

import android.view.View
import com.app.abhibus.R
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Remote config at start: with no config server reached, its defaults (R.xml.remote_config_defaults)
 * are written into the settings the screens read, and the login sheet offers the referral code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class RemoteConfigTest : HomeTestBase() {

    @Test
    fun defaultsReachTheSettingsAtStart() {
        val prefs = AppPreferences.getInstance()
        val main = launchToMain()
        waitFor("the config written") { prefs.getHelpCenterBanner() != null }
        assertEquals("0", prefs.getReferralConfig().enableReferral)
        assertEquals("1", prefs.getResumeBookingConfig().enable)
        assertEquals("0", prefs.getSwitchToOldSerp())
        assertTrue(prefs.isNewSeatSelection())
        waitFor("the login sheet's referral offer") {
            sheetPage(main)?.view?.findViewById<View>(R.id.referralLayout)?.visibility == View.VISIBLE
        }
    }
}
