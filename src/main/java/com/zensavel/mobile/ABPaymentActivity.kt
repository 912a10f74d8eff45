package com.zensavel.mobile

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The in-house payment screen for the AbhiCash payment mode, started from the passenger details
 * screen with the booking in the "paymentInfo" Bundle. The payment SDK behind it is not part of
 * this build, so the payment ends unpaid: the screen reports RESULT_CANCELED and closes.
 */
class ABPaymentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }
}
