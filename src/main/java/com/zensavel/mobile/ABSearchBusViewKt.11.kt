package com.zensavel.mobile

import android.graphics.Typeface
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.compose.foundation.layout.height
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.zensavel.mobile.adapter.BannerClickListener
import com.zensavel.mobile.adapter.BusServiceAdapter
import com.zensavel.mobile.FilterItemClickListener
import com.zensavel.mobile.adapter.FilterListAdapter
import com.zensavel.mobile.adapter.QuickFilterListener
import com.zensavel.mobile.adapter.ServiceItemClickListener
import com.zensavel.mobile.data.model.ui.mapToBusInfoUiModel
import com.zensavel.mobile.databinding.SearchBusViewBinding
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.FilterBannerModel
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.FlashCardsResponse
import com.zensavel.mobile.extensions.setVisible
import com.zensavel.mobile.fragments.FragmentInteractionListener
import com.zensavel.mobile.hireBus.HireBusClickListener
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.utils.SearchResultHelper
import com.zensavel.mobile.utils.SessionUtils
import com.zensavel.mobile.utils.UtilsListener
import com.zensavel.mobile.view.screens.BoardingDroppingScreen.getSeatHighlights
import com.zensavel.mobile.view.screens.seatLayoutScreen.BusDetailsHeaderModel
import com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt
import com.app.abhibus.R
import kotlinx.coroutines.launch

