/*
 * Creates each page as a fresh ImageView in instantiateItem and removes it in destroyItem. The
 * returned view is itself the page's key, which isViewFromObject matches by identity.
 */
package com.zensavel.mobile.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.app.abhibus.R
import com.squareup.picasso.Picasso
import com.zensavel.mobile.datamodel.BusInfoModel

/**
 * Pages of the bus-photos dialog: one image per photo, loaded from the gallery prefix plus the
 * photo's image path.
 */
class BusPhotoPagerAdapter(
    private val context: Context,
    private val photos: List<BusInfoModel>,
    private val baseUrl: String?
) : PagerAdapter() {

    override fun getCount(): Int = photos.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        val image = photos[position].image
        if (!image.isNullOrEmpty()) {
            // A null baseUrl leaves just the image path. A page with no path stays blank without a
            // placeholder. Picasso loads asynchronously, showing offer_home_loader until the photo
            // arrives.
            Picasso.get().load((baseUrl ?: "") + image).placeholder(R.drawable.offer_home_loader).into(imageView)
        }
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
