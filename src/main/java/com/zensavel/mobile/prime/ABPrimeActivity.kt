package com.zensavel.mobile.prime

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zensavel.mobile.fragments.ABFinalPaymentFragment
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel

/**
 * The membership page opened from offers, the menu and the home page ("isFrom" and "bannerType"
 * name where from): whether the signed-in user is a member and until when. Opened for a result
 * (the passenger screen's banner), a non-member can add the membership to the booking, answering
 * "selected": it is then paid with the fare on the payment screens. Opened on its own, a non-member buys it.
 */
class ABPrimeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this)
        text.setPadding(24, 24, 24, 24)
        val prefs = AppPreferences.getInstance()
        text.text = if (prefs.isPrimeMember()) "Member until ${prefs.getPrimeExpiryDate() ?: ""}" else "Not a member"
        if (prefs.isPrimeMember()) return setContentView(text)
        val add = Button(this)
        add.text = "Add membership"
        add.setOnClickListener {
            if (callingActivity == null) return@setOnClickListener buy(prefs)
            setResult(RESULT_OK, Intent().putExtra("key", "selected"))
            finish()
        }
        setContentView(LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; addView(text); addView(add) })
    }

    /** Opened on its own: the plan of the start-up flags' offer (id, price) is bought in the payment screen's membership mode. */
    private fun buy(prefs: AppPreferences) {
        val options = ABPassengerInfoFragmentViewModel(application)
        options.getPaymentCards().observe(this) { cards ->
            startActivity(Intent(this, ABFinalPaymentFragment::class.java).putExtra("isFromPrime", true)
                .putExtra("amount", prefs.getInauguralOfferPart(3)).putExtra("primeId", prefs.getInauguralOfferPart(0)).putExtra("isRenew", "0")
                .putExtra("PrimeInfo", Bundle().apply { putSerializable("abPaymentCardResponse", cards) }))
        }
        options.fetchPaymentCards()
    }
}
