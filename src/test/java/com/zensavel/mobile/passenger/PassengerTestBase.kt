package com.zensavel.mobile.passenger

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABServiceDetails
import androidx.compose.runtime.mutableStateOf
import com.zensavel.mobile.view.screens.SeatLayout.parseSeatInfo
import com.zensavel.mobile.fragments.ABPassengerInfoFragment
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.navigation.navigateToPassengerInfo
import com.zensavel.mobile.viewmodel.ABBoardingOrDroppingInfoWrapper
import com.zensavel.mobile.viewmodel.BoardingDroppingSeatSelectionViewModel
import org.junit.Before
import com.zensavel.mobile.home.HomeTestBase
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The passenger details screen as the seat screen's Proceed opens it: the bus from the backend
 * stand-in's service list (Hyderabad to Vijayawada, five days ahead), its seat layout loaded by the
 * seat screen's own view model, seats and points picked there, and the intent its navigator builds.
 */
abstract class PassengerTestBase : HomeTestBase() {
    val app get() = RuntimeEnvironment.getApplication()
    val jdate: String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(System.currentTimeMillis() + 5L * 24 * 3600 * 1000)

    /** Each test starts signed out, as on a fresh install (the settings live in statics). */
    @Before
    fun freshInstall() = freshSettings()

    @Before
    fun onANetwork() = online()

    private fun backend(method: String, body: String): JsonObject {
        val http = URL(server.baseUrl() + "/" + method).openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.outputStream.use { it.write(body.toByteArray()) }
        return http.inputStream.use { JsonParser.parseString(it.reader().readText()).asJsonObject }
    }

    /**
     * The seat screen's Proceed with [seatNos] of [bus] (to [to], id and name) picked: the intent it
     * starts; with [seniorAge], the senior citizen concession applied on the seat screen first.
     */
    fun proceedFromSeats(vararg seatNos: String, bus: String = "S1001", to: Pair<String, String> = "5" to "Vijayawada", seniorAge: String? = null): Intent {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val bus = backend("getServiceList", """{"sourceid":"3","destinationid":"${to.first}","jdate":"$jdate"}""")
            .getAsJsonArray("serviceDetailsList").map { it.asJsonObject }.first { it["serviceKey"].asString == bus }
        val search = ABSearchBundle().apply {
            onwardJourneyAbSearchData = ABSearchData().apply {
                sourceId = "3"; sourceName = "Hyderabad"; destinationId = to.first; destinationName = to.second; jDate = jdate
            }
            onwardAbServiceDetails = Gson().fromJson(bus, ABServiceDetails::class.java)
        }
        val seats = BoardingDroppingSeatSelectionViewModel.factory(host)
            .create(BoardingDroppingSeatSelectionViewModel::class.java, MutableCreationExtras())
        seats.initFromArguments(Bundle().apply { putSerializable("searchBundle", search) },
            null, null, null, false, false, false, null, null, null, null, null, null, null, null, null)
        seats.setSeatSelectionInitialView()
        waitFor("the seat layout") { seats.getSeatLayoutData() != null }
        val layout = seats.getSeatLayoutData()!!
        // A tap on each seat: the seat map's own parse, the selection and the fare totals.
        val picked = seatNos.map { no ->
            layout.lowerDeckSeatList!!.first { it.split(",")[0] == no }.let { it.parseSeatInfo(it, listOf(), false, "", "lower") }
                .also { it.isSelected = true }
        }
        seats.updateSelectedSeats(picked)
        seats.calculateFareTotals(picked, mutableStateOf(0.0), mutableStateOf(0.0), mutableStateOf(0.0))
        if (seniorAge != null) {
            // The concession sheet's Apply with the age and a proof id (the results screen has set the onward leg).
            AppPreferences.getInstance().setSourceOfSelection(app.getString(com.app.abhibus.R.string.from_onward_journy))
            seats.applyConcession(layout.concessionsList!!.first { it?.concessionName == "SENIOR CITIZEN" }!!.apply { age = seniorAge }, picked, "AP1234")
        }
        seats.selectBoardingPoint(ABBoardingOrDroppingInfoWrapper(layout.boardingPoints!!.first()))
        seats.selectDroppingPoint(ABBoardingOrDroppingInfoWrapper(layout.droppingPoints!!.first()))
        navigateToPassengerInfo(host, seats)
        return shadowOf(host).nextStartedActivity
    }

    fun openPassengerScreen(vararg seatNos: String): ActivityController<ABPassengerInfoFragment> {
        AppPreferences.getInstance()
        val controller = Robolectric.buildActivity(ABPassengerInfoFragment::class.java, proceedFromSeats(*seatNos)).setup()
        idle()
        // A signed-in user's saved travellers arrive and the rows are laid out again with them.
        if (AppPreferences.getInstance().user != null) waitFor("the saved travellers") {
            controller.get().findViewById<android.widget.ListView>(com.app.abhibus.R.id.passengerListView).adapter != null
        }
        return controller
    }

    /** Waits for [from] to start the screen of [type], passing over other intents it started meanwhile. */
    fun waitForScreen(from: android.app.Activity, type: Class<*>): Intent {
        var found: Intent? = null
        waitFor(type.simpleName) {
            found = generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == type.name }
            found != null
        }
        return found!!
    }

    /** Types the contact details and taps Pay. */
    fun pay(screen: ABPassengerInfoFragment, mobile: String, email: String) {
        screen.dataBinding.mobileEditText.setText(mobile)
        screen.dataBinding.emailEditText.setText(email)
        screen.dataBinding.paymentButton.performClick()
        idle()
    }
}
