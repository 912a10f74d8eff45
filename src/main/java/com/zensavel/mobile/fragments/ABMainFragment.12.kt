package com.zensavel.mobile.fragments

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.adapter.DateSelectorAdapter
import com.zensavel.mobile.common.interfaces.StringFetcher
import com.zensavel.mobile.databinding.ABMainFragmentBinding
import com.zensavel.mobile.datamodel.ABMainFragmentUIModel
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.DateDataModel
import com.zensavel.mobile.hireBus.HireBusCallback2
import com.zensavel.mobile.hireBus.HireBusListener3
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityListener
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetChecker
import com.zensavel.mobile.view.HomePageBannerManager
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel
import com.app.abhibus.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

class ABMainFragment : Fragment(),
    View.OnClickListener, HireBusListener3, HireBusCallback2,
    InternetAvailabilityListener {

    private lateinit var dataBinding: ABMainFragmentBinding
    private var listener: StringFetcher? = null
    private var bannerShown: Boolean = false
    private lateinit var viewModel: ABMainFragmentViewModel
    private lateinit var boolState: MutableState<Boolean>
    lateinit var permissionHandler: PermissionHandler
    private var headerOverlay: Boolean = false

    private var cachedBookingFlag: Boolean? = null

    // Handles swipe events on offer pager
    fun setupOffersPager(visible: Boolean) {
        bannerShown = visible

        activity?.let {
            showNotificationBanners(uiModel.completeOfferList)
        }

        // Each call registers one more listener, and earlier ones stay attached.
        dataBinding.offersPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {// No-op
            }

            override fun onPageSelected(position: Int) {
                uiModel.gamesCurrentPage = position
            }

            override fun onPageScrollStateChanged(state: Int) {// No-op
            }
        })
    }

    fun showCalendarDialog() {
        // requireActivity throws when the fragment is detached, and the catch turns that into a
        // no-op.
        try {
            HomePageBannerManager(requireActivity(), dataBinding).initialize()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showDepartureDialog() {
        try {
            HomePageBannerManager(requireActivity(), dataBinding).setStatusBarOverlay()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showReturnDialog() {
        try {
            HomePageBannerManager(requireActivity(), dataBinding).setStatusBarTransparent()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun scrollToTop() {
        dataBinding.scrollView.scrollTo(0, 0)
    }

    override fun onInternetStatusChanged(isConnected: Boolean) {
        // If cachedBookingFlag is null and internet is connected, refresh data
        if (cachedBookingFlag == null && isConnected) {
            // The flag is set only here and never cleared, so after the first connected event
            // neither branch runs again. Refresh, offer loading, monitoring and the snackbar
            // happen once per fragment instance.
            cachedBookingFlag = isConnected
            (activity as ABMainActivity?)?.mainViewModel?.refreshData()
            viewModel.loadOffers2()
            InternetChecker.getInstance().startMonitoring()
            showSnackbar("Internet Connected")
        } else if (cachedBookingFlag == null) {
            showSnackbar("Internet Disconnected")
        }
    }

    override fun onDateListSelected(
        dateList: ArrayList<DateDataModel>,
        selectedPosition: Int,
        isReturn: Boolean
    ) {
        if (!isReturn) {
            uiModel.dateList = dateList
            // When both dates are present, jDate is read and written back unchanged, so the tapped
            // position is ignored and only the event is recorded.
            if (viewModel.abSearchData != null &&
                viewModel.abSearchData!!.jDate != null &&
                viewModel.abSearchData!!.rdate != null &&
                viewModel.abSearchData!!.jDate.isNotEmpty() &&
                viewModel.abSearchData!!.rdate.isNotEmpty()
            ) {
                val jDate = AppPreferences.getInstance().jDate
                AppPreferences.getInstance().jDate = jDate
                AppPreferences.getInstance().recordTimeEvent("JDate6", jDate)
            } else {
                // selectedPosition must index into dateList, and this call has no catch.
                val mmddyyyy = uiModel.dateList!![selectedPosition].mmddyyyy
                AppPreferences.getInstance().jDate = mmddyyyy
                AppPreferences.getInstance()
                    .recordTimeEvent("JDate9", AppPreferences.getInstance().jDate)
            }
            // Search data is only updated here, never created. onDateItemClicked is where a
            // missing instance gets built.
            if (viewModel.abSearchData != null) {
                viewModel.abSearchData?.jDate = AppPreferences.getInstance().jDate
                viewModel.abSearchData?.sourceId = uiModel.sourceId
                viewModel.abSearchData?.destinationId = uiModel.destinationId
            }
            if (!uiModel.dateList.isNullOrEmpty()) {
                updateSelectedMonthHeader(uiModel.dateList, false)
            }
        } else {
            uiModel.otherDateList = dateList
        }
    }

    fun validateSelectedDate(selectedDate: String?) {
        // handle the selected date here
        if (selectedDate != null) {
            try {
                // Expects year, month and day separated by "-". A missing or non-numeric part
                // throws, and the outer catch leaves the search state untouched.
                val dateSplitArrayList = selectedDate.split("-").toTypedArray()

                val selectedYear = dateSplitArrayList[0].toInt()

                val selectedMonth = dateSplitArrayList[1].toInt()
                val selectedDay = dateSplitArrayList[2].toInt()
                if (selectedYear > uiModel.mYear) {
                    uiModel.dateValidation = true
                    uiModel.selectedCompleteDateString = selectedDate
                    updateSelectedDate(selectedDate)
                }
                if (selectedMonth > uiModel.mMonth && selectedYear == uiModel.mYear) {
                    uiModel.dateValidation = true
                    uiModel.selectedCompleteDateString = selectedDate
                    updateSelectedDate(selectedDate)
                }
                // dateValidation becomes false only when day, year and month are all below the
                // stored values. Every other date takes the else branch, so updateSelectedDate can
                // run up to three times in one call.
                if (selectedDay < uiModel.mDay && selectedYear < uiModel.mYear && selectedMonth < uiModel.mMonth) {
                    uiModel.dateValidation = false
                } else {
                    uiModel.dateValidation = true
                    uiModel.selectedCompleteDateString = selectedDate
                    updateSelectedDate(selectedDate)
                    try {
                        uiModel.calendar!!.time =
                            SimpleDateFormat("yy-MMM-dd", Locale.US).parse(selectedDate)
                        uiModel.dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        uiModel.dateString = uiModel.dateFormat!!.format(uiModel.calendar!!.time)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }

                    // A null abSearchData throws here. The outer catch then skips the connectivity
                    // check and the search status.
                    viewModel.abSearchData!!.jDate = uiModel.dateString

                }
                if (!uiModel.dateValidation) {
                    showInvalidDateSnackbar()
                } else {
                    if (!AppPreferences.getInstance().isWifiOrMobileConnected) {
                        showSnackbar("You are not connected to internet")
                        return
                    }
                    // The checks short-circuit, so later ones are skipped after the first failure.
                    // search is set and the message cleared only when all four pass.
                    if (validateSource() && validateDestination() && checkSourceNotDestination() && validateSearchDates()) {
                        uiModel.search = true
                        uiModel.validationMessage = ""
                    }
                    showSearchStatus(uiModel.validationMessage)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a StringFetcher leaves listener null, so showDatePicker does nothing.
        listener = context as? StringFetcher
    }

    // Forwards the date picker request to the attached host, if it supports it
    fun showDatePicker(origin: String?, currentDate: String, onDateSelected: (String) -> Unit) {
        listener?.showDatePicker(origin, currentDate, onDateSelected)
    }

        fun setCalendarOrigin(calendarOrigin: String) {
        // Set calendarOrigin in the ViewModel
        viewModel.calendarOrigin = calendarOrigin
    }
        override fun onDateItemClicked(
        view: View,
        dateList: ArrayList<DateDataModel>,
        selectedPosition: Int,
        isReturn: Boolean
    ) {
        if (!isReturn) {
            uiModel.dateList = dateList
            // The tag must hold an integer string. A null tag becomes "null", which makes toInt
            // throw.
            if (view.tag.toString().toInt() == selectedPosition) {
                if (!uiModel.dateList.isNullOrEmpty()) {
                    updateSelectedMonthHeader(uiModel.dateList, false)
                }
                if (viewModel.abSearchData == null) {
                    viewModel.abSearchData = ABSearchData()
                    viewModel.abSearchData?.jDate = AppPreferences.getInstance().jDate
                }
                refreshOtherDates()
            }
            // abSearchData is only created in the branch above, so it must already exist when the
            // tag does not match selectedPosition.
            if (viewModel.abSearchData!!.jDate != null) {
                logEvent("bus_home_departure_date")
            }
        } else {
            uiModel.otherDateList = dateList
            // The return date is stored only when daysBetweenStrings2 of jDate and rDate is not
            // negative. It is taken from the tag index, not from selectedPosition.
            if (AppPreferences.getInstance().getDaysBetweenStrings(
                    AppPreferences.getInstance().jDate,
                    AppPreferences.getInstance().rDate
                ) >= 0
            ) {
                if (viewModel.abSearchData != null) {
                    viewModel.abSearchData!!.rdate =
                        dateList[view.tag.toString().toInt()].mmddyyyy
                }
                uiModel.set_returnDateSelected(true)
                updateMonthHeader(selectedPosition, true)
            }
            if (viewModel.abSearchData?.rdate != null) {
                logEvent("bus_home_return_date")
            }
        }
    }

    fun setReturnDateMode(value: Boolean) {
        headerOverlay = value
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the request code reaches the handler, and the result Intent is not passed on.
        // permissionHandler must be assigned before any result arrives.
        permissionHandler.handleResult(requestCode, null)
    }

    fun resetSearch() {
        syncCalendar()
        viewModel.loadTripsIfNeeded()
    }

    fun onResetSearch(): Unit {
        resetSearch()
        return Unit
    }

    fun applySearchData(abSearchData: ABSearchData?) {

        // A null argument leaves the existing search data and views as they were.
        if (abSearchData != null) {
            viewModel.abSearchData = abSearchData
            uiModel.sourceId = viewModel.abSearchData?.sourceId
            uiModel.destinationId = viewModel.abSearchData?.destinationId
            uiModel.stateName = viewModel.abSearchData?.stateName ?: ""
            uiModel.stateCode = viewModel.abSearchData?.stateCode ?: ""
            uiModel.stateDestinationName = viewModel.abSearchData?.stateDestinationName ?: ""
            uiModel.stateDestinationCode = viewModel.abSearchData?.stateDestinationCode ?: ""
            // An empty name leaves the text view and clear button in their previous state.
            if (viewModel.abSearchData?.sourceName != null && !viewModel.abSearchData?.sourceName
                    .equals("", ignoreCase = true)
            ) {
                uiModel.source = viewModel.abSearchData?.sourceName
                dataBinding.searchBar.sourceText.text = viewModel.abSearchData?.sourceName
                dataBinding.searchBar.sourceText.setTextColor(
                    resources.getColor(R.color.textcolor)
                )
                dataBinding.searchBar.sourceText.invalidate()
                dataBinding.searchBar.sourceClear.visibility = View.VISIBLE
                dataBinding.searchBar.sourceClear.invalidate()
            }
            if (viewModel.abSearchData?.destinationName != null && !viewModel.abSearchData?.destinationName
                    .equals("", ignoreCase = true)
            ) {
                uiModel.destination = viewModel.abSearchData?.destinationName
                dataBinding.searchBar.destinationText.text =
                    viewModel.abSearchData?.destinationName
                dataBinding.searchBar.destinationText.setTextColor(
                    resources.getColor(R.color.textcolor)
                )
                dataBinding.searchBar.destinationText.invalidate()
                dataBinding.searchBar.destinationClear.visibility = View.VISIBLE
                dataBinding.searchBar.destinationClear.invalidate()
            }
            // The stored jDate takes priority over the fragment's own dateString.
            if (AppPreferences.getInstance().jDate != null) {
                uiModel.selectedCompleteDateString = AppPreferences.getInstance().jDate
                updateSelectedDate(AppPreferences.getInstance().jDate)
            } else {
                updateSelectedDate(uiModel.dateString)
            }
        }
    }

    /**
     * Input must match "yyyy-MM-dd HH:mm", or LocalDateTime.parse throws. A departure 150 minutes
     * ahead gives "2 hours and 30 minutes". One 90 minutes past gives "-1 hours and -30 minutes",
     * because % keeps the sign.
     */
    fun getTimeUntilDeparture(givenDateTimeString: String): String {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")

        val departureTime = LocalDateTime.parse(givenDateTimeString, formatter)
        val currentTime = LocalDateTime.now()

        // Calculate the duration between current time and departure time
        val duration = Duration.between(currentTime, departureTime)

        // Get duration in hours
        val hours = duration.toHours().toString()

        // Get remaining minutes
        val minutes = (duration.toMinutes() % 60).toString()

        return "$hours hours and $minutes minutes"
    }

    fun logEvent(eventName: String) {
        viewModel.postEvent(eventName)
    }
    fun getUiModel(): ABMainFragmentUIModel {
        return uiModel
    }

    fun refreshOtherDates() {
        uiModel.otherDateList = viewModel.getDatesBetween(
            AppPreferences.getInstance().jDate,
            uiModel.futureFormattedDate
        )
        val adapter = dataBinding.searchBar.dateRecycler.adapter
        if (adapter != null) {
            // The cast throws if the recycler holds any other adapter type.
            val dateAdapter = adapter as DateSelectorAdapter
            // The new dates reach the adapter only while it is in return-journey mode.
            if (dateAdapter.isReturnJourney && uiModel.otherDateList != null) {
                dateAdapter.setDates(uiModel.otherDateList!!)
            }
        }
        if (uiModel.otherDateList != null) {
            selectMatchingDate2("")
        }
    }
}
