package com.zensavel.mobile.fragments

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.databinding.ABMainFragmentBinding
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.prime.ABPrimeActivity
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.DeepLinkHandler
import com.zensavel.mobile.utils.internetavailabilitychecker.InternetAvailabilityListener
import com.zensavel.mobile.viewmodels.ABMainFragmentViewModel
import com.app.abhibus.R

/**
 * Home screen fragment that handles card taps for trips, carousels and offer banners, and listens
 * for hire-bus and connectivity events.
 */
class ABMainFragment : Fragment(), View.OnClickListener, HireBusListener, HireBusCallback,
    InternetAvailabilityListener {
    private lateinit var dataBinding: ABMainFragmentBinding
    private lateinit var viewModel: ABMainFragmentViewModel

    /**
     * Set together with selectedTrip when journey tracking starts, so the permission result can be
     * tied back to the tapped trip card.
     */
    private var bannerPosition: Int? = null
    private var selectedTrip: ABTrip? = null

    /**
     * Defaults to "homepage"; the return and book-again flows switch it to "home_trip_card_return"
     * before starting the search.
     */
    private var origin = "homepage"

    // Registered for ACTION_SERVICE_STATUS when journey tracking is started
    private val serviceStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }

    /**
     * Routes a card tap by its type string. Trip, download, return, book-again and carousel types
     * return early; boarding navigation and tracking fall through to the click debounce and offer
     * checks below.
     */
    override fun onCardAction(view: View, position: Int, type: String) {
        if (type.startsWith("trip-")) {
            // Strips the five-character "trip-" prefix, so "trip-upcoming" becomes "upcoming".
            viewModel.typeOfTripCard = type.substring(5)
            logEvent("booking_details_page")
            return
        } else if (type == "download_ticket") {
            if (uiModel.tripsCardAdapter != null) {
                // Guards the list index, since the adapter position can outlive a shrunk trip
                // list.
                if (viewModel.tripList.size > position) {
                    // API 33 and later needs POST_NOTIFICATIONS before downloading; older versions
                    // need WRITE_EXTERNAL_STORAGE and the handler's storage check to both pass.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                            uiModel.tripsCardAdapter?.downloadTicketSafely(position)
                        } else {
                            handlePermissionRequest("download")
                        }
                    } else {
                        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            if (permissionHandler.hasStoragePermission(requireContext())) {
                                uiModel.tripsCardAdapter?.downloadTicketSafely(position)
                            } else {
                                handlePermissionRequest("download")
                            }
                        } else {
                            handlePermissionRequest("download")
                        }
                    }
                }
            }
            return
        } else if (type == "book_return") {
            if (uiModel.tripsCardAdapter != null) {
                if (viewModel.tripList.size > position) {
                    // Return trip: source and destination, with their ids, are swapped relative to
                    // the original booking.
                    dataBinding.searchLayout.sourceTextView.setText(viewModel.tripList[position].destination)
                    dataBinding.searchLayout.destinationTextView.setText(viewModel.tripList[position].source)
                    uiModel.source = viewModel.tripList[position].destination
                    uiModel.destination = viewModel.tripList[position].source
                    uiModel.destinationId = viewModel.tripList[position].sourceId
                    uiModel.sourceId = viewModel.tripList[position].destinationId
                    dataBinding.searchLayout.sourceTextView.setTextColor(resources.getColor(R.color.textcolor))
                    dataBinding.searchLayout.destinationTextView.setTextColor(resources.getColor(R.color.textcolor))

                    // Created lazily so the search fields below always have a target.
                    if (viewModel.abSearchData == null) {
                        viewModel.abSearchData = ABSearchData()
                    }
                    viewModel.abSearchData?.sourceName =uiModel.source
                    viewModel.abSearchData?.destinationName =uiModel.destination
                    viewModel.abSearchData?.sourceId =uiModel.sourceId
                    viewModel.abSearchData?.destinationId =uiModel.destinationId
                    try {
                        val appPreferences = AppPreferences.getInstance()
                        // Drops the time part of boardingDateTime so a whole day can be added.
                        val boardingDate = appPreferences.formatDate("yyyy-MM-dd HH:mm", "yyyy-MM-dd", viewModel.tripList[position].boardingDateTime)
                        // Type "0" searches the day after boarding and type "1" searches today;
                        // any other type keeps the previously stored jDate.
                        if (viewModel.tripList[position].type == "0") {
                            appPreferences.jDate = appPreferences.addDaysToDate(boardingDate, 1)
                            viewModel.abSearchData?.jDate = appPreferences.jDate
                        } else if (viewModel.tripList[position].type == "1") {
                            appPreferences.jDate = appPreferences.todayDate
                            viewModel.abSearchData?.jDate = appPreferences.jDate
                        }
                        updateSelectedDate(appPreferences.jDate)
                        viewModel.autoApplyBannerFilter = true
                        origin = "home_trip_card_return"
                        // Runs the search only after the route, ids and date have been set above.
                        dataBinding.searchLayout.searchButton.performClick()

                    } catch (e: Exception) {
                        val appPreferences = AppPreferences.getInstance()
                        appPreferences.jDate = appPreferences.todayDate
                        updateSelectedDate(appPreferences.jDate)
                        origin = "home_trip_card_return"
                        dataBinding.searchLayout.searchButton.performClick()
                    }
                }
            }
            return
        } else if (type == "book_again") {
            if (uiModel.tripsCardAdapter != null) {
                if (viewModel.tripList.size > position) {
                    // Book again keeps the original direction, but still tags the search with the
                    // return origin.
                    dataBinding.searchLayout.sourceTextView.text= viewModel.tripList[position].source
                    dataBinding.searchLayout.destinationTextView.text = viewModel.tripList[position].destination
                    uiModel.source =viewModel.tripList[position].source
                    uiModel.destination = viewModel.tripList[position].destination
                    uiModel.destinationId = viewModel.tripList[position].destinationId
                    uiModel.sourceId = viewModel.tripList[position].sourceId
                    dataBinding.searchLayout.sourceTextView.setTextColor(resources.getColor(R.color.textcolor))
                    dataBinding.searchLayout.destinationTextView.setTextColor(resources.getColor(R.color.textcolor))

                    if (viewModel.abSearchData == null) {
                        viewModel.abSearchData = ABSearchData()
                    }
                    viewModel.abSearchData?.sourceName =uiModel.source
                    viewModel.abSearchData?.destinationName =uiModel.destination
                    viewModel.abSearchData?.sourceId =uiModel.sourceId
                    viewModel.abSearchData?.destinationId =uiModel.destinationId
                    try {
                        val appPreferences = AppPreferences.getInstance()
                        val boardingDate = appPreferences.formatDate("yyyy-MM-dd HH:mm", "yyyy-MM-dd", viewModel.tripList[position].boardingDateTime)
                        if (viewModel.tripList[position].type == "0") {
                            appPreferences.jDate = appPreferences.addDaysToDate(boardingDate, 1)
                            viewModel.abSearchData?.jDate = appPreferences.jDate
                        } else if (viewModel.tripList[position].type == "1") {
                            appPreferences.jDate = appPreferences.todayDate
                            viewModel.abSearchData?.jDate = appPreferences.jDate
                        }
                        updateSelectedDate(appPreferences.jDate)
                        viewModel.autoApplyBannerFilter = true
                        origin = "home_trip_card_return"
                        dataBinding.searchLayout.searchButton.performClick()

                    } catch (e: java.lang.Exception) {
                        val appPreferences = AppPreferences.getInstance()
                        appPreferences.jDate = appPreferences.todayDate
                        updateSelectedDate(appPreferences.jDate)
                        origin = "home_trip_card_return"
                        dataBinding.searchLayout.searchButton.performClick()
                    }
                }
            }
            return
        } else if (type.equals("userManual", ignoreCase = true)) {
            // Tracking positions are one-based.
            viewModel.trackBannerView("bus_home_video_carousal_view", position + 1)
            // An empty link shows a toast. A null isExternalLink does nothing, "0" opens the
            // in-app web view, and any other value opens the link with ACTION_VIEW.
            if (!uiModel.abUserManualArrayList!![position].link.isNullOrEmpty()) {
                if (uiModel.abUserManualArrayList!![position].isExternalLink != null) {
                    if (uiModel.abUserManualArrayList!![position].isExternalLink?.equals("0", ignoreCase = true) == true) {
                        openRouletteWebView(uiModel.abUserManualArrayList!![position].link!!, uiModel.abUserManualArrayList!![position].title ?: "")
                    } else { // extrnal
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(uiModel.abUserManualArrayList!![position].link)
                        requireActivity().startActivity(intent)
                    }
                }
            } else {
                Toast.makeText(activity, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
            }
            return
        } else if (type.equals("travelStories", ignoreCase = true)) {
            viewModel.trackBannerView("bus_home_blog_carousal_view", position + 1)
            // Same link rules as the user manual carousel above.
            if (!uiModel.abTravelStoriesArrayList!![position].link.isNullOrEmpty()) {
                if (uiModel.abTravelStoriesArrayList!![position].isExternalLink != null) {
                    if (uiModel.abTravelStoriesArrayList!![position].isExternalLink.equals("0", ignoreCase = true)) { //inlinewebview
                        openRouletteWebView(uiModel.abTravelStoriesArrayList!![position].link!!, uiModel.abTravelStoriesArrayList!![position].title ?: "")
                    } else { // extrnal
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(uiModel.abTravelStoriesArrayList!![position].link)
                        requireActivity().startActivity(intent)
                    }
                }
            } else {
                Toast.makeText(activity, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
            }
            return
        }else if (type == "navigate_boarding_point") {
            if(!viewModel.tripList[position].bpLatLong.isNullOrEmpty()){
                // Expects "lat, lng" with a comma and a space, so "12.5, 77.25" gives lat "12.5"
                // and lng "77.25".
                val destinationLatLong = viewModel.tripList[position].bpLatLong?.split(", ")
                destinationLatLong?.let {
                    val lat = it[0]
                    val lng = it[1]
                    activity?.let { it1 -> ABKUtil.openGoogleMapsDestination(lat,lng, it1) }
                    viewModel.trackTripEvent("boarding_directions_click",viewModel.tripList[position])
                }
            }
        } else if (type == "start_journey_tracking") {
            // Only booked trips with an order id can be tracked.
            if (viewModel.tripList[position].order_id != null) {
                bannerPosition = position
                viewModel.reminderTime = viewModel.tripList[position].boardingDateTime
                viewModel.trackTripEvent("set_reminders_click",viewModel.tripList[position])
                selectedTrip = viewModel.tripList[position]
                handlePermissionRequest("track")
                val filter = IntentFilter("ACTION_SERVICE_STATUS")
                // Registered on every tap that starts tracking, after the permission request has
                // been issued.
                LocalBroadcastManager.getInstance(requireContext()).registerReceiver(serviceStatusReceiver, filter)
            }
        }

        // Mis-clicking prevention, using threshold of 1000 ms
        if (SystemClock.elapsedRealtime() - uiModel.mLastClickTime < 1000) {
            return
        }
        // Stamped only after the debounce passes, so repeated quick taps keep being ignored until
        // a full second has gone by.
        uiModel.mLastClickTime = SystemClock.elapsedRealtime()
        // Banner handling assumes completeOfferList is already loaded; a null list throws here.
        if (uiModel.completeOfferList!!.size > position) {
            if (uiModel.completeOfferList!![position].appBannerLink != null && !uiModel.completeOfferList!![position].appBannerLink.isNullOrEmpty()) {
                // Links to this host get the roulette treatment rather than deep-link handling,
                // and the method returns either way.
                if (uiModel.completeOfferList!![position].appBannerLink.contains("abhivaccination.web.app")) {
                    val intent = Intent(activity, ABRouletteFragment::class.java)
                    intent.putExtra("url", uiModel.completeOfferList!![position].appBannerLink)
                    intent.putExtra(
                        "title",
                        if (uiModel.completeOfferList!![position].title != null && uiModel.completeOfferList!![position].title.isNotEmpty()) uiModel.completeOfferList!![position].title else "AbhiBus"
                    )
                    val uri =
                        Uri.parse(uiModel.completeOfferList!![position].appBannerLink)
                    // Only an fApp query value of "1", compared case-insensitively, triggers
                    // setupContext.
                    if (uri.getQueryParameter("fApp") != null && uri.getQueryParameter("fApp")
                            .equals("1", ignoreCase = true)
                    ) {
                        setupContext(activity)
                    }
                    return
                } else {
                    // Nothing happens if no DeepLinkHandler instance exists yet.
                    DeepLinkHandler.sharedInstance?.handleDeepLink(Uri.parse(uiModel.completeOfferList!![position].appBannerLink), uiModel.completeOfferList!![position].appBannerLink, requireActivity(),"",false)
                    return
                }
            }
        }

        // A non-empty bannerType takes priority over the generic offers page. The origin is stored
        // before launch so the prime screen can read it.
        if (uiModel.completeOfferList!!.size > position) {
            if (uiModel.completeOfferList!![position].bannerType != null && uiModel.completeOfferList!![position].bannerType.isNotEmpty()) {
                //go to prime flow based

                AppPreferences.getInstance().primeOrigin = viewModel.origin
                val intent = Intent(activity, ABPrimeActivity::class.java)
                intent.putExtra("isFrom", "0")
                intent.putExtra("bannerType", uiModel.completeOfferList!![position].bannerType)
                (requireActivity() as ABMainActivity).activityResultLauncher.launch(intent)
                return
            }
        }

        // Tracking and navigation taps must not open the offers page.
        if (type == "navigate_boarding_point" || type == "start_journey_tracking" || type == "stop_journey_tracking") {
            return
        } else {
            //banner flow
            val intent = Intent(activity, ABOffersDescriptionActivity::class.java)
            intent.putExtra("offersList", uiModel.completeOfferList)
            intent.putExtra("isFrom", "0")
            intent.putExtra("currentPage", position)
            intent.putExtra("origin", viewModel.origin)
            intent.putExtra("isFromBusHotel", "0")
            (requireActivity() as ABMainActivity).activityResultLauncher.launch(intent)
        }
    }

}
