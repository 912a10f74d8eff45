/*
 * Backs the booking confirmation screen. Most getters and setters read or write one
 * ABConfirmationActivityViewModelData object, which init takes from its getInstance(). From that
 * data (search bundle, payment request and response, passenger list) it builds purchase and
 * booking events for Firebase, the Facebook app-events logger, Branch and the AppPreferences
 * trackers. It saves the ticket's trip, passengers, fare rows, contact rows and darshan slot with
 * Sugar ORM. Network calls run on Dispatchers.IO and report back through LiveData for the loading
 * flag, error text, ticket response and resend reply. Set the bundle, payment data and passengers
 * first: many methods read them through nullable getters and several force-unwrap them.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse
import com.zensavel.mobile.datamodel.ABConfirmationActivityViewModelData
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.AutoFillPassengerList
import com.zensavel.mobile.datamodel.GetTicket
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import com.orm.SugarRecord
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.content.Context
import androidx.lifecycle.LiveData
import com.zensavel.mobile.datamodel.ABTopOperatorResponse
import com.zensavel.mobile.datamodel.GetTicketRequest
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.interactors.ABAssuredDetailsInteractor
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.BranchContentSchema
import io.branch.referral.util.BranchEvent
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.CurrencyType
import io.branch.referral.util.ProductCategory
import java.math.BigDecimal
import java.util.Calendar
import java.util.Currency
import com.zensavel.mobile.utils.Constants
import com.google.android.gms.analytics.ecommerce.Product
import kotlin.math.roundToInt
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.datamodel.ABTripDetail
import androidx.compose.runtime.internal.StabilityInferred
import com.zensavel.mobile.datamodel.FarePaymentSourcesResponse
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import com.zensavel.mobile.datamodel.ABFareInfoResponse
import com.zensavel.mobile.datamodel.ABPassengerRequest
import com.zensavel.mobile.datamodel.TripPassengers
import com.zensavel.mobile.datamodel.ABFcAssuredOptInfo
import com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo
import java.text.ParseException

/**
 * ViewModel for the booking confirmation page.
 * Holds confirmation-screen state and writes the booked trip, its passengers and any darshan slot
 * details to local storage.
 */
@StabilityInferred(parameters = 0)
class ConfirmationViewModel(mContext: Application) : AndroidViewModel(mContext) {
    /**
     * application, appContext and app (declared further down) all hold the Application passed to
     * the constructor. Any of them can serve getString and resources; different methods just use
     * different aliases.
     */
    private val application: Application = mContext
    private val appContext: Application = mContext

    /**
     * One error channel for the whole screen: no-connection text, assured-details failures and
     * request failures all end up here. postValue is used throughout because most writers run on
     * Dispatchers.IO. getErrorMessage hands this same object to the screen.
     */
    private var errorMessage: MutableLiveData<String> = MutableLiveData()

    /**
     * Public view of _assuredDetails. The getter reads the backing field on each access. Both
     * getAssuredInfoApiCall and handleAssuredDetailsResponse post into it.
     */
    val assuredDetails: MutableLiveData<ABAssuredDetailsResponse>
        get() = _assuredDetails

    /**
     * Compose state that setInputValue writes together with _expType. trackBookingSuccessEvent
     * copies it into exp_type only while it is non-null, so the key is missing from that event
     * until setInputValue has run once.
     */
    var expTypeState: MutableState<String?> = mutableStateOf(null)

    /**
     * Written together with _isPending by setPendingValue. trackBookingSuccessEvent adds it as
     * ratings_given only when non-null.
     */
    var pendingValue: MutableState<String?> = mutableStateOf(null)

    private var isFromServiceDetails = false

    /**
     * Backing holder for loadingLiveData, created on first use. booleanStatus and getBooleanStatus
     * return this same object, so the screen observes exactly what the request callbacks post.
     * Every post in this class is false, sent when a request ends or cannot start.
     */
    private val loadingState: Lazy<MutableLiveData<Boolean>> = lazy { MutableLiveData() }

    /**
     * Set through setRouteKey. A non-null value is the only thing that lets shouldTrackBooking
     * return true, and trackBooking sends it as route_key ("" when null).
     */
    private var routeKey: String? = null
    /**
     * Becomes true in trackBooking and is never reset, so shouldTrackBooking answers true at most
     * once for this ViewModel instance.
     */
    private var bookingTracked = false

    private var lastRouteKey: String? = null

    // Each lazy below the backing one hands out the same LiveData instance
    private val booleanStatus: Lazy<MutableLiveData<Boolean>> = lazy { loadingLiveData }

    /**
     * Backing LiveData for loginResultLive. loginResultLazy and the public loginResult both return
     * this same object, so all three names reach one stream.
     */
    private val loginResultPair: Lazy<MutableLiveData<Pair<String, ABLoginResponse>>> = lazy { MutableLiveData() }

    private val loginResultLazy: Lazy<MutableLiveData<Pair<String, ABLoginResponse>>> = lazy { loginResultLive }

    /**
     * Backing LiveData for progressLive. enabledState and getEnabledState hand out this same
     * instance.
     */
    private val progressLiveData: Lazy<MutableLiveData<Boolean>> = lazy { MutableLiveData<Boolean>() }

    private val enabledState: Lazy<MutableLiveData<Boolean>> = lazy { progressLive }

    /**
     * Backing LiveData for loginResponseLive. sendRequestWork's success callback posts each
     * non-null resend reply here, and loginResponseHolder and the public loginResponse expose the
     * same object.
     */
    private val loginResponseLiveData: Lazy<MutableLiveData<ABLoginResponse>> = lazy { MutableLiveData() }

    private val loginResponseHolder: Lazy<MutableLiveData<ABLoginResponse>> = lazy { loginResponseLive }

    /**
     * Backing LiveData for validationResultLive. statusMessage and getStatusMessage return this
     * same instance.
     */
    private val validationResultLiveData: Lazy<MutableLiveData<Pair<Boolean, String>>> = lazy { MutableLiveData() }

    private val statusMessage: Lazy<MutableLiveData<Pair<Boolean, String>>> = lazy { validationResultLive }

    /**
     * Backing LiveData for saveLive, which saveStatusProvider also returns.
     */
    private val saveLiveData: Lazy<MutableLiveData<Boolean>> = lazy { MutableLiveData() }

    private val saveStatusProvider: Lazy<MutableLiveData<Boolean>> = lazy { saveLive }

    /**
     * Holds the ticket-details LiveData. getInBackground posts each non-null GetTicketResponse to
     * it through ticketResponseLiveData, and scopeProvider and getTicketResult give it to the
     * screen.
     */
    private val scope: Lazy<MutableLiveData<GetTicketResponse>> = lazy { MutableLiveData() }

    private val scopeProvider: Lazy<MutableLiveData<GetTicketResponse>> = lazy { ticketResponseLiveData }

    /**
     * AppPreferences instance used for date formatting, event logging and stored flags. _analytics
     * and appPreferences are filled from the same getInstance() call.
     */
    private var analytics: AppPreferences = AppPreferences.getInstance()

    /**
     * Rebuilt from scratch at the start of every trackEvent call. shareTicketLink and
     * trackBranchPurchase then reuse it as Branch custom data, so those events carry whatever the
     * latest trackEvent built. It is empty before any trackEvent call.
     */
    private var analyticsParams: HashMap<String, Any> = HashMap<String, Any>()

    /**
     * Default store that init replaces with ABConfirmationActivityViewModelData.getInstance(). The
     * instance constructed here is only in place until init runs.
     */
    private var confirmationData: ABConfirmationActivityViewModelData =
        ABConfirmationActivityViewModelData()

    /**
     * Null until savePassengerDetails loads every saved ABPassengerInfo row. Until then trackEvent
     * sends bus_total_seats as the text "null" (from passengers?.size.toString()) and skips its
     * seat-count and contact block.
     */
    private var passengers: java.util.ArrayList<ABPassengerInfo>? = null

    /**
     * Builds the route id as "<first> - <second>", so ids 12 and 34 give "12 - 34". It deletes the
     * autofill rows for that route, then untags recent passengers. Each pass blanks the route of
     * the first AB_PASSENGER_INFO row still tagged with it, so the next query finds the next
     * tagged row. At most recentList.size rows get isRecent "n" and route "".
     */
    private fun clearRecentPassengers(routeId1: String, routeId2: String) {
        val route_id = "$routeId1 - $routeId2"
        // findWithQuery is used here only to execute the DELETE; its returned list is ignored.
        SugarRecord.findWithQuery(AutoFillPassengerList::class.java,
            "DELETE FROM AUTO_FILL_PASSENGER_LIST WHERE ROUTE_ID = ?", route_id)

        // The !! holds because savePassengerDetails, the only caller, assigns passengers before
        // calling this method.
        val passengers = this.passengers!!
        val recentList = ABKUtil.getRecentPassengersForRoute(route_id, passengers)

        if (recentList != null && recentList.size > 0) {
            for (passenger in recentList) {
                val passengerInfo = SugarRecord.findWithQuery(ABPassengerInfo::class.java,
                    "Select * from AB_PASSENGER_INFO where ROUTE = ?", route_id) as ArrayList<ABPassengerInfo>
                if (passengerInfo.isNotEmpty()) {
                    val passengerInfoToUpdate = passengerInfo[0]
                    passengerInfoToUpdate.isRecent = "n"
                    passengerInfoToUpdate.route = ""
                    passengerInfoToUpdate.save()
                }
            }
        }
    }

    /**
     * "RTC" only when the onward service's isRTC is exactly "1". A missing bundle, missing details
     * or any other value gives "Private". The onward Service Type attributes and the Product
     * category use it. shareTicketLink uses a different rule that compares with R.string.isRTC and
     * falls back to "Travels".
     */
    private val serviceType: String
        get() {
       return if (onwardServiceDetails?.isRTC != null && onwardServiceDetails?.isRTC == "1")
            "RTC"
        else "Private"
    }

    // Keeps only the first comma-separated seat of each entry
    private fun extractFirstSeats(onwardSeatList: ArrayList<String>): ArrayList<String> {
        // The result keeps the input's order and length, so index i still lines up with the i-th
        // passenger in addPassengerViews.
        val result = ArrayList<String>()
        for (seatString in onwardSeatList) {
            // Trailing empty pieces are dropped, so "A1,A2," gives [A1, A2] and A1 is kept. An
            // empty or all-comma entry leaves an empty array and seatArray[0] throws. Every entry
            // must therefore hold at least one seat before its first comma.
            val seatArray = seatString.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            result.add(seatArray[0])
        }
        return result
    }

    private val validationResultLive: MutableLiveData<Pair<Boolean, String>>
        get() = validationResultLiveData.value

    /**
     * Internal so other classes in the module can observe or post it. sendRequestWork,
     * getTicketInBackground and the offline branch of submitAbRequest all post false to it.
     */
    internal val loadingLiveData: MutableLiveData<Boolean>
        get() = loadingState.value

    /**
     * Stored on confirmationData. trackEvent adds it as feedbackToken only when it is non-empty
     * and only in its detailed booking block.
     */
    private var feedbackToken: String?
        get() = confirmationData.feedbackToken
        set(feedbackToken) {
            confirmationData.feedbackToken = feedbackToken
        }

    private val ticketResponseLiveData: MutableLiveData<GetTicketResponse>
        get() = scope.value

    private val saveLive: MutableLiveData<Boolean>
        get() = saveLiveData.value

    // Analytics values read by trackEvent, taken from the booking data the screen was handed
    private val gatewayName: String
        get() = confirmationData.usedGateWay ?: ""

    private val gatewayId: String
        get() = confirmationData.usedGateWayId ?: ""

    /**
     * Kept as a StringBuilder. trackEvent puts it in unchanged for app_rating's ticket_number but
     * as toString() for the booking path's reference.
     */
    private val ticketNumber: StringBuilder?
        get() = confirmationData.ticketId

    private val returnTicketNumber: StringBuilder?
        get() = confirmationData.returnTicketId

    private val isCouponApplied: Boolean
        get() = confirmationData.isCouponCodeApplied

    private val couponSource: String
        get() = confirmationData.couponCodeSource ?: ""

    /**
     * Empty when no payment response is set, which makes trackEvent leave out status_code.
     */
    private val statusCode: String
        get() = paymentResponse?.statusCode ?: ""

    private val isNetBanking: Boolean
        get() = confirmationData.netBank

    private val isSavedCardUsed: Boolean
        get() = confirmationData.isSavedCard

    /**
     * Alias for isFirstPurchase. trackEvent reports it as first_booking "1" or "0" for the charged
     * and landing events.
     */
    private val isFirstBooking: Boolean
        get() = isFirstPurchase

    private val onwardTopOperatorResponse: ABTopOperatorResponse?
        get() = searchBundle?.onwardTopOperatorResponse

    // The charged-event values collected on the payment page travel with the payment request
    private val isRbCharged: Boolean
        get() = paymentRequest?.charged?.isRbCharged ?: false

    private val whatsappBookingDetails: Boolean
        get() = paymentRequest?.charged?.isWhatsappBookingDetails ?: false

    private val isPrimeSelected: Boolean
        get() = paymentRequest?.charged?.isPrimeSelected ?: false

    private val paymentOption: String
        get() = paymentRequest?.charged?.paymentOptionUsed ?: ""

    // Extra event keys handed in by the screen through setBundle
    private val additionalParams: HashMap<String, Any>?
        get() = confirmationData.bundle?.let { ABKUtil.bundleToMap(it) }

    /**
     * trackEvent resets this to false on each detailed booking event. It turns true when the first
     * passenger's email or number differs, ignoring case, from the logged-in user's or, when
     * logged out, from the saved ones.
     */
    private var isContactDetailsChanged: Boolean
        get() = confirmationData.isContactNumberChanged
        set(changed) {
            confirmationData.isContactNumberChanged = changed
        }

    // Null when nobody is logged in, so the contact check falls back to the saved email and number
    private val loggedInUser: User?
        get() = if (isUserLoggedIn()) AppPreferences.getInstance().getUser() else null

