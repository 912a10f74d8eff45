/*
 * A RecyclerView adapter that turns a nullable list of alternate flight entries into clickable
 * card rows. Each bind fills the text fields, sets a fixed flight icon and chooses a fare label. A
 * tap on a card passes that row's entry to the onClick lambda. A null list produces no rows.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.AlternateFlightsDataModel
import com.zensavel.mobile.utils.ABCustomTextView
import com.app.abhibus.R

class FlightAlternatesAdapter(

    private val context: Context,
    private val flights: List<AlternateFlightsDataModel>?,
    private val onClick: (AlternateFlightsDataModel?) -> Unit
) : RecyclerView.Adapter<FlightAlternatesAdapter.FlightViewHolder>() {

    /**
     * The row is inflated without being attached, because RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlightViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.alternate_cross_sell_no_results_flights, parent, false)
        return FlightViewHolder(view)
    }

    override fun onBindViewHolder(holder: FlightViewHolder, position: Int) {

        // The list is non-null here whenever rows exist, since a null list gives a count of zero.
        val flight = flights?.get(position)

        holder.offerTxt.text = flight?.offerTxt
        holder.source.text = flight?.source
        holder.destination.text = flight?.destination

        // A null or empty fare shows the view-flights text and hides the starts-at block.
        // Otherwise the rupee string is prefixed, so a fare of "499" shows as the rupee string
        // followed by 499. Both branches set the visibility because holders are reused, and a
        // stale value would otherwise carry over.
        if (flight?.cheapestFare.isNullOrEmpty()) {
            holder.cheapestFare.text = context.getString(R.string.view_flights)
            holder.startsAt.visibility = View.GONE
        } else {
            holder.cheapestFare.text =
                context.getString(R.string.rupee_string) + flight?.cheapestFare
            holder.startsAt.visibility = View.VISIBLE
        }

        holder.middleImage.setImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.ic_flight_24)
        )

        holder.day.text = flight?.day
        holder.month.text = flight?.month

        // The listener captures the entry bound at this position, and each rebind replaces it.
        holder.flightsCard.setOnClickListener {
            onClick(flight)
        }
    }
    override fun getItemCount(): Int = flights?.size ?: 0

    /**
     * View lookups run once for each inflated row and are then reused across binds.
     */
    inner class FlightViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val flightsCard: CardView = itemView.findViewById(R.id.flightsCard)
        val day: ABCustomTextView = itemView.findViewById(R.id.day)
        val month: ABCustomTextView = itemView.findViewById(R.id.month)
        val source: ABCustomTextView = itemView.findViewById(R.id.source)
        val destination: ABCustomTextView = itemView.findViewById(R.id.destination)
        val offerTxt: ABCustomTextView = itemView.findViewById(R.id.offerTxt)
        val cheapestFare: ABCustomTextView = itemView.findViewById(R.id.cheapestFare)
        val startsAt: LinearLayout = itemView.findViewById(R.id.startsAt)
        val middleImage: ImageView = itemView.findViewById(R.id.middleImageView)
    }
}
