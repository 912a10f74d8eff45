/*
 * Shows a list of boarding or dropping points in a RecyclerView and lets the user narrow it by
 * typing a place name. The constructor list becomes the displayed list and is also copied once
 * into a snapshot that every filter pass searches. Publishing a filter result clears the displayed
 * list and refills it with the matches. The trimmed query is kept so each bind can bold the first
 * match in the place name. A tap on a row's card goes straight to the listener with that place and
 * its bound position.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import java.util.Locale

/**
 * [BoardingDroppingAdapter] class is used for Setting boarding-dropping list  to the view .
 */
class BoardingDroppingAdapter(
    cityList: MutableList<ABBoardingOrDroppingInfo>,
    private val context: Context,
    private val journeyDate: String?,
    private val listener: OnItemClickListener,
) :
    RecyclerView.Adapter<BoardingDroppingAdapter.BoardingDroppingViewHolder>(), Filterable {
    /**
     * The displayed list is the same object the caller passed in, so when publishResults clears
     * and refills it, the caller's list changes too.
     */
    private var places: MutableList<ABBoardingOrDroppingInfo> = cityList
    /**
     * Snapshot copied at construction; filtering always reads this, so lists given later through
     * setPlaces are not searched.
     */
    private val allPlaces = ArrayList(cityList)

    private val helper: AppPreferences = AppPreferences.getInstance()
    /**
     * Trimmed text of the last published filter; it stays null until a filter result arrives and
     * is used only for highlighting.
     */
    private var searchText: String? = null

    /**
     * No notify method is called here, so rows change only after the caller notifies the adapter.
     */
    fun setPlaces(newData: MutableList<ABBoardingOrDroppingInfo>) {
        this.places = newData
    }

    class BoardingDroppingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var cityText: TextView = view.findViewById(R.id.cityTextView)
        var timeText: TextView = view.findViewById(R.id.timeTextView)
        var dateText: TextView = view.findViewById(R.id.dateTextView)
        var distanceText: TextView = view.findViewById(R.id.distanceTextView)
        var landmarkText: TextView = view.findViewById(R.id.landmarkTextView)
        var selectedImage: ImageView = view.findViewById(R.id.selectedImageView)
        var separator: View = view.findViewById(R.id.listSeparator)
        var mainLayout: LinearLayout = view.findViewById(R.id.mainLayout)
        var cardLayout: RelativeLayout = view.findViewById(R.id.cv1)
    }

    interface OnItemClickListener {
        fun onItemClick(place: ABBoardingOrDroppingInfo, position: Int)
    }

    /**
     * Styles the first case-insensitive occurrence of highlight in bold black; for example, text
     * Ameerpet with highlight eer gives start 2 and end 5, so characters 2 to 4 are bold. With no
     * match the plain text is written back.
     */
    private fun highlightMatch(text: String, highlight: String, holder: BoardingDroppingViewHolder) {
        val lowerCaseText = text.lowercase(Locale.ROOT)
        val lowerCaseHighlight = highlight.lowercase(Locale.ROOT)
        val startIndex = lowerCaseText.indexOf(lowerCaseHighlight)
        val endIndex = startIndex + highlight.length

        if (startIndex != -1) {
            val spannable: Spannable = SpannableString(text)
            val colorStateList = ColorStateList(arrayOf(intArrayOf()), intArrayOf(Color.BLACK))

            spannable.setSpan(
                TextAppearanceSpan(null, Typeface.BOLD, -1, colorStateList, null),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            holder.cityText.text = spannable
        } else {
            holder.cityText.text = text // No match, set the normal text
        }
    }

    private fun handleItemClick(place: ABBoardingOrDroppingInfo, position: Int, view: View?) {
        listener.onItemClick(place, position)
    }

    override fun onBindViewHolder(holder: BoardingDroppingViewHolder, position: Int) {
        val place = places[position]
        // Hides the divider under the last row only; with 5 places, only position 4 hides it.
        holder.separator.visibility = if (position == places.size - 1) View.GONE else View.VISIBLE

        holder.cityText.typeface = helper.mediumTypeface
        holder.timeText.typeface = helper.mediumTypeface
        holder.dateText.typeface = helper.mediumTypeface
        holder.landmarkText.typeface = helper.lightTypeface

        holder.cityText.text = place.placeName
        holder.cityText.tag = position

        holder.timeText.text = place.placeTimeTwfFormat
        holder.timeText.tag = position

        // Resets the background to white first, because a reused holder may still show the
        // selected color from another place.
        context.resources?.getColor(R.color.white)?.let { colorDefault ->
            holder.mainLayout.setBackgroundColor(colorDefault)
        }

        if (place.isPositionClicked) {
            context.resources?.getColor(R.color.selected_city_bg_color)?.let { colorselected ->
                holder.mainLayout.setBackgroundColor(colorselected)
            }
        } else {
            place.isPositionClicked = false
        }

        val distance = place.distance
        // Distance shows only for boarding points with a non-empty value under 100, to one
        // decimal: 12.345 shows (~ 12.3 km), while 150 hides the field.
        if (distance != null && distance.isNotEmpty() && place.type == "board") {
            if (distance.toDouble() < 100) {
                holder.distanceText.visibility = View.VISIBLE
                val formattedDistance = String.format("%.1f", distance.toDouble()) // 1 decimal place
                holder.distanceText.text = "(~ $formattedDistance km)"
            } else {
                holder.distanceText.visibility = View.GONE
            }
        } else {
            holder.distanceText.visibility = View.GONE
        }


        val dt = place.dt
        if (dt != null && journeyDate != null) {
            // The date shows only when dt does not contain the journey date text, so points on the
            // travel day show just the time; an empty result or an exception hides it.
            if (!dt.contains(journeyDate)) {
                try {
                    val formattedDate = AppPreferences.getInstance().formatDate("yyyy-MM-dd HH:mm", "dd MMM", dt)
                    if (formattedDate != null && formattedDate.isNotEmpty()) {
                        holder.dateText.text = formattedDate
                        holder.dateText.tag = position
                        holder.dateText.visibility = View.VISIBLE
                    } else {
                        holder.dateText.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    holder.dateText.visibility = View.GONE
                    e.printStackTrace()
                }
            } else {
                holder.dateText.visibility = View.GONE
            }
        } else {
            holder.dateText.visibility = View.GONE
        }

        holder.selectedImage.tag = position
        // The selection image is always hidden here; a selected place is marked only by its
        // background color.
        holder.selectedImage.visibility = View.GONE

        val landmark = place.landMark
        if (landmark != null && landmark.isNotEmpty()) {
            holder.landmarkText.visibility = View.VISIBLE
            holder.landmarkText.text = place.landMark
            holder.landmarkText.tag = position
        } else {
            holder.landmarkText.visibility = View.GONE
        }

        // Highlighting needs at least two characters after trimming; with a shorter or null query,
        // the plain name set above stays.
        if (searchText != null) {
            if (searchText!!.length > 1) {
                this.highlightMatch(place.placeName, searchText!!, holder)
            }
        }

        holder.cardLayout.setOnClickListener { view -> this.handleItemClick(place, position, view) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BoardingDroppingViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_boardngdropnglist, parent, false)
        return BoardingDroppingViewHolder(view)
    }

    override fun getItemCount(): Int {
        return places.size
    }

    override fun getFilter(): Filter {
        return filter
    }

    private val filter: Filter = object : Filter() {
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val filteredList: MutableList<ABBoardingOrDroppingInfo> = ArrayList<ABBoardingOrDroppingInfo>()
            // An empty query restores every place from the snapshot; otherwise the lowercased,
            // trimmed query must appear inside the lowercased place name, so ame matches Ameerpet.
            if (charSequence.length == 0) {
                filteredList.addAll(allPlaces)
            } else {
                val lowerCasePattern = charSequence.toString().lowercase(Locale.getDefault()).trim { it <= ' ' }
                for (place in allPlaces) {
                    if (place.placeName.lowercase(Locale.getDefault()).contains(lowerCasePattern)) {
                        filteredList.add(place)
                    }
                }
            }
            val filterResults = FilterResults()
            filterResults.values = filteredList
            return filterResults
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            // Stored trimmed so onBindViewHolder highlights the same text that was matched.
            searchText = charSequence.toString().trim { it <= ' ' }
            places.clear()
            places.addAll(filterResults.values as List<ABBoardingOrDroppingInfo>)
            // A full refresh is used because the whole list content was replaced.
            notifyDataSetChanged()
        }
    }
}
