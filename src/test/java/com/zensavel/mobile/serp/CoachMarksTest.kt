package com.zensavel.mobile.serp

import android.view.View
import com.app.abhibus.R
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.coachmarks.CoachMark
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** Coach marks on a first visit to the results screen, for a non-prime member. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class CoachMarksTest : SerpTestBase() {
    @Test
    fun firstVisitShowsTheCoachMarksOverABusWithMetaTagsAndSavesThemShown() {
        // The app stores the age metadata as remote config sends it, as JSON.
        AppPreferences.getInstance().setAgeMetaData("{\"showCoachMarks\":1,\"serpCardTag\":1}")
        val screen = loadedResults()
        val decor = screen.window.decorView
        // Robolectric leaves the list, in the screen's collapsing parent, unmeasured: laid out at
        // its full height its rows are bound before the screen looks for the bus to highlight.
        val list = screen.binding.recycleViewsParent
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1080, list.measuredHeight)
        waitFor("the coach marks") { views(decor) { it is CoachMark }.isNotEmpty() }
        val mark = views(decor) { it is CoachMark }.single()
        // Next through the steps until the sequence ends and takes its overlay off.
        repeat(4) { if (mark.parent != null) tapShown(mark.findViewById(R.id.nextButton)) }
        assertTrue(mark.parent == null)
        assertTrue(AppPreferences.getInstance().isBusInsightCoachMarksShown()!!)
    }
}
