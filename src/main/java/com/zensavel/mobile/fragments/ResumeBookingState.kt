package com.zensavel.mobile.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zensavel.mobile.datamodel.ABPassengerDetail
import com.zensavel.mobile.datamodel.TTDIdProofType

/**
 * The Tirupati darshan ID-proof sheet of the passenger details screen: one row per passenger with
 * the ID-proof type (from [idProofTypes], preselecting [selectedIdProofType]) and its number
 * (prefilled from [idProofNumbers]). Save writes each passenger's idProofTTD and hands the list to
 * the callback.
 */
class ResumeBookingState(
    private val activity: Activity? = null,
    private val passengers: ArrayList<ABPassengerDetail> = ArrayList(),
    private val idProofTypes: ArrayList<TTDIdProofType> = ArrayList(),
    private val selectedIdProofType: String? = null,
    private val idProofNumbers: ArrayList<String> = ArrayList()
) : BottomSheetDialogFragment() {

    interface Callback {
        fun onPassengerDetailsUpdated(view: View, position: Int, type: String, passengerDetailsList: ArrayList<ABPassengerDetail>)
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created after a turn or a restored process, the sheet has lost the passengers its screen
        // passed in and its callback, so it goes; the screen's ID-proof row opens it again.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Re-created, the sheet has no activity passed in and builds its (empty) rows on its host's.
        val activity = activity ?: requireActivity()
        val column = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; setPadding(32, 32, 32, 32) }
        val labels = idProofTypes.map { it.categoryValue ?: "" }
        val rows = passengers.mapIndexed { i, passenger ->
            column.addView(TextView(activity).apply { text = passenger.fullname ?: "Passenger ${i + 1}" })
            val type = Spinner(activity).apply {
                adapter = ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, labels)
                val chosen = passenger.idProofTTD?.categoryCode ?: selectedIdProofType
                setSelection(idProofTypes.indexOfFirst { it.categoryCode == chosen }.coerceAtLeast(0))
            }
            val number = EditText(activity).apply {
                hint = "ID number"
                setText(passenger.idProofTTD?.idProofNo ?: idProofNumbers.getOrNull(i) ?: "")
            }
            column.addView(type); column.addView(number)
            Pair(type, number)
        }
        column.addView(Button(activity).apply {
            text = "Save"
            setOnClickListener { view ->
                rows.forEachIndexed { i, (type, number) ->
                    val chosen = idProofTypes.getOrNull(type.selectedItemPosition) ?: return@forEachIndexed
                    passengers[i].idProofTTD = TTDIdProofType(chosen.categoryCode, chosen.categoryValue, chosen.regex).apply {
                        idProofNo = number.text.toString().trim()
                    }
                }
                callback?.onPassengerDetailsUpdated(view, 0, "idProof", passengers)
            }
        })
        return column
    }
}
