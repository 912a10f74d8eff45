package com.zensavel.mobile

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.zensavel.mobile.adapter.BusListCallback
import com.zensavel.mobile.adapter.CompactModeListener
import com.zensavel.mobile.adapter.OfferActionListener
import com.zensavel.mobile.adapter.SelectionListener
import com.zensavel.mobile.adapter.SortByAdapter
import com.zensavel.mobile.databinding.SearchBusActivityBinding
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.FlashCardConfig
import com.zensavel.mobile.datamodel.FlashCardsResponse
import com.zensavel.mobile.extensions.isSameCity
import com.zensavel.mobile.fragments.PairCallback
import com.zensavel.mobile.hireBus.HireBusCallback3
import com.zensavel.mobile.hireBus.HireBusListener3
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.FlashCardsCallback
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.utils.coachmarks.CoachMarkSequence
import com.app.abhibus.R

class ABSearchBusViewKt : BaseActivity(), HireBusListener3, SelectionListener, BusListCallback,
    DrawerLayout.DrawerListener, HireBusCallback3, PairCallback, CompactModeListener,
    OfferActionListener, FlashCardsCallback {

    private lateinit var binding: SearchBusActivityBinding

    private var coachMarksStarted = false

    private var flashCardDismissed = false
    private var flashCardVisible = false

    private var flashCardConfig: FlashCardConfig? = null

    private var pickupPoints = ArrayList<String>()
    private var dropPoints = ArrayList<String>()

    private var filterTitle: String? = null

    private fun updateSelectedFilterViews(list: ArrayList<FilterModel>) {
        // filterTitle is compared with localized strings, so it must hold the resource text
        // itself. A title matching none of the three branches changes nothing.
        if (filterTitle == resources.getString(R.string.travels)) {
            // Only entries whose status is exactly the string "true" are sent as selected IDs.
            val selectedTravel = list.filter { it.filterStatus == "true" }
            val listeners = selectedTravel.map { it.filterID }
            SERPFiltersUtil.updateFilterSelection(
                "Bus Partner",
                "",
                listeners as ArrayList<String>?
            )

            // The label and count use the size of the whole list, not the number selected. One
            // entry gives the singular label, and any other size, including zero, gives the
            // plural.
            if (list.size == 1) {
                binding.headerBinding.travelsLabel.text = getString(R.string.travels_selected)
            } else {
                binding.headerBinding.travelsLabel.text = getString(R.string.travel_plural)
            }
            binding.headerBinding.travelsCount.text = list.size.toString()
            binding.headerBinding.travelsCountLayout.visibility = View.VISIBLE
            binding.headerBinding.travelsSelectedLayout.visibility = View.VISIBLE
            binding.headerBinding.travelsArrow.visibility = View.GONE
            binding.headerBinding.travelsLabel.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.searchBackGround
                )
            );
            binding.headerBinding.travelsArrow.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.down_search_icon
                )
            )
        } else if (filterTitle == resources.getString(R.string.boarding_point)) {
            // Same rules as the travels branch: only exact "true" entries are sent, and the count
            // shows list.size.
            val selectedBoarding = list.filter { it.filterStatus == "true" }
            val listeners = selectedBoarding.map { it.filterID }
            SERPFiltersUtil.updateFilterSelection(
                "Boarding Point",
                "",
                listeners as ArrayList<String>?
            )

            if (list.size == 1) {
                binding.headerBinding.boardingLabel.text =
                    getString(R.string.boarding_point_selected)
            } else {
                binding.headerBinding.boardingLabel.text = getString(R.string.boarding_point_plural)
            }
            binding.headerBinding.boardingCount.text = list.size.toString()
            binding.headerBinding.boardingCountLayout.visibility = View.VISIBLE
            binding.headerBinding.boardingSelectedLayout.visibility = View.VISIBLE
            binding.headerBinding.boardingArrow.visibility = View.GONE
            binding.headerBinding.boardingLabel.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.searchBackGround
                )
            )
            binding.headerBinding.boardingArrow.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.drop_down_icon
                )
            )
        } else if (filterTitle == resources.getString(R.string.dropingpoint)) {
            // Same rules as the travels branch: only exact "true" entries are sent, and the count
            // shows list.size.
            val selectedDropping = list.filter { it.filterStatus == "true" }
            val listeners = selectedDropping.map { it.filterID }
            SERPFiltersUtil.updateFilterSelection(
                "Dropping Point",
                "",
                listeners as ArrayList<String>?
            )
            if (list.size == 1) {
                binding.headerBinding.droppingLabel.text =
                    getString(R.string.dropingpoint_selected)
            } else {
                binding.headerBinding.droppingLabel.text = getString(R.string.droping_point_plural)
            }
            binding.headerBinding.droppingCount.text = list.size.toString()
            binding.headerBinding.droppingCountLayout.visibility = View.VISIBLE
            binding.headerBinding.droppingSelectedLayout.visibility = View.VISIBLE
            binding.headerBinding.droppingArrow.visibility = View.GONE
            binding.headerBinding.droppingLabel.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.searchBackGround
                )
            )
            binding.headerBinding.droppingArrow.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.drop_down_icon
                )
            )
        }

    }

    /**
     * Clears the lists in place without assigning a new value, so LiveData observers are not
     * notified. A null value is skipped.
     */
    private fun clearFilterLists() {
        viewModel.primaryFilterList().value?.clear()
        viewModel.secondaryFilterList().value?.clear()
        viewModel.tertiaryFilterList().value?.clear()
    }

    private fun hideLayout2(layout2: RelativeLayout, v: View) {
        layout2.visibility = View.GONE
    }

    private fun validateDestination(data: ABSearchData): Boolean {
        val dest = data.destinationName
        if (dest.isNullOrEmpty()) {
            showSnackbar(getString(R.string.destination_validation))
            return false
        }
        return true
    }


    private fun showCoachMarks(view: View, it: ABServiceDetails) {
        // Null when busMeta or metaMapId is null. The checks below compare with true, so null
        // counts as unavailable. Inside let, `it` is the map id, not the service details.
        val isMetaTagsAvailable =
            it.busMeta?.metaMapId?.let { AppPreferences.getInstance().isValidCardTag(it, "SERP") }
        val busConditionLayout = view.findViewById<LinearLayout>(R.id.busConditionLayout)
        val metaTags = view.findViewById<CardView>(R.id.metaParent)
        // Set before the sequence is built, so a second call on this activity instance shows
        // nothing, even while the first sequence is still running.
        if (!coachMarksStarted) {
            coachMarksStarted = true
            val sequence = CoachMarkSequence(this@ABSearchBusViewKt)
            // Each added step overwrites this name, so it records the last step reached by the
            // conditions below. With all three steps it ends as
            // "price_insights&bus_condition&bus_quality".
            var currentStepName = ""
            val emptyAnimation = binding.minMaxFilterLayout
            if (emptyAnimation != null && emptyAnimation.visibility == View.VISIBLE) {
                currentStepName = "price_insights"
                sequence.addStep(
                    binding.minMaxFilterLayout, "Price Insights",
                    "View lowest fare buses", "Next", "Skip"
                )
            }

            if (isMetaTagsAvailable == true && metaTags != null) {
                currentStepName = "price_insights&bus_condition"
                sequence.addStep(
                    metaTags, "Bus Insights",
                    "View the Bus Quality!", "Next", "Skip"
                )
            }
            if (isMetaTagsAvailable == true && busConditionLayout != null) {
                currentStepName = "price_insights&bus_condition&bus_quality"
                sequence.addStep(
                    busConditionLayout, "Bus Insights",
                    "Click to get Bus Condition & Bus running status!", "Got it! \uD83D\uDC4D", null
                )
            }
            // Exposure is tracked before showing, even when no step was added.
            trackCoachMarksExposed()
            sequence.show(window?.decorView as ViewGroup)
            // When the sequence ends, the shown flag is saved and the list scrolls back to the
            // top.
            sequence.setOnFinishListener {
                trackCoachMarksClosed(currentStepName)
                AppPreferences.getInstance().setBusInsightCoachMarksShown(true)
                binding.listRecycler.scrollToPosition(0)
            }
        }
    }

    private fun onFlashMiniClick(view: View) {
        val tag = view.tag
        // Does nothing unless the view's tag carries the flash card response. The show is marked
        // as a "manual" trigger.
        if (tag is FlashCardsResponse) {
            showFlashCardIfEligible(tag, "manual")
            viewModel.trackFlashEvent("flash_mini_click", flashCardConfig, "", "")
        }
    }

    /**
     * Rebuilds both lists from scratch on every call, so repeated calls never stack duplicate
     * rows. A non-numeric selectedItem makes toInt() throw, which the catch below absorbs after
     * the adapter is already attached.
     */
    private fun setupSortList(selectedItem: String?) {
        try {
            // Sort labels and their orders are paired by index
            pickupPoints = ArrayList()
            dropPoints = ArrayList()
            pickupPoints.add("Departure Time:")
            pickupPoints.add("Departure Time:")
            pickupPoints.add("Price:")
            pickupPoints.add("Price:")
            pickupPoints.add("Seat Availability:")
            pickupPoints.add("Seat Availability:")
            pickupPoints.add("Popularity:")
            dropPoints.add("Earliest to Late")
            dropPoints.add("Late to Earliest")
            dropPoints.add("High to Low")
            dropPoints.add("Low to High")
            dropPoints.add("High to Low")
            dropPoints.add("Low to High")
            dropPoints.add("Rating")

            setSearchAdapter(SortByAdapter(this, pickupPoints, dropPoints, selectedItem))
            val layoutManager = LinearLayoutManager(this)
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
            binding.headerBinding.sortRecycler.setLayoutManager(layoutManager)
            binding.headerBinding.sortRecycler.setItemAnimator(DefaultItemAnimator())
            // The listener is set before the adapter is attached, so the first row clicks already
            // reach this activity.
            sortByAdapter.setListener(this)
            sortByAdapter.notifyDataSetChanged()
            binding.headerBinding.sortRecycler.setAdapter(sortByAdapter)
            // "clear" and empty mean no sort is chosen, so no tab is selected. Any other value is
            // read as a tab index, e.g. "3" selects the fourth row.
            if (!selectedItem.isNullOrEmpty() && selectedItem != "clear") {
                viewModel.selectTab(selectedItem.toInt())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun validateSourceAndDestination(data: ABSearchData): Boolean {
        val src: String = data.sourceName
        val dest: String = data.destinationName
        // Returns false when both names resolve to the same city, and shows a snackbar first.
        if (isSameCity(src, dest)) {
            showSnackbar(getString(R.string.samesourceanddestination_validation))
            return false
        }
        return true
    }

    private fun onFlashMiniCloseClick(view: View) {
        val tag = view.tag
        // Both flags are set before the tag check, so the card counts as dismissed even when the
        // tag is not a FlashCardsResponse.
        flashCardDismissed = true
        flashCardVisible = false
        if (tag is FlashCardsResponse) {
            binding.bottomLayout.visibility = View.GONE
            viewModel.trackFlashEvent("flash_mini_close", flashCardConfig, "", "")
            animateFlashCard(tag, 10)
        }
    }


    private fun validateSource(data: ABSearchData): Boolean {
        val source = data.sourceName
        if (source.isNullOrEmpty()) {
            showSnackbar(getString(R.string.source_validation))
            return false
        }
        return true
    }

    private fun copyToClipboard(text: String) {
        // Replaces whatever is on the system clipboard.
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
    }

    /**
     * Only switches header visibility. The filter lists themselves are not cleared here.
     */
    private fun onClearFiltersClick2(view: View) {
        sessionUtils.hideKeyboard(this)
        binding.headerBinding.selectedFiltersLayout.visibility = View.GONE
        binding.headerBinding.defaultFiltersLayout.visibility = View.VISIBLE
        binding.headerBinding.clearAllButton.visibility = View.GONE
    }
}
