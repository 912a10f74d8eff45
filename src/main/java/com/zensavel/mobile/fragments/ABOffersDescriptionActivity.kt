/*
 * Shows a swipeable pager of offers, narrowed to those whose bannerType and appBannerLink are both
 * null or blank, and opens on the offer the caller selected. onCreate reads the intent extras,
 * filters the list, maps the incoming page index onto the filtered list and wires the buttons and
 * the page listener. Page changes, Book Now and back each log analytics events built from shared
 * state (origin, bookNowClicked, currentPage and the adapter's couponCopied). Book Now either
 * returns result 1010 to the caller or reopens ABMainActivity, depending on the isFrom extra.
 */
package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.viewpager.widget.ViewPager
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.OffersPagerAdapter
import com.zensavel.mobile.databinding.OfferDescriptionPagerBinding
import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R

@StabilityInferred(parameters = 0)
class ABOffersDescriptionActivity : BaseActivity() {

    /**
     * Full list from the intent; bookableOffers is the filtered subset the pager actually shows.
     */
    private var offers: ArrayList<ABNotification>? = null
    private var bookableOffers: ArrayList<ABNotification>? = null
    private var pagerAdapter: OffersPagerAdapter? = null
    private lateinit var binding: OfferDescriptionPagerBinding
    private var appController: AppPreferences? = null
    /**
     * Index into bookableOffers once onCreate has remapped it, and kept in step by onPageSelected.
     */
    var currentPage: Int = 0
    private var origin: String? = null
    private var bookNowClicked: Boolean = false
    private lateinit var isFromBusHotel: String
    private var isFrom: String = ""
    private lateinit var trackingValues: HashMap<String, String>

    // Listeners
    private fun onPreviousClick(view: View) {
        // ViewPager clamps an out-of-range item, so -1 on the first page or +1 on the last leaves
        // the page unchanged.
        binding.offersViewPager.setCurrentItem(getAdjacentPage(-1), true)
    }

