package com.zensavel.mobile.account

import android.widget.TextView
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.zensavel.mobile.fragments.ABAbhiCashDetailFragment
import com.zensavel.mobile.fragments.ABAbhicashShowCaseFragment
import com.zensavel.mobile.fragments.ABBottomSheetLoginFragment
import com.zensavel.mobile.home.HomeTestBase
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertTrue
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

    @Test
    fun guestLogsInAndSeesTheBalance() {
        AppPreferences.getInstance().setShowLoginSheet(false)
        val main = launchToMain()
        val tabs = main.findViewById<TabLayout>(R.id.tabs)
        tabs.getTabAt(1)!!.select(); idle()
        val showcase = main.supportFragmentManager.findFragmentById(R.id.abhicashshowcase_container)
        assertTrue(showcase is ABAbhicashShowCaseFragment)
        tapShown(showcase!!.requireView().findViewById(R.id.searchButton))
        assertTrue(main.supportFragmentManager.findFragmentByTag("Login") is ABBottomSheetLoginFragment)

        signIn(main, "9876500001")
        tabs.getTabAt(0)!!.select(); idle()
        tabs.getTabAt(1)!!.select(); idle()
        val wallet = main.supportFragmentManager.findFragmentById(R.id.abhicash_container) as ABAbhiCashDetailFragment
        waitFor("the balance") { wallet.balanceText?.text?.toString() == "Balance ₹300" }
    }
}
