package com.zensavel.mobile.payment

import android.app.Application
import android.widget.EditText
import com.zensavel.mobile.utils.CardNumberValidator
import android.text.InputFilter
import com.zensavel.mobile.home.HomeTestBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Payment side parts: the card number field's grouping on the final payment screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class PassengerPaymentPartsTest : HomeTestBase() {
    private val app: Application get() = RuntimeEnvironment.getApplication()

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
