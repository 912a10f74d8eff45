package com.zensavel.mobile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import com.zensavel.mobile.adapter.AdapterActionListener
import com.zensavel.mobile.adapter.AdapterClickListener
import com.zensavel.mobile.adapter.AdapterItemListener
import com.zensavel.mobile.adapter.AdapterSelectionListener
import com.zensavel.mobile.databinding.SearchBusActivityBinding
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceListResponse
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.FlashCardConfig
import com.zensavel.mobile.extensions.setVisible
import com.zensavel.mobile.fragments.CrossSellActivity
import com.zensavel.mobile.fragments.PriceInsightBottomSheet
import com.zensavel.mobile.fragments.PriceInsightListener
import com.zensavel.mobile.hireBus.HireBusActionListener
import com.zensavel.mobile.hireBus.HireBusItemListener
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.LinearLayoutManagerWithSmoothScroller
import com.zensavel.mobile.utils.SearchCallback
import com.app.abhibus.R
import com.google.android.material.slider.RangeSlider
import com.squareup.picasso.Picasso

@Suppress("DEPRECATION")
 class ABSearchBusViewKt : BaseActivity(), HireBusItemListener,
    AdapterItemListener, AdapterClickListener, DrawerLayout.DrawerListener, HireBusActionListener,
    PriceInsightListener, AdapterSelectionListener, AdapterActionListener, SearchCallback {

    interface ActionCallback {
        fun onAction()
    }

    lateinit var rangeSlider: RangeSlider
    private lateinit var binding: SearchBusActivityBinding
    private var searchInfoBundle: Bundle? = null
    private var busInfoList : ArrayList<BusInfoModel>? = null
    private var defaultOperatorName: String? = null
    private var destinationCity: String? = null
    private var isFirstLoad = false
    private var selectedTabIndex = 0


    private var layoutManager2: LinearLayoutManagerWithSmoothScroller? = null
    private var flashCardConfig: FlashCardConfig? = null
    private var routeKey: String ?= null
    private var lastSearchTime: Long? = null
    private var selectedFilters: ArrayList<ABSelectedFilterModel>? =
        arrayListOf()

    private var hasPendingSearch = false
    private var isResultsShown = false
    private var searchStartTime: Long = 0L

    private var titleState: MutableState<String> = mutableStateOf("")
    private var loadingState: MutableState<Boolean> = mutableStateOf(false)
    private var emptyState: MutableState<Boolean> = mutableStateOf(false)
    private var refreshState: MutableState<Boolean> = mutableStateOf(false)


    private fun openServiceResults(
        busList: ArrayList<ABServiceDetails>,
        bundle: ABSearchBundle?,
        serviceName: String,
        expandedKSLayoutEnable: Boolean?,
        serviceList: FilterModel?
    ) {
        try {

            // Only runs when this screen was not itself opened with service data. Otherwise the
            // handoff is skipped.
            if (intent.getSerializableExtra("serviceData") == null) {
                // A preference value of "0" (any case) opens this screen again. Any other value,
                // including null, opens ABSearchBusActivityNew.
                val intent = if (AppPreferences.getInstance().getSwitchToOldSerp()
                        .equals("0", true)
                ) {
                    Intent(this, ABSearchBusViewKt::class.java)
                } else {
                    Intent(this, ABSearchBusActivityNew::class.java)
                }

                val serviceListResponse = viewModel.getServiceListResponse()
                // removeAll with the list itself empties it. These lists are cleared on the
                // response before it is passed on, and a null list is skipped.
                serviceListResponse?.blockingList?.removeAll(serviceListResponse.blockingList)
                serviceListResponse?.specialBanners?.removeAll(serviceListResponse.specialBanners)
                serviceListResponse?.overlayMessages?.removeAll(serviceListResponse.overlayMessages)
                serviceListResponse?.fiterBannersRatings?.removeAll(serviceListResponse.fiterBannersRatings)

                // Whatever filterOutService returns is removed from travelNamesList. A null result
                // leaves that list unchanged.
                val newSegment = filterOutService(viewModel.getServiceListResponse(), serviceName)
                newSegment?.let { segment ->
                    serviceListResponse?.travelNamesList?.removeAll(segment)
                }

                serviceListResponse?.assuredOperatorsInfo = null

                // The full result list is replaced by busList, so the next screen shows only the
                // services passed in.
                serviceListResponse?.let { it.serviceDetailsList = busList }

                intent.putExtra(
                    "serviceData",
                    serviceListResponse
                )

                val searchInfoBundle = Bundle().apply {
                    putSerializable("searchBundle", viewModel.getSearchBundle())
                }

                intent.putExtra("searchInfo", searchInfoBundle)
                intent.putExtra("App_Index", false)
                intent.putExtra("serviceName", serviceName)
                intent.putExtra("serviceList", serviceList)
                intent.putExtra("deepLinkSource", "Route Based Search")
                startActivity(intent)
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun onSeatNotAvailableResult(result: ActivityResult) {
        val data: Intent? = result.data

        val seatNotAvailable = data?.getBooleanExtra("seatNotAvailable", false)

        // Only an explicit true counts. A missing result intent or extra does nothing.
        if (seatNotAvailable == true) {
            loadingState.value = true
            showToast(getString(R.string.service_sold_out_msg))
        }
    }

    private fun showPriceInsightSheet(searchKey: Map<String, Triple<Int, Int, Int>>?) {
        // A null or empty map shows no sheet.
        if (!searchKey.isNullOrEmpty()) {
            // Keys are "type,layout" pairs. A missing key gives a pair with a null first value,
            // and the sheet still gets the label. For example, the label reads "1--" + ac + ",4--"
            // + sleeper.
            val acSleeper = searchKey["1,4"] to "1--" + getString(R.string.ac) + ",4--" + getString(R.string.sleeper)
            val acSeater = searchKey["1,3"] to "1--" + getString(R.string.ac) + ",3--" + getString(R.string.seater)
            val nonAcSleeper = searchKey["2,4"] to "2--" + getString(R.string.nonac) + ",4--" + getString(R.string.sleeper)
            val nonAcSeater = searchKey["2,3"] to "2--" + getString(R.string.nonac) + ",3--" + getString(R.string.seater)

            // Argument order is AC sleeper, non-AC sleeper, AC seater, non-AC seater, which
            // differs from the order the pairs are built above.
            val sheet = PriceInsightBottomSheet.newInstance(
                acSleeper,
                nonAcSleeper,
                acSeater,
                nonAcSeater)
            sheet.setListener(this)
            sheet.setStyle(DialogFragment.STYLE_NORMAL, R.style.MinMaxBottomSheetDialogTheme)
            sheet.show(supportFragmentManager, sheet.tag)
        }
    }


    private var filterModels2: ArrayList<FilterModel>? = null

    private fun observeBannerHeight() {
        try {

            binding.bannersLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself on the first layout pass, so the height is
                    // reported once. Later banner size changes are not sent.
                    binding.bannersLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    // Read after layout, so this is the measured size rather than 0 from before
                    // layout.
                    val height = binding.bannersLayout.measuredHeight
                    getFilterUtils().setBannerHeight(height)
                }
            })


        }catch (e: Exception){
            e.printStackTrace()
        }

    }


    private fun showNoInternetError() {
        hideProgressDialog()
        setVisible(binding.bannersLayout, false)
        setVisible(binding.navBinding.filterMainLayout, false)
        refreshState.value = false
        setVisible(binding.bannersRecyclerView, false)
        setVisible(binding.extraSpaceAboveBanner, false)
        setVisible(binding.extraSpaceBelowBanner, false)
        setVisible(binding.recycleViewsParent, false)
        setVisible(binding.busDetailsRVLayout, false)


        setVisible(binding.selectedFiltersLayout, false)
        setVisible(binding.footerBinding.root, false)
        setVisible(binding.errorLinearLayout, true)
        setVisible(binding.noResultsErrorLayout, false)
        setVisible(binding.toolbarBinding.primeFailureLayout, false)
        binding.toolbarBinding.errorText.text = getString(R.string.no_internet_connection_refresh)
        setVisible(binding.toolbarBinding.retryButton, true)
        binding.toolbarBinding.retryButton.text = "Retry"
        // Retry does nothing when searchInfoBundle is null. Without a connection it only shows a
        // toast.
        binding.toolbarBinding.retryButton.setOnClickListener {
            if (getSessionUtils().isWifiOrMobileConnected()) {
                searchInfoBundle?.let { viewModel.retrySearch(it) }
            } else {
                showToast(resources.getString(R.string.no_internet_connection))
            }
        }
    }


    /**
     * Returns the index of the first item whose filterID matches exactly, or -1 when none does or
     * the list is empty.
     */
    private fun indexOfFilter(filterIdDeepLink: String, quickFiltersList: ArrayList<FilterModel>): Int {
        quickFiltersList.forEach { item ->
            if( item.filterID == filterIdDeepLink ) {
                return quickFiltersList.indexOf(item)
            }
        }
        return -1
    }

    private fun showSearchResponse(serviceResponse: ABServiceListResponse?) {
        // A null response leaves the screen as it is.
        serviceResponse?.let {
            val searchBundle = viewModel.getSearchBundle()
            // A null origin compares unequal, so only homepage searches with at least one
            // non-empty alternate list go to cross-sell.
            if (searchBundle?.origin.equals("homepage") && ((serviceResponse.alternateDates != null && serviceResponse.alternateDates.isNotEmpty()) || (serviceResponse.alternateBuses != null && serviceResponse.alternateBuses.isNotEmpty()) || (serviceResponse.alternateFlights != null && serviceResponse.alternateFlights.isNotEmpty()))) {
                val intent = Intent(this, CrossSellActivity::class.java)
                intent.putExtra("searchInfo", searchInfoBundle)
                intent.putExtra("ServiceResponse", serviceResponse)
                // No animation both on start and via overridePendingTransition, and finish() drops
                // this screen from the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivity(intent)
                overridePendingTransition(0, 0)
                finish()
            } else {
                hideProgressDialog()


                setVisible(binding.toolbarBinding.dateDesignLayout, false)
                setVisible(binding.navBinding.filterMainLayout, false)
                setVisible(binding.bannersLayout, false)
                refreshState.value = false
                setVisible(binding.bannersRecyclerView, false)
                setVisible(binding.extraSpaceAboveBanner, false)
                setVisible(binding.extraSpaceBelowBanner, false)
                setVisible(binding.busDetailsRVLayout, false)
                setVisible(binding.errorLinearLayout, true)
                setVisible(binding.noResultsErrorLayout, false)
                setVisible(binding.toolbarBinding.primeFailureLayout, true)
                // This may be null. The status "2" branch below replaces it with a fallback.
                binding.toolbarBinding.errorText.text = serviceResponse.message
                setVisible(binding.toolbarBinding.retryButton, true)



                    val sourceOfSelection =
                        getSessionUtils().getSourceOfSelection()

                    // Check if it is NOT Return Journey
                    if (sourceOfSelection?.equals(
                            resources.getString(R.string.from_return_journy),
                            ignoreCase = true
                        ) != true
                    ) {
                        binding.toolbarBinding.retryButton.text =
                            getString(R.string.home_error)

                        binding.toolbarBinding.retryButton.setOnClickListener {
                            onPrimeRetryClicked(it)
                        }
                    } else {
                        binding.toolbarBinding.retryButton.text =
                            getString(R.string.change_date_error)

                        binding.toolbarBinding.retryButton.setOnClickListener {
                            onRetryFlagClicked(it)
                        }
                    }

                val errorIcon: Int
                // Only the text and visibility change here. The click handler chosen above is
                // kept.
                if (serviceResponse.statusCode == "2") {
                    binding.toolbarBinding.errorText.text =
                        serviceResponse.message ?: getString(R.string.error_bus_time)

                    setVisible(binding.toolbarBinding.retryButton, true)
                    binding.toolbarBinding.retryButton.text = getString(R.string.home_error)

                    errorIcon = getSessionUtils().getErrorIconRes("Buses Time")
                } else {
                    errorIcon = getSessionUtils().getErrorIconRes("Buses")
                }

                binding.toolbarBinding.errorImage.visibility = View.VISIBLE
                // errorIcon is a resource id, loaded through Picasso into the error image.
                Picasso.get().load(errorIcon).into(binding.toolbarBinding.errorImage)
            }
        }
    }


}
