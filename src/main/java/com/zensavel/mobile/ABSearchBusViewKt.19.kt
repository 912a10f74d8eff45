package com.zensavel.mobile

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import androidx.activity.viewModels
import androidx.compose.runtime.MutableState
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.adapter.ABQuickFiltersAdapter
import com.zensavel.mobile.adapter.BusListCallback
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.adapter.OfferActionListener
import com.zensavel.mobile.adapter.SelectionListener
import com.zensavel.mobile.adapter.SortByAdapter
import com.zensavel.mobile.databinding.SearchBusActivityBinding
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.FlashCardConfig
import com.zensavel.mobile.datamodel.FlashCardsResponse
import com.zensavel.mobile.extensions.isEqualTo
import com.zensavel.mobile.fragments.JourneyDatePickerBottomSheetFragment
import com.zensavel.mobile.fragments.PairCallback
import com.zensavel.mobile.hireBus.HireBusCallback3
import com.zensavel.mobile.hireBus.HireBusListener3
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.FlashCardsCallback
import com.zensavel.mobile.utils.SERPFiltersUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ABSearchBusViewKt : BaseActivity(), HireBusListener3, SelectionListener,
    BusListCallback, DrawerLayout.DrawerListener,
    HireBusCallback3, PairCallback,
    CompactModeListener, OfferActionListener, FlashCardsCallback {
    var isFirstLoad = false
    private lateinit var binding: SearchBusActivityBinding
    private var filterList: ArrayList<FilterModel>? = null
    private var sourceCity: String? = null
    private var countDownTimer2: CountDownTimer? = null
    private var adapter: ABQuickFiltersAdapter? = null
    private var flashCardConfig: FlashCardConfig? = null

    private lateinit var journeyDatePickerBottomSheetFragment: JourneyDatePickerBottomSheetFragment
    private var selectedService: ABServiceDetails? = null

    private var selectedTabIndex = 0

    lateinit var busTypeAdapter: SortByAdapter
    private var flashMaxClicked = false

    private lateinit var refreshState: MutableState<Boolean>
    var drawerLayout: DrawerLayout? = null

    private var filterAdapter: ABBusesListAdapter? = null
    private var lastUpdateTime: Long = 0

    private val viewModel: ABSearchBusViewModelKt by viewModels()

    /**
     * Teardown stops both timers, the adapters' pending work and the view model's resources, and
     * clears SERPFiltersUtil's filters so they do not outlive this screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer2?.cancel()
        adapter?.cancelUpdates()

        SERPFiltersUtil.clearFilters()
        viewModel.releaseResources()
        filterAdapter?.cancelScope()
        hideProgressAndTimer()
    }

    /**
     * Closing the drawer always runs clearAllFilters, whatever was selected in it.
     */
    public override fun onDrawerClosed(drawerView: View) {
        clearAllFilters()
        AppPreferences.getInstance().recordTimeEvent("onDrawerClosed", "onDrawerClosed")
    }

    public override fun onDrawerOpened(drawerView: View) {
        AppPreferences.getInstance().recordTimeEvent("onDrawerOpened", "onDrawerOpened")
    }

    public override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        sessionUtils.hideKeyboard(this@ABSearchBusViewKt)
        binding.noResultsLayout.translationX
        // Runs on every slide step so the drawer stays drawn above the other children.
        drawerLayout?.bringChildToFront(drawerView)
        drawerLayout?.requestLayout()
        AppPreferences.getInstance().recordTimeEvent("onDrawerSlide", "onDrawerSlide")
    }

    public override fun onDrawerStateChanged(newState: Int) {
        AppPreferences.getInstance().recordTimeEvent("onDrawerStateChanged", "onDrawerStateChanged")
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        try {
            val bundleExtra = intent?.getBundleExtra("searchInfo")
            // A missing bundle gives null here, so the date update below is skipped but the
            // restart still happens.
            val aBSearchBundle = bundleExtra?.getSerializable("searchBundle") as ABSearchBundle?
            val aBSearchData = aBSearchBundle?.onwardJourneyAbSearchData
            // A changed journey date restarts the screen with the new intent
            if (intent?.getStringExtra("dateChange") != null) {
                aBSearchData?.jDate = intent.getStringExtra("dateChange")
                // Without setIntent, getIntent() still returns the intent that started this
                // instance, so this removes the extra from that old intent.
                getIntent()?.removeExtra("serviceData")
                finish()
                startActivity(intent)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()

        hideProgressAndTimer()
        countDownTimer2?.cancel()
    }

    public override fun onResume() {
        super.onResume()

        // onPause cancels the timers, so resuming starts them again; the flash card timer restarts
        // only if flash cards are already loaded.
        val flashCard = viewModel.getFlashCards().value
        if (flashCard != null) {
            val timestamp = lastUpdateTime
            startFlashCardTimer(flashCard, timestamp)
        }
        startBannerCountdown(binding.navBinding.recentFilterLayout)
        // Resume booking is shown only when the trip detail type is set and not "0", the prompt
        // was not dismissed, and the bottom layout is hidden.
        if (AppPreferences.getInstance().paymentUiConfig != null &&
            AppPreferences.getInstance().paymentUiConfig.uiTripDetailType != null &&
            !AppPreferences.getInstance().paymentUiConfig.uiTripDetailType.isEqualTo("0")
        ) {
            if (!viewModel.isResumeBookingDismissed()) {
                if (binding.bottomLayout.visibility == View.GONE) {
                    bindResumeBooking()
                }
            }
        }
    }

    fun dpToPx(dp: Int, context: Context): Int {
        // Truncates toward zero: 3 dp at density 2.625 is 7.875, giving 7 px.
        return (dp * context.resources.displayMetrics.density).toInt()
    }

    interface Callback2 {
        fun onRefresh()
    }

    fun setServiceDetails(aBServiceDetails: ABServiceDetails?) {
        this.selectedService = aBServiceDetails
    }

    fun setFilterList(arrayList: ArrayList<FilterModel>?) {
        filterList = arrayList
    }

    override fun onFlashCardsUpdate(
        data: FlashCardsResponse,
        isDismissed: Boolean,
        typeOfExposure: String
    ) {
        // Both events are logged on every update, before flashMaxClicked picks the banner or the
        // main image.
        viewModel.logFlashCardEvent("flash_max_click", flashCardConfig, typeOfExposure, "close")
        viewModel.logFlashCardEvent("flash_max_close", flashCardConfig, typeOfExposure, "")
        if (flashMaxClicked) {
            addFlashCardBanner(data)
        } else {
            loadBusImage(binding.mainBannerImageView, binding, 10, 10, data)
        }
    }

    override fun onSearchBtnClick(abSearchData: ABSearchData) {
        // launch returns at once, so the picker below is dismissed before the IO work finishes.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                SearchSubmitAction(this@ABSearchBusViewKt, abSearchData)
            }
        }
        journeyDatePickerBottomSheetFragment.dismiss()
    }

}
