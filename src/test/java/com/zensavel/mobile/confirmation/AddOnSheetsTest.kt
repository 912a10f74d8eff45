package com.zensavel.mobile.confirmation

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.zensavel.mobile.datamodel.ABServiceDetails
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/**
 * Job 7: the card a booking with the assured add-on shows on the confirmation and the sheet its View Details opens;
 * the free-cancellation card a booking on another operator's bus shows, and its sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class AddOnSheetsTest : AfterPaymentTestBase() {

    /** The semantics nodes of the compose roots under a view (the screen's frames run as time passes: no compose rule). */
    private fun nodes(v: View): List<SemanticsNode> = when {
        v is ViewRootForTest -> v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
        v is ViewGroup -> (0 until v.childCount).flatMap { nodes(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(v: View) = nodes(v).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Waits for the card's View Details on the screen and taps it; the sheet's texts once it shows the heading. */
    private fun sheetOf(screen: View, heading: String): List<String> {
        waitFor("the add-on card") { "View Details" in texts(screen) }
        var details: SemanticsNode? = nodes(screen).first { "View Details" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        while (details!!.config.getOrNull(SemanticsActions.OnClick) == null) details = details.parent
        details.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor("the sheet") { ShadowDialog.getLatestDialog()?.window?.decorView?.let { heading in texts(it) } == true }
        return texts(ShadowDialog.getLatestDialog().window!!.decorView)
    }

    /** Both in one test: a second test of a class never gets its compose frames (its sheet would not open). */
    @Test
    fun assuredAndFreeCancellationBookingsShowTheirCardsAndSheets() {
        // notifications allowed: the screen asks for nothing while the second booking runs
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val (_, confirmation) = paidConfirmation(payment = { setAssuredCheck("1") })
        val screen = confirmation.window.decorView
        val sheet = sheetOf(screen, "Assured trip benefits")
        assertTrue(texts(screen).toString(), texts(screen).containsAll(listOf("Your trip is Assured", "Full refund if you cancel", "Free date change once")))
        assertTrue("Cancel up to 6 hours before departure for the whole fare" in sheet)

        // the free-cancellation card of a booking on another operator's bus, and the sheet its View Details opens
        while (org.robolectric.Shadows.shadowOf(confirmation).nextStartedActivity != null) Unit // what the first screen started
        bus = ABServiceDetails().apply { serviceKey = "S1002"; isAssuredOperator = "0" }
        val fc = paidConfirmation(payment = { setPrecancelcheck("1") }).second.window.decorView
        val fcSheet = sheetOf(fc, "Change of plans?")
        assertTrue(texts(fc).toString(), texts(fc).containsAll(listOf("Free Cancellation", "Cancel up to 6 hours before departure for a full refund of the fare")))
        assertTrue(texts(fc).toString(), "Your trip is Assured" !in texts(fc))
        assertTrue(fcSheet.toString(), "Cancel up to 6 hours before departure for a full refund of the fare" in fcSheet)
    }
}
