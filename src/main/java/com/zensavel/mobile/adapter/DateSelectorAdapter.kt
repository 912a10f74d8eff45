/*
 * Lays out date cells across the screen width and keeps one onward date selected through the
 * shared Constants.selectedDatePosition, or marks return dates through each model's selected flag
 * when returnJourney is set. onBindViewHolder writes the texts and tags, then restoreSelection
 * styles the row from that state and bindClick installs the tap handler. Taps store the onward or
 * return date in AppPreferences, restyle the tapped cell and report to the DateSelectionListener.
 * For onward trips updateSelection then clears and rebinds the previously selected cell.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.DateDataModel
import com.zensavel.mobile.hireBus.DateSelectionListener
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.Constants
import com.app.abhibus.R
import java.util.Locale

class DateSelectorAdapter(
    private val context: Context,
    private var dates: ArrayList<DateDataModel>,
    private val selectedDatePixel: Int

    ,private val returnJourney : Boolean) :
    RecyclerView.Adapter<DateSelectorAdapter.DateViewHolder>() {

    /**
     * Read once when the adapter is built; a width of 0 leaves cells at the width given in the row
     * XML.
     */
    private var screenWidthInt = ABKUtil.getScreenWidth(this.context)
    private var screenWidth = screenWidthInt.toDouble()
    // Number of date cells that share the screen width
    private var pixelDensity = 7.3

    init {
        // Constants.selectedDatePosition is shared by every instance, so a new adapter starts with
        // the first date selected unless a position is already stored.
        if (Constants.selectedDatePosition == -1) { Constants.selectedDatePosition = 0 }
    }

    private var bindClickListener: DateSelectionListener? = null

    inner class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var rootLayout: LinearLayout
        var dateLayout: LinearLayout
        var dayText: ABCustomTextView
        var dateText: ABCustomTextView

        init {
            rootLayout = itemView.findViewById(R.id.lrt)
            dateLayout = itemView.findViewById(R.id.tv_dateLayout)
            dayText = itemView.findViewById(R.id.tv_day)
            dateText = itemView.findViewById(R.id.tv_date)
        }
    }

    public fun setDates(_dates: ArrayList<DateDataModel>) {
        dates = _dates
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DateViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.abmain_calendarview_item, parent, false)
        if (screenWidth != 0.0) {
            // Example: a 1080 px wide screen gives 1080 / 7.3 = 147.9, truncated to 147 px per
            // cell, so a little over seven cells fit on screen.
            view.layoutParams.width = (screenWidth / pixelDensity).toInt()
        }
        return DateViewHolder(view)
    }

    public fun isReturnJourney(): Boolean {
        return returnJourney
    }

    override fun onBindViewHolder(holder: DateViewHolder, position: Int) {
        // day must have at least three characters, or substring throws.
        holder.dayText.text = dates[position].day.substring(0, 3).uppercase(Locale.getDefault())
        holder.dateText.text = "" + dates[position].date
        holder.dayText.tag = dates[position]
        holder.dateText.tag = dates[position].mmddyyyy
        // The position tag lets the click handler tell whether the row's position has changed
        // since it was bound.
        holder.rootLayout.tag = position
        val params = holder.rootLayout.layoutParams
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        holder.rootLayout.layoutParams = params

        // restoreSelection may call the listener's onDateListSelected, so each bind of a selected
        // row reports it again.
        restoreSelection(holder, position)
        bindClick(holder, position)
    }


    override fun getItemCount(): Int {
        return dates.size
    }

    fun bindClick(viewHolder: DateViewHolder, holderPosition: Int) {
        viewHolder.rootLayout.setOnClickListener { view ->
            if (!returnJourney) {
                val holderTag = view.tag.toString().toInt()
                val currentlySelectedPosition = holderTag
                // A mismatch means the row moved after binding; it is shown unselected and no date
                // is stored, though the listener is still called below.
                if (currentlySelectedPosition != viewHolder.getBindingAdapterPosition()) {
                    deselectHolder(viewHolder)
                } else {
                    // previousPos is read before the shared position is overwritten, because
                    // updateSelection needs it to clear the old cell.
                    val previousPos = Constants.selectedDatePosition
                    Constants.selectedDatePosition = viewHolder.getBindingAdapterPosition()
                    // In this branch holderTag equals the binding position, so both indexes read
                    // the same date.
                    AppPreferences.getInstance().setJDate(dates[holderTag].getMmddyyyy())
                    AppPreferences.getInstance().setSourceOfSelection(context.getString(R.string.from_onward_journy))
                    dates[viewHolder.getBindingAdapterPosition()].setSelected(true)
                    viewHolder.dateLayout.background =ContextCompat.getDrawable(context,R.drawable.circle_shape_textview)
                    viewHolder.dateText.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                    val params = viewHolder.dateLayout.layoutParams as LinearLayout.LayoutParams
                    params.height = selectedDatePixel
                    viewHolder.dateLayout.layoutParams = params

                    // Notify changes to update UI
                    updateSelection(previousPos, Constants.selectedDatePosition)
                }
                // The listener hears about every tap, with false for onward and true for return,
                // whether or not a date was accepted.
                if (bindClickListener != null) {
                    bindClickListener!!.onDateItemClicked(view, dates, viewHolder.getBindingAdapterPosition(), false)
                }
            } else {
                val holderTag = view.tag.toString().toInt()
                val currentlySelectedPosition = holderTag
                if (currentlySelectedPosition != viewHolder.getBindingAdapterPosition()) {
                    deselectHolder(viewHolder)
                } else {
                    // Compared before it is written, so a return date earlier than the onward date
                    // is never stored.
                    val candidateRDate = dates[viewHolder.getBindingAdapterPosition()].getMmddyyyy()
                    // The return date is only accepted when it is not before the onward date
                    if (AppPreferences.getInstance().getDaysBetweenStrings(AppPreferences.getInstance().getJDate(),
                            candidateRDate) >= 0) {
                        // This branch does not clear the selected flag of other return cells.
                        AppPreferences.getInstance().setRDate(candidateRDate)
                        AppPreferences.getInstance().setSourceOfSelection(context.getString(R.string.from_return_journy))
                        viewHolder.dateLayout.background =ContextCompat.getDrawable(context,R.drawable.circle_shape_textview)
                        viewHolder.dateText.setTextColor(context.getColor(R.color.colorAccent))
                        val params = viewHolder.dateLayout.layoutParams as LinearLayout.LayoutParams
                        params.height = selectedDatePixel
                        viewHolder.dateLayout.layoutParams = params
                        dates[viewHolder.getBindingAdapterPosition()].setSelected(true)
                    }
                }
                if (bindClickListener != null) {
                    bindClickListener!!.onDateItemClicked(view, dates, viewHolder.getBindingAdapterPosition(), true)
                }
            }
        }
    }

    fun setListener(listener: DateSelectionListener) {
        bindClickListener = listener
    }

    /**
     * Applies the selected look (circle background, accent text, fixed selectedDatePixel height),
     * sets the model flag and tells the listener which position is selected.
     */
    fun selectHolder(holder: DateViewHolder, position: Int) {
        holder.dateLayout.background =
            ContextCompat.getDrawable(context,R.drawable.circle_shape_textview)
        holder.dateText.setTextColor(context.getResources().getColor(R.color.colorAccent))
        val params = holder.dateLayout.layoutParams as LinearLayout.LayoutParams
        params.height = selectedDatePixel
        holder.dateLayout.setLayoutParams(params)
        dates[position].setSelected(true)
        if (bindClickListener != null) {
            bindClickListener!!.onDateListSelected(dates, position, returnJourney)
        }
    }

    /**
     * Reverts to no background, secondary text colour and wrapped height, and clears the flag of
     * the item at the holder's current binding position.
     */
    fun deselectHolder(holder: DateViewHolder) {
        holder.dateLayout.background = null
        holder.dateText.setTextColor(ContextCompat.getColor(context, R.color.colorFillSecondary))
        val params = holder.dateLayout.layoutParams as LinearLayout.LayoutParams
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        holder.dateLayout.setLayoutParams(params)
        dates[holder.getBindingAdapterPosition()].setSelected(false)
    }

    /**
     * Example: previous 2 and current 5 clears dates[2] and rebinds row 2, where restoreSelection
     * now deselects it. With no previous selection (-1) and current 3, item 0 is cleared and
     * rebound instead. Equal positions change nothing.
     */
    fun updateSelection(previousPosition: Int, currentPosition: Int) {
        var changedPosition = previousPosition
        if (previousPosition != currentPosition) {
            if (previousPosition != -1) {
                dates[previousPosition].setSelected(false)
            } else if (currentPosition > 0) {
                // Handle the case where there was no previous selection
                dates[0].setSelected(false)
                changedPosition = 0
            }
            notifyItemChanged(changedPosition)
        }
    }

    fun restoreSelection(holder: DateViewHolder, position: Int) {
        // Onward rows follow only the shared position, while return rows follow their own model
        // flag, so any return row whose flag is set is drawn as selected.
        if (!returnJourney && Constants.selectedDatePosition != -1 && Constants.selectedDatePosition == position) {
            selectHolder(holder, Constants.selectedDatePosition)
        } else if (returnJourney && dates[holder.getBindingAdapterPosition()].isSelected()) {
            selectHolder(holder, holder.getBindingAdapterPosition())
        } else {
            deselectHolder(holder)
        }
    }
}
