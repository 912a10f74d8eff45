/*
 * Checks what the main screen's start-up calls leave behind: server flags and the initiate-app
 * answer in AppPreferences, and stations in the Sugar database. With a forced-update flag, it also
 * checks for a dialog the user cannot dismiss. Each value arrives from the backend on network
 * threads, so it is polled with waitFor before any assertion.
 */
package com.zensavel.mobile.home

import android.app.AlertDialog
import com.google.gson.JsonObject
import com.orm.SugarRecord
import com.zensavel.mobile.datamodel.ABStation
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class BootstrapTest : HomeTestBase() {

    @Test
    fun mainScreenStoresServerFlagsAndStations() {
        launchToMain()
        // An empty flags JSON means the app-properties answer has not been stored yet.
        waitFor("app properties stored") { AppPreferences.getInstance().getInitialFlagsJson().isNotEmpty() }
        waitFor("initiate-app answer stored") { AppPreferences.getInstance().getInitiateAppResponse() != null }
        waitFor("stations stored") { SugarRecord.count<ABStation>(ABStation::class.java) > 0 }
        assertEquals("Success", AppPreferences.getInstance().getInitiateAppResponse().status)
    }

    @Test
    fun forcedUpdateShowsItsDialog() {
        // The backend keeps its answers in a private JsonObject field named data. Changing it
        // before launchToMain makes the start-up call return the flag.
        val flags = server.javaClass.getDeclaredField("data").apply { isAccessible = true }.get(server) as JsonObject
        flags.getAsJsonObject("appProperties").addProperty("requiredForceUpdate", "1")
        launchToMain()
        waitFor("update dialog") { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // A back press on a forced-update dialog must leave it showing.
        dialog.onBackPressed()
        assertTrue("a forced update cannot be dismissed", dialog.isShowing)
        // With no negative button, getButton returns null and the elvis makes the check pass; a
        // hidden button passes too.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.isShown ?: false)
    }
}
