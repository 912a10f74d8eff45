/*
 * Lists recent searches as "source - destination" rows, and a tap reports that search through
 * CityListener.onRecentSearchSelected. The sources string is compared with the localized source
 * and destination labels to decide whether the row's icon is set. A null input list becomes an
 * empty one, so the adapter shows no rows instead of failing.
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
import com.zensavel.mobile.datamodel.ABRootSearched
import com.app.abhibus.R

class CityListAdapter5(
    courseModalArrayList: ArrayList<ABRootSearched>?,
    private val sources: String,
    private val abCityListener: CityListener,
    private val context: Context
) :
    RecyclerView.Adapter<CityListAdapter5.CityViewHolder>() {

    private lateinit var courseModalArrayList: ArrayList<ABRootSearched>

    // getting the data
    init {
        // A null list is stored as an empty list, so the lateinit field is always set.
        if (courseModalArrayList != null) {
            this.courseModalArrayList = courseModalArrayList
        } else {
            this.courseModalArrayList = ArrayList()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_citylist_recent, parent, false)
        return CityViewHolder(view)
    }

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        val courses = courseModalArrayList[position]

        // setting text to text view
        val cityName = courses.sourceName + " - " + courses.destinationName
        holder.cityTextView.text = cityName

        // The listener captures this row's search, so a recycled row that is bound again reports
        // its new item.
        holder.constraintLayout.setOnClickListener {
            abCityListener.onRecentSearchSelected(courses)
        }

        // setting city image on below condition
        if (sources == context.getString(R.string.source)) {
            holder.busImageView.setImageDrawable(ContextCompat.getDrawable(context, 2131232078))
        } else if (sources == context.getString(R.string.destination)) {
            holder.busImageView.setImageDrawable(ContextCompat.getDrawable(context, 2131232078))
        }
    }

    override fun getItemCount(): Int {
        return courseModalArrayList.size
    }

    // initializing the views
    inner class CityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cityTextView: TextView = itemView.findViewById(R.id.cityTextView)
        val busImageView: ImageView = itemView.findViewById(R.id.busImageView)
        val constraintLayout: ConstraintLayout = itemView.findViewById(R.id.constraintLayout)
    }
}
