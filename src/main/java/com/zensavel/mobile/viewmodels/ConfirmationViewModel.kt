package com.zensavel.mobile.viewmodels

import android.app.Application
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.AbhiBus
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

// This file shows part 1 of 9 of the ConfirmationViewModel class. It holds the constructor,
// its state fields and the helpers for passengers, seats, feedback, requests and analytics.
// Members declared in the other parts include:
//   fun setFromQuickBooking(enabled: Boolean)
//   fun getOnwardSearchData(): ABSearchData?
//   fun getOnwardServiceDetails(): ABServiceDetails?
//   fun trackEvent(eventName: String, errorType: String, bundle: Bundle?)
class ConfirmationViewModel(mContext: Application) : AndroidViewModel(Application()) {

    private val application: Application = mContext
    private var errorMessage: MutableLiveData<String> = MutableLiveData()
    private var assuredDetails: MutableLiveData<ABAssuredDetailsResponse> = MutableLiveData()

    var expTypeState: MutableState<String?> = mutableStateOf(null)
    var pendingValue: MutableState<String?> = mutableStateOf(null)
    private var isFromServiceDetails = false

    private val loadingState: Lazy<MutableLiveData<Boolean>> = lazy { MutableLiveData() }

    private var routeKey: String? = null
    private var lastRouteKey: String? = null

    // Each lazy below the backing one hands out the same LiveData instance
    private val booleanStatus: Lazy<MutableLiveData<Boolean>> = lazy { loadingLiveData }

    private val loginResultPair: Lazy<MutableLiveData<Pair<String, ABLoginResponse>>> = lazy { MutableLiveData() }

    private val loginResultLazy: Lazy<MutableLiveData<Pair<String, ABLoginResponse>>> = lazy { loginResultLive }

    private val progressLiveData: Lazy<MutableLiveData<Boolean>> = lazy { MutableLiveData<Boolean>() }

    private val enabledState: Lazy<MutableLiveData<Boolean>> = lazy { progressLive }

    private val loginResponseLiveData: Lazy<MutableLiveData<ABLoginResponse>> = lazy { MutableLiveData() }

    private val loginResponseHolder: Lazy<MutableLiveData<ABLoginResponse>> = lazy { loginResponseLive }

    private val validationResultLiveData: Lazy<MutableLiveData<Pair<Boolean, String>>> = lazy { MutableLiveData() }

    private val statusMessage: Lazy<MutableLiveData<Pair<Boolean, String>>> = lazy { validationResultLive }

    private val saveLiveData: Lazy<MutableLiveData<Boolean>> = lazy { MutableLiveData() }

    private val saveStatusProvider: Lazy<MutableLiveData<Boolean>> = lazy { saveLive }
    private val scope: Lazy<MutableLiveData<GetTicketResponse>> = lazy { MutableLiveData() }
    private val scopeProvider: Lazy<MutableLiveData<GetTicketResponse>> = lazy { ticketResponseLiveData }
    private var analytics: AppPreferences = AppPreferences.getInstance()

    private var analyticsParams: HashMap<String, Any> = HashMap<String, Any>()

