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
class ABAssuredInfoBottomSheetFragment(private val response: ABAssuredDetailsResponse = ABAssuredDetailsResponse()) : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created after a turn or a restored process, the sheet has lost the response its screen
        // passed in, so it goes; the screen's info button opens it again.
        if (savedInstanceState != null) dismiss()
    }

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
