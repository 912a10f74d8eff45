package com.zensavel.mobile.fragments

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.databinding.ABMainFragmentBinding
import com.zensavel.mobile.hireBus.HireBusCallback2
import com.zensavel.mobile.hireBus.HireBusListener3
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityListener
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel
import com.app.abhibus.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

class ABMainFragment : Fragment(), View.OnClickListener, HireBusListener3, HireBusCallback2,
    InternetAvailabilityListener {

    private lateinit var dataBinding: ABMainFragmentBinding
    private lateinit var viewModel: ABMainFragmentViewModel
    private var origin = "homepage"

    fun updateSelectedDate(dateInput: String?) {
        if (dateInput != null) {
            var selectedDate: String = dateInput

            // Coming back from a completed booking: pick the return journey date and reopen the search.
            if (this.uiModel.getFromBookReturn() != null && this.uiModel.getFromBookReturn().equals(
                    this.getString(R.string.bookreturn),
                    true
                )
            ) {
                try {
                    val currentDayString = AppPreferences.getInstance().getCurrentDayTimeLabel()
                    val originalDateString = AppPreferences.getInstance().getJDate()
                    val temporalAccessor = DateTimeFormatter.ofPattern("yyyy-MM-dd")
                    val s = if (originalDateString != null && currentDayString != null) {
                        val date = LocalDate.parse(originalDateString, temporalAccessor)
                        val date2 = LocalDate.parse(currentDayString, temporalAccessor)
                        val daysBetween = ChronoUnit.DAYS.between(date2, date)
                        // A stored journey date 0 to 60 days after today gives a return date one
                        // day later; for example, a journey 5 days out yields a return 6 days out.
                        if (daysBetween <= 60L && daysBetween >= 0L) {
                            date.plusDays(1L).format(temporalAccessor)
                        } else {
                            // Outside that window the return date falls back to today's string,
                            // which has just parsed as yyyy-MM-dd.
                            String.format(currentDayString, *arrayOf(temporalAccessor))
                        }
                    } else {
                        // This runs when either stored value is null.
                        AppPreferences.getInstance().addDaysToDate(
                            AppPreferences.getInstance().getJDate(), 1
                        )
                    }

                    // A null result is stored as an empty string, so JDate is never left null
                    // here.
                    AppPreferences.getInstance().setJDate(s ?: "")
                    val preferences = this.viewModel.getAbSearchData()
                    preferences?.setJDate(AppPreferences.getInstance().getJDate())
                    this.selectMatchingDate(s ?: "")
                    if (s != null) {
                        selectedDate = s
                    } else {
                        selectedDate = ""
                    }

                    try {
                        this.origin = "booking_success_return"
                        // The flag is cleared before the search opens, so this return-journey
                        // branch runs once per booking.
                        this.uiModel.setFromBookReturn(null)
                        this.dataBinding.appBarMain.accuracyCircle.performClick()
                        val intent = Intent(
                            this.requireContext(),
                            ABSearchBusViewKt::class.java
                        )
                        intent.putExtra("searchAutoOpen", true)
                        this.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } catch (e: Exception) {
                    // Any failure while computing the return date keeps the incoming date
                    // unchanged.
                    selectedDate = dateInput
                    e.printStackTrace()
                }
            }

            this.uiModel.setSelectedDateString(selectedDate)
            this.uiModel.setDateValidation(true)
            // The incoming date must be yyyy-MM-dd; if it is not, the parse below throws and the
            // header text keeps its old values.
            this.uiModel.setDateFormat(SimpleDateFormat("yyyy-MM-dd", Locale.US))

            try {
                this.uiModel.getCalendar()!!.time = this.uiModel.getDateFormat()!!.parse(selectedDate)
                this.uiModel.setDateFormat(SimpleDateFormat("yy-MMMM-dd", Locale.US))
                val parsedDate = this.uiModel.getDateFormat()!!.parse(
                    this.uiModel.getDateFormat()!!.format(this.uiModel.getCalendar()!!.time)
                )
                this.uiModel.setCurrentDateString(
                    this.uiModel.getDateFormat()!!.format(this.uiModel.getCalendar()!!.time)
                )
                // With MMM the selected string splits into year, short month name and day, which
                // fill the three header views.
                this.uiModel.setDateFormat(SimpleDateFormat("yyyy-MMM-dd", Locale.US))
                this.uiModel.setSelectedDateString(
                    this.uiModel.getDateFormat()!!.format(this.uiModel.getCalendar()!!.time)
                )
                this.uiModel.setDateFormat(SimpleDateFormat("EEEE", Locale.US))
                // The weekday is taken from parsedDate, not from the calendar directly.
                this.uiModel.setWeekdayString(this.uiModel.getDateFormat()!!.format(parsedDate))
                val dateParts = this.uiModel.getSelectedDateString()!!.split("-").toTypedArray()
                this.dataBinding.appBarMain.dayTextView.setText(dateParts[2])
                this.dataBinding.appBarMain.weekdayTextView.setText("${this.uiModel.getWeekdayString()},")
                this.dataBinding.appBarMain.monthYearTextView.setText("${dateParts[1]} ${dateParts[0]}")
                this.dataBinding.appBarMain.dayTextView.invalidate()
                this.dataBinding.appBarMain.weekdayTextView.invalidate()
                this.dataBinding.appBarMain.monthYearTextView.invalidate()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // This converts the selected string back so that both stored strings end in
            // yyyy-MM-dd.
            this.uiModel.setDateFormat(SimpleDateFormat("yyyy-MMM-dd", Locale.US))

            try {
                this.uiModel.getCalendar()!!.time = this.uiModel.getDateFormat()!!.parse(
                    this.uiModel.getSelectedDateString()
                )
                this.uiModel.setDateFormat(SimpleDateFormat("yyyy-MM-dd", Locale.US))
                this.uiModel.setCurrentDateString(
                    this.uiModel.getDateFormat()!!.format(this.uiModel.getCalendar()!!.time)
                )
                this.uiModel.setSelectedDateString(
                    this.uiModel.getDateFormat()!!.format(this.uiModel.getCalendar()!!.time)
                )
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        public fun getDefaultValue(): Int {
            return readDefaultRequestCode()
        }
    }
}
