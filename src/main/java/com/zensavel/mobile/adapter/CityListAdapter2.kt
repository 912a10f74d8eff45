/*
 * Lists stations by name so the user can pick a source or destination city. updateCities swaps in
 * a new list, such as a filtered one, and redraws every row. A row tap passes the station, its
 * 1-based position and the current list size to the CityListener. The bus icon is set only when
 * sourceType equals the source or the destination string resource; for any other value the icon
 * keeps whatever the layout or an earlier binding left there.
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
import com.zensavel.mobile.datamodel.ABStation
import com.app.abhibus.R

class CityListAdapter2(
    private var cities: ArrayList<ABStation>,
    private var sourceType: String,
    private var listener: CityListener,
    private val context: Context
) : RecyclerView.Adapter<CityListAdapter2.CityViewHolder>() {

    inner class CityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cityName: TextView = itemView.findViewById(R.id.cityTextView)
        val busIcon: ImageView = itemView.findViewById(R.id.busImageView)
        val rowLayout: ConstraintLayout = itemView.findViewById(R.id.constraintLayout)
    }

    /**
     * The caller's list is kept by reference, so changes the caller makes to it later appear at
     * the next redraw.
     */
    fun updateCities(filterllist: ArrayList<ABStation>) {
        this.cities = filterllist
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        val city = cities[position]
        holder.cityName.text = city.stationName
        holder.rowLayout.setOnClickListener {
            // The position is reported 1-based, so the first row of a 20-station list reports 1
            // and 20.
            listener.onStationSelected(city, position + 1, cities.size)
        }
        // The match is exact and case-sensitive against the localized string resource.
        if(sourceType.equals(context.getString(R.string.source))) {
            holder.busIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    2131231736
                )
            )
        }
        else if(sourceType.equals(context.getString(R.string.destination))) {
            holder.busIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    2131231736
                )
            )
        }
    }

    override fun getItemCount(): Int = cities.size


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_citylist, parent, false)
        return CityViewHolder(view)
    }
}
