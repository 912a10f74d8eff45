package com.zensavel.mobile.viewmodels

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel

/**
 * Trip details screen state. Holds what AppPreferences' copy-RRN popup calls: copying a text to the
 * clipboard and telling the user so.
 */
class TripDetailsViewModel(application: Application) : AndroidViewModel(application) {

    fun copyToClipboard(text: String?, message: String?) {
        val context = getApplication<Application>()
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
        if (!message.isNullOrEmpty()) Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
