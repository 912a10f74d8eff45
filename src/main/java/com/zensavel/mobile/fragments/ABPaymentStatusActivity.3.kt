package com.zensavel.mobile.fragments

import android.text.TextUtils
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPaymentConfirmationRequest
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class ABPaymentStatusActivity : BaseActivity(), ABApiClient.PaymentConfirmationCallback, ABApiClient.TicketDetailsCallback {
    private var isBookingStatus = false
    private var isCancelled = false
    private var userSession: AppPreferences? = null
    private var cleverTapHashMap: HashMap<String, Any>? = null
    private var isCancelled2 = false
    private var isEnteredManualUpi = false
    private var calendar: Calendar? = null
    private var onwardServiceDetails: ABServiceDetails? = null
    private var returnServiceDetails: ABServiceDetails? = null
    private var isRoundTrip = false
    private var loggedInUser: User? = null
    private var isAmountVerified = false
    private var bookingReference: String? = null
    private var isNetBank = false
    private var gatewayName: String? = null
    private var gatewayId: String? = null

    private var confirmationRequest: ABPaymentConfirmationRequest? = null
    private var paymentRequest: ABPaymentRequest? = null
    private var paymentResponse: ABPaymentResponse? = null
    private var passengers: ArrayList<ABPassengerInfo>? = null
    private var searchBundle: ABSearchBundle? = null
    private var returnSearchData: ABSearchData? = null
    private var searchData: ABSearchData? = null
    private var isAbhiPrime = false
    private var statusMessage: String = ""
    private var detailMessage: String = ""

    // Collects the booking and payment attributes for a payment status event and sends them to analytics.
    private fun trackPaymentEvent(eventName: String, isSuccess: Boolean, amount: Double?, errorMessage: String?) {
        // This runs for every event name, including those that the check below filters out.
        trackPaymentStatus(isSuccess, amount)
        // The session is fetched on first use and kept for later calls.
        if (userSession == null) userSession = AppPreferences.getInstance()

        // The map is rebuilt on every call, so keys from an earlier event never leak into the next
        // one.
        cleverTapHashMap = HashMap()
        gatewayName?.let { cleverTapHashMap?.put("gateway", it) }
        gatewayId?.let { cleverTapHashMap?.put("gateway_id", it) }

        // Only these four event names build and send an event. Any other name reaches only the
        // status call above and sends nothing to analytics.
        if (eventName.equals("payment_status_confirmation", ignoreCase = true) ||
            eventName.equals("payment_status_landing", ignoreCase = true) ||
            eventName.equals("get_ticket_details_call", ignoreCase = true) ||
            eventName.equals("checking_booking_status", ignoreCase = true)
        ) {

            searchBundle?.onwardAbServiceDetails?.let {
                it.safetyImgMapID?.let { idSafety -> cleverTapHashMap?.put("onward_operator_id", idSafety) }
            }

            searchBundle?.onwardAbServiceDetails?.let {
                it.operatorId?.let { operatorId -> cleverTapHashMap?.put("operator_id", operatorId) }
            }

            searchBundle?.onwardAbServiceDetails?.let {
                it.serviceKey?.let { serviceKey -> cleverTapHashMap?.put("service_id", serviceKey) }
            }

            // The search bundle must be set before any of these events is tracked.
            if (searchBundle!!.isTTDEnabled) cleverTapHashMap?.put("ttd_selected", "YES")
            else cleverTapHashMap?.put("ttd_selected", "NO")

            // The origin key is sent only for the booking-status check, and shows which lookup led
            // to it.
            if (eventName.equals("checking_booking_status", ignoreCase = true)) {
                cleverTapHashMap?.put("origin", if (isBookingStatus) "get_ticket_details" else "get_payment_details")
            }

            cleverTapHashMap?.put("isTopUPIOption", if (isCancelled2) "1" else "0")
            cleverTapHashMap?.put("upiAppName", statusMessage)
            cleverTapHashMap?.put("isEnteredManualUPI", if (isEnteredManualUpi) "1" else "0")
            cleverTapHashMap?.put("upiId", detailMessage)

            // The error message is added only when it is non-empty.
            if (errorMessage?.isNotEmpty() == true) cleverTapHashMap?.put("error_message", errorMessage)

            cleverTapHashMap?.put("status", isSuccess)

            // The fare is sent as a string, not a number.
            confirmationRequest?.amount?.let {
                cleverTapHashMap?.put("total_fare", it.toString())
            }

            // The search data must be set before any of these events is tracked.
            searchData!!.let { search ->
                if (search.jDate != null && search.boardingTime != null) {
                    val odate = search.jDate + " " + search.boardingTime
                    userSession?.recordTimeEvent("CONFIRMATION", "OMWARD_DATE $odate")

                    try {
                        val sdf = SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.US)
                        if (calendar == null) calendar = Calendar.getInstance()
                        calendar?.time = sdf.parse(odate)

                        val sdf2 = SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US)
                        // Formatting and parsing back keeps the same instant at minute precision.
                        // The epoch below is that instant in seconds.
                        val convertedDate = sdf2.parse(sdf2.format(calendar?.time))

                        userSession?.recordTimeEvent("CONFIRMATION", "OMWARD_DATE FORMAT$convertedDate")

                        val epochTs = convertedDate.time / 1000
                        // The "$D_" prefix followed by epoch seconds is the form CleverTap reads
                        // as a date. For example, a time of 1,234,567,000 ms is sent as
                        // "$D_1234567".
                        cleverTapHashMap?.put("bus_jdate", "\$D_$epochTs")
                        cleverTapHashMap?.put("bus_journey_date_time", convertedDate)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
            }

            paymentResponse?.order_id?.let { cleverTapHashMap?.put("order_id", it) }

            searchData?.let { search ->
                search.sourceName?.let { cleverTapHashMap?.put(userSession?.businessMode + "_source", it) }
                search.destinationName?.let { cleverTapHashMap?.put(userSession?.businessMode + "_destination", it) }
                search.sourceId?.let { cleverTapHashMap?.put(userSession?.businessMode + "_source_id", it) }
                search.destinationId?.let { cleverTapHashMap?.put(userSession?.businessMode + "_destination_id", it) }
                search.jDate?.let { cleverTapHashMap?.put(userSession?.businessMode + "_departure_date", it) }
                search.deckName?.let { cleverTapHashMap?.put(userSession?.businessMode + "_onward_bus_deck", it) }
                search.boardingTime?.let { cleverTapHashMap?.put("boarding_time", it) }
                search.couponCode?.let { cleverTapHashMap?.put("coupon_used", it) }

                if (search.sourceName != null && search.destinationName != null) {
                    cleverTapHashMap?.put(userSession?.businessMode + "_route", "${search.sourceName} - ${search.destinationName}")
                }

                // The reco keys are sent only when the ML config is enabled.
                onwardServiceDetails?.let { ob ->
                    if (userSession?.isMlConfigEnabled == true) {
                        if (searchBundle?.isOnwardRecoShown == true) cleverTapHashMap?.put("reco_shown", "YES")
                        else cleverTapHashMap?.put("reco_shown", "NO")

                        if (ob.isRecommendedBindStatus) cleverTapHashMap?.put("reco_selected", "YES")
                        else cleverTapHashMap?.put("reco_selected", "NO")

                        cleverTapHashMap?.put("reco_selected_position", ob.recommendedBindPosition)
                    }

                    ob.startTimeTwfFormat?.let { cleverTapHashMap?.put(userSession?.businessMode + "_departure_time", searchData!!.boardingTime) }
                    ob.travelerAgentName?.let { cleverTapHashMap?.put(userSession?.businessMode + "_onward_operator", it) }

                    if (ob.isRTC != null && ob.isRTC.equals(getString(R.string.isRTC), ignoreCase = true)) {
                        cleverTapHashMap?.put(userSession?.businessMode + "_is_rtc", java.lang.Boolean.TRUE)
                    } else {
                        cleverTapHashMap?.put(userSession?.businessMode + "_is_rtc", java.lang.Boolean.FALSE)
                    }

                    ob.fare?.let { cleverTapHashMap?.put(userSession?.businessMode + "_onward_fare", it) }
                    ob.busType?.let { cleverTapHashMap?.put("onward_bus_type", it) }
                    ob.busTypeName?.let { cleverTapHashMap?.put("onward_bus_make", it) }

                    // These unprefixed counts are sent only when onward service details exist. The
                    // prefixed copies below depend on the bundle alone.
                    searchBundle?.onWardSeaterCount?.let { cleverTapHashMap?.put("onward_seater_count", it) }
                    searchBundle?.onWardSleeperCount?.let { cleverTapHashMap?.put("onward_sleeper_count", it) }
                    searchBundle?.onWardSemiSeaterCount?.let { cleverTapHashMap?.put("onward_semi_seater_count", it) }
                }
            }

            searchBundle?.let { sb ->
                sb.onWardSeatType?.let { cleverTapHashMap?.put(userSession?.businessMode + "_onward_seat_type", it) }
                sb.onWardSeaterCount?.let { cleverTapHashMap?.put(userSession?.businessMode + "_onward_seater_count", it) }
                sb.onWardSleeperCount?.let { cleverTapHashMap?.put(userSession?.businessMode + "_onward_sleeper_count", it) }

                sb.onwardConcessionDetails?.let { d -> d.concessionName?.let { name -> cleverTapHashMap?.put(userSession?.businessMode + "_onward_concession_name", name) } }
                // Any non-null value counts as single lady, whatever it holds.
                if (sb.onwardIsSingleLady != null) cleverTapHashMap?.put(userSession?.businessMode + "_onward_is_single_lady", java.lang.Boolean.TRUE)
                else cleverTapHashMap?.put(userSession?.businessMode + "_onward_is_single_lady", java.lang.Boolean.FALSE)
            }

            // The return flag is taken from where the selection started, not from whether return
            // search data exists.
            if (userSession?.sourceOfSelection != null && userSession?.sourceOfSelection.equals(getString(R.string.from_return_journy), ignoreCase = true)) {
                cleverTapHashMap?.put(userSession?.businessMode + "_isreturn", java.lang.Boolean.TRUE)
            } else {
                cleverTapHashMap?.put(userSession?.businessMode + "_isreturn", java.lang.Boolean.FALSE)
            }

            returnSearchData?.let { r ->
                if (r.sourceName != null && r.destinationName != null) {
                    cleverTapHashMap?.put(userSession?.businessMode + "_return_route", "${r.sourceName} - ${r.destinationName}")
                }

                r.rdate?.let {
                    cleverTapHashMap?.put(userSession?.businessMode + "_return_date", it)
                    r.boardingTime?.let { t -> cleverTapHashMap?.put(userSession?.businessMode + "_return_time", t) }
                }

                r.deckName?.let { cleverTapHashMap?.put(userSession?.businessMode + "_return_bus_deck", it) }

                // This block runs after the onward one and writes the same reco keys, so on a
                // round trip the return leg's reco values replace the onward ones.
                returnServiceDetails?.let { rs ->
                    if (userSession?.isMlConfigEnabled == true) {
                        if (searchBundle?.isReturnRecoShown == true) cleverTapHashMap?.put("reco_shown", "YES")
                        else cleverTapHashMap?.put("reco_shown", "NO")

                        if (rs.isRecommendedBindStatus) cleverTapHashMap?.put("reco_selected", "YES")
                        else cleverTapHashMap?.put("reco_selected", "NO")

                        cleverTapHashMap?.put("reco_selected_position", rs.recommendedBindPosition)
                    }

                    rs.busType?.let { cleverTapHashMap?.put("return_bus_type", it) }
                    rs.busTypeName?.let { cleverTapHashMap?.put("return_bus_make", it) }

                    // This overwrites the return time written from the return search data above
                    // whenever the service details carry a start time.
                    rs.startTimeTwfFormat?.let { cleverTapHashMap?.put(userSession?.businessMode + "_return_time", it) }
                    rs.travelerAgentName?.let { cleverTapHashMap?.put(userSession?.businessMode + "_return_operator", it) }

                    if (rs.isRTC != null && rs.isRTC.equals(getString(R.string.isRTC), ignoreCase = true)) {
                        cleverTapHashMap?.put(userSession?.businessMode + "_return_is_rtc", java.lang.Boolean.TRUE)
                    } else {
                        cleverTapHashMap?.put(userSession?.businessMode + "_return_is_rtc", java.lang.Boolean.FALSE)
                    }

                    rs.fare?.let { cleverTapHashMap?.put(userSession?.businessMode + "_return_fare", it) }
                }

                searchBundle?.let { sb ->
                    sb.returnSeatType?.let { cleverTapHashMap?.put(userSession?.businessMode + "_return_seat_type", it) }
                    sb.returnSeaterCount?.let { cleverTapHashMap?.put("return_seater_count", it) }
                    sb.returnSleeperCount?.let { cleverTapHashMap?.put("return_sleeper_count", it) }
                    sb.returnSemiSeaterCount?.let { cleverTapHashMap?.put("return_semi_seater_count", it) }

                    sb.returnConcessionDetails?.let { d -> d.concessionName?.let { name -> cleverTapHashMap?.put(userSession?.businessMode + "_return_concession_name", name) } }
                    if (sb.returnIsSingleLady != null) cleverTapHashMap?.put(userSession?.businessMode + "_return_is_single_lady", java.lang.Boolean.TRUE)
                    else cleverTapHashMap?.put(userSession?.businessMode + "_return_is_single_lady", java.lang.Boolean.FALSE)
                }
            }

            cleverTapHashMap?.put("whatsapp_booking_details", isCancelled)

            cleverTapHashMap?.put("prime_selected", isAbhiPrime)
            cleverTapHashMap?.put("prime_type_selected", isAbhiPrime)

            // An empty passenger list adds no seat, contact or passenger keys.
            passengers?.let { list ->
                if (list.size > 0) {
                    cleverTapHashMap?.put(userSession?.businessMode + "_onward_seat_count", list.size)

                    if (userSession?.sourceOfSelection != null && userSession?.sourceOfSelection.equals(getString(R.string.from_return_journy), ignoreCase = true)) {
                        cleverTapHashMap?.put(userSession?.businessMode + "_return_seat_count", list.size * 2)
                        cleverTapHashMap?.put(userSession?.businessMode + "_total_seats", list.size)
                    } else {
                        cleverTapHashMap?.put(userSession?.businessMode + "_total_seats", list.size)
                    }

                    // Contact details are taken from the first passenger only.
                    list[0].email?.let { cleverTapHashMap?.put("contact_email", it) }
                    // The stored number has no country code, so "+91" is added in front.
                    list[0].mobilenumber?.let { cleverTapHashMap?.put("contact_number", "+91$it") }

                    cleverTapHashMap?.put("contact_email_changed", java.lang.Boolean.FALSE)
                    cleverTapHashMap?.put("contact_number_change", java.lang.Boolean.FALSE)

                    // Contact details are compared with the logged-in user when there is one, and
                    // otherwise with the values stored in the session. A null stored value never
                    // counts as a change. Any change also sets isAmountVerified.
                    if (loggedInUser != null) {
                        if (loggedInUser!!.mobileNumber != null && !loggedInUser!!.mobileNumber.equals(list[0].mobilenumber, ignoreCase = true)) {
                            cleverTapHashMap?.put("contact_number_change", java.lang.Boolean.TRUE)
                            isAmountVerified = true
                        }
                        if (loggedInUser!!.email != null && !loggedInUser!!.email.equals(list[0].email, ignoreCase = true)) {
                            cleverTapHashMap?.put("contact_email_changed", java.lang.Boolean.TRUE)
                            isAmountVerified = true
                        }
                    } else {
                        if (userSession?.email != null && !userSession!!.email.equals(list[0].email, ignoreCase = true)) {
                            cleverTapHashMap?.put("contact_email_changed", java.lang.Boolean.TRUE)
                            isAmountVerified = true
                        }
                        if (userSession?.mobile != null && !userSession!!.mobile.equals(list[0].mobilenumber, ignoreCase = true)) {
                            cleverTapHashMap?.put("contact_number_change", java.lang.Boolean.TRUE)
                            isAmountVerified = true
                        }
                    }

                    // Passenger keys are numbered from 1, as name1, age1 and gender1, in list
                    // order.
                    var i = 0
                    for (p in list) {
                        i++
                        cleverTapHashMap?.put("name$i", p.fullname)
                        cleverTapHashMap?.put("age$i", p.age)
                        // Any gender other than "F", including null, is reported as Male.
                        if (p.gender?.equals("F", ignoreCase = true) == true) {
                            cleverTapHashMap?.put("gender$i", "Female")
                        } else {
                            cleverTapHashMap?.put("gender$i", "Male")
                        }
                    }
                }
            }

            paymentRequest?.let { prReq ->
                prReq.insuranceType?.let {
                    // An empty insurance type is left out rather than sent as blank.
                    if (it.isNotEmpty()) cleverTapHashMap?.put("travel_insurance", it)
                }

                prReq.precancelcheck?.let {
                    // An empty flag leaves the key out. "1" means true and any other value means
                    // false.
                    if (!TextUtils.isEmpty(it)) {
                        if (it.equals("1", ignoreCase = true)) cleverTapHashMap?.put("isFreecancellation", java.lang.Boolean.TRUE)
                        else cleverTapHashMap?.put("isFreecancellation", java.lang.Boolean.FALSE)
                    }
                }
            }

            // The payment request must be set before any of these events is tracked.
            if (paymentRequest!!.assuredCheck.equals("1", ignoreCase = true)) cleverTapHashMap?.put("isAssuredChargesChecked", java.lang.Boolean.TRUE)
            else cleverTapHashMap?.put("isAssuredChargesChecked", java.lang.Boolean.FALSE)

            if (paymentRequest?.walletCheck.equals("1117", ignoreCase = true)) cleverTapHashMap?.put("abhicash_used", java.lang.Boolean.TRUE)
            else cleverTapHashMap?.put("abhicash_used", java.lang.Boolean.FALSE)

            paymentRequest?.abhicash?.let { cleverTapHashMap?.put("abhicash_consumed", it) }

            // With net banking, the reference is reported as the provider under a fixed option
            // name. Otherwise the reference itself is the option name.
            bookingReference?.let {
                if (isNetBank) {
                    cleverTapHashMap?.put("payment_option_used", "net_banking")
                    cleverTapHashMap?.put("payment_provider", it)
                } else {
                    cleverTapHashMap?.put("payment_option_used", it)
                }
            }

            paymentRequest?.cardtype?.let { cleverTapHashMap?.put("card_type", it) }

            cleverTapHashMap?.put("saved_card_used", isRoundTrip)
            userSession?.recordTimeEvent("CTAP_CHARGED", " success")

            // The safe_t flag is set to true if any of the three sources has a non-empty ID. It is
            // never written as false, so the key is absent when none qualify.
            onwardServiceDetails?.let { ob ->
                ob.safetyImgMapID?.let { if (!it.equals("", ignoreCase = true)) cleverTapHashMap?.put("safe_t", java.lang.Boolean.TRUE) }
            }
            returnServiceDetails?.let { rs ->
                rs.safetyImgMapID?.let { if (!it.equals("", ignoreCase = true)) cleverTapHashMap?.put("safe_t", java.lang.Boolean.TRUE) }
            }
            searchBundle?.let { sb ->
                sb.safetyImgMapID?.let { if (!it.equals("", ignoreCase = true)) cleverTapHashMap?.put("safe_t", java.lang.Boolean.TRUE) }
            }

            // The logged value is null when no source set safe_t.
            userSession?.recordTimeEvent("CTAP_CHARGED", " success 00" + cleverTapHashMap?.get("safe_t"))

            // The payment key is sent only when it is non-empty.
            if (userSession?.selectedPaymentKey != null) {
                if (userSession!!.selectedPaymentKey!!.isNotEmpty()) cleverTapHashMap?.put("payType", userSession!!.selectedPaymentKey!!)
            }

            confirmationRequest?.paymentRefId?.let {
                cleverTapHashMap?.put("payment_ref_id", it)
            }

            // The result call is made only for the confirmation event, before the main event is
            // sent.
            if (eventName.equals("payment_status_confirmation", ignoreCase = true)) {
                trackPaymentResult(isSuccess)
            }

            userSession?.trackEvent(eventName, cleverTapHashMap)
        }
    }
}
