package com.zensavel.mobile.seat

import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Resume booking: for a signed-in user with resume booking on, the bus whose seats are
 * picked is saved as the booking home's resume card offers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
@LooperMode(LooperMode.Mode.PAUSED)
class SeatResumeBookingTest : SeatScreenTestBase() {
    @Test
    fun pickedSeatsAreSavedForResumingWhenSignedIn() {
        signIn(launchToMain(), "9876500001")
        AppPreferences.getInstance().setResumeBookingConfigFromJson("""{"enable":"1","homePageEnable":"1"}""")
        twoSeatsPicked()
        val saved = AppPreferences.getInstance().resumeBookingData!!
        assertEquals("S1001", saved.serviceKey)
        assertEquals("Hyderabad-Vijayawada", saved.route)
        // What home's resume card shows: the route, the bus and its day.
        assertEquals("Sunrise Travels", saved.operatorName)
        assertEquals(tomorrow(), saved.jDate)
        assertEquals("5,6", saved.selectedSeatNos)
    }
}
