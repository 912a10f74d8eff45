/*
 * Shows darshan time slots as cards whose date, price, ticket text, colours and enabled state come
 * from each slot's selected and failed flags. A tap changes no state in the adapter: onSlotClick
 * only reports "slotSelected" or "slotDeselected" to the listener set through setSlotListener. Any
 * change to a card shows only when that row is bound again from the slot data. selectSlotNo is
 * shown as a ticket count on selected slots, and slotList is force-unwrapped, so it must be
 * non-null before the adapter is attached.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo
import com.zensavel.mobile.hireBus.CardActionListener
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

class TtdSlotAdapter(
    private val context: Context,
    private var slotList: ArrayList<TTDDarshanSlotInfo>?,
    private val startDate: String,
    private val selectSlotNo: String,
    ) :
        RecyclerView.Adapter<TtdSlotAdapter.TtdSlotViewHolder>() {

    private var selectedPosition = -1
    /**
     * Stays null until setSlotListener is called; taps before then do nothing because of the safe
     * call.
     */
    private var listener: CardActionListener? = null

    fun setSlotListener(listener: CardActionListener) {
        this.listener = listener
    }

    /**
     * The action is chosen from the slot's current flag, so tapping a selected slot sends
     * "slotDeselected" and tapping any other slot sends "slotSelected".
     */
    private fun onSlotClick(slotData: TTDDarshanSlotInfo, position: Int, it: View) {
        if(slotData.isSlotSelected){
            listener?.onCardAction(it, position, "slotDeselected")
        }else {
            listener?.onCardAction(it, position, "slotSelected")
        }
    }

    override fun onBindViewHolder(holder: TtdSlotViewHolder, i: Int) {
        // Marks the holder as not recyclable, so RecyclerView does not return it to its pool for
        // reuse by another slot while this flag is set.
        holder.setIsRecyclable(false)
        val slotData: TTDDarshanSlotInfo = slotList!![i]

        // Uses the slot's own date when it is present and otherwise falls back to startDate; both
        // are read as dd/MM/yyyy and shown as dd MMM,yyyy.
        var currentDay: String?
        if (slotData.ttdSlotDate != null && slotData.ttdSlotDate.isNotEmpty()) {
            currentDay = AppPreferences.getInstance().formatDate(
                "dd/MM/yyyy",
                "dd MMM,yyyy",
                slotData.ttdSlotDate
            )

            holder.dateText.text = currentDay
        } else {
            currentDay =
                AppPreferences.getInstance().formatDate("dd/MM/yyyy", "dd MMM,yyyy", startDate)
            holder.dateText.text = currentDay

        }
        holder.timeText.text = slotData.duration

        // There are four cases: selected and failed is a greyed, disabled "Sold Out" card, while
        // selected and not failed is a red card with the ticket count and an optional alert.
        // Unselected and failed is a greyed, disabled card, and unselected and available is a card
        // with a green price.
        if (slotData.isSlotSelected) {
            if (slotData.isStatusFailed) {
                holder.priceText.text = context.resources.getString(R.string.rupee_string) + slotData.nonAcPrice
                holder.priceText.background = ContextCompat.getDrawable(context, R.drawable.ttd_price_grey_bg)
                holder.mainLayout.background = ContextCompat.getDrawable(context, R.drawable.ttd_slot_bg)
                holder.slotCountText.text = "Sold Out"
                holder.slotCountText.setTextColor(context.resources.getColor(R.color.back_to_payment_offer_amount_text_color_red))
                holder.dateText.setTextColor(context.resources.getColor(R.color.black_color))
                holder.mainLayout.isEnabled = false

            } else {
                holder.mainLayout.isEnabled = true
                // The multiplier is only text and no product is computed; a nonAcPrice of "300"
                // with selectSlotNo "2" shows the rupee sign followed by "300 X 2".
                holder.priceText.text = context.resources.getString(R.string.rupee_string) + slotData.nonAcPrice + " X " + selectSlotNo
                holder.priceText.background = ContextCompat.getDrawable(context, R.drawable.ttd_price_red_bg)
                holder.mainLayout.background = ContextCompat.getDrawable(context, R.drawable.red_rect_ttd_bg)
                holder.dateText.setTextColor(context.resources.getColor(R.color.back_to_payment_offer_amount_text_color_red))

                // allowedCapacity is compared as text with "0", so only that exact string marks
                // the slot as sold out.
                if (slotData.allowedCapacity.equals("0")) {
                    holder.slotCountText.text = "Sold Out"
                    holder.slotCountText.setTextColor(context.resources.getColor(R.color.back_to_payment_offer_amount_text_color_red))
                } else {
                    // The singular "Ticket" is used only when selectSlotNo is exactly "1".
                    if (selectSlotNo == "1") {
                        holder.slotCountText.text = selectSlotNo+" Ticket selected"
                    } else {
                        holder.slotCountText.text = selectSlotNo+" Tickets selected"
                    }
                    holder.slotCountText.setTextColor(context.resources.getColor(R.color.ttd_price_green))
                }


                // The toast fires during binding, so it appears again each time this selected row
                // is rebound.
                if(slotData.ttdAlertMsg != null) {
                    if(slotData.ttdAlertMsg.isNotEmpty()){
                        Toast.makeText(context, slotData.ttdAlertMsg, Toast.LENGTH_SHORT).show()
                    }
                }
            }

        } else {
            // Unselected slots show the plain price without a multiplier.
            holder.priceText.text = context.resources.getString(R.string.rupee_string) + slotData.nonAcPrice

            // A failed slot is disabled and greyed, but it still shows its remaining capacity
            // unless that is "0".
            if (slotData.isStatusFailed) {
                holder.mainLayout.isEnabled = false
                holder.priceText.background = ContextCompat.getDrawable(context, R.drawable.ttd_price_grey_bg)
                holder.mainLayout.background = ContextCompat.getDrawable(context, R.drawable.ttd_slot_bg)

                if (slotData.allowedCapacity.equals("0")) {
                    holder.slotCountText.text = "Sold Out"
                    holder.slotCountText.setTextColor(context.resources.getColor(R.color.back_to_payment_offer_amount_text_color_red))
                } else {
                    holder.slotCountText.text = slotData.allowedCapacity + " Tickets"
                    holder.slotCountText.setTextColor(context.resources.getColor(R.color.black_color))
                }
                holder.dateText.setTextColor(context.resources.getColor(R.color.black_color))


            } else {
                // Available slots are enabled, with a green price background and a red date.
                holder.mainLayout.isEnabled = true
                holder.priceText.background = ContextCompat.getDrawable(context, R.drawable.ttd_price_green_bg)
                holder.mainLayout.background = ContextCompat.getDrawable(context, R.drawable.ttd_slot_bg)
                if (slotData.allowedCapacity.equals("0")) {
                    holder.slotCountText.text = "Sold Out"
                    holder.slotCountText.setTextColor(context.resources.getColor(R.color.back_to_payment_offer_amount_text_color_red))
                } else {
                    holder.slotCountText.text =  slotData.allowedCapacity + " Tickets"
                    holder.slotCountText.setTextColor(context.resources.getColor(R.color.black_color))
                }
                holder.dateText.setTextColor(context.resources.getColor(R.color.back_to_payment_offer_amount_text_color_red))
            }

        }

        // The listener captures slotData and index i from this bind, so a tap reports the state
        // the card showed when it was drawn.
        holder.mainLayout.setOnClickListener { onSlotClick(slotData, i, it) }

    }

    override fun getItemCount(): Int {
        return slotList!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TtdSlotViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_slot_ttd, parent, false)
        return TtdSlotViewHolder(view)
    }

    /**
     * Looks up the card's views once per inflated holder; each cast throws if an id in
     * item_slot_ttd belongs to a view of another type.
     */
    inner class TtdSlotViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var dateText: ABCustomTextView = view.findViewById<View>(R.id.darshanDate) as ABCustomTextView
        var timeText: ABCustomTextView = view.findViewById<View>(R.id.darshanTime) as ABCustomTextView
        var slotCountText: ABCustomTextView = view.findViewById<View>(R.id.darshanSlotCount) as ABCustomTextView
        var priceText: ABCustomTextView = view.findViewById<View>(R.id.darshanPrice) as ABCustomTextView
        var mainLayout: LinearLayout = view.findViewById<View>(R.id.slotTtdMainLayout) as LinearLayout

    }
}
