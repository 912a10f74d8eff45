/*
 * Feeds a ViewPager with one banner page per entry in the supplied list. Each page is inflated
 * from a layout and filled by Picasso, which loads that entry's image URL and shows a loader
 * drawable until the image arrives. The pager asks for the count, creates pages on demand through
 * instantiateItem, matches them by identity and removes them in destroyItem.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import com.zensavel.mobile.datamodel.RTCBannersList
import com.app.abhibus.R
import com.squareup.picasso.Picasso

class BannerPagerAdapter(private val context: Context,images:ArrayList<RTCBannersList>): PagerAdapter(){
    /**
     * Keeps the caller's list itself, so the page count follows later changes to that list.
     */
    private val banners: ArrayList<RTCBannersList> = images
    override fun getCount(): Int {
        return banners.size
    }
    /**
     * The page view itself is the key object returned by instantiateItem, so an identity
     * comparison is enough.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val itemView = inflater.inflate(R.layout.rtc_banner_item, container, false)
        val itemImageView = itemView.findViewById<ImageView>(R.id.rtcBannerImageView)
        val bannerImage = banners[position]
        Picasso.get().load(bannerImage.imageUrl).placeholder(R.drawable.offer_home_loader).into(itemImageView)

        container.addView(itemView)
        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as LinearLayout)
    }
}