    /**
     * Runs the request on Dispatchers.IO inside viewModelScope, so it is cancelled together with
     * the ViewModel. Both submitAbRequest and savePassengerDetails' passenger "add" request go
     * through here.
     */
    private fun sendRequestInBackground(mutableABRequest: ABRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            sendRequestInBackgroundWork(mutableABRequest, this@ConfirmationViewModel)
        }
    }

    /**
     * Drops null and empty texts, so observers of errorMessage never get a blank error from the
     * request callbacks that use it.
     */
    private fun postErrorMessage(errorMessageText: String?) {
        if (errorMessageText != null && errorMessageText.isNotEmpty()) {
            errorMessage.postValue(errorMessageText)
        }
    }

    /**
     * Status checks ignore case. "SUCCESS" publishes the whole response. "FAIL" publishes only a
     * non-empty message; an empty one posts nothing. A null response, null status or any other
     * status posts the not_available string. Exceptions are printed and nothing is posted.
     */
    private fun handleAssuredDetailsResponse(response: ABAssuredDetailsResponse?) {
        try {
            if (response?.status != null && response.status.equals("Success", ignoreCase = true)) {
                assuredDetails.postValue(response)
            } else if (response?.status != null && response.status.equals("fail", ignoreCase = true)) {
                if (response.message != null && response.message.isNotEmpty()) {
                    errorMessage.postValue(response.message)
                }

            } else {
                errorMessage.postValue(application.resources.getString(R.string.not_available))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // The purchase's profile update: route, journey date and booking date, and one more booking
    fun logPurchaseEventsOne() {
        // Each profile key is added only when its search field is non-null, so a partial search
        // gives a partial profile. last_booking_date is added whenever search data exists at all.
        val profileUpdate: MutableMap<String, Any> = HashMap<String, Any>()

        if (onwardSearchData != null) {

            if (onwardSearchData?.sourceName != null)
                profileUpdate["bus_source"] = onwardSearchData?.sourceName ?: ""

            if (onwardSearchData?.destinationName != null)
                profileUpdate["bus_destination"] = onwardSearchData?.destinationName ?: ""

            if (onwardSearchData?.sourceId != null)
                profileUpdate["bus_source_id"] = onwardSearchData?.sourceId ?: ""

            if (onwardSearchData?.destinationId != null)
                profileUpdate["bus_destination_id"] = onwardSearchData?.destinationId ?: ""

            if (onwardSearchData?.jDate != null)
                profileUpdate["bus_departure_date"] = onwardSearchData?.jDate ?: ""

            val last_booking_date: String = AppPreferences.getInstance().getTodayDate()
            profileUpdate["last_booking_date"] = last_booking_date
        }
        // contact_email comes from the stored user even when there is no search data. The user is
        // fetched from AppPreferences again on each of the three calls.
        if (AppPreferences.getInstance().getUser() != null && AppPreferences.getInstance().getUser().email != null) {
            val storeEmailId: String = AppPreferences.getInstance().getUser().email
            profileUpdate["contact_email"] = storeEmailId
        }

        // The booking counter is incremented before the profile push (without a CleverTap instance
        // neither is sent, as on the status screen).
        AbhiBus.cleverTapApi?.incrementValue("bookings", 1)
        analytics.logEvent(profileUpdate, "PUSH PROFILE")
        AbhiBus.cleverTapApi?.pushProfile(profileUpdate)
    }

    private fun sendRequest(mutableABRequest: ABRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            sendRequestWork(mutableABRequest)
        }
    }

    internal val progressLive: MutableLiveData<Boolean>
        get() = progressLiveData.value

    internal val loginResultLive: MutableLiveData<Pair<String, ABLoginResponse>>
        get() = loginResultPair.value

    private val loginResponseLive: MutableLiveData<ABLoginResponse>
        get() = loginResponseLiveData.value

    /**
     * Return-leg counterpart of serviceType: "RTC" only for isRTC exactly "1", otherwise
     * "Private". sendPurchaseAnalytics and sendReturnConfirmAnalytics use it for Service Type.
     */
    private fun getReturnServiceType(): String {
        return if (returnServiceDetails?.isRTC != null && returnServiceDetails?.isRTC == "1")
            "RTC"
        else "Private"
    }

    /**
     * Input must match "yyyy-MM-dd HH:mm". The result puts the time first, "HH:mm, dd MMM, EEE",
     * so a 21:30 departure starts with "21:30, ". Null input returns "".
     */
    fun formatJourneyDateTime(journeyDateTime: String?): String {
        var dateDuration = ""
        if (journeyDateTime != null) {
            val date = analytics.formatDate("yyyy-MM-dd HH:mm", "dd MMM, EEE", journeyDateTime)
            val time = analytics.formatDate("yyyy-MM-dd HH:mm", "HH:mm", journeyDateTime)
            dateDuration = "$time, $date"
        }
        return dateDuration
    }

    /**
     * Read directly from confirmationData. The return-leg purchase events use it as their value,
     * and trackEvent adds it to total_fare. Everywhere in this class a value of 0 means there is
     * no return fare.
     */
    val returnFare: Float
        get() {
        return confirmationData.return_fare
    }

    fun setPaymentOperatorBundle(getTicketResponse: GetTicketResponse?) {
        confirmationData.abPaymentOperatorBundle = getTicketResponse
    }

    fun setSearchBundle(searchBundle: ABSearchBundle?) {
        confirmationData.searchBundle = searchBundle
    }

    fun getReturnTicket(): GetTicket? {
        return confirmationData.returnGetTicketChanged
    }

    fun setPaymentRequest(abPaymentRequest: ABPaymentRequest?) {
        confirmationData.abPaymentRequest = abPaymentRequest
    }

    fun setRouteKey(routeKey: String?) {
        this.routeKey = routeKey
    }

    /** A booking that arrived with a route key is tracked once, under its route's source and destination. */
    fun shouldTrackBooking(): Boolean = routeKey != null && !bookingTracked

    /**
     * Defaults for trackBooking's source and target: the onward search's names. Either is null
     * when no bundle or search data is set, and trackBooking then sends "".
     */
    fun getTrackingSource(): String? = onwardSearchData?.sourceName

    fun getTrackingTarget(): String? = onwardSearchData?.destinationName

    /**
     * Marks the booking tracked before the event is sent, so shouldTrackBooking stays false even
     * if trackEvent fails.
     */
    fun trackBooking(source: String?, target: String?) {
        bookingTracked = true
        val params = HashMap<String, Any>()
        params["route_key"] = routeKey ?: ""
        params["source"] = source ?: ""
        params["destination"] = target ?: ""
        AppPreferences.getInstance().trackEvent("booking_route", params)
    }

    fun getPaymentOperatorBundle(): GetTicketResponse? {
        return confirmationData.abPaymentOperatorBundle
    }

    /**
     * Force-unwraps the stored value, so setReturnOperatorDiscount must have stored a non-null
     * discount first. sendPurchaseAnalytics calls this only when the return card discount is
     * non-empty.
     */
    fun getReturnOperatorDiscount(): Float {
        return confirmationData.returnOperator_discount!!
    }

    fun setPaymentResponse(abPaymentResponse: ABPaymentResponse?) {
        confirmationData.abPaymentResponse = abPaymentResponse
    }

    fun setShouldSave(shouldSave: Boolean) {
        confirmationData.shouldSave = shouldSave
    }

    val paymentRequest: ABPaymentRequest?
        get() {
        return confirmationData.abPaymentRequest
    }

    /**
     * Null when no bundle is set or the bundle has no return search data. Every return-leg
     * analytics method checks it before use.
     */
    val returnSearchData: ABSearchData?
        get() {
        return confirmationData.searchBundle?.returnJourneyAbSearchData
    }

    fun setBlockOffers(list: java.util.ArrayList<ABDiscountTagModel>?) {
        confirmationData.blockOffers = list
    }

    fun setSingleFare(single_fare: Float) {
        confirmationData.single_fare = single_fare
    }

    val paymentResponse: ABPaymentResponse?
        get() {
        return confirmationData.abPaymentResponse
    }

    fun getReturnSeatSelection(): String? {
        return confirmationData.returnseatSelection
    }

    fun setBundle(bundle: Bundle?) {
        confirmationData.bundle = bundle
    }

    fun setTicketId(ticketId: StringBuilder) {
        confirmationData.ticketId = ticketId
    }

    fun getAnalytics(): AppPreferences {
        return analytics
    }

    val returnServiceDetails: ABServiceDetails?
        get() {
        return confirmationData.searchBundle?.returnAbServiceDetails
    }

    fun setCardMake(cardMake: String) {
        confirmationData.cardMake = cardMake
    }

    fun setTtdDharshanTktDownload(ticketId: String?) {
        confirmationData.ttdDharshanTktDownload = ticketId
    }

    private var _assuredDetails: MutableLiveData<ABAssuredDetailsResponse> = MutableLiveData()

    private var flag: Boolean = false

    /**
     * Private twin of expTypeState; setInputValue writes both.
     */
    private var _expType: MutableState<String> = mutableStateOf("")

    /**
     * Private twin of pendingValue; setPendingValue writes both.
     */
    private var _isPending:MutableState<String> = mutableStateOf("")

    val ticketLiveData: LiveData<GetTicketResponse> by lazy { MutableLiveData<GetTicketResponse>() }

    private var _analytics: AppPreferences = AppPreferences.getInstance();

    /**
     * A property with a custom getter, so Kotlin cannot smart-cast it after a null check. Callers
     * therefore repeat ?. or !! after checking it, and each access reads the bundle again.
     */
    val onwardSearchData: ABSearchData?
        get() {
        var abSearchData: ABSearchData? = null
        if (confirmationData.getSearchBundle() != null)
            abSearchData = confirmationData.getSearchBundle()?.getOnwardJourneyAbSearchData();

        return abSearchData;
    }

    val onwardServiceDetails: ABServiceDetails?
        get() {
        var abServiceDetails: ABServiceDetails? = null
        if (confirmationData.getSearchBundle() != null) abServiceDetails =
            confirmationData.getSearchBundle()?.getOnwardAbServiceDetails()

        return abServiceDetails
    }

    fun getReturnSingleFare(): Float {
        return confirmationData.getReturnSingle_fare()
    }

    val singleFare: Float
        get() {
        return confirmationData.getSingle_fare()
    }

    fun isPrimeSwitch(): Boolean {
        return confirmationData.isPrimeSwitch()
    }

    /**
     * Force-unwraps the search bundle, so reading it with no bundle set throws. trackEvent reads
     * it only inside its returnServiceDetails != null branch, and that non-null value can only
     * come from a non-null bundle.
     */
    val returnTopOperatorResponse: ABTopOperatorResponse
        get() {
        return confirmationData.getSearchBundle()!!.getReturnTopOperatorResponse()
    }

    fun getOnwardSeats(): String? {
        return confirmationData.getOnwardSeats()
    }

    /**
     * A Calendar held by confirmationData. trackEvent and saveTripFromTicket set its time in
     * place, so it keeps whatever the last of them parsed.
     */
    val calendar: Calendar
        get() {
        return confirmationData.getCalendar()
    }

    val searchBundle: ABSearchBundle?
        get() {
        return confirmationData.getSearchBundle()
    }

    fun isUserLoggedIn(): Boolean {
        return _analytics.isLoggedIn()
    }

    fun getErrorMessage(): MutableLiveData<String> {
        return errorMessage
    }

    fun isCouponCodeApplied(): Boolean {
        return confirmationData.isCouponCodeApplied()
    }

    val isTopUPIOption: Boolean
        get() {
        return confirmationData.isTopUPIOption()
    }

    val isEnteredManualUPI: Boolean
        get() {
        return confirmationData.isEnteredManualUPI()
    }

    val isEnabledWhatsApp: Boolean
        get() {
        return confirmationData.isEnabledWhatsApp()
    }

    fun isEnabledShareWhatsApp(): Boolean {
        return confirmationData.isEnabledShareWhatsApp()
    }

    val isFirstPurchase: Boolean
        get() {
        return confirmationData.isFirstPurchase()
    }

    val isBackPressed: Boolean
        get() {
        return confirmationData.isBackPressed()
    }

    val isBackPressedAtPaymentStatus: Boolean
        get() {
        return confirmationData.isBackPressedAtPaymentStatus()
    }

    fun isSavedCard(): Boolean {
        return confirmationData.isSavedCard()
    }

    val fare: String?
        get() {
        return confirmationData.getFare()
    }

    fun getFailureCaseId(): String? {
        return confirmationData.getFailure_case_id()
    }

    fun getTicketId(): StringBuilder? {
        return confirmationData.getTicketId()
    }

    fun getReturnTicketId(): StringBuilder? {
        return confirmationData.getReturnTicketId()
    }

    val upiId: String?
        get() {
        return confirmationData.getUpiId()
    }

    fun getUpiUserName(): String? {
        return confirmationData.getUpiUserName()
    }

    val upiAppName: String?
        get() {
        return confirmationData.getUpiAppName()
    }

    fun getUsedGateWay(): String? {
        return confirmationData.getUsedGateWay()
    }

    fun getUsedGateWayId(): String? {
        return confirmationData.getUsedGateWayId()
    }

    fun getCouponCodeSource(): String? {
        return confirmationData.getCouponCodeSource()
    }

    fun getMessage1(): String? {
        return confirmationData.getMessage1()
    }

    fun getMessage2(): String? {
        return confirmationData.getMessage2()
    }

    fun getTtdDharshanTktDownload(): String? {
        return confirmationData.getTtdDharshanTktDownload()
    }

    fun getBlockOffers(): ArrayList<ABDiscountTagModel>? {
        return confirmationData.getBlockOffers()
    }

    /**
     * Copies the AppPreferences user into confirmationData whenever one exists, then returns
     * confirmationData's user. A user stored with setUserSettings is therefore returned only while
     * AppPreferences has no user. Each read repeats the copy.
     */
    val user: User?
        get() {
        if (AppPreferences.getInstance().getUser() != null) {
            confirmationData.setUser(AppPreferences.getInstance().getUser())
        }
        return confirmationData.getUser()
    }

    /** Stores the signed-in user the screen hands over (AppPreferences' user) on the confirmation data. */
    fun setUserSettings(user: User?) {
        confirmationData.setUser(user)
    }

    fun setInputValue(input: String) {
        _expType.value = input
        expTypeState.value = input
    }

    fun setPendingValue(value: String) {
        _isPending.value = value
        pendingValue.value = value
    }

    fun setCardType(cardType: String) {
        confirmationData.setCardType(cardType)
    }

    fun setFare(fare: String) {
        confirmationData.setFare(fare)
    }

    fun setFailureCaseId(failureCaseId: String) {
        confirmationData.setFailure_case_id(failureCaseId)
    }

    fun setUpiId(upiId: String) {
        confirmationData.setUpiId(upiId)
    }

    fun setUpiUserName(upiUserName: String) {
        confirmationData.setUpiUserName(upiUserName)
    }

    fun setUpiAppName(upiAppName: String) {
        confirmationData.setUpiAppName(upiAppName)
    }

    fun setUsedGateWay(usedGateWay: String) {
        confirmationData.setUsedGateWay(usedGateWay)
    }

    fun setUsedGateWayId(usedGateWayId: String) {
        confirmationData.setUsedGateWayId(usedGateWayId)
    }

    fun setTopUPIOption(isTopUPIOption: Boolean) {
        confirmationData.setTopUPIOption(isTopUPIOption)
    }

    fun setEnteredManualUPI(isEnteredManualUPI: Boolean) {
        confirmationData.setEnteredManualUPI(isEnteredManualUPI)
    }

    fun setCouponCodeSource(couponCodeSource: String) {
        confirmationData.setCouponCodeSource(couponCodeSource)
    }

    fun setFastFilmAmount(fastFilmAmount: Double) {
        confirmationData.setFastFilmAmount(fastFilmAmount)
    }

    fun setFastFilmSelected(isFastFilmSelected: Boolean) {
        confirmationData.set_fastFilm_selected(isFastFilmSelected)
    }

    fun setEnabledWhatsApp(enabledWhatsApp: Boolean) {
        confirmationData.setEnabledWhatsApp(enabledWhatsApp)
    }

    fun setEnabledShareWhatsApp(enabledShareWhatsApp: Boolean) {
        confirmationData.setEnabledShareWhatsApp(enabledShareWhatsApp)
    }

    fun setFirstPurchase(firstPurchase: Boolean) {
        confirmationData.setFirstPurchase(firstPurchase)
    }

    fun setBackPressed(isBackPressed: Boolean) {
        confirmationData.setBackPressed(isBackPressed)
    }

    fun setBackPressedAtPaymentStatus(backPressedAtPaymentStatus: Boolean) {
        confirmationData.setBackPressedAtPaymentStatus(backPressedAtPaymentStatus)
    }

    fun setCouponCodeApplied(enteredCoupon: Boolean) {
        confirmationData.setCouponCodeApplied(enteredCoupon)
    }

    fun setSavedCard(savedCard: Boolean) {
        confirmationData.setSavedCard(savedCard)
    }

    fun setCouponCode(couponCode: String) {
        confirmationData.setCouponCode(couponCode)
    }

    fun setMessage1(message1: String) {
        confirmationData.setMessage1(message1)
    }

    fun setMessage2(message2: String) {
        confirmationData.setMessage2(message2)
    }

    fun setPrimeSwitch(checkedState: Boolean) {
        confirmationData.setPrimeSwitch(checkedState)
    }

    // Per-seat and total fares of each leg, as the confirmation screen splits them from the ticket
    private var onwardSeatFare = 0.0f
    private var returnSeatFare = 0.0f
    private var onwardTotalFare = 0.0f
    private var returnTotalFare = 0.0f

    fun setOnwardSeatFare(fare: Float) {
        onwardSeatFare = fare
    }

    fun setReturnSeatFare(fare: Float) {
        returnSeatFare = fare
    }

    // The booking's total (onward plus return) as the confirmation screen shows it
    private var totalAmount: String? = null

    // Prime plan details the payment page stored when the plan was taken; null when there are none
    fun getPrimeDetails(): String? {
        return analytics.getPrimeDetails()
    }

    fun getTotalAmount(): String? {
        return totalAmount
    }

    fun setTotalAmount(amount: String?) {
        totalAmount = amount
    }

    fun getOnwardTotalFare(): Float {
        return onwardTotalFare
    }

    fun setOnwardTotalFare(fare: Float) {
        onwardTotalFare = fare
    }

    fun getReturnTotalFare(): Float {
        return returnTotalFare
    }

    fun setReturnTotalFare(fare: Float) {
        returnTotalFare = fare
    }

    fun setGeneralInsurance(generalInsurance: Boolean) {
        confirmationData.setGeneralInsurance(generalInsurance)
    }

    fun setInsurancePartnerName(insurancePartnerName: String) {
        confirmationData.setInsurancePartnerName(insurancePartnerName)
    }

    fun setBackPressedFlag(flag: Boolean) {

        this.flag = flag
    }

    /**
     * Returns the quick-booking flag that setFromQuickBooking stores on confirmationData.
     */
    fun getFromQueueBooking(): Boolean {

        return confirmationData.getFromQuickBooking()
    }

    fun setFromQuickBooking(s: Boolean) {

        confirmationData.setFromQuickBooking(s)
    }

    /**
     * Checks connectivity first. Offline, it posts no_internet_connection without making a
     * request. Online, the interactor's callbacks post straight into _assuredDetails and
     * errorMessage, so handleAssuredDetailsResponse's status filtering and postErrorMessage's
     * empty check do not apply on this path.
     */
    fun getAssuredInfoApiCall() {
        if (_analytics.isWifiOrMobileConnected())
            viewModelScope.launch(Dispatchers.IO) {
                ABAssuredDetailsInteractor().getAssuredDetails(
                    { response -> _assuredDetails.postValue(response) },
                    { error -> errorMessage.postValue(error) }
                )
            }
        else {
            errorMessage.postValue(
                application.resources.getString(
                    R.string.no_internet_connection
                )
            )
        }
    }

    /**
     * Offline, it clears the loading flag and posts the no-connection text. Online, it launches on
     * IO and hands over to sendRequestInBackground, which starts its own IO coroutine for the
     * request.
     */
    fun submitAbRequest(abRequest: ABRequest) {
        if (_analytics.isWifiOrMobileConnected())
            viewModelScope.launch(Dispatchers.IO) {
                sendRequestInBackground(abRequest)
            }
        else {
            loadingLiveData.postValue(false)
            errorMessage.postValue(
                application.resources.getString(
                    R.string.no_internet_connection
                )
            )
        }
    }

    /**
     * Makes no connectivity check, unlike submitAbRequest. Failures come back only through
     * getTicketInBackground's error callback.
     */
    fun getTicketDetails(abRequest: GetTicketRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            getTicketInBackground(abRequest)
        }
    }

    fun setComplementaryInsurance(complementaryInsurance: Boolean) {
        confirmationData.setComplementaryInsurance(complementaryInsurance)
    }

    fun setContactNumberChanged(contactNumberChanged: Boolean) {
        confirmationData.setContactNumberChanged(contactNumberChanged)
    }

    /**
     * Sends the onward purchase to Firebase and to the Facebook logger, using onwardFare as the
     * value. The onwardFare getter force-unwraps confirmationData.onward_fare, so the fare must be
     * set before this runs.
     */
    fun logPurchaseEvent(applicationContext: Context) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)

        // Prepare the bundle with parameters
        val bundle = Bundle()
        var numberOfPassengers = 0
        // The passenger count is the number of comma-separated pieces in selectedSeats, and split
        // keeps empty pieces. "A1,A2,A3" counts 3 and "A1," counts 2. Without a request or seats
        // the count stays 0.
        if (paymentRequest != null && paymentRequest?.getSelectedSeats() != null) numberOfPassengers =
            paymentRequest?.getSelectedSeats()!!.split(",").toTypedArray().size
        // Stores the count under "quantity" with recordTimeEvent before any event is sent.
        _analytics.recordTimeEvent("quantity", numberOfPassengers.toString())

        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, paymentResponse?.getOrder_id());
        // Missing names are joined as the text "null", so a missing search sends "null - null" as
        // the location.
        bundle.putString(
            FirebaseAnalytics.Param.LOCATION,
            onwardSearchData?.getSourceName() + " - " + onwardSearchData?.getDestinationName()
        );
        bundle.putString(FirebaseAnalytics.Param.ORIGIN, onwardSearchData?.getSourceName());
        bundle.putString(
            FirebaseAnalytics.Param.DESTINATION,
            onwardSearchData?.getDestinationName()
        );
        bundle.putString(FirebaseAnalytics.Param.TRAVEL_CLASS, onwardServiceDetails?.getBusTypeName());
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, onwardFare.toDouble());
        bundle.putLong(FirebaseAnalytics.Param.NUMBER_OF_PASSENGERS, numberOfPassengers.toLong());
        bundle.putString(FirebaseAnalytics.Param.CURRENCY,"INR");

        // Log the purchase event
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)

        // Optionally log first purchase event
        if (isFirstPurchase) {
            // first_purchase reuses the purchase bundle, so both events carry the same parameters.
            mFirebaseAnalytics.logEvent("first_purchase", bundle);
        }

        // The Bundle's toString text is recorded under onwardValuesFireBase.
        _analytics.recordTimeEvent(
            "onwardValuesFireBase",
            bundle.toString()
        )
        ///Facebook Events
        val logger = AppEventsLogger.newLogger(applicationContext)
        // The Facebook parameters repeat the Firebase values: order id as content id, route as
        // search string, bus type as content type, seat count as item count.
        val params = Bundle()
        params.putString(
            AppEventsConstants.EVENT_PARAM_CONTENT_ID,
            paymentResponse?.getOrder_id()
        )
        params.putString(
            AppEventsConstants.EVENT_PARAM_SEARCH_STRING,
            onwardSearchData?.getSourceName() + " - " + onwardSearchData?.getDestinationName()
        )
        params.putString(
            AppEventsConstants.EVENT_PARAM_CONTENT_TYPE,
            onwardServiceDetails?.getBusTypeName()
        )
        params.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, numberOfPassengers)
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "INR")

        val currency = Currency.getInstance("INR")
        // The Float fare is widened to Double before BigDecimal.valueOf. 499.9f therefore arrives
        // as 499.8999938964844, not 499.9.
        logger.logPurchase(
            BigDecimal.valueOf(onwardFare.toDouble()), currency, params
        )
    }

    /**
     * Logs a Branch purchase event for the onward journey, with the booked bus as content item
     * and the collected analytics parameters as custom data.
     *
     * @param contextApp [Context] used to log the event
     */
    fun shareTicketLink(contextApp: Context) {
        // quantity starts at 1 here, where logPurchaseEvent starts at 0. When seats exist it is
        // their comma-separated count.
        var quantity = 1
        if (paymentRequest != null && paymentRequest?.getSelectedSeats() != null) quantity =
            paymentRequest?.getSelectedSeats()!!.split(",").toTypedArray().size
        val fare = onwardFare.toDouble()

        // Variant is "RTC" when isRTC equals R.string.isRTC ignoring case, otherwise "Travels".
        // serviceType's "1"/"Private" rule is not used here.
        val name =
            if (onwardServiceDetails?.getIsRTC() != null && onwardServiceDetails?.getIsRTC()
                    .equals(application.getString(R.string.isRTC), ignoreCase = true)
            )
                "RTC"
            else
                "Travels"

        // title and opCompany fall back to an empty builder when the bus type or agent name is
        // missing. Branch then gets "" rather than "null".
        val title =
            StringBuilder().append(if (onwardServiceDetails?.getBusTypeName() != null) onwardServiceDetails
                ?.getBusTypeName() else "")
        val opCompany =
            StringBuilder().append(if (onwardServiceDetails?.getTravelerAgentName() != null) onwardServiceDetails
                ?.getTravelerAgentName() else "")

        //Data Analytics
        val buo = BranchUniversalObject()
        val metadata = ContentMetadata().setPrice(fare, CurrencyType.INR)
            .setProductName(title.toString())
            .setProductCategory(ProductCategory.BUSINESS_AND_INDUSTRIAL)
            .setProductBrand(opCompany.toString())
            .setProductVariant(name).setQuantity(quantity.toDouble())
        // The SKU is the onward route "source - destination". Missing names show up as "null".
        buo.setContentMetadata(
            metadata.setSku(onwardSearchData?.getSourceName() + " - " + onwardSearchData?.getDestinationName())
                .setContentSchema(BranchContentSchema.COMMERCE_PRODUCT)
        )

        val event = BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE)

        // An absent coupon is sent as "". The transaction id is the text of getTicketId(), or ""
        // when no ticket id is stored.
        event.setCoupon(if (paymentRequest?.getCouponCode() != null) paymentRequest?.getCouponCode() else "").setCurrency(
            CurrencyType.INR
        ).setTransactionID(if (getTicketId() != null) getTicketId().toString() else "")
            .setRevenue(fare)
            .setDescription(onwardSearchData?.getSourceName() + " - " + onwardSearchData?.getDestinationName())
        // analyticsParams holds whatever the latest trackEvent built. Values are converted to
        // text, so a Boolean true becomes "true" and a Float 950.5 becomes "950.5".
        if (analyticsParams.isNotEmpty()) {
            for (entry in analyticsParams) {
                event.addCustomDataProperty(entry.key, entry.value.toString())
            }
        }
        event.addContentItems(buo).logEvent(contextApp)

    }

    val originalFareReturnAndOnward: String?
        get() = confirmationData.originalFareReturnAndOnward

    fun getOnwardTicketPassengerResponse(): GetTicket? {
        return confirmationData.onwardTicketPassengerResponse
    }

    fun setOnwardTicketPassengerResponse(onwardTicketPassengerResponse: GetTicket) {
        confirmationData.onwardTicketPassengerResponse = onwardTicketPassengerResponse
    }

    fun setOnwardSeats(onwardSeats: String) {
        confirmationData.onwardSeats = onwardSeats
    }

    /**
     * Decides how payment_method is reported in the confirmation bundles. With net banking it is
     * "net_banking" and the bank name goes under bank_type; otherwise it is paymentModeName
     * itself.
     */
    var netBank : Boolean
        get() = confirmationData.netBank
        set(netBank) {
            confirmationData.netBank = netBank
        }
     /**
      * Force-unwraps onward_fare, so reading it before the fare is set throws. Every onward
      * purchase event and trackEvent's total read it.
      */
     var onwardFare : Float
        get() = confirmationData.onward_fare!!
        set(onward_fare) {
            confirmationData.onward_fare = onward_fare
        }

    /**
     * Force-unwraps the bundle, so it throws when no search bundle is set.
     */
    val onwardTopOperator: ABTopOperatorResponse?
        get() {
            val abSearchBundle = confirmationData.searchBundle
            return abSearchBundle!!.onwardTopOperatorResponse
        }

    /**
     * Force-unwraps the stored discount. trackPurchaseConfirmation reads it only when the onward
     * card discount is a non-empty string.
     */
    var operatorDiscount : Float
        get() = confirmationData.operator_discount!!
        set(operator_discount) {
            confirmationData.operator_discount = operator_discount
        }

    /**
     * Builds the onward "Purchase Completed" String map and the Firebase "Purchase_Confirmation"
     * bundle side by side, and the two differ. The zero Fare, "Other Discounts", NA coupon and
     * email and mobile reach only the map. Boarding, dropping, return date and reco keys reach
     * only the bundle.
     */
    fun trackPurchaseConfirmation() {
        var bundle = Bundle()

        //Set Search and Payment Data
        if (onwardSearchData != null) {
            // The bundle starts as AppPreferences' search bundle when search data exists,
            // otherwise as an empty Bundle; everything below adds to it.
            bundle = AppPreferences.getInstance().buildSearchBundle(onwardSearchData)
        }
        if (!paymentModeName.isNullOrEmpty()) {
            if (netBank) {
                bundle.putString("payment_method", "net_banking")
                bundle.putString("bank_type", paymentModeName)
            } else {
                bundle.putString("payment_method", paymentModeName)
            }
        }

        //Set Purchase Completed Data
        val data = HashMap<String, String>()
        data["Service Type"] = serviceType
        if (onwardServiceDetails?.travelerAgentName != null) {
            data["Service Name"] = onwardServiceDetails?.travelerAgentName!!
            bundle.putString("Operator_name", onwardServiceDetails?.travelerAgentName)
        } else data["Service Name"] = ""
        if (onwardServiceDetails?.busTypeName != null) {
            data["Bus Type"] = onwardServiceDetails?.busTypeName!!
            bundle.putString("bus_type", onwardServiceDetails?.busTypeName)
        } else data["Bus Type"] = ""
        if (paymentResponse?.order_id != null) {
            data["Order Id"] = paymentResponse?.order_id!!
            bundle.putString("Order Id", paymentResponse?.order_id)
        } else data["Order Id"] = ""
        var Fare: String
        if (onwardFare != 0.0f) {
            // The fare is rounded: 749.5f gives "750". A fare of 0 puts "0" in the map and adds no
            // Fare key to the bundle.
            data["Fare"] = onwardFare.roundToInt().toString()
            bundle.putString("Fare", onwardFare.roundToInt().toString())
        } else {
            Fare = "0"
            data["Fare"] = Fare
        }
        // Other discounts are only reported when a card discount applies
        var TotalDiscount = 0.0f
        if (onwardSearchData != null) {
            if (onwardSearchData?.catCardDiscount != null) if (!onwardSearchData?.catCardDiscount
                    .equals("", ignoreCase = true)
            ) {
                // Example: operatorDiscount 50 and catCardDiscount "25.5" give 75.5, reported as
                // "75.5". A non-numeric card discount throws NumberFormatException out of this
                // method, and no event is sent.
                TotalDiscount = operatorDiscount + onwardSearchData?.catCardDiscount?.toFloat()!!
            }
        }
        if (TotalDiscount > 0) {
            data["Other Discounts"] = "" + TotalDiscount
        } else {
            Fare = "NA"
            data["Other Discounts"] = Fare
        }
        if (onwardSearchData?.couponCode != null) {
            data["Coupon Code"] = onwardSearchData?.couponCode!!
            bundle.putString("Coupon Code", onwardSearchData?.couponCode)
        } else {
            Fare = "NA"
            data["Coupon Code"] = Fare
        }
        if (onwardSearchData != null && onwardSearchData!!.isInsuranceCheck) {
            // insuranceAmount is force-unwrapped whenever the insurance flag is set, so the amount
            // must exist in that case.
            data["Insurance"] = onwardSearchData?.insuranceAmount!!
            bundle.putString("Insurance", onwardSearchData?.insuranceAmount)
        } else {
            Fare = "NA"
            data["Insurance"] = Fare
            bundle.putString("Insurance", Fare)
        }
        // [0] throws on an empty list, so a non-null passenger list must hold the lead passenger.
        // Email and mobile come from that first passenger only.
        if (passengerDetailsList != null && passengerDetailsList!![0] != null) {
            if (passengerDetailsList!![0]!!.email != null && passengerDetailsList!![0]!!.email != "") data["Email"] =
                passengerDetailsList!![0]!!.email else data["Email"] = ""
            if (passengerDetailsList!![0]!!.mobilenumber != null && passengerDetailsList!![0]!!.mobilenumber != "") data["Mobile"] =
                passengerDetailsList!![0]!!.mobilenumber else data["Mobile"] = ""
        } else {
            data["Email"] = ""
            data["Mobile"] = ""
        }
        if (onwardSearchData != null) {
            if (onwardSearchData!!.sourceName != null && onwardSearchData!!.destinationName != null) {
                data["Route"] =
                    onwardSearchData!!.sourceName + " - " + onwardSearchData!!.destinationName
                bundle.putString(
                    "Route",
                    onwardSearchData!!.sourceName + " - " + onwardSearchData!!.destinationName
                )
            } else {
                Fare = ""
                data["Route"] = Fare
                bundle.putString("Route", Fare)
            }
        } else {
            Fare = ""
            data["Route"] = Fare
            bundle.putString("Route", Fare)
        }
        // The trip type is always ONWARDSTR here; sendPurchaseAnalytics uses RETURNSTR in its map.
        data[Constants.TRIPTYPE] = Constants.ONWARDSTR
        bundle.putString(Constants.TRIPTYPE, Constants.ONWARDSTR)
        //Set Transaction Data
        val TransactionAmount: Long = onwardFare.toLong()

        if (onwardSearchData != null) {
            // return_date is "NO" when there is no search data or no rdate.
            if (onwardSearchData!!.rdate != null) bundle.putString(
                "return_date",
                onwardSearchData!!.rdate
            ) else bundle.putString("return_date", "NO")
        } else bundle.putString("return_date", "NO")
        if (onwardSearchData != null) {
            if (onwardSearchData!!.boardingName != null) bundle.putString(
                "boarding_point",
                onwardSearchData!!.boardingName
            )
            if (onwardSearchData!!.boardingTime != null) bundle.putString(
                "boarding_time",
                onwardSearchData!!.boardingTime
            )
        }
        if (onwardSearchData != null) {
            if (onwardSearchData!!.droppingName != null) bundle.putString(
                "dropping_point",
                onwardSearchData!!.droppingName
            )
            if (onwardSearchData!!.endTime != null) bundle.putString(
                "dropping_time",
                onwardSearchData!!.endTime
            )
        }
        if (searchBundle != null) {
            // reco_shown follows the bundle's onward flag and is "NO" without a bundle.
            if (searchBundle!!.isOnwardRecoShown) {
                bundle.putString("reco_shown", "YES")
            } else bundle.putString("reco_shown", "NO")
        } else {
            bundle.putString("reco_shown", "NO")
        }
        if (onwardServiceDetails?.isRecommendedBindStatus == true) {
            bundle.putString("reco_selected", "YES")
        } else bundle.putString("reco_selected", "NO")
        // A null position is sent as the text "null".
        bundle.putString(
            "reco_selected_position",
            onwardServiceDetails?.recommendedBindPosition.toString()
        )
        // The map goes out with the truncated transaction amount as the event value.
        analytics.trackEventWithValue(
            "Purchase Completed",
            data,
            TransactionAmount.toFloat().roundToInt()
        )
        analytics.logFirebaseEvent("Purchase_Confirmation", bundle)
        // first_booking fires once per installation, because the flag is cleared right after. The
        // extra Operator_name put is the same value already set when the operator name exists.
        if (analytics.isFirstBookingInstallation()) {
            bundle.putString("Operator_name", onwardServiceDetails?.travelerAgentName)
            analytics.logFirebaseEvent("first_booking", bundle)
            analytics.recordTimeEvent("FirebaseEvents-first_booking", bundle.toString())
            analytics.setFirstBookingInstallation(false)
        }
        analytics.recordTimeEvent("FirebaseEvents-Purchase_Confirmation", bundle.toString())
    }

    //Track Functions Start

    fun logPurchaseProduct() {
        try {
            if (onwardSearchData != null) {
                if (onwardSearchData?.sourceName != null && onwardSearchData?.destinationName != null
                    && onwardServiceDetails != null && onwardServiceDetails?.travelerAgentName != null && onwardServiceDetails?.busTypeName != null
                ) {
                    val product = Product()
                        .setName(onwardSearchData?.sourceName + "-" + onwardSearchData?.destinationName)
                        .setCategory(serviceType)
                        .setBrand(onwardServiceDetails?.travelerAgentName!!)
                        .setVariant(onwardServiceDetails?.busTypeName!!)
                        .setPrice(fare!!.toFloat().toDouble())
                    if (paymentRequest != null && paymentRequest?.selectedSeats != null && paymentRequest?.selectedSeats != "") {
                        product.setQuantity(paymentRequest?.selectedSeats?.split(",")!!.toTypedArray().size)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackConfirmOnward() {
        analytics.recordTimeEvent("confirmonward", "****************")
        val data = HashMap<String, String>()
        if (paymentResponse?.order_id != null) data["Order_Id"] =
            paymentResponse?.order_id!! else data["Order_Id"] = ""
        var Fare: String
        if (singleFare != 0.0f) {
            data["Fare"] = singleFare.toString()
        } else {
            Fare = "0"
            data["Fare"] = Fare
        }
        data["Service Type"] = serviceType
        if (onwardServiceDetails?.busTypeName != null) data["Bus Type"] =
            onwardServiceDetails!!.busTypeName else data["Bus Type"] = ""
        if (onwardServiceDetails?.travelerAgentName != null) data["Service Name"] =
            onwardServiceDetails!!.travelerAgentName else data["Service Name"] = ""
        if (passengerDetailsList != null && passengerDetailsList!!.size > 0) data["number_of_seats"] =
            passengerDetailsList!!.size.toString() + "" else data["number_of_seats"] = "0"
        if (onwardSearchData != null) if (onwardSearchData?.sourceName != null && onwardSearchData?.destinationName != null) {
            data["Route"] =
                onwardSearchData?.sourceName + " - " + onwardSearchData?.destinationName
        } else {
            Fare = ""
            data["Route"] = Fare
        } else {
            Fare = ""
            data["Route"] = Fare
        }
    }

    //Track Functions end

    fun trackPurchaseAnalytics(context: Context) {
        // Runs only when the payment request has a return part (rtn). Every value here describes
        // the return leg, and returnFare is the purchase value.
        if (paymentRequest?.rtn != null) {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

            // The return seats are force-unwrapped, so a return part without selectedSeats throws.
            // "B1,B2" counts 2.
            val travellerCount = paymentRequest?.rtn?.selectedSeats!!.split(",").size
            analytics.recordTimeEvent("quantity", travellerCount.toString())
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, paymentResponse?.order_id)
            bundle.putString(
                FirebaseAnalytics.Param.LOCATION,
                returnSearchData?.getSourceName() + " - " + returnSearchData?.getDestinationName(),
            )
            bundle.putString(FirebaseAnalytics.Param.ORIGIN, returnSearchData?.getSourceName())
            bundle.putString(FirebaseAnalytics.Param.DESTINATION, returnSearchData?.getDestinationName())
            bundle.putString(FirebaseAnalytics.Param.TRAVEL_CLASS, returnServiceDetails?.getBusTypeName())
            bundle.putLong(FirebaseAnalytics.Param.NUMBER_OF_PASSENGERS, travellerCount.toLong())
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, "INR")
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, returnFare.toDouble())

            // Logged under the literal "purchase", the same name as
            // FirebaseAnalytics.Event.PURCHASE used for the onward leg, so both legs count as
            // purchases.
            firebaseAnalytics.logEvent("purchase", bundle)
            if (isFirstPurchase) {
                firebaseAnalytics.logEvent("first_purchase", bundle)
            }

            // 'Facebook' logging
            val logger = AppEventsLogger.newLogger(context)
            val fbParams = Bundle()
            fbParams.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, paymentResponse?.order_id)
            fbParams.putString(
                AppEventsConstants.EVENT_PARAM_SEARCH_STRING, returnSearchData?.getSourceName() + " - " +
                        returnSearchData?.getDestinationName(),
            )
            fbParams.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, returnServiceDetails?.getBusTypeName())
            fbParams.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, travellerCount)
            fbParams.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "INR")
            val currencySymbol: String = "INR"
            val currency: Currency = Currency.getInstance(currencySymbol)
            // As on the onward side, the Float fare is widened to Double before being handed to
            // the Facebook logger.
            logger.logPurchase(BigDecimal.valueOf(returnFare.toDouble()), currency, fbParams)
        }
    }

    fun trackEcommerceProduct() {
        try {
            if (returnSearchData != null) {
                // Returns at once when any return-leg field the product needs is missing, so the
                // force-unwraps below only run on non-null values.
                if (returnSearchData?.getSourceName() == null ||
                    returnSearchData?.getDestinationName() == null ||
                    returnServiceDetails == null ||
                    returnServiceDetails?.getTravelerAgentName() == null ||
                    returnServiceDetails?.getBusTypeName() == null
                ) {
                    return
                }

                val p: Product =
                    Product()
                        .setName(returnSearchData?.getSourceName() + "-" + returnSearchData?.getDestinationName())
                        .setCategory(getReturnServiceType())
                        .setBrand(returnServiceDetails?.getTravelerAgentName()!!)
                        .setVariant(returnServiceDetails?.getBusTypeName()!!)
                        .setPrice(fare!!.toFloat().toDouble())

                if (paymentRequest != null && paymentRequest?.rtn != null &&
                    paymentRequest?.rtn?.selectedSeats != null &&
                    paymentRequest?.rtn?.selectedSeats != ""
                ) {
                    p.setQuantity(
                        paymentRequest?.rtn?.selectedSeats?.split(",")!!.toTypedArray().size,
                    )
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Rebuilds the passenger rows from scratch. It clears the layout, then inflates one
     * passenger_confirm_details row per ticket passenger and fills its icon, name, age and seat.
     */
    fun addPassengerViews(
        getTicket: GetTicket,
        passengerLayout: LinearLayout,
        context: Context,
        tempSeats: ArrayList<String>,
    ) {
        passengerLayout.removeAllViews()
        // Keeps the first seat of each entry: ["A1,A2", "B4"] becomes [A1, B4].
        val seats: ArrayList<String>? = extractFirstSeats(tempSeats)

        if (getTicket.getPassengerdetails() != null && getTicket.getPassengerdetails().size > 0) {
            for (i in 0 until getTicket.getPassengerdetails().size) {
                val view: View =
                    LayoutInflater.from(context)
                        .inflate(R.layout.passenger_confirm_details, passengerLayout, false)

                val imageView = view.findViewById<ImageView>(R.id.imageView)
                val nameTextView = view.findViewById<TextView>(R.id.passengerNameTextView)

                val ageTextView = view.findViewById<TextView>(R.id.ageTextView)
                val seatsTextView = view.findViewById<TextView>(R.id.seatsTextView)

                // The gender match is a case-insensitive "Male". Anything else, null included,
                // gets the woman icon.
                if (getTicket.getPassengerdetails().get(i).getGenderType()
                        .equals("Male", true)
                ) {
                    imageView.setImageResource(R.drawable.ic_man)
                } else {
                    imageView.setImageResource(R.drawable.ic_woman)
                }

                if (getTicket.getPassengerdetails().get(i).getPassengerName() != null) {
                    nameTextView
                        .setText(getTicket.getPassengerdetails().get(i).getPassengerName())
                }
                if (getTicket.getPassengerdetails().get(i).getGenderType() != null) {
                    getTicket.getPassengerdetails().get(i)
                        .getGenderType()
                }
                if (getTicket.getPassengerdetails().get(i).getAge() != null) {
                    val age = getTicket.getPassengerdetails().get(i).getAge()
                    // Shown with a suffix: age 34 displays "34 yrs".
                    ageTextView.setText("$age yrs")
                }
                if (getTicket.getPassengerdetails().get(i).getSeatNum() != null) {
                    seatsTextView.setText(getTicket.getPassengerdetails().get(i).getSeatNum())
                }
                // A non-empty seat list replaces the ticket's own seat number by position. It must
                // have at least as many entries as there are passengers, or seats[i] throws.
                if (seats != null && seats.size > 0) {
                    seatsTextView.setText(seats[i])
                }
                passengerLayout.addView(view)
            }
        }
    }

    /**
     * Logs a Branch purchase for the return leg. It runs only when the onward search has a return
     * date and the selection source equals from_return_journy ignoring case. It uses the return
     * fare, return ticket id, return service details and the latest trackEvent parameters.
     */
    fun trackBranchPurchase(context: Context) {
        if (onwardSearchData != null) {
            if (onwardSearchData?.getRdate() != null && analytics.getSourceOfSelection()
                    .equals(application.getString(R.string.from_return_journy), true)
            ) {
                // The seat count comes from paymentRequest.selectedSeats, which is force-unwrapped
                // and must be non-null here.
                val seatList: List<String> = paymentRequest?.selectedSeats!!.split(",")

                val quantity = seatList.size
                val price: Double = returnFare.toDouble()

                val busNameObj: StringBuilder = StringBuilder()

                // The outer if already checked the selection source. Inside this method these
                // three checks add only the returnServiceDetails null test.
                if (returnServiceDetails != null &&
                    analytics.getSourceOfSelection() != null &&
                    analytics.getSourceOfSelection()
                        .equals(application.getString(R.string.from_return_journy), true)
                ) {
                    val serviceType: String =
                        if (returnServiceDetails?.getIsRTC() != null &&
                            returnServiceDetails?.getIsRTC()
                                .equals(application.getString(R.string.isRTC), true)
                        ) {
                            "RTC"
                        } else {
                            "Travels"
                        }
                    busNameObj.append(serviceType)
                }

                val busTypeName: StringBuilder = StringBuilder()

                if (returnServiceDetails != null &&
                    analytics.getSourceOfSelection() != null &&
                    analytics.getSourceOfSelection()
                        .equals(application.getString(R.string.from_return_journy), true)
                ) {
                    if (returnServiceDetails?.getBusTypeName() != null) {
                        // The bus type and agent name get a leading comma, so an "AC Sleeper" bus
                        // type becomes ",AC Sleeper". Without return details both builders stay
                        // empty.
                        busTypeName.append("," + returnServiceDetails?.getBusTypeName())
                    }
                }

                val category: StringBuilder = StringBuilder()

                if (returnServiceDetails != null &&
                    analytics.getSourceOfSelection() != null &&
                    analytics.getSourceOfSelection()
                        .equals(application.getString(R.string.from_return_journy), true)
                ) {
                    if (returnServiceDetails?.getTravelerAgentName() != null) {
                        category.append("," + returnServiceDetails?.getTravelerAgentName())
                    }
                }

                val buo =
                    BranchUniversalObject()
                        .setContentMetadata(
                            ContentMetadata()
                                .setPrice(price, CurrencyType.INR)
                                .setProductName(busTypeName.toString())
                                .setProductCategory(ProductCategory.BUSINESS_AND_INDUSTRIAL)
                                .setProductBrand(category.toString())
                                .setProductVariant(busNameObj.toString())
                                .setQuantity(quantity.toDouble())
                                .setSku(returnSearchData?.getSourceName() + " - " + returnSearchData?.getDestinationName())
                                .setContentSchema(BranchContentSchema.COMMERCE_PRODUCT),
                        )

                val event: BranchEvent =
                    BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE)
                        .setCoupon(if (paymentRequest?.couponCode != null) paymentRequest?.couponCode else "")
                        .setCurrency(CurrencyType.INR)
                        .setTransactionID(getReturnTicketId().toString())
                        .setRevenue(price)
                        .setDescription(returnSearchData?.getSourceName() + " - " + returnSearchData?.getDestinationName())

                // Pass the analyticsParams HashMap to the Branch event
                for ((key, value) in analyticsParams) {
                    event.addCustomDataProperty(key, value.toString())
                }

                event
                    .addContentItems(buo)
                    .logEvent(context)
            }
        }
    }

    fun submitBooking(abRequest: ABRequest) {
        // Runs on the IO dispatcher because it reads package info and the secure-settings content
        // resolver. The fields are set on abRequest after this method returns, so a caller that
        // reads them right away may not see them yet. The filled request then resends the ticket.
        viewModelScope.launch(Dispatchers.IO) {
            val packageInfo =
                application.applicationContext.getPackageManager()
                    .getPackageInfo(application.applicationContext.getPackageName(), 0)
            // The version is read from the app's own package info. It is attached together with
            // the device id and platform before the resend.
            val versionName = packageInfo.versionName

            abRequest.setApp_version(versionName)
            // The device id is this device's Settings.Secure ANDROID_ID.
            abRequest.setDevice_id(
                Settings.Secure.getString(
                    application.applicationContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID,
                ),
            )
            abRequest.setPlatform(
                "android",
            )
            // Calls sendRequestWork directly on the same IO coroutine, without going through
            // sendRequest.
            sendRequestWork(abRequest)
        }
    }

    /**
     * A getter for the payment ref ID
     */
    val paymentRefId: String?
        get() {
        return confirmationData.getPaymentRefId()
    }

    /**
     * A getter for the prime ID
     */
    fun getPrimeId(): String? {
        return confirmationData.getPrimeId()
    }

    /**
     * A getter for the paid amount
     */
    fun getPaidAmount(): String? {
        return confirmationData.getPaidAmount()
    }

    /**
     * A getter for the payment mode name
     */
    val paymentModeName: String?
        get() {
        return confirmationData.getPaymentModeName()
    }

    /**
     * A getter for the passenger details
     */
    val passengerDetailsList: ArrayList<ABPassengerInfo>?
        get() {
        return confirmationData.getPassengerDetailsList()
    }

    /**
     * A getter for the rating value
     */
    val rating: Int
        get() {
        return confirmationData.getRating()
    }

    /**
     * A setter for the original fare for both return and onward
     */
    fun setOriginalFareReturnAndOnward(originalFareReturnAndOnward: String) {
        confirmationData.setOriginalFareReturnAndOnward(originalFareReturnAndOnward)
    }

    /**
     * A setter for the operator discount
     */
    fun setOperatorDiscount(operatorDiscount: Float?) {
        confirmationData.setOperator_discount(operatorDiscount)
    }

    /**
     * A setter for the reference note
     */
    fun setReferenceNote(referenceNote: String) {
        lastRouteKey = referenceNote
    }

    /**
     * Sets the enabled state of the share on WhatsApp button.
     */
    fun updateWhatsAppVisibility(
        whatsappImageView: ImageView,
        whatsAppTextView: ABCustomTextView,
    ) {
        // Reads the stored WhatsApp config. With none, both views are hidden. An empty part 0
        // changes nothing. Part 0 equal to "1" shows only the icon. Any other part 0 hides both
        // views.
        val whatsAppObject: String? = AppPreferences.getInstance().getWhatsAppObject()
        var visibility = View.VISIBLE

        if (whatsAppObject != null) {
            if (AppPreferences.getInstance().getWhatsAppObjectPart(0) != null && !TextUtils.isEmpty(
                    AppPreferences.getInstance().getWhatsAppObjectPart(0),
                )
            ) {
                val part0 = AppPreferences.getInstance().getWhatsAppObjectPart(0)
                if (part0 == "1") {
                    visibility = View.VISIBLE
                    whatsappImageView.visibility = visibility

                    if (AppPreferences.getInstance().getWhatsAppObjectPart(2) != null && !TextUtils.isEmpty(
                            AppPreferences.getInstance().getWhatsAppObjectPart(2),
                        )
                    ) {
                        val part2 = AppPreferences.getInstance().getWhatsAppObjectPart(2)

                        // Part 2 equal to "1" picks the enabled drawable and sets the share flag
                        // true. Any other non-empty part 2 picks the disabled drawable and false.
                        // An empty part 2 leaves both untouched.
                        if (part2 != null && part2 == "1") {
                            whatsappImageView.setImageDrawable(
                                ContextCompat.getDrawable(application, R.drawable.whatsapp_enabled),
                            )
                            setEnabledShareWhatsApp(true)
                        } else {
                            whatsappImageView.setImageDrawable(
                                ContextCompat.getDrawable(application, R.drawable.whatsapp_disabled),
                            )
                            setEnabledShareWhatsApp(false)
                        }
                    }
                } else {
                    visibility = View.GONE
                    whatsappImageView.visibility = visibility
                    whatsAppTextView.visibility =
                        visibility
                }
            }
        } else {
            visibility = View.GONE
            whatsappImageView.visibility = visibility
            whatsAppTextView.visibility = visibility
        }

        // The search bundle's enableWhatsApp value "0" is applied last and hides both views,
        // overriding a visible result from the stored config. It never makes them visible.
        if (searchBundle != null) {
            if (searchBundle!!.getEnableWhatsApp() != null &&
                searchBundle!!.getEnableWhatsApp()
                    .isNotEmpty()
            ) {
                if (searchBundle!!.getEnableWhatsApp() == "0") {
                    visibility = View.GONE
                    whatsappImageView.visibility = visibility
                    whatsAppTextView.visibility =
                        visibility
                }
            }
        }
    }

    /**
     * Sets the paid amount value in the view model.
     */
    fun setPaidAmount(amount: String) {
        confirmationData.setPaidAmount(amount)
    }

    /**
     * A setter for the payment ref id
     */
    fun setPaymentRefId(paymentRefId: String) {
        confirmationData.setPaymentRefId(paymentRefId)
    }

    /**
     * A setter for the list of passenger details
     */
    fun setPassengerDetailsList(list: ArrayList<ABPassengerInfo>?) {
        confirmationData.setPassengerDetailsList(list)
    }

    /**
     * A setter for the payment mode name
     */
    fun setPaymentModeName(paymentModeName: String) {
        confirmationData.setPaymentModeName(paymentModeName)
    }

    /**
     * Track Book Return
     */
    fun trackBookReturnClick() {
        try {
            val map: HashMap<String, String> = HashMap()
            map.put("Category", "Confirmation")
            map.put("Action", "Confirmation-BookReturn-Click")
            map.put("Label", "Users clicked “book return” button for return booking")

            val appPreferences: AppPreferences = AppPreferences.getInstance()
            appPreferences.trackEvent2("Book Return", map)
        } catch (oException: Exception) {
            oException.printStackTrace()
        }
    }

    /**
     * Kotlin runs initializers and init blocks in textual order. confirmationData is replaced here
     * before any method can run, while the properties declared below this block are initialised
     * after it.
     */
    init{
        confirmationData = ABConfirmationActivityViewModelData.getInstance()

    }

    /**
     * Return-leg counterpart of trackPurchaseConfirmation. It reports the return service, fare and
     * route, but takes the coupon, insurance, return date and boarding and dropping points from
     * the onward search data.
     */
    fun sendPurchaseAnalytics() {

        if(onwardSearchData == null || onwardSearchData!!.rdate == null){
             return
        }

        // A null source fails the ignore-case match, so the method returns without sending
        // anything.
        if(!analytics.sourceOfSelection.equals(application.getString(R.string.from_return_journy),ignoreCase = true)){
            return
        }

        var bundle : Bundle = Bundle()
        if (onwardSearchData != null) {
            bundle = AppPreferences.getInstance().buildSearchBundle(onwardSearchData)
        }
        if (!paymentModeName.isNullOrEmpty()) {
            if (netBank) {
                bundle.putString("payment_method", "net_banking")
                bundle.putString("bank_type", paymentModeName)

            } else {
                bundle.putString("payment_method", paymentModeName)

            }
        }

        val attributesMap: HashMap<String, String> = HashMap<String, String>()

        attributesMap.put("Service Type", getReturnServiceType())
        // Service Type also goes into the bundle here; the onward method puts it only in the map.
        bundle.putString("Service Type", getReturnServiceType())

        if (returnServiceDetails != null && returnServiceDetails!!.travelerAgentName != null) {
            attributesMap.put("Service Name", returnServiceDetails!!.travelerAgentName)
            bundle.putString("Operator_name",returnServiceDetails?.travelerAgentName)

        } else {
            attributesMap.put("Service Name", "")
        }

        if (returnServiceDetails != null && returnServiceDetails!!.busTypeName != null) {
            attributesMap.put("Bus Type", returnServiceDetails!!.busTypeName)
            bundle.putString("bus_type",returnServiceDetails?.busTypeName)
        } else {
            attributesMap.put("Bus Type", "")
        }

        if (paymentResponse != null && paymentResponse!!.order_id != null) {
            attributesMap.put("Order Id", paymentResponse!!.order_id)
            bundle.putString("Order Id",paymentResponse?.order_id)

        } else {
            attributesMap.put("Order Id", "")
        }

        if (returnFare != 0f) {
            // Rounded before conversion: 1200.6f gives "1201". A zero fare puts "0" in the map
            // only.
            attributesMap.put("Fare", java.lang.String.valueOf(returnFare.roundToInt()))
            bundle.putString("Fare",java.lang.String.valueOf(returnFare.roundToInt()))

        } else {
            attributesMap.put("Fare", "0")
        }

        var otherDiscount = 0f
        if (returnSearchData != null && returnSearchData!!.catCardDiscount != null) {
            val discount = returnSearchData!!.catCardDiscount
            if (!discount.equals("", ignoreCase = true)) {
                // getReturnOperatorDiscount force-unwraps. A return card discount without a stored
                // return operator discount therefore throws, and so does a non-numeric discount
                // text.
                otherDiscount = getReturnOperatorDiscount() + discount.toFloat()
            }
        }
        if (otherDiscount > 0) {
            attributesMap.put("Other Discounts", "" + otherDiscount)
        } else {
            attributesMap.put("Other Discounts", "NA")
        }

        if (onwardSearchData != null && onwardSearchData!!.couponCode != null) {
            attributesMap.put("Coupon Code", onwardSearchData!!.couponCode)
            bundle.putString("Coupon Code",onwardSearchData?.couponCode)
        } else {
            attributesMap.put("Coupon Code", "NA")
            bundle.putString("Coupon Code","NA")
        }

        if (onwardSearchData != null && onwardSearchData!!.isInsuranceCheck) {
            attributesMap.put("Insurance", onwardSearchData?.insuranceAmount!!)
            bundle.putString("Insurance",onwardSearchData?.insuranceAmount)

        } else {
            attributesMap.put("Insurance", "NA")
            bundle.putString("Insurance","NA")

        }

        if (passengerDetailsList != null) {
            // [0] throws on an empty list. Only the lead passenger's contact details are reported.
            if (passengerDetailsList!![0] != null) {
                if (passengerDetailsList!![0].email != null) {
                    if (passengerDetailsList!![0].email != "") {
                        attributesMap.put("Email", passengerDetailsList!![0].email)
                    } else {
                        attributesMap.put("Email", "")
                    }
                } else {
                    attributesMap.put("Email", "")
                }
                if (passengerDetailsList!![0].mobilenumber != null) {
                    if (passengerDetailsList!![0].mobilenumber != "") {
                        attributesMap.put("Mobile", passengerDetailsList!![0].mobilenumber)
                    } else {
                        attributesMap.put("Mobile", "")
                    }
                } else {
                    attributesMap.put("Mobile", "")
                }
            } else {
                attributesMap.put("Email", "")
                attributesMap.put("Mobile", "")
            }
        } else {
            attributesMap.put("Email", "")
            attributesMap.put("Mobile", "")
        }

        if (returnSearchData != null && returnSearchData!!.sourceName != null && returnSearchData!!.destinationName != null) {
            attributesMap.put(
                "Route",
                returnSearchData!!.sourceName + " - " + returnSearchData!!.destinationName
            )
            bundle.putString("Route",returnSearchData!!.sourceName + " - " + returnSearchData!!.destinationName)
        } else {
            attributesMap.put("Route", "")
            bundle.putString("Route","")
        }
        // The trip type goes only into the map; this bundle gets no trip type.
        attributesMap.put(Constants.TRIPTYPE, Constants.RETURNSTR)


        // The rounded return fare is the event value. The onward method truncates its value
        // instead.
        var fare = returnFare.roundToInt()

        if(onwardSearchData?.rdate != null){
            bundle.putString("return_date",onwardSearchData?.rdate)
        }else{
            bundle.putString("return_date","NO")
        }

        if(onwardSearchData != null){
            if(onwardSearchData?.boardingName != null){
                bundle.putString("boarding_point",onwardSearchData?.boardingName)
            }
            if(onwardSearchData?.boardingTime != null){
                bundle.putString("boarding_time",onwardSearchData?.boardingTime)
            }
        }

        if(onwardSearchData != null){
            if(onwardSearchData?.droppingName != null){
                bundle.putString("dropping_point",onwardSearchData?.droppingName)
            }
            if(onwardSearchData?.endTime != null){
                bundle.putString("dropping_time",onwardSearchData?.endTime)
            }
        }

        if(searchBundle != null && searchBundle!!.isReturnRecoShown){
            bundle.putString("reco_shown","YES")
        }else{
            bundle.putString("reco_shown","NO")
        }

        if(returnServiceDetails != null && returnServiceDetails!!.isRecommendedBindStatus){
            bundle.putString("reco_selected","YES")
        }else{
            bundle.putString("reco_selected","NO")
        }
        bundle.putString("reco_selected_position",returnServiceDetails?.recommendedBindPosition.toString())

        analytics.trackEventWithValue("Purchase Completed", attributesMap, fare)

        analytics.logFirebaseEvent("Purchase_Confirmation",bundle)

        // The first-booking flag is the one trackPurchaseConfirmation also checks and clears, so
        // whichever of the two runs first sends first_booking. Operator_name is overwritten here
        // with the onward operator's name.
        if( analytics.isFirstBookingInstallation){
            bundle.putString("Operator_name",onwardServiceDetails?.travelerAgentName)
            analytics.logFirebaseEvent("first_booking", bundle)
            analytics.recordTimeEvent("FirebaseEvents-first_booking", bundle.toString())

            analytics.setFirstBookingInstallation(false)
        }

        analytics.recordTimeEvent("FirebaseEvents-Purchase_Confirmation", bundle.toString())


    }

    fun setPrimeId(primeId: String) {
        confirmationData.primeId = primeId
    }

     /**
      * Saves partner and crew contact rows for a ticket. When a GetTicket is given it tags them
      * with its pnr; only without one does it use the ABTripDetail's ticketNo. A missing number is
      * stored as "". Each row's type is "partner" or "crew".
      */
     fun saveContactDetails(getTicket: GetTicket?, tripDetail: ABTripDetail?) {
        if (getTicket != null) {
            if (getTicket.busPartnerDetails != null && getTicket.busPartnerDetails.size > 0) {
                for (busPartnerDetails in getTicket.busPartnerDetails) {
                    busPartnerDetails.title = busPartnerDetails.title
                    busPartnerDetails.value = busPartnerDetails.value
                    if (getTicket.pnr != null) busPartnerDetails.ticket =
                        getTicket.pnr else busPartnerDetails.ticket = ""
                    busPartnerDetails.type = "partner"
                    busPartnerDetails.save()
                }
            }
            if (getTicket.crewDetails != null && getTicket.crewDetails.size > 0) {
                for (crewDetails in getTicket.crewDetails) {
                    crewDetails.name = crewDetails.name
                    crewDetails.contactNumber = crewDetails.contactNumber
                    if (getTicket.pnr != null) crewDetails.ticket =
                        getTicket.pnr else crewDetails.ticket = ""
                    crewDetails.type = "crew"
                    crewDetails.save()
                }
            }
        } else if (tripDetail != null) {
            if (tripDetail.busPartnerDetails != null && tripDetail.busPartnerDetails.size > 0) {
                for (busPartnerDetails in tripDetail.busPartnerDetails) {
                    busPartnerDetails.title = busPartnerDetails.title
                    busPartnerDetails.value = busPartnerDetails.value
                    if (tripDetail.ticketNo != null) busPartnerDetails.ticket =
                        tripDetail.ticketNo else busPartnerDetails.ticket = ""
                    busPartnerDetails.type = "partner"
                    busPartnerDetails.save()
                }
            }
            if (tripDetail.crewDetails != null && tripDetail.crewDetails.size > 0) {
                for (crewDetails in tripDetail.crewDetails) {
                    crewDetails.name = crewDetails.name
                    crewDetails.contactNumber = crewDetails.contactNumber
                    if (tripDetail.ticketNo != null) crewDetails.ticket =
                        tripDetail.ticketNo else crewDetails.ticket = ""
                    crewDetails.type = "crew"
                    crewDetails.save()
                }
            }
        }
    }

    fun sendReturnConfirmAnalytics() {
        // The returnconfirm marker is recorded before the return-date check, so it appears even
        // for one-way bookings.
        analytics.recordTimeEvent(
            "returnconfirm",
            "****************"
        )
        if (onwardSearchData == null || onwardSearchData!!.rdate == null) return
        if (analytics.sourceOfSelection
                .equals(application.getString(R.string.from_return_journy), ignoreCase = true)
        ) {
            val attributesMap = HashMap<String, String>()
            if (paymentResponse != null && paymentResponse!!.order_id != null) {
                attributesMap["Order_Id"] = paymentResponse!!.order_id
            } else {
                attributesMap["Order_Id"] = ""
            }
            if (getReturnSingleFare() != 0f) {
                attributesMap["Fare"] = getReturnSingleFare().toString()
            } else {
                attributesMap["Fare"] = "0"
            }
            attributesMap["Service Type"] = getReturnServiceType()
            if (returnServiceDetails != null && returnServiceDetails!!.busTypeName != null) {
                attributesMap["Bus Type"] = returnServiceDetails!!.busTypeName
            } else {
                attributesMap["Bus Type"] = ""
            }
            if (returnServiceDetails != null && returnServiceDetails!!.travelerAgentName != null) {
                attributesMap["Service Name"] = returnServiceDetails!!.travelerAgentName
            } else {
                attributesMap["Service Name"] = ""
            }
            if (passengerDetailsList != null) {
                if (passengerDetailsList!!.size > 0) {
                    attributesMap["number_of_seats"] =
                        passengerDetailsList?.size.toString()
                } else {
                    attributesMap["number_of_seats"] = "0"
                }
            } else {
                attributesMap["number_of_seats"] = "0"
            }
            if (returnSearchData != null && returnSearchData!!.sourceName != null && returnSearchData!!.destinationName != null) {
                attributesMap["Route"] =
                    returnSearchData!!.sourceName + " - " + returnSearchData!!.destinationName
            } else {
                attributesMap["Route"] = ""
            }
             }
    }

    fun setRating(rating:Int){
        confirmationData.rating=rating
    }

    /**
     * Builds the ticket-details request from the payment response and request, the first passenger
     * and the onward search, then fetches it on IO. Without a payment response nothing happens.
     */
    fun submitTicket() {
        if (paymentResponse != null) {
            val request = GetTicketRequest()

            if (paymentResponse?.getRtn_api() != null) {
                request.setRtn_api(paymentResponse?.getRtn_api())
            }
            // The prime check set here is overwritten further down by isPrimeSwitch(), so the
            // request always ends up with "1" or "0" from the prime switch.
            if (paymentRequest?.getAbhiprimecheck() != null) {
                request.setAbhiprimecheck(paymentRequest?.getAbhiprimecheck())
            } else {
                request.setAbhiprimecheck("0")
            }

            if (paymentRequest?.getPrecancelcheck() != null) {
                request.setPrecancelcheck(paymentRequest?.getPrecancelcheck())
            } else {
                request.setPrecancelcheck("0")
            }
            request.setOrder_id(paymentResponse?.getOrder_id())
            request.setApi(paymentResponse?.getApi())
            // get(0) throws on an empty passenger list. A null list leaves email and phone null.
            request.setEmailId(passengerDetailsList?.get(0)?.getEmail())
            request.setPhonenum(passengerDetailsList?.get(0)?.getMobilenumber())
            request.setInsuranceCheck(paymentRequest?.getInsuranceCheck())
            if (onwardSearchData?.getSourceId() != null) {
                request.setSourceid(onwardSearchData?.getSourceId())
            }
            if (onwardSearchData?.getDestinationId() != null) {
                request.setDestinationid(onwardSearchData?.getDestinationId())
            }

            if (!getPrimeId().isNullOrEmpty()) {
                request.setPrimeId(getPrimeId())
            }
            if (isPrimeSwitch()) {
                request.setAbhiprimecheck("1")
            } else {
                request.setAbhiprimecheck("0")
            }
            if (isEnabledWhatsApp) {
                // The WhatsApp choice is sent as the set_true or set_false resource string, not as
                // a Boolean.
                request.setIsEnabledWhatsApp(application.getString(R.string.set_true))
            } else {
                request.setIsEnabledWhatsApp(application.getString(R.string.set_false))
            }
            getTicketDetails(request)
        }
    }

    /**
     * The same LiveData that getTicketInBackground posts successful ticket responses to.
     */
    fun getTicketResult(): LiveData<GetTicketResponse> {
        return scopeProvider.value
    }

    /**
     * Returns the loading LiveData that the request callbacks clear.
     */
    fun getBooleanStatus(): LiveData<Boolean> {
        return booleanStatus.value
    }

    fun getStatusMessage(): LiveData<Pair<Boolean, String>> {
        return statusMessage.value
    }

    // Rating requests: the reply lands in loginResultLive, a failure in progressLive
    private fun sendRequestInBackgroundWork(request: ABRequest, viewModel: ConfirmationViewModel) {
        TransactionRatingRunner(request, viewModel).run()
    }

    // Resends the ticket by email/SMS; a reply reaches loginResponseLive, a failure the error text
    private fun sendRequestWork(request: ABRequest) {
        ABApiClient.getInstance().resendTicket(request, object : ABApiClient.LoginCallback3 {
            override fun onSuccess3(loginResponse: ABLoginResponse?) {
                // The loading flag is cleared on both outcomes. A null reply on success posts
                // nothing further.
                loadingLiveData.postValue(false)
                if (loginResponse != null) loginResponseLive.postValue(loginResponse)
            }

            override fun onFailure45(errorMessage: String?) {
                loadingLiveData.postValue(false)
                postErrorMessage(errorMessage)
            }
        })
    }

    /**
     * Follows the same pattern as sendRequestWork: it clears loading either way, publishes only
     * non-null responses, and routes errors through postErrorMessage so empty ones are dropped.
     */
    private fun getTicketInBackground(request: GetTicketRequest) {
        ABApiClient.getInstance().fetchTicketDetails(request, object : ABApiClient.TicketDetailsCallback {
            override fun onSuccess4(response: GetTicketResponse?) {
                loadingLiveData.postValue(false)
                if (response != null) ticketResponseLiveData.postValue(response)
            }

            override fun onError(error: String?) {
                loadingLiveData.postValue(false)
                postErrorMessage(error)
            }
        })
    }

    /**
     * Returns progressLive, the same instance enabledState wraps.
     */
    fun getEnabledState(): LiveData<Boolean> {
        return enabledState.value
    }

    /**
     * Stamps each fare-source row with the ticket number when one is given. Its login status is
     * "1" when AppPreferences has a user and "0" otherwise, and then the row is saved. A null or
     * empty list saves nothing.
     */
    fun updateFareSources(
        list: ArrayList<FarePaymentSourcesResponse>?,
        ticketNo: String?
    ) {
        if (list != null && list.size > 0) {
            for (item in list) {
                if (ticketNo != null) {
                    item.setTicketNo(ticketNo)
                }
                if (item!!.getAmount() != null) {
                    item.setAmount(item!!.getAmount())
                }
                if (item!!.getTitle() != null) {
                    item.setTitle(item!!.getTitle())
                }

                if (item!!.getType() != null) {
                    item.setType(item!!.getType())
                }

                if (item!!.getFareType() != null) {
                    item.setFareType(item!!.getFareType())
                }

                if (item!!.getPgMode() != null) {
                    item.setPgMode(item!!.getPgMode())
                }
                val user = analytics!!.getUser()
                if (user != null) {
                    item.setLoginStatus("1")
                } else {
                    item.setLoginStatus("0")
                }
                item.save()
            }
        }
    }

    fun setReturnFare(return_fare: Float) {
        confirmationData!!.setReturn_fare(return_fare)
    }

    /**
     * trackEvent reports this flag as offer_unlocked "yes" or "no" in its detailed booking block.
     */
    private var isOfferUnlocked = false

    /**
     * Added to os_popup_click as Selection_option only when non-null.
     */
    private var popupSelectionOption: String? = null

    /**
     * Added to os_popup_click as Popup_type only when non-null.
     */
    private var popupType: String? = null

    private var passengerInfoList: ArrayList<ABPassengerInfo>? = null

    /**
     * Used here only for the firebase_token value.
     */
    private var appPreferences: AppPreferences = AppPreferences.getInstance()

    /**
     * Starts from a fresh analyticsParams holding gateway and gateway_id, then branches on the
     * event name. Five booking events (charged, booking_failure, booking_confirmation_landing,
     * booking_confirmation_failure_view_status, booking_success_book_return, matched ignoring
     * case) take the long booking path. Other names get small event-specific maps. errorType is an
     * origin code for addon clicks and a message on the booking path.
     */
    fun trackEvent(eventName: String, errorType: String, bundle: Bundle? = null) {
        analyticsParams = HashMap()
        // The gateway keys are added only for non-empty values; their getters turn null into "".
        if (gatewayName.length > 0 && !TextUtils.isEmpty(gatewayName)) {
            analyticsParams["gateway"] = gatewayName
        }
        if (gatewayId.length > 0 && !TextUtils.isEmpty(gatewayId)) {
            analyticsParams["gateway_id"] = gatewayId
        }
        if (!eventName.equals("charged", ignoreCase = true) && !eventName.equals("booking_failure", ignoreCase = true)
            && !eventName.equals("booking_confirmation_landing", ignoreCase = true)
            && !eventName.equals("booking_confirmation_failure_view_status", ignoreCase = true)
            && !eventName.equals("booking_success_book_return", ignoreCase = true)
        ) {
            if (eventName.equals("app_rating", ignoreCase = true)) {
                analyticsParams["rating"] = rating.toString()
                analyticsParams["business"] = AppPreferences.getInstance().getBusinessMode()
                if (ticketNumber != null) {
                    // ticketNumber goes in as the StringBuilder object itself, not its text.
                    analyticsParams["ticket_number"] = ticketNumber!!
                }
                AppPreferences.getInstance().trackEvent(eventName, analyticsParams)
            } else if (eventName == "soft_popup_exp") {
                analyticsParams["Popup_type"] = "notification"
                analyticsParams["origin_source_3"] = "booking success"
                AppPreferences.getInstance().trackEvent(eventName, analyticsParams)
            } else if (eventName == "addon_more_details_click") {
                // addon_type is "assured" only when the onward service's isAssuredOperator is "1"
                // ignoring case. Null or any other value gives "fc".
                analyticsParams["addon_type"] =
                    if (!searchBundle?.onwardAbServiceDetails?.isAssuredOperator.equals("1", ignoreCase = true)) "fc" else "assured"
                // errorType "0" to "3" name the screen the click came from. Any other value,
                // including "", reports "emailer".
                analyticsParams["origin_source"] = when (errorType) {
                    "0" -> "booking_success"
                    "1" -> "upcoming_ticket_details"
                    "2" -> "past_ticket_details"
                    "3" -> "booking_cancellation"
                    else -> "emailer"
                }
                AppPreferences.getInstance().trackEvent(eventName, analyticsParams)
            } else if (eventName == "addon_terms_and_conditions_click") {
                analyticsParams["addon_type"] =
                    if (!searchBundle?.onwardAbServiceDetails?.isAssuredOperator.equals("1", ignoreCase = true)) "fc" else "assured"
                analyticsParams["origin_source"] = when (errorType) {
                    "0" -> "booking_success"
                    "1" -> "upcoming_ticket_details"
                    "2" -> "past_ticket_details"
                    "3" -> "booking_cancellation"
                    else -> "emailer"
                }
                AppPreferences.getInstance().trackEvent(eventName, analyticsParams)
            } else if (eventName == "addon_faq_click") {
                analyticsParams["addon_type"] =
                    if (!searchBundle?.onwardAbServiceDetails?.isAssuredOperator.equals("1", ignoreCase = true)) "fc" else "assured"
                analyticsParams["origin_source"] = when (errorType) {
                    "0" -> "booking_success"
                    "1" -> "upcoming_ticket_details"
                    "2" -> "past_ticket_details"
                    "3" -> "booking_cancellation"
                    else -> "emailer"
                }
                AppPreferences.getInstance().trackEvent(eventName, analyticsParams)
            } else if (eventName == "os_popup_click") {
                popupType?.let { analyticsParams["Popup_type"] = it }
                popupSelectionOption?.let { analyticsParams["Selection_option"] = it }
                AppPreferences.getInstance().trackEvent(eventName, analyticsParams)
            } else if (eventName != "bus_google_wallet_selected" && eventName != "bus_google_wallet_available") {
                if (eventName == "first_purchase" && isFirstPurchase) {
                    val params: HashMap<String, Any> = if (bundle != null) ABKUtil.bundleToMap(bundle) else HashMap()
                    AppPreferences.getInstance().trackEvent(eventName, params)
                } else {
                    AppPreferences.getInstance().trackEvent(eventName, analyticsParams)
                }
            } else {
                val params: HashMap<String, Any> = if (bundle != null) ABKUtil.bundleToMap(bundle) else HashMap()
                AppPreferences.getInstance().trackEvent(eventName, params)
            }
        } else {
            try {
                if (eventName.equals("booking_failure", ignoreCase = true)) {
                    // Sent as a Boolean, from confirmationData's coupon flag.
                    analyticsParams["coupon_applied"] = isCouponApplied
                }
                if (eventName.equals("booking_success_book_return", ignoreCase = true)) {
                    // The return-deal values depend only on whether the operator bundle's unlock
                    // offer has a title. Missing subfields are sent as "".
                    analyticsParams["return_deal_mode"] =
                        if (confirmationData.abPaymentOperatorBundle?.unlockOffersDetails?.offerTitle == null) "not_applied" else "applied"
                    analyticsParams["return_deal_applicable"] =
                        if (confirmationData.abPaymentOperatorBundle?.unlockOffersDetails?.offerTitle == null) "not_applicable" else "unlocked"
                    analyticsParams["return_trip_expiry_days"] =
                        confirmationData.abPaymentOperatorBundle?.unlockOffersDetails?.returnTripNoOfDays ?: ""
                    analyticsParams["return_discount_percentage"] =
                        confirmationData.abPaymentOperatorBundle?.unlockOffersDetails?.offerSubTitle ?: ""
                    analyticsParams["return_discount_expiry_date"] =
                        confirmationData.abPaymentOperatorBundle?.unlockOffersDetails?.returnTripExpDate ?: ""
                    analyticsParams["platform"] = "android app"
                }
                if (onwardServiceDetails != null) {
                    if (onwardServiceDetails?.uniqueOperatorName != null) {
                        analyticsParams["unique_operator_name"] = onwardServiceDetails?.uniqueOperatorName!!
                    }
                }
                analyticsParams["firebase_token"] = appPreferences.getFirebaseToken()
                if (eventName.equals("charged", ignoreCase = true)
                    || eventName.equals("booking_confirmation_landing", ignoreCase = true)
                ) {
                    // For charged and booking_confirmation_landing only, it adds the seat count,
                    // days until the journey, cross-sell origin, edge deal, coupon and RTC keys.
                    // It then merges in the screen's bundle keys; mergeMaps' result replaces
                    // analyticsParams.
                    analyticsParams["rb_charged"] = isRbCharged
                    analyticsParams["bus_total_seats"] = passengers?.size.toString()
                    analyticsParams["days_in_future"] = AppPreferences.getInstance().getDaysBetweenStrings(
                        onwardServiceDetails?.journeyDate,
                        AppPreferences.getInstance().getFormattedCurrentDate("yyyy-MM-dd")
                    )
                    // When both cross-sell flags are non-null, "buses" wins because it is written
                    // second.
                    confirmationData.isFromAlternateDateCrossSell?.let {
                        analyticsParams["origin_source_1"] = "dates"
                    }
                    confirmationData.isFromAlternateRouteCrossSell?.let {
                        analyticsParams["origin_source_1"] = "buses"
                    }
                    if (searchBundle?.onwardAbServiceDetails?.edgeDeals != null) {
                        analyticsParams["edge_deal"] = "Yes"
                    } else {
                        analyticsParams["edge_deal"] = "No"
                    }
                    if (!searchBundle?.onwardAbServiceDetails?.edgeDealType.isNullOrEmpty()) {
                        analyticsParams["edge_deal_type"] = searchBundle?.onwardAbServiceDetails?.edgeDealType ?: ""
                    }
                    // coupon_applied is true only for a non-null, non-empty onward coupon code.
                    analyticsParams["coupon_applied"] = if (onwardSearchData?.couponCode != null) {
                        onwardSearchData?.couponCode!!.length > 0
                    } else {
                        false
                    }
                    if (onwardServiceDetails != null) {
                        if (onwardServiceDetails?.isRTC != null) {
                            analyticsParams["is_rtc"] = onwardServiceDetails?.isRTC.equals("1", ignoreCase = true)
                        }
                    }
                    analyticsParams = ABKUtil.mergeMaps(analyticsParams, additionalParams)
                }
                analyticsParams["is_back_pressed_at_payment_status"] = isBackPressedAtPaymentStatus
                analyticsParams["isBackPressed"] = isBackPressed
                analyticsParams["isTopUPIOption"] = if (isTopUPIOption) "1" else "0"
                analyticsParams["upiAppName"] = upiAppName ?: ""
                analyticsParams["isEnteredManualUPI"] = if (isEnteredManualUPI) "1" else "0"
                analyticsParams["upiId"] = upiId ?: ""
                // cleverTapApi!! throws when there is no CleverTap instance. The catch below then
                // swallows it, and no event is sent for this call.
                analyticsParams["clevertap_id"] = AbhiBus.cleverTapApi!!.cleverTapAttributionIdentifier
                AppPreferences.getInstance().logSilently("CONFIRMATION", "Above is ChargedEventTrigger")
                if (searchBundle != null) {
                    if (searchBundle?.onwardAbServiceDetails != null) {
                        if (searchBundle?.onwardAbServiceDetails?.safetyImgMapID != null) {
                            analyticsParams["onward_operator_id"] = searchBundle?.onwardAbServiceDetails?.safetyImgMapID!!
                        }
                    }
                }
                if (searchBundle != null) {
                    if (searchBundle?.onwardAbServiceDetails != null) {
                        if (searchBundle?.onwardAbServiceDetails?.operatorId != null) {
                            analyticsParams["operator_id"] = searchBundle?.onwardAbServiceDetails?.operatorId!!
                        }
                    }
                }
                if (searchBundle != null) {
                    if (searchBundle?.onwardAbServiceDetails != null) {
                        if (searchBundle?.onwardAbServiceDetails?.serviceKey != null) {
                            analyticsParams["service_id"] = searchBundle?.onwardAbServiceDetails?.serviceKey!!
                        }
                    }
                }
                // Full booking details are only sent once per booking, or when the failure status is viewed
                if (!AppPreferences.getInstance().isChargedEvent()
                    || eventName.equals("booking_confirmation_failure_view_status", ignoreCase = true)
                ) {
                    AppPreferences.getInstance().logSilently("CONFIRMATION", "in isChargeEventTriggered")
                    // The non-empty errorType is sent as message.
                    if (!TextUtils.isEmpty(errorType)) {
                        analyticsParams["message"] = errorType
                        // This failure message sets the business-mode-prefixed
                        // _is_return_sucessful key to "No". A non-null returnTicketNumber further
                        // down sets the same key to "Yes".
                        if (errorType.equals("Retrun Fail Onward Success", ignoreCase = true)) {
                            analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_is_return_sucessful"] = "No"
                        }
                    }
                    analyticsParams["isBackPressed"] = isBackPressed
                    if (statusCode.length > 0 && !TextUtils.isEmpty(statusCode)) {
                        analyticsParams["status_code"] = statusCode
                    }
                    if (onwardSearchData?.jDate != null) {
                        if (onwardSearchData?.boardingTime != null) {
                            val journeyDateTime = onwardSearchData?.jDate + " " + onwardSearchData?.boardingTime
                            AppPreferences.getInstance().logSilently("CONFIRMATION", "OMWARD_DATE $journeyDateTime")
                            val locale = Locale.US
                            // jDate plus boardingTime is parsed with a 12-hour pattern into the
                            // shared calendar, then formatted and re-parsed with "dd-MM-yyyy hh:mm
                            // a". Unparseable text throws ParseException, which the outer catch
                            // takes, so the whole event is dropped.
                            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd hh:mm", locale)
                            calendar.time = format.parse(journeyDateTime)
                            val displayFormat: DateFormat = SimpleDateFormat("dd-MM-yyyy hh:mm a", locale)
                            val date = displayFormat.parse(displayFormat.format(calendar.time))
                            AppPreferences.getInstance().logSilently("CONFIRMATION", "OMWARD_DATE FORMAT$date")
                            // Milliseconds are divided down to whole seconds: 1,700,000,000,123 ms
                            // gives 1,700,000,000. bus_jdate is that number behind the "$D_"
                            // prefix.
                            val seconds = date.time / 1000
                            analyticsParams["bus_jdate"] = "\$D_$seconds"
                            analyticsParams["bus_journey_date_time"] = date!!
                            val time = Calendar.getInstance().time
                            println("Current time => $time")
                            // charged_time is the current time formatted in the device's default
                            // locale.
                            val chargedTime = SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.getDefault()).format(time)
                            analyticsParams["charged_time"] = chargedTime!!
                        }
                    }
                    if (!feedbackToken.isNullOrEmpty()) {
                        analyticsParams["feedbackToken"] = feedbackToken!!
                    }
                    if (ticketNumber != null) {
                        analyticsParams["reference"] = ticketNumber.toString()
                    }
                    // The shop-referral flag is consumed here. The shop id and referring link are
                    // sent once, and the flag is cleared so later events report false.
                    if (AppPreferences.getInstance().isFromShopRef()) {
                        analyticsParams["is_from_shop_ref"] = AppPreferences.getInstance().isFromShopRef()
                        AppPreferences.getInstance().setFromShopRef(false)
                        analyticsParams["shop_id"] = AppPreferences.getInstance().getShopId()
                        analyticsParams["branch_ref_link"] = AppPreferences.getInstance().getReferringLink()
                    } else {
                        analyticsParams["is_from_shop_ref"] = AppPreferences.getInstance().isFromShopRef()
                    }
                    if (returnTicketNumber != null) {
                        analyticsParams["return reference"] = returnTicketNumber.toString()
                        analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_is_return_sucessful"] = "Yes"
                    }
                    // Both fares non-zero give their Float sum, so 500f plus 450.5f sends 950.5.
                    // Onward alone sends onwardFare. With an onward fare of 0 neither key is
                    // added.
                    if (onwardFare != 0.0f && returnFare != 0.0f) {
                        analyticsParams["total_fare"] = onwardFare + returnFare
                        analyticsParams["amount"] = onwardFare + returnFare
                    } else if (onwardFare != 0.0f) {
                        analyticsParams["total_fare"] = onwardFare
                        analyticsParams["amount"] = onwardFare
                    }
                    if (paymentResponse != null) {
                        if (paymentResponse?.order_id != null) {
                            analyticsParams["order_id"] = paymentResponse?.order_id!!
                        }
                    }
                    // payType is the stored payment key, added only when non-empty.
                    if (AppPreferences.getInstance().getSelectedPaymentKey() != null) {
                        if (AppPreferences.getInstance().getSelectedPaymentKey().length > 0) {
                            analyticsParams["payType"] = AppPreferences.getInstance().getSelectedPaymentKey()
                        }
                    }
                    if (!paymentRefId.isNullOrEmpty()) {
                        analyticsParams["payment_ref_id"] = paymentRefId!!
                    }
                    analyticsParams["coupon_source"] = couponSource
                    if (onwardSearchData != null) {
                        if (onwardSearchData?.sourceName != null) {
                            // Keys are prefixed with getBusinessMode(). A mode of "bus" would put
                            // the source under "bus_source".
                            analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_source"] = onwardSearchData?.sourceName!!
                        }
                        if (onwardSearchData?.destinationName != null) {
                            analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_destination"] = onwardSearchData?.destinationName!!
                        }
                        if (onwardSearchData?.sourceId != null) {
                            analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_source_id"] = onwardSearchData?.sourceId!!
                        }
                        if (onwardSearchData?.destinationId != null) {
                            analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_destination_id"] = onwardSearchData?.destinationId!!
                        }
                        if (onwardSearchData?.jDate != null) {
                            analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_departure_date"] = onwardSearchData?.jDate!!
                        }
                        if (onwardSearchData?.deckName != null) {
                            analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_onward_bus_deck"] = onwardSearchData?.deckName!!
                        }
                        if (onwardSearchData?.boardingTime != null) {
                            analyticsParams["boarding_time"] = onwardSearchData?.boardingTime!!
                        }
                        if (onwardSearchData?.couponCode != null) {
                            analyticsParams["coupon_used"] = onwardSearchData?.couponCode!!
                        }
                        if (onwardSearchData?.sourceName != null) {
                            if (onwardSearchData?.destinationName != null) {
                                analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_route"] =
                                    onwardSearchData?.sourceName + " - " + onwardSearchData?.destinationName
                                // The route-doj value is "source-destination-jDate" with no
                                // spaces. jDate!! throws when the date is missing, after the route
                                // key was already added.
                                analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_route-doj"] =
                                    onwardSearchData?.sourceName + "-" + onwardSearchData?.destinationName + "-" + onwardSearchData?.jDate!!
                            }
                        }
                        // With recommendation enabled, recommendedBindPosition!! throws when the
                        // onward details or their position are null, and the catch then drops the
                        // event.
                        if (AppPreferences.getInstance().isRecommendationEnabled()) {
                            if (searchBundle != null) {
                                if (searchBundle?.isOnwardRecoShown == true) {
                                    analyticsParams["reco_shown"] = "YES"
                                } else {
                                    analyticsParams["reco_shown"] = "NO"
                                }
                            } else {
                                analyticsParams["reco_shown"] = "NO"
                            }
                            if (onwardTopOperatorResponse?.rec_type != null) {
                                if (searchBundle?.isOnwardRecoShown == true) {
                                    analyticsParams["reco_type"] = onwardTopOperatorResponse?.rec_type!!
                                }
                            }
                            if (onwardServiceDetails?.isRecommendedBindStatus == true) {
                                analyticsParams["reco_selected"] = "YES"
                            } else {
                                analyticsParams["reco_selected"] = "NO"
                            }
                            analyticsParams["reco_selected_position"] = onwardServiceDetails?.recommendedBindPosition!!
                        }
                        if (onwardServiceDetails?.startTimeTwfFormat != null) {
                            // The guard checks onward startTimeTwfFormat, but the value comes from
                            // onwardSearchData.boardingTime, which must then be non-null.
                            analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_departure_time"] = onwardSearchData?.boardingTime!!
                        }
                        if (onwardServiceDetails?.travelerAgentName != null) {
                            analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_onward_operator"] =
                                onwardServiceDetails?.travelerAgentName!!
                        }
                        if (onwardServiceDetails?.isRTC != null && onwardServiceDetails?.isRTC.equals(
                                appContext.getString(com.app.abhibus.R.string.isRTC), ignoreCase = true
                            )
                        ) {
                            analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_is_rtc"] = true
                        } else {
                            analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_is_rtc"] = false
                        }
                        if (onwardServiceDetails?.fare != null) {
                            analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_onward_fare"] = onwardServiceDetails?.fare!!
                        }
                        if (onwardServiceDetails?.busType != null) {
                            analyticsParams["onward_bus_type"] = onwardServiceDetails?.busType!!
                            analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_onward_bus_type"] =
                                onwardServiceDetails?.busType!!
                        }
                        if (onwardServiceDetails?.busTypeName != null) {
                            analyticsParams["onward_bus_make"] = onwardServiceDetails?.busTypeName!!
                        }
                        if (searchBundle?.onWardSeaterCount != null) {
                            analyticsParams["onward_seater_count"] = searchBundle?.onWardSeaterCount!!
                        }
                        if (searchBundle?.onWardSleeperCount != null) {
                            if (searchBundle?.onWardSleeperCount!!.length > 0) {
                                // The sleeper count text is parsed to Int. A non-numeric value
                                // throws NumberFormatException, and the event is dropped.
                                analyticsParams["onward_sleeper_count"] = searchBundle?.onWardSleeperCount!!.toInt()
                            }
                        }
                        if (searchBundle?.onWardSemiSeaterCount != null) {
                            analyticsParams["onward_semi_seater_count"] = searchBundle?.onWardSemiSeaterCount!!
                        }
                    }
                    if (searchBundle != null) {
                        if (searchBundle?.onWardSeatType != null) {
                            analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_onward_seat_type"] =
                                searchBundle?.onWardSeatType!!
                        }
                        if (searchBundle?.onWardSeaterCount != null) {
                            analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_onward_seater_count"] =
                                searchBundle?.onWardSeaterCount!!
                        }
                        if (searchBundle?.onWardSleeperCount != null) {
                            if (searchBundle?.onWardSleeperCount!!.length > 0) {
                                analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_onward_sleeper_count"] =
                                    searchBundle?.onWardSleeperCount!!.toInt()
                            }
                        }
                        if (searchBundle?.onwardConcessionDetails != null) {
                            if (searchBundle?.onwardConcessionDetails?.concessionName != null) {
                                analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_onward_concession_name"] =
                                    searchBundle?.onwardConcessionDetails?.concessionName!!
                            }
                        }
                        // The single-lady flags are true for any non-null value in the bundle and
                        // false only for null.
                        if (searchBundle?.onwardIsSingleLady != null) {
                            analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_onward_is_single_lady"] = true
                        } else {
                            analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_onward_is_single_lady"] = false
                        }
                    }
                    if (AppPreferences.getInstance().getSourceOfSelection() != null && AppPreferences.getInstance().getSourceOfSelection().equals(
                            appContext.getString(com.app.abhibus.R.string.from_return_journy), ignoreCase = true
                        )
                    ) {
                        // _isreturn is true only when the selection source equals
                        // from_return_journy ignoring case.
                        analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_isreturn"] = true
                    } else {
                        analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_isreturn"] = false
                    }
                    if (returnSearchData != null) {
                        if (returnSearchData?.sourceName != null) {
                            if (returnSearchData?.destinationName != null) {
                                analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_return_route"] =
                                    returnSearchData?.sourceName + " - " + returnSearchData?.destinationName
                            }
                        }
                        if (returnSearchData?.rdate != null) {
                            analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_return_date"] = returnSearchData?.rdate!!
                            if (returnSearchData?.boardingTime != null) {
                                analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_return_time"] =
                                    returnSearchData?.boardingTime!!
                            }
                        }
                        if (returnSearchData?.deckName != null) {
                            analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_return_bus_deck"] =
                                returnSearchData?.deckName!!
                        }
                        // The return recommendation keys overwrite the onward reco_shown,
                        // reco_selected and reco_selected_position, so a round trip reports the
                        // return leg's values.
                        if (returnServiceDetails != null) {
                            if (AppPreferences.getInstance().isRecommendationEnabled()) {
                                if (searchBundle != null) {
                                    if (searchBundle?.isReturnRecoShown == true) {
                                        analyticsParams["reco_shown"] = "YES"
                                    } else {
                                        analyticsParams["reco_shown"] = "NO"
                                    }
                                } else {
                                    analyticsParams["reco_shown"] = "NO"
                                }
                                // Reaching here means returnServiceDetails came from a non-null
                                // bundle, so the getter's !! on the bundle does not throw at this
                                // point.
                                if (returnTopOperatorResponse != null) {
                                    if (returnTopOperatorResponse?.rec_type != null && searchBundle != null) {
                                        if (searchBundle?.isReturnRecoShown == true) {
                                            analyticsParams["rtn_reco_type"] = returnTopOperatorResponse?.rec_type!!
                                        }
                                    }
                                }
                                if (returnServiceDetails?.isRecommendedBindStatus == true) {
                                    analyticsParams["reco_selected"] = "YES"
                                } else {
                                    analyticsParams["reco_selected"] = "NO"
                                }
                                analyticsParams["reco_selected_position"] = returnServiceDetails?.recommendedBindPosition!!
                            }
                            if (returnServiceDetails?.busType != null) {
                                analyticsParams["return_bus_type"] = returnServiceDetails?.busType!!
                            }
                            if (returnServiceDetails?.busTypeName != null) {
                                analyticsParams["return_bus_make"] = returnServiceDetails?.busTypeName!!
                            }
                            // A non-null startTimeTwfFormat overwrites the _return_time value set
                            // earlier from the return boarding time.
                            if (returnServiceDetails?.startTimeTwfFormat != null) {
                                analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_return_time"] =
                                    returnServiceDetails?.startTimeTwfFormat!!
                            }
                            if (returnServiceDetails?.travelerAgentName != null) {
                                analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_return_operator"] =
                                    returnServiceDetails?.travelerAgentName!!
                            }
                            if (returnServiceDetails?.isRTC != null && returnServiceDetails?.isRTC.equals(
                                    appContext.getString(com.app.abhibus.R.string.isRTC), ignoreCase = true
                                )
                            ) {
                                analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_return_is_rtc"] = true
                            } else {
                                analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_return_is_rtc"] = false
                            }
                            if (returnServiceDetails?.fare != null) {
                                analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_return_fare"] =
                                    returnServiceDetails?.fare!!
                            }
                        }
                        if (searchBundle != null) {
                            if (searchBundle?.returnSeatType != null) {
                                analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_return_seat_type"] =
                                    searchBundle?.returnSeatType!!
                            }
                            if (searchBundle?.returnSeaterCount != null) {
                                analyticsParams["return_seater_count"] = searchBundle?.returnSeaterCount!!
                            }
                            if (searchBundle?.returnSleeperCount != null) {
                                analyticsParams["return_sleeper_count"] = searchBundle?.returnSleeperCount!!
                            }
                            if (searchBundle?.returnSemiSeaterCount != null) {
                                analyticsParams["return_semi_seater_count"] = searchBundle?.returnSemiSeaterCount!!
                            }
                            if (searchBundle?.returnConcessionDetails != null) {
                                if (searchBundle?.returnConcessionDetails?.concessionName != null) {
                                    analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_return_concession_name"] =
                                        searchBundle?.returnConcessionDetails?.concessionName!!
                                }
                            }
                            if (searchBundle?.returnIsSingleLady != null) {
                                analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_return_is_single_lady"] = true
                            } else {
                                analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_return_is_single_lady"] = false
                            }
                        }
                    }
                    analyticsParams["whatsapp_booking_details"] = whatsappBookingDetails
                    analyticsParams["prime_selected"] = isPrimeSelected
                    // prime_type_selected carries the same Boolean as prime_selected.
                    analyticsParams["prime_type_selected"] = isPrimeSelected
                    if (passengers != null) {
                        if (passengers!!.size > 0) {
                            // The onward seat count is the number of saved passengers. For a
                            // return-journey selection the return count equals it and _total_seats
                            // doubles it, so 3 passengers give 6.
                            analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_onward_seat_count"] = passengers!!.size
                            if (AppPreferences.getInstance().getSourceOfSelection() != null && AppPreferences.getInstance().getSourceOfSelection().equals(
                                    appContext.getString(com.app.abhibus.R.string.from_return_journy), ignoreCase = true
                                )
                            ) {
                                analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_return_seat_count"] =
                                    passengers!!.size
                                analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_total_seats"] = passengers!!.size * 2
                            } else {
                                analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_total_seats"] = passengers!!.size
                            }
                            if (passengers?.get(0)?.email != null) {
                                analyticsParams["contact_email"] = passengers?.get(0)!!.email
                            }
                            if (passengers?.get(0)?.mobilenumber != null) {
                                // The first passenger's number is sent with a "+91" prefix; the
                                // comparisons below use it without the prefix.
                                analyticsParams["contact_number"] = "+91" + passengers?.get(0)?.mobilenumber
                            }
                            analyticsParams["contact_email_changed"] = false
                            analyticsParams["contact_number_change"] = false
                            isContactDetailsChanged = false
                            if (loggedInUser != null) {
                                if (loggedInUser?.mobileNumber != null) {
                                    // Comparisons ignore case. A null passenger value counts as
                                    // changed whenever the user's value is non-null.
                                    if (!loggedInUser?.mobileNumber.equals(passengers?.get(0)?.mobilenumber, ignoreCase = true)) {
                                        analyticsParams["contact_number_change"] = true
                                        isContactDetailsChanged = true
                                    }
                                }
                                if (loggedInUser?.email != null) {
                                    if (!loggedInUser?.email.equals(passengers?.get(0)?.email, ignoreCase = true)) {
                                        analyticsParams["contact_email_changed"] = true
                                        isContactDetailsChanged = true
                                    }
                                }
                            } else {
                                // When logged out, the first passenger is compared with the saved
                                // email and mobile instead.
                                if (AppPreferences.getInstance().getEmail() != null) {
                                    if (!AppPreferences.getInstance().getEmail().equals(passengers?.get(0)?.email, ignoreCase = true)) {
                                        analyticsParams["contact_email_changed"] = true
                                        isContactDetailsChanged = true
                                    }
                                }
                                if (AppPreferences.getInstance().getMobile() != null) {
                                    if (!AppPreferences.getInstance().getMobile()
                                            .equals(passengers?.get(0)?.mobilenumber, ignoreCase = true)
                                    ) {
                                        analyticsParams["contact_number_change"] = true
                                        isContactDetailsChanged = true
                                    }
                                }
                            }
                            if (passengers != null) {
                                var index = 0
                                // Passengers are numbered from 1 (name1, age1, gender1) along with
                                // business-mode-prefixed copies. Gender "F", ignoring case, is
                                // Female; anything else, null included, is Male.
                                for (info in passengers!!) {
                                    index++
                                    analyticsParams["name$index"] = info!!.fullname
                                    analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_name" + index] = info.fullname
                                    analyticsParams["age$index"] = info.age
                                    analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_age" + index] = info.age
                                    if (info.gender != null && info.gender.equals("F", ignoreCase = true)) {
                                        analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_gender" + index] = "Female"
                                        analyticsParams["gender$index"] = "Female"
                                    } else {
                                        analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_gender" + index] = "Male"
                                        analyticsParams["gender$index"] = "Male"
                                    }
                                }
                            }
                        }
                    }
                    if (paymentRequest != null) {
                        if (paymentRequest?.insuranceType != null) {
                            if (paymentRequest?.insuranceType!!.length > 0) {
                                analyticsParams["travel_insurance"] = paymentRequest?.insuranceType!!
                            }
                        }
                    }
                    if (paymentRequest != null) {
                        if (paymentRequest?.paymentMode != null) {
                            if (paymentRequest?.paymentMode!!.length > 0) {
                                analyticsParams["payment_mode"] = paymentRequest?.paymentMode!!
                            }
                        }
                    }
                    if (paymentRequest != null) {
                        if (paymentRequest?.precancelcheck != null) {
                            if (!TextUtils.isEmpty(paymentRequest?.precancelcheck)) {
                                analyticsParams["isFreecancellation"] =
                                    paymentRequest?.precancelcheck.equals("1", ignoreCase = true)
                            }
                        }
                    }
                    if (paymentRequest != null) {
                        if (paymentRequest?.assuredCheck != null) {
                            if (!TextUtils.isEmpty(paymentRequest?.assuredCheck)) {
                                analyticsParams["isAssuredChargesChecked"] =
                                    paymentRequest?.assuredCheck.equals("1", ignoreCase = true)
                            }
                        }
                    }
                    analyticsParams["abhicash_used"] = if (paymentRequest != null) {
                        // abhicash_used is true only when walletCheck equals "1117" ignoring case,
                        // and false without a payment request.
                        paymentRequest?.walletCheck.equals("1117", ignoreCase = true)
                    } else {
                        false
                    }
                    if (paymentRequest != null) {
                        if (paymentRequest?.abhicash != null) {
                            analyticsParams["abhicash_consumed"] = paymentRequest?.abhicash!!
                        }
                    }
                    // A non-empty payment option is reported as "net_banking" with the option as
                    // payment_provider for net banking, and as itself otherwise.
                    if (paymentOption.length > 0) {
                        if (isNetBanking) {
                            analyticsParams["payment_option_used"] = "net_banking"
                            analyticsParams["payment_provider"] = paymentOption
                        } else {
                            analyticsParams["payment_option_used"] = paymentOption
                        }
                    }
                    if (paymentRequest != null) {
                        if (paymentRequest?.cardtype != null) {
                            analyticsParams["card_type"] = paymentRequest?.cardtype!!
                        }
                    }
                    analyticsParams["saved_card_used"] = isSavedCardUsed
                    if (eventName.equals("charged", ignoreCase = true)
                        || eventName.equals("booking_confirmation_landing", ignoreCase = true)
                    ) {
                        AppPreferences.getInstance().logSilently("CTAP_CHARGED", " success")
                        analyticsParams["first_booking"] = if (isFirstBooking) "1" else "0"
                        if (onwardServiceDetails != null) {
                            if (onwardServiceDetails?.safetyImgMapID != null) {
                                if (!onwardServiceDetails?.safetyImgMapID.equals("", ignoreCase = true)) {
                                    // safe_t becomes true when any of the onward, return or bundle
                                    // safetyImgMapID values is non-empty. It is never set to
                                    // false, so the key is simply absent otherwise.
                                    analyticsParams["safe_t"] = true
                                }
                            }
                        }
                        if (returnServiceDetails != null) {
                            if (returnServiceDetails?.safetyImgMapID != null) {
                                if (!returnServiceDetails?.safetyImgMapID.equals("", ignoreCase = true)) {
                                    analyticsParams["safe_t"] = true
                                }
                            }
                        }
                        if (searchBundle != null) {
                            if (searchBundle?.safetyImgMapID != null) {
                                if (!searchBundle?.safetyImgMapID.equals("", ignoreCase = true)) {
                                    analyticsParams["safe_t"] = true
                                }
                            }
                        }
                        if (searchBundle?.isTTDEnabled == true) {
                            analyticsParams["ttd_selected"] = "YES"
                        } else {
                            analyticsParams["ttd_selected"] = "NO"
                        }
                        AppPreferences.getInstance().logSilently("CTAP_CHARGED", " success 00" + analyticsParams["safe_t"])
                    }
                    if (eventName.equals("charged", ignoreCase = true)
                        || eventName.equals("booking_confirmation_landing", ignoreCase = true)
                        || eventName.equals("booking_failure", ignoreCase = true)
                    ) {
                        // Setting the charged flag here makes later calls skip the detailed block
                        // above, except for the failure-status event. booking_failure sets it too.
                        AppPreferences.getInstance().setChargedEvent(true)
                        if (searchBundle?.onwardAbServiceDetails != null) {
                            if (searchBundle?.onwardAbServiceDetails?.isAssuredOperator != null) {
                                analyticsParams["isAssured"] =
                                    searchBundle?.onwardAbServiceDetails?.isAssuredOperator.equals("1", ignoreCase = true)
                            }
                        }
                        // isAssuredChargesChecked!! throws when the bundle or its onward search
                        // data is missing, and the catch then drops the event.
                        analyticsParams["isAssuredChargesChecked"] =
                            searchBundle?.onwardJourneyAbSearchData?.isAssuredChargesChecked!!
                        if (searchBundle?.concessionName != null) {
                            if (searchBundle?.concessionName!!.length > 0) {
                                // The concession goes under bus_onward_concession_name for charged
                                // and under onward_concession_name for the other two events.
                                if (eventName.equals("charged", ignoreCase = true)) {
                                    analyticsParams["bus_onward_concession_name"] = searchBundle?.concessionName!!
                                } else {
                                    analyticsParams["onward_concession_name"] = searchBundle?.concessionName!!
                                }
                            }
                        }
                        if (searchBundle?.isTTDEnabled == true) {
                            analyticsParams["ttd_selected"] = "YES"
                        } else {
                            analyticsParams["ttd_selected"] = "NO"
                        }
                    }
                    if (!searchBundle?.onwardAbServiceDetails?.edgeDealType.isNullOrEmpty()) {
                        analyticsParams["edge_deal_type"] = searchBundle?.onwardAbServiceDetails?.edgeDealType ?: ""
                    }
                    if (isOfferUnlocked) {
                        analyticsParams["offer_unlocked"] = "yes"
                    } else {
                        analyticsParams["offer_unlocked"] = "no"
                    }
                }
                // Sent for all five booking events. Any exception while building the map skips
                // this call, so that event is lost.
                AppPreferences.getInstance().trackEvent(eventName, analyticsParams)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Public read-only view of loginResultLive.
     */
    val loginResult: LiveData<Pair<String, ABLoginResponse>> get() = loginResultLazy.value

    private var stringValue: String? = null

    /** Save fare info objects to Sugar ORM */
    fun saveFareInfos(fareInfos: ArrayList<ABFareInfoResponse?>?, ticketNo: String?) {
        if (fareInfos != null && fareInfos.size > 0) {
            for (fareInfo in fareInfos) {
                if (fareInfo != null) {
                    // Each non-null entry is tagged with the ticket number when given and with "1"
                    // or "0" for whether AppPreferences has a user, then saved. Null entries are
                    // skipped.
                    ticketNo?.let { fareInfo.ticketNo = it }
                    if (fareInfo.amount != null) fareInfo.amount = fareInfo.amount
                    if (fareInfo.title != null) fareInfo.title = fareInfo.title
                    if (fareInfo.type != null) fareInfo.type = fareInfo.type
                    if (fareInfo.isInclusiveFare != null) fareInfo.isInclusiveFare = fareInfo.isInclusiveFare
                    if (fareInfo.fareType != null) fareInfo.fareType = fareInfo.fareType
                    if (analytics.user != null) {
                        fareInfo.loginStatus = "1"
                    } else {
                        fareInfo.loginStatus = "0"
                    }
                    fareInfo.save()
                }
            }
        }
    }

    fun setReturnGetTicketChanged(returnGetTicketChanged: GetTicket) {
        confirmationData.returnGetTicketChanged = returnGetTicketChanged
    }

    fun setReturnOperatorDiscount(returnOperator_discount: Float?) {
        confirmationData.returnOperator_discount = returnOperator_discount
    }

    /** Track analytics event for booking success */
    fun trackBookingSuccessEvent(eventName: String, values: HashMap<String, Any>) {
        try {
            // operator_name prefers travelerAgentName, then uniqueOperatorName, then "".
            if (searchBundle != null && searchBundle?.onwardAbServiceDetails != null
                && !searchBundle?.onwardAbServiceDetails?.travelerAgentName.isNullOrEmpty()
            ) {
                values["operator_name"] =
                    searchBundle?.onwardAbServiceDetails?.travelerAgentName
                        ?: searchBundle?.onwardAbServiceDetails?.uniqueOperatorName ?: ""
            } else {
                values["operator_name"] =
                    searchBundle?.onwardAbServiceDetails?.uniqueOperatorName ?: ""
            }
            if (searchBundle != null && searchBundle?.onwardAbServiceDetails != null
                && searchBundle?.onwardAbServiceDetails?.isAssuredOperator != null
            ) {
                values["isAssured"] =
                    searchBundle?.onwardAbServiceDetails?.isAssuredOperator.equals("1", true)
                // isAssuredChargesChecked!! throws without onward search data. The catch then
                // skips the remaining keys, but the event is still sent afterwards with
                // origin_source and ratings_type.
                values["isAssuredChargesChecked"] =
                    searchBundle?.onwardJourneyAbSearchData?.isAssuredChargesChecked!!
            }

            if (searchBundle != null && searchBundle?.onwardAbServiceDetails != null && searchBundle?.onwardAbServiceDetails?.isShowFreeCancellation != null) {
                // isFreecancellation mirrors the onward service's flag whenever that flag is
                // non-null.
                values["isFreecancellation"] =
                    searchBundle != null && searchBundle?.onwardAbServiceDetails?.isShowFreeCancellation == true
            }

            // isFreecancellationChecked is true only when precancelcheck is "1" ignoring case.
            if (paymentRequest != null && paymentRequest?.precancelcheck != null && !TextUtils.isEmpty(paymentRequest?.precancelcheck)) {
                values["isFreecancellationChecked"] =
                    paymentRequest?.precancelcheck.equals("1", true)
            }

            pendingValue.value?.let { values["ratings_given"] = it }
            expTypeState.value?.let { values["exp_type"] = it }
            values["isFirstBooking"] = isFirstPurchase
        } catch (e: Exception) {
            e.printStackTrace()
        }
        values["origin_source"] = "booking_success"
        values["ratings_type"] = "post_booking"
        AppPreferences.getInstance().trackEvent(eventName, values)
    }

    /**
     * Loads every saved passenger row into passengers and clears recent tags for the onward route,
     * plus its reverse for a return-journey selection. It sets ticket genders to M, F or null,
     * then sends an "add" request for the ticket passengers that getUnsavedTripPassengers reports
     * as unsaved.
     */
    fun savePassengerDetails(getTicket: GetTicket) {
        try {
            passengers = ArrayList()
            var filtered_pessenger = ArrayList<TripPassengers>()
            // The cast expects listAll to return an ArrayList. Any exception in this method is
            // caught at the end and only printed.
            passengers = SugarRecord.listAll(ABPassengerInfo::class.java) as ArrayList<ABPassengerInfo>
            if (onwardSearchData != null && onwardSearchData?.sourceId?.isNotEmpty() == true
                && onwardSearchData?.destinationId?.isNotEmpty() == true
            ) {
                clearRecentPassengers(
                    onwardSearchData!!.sourceId, onwardSearchData!!.destinationId
                )

                if (AppPreferences.getInstance().sourceOfSelection != null &&
                    AppPreferences.getInstance().sourceOfSelection.equals(application.getString(R.string.from_return_journy), true)) {
                    // Reverse route: for ids 12 and 34 this second pass clears "34 - 12".
                    clearRecentPassengers(
                        onwardSearchData!!.destinationId, onwardSearchData!!.sourceId
                    )
                }
            }
            if (getTicket.passengerdetails != null && getTicket.passengerdetails.size > 0) {
                for (i in 0 until getTicket.passengerdetails.size) {
                    // Matches ignore case. A null or other genderType leaves gender null.
                    if (getTicket.passengerdetails[i].genderType.equals("Male", true)) {
                        getTicket.passengerdetails[i].gender = "M"
                    } else if (getTicket.passengerdetails[i].genderType.equals("Female", true)) {
                        getTicket.passengerdetails[i].gender = "F"
                    } else {
                        getTicket.passengerdetails[i].gender = null
                    }
                }
            }
            if (passengers != null && passengers!!.size > 0
                && getTicket.passengerdetails != null && getTicket.passengerdetails.size > 0
            ) {
                // The comparison needs at least one saved row. With none, filtered_pessenger stays
                // empty and no request is sent, even for new passengers.
                filtered_pessenger = ABKUtil.getUnsavedTripPassengers(
                    passengers!!, getTicket.passengerdetails!!
                ) as ArrayList<TripPassengers>
            }

            if (filtered_pessenger.size > 0) {
                val abRequest = ABRequest()
                // Reading user also copies the AppPreferences user into confirmationData. With no
                // user the key is null.
                abRequest.key = user?.key
                abRequest.method = "add"
                val passengerRequests = ArrayList<ABPassengerRequest>()
                for (i in filtered_pessenger.indices) {
                    val abPassengerRequest = ABPassengerRequest()
                    abPassengerRequest.first_name = filtered_pessenger[i].passengerName.trim()
                    abPassengerRequest.last_name = ""
                    abPassengerRequest.savedDate = filtered_pessenger[i].savedDate
                    abPassengerRequest.age = filtered_pessenger[i].age.trim()
                    // The request gender is "M" only for "Male". Every other value, including
                    // empty, becomes "F".
                    if (filtered_pessenger[i].genderType.equals("Male", true)) {
                        abPassengerRequest.gender = "M"
                    } else {
                        abPassengerRequest.gender = "F"
                    }
                    passengerRequests.add(abPassengerRequest)
                }
                if (passengerRequests.size > 0) {
                    abRequest.passengers_list = passengerRequests
                    // Sent through sendRequestInBackground, on IO inside viewModelScope.
                    sendRequestInBackground(abRequest)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val app: Application = application

    /**
     * Copies the slot fields into a new ABTTDSlotInfoResponse, tags it with the ticket number and
     * login state, and saves it. A non-empty download link also shows the download icon and is
     * stored with setTtdDharshanTktDownload.
     */
    fun saveTtdSlotInfo(
        ttdDharshanSlotInfo: TTDDarshanSlotInfo,
        ticketNo: String?,
        downloadTicketImageView: ImageView
    ) {
        try {
            val ttdSlotinfo = ABTTDSlotInfoResponse()
            ttdSlotinfo.upRoute = ttdDharshanSlotInfo.upRoute
            ttdSlotinfo.downRoute = ttdDharshanSlotInfo.downRoute
            ttdSlotinfo.noOfLaddu = ttdDharshanSlotInfo.noOfLaddu
            ttdSlotinfo.darshanDate = ttdDharshanSlotInfo.darshanDate
            ttdSlotinfo.ttdSlotName = ttdDharshanSlotInfo.ttdSlotName
            ttdSlotinfo.ttdSlotTime = ttdDharshanSlotInfo.ttdSlotTime
            ttdSlotinfo.darshanAmount = ttdDharshanSlotInfo.darshanAmount
            ttdSlotinfo.ttdSlotAddress = ttdDharshanSlotInfo.ttdSlotAddress
            ttdSlotinfo.tmlUpDownCharges = ttdDharshanSlotInfo.tmlUpDownCharges
            ttdSlotinfo.tmlUpValidityToDate = ttdDharshanSlotInfo.tmlUpValidityToDate
            ttdSlotinfo.tsrtcServiceCharges = ttdDharshanSlotInfo.tsrtcServiceCharges
            ttdSlotinfo.tmlDownValidityToDate = ttdDharshanSlotInfo.tmlDownValidityToDate
            ttdSlotinfo.tmlUpValidityFromDate = ttdDharshanSlotInfo.tmlUpValidityFromDate
            ttdSlotinfo.tmlDownValidityFromDate = ttdDharshanSlotInfo.tmlDownValidityFromDate
            ttdSlotinfo.ttdBoardingPoint = ttdDharshanSlotInfo.ttdBoardingPoint
            ttdSlotinfo.ttdBoardingTxt = ttdDharshanSlotInfo.ttdBoardingTxt
            ttdSlotinfo.ttdDroppingPoint = ttdDharshanSlotInfo.ttdDroppingPoint
            ttdSlotinfo.ttdDharshanTktDownload = ttdDharshanSlotInfo.ttdDharshanTktDownload
            if (ttdDharshanSlotInfo.ttdDharshanTktDownload != null && ttdDharshanSlotInfo.ttdDharshanTktDownload.isNotEmpty()) {
                setTtdDharshanTktDownload(ttdDharshanSlotInfo.ttdDharshanTktDownload)
                downloadTicketImageView.visibility = View.VISIBLE
            }
            if (ticketNo != null) {
                ttdSlotinfo.ticketNo = ticketNo
            }
            if (analytics.user != null) {
                ttdSlotinfo.setIsLoggedIn("1")
            } else {
                ttdSlotinfo.setIsLoggedIn("0")
            }
            if (ttdDharshanSlotInfo.checkList != null && ttdDharshanSlotInfo.checkList.title != null) {
                ttdSlotinfo.checkListTitle = ttdDharshanSlotInfo.checkList.title
            }
            if (ttdDharshanSlotInfo.checkList != null && ttdDharshanSlotInfo.checkList.description != null && ttdDharshanSlotInfo.checkList.description.size > 0) {
                // The list is joined with "$": ["a", "b"] is stored as "a$b", so readers must
                // split on that character.
                ttdSlotinfo.checkListDescription =
                    TextUtils.join("$", ttdDharshanSlotInfo.checkList.description)
            }
            if (ttdDharshanSlotInfo.guideLines != null && ttdDharshanSlotInfo.guideLines.title != null) {
                ttdSlotinfo.guideLinesTitle = ttdDharshanSlotInfo.guideLines.title
            }
            if (ttdDharshanSlotInfo.guideLines != null && ttdDharshanSlotInfo.guideLines.description != null && ttdDharshanSlotInfo.guideLines.description.size > 0) {
                ttdSlotinfo.guideLinesDescription =
                    TextUtils.join("$", ttdDharshanSlotInfo.guideLines.description)
            }
            if (ttdDharshanSlotInfo.thingsToRemember != null && ttdDharshanSlotInfo.thingsToRemember.title != null) {
                ttdSlotinfo.thingsToRememberTitle = ttdDharshanSlotInfo.thingsToRemember.title
            }
            if (ttdDharshanSlotInfo.thingsToRemember != null && ttdDharshanSlotInfo.thingsToRemember.description != null && ttdDharshanSlotInfo.thingsToRemember.description.size > 0) {
                ttdSlotinfo.thingsToRememberDescription =
                    TextUtils.join("$", ttdDharshanSlotInfo.thingsToRemember.description)
            }
            // An exception anywhere above skips the save and is only printed. The icon may already
            // be visible by then.
            ttdSlotinfo.save()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun storeReturnSeatSelection(returnSeatSelection: String) {
        confirmationData.setReturnseatSelection(returnSeatSelection)
    }

    /**
     * Gives "EEE, dd MMM yyyy at HH:mm" from a "yyyy-MM-dd HH:mm" input. Null gives "".
     */
    fun formatJourneyDateTime2(journeyDateTime: String?): String {
        var formattedDate = ""
        if (journeyDateTime != null) {
            formattedDate = analytics
                .formatDate("yyyy-MM-dd HH:mm", "EEE, dd MMM yyyy", journeyDateTime) +
                    " at " + analytics
                .formatDate("yyyy-MM-dd HH:mm", "HH:mm", journeyDateTime)
        }
        return formattedDate
    }

    val loginResponse: LiveData<ABLoginResponse>
        get() = loginResponseHolder.value

    /**
     * Saves an ABTrip of type upcoming from the ticket, then one TripPassengers row per ticket
     * passenger. Missing text fields mostly become a single space, while reporting time uses ""
     * and the ids fall back to the onward search.
     */
    fun saveTripFromTicket(getTicket: GetTicket, mABFcAssuredOptInfo: ABFcAssuredOptInfo?) {
        val mABTrip = ABTrip()
        if (!(getTicket.bpLatLong == null || getTicket.bpLatLong.length == 0)) {
            mABTrip.bpLatLong = getTicket.bpLatLong
        }
        if (!(getTicket.dpLatLong == null || getTicket.dpLatLong.length == 0)) {
            mABTrip.dpLatLong = getTicket.dpLatLong
        }
        try {
            // Rewrites dd-MM-yyyy as dd-MMM-yyyy through the shared calendar, so month 05 becomes
            // May. On ParseException the raw text is stored instead.
            calendar.time = SimpleDateFormat("dd-MM-yyyy", Locale.US).parse(getTicket.journeyDate)
            mABTrip.journeyDate =
                SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(calendar.time)
        } catch (e: ParseException) {
            e.printStackTrace()
            mABTrip.journeyDate = getTicket.journeyDate
        }
        mABTrip.type = app.getString(R.string.upcoming)
        mABTrip.landmark = if (getTicket.landmark != null) getTicket.landmark else " "
        mABTrip.droppingLandmark =
            if (getTicket.droppingLandmark != null) getTicket.droppingLandmark else " "
        if (getTicket.assuredCancelAmount != null) {
            mABTrip.assuredCancelAmount = getTicket.assuredCancelAmount
        }
        mABTrip.boardingPlace = if (getTicket.boarding_At != null) getTicket.boarding_At else " "
        if (getTicket.freeCancellationAmount != null) {
            mABTrip.freeCancelAllowedTime = getTicket.freeCancellationAmount
        }
        mABTrip.boardingTime =
            if (getTicket.departure_Time != null) getTicket.departure_Time else " "
        mABTrip.boardingTimeTwfFormat =
            if (getTicket.departureTimeTwfFormat != null) getTicket.departureTimeTwfFormat else " "
        // When a layout type is present, the stored bus type is analytics.passThrough of that
        // value.
        mABTrip.busType =
            if (getTicket.layouttype != null) analytics.passThrough(getTicket.layouttype) else " "
        mABTrip.source = if (getTicket.from != null) getTicket.from else " "
        mABTrip.destination = if (getTicket.to != null) getTicket.to else " "
        mABTrip.name = if (getTicket.passenger1 != null) getTicket.passenger1 else " "
        mABTrip.operatorName = if (getTicket.operator_Name != null) getTicket.operator_Name else " "
        mABTrip.startTime = if (getTicket.departure_Time != null) getTicket.departure_Time else " "
        mABTrip.totalAmount = if (getTicket.fare != null) getTicket.fare else " "
        mABTrip.ticketNo = if (getTicket.getPNR() != null) getTicket.getPNR() else " "
        mABTrip.downloadTicketBus =
            if (getTicket.downloadTicket != null) getTicket.downloadTicket else " "
        if (mABFcAssuredOptInfo?.heading != null) {
            mABTrip.assuredHeading = mABFcAssuredOptInfo.heading
        }
        if (mABFcAssuredOptInfo?.desc != null) {
            mABTrip.assuredDesc = mABFcAssuredOptInfo.desc
        }
        // downloadTicketNew, when present, replaces the downloadTicket value set above.
        mABTrip.downloadTicketBus =
            if (getTicket.downloadTicketNew != null) getTicket.downloadTicketNew else mABTrip.downloadTicketBus
        mABTrip.shareWhatsappText =
            if (getTicket.shareWhatsappText != null) getTicket.shareWhatsappText else " "
        mABTrip.selectedSeats =
            if (getTicket.selectedSeats != null) getTicket.selectedSeats else " "
        mABTrip.phone_number =
            if (getTicket.custPhoneNumber != null) getTicket.custPhoneNumber else " "
        // The ids fall back to the onward search's ids, which may also be null.
        mABTrip.sourceId =
            if (getTicket.sourceid != null) getTicket.sourceid else onwardSearchData?.sourceId
        mABTrip.destinationId =
            if (getTicket.destinationid != null) getTicket.destinationid else onwardSearchData?.destinationId
        // isLoggedIn is always stored as "0" on these trips, and bookType below as "1".
        mABTrip.isLoggedIn = "0"
        mABTrip.reportingTime =
            if (getTicket.reporting_Time != null) getTicket.reporting_Time else ""
        mABTrip.reportingTimeTwfFormat =
            if (getTicket.reportingTimeTwfFormat != null) getTicket.reportingTimeTwfFormat else " "
        mABTrip.discountAmt = getTicket.discount
        mABTrip.abhicash = getTicket.abhicash
        mABTrip.serviceTaxAmount = getTicket.serviceTaxAmt
        mABTrip.insuranceAmt = getTicket.insuranceAmt
        mABTrip.history_id = getTicket.history_id
        if (getTicket.service_Number != null) {
            mABTrip.serviceNumber = getTicket.service_Number
        }
        if (getTicket.boardingDateTime != null) {
            mABTrip.boardingDateTime = getTicket.boardingDateTime
        }
        if (getTicket.droppingDateTime != null) {
            mABTrip.droppingDateTime = getTicket.droppingDateTime
        }
        if (getTicket.serviceCharge != null) {
            mABTrip.serviceCharge = getTicket.serviceCharge
        }
        if (getTicket.serviceFee != null) {
            mABTrip.serviceFee = getTicket.serviceFee
        }
        if (getTicket.levyFee != null) {
            mABTrip.levyFee = getTicket.levyFee
        }
        if (getTicket.tollFee != null) {
            mABTrip.tollFee = getTicket.tollFee
        }
        if (getTicket.baseFare != null) {
            mABTrip.baseFare = getTicket.baseFare
        }
        if (getTicket.operatorDiscount != null) {
            mABTrip.operatorDiscount = getTicket.operatorDiscount
        }
        if (getTicket.otherDiscount != null) {
            mABTrip.otherDiscount = getTicket.otherDiscount
        }
        if (onwardSearchData != null && onwardSearchData?.droppingName != null) {
            mABTrip.droppingPlace = onwardSearchData?.droppingName
        }
        if (getTicket.tripType != null) {
            mABTrip.tripType = getTicket.tripType
        }
        if (getTicket.service_Name != null) {
            mABTrip.serviceName = getTicket.service_Name
        }
        mABTrip.bookType = "1"
        if (getTicket.overallRating != null) {
            mABTrip.overallRating = getTicket.overallRating
        }
        if (getTicket.feedbackUrl != null) {
            mABTrip.feedbackUrl = getTicket.feedbackUrl
        }
        if (getTicket.enableEdit != null) {
            mABTrip.enableEdit = getTicket.enableEdit
        }
        if (getTicket.enableConfirmationProb != null) {
            mABTrip.enableConfirmationProb = getTicket.enableConfirmationProb
        }
        if (getTicket.operator_PNR != null) {
            mABTrip.operatorPnr = getTicket.operator_PNR
        }
        if (getTicket.vehicleNumber != null) {
            mABTrip.vehicleNumber = getTicket.vehicleNumber
        }
        if (getTicket.rescheduleEnabled != null && getTicket.rescheduleEnabled!!.length > 0) {
            mABTrip.rescheduleEnabled = getTicket.rescheduleEnabled
        }
        // The trip is saved before its passengers. Each passenger row carries the PNR in ticket,
        // or "" when there is none.
        mABTrip.save()
        if (getTicket.passengerdetails != null && getTicket.passengerdetails!!.size > 0) {
            for (mPassengerListItem in getTicket.passengerdetails) {
                val tripPassengers = TripPassengers()
                if (mPassengerListItem.age != null) {
                    tripPassengers.age = mPassengerListItem.age
                } else {
                    tripPassengers.age = ""
                }
                if (mPassengerListItem.genderType != null) {
                    tripPassengers.genderType = mPassengerListItem.genderType
                } else {
                    tripPassengers.genderType = ""
                }
                if (mPassengerListItem.passengerName != null) {
                    tripPassengers.passengerName = mPassengerListItem.passengerName
                } else {
                    tripPassengers.passengerName = ""
                }
                if (mPassengerListItem.seatNum != null) {
                    tripPassengers.seatNum = mPassengerListItem.seatNum
                } else {
                    tripPassengers.seatNum = ""
                }
                if (getTicket.getPNR() != null) {
                    tripPassengers.ticket = getTicket.getPNR()
                } else {
                    tripPassengers.ticket = ""
                }
                if (mPassengerListItem.idProof != null) {
                    tripPassengers.idProof = mPassengerListItem.idProof
                } else {
                    tripPassengers.idProof = ""
                }
                if (mPassengerListItem.idProofTypeName != null) {
                    tripPassengers.idProofTypeName = mPassengerListItem.idProofTypeName
                } else {
                    tripPassengers.idProofTypeName = ""
                }
                tripPassengers.save()
            }
        }
    }

    fun storeReturnSingleFare(single_fare: Float) {
        confirmationData.setReturnSingle_fare(single_fare)
    }

    /**
     * Gives "dd MMM yyyy(EEE), HH:mm" from a "yyyy-MM-dd HH:mm" input. Null gives "".
     */
    fun formatReturnDateTime(journeyDateTime: String?): String {
        return if (journeyDateTime != null) analytics.formatDate(
            "yyyy-MM-dd HH:mm",
            "dd MMM yyyy(EEE), HH:mm",
            journeyDateTime
        ) else ""
    }

    /**
     * Acts only for a user with no stored UPI id. It returns at once when there is no user or the
     * id is already set, and does nothing when offline. Otherwise it runs VerifyUpiIdBlock on IO
     * with the given id and name. Each user read copies the AppPreferences user again.
     */
    fun verifyUpiId(upiId: String?, upiName: String?) {
        when {
            user == null -> return
            user?.upiId != null && user?.upiId?.isNotEmpty() == true -> return
            else -> {
                val addGetTicketRequest = ABRequest()
                addGetTicketRequest.upiName = upiName
                addGetTicketRequest.upiId = upiId
                if (AppPreferences.getInstance().isWifiOrMobileConnected) {
                    viewModelScope.launch(Dispatchers.IO) {
                        VerifyUpiIdBlock(addGetTicketRequest, this@ConfirmationViewModel, upiId)
                    }
                }
            }
        }
        return
    }

    fun storeReturnTicketId(returnTicketId: StringBuilder) {
        confirmationData.setReturnTicketId(returnTicketId)
    }
}
