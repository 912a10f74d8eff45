/*
 * Shows a list of offers, each with a header, an optional subtitle and an applied state. An offer
 * counts as applied only when isApplied is exactly "1". An applied offer shows the applied card, a
 * looping tick animation and the applied background, while any other offer hides the card and uses
 * the indicator colour. The context must be non-null by bind time, because both branches assert it
 * when resolving colours and drawables.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.DealsList
import com.airbnb.lottie.LottieAnimationView
import com.app.abhibus.R

class DealsAdapter(
    private val context: Context?, private var dealsList: ArrayList<DealsList>
) :
    RecyclerView.Adapter<DealsAdapter.DealsViewHolder>() {

    /**
     * Every view is nullable and used through safe calls, so a layout missing any of these ids
     * still binds without crashing.
     */
    inner class DealsViewHolder(rowView: View) :
        RecyclerView.ViewHolder(rowView) {
        val titleView: TextView?
        val subTitleView: TextView?
        val detailsView: TextView?
        val tickAnimationView: LottieAnimationView?
        val appliedCardView: CardView?
        val offersLayout: LinearLayout?

        init {
            titleView = rowView.findViewById(R.id.offerTitleTextView)
            subTitleView = rowView.findViewById(R.id.offerSubTitleTextView)
            detailsView = rowView.findViewById(R.id.offerDetailsTextView)
            tickAnimationView = rowView.findViewById(R.id.tickAnimationView)
            appliedCardView = rowView.findViewById(R.id.appliedCardView)
            offersLayout = rowView.findViewById(R.id.offersLinearLayout)
        }
    }

    // Inflates the row layout from xml when needed
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DealsViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.offers_item, parent, false)
        return DealsViewHolder(view)
    }

    // Binds each deal in the list to a row
    override fun onBindViewHolder(
        holder: DealsViewHolder,
        position: Int
    ) {
        val deals = dealsList[position]
        holder.titleView?.text = deals.header

        // Visibility is set in both branches because recycled rows keep their previous state; a
        // null or empty subtitle hides the view.
        if (deals.subTitle != null && deals.subTitle.isNotEmpty()) {
            holder.subTitleView?.text = deals.subTitle
            holder.subTitleView?.visibility = View.VISIBLE
        } else
            holder.subTitleView?.visibility = View.GONE

        // Only the exact string "1" counts as applied; null, empty, "0" or any other value takes
        // the else branch.
        if (deals.isApplied != null && deals.isApplied.isNotEmpty() &&
            deals.isApplied == "1"
        ) {
            holder.appliedCardView?.visibility = View.VISIBLE
            holder.tickAnimationView?.setAnimation(R.raw.tick)
            holder.tickAnimationView?.loop(true)
            holder.tickAnimationView?.playAnimation()
            holder.offersLayout?.setBackgroundColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.light_red_bg
                )
            )
            // This drawable replaces the colour set just above, so applied rows end with
            // applied_offer_bg as their background.
            holder.offersLayout?.background =
                ContextCompat.getDrawable(context!!, R.drawable.applied_offer_bg)
        } else {
            holder.appliedCardView?.visibility = View.GONE
            // Setting a plain colour here also clears the applied drawable that a recycled row may
            // still carry.
            holder.offersLayout?.setBackgroundColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.indicator_color
                )
            )
        }
    }

    override fun getItemCount(): Int {
        return dealsList.size
    }
}
