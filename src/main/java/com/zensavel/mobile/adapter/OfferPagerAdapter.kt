/*
 * Shows the game offers of a ShareItGames object as ViewPager pages and sends a tap on a page to
 * that game's redirect URL. The games list is read from the object once, at construction. Each
 * page shows only the offer banner section and loads the game image with Picasso. A tap is
 * debounced through the shared lastClickTime, then opens the URL in an external viewer, a custom
 * tab, or an in-app screen started for a result, chosen by the game's flags.
 */
package com.zensavel.mobile.adapter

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
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.datamodel.AbhiGames
import com.zensavel.mobile.datamodel.ShareItGames
import com.zensavel.mobile.fragments.ABRouletteFragment
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import com.squareup.picasso.Picasso

class OfferPagerAdapter(isFrom: String, context: Context, shareItGamesObject: ShareItGames, origin: String) : PagerAdapter() {
    private var inflater: LayoutInflater
    private val isFrom: String
    private val context: Context
    private val activity: ABMainActivity
    private var shareItGames: ShareItGames? = null
    private val origin: String
    /**
     * Same list instance as shareItGames.gameList; the page count and each tap read it by
     * position.
     */
    private var games: ArrayList<AbhiGames>
    private val logger: AppPreferences
    override fun getCount(): Int {
        return games!!.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        val imageLayout = inflater!!.inflate(R.layout.pop_offer, view, false)
        val offerImage = imageLayout.findViewById<View>(R.id.homeOfferImageView) as ImageView
        val gameImage = imageLayout.findViewById<View>(R.id.offerImageView) as ImageView
        val title = imageLayout.findViewById<View>(R.id.offerTitleTextView) as TextView
        val subTitle = imageLayout.findViewById<View>(R.id.offerSubTitleTextView) as TextView
        val couponCodeCopyLayout = imageLayout.findViewById<View>(R.id.couponCodeCopyLayout) as LinearLayout
        val couponTextView = imageLayout.findViewById<View>(R.id.offerCouponCode) as TextView
        val couponImageView = imageLayout.findViewById<View>(R.id.offerCopyImageView) as ImageView
        val description = imageLayout.findViewById<View>(R.id.offerDescriptionTextView) as TextView
        val linearLayout = imageLayout.findViewById<View>(R.id.descriptionLayout) as LinearLayout
        val gameLayout = imageLayout.findViewById<View>(R.id.offerDescriptionLayout) as RelativeLayout
        val offerLayout = imageLayout.findViewById<View>(R.id.homeScreenOffersLayout) as RelativeLayout
        // The layout holds both an offer section and a game description section, and only the
        // offer section is used here.
        offerLayout.visibility = View.VISIBLE
        gameLayout.visibility = View.GONE
        // A page is added to the container, at index 0, only when the game has a non-empty image
        // URL; the view is returned either way.
        if (games!![position].imgUrl != null && !TextUtils.isEmpty(games!![position].imgUrl)) {
            Picasso.get().load(games!![position].imgUrl).placeholder(R.drawable.progress_animate).into(offerImage)
            offerImage.setScaleType(ImageView.ScaleType.FIT_XY)
            view.addView(imageLayout, 0)
        }
        imageLayout.setOnClickListener { clickedView -> onOfferClicked(position, clickedView) }
        return imageLayout
    }

    /**
     * No pager state is saved or restored, so pages are rebuilt from the games list.
     */
    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {}
    override fun saveState(): Parcelable? {
        return null
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Does nothing for a missing or empty redirect URL, or for a tap within 1000 ms of the last
     * accepted one. For example, a tap at 5400 ms after one at 5000 ms is ignored, while one at
     * 6000 ms goes through.
     */
    private fun onOfferClicked(position: Int, view: View) {
        val gameData = games!![position]
        if (gameData.redirectUrl == null) {
            return
        }
        if (TextUtils.isEmpty(gameData.redirectUrl)) {
            return
        }
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return
        }
        lastClickTime = SystemClock.elapsedRealtime()
        // The external-link flag wins over the custom-tab flag. Both are compared with the string
        // "1", so any other value, null included, falls through.
        if (gameData.isExternalLink == "1") {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(gameData.redirectUrl)
            activity.startActivity(intent)
        } else if (gameData.customTab == "1") {
            val builder = CustomTabsIntent.Builder()
            builder.setToolbarColor(ContextCompat.getColor(activity, R.color.mainTheme_color))
            val customTabsIntent = builder.build()
            // Pins the custom tab to the com.android.chrome package instead of letting the system
            // pick a browser.
            customTabsIntent.intent.setPackage("com.android.chrome")
            customTabsIntent.launchUrl(activity, Uri.parse(gameData.redirectUrl))
        } else {
            val intent = Intent(context, ABRouletteFragment::class.java)
            intent.putExtra("url", gameData.redirectUrl)
            intent.putExtra("reqStoragePerm", gameData.reqStoragePerm)
            val uri = Uri.parse(gameData.redirectUrl)
            // A loginReq query parameter in the URL is passed on as isPostData, so "?loginReq=1"
            // sends "1"; without it, "0" is sent.
            if (uri.getQueryParameter("loginReq") != null) {
                val isLoginReq = uri.getQueryParameter("loginReq")
                intent.putExtra("isPostData", isLoginReq)
            } else {
                intent.putExtra("isPostData", "0")
            }
            intent.putExtra("title", gameData.title)
            intent.putExtra("gameTitle", gameData.gameTitle)
            intent.putExtra("origin", "bus home page")
            intent.putExtra("sourceTAG", "Games")
            activity.startActivityForResult(intent, 1001)
        }
    }

    /**
     * Shared by all pages of this adapter, so the debounce applies across pages, not per page.
     */
    private var lastClickTime: Long = 0

    init {
        this.isFrom = isFrom
        this.context = context
        this.shareItGames = shareItGamesObject
        this.origin = origin
        games = shareItGamesObject.gameList
        inflater = LayoutInflater.from(context)
        // The cast throws ClassCastException when the context is not an ABMainActivity; the
        // launches in onOfferClicked depend on it.
        activity = context as ABMainActivity
        logger = AppPreferences.getInstance()
    }
}