// Members this part uses from the rest of the class:
//   private fun getSessionUtils(): SessionUtils
//   private fun showCustomToast(message: String)
//   fun getSelectedService(): ABServiceDetails?
class ABSearchBusViewKt : BaseActivity(), HireBusListener, ServiceItemClickListener, FilterItemClickListener,
    DrawerLayout.DrawerListener, HireBusClickListener, FragmentInteractionListener, QuickFilterListener,
    BannerClickListener, UtilsListener {

    private var filterListAdapter: FilterListAdapter? = null
    private var filterListView: ListView? = null
    private var filterCountMap: Map<String, Triple<Int, Int, Int>>? = null
    private var actionListener: ActionListener? = null
    private var offerCountDownTimer: CountDownTimer? = null
    private lateinit var binding: SearchBusViewBinding
    private var isDataLoaded: Boolean = false
    private var flashCardTimer: CountDownTimer? = null
    private var timerMillis: Long = 0L
    private var busServiceAdapter: BusServiceAdapter? = null
    private var currentPosition: Int = 0
    private var searchBundle: ABSearchBundle? = null
    private var filterLoadingState: MutableState<Boolean> = mutableStateOf(false)
    private var filterBanners: List<FilterBannerModel>? = null
    private var selectedFilterName: String? = null
    private var searchResultHelper: SearchResultHelper? = null
    private val viewModel: ABSearchBusViewModelKt by viewModels()
    private var filterSearchHint: String? = null

    interface ActionListener {
        fun onAction()
    }

    private fun startFlashCardTimer(response: FlashCardsResponse, durationMillis: Long) {
        // Any running timer is cancelled first, so only one countdown ever updates timerMillis.
        flashCardTimer?.cancel()
        flashCardTimer = object : CountDownTimer(durationMillis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // timerMillis holds the remaining milliseconds, refreshed about once a second.
                // onFinish leaves it at the last tick's value rather than zero.
                timerMillis = millisUntilFinished
            }

            override fun onFinish() {
            }
        }.start()
    }

    // Counts the selected departure time filters that match either of the given slots
    private fun countSelectedDepartureFilters(firstSlot: String, secondSlot: String): Int {
        // Matching uses contains, so an entry counts if either slot text appears anywhere in it.
        val selectedSlots =
            (SERPFiltersUtil.getFilterModel().selectedFiltersMap["Departure Time"] as ArrayList<String>?)
                ?.filter { it.contains(firstSlot) || it.contains(secondSlot) }
        return selectedSlots?.size!!
    }

    @OptIn(ExperimentalMaterial3Api::class)
    private fun initializeBusInfoViewBottomsheet() {
        binding.busInfoComposeView.setContent {
            val busInfoResponse = viewModel.getBusInfoResponse().collectAsState()
            // This block runs on every recomposition, so the view model receives the selected
            // service and the latest response each time.
            getSelectedService()?.let { details ->
                viewModel.updateBusInfo(details, busInfoResponse.value)
            }
            val isSeatMetaEnabled = getSelectedService()?.busMeta?.metaMapId?.let { metaMapId ->
                SessionUtils.getInstance().isMetaFeatureEnabled(metaMapId, "SEAT")
            }
            val coroutineScope = rememberCoroutineScope()
            // isRtcService is true only when isRTC is exactly "1"; a null service or a null or
            // empty isRTC gives false.
            val isRtcService = if (getSelectedService() != null) {
                if (!getSelectedService()?.isRTC.isNullOrEmpty()) {
                    getSelectedService()?.isRTC == "1"
                } else {
                    false
                }
            } else {
                false
            }
            val seatHighlights by rememberUpdatedState(
                getSeatHighlights(mapToBusInfoUiModel(busInfoResponse.value), isSeatMetaEnabled, isRtcService)
            )
            val busInfoState by rememberUpdatedState(busInfoResponse)
            val isExpanded = remember { mutableStateOf(false) }
            // Skipping the partial state makes the sheet open straight to full height.
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            // The sheet height is 90% of the screen height in dp; for example, an 800dp screen
            // gives a 720dp sheet.
            val sheetHeight = LocalConfiguration.current.screenHeightDp * 0.9f
            var busDetailsHeader by remember { mutableStateOf<BusDetailsHeaderModel?>(null) }

            // The header is rebuilt on each recomposition. Missing strings become "", and only the
            // first two metaText entries are used, with "" when absent.
            getSelectedService()?.let { details ->
                busDetailsHeader = BusDetailsHeaderModel(
                    details.busTypeName ?: "",
                    details.travelerAgentName ?: "",
                    details.rating,
                    details.ratingsCountNew ?: "",
                    details.busNo ?: "",
                    details.busMeta?.metaText?.getOrNull(0) ?: "",
                    details.busMeta?.metaText?.getOrNull(1) ?: "",
                    details.busMeta?.metaMapId ?: "",
                    details.journeyDate
                )
            }

            // The sheet is shown only while a service is selected and filterLoadingState is true,
            // so this flag doubles as the sheet's visibility switch.
            if (getSelectedService() != null && filterLoadingState.value) {
                ModalBottomSheet(
                    onDismissRequest = {
                        coroutineScope.launch { sheetState.hide() }.invokeOnCompletion {
                            filterLoadingState.value = false
                        }
                    },
                    modifier = Modifier.height(sheetHeight.dp),
                    sheetState = sheetState,
                    containerColor = Color.White,
                    scrimColor = Color.Black.copy(alpha = 0.5f),
                    dragHandle = { BottomSheetDefaults.DragHandle() }
                ) {
                    BusInfoSheetContent(
                        isExpanded = isExpanded,
                        seatHighlights = seatHighlights,
                        busInfoResponse = busInfoState.value,
                        busDetailsHeader = busDetailsHeader
                    )
                }
            }
        }
    }

    private fun setActionListener(listener: ActionListener) {
        actionListener = listener
    }

    private fun hideOfferTimer() {
        // The layout is hidden even when no timer exists, since cancel is skipped on null.
        binding.searchHeaderLayout.offerTimerLayout.visibility = View.GONE
        offerCountDownTimer?.cancel()
    }

    private fun updateQuickFilterSelection(tag: String, isSelected: Boolean) {
        // If no card carries this tag, nothing changes.
        val filterCard: CardView? = binding.searchHeaderLayout.quickFilterContainer.findViewWithTag(tag)
        if (isSelected) {
            if (filterCard != null) {
                filterCard.findViewById<ImageView>(R.id.selectedFilter)?.setVisible(true)
            }
        } else if (filterCard != null) {
            filterCard.findViewById<ImageView>(R.id.selectedFilter)?.setVisible(false)
        }
    }

    private fun resetFirstOptionStyle() {
        binding.filterLayout.firstOptionText.setTextColor(ContextCompat.getColor(this, R.color.textcolor))
        binding.filterLayout.firstOptionIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231620))
    }

    private fun showRescheduleTerms(show: Boolean) {
        // The card appears only in the reschedule flow and when show is true; every other case
        // hides it.
        if (viewModel.isRescheduleFlow() && show) {
            binding.rescheduleLayout.rescheduleCardLayout.setVisible(true)
            // Old term views are removed first so that repeated calls do not stack duplicate
            // lines.
            binding.rescheduleLayout.rescheduleTermsContainer.removeAllViews()
            val rescheduleTerms = viewModel.getRescheduleTermsText()
            if (rescheduleTerms != null) {
                // The toast shows all terms on one line, with each newline turned into "." and
                // each "{" into the rupee string.
                val singleLineTerms = rescheduleTerms.replace("\n", ".")
                val rupee = getString(R.string.rupee_string)
                showCustomToast(singleLineTerms.replace("{", rupee).replace("}", ""))
            }
            val termLines = rescheduleTerms?.split("\n")
            // Splitting on newlines always yields at least one element, so an empty terms string
            // still adds one empty line view.
            val addedTerms = termLines?.let { lines ->
                val inflater = LayoutInflater.from(this)
                for (line in lines) {
                    val termView = inflater.inflate(R.layout.include_reschedule_terms_across, null)
                    val termTextView = termView.findViewById<TextView>(R.id.rescheduleInfoAcrossTextView)
                    try {
                        // A line such as "Fee {50} applies" becomes "Fee " + rupee string +
                        // "50.00" + " applies", and only the rupee string plus "50.00" is bold:
                        // with prefix length 4, the span starts at 4 and ends at 4 + price length.
                        if (line.contains("{") && line.contains("}")) {
                            // The amount between the braces is shown bold with a rupee prefix
                            val amount = String.format(
                                "%.2f",
                                line.substringAfter("{").substringBefore("}").toFloat()
                            )
                            val price = getString(R.string.rupee_string) + amount
                            val prefix = line.substringBefore("{").replace("{", "").replace("}", "")
                            val fullText = prefix + price +
                                    line.substringAfter("}").replace("{", "").replace("}", "")
                            val spannable = SpannableString(fullText)
                            val start = prefix.length
                            val end = price.length + start
                            spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            termTextView.text = spannable
                        } else {
                            val trimmedLine = line.trim().toString()
                            val rupee = getString(R.string.rupee_string)
                            termTextView.text = trimmedLine.replace("{", rupee).replace("}", "")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        val trimmedLine = line.trim().toString()
                        val rupee = getString(R.string.rupee_string)
                        termTextView.text = trimmedLine.replace("{", rupee).replace("}", "")
                    }
                    binding.rescheduleLayout.rescheduleTermsContainer.addView(termView)
                }
            }
            // addedTerms is null only when the terms text is null, because the loop yields Unit
            // otherwise; a null text therefore hides the card after it was made visible.
            if (addedTerms == null) {
                binding.rescheduleLayout.rescheduleCardLayout.setVisible(false)
            }
        } else {
            binding.rescheduleLayout.rescheduleCardLayout.setVisible(false)
        }
    }

    private fun resetSecondOptionStyle() {
        binding.filterLayout.secondOptionText.setTextColor(ContextCompat.getColor(this, R.color.textcolor))
        binding.filterLayout.secondOptionIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231956))
    }

    private fun showFilterSearchList(filters: List<FilterModel>, filterType: String) {
        // The previous search text is cleared before the new list is shown.
        binding.filterLayout.filterSearchEditText.setText("")
        getSessionUtils().setUtilsListener(this)
        binding.filterLayout.searchContainer.visibility = View.VISIBLE
        binding.filterLayout.filterListContainer.visibility = View.VISIBLE
        binding.filterLayout.sortContainer.visibility = View.GONE
        binding.filterLayout.bottomActionLayout.visibility = View.GONE
        binding.filterLayout.filterSearchEditText.hint = filterSearchHint
        // The cast requires the list to be an ArrayList at runtime; any other List type throws
        // ClassCastException.
        val filterList = filters as ArrayList<FilterModel>
        val adapter = FilterListAdapter(this, filterList)
        filterListAdapter = adapter
        filterListView?.adapter = adapter
        filterListAdapter?.updateList(filterList)
    }
}
