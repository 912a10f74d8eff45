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
 * Of the results screen: the compact view is offered on the app's own settings (no layout
 * stored yet); its button opens the layout sheet, and the layout picked there and applied is kept.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class CompactViewTest : SerpTestBase() {

    @Test
    fun layoutPickedInTheCompactViewSheetIsKept() {
        home
        val prefs = AppPreferences.getInstance()
        // The trip-detail strip a server's config turns on (the defaults leave it off); the compact view is offered
        // there on the app's own switch, with no layout picked before.
        prefs.setPaymentUiConfigData("""{"uiTripDetailType":"1"}""")
        assertEquals(ViewMode.EXPANDED, prefs.styleSelectionCard)
        val screen = loadedResults()
        assertEquals(View.VISIBLE, screen.binding.navBinding.compactViewLayout.visibility)
        tapShown(screen.binding.navBinding.compactEditButton)
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<ABViewEditBottomSheetFragment>().single()
        val view = sheet.requireView()
        for (tap in listOf(R.id.linearLayoutCompactTime, R.id.buttonApply)) tapShown(view.findViewById(tap))
        assertEquals(ViewMode.COMPACT_TIME_MODE, prefs.styleSelectionCard)
        assertNull(screen.supportFragmentManager.fragments.filterIsInstance<ABViewEditBottomSheetFragment>().firstOrNull())
    }
}
