package com.zensavel.mobile.serp

import android.view.View
import com.app.abhibus.R
import com.zensavel.mobile.fragments.ABViewEditBottomSheetFragment
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ViewMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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

    @Test
    fun layoutPickedInTheCompactViewSheetIsKept() {
        home
        val prefs = AppPreferences.getInstance()
        // The compact view a server's config turns on (the defaults leave it off); this test is about that view.
        prefs.setPaymentUiConfigData("""{"uiTripDetailType":"1"}""")
        prefs.setStyleSelectionCard(ViewMode.COMPACT_FARE_MODE)
        val screen = loadedResults()
        assertEquals(View.VISIBLE, screen.binding.navBinding.compactViewLayout.visibility)
        val edit = screen.binding.navBinding.compactEditButton
        assertTrue(edit.isShown && edit.width > 0 && edit.height > 0)
        edit.performClick()
        idle()
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<ABViewEditBottomSheetFragment>().single()
        val view = sheet.requireView()
        for (tap in listOf(R.id.linearLayoutCompactTime, R.id.buttonApply)) {
            assertTrue(view.findViewById<View>(tap).isShown)
            view.findViewById<View>(tap).performClick()
        }
        idle()
        assertEquals(ViewMode.COMPACT_TIME_MODE, prefs.styleSelectionCard)
        assertNull(screen.supportFragmentManager.fragments.filterIsInstance<ABViewEditBottomSheetFragment>().firstOrNull())
    }
}
