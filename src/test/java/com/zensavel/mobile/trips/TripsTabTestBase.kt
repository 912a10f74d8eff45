package com.zensavel.mobile.trips

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.zensavel.mobile.fragments.ABTripsFragmentNew
import com.zensavel.mobile.home.HomeTestBase

/**
 * Shared by the trips-tab job tests: the trips tab of a user whose bookings the backend stand-in holds
 * (history of 9876500003: one past, two upcoming, one cancelled, one failed), its tabs and rows.
 */
abstract class TripsTabTestBase : HomeTestBase() {
    protected lateinit var main: FragmentActivity
    protected lateinit var trips: ABTripsFragmentNew

    protected fun textView(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { textView(root.getChildAt(it), text) }
        else -> null
    }

    protected fun openTripsTab() {
        main.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.select(); idle()
        trips = main.supportFragmentManager.findFragmentById(R.id.trips_container) as ABTripsFragmentNew
    }

    protected fun rows(tab: String): List<View> {
        textView(trips.requireView(), tab)!!.performClick(); idle()
        val list = trips.childFragmentManager.fragments.first().view as ListView
        list.measure(0, 0); list.layout(0, 0, 1080, 6000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    protected fun route(row: View) = row.findViewById<TextView>(R.id.tripsFromTextView).text.toString()
    protected fun seats(row: View) = row.findViewById<TextView>(R.id.seatSelectionTextView).text.toString()

    protected fun signedInTrips() {
        main = launchToMain()
        signIn(main, "9876500003")
        openTripsTab()
        waitFor("the user's trips") { rows("Upcoming").isNotEmpty() }
    }

}
