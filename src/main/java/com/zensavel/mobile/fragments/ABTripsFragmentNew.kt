package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.app.abhibus.R
import com.orm.SugarRecord
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.AbTripsFragmentViewModel

/**
 * The trips tab: Upcoming, Past, Cancelled and Failed bookings, one tab each, listed by an
 * ABTripsListFragment (TripsListAdapter rows). The trips come from the backend through
 * AbTripsFragmentViewModel (a guest's by this device); offline the bookings stored on this device are shown.
 * Arguments: "deepLinkTripRefNo" opens that ticket's details, "past_canceled_action" picks the tab.
 * A guest is offered the login sheet; once logged in the user's trips are read again.
 */
class ABTripsFragmentNew : Fragment() {
    private lateinit var viewModel: AbTripsFragmentViewModel
    private var listFragment: ABTripsListFragment? = null
    private val tabViews = ArrayList<TextView>()
    private var tabs: List<String> = emptyList()
    private var selectedTab = 0
    private var trips: List<ABTrip> = emptyList()
    private var failedTrips: List<ABTrip> = emptyList()
    private var deepLinkTicketNo: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        viewModel = ViewModelProvider(this).get(AbTripsFragmentViewModel::class.java)
        tabs = listOf(getString(R.string.upcoming), getString(R.string.past), getString(R.string.cancelled), getString(R.string.failed))
        deepLinkTicketNo = arguments?.getString("deepLinkTripRefNo")
        arguments?.getString("past_canceled_action")?.let { action ->
            val index = tabs.indexOfFirst { it.equals(action, ignoreCase = true) }
            if (index >= 0) selectedTab = index
        }

        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        // A guest sees only this device's bookings, under a prompt to log in for all of them
        if (AppPreferences.getInstance().getUser() == null) {
            val prompt = TextView(context)
            prompt.id = R.id.tripsLoginPrompt
            prompt.text = getString(R.string.trips_login_prompt)
            prompt.setPadding(24, 24, 24, 24)
            prompt.setTextColor(ContextCompat.getColor(context, R.color.blueTextColor))
            prompt.setOnClickListener {
                // The main screen's onLoginFinished reads this flag to stay on the trips and refresh them
                (activity as? ABMainActivity)?.uiModel?.deepLinkFlag = true
                val sheet = ABBottomSheetLoginFragment()
                sheet.setOnCloseListener {
                    (activity as? ABMainActivity)?.uiModel?.deepLinkFlag = false
                    if (AppPreferences.getInstance().getUser() != null) {
                        prompt.visibility = View.GONE
                        onRefresh()
                    }
                }
                sheet.show(requireActivity().supportFragmentManager, "Login")
            }
            column.addView(prompt)
        }
        val tabRow = LinearLayout(context)
        tabRow.orientation = LinearLayout.HORIZONTAL
        tabViews.clear()
        tabs.forEachIndexed { index, name ->
            val tab = TextView(context)
            tab.text = name
            tab.gravity = Gravity.CENTER
            tab.setPadding(8, 24, 8, 24)
            tab.setOnClickListener { selectTab(index) }
            tabRow.addView(tab, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            tabViews.add(tab)
        }
        column.addView(tabRow)
        val listContainer = FrameLayout(context)
        // One id for every view made here: the child manager keeps the list under it when the tab comes back
        listContainer.id = R.id.tripsListContainer
        column.addView(listContainer, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        val list = ABTripsListFragment()
        listFragment = list
        childFragmentManager.beginTransaction().replace(listContainer.id, list).commitNow()

        viewModel.trips.observe(viewLifecycleOwner) { trips = it ?: emptyList(); showTab() }
        viewModel.failedTrips.observe(viewLifecycleOwner) { failedTrips = it ?: emptyList(); showTab() }
        onRefresh()
        return column
    }

    /** Reads the trips again: from the backend (a guest's by this device), offline the ones stored here. */
    fun onRefresh() {
        if (!::viewModel.isInitialized) return
        val session = AppPreferences.getInstance()
        if (session.isWifiOrMobileConnected()) {
            val request = ABRequest()
            request.key = session.getUser()?.key ?: ""
            request.method = "trips"
            viewModel.loadTrips(request, tabs.getOrNull(selectedTab) == getString(R.string.failed))
        } else {
            val stored = try {
                SugarRecord.listAll(ABTrip::class.java)
            } catch (e: Exception) {
                emptyList()
            }
            val failed = getString(R.string.failed)
            viewModel.trips.value = stored.filter { !failed.equals(it.type, ignoreCase = true) }
            viewModel.failedTrips.value = stored.filter { failed.equals(it.type, ignoreCase = true) }
        }
    }

    fun selectTab(index: Int) {
        selectedTab = index
        showTab()
    }

    private fun showTab() {
        val context = context ?: return
        tabViews.forEachIndexed { index, tab ->
            tab.setTextColor(ContextCompat.getColor(context, if (index == selectedTab) R.color.blueTextColor else R.color.loginEditTextColor))
        }
        val tab = tabs[selectedTab]
        val shown = if (tab == getString(R.string.failed)) failedTrips
        else trips.filter { tab.equals(it.type, ignoreCase = true) }.sortedBy { it.journeyDate ?: "" }
        listFragment?.showTrips(ArrayList(shown), tab, deepLinkTicketNo)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Back from trip details (a cancellation may have changed the trips) or the feedback page
        deepLinkTicketNo = null
        onRefresh()
    }
}
