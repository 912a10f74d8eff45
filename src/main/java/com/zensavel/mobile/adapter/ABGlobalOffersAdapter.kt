/*
 * Backs a ListView of offers. getView fills each row with the title, coupon code and image of the
 * offer at that position, and wires up the details and copy actions. filterByCategory replaces the
 * displayed list with a subset of the full offer list and refreshes the view. The chosen category
 * is forwarded when a row opens the offer description screen. The full list is never reassigned,
 * so clearing the filter restores every offer.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import coil.imageLoader
import coil.request.ImageRequest
import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.fragments.ABOffersDescriptionActivity
import com.zensavel.mobile.prime.ABPrimeActivity
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

/**
 * offers is the unfiltered source, and bus_hotel is forwarded unchanged to the description screen.
 */
class ABGlobalOffersAdapter(mContext: Context, private val offers: ArrayList<ABNotification>, private val bus_hotel: String) : BaseAdapter() {

    private var holder: ViewHolder? = null
    private val context: Context = mContext
    /**
     * Holds the category currently applied. "0" means no filter, and it is the value forwarded
     * when nothing is selected.
     */
    private var filteredCategory: String = "0"

    private val analytics: AppPreferences? = AppPreferences.getInstance()

    /**
     * Starts as the full list. Counts, rows and clicks all read from this list rather than from
     * offers, so every position is relative to the filtered list.
     */
    private var displayedOffers: ArrayList<ABNotification>? = offers
    private var clickLocked = false

    /**
     * Returns the number of offers now shown, and a null or empty query resets to the whole list.
     * Otherwise an offer is kept when its category equals the query and parses to a number above
     * 10, or when the query is "1-10" and its category parses to 1 through 10. For example, query
     * "15" keeps category "15", "1-10" keeps "7", and "5" keeps nothing.
     */
    fun filterByCategory(query: String?): Int {
        displayedOffers = when {
            query.isNullOrEmpty() -> {
                filteredCategory = "0"
                offers
            }
            else -> {
                filteredCategory = query
                offers?.filter { notification ->
                    notification.category?.let {
                        // Because && short-circuits, toInt is reached only for a non-empty
                        // category that equals the query.
                        it.isNotEmpty() && it == query && it.toInt() > 10
                    } ?: false ||
                            notification.category?.let {
                                it.isNotEmpty() && query == "1-10" && it.toInt() in 1..10
                            } ?: false
                } as ArrayList<ABNotification>?
            }
        }
        notifyDataSetChanged()   // ← call AFTER assigning
        return displayedOffers?.size ?: 0
    }


    override fun getCount(): Int = displayedOffers?.size ?: 0

    override fun getItem(position: Int): Any = displayedOffers!![position]

    /**
     * The id is the position in the displayed list, so the same offer can get a different id after
     * filtering.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each call looks up the row's child views by id, whether the row was inflated here or
     * recycled, and then rebinds every field. The holder field is replaced on each call, so it
     * refers only to the row bound last.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        if(view == null) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            view = inflater.inflate(R.layout.offers_list_item, parent, false)
            view.setTag(holder)
        }

        holder = ViewHolder()
        holder!!.titleView = view!!.findViewById<View>(R.id.offerTitle) as TextView
        holder!!.couponCodeView = view.findViewById<View>(R.id.offerCouponCode) as TextView
        holder!!.moreDetailsView = view.findViewById<View>(R.id.moreDetailsTextView) as TextView
        holder!!.couponCodeLayout = view.findViewById<View>(R.id.couponCodeCopyLayout) as LinearLayout
        holder!!.copyImageView = view.findViewById<View>(R.id.offerCopyImageView) as ImageView
        holder!!.offerImageView = view.findViewById<View>(R.id.offerImage) as ImageView



        // A null title leaves whatever text the recycled row already showed.
        if(displayedOffers!![position].title != null) {
            holder!!.titleView!!.text = displayedOffers!![position].title
        }

        val couponCode: String? = displayedOffers!![position].couponCode
        // The coupon row is shown only for a non-empty code. Otherwise it is set to GONE, so it
        // takes no space.
        if(couponCode != null && !TextUtils.isEmpty(couponCode)) {
            holder!!.couponCodeLayout!!.visibility = View.VISIBLE
            holder!!.couponCodeView!!.text = "Coupon Code: $couponCode"
        }else {
            holder!!.couponCodeLayout!!.visibility = View.GONE
        }


        // Coil loads the image asynchronously into the view. The same placeholder is used while
        // loading, on error, and when the URL is null.
        if(holder!!.offerImageView != null){
            val imageUrl = displayedOffers!![position].imageUrl
            val imageLoader = holder!!.offerImageView!!.context.imageLoader
            val request = ImageRequest.Builder(holder!!.offerImageView!!.context)
                .data(imageUrl)
                .target(holder!!.offerImageView!!)
            request.placeholder(R.drawable.offer_img_placeholder)
            request.error(R.drawable.offer_img_placeholder)
            request.fallback(R.drawable.offer_img_placeholder)
            imageLoader.enqueue(request.build())
        }

        holder!!.offerImageView!!.setScaleType(ImageView.ScaleType.FIT_XY)

        // Each listener captures the bound position and reads displayedOffers at click time.
        holder!!.moreDetailsView!!.setOnClickListener { openOffer(position, it) }

        holder!!.copyImageView!!.setOnClickListener { copyCouponCode(position, it) }

        return view
    }

    /**
     * An offer with a non-blank bannerType opens the prime screen with that type. Any other offer
     * opens the description screen with the whole displayed list and the tapped index, plus the
     * current category and bus_hotel. Both branches clear the flag before calling startActivity.
     */
    private fun openOffer(i: Int, view: View) {
        if (!clickLocked) {
            clickLocked = true
            if (displayedOffers!![i].bannerType != null && !displayedOffers!![i].bannerType!!.trim().isEmpty()) {
                val intent = Intent(context, ABPrimeActivity::class.java)
                analytics!!.setPrimeOrigin("offers_page")
                intent.putExtra("isFrom", "1")
                intent.putExtra("bannerType", (displayedOffers!![i].bannerType))
                clickLocked = false
                context.startActivity(intent)
            } else {
                val intent = Intent(context, ABOffersDescriptionActivity::class.java)
                intent.putExtra("offersList", displayedOffers)
                intent.putExtra("isFrom", "1")
                intent.putExtra("currentPage", i)
                intent.putExtra("filteredCategory", filteredCategory)
                intent.putExtra("origin", "tab_bar")
                intent.putExtra("isFromBusHotel", bus_hotel)
                clickLocked = false
                context.startActivity(intent)
            }
        }
    }

    private fun copyCouponCode(i: Int, view: View) {
        Toast.makeText(context, "coupon code copied", Toast.LENGTH_SHORT).show()
        // Copies the code of the offer at this position in the displayed list through
        // AppPreferences. The toast is shown before the copy call.
        analytics!!.copyToClipboard(displayedOffers!![i].couponCode)
    }


    /**
     * Plain container for one row's view references, filled by getView before any of them is read.
     */
    class ViewHolder {
        var titleView: TextView? = null
        var couponCodeView: TextView? = null
        var moreDetailsView: TextView? = null
        var couponCodeLayout: LinearLayout? = null
        var copyImageView: ImageView? = null
        var offerImageView: ImageView? = null
    }

}
