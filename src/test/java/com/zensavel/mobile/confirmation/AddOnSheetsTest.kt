package com.zensavel.mobile.confirmation

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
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
 * The card a booking with the assured add-on shows on the confirmation and the sheet its View Details opens;
 * the free-cancellation card a booking on another operator's bus shows, and its sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class AddOnSheetsTest : AfterPaymentTestBase() {

    /** Waits for the card's View Details on the screen and taps it; the sheet's texts once it shows the heading. */
    private fun sheetOf(screen: View, heading: String): List<String> {
        waitFor("the add-on card") { "View Details" in composeTexts(screen) }
        var details: SemanticsNode? = nodes(screen).first { "View Details" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        if (!seenNode(details!!)) throw AssertionError("the user cannot see View Details: ${details.size}")
        while (details!!.config.getOrNull(SemanticsActions.OnClick) == null) details = details.parent
        details.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor("the sheet") { ShadowDialog.getLatestDialog()?.window?.decorView?.let { heading in composeTexts(it) } == true }
        return composeTexts(ShadowDialog.getLatestDialog().window!!.decorView)
    }

    /** Both in one test: a second test of a class never gets its compose frames (its sheet would not open). */
    @Test
    fun assuredAndFreeCancellationBookingsShowTheirCardsAndSheets() {
        // notifications allowed: the screen asks for nothing while the second booking runs
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val (_, confirmation) = paidConfirmation(payment = { setAssuredCheck("1") })
        val screen = confirmation.window.decorView
        val sheet = sheetOf(screen, "Assured trip benefits")
        assertTrue(composeTexts(screen).toString(), composeTexts(screen).containsAll(listOf("Your trip is Assured", "Full refund if you cancel", "Free date change once")))
        assertTrue("Cancel up to 6 hours before departure for the whole fare" in sheet)

        // the free-cancellation card of a booking on another operator's bus, and the sheet its View Details opens
        while (org.robolectric.Shadows.shadowOf(confirmation).nextStartedActivity != null) Unit // what the first screen started
        bus = ABServiceDetails().apply { serviceKey = "S1002"; isAssuredOperator = "0" }
        val fc = paidConfirmation(payment = { setPrecancelcheck("1") }).second.window.decorView
        val fcSheet = sheetOf(fc, "Change of plans?")
        assertTrue(composeTexts(fc).toString(), composeTexts(fc).containsAll(listOf("Free Cancellation", "Cancel up to 6 hours before departure for a full refund of the fare")))
        assertTrue(composeTexts(fc).toString(), "Your trip is Assured" !in composeTexts(fc))
        assertTrue(fcSheet.toString(), "Cancel up to 6 hours before departure for a full refund of the fare" in fcSheet)
    }
}
