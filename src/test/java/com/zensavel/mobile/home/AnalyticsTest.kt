package com.zensavel.mobile.home

import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.zensavel.mobile.AbhiBus
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Analytics fan-out: the screens' events reach CleverTap (kept on the device here), whether sent
 * through AppPreferences.trackEvent (the wallet page) or as an event model through
 * EventConverter.pushToCleverTap (the menu tap), along with the app's other analytics.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class AnalyticsTest : HomeTestBase() {

    @Test
    fun screenEventsReachCleverTap() {
        val main = launchToMain()
        val cleverTap = AbhiBus.cleverTapApi!!
        val tabs = main.findViewById<TabLayout>(R.id.tabs)
        tapShown(tabs.getTabAt(1)!!.view)
        waitFor("the wallet page event") { cleverTap.getUserEventLogCount("abhicash_page_viewed") == 1 }
        tapShown(tabs.getTabAt(4)!!.view)
        waitFor("the menu tap event") { cleverTap.getUserEventLogCount("abhibus_menu_tapped") == 1 }
    }
}
