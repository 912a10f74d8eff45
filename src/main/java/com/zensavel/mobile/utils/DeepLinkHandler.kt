/*
 * Routes an incoming link to a screen of the app. handleDeepLink tests the link string against a
 * fixed sequence of patterns; the first match calls ABMainActivity.mainContext or its
 * mainViewModel, or starts an activity, and returns whether the link was taken. Links that match
 * no pattern fall through to cases chosen by query parameters: a store or own-site redirect, a
 * route landing page or shared route that opens the bus search, tracking links, activity/action
 * pairs and token links. The route cases read the bundled route list through loadRoutes, look up
 * stations through findStation and save the search with SugarRecord. The handler is one lazily
 * created instance, so its context, search data, extras and search bundle fields outlive a call
 * and are overwritten by the next one.
 */
package com.zensavel.mobile.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.ABSearchBusActivityNew
import com.zensavel.mobile.ABSearchBusViewKt
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABSearchFilter
import com.zensavel.mobile.datamodel.ABStation
import com.zensavel.mobile.datamodel.AbRoutesResponse
import com.zensavel.mobile.fragments.ABLoginActivity
import com.zensavel.mobile.fragments.ABRouletteFragment
import com.zensavel.mobile.fragments.ABPrivacyPolicyFragment
import com.app.abhibus.R
import com.google.gson.Gson
import com.orm.SugarRecord
import java.io.InputStream
import java.net.URI
import java.net.URISyntaxException
import java.nio.charset.StandardCharsets
import java.util.HashMap
import java.util.Locale

/**
 * The private constructor means the only instance comes from sharedInstance, so every caller
 * shares the fields below.
 */
class DeepLinkHandler private constructor() {
    /**
     * Set from ctx at the start of each handleDeepLink call; the route branches use it to read
     * string resources and to build their intents.
     */
    private var context: Context? = null
    /**
     * Holds the search built by the last landing-page or shared-route link; the hotel, rental and
     * push branches pass whatever it holds, which is null until one of those route branches has
     * run.
     */
    private var searchData: ABSearchData? = null
    /**
     * Created only when a route search is built, then kept; the query-map put at the start of the
     * parameter cases writes into the Bundle left by an earlier call, and stores nothing while
     * this is still null.
     */
    private var extras: Bundle? = null
    /**
     * Replaced by a new ABSearchBundle on every call that has a link, before any branch runs, so
     * only the current call's route search ends up in it.
     */
    private var searchBundle: ABSearchBundle? = null
    /**
     * Taken from AppPreferences.getInstance() on each call; only the time event for the raw link
     * goes through this field, and the other calls fetch the instance again.
     */
    private var sessionManager: AppPreferences? = null

    companion object {
        @JvmStatic
        var sharedInstance: DeepLinkHandler? = null
            get() {
                // The instance is created on the first read and then returned on every later read;
                // the setter is private, so nothing outside can replace it.
                if (field == null) {
                    field = DeepLinkHandler()
                }
                return field
            }
            private set

        /**
         * Labels the route-name time event that the shared-route branch records.
         */
        private val TAG = DeepLinkHandler::class.java.simpleName
    }

