/*
 * Renders city search results as rows with a title, a subtitle, an icon and an optional type
 * label, and reports each tap to a CityListener. updateList swaps in a new list and redraws every
 * row. The icon depends on aliasType: "boarding" gets its own icon, and every other value,
 * including null, gets the one-way bus icon. The sources string is compared with the source and
 * destination string resources to pick the label for boarding rows.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.ElasticSearchModel
import com.zensavel.mobile.extensions.isSameAs
import com.zensavel.mobile.utils.ABCustomTextView
import com.app.abhibus.R

@Suppress("DEPRECATION")
class CityListAdapter(
    private var elasticSearchModelArrayList: List<ElasticSearchModel>,
    private var sources: String,
    private var abCityListener: CityListener,
    private val context: Context
) :
    RecyclerView.Adapter<CityListAdapter.CityViewHolder>() {

    /**
     * Keeps the given list reference instead of a copy, and notifyDataSetChanged rebinds every
     * visible row, so positions used by click listeners match the new list.
     */
    fun updateList(filterList: List<ElasticSearchModel>) {
        elasticSearchModelArrayList = filterList
        notifyDataSetChanged()
    }

    /**
     * Reports a 1-based position with the list size; a tap on the third of ten rows sends position
     * 3 and itemCount 10.
     */
    private fun onItemClick(model: ElasticSearchModel, position: Int, it: View) {
        abCityListener.onCitySelected(model, position + 1, elasticSearchModelArrayList.size)
    }

    override fun onBindViewHolder(holder: CityViewHolder, i: Int) {
        val model = elasticSearchModelArrayList[i]
        holder.cityText.text = model.displayText
        holder.stateText.text = model.displaySubText
        holder.stateText.visibility = View.VISIBLE

        // If aliasType is null, let yields null and each == true test fails, so the row falls
        // through to the default one-way icon; "city" and "alias" also get that icon.
        when {
            model.aliasType?.let { isSameAs(it, "city") } == true -> holder.busImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.bus_listing_one_way
                )
            )
            model.aliasType?.let { isSameAs(it, "alias") } == true -> holder.busImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.bus_listing_one_way
                )
            )
            model.aliasType?.let { isSameAs(it, "boarding") } == true -> holder.busImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_board_at
                )
            )
            else -> holder.busImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.bus_listing_one_way
                )
            )
        }

        // Captures the bind-time index i, which stays correct because any list change goes through
        // updateList and a full rebind.
        holder.constraintLayout.setOnClickListener {
            onItemClick(model, i, it)
        }

        // Boarding rows get the label "Board at" when sources equals the source resource and
        // "Drop" when it equals the destination resource; all other rows hide the label.
        if (model.aliasType?.let { isSameAs(it, "boarding") } == true) {
            if (sources == context.getString(R.string.source)) {
                holder.typeText.text = "Board at"
            } else if (sources == context.getString(R.string.destination)) {
                holder.typeText.text = "Drop"
            } else {
                holder.typeText.visibility = View.GONE
            }
            holder.typeText.visibility = View.VISIBLE
        } else
            holder.typeText.visibility = View.GONE
    }

    override fun getItemCount(): Int {
        return elasticSearchModelArrayList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_citylist, parent, false)
        return CityViewHolder(view)
    }

    /**
     * Looks up the row's views once per inflated holder; each cast throws if an id in row_citylist
     * belongs to a view of another type.
     */
    inner class CityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cityText: ABCustomTextView = itemView.findViewById<View>(R.id.cityTextView) as ABCustomTextView
        val stateText: ABCustomTextView =
            itemView.findViewById<View>(R.id.stateTextView) as ABCustomTextView
        val typeText: ABCustomTextView =
            itemView.findViewById<View>(R.id.typeTextView) as ABCustomTextView
        val busImageView: ImageView =
            itemView.findViewById<View>(R.id.busImageView) as ImageView
        val constraintLayout: ConstraintLayout =
            itemView.findViewById<View>(R.id.constraintLayout) as ConstraintLayout
    }


}
