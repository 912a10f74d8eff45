package com.zensavel.mobile.trips

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.app.abhibus.R
import com.google.android.material.tabs.TabLayout
import com.zensavel.mobile.fragments.ABLoginFragmentNew
import com.zensavel.mobile.fragments.ABTripDetailsActivity
import com.zensavel.mobile.fragments.ABTripsFragmentNew
import com.zensavel.mobile.fragments.TripCancelBottomSheet
import com.zensavel.mobile.home.HomeTestBase
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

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

    /** The rows of a tab as the screen lays them out: each read as the user drags it into view. */
    protected fun rows(tab: String): List<View> {
        tap(textView(trips.requireView(), tab)!!)
        val list = trips.childFragmentManager.fragments.first().view as ListView
        waitFor("the rows laid out") { !list.isLayoutRequested }
        return object : AbstractList<View>() {
            override val size get() = list.count
            override fun get(index: Int) = rowInView(list, index)
        }
    }

    /** Row [index] of the list, dragged up or down until its top is at the list's top or the list ends. */
    private fun rowInView(list: ListView, index: Int): View {
        while (true) {
            val row = list.getChildAt(index - list.firstVisiblePosition)
            val dy = row?.top ?: (if (index < list.firstVisiblePosition) -list.height else list.height)
            if (row != null && (dy == 0 || !list.canScrollList(dy))) return row
            list.scrollListBy(dy)
        }
    }

    /** The texts under [view] shown with a height that hold no word: empty lines. */
    protected fun emptyLines(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown && view.height > 0 && view.text.isEmpty()) listOf(if (view.id > 0) view.resources.getResourceEntryName(view.id) else "$view") else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { emptyLines(view.getChildAt(it)) }
        else -> emptyList()
    }

    protected fun route(row: View) = row.findViewById<TextView>(R.id.tripsFromTextView).text.toString()
    protected fun seats(row: View) = row.findViewById<TextView>(R.id.seatSelectionTextView).text.toString()

    protected fun tap(view: View) = tapShown(view)

    /** Whether a view with this text is on the screen. */
    protected fun shown(root: View, text: String) = textView(root, text)?.isShown == true

    /** The details screen a trip row opens. */
    protected fun details(row: View): ABTripDetailsActivity {
        tap(row.findViewById(R.id.mainLayout))
        return Robolectric.buildActivity(ABTripDetailsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /** The passenger rows of an upcoming trip's details as the screen lays them out, once the backend's list is in, scrolled to. */
    protected fun passengers(details: ABTripDetailsActivity, count: Int): List<View> {
        val list = details.findViewById<RecyclerView>(R.id.cancelPassengerList)
        waitFor("the ticket's passengers, each with a size") { list.childCount == count && (0 until count).all { seen(list.getChildAt(it)) } }
        list.requestRectangleOnScreen(android.graphics.Rect(0, 0, list.width, list.height), true)
        idle()
        return (0 until count).map { list.getChildAt(it) }
    }

    /** Cancel tapped on the details: the cancel sheet, once the backend's cancellation details fill it. */
    protected fun cancelSheet(details: ABTripDetailsActivity): View {
        tap(details.findViewById(R.id.cancelTicketButton))
        var sheet: View? = null
        waitFor("the cancel sheet") {
            sheet = (details.supportFragmentManager.findFragmentByTag("TripCancelBottomSheet") as? TripCancelBottomSheet)?.view
            sheet?.findViewById<View>(R.id.secondButtonLayout)?.isShown == true
        }
        return sheet!!
    }

    /** A first start: the login sheet it offers is closed, then the trips tab is opened. */
    protected fun tripsTabAfterClosingTheLoginSheet() {
        main = launchToMain()
        waitFor("the first start's login sheet") { sheetPage(main) is ABLoginFragmentNew }
        tap(sheetPage(main)!!.requireView().findViewById(R.id.closeButton))
        waitFor("the sheet closed") { main.supportFragmentManager.findFragmentByTag("Login") == null }
        openTripsTab()
    }

    protected fun signedInTrips() {
        main = launchToMain()
        signIn(main, "9876500003")
        openTripsTab()
        waitFor("the user's trips") { rows("Upcoming").isNotEmpty() }
    }

}
