package com.zensavel.mobile

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import androidx.drawerlayout.widget.DrawerLayout
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.adapter.BusListCallback
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.adapter.OfferActionListener
import com.zensavel.mobile.adapter.SelectionListener
import com.zensavel.mobile.databinding.SearchBusActivityBinding
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.fragments.PairCallback
import com.zensavel.mobile.hireBus.HireBusCallback3
import com.zensavel.mobile.hireBus.HireBusListener3
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.FlashCardsCallback
import com.app.abhibus.R
import java.util.HashMap

class ABSearchBusViewKt() : BaseActivity(), HireBusListener3, SelectionListener,
    BusListCallback, DrawerLayout.DrawerListener,
    HireBusCallback3, PairCallback, CompactModeListener, OfferActionListener,
    FlashCardsCallback {

    private lateinit var binding: SearchBusActivityBinding
    private var drawerOpened: Boolean = false
    private var filterAdapter: ABBusesListAdapter? = null
    private var appIndex: Boolean? = false
    private var selectedTabIndex = 0


    // Closes the filter drawer, collapses an expanded header card, or finishes with a result code.
    override fun onBackPressed() {
        if (binding.drawerLayout != null) {
            val drawerOpen: Boolean =
                binding.drawerLayout.isDrawerOpen(Gravity.END)


            // Both the layout state and drawerOpened must be true to take this path; a drawer that
            // is open while the flag is false falls through to the header or exit handling below.
            if (drawerOpen && drawerOpened) {
                binding.drawerLayout.closeDrawer(Gravity.END)
                setFullScreenMargin(false)
                drawerOpened = false
                // A guest stays on this screen once the drawer closes; only a logged-in passenger
                // also finishes here, with result 1001.
                if (getSessionUtils().isLoggedInPassenger()) {
                    val intent = Intent()
                    val bundle = Bundle()
                    applyPendingFilters()
                    bundle.putSerializable("user", getSessionUtils().getUser())
                    intent.putExtras(bundle)
                    setResult(1001, intent)
                    finish()
                }

            } else {
                var headerTags: HashMap<String, Any> = HashMap()
                // A non-null position means a header card is expanded, so back collapses it and
                // keeps the screen instead of exiting.
                if (viewModel.getExpandedHeaderPosition() != null) {
                    viewModel.getExpandedHeaderPosition()?.let { currentTabPosition ->
                        filterAdapter?.onExpandRequested(currentTabPosition)
                        val filterModel = filterAdapter?.getFilterList()
                        filterModel?.let { model ->
                            if (currentTabPosition in 0 until model.size) {
                                val currentModel = model[currentTabPosition]
                                val tag = if (currentModel != null) { currentModel.filterName }
                                else null
                                viewModel.setHeaderTag(tag.toString())
                                try {
                                    val model: FilterModel? =
                                        filterAdapter?.getFilterList()?.get(currentTabPosition)
                                    // A null model or empty busMeta both count as no meta tag
                                    // available.
                                    if (model?.busMeta.isNullOrEmpty()) {
                                        headerTags["header_metatag_available"] = false
                                    } else {
                                        headerTags["header_metatag_available"] = true
                                        // The tag counts as shown only when rtcHeadCardTag is
                                        // exactly 1.
                                        if (AppPreferences.getInstance()
                                                .getAgeMetaData() != null && AppPreferences.getInstance()
                                                .getAgeMetaData().rtcHeadCardTag == 1
                                        ) {
                                            headerTags["header_metatag_shown"] = true
                                        } else {
                                            headerTags["header_metatag_shown"] = false
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    // The !! throws when no search bundle is set; the catch then leaves bus_route
                    // out of the event, e.g. "A-B" is added only when both names exist.
                    try {
                        if (viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.sourceName != null &&
                            viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.destinationName != null
                        ) {
                            headerTags["bus_route"] = viewModel.getSearchBundle()?.onwardJourneyAbSearchData?.sourceName.toString() + "-" +
                                    viewModel.getSearchBundle()?.onwardJourneyAbSearchData?.destinationName.toString()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Cleared before tracking so the next back press reaches the exit branch.
                    viewModel.setExpandedHeaderPosition(null)
                    viewModel.setHeaderTag("header")
                    viewModel.trackEvent(
                        "srp_rtc_close",
                        headerTags
                    )
                    // Returning here keeps the activity open after collapsing the card.
                    return
                } else {
                    getSessionUtils()
                        .setJourneySource(getResources().getString(R.string.from_onward_journy))

                    // appIndex wins over the login check and returns 12312 with no extras.
                    if (appIndex == true) {
                        setResult(12312)
                        finish()
                    } else if (getSessionUtils().isLoggedInPassenger()) {
                        val intent = Intent()
                        val bundle = Bundle()
                        applyPendingFilters()
                        bundle.putSerializable("user", getSessionUtils().getUser())
                        intent.putExtras(bundle)
                        setResult(1001, intent)
                        finish()
                    } else {
                        // Guests get result 1000 with an empty intent and no user.
                        setResult(1000, Intent())
                        finish()
                    }
                }
            }
        }
    }

}
