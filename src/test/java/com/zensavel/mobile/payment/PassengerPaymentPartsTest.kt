package com.zensavel.mobile.payment

import android.app.Application
import android.widget.EditText
import backend.BackendServer
import com.app.abhibus.R
import com.google.gson.JsonObject
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.CardNumberValidator
import android.text.InputFilter
import com.zensavel.mobile.utils.PassengerCustomDialog
import com.zensavel.mobile.viewmodels.ListViewModel
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.shadows.ShadowDialog
import com.zensavel.mobile.home.HomeTestBase
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Passenger and payment side parts against the backend stand-in, with the first stored user
 * (Asha, 9876500001) signed in (the client sends her session key): a passenger saved from the
 * passenger dialog; and the card number field's grouping on the final payment screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class PassengerPaymentPartsTest : HomeTestBase() {
    private lateinit var backendUser: JsonObject
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun signedIn() {
        val data = BackendServer::class.java.getDeclaredField("data").apply { isAccessible = true }.get(server) as JsonObject
        backendUser = data.getAsJsonArray("users")[0].asJsonObject
        backendUser.addProperty("key", "test-session-key")
        // The session key the client sends (a stored user's key is sealed with the app signature, which a test build lacks).
        ABApiClient::class.java.getDeclaredField("apiKey").apply { isAccessible = true }.set(null, "test-session-key")
    }

    @Test
    fun passengerAddedInTheDialogIsSaved() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val model = ListViewModel()
        PassengerCustomDialog(activity, model, AppPreferences.getInstance()).showForPassenger(null)
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.nameEdit)!!.setText("Kiran Rao")
        dialog.findViewById<EditText>(R.id.ageEdit)!!.setText("29")
        dialog.findViewById<android.view.View>(R.id.maleButton)!!.performClick()
        dialog.findViewById<android.view.View>(R.id.actionButton)!!.performClick()
        waitFor("the saved passengers") { model.passengers.value != null }
        val added = model.passengers.value!!.single { it.fullname == "Kiran Rao" }
        assertEquals(listOf("29", "M"), listOf(added.age, added.gender))
        assertEquals(3, backendUser.getAsJsonArray("passengers").size())
    }

    @Test
    fun cardNumberIsGroupedAndStopsAtTheNetworksLength() {
        val field = EditText(app)
        val format = CardNumberValidator()
        field.addTextChangedListener(format)
        field.filters = arrayOf<InputFilter>(format)
        "4111111111111111".forEach { field.append(it.toString()) }
        field.append("1")
        assertEquals("4111 1111 1111 1111", field.text.toString())
        field.setText("")
        "378282246310005".forEach { field.append(it.toString()) }
        assertEquals("3782 822463 10005", field.text.toString())
    }
}
