package com.zensavel.mobile.viewmodels

import android.app.Application
import android.os.Bundle
import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.AndroidViewModel
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.datamodel.ABConfirmationActivityViewModelData
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@StabilityInferred(parameters = 0)
class ConfirmationViewModel(private val appContext: Application) : AndroidViewModel(appContext) {

    private var isOfferUnlocked = false
    private var popupSelectionOption: String? = null
    private var popupType: String? = null
    private var passengerInfoList: ArrayList<ABPassengerInfo>? = null
    private var appPreferences: AppPreferences = AppPreferences.getInstance()
    private var analyticsParams: HashMap<String, Any> = HashMap()
    private lateinit var confirmationData: ABConfirmationActivityViewModelData

    /**
     * Builds the analytics map for one confirmation-screen event and sends it. errorType means
     * different things by event: an origin code for the addon events and a message for the booking
     * events.
     */
    fun doTracking(eventName: String, errorType: String, bundle: Bundle?) {
        // A fresh map on every call, so keys from an earlier event never carry into this one.
        analyticsParams = HashMap()
        // Gateway keys are left out when the value is empty. The first-purchase and wallet paths
        // below send only the bundle's map, so these keys don't reach them.
        if (gatewayName.length > 0 && !TextUtils.isEmpty(gatewayName)) {
            analyticsParams["gateway"] = gatewayName
        }
        if (gatewayId.length > 0 && !TextUtils.isEmpty(gatewayId)) {
            analyticsParams["gateway_id"] = gatewayId
        }
        // Any event other than the five booking events listed here is routed by name in this
        // branch. Those five events go to the try block below.
        if (!eventName.equals("charged", ignoreCase = true) && !eventName.equals("booking_failure", ignoreCase = true)
            && !eventName.equals("booking_confirmation_landing", ignoreCase = true)
            && !eventName.equals("booking_confirmation_failure_view_status", ignoreCase = true)
            && !eventName.equals("booking_success_book_return", ignoreCase = true)
        ) {
            // This is the only named event sent with recordEvent; the other named events use
            // pushEvent.
            if (eventName.equals("app_rating", ignoreCase = true)) {
                analyticsParams["rating"] = rating.toString()
                analyticsParams["business"] = AppPreferences.getInstance().getBusinessMode()
                if (ticketNumber != null) {
                    analyticsParams["ticket_number"] = ticketNumber!!
                }
                AppPreferences.getInstance().trackEvent(eventName, analyticsParams)
            } else if (eventName == "soft_popup_exp") {
                analyticsParams["Popup_type"] = "notification"
                analyticsParams["origin_source_3"] = "booking success"
                AppPreferences.getInstance().pushEvent(eventName, analyticsParams)
            } else if (eventName == "addon_more_details_click") {
                // "assured" only when isAssuredOperator equals "1". A missing bundle, missing
                // service details or a null flag all give "fc", because a null receiver never
                // equals "1".
                analyticsParams["addon_type"] =
                    if (!searchBundle?.onwardAbServiceDetails?.isAssuredOperator.equals("1", ignoreCase = true)) "fc" else "assured"
                // Codes "0" to "3" name the screen the click came from. Any other value, including
                // an empty string, is reported as "emailer".
                analyticsParams["origin_source"] = when (errorType) {
                    "0" -> "booking_success"
                    "1" -> "upcoming_ticket_details"
                    "2" -> "past_ticket_details"
                    "3" -> "booking_cancellation"
                    else -> "emailer"
                }
                AppPreferences.getInstance().pushEvent(eventName, analyticsParams)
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
                AppPreferences.getInstance().pushEvent(eventName, analyticsParams)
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
                AppPreferences.getInstance().pushEvent(eventName, analyticsParams)
            } else if (eventName == "os_popup_click") {
                // Popup keys are added only once they have been set on this view model. Otherwise
                // the event goes out with just the gateway keys.
                popupType?.let { analyticsParams["Popup_type"] = it }
                popupSelectionOption?.let { analyticsParams["Selection_option"] = it }
                AppPreferences.getInstance().pushEvent(eventName, analyticsParams)
            } else if (eventName != "bus_google_wallet_selected" && eventName != "bus_google_wallet_available") {
                // first_purchase sends only the caller's bundle, and only when isFirstPurchase is
                // true. Otherwise it falls through to recordEvent with the gateway keys.
                if (eventName == "first_purchase" && isFirstPurchase) {
                    val params: HashMap<String, Any> = if (bundle != null) ABKUtil.bundleToMap(bundle) else HashMap()
                    AppPreferences.getInstance().pushEvent(eventName, params)
                } else {
                    AppPreferences.getInstance().trackEvent(eventName, analyticsParams)
                }
            } else {
                // The wallet events send the caller's bundle as is. A null bundle sends an empty
                // map.
                val params: HashMap<String, Any> = if (bundle != null) ABKUtil.bundleToMap(bundle) else HashMap()
                AppPreferences.getInstance().pushEvent(eventName, params)
            }
        } else {
            // Every step through the final push is inside this try. Any throw drops the whole
            // event: a `!!` on a null, an uninitialised confirmationData, a date that won't parse,
            // or a non-numeric count.
            try {
                if (eventName.equals("booking_failure", ignoreCase = true)) {
                    analyticsParams["coupon_applied"] = isCouponApplied
                }
                if (eventName.equals("booking_success_book_return", ignoreCase = true)) {
                    // Both return-deal fields depend only on whether offerTitle is null. For
                    // example, a null title gives "not_applied" and "not_applicable".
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
                // Only charged and booking_confirmation_landing get these fields. Keys written
                // after the merge below still overwrite the merged ones.
                if (eventName.equals("charged", ignoreCase = true)
                    || eventName.equals("booking_confirmation_landing", ignoreCase = true)
                ) {
                    analyticsParams["rb_charged"] = isRbCharged
                    // When passengers is null this sends the string "null", not zero.
                    analyticsParams["bus_total_seats"] = passengers?.size.toString()
                    analyticsParams["days_in_future"] = AppPreferences.getInstance().getDaysBetweenStrings(
                        onwardServiceDetails?.journeyDate,
                        AppPreferences.getInstance().getFormattedCurrentDate("yyyy-MM-dd")
                    )
                    // Any non-null value sets the origin; its content is not checked. The route
                    // check runs second, so "buses" wins when both are set.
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
                    // True only for a non-empty coupon code. A null or "" code gives false.
                    analyticsParams["coupon_applied"] = if (searchData?.couponCode != null) {
                        searchData?.couponCode!!.length > 0
                    } else {
                        false
                    }
                    if (onwardServiceDetails != null) {
                        if (onwardServiceDetails?.isRTC != null) {
                            analyticsParams["is_rtc"] = onwardServiceDetails?.isRTC.equals("1", ignoreCase = true)
                        }
                    }
                    // The merged map replaces analyticsParams. Everything added from here on goes
                    // into the merged map.
                    analyticsParams = ABKUtil.mergeMaps(analyticsParams, additionalParams)
                }
                // These keys are sent for all five booking events, even when the full-details
                // block below is skipped.
                analyticsParams["is_back_pressed_at_payment_status"] = isBackPressedAtPaymentStatus
                analyticsParams["isBackPressed"] = isBackPressed
                // These two flags go out as "1"/"0" strings, unlike the Boolean values above.
                analyticsParams["isTopUPIOption"] = if (isTopUPIOption) "1" else "0"
                analyticsParams["upiAppName"] = upiAppName
                analyticsParams["isEnteredManualUPI"] = if (isEnteredManualUPI) "1" else "0"
                analyticsParams["upiId"] = upiId
                // If cleverTapAPI is null this throws, and the catch drops the event.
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
                    if (!TextUtils.isEmpty(errorType)) {
                        analyticsParams["message"] = errorType
                        // The comparison is case-insensitive but otherwise exact, so callers must
                        // pass this exact spelling. A later return ticket number overwrites the
                        // flag with "Yes".
                        if (errorType.equals("Retrun Fail Onward Success", ignoreCase = true)) {
                            analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_is_return_sucessful"] = "No"
                        }
                    }
                    analyticsParams["isBackPressed"] = isBackPressed
                    if (statusCode.length > 0 && !TextUtils.isEmpty(statusCode)) {
                        analyticsParams["status_code"] = statusCode
                    }
                    if (searchData?.jDate != null) {
                        if (searchData?.boardingTime != null) {
                            val journeyDateTime = searchData?.jDate + " " + searchData?.boardingTime
                            AppPreferences.getInstance().logSilently("CONFIRMATION", "OMWARD_DATE $journeyDateTime")
                            val locale = Locale.US
                            // The journey date and boarding time are joined with a space and must
                            // match "yyyy-MM-dd hh:mm". A mismatch throws ParseException and the
                            // event is dropped.
                            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd hh:mm", locale)
                            // This mutates the shared calendar field.
                            calendar.time = format.parse(journeyDateTime)
                            val displayFormat: DateFormat = SimpleDateFormat("dd-MM-yyyy hh:mm a", locale)
                            // Formatting and re-parsing at minute precision drops any seconds. The
                            // AM/PM marker keeps the round trip on the same instant.
                            val date = displayFormat.parse(displayFormat.format(calendar.time))
                            AppPreferences.getInstance().logSilently("CONFIRMATION", "OMWARD_DATE FORMAT$date")
                            val seconds = date.time / 1000
                            // The "$D_" prefix plus epoch seconds is the CleverTap date-property
                            // form. For example, 1,700,000,000,000 ms becomes "$D_1700000000". The
                            // backslash keeps "$D" out of string templating.
                            analyticsParams["bus_jdate"] = "\$D_$seconds"
                            analyticsParams["bus_journey_date_time"] = date!!
                            val time = Calendar.getInstance().time
                            println("Current time => $time")
                            // Charged time uses the device default locale, while the journey date
                            // above uses Locale.US.
                            val chargedTime = SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.getDefault()).format(time)
                            analyticsParams["charged_time"] = chargedTime!!
                        }
                    }
                    if (feedbackToken.length > 0) {
                        analyticsParams["feedbackToken"] = feedbackToken
                    }
                    if (ticketNumber != null) {
                        analyticsParams["reference"] = ticketNumber.toString()
                    }
                    // The shop referral flag is consumed here. It is reset to false after one
                    // read, so only the first event that reaches this block reports the shop id
                    // and link.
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
                    // When both fares are set, they are summed, e.g. 450.0 + 500.0 sends 950.0.
                    // When only onward is set, it is sent alone. A zero onward fare sends no fare
                    // keys at all.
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
                    if (AppPreferences.getInstance().getSelectedPaymentKey() != null) {
                        if (AppPreferences.getInstance().getSelectedPaymentKey().length > 0) {
                            analyticsParams["payType"] = AppPreferences.getInstance().getSelectedPaymentKey()
                        }
                    }
                    if (paymentRefId.length > 0) {
                        analyticsParams["payment_ref_id"] = paymentRefId
                    }
                    analyticsParams["coupon_source"] = couponSource
                    if (searchData != null) {
                        if (searchData?.sourceName != null) {
                            // Many keys carry the getBusinessMode() prefix, so each mode reports
                            // under its own names.
                            analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_source"] = searchData?.sourceName!!
                        }
                        if (searchData?.destinationName != null) {
                            analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_destination"] = searchData?.destinationName!!
                        }
                        if (searchData?.sourceId != null) {
                            analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_source_id"] = searchData?.sourceId!!
                        }
                        if (searchData?.destinationId != null) {
                            analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_destination_id"] = searchData?.destinationId!!
                        }
                        if (searchData?.jDate != null) {
                            analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_departure_date"] = searchData?.jDate!!
                        }
                        if (searchData?.deckName != null) {
                            analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_onward_bus_deck"] = searchData?.deckName!!
                        }
                        if (searchData?.boardingTime != null) {
                            analyticsParams["boarding_time"] = searchData?.boardingTime!!
                        }
                        if (searchData?.couponCode != null) {
                            analyticsParams["coupon_used"] = searchData?.couponCode!!
                        }
                        if (searchData?.sourceName != null) {
                            if (searchData?.destinationName != null) {
                                analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_route"] =
                                    searchData?.sourceName + " - " + searchData?.destinationName
                                // The source and destination being set doesn't guarantee jDate. A
                                // null jDate throws here.
                                analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_route-doj"] =
                                    searchData?.sourceName + "-" + searchData?.destinationName + "-" + searchData?.jDate!!
                            }
                        }
                        // The recommendation keys are written only when recommendations are
                        // enabled. The return block below reuses the same keys and overwrites
                        // these onward values.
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
                            // When recommendations are enabled, onward service details and
                            // recommendedBindPosition must be non-null, or this throws.
                            analyticsParams["reco_selected_position"] = onwardServiceDetails?.recommendedBindPosition!!
                        }
                        if (onwardServiceDetails?.startTimeTwfFormat != null) {
                            // The guard checks onward startTimeTwfFormat, but the value comes from
                            // searchData.boardingTime, which must then be non-null.
                            analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_departure_time"] = searchData?.boardingTime!!
                        }
                        if (onwardServiceDetails?.travelerAgentName != null) {
                            analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_onward_operator"] =
                                onwardServiceDetails?.travelerAgentName!!
                        }
                        // The RTC flag is true only when isRTC matches the isRTC string resource,
                        // ignoring case. Null or any other value gives false.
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
                        if (searchBundle?.onWardSeaterCount != null) {
                            if (searchBundle?.onWardSeaterCount!!.length > 0) {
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
                        if (searchBundle?.onWardSeaterCount != null) {
                            if (searchBundle?.onWardSeaterCount!!.length > 0) {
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
                        // Any non-null value counts as true; the field's content is not checked.
                        if (searchBundle?.onwardIsSingleLady != null) {
                            analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_onward_is_single_lady"] = true
                        } else {
                            analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_onward_is_single_lady"] = false
                        }
                    }
                    // The journey type is compared to the from_return_journy resource. The same
                    // test decides the seat-count keys further down.
                    if (AppPreferences.getInstance().getSourceOfSelection() != null && AppPreferences.getInstance().getSourceOfSelection().equals(
                            appContext.getString(com.app.abhibus.R.string.from_return_journy), ignoreCase = true
                        )
                    ) {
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
                        // The return time is set from the search data here. It is overwritten by
                        // the return service's startTimeTwfFormat when that is present.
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
                        // When recommendations are enabled, reco_shown, reco_selected and
                        // reco_selected_position are rewritten with return values.
                        // recommendedBindPosition must then be non-null.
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
                            // As with onward, any non-null value counts as true.
                            if (searchBundle?.returnIsSingleLady != null) {
                                analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_return_is_single_lady"] = true
                            } else {
                                analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_return_is_single_lady"] = false
                            }
                        }
                    }
                    analyticsParams["whatsapp_booking_details"] = whatsappBookingDetails
                    analyticsParams["prime_selected"] = isPrimeSelected
                    analyticsParams["prime_type_selected"] = isPrimeSelected
                    if (passengers != null) {
                        if (passengers!!.size > 0) {
                            analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_onward_seat_count"] = passengers!!.size
                            if (AppPreferences.getInstance().getSourceOfSelection() != null && AppPreferences.getInstance().getSourceOfSelection().equals(
                                    appContext.getString(com.app.abhibus.R.string.from_return_journy), ignoreCase = true
                                )
                            ) {
                                analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_return_seat_count"] =
                                    passengers!!.size * 2
                                analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_total_seats"] = passengers!!.size
                            } else {
                                analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_total_seats"] = passengers!!.size
                            }
                            // The first passenger's email and number are reported as the booking
                            // contact.
                            if (passengers?.get(0)?.email != null) {
                                analyticsParams["contact_email"] = passengers?.get(0)!!.email
                            }
                            if (passengers?.get(0)?.mobilenumber != null) {
                                // "+91" is prepended to the number as stored on the passenger.
                                analyticsParams["contact_number"] = "+91" + passengers?.get(0)?.mobilenumber
                            }
                            analyticsParams["contact_email_changed"] = false
                            analyticsParams["contact_number_change"] = false
                            // isContactDetailsChanged is reset before comparing, so it reflects
                            // only this booking. The first passenger's contact is compared with
                            // the logged-in user, or with the saved email and number when nobody
                            // is logged in, ignoring case.
                            isContactDetailsChanged = false
                            if (loggedInUser != null) {
                                if (loggedInUser?.mobileNumber != null) {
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
                                // Passenger keys are 1-based and written twice, with and without
                                // the business-mode prefix. For example, the second passenger
                                // gives name2, age2 and gender2.
                                var index = 0
                                for (info in passengers!!) {
                                    index++
                                    analyticsParams["name$index"] = info!!.fullname
                                    analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_name" + index] = info.fullname
                                    analyticsParams["age$index"] = info.age
                                    analyticsParams[AppPreferences.getInstance().getBusinessMode() + "_age" + index] = info.age
                                    // Only a gender equal to "F" is reported as Female. Null and
                                    // every other value are reported as Male.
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
                            // Free cancellation is true only when precancelcheck equals "1". An
                            // empty or null value leaves the key out.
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
                        // True only when walletCheck equals this literal. A null payment request
                        // gives false.
                        paymentRequest?.walletCheck.equals("1117", ignoreCase = true)
                    } else {
                        false
                    }
                    if (paymentRequest != null) {
                        if (paymentRequest?.abhicash != null) {
                            analyticsParams["abhicash_consumed"] = paymentRequest?.abhicash!!
                        }
                    }
                    if (paymentOption.length > 0) {
                        // For net banking, the option name moves to payment_provider and
                        // payment_option_used is the fixed "net_banking". An empty paymentOption
                        // writes neither key.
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
                    // safe_t is only ever set to true, never to false. With no non-empty safety id
                    // the key is absent, and the log below prints null.
                    if (eventName.equals("charged", ignoreCase = true)
                        || eventName.equals("booking_confirmation_landing", ignoreCase = true)
                    ) {
                        AppPreferences.getInstance().logSilently("CTAP_CHARGED", " success")
                        analyticsParams["first_booking"] = if (isFirstBooking) "1" else "0"
                        if (onwardServiceDetails != null) {
                            if (onwardServiceDetails?.safetyImgMapID != null) {
                                if (!onwardServiceDetails?.safetyImgMapID.equals("", ignoreCase = true)) {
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
                        // ttd_selected is true only for a non-null bundle with isTTDEnabled set. A
                        // null bundle gives "NO".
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
                        // Setting this flag makes later calls skip the full-details block, except
                        // for booking_confirmation_failure_view_status. It is set before the `!!`
                        // below, so if that throws, the flag stays set even though the event is
                        // dropped.
                        AppPreferences.getInstance().setChargedEvent(true)
                        if (searchBundle?.onwardAbServiceDetails != null) {
                            if (searchBundle?.onwardAbServiceDetails?.isAssuredOperator != null) {
                                analyticsParams["isAssured"] =
                                    searchBundle?.onwardAbServiceDetails?.isAssuredOperator.equals("1", ignoreCase = true)
                            }
                        }
                        // This overwrites the isAssuredChargesChecked value taken from the payment
                        // request above. It throws when the bundle or onward search data is null.
                        analyticsParams["isAssuredChargesChecked"] =
                            searchBundle?.onwardJourneyAbSearchData?.isAssuredChargesChecked!!
                        if (searchBundle?.concessionName != null) {
                            if (searchBundle?.concessionName!!.length > 0) {
                                // The concession key name depends on the event: charged uses the
                                // "bus_" key and the other two use the plain key.
                                if (eventName.equals("charged", ignoreCase = true)) {
                                    analyticsParams["bus_onward_concession_name"] = searchBundle?.concessionName!!
                                } else {
                                    analyticsParams["onward_concession_name"] = searchBundle?.concessionName!!
                                }
                            }
                        }
                        // charged and landing already set this key above; this write also covers
                        // booking_failure.
                        if (searchBundle?.isTTDEnabled == true) {
                            analyticsParams["ttd_selected"] = "YES"
                        } else {
                            analyticsParams["ttd_selected"] = "NO"
                        }
                    }
                    if (!searchBundle?.onwardAbServiceDetails?.edgeDealType.isNullOrEmpty()) {
                        analyticsParams["edge_deal_type"] = searchBundle?.onwardAbServiceDetails?.edgeDealType ?: ""
                    }
                    // The flag is sent as "yes" or "no" on every event that reaches this block.
                    if (isOfferUnlocked) {
                        analyticsParams["offer_unlocked"] = "yes"
                    } else {
                        analyticsParams["offer_unlocked"] = "no"
                    }
                }
                // All five booking events are pushed here. When the charge flag is already set,
                // only the smaller set of keys built before the full-details block goes out.
                AppPreferences.getInstance().pushEvent(eventName, analyticsParams)
            } catch (e: Exception) {
                // The exception is only printed; nothing is sent for this event.
                e.printStackTrace()
            }
        }
    }
}
