/*
 * Shows the applied filters and sort options as removable cards, turning each stored code into a
 * readable label. The adapter keeps the list object passed to its constructor and hands that same
 * object back through getSelectedFilters. Tapping a card reports that filter and a fixed source
 * label to the removal callback, then rebinds the row. The list itself is not changed here.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.app.abhibus.R

/**
 * [SelectedFilterAdapter]  class is used to handle different click actions of sticky top listing
 **/
class SelectedFilterAdapter(
    private val mContext: Context,
    selectedFilters: ArrayList<ABSelectedFilterModel>,
    private val onSelectedFilterRemove: (ABSelectedFilterModel, String) -> Unit,
) : RecyclerView.Adapter<SelectedFilterAdapter.SelectedFilterViewHolder>() {
    /**
     * Starts empty, but the init block replaces it with the constructor's list, so it holds the
     * caller's list object rather than a copy.
     */
    private var selectedFilters = ArrayList<ABSelectedFilterModel>()

    class SelectedFilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val filterText: TextView = itemView.findViewById(R.id.selectedFilterText)
        val removeIcon: ImageView = itemView.findViewById(R.id.selectedFilterRemove)
        val card: LinearLayout = itemView.findViewById(R.id.selectedFilterCard)
    }

    /**
     * the  onCreateViewHolder method is used to attach the view layout to the adapter
     **/
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedFilterViewHolder {
        val inflater = LayoutInflater.from(this.mContext)
        val view = inflater.inflate(R.layout.selected_filter_card, parent, false)
        return SelectedFilterViewHolder(view)
    }

    /**
     * the onBindViewHolder method is used to bind the data to the respective parameters
     **/
    override fun onBindViewHolder(holder: SelectedFilterViewHolder, position: Int) {
        // Known codes get readable labels; for example, SORT_PRICE_LTH becomes Price Low to High.
        // Codes not listed, as well as OFFERS and AC, are shown unchanged.
        var s = this.selectedFilters[position].filterDisplay
        when (s) {
            "NON-AC" -> s = "Non AC"
            "OFFERS" -> s = "OFFERS"
            "SEATER" -> s = "Seater"
            "SLEEPER" -> s = "Sleeper"
            "isBefore10AMSelected" -> s = "Before 10AM"
            "isAfter5PMSelected" -> s = "5PM - 11PM"
            "SORT_DEPARTURE_EARLIEST" -> s = "Departure time Earliest to Late"
            "SORT_PRICE_HTL" -> s = "Price High to Low"
            "SORT_PRICE_LTH" -> s = "Price Low to High"
            "SORT_SEAT_HTL" -> s = "Seat Availability High to Low"
            "SORT_SEAT_LTH" -> s = "Seat Availability Low to High"
            "AC" -> s = "AC"
            "SORT_POPULARITY_RATING" -> s = "Popularity Rating"
            "SORT_DEPARTURE_LATEST" -> s = "Departure time Late to Earliest"
            "isAfter11PMSelected" -> s = "After 11PM"
            "isAfter10AMSelected" -> s = "10AM - 5PM"
            "NEW-BUSES" -> s = "New Buses"
        }
        holder.filterText.text = s
        // The holder is passed instead of the bound position, so the position is read at click
        // time, after any moves or removals.
        holder.card.setOnClickListener { view ->
            this.handleRemoveClick(
                holder,
                view
            )
        }
    }

    /**
     * the getItemCount method is used set return selected filters list size
     **/
    override fun getItemCount(): Int {
        return this.selectedFilters.size
    }

    fun getSelectedFilters(): ArrayList<ABSelectedFilterModel> {
        // Returns the live list, so changes a caller makes to it are what this adapter binds from.
        return this.selectedFilters
    }

    /**
     * the handleRemoveClick method is used to handle click events of selected filers sticky top listing
     **/
    private fun handleRemoveClick(holder: SelectedFilterViewHolder, view: View?) {
        // absoluteAdapterPosition is negative (NO_POSITION) while the item is not laid out or is
        // being removed, so those taps are ignored.
        if (holder.absoluteAdapterPosition >= 0) {
            this.onSelectedFilterRemove(
                this.selectedFilters[holder.absoluteAdapterPosition],
                "top sticky section"
            )
            // Only rebinds the row at that position; this method leaves the list itself unchanged.
            notifyItemChanged(holder.absoluteAdapterPosition)
        }
    }

    init {
        this.selectedFilters = selectedFilters
    }
}
