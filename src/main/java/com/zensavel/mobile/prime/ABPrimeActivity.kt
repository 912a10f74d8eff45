package com.zensavel.mobile.prime

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zensavel.mobile.utils.AppPreferences

/**
 * The membership page opened from offers, the menu and the home page ("isFrom" and "bannerType"
 * name where from): whether the signed-in user is a member and until when.
 */
class ABPrimeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this)
        text.setPadding(24, 24, 24, 24)
        val prefs = AppPreferences.getInstance()
        text.text = if (prefs.isPrimeMember()) "Member until ${prefs.getPrimeExpiryDate() ?: ""}" else "Not a member"
        setContentView(text)
    }
}
