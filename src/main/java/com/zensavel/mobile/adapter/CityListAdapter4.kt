/*
 * Shows popular stations in a RecyclerView, one row per PopularStationData with its stationName
 * and a bus icon. A tap on a row's container passes that station to
 * CityListener.onPopularStationSelected. The sources string decides which icon branch runs when a
 * row is bound.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.PopularStationData
import com.app.abhibus.R

/**
 * RecyclerView adapter for displaying a list of popular cities.
 * Handles city item binding and click events.
 */
class CityListAdapter4(
    courseModalArrayList: ArrayList<PopularStationData>?,
    private val sources: String,
    private val listener: CityListener,
    private val context: Context
) : RecyclerView.Adapter<CityListAdapter4.CityViewHolder>() {

    // Stays empty when no list is given
    private var cities = ArrayList<PopularStationData>()

    /**
     * A null list leaves the empty default, so getItemCount returns 0 and no rows are shown.
     */
    init {
        if (courseModalArrayList != null) {
            this.cities = courseModalArrayList
        }
    }

    /**
     * Handles city item click events.
     */
    private fun onCityItemClick(popularStationData: PopularStationData, view: View) {
        // Only the station is passed on; the tapped view goes no further.
        listener.onPopularStationSelected(popularStationData)
    }

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        val popularStationData = cities[position]
        holder.cityText.text = popularStationData.stationName
        // The lambda captures this row's station, and binding again replaces it, so recycled rows
        // report their current station.
        holder.container.setOnClickListener { onCityItemClick(popularStationData, it) }
        // sources is compared with the localized source and destination strings. Both branches set
        // the same drawable, and any other value leaves whatever image the recycled row already
        // had.
        when (sources) {
            context.getString(R.string.source) ->
                holder.busImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bus_red))
            context.getString(R.string.destination) ->
                holder.busImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_bus_red))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder {
        // The row is inflated against the parent for layout params but not attached, because the
        // RecyclerView attaches it itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_citylist, parent, false)
        return CityViewHolder(view)
    }

    override fun getItemCount(): Int = cities.size

    /**
     * ViewHolder for city list items.
     */
    inner class CityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * These lookups run once per holder rather than on every bind.
         */
        val cityText: TextView = itemView.findViewById(R.id.cityTextView)
        val busImage: ImageView = itemView.findViewById(R.id.busImageView)
        val container: ConstraintLayout = itemView.findViewById(R.id.constraintLayout)
    }
}
