package com.zensavel.mobile.viewmodels

import android.app.Application
import android.text.TextUtils
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABConfirmationActivityViewModelData
import com.zensavel.mobile.datamodel.ABFareInfoResponse
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPassengerRequest
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.GetTicket
import com.zensavel.mobile.datamodel.TripPassengers
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import com.orm.SugarRecord

class ConfirmationViewModel(private val application: Application) : AndroidViewModel(application) {

    private var confirmationData: ABConfirmationActivityViewModelData = ABConfirmationActivityViewModelData()

    /**
     * The LiveData is created on the first read of loginResult.
     */
    private val loginResultLazy: Lazy<MutableLiveData<Pair<String, ABLoginResponse>>> = lazy { MutableLiveData() }
    val loginResult: LiveData<Pair<String, ABLoginResponse>> get() = loginResultLazy.value

    private var expTypeState: MutableState<String?> = mutableStateOf(null)
    private var pendingValue: MutableState<String?> = mutableStateOf(null)

    private var passengers: ArrayList<ABPassengerInfo>? = ArrayList()

    private var analytics: AppPreferences = AppPreferences.getInstance()

    private var stringValue: String? = null

    /** Save fare info objects to Sugar ORM */
    fun saveFareInfos(fareInfos: ArrayList<ABFareInfoResponse?>?, ticketNo: String?) {
        // A null or empty list saves nothing, and null entries are skipped.
        if (fareInfos != null && fareInfos.size > 0) {
            for (fareInfo in fareInfos) {
                if (fareInfo != null) {
                    // A null ticketNo leaves each entry's existing ticketNo unchanged.
                    ticketNo?.let { fareInfo.ticketNo = it }
                    if (fareInfo.amount != null) fareInfo.amount = fareInfo.amount
                    if (fareInfo.title != null) fareInfo.title = fareInfo.title
                    if (fareInfo.type != null) fareInfo.type = fareInfo.type
                    if (fareInfo.isInclusiveFare != null) fareInfo.isInclusiveFare = fareInfo.isInclusiveFare
                    if (fareInfo.fareType != null) fareInfo.fareType = fareInfo.fareType
                    // loginStatus records whether a user was logged in at save time: "1" with a
                    // user, "0" without.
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
            if (searchBundle != null && searchBundle?.onwardAbServiceDetails != null
                && !searchBundle?.onwardAbServiceDetails?.travelerAgentName.isNullOrEmpty()
            ) {
                // travelerAgentName is preferred; uniqueOperatorName is the fallback, then an
                // empty string.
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
                // isAssured is true only for "1", compared case-insensitively.
                values["isAssured"] =
                    searchBundle?.onwardAbServiceDetails?.isAssuredOperator.equals("1", true)
                values["isAssuredChargesChecked"] =
                    searchBundle?.onwardJourneyAbSearchData?.isAssuredChargesChecked!!
            }

            if (searchBundle != null && searchBundle?.onwardAbServiceDetails != null && searchBundle?.onwardAbServiceDetails?.isShowFreeCancellation != null) {
                values["isFreecancellation"] =
                    searchBundle != null && searchBundle?.onwardAbServiceDetails?.isShowFreeCancellation == true
            }

            // isFreecancellationChecked is added only when precancelcheck is non-empty and is true
            // only for "1".
            if (paymentRequest != null && paymentRequest?.precancelcheck != null && !TextUtils.isEmpty(paymentRequest?.precancelcheck)) {
                values["isFreecancellationChecked"] =
                    paymentRequest?.precancelcheck.equals("1", true)
            }

            // Rating and experience type are added only once they have been set.
            pendingValue.value?.let { values["ratings_given"] = it }
            expTypeState.value?.let { values["exp_type"] = it }
            values["isFirstBooking"] = isFirstPurchase()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // These are set outside the try, so every booking-success event carries them even when the
        // optional fields fail.
        values["origin_source"] = "booking_success"
        values["ratings_type"] = "post_booking"
        AppPreferences.getInstance().trackEvent(eventName, values)
    }

    fun savePassengerDetails(getTicket: GetTicket) {
        try {
            passengers = ArrayList()
            var filtered_pessenger = ArrayList<TripPassengers>()
            // The list just assigned above is replaced by every stored passenger row.
            passengers = SugarRecord.listAll(ABPassengerInfo::class.java) as ArrayList<ABPassengerInfo>
            if (onwardSearchData != null && onwardSearchData?.sourceId?.isNotEmpty() == true
                && onwardSearchData?.destinationId?.isNotEmpty() == true
            ) {
                // Recent passengers are cleared only when the onward search has both a source and
                // a destination id.
                clearRecentPassengers(
                    onwardSearchData?.sourceId, onwardSearchData?.destinationId
                )

                // On a return journey the reverse route is cleared too, so recent passengers are
                // refreshed for both directions.
                if (AppPreferences.getInstance().sourceOfSelection != null &&
                    AppPreferences.getInstance().sourceOfSelection.equals(application.getString(R.string.from_return_journy), true)) {
                    clearRecentPassengers(
                        onwardSearchData?.destinationId, onwardSearchData?.sourceId
                    )
                }
            }
            // Gender codes are derived case-insensitively from genderType; any value other than
            // male or female clears gender.
            if (getTicket.passengerdetails != null && getTicket.passengerdetails.size > 0) {
                for (i in 0 until getTicket.passengerdetails.size) {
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
                // Filtering runs only when both stored passengers and ticket passengers exist;
                // otherwise filtered_pessenger stays empty and no request is sent.
                filtered_pessenger = ABKUtil.getUnsavedTripPassengers(
                    passengers!!, getTicket.passengerdetails!!
                ) as ArrayList<TripPassengers>
            }

            if (filtered_pessenger.size > 0) {
                val abRequest = ABRequest()
                abRequest.key = user?.key
                abRequest.method = "add"
                val passengerRequests = ArrayList<ABPassengerRequest>()
                for (i in filtered_pessenger.indices) {
                    val abPassengerRequest = ABPassengerRequest()
                    abPassengerRequest.first_name = filtered_pessenger[i].passengerName.trim()
                    // The whole trimmed passenger name goes in first_name; last_name is always
                    // sent empty.
                    abPassengerRequest.last_name = ""
                    abPassengerRequest.savedDate = filtered_pessenger[i].savedDate
                    abPassengerRequest.age = filtered_pessenger[i].age.trim()
                    if (filtered_pessenger[i].genderType.equals("Male")) {
                        abPassengerRequest.gender = "M"
                    } else {
                        abPassengerRequest.gender = "F"
                    }
                    passengerRequests.add(abPassengerRequest)
                }
                // A request is sent only when at least one passenger was added.
                if (passengerRequests.size > 0) {
                    abRequest.passengers_list = passengerRequests
                    sendRequestInBackground(abRequest)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
