package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Bundle
import android.widget.CalendarView
import androidx.appcompat.app.AppCompatActivity
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The journey date picker the home page opens for the onward date (and, with the source-of-selection
 * extra set to the return journey, for the return date). A tapped day is handed back as "selectedDate"
 * (yyyy-MM-dd) under result code 1003, which ABMainActivity passes to ABMainFragment.onCalendarDateSelected.
 */
class ABCalenderActivity : AppCompatActivity() {

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val calendarView = CalendarView(this)
        setContentView(calendarView)

        val today = Calendar.getInstance()
        calendarView.minDate = today.timeInMillis - 1000
        val isReturn = intent.getStringExtra(getString(R.string.source_of_selection)) ==
            getString(R.string.from_return_journy)
        val prefs = AppPreferences.getInstance()
        val shown = if (isReturn && !prefs.rDate.isNullOrEmpty()) prefs.rDate else prefs.jDate
        try {
            if (!shown.isNullOrEmpty()) calendarView.date = dateFormat.parse(shown)!!.time
        } catch (e: Exception) {
            e.printStackTrace()
        }

        calendarView.setOnDateChangeListener { _, year, month, dayOfMonth ->
            val picked = Calendar.getInstance()
            picked.set(year, month, dayOfMonth)
            val result = Intent()
            result.putExtra("selectedDate", dateFormat.format(picked.time))
            setResult(1003, result)
            finish()
        }
    }
}
