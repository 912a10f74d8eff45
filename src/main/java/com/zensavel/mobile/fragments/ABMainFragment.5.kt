package com.zensavel.mobile.fragments

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.adapter.BannerStoriesAdapter
import com.zensavel.mobile.adapter.DateSelectorAdapter
import com.zensavel.mobile.adapter.TravelStoriesAdapter
import com.zensavel.mobile.databinding.ABMainFragmentBinding
import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.datamodel.ABOfferResponse
import com.zensavel.mobile.datamodel.ABTravelStories
import com.zensavel.mobile.datamodel.ABUserManual
import com.zensavel.mobile.extensions.matchesDate
import com.zensavel.mobile.hireBus.HireBusCallback2
import com.zensavel.mobile.hireBus.HireBusListener3
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.SnapToBlock
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityListener
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel
import com.app.abhibus.R
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ABMainFragment : Fragment(), View.OnClickListener,
    HireBusCallback2,
    HireBusListener3,
    InternetAvailabilityListener {

    private lateinit var dataBinding: ABMainFragmentBinding
    private lateinit var viewModel: ABMainFragmentViewModel

    private var bookingInProgress: Boolean = false
    private var loadingState: MutableState<Boolean>? = null


    // state management flags

    private var boolState: MutableState<Boolean>? = null

    private fun adjustLayoutWeight() {
        // Width 0 lets the weight alone decide the share of the row. When the trailing layout is
        // gone, the weight grows from 0.64 to 0.84 to take up the freed space.
        val layoutParams = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            0.64f
        )
        if (dataBinding.trailingLayout.visibility == View.GONE) {
            layoutParams.weight = 0.84f
        }
        dataBinding.weightedLayout.layoutParams = layoutParams
    }

    private fun showInvalidDateSnackbar() {
        val snackbar = Snackbar.make(dataBinding.rootLayout, "Invalid Date", Snackbar.LENGTH_LONG)

        snackbar.setAction("Cancel") {
            snackbar.dismiss()
        }

        snackbar.o0(Color.RED)

        val sbView = snackbar.view
        sbView.setBackgroundColor(Color.DKGRAY)

        val textView = sbView.findViewById<TextView>(R.id.snackbar_text)
        textView.setTextColor(Color.YELLOW)

        snackbar.show()
        // The flag is cleared once the snackbar is shown, so the same invalid date is not reported
        // twice.
        uiModel.dateValidation = false
    }

    private fun handleOfferResponse(
        mAbOfferResponse: ABOfferResponse?,
        mAbOfferList: ArrayList<ABNotification>?
    ) {
        var offersList = ArrayList<ABNotification>()
        val abAbTrainsOffersList = ArrayList<ABTravelStories>()
        val userManualsList = ArrayList<ABUserManual>()
        var offersFlag = false

        // Falls back to an empty list when no list is passed, so the isNullOrEmpty checks below
        // never see null.
        var sourceList: ArrayList<ABNotification> = mAbOfferList ?: offersList

        // Offers in the response take priority: the response is kept in uiModel and its offers
        // replace any passed-in list. offersFlag stays false, so everything below is persisted.
        if (!(mAbOfferResponse == null || mAbOfferResponse.offers.isNullOrEmpty())) {
            offersFlag = false
            uiModel.offersResponse = mAbOfferResponse
            sourceList = mAbOfferResponse.offers
        } else
        // offers passed in were already stored, so they are not saved again
            if (!(sourceList.isNullOrEmpty())) {
                offersFlag = true
            }

        // Stories are handled only while the fragment is attached to an activity.
        if (mAbOfferResponse?.abhiTravelStories?.listItems?.isNotEmpty() == true && activity != null) {
            abAbTrainsOffersList.addAll(
                mAbOfferResponse.abhiTravelStories.listItems!!
            )

            if (!(offersFlag)) {
                viewModel.saveTravelStories(
                    mAbOfferResponse.abhiTravelStories.listItems!!,
                    mAbOfferResponse.abhiTravelStories
                )
            }
        }

        if (mAbOfferResponse?.abhiUserManual?.listItems?.isNotEmpty() == true && activity != null) {
            userManualsList.addAll(mAbOfferResponse.abhiUserManual.listItems!!)

            if (!(offersFlag)) {
                viewModel.saveUserManuals(
                    mAbOfferResponse.abhiUserManual.listItems!!,
                    mAbOfferResponse.abhiUserManual
                )
            }
        }

        if (!sourceList.isNullOrEmpty()) {
            // Both lists are recreated on every call so repeated responses replace earlier entries
            // instead of accumulating.
            uiModel.completeOfferList = arrayListOf()
            uiModel.completeTrainsOfferList = arrayListOf()

            offersList = sourceList
            // The same offers are filtered twice with different arguments. One result goes to
            // completeOfferList and the other to completeTrainsOfferList.
            uiModel.completeOfferList?.addAll(
                AppPreferences.getInstance().filterHomeNotifications(offersList, "0", "0")
            )

            uiModel.completeTrainsOfferList.addAll(
                AppPreferences.getInstance().filterHomeNotifications(offersList, "0", "4")
            )

            if (!(offersFlag)) {
                // Only the second filtered list is stored in preferences as JSON, while the full
                // list goes to the view model.
                val offersHM: String = Gson().toJson(uiModel.completeTrainsOfferList)
                AppPreferences.getInstance().setTrainsOffers(offersHM)
                viewModel.saveOffers(offersList)
            }

            setupOffersPager(false)
        }
    }

    /**
     * This is responsible to add travel stories data to adapter and attaches it to the horizontal list
     */
    private fun showTravelStories(travelStoriesArrayList: ArrayList<ABTravelStories>, excLayout: ABTravelStories?) {
        uiModel.abTravelStoriesArrayList = travelStoriesArrayList
        dataBinding.travelStoriesLayout.visibility = View.VISIBLE
        dataBinding.travelStoriesRecyclerView.visibility = View.VISIBLE
        dataBinding.travelStoriesPlaceholder.visibility = View.GONE

        // The list must not be empty, because index 0 is read unchecked. The heading comes from
        // the first item unless it is blank, and then from the separately passed excLayout.
        val excLayoutInfo: ABTravelStories? =
            if (travelStoriesArrayList[0].heading.isNullOrEmpty()) {
                excLayout
            } else {
                travelStoriesArrayList[0]
            }

        dataBinding.travelStoriesHeading.text = excLayoutInfo?.heading

        val travelStoriesAdapter =
            TravelStoriesAdapter(requireActivity(), travelStoriesArrayList, "travelStories")
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        dataBinding.travelStoriesRecyclerView.layoutManager = layoutManager
        dataBinding.travelStoriesRecyclerView.itemAnimator = DefaultItemAnimator()
        travelStoriesAdapter.setCallback(this@ABMainFragment)
        dataBinding.travelStoriesRecyclerView.adapter = travelStoriesAdapter

    }

    /**
     * This is responsible to add user manual data to adapter and attaches it to the horizontal list
     */
    private fun showUserManual(userManuals: ArrayList<ABUserManual>, excLayoutGet: ABUserManual?) {
        uiModel.abUserManualArrayList = userManuals
        dataBinding.userManualLayout.visibility = View.VISIBLE
        dataBinding.userManualPlaceholder.visibility = View.GONE

        // Same rule as for travel stories: userManuals must be non-empty, and a blank first
        // heading falls back to excLayoutGet.
        val excLayoutInfo: ABUserManual? =
            if (userManuals[0].heading.isNullOrEmpty()) {
                excLayoutGet
            } else {
                userManuals[0]
            }

        dataBinding.userManualHeading.text = excLayoutInfo?.heading


        val userManualAdapter =
            BannerStoriesAdapter(requireActivity(), userManuals, "userManual")
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        dataBinding.userManualRecyclerView.layoutManager = layoutManager
        dataBinding.userManualRecyclerView.itemAnimator = DefaultItemAnimator()
        userManualAdapter.setListener(this)
        dataBinding.userManualRecyclerView.adapter = userManualAdapter

    }


    private fun startResumeBookingTimer(millisUntilFinished: Long) {
        setLoadingState(true)
        // Any running timer is cancelled first so only one countdown drives the loading state.
        uiModel.resumeBookingTimer?.cancel()
        uiModel.resumeBookingTimer = ResumeBookingCountDownTimer(millisUntilFinished, this).start()
    }

    private fun updateDateFields() {

        // calendar must already be set by loadCalendar, otherwise the !! throws. Calendar.MONTH is
        // zero-based, hence the +1, so month index 2 is stored as 3.
        uiModel.mYear = uiModel.calendar!!.get(Calendar.YEAR)
        uiModel.mMonth = uiModel.calendar!!.get(Calendar.MONTH) + 1
        uiModel.mDay = uiModel.calendar!!.get(Calendar.DAY_OF_MONTH)

        // Fields are not zero-padded, so 9 h 5 min 7 s becomes "9:5:7".
        uiModel.completeTime =
            uiModel.calendar!!.get(Calendar.HOUR_OF_DAY).toString() + ":" + uiModel.calendar!!.get(
                Calendar.MINUTE
            ) + ":" + uiModel.calendar!!.get(Calendar.SECOND)

        // Unpadded day-month-year, unlike dateString below, which is padded yyyy-MM-dd, for
        // example day 5, month 3 gives "5-3-…" versus "…-03-05".
        viewModel.completeDate = "${uiModel.mDay}-${uiModel.mMonth}-${uiModel.mYear}"

        // Locale.US keeps ASCII digits regardless of the device locale. "yy" keeps only the last
        // two digits of the year.
        uiModel.dateFormat = SimpleDateFormat("yy", Locale.US)
        uiModel.yearString = uiModel.dateFormat!!.format(uiModel.calendar!!.time).toString()

        try {
            uiModel.dateString = "${uiModel.mYear}-${uiModel.mMonth}-${uiModel.mDay}"
            uiModel.dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            uiModel.dateString = uiModel.dateFormat!!.format(uiModel.calendar!!.time).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun selectMatchingDate2(rDate: String) {
        var previousIndex = -1
        var indexToPass = -1
        // One pass records the previously selected row and marks only the row matching rDate as
        // selected. If several rows were selected, previousIndex is the last of them.
        uiModel.otherDateList?.forEachIndexed { index, otherDate ->
            if (uiModel.otherDateList!![index].isSelected) {
                previousIndex = index
            }
            if (otherDate.mmddyyyy.matchesDate(rDate)) {
                uiModel.otherDateList!![index].isSelected = true
                indexToPass = index
            } else {
                uiModel.otherDateList!![index].isSelected = false
            }
        }
        if (indexToPass != -1 && uiModel.otherDateList != null) {
            // Selecting new Date
            if (previousIndex != -1) {
                // Only the old and new rows are rebound rather than the whole list.
                dataBinding.dateLayout.returnDateRecyclerView.adapter?.notifyItemChanged(previousIndex)
            }

            dataBinding.dateLayout.returnDateRecyclerView.adapter?.notifyItemChanged(indexToPass)
            // The snap callback is turned off before the programmatic scroll, and the header is
            // updated directly instead.
            uiModel.returnSnapToBlock.setSnapCallbackEnabled(false)
            dataBinding.dateLayout.returnDateRecyclerView.smoothScrollToPosition(viewModel.roundToPageStart(indexToPass))
            updateSelectedMonthHeader(uiModel.otherDateList, true)
        }
        // When nothing was selected and nothing matches, the stored return date and source
        // selection are cleared and the list scrolls back to the start.
        if (previousIndex == -1 && indexToPass == -1) {
            AppPreferences.getInstance().rDate = null
            AppPreferences.getInstance().sourceOfSelection = null
            viewModel.abSearchData?.rdate = null
            uiModel.returnSnapToBlock.setSnapCallbackEnabled(false)
            dataBinding.dateLayout.returnDateRecyclerView.smoothScrollToPosition(viewModel.roundToPageStart(0))
        }
    }

    private fun loadCalendar() {
        uiModel.calendar = viewModel.getCalendar2()
    }

    private fun placeholder() {
    }

    private fun syncCalendar() {
        // Requires loadCalendar to have run first, otherwise the !! throws.
        viewModel.calendar = uiModel.calendar!!
    }

    private fun buildRouteText(sourceName: String, destinationName: String): SpannableStringBuilder {
        val sourceStyleSpan = StyleSpan(Typeface.BOLD)
        val source = SpannableString(sourceName)
        val arrow = SpannableString(" \u2192 ")
        val destination = SpannableString(destinationName)
        val spannableBuilder = SpannableStringBuilder()
        source.setSpan(
            RelativeSizeSpan(1f),
            0,
            source.length,
            0
        )
        // The arrow is drawn 1.5 times the text size. It is coloured red only while a context is
        // available.
        arrow.setSpan(
            RelativeSizeSpan(1.5f),
            0,
            arrow.length,
            0
        )

        context?.let {
            arrow.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(it, R.color.arrowRed)),
                0,
                arrow.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        destination.setSpan(
            RelativeSizeSpan(1f),
            0,
            destination.length,
            0
        )

        // Appending copies the spans of each piece. The bold span then covers the whole route,
        // arrow included.
        val routeBuilder =
            SpannableStringBuilder(spannableBuilder.append(source).append(arrow).append(destination))
        routeBuilder.setSpan(
            sourceStyleSpan,
            0,
            routeBuilder.length,
            0
        )
        return routeBuilder
    }

    private fun setupDateList() {
        // the layout manager is only set once the binding exists
        if (this::dataBinding.isInitialized) {
            dataBinding.dateLayout.dateRecyclerView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        context?.let { ctx ->
            uiModel.dateList?.let {
                val dateSelectorAdapter =
                    DateSelectorAdapter(
                        ctx,
                        it,
                        uiModel.selectedDatePixel.toInt(),
                        false
                    )
                dateSelectorAdapter.setListener(this)
                dataBinding.dateLayout.dateRecyclerView.adapter = dateSelectorAdapter
            }
        }
        // A new snap helper is created and attached on every call, replacing the one kept in
        // uiModel.
        uiModel.snapToBlock = SnapToBlock()
        uiModel.snapToBlock.attachToRecyclerView(dataBinding.dateLayout.dateRecyclerView)
        val snapToBlock = uiModel.snapToBlock
        snapToBlock.setSnapListener(object : SnapToBlock.SnapListener {
            override fun onSnap(targetSnapPosition: Int) {
                // no-op
            }

            override fun onSnapped(rawPosition: Int) {
                // Maps the snapped position to the selected date index when one is found, and
                // otherwise uses the raw position for the month header.
                val position = viewModel.findSelectedDateIndex(rawPosition, uiModel.dateList)
                if (position != -1) {
                    updateMonthHeader(position, false)
                } else {
                    updateMonthHeader(rawPosition, false)
                }
            }
        })
        // With no item animator, notifyItemChanged on selection rebinds rows without a change
        // animation.
        dataBinding.dateLayout.dateRecyclerView.itemAnimator = null

    }
}
