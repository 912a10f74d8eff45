package com.zensavel.mobile.home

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
 * are written into the settings the screens read, with the parts the screens offer turned on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class RemoteConfigTest : HomeTestBase() {

    @Test
    fun defaultsReachTheSettingsAtStart() {
        val prefs = AppPreferences.getInstance()
        launchToMain()
        waitFor("the config written") { prefs.getHelpCenterBanner() != null }
        assertEquals("1", prefs.getReferralConfig().enableReferral)
        assertEquals("1", prefs.getResumeBookingConfig().enable)
        assertEquals("0", prefs.getSwitchToOldSerp())
        assertTrue(prefs.isNewSeatSelection())
        // The parts the screens offer are on: trip mode on a trip card, the reminder card, the fare sheet's add-on buttons.
        assertTrue(prefs.getTripJiveConfig().isEnable)
        assertTrue(prefs.getBoardingMapData().showTravellerTrackProgress)
        assertEquals("1", prefs.getPaymentUiConfig().bottomsheetAddOnButton)
    }
}
