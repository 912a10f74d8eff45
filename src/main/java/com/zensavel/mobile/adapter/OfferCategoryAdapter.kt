/*
 * Shows offer categories as a single-selection list of titles. Each item's isPositionClicked flag
 * holds the selection state. A tap clears the flag on every item, sets it on the tapped one,
 * redraws all rows and then reports the choice to OnOfferSelectedListener. onBindViewHolder resets
 * each row to the unselected look and highlights it only when its flag is set.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.OfferCategoryModel
import com.zensavel.mobile.utils.ABCustomTextView
import com.app.abhibus.R

class OfferCategoryAdapter(
    private val context: Context,
    private val items: List<OfferCategoryModel>,
    private val listener: OnOfferSelectedListener
) : RecyclerView.Adapter<OfferCategoryAdapter.OfferCategoryViewHolder>() {

    interface OnOfferSelectedListener {
        fun onOfferSelected(offer: OfferCategoryModel, position: Int)
    }

    class OfferCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: ABCustomTextView = itemView.findViewById(R.id.offer_category_title)
        val parent: LinearLayout = itemView.findViewById(R.id.offer_category_parent)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferCategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.offer_category_layout, parent, false)
        return OfferCategoryViewHolder(view)
    }


    /**
     * Background and text colour are reset first because rows are recycled. Without the reset, a
     * row that once showed the selected item would keep its highlight.
     */
    override fun onBindViewHolder(holder: OfferCategoryViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.offerType
        // The title view's tag carries the item's offerId.
        holder.title.tag = item.offerId

        holder.parent.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        holder.title.setTextColor(ContextCompat.getColor(context, R.color.offer_title_text_color))

        // toggle background based on selection flag `item.isPositionClicked`
        if (item.isPositionClicked) {
            holder.parent.background = ContextCompat.getDrawable(context, R.drawable.rectangle_in_red_transperent_color)
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.offer_highlighter_color))
        } else {
            item.isPositionClicked = false
        }

        holder.title.setOnClickListener { view ->
            onItemClicked(item,position,view)
        }
    }

    override fun getItemCount(): Int{
        return items.size
    }
    /**
     * Keeps at most one item flagged by clearing every flag before setting the tapped one. The
     * listener runs only after the rows have been told to redraw.
     */
    private fun onItemClicked(item: OfferCategoryModel, position: Int, view: View) {
        for (i in 0 until  items.size) {
            items[i].isPositionClicked = false
        }
        item.isPositionClicked = true
        // refresh UI
        notifyDataSetChanged()
        // call listener
        listener.onOfferSelected(item, position)
    }

    /**
     * Item ids are simply the adapter positions.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