    private fun onNextClick(view: View) {
        binding.offersViewPager.setCurrentItem(getAdjacentPage(1), true)

    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onBookNowClick(view: View) {
        // trackOfferDetails runs before the flag is set, so on a first tap it records
        // book_now_clicked false and leaves out the title and coupon, while trackOfferClicked just
        // after records "yes".
        trackOfferDetails()
        bookNowClicked = true
        trackOfferClicked()
        // Only "0" and "1" are handled; any other isFrom value makes Book Now log events and do
        // nothing else.
        if (isFrom == "0") {
            setResult(1010)
            finish()
        } else if (isFrom == "1") {
            val intent = Intent(this, ABMainActivity::class.java)
            if (!TextUtils.isEmpty(isFromBusHotel)) {
                // "1" is checked before "2", so a value containing both is sent as a hotel origin.
                if (isFromBusHotel.contains("1")) {
                    intent.putExtra(this@ABOffersDescriptionActivity.getString(R.string.is_from_hotel), "1")
                } else if (isFromBusHotel.contains("2")) {
                    intent.putExtra(this@ABOffersDescriptionActivity.getString(R.string.is_from_hirebus), "2")
                }
            } else {
                intent.putExtra(this@ABOffersDescriptionActivity.getString(R.string.is_from_hotel), "0")
            }
            // CLEAR_TOP with SINGLE_TOP brings an existing ABMainActivity forward with these
            // extras instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("fromOffer", true)
            bookNowClicked = false
            startActivity(intent)
            finish()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OfferDescriptionPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        appController = AppPreferences.getInstance()
        // The offersList, currentPage, isFrom and isFromBusHotel extras are required; if one is
        // missing, its cast throws here.
        offers = intent.extras?.get("offersList") as ArrayList<ABNotification>
        currentPage = intent.extras!!["currentPage"] as Int
        if (intent.hasExtra("filteredCategory")) {
            val filteredCategory = intent.extras!!["filteredCategory"] as String
            val title = getString(R.string.offer_details)
            val textView = findViewById<TextView>(R.id.toolbarTitleTextView)
            textView.text = title
        }
        isFrom = intent.extras!!["isFrom"] as String
        isFromBusHotel = intent.extras!!["isFromBusHotel"] as String
        binding.layoutCommonButton.bookNowButton.text = "Book Now"
        if (intent.extras?.get("origin") != null) {
            origin = intent.extras!!["origin"] as String
        }
        bookableOffers = ArrayList()
        // An offer is kept only when both bannerType and appBannerLink are null or blank.
        for (i in offers!!.indices) {
            if (offers!!.get(i).bannerType == null || offers!!.get(i).bannerType.trim().isEmpty()) {
                if ((offers!!.get(i).appBannerLink == null || offers!!.get(i).appBannerLink.trim().isEmpty())) {
                    bookableOffers!!.add(offers!!.get(i))
                }
            }
        }
        // Map the incoming page index onto the filtered list
        for (j in bookableOffers!!.indices) {
            // Example: offers [A with a banner, B, C] and currentPage 2 (C) give bookableOffers
            // [B, C], so currentPage becomes 1 and the counter reads 2 of 2. If the chosen offer
            // was filtered out, no match is found and the index is left unchanged; an index
            // outside offers throws, is caught, and is also left unchanged.
            try {
                if (offers!!.get(currentPage).notificationId.equals(bookableOffers!!.get(j).notificationId)) {
                    currentPage = j
                    break
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        pagerAdapter = OffersPagerAdapter("1", this, bookableOffers!!, "offer_description_page")
        binding.offersViewPager.adapter = pagerAdapter

        if (bookableOffers != null && bookableOffers!!.size == 1) {
            binding.tabDots.visibility = View.GONE
        } else {
            binding.tabDots.visibility = View.GONE
        }
        // The second argument lets the dots follow adapter changes; setupWithViewPager does not
        // change their visibility.
        binding.tabDots.setupWithViewPager(binding.offersViewPager, true)
        // The page listener is only added below, so this first move does not trigger
        // trackOfferClicked.
        binding.offersViewPager.setCurrentItem(currentPage, true)
        binding.totalCountTextView.text = bookableOffers?.size.toString()
        binding.countTextView.text = (currentPage + 1).toString()

        binding.previousTabImageView.setOnClickListener {
            this@ABOffersDescriptionActivity.onPreviousClick(
                it
            )
        }

        binding.nextTabImageView.setOnClickListener {
            this@ABOffersDescriptionActivity.onNextClick(
                it
            )
        }

        binding.menuImageView.setOnClickListener {
            this@ABOffersDescriptionActivity.onBackClick(
                it
            )
        }

        binding.bookNowButton.setOnClickListener {
            this@ABOffersDescriptionActivity.onBookNowClick(
                it
            )
        }
        binding.offersViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

                // nothing
            }

            // Every selected page updates the 1-based counter and logs an offer-clicked event, so
            // swiping produces one event per page.
            override fun onPageSelected(position: Int) {
                currentPage = position
                binding.countTextView.text = (currentPage + 1).toString()
                trackOfferClicked()
            }

            override fun onPageScrollStateChanged(state: Int) {

                // nothing
            }
        })

    }

    private fun trackOfferDetails() {
        try {
            // The event gets origin when present, the book-now flag, the current offer's title and
            // coupon code only after Book Now, and whether a coupon was copied.
            var valuesToLog: MutableMap<String?, Any?> = HashMap()
            if (origin != null) {
                valuesToLog.put("origin", origin.toString())
            }
            valuesToLog.put("book_now_clicked", bookNowClicked)
            if (bookNowClicked) {
                if (bookableOffers != null) {
                    // An index outside bookableOffers throws here; the outer catch drops the whole
                    // event.
                    if (bookableOffers!!.get(currentPage) != null) {
                        if (bookableOffers!!.get(currentPage).title != null) {
                            valuesToLog.put(
                                "offer_title",
                                bookableOffers!!.get(currentPage).title
                            )
                        }
                        if (bookableOffers!!.get(currentPage).couponCode != null) {
                            valuesToLog.put(
                                "offer_coupon_code",
                                bookableOffers!!.get(currentPage).couponCode
                            )
                        }
                    }
                }
            }
            // The adapter sets couponCopied when a code is copied; trackOfferClicked clears it, so
            // this reflects copies made since the last offer-clicked event.
            valuesToLog.put("copy_code", pagerAdapter!!.couponCopied != null)
            appController!!.trackEvent("offers", valuesToLog)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun trackOfferClicked() {
        try {
            // A new map is built on each call, so values from an earlier event never carry over.
            trackingValues = HashMap()
            trackingValues.put("origin", origin.toString())
            if (appController!!.user != null) {
                trackingValues.put("isloggedin", "yes")
            } else {
                trackingValues.put("isloggedin", "no")
            }
            if (bookNowClicked) {
                trackingValues.put("book_now_clicked", "yes")
            } else {
                trackingValues.put("book_now_clicked", "no")
            }
            if (pagerAdapter!!.couponCopied != null) {
                trackingValues.put("copy_code", "yes")
            } else {
                trackingValues.put("copy_code", "no")
            }

            // "0" is checked first, then "2", and anything else is logged as a hotel event; for
            // example "1" gives android_hotel_offer_clicked, and "02" counts as a bus event.
            if (isFromBusHotel.contains("0")) {
                appController!!.logMapEventNoop("android_offer_clicked", trackingValues)
            } else if (isFromBusHotel.contains("2")) {
                appController!!.logMapEventNoop("android_rental_offer_clicked", trackingValues)
            } else {
                appController!!.logMapEventNoop("android_hotel_offer_clicked", trackingValues)
            }
            // Reset after every event so that each copy_code value covers only the interval since
            // the previous event.
            pagerAdapter!!.couponCopied = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun getAdjacentPage(offset: Int): Int {
        // The offset is added to the pager's own current item, not to currentPage.
        return binding.offersViewPager.currentItem + offset


    }

    override fun onBackPressed() {
        // The menu button also comes here, so both exits log the offer-clicked and detail events
        // before closing.
        trackOfferClicked()
        trackOfferDetails()
        finish()
    }


}
