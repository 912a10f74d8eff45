/*
 * Shows one tab's trips in a plain ListView backed by a TripsListAdapter, whether the trips arrive
 * before or after the view exists. showTrips either hands the data straight to the adapter or
 * parks it in pending. onCreateView builds or reuses the adapter and replays anything parked, so
 * callers need not wait for the view.
 */
package com.zensavel.mobile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.app.abhibus.R
import com.zensavel.mobile.adapter.TripsListAdapter
import com.zensavel.mobile.datamodel.ABTrip

/**
 * One tab of the trips screen (child of ABTripsFragmentNew): the trips of that tab as TripsListAdapter rows.
 */
class ABTripsListFragment : Fragment() {
    private var adapter: TripsListAdapter? = null
    /**
     * Holds only the latest showTrips call made before the adapter existed; an earlier parked call
     * is overwritten.
     */
    private var pending: Triple<ArrayList<ABTrip>, String, String?>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = ListView(inflater.context)
        // The adapter is reused when the view is rebuilt, so its rows carry over. The cast
        // requires this fragment to be a child of ABTripsFragmentNew.
        val tripsAdapter = adapter ?: TripsListAdapter(parentFragment as ABTripsFragmentNew, this, R.layout.row_tripslist, ArrayList())
        adapter = tripsAdapter
        list.adapter = tripsAdapter
        pending?.let { tripsAdapter.updateTrips(it.first, it.second, it.third) }
        // Cleared so the same parked trips are not applied again on the next view creation.
        pending = null
        return list
    }

    fun showTrips(trips: ArrayList<ABTrip>, tabType: String, ticketNo: String?) {
        val tripsAdapter = adapter
        if (tripsAdapter == null) pending = Triple(trips, tabType, ticketNo)
        else tripsAdapter.updateTrips(trips, tabType, ticketNo)
    }
}
