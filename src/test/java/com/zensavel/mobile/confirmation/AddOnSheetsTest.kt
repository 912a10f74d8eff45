package com.zensavel.mobile.confirmation

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** Job 7: the assured card a booking with the assured add-on shows on the confirmation, and its benefits sheet. */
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

    @Test
    fun anAssuredBookingShowsItsCardAndBenefitsSheet() {
        val (_, confirmation) = paidConfirmation {
            // the payment screen's request with the assured box ticked (the stand-in charges it per seat)
            call<com.zensavel.mobile.datamodel.ABPaymentResponse> { done ->
                com.zensavel.mobile.connection.ABApiClient.getInstance().bookPayment("session",
                    com.zensavel.mobile.datamodel.ABPaymentRequest().apply { setOrderId(held.order_id); setOnwardTicketKey(held.order_id); setAssuredCheck("1") },
                    object : com.zensavel.mobile.connection.ABApiClient.PaymentCallback2 {
                        override fun onPaymentSuccess(r: com.zensavel.mobile.datamodel.ABPaymentResponse) = done(r)
                        override fun onPaymentFailure(error: String) = throw AssertionError(error)
                    })
            }
        }
        val screen = confirmation.window.decorView
        waitFor("the assured card") { "View Details" in texts(screen) }
        assertTrue(texts(screen).toString(), texts(screen).containsAll(listOf("Your trip is Assured", "Full refund if you cancel", "Free date change once")))
        var details: SemanticsNode? = nodes(screen).first { "View Details" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        while (details!!.config.getOrNull(SemanticsActions.OnClick) == null) details = details.parent
        details.config[SemanticsActions.OnClick].action!!.invoke()
        waitFor("the benefits sheet") { ShadowDialog.getLatestDialog()?.window?.decorView?.let { "Assured trip benefits" in texts(it) } == true }
        assertTrue("Cancel up to 6 hours before departure for the whole fare" in texts(ShadowDialog.getLatestDialog().window!!.decorView))
    }
}
