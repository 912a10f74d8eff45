/*
 * Fills a popup list with one row per DateDataModelKt, showing the date number and upper-cased day
 * name. Selected rows get the accent colour and circle background; other rows get back the colour
 * and background saved in view tags when the row was first inflated. A row's offsetValue sets the
 * alpha of both texts, and a tap reports the row's date to the ABSearchBusViewModelKt shared with
 * the host activity, then asks that view model to close the popup.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.datamodel.DateDataModelKt
import com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt
import com.app.abhibus.R
import java.util.Locale

class DatePopupAdapter(mContext: Context, private val dates: List<DateDataModelKt>) : BaseAdapter() {
    val context: Context = mContext

    /**
     * Lazy, so the cast to ABSearchBusViewKt and the view model lookup happen on the first tap;
     * the adapter's context must be that activity, and the activity-scoped instance is returned.
     */
    private val viewModel: ABSearchBusViewModelKt by lazy {
        (context as ABSearchBusViewKt).let { activity ->
            ViewModelProvider(activity).get(ABSearchBusViewModelKt::class.java)
        }
    }

    override fun getCount(): Int {
        return dates.size
    }

    /**
     * No item objects or stable ids are exposed; getView reads the dates list directly by
     * position.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        if (convertView == null) {
            // Inflated without a parent, so the root layout params from the row XML are not
            // applied.
            convertView = inflater.inflate(R.layout.row_date_popup, null)
            // Keep the row's own text colour and background so recycled rows can be restored.
            convertView.findViewById<TextView>(R.id.dateDayTextView)?.let { it.tag = it.textColors }
            convertView.findViewById<LinearLayout>(R.id.dateLinearLayout)?.let { it.tag = it.background }
        }

        val dateTV: TextView? = convertView!!.findViewById(R.id.dateDayTextView)
        val dayTV: TextView? = convertView.findViewById(R.id.dateWeekTextView)
        val dateLL: LinearLayout? = convertView.findViewById(R.id.dateLinearLayout)

        dateTV?.setText(dates.get(position).date.toString()) //setting the date value of 5, 6 etc.
        dayTV?.setText(dates.get(position).day?.uppercase(Locale.ROOT)) //setting the day value of sat, sun, mon, tue
        // Both branches set the text colour and background, so a recycled row that was selected
        // before does not keep the accent styling.
        if (dates[position].isSelected) {
            dateTV?.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
            dateLL?.background = ContextCompat.getDrawable(context,R.drawable.circle_shape_textview)
        } else {
            (dateTV?.tag as? ColorStateList)?.let { dateTV?.setTextColor(it) }
            dateLL?.background = dateLL?.tag as? Drawable
        }

        dateTV?.alpha = dates.get(position).offsetValue
        dayTV?.alpha = dates.get(position).offsetValue

        // A row whose offsetValue is exactly 0.4f, or whose mmddyyyy is null, leaves the selected
        // date unchanged, but every tap closes the popup.
        convertView.setOnClickListener(View.OnClickListener { v: View? ->
            if (dates[position].offsetValue != 0.4f) {
                dates[position].mmddyyyy?.let { viewModel.setSelectedDate(it) }
            }
            viewModel.closeDatePopup()
        })
        return convertView
    }
}
