package com.zensavel.mobile

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.Button
import android.widget.GridView
import android.widget.ListView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.adapter.ABQuickFiltersAdapter
import com.zensavel.mobile.adapter.BusListCallback
import com.zensavel.mobile.adapter.BusTypeGridAdapter
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.adapter.FilterListAdapter
import com.zensavel.mobile.adapter.OfferActionListener
import com.zensavel.mobile.adapter.SelectionListener
import com.zensavel.mobile.adapter.SelectedFilterAdapter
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
import com.zensavel.mobile.datamodel.PriceFilterResponse
import com.zensavel.mobile.datamodel.SrpExpFilterResponse
import com.zensavel.mobile.fragments.FilterFragment
import com.zensavel.mobile.fragments.JourneyDatePickerBottomSheetFragment
import com.zensavel.mobile.fragments.PairCallback
import com.zensavel.mobile.hireBus.HireBusCallback3
import com.zensavel.mobile.hireBus.HireBusListener3
import com.zensavel.mobile.utils.FlashCardsCallback
import com.zensavel.mobile.utils.LinearLayoutManagerWithSmoothScroller
import com.zensavel.mobile.utils.ViewMode
import com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt
import com.google.android.material.bottomsheet.c_2
import com.google.android.material.slider.RangeSlider

class ABSearchBusViewKt : BaseActivity(), HireBusListener3, SelectionListener, BusListCallback,
    DrawerLayout.DrawerListener, HireBusCallback3, PairCallback, CompactModeListener,
    OfferActionListener, FlashCardsCallback {

    private var binding : SearchBusActivityBinding? = null
    var busTypeAdapter : SortByAdapter? = null
    var busTypeAdapter2 : BusTypeGridAdapter? = null
    private var filterAdapter : ABBusesListAdapter? = null
    private var filterAdapter2 : FilterListAdapter? = null
    private var selectedFilterIds : ArrayList<String> = arrayListOf()

    private var gridReady : Boolean = false
    private var coachMarksStarted : Boolean = false

    var applyButton : Button? = null

    /**
     * The bottom sheet is treated as expanded until this is changed.
     */
    private var bottomSheetState : ViewMode? = ViewMode.EXPANDED

    private var flashMaxClicked = false

    private var lastClickTime = 0L
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var selectedFilters : ArrayList<ABSelectedFilterModel>
    /**
     * A Compose state holder: writing its value recomposes whatever reads it.
     */
    private var refreshState : MutableState<Boolean>? = mutableStateOf(false)
    private var isRefreshing : Boolean = false
    /**
     * Unlike the other state holders, this starts as null, so it has to be assigned before any
     * state update can reach the UI.
     */
    private var errorMessageState : MutableState<String>? = null
    private var errorMessage : String = ""
    private var isFirstLoad = false
    private var currentSearchId : String? = null
    /**
     * Same rule as selectedFilters: it must be assigned before the first read.
     */
    private lateinit var searchInfoBundle : Bundle
    private var flashCardConfig : FlashCardConfig? = null
    private var operatorId : String = ""
    private var filterId : String = ""
    private var filterModels : ArrayList<FilterModel> = arrayListOf()
    private var pickupPoints : ArrayList<String> = arrayListOf()
    private var dropPoints : ArrayList<String> = arrayListOf()
    private var filterModels2 : ArrayList<FilterModel> = arrayListOf()
    private var filterBanners : List<FilterBannerModel> = arrayListOf()
    private var filterListView : ListView? = null
    private var busTypeFilterApplied : Boolean = false
    private var bottomSheet : c_2? = null
    private var standardApplied : Boolean = false
    private var appliedPriceFilters : ArrayList<ABSelectedFilterModel> = arrayListOf()
    private var appliedFilterTitle : String = ""
    private var priceFilterResponse : PriceFilterResponse? = null
    private var selectedService : ABServiceDetails? = null
    private var busTypeGridView : GridView? = null
    private var callback : Callback2? = null
    /**
     * Deferred until first access because ViewModelProvider needs the activity attached to its
     * Application. The provider returns the same view model instance across configuration changes.
     */
    private val viewModelLazy : Lazy<ABSearchBusViewModelKt> = lazy { ViewModelProvider(this).get(ABSearchBusViewModelKt::class.java) }
    /**
     * The helper is looked up once, on first use, and reused afterwards.
     */
    private val sessionUtilsLazy = lazy { Util.getAbhiBusHelper() }
    private var defaultOperatorName : String = "Safe-T Partner"
    var dateList : kotlin.collections.ArrayList<DateDataModel>? = null
    var priceRangeSlider : RangeSlider? = null
    private var lastSearchTime : Long? = null
    private var hasPendingSearch = false
    private var lastSearchKey : String? = null
    /**
     * Stays 0 until set, together with maxPrice.
     */
    private var minPrice : Float = 0f
    private var maxPrice : Float = 0f
    private var countDownTimer : CountDownTimer? = null
    private var emptyMessage : String? = null
    private var layoutManager : RecyclerView.LayoutManager? = null
    private var expFilterResponse : SrpExpFilterResponse? = null
    /**
     * Both ends are zero until a price range is set.
     */
    private var priceRange : Pair<Double, Double> = Pair(0.0, 0.0)
    private var afterFivePmState : MutableState<Boolean>? = mutableStateOf(false)
    private var filterActive : Boolean = false
    private var loadingState : MutableState<Boolean>? = mutableStateOf(false)
    private var lastUpdateTime : Long = 10000

    private var countDownTimer2 : CountDownTimer? = null
    private var filterTitle : String? = null
    private var flashCardDismissed = false
    private var flashCardVisible = false
    private var layoutManager2 : LinearLayoutManagerWithSmoothScroller? = null
    private var filterLoadingState : MutableState<Boolean>? = mutableStateOf(false)
    private var quickFilterRecyclerView :  RecyclerView? = null
    private var busListAdapter : SelectedFilterAdapter? = null
    private var busInfoList : ArrayList<BusInfoModel> = arrayListOf()
    private var searchBundle : ABSearchBundle? = null
    private var filterEnabled : Boolean = false
    private var filterList : List<FilterModel>? = null
    private var filterList2 : ArrayList<FilterModel>? = null
    private var isDrawerOpen : Boolean = false
    private var offerRanges : Map<String, Triple<Int, Int, Int>>? = null
    private var adapter : ABQuickFiltersAdapter? = null
    private var appliedPriceFilter : Boolean = false
    /**
     * Nullable and starting at true, so null is a third state separate from true and false.
     */
    private var filterAppliedFlag : Boolean? = true
    private var drawerLayout : DrawerLayout? = null
    /**
     * Starts as null, meaning unset, which is separate from both true and false.
     */
    private var bannerHidden : Boolean? = null
    private var edgeReturnOffer : EdgeReturnOfferInfo? = null
    private var datePickerSheet : JourneyDatePickerBottomSheetFragment? = null
    private var filterFragment : FilterFragment? = null
    /**
     * Registered as a property initializer so registration happens while the activity is being
     * constructed. The Activity Result API throws if a launcher is registered once the activity
     * has reached STARTED. Every result is passed on with this activity to
     * onSeatNotAvailableResult.
     */
    private val activityLauncher : ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        onSeatNotAvailableResult(this@ABSearchBusViewKt, result)
    }
    private var selectedTabIndex = 0

    /**
     * A single refresh hook. It is held in the nullable callback field, so it may be absent.
     */
    interface Callback2 {
        fun onRefresh()
    }
}
