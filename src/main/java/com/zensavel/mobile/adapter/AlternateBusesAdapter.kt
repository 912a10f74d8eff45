/*
 * Shows alternate bus routes as clickable cards in a RecyclerView, giving each card a date, a
 * route, a bus count, an offer and the cheapest fare. onCreateViewHolder inflates a row and wraps
 * it in a holder that looks up its views once. onBindViewHolder then fills those views from the
 * item at the given position and hands that item back through onClick when the card is tapped. A
 * null list is treated as empty, so no rows are created for it.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.AlternateBusesDataModel
import com.zensavel.mobile.extensions.applyTextStyle
import com.zensavel.mobile.utils.ABCustomTextView
import com.app.abhibus.R

class AlternateBusesAdapter(
    private val mContext: Context,
    private val alternateBusesList: List<AlternateBusesDataModel>?,
    private val onClick: (AlternateBusesDataModel?) -> Unit
) : RecyclerView.Adapter<AlternateBusesAdapter.AlternateBusViewHolder>() {
    /**
     * Looks up every child view once per inflated row, so binding only assigns values and never
     * searches the layout again.
     */
    class AlternateBusViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var dayText: ABCustomTextView = itemView.findViewById(R.id.day)
        var monthText: ABCustomTextView = itemView.findViewById(R.id.month)
        var sourceText: ABCustomTextView = itemView.findViewById(R.id.source)
        var destinationText: ABCustomTextView = itemView.findViewById(R.id.destination)
        var busCountText: ABCustomTextView = itemView.findViewById(R.id.busCountTextView)
        var offerText: ABCustomTextView = itemView.findViewById(R.id.offerTxt)
        var cheapestFareText: ABCustomTextView = itemView.findViewById(R.id.cheapestFare)
        var flightsCard: CardView = itemView.findViewById(R.id.flightsCard)
        val middleImageView: ImageView = itemView.findViewById(R.id.middleImageView)
    }

    override fun onBindViewHolder(holder: AlternateBusViewHolder, position: Int) {
        // The null-safe calls never meet a null list here, because getItemCount reports zero rows
        // in that case and no bind happens.
        val currentItem = alternateBusesList?.get(position)
        holder.dayText.text = currentItem?.day
        holder.monthText.text = currentItem?.month
        holder.sourceText.text = currentItem?.source
        holder.destinationText.text = currentItem?.destination
        holder.offerText.text = currentItem?.offerTxt
        holder.cheapestFareText.text = currentItem?.cheapestFare
        // The middle icon is the same grey bus drawable for every item, whatever its data.
        holder.middleImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.bus_img_grey))
        holder.busCountText.text = currentItem?.busesCountTxt
        holder.busCountText.applyTextStyle(true)

        // The listener captures this row's item, so a recycled card that is bound again gets a new
        // listener pointing at its new item.
        holder.flightsCard.setOnClickListener {
            onClick(currentItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlternateBusViewHolder {
        val layoutInflater = LayoutInflater.from(mContext)
        val itemView = layoutInflater.inflate(
            R.layout.alternate_cross_sell_no_results_flights,
            parent, false
        )
        return AlternateBusViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows rather than throwing.
        return alternateBusesList?.size ?: 0
    }
}
