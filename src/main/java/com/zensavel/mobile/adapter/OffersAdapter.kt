/*
 * Lists passenger offers, showing each one's coupon, title, selection state and flash state. Taps
 * on an offer's select and details views go to an OfferClickListener along with the item and its
 * position.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zensavel.mobile.databinding.ItemOfferBinding
import com.zensavel.mobile.datamodel.ABPassengerOffers
import com.app.abhibus.R
import com.squareup.picasso.Picasso

class OffersAdapter(
    private var mContext: Context,
    private val offersList: ArrayList<ABPassengerOffers>,
    private val onItemClickListener: OfferClickListener
) : RecyclerView.Adapter<OffersAdapter.OfferViewHolder>() {

    inner class OfferViewHolder(val binding: ItemOfferBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        val item = offersList[position]
        val binding = holder.binding

        binding.couponText.text = item.coupon
        binding.titleText.text = item.title

        /**
         * A selected offer swaps the Picasso-loaded background image for selectedView. The adapter
         * never changes isOfferSelected itself, so the swap appears only once the offer data
         * changes and the row is bound again.
         */
        if (item.isOfferSelected) {
            binding.offerImage.visibility = View.GONE
            binding.selectedView.visibility= View.VISIBLE
        } else {
            Picasso.get().load(R.drawable.offer_bg).into(binding.offerImage)
            binding.offerImage.visibility = View.VISIBLE
            binding.selectedView.visibility = View.GONE
        }
        /**
         * flashCardOffer is compared with true, so a null value hides the flash badge just as
         * false does.
         */
        binding.flashOfferView.visibility = if (item.flashCardOffer == true) View.VISIBLE else View.GONE

        /**
         * Both handlers pass on the position captured at bind time.
         */
        binding.selectOfferView.setOnClickListener {
            onItemClickListener.onOfferSelected(item, position)
        }

        binding.offerDetailsView.setOnClickListener {
            onItemClickListener.onOfferDetails(item, position)
        }
    }

    override fun getItemCount(): Int = offersList.size


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        val binding=ItemOfferBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OfferViewHolder(binding)
    }

    /**
     * Implemented by the host to react to selecting an offer or opening its details.
     */
    interface OfferClickListener {
        fun onOfferSelected(offer: ABPassengerOffers, position: Int)
        fun onOfferDetails(offer: ABPassengerOffers, position: Int)
    }
}
