package com.zensavel.mobile.seat

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.fragments.ABPassengerInfoFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * The senior citizen concession (job 3) on a state transport bus: its points come first, then the
 * seat; the concession's sheet asks the age and a proof id, and the passenger page gets the discount.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
@LooperMode(LooperMode.Mode.PAUSED)
class SeatConcessionTest : SeatScreenTestBase() {

    private fun type(placeholder: String, text: String) {
        val field = nodes().first { n -> n.config.getOrNull(SemanticsActions.SetText) != null &&
            n.children.any { c -> c.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == placeholder } } ||
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == placeholder } && n.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    @Test
    fun seniorCitizenConcessionTakesAQuarterOffOneSeatsFare() {
        val seats = openSeatScreen("State Road Transport", to = "7" to "Bangalore")
        waitFor("the boarding points") { texts().contains("MGBS") }
        click("MGBS")
        waitFor("the dropping points") { texts().contains("Majestic") }
        click("Majestic")
        waitFor("the seat layout") { seat("5") != null }
        clickSeat("5")
        waitFor("the seat's fare") { texts().contains("₹819") }
        click("Opt for Senior Citizen Discount")
        waitFor("the concession sheet") { texts().contains("Age Proof ID*") }
        type("Enter age", "45")
        type("Enter age proof ID", "AP1234")
        click("Apply")
        waitFor("the age rule") { texts().contains("Minimum age is 60") }
        type("Enter age", "64")
        click("Apply")
        waitFor("the sheet closed") { !texts().contains("Age Proof ID*") }
        click("Proceed")
        var next: Intent? = null
        waitFor("the passenger page") { shadowOf(seats.get()).nextStartedActivity?.also { next = it } != null }
        assertEquals(ABPassengerInfoFragment::class.java.name, next!!.component!!.className)
        val bundle = next!!.getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle
        val concession = bundle.onwardConcessionDetails!!
        assertEquals("204.75", concession.catcardDiscount)
        assertEquals("AP1234", concession.catcardno)
        assertEquals("64", concession.age)
    }
}
