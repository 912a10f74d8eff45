package com.zensavel.mobile

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.GridView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.adapter.BusListCallback
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.adapter.OfferActionListener
import com.zensavel.mobile.adapter.SelectedFilterAdapter
import com.zensavel.mobile.adapter.SelectionListener
import com.zensavel.mobile.adapter.SortByAdapter
import com.zensavel.mobile.databinding.SearchBusActivityBinding
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.BusInfoModel
import com.zensavel.mobile.datamodel.BusTypeGridViewModel
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.FlashCardConfig
import com.zensavel.mobile.datamodel.FlashCardsResponse
import com.zensavel.mobile.extensions.setVisible
import com.zensavel.mobile.fragments.ABViewEditBottomSheetFragment
import com.zensavel.mobile.fragments.JourneyDatePickerBottomSheetFragment
import com.zensavel.mobile.fragments.PairCallback
import com.zensavel.mobile.hireBus.HireBusCallback3
import com.zensavel.mobile.hireBus.HireBusListener3
import com.zensavel.mobile.utils.FlashCardsCallback
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.utils.ViewMode
import com.app.abhibus.R
import com.google.android.material.slider.RangeSlider
import com.squareup.picasso.Picasso
import kotlin.jvm.internal.Ref

class ABSearchBusViewKt : BaseActivity(),
    HireBusListener3, BusListCallback, CompactModeListener, DrawerLayout.DrawerListener,
    HireBusCallback3, PairCallback, OfferActionListener, SelectionListener, FlashCardsCallback {
    lateinit var sortByAdapter: SortByAdapter
    lateinit var rangeSlider: RangeSlider
    private lateinit var busTypeGridView: GridView
    private lateinit var binding: SearchBusActivityBinding
    private var datePickerSheet: JourneyDatePickerBottomSheetFragment? = null
    private var isFirstLoad = false
    private var busInfoList: ArrayList<BusInfoModel>? = null
    private var flashCardConfig: FlashCardConfig? = null
    private var sortOption: String? = null
    private var filterBanners:List<FilterBannerModel>? = null
    private var filtersApplied = false
    private var bottomSheetState: ViewMode? = null
    fun interface Callback2 {
        fun onRefresh()
    }
    private var searchInfoBundle: Bundle? = null
    private var selectedFilters: ArrayList<ABSelectedFilterModel>? = null
    private var emptyMessage: String? = null
    private var destinationCity: String? = null
    private var errorMessageState: MutableState<String?> = mutableStateOf(null)
    private var loadingState: MutableState<Boolean?> = mutableStateOf(true)
    private var afterFivePmState: MutableState<Boolean?> = mutableStateOf(false)
    private var hasPendingSearch = false
    private var isRefreshing = false
    private var selectedFilters2: ArrayList<ABSelectedFilterModel>? = null
    private var refreshState: MutableState<Boolean?> = mutableStateOf(false)
    private var filterModels2: ArrayList<FilterModel>? = null
    private var selectedFilterAdapter: SelectedFilterAdapter? = null
    private var selectedPosition = 0

    private fun showErrorState(errorMessage: String?) {
        // A null message leaves the current screen untouched, including the progress dialog.
        if (errorMessage == null) return
        hideProgressDialog()
        binding.toolbarBinding.dateDesignLayout.setVisible(false)
        binding.bannersLayout.setVisible(false)
        binding.navBinding.filterMainLayout.setVisible(false)
        // Clears the refresh flag so the error screen does not keep a refresh indicator running.
        refreshState.value = false
        binding.extraSpaceAboveBanner.setVisible(false)
        binding.extraSpaceBelowBanner.setVisible(false)
        binding.busDetailsRVLayout.setVisible(false)
        binding.errorLinearLayout.setVisible(true)
        binding.noResultsErrorLayout.setVisible(false)
        binding.toolbarBinding.primeFailureLayout.setVisible(true)
        binding.toolbarBinding.primeFailureMessage.text = errorMessage
        binding.toolbarBinding.retryButton.setVisible(true)
        binding.toolbarBinding.retryButton.text = getString(R.string.home_error)
        // Change the button click listener to retry search
        binding.toolbarBinding.retryButton.setOnClickListener { v: View? ->
            onErrorRetryClicked(
                v
            )
        }
        val error = viewModel.serviceListResponse
        val errorIconRes: Int
        // Status code "2" replaces the caller's message with the server's own message, or with
        // error_bus_time when the server sent none, and switches to the "Buses Time" icon.
        if (error?.statusCode != null && error.statusCode.equals("2")) {
            val messages = error.message
            binding.toolbarBinding.primeFailureMessage.text = messages
                ?: getString(R.string.error_bus_time)
            binding.toolbarBinding.retryButton.setVisible(true)
            binding.toolbarBinding.retryButton.text = getString(R.string.home_error)
            errorIconRes = sessionUtils.getErrorIconRes("Buses Time")
        } else {
            errorIconRes = sessionUtils.getErrorIconRes("Buses")
        }
        binding.toolbarBinding.primeFailureImage.visibility = View.VISIBLE
        Picasso.get().load(errorIconRes).into(binding.toolbarBinding.primeFailureImage)
        binding.toolbarBinding.dateDesignLayout.visibility = View.GONE
    }

    private fun showNoResults(message: String?, allCoachTypes: Boolean) {

        if (message == null) return
        hideProgressDialog()

        //  Prepare analytics properties
        val properties = java.util.HashMap<String, Any>()

        //  Origin → Destination
        val originName = viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.sourceName
        // The search bundle must be non-null here, since both lookups use !! and would throw. The
        // route is only tracked when both city names are present.
        if (originName != null && viewModel.getSearchBundle()!!.onwardJourneyAbSearchData.destinationName != null) {
            properties["bus_route"] = "${viewModel.getSearchBundle()?.onwardJourneyAbSearchData?.sourceName}-" +
                    "${viewModel.getSearchBundle()?.onwardJourneyAbSearchData?.destinationName}"
        }


        //  Selected filters (if any)
        val filtersList = selectedFilters
        // Filters stay out of the event when the list is null. An empty list still adds an empty
        // string.
        if (filtersList != null) {
            properties["filters_applied"] = filtersList.joinToString(",") {
                ServiceFilterDisplayMapper(it)
            }
        }

        //  Days until journey (if available)
        viewModel.getSearchData()?.jDate?.let {
            val daysUntilJourney = sessionUtils.getDaysUntilDate(it)
            properties["days_in_advance"] = daysUntilJourney
        }

        //  Track event
        SERPFiltersUtil.trackAnalyticsEvent("no_results_filters_applied", properties, false)
        // Set visibility
        binding.toolbarBinding.dateDesignLayout.setVisible(false)
        binding.bannersLayout.setVisible(false)
        binding.navBinding.filterMainLayout.setVisible(true)
        binding.bannersRecyclerView.setVisible(false)
        binding.extraSpaceAboveBanner.setVisible(false)
        binding.extraSpaceBelowBanner.setVisible(false)
        // Both layouts are raised so the filter bar stays above the no-results layout. The
        // selected-filters layout is then hidden below.
        binding.selectedFiltersLayout.bringToFront()
        binding.navBinding.filterMainLayout.bringToFront()

        binding.errorLinearLayout.setVisible(false)
        binding.noResultsErrorLayout.setVisible(true)
        binding.selectedFiltersLayout.setVisible(false)
        binding.busDetailsRVLayout.setVisible(false)
        binding.toolbarBinding.primeFailureLayout.setVisible(true)
        binding.toolbarBinding.primeFailureMessage.text = message
        binding.toolbarBinding.retryButton.setVisible(false)
        binding.toolbarBinding.retryButton.text = getString(R.string.home_error)
        // Change the button click listener to retry search
        binding.toolbarBinding.retryButton.setOnClickListener { v: View? ->
            onNoResultsRetryClicked(
                v
            )
        }
        val error = viewModel.serviceListResponse
        val errorIconRes: Int
        // Status code "2" overrides the no-results text with the server message (or
        // error_bus_time) and re-shows the retry button that was hidden above. Any other status
        // keeps the button hidden.
        if (error?.statusCode != null && error.statusCode.equals("2")) {
            // This local shadows the method's message parameter. The parameter's text is already
            // on screen by this point.
            val message = error.message
            binding.toolbarBinding.primeFailureMessage.text = message
                ?: getString(R.string.error_bus_time)
            binding.toolbarBinding.retryButton.setVisible(true)
            binding.toolbarBinding.retryButton.text = getString(R.string.home_error)
            errorIconRes = sessionUtils.getErrorIconRes("Buses Time")
        } else {
            errorIconRes = sessionUtils.getErrorIconRes("Buses")
        }
        binding.toolbarBinding.primeFailureImage.visibility = View.VISIBLE
        Picasso.get().load(errorIconRes).into(binding.toolbarBinding.primeFailureImage)
        binding.toolbarBinding.dateDesignLayout.visibility = View.GONE
    }

    private fun updateBusTypeGrid(busTypes: Array<BusTypeGridViewModel>) {
        // Only the count of bus types reaches the view model, not the items themselves.
        viewModel.updateBusTypeGrid(busTypeGridView, busTypes.size)
    }

    private fun applyPendingFilters() {
        // The stored user is only copied when present, so a null session never clears a user
        // already on the view model.
        if (sessionUtils.user != null) {
            viewModel.user = sessionUtils.user
        }
    }

    private fun setupCompactViewClick() {
        binding.navBinding.compactEditButton.setOnClickListener { v ->
            onCompactViewClicked(v)
        }
    }

    private fun onErrorRetryClicked(view: View?) {
        if (sessionUtils.isNetworkAvailable()) {
            val intent = Intent(this, ABMainActivity::class.java)
            intent.putExtra("searchInfo", searchInfoBundle)
            intent.putExtra("origin", "SERP")
            // CLEAR_TOP with SINGLE_TOP reuses an existing ABMainActivity and drops the activities
            // above it. This search screen is then finished so Back does not return to it.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
            finish()
        } else {
            // Without a network the screen stays as it is and only a message is shown.
            showErrorMessage(resources.getString(R.string.no_internet_connection))
        }
    }

    private fun attachScrollFade(
        recyclerView: RecyclerView,
        view: View,
        targetAlpha: Float = 0f,
        targetTranslation: Float = 500f,
        duration: Long = 600L,
    ) {
        // The flag starts true and is shared by reference with the listener, so state changes made
        // while scrolling persist across scroll callbacks.
        val state = Ref.BooleanRef()
        state.element = true
        recyclerView.addOnScrollListener(
            ScrollFadeListener(
                state,
                view,
                duration,
                targetAlpha,
                targetTranslation
            )
        )
    }

    private fun onCompactViewClicked(view: View?) {
        sessionUtils.trackEvent("compact_view_click", HashMap())
        // Open popups are closed before the sheet is shown so they do not sit above it.
        dismissPopups()
        val fragment = ABViewEditBottomSheetFragment()
        val bundle = Bundle()
        // The current view mode is passed as the "hideDecoration" argument and may be null.
        bundle.putSerializable("hideDecoration", bottomSheetState)
        fragment.arguments = bundle
        fragment.setViewEditListener(this)
        fragment.show(supportFragmentManager, fragment.tag)
    }

    private fun onNoResultsRetryClicked(view: View?) {
        if (sessionUtils.isNetworkAvailable()) {
            val intent = Intent(this, ABMainActivity::class.java)
            intent.putExtra("searchInfo", searchInfoBundle)
            intent.putExtra("origin", "SERP")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
            finish()
        } else {
            showErrorMessage(resources.getString(R.string.no_internet_connection))
        }
    }

    private fun onAfterFivePmClicked(view: View?) {
        afterFivePmState.value = true
    }

    private fun onRetryClicked(view: View?) {
        if (sessionUtils.isNetworkAvailable()) {
            val intent = Intent(this, ABMainActivity::class.java)
            intent.putExtra("searchInfo", searchInfoBundle)
            intent.putExtra("origin", "SERP")
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(intent)
            finish()
        } else {
            showErrorMessage(resources.getString(R.string.no_internet_connection))
        }
    }

    // Shrinks the flash card into a circle and slides it into place
    private fun animateFlashCard(
        imageView: View,
        binding: SearchBusActivityBinding,
        index: Int,
        total: Int,
        data: FlashCardsResponse,
    ) {
        val context = imageView.context
        // 120dp is converted to pixels and used for both width and height, so the background oval
        // is a circle.
        val size = dpToPx(120, context)
        val layoutParams = imageView.layoutParams
        layoutParams.width = size
        layoutParams.height = size
        imageView.requestLayout()
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.OVAL
        val radius = size.toFloat()
        drawable.cornerRadius = radius
        imageView.background = drawable
        val parentView = imageView.parent as? View
        // Centre offset divided by 1.5 so the card starts partway toward centre. Example: parent
        // 1080 px and image 360 px give (540 - 180) / 1.5 = 240 px. The width read here is the
        // last measured one, because requestLayout above only schedules a new pass.
        val startX = if (parentView != null) {
            (parentView.width / 2.0f - imageView.width / 2.0f) / 1.5f
        } else {
            0.0f
        }
        imageView.translationX = startX
        val moveX = ObjectAnimator.ofFloat(imageView, "translationX", startX, 0.0f)
        moveX.duration = 1200L
        moveX.interpolator = AccelerateDecelerateInterpolator()
        // Rises from 1200 px below its slot and settles 25 px low, over the same 1200 ms as the
        // other animators.
        val moveY = ObjectAnimator.ofFloat(imageView, "translationY", 1200.0f, 25.0f)
        moveY.duration = 1200L
        moveY.interpolator = AccelerateDecelerateInterpolator()
        val scaleX = ObjectAnimator.ofFloat(imageView, "scaleX", 0.3f, 1.0f)
        scaleX.duration = 1200L
        val scaleY = ObjectAnimator.ofFloat(imageView, "scaleY", 0.3f, 1.0f)
        scaleY.duration = 1200L
        // The radius starts at the full 120dp size in pixels and shrinks to 1 as the card grows.
        val cornerAnimator = ValueAnimator.ofFloat(radius, 1.0f)
        cornerAnimator.duration = 1200L
        cornerAnimator.addUpdateListener { animator ->
            animateBackgroundCorner(drawable, imageView, animator)
        }
        val animatorSet = AnimatorSet()
        // All five animators run together, so changing one duration desynchronises the shrink,
        // slide and corner change.
        animatorSet.playTogether(moveX, moveY, scaleX, scaleY, cornerAnimator)
        animatorSet.addListener(
            FlashCardAnimatorListener(imageView, binding, this, index, total, data)
        )
        animatorSet.start()
    }


}
