/*
 * Shows the discount tags of one list entry as small cards, each with a title, a tinted icon and a
 * background colour. The position passed to the constructor identifies the owning entry. Every tag
 * tap reports that same position to the CardActionListener with an empty action string, not the
 * index of the tag itself. Logo type 6 gets the tooltip colour on the mega background along with
 * its own bus icon. Every other type gets grey1 on the indicator colour and the icon chosen by
 * getDiscountLogoResource.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.hireBus.CardActionListener
import com.zensavel.mobile.utils.ABCustomTextView
import com.app.abhibus.R

class DiscountTagAdapter(
    private val context: Context,
    private val discountTags: ArrayList<ABDiscountTagModel>,
    private val position: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    class DiscountTagViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        val tagLayout = row.findViewById<CardView>(R.id.discountTagLayout)
        val tagImage = row.findViewById<ImageView>(R.id.discountTagImageView)
        val tagText = row.findViewById<ABCustomTextView>(R.id.discountTagTextView)
        private val divider = row.findViewById<LinearLayout>(R.id.discountTagDivider)

    }

    /**
     * Stays null until setListener is called; the safe call ignores taps in the meantime.
     */
    private var listener:CardActionListener?=null

    fun setListener(itemListener: CardActionListener){
        this.listener = itemListener
    }

    override fun getItemCount(): Int {
        return discountTags.size
    }


    /**
     * The cast holds because onCreateViewHolder builds only DiscountTagViewHolder instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {

        (holder as DiscountTagViewHolder).tagLayout?.setOnClickListener {
            listener?.onCardAction(it, this.position, "")
        }
        holder.tagText?.text = discountTags[index].getDiscountTitle()
        // Both branches set the tint, the text colour and the card colour, so a recycled card
        // never keeps colours left from the other branch.
        if(discountTags[index].getDiscountLogoType() == 6){
            ImageViewCompat.setImageTintList(holder.tagImage, ColorStateList.valueOf(context.resources.getColor(R.color.tooltip_bg)))
            holder.tagText?.setTextColor(context.resources.getColor(R.color.tooltip_bg))
            holder.tagLayout?.setCardBackgroundColor(context.resources.getColor(R.color.mega_bg))
        }else{
            ImageViewCompat.setImageTintList(holder.tagImage, ColorStateList.valueOf(context.resources.getColor(R.color.grey1)))
            holder.tagText?.setTextColor(context.resources.getColor(R.color.grey1))
            holder.tagLayout?.setCardBackgroundColor(context.resources.getColor(R.color.indicator_color))
        }
        // Only the image changes here; the tint set above stays on the ImageView and is applied to
        // the new drawable.
        holder.tagImage?.setImageResource(getDiscountLogoResource(index))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DiscountTagViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.new_row_discount_tags_list, parent, false)
        )
    }

    // Maps the tag's discount logo type to its drawable resource
    private fun getDiscountLogoResource(pos: Int): Int {

        // Types 1, 2, 3 and 5 each have their own drawable and 6 has the bus icon. Any other
        // value, such as 0 or 4, falls through to the default drawable.
        return when (discountTags[pos].getDiscountLogoType()) {
            1 -> 2131232722
            2 -> 2131231769
            3 -> 2131231768
            5 -> 2131232258
            6 -> R.drawable.bus_icons_small
            else -> 2131231770
        }
    }
}
