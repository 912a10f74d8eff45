package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse

/** Explains the "Assured" add-on from the assured-details response: its title, then its terms link. */
class ABAssuredInfoBottomSheetFragment(private val response: ABAssuredDetailsResponse) : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
            addView(TextView(context).apply { text = response.assuredTitle ?: ""; textSize = 18f })
            response.temsUrl?.let { url -> addView(TextView(context).apply { text = url }) }
        }
    }
}
