package com.zensavel.mobile.confirmation

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** Job 7: the assured card a booking with the assured add-on shows on the confirmation, and its benefits sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class AddOnSheetsTest : AfterPaymentTestBase() {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun anAssuredBookingShowsItsCardAndBenefitsSheet() {
        paidConfirmation { setAssuredCheck("1") }
        waitFor("the assured card") { compose.onAllNodes(androidx.compose.ui.test.hasText("View Details")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Your trip is Assured").assertExists()
        compose.onNodeWithText("Free date change once").assertExists()
        compose.onNodeWithText("View Details").performClick()
        waitFor("the benefits sheet") { compose.onAllNodes(androidx.compose.ui.test.hasText("Assured trip benefits")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Cancel up to 6 hours before departure for the whole fare").assertExists()
    }
}
