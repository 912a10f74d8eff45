/*
 * Checks the wallet tab first for a guest and then for the same session signed in. For the guest,
 * the tab holds the showcase fragment, whose button opens the login sheet tagged "Login". After
 * sign-in, the tab holds the detail fragment, which shows the balance.
 */
package com.zensavel.mobile.account

import android.widget.TextView
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.zensavel.mobile.fragments.ABAbhiCashDetailFragment
import com.zensavel.mobile.fragments.ABAbhicashShowCaseFragment
import com.zensavel.mobile.fragments.ABBottomSheetLoginFragment
import com.zensavel.mobile.home.HomeTestBase
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The wallet tab: a guest's showcase page leads to the login sheet; signed in, the wallet shows its balance. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class WalletTest : HomeTestBase() {

    @Before
    fun freshInstall() = freshSettings()

    @Test
    fun guestLogsInAndSeesTheBalance() {
        // a first start: the guest closes the login sheet it offers
        val main = launchToMain()
        // The first start's login sheet is closed, so the sheet checked below is the one the
        // showcase button opens.
        closeLoginSheet(main)
        val tabs = main.findViewById<TabLayout>(R.id.tabs)
        tapShown(tabs.getTabAt(1)!!.view)
        val showcase = main.supportFragmentManager.findFragmentById(R.id.abhicashshowcase_container)
        assertTrue(showcase is ABAbhicashShowCaseFragment)
        tapShown(showcase!!.requireView().findViewById(R.id.searchButton))
        assertTrue(main.supportFragmentManager.findFragmentByTag("Login") is ABBottomSheetLoginFragment)

        signIn(main, "9876500001")
        // Selecting home and then the wallet again shows the tab anew after sign-in. The cast
        // below fails if it does not hold the detail fragment.
        tapShown(tabs.getTabAt(0)!!.view)
        tapShown(tabs.getTabAt(1)!!.view)
        val wallet = main.supportFragmentManager.findFragmentById(R.id.abhicash_container) as ABAbhiCashDetailFragment
        // balanceText may be null; the wait ends only on this exact text.
        waitFor("the balance") { wallet.balanceText?.text?.toString() == "Balance ₹300" }
    }
}
