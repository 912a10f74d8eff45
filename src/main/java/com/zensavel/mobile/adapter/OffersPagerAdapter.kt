/*
 * Builds one pager page per ABNotification from the pop_offer layout, in one of two modes chosen
 * by the source string. Source "0" shows a home-screen banner loaded with Picasso, and a debounced
 * tap routes to a deep link, the campaign screen, ABPrimeActivity for a banner type, or the
 * description screen. Source "1" shows a detail page loaded with Coil, with coupon code, title,
 * subtitle and a description split into bullet rows and headings. The coupon copy icon is wired in
 * both modes. Pager state is never saved, so the pager rebuilds pages through instantiateItem
 * instead of restoring them.
 */
package com.zensavel.mobile.adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.viewpager.widget.PagerAdapter

import coil.Coil
import coil.request.ImageRequest

import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.fragments.ABOffersDescriptionActivity
import com.zensavel.mobile.fragments.ABRouletteFragment
import com.zensavel.mobile.prime.ABPrimeActivity
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.DeepLinkHandler
import com.app.abhibus.R
import com.squareup.picasso.Picasso

/**
 * isFrom becomes source and selects the page mode; the origin parameter is copied into the origin
 * property in init.
 */
class OffersPagerAdapter(isFrom: String, private val context: Context, offersList: ArrayList<ABNotification>,origin:String) : PagerAdapter() {
    private val offers: ArrayList<ABNotification> = offersList
    private val inflater: LayoutInflater
    private val source: String = isFrom
    /**
     * Null until the copy icon on any page is tapped, then true; nothing here sets it back.
     */
    var couponCopied: Boolean? = null
    /**
     * Dereferenced with !! in the click handlers, so a null instance throws on those taps.
     */
    private val prefs: AppPreferences? = AppPreferences.getInstance()
    /**
     * Starts empty and is overwritten in init; it is stored for ABPrimeActivity and sent to the
     * description screen.
     */
    private var origin=""
    /**
     * Paired with saveState returning null, so nothing is saved or restored.
     */
    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
    }

    override fun saveState(): Parcelable? {
        return null
    }

    /**
     * Shared by every page, so a tap within 1000 ms of the last accepted tap on any page is
     * ignored.
     */
    private var lastClickTime: Long = 0

    init {
        inflater = LayoutInflater.from(context)
        this.origin=origin
    }

    // Nothing to do: the user stays on the current screen
    private fun keepUserInApp(context: Context) {
    }

    /**
     * obj is the view that instantiateItem returned, which is also the key isViewFromObject
     * compares.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
    override fun getCount(): Int {
        return offers.size
    }

    /**
     * Inflates a fresh page each time with attachToRoot false, fills it for the current mode, and
     * adds it to the container at index 0 only while it has no parent.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageLayout = inflater.inflate(R.layout.pop_offer, container, false)
        val homeOfferImage = imageLayout.findViewById<View>(R.id.homeOfferImageView) as ImageView
        val offerImage = imageLayout.findViewById<View>(R.id.offerImageView) as ImageView
        val offerTitle = imageLayout.findViewById<View>(R.id.offerTitleTextView) as TextView
        val offerSubTitle = imageLayout.findViewById<View>(R.id.offerSubTitleTextView) as TextView
        val couponCopyLayout = imageLayout.findViewById<View>(R.id.couponCodeCopyLayout) as LinearLayout
        val offerCouponCode = imageLayout.findViewById<View>(R.id.offerCouponCode) as TextView
        val couponCopyImageView = imageLayout.findViewById<View>(R.id.offerCopyImageView) as ImageView
        val offerDescription = imageLayout.findViewById<View>(R.id.offerDescriptionTextView) as TextView
        val descriptionLayout = imageLayout.findViewById<View>(R.id.descriptionLayout) as LinearLayout
        val descriptionOffersLayout = imageLayout.findViewById<View>(R.id.offerDescriptionLayout) as RelativeLayout
        val homeScreenOffersLayout = imageLayout.findViewById<View>(R.id.homeScreenOffersLayout) as RelativeLayout

        if (source.equals("0")) {
            homeScreenOffersLayout.visibility = View.VISIBLE
            descriptionOffersLayout.visibility = View.GONE

            // An empty or null URL loads the placeholder resource through Picasso, so both cases
            // get the same FIT_XY scaling.
            if (offers[position].imageUrl != null && !TextUtils.isEmpty(offers[position].imageUrl)) {
                Picasso.get().load(offers[position].imageUrl).placeholder(R.drawable.offer_img_placeholder).into(homeOfferImage)
                homeOfferImage.scaleType = ImageView.ScaleType.FIT_XY
                if (imageLayout.parent == null) {
                    container.addView(imageLayout, 0)
                }
            }else{
                Picasso.get().load(R.drawable.offer_img_placeholder).placeholder(R.drawable.offer_img_placeholder).into(homeOfferImage)
                homeOfferImage.scaleType = ImageView.ScaleType.FIT_XY
                if (imageLayout.parent == null) {
                    container.addView(imageLayout, 0)
                }
            }

            // Routing order per tap: a non-empty appBannerLink wins, then a non-empty bannerType,
            // and otherwise the description screen.
            imageLayout.setOnClickListener {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                    return@setOnClickListener
                }
                lastClickTime = SystemClock.elapsedRealtime()

                val appBannerLink = offers[position].appBannerLink
                if (appBannerLink != null && appBannerLink.isNotEmpty()) {
                    // Links containing the campaign marker open ABRouletteFragment with the link
                    // and the offer title, or "TripNow" when the title is null or empty. Any other
                    // link goes to DeepLinkHandler, and if its shared instance is null the tap
                    // does nothing.
                    if(appBannerLink!!.contains("promo-campaign.example")){
                        val intent = Intent(context, ABRouletteFragment::class.java)
                        intent.putExtra("url", appBannerLink)
                        val offerTitle = offers[position].title
                        intent.putExtra("title",
                            if (!offerTitle.isNullOrEmpty()) offerTitle else "TripNow")

                        // Check if fApp=1 is present in the URL query parameters
                        // If fApp=1 is present, keep the user in the app
                        // Uri.getQueryParameter handles URL decoding automatically
                        val uri = Uri.parse(appBannerLink)
                        // Absent parameter gives null, and the match ignores case, so "fApp=1"
                        // triggers the branch and "fApp=0" does not.
                        val fAppValue = uri.getQueryParameter("fApp")
                        if (fAppValue != null && fAppValue.equals("1", ignoreCase = true)) {
                            keepUserInApp(context)
                        }
                        context.startActivity(intent)
                        return@setOnClickListener
                    }
                    (DeepLinkHandler.sharedInstance)?.handleDeepLink(
                        Uri.parse(appBannerLink),
                        appBannerLink, context, "", false
                    )

                    return@setOnClickListener
                }
                // Check bannerType and handle directly without description screen
                val bannerType = offers[position].bannerType
                // This branch casts context to Activity, so the adapter must be built with an
                // Activity context; the result for request code 1001 is delivered to that
                // activity.
                if (bannerType != null && bannerType.isNotEmpty()) {
                    // Stored previous origin
                    val activity = context as Activity
                    // Stores this adapter's origin in preferences before leaving the screen.
                    prefs!!.setPrimeOrigin(origin)
                     // Navigate directly to ABPrimeActivity with bannerType extra
                     val intent = Intent(context, ABPrimeActivity::class.java)
                     // isFrom "0" and the banner type go to ABPrimeActivity as extras.
                     intent.putExtra("isFrom", "0")
                     intent.putExtra("bannerType", bannerType)
                    activity?.startActivityForResult(intent, 1001)
                    return@setOnClickListener
                } else {
                    // No bannerType and no appBannerLink - navigate to description page
                    val intent = Intent(context, ABOffersDescriptionActivity::class.java)
                    // Sends the whole list with the tapped index so the description screen can
                    // open on the same offer.
                    intent.putExtra("offersList", offers)
                    intent.putExtra("isFrom", "0")
                    intent.putExtra("currentPage", position)
                    intent.putExtra("origin", this@OffersPagerAdapter.origin)
                    // Maps origin prefixes to isFromBusHotel: "bus_homepage" gives "0",
                    // "hotel_homepage" gives "1", "rental_homepage" gives "2"; for example
                    // "hotel_homepage_top" gives "1", and any other origin adds no extra.
                    if (this@OffersPagerAdapter.origin.startsWith("bus_homepage")) {
                        intent.putExtra("isFromBusHotel", "0")
                    }else if(this@OffersPagerAdapter.origin.startsWith("hotel_homepage")){
                        intent.putExtra("isFromBusHotel", "1")
                    }else if(this@OffersPagerAdapter.origin.startsWith("rental_homepage")){
                        intent.putExtra("isFromBusHotel", "2")
                    }
                    context.startActivity(intent)
                    return@setOnClickListener
                }
            }

        } else if (source.equals("1")) {
            homeScreenOffersLayout.visibility = View.GONE
            descriptionOffersLayout.visibility = View.VISIBLE

            // The placeholder shows while loading, on error, and as the fallback when imageUrl is
            // null.
            val imageUrl = offers[position].imageUrl
            val loader = Coil.imageLoader(offerImage.context)
            val request =
                ImageRequest.Builder(offerImage.context)
                    .data(imageUrl)
                    .target(offerImage)
                    .apply {
                        placeholder(R.drawable.offer_img_placeholder)
                        error(R.drawable.offer_img_placeholder)
                        fallback(R.drawable.offer_img_placeholder)
                    }
                    .build()
            loader.enqueue(request)
            offerImage.scaleType = ImageView.ScaleType.FIT_XY
            // The page is added here; the same check at the end of this branch then finds a parent
            // and does nothing.
            if (imageLayout.parent == null) {
                container.addView(imageLayout, 0)
            }

            // The coupon row appears only for a non-empty code, shown after the "Coupon Code: "
            // prefix.
            if (offers[position].couponCode != null && !TextUtils.isEmpty(offers[position].couponCode)) {
                couponCopyLayout.visibility = View.VISIBLE
                offerCouponCode.text = "Coupon Code: " + offers[position].couponCode
            } else {
                couponCopyLayout.visibility = View.GONE
            }

            if (offers[position].description!=null) {
                // Text without a newline stays null here and falls through to the single
                // description TextView.
                val descriptionSplit: Array<String>?
                if (offers[position].description.contains("\n")) {
                    // Only trailing empty strings are dropped, so "A\n\nTerms\nB\n" gives ["A",
                    // "", "Terms", "B"], and the inner empty entry is kept to mark a heading.
                    descriptionSplit = offers[position].description.split("\n".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                } else {
                    descriptionSplit = null
                }

                if (descriptionSplit != null && !TextUtils.isEmpty(descriptionSplit.toString()) && descriptionSplit.isNotEmpty()) {
                    descriptionLayout.visibility = View.VISIBLE
                    offerDescription.visibility = View.GONE
                    descriptionLayout.removeAllViews()
                    for (k in descriptionSplit.indices) {
                        val row = LayoutInflater.from(context).inflate(R.layout.row_offer_description, descriptionLayout, false)
                        val bulletLayout = row.findViewById<View>(R.id.bulletView)
                        val description = row.findViewById<View>(R.id.offerTextView) as TextView
                        val offerTermsTitle = row.findViewById<View>(R.id.offerTermsTitleTextView) as TextView
                        val individualOfferRow = row.findViewById<View>(R.id.individualOfferRow) as LinearLayout
                        val rowLayout = row.findViewById<View>(R.id.rowLayout) as LinearLayout
                        val bottomView = row.findViewById<View>(R.id.belowOfferView)
                        val topView = row.findViewById<View>(R.id.topOfferView)
                        val offerTermsTitleLayout = row.findViewById<View>(R.id.offerTermsTitleLayout) as LinearLayout
                        // Fresh rows start with every part hidden, so an empty line adds a row
                        // that shows nothing.
                        bulletLayout.visibility = View.GONE
                        offerTermsTitleLayout.visibility = View.GONE
                        rowLayout.visibility = View.GONE
                        individualOfferRow.visibility = View.GONE
                        // A non-empty line right after an empty one becomes a terms heading, and
                        // other non-empty lines become bullet rows. Tracing ["A", "", "Terms",
                        // "B"] gives bullet A, a hidden row, heading Terms, then bullet B. The
                        // first line is never a heading because k is 0.
                        if (k != 0 && descriptionSplit!![k-1].isEmpty() && descriptionSplit[k].isNotEmpty()) {
                            individualOfferRow.visibility = View.VISIBLE
                            bulletLayout.visibility = View.GONE
                            rowLayout.visibility = View.GONE
                            topView.visibility = View.GONE
                            bottomView.visibility = View.GONE
                            description.visibility = View.GONE
                            offerTermsTitleLayout.visibility = View.VISIBLE
                            offerTermsTitle.text = descriptionSplit[k]
                        } else if (descriptionSplit!![k].isNotEmpty()) {
                            individualOfferRow.visibility = View.VISIBLE
                            rowLayout.visibility = View.VISIBLE
                            bulletLayout.visibility = View.VISIBLE
                            topView.visibility = View.VISIBLE
                            bottomView.visibility = View.VISIBLE
                            description.visibility = View.VISIBLE
                            offerTermsTitleLayout.visibility = View.GONE
                            description.text = descriptionSplit[k]
                        }
                        descriptionLayout.addView(row)
                    }
                } else {
                    descriptionLayout.visibility = View.GONE
                    offerDescription.visibility = View.VISIBLE
                    offerDescription.text = offers[position].description
                }
            }

            // A null title or subtitle leaves the layout's own text.
            if (offers[position].title != null) {
                offerTitle.text = offers[position].title
            }

            if (offers[position].subTitle != null) {
                offerSubTitle.text = offers[position].subTitle
            }

            if (imageLayout.parent == null) {
                container.addView(imageLayout, 0)
            }
        }

        // Wired in both modes, even though only source "1" shows or hides the coupon row. The
        // toast appears before the code is copied through AppPreferences.
        couponCopyImageView.setOnClickListener{
            couponCopied = true
            Toast.makeText(context, R.string.coupon_code_copied, Toast.LENGTH_SHORT).show()
            prefs!!.copyToClipboard(offers[position].couponCode)
        }
        return  imageLayout
    }

    /**
     * Matches the page view returned by instantiateItem against the key object the pager passes
     * back.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }
}
