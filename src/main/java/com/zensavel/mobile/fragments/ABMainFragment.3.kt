package com.zensavel.mobile.fragments

import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.databinding.ABMainFragmentBinding
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ResumeBookingHelper
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityListener
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetChecker
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.zensavel.mobile.viewmodels.ABMainFragmentSharedViewModel
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel
import com.app.abhibus.R

class ABMainFragment : Fragment(), View.OnClickListener, HireBusListener, HireBusCallback,
    InternetAvailabilityListener {

    private var sharedViewModel: ABMainFragmentSharedViewModel? = null

    private var internetChecker: InternetChecker? = null

    private var bannerPosition: Int? = null

    private var bannerShown = false

    lateinit var permissionHandler: PermissionHandler

    private var boolState = mutableStateOf(false)

    private lateinit var dataBinding: ABMainFragmentBinding

    private lateinit var viewModel: ABMainFragmentViewModel

    private var origin: String = "homepage"
    private var loadingState = mutableStateOf(false)

    private fun observeViewModel() {
        sharedViewModel?.resumeBookingRefresh?.observe(viewLifecycleOwner) {
            if (it) {
                bindResumeBooking()
            }
        }

        viewModel.searchData.observe(viewLifecycleOwner) {
            // Saved search data is applied only while no source is chosen, so a source the user
            // already picked is not overwritten.
            if (it != null && uiModel.sourceId.isNullOrEmpty()) {
                applySearchData(it)
            }
        }

        // Each trip emission logs the reminder click, then sets the trip and forwards "track"
        // before it registers scrollStateHolder for "ACTION_SERVICE_STATUS".
        viewModel.tripLiveData.observe(viewLifecycleOwner) { trip ->
            viewModel.trackTripEvent("notif_set_reminder_active_click", null)
            setTrip(trip)
            forwardStringAction("track")
            val filter = IntentFilter("ACTION_SERVICE_STATUS")
            LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(scrollStateHolder, filter)
        }

        viewModel.notifications.observe(viewLifecycleOwner) {
            applyOfferResponse(null, it)
        }

        viewModel.userManuals.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty() && activity != null) {
                applyUserManual(it, null)
            }
        }

        viewModel.travelStories.observe(viewLifecycleOwner) {
            if (!(it.isNullOrEmpty()) && activity != null) applyTravelStories(it, null)
        }

        viewModel.offerResponse.observe(viewLifecycleOwner) {
            // Only a Success result whose data status equals "Success", ignoring case, is applied.
            // Other results leave the views as they were.
            if (it is ApiResult.Success && it.data != null && it.data!!.status.equals(
                    "Success",
                    ignoreCase = true
                )
            ) {
                applyOfferResponse(it.data, null)
                // The manual list is applied only when it is non-empty and the fragment is
                // attached. Otherwise F0 is shown and v0 is hidden.
                if (it.data!!.abhiUserManual?.listItems != null && !it.data!!.abhiUserManual?.listItems!!
                        .isEmpty() && activity != null
                )
                    applyUserManual(it.data!!.abhiUserManual?.listItems!!, it.data!!.abhiUserManual)
                else {
                    dataBinding.F0.visibility = View.VISIBLE
                    dataBinding.v0.visibility = View.GONE
                }
                // With no travel stories, or when detached, A0, B0 and u0 are all hidden.
                if (it.data!!.abhiTravelStories?.listItems != null && !it.data!!.abhiTravelStories?.listItems!!.isEmpty() && activity != null)
                    applyTravelStories(
                        it.data!!.abhiTravelStories?.listItems!!,
                        it.data!!.abhiTravelStories
                    ) else {
                    dataBinding.A0.visibility = View.GONE
                    dataBinding.B0.visibility = View.GONE
                    dataBinding.u0.visibility = View.GONE
                }
            }
        }

        viewModel.tripResponse.observe(viewLifecycleOwner) {
            // The loader is hidden for every result, including ones that are neither Success nor
            // Failure.
            hideLoader()
            if (it is ApiResult.Success) {
                if (activity != null && isAdded) (activity as ABMainActivity?)?.hideProgress()
                refreshDateList()
            } else if (it is ApiResult.Failure) {
                if (activity != null && isAdded) (activity as ABMainActivity?)?.hideProgress()
                // After a failure the date list is rebuilt only if trips from an earlier load are
                // still held.
                if (viewModel.tripList.size != 0) refreshDateList()
            }
        }

        viewModel.loaded.observe(viewLifecycleOwner) {
                if (it) {
                    refreshDateList()
            }
        }

        viewModel.routeEvents.observe(viewLifecycleOwner) {

            // A fresh map per event keeps keys from the previous event out of this one's tracking.
            viewModel.clevertapHashMap = HashMap()
            // These events and "abhiwin_start" add no properties, but they are still tracked
            // below.
            if (it.equals("bus_home_return_expand", ignoreCase = true) || it.equals(
                    "bus_swapped",
                    ignoreCase = true
                )
            ) {
            } else if (it.equals("bus_home_highlight_banner", ignoreCase = true)) {
                // The tag must hold a String. The cast throws when it is null or of another type.
                val url = dataBinding.C.tag as String
                viewModel.trackBannerClick(it, url)
            } else if (it.equals("abhiwin_start", ignoreCase = true)) {
            } else if (it.equals("bus_home", ignoreCase = true)) {

                if (isAdded && activity != null) {
                    // fromBookAgain is checked before fromBookFailure, and both give the same
                    // origins. Otherwise an existing homePageOrigin is passed through unchanged.
                    if (uiModel.fromBookAgain != null) {
                        (requireActivity() as ABMainActivity).uiModel.homePageOrigin =
                            "bus_failed_booking"
                        viewModel.clevertapHashMap["origin"] =
                            (requireActivity() as ABMainActivity).uiModel.homePageOrigin!!
                        viewModel.origin = "fromBookAgain"
                    } else if ((requireActivity() as ABMainActivity).uiModel.fromBookFailure != null) {
                        (requireActivity() as ABMainActivity).uiModel.homePageOrigin =
                            "bus_failed_booking"
                        viewModel.clevertapHashMap["origin"] =
                            (requireActivity() as ABMainActivity).uiModel.homePageOrigin!!
                        viewModel.origin = "fromBookAgain"
                    } else if ((requireActivity() as ABMainActivity).uiModel.homePageOrigin != null) {
                        viewModel.clevertapHashMap["origin"] =
                            (requireActivity() as ABMainActivity).uiModel.homePageOrigin!!
                    }
                }
                viewModel.clevertapHashMap["page_viewed"] = true
                // "is_rb_active" is "yes" only when resume booking is enabled, data is saved and
                // it is not yet due. A due booking counts as inactive.
                if (AppPreferences.getInstance().isResumeBookingEnabled && AppPreferences.getInstance().resumeBookingData != null) {
                    if (ResumeBookingHelper.isResumeBookingDue()) {
                        viewModel.clevertapHashMap["is_rb_active"] = "no"
                    } else {
                        viewModel.clevertapHashMap["is_rb_active"] = "yes"
                    }
                } else viewModel.clevertapHashMap["is_rb_active"] = "no"
            }
            // Every route event is tracked exactly once, with the map built above.
            viewModel.trackTripEvent(it, null)
        }
    }

    /**
     * This fails when the source text equals the prompt, ignoring case, or is empty. In both cases
     * the validation message is set, and the result is also kept in uiModel.search.
     */
    private fun validateSource(): Boolean {
        if (!dataBinding.B.D.text.toString().equals(getString(R.string.source_prompt), ignoreCase = true)) {
            if (!dataBinding.B.D.text.toString().equals("", ignoreCase = true)) {
                uiModel.search = true
            } else {
                uiModel.search = false
                uiModel.validationMessage  = getString(R.string.source_validation)
            }
        } else {
            uiModel.search = false
            uiModel.validationMessage  = getString(R.string.source_validation)
        }
        return uiModel.search
    }

    companion object {

        /**
         * Any code can read this, but only code inside the class can set it.
         */
        var position: Int = 0
            private set

        private fun refreshOnResume(fragment: ABMainFragment) {
            fragment.updateHeaderState()
        }

        private fun openOffers(
            fragment: ABMainFragment,
            view: View,
        ) {
            fragment.startActivity(
                Intent(
                    fragment.activity,
                    ABOffersActivity::class.java
                )
            )
        }

    }
}
