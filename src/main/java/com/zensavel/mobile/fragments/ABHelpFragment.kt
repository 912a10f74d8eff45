package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zensavel.mobile.utils.AppPreferences

/**
 * The help tab when the help chat is not used: the head office address the server sends with
 * the app properties.
 */
class ABHelpFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val text = TextView(inflater.context)
        text.setPadding(24, 24, 24, 24)
        text.text = AppPreferences.getInstance().getContactAddress()?.headOfficeAddress ?: ""
        return text
    }
}
