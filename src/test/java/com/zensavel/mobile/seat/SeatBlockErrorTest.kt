package com.zensavel.mobile.seat

import android.content.Intent
import android.widget.TextView
import com.app.abhibus.R
import com.zensavel.mobile.BoardingDroppingSeatSelectionActivity
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.fragments.ABExceptionBottomSheetDialogFragment
import com.zensavel.mobile.fragments.ABPassengerInfoFragment
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A failed seat block coming back to the seat screen clears the pick and shows its message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
@LooperMode(LooperMode.Mode.PAUSED)
class SeatBlockErrorTest : SeatScreenTestBase() {
    @Test
    fun aFailedSeatBlockClearsThePickAndShowsItsMessage() {
        val seats = oneSeatPicked()
        // As the passenger screen sends the user back when the seat could not be held.
        seats.newIntent(Intent(seats.get(), BoardingDroppingSeatSelectionActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("refreshLayout", true)
            .putExtra("seatBlockingObj", ABInfoOverlayResponse().apply {
                messageTitle = "Seat 5 is no longer available"
                messageSubTitle = arrayListOf("Please select another seat")
            }))
        waitFor("the error sheet") { texts().containsAll(listOf("Seat 5 is no longer available", "Please select another seat")) }
        assertFalse(texts().contains("₹651"))
    }

    /**
     * A seat taken by someone else meanwhile: Pay on the passenger page fails to hold it, and back on
     * the seats the onward leg is still the one booked: its route reads onward, not reversed, and
     * another seat goes on through the points to the passenger page as the onward leg.
     */
    @Test
    fun aSeatTakenMeanwhileKeepsTheOnwardLeg() {
        val seats = oneSeatPicked()
        fun pointsToPassengerPage(): Intent {
            proceedToBoardingPoints()
            assertTrue(texts().toString(), texts().contains("Hyderabad \u2192 Vijayawada"))
            click("LB NAGAR")
            waitFor("the dropping points") { texts().contains("BENZ CIRCLE") }
            click("BENZ CIRCLE")
            return passengerPage(seats)
        }
        // Someone else holds seat 5 meanwhile.
        seats.newIntent(refusedBackToSeats(pointsToPassengerPage(), "S1001", tomorrow(), "5"))
        waitFor("the seat layout again") { seat("6") != null }
        assertTrue(texts().toString(), texts().contains("Hyderabad \u2192 Vijayawada"))
        // The pick was cleared: Proceed asks for a seat.
        click("Proceed")
        assertEquals("Please select seat(s)", ShadowToast.getTextOfLatestToast())
        clickSeat("6")
        waitFor("one seat's fare") { texts().contains("₹651") }
        val trip = pointsToPassengerPage().getBundleExtra("searchInfo")!!.getSerializable("searchBundle") as ABSearchBundle
        assertEquals(listOf("6"), trip.onwardSelectedArray!!.map { it.substringBefore(",") })
        assertEquals("LB Nagar", trip.onwardJourneyAbSearchData!!.boardingName)
    }

    /**
     * A round trip whose return seat someone else holds meanwhile: Pay is refused with that seat's reason, and
     * back on the seats the return leg is still the one booked: its route reads back, and another seat goes on through
     * its points to the passenger page as the return leg, the onward seat kept.
     */
    @Test
    fun aReturnSeatTakenMeanwhileGoesBackToTheReturnLegsSeats() {
        val (returnSeats, page) = returnLeg(oneSeatPicked(), "LB NAGAR", "2")
        val back = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }.time)
        returnSeats.newIntent(refusedBackToSeats(page, "S1004", back, "2"))
        waitFor("the return seat layout again") { seat("3") != null }
        assertTrue(texts().toString(), texts().contains("Vijayawada \u2794 Hyderabad"))
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.from_return_journy), AppPreferences.getInstance().sourceOfSelection)
        clickSeat("3")
        waitFor("one sleeper's fare") { texts().contains("₹945") }
        click("Proceed")
        waitFor("the return boarding points") { texts().contains("BENZ CIRCLE") }
        click("BENZ CIRCLE")
        waitFor("the return dropping points") { texts().contains("AMEERPET") }
        click("AMEERPET")
        val trip = passengerPageTrip(returnSeats)
        assertEquals(listOf("5", "3"), listOf(trip.onwardSelectedArray!!, trip.returnSelectedArray!!).map { it.single().substringBefore(",") })
    }

    /**
     * The passenger page opened with [page] while someone else holds [seat] of [service] on [day]: a traveller, Pay, the
     * refusal's sheet (its reason read) dismissed and Seat Selection tapped: the intent that sends the user back to the seats.
     */
    private fun refusedBackToSeats(page: Intent, service: String, day: String, seat: String): Intent {
        val passengerPage = Robolectric.buildActivity(ABPassengerInfoFragment::class.java, page)
        val other = java.net.URL(server.baseUrl() + "/seatBlock").openConnection() as java.net.HttpURLConnection
        other.requestMethod = "POST"; other.doOutput = true
        other.outputStream.use { it.write("""{"serviceKey":"$service","jdate":"$day","selectedSeats":"$seat"}""".toByteArray()) }
        other.inputStream.close()
        val passengers = passengerPage.setup().get()
        fillTraveller(passengers, 0, "Kiran", "29", female = false)
        pay(passengers, "9876512345", "kiran@example.com")
        waitFor("the exception sheet") { passengers.supportFragmentManager.findFragmentByTag("MyBottomSheetDialog") != null }
        val sheet = passengers.supportFragmentManager.findFragmentByTag("MyBottomSheetDialog") as ABExceptionBottomSheetDialogFragment
        assertEquals("Seat $seat is no longer available", sheet.requireView().findViewById<TextView>(R.id.exceptionTitle).text.toString())
        tapShown(sheet.requireView().findViewById(R.id.exceptionButton))
        tapShown(passengers.dataBinding.seatSelectionView)
        val back = shadowOf(passengers).nextStartedActivity
        assertTrue(passengers.isFinishing)
        passengerPage.pause().stop().destroy()
        return back
    }
}
