package com.zensavel.mobile.passenger

import org.junit.Before
import com.zensavel.mobile.home.HomeTestBase
import org.robolectric.RuntimeEnvironment

/**
 * The passenger details screen as the seat screen's Proceed opens it: the bus from the backend
 * stand-in's service list (Hyderabad to Vijayawada, five days ahead), its seat layout loaded by the
 * seat screen's own view model, seats and points picked there, and the intent its navigator builds.
 */
abstract class PassengerTestBase : HomeTestBase() {
    val app get() = RuntimeEnvironment.getApplication()

    /** Each test starts signed out, as on a fresh install (the settings live in statics), with the settings the app stores at start. */
    @Before
    fun freshInstall() {
        freshSettings()
        startupConfig()
    }

    @Before
    fun onANetwork() = online()

    private val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888))

    /** The menu button, and the saved-traveller drawer it slides in (the slide runs as frames are drawn). */
    fun openSavedTravellers(screen: com.zensavel.mobile.fragments.ABPassengerInfoFragment) {
        tapShown(screen.dataBinding.menuButton)
        waitFor("the drawer") { screen.window.decorView.draw(frame); screen.dataBinding.drawerLayout.isDrawerOpen(androidx.core.view.GravityCompat.END) }
    }
}
