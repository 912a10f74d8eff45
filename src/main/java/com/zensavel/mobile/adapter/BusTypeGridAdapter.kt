/*
 * Binds an array of BusTypeGridViewModel filter entries to grid cells, choosing each cell's text
 * color and icon from the entry's filterId and isSelected flag. A tap reports the filter to
 * SERPFiltersUtil for selection and tracking. It then flips that entry's isSelected and calls
 * notifyDataSetChanged, so getView redraws every visible cell from the updated array. The model
 * array is the only selection state; it is changed in place and read again on every bind.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.datamodel.BusTypeGridViewModel
import com.zensavel.mobile.utils.SERPFiltersUtil
import com.zensavel.mobile.viewmodels.ABSearchBusViewModelKt
import com.app.abhibus.R

/**
 * Grid adapter for bus type filter options.
 * Handles selection and UI updates.
 */
class BusTypeGridAdapter(
    private val context: Context,
    private val gridModels: Array<BusTypeGridViewModel>
) : BaseAdapter() {

    /**
     * Created on the first getView call from the context's system service and reused for later
     * rows.
     */
    private var layoutInflater: LayoutInflater? = null
    /**
     * Both view fields are overwritten on every getView call, so they only ever point at the most
     * recently bound cell.
     */
    private var gridImageView: ImageView? = null
    private var gridTextView: TextView? = null

    /**
     * Because of lazy, the cast of context to ABSearchBusViewKt runs on first access, not at
     * construction; a context of another type throws ClassCastException at that point.
     */
    private val viewModel: ABSearchBusViewModelKt by lazy {
        ViewModelProvider(context as ABSearchBusViewKt).get(ABSearchBusViewModelKt::class.java)
    }

    /**
     * Returns the filter icon resource based on filterId and selection state.
     */
    private fun getFilterIconRes(filterId: String, isSelected: Boolean): Int =
        when (isSelected) {
            // Each listed filterId maps to its own icon for each state; any id not listed falls
            // back to one shared default icon for that state.
            true -> when (filterId) {
                "1" -> 2131231610
                "2" -> 2131231968
                "3" -> 2131232124
                "4" -> 2131232179
                "16" -> R.drawable.ic_new_bus_fill_red
                "15" -> R.drawable.ic_offer_fill_red
                "Price Drop Filter" -> 2131232081
                "Bus Track Filter" -> 2131232260
                else -> 2131231612
            }
            false -> when (filterId) {
                "1" -> 2131231611
                "2" -> 2131231969
                "3" -> 2131232111
                "4" -> 2131232139
                "16" -> R.drawable.ic_new_bus_red
                "15" -> R.drawable.ic_offer_red
                "Price Drop Filter" -> 2131232079
                "Bus Track Filter" -> 2131232259
                else -> 2131231609
            }
        }

    /**
     * Handles grid item click, updates UI and filter selection.
     */
    private fun onGridItemClick(position: Int, view: View) {
        // Only the two named filters report under their own name; every other id, numeric bus
        // types included, is reported under "Bus Type".
        val source = when (gridModels[position].filterId) {
            "Bus Track Filter" -> "Bus Track Filter"
            "Price Drop Filter" -> "Price Drop Filter"
            else -> "Bus Type"
        }
        // isSelected still holds the state from before the tap. An unselected Bus Track Filter
        // sends its id and a selected one sends an empty value, while every other filter sends its
        // id in both directions.
        val filterValue = when (gridModels[position].filterId) {
            "Bus Track Filter" -> if (!gridModels[position].isSelected) gridModels[position].filterId else ""
            else -> gridModels[position].filterId
        }
        SERPFiltersUtil.updateFilterSelection(source, filterValue)
        SERPFiltersUtil.trackFilterSelected(gridModels[position].filterId)
        // The flip happens after both SERPFiltersUtil calls, so they see the old selection state.
        gridModels[position].isSelected = !gridModels[position].isSelected
        // This makes the grid call getView again, which picks the icon and color that match the
        // new flag.
        notifyDataSetChanged()
    }

    override fun getCount(): Int = gridModels.size

    override fun getItem(position: Int) = gridModels[position]

    /**
     * Every item reports id 0, so item ids cannot tell entries apart.
     */
    override fun getItemId(position: Int) = 0L

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        if (layoutInflater == null) {
            layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        }
        // A recycled convertView is reused as is; a new row is inflated with no parent, so no grid
        // layout params are applied at inflation.
        val view = convertView ?: layoutInflater?.inflate(R.layout.bustype_grid_row_item, null)
        gridImageView = view?.findViewById(R.id.busTypeGridImageView)
        gridTextView = view?.findViewById(R.id.busTypeGridTextView)
        // The !! throws a NullPointerException if the row layout has no gridFilterLayout.
        val filterLayout = view?.findViewById<LinearLayout>(R.id.gridFilterLayout)!!
        gridImageView?.setImageResource(gridModels[position].filterImage)
        gridTextView?.text = gridModels[position].filterName
        gridTextView?.setTextColor(
            if (gridModels[position].isSelected) context.resources.getColor(R.color.searchBackGround)
            else context.resources.getColor(R.color.textcolor)
        )
        gridImageView?.setImageResource(
            getFilterIconRes(gridModels[position].filterId, gridModels[position].isSelected)
        )
        // The listener is set again on every bind, so a recycled cell always reports the position
        // it currently shows.
        filterLayout.setOnClickListener { onGridItemClick(position, it) }
        return view
    }
}
