package com.zensavel.mobile.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.ABSearchBusActivityNew
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.common.interfaces.StringFetcher
import com.zensavel.mobile.databinding.ABMainFragmentBinding
import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.datamodel.ABMainFragmentUIModel
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABSearchFilter
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.OtherBusinessOptions
import com.zensavel.mobile.hireBus.HireBusCallback2
import com.zensavel.mobile.hireBus.HireBusListener3
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.JalronoSDKUtil
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityListener
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetChecker
import com.zensavel.mobile.viewmodels.ABMainFragmentSharedViewModel
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel
import com.app.abhibus.R
import com.orm.SugarRecord
import java.util.ArrayList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ABMainFragment : Fragment(), View.OnClickListener, HireBusListener3, HireBusCallback2, InternetAvailabilityListener {
    private lateinit var stringFetcher: StringFetcher
    private lateinit var sharedViewModel: ABMainFragmentSharedViewModel
    private lateinit var internetChecker:InternetChecker

    private var bannerPosition: Int? = null
    private var isAnimating:Boolean= false
    private var bannerShown:Boolean = false
    private var bookingInProgress: Boolean = false

    lateinit var permissionHandler: PermissionHandler
    private lateinit var selectedTrip: ABTrip
    private lateinit  var boolState: MutableState<Boolean>
    private lateinit var fromStation: MutableState<String>
    private lateinit var destinationText: MutableState<String>
    private var searchDataState: MutableState<ABSearchData?> = mutableStateOf(null)
    private var loadingState = mutableStateOf(false)

    /**
     * Refreshes only the selected banner card. It does nothing when the fragment is detached, no
     * banner position is set, or the preference value has no "--" separator.
     */
    private val scrollStateHolder = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (!isAdded) return
            if (context != null) {
                val selectedPosition = bannerPosition
                selectedPosition?.let {
                    val currentList = (AppPreferences.getInstance().getServiceStatus()).split("--")
                    if(currentList.isNotEmpty()&& currentList.size>1){
                        uiModel.tripsCardAdapter?.notifyItemChanged(selectedPosition)
                    }
                }
            }
        }
    }
    private val booleanLiveData = MutableLiveData<Boolean>(false)

    /**
     * Set once when the fragment is constructed: true if connected at that moment, otherwise null,
     * never false.
     */
    var cachedBookingFlag:Boolean? = if (AppPreferences.getInstance().isWifiOrMobileConnected) true else null

    private lateinit var dataBinding: ABMainFragmentBinding

    private lateinit var viewModel: ABMainFragmentViewModel
    var uiModel: ABMainFragmentUIModel = ABMainFragmentUIModel()

    // Guards against opening the hotels screen twice in a row
    var headerOverlay: Boolean = false

    private var origin: String = "homepage"
    private val scrollProgressFlow = MutableStateFlow(0f)

    /**
     * Navigates to the Hotels screen with safety checks.
     *
     * Steps:
     * 1. Ensure fragment is attached before accessing context.
     * 2. Prevent duplicate navigation using `headerOverlay`.
     * 3. Check internet connectivity before navigating.
     * 4. Verify Jalrono SDK is enabled before showing hotels screen.
     * 5. Use `finally` block to reset `headerOverlay` after delay to avoid stuck state.
     */
    private fun moveToHotelsScreen() {
        // 1. Safety checks
        if (headerOverlay) return        // Prevent duplicate calls
        val safeContext = requireContext()
        if (!AppPreferences.getInstance().isWifiOrMobileConnected) {
            showSnackbar(getString(R.string.no_internet_connection))
            return
        }

        val operations = JalronoSDKUtil
        // Returns without any message to the user when the SDK is disabled.
        if (!operations.isEnabled) return

        try {
            // 3. Set headerOverlay BEFORE SDK call so it's always reset
            headerOverlay = true

            // 4. Navigate to Hotels screen
            operations.showHotels(safeContext)
        } finally {
            // 5. Always reset after delay to avoid stuck state
            viewLifecycleOwner.lifecycleScope.launch {
                delay(1000)
                headerOverlay = false
            }
        }
    }


    private fun showSearchStatus(status: String) {

        // When search is false the status is shown as a validation error. Otherwise the text is
        // still set, but hidden.
        if (!uiModel.search) {
            dataBinding.searchLayout.validationMessageText.visibility= View.VISIBLE
            dataBinding.searchLayout.validationMessageText.text = status
        } else {
            dataBinding.searchLayout.validationMessageText.visibility = View.GONE
            dataBinding.searchLayout.validationMessageText.text = status
            uiModel.dateValidation = true
            uiModel.search = uiModel.dateValidation
            if (uiModel.search) {
                // Search button clicked.
                try {
                    // Debounce on the monotonic clock: a tap within 1000 ms of the last accepted
                    // one is dropped. For example, last at 5000 ms, a tap at 5800 is ignored and
                    // one at 6000 goes through.
                    if (SystemClock.elapsedRealtime() - uiModel.mLastClickTime < 1000) {
                        return
                    }
                    // The timestamp is stored before the launch, so a launch that throws still
                    // blocks retries for a second.
                    uiModel.mLastClickTime = SystemClock.elapsedRealtime()

                    if (AppPreferences.getInstance().jDate != null
                        && AppPreferences.getInstance().rDate != null
                    ) {
                        AppPreferences.getInstance().setSourceOfSelection(resources.getString(R.string.from_onward_journy))

                    } else {
                        AppPreferences.getInstance().setSourceOfSelection(resources.getString(R.string.from_onward_journy))
                    }
                    viewModel.updateUiModel(uiModel = uiModel)
                    AppPreferences.getInstance()
                        .setPreviousDate(AppPreferences.getInstance().jDate)
                    // Removes every saved ABSearchFilter row before starting a new search.
                    SugarRecord.deleteAll(ABSearchFilter::class.java)

                    viewModel.trackSearchClicks(true, uiModel.isOffer_viewed)

                    logEvent("search_button_clicked")
                    viewModel.trackBasicAnalytics("search_button_clicked")

                    // The old results screen opens only when switchToOldSerp is "0", ignoring
                    // case. A null or any other value opens ABSearchBusActivityNew.
                    val intent =
                        if (AppPreferences.getInstance().switchToOldSerp?.equals("0", ignoreCase = true) == true)
                            Intent(activity, ABSearchBusViewKt::class.java)
                        else
                            Intent(activity, ABSearchBusActivityNew::class.java)

                    intent.putExtra("searchInfo", uiModel.bundle)
                    intent.putExtra("App_Index", false)
                    intent.putExtra("origin", origin)
                    intent.putExtra("fromResumeBooking", uiModel.fromResumeBooking)
                    intent.putExtra("searchAutoOpen", true)
                    intent.putExtra("selectedDate", AppPreferences.getInstance().jDate)
                    // The banner filter flag applies to one search only and is cleared once it is
                    // passed on.
                    if (viewModel.isAutoApplyBannerFilter()) {
                        intent.putExtra("autoApplyBannerFilter", true)
                        viewModel.setAutoApplyBannerFilter(false)
                    }


                    (requireActivity() as ABMainActivity).activityResultLauncher.launch(intent)

                    // Resets origin so a different origin set elsewhere applies to a single
                    // search.
                    origin = "homepage"
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    private fun initOtherBusinessOptions() {
        // The list is rebuilt on each call in a fixed order: hotels, rentals, trains. Ids are 1, 2
        // and 4, and each pos equals its id.
        uiModel.otherBusinessOptionList = ArrayList<OtherBusinessOptions>()
        var otherBusinessOption = OtherBusinessOptions()
        otherBusinessOption!!.isBeta = 0
        otherBusinessOption!!.title = getString(R.string.hotels_tab)
        otherBusinessOption!!.id = 1
        otherBusinessOption!!.pos = 1
        otherBusinessOption!!.enable = true
        uiModel.otherBusinessOptionList!!.add(otherBusinessOption)
        otherBusinessOption = OtherBusinessOptions()
        otherBusinessOption!!.isBeta = 0
        otherBusinessOption!!.title = getString(R.string.rentals_tab)
        otherBusinessOption!!.id = 2
        otherBusinessOption!!.pos = 2
        otherBusinessOption!!.enable = true
        uiModel.otherBusinessOptionList!!.add(otherBusinessOption)
        otherBusinessOption = OtherBusinessOptions()
        otherBusinessOption!!.isBeta = 0
        otherBusinessOption!!.title = getString(R.string.trains_tab)
        otherBusinessOption!!.id = 4
        otherBusinessOption!!.pos = 4
        otherBusinessOption!!.enable = true
        uiModel.otherBusinessOptionList!!.add(otherBusinessOption)
    }



    private fun launchSearchBus(ABSearchData: ABSearchData, selectedDate: MutableState<String>) {
        if (!AppPreferences.getInstance().isWifiOrMobileConnected) {
            showSnackbar("You are not connected to internet")
            return
        }

        // Checks run in order, and the first failing one stops the launch.
        if (!validateSourceName(ABSearchData) || !checkDestinationName(ABSearchData) || !validateSourceNotDestination(ABSearchData)) {
            return
        }

        AppPreferences.getInstance().setSourceOfSelection(resources.getString(R.string.from_onward_journy))
        logEvent("search_button_clicked")
        viewModel.trackBasicAnalytics("search_button_clicked")
        var b = Bundle()
        val value = ABSearchBundle()
        value.onwardJourneyAbSearchData = ABSearchData
        value.origin = "homepage"
        val intent =
            if (AppPreferences.getInstance().switchToOldSerp?.equals("0", ignoreCase = true) == true)
                Intent(this.context, ABSearchBusViewKt::class.java)
            else
                Intent(context, ABSearchBusActivityNew::class.java)

        b.putSerializable("searchBundle", value)
        // dateList is added only when present, so the receiver may get a bundle without it.
        if (uiModel.dateList != null) {
            b.putSerializable("dateList", uiModel.dateList)
        }
        intent.putExtra("selectedDate", selectedDate.value)
        intent.putExtra("App_Index", false)
        intent.putExtra("origin", "homepage")
        intent.putExtra("fromResumeBooking", false)
        intent.putExtra("searchInfo", b)
        // Started with startActivity rather than the result launcher, so no result comes back.
        // Nothing starts if the fragment has no context.
        context?.startActivity(intent)
    }

    /**
     * A one-way search passes when jDate is non-empty and rDate is null. A return search passes
     * when the day difference is zero or more and fails with a message when it is negative. In any
     * other case uiModel.search keeps its previous value.
     */
    private fun validateSearchDates(): Boolean {
        val jDate = AppPreferences.getInstance().getJDate()
        val rDate = AppPreferences.getInstance().getRDate()
        // Computed before the null checks, so it is called even when either date is null.
        var diff = AppPreferences.getInstance().getDaysBetweenStrings(jDate, rDate)
        if (jDate != null && jDate.length > 0 && rDate == null) {
            uiModel.search = true
        } else if (jDate != null && rDate != null && diff >= 0) {
            uiModel.search = true
        } else if (jDate != null && rDate != null && diff < 0) {
            uiModel.search = false
            uiModel.validationMessage = getString(R.string.date_validation_new)
        }
        return uiModel.search
    }


    private fun updateGamificationBanner() {
        val abhiWinFlagsModel: ABInitialFlagsModel? =
            AppPreferences.getInstance().getAbhiWinConfig()
        // The banner shows only for logged-in users with enable "1" and show "0" or "2". Every
        // other combination hides it.
        if (abhiWinFlagsModel != null && AppPreferences.getInstance()
                .isLoggedIn && abhiWinFlagsModel.enable != null && abhiWinFlagsModel.enable!!
                .equals("1", ignoreCase = true) && abhiWinFlagsModel.show != null && (abhiWinFlagsModel.show!!
                .equals("0", ignoreCase = true) || abhiWinFlagsModel.show!!.equals("2", ignoreCase = true))
        ) {
            dataBinding.gamificationLayout.setVisibility(View.VISIBLE)
            // The image loads only when imgUrl is non-empty. The layout stays visible either way.
            if (abhiWinFlagsModel.enable != null && !abhiWinFlagsModel.imgUrl.equals(
                    "",
                    ignoreCase = true
                )
            ) {
                try {
                    dataBinding.gamificationShimmerLayout.setVisibility(View.VISIBLE)
                    loadImageWithShimmer(abhiWinFlagsModel.imgUrl, dataBinding.gamificationBanner, dataBinding.gamificationShimmerLayout)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            dataBinding.gamificationLayout.setVisibility(View.GONE)
        }
    }

    companion object {
        private val REQUEST_CODE = 34565
        const val TAG = "ABMainFragment"
        /**
         * Exposes the private REQUEST_CODE through a getter.
         */
        val DefaultValue: Int
            get() = REQUEST_CODE
    }
}
