package com.zensavel.mobile.confirmation

import android.content.Intent
import android.widget.EditText
import com.app.abhibus.R
import com.zensavel.mobile.ABUPIVerifyActivity
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Job 6: a signed-in user verifies and saves a UPI id on the UPI screen; it answers 577 with the name the
 * backend verified and the id, and the account keeps the id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class UpiVerifyTest : AfterPaymentTestBase() {

    @Test
    fun verifiedUpiIdIsSavedAndReturnedWith577() {
        signIn(launchToMain(), "9876500001")
        val upi = Robolectric.buildActivity(ABUPIVerifyActivity::class.java, Intent(org.robolectric.RuntimeEnvironment.getApplication(), ABUPIVerifyActivity::class.java)).setup().get()
        val input = upi.findViewById<EditText>(R.id.passwordEditText)
        upi.findViewById<android.view.View>(R.id.submitTextView).performClick()
        assertEquals(upi.getString(R.string.upi_empty_validation), input.error.toString())
        input.setText("ravi.k@okaxis")
        upi.findViewById<android.view.View>(R.id.submitTextView).performClick()
        waitFor("the UPI screen closed") { upi.isFinishing }
        assertEquals(577, shadowOf(upi).resultCode)
        val result = shadowOf(upi).resultIntent
        assertEquals("ravi.k@okaxis", result.getStringExtra("UPIId"))
        assertEquals("ravi.k", result.getStringExtra("UPIName"))
        assertEquals("ravi.k@okaxis", AppPreferences.getInstance().user.upiId)
    }
}
