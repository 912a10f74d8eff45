package com.zensavel.mobile

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import androidx.cardview.widget.CardView
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import com.zensavel.mobile.adapter.ABBusesListAdapter
import com.zensavel.mobile.adapter.BusListCallback
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.adapter.OfferActionListener
import com.zensavel.mobile.adapter.SelectionListener
import com.zensavel.mobile.databinding.SearchBusActivityBinding
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.FlashCardConfig
import com.zensavel.mobile.datamodel.FlashCardsResponse
import com.zensavel.mobile.extensions.setVisible
import com.zensavel.mobile.fragments.FlashCardExpandedBottomSheetFragment
import com.zensavel.mobile.fragments.PairCallback
import com.zensavel.mobile.hireBus.HireBusCallback3
import com.zensavel.mobile.hireBus.HireBusListener3
import com.zensavel.mobile.utils.FlashCardsCallback
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.app.abhibus.R
import com.google.android.material.slider.RangeSlider
import com.google.android.material.snackbar.Snackbar
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

class ABSearchBusViewKt : BaseActivity(), HireBusListener3, SelectionListener,
    BusListCallback, DrawerLayout.DrawerListener, HireBusCallback3,
    PairCallback, CompactModeListener, OfferActionListener ,FlashCardsCallback{

    private var filterId: String? = null
    private var minPrice = 0f
    private var maxPrice = 0f
    private var hasPendingSearch = false
    private var filterListView: ListView? = null
    private var filterName: String? = null
    private var hideTryAgainOption = false
    private var drawerLayout: DrawerLayout? = null
    private var drawerOpened = false
    private var lastSearchTime: Long? = null

    private lateinit var binding: SearchBusActivityBinding

    private var isFirstLoad = false
    private var flashCardDismissed = false
    private var flashCardVisible = false
    private var flashCardConfig: FlashCardConfig? = null
    private var slidePosition = 0
    private var proceedEventFlag = false
    private var searchBundle: ABSearchBundle? = null

    private var flashMaxClicked: Boolean = false

    private lateinit var showLoaderState: MutableState<Boolean>
    private lateinit var showEmptyState: MutableState<Boolean>
    private lateinit var showErrorState: MutableState<Boolean>
    private var flashCardStartTime = 0L
    private var filterBanners: List<FilterBannerModel>? = null
    private var sourceId: String? = null
    private var destinationId: String? = null
    private var isFilterApplied: Boolean? = null
    private var filterList: ArrayList<FilterModel>? = null
    private var priceRange = Pair(0.0, 0.0)


    interface Callback2 {
        fun execute()
    }


    // Reacts to the price range slider: stores the chosen bounds, updates the price
    // labels and their colour, and applies the price filter when it changed.
    private fun onPriceRangeChanged(slider: RangeSlider) {
        val minValue: Int
        val maxValue: Int
        if (slider.values != null && slider.values.size > 1) {
            // Index 0 is the lower handle and index 1 the upper. With fewer than two values both
            // are treated as 0, which later skips both the edit marking and the filter apply.
            minValue = slider.values[0]?.toInt()!!
            maxValue = slider.values[1]?.toInt()!!
        } else {
            maxValue = 0
            minValue = 0
        }
        try {
            minPrice = Regex(",").replace(minValue.toString(), "").toFloat()
            // A zero minimum is never marked as edited. A null bounds value makes the comparison
            // unequal, so the minimum is then marked as edited.
            if (minPrice != 0f) {
                val bounds = viewModel.priceRangeBounds.value
                if (minPrice != bounds?.first?.toFloat()) {
                    SERPFiltersUtil.markPriceModified(minModified = true)
                }
            }
            maxPrice = Regex(",").replace(maxValue.toString(), "").toFloat()
            // The maximum is not marked as edited at 0 or 100, matching the apply check below.
            if (maxPrice != 0f && maxPrice != 100f) {
                val bounds = viewModel.priceRangeBounds.value
                if (maxPrice != bounds?.second?.toFloat()) {
                    SERPFiltersUtil.markPriceModified(maxModified = true)
                }
            }
            // Prices are rounded to whole numbers for display, e.g. 1499.6 is shown as the rupee
            // string followed by 1500.
            binding.filterLayout.minPriceText.text = getString(R.string.rupee_string) + minPrice.roundToInt()
            binding.filterLayout.maxPriceText.text = getString(R.string.rupee_string) + maxPrice.roundToInt()
            // Labels take the plain text colour when the slider is disabled, or when the minimum
            // is below priceRange.first and the maximum is above priceRange.second at the same
            // time. In every other case they take the theme colour.
            if (!(minPrice >= priceRange.first) && !(maxPrice <= priceRange.second) || !getPriceRangeSeekBar().isEnabled) {
                binding.filterLayout.minPriceText.setTextColor(
                    ContextCompat.getColor(applicationContext, R.color.textcolor)
                )
                binding.filterLayout.maxPriceText.setTextColor(
                    ContextCompat.getColor(applicationContext, R.color.textcolor)
                )
            } else {
                binding.filterLayout.minPriceText.setTextColor(
                    ContextCompat.getColor(applicationContext, R.color.mainTheme_color)
                )
                binding.filterLayout.maxPriceText.setTextColor(
                    ContextCompat.getColor(applicationContext, R.color.mainTheme_color)
                )
            }
            // Reaching this line re-enables a slider that an earlier parse failure disabled.
            getPriceRangeSeekBar().isEnabled = true
        } catch (e: Exception) {
            e.printStackTrace()
            getPriceRangeSeekBar().isClickable = false
            getPriceRangeSeekBar().isEnabled = false
        }
        // When both handles sit exactly on the view model's bounds, no price filter is applied.
        // The raw Int values are compared here, not the parsed prices.
        if (minValue.toFloat() == viewModel.priceRangeBounds.value?.first?.toFloat() &&
            maxValue.toFloat() == viewModel.priceRangeBounds.value?.second?.toFloat()
        ) {
            return
        }
        // A minimum of 0 or a maximum of 100 skips applying. In drawer mode the filter is also
        // held back unless the drawer is open and drawerOpened is set, so a change made while the
        // drawer is closed is not applied.
        if (minPrice != 0f && maxPrice != 100f) {
            if (viewModel.isFilterDrawerMode()) {
                if (drawerLayout?.isDrawerOpen(GravityCompat.END) != true || !drawerOpened) {
                    return
                }
            }
            viewModel.applyPendingFilters()
            SERPFiltersUtil.updateFilterSelection("Price", "$minPrice,$maxPrice")
        }
    }

    // Scrolls the bus list to the given service and, after a delay, shows its coach marks.
    private fun scrollToServiceItem(
        responseItem: Pair<Int, ABServiceDetails>?,
        secondItemView: Ref.ObjectRef<View?>
    ) {
        if (responseItem != null) {
            binding.busesRecyclerView.smoothScrollToPosition(responseItem.first)
        }
        // The one-second delay gives the smooth scroll time to bind the target row. This runs even
        // when responseItem is null, and highlighting then does nothing.
        binding.busesRecyclerView.postDelayed({
            highlightServiceItem(responseItem, secondItemView)
        }, 1000L)
    }

    private fun highlightServiceItem(
        responseItem: Pair<Int, ABServiceDetails>?,
        secondItemView: Ref.ObjectRef<View?>
    ) {
        if (responseItem != null) {
            // This returns null when the row is not laid out yet, and then no coach marks are
            // shown.
            val viewHolder = binding.busesRecyclerView.findViewHolderForAdapterPosition(responseItem.first)
            if (viewHolder != null && viewHolder is ABBusesListAdapter.BusViewHolder) {
                val itemView = viewHolder.itemView
                // The row view is written into the shared ref so the caller can reach the
                // highlighted row afterwards.
                secondItemView.element = itemView
                showCoachMarks(itemView, responseItem.second)
            }
        }
    }

    private fun toggleFilterDrawer() {
        binding.drawerLayout.openDrawer(GravityCompat.END)

        // drawerOpened is this class's own record of the drawer state. onPriceRangeChanged also
        // checks it before applying in drawer mode.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.END) && drawerOpened) {
            binding.drawerLayout.closeDrawer(GravityCompat.END)
            setFullScreenMargin(false)
            drawerOpened = false
        } else {
            binding.drawerLayout.openDrawer(GravityCompat.END)
            setFullScreenMargin()
            drawerOpened = true

            // Switch the header to its open-drawer state
            binding.filterLayout.filterTitle.visibility = View.GONE
            binding.filterLayout.filterClose.visibility = View.VISIBLE
            binding.filterLayout.filterBadge.visibility = View.GONE

        }
    }


    private fun setupDrawerToggle() {

        binding.navBinding.filterButton.setOnClickListener {



                toggleFilterDrawer()

        }
    }

    /**
     * Restores the boarding filter row to its unselected look: count 0, badge and count icon
     * hidden.
     */
    private fun resetBoardingPointView() {
        binding.filterLayout.countText.text = "0"
        binding.filterLayout.countBadge.visibility = View.GONE
        binding.filterLayout.countIcon.visibility = View.GONE

        binding.filterLayout.boardingIcon.visibility = View.VISIBLE
        binding.filterLayout.boardingLabel.text = getString(R.string.boarding_point)
        binding.filterLayout.boardingLabel.setTextColor(
            ContextCompat.getColor(this, R.color.textcolor)
        )

        binding.filterLayout.boardingIcon.setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.icon_drawer_nav)
        )
    }

    private fun buildFilterLabel(selectedFiltersList: ArrayList<ABSelectedFilterModel>): String {
        val list = ArrayList<String>()
        var label = ""

        selectedFiltersList.forEach { filter ->
            when (filter.filterDisplay) {

                // SEAT TYPE
                "AC" -> list.add("AC")
                "NON-AC" -> list.add("Non AC")
                "SEATER" -> list.add("Seater")
                "SLEEPER" -> list.add("Sleeper")

                // TIME SELECTED
                "isBefore10AMSelected" -> list.add("Before 10AM")
                "isAfter10AMSelected" -> list.add("(10AM - 5PM)")
                "isAfter5PMSelected" -> list.add("(5PM - 11PM)")
                "isAfter11PMSelected" -> list.add("After 11PM")

                // SORT
                "SORT_DEPARTURE_EARLIEST" -> list.add("Departure time Earliest to Late")
                "SORT_DEPARTURE_LATEST" -> list.add("Departure time Late to Earliest")
                "SORT_PRICE_LTH" -> list.add("Price Low to High")
                "SORT_PRICE_HTL" -> list.add("Price High to Low")
                "SORT_SEAT_LTH" -> list.add("Seat Availability Low to High")
                "SORT_SEAT_HTL" -> list.add("Seat Availability High to Low")
                "SORT_POPULARITY_RATING" -> list.add("Popularity Rating")

                // Default: the filter's own display text
                else -> list.add(filter.filterDisplay)
            }

            // Codes are joined in selection order, e.g. AC and SORT_PRICE_LTH give "AC + Price Low
            // to High". An empty list yields an empty label.
            label = list.joinToString(" + ")
        }

        return label
    }

    private fun resetAllFilterViews() {
        applySecondTabStyle()
        tintFilterHeader()
        applyFirstTabStyle()
        tintSecondaryLabel()
    }

    private fun dismissSnackbar(snackbar: Snackbar) {
        snackbar.dismiss()
    }

    /**
     * Restores the dropping filter row to its unselected look: count 0, badge and count icon
     * hidden.
     */
    private fun resetDroppingPointView() {
        binding.filterLayout.dropCountText.text = "0"
        binding.filterLayout.dropCountBadge.visibility = View.GONE
        binding.filterLayout.dropCountIcon.visibility = View.GONE

        binding.filterLayout.dropIcon.visibility = View.VISIBLE
        binding.filterLayout.dropLabel.text = getString(R.string.dropingpoint)
        binding.filterLayout.dropLabel.setTextColor(
            ContextCompat.getColor(this, R.color.textcolor)
        )

        binding.filterLayout.dropIcon.setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.icon_drawer_nav)
        )
    }

    private fun showFlashCardIfEligible(
        response: FlashCardsResponse,
        exposureType: String?
    ) {

        // The flash card is marked as shown on every call, even when the sheet is not displayed.
        viewModel.markFlashCardShown(true)

        flashCardVisible = false
        // The sheet is shown at most once per activity instance, because isFirstLoad stays true
        // afterwards. A dismissed card is never shown again.
        if (flashCardConfig?.enableMaxCard == true && !isFirstLoad && !flashCardDismissed) {

            isFirstLoad = true
            flashMaxClicked = false

            val data = response


            val bottomSheetFragment = FlashCardExpandedBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("flashCards", data)   // Serializable class ka use
                    putString("typeOfExposure", exposureType)
                }

            }
            // Posting defers the show to a later main-thread turn. The lifecycle and loader guards
            // are evaluated at that time, not here.
            Handler(Looper.getMainLooper()).post {
                showFlashCardSheet(bottomSheetFragment)
            }


            viewModel.trackFlashCardEvent("flash_max_exp", flashCardConfig, exposureType, "")
        }



        // The bottom layout is hidden whether or not the sheet was shown.
        binding.bottomLayout.visibility = View.GONE
    }

    private fun hideSelectedFilterIcon(tag: String) {
        // When no card carries this tag, or the card has no selected icon, nothing changes.
        val view = binding.navBinding.selectedFiltersContainer.findViewWithTag<CardView>(tag)
        if (view != null) {
            val selectedIcon = view.findViewById<ImageView>(R.id.selectedFilter)
            if (selectedIcon != null) {
                selectedIcon.setVisible(false)
            }
        }
    }

    /**
     * Showing a fragment after state is saved throws IllegalStateException, so a skipped sheet is
     * dropped rather than retried.
     */
    private fun showFlashCardSheet(bottomSheetFragment: FlashCardExpandedBottomSheetFragment) {
        // Safe guard 1: Don't show if activity is finishing
        if (isFinishing || isDestroyed) return

        // Safe guard 2: Only run if Lifecycle is at least STARTED
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            // Safe guard 3: Skip while the loading view is shown
            if (binding.toolbarBinding.loadingView.visibility != View.GONE) return

            bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)
        }
    }

    /**
     * Restores the travels filter row to its unselected look: count 0, badge and count icon
     * hidden.
     */
    private fun resetTravelsView() {
        binding.filterLayout.travelCountText.text = "0"
        binding.filterLayout.travelCountBadge.visibility = View.GONE
        binding.filterLayout.travelCountIcon.visibility = View.GONE

        binding.filterLayout.travelIcon.visibility = View.VISIBLE
        binding.filterLayout.travelLabel.text = getString(R.string.travels)
        binding.filterLayout.travelLabel.setTextColor(
            ContextCompat.getColor(this, R.color.textcolor)
        )

        binding.filterLayout.travelIcon.setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.baseline_airport_shuttle_24)
        )
    }

}
