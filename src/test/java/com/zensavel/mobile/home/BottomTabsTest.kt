/*
 * Taps each bottom tab of the main screen and checks that the matching container is visible and
 * holds the expected fragment. Each tab has its own container view, so both the container's
 * visibility and the fragment inside it are checked. Help is the exception: a guest gets the login
 * sheet, tagged "Login", instead of a container.
 */
package com.zensavel.mobile.home

import android.view.View
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.zensavel.mobile.fragments.ABAbhicashShowCaseFragment
import com.zensavel.mobile.fragments.ABBottomSheetLoginFragment
import com.zensavel.mobile.fragments.ABMainFragment
import com.zensavel.mobile.fragments.ABMenuFragment
import com.zensavel.mobile.fragments.ABTripsFragmentNew
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class BottomTabsTest : HomeTestBase() {

    @Test
    fun tabsSwitchTheFragmentShown() {
        val main = launchToMain()
        idle()
        val tabs = main.findViewById<TabLayout>(R.id.tabs)
        // There are five tabs, indexed 0 to 4, and the indices used below depend on this order.
        assertEquals(5, tabs.tabCount)
        // Local helpers: shown reads a container's visibility, and inside looks up the fragment
        // attached to that container.
        fun shown(container: Int) = main.findViewById<View>(container).visibility == View.VISIBLE
        fun inside(container: Int) = main.supportFragmentManager.findFragmentById(container)
        assertTrue(shown(R.id.main_container) && inside(R.id.main_container) is ABMainFragment)

        tapShown(tabs.getTabAt(1)!!.view)
        assertTrue(shown(R.id.abhicashshowcase_container) && inside(R.id.abhicashshowcase_container) is ABAbhicashShowCaseFragment)

        tapShown(tabs.getTabAt(2)!!.view)
        assertTrue(shown(R.id.trips_container) && inside(R.id.trips_container) is ABTripsFragmentNew)

        tapShown(tabs.getTabAt(4)!!.view)
        assertTrue(shown(R.id.prime_container) && inside(R.id.prime_container) is ABMenuFragment)

        // Help needs a signed-in user: a guest gets the login sheet.
        tapShown(tabs.getTabAt(3)!!.view)
        assertTrue(main.supportFragmentManager.findFragmentByTag("Login") is ABBottomSheetLoginFragment)

        // After the login sheet, tab 0 makes the home container visible again.
        tapShown(tabs.getTabAt(0)!!.view)
        assertTrue(shown(R.id.main_container))
    }
}
