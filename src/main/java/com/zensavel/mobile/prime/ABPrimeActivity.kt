package com.zensavel.mobile.prime

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zensavel.mobile.utils.AppPreferences

/**
 * The membership page opened from offers, the menu and the home page ("isFrom" and "bannerType"
 * name where from): whether the signed-in user is a member and until when. Opened for a result
 * (the passenger screen's banner), a non-member can add the membership to the booking, answering
 * "selected": it is then paid with the fare on the payment screens.
 */
class ABPrimeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this)
        text.setPadding(24, 24, 24, 24)
        val prefs = AppPreferences.getInstance()
        text.text = if (prefs.isPrimeMember()) "Member until ${prefs.getPrimeExpiryDate() ?: ""}" else "Not a member"
        if (callingActivity == null || prefs.isPrimeMember()) return setContentView(text)
        val add = Button(this)
        add.text = "Add membership"
        add.setOnClickListener {
            setResult(RESULT_OK, Intent().putExtra("key", "selected"))
            finish()
        }
        setContentView(LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; addView(text); addView(add) })
    }
}
