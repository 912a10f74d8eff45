package com.zensavel.mobile.view.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Wallet balance split shown from AppPreferences.showAbhiCashPromo: the promotional and the
 * non-promotional title (each with its amount) and their descriptions, as given in the arguments.
 * An argument that is absent leaves its line out.
 */
class ABBottomSheetAbhiCashPromoDetails : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = (16 * resources.displayMetrics.density).toInt()
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.setPadding(padding, padding, padding, padding)
        val args = arguments ?: Bundle()
        for (key in listOf("promoTitle", "promoContent", "nonPromoTitle", "nonPromoContent")) {
            val text = args.getString(key) ?: continue
            val line = TextView(context)
            line.text = text
            line.setPadding(0, padding / 4, 0, padding / 4)
            layout.addView(line)
        }
        return layout
    }
}
