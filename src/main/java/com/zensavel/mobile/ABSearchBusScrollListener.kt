/*
 * Reacts to RecyclerView scrolling on the bus search screen by changing the screen's toolbar,
 * banner and adapter state. Every scroll-state change is forwarded to the view's banner logic. A
 * vertical scroll while the view holds an empty result with applied filters collapses all items,
 * clears the pending index, tracks an "srp_rtc_close" event and restores the banner. A downward
 * scroll also hides the toolbar and, once the list end is visible and the search is not done, may
 * launch a filter update in the view's lifecycle scope.
 */
package com.zensavel.mobile

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.SERPFiltersUtil
import kotlinx.coroutines.launch

class ABSearchBusScrollListener(private val view: ABSearchBusViewKt) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> println("SCROLL_STATE_TOUCH_SCROLL")
            RecyclerView.SCROLL_STATE_SETTLING -> println("SCROLL_STATE_FLING")
            else -> { /* SCROLL_STATE_IDLE - no-op */ }
        }
        // Called for every state, idle included, after the logging above.
        view.updateBannerOnScroll(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        try {
            when {
                dy > 0 -> {
                    println("Scrolled Downwards")

                    // Only the downward branch touches the toolbar; the upward branch does not set
                    // it back to visible.
                    view.binding.navBinding.toolbarBinding.visibility = View.GONE

                    // The flag is cleared first, so this block runs once per empty-result episode;
                    // later scroll events skip it until the flag is set again.
                    if (view.serviceAdapter != null && view.isEmptyResult() && view.hasAppliedFilters()
                    ) {
                        view.setEmptyResult(false)
                        val map = HashMap<String, Any?>()
                        // The bus count is used as an index into the filter list; an out-of-range
                        // value or a null list makes the outer catch print the trace and skip
                        // every remaining step of this scroll event.
                        val busCountValue = view.viewModel.getBusCount()
                        if (busCountValue != null) {
                            val buscount = busCountValue.toInt()
                            val sessionId =
                                view.serviceAdapter?.getFilterList()?.get(buscount)?.filterName
                            // A missing filter name becomes the text "null", and the session id is
                            // overwritten with "onScroll" before the event is tracked.
                            view.viewModel.setSessionId(sessionId.toString())

                            try {
                                val foo = view.serviceAdapter?.getFilterList()?.get(buscount)?.busMeta
                                if (foo != null && foo.isNotEmpty()) {
                                    map["header_metatag_available"] = true
                                    // "header_metatag_shown" is true only when age metadata exists
                                    // and its rtcHeadCardTag equals 1.
                                    if (AppPreferences.getInstance()
                                            .getAgeMetaData() != null && AppPreferences.getInstance()
                                            .getAgeMetaData()!!.rtcHeadCardTag == 1
                                    ) {
                                        map["header_metatag_shown"] = true
                                    } else {
                                        map["header_metatag_shown"] = false
                                    }
                                } else {
                                    map["header_metatag_available"] = false
                                }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }
                        try {
                            // If assuredPartnerInfo is null the !! throws, the local catch
                            // swallows it, and the event is sent without "bus_route".
                            if (view.viewModel.assuredPartnerInfo!!.onwardJourneyAbSearchData.sourceName != null && view.viewModel.assuredPartnerInfo!!.onwardJourneyAbSearchData.destinationName != null) {
                                val foo =
                                    view.viewModel.assuredPartnerInfo?.onwardJourneyAbSearchData?.sourceName
                                val foo1 =
                                    view.viewModel.assuredPartnerInfo?.onwardJourneyAbSearchData?.destinationName
                                map["bus_route"] = "$foo-$foo1"
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        view.viewModel.setPendingIndex(null)

                        // Collapses every row so the adapter redraws them closed; an absent
                        // adapter or list yields an empty loop.
                        for (original in view.serviceAdapter?.getFilterList().orEmpty()) {
                            original.isExpanded=false
                        }

                        try {
                            // Posting defers the full refresh to a later main-thread pass, outside
                            // this scroll callback, where RecyclerView does not allow adapter
                            // changes.
                            recyclerView.post {
                                view.serviceAdapter?.notifyDataSetChanged()

                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                        view.viewModel.setSessionId("onScroll")
                        // The map holds only the keys whose steps succeeded, so it can be empty.
                        view.viewModel.trackSearchEvent("srp_rtc_close", map)

                        // When scrolling down, the banner is restored only if no filters are
                        // selected.
                        if (SERPFiltersUtil.countSelectedFilters() == 0) {
                            view.onViewStateChanged(
                                view.binding.bannersLayout,
                                0,
                                AppPreferences.getInstance().getBannerHeight(),
                                true
                            )
                        }
                    }
                    // A layout manager of any other type throws here and the outer catch ends the
                    // handling.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // This is the total item count, not the visible count.
                    val visibleItemCount = layoutManager.itemCount
                    val pastVisibleItemsBus = layoutManager.findLastVisibleItemPosition()

                    // True once the last item is on screen: with 20 items the last visible
                    // position 19 satisfies 19 >= 19. With no items, the position is -1 and -1 >=
                    // -1 also passes.
                    if (!view.viewModel.isSearchDone() && pastVisibleItemsBus >= visibleItemCount - 1) {
                        view.viewModel.setBusListFlag(true)
                        // Only an explicit false launches the update.
                        if (AppPreferences.getInstance().isMetaApply() == false) {
                            // The coroutine is tied to the view's lifecycle and is cancelled when
                            // that lifecycle is destroyed.
                            view.lifecycleScope.launch {
                                updateFilters(view)
                            }
                        }
                    }
                }
                dy < 0 -> {
                    // Same handling as the downward branch, except the banner restore below does
                    // not depend on the selected-filter count.
                    if (view.serviceAdapter != null && view.isEmptyResult() && view.hasAppliedFilters()) {
                        view.setEmptyResult(false)
                        val map = HashMap<String, Any?>()
                        val busCountValue = view.viewModel.getBusCount()
                        if (busCountValue != null) {
                            val buscount = busCountValue.toInt()
                            val sessionId =
                                view.serviceAdapter?.getFilterList()?.get(buscount)?.filterName
                            view.viewModel.setSessionId(sessionId.toString())

                            try {
                                val foo = view.serviceAdapter?.getFilterList()?.get(buscount)?.busMeta
                                if (foo != null && foo.isNotEmpty()) {
                                    map["header_metatag_available"] = true
                                    if (AppPreferences.getInstance()
                                            .getAgeMetaData() != null && AppPreferences.getInstance()
                                            .getAgeMetaData()!!.rtcHeadCardTag == 1
                                    ) {
                                        map["header_metatag_shown"] = true
                                    } else {
                                        map["header_metatag_shown"] = false
                                    }
                                } else {
                                    map["header_metatag_available"] = false
                                }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }
                        try {
                            if (view.viewModel.assuredPartnerInfo!!.onwardJourneyAbSearchData.sourceName != null && view.viewModel.assuredPartnerInfo!!.onwardJourneyAbSearchData.destinationName != null) {
                                val foo =
                                    view.viewModel.assuredPartnerInfo?.onwardJourneyAbSearchData?.sourceName
                                val foo1 =
                                    view.viewModel.assuredPartnerInfo?.onwardJourneyAbSearchData?.destinationName
                                map["bus_route"] = "$foo-$foo1"
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        view.viewModel.setPendingIndex(null)

                        for (original in view.serviceAdapter?.getFilterList().orEmpty()) {
                            original.isExpanded=false
                        }
                        try {
                            recyclerView.post {
                                view.serviceAdapter?.notifyDataSetChanged()
                            }
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                        view.viewModel.setSessionId("onScroll")
                        view.viewModel.trackSearchEvent("srp_rtc_close", map)
                        view.onViewStateChanged(
                            view.binding.bannersLayout, 0, AppPreferences.getInstance().getBannerHeight(),true
                        )
                    }


                    println("Scrolled Upwards")
                }
                else -> println("No Vertical Scrolled")
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
