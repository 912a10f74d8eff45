package com.zensavel.mobile.passenger

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.abhibus.R
import com.zensavel.mobile.adapter.PassengerAdapter
import com.zensavel.mobile.datamodel.ABConcessionDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.zensavel.mobile.fragments.ABPassengerInfoFragment
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/** One traveller row a picked seat, with its checks and inline errors. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class TravellerRowsTest : PassengerTestBase() {
    /** The passenger rows as the screen draws them, each with a size. */
    private fun drawn(rows: RecyclerView) = waitFor("the passenger rows") { rows.childCount == rows.adapter!!.itemCount && (0 until rows.childCount).all { seen(rows.getChildAt(it)) } }

    /**
     * On a 360x640 dp phone: the screen reads the title, the form, then Pay's bar, with the first row
     * whole and Pay inside the first screen; each row names its seat as the seat screen does; Add-ons there
     * scrolls to the add-on cards (the insurance card starts with its title), the price bar at the form's end
     * shows Pay's total once the fare arrives, and Continue there runs Pay's checks on the rows.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun oneRowASeatWithInlineErrors() {
        val screen = openPassengerScreen("5", "6").get()
        val rows = screen.findViewById<RecyclerView>(R.id.passengerLayoutRecyclerView)
        drawn(rows)
        assertEquals(2, rows.adapter!!.itemCount)
        val page = screen.dataBinding
        fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        fun bottom(v: View) = top(v) + v.height
        val form = top(page.parentScroll)..bottom(page.parentScroll)
        assertTrue(bottom(page.toolbar) <= form.first && seen(page.cancelButton) && bottom(page.cancelButton) <= form.first)
        assertTrue(top(rows.getChildAt(0)) in form && bottom(rows.getChildAt(0)) in form)
        assertTrue(seen(page.paymentButton) && top(page.SubmitButton) >= form.last && bottom(page.paymentButton) <= screen.window.decorView.height)
        assertEquals(640, screen.window.decorView.height)
        fun row(i: Int) = (rows.findViewHolderForAdapterPosition(i) as PassengerAdapter.PassengerViewHolder).binding
        assertEquals(listOf("5", "6"), listOf(row(0).seatNumberTextView.text.toString(), row(1).seatNumberTextView.text.toString()))
        tapShown(page.addonLayout)
        // the page scrolls as frames of the whole screen are drawn
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(360, 640, android.graphics.Bitmap.Config.ARGB_8888))
        waitFor("the add-on cards") { screen.window.decorView.draw(frame); top(page.insuranceOverallLayout) in form }
        assertEquals(top(page.insuranceOverallLayout), top(page.insuranceTitle))
        fun total() = page.totalPriceTextView.text.toString()
        waitFor("Pay's total in the price bar") { screen.window.decorView.draw(frame); total().any { it in '1'..'9' } && total() in composeTexts(page.priceLayoutComposeView) }
        // Continue, at the form's end, with the rows empty: Pay's checks show the first row's name error.
        tapShown(page.continueButton)
        drawn(rows)
        assertEquals(screen.getString(R.string.fullname_validation), row(0).fullNameEditText.error)
        // A two-year-old among two travellers is under the age the row accepts.
        row(0).fullNameEditText.setText("Kiran")
        row(0).ageEditText.setText("2")
        tapShown(row(0).maleTextView)
        tapShown(screen.findViewById<View>(R.id.paymentButton))
        drawn(rows)
        assertEquals(screen.getString(R.string.age_valid_validation), row(0).ageEditText.error)
    }

    /**
     * A signed-in user's saved travellers are suggested as a name is typed; a pick fills the
     * row. Seat 1 is kept for ladies: its row is set to female, and a man's name is refused there.
     */
    @Test
    fun nameSuggestionsFillTheRow() {
        signIn(launchToMain(), "9876500001")
        val screen = openPassengerScreen("1", "5").get()
        val rows = screen.findViewById<RecyclerView>(R.id.passengerLayoutRecyclerView)
        drawn(rows)
        fun row(i: Int) = (rows.findViewHolderForAdapterPosition(i) as PassengerAdapter.PassengerViewHolder).binding
        assertEquals(screen.getString(R.string.enter_female_passenger_details), row(0).mandatoryGenderTextView.text.toString())
        assertEquals(listOf(false, false), listOf(row(0).maleTextView.isEnabled, row(0).femaleTextView.isEnabled))
        fun pickRavi(i: Int) {
            val name = row(i).fullNameEditText
            name.requestFocus()
            name.setText("Rav")
            waitFor("the suggestion") { name.adapter.count == 1 }
            // A tap on the suggestion the drop-down shows.
            val dropDown = android.widget.ListView(screen).apply { adapter = name.adapter }
            name.onItemClickListener.onItemClick(dropDown, null, 0, 0)
            drawn(rows)
        }
        pickRavi(0)
        assertEquals("Please select female passenger", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertEquals("Rav", screen.viewModel.passengers[0].fullname)
        pickRavi(1)
        val row = screen.viewModel.passengers[1]
        assertEquals(listOf("Ravi Rao", "34", "M"), listOf(row.fullname, row.age, row.gender))
        // A woman's name and age on the ladies' seat: the row shows female, and the hold holds her so.
        row(0).fullNameEditText.setText("Latha Rao")
        row(0).ageEditText.setText("33")
        pay(screen, "9876500001", "asha@example.com")
        val payment = waitForScreen(screen, ABFinalPaymentFragment::class.java)
        val held = com.google.gson.Gson().fromJson(payment.getStringExtra("passengers"), Array<com.zensavel.mobile.datamodel.PassengerRequestModel>::class.java)
        assertEquals(listOf("F", "M"), held.map { it.gender })
    }

    /**
     * The senior citizen concession taken on a state transport bus's seat screen: the row
     * keeps the concession's age, locked; a saved traveller under the senior citizen age is refused
     * from the drawer with its message.
     */
    @Test
    fun seniorCitizenAgeHoldsForTheConcessionSeat() {
        signIn(launchToMain(), "9876500001")
        val screen = Robolectric.buildActivity(ABPassengerInfoFragment::class.java,
            proceedFromSeats("5", bus = "S1003", to = "7" to "Bangalore", seniorAge = "64")).setup().get()
        val list = screen.findViewById<android.widget.ListView>(R.id.passengerListView)
        waitFor("the saved travellers") { list.adapter?.count == 2 }
        val rows = screen.findViewById<RecyclerView>(R.id.passengerLayoutRecyclerView)
        drawn(rows)
        val row = (rows.findViewHolderForAdapterPosition(0) as PassengerAdapter.PassengerViewHolder).binding
        assertEquals(listOf("64", false), listOf(row.ageEditText.text.toString(), row.ageEditText.isEnabled))
        openSavedTravellers(screen)
        waitFor("the saved travellers' rows") { list.childCount == 2 }
        tapShown(list.getChildAt(1).findViewById<View>(R.id.checkBoxImageView))
        tapShown(screen.findViewById<View>(R.id.addButton))
        assertEquals(screen.getString(R.string.senior_citizen_validation), screen.findViewById<android.widget.TextView>(R.id.passengerErrorTextView).text.toString())
        // The senior's name typed in the row and Pay: the seat is held with the concession, a quarter off its Rs 780.
        screen.dataBinding.drawerLayout.closeDrawers(); drawn(rows)
        val senior = (rows.findViewHolderForAdapterPosition(0) as PassengerAdapter.PassengerViewHolder).binding
        senior.fullNameEditText.setText("Ramaiah")
        tapShown(senior.maleTextView)
        pay(screen, "9876500001", "asha@example.com")
        val payment = waitForScreen(screen, ABFinalPaymentFragment::class.java)
        @Suppress("UNCHECKED_CAST")
        val fares = payment.getBundleExtra("searchInfo")!!.getSerializable("fareDetails") as ArrayList<com.zensavel.mobile.datamodel.ABFareObjResponse>
        assertEquals("585", fares.first { it.type == "base" }.amount)
    }

    /**
     * A bus that lets each traveller pick a concession: the row's dropdown starts on "no
     * concession"; the senior citizen concession is refused for a 30-year-old (back to none, with its
     * message) and taken for a 66-year-old, whose row then asks for a proof id (Pay without it shows
     * the row's error, her pick kept). With it typed, her berth is held at the concession fare with her proof.
     */
    @Test
    fun concessionPickedInTheRow() {
        val screen = Robolectric.buildActivity(ABPassengerInfoFragment::class.java, proceedFromSeats("2", "3", bus = "S1002")).setup().get()
        val rows = screen.findViewById<RecyclerView>(R.id.passengerLayoutRecyclerView)
        fun row(i: Int): com.zensavel.mobile.databinding.PassengerDetailBase {
            // Drawn, its bindings run (as a frame does before the user types in it).
            idle(); drawn(rows)
            return (rows.findViewHolderForAdapterPosition(i) as PassengerAdapter.PassengerViewHolder).binding
        }
        for ((i, who) in listOf(Triple("Kiran", "30", false), Triple("Asha", "66", true)).withIndex()) {
            row(i).fullNameEditText.setText(who.first)
            row(i).ageEditText.setText(who.second)
            tapShown(if (who.third) row(i).femaleTextView else row(i).maleTextView)
        }
        assertEquals(View.VISIBLE, row(0).concessionLayout.visibility)
        fun pick(i: Int, name: String) {
            val dropDown = row(i).concessionSpinner
            dropDown.setSelection((0 until dropDown.count).first { (dropDown.getItemAtPosition(it) as ABConcessionDetails).concessionName == name })
            drawn(rows)
        }
        pick(0, "SENIOR CITIZEN")
        assertEquals(screen.getString(R.string.concession_age_limit_error, "60", "SENIOR CITIZEN"), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(0, "0"), listOf(row(0).concessionSpinner.selectedItemPosition, screen.viewModel.passengers[0].concessionId))
        // The row back on no concession: a gender tap checks it again (the entry needs no proof id).
        tapShown(row(0).femaleTextView)
        assertEquals("F", screen.viewModel.passengers[0].gender)
        pick(1, "SENIOR CITIZEN")
        assertEquals(listOf("1", View.VISIBLE), listOf(screen.viewModel.passengers[1].concessionId, row(1).idProofConcessionLayout.visibility))
        // Pay before the proof is typed: her row asks for it, and keeps her pick.
        pay(screen, "9876500001", "asha@example.com")
        assertEquals(screen.getString(R.string.senior_citizen_age_proof_validation), row(1).idProofConcessionEditText.error?.toString())
        assertEquals(listOf(1, "1"), listOf(row(1).concessionSpinner.selectedItemPosition, screen.viewModel.passengers[1].concessionId))
        row(1).idProofConcessionEditText.setText("AP1234")
        pay(screen, "9876500001", "asha@example.com")
        val payment = waitForScreen(screen, ABFinalPaymentFragment::class.java)
        // Held with each traveller's concession and proof: her berth a quarter off its Rs 880, his at full fare.
        val held = com.google.gson.Gson().fromJson(payment.getStringExtra("passengers"), Array<com.zensavel.mobile.datamodel.PassengerRequestModel>::class.java)
        assertEquals(listOf("0" to null, "1" to "AP1234"), held.map { it.concessionId to it.concessionIdProof?.ifEmpty { null } })
        @Suppress("UNCHECKED_CAST")
        val fares = payment.getBundleExtra("searchInfo")!!.getSerializable("fareDetails") as ArrayList<com.zensavel.mobile.datamodel.ABFareObjResponse>
        assertEquals("1540", fares.first { it.type == "base" }.amount)
    }
}