    private var confirmationData: ABConfirmationActivityViewModelData =
        ABConfirmationActivityViewModelData()
    private var passengers: java.util.ArrayList<ABPassengerInfo>? = null
    /**
     * Deletes the route's autofill rows, then marks each matching passenger record as no longer
     * recent. The route key is both ids joined by " - ", so the argument order must match the
     * order used when the rows were saved.
     */
    private fun clearRecentPassengers(routeId1: String, routeId2: String) {
        val route_id = "$routeId1 - $routeId2"
        SugarRecord.findWithQuery(AutoFillPassengerList::class.java,
            "DELETE FROM AUTO_FILL_PASSENGER_LIST WHERE ROUTE_ID = ?", route_id)

        // Requires passengers to be set before this call; a null list throws here.
        val passengers = this.passengers!!
        val recentList = ABKUtil.getRecentPassengersForRoute(route_id, passengers)

        if (recentList != null && recentList.size > 0) {
            for (passenger in recentList) {
                // Each pass re-queries by route and edits only the first row returned. Clearing
                // its route drops it from later queries, so repeated passes reach further rows.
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

    private fun getServiceType(): String {
       // Only an isRTC of exactly "1" counts as RTC; null or any other value gives "Private".
       return if (getOnwardServiceDetails()?.isRTC != null && getOnwardServiceDetails()?.isRTC == "1")
            "RTC"
        else "Private"
    }

    // Keeps only the first comma-separated seat of each entry
    private fun extractFirstSeats(onwardSeatList: ArrayList<String>): ArrayList<String> {
        val result = ArrayList<String>()
        for (seatString in onwardSeatList) {
            // For example, "12,13" yields "12". Trailing empty pieces are dropped first, so an
            // empty or comma-only entry leaves no element and index 0 throws.
            val seatArray = seatString.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            result.add(seatArray[0])
        }
        return result
    }

    /**
     * Reading any of these getters creates its backing lazy LiveData on first use; the provider
     * lazies above return these same instances.
     */
    private val validationResultLive: MutableLiveData<Pair<Boolean, String>>
        get() = validationResultLiveData.value

    private val loadingLiveData: MutableLiveData<Boolean>
        get() = loadingState.value
    private var feedbackToken: String?
        get() = confirmationData.feedbackToken
        set(feedbackToken) {
            confirmationData.feedbackToken = feedbackToken
        }

    private val ticketResponseLiveData: MutableLiveData<GetTicketResponse>
        get() = scope.value

    private val saveLive: MutableLiveData<Boolean>
        get() = saveLiveData.value

    private fun sendRequestInBackground(mutableABRequest: ABRequest) {
        // Runs on the IO dispatcher inside viewModelScope, so the work is cancelled when this
        // ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            sendRequestInBackgroundWork(mutableABRequest, this@ConfirmationViewModel)
        }
    }

    private fun postErrorMessage(errorMessageText: String?) {
        // Null or empty text is dropped, so observers never receive a blank error.
        if (errorMessageText != null && errorMessageText.isNotEmpty()) {
            // postValue is used because this can run off the main thread; if several values are
            // posted before the main thread runs, only the last is delivered.
            errorMessage.postValue(errorMessageText)
        }
    }

    private fun handleAssuredDetailsResponse(response: ABAssuredDetailsResponse?) {
        try {
            // Status is matched without regard to case. Only "Success" reaches assuredDetails.
            if (response?.status != null && response.status.equals("Success", ignoreCase = true)) {
                assuredDetails.postValue(response)
            } else if (response?.status != null && response.status.equals("fail", ignoreCase = true)) {
                // A "fail" with no message posts nothing, while a null response or an unknown
                // status falls through to the generic not_available text.
                if (response.message != null && response.message.isNotEmpty()) {
                    errorMessage.postValue(response.message)
                }

            } else {
                errorMessage.postValue(application.resources.getString(R.string.not_available))
            }
        } catch (e: Exception) {
            // Any exception is printed and swallowed, so the caller never sees a failure here.
            e.printStackTrace()
        }
    }

    private fun sendCleverTapProfile() {
        val profileUpdate: MutableMap<String, Any> = HashMap<String, Any>()

        // Route fields are added only when present, and last_booking_date is set only when onward
        // search data exists.
        if (getOnwardSearchData() != null) {

            if (getOnwardSearchData()?.sourceName != null)
                profileUpdate["bus_source"] = getOnwardSearchData()?.sourceName ?: ""

            if (getOnwardSearchData()?.destinationName != null)
                profileUpdate["bus_destination"] = getOnwardSearchData()?.destinationName ?: ""

            if (getOnwardSearchData()?.sourceId != null)
                profileUpdate["bus_source_id"] = getOnwardSearchData()?.sourceId ?: ""

            if (getOnwardSearchData()?.destinationId != null)
                profileUpdate["bus_destination_id"] = getOnwardSearchData()?.destinationId ?: ""

            if (getOnwardSearchData()?.jDate != null)
                profileUpdate["bus_departure_date"] = getOnwardSearchData()?.jDate ?: ""

            val last_booking_date: String = AppPreferences.getInstance().getTodayDate()
            profileUpdate["last_booking_date"] = last_booking_date
        }
        // contact_email is sent only when a profile with an email is stored.
        if (AppPreferences.getInstance().getUser() != null && AppPreferences.getInstance().getUser().email != null) {
            val storeEmailId: String = AppPreferences.getInstance().getUser().email
            profileUpdate["contact_email"] = storeEmailId
        }

        // The booking counter is incremented before the profile push. A null cleverTapAPI throws
        // here, before anything is logged or pushed.
        AbhiBus.cleverTapApi!!.incrementValue("bookings", 1)
        analytics.logEvent(profileUpdate, "PUSH PROFILE")
        AbhiBus.cleverTapApi!!.pushProfile(profileUpdate)
    }

    private fun sendRequest(mutableABRequest: ABRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            sendRequestWork(mutableABRequest)
        }
    }

    private val progressLive: MutableLiveData<Boolean>
        get() = progressLiveData.value

    private val loginResultLive: MutableLiveData<Pair<String, ABLoginResponse>>
        get() = loginResultPair.value

    private val loginResponseLive: MutableLiveData<ABLoginResponse>
        get() = loginResponseLiveData.value

    private fun isReturnRTC(): String {
        return if (getReturnServiceDetails()?.isRTC != null && getReturnServiceDetails()?.isRTC == "1")
            "RTC"
        else "Private"
    }

    fun formatJourneyDateTime(journeyDateTime: String?): String {
        var dateDuration = ""
        if (journeyDateTime != null) {
            // The input must match "yyyy-MM-dd HH:mm". The result reads "HH:mm, dd MMM, EEE", time
            // first.
            val date = analytics.formatDate("yyyy-MM-dd HH:mm", "dd MMM, EEE", journeyDateTime)
            val time = analytics.formatDate("yyyy-MM-dd HH:mm", "HH:mm", journeyDateTime)
            dateDuration = "$time, $date"
        }
        return dateDuration
    }

    fun getReturnFare(): Float {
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

    fun getPaymentOperatorBundle(): GetTicketResponse? {
        return confirmationData.abPaymentOperatorBundle
    }

    fun getReturnOperatorDiscount(): Float {
        // Throws if the return operator discount was never set.
        return confirmationData.returnOperator_discount!!
    }

    fun setPaymentResponse(abPaymentResponse: ABPaymentResponse?) {
        confirmationData.abPaymentResponse = abPaymentResponse
    }

    fun setShouldSave(shouldSave: Boolean) {
        confirmationData.shouldSave = shouldSave
    }
    fun getPaymentRequest(): ABPaymentRequest? {
        return confirmationData.abPaymentRequest
    }
    fun getReturnSearchData(): ABSearchData? {
        return confirmationData.searchBundle?.returnJourneyAbSearchData
    }

    fun setBlockOffers(list: java.util.ArrayList<ABDiscountTagModel>?) {
        confirmationData.blockOffers = list
    }

    fun setSingleFare(single_fare: Float) {
        confirmationData.single_fare = single_fare
    }
    fun getPaymentResponse(): ABPaymentResponse? {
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

    fun getReturnServiceDetails(): ABServiceDetails? {
        return confirmationData.searchBundle?.returnAbServiceDetails
    }
    fun setCardMake(cardMake: String) {
        confirmationData.cardMake = cardMake
    }
    fun setTtdDharshanTktDownload(ticketId: String?) {
        confirmationData.ttdDharshanTktDownload = ticketId
    }
}