    /**
     * Parses the bundled routes.json asset into an AbRoutesResponse. It returns null when
     * mainContext is not an ABMainActivity (the cast fails), when the asset can't be read, when
     * the JSON doesn't parse or when memory runs out; each of these failures is printed and
     * swallowed.
     */
    fun loadRoutes(): AbRoutesResponse? {
        try {
            val mainActivity = ABMainActivity.mainContext as ABMainActivity
            val am: AssetManager = mainActivity.applicationContext.assets
            val `is`: InputStream = am.open("routes.json")
            // The buffer is sized by available() and filled by a single read call, then decoded as
            // UTF-8 before Gson maps it.
            val size: Int = `is`.available()
            val buffer = ByteArray(size)
            `is`.read(buffer)
            `is`.close()
            val json = String(buffer, StandardCharsets.UTF_8)
            return Gson().fromJson(json, AbRoutesResponse::class.java)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Returns true when this method handled the link and false otherwise. data is the parsed link
     * and deeplinkData its string form: most checks test the string, while parameters are read
     * from data. The pattern checks run in order and each one returns at its first match, so an
     * earlier substring wins; for example, a link that holds both an offers path and a trains path
     * opens the offers. When data or mainContext is null, only the welcome-screen case at the end
     * can return true.
     */
    fun handleDeepLink(data: Uri?, deeplinkData: String?, ctx: Context, welcomeScreen: String?, isFromWeb: Boolean): Boolean {
        context = ctx
        sessionManager = AppPreferences.getInstance()
        // These locals are filled by the share and landing-page branches; isSearched becomes the
        // searchAutoOpen extra of the search screen.
        var appIndexBoarding: String? = null
        var appIndexDropping: String? = null
        var serviceKey: String? = null
        var isSearched = false
        var token: String? = null
        var share: String? = null
        // Every case except the welcome screen needs both a parsed link and a main activity to
        // call into.
        if (data != null && ABMainActivity.mainContext != null) {
            // Links that don't come from the web move the main activity to the first tab before
            // any routing.
            if (!isFromWeb) {
                (ABMainActivity.mainContext as ABMainActivity).selectTab(0)
            }
            searchBundle = ABSearchBundle()
            // The bare site root also selects the first tab but does not return, so it goes on
            // through the later checks; with no query parameters it reaches the final else and
            // returns false unless a token is present.
            if (deeplinkData != null && deeplinkData.equals("https://www.roadtrip.example/", ignoreCase = true)) {
                (ABMainActivity.mainContext as ABMainActivity).selectTab(0)
            } else if (deeplinkData != null && deeplinkData.equals("https://www.roadtrip.example/mobile/", ignoreCase = true)) {
                // The mobile root is reported as handled, and nothing is opened.
                return true
            }
            // The raw link string is recorded as a time event before routing, whichever branch
            // then takes it.
            deeplinkData?.let { sessionManager!!.recordTimeEvent("appIndexData", it) }
            if (deeplinkData != null && deeplinkData.contains("refId")) {
                // A refId link goes to handleRefId first. Only a true answer ends routing; a false
                // answer or a missing view model lets the link try the later patterns.
                val deeplinkhandled: Boolean = (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.handleRefId(data) ?: false
                if (deeplinkhandled) return true
            }
            // Each product path from here hands the link string or a fixed code to the view model
            // and returns true; with a null view model the safe call does nothing and the link
            // still counts as handled.
            if (deeplinkData != null && deeplinkData.contains("/buses/")) {
                (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openBuses(
                    ABMainActivity.mainContext as ABMainActivity,
                    deeplinkData,
                    (ABMainActivity.mainContext as ABMainActivity).uiModel)
                return true
            }
            // Flights open the web app with an empty address and the source label deeplink.
            if (deeplinkData != null && deeplinkData.contains("/flights")) {
                (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openPwa(
                    ABMainActivity.mainContext as ABMainActivity, "", "deeplink")
                return true
            }
            if (deeplinkData != null && deeplinkData.contains("/bus_search")) {
                (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openBusSearch(
                    deeplinkData,
                    (ABMainActivity.mainContext as ABMainActivity).uiModel, ABMainActivity.mainContext as ABMainActivity)
                return true
            }
            // Hotels and rentals share one opener and are told apart by the code 1 or 2; the push
            // bus action below uses 0 with the same opener and the searchData field.
            if (deeplinkData != null && deeplinkData.contains("/hotels")) {
                (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openHotelOrRental(
                    searchData, "1", ABMainActivity.mainContext as ABMainActivity,
                    (ABMainActivity.mainContext as ABMainActivity).uiModel)
                return true
            }
            if (deeplinkData != null && deeplinkData.contains("/rentals")) {
                (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openHotelOrRental(
                    searchData, "2", ABMainActivity.mainContext as ABMainActivity,
                    (ABMainActivity.mainContext as ABMainActivity).uiModel)
                return true
            }
            if (deeplinkData != null && deeplinkData.contains("/boarding_bharosa")) {
                (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openBoardingBharosa(
                    deeplinkData, ABMainActivity.mainContext as ABMainActivity)
                return true
            }
            // Either offers path opens a single offer when offerId is present and non-empty, and
            // the offers list otherwise; the id is parsed again from the string rather than read
            // from data.
            if (deeplinkData != null && (deeplinkData.contains("/bus-ticket-offers") || deeplinkData.contains("/bus-offers"))) {
                val offerId: String? = Uri.parse(deeplinkData).getQueryParameter("offerId")
                if (offerId != null && !offerId.isEmpty()) {
                    (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openBusOffer(
                        (ABMainActivity.mainContext as ABMainActivity).uiModel,
                        ABMainActivity.mainContext as ABMainActivity, offerId)
                } else {
                    (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openOffers(
                        (ABMainActivity.mainContext as ABMainActivity).uiModel,
                        ABMainActivity.mainContext as ABMainActivity)
                }
                return true
            }
            if (deeplinkData != null && deeplinkData.contains("/refer-a-friend")) {
                (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openReferAFriend(
                    (ABMainActivity.mainContext as ABMainActivity).uiModel,
                    ABMainActivity.mainContext as ABMainActivity)
                return true
            }
            // The endsWith checks match only when the path is the last thing in the string, so a
            // trailing slash or a query string makes them fall through to later patterns.
            if (deeplinkData != null && deeplinkData.endsWith("/airportbus")) {
                (ABMainActivity.mainContext as ABMainActivity).openLanding("home", "")
                return true
            }
            // Partner-site links: the plan page opens through openPlanUrl, and the page with the
            // co-branded query opens through the main activity's other link opener.
            if (deeplinkData != null && deeplinkData.contains("www.journeyhub.example") && deeplinkData.endsWith("/plan")) {
                (ABMainActivity.mainContext as ABMainActivity).openPlanUrl(deeplinkData)
                return true
            }
            if (deeplinkData != null && deeplinkData.contains("journeyhub.example") && deeplinkData.endsWith("?page=CO_BRANDED")) {
                (ABMainActivity.mainContext as ABMainActivity).openJalronoLink(deeplinkData)
                return true
            }
            // Opens the trips list with no booking number or action; the push trips action below
            // passes refNo and action to the same call.
            if (deeplinkData != null && deeplinkData.contains("/account/trips")) {
                (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openTrips(
                    "", "", (ABMainActivity.mainContext as ABMainActivity).uiModel,
                    ABMainActivity.mainContext as ABMainActivity)
                return true
            }
            // A path ending in airportbus/trips gets here because it lacks the account segment the
            // trips check above needs.
            if (deeplinkData != null && deeplinkData.contains("airportbus/trips")) {
                (ABMainActivity.mainContext as ABMainActivity).openLanding("trip", "")
                return true
            }
            // A QR link needs a non-empty tt parameter; without one it returns false at once and
            // no later pattern is tried.
            if (deeplinkData != null && deeplinkData.contains("/viewqr")) {
                val tt: String? = data.getQueryParameter("tt")
                if (tt != null && !tt.isEmpty()) {
                    (ABMainActivity.mainContext as ABMainActivity).openLanding("QR", tt)
                    return true
                }
                return false
            }
            if (deeplinkData != null && deeplinkData.endsWith("/metroticket")) {
                (ABMainActivity.mainContext as ABMainActivity).openLanding("metro", "")
                return true
            }
            // Links containing invitereferrals open the same refer-a-friend screen as the
            // refer-a-friend path above.
            if (deeplinkData != null && deeplinkData.contains("invitereferrals")) {
                (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openReferAFriend(
                    (ABMainActivity.mainContext as ABMainActivity).uiModel,
                    ABMainActivity.mainContext as ABMainActivity)
                return true
            }
            if (deeplinkData != null && deeplinkData.contains("/trains")) {
                (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openTrains(
                    deeplinkData, (ABMainActivity.mainContext as ABMainActivity).uiModel,
                    ABMainActivity.mainContext as ABMainActivity)
                return true
            }
            // Any link containing the cancellation path lands here; push links reach the same
            // screen through the cancellation action instead.
            if (deeplinkData != null && deeplinkData.contains("/cancellation")) {
                (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openCancellation(
                    ABMainActivity.mainContext as ABMainActivity)
                return true
            }
            if (deeplinkData != null && deeplinkData.contains("/account/abhicash")) {
                (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openWallet(
                    "", (ABMainActivity.mainContext as ABMainActivity).uiModel,
                    ABMainActivity.mainContext as ABMainActivity)
                return true
            }
            // The help page selects the tab at index 3, the same tab the chat action selects.
            if (deeplinkData != null && deeplinkData.endsWith("/help")) {
                (ABMainActivity.mainContext as ABMainActivity).selectTab(3)
                return true
            }
            // Precedence makes this (tracking host and no redirectUrl) or track_service: a
            // tracking-host link with a redirectUrl goes on to the next check, while track_service
            // matches on any host.
            if (deeplinkData != null &&
                (deeplinkData.contains("track.roadtrip.example") &&
                        !deeplinkData.contains("redirectUrl") || deeplinkData.contains("track_service"))) {
                // service and track_service are read separately; when both are non-empty
                // openTracking runs twice, once for each, and the branch returns true even when
                // neither is set.
                val trackingUrl: String? = data.getQueryParameter("service")
                val trackingUrl1: String? = data.getQueryParameter("track_service")
                if (trackingUrl != null && !trackingUrl.equals("", ignoreCase = true)) {
                    (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openTracking(
                        ABMainActivity.mainContext as ABMainActivity, trackingUrl, "Tracking")
                }
                if (trackingUrl1 != null && !trackingUrl1.equals("", ignoreCase = true)) {
                    (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openTracking(
                        ABMainActivity.mainContext as ABMainActivity, trackingUrl1, "Tracking")
                }
                return true
            }
            // Tracking-host links with a redirect take service and title from inside the
            // redirectUrl, not from the outer link; the link counts as handled even when that
            // inner service is missing.
            if (deeplinkData != null && deeplinkData.contains("track.roadtrip.example") && deeplinkData.contains("redirectUrl")) {
                val redirectUrl: String? = data.getQueryParameter("redirectUrl")
                val uri = Uri.parse(redirectUrl)
                val trackingUrl: String? = uri.getQueryParameter("service")
                val title: String? = uri.getQueryParameter("title")
                if (trackingUrl != null && !trackingUrl.equals("", ignoreCase = true)) {
                    (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openTracking(
                        ABMainActivity.mainContext as ABMainActivity, trackingUrl, title)
                }
                return true
            }
            // A case-insensitive test for a web-app link. A non-empty e_name replaces deeplink as
            // the source label. For example, a link ending in type=pwa&redirectUrl= followed by an
            // own-site page splits into two parts, and the second part becomes the address, along
            // with anything after it in the string. The web app opens even when that part is
            // missing or not own-site, using an empty address.
            if (deeplinkData != null && deeplinkData.lowercase(Locale.getDefault()).contains("type=pwa")) {
                val sabreFtrack: String? = data.getQueryParameter("e_name")
                // The PWA target is everything after "redirectUrl=", when it is a page of the app's own site
                val sha = deeplinkData.split("redirectUrl=", ignoreCase = true).toTypedArray()
                (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openPwa(
                    ABMainActivity.mainContext as ABMainActivity, sha.getOrElse(1) { "" }.takeIf { isOwnSite(it) } ?: "",
                    if (sabreFtrack != null && !sabreFtrack.isEmpty()) sabreFtrack else "deeplink")
                return true
            }
            // From here on the link matched no path pattern, so routing depends on its query
            // parameters; all of them are read up front for the branches below.
            token = data.getQueryParameter("token")
            share = data.getQueryParameter("share")
            val sourceId: String? = data.getQueryParameter("route_id")
            serviceKey = data.getQueryParameter("service_key")
            var jdate: String? = data.getQueryParameter("jdate")
            val id: String? = data.getQueryParameter("filterId")
            var operatorID: String? = data.getQueryParameter("operator_id")
            var refineID: String? = data.getQueryParameter("refineid")
            // The boolean parameters use Android's parsing: a missing parameter gives the default
            // false, and any value other than false or 0 gives true.
            val refine: Boolean = data.getBooleanQueryParameter("isRefine", false)
            val activityName: String? = data.getQueryParameter("activity")
            val offerId: String? = data.getQueryParameter("offerId")
            val inviteName: String? = data.getQueryParameter("refCode")
            val invitedBy: String? = data.getQueryParameter("invitedBy")
            val cache: String? = data.getQueryParameter("cache")
            val cangoback: String? = data.getQueryParameter("cangoback")
            val actionName: String? = data.getQueryParameter("action")
            val trackingUrl: String? = data.getQueryParameter("trackingURL")
            val refno: String? = data.getQueryParameter("refNo")
            val ratingIds: String? = data.getQueryParameter("ratingIds")
            val title: String? = data.getQueryParameter("title")
            val partnerid: String? = data.getQueryParameter("partnerId")
            val redirectUrl: String? = data.getQueryParameter("redirectUrl")
            // Resume booking is on only when fromResumeBooking is exactly 1.
            val isResumeBooking: Boolean = data.getQueryParameter("fromResumeBooking") == "1"
            data.getQueryParameter("fApp")
            val loginReq: Boolean = data.getBooleanQueryParameter("loginReq", false)
            val search_auto_open: Boolean = data.getBooleanQueryParameter("search_auto_open", false)
            // Adds the link's parsed query map to extras left over from an earlier route search;
            // on the first call extras is still null and nothing is stored.
            if (extras != null) {
                extras!!.putSerializable(
                    "clevertapHashmap",
                    AppPreferences.getInstance().parseQueryParams(data.toString()))
            }
            // Sets the main activity's chat flag for every link that reaches the parameter cases;
            // the type check skips the cast when mainContext holds another type.
            try {
                if (ABMainActivity.mainContext is ABMainActivity) {
                    (ABMainActivity.mainContext as ABMainActivity).isChatLaunched = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Only a redirectUrl can supply a scheme; without one, scheme stays null and the
            // store-link step is skipped.
            var scheme: String? = null
            if (redirectUrl != null) {
                scheme = Uri.parse(redirectUrl).scheme
            }
            if (scheme != null) {
                // A redirect with a store scheme is opened through ACTION_VIEW using the whole
                // redirect URL; when no activity can handle it, the link is reported as unhandled.
                if (scheme.equals("market") || scheme.equals("play.google.com")) {
                    var appPackageName: String? = redirectUrl
                    try {
                        val i = Intent(Intent.ACTION_VIEW)
                        i.data = Uri.parse(appPackageName)
                        ctx.startActivity(i)
                        return true
                    } catch (anfe: ActivityNotFoundException) {
                        anfe.printStackTrace()
                        return false
                    }
                }
            }
            // An own-site redirect opens in the web view screen. A redirect to any other host
            // skips this block and goes on to the route, share, tracking and activity cases.
            if (redirectUrl != null && !TextUtils.isEmpty(redirectUrl) && isOwnSite(redirectUrl)) {
                val i = Intent(ctx, ABRouletteFragment::class.java)
                i.putExtra("url", redirectUrl)
                // The title falls back to RoadTrip when the title parameter is missing or empty;
                // isPostData is 1 only when loginReq is true.
                val mTitle = if (title != null && !TextUtils.isEmpty(title)) title else "RoadTrip"
                if (loginReq) i.putExtra("isPostData", "1")
                else i.putExtra("isPostData", "0")
                i.putExtra("title", mTitle)
                val uri = Uri.parse(redirectUrl)
                val fTrack: String? = uri.getQueryParameter("fTrack")
                var mUri = redirectUrl
                // A partnerId adds a fragment to the redirect: a redirect ending in /p with
                // partnerId 9 loads .../p#/?lang=en&partnerId=9 in place of the plain url extra.
                if (partnerid != null && !TextUtils.isEmpty(partnerid)) {
                    mUri += "#/?lang=en&partnerId=$partnerid"
                    Toast.makeText(ctx, mUri, Toast.LENGTH_LONG).show()
                    i.putExtra("url", mUri)
                }
                // cache is true only for the value 1, and false for any other value or when the
                // parameter is absent.
                if (cache != null && !TextUtils.isEmpty(cache) && cache.equals("1", ignoreCase = true)) {
                    i.putExtra("cache", true)
                } else {
                    i.putExtra("cache", false)
                }
                // cangoback is only ever set to false, for the value 0; any other value leaves the
                // extra unset.
                if (cangoback != null && !TextUtils.isEmpty(cangoback) && cangoback.equals("0", ignoreCase = true)) {
                    i.putExtra("cangoback", false)
                }
                // The tracking title uses the outer title parameter first, then the title inside
                // the redirect.
                val trackingTitle: String? = if (title == null || TextUtils.isEmpty(title)) uri.getQueryParameter("title") else title
                // A redirect that carries its own fTrack goes to openTracking with the possibly
                // extended URL, and the prepared intent is not started.
                if (fTrack != null && !TextUtils.isEmpty(fTrack)) {
                    (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openTracking(
                        ABMainActivity.mainContext as ABMainActivity, mUri, trackingTitle)
                } else {
                    ctx.startActivity(i)
                }
                return true
            } else if (sourceId != null && (deeplinkData != null && deeplinkData.contains("landingpage"))) {
                // The date starts as the view model's default. When a jdate parameter is present,
                // it is resolved against that default using the yyyy-MM-dd pattern.
                jdate = (ABMainActivity.mainContext as ABMainActivity).mainViewModel!!.defaultDate
                // The out-of-range check gets the raw jdate parameter, which may be null, and its
                // result is passed on as the searchAutoOpen extra.
                isSearched = ABKUtil.isDateOutOfRange(search_auto_open, data.getQueryParameter("jdate"), jdate)
                if (data.getQueryParameter("jdate") != null) {
                    jdate = ABKUtil.resolveJourneyDate(data.getQueryParameter("jdate")!!, jdate, "yyyy-MM-dd")
                }
                (ABMainActivity.mainContext as ABMainActivity).selectTab(0)
                // route_id is "sourceName-sourceId-destinationName-destinationId"
                val routeIds = sourceId.split("-").toTypedArray()
                // For example, route_id hyderabad-3-bangalore-7 splits into four parts: the names
                // at 0 and 2, and the ids 3 and 7 at 1 and 3. A name that itself contains a dash
                // gives more than four parts, and the link returns false.
                if (routeIds.size == 4) {
                    val oppSrcId = java.lang.String.valueOf(routeIds[1])
                    val oppDesId = java.lang.String.valueOf(routeIds[3])
                    val sourceName = AppPreferences.getInstance().toTitleCase(java.lang.String.valueOf(routeIds[0]))
                    val destinationName = AppPreferences.getInstance().toTitleCase(java.lang.String.valueOf(routeIds[2]))
                    // When the route asset can't be loaded, nothing in this block runs and the
                    // method ends at the closing return false.
                    val routesResponse = loadRoutes()
                    if (routesResponse != null) {
                        routesResponse.getRoutesList()
                        try {
                            // The selection source and isRedirectPending are set before the intent
                            // is built, because the intent reads isRedirectPending back as its
                            // App_Index extra.
                            AppPreferences.getInstance().setSourceOfSelection(context!!.getResources()
                                .getString(R.string.from_onward_journy))
                            (ABMainActivity.mainContext as ABMainActivity).isRedirectPending = true
                            // New extras and search data for this link replace whatever an earlier
                            // call left in the fields.
                            extras = Bundle()
                            searchData = ABSearchData()
                            searchData!!.setSourceName(
                                AppPreferences.getInstance().toTitleCase(java.lang.String.valueOf(routeIds[0])))
                            searchData!!.setSourceId(java.lang.String.valueOf(routeIds[1]))
                            searchData!!.setDestinationName(
                                AppPreferences.getInstance().toTitleCase(java.lang.String.valueOf(routeIds[2])))
                            searchData!!.setDestinationId(java.lang.String.valueOf(routeIds[3]))
                            searchData!!.setJDate(jdate)
                            searchData!!.setRdate(null)
                            searchData!!.setRefine(refine)
                            // A refineid with isRefine false still turns refine on and replaces
                            // the operator id, so the search opens refined by that id.
                            if (!refine && refineID != null) {
                                searchData!!.setRefine(true)
                                operatorID = refineID
                            }
                            searchBundle!!.setOnwardJourneyAbSearchData(searchData!!)
                            extras!!.putSerializable("searchBundle", searchBundle)
                            if (extras != null) {
                                extras!!.putSerializable(
                                    "clevertapHashmap",
                                    AppPreferences.getInstance().parseQueryParams(data.toString()))
                            }

                            val searchSourceName: String? = searchData!!.getSourceName()
                            val searchDestinationName: String? = searchData!!.getDestinationName()
                            val src = searchSourceName
                            val dest = searchDestinationName
                            // Looks for a saved search with the same title-cased names before the
                            // station lookups below can change those names; the result decides
                            // whether this search is saved.
                            val searchDataList = SugarRecord.find(
                                ABSearchData::class.java, "sourcename = ? and destinationname = ?", src, dest)
                            var stationList: List<ABStation>? = null
                            var station: ABStation? = null
                            var stateName: String? = null
                            var stateCode: String? = null
                            var srcId: String = searchData!!.getSourceId()!!
                            // The first station with the source id supplies the source name, state
                            // name and state code. When no station matches or the query fails, the
                            // name from route_id stays and no state is set. The destination
                            // follows the same rule with its own state fields.
                            stationList = findStation(srcId)
                            if (stationList != null && stationList.size > 0) {
                                station = stationList.get(0)
                                searchData!!.setSourceName(station.getStationName())
                                stateName = station.getStateName()
                                searchData!!.setStateName(stateName)
                                stateCode = station.getStateCode()
                                searchData!!.setStateCode(stateCode)
                            }
                            srcId = searchData!!.getDestinationId()!!
                            stationList = findStation(srcId)
                            if (stationList != null && stationList.size > 0) {
                                station = stationList.get(0)
                                searchData!!.setDestinationName(station.getStationName())
                                stateName = station.getStateName()
                                searchData!!.setStateDestinationName(stateName)
                                stateCode = station.getStateCode()
                                searchData!!.setStateDestinationCode(stateCode)
                            }
                            // When resume booking is requested and enabled, the route_id names win
                            // again over the station names found above.
                            if (isResumeBooking && AppPreferences.getInstance().isResumeBookingEnabled) {
                                val resumeSrcName = AppPreferences.getInstance().toTitleCase(java.lang.String.valueOf(routeIds[0]))
                                if (!resumeSrcName.isNullOrEmpty()) searchData!!.setSourceName(
                                    AppPreferences.getInstance().toTitleCase(java.lang.String.valueOf(routeIds[0])))
                                val resumeDestName = AppPreferences.getInstance().toTitleCase(java.lang.String.valueOf(routeIds[2]))
                                if (!resumeDestName.isNullOrEmpty()) searchData!!.setDestinationName(
                                    AppPreferences.getInstance().toTitleCase(java.lang.String.valueOf(routeIds[2])))
                            }
                            // The search is saved only when no saved search with these names was
                            // found, so repeated links add no duplicate rows.
                            if (searchDataList == null || searchDataList.size <= 0) {
                                searchData!!.save()
                            }
                            // The previous date is set and all saved filters are deleted before
                            // the search screen starts, so it opens without earlier filters.
                            AppPreferences.getInstance().setPreviousDate(AppPreferences.getInstance().jDate)
                            SugarRecord.deleteAll(ABSearchFilter::class.java)
                            var intent: Intent? = null
                            // A switchToOldSerp value of 0 picks ABSearchBusViewKt; any other
                            // value, or null, picks ABSearchBusActivityNew.
                            intent = if (AppPreferences.getInstance().switchToOldSerp != null &&
                                AppPreferences.getInstance().switchToOldSerp.equals("0", ignoreCase = true)
                            ) Intent(context, ABSearchBusViewKt::class.java)
                            else Intent(context, ABSearchBusActivityNew::class.java)
                            intent.putExtra("App_Index", (ABMainActivity.mainContext as ABMainActivity?)!!.isRedirectPending)
                            if (id != null && !TextUtils.isEmpty(id)) intent.putExtra("filterId", id)
                            // This covers isRefine true: the refine id becomes the operator id
                            // only when operator_id was absent.
                            if (operatorID == null && refineID != null) operatorID = refineID
                            if (operatorID != null && !TextUtils.isEmpty(operatorID)) intent.putExtra("operatorId", operatorID)
                            intent.putExtra("searchAutoOpen", isSearched)
                            intent.putExtra("selectedDate", jdate)
                            intent.putExtra("deepLinkSource", "FB Dynamic Adds")
                            intent.putExtra("origin", "booking_failure")
                            intent.putExtra("serviceKey", serviceKey)
                            intent.putExtra("fromResumeBooking", isResumeBooking)
                            intent.putExtra("searchInfo", extras)
                            ctx.startActivity(intent)
                            return true
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return false
                        }
                    }
                } else {
                    return false
                }
            } else if (share != null && (deeplinkData != null && deeplinkData.contains("share"))) {
                val decodedData: String = AppPreferences.getInstance().decodeBase64(share)
                val shaData: String = decodedData
                // Shared data is "route&date&serviceKey&boarding&dropping"
                val routeIds = shaData.split("&").toTypedArray()
                // For example, a decoded value made of a route a-3-b-7, a date, a service key, a
                // boarding point and a dropping point, joined by &, gives five parts; any other
                // count returns false.
                if (routeIds.size == 5) {
                    val sourcesIdsAndNames: String = routeIds[0]
                    jdate = routeIds[1]
                    serviceKey = routeIds[2]
                    appIndexBoarding = routeIds[3]
                    appIndexDropping = routeIds[4]
                    // An empty shared date falls back to the view model's default date.
                    if (jdate == null || TextUtils.isEmpty(jdate)) {
                        jdate = (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.defaultDate
                    }
                    (ABMainActivity.mainContext as ABMainActivity).selectTab(0)
                    val routeParts = sourcesIdsAndNames.split("-").toTypedArray()
                    if (routeParts.size == 4) {
                        // The route part must split into four dash-separated pieces. The two ids
                        // joined by a dash, and the two names as toTitleCase returns them joined
                        // by a dash, become the keys matched against the bundled routes; a-3-b-7
                        // gives the ids 3-7.
                        val oppIds: String = routeParts[1] + "-" + routeParts[3]
                        val oppssrcIdsAndnames: String =
                            AppPreferences.getInstance().toTitleCase(routeParts[0]) + "-" + AppPreferences.getInstance().toTitleCase(routeParts[2])
                        AppPreferences.getInstance().recordTimeEvent(TAG, "ROUTENAME:$oppssrcIdsAndnames")
                        var found = false
                        val sharedRoutesResponse = loadRoutes()
                        if (sharedRoutesResponse != null) {
                            // The first route whose rv and rn both equal these keys, ignoring
                            // case, builds the search and returns. An exception in any iteration
                            // returns false and ends the loop.
                            for (sharedRoute in sharedRoutesResponse.getRoutesList()) {
                                try {
                                    if (sharedRoute != null && sharedRoute.rv != null && sharedRoute.rn != null &&
                                        sharedRoute.rv.equals(oppIds, ignoreCase = true) && sharedRoute.rn.equals(oppssrcIdsAndnames, ignoreCase = true)
                                    ) {
                                        found = true
                                        AppPreferences.getInstance().setSourceOfSelection(
                                            context!!.getResources().getString(R.string.from_onward_journy))
                                        (ABMainActivity.mainContext as ABMainActivity).isRedirectPending = true
                                        extras = Bundle()
                                        searchData = ABSearchData()
                                        searchData!!.setSourceName(
                                            AppPreferences.getInstance().toTitleCase(routeParts[0]))
                                        searchData!!.setSourceId(routeParts[1])
                                        searchData!!.setDestinationName(
                                            AppPreferences.getInstance().toTitleCase(routeParts[2]))
                                        searchData!!.setDestinationId(routeParts[3])
                                        searchData!!.setJDate(jdate)
                                        searchData!!.setRdate(null)
                                        searchBundle!!.setOnwardJourneyAbSearchData(searchData!!)
                                        extras!!.putSerializable("searchBundle", searchBundle)
                                        if (extras != null) {
                                            extras!!.putSerializable(
                                                "clevertapHashmap",
                                                AppPreferences.getInstance().parseQueryParams(data.toString()))
                                        }
                                        // Unlike the landing-page case, the station lookups here
                                        // add only the state fields and keep the names from the
                                        // shared link.
                                        val searchSourceName: String? = searchData!!.getSourceName()
                                        val searchDestinationName: String? = searchData!!.getDestinationName()
                                        val src = searchSourceName
                                        val dest = searchDestinationName
                                        val searchDataList = SugarRecord.find(
                                            ABSearchData::class.java, "sourcename = ? and destinationname = ?", src, dest)
                                        var stationList: List<ABStation>? = null
                                        var station: ABStation? = null
                                        var stateName: String? = null
                                        var stateCode: String? = null
                                        var srcId: String = searchData!!.getSourceId()!!
                                        stationList = findStation(srcId)
                                        if (stationList != null && stationList.size > 0) {
                                            station = stationList.get(0)
                                            stateName = station.getStateName()
                                            searchData!!.setStateName(stateName)
                                            stateCode = station.getStateCode()
                                            searchData!!.setStateCode(stateCode)
                                        }
                                        srcId = searchData!!.getDestinationId()!!
                                        stationList = findStation(srcId)
                                        if (stationList != null && stationList.size > 0) {
                                            station = stationList.get(0)
                                            stateName = station.getStateName()
                                            searchData!!.setStateDestinationName(stateName)
                                            stateCode = station.getStateCode()
                                            searchData!!.setStateDestinationCode(stateCode)
                                        }
                                        if (searchDataList == null || searchDataList.size <= 0) {
                                            searchData!!.save()
                                        }
                                        AppPreferences.getInstance().setPreviousDate(AppPreferences.getInstance().jDate)
                                        SugarRecord.deleteAll(ABSearchFilter::class.java)
                                        var intent: Intent? = null
                                        intent = if (AppPreferences.getInstance().switchToOldSerp != null &&
                                            AppPreferences.getInstance().switchToOldSerp.equals("0", ignoreCase = true)
                                        ) Intent(context, ABSearchBusViewKt::class.java)
                                        else Intent(context, ABSearchBusActivityNew::class.java)
                                        // This search passes the shared boarding point, dropping
                                        // point and service key, but no date, filter or operator
                                        // extras, and it starts through the view model rather than
                                        // through ctx.
                                        intent.putExtra("App_Index", (ABMainActivity.mainContext as ABMainActivity?)!!.isRedirectPending)
                                        intent.putExtra("deepLinkSource", "FB Dynamic Adds")
                                        intent.putExtra("appIndexBoarding", appIndexBoarding)
                                        intent.putExtra("appIndexDropping", appIndexDropping)
                                        intent.putExtra("serviceKey", serviceKey)
                                        intent.putExtra("fromResumeBooking", isResumeBooking)
                                        intent.putExtra("searchInfo", extras)
                                        (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.startIntent(
                                            ABMainActivity.mainContext as ABMainActivity, intent)
                                        return true
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    return false
                                }
                            }
                        }
                        // No matching route, or no route asset, means the shared link is
                        // unhandled.
                        if (!found) {
                            return false
                        }
                    } else {
                        return false
                    }
                } else {
                    return false
                }
            } else {
                // Links with fTrack=1 open the path of the link in tracking. A title parameter is
                // needed to open anything, yet once fTrack and a path are present the branch
                // returns true without one.
                if (deeplinkData != null && deeplinkData.contains("fTrack=1")) {
                    val serviceName: String? = data.getQueryParameter("title")
                    val ftrack: String? = data.getQueryParameter("fTrack")
                    var uri: URI? = null
                    try {
                        // java.net.URI is used here only for its path; a string it can't parse
                        // leaves uri null, and the check below returns false.
                        uri = URI(deeplinkData)
                    } catch (e: URISyntaxException) {
                        e.printStackTrace()
                    }
                    var path: String? = null
                    if (uri != null) {
                        path = uri.path
                    }
                    // Requires a non-empty fTrack value and a path: for example, a link whose path
                    // is /t/x, with fTrack and a title, opens /t/x under that title.
                    if (ftrack == null || TextUtils.isEmpty(ftrack) || path == null) {
                        return false
                    }
                    if (serviceName != null) {
                        (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openTracking(
                            ABMainActivity.mainContext as ABMainActivity, path, serviceName)
                    }
                    return true
                } else if (deeplinkData != null && deeplinkData.contains("service=")) {
                    val serviceName: String? = data.getQueryParameter("title")
                    val ftrack: String? = data.getQueryParameter("fTrack")
                    var uri: URI? = null
                    try {
                        uri = URI(deeplinkData)
                    } catch (e: URISyntaxException) {
                        e.printStackTrace()
                    }
                    var path: String? = null
                    if (uri != null) {
                        path = uri.path
                    }
                    if (ftrack == null || TextUtils.isEmpty(ftrack) || path == null) {
                        return false
                    }
                    if (serviceName != null) {
                        (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openTracking(
                            ABMainActivity.mainContext as ABMainActivity, path, serviceName)
                    }
                    return true
                } else if (activityName != null) {
                    val params = HashMap<String, Any>()
                    params["activity"] = activityName
                    AppPreferences.getInstance().trackEvent("Personalized Push Opened", params)
                    // Activity 0 returns false after every action except chat, even when a screen
                    // was opened. 1, 2 and 3 also return false after opening home, the wallet or
                    // trips, and any other value selects the first tab and returns false.
                    when (activityName) {
                        "0" -> {
                            if (actionName != null) {
                                when (actionName) {
                                    "bus" -> {
                                        (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openHotelOrRental(
                                            searchData, "0", ABMainActivity.mainContext as ABMainActivity,
                                            (ABMainActivity.mainContext as ABMainActivity).uiModel)
                                    }
                                    "hotel" -> {
                                        (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openHotelOrRental(
                                            searchData, "1", ABMainActivity.mainContext as ABMainActivity,
                                            (ABMainActivity.mainContext as ABMainActivity).uiModel)
                                    }
                                    "rental" -> {
                                        (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openHotelOrRental(
                                            searchData, "2", ABMainActivity.mainContext as ABMainActivity,
                                            (ABMainActivity.mainContext as ABMainActivity).uiModel)
                                    }
                                    "upi" -> {
                                        (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openUpi(
                                            ABMainActivity.mainContext as ABMainActivity,
                                            (ABMainActivity.mainContext as ABMainActivity).uiModel)
                                    }
                                    "prime" -> {
                                        (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openPrime(
                                            (ABMainActivity.mainContext as ABMainActivity).uiModel,
                                            ABMainActivity.mainContext as ABMainActivity)
                                    }
                                    "flights" -> {
                                        (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openPwa(
                                            ABMainActivity.mainContext as ABMainActivity, "", "deeplink")
                                    }
                                    "cancellation" -> {
                                        (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openCancellation(
                                            ABMainActivity.mainContext as ABMainActivity)
                                    }
                                    "feedback" -> {
                                        // Trip feedback is given from the trip in the trips tab.
                                        (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openTrips(
                                            refno, actionName, (ABMainActivity.mainContext as ABMainActivity).uiModel,
                                            ABMainActivity.mainContext as ABMainActivity)
                                    }
                                    "cancellationFeedback" -> {
                                        // Trip feedback is given from the trip in the trips tab.
                                        (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openTrips(
                                            refno, actionName, (ABMainActivity.mainContext as ABMainActivity).uiModel,
                                            ABMainActivity.mainContext as ABMainActivity)
                                    }
                                    "offers" -> {
                                        // Same offer rule as the offers path above, using the
                                        // offerId read from data.
                                        if (offerId != null && !offerId.isEmpty()) {
                                            (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openBusOffer(
                                                (ABMainActivity.mainContext as ABMainActivity).uiModel,
                                                ABMainActivity.mainContext as ABMainActivity, offerId)
                                        } else {
                                            (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openOffers(
                                                (ABMainActivity.mainContext as ABMainActivity).uiModel,
                                                ABMainActivity.mainContext as ABMainActivity)
                                        }
                                    }
                                    "profile" -> {
                                        // A profile link with invitedBy does nothing; with neither
                                        // invitedBy nor refCode, it opens the profile.
                                        if (invitedBy == null) {
                                            if (inviteName == null) {
                                                (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openProfile(
                                                    (ABMainActivity.mainContext as ABMainActivity).uiModel,
                                                    ABMainActivity.mainContext as ABMainActivity)
                                            } else {
                                                var intent: Intent? = null
                                                // With a refCode, a signed-in user goes to
                                                // refer-a-friend only when enableRefferMenu is 1; a
                                                // signed-out user gets the login screen, with the
                                                // refCode passed as invitedBy.
                                                if (AppPreferences.getInstance().user != null) {
                                                    if (AppPreferences.getInstance().enableRefferMenu != null &&
                                                        AppPreferences.getInstance().enableRefferMenu.equals("1", ignoreCase = true)
                                                    ) {
                                                        (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openReferAFriend(
                                                            (ABMainActivity.mainContext as ABMainActivity).uiModel,
                                                            ABMainActivity.mainContext as ABMainActivity)
                                                    }
                                                } else {
                                                    intent = Intent(context, ABLoginActivity::class.java)
                                                }
                                                if (intent != null) {
                                                    val args = Bundle()
                                                    args.putSerializable("user", AppPreferences.getInstance().user)
                                                    args.putString("invitedBy", inviteName)
                                                    intent.putExtras(args)
                                                    ctx.startActivity(intent)
                                                }
                                            }
                                        }
                                    }
                                    "track" -> {
                                        // Opens the link's trackingURL parameter in the web view
                                        // screen through the view model, with the origin Deep
                                        // Link.
                                        val intent = Intent(
                                            ABMainActivity.mainContext as ABMainActivity, ABRouletteFragment::class.java)
                                        intent.putExtra("url", trackingUrl)
                                        intent.putExtra("origin", "Deep Link")
                                        (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openIntent(
                                            intent, (ABMainActivity.mainContext as ABMainActivity).uiModel,
                                            ABMainActivity.mainContext as ABMainActivity)
                                    }
                                    "terms" -> {
                                        // Opens the privacy policy screen, with no extras, through
                                        // the view model.
                                        val intent = Intent(
                                            ABMainActivity.mainContext as ABMainActivity, ABPrivacyPolicyFragment::class.java)
                                        (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openIntent(
                                            intent, (ABMainActivity.mainContext as ABMainActivity).uiModel,
                                            ABMainActivity.mainContext as ABMainActivity)
                                    }
                                    "chat" -> {
                                        (ABMainActivity.mainContext as ABMainActivity).selectTab(3)
                                        // Chat is the only action that reports the link as
                                        // handled.
                                        return true
                                    }
                                    else -> {
                                    }
                                }
                            }
                            return false
                        }
                        "1" -> {
                            (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openHome(
                                ABMainActivity.mainContext as ABMainActivity,
                                (ABMainActivity.mainContext as ABMainActivity).uiModel)
                            return false
                        }
                        "2" -> {
                            (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openWallet(
                                actionName, (ABMainActivity.mainContext as ABMainActivity).uiModel,
                                ABMainActivity.mainContext as ABMainActivity)
                            return false
                        }
                        "3" -> {
                            (ABMainActivity.mainContext as ABMainActivity).mainViewModel?.openTrips(
                                refno, actionName,
                                (ABMainActivity.mainContext as ABMainActivity).uiModel,
                                ABMainActivity.mainContext as ABMainActivity)
                            return false
                        }
                        else -> {
                            (ABMainActivity.mainContext as ABMainActivity).selectTab(0)
                            return false
                        }
                    }
                } else {
                    if (token != null) {
                        // A link with a token that matched nothing else is loaded whole, as its
                        // full string, in the web view screen.
                        val intent = Intent(context, ABRouletteFragment::class.java)
                        intent.putExtra("url", data.toString())
                        ctx.startActivity(intent)
                        return true
                    }
                    return false
                }
            }
        } else if (deeplinkData == null) {
            // With no link string, only the welcome-screen marker does anything: it selects the
            // tab at index 4 when the main activity exists.
            if (welcomeScreen != null && welcomeScreen.equals("welcomeScreen", ignoreCase = true) && ABMainActivity.mainContext != null) {
                (ABMainActivity.mainContext as ABMainActivity).selectTab(4)
                return true
            }
            return false
        }
        // Reached when a link string comes without both data and a main activity, or when the
        // landing-page case can't load the routes.
        return false
    }

    /** A web page of the app's own sites (roadtrip.example, or busportal.example where its web pages are, or a subdomain): the only pages a link may open in the web view. */
    private fun isOwnSite(url: String): Boolean = try {
        // A string that URI can't parse counts as not own-site.
        val uri = URI(url)
        // Only http and https pass. The lower-cased host must equal a listed domain or end with a
        // dot followed by one, so a host that ends in the same letters without the dot fails; a
        // URI with no host gives null and fails.
        val host = uri.host?.lowercase(Locale.ROOT)
        (uri.scheme.equals("https", true) || uri.scheme.equals("http", true)) &&
            host != null && listOf("roadtrip.example", "busportal.example").any { host == it || host.endsWith(".$it") }
    } catch (e: URISyntaxException) {
        false
    }

    // Looks up stations by id; null when the query fails
    private fun findStation(stationId: String): List<ABStation>? {
        // Returns null when the query throws and an empty list when nothing matches; callers treat
        // both as no station and otherwise use the first entry.
        var stationList: List<ABStation>? = null
        try {
            stationList = SugarRecord.find(ABStation::class.java, "station_id = ?", stationId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return stationList
    }
}
