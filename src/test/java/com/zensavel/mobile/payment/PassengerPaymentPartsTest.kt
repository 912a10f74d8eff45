package com.zensavel.mobile.payment

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.widget.EditText
import backend.BackendServer
import com.app.abhibus.R
import com.google.gson.JsonObject
import com.zensavel.mobile.ABUPIVerifyActivity
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.connection.ApiClient
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.CardNumberValidator
import android.text.InputFilter
import com.zensavel.mobile.utils.PassengerCustomDialog
import com.zensavel.mobile.viewmodels.ListViewModel
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.shadows.ShadowDialog
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Passenger and payment side jobs against the backend stand-in, with the first stored user
 * (Asha, 9876500001) signed in (the client sends her session key): UPI id verify and save, the operator discount deal, the payment
 * options and the saved passengers of the passenger details screen, a passenger saved from the
 * passenger dialog; and the card number field's grouping on the final payment screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class PassengerPaymentPartsTest {
    private lateinit var server: BackendServer
    private lateinit var backendUser: JsonObject
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun signedInAgainstBackend() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        server = BackendServer.start(0)
        ApiClient.baseUrl = server.baseUrl()
        val data = BackendServer::class.java.getDeclaredField("data").apply { isAccessible = true }.get(server) as JsonObject
        backendUser = data.getAsJsonArray("users")[0].asJsonObject
        backendUser.addProperty("key", "test-session-key")
        ABApiClient::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The session key the client sends (a stored user's key is sealed with the app signature, which a test build lacks).
        ABApiClient::class.java.getDeclaredField("apiKey").apply { isAccessible = true }.set(null, "test-session-key")
    }

    @After
    fun stopBackend() = server.stop()

    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun upiIdIsVerifiedSavedAndHandedBack() {
        val controller = Robolectric.buildActivity(ABUPIVerifyActivity::class.java, Intent(app, ABUPIVerifyActivity::class.java)).setup()
        val activity = controller.get()
        activity.findViewById<EditText>(R.id.passwordEditText)!!.setText("asha@okbank")
        activity.findViewById<android.view.View>(R.id.submitTextView)!!.performClick()
        waitFor("the saved UPI id") { activity.isFinishing }

        val result = shadowOf(activity)
        assertEquals(577, result.resultCode)
        assertEquals("asha@okbank", result.resultIntent.getStringExtra("UPIId"))
        assertEquals("asha@okbank", backendUser.get("upiId").asString)
    }

    @Test
    fun operatorDiscountDealComesFromTheBackend() {
        val model = ABPassengerInfoFragmentViewModel(app)
        model.setTotalFare(1000.0)
        model.startDiscountDeal()
        waitFor("the discount deal") { model.resultLiveData.value != null }
        // SAVE10: 10% of 1000, the best deal open to this user on that fare.
        assertEquals("100", model.getOperatorDiscount())
    }

    @Test
    fun paymentOptionsAreStoredAndPublished() {
        val model = ABPassengerInfoFragmentViewModel(app)
        model.fetchPaymentCards()
        waitFor("the payment options") { model.getPaymentCards().value != null }
        assertTrue(model.cardGroups.keys.contains(app.getString(R.string.upi)))
        assertTrue(model.getPaymentCardResponse()!!.getUPI().isNotEmpty())
    }

    @Test
    fun savedPassengersOfTheSignedInUserLoad() {
        val model = ABPassengerInfoFragmentViewModel(app)
        val loaded = CoroutineScope(Dispatchers.Default).async { model.runCheck(ABRequest()) }
        waitFor("the saved passengers") { loaded.isCompleted }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(runBlocking { loaded.await() })
        assertEquals(listOf("Asha Rao", "Ravi Rao"), model.getRecentPassengers().value!!.map { it.fullname })
    }

    @Test
    fun passengerAddedInTheDialogIsSaved() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val model = ListViewModel()
        PassengerCustomDialog(activity, model, AppPreferences.getInstance()).showForPassenger(null)
        shadowOf(Looper.getMainLooper()).idle()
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
