package com.zensavel.mobile.serp

import android.view.View
import com.app.abhibus.R
import com.zensavel.mobile.fragments.ABViewEditBottomSheetFragment
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ViewMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Job 10 of the results screen: with the compact cards on (as the remote config sets them), the
 * list's compact-view button opens the layout sheet; the layout picked there and applied is kept.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class CompactViewTest : SerpTestBase() {
    override val fromHome = false

    @Test
    fun layoutPickedInTheCompactViewSheetIsKept() {
        val prefs = AppPreferences.getInstance()
        // The compact view a server's config turns on (the defaults leave it off); this test is about that view.
        prefs.setPaymentUiConfigData("""{"uiTripDetailType":"1"}""")
        prefs.setStyleSelectionCard(ViewMode.COMPACT_FARE_MODE)
        val screen = loadedResults()
        assertEquals(View.VISIBLE, screen.binding.navBinding.compactViewLayout.visibility)
        screen.binding.navBinding.compactEditButton.performClick()
        idle()
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<ABViewEditBottomSheetFragment>().single()
        val view = sheet.requireView()
        view.findViewById<View>(R.id.linearLayoutCompactTime).performClick()
        view.findViewById<View>(R.id.buttonApply).performClick()
        idle()
        assertEquals(ViewMode.COMPACT_TIME_MODE, prefs.styleSelectionCard)
        assertNull(screen.supportFragmentManager.fragments.filterIsInstance<ABViewEditBottomSheetFragment>().firstOrNull())
    }
}
