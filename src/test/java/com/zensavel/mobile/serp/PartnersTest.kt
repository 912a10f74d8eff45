package com.zensavel.mobile.serp

import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.fragments.ABAssuredInfoBottomSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Job 9's partner parts: the assured-partners card in the default screen's list opens the assured
 * sheet (getAssuredInfo).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class PartnersTest : SerpTestBase() {

    @Test
    fun assuredCardOpensTheAssuredSheet() {
        val screen = openResults(from = "7" to "Bangalore", to = "9" to "Tirupati")
        waitForBuses(screen)
        val list = screen.binding.recycleViewsParent
        val card = (list.adapter as ABBusesListAdapter).getFilterList().indexOfFirst { it.itemType == 3 }
        row(list, card).itemView.performClick()
        waitFor("the assured sheet") { screen.supportFragmentManager.findFragmentByTag("ABAssuredInfoBottomSheetFragment")?.view != null }
        val sheet = screen.supportFragmentManager.findFragmentByTag("ABAssuredInfoBottomSheetFragment") as ABAssuredInfoBottomSheetFragment
        assertEquals("Assured trip benefits", (views(sheet.requireView()) { it is TextView }.first() as TextView).text.toString())
    }
}
