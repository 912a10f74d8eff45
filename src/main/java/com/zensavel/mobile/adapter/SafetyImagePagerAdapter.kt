/*
 * A PagerAdapter that inflates one page for each item in offersList and loads the item's image
 * with Picasso from urlPrefix plus the item's image path. The view that instantiateItem returns is
 * the page key, which isViewFromObject matches by equality and destroyItem removes. State saving
 * is disabled: saveState returns null and restoreState ignores its arguments.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import com.zensavel.mobile.datamodel.SafteyImageItemResponse
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import com.squareup.picasso.Picasso
import java.util.ArrayList

class SafetyImagePagerAdapter(private val isFrom: String, private val context: Context, private var offersList: ArrayList<SafteyImageItemResponse>, private val origin: String, private val urlPrefix: String) : PagerAdapter() {
    private val inflater: LayoutInflater
    private val settings: AppPreferences

    init {
        inflater = LayoutInflater.from(context)
        settings = AppPreferences.getInstance()
    }

    /**
     * This shows the offers layout and hides the description layout. Only when the image path is
     * non-null and non-empty does it load the image, with a placeholder while loading and an error
     * drawable on failure. It then stretches the image with FIT_XY and adds the page at index 0 of
     * the container. The inflated view is returned in either case.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var views: View? = null
        val homeOfferImage: ImageView
        val homeScreenOffersLayout: RelativeLayout

        views = inflater.inflate(R.layout.safety_auto_scroll_image, container, false)
        homeOfferImage = views!!.findViewById(R.id.homeOfferImageView) as ImageView
        val offerDescriptionLayout = views.findViewById(R.id.offerDescriptionLayout) as RelativeLayout
        homeScreenOffersLayout = views.findViewById(R.id.homeScreenOffersLayout) as RelativeLayout
        homeScreenOffersLayout.visibility = View.VISIBLE
        offerDescriptionLayout.visibility = View.GONE
        if (offersList.get(position).image != null&&!TextUtils.isEmpty(offersList.get(position).image)) {
            Picasso.get()
                    .load(urlPrefix + offersList.get(position).image)
                    .placeholder(R.drawable.progress_animate)
                    .error(R.drawable.gallery_error)
                    .into(homeOfferImage)
            homeOfferImage.setScaleType(ImageView.ScaleType.FIT_XY)
            container.addView(views, 0)
        }

        return views!!
    }

    /**
     * The number of pages follows the list size directly.
     */
    override fun getCount(): Int {
        return offersList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The key is always the inflated View, so this cast matches what instantiateItem returned.
        container.removeView(`object` as View)
    }

    override fun saveState(): Parcelable? {
        return null
    }

    override fun restoreState(p0: Parcelable?, p1: ClassLoader?) {}

}
