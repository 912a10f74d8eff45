/*
 * Draws one chip per FAQ heading from row_assured_faq_chip and styles each from its own isSelected
 * flag. The adapter never changes a flag itself. A tap reports to the listener set with
 * setItemClickListener and then redraws every chip, so the listener must update the headings'
 * flags for the marking to move.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.ABAssuredFaqHeading
import com.zensavel.mobile.hireBus.HireBusItemClickListener
import com.app.abhibus.R

/**
 * The Assured FAQ heading chips (ABAssuredFAQActivity). The selected heading's chip is marked; a
 * tap hands the chip's position and filter id to the listener, which re-filters the list.
 */
class AssuredFaqChipsAdapter(
    private val context: Context,
    private val headings: ArrayList<ABAssuredFaqHeading>
) : RecyclerView.Adapter<AssuredFaqChipsAdapter.ChipViewHolder>() {

    private var listener: HireBusItemClickListener? = null

    fun setItemClickListener(listener: HireBusItemClickListener) {
        this.listener = listener
    }

    class ChipViewHolder(val chip: TextView) : RecyclerView.ViewHolder(chip)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChipViewHolder(
        LayoutInflater.from(context).inflate(R.layout.row_assured_faq_chip, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: ChipViewHolder, position: Int) {
        val heading = headings[position]
        holder.chip.text = heading.title
        /**
         * The selection state and background are set on every bind, because a recycled chip still
         * carries the previous heading's look.
         */
        holder.chip.isSelected = heading.isSelected
        holder.chip.setBackgroundResource(
            if (heading.isSelected) R.drawable.assured_faq_chip_selected else R.drawable.assured_faq_chip
        )
        holder.chip.setOnClickListener {
            // The position is read at tap time and may be NO_POSITION (-1) if the chip is no
            // longer bound; a null filterId is sent as an empty string.
            listener?.onItemClick(it, holder.bindingAdapterPosition, heading.filterId.orEmpty())
            // The redraw runs after the listener call, so flag changes made there show at once;
            // with no listener set, only the redraw happens.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = headings.size
}
