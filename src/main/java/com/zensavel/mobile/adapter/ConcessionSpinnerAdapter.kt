/*
 * Supplies a spinner with concession names, one row for each ABConcessionDetails, and uses each
 * row's position as its item id. getView reuses the view it is given when there is one and
 * otherwise inflates the row layout, then writes the concession name into the idProofName text
 * view.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.zensavel.mobile.datamodel.ABConcessionDetails
import com.zensavel.mobile.utils.ABCustomTextView
import com.app.abhibus.R

class ConcessionSpinnerAdapter(mContext: Context, concessionList: ArrayList<ABConcessionDetails>) :
    BaseAdapter() {

    /**
     * This holds the caller's list itself, so later edits to that list change both the count and
     * the rows.
     */
    private val concessions: ArrayList<ABConcessionDetails> = concessionList
    private val inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(mContext)
    }

    override fun getItem(i: Int): ABConcessionDetails {
        return concessions[i]
    }

    override fun getCount(): Int {
        return concessions.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, view: View?, viewGroup: ViewGroup): View? {
        var v: View? = view
        var idProofName: TextView? = null
        if (v == null) {
            // With a null parent, the layout parameters on the row's root element are not applied.
            v = inflater.inflate(R.layout.row_ab_id_proof_ttd_spinner_adapter_item, null)
        }
        if (v != null) {
            idProofName = v.findViewById<ABCustomTextView>(R.id.idProofName)
        }
        // If the row has no idProofName view, it is returned without text.
        if (idProofName != null) {
            idProofName.text = concessions[position].concessionName
        }
        return v
    }
}
