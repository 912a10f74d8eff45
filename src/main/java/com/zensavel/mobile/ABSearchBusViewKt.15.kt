package com.zensavel.mobile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager.widget.ViewPager
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.adapter.BusListCallback
import com.zensavel.mobile.adapter.BusPhotoPagerAdapter
import com.zensavel.mobile.adapter.BusTypeGridAdapter
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.adapter.FilterListAdapter
import com.zensavel.mobile.adapter.OfferActionListener
import com.zensavel.mobile.adapter.SelectionListener
import com.zensavel.mobile.adapter.SortByAdapter
import com.zensavel.mobile.databinding.SearchBusActivityBinding
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.DateDataModel
import com.zensavel.mobile.datamodel.EdgeReturnOfferInfo
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.FlashCardConfig
import com.zensavel.mobile.datamodel.FlashCardsResponse
import com.zensavel.mobile.datamodel.PriceFilterResponse
import com.zensavel.mobile.fragments.ABViewEditBottomSheetFragment
import com.zensavel.mobile.fragments.FilterFragment
import com.zensavel.mobile.fragments.PairCallback
import com.zensavel.mobile.hireBus.HireBusCallback3
import com.zensavel.mobile.hireBus.HireBusListener3
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.FlashCardsCallback
import com.zensavel.mobile.utils.LinearLayoutManagerWithSmoothScroller
import com.zensavel.mobile.utils.ViewMode
import com.zensavel.mobile.view.screens.serp.TooltipProgressComposeLayout
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.slider.RangeSlider
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ABSearchBusViewKt : BaseActivity(), HireBusListener3, SelectionListener, BusListCallback,
    DrawerLayout.DrawerListener, HireBusCallback3, PairCallback, CompactModeListener, OfferActionListener,
    FlashCardsCallback {
    lateinit var sortByAdapter: SortByAdapter
    lateinit var priceRangeSeekBar: RangeSlider
    var filterAdapter: ABBusesListAdapter? = null
    var filterAdapter2: FilterListAdapter? = null
    var busTypeFilterApplied = false
    var maxPrice = 0f
    var searchInfoBundle: Bundle? = null
    lateinit var busTypeGridAdapter: BusTypeGridAdapter
    var selectedService: ABServiceDetails? = null
    var priceFilterResponse: PriceFilterResponse? = null
    var filterFragment: FilterFragment? = null
    lateinit var endDrawerFilterDoneBtn: Button
    private var offerRanges: Map<String, Triple<Int, Int, Int>>? = null
    private var loadData: Boolean? = null
    var isLoading = false
    private var bottomSheet: BottomSheetDialog? = null
    var layoutManager2: LinearLayoutManagerWithSmoothScroller? = null
    lateinit var dateList: ArrayList<DateDataModel>
    private lateinit var binding: SearchBusActivityBinding
    private var isFirstLoad = false
    var edgeReturnOffer: EdgeReturnOfferInfo? = null
    var filterModels: ArrayList<FilterModel>? = null
    private var flashCardConfig: FlashCardConfig? = null
    var selectedIndex = 0
    private var searchBundle: ABSearchBundle? = null
    private var flashMaxClicked = false
    private var refreshState: MutableState<Boolean> = mutableStateOf(false)
    private var loadingState: MutableState<Boolean> = mutableStateOf(false)
    private var lastUpdateTime = 0L
    private var busInfoList: ArrayList<BusInfoModel>? = null
    private var filterBanners: List<FilterBannerModel>? = null
    private var selectedFilters: ArrayList<ABSelectedFilterModel>? = null
    private var baseUrl: String? = null
    private var destinationCity: String? = null
    private var bottomSheetState: ViewMode = ViewMode.EXPANDED
    var filterList2: ArrayList<FilterModel>? = null
    var appliedFilterType: String = ""
    var activityLauncher: ActivityResultLauncher<Intent>? = null
    var adjustedDate: ArrayList<String>? = null

    interface ActionCallback {
        fun onAction()
    }

    companion object {
        private fun onApplyFiltersClicked(activity: ABSearchBusViewKt, view: View) {
            val selected = activity.selectedFilters
            // A tap with no selected filters, or a null list, does nothing.
            if (selected != null && selected.isNotEmpty()) {
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    ApplyFiltersCoroutine(activity)
                }
            }
        }

        private fun onClearFiltersClicked(activity: ABSearchBusViewKt, view: View) {
            // If the filter list is null, nothing is cleared, but the view is still reset.
            activity.viewModel.droppingPointFilters.value?.clear()
            activity.resetDroppingPointView()
        }
    }

    fun updateSearchState(keepResults: Boolean, text: String?) {
        viewModel.resetFilters(text)

        viewModel.bannerSelectedState.postValue(false)
        // Listeners are told only when results are discarded. Keeping them updates the filter
        // state silently.
        if (!keepResults) {
            notifyCallback()
        }
    }

    // Returns the first service with a meta map id within the first six list items of type 1
    fun findMetaMappedService(rtcDataTemp: List<FilterModel>): Pair<Int, ABServiceDetails>? {
        for (i in rtcDataTemp.indices) {
            val model = rtcDataTemp[i]
            if (model.itemType == 1) {
                for (j in model.subList.indices) {
                    // The returned index is the position in rtcDataTemp, not in the sub-list.
                    val details = model.subList[j] as ABServiceDetails
                    val metaMapId = details.busMeta?.metaMapId
                    // The index check sits inside the inner loop, so items from index 6 on are
                    // still scanned but can never be returned. Entries of a type-1 item must be
                    // ABServiceDetails, or the cast throws ClassCastException.
                    if (!metaMapId.isNullOrEmpty() && i < 6) {
                        return Pair(i, details)
                    }
                }
            }
        }
        return null
    }

    override fun onCompactModeSelected(compactMode: ViewMode?, hide: Boolean?) {
        if (hide == true) {
            hideOverlay()
        }
        if (compactMode != null) {
            bottomSheetState = compactMode
            AppPreferences.getInstance().setStyleSelectionCard(compactMode)
            applyViewMode()
            val map = HashMap<String, Any>()
            map["layout_type"] = compactMode.layoutType
            // One selection logs both the apply and the close event.
            appUtil.trackEvent("compact_view_layout_apply", map)
            appUtil.trackEvent("compact_view_layout_close", HashMap())
            viewModel.setLayoutType(compactMode.layoutType)
            // Every mode other than EXPANDED counts as compact.
            if (bottomSheetState != ViewMode.EXPANDED) {
                viewModel.setCompactEnabled(true)
            } else {
                viewModel.setCompactEnabled(false)
            }
        }
    }

    override fun onButtonClick(
        data: FlashCardsResponse,
        loadBanner: Boolean,
        typeOfExposure: String
    ) {
        flashMaxClicked = true
        viewModel.trackFlashCardEvent("flash_max_click", flashCardConfig, typeOfExposure, "refine")
        val list = ArrayList<Int>()
        // With no operator id the search runs with an empty list.
        data.operatorId?.let { list.add(it.toInt()) }
        viewModel.searchWithMultipleOperatorIds(list, true, true, data.flexBanners?.coupon)

        // The compose dialog is replaced only when no banner is loaded. A missing coupon becomes
        // an empty string in both calls.
        if (!loadBanner) {
            binding.composeDialog.setContent {
                applyFlashCoupon(data.flexBanners?.coupon ?: "")
                TooltipProgressComposeLayout(data.flexBanners?.coupon ?: "", 5000)
                lifecycleScope.launch {
                    FlashCardCoroutine(this@ABSearchBusViewKt)
                }
            }
        }

    }

    fun showSnackbar(message: String?) {
        // A null message shows nothing.
        if (message != null) {
            val view = findViewById<View>(R.id.rootLayout)
            val snackbar = Snackbar.make(view, message, 0)
            snackbar.setAction("Ok") { onSnackbarAction(snackbar, it) }
            snackbar.o0(-65536)
            val snackbarView = snackbar.view
            snackbarView.setBackgroundColor(-12303292)
            (snackbarView.findViewById<View>(R.id.snackbar_text) as TextView).setTextColor(-256)
            snackbar.W()
        }
    }

    override fun onItemSelected(view: View, position: Int, type: String?) {
        if (appUtil.isInternetConnected()) {
            // A null type matches none of these strings, so it falls through and does nothing.
            // Only the offline message still applies.
            if (type.equals("sort", ignoreCase = true)) {
                appUtil.log("Selected  item is : ", position.toString())
                viewModel.applySort(position)
            } else if (!type.equals("banners", ignoreCase = true)) {
                if (type.equals("busPhotos", ignoreCase = true)) {
                    // If no bottom sheet exists, every view lookup is null and the safe calls skip
                    // the setup. The adapter is still built.
                    val layout = bottomSheet?.findViewById<RelativeLayout>(R.id.busPhotosImageDialogLayout)
                    val pager = bottomSheet?.findViewById<ViewPager>(R.id.viewPagerItemImages)
                    layout?.visibility = View.VISIBLE
                    val closeButton = bottomSheet?.findViewById<ImageView>(R.id.closeButton)
                    closeButton?.setOnClickListener { onBusPhotosCloseClick(layout, it) }
                    layout?.setOnClickListener { onBusPhotosLayoutClick(layout, it) }
                    // Turning off padding clipping with 30 px side padding and a 30 px page margin
                    // lets the neighbouring photos show at the edges.
                    pager?.clipToPadding = false
                    pager?.setPadding(30, 0, 30, 0)
                    pager?.pageMargin = 30
                    val photoAdapter = BusPhotoPagerAdapter(this, busInfoList, baseUrl)
                    pager?.adapter = photoAdapter
                    // The pager opens on the photo that was tapped.
                    pager?.currentItem = position
                } else if (type.equals("assured", ignoreCase = true)) {
                    hideKeyboard()
                    viewModel.loadAssuredInfo()
                }
            }
        } else {
            // When offline, this message replaces every action type, sort included.
            showMessage(resources.getString(R.string.no_internet_connection))
        }
    }

    override fun onViewEditClicked() {
        hideKeyboard()
        val fragment = ABViewEditBottomSheetFragment()
        val bundle = Bundle()
        // putSerializable requires ViewMode to stay Serializable. The fragment reads it back under
        // the key "hideDecoration".
        bundle.putSerializable("hideDecoration", bottomSheetState)
        fragment.arguments = bundle
        // The fragment reports its choice back through onCompactModeSelected.
        fragment.setCompactModeListener(this)
        fragment.show(supportFragmentManager, fragment.tag)
    }

    fun postFlashCardImage(imageView: View, binding: SearchBusActivityBinding, x: Int, y: Int, data: FlashCardsResponse) {
        // Posting defers the work to the view's message queue, so it runs on the UI thread after
        // work already queued there.
        imageView.post { onFlashCardImagePosted(imageView, binding, x, y, data) }
    }

    override fun onFlashCardsAvailable() {
        // The flash card callback is ignored unless flash cards are enabled globally.
        if (AppPreferences.getInstance().isFlashCardEnabled()) {
            binding.flashBannerLayout.bannerContainer.visibility = View.VISIBLE
            showFlashCards()
        }
    }

    override fun onServiceListClicked(
        busList: ArrayList<ABServiceDetails>?,
        bundle: ABSearchBundle?,
        serviceName: String?,
        isExpandedKSLayoutEnable: Boolean?,
        serviceList: FilterModel?
    ) {
        showServiceList(busList, bundle, serviceName, isExpandedKSLayoutEnable, serviceList)
    }

    fun showResultsLayout() {
        // The content and the loader are toggled together so that only one of them is visible.
        binding.contentLayout.visibility = View.VISIBLE
        binding.loadingLayout.visibility = View.GONE
    }

    // Polls every 500 ms until the condition holds, then runs the block
    fun awaitCondition(block: suspend () -> Unit) {
        // This runs in the view model's scope, so it is cancelled when the view model is cleared,
        // not when this activity is destroyed.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            // The condition is checked before the first delay, so the block runs at once if it
            // already holds. If it never holds, polling continues until the scope is cancelled.
            while (!isConditionMet()) {
                delay(500L)
            }
            block()
        }
    }
}
