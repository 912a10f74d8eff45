package com.zensavel.mobile.serp

import android.view.View
import backend.BackendServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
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
        // The route's first bus carries meta tags (a new bus), as the search answer gives them.
        val data = BackendServer::class.java.getDeclaredField("data").apply { isAccessible = true }.get(server) as JsonObject
        data.getAsJsonArray("services")[0].asJsonObject.add("busMeta", JsonParser.parseString(
            "{\"showIcon\":\"1\",\"containerColor\":\"#E8F5E9\",\"metaMapId\":\"1\",\"contentColor\":\"#1B5E20\",\"preAssignmentMetaTagAge\":\"1\",\"postAssignmentMetaTagAge\":\"1\",\"metaText\":[\"New bus\"]}"))
        val screen = loadedResults()
        val decor = screen.window.decorView
        waitFor("the coach marks") { views(decor) { it is CoachMark }.isNotEmpty() }
        val mark = views(decor) { it is CoachMark }.single()
        // Next through the steps until the sequence ends and takes its overlay off.
        repeat(4) { if (mark.parent != null) mark.findViewById<View>(R.id.nextButton).performClick() }
        assertTrue(mark.parent == null)
        assertTrue(AppPreferences.getInstance().isBusInsightCoachMarksShown()!!)
    }
}
