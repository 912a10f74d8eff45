package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zensavel.mobile.datamodel.ABTrip
import com.orm.SugarRecord

/**
 * The trips tab: the bookings stored on this device (the home page's trip fetch keeps them), one
 * line each, newest journey first. onRefresh reads them again.
 */
class ABTripsFragmentNew : Fragment() {
    private var list: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val column = LinearLayout(inflater.context)
        column.orientation = LinearLayout.VERTICAL
        list = column
        val scroll = ScrollView(inflater.context)
        scroll.addView(column)
        onRefresh()
        return scroll
    }

    fun onRefresh() {
        val column = list ?: return
        column.removeAllViews()
        val trips = try {
            SugarRecord.listAll(ABTrip::class.java).sortedByDescending { it.journeyDate ?: "" }
        } catch (e: Exception) {
            emptyList()
        }
        for (trip in trips) {
            val line = TextView(column.context)
            line.text = "${trip.source ?: ""} → ${trip.destination ?: ""}  ${trip.journeyDate ?: ""}"
            line.setPadding(24, 16, 24, 16)
            column.addView(line)
        }
    }
}
