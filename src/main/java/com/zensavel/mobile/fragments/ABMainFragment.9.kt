package com.zensavel.mobile.fragments

import android.graphics.Typeface
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.databinding.ABMainFragmentBinding
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.HomePageBanner
import com.zensavel.mobile.extensions.isEqual
import com.zensavel.mobile.hireBus.HireBusCallback2
import com.zensavel.mobile.hireBus.HireBusListener3
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ResumeBookingHelper
import com.zensavel.mobile.utils.boardingbharosa.notification.WakeUpAlarmScheduler
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityListener
import com.zensavel.mobile.view.screens.ResumeBookingScreen
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel
import com.airbnb.lottie.FontAssetDelegate
import com.app.abhibus.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ABMainFragment : Fragment(), View.OnClickListener, HireBusListener3, HireBusCallback2, InternetAvailabilityListener {
    private lateinit var uiModel: ABMainFragmentUIModel
    private lateinit var primaryTextState: MutableState<String>
    private lateinit var secondaryTextState: MutableState<String>
    private lateinit var dataBinding: ABMainFragmentBinding
    private lateinit var viewModel: ABMainFragmentViewModel
    private val searchDataState = mutableStateOf<ABSearchData?>(null)
    private lateinit var loadingState: MutableState<Boolean>
    private val stateLiveData = MutableLiveData<Boolean>()
    private var pendingFlag: Boolean? = null

    companion object {
        private val REQUEST_CODE: Int = 0
        fun getDefaultValue(): Int {
            return REQUEST_CODE
        }

        @JvmField
        val TAG = ABMainFragment::class.java.simpleName
    }

    /**
     * A null date is ignored. Any exception is logged and leaves the state partly updated.
     */
    fun onCalendarDateSelected(selectedDate: String?) {
        if (selectedDate != null) {
            try {
                // Both journey and return dates are already set: refresh the labels from preferences
                if (viewModel.getAbSearchData() != null
                    && viewModel.getAbSearchData()?.jDate != null
                    && viewModel.getAbSearchData()?.rdate != null
                    && viewModel.getAbSearchData()!!.jDate.isNotEmpty()
                    && viewModel.getAbSearchData()!!.rdate.isNotEmpty()
                ) {
                    // In this branch the selectedDate argument is ignored. Both labels are rebuilt
                    // from the dates stored in preferences.
                    AppPreferences.getInstance().logSilently("JDate1", AppPreferences.getInstance().jDate)
                    updateJourneyDate(AppPreferences.getInstance().jDate)
                    updateReturnDate(AppPreferences.getInstance().rDate)
                    val arguments = arguments
                    if (arguments != null) {
                        val from = arguments.getString(getString(R.string.fromOnwardCalendar))
                        // Opened from the onward calendar: refresh the other dates and skip the
                        // date-difference checks.
                        if (from != null && from.equals(getString(R.string.fromOnwardCalendar), ignoreCase = true)) {
                            refreshOtherDates()
                            return
                        }
                        // A negative difference between the journey and return dates forces the
                        // other-dates strip to be rebuilt.
                        if (AppPreferences.getInstance().getDaysBetweenStrings(
                                AppPreferences.getInstance().jDate,
                                AppPreferences.getInstance().rDate
                            ) < 0L
                        ) {
                            refreshOtherDates()
                        } else if (uiModel.otherDateList != null) {
                            // Only the first entry of otherDateList is compared. An empty list
                            // throws here; the outer catch logs it and skips the log below.
                            if (AppPreferences.getInstance().getDaysBetweenStrings(
                                    uiModel.otherDateList!![0].mmddyyyy,
                                    AppPreferences.getInstance().jDate
                                ) < 0L
                            ) {
                                refreshOtherDates()
                            }
                        }
                        AppPreferences.getInstance().logSilently(TAG, "PreviousDate :" + AppPreferences.getInstance().getPreviousDate())
                    }
                    // Returns even when there are no arguments, so no branch below runs once both
                    // dates are set.
                    return
                }

                if (AppPreferences.getInstance().getSourceOfSelection() != null &&
                    AppPreferences.getInstance().getSourceOfSelection()
                        .equals(resources.getString(R.string.from_onward_journy), ignoreCase = true)
                ) {
                    // The search data must exist before the assignment below, otherwise the safe
                    // call would drop the date.
                    if (viewModel.getAbSearchData() == null) {
                        viewModel.setAbSearchData(ABSearchData())
                    }
                    viewModel.getAbSearchData()?.jDate = selectedDate
                    updateJourneyDate(selectedDate)
                    if (uiModel.fromBookReturn != null &&
                        uiModel.fromBookReturn.equals(getString(R.string.bookreturn), ignoreCase = true)
                    ) {
                        try {
                            // Booking a return trip: move the journey date one day ahead
                            val nextDate = AppPreferences.getInstance().addDaysToDate(AppPreferences.getInstance().jDate, 1)
                            // The shift starts from the date in preferences, not from the
                            // argument, and overwrites the jDate written just above.
                            AppPreferences.getInstance().jDate = nextDate
                            viewModel.getAbSearchData()?.jDate = AppPreferences.getInstance().jDate
                            updateJourneyDate(nextDate)
                            // Clearing the flag makes the one-day shift happen once. If
                            // addDaysToDate throws, the flag stays set and the next selection
                            // shifts again.
                            uiModel.fromBookReturn = null
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (uiModel.fromBookAgain == null) {
                        refreshOtherDates()
                    }
                } else if (AppPreferences.getInstance().getSourceOfSelection() != null &&
                    AppPreferences.getInstance().getSourceOfSelection()
                        .equals(resources.getString(R.string.from_return_journy), ignoreCase = true)
                ) {
                    // If no search data exists yet, the rdate write is dropped, but the label is
                    // still updated.
                    viewModel.getAbSearchData()?.rdate = selectedDate
                    updateReturnDate(selectedDate)
                } else {
                    // Fallback order: the date in preferences, then the stored journey date parsed
                    // as yyyy-MM-dd, then today. Locale.US keeps the digits ASCII on any device
                    // locale.
                    val journeyDate: String =
                        if (!AppPreferences.getInstance().jDate.isNullOrEmpty()) {
                            AppPreferences.getInstance().jDate
                        } else {
                            val date = if (AppPreferences.getInstance().getJDate() != null)
                                AppPreferences.getInstance().stringToCalendar(
                                    AppPreferences.getInstance().getJDate(),
                                    "yyyy-MM-dd"
                                ).time
                            else
                                Calendar.getInstance().time
                            SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
                        }
                    // Written back so that later reads of selectedDate agree with the label and
                    // the search data.
                    AppPreferences.getInstance().jDate = journeyDate
                    if (viewModel.getAbSearchData() == null) {
                        viewModel.setAbSearchData(ABSearchData())
                    }
                    viewModel.getAbSearchData()?.jDate = journeyDate
                    // Only this fallback branch copies the source and destination IDs into the
                    // search data.
                    viewModel.getAbSearchData()?.sourceId = uiModel.sourceId
                    viewModel.getAbSearchData()?.destinationId = uiModel.destinationId
                    updateJourneyDate(journeyDate)
                    refreshOtherDates()
                }
            } catch (e: Exception) {
                AppPreferences.getInstance().logSilently("Exception", e.message)
            }
        }
    }

    /**
     * A null banner falls back to the stored one. A missing or empty image hides the animation
     * view.
     */
    fun showBanner(model: HomePageBanner?) {
        var model = model
        if (model == null) model = AppPreferences.getInstance().getHomePageBanner()
        try {
            if (model != null && model.image != null && model.image.length > 0) {
                dataBinding.bannerAnimationView.visibility = View.VISIBLE
                try {
                    loadLottieAnimation(model.image, true)
                    // Every font family requested by the animation maps to the same bold asset.
                    dataBinding.bannerAnimationView.setFontAssetDelegate(object : FontAssetDelegate() {
                        override fun fetchFont(fontFamily: String): Typeface {
                            return Typeface.createFromAsset(activity!!.assets, "fonts/Abhibus_Font_Bold.ttf")
                        }
                    })
                }
                catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else {
                dataBinding.bannerAnimationView.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Acts only when the reminder source is exactly "Set Reminder" and an order ID is present. The
     * alarm is cancelled before the booking details are fetched.
     */
    fun handleSetReminder() {
        if (uiModel.fromSetReminder != null) {
            val fromSetReminder = uiModel.fromSetReminder
            if (fromSetReminder == "Set Reminder") {
                if (!uiModel.fromSetReminderOrderId.isNullOrEmpty()) {
                    WakeUpAlarmScheduler(requireContext()).cancelAlarm(1)
                    viewModel.getBookingDetails(uiModel.fromSetReminderOrderId!!)
                }
            }
        }
    }

    /**
     * Every path that does not fill the card hides it, including exceptions, so a stale card never
     * stays visible.
     */
    fun bindResumeBooking() {
        try {
            // Views are initialised first so the early hides below have targets.
            initResumeBookingViews()
            if (!AppPreferences.getInstance().isResumeBookingEnabled()) {
                hideResumeBooking()
                return
            }
            val resumeBookingData = AppPreferences.getInstance().getResumeBookingData()
            if (resumeBookingData != null) {
                // The pending booking must belong to the same (PSDK or regular) mode as the app
                if (resumeBookingData.isPsdkEnable != true && AppPreferences.getInstance().isPsdkEnabled()
                    || resumeBookingData.isPsdkEnable == true && !AppPreferences.getInstance().isPsdkEnabled()
                ) {
                    hideResumeBooking()
                    return
                }
            }
            // The card is shown only with booking data, a config and homePageEnable equal to "1".
            // Every other case falls through to the hide at the end.
            if (resumeBookingData != null && AppPreferences.getInstance().getResumeBookingConfig() != null) {
                if (!AppPreferences.getInstance().getResumeBookingConfig().homePageEnable.isNullOrEmpty()
                    && AppPreferences.getInstance().getResumeBookingConfig().homePageEnable == "1"
                ) {
                    if (ResumeBookingHelper.isResumeBookingDue()) {
                        hideResumeBooking()
                        return
                    }
                    val month = AppPreferences.getInstance().formatDate("yyyy-MM-dd", "MMM", resumeBookingData.jDate)
                    val weekDay = AppPreferences.getInstance().formatDate("yyyy-MM-dd", "EEEE", resumeBookingData.jDate)
                    val journeyTime: String =
                        if (resumeBookingData.jTime != null && resumeBookingData.jTime!!.contains(" ")) {
                            AppPreferences.getInstance().formatDate("hh:mm a", "HH:mm", resumeBookingData.jTime)
                        } else {
                            ""
                        }
                    val day = AppPreferences.getInstance().formatDate("yyyy-MM-dd", "d", resumeBookingData.jDate)
                    val year = AppPreferences.getInstance().formatDate("yyyy-MM-dd", "yy", resumeBookingData.jDate)

                    dataBinding.resumeBookingCard.isEnabled = true
                    dataBinding.resumeBookingPlaceholder.visibility = View.GONE
                    dataBinding.resumeBookingProgress.visibility = View.GONE
                    // A trip-detail type of "0" selects the old layout. Missing settings or any
                    // other value selects the compose layout.
                    if (AppPreferences.getInstance().getPaymentUiConfig() != null
                        && AppPreferences.getInstance().getPaymentUiConfig().uiTripDetailType != null
                        && isEqual(AppPreferences.getInstance().getPaymentUiConfig().uiTripDetailType, "0")
                    ) {
                        dataBinding.resumeBookingNewLayout.visibility = View.GONE
                        dataBinding.resumeBookingNewHeader.visibility = View.GONE
                        dataBinding.resumeBookingOldLayout.visibility = View.VISIBLE
                        dataBinding.resumeBookingOldHeader.visibility = View.VISIBLE
                    } else {
                        dataBinding.resumeBookingNewLayout.visibility = View.VISIBLE
                        dataBinding.resumeBookingNewHeader.visibility = View.VISIBLE
                        dataBinding.resumeBookingOldLayout.visibility = View.GONE
                        dataBinding.resumeBookingOldHeader.visibility = View.GONE
                        // This block runs on each composition. The state reset, the visibility
                        // changes and the remaining-time read repeat every time it recomposes.
                        dataBinding.resumeBookingComposeView.setContent {
                            updateResumeBookingState(false)
                            dataBinding.resumeBookingNewLayout.visibility = View.VISIBLE
                            dataBinding.resumeBookingNewHeader.visibility = View.VISIBLE
                            val remainingTime = ResumeBookingHelper.getRemainingTimerMillis()
                            ResumeBookingScreen(
                                resumeBookingData,
                                { openResumeBooking(resumeBookingData) },
                                { hideResumeBooking() },
                                remainingTime,
                                "main"
                            )
                        }
                    }
                    // These text views are filled whichever layout is visible.
                    dataBinding.resumeDayText.text = day
                    // The time is shown only for a live booking with a service key and a parsed
                    // time.
                    if (resumeBookingData.serviceKey != null && !ResumeBookingHelper.isResumeBookingDue() && !journeyTime.isBlank()) {
                        dataBinding.resumeDayTimeText.text = "$weekDay, $journeyTime"
                    } else {
                        dataBinding.resumeDayTimeText.text = weekDay.toString()
                    }
                    dataBinding.resumeMonthYearText.text = "$month $year"
                    if (resumeBookingData.sourceName != null && resumeBookingData.destinationName != null) {
                        dataBinding.resumeRouteText.visibility = View.VISIBLE
                        dataBinding.resumeRouteText.text =
                            getRouteText(resumeBookingData.sourceName!!, resumeBookingData.destinationName!!)
                        dataBinding.resumeRouteText.isSelected = true
                    } else {
                        dataBinding.resumeRouteText.visibility = View.GONE
                    }
                    if (resumeBookingData.operatorName == null) {
                        dataBinding.resumeOperatorText.visibility = View.GONE
                    } else {
                        dataBinding.resumeOperatorText.isSelected = true
                        dataBinding.resumeOperatorText.visibility = View.VISIBLE
                        // RTC bookings append the service number, or nothing when it is null.
                        if (resumeBookingData.isRtc != null && resumeBookingData.isRtc == getString(R.string.isRTC)) {
                            dataBinding.resumeOperatorText.text =
                                resumeBookingData.operatorName + " " + (resumeBookingData.serviceNo ?: "")
                        } else {
                            dataBinding.resumeOperatorText.text = resumeBookingData.operatorName
                        }
                    }
                    if (resumeBookingData.busType == null) {
                        dataBinding.resumeBusTypeText.visibility = View.GONE
                    } else {
                        dataBinding.resumeBusTypeText.isSelected = true
                        dataBinding.resumeBusTypeText.visibility = View.VISIBLE
                        dataBinding.resumeBusTypeText.text = resumeBookingData.busType
                    }
                    if (ResumeBookingHelper.isTimerExpired()) {
                        updateTimerView(false)
                    } else {
                        startResumeBookingTimer(ResumeBookingHelper.getRemainingTimerMillis())
                    }
                    // Clearing the flag right after opening stops a later bind from reopening the
                    // same booking.
                    if (AppPreferences.getInstance().isFromNotification()) {
                        viewModel.setLaunchSource("notification")
                        openResumeBooking(resumeBookingData)
                        AppPreferences.getInstance().setFromNotification(false)
                    }
                    // Listeners are attached after the card content is set, so a click uses this
                    // booking.
                    dataBinding.resumeBookingCard.setOnClickListener { view -> onResumeBookingCardClick(resumeBookingData, view) }
                    dataBinding.resumeBookingClose.setOnClickListener { view -> onResumeBookingCloseClick(view) }
                    if (AppPreferences.getInstance().isFromNotification()) {
                        dataBinding.resumeBookingCard.performClick()
                        AppPreferences.getInstance().setFromNotification(false)
                    }
                    return
                }
            }
            hideResumeBooking()
        } catch (e: Exception) {
            e.printStackTrace()
            hideResumeBooking()
        }
    }

}
