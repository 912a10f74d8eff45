package com.zensavel.mobile.viewmodels

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import com.zensavel.mobile.datamodel.ABConfirmationActivityViewModelData
import com.zensavel.mobile.datamodel.ABTopOperatorResponse
import com.zensavel.mobile.datamodel.GetTicket
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.Constants
import com.google.android.gms.analytics.ecommerce.Product
import java.util.HashMap
import kotlin.math.roundToInt

class ConfirmationViewModel(application: Application) : AndroidViewModel(application) {
    private var confirmationData: ABConfirmationActivityViewModelData = ABConfirmationActivityViewModelData()
    private var analytics: AppPreferences = AppPreferences.getInstance()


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

    var netBank : Boolean
        get() = confirmationData.netBank
        set(netBank) {
            confirmationData.netBank = netBank
        }
     var onwardFare : Float
        get() = confirmationData.onward_fare!!
        set(onward_fare) {
            confirmationData.onward_fare = onward_fare
        }
    val onwardTopOperator: ABTopOperatorResponse?
        get() {
            val abSearchBundle = confirmationData.searchBundle
            // Requires searchBundle to be set before this property is read.
            return abSearchBundle!!.onwardTopOperatorResponse
        }

    var operatorDiscount : Float
        get() = confirmationData.operator_discount!!
        set(operator_discount) {
            confirmationData.operator_discount = operator_discount
        }
    fun trackPurchaseConfirmation() {
        var bundle = Bundle()

        //Set Search and Payment Data
        if (onwardSearchData != null) {
            // This replaces the bundle, so it has to run before any putString below, or those keys
            // would be lost.
            bundle = AppPreferences.getInstance().buildSearchBundle(onwardSearchData)
        }
        if (paymentModeName.isNotEmpty()) {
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
        // A zero fare is sent as "0" in data, and the bundle gets no "Fare" key at all. A fare of
        // 499.5 rounds to "500".
        if (onwardFare != 0.0f) {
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
                // toFloat throws on a non-numeric card discount. With an operator discount of 20
                // and a card discount of "30", this gives 50.0, reported as "50.0".
                TotalDiscount = operatorDiscount + onwardSearchData?.catCardDiscount?.toFloat()!!
            }
        }
        // A zero or negative total is reported as "NA", not "0".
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
            // When insurance is checked, insuranceAmount must be non-null or this throws.
            data["Insurance"] = onwardSearchData?.insuranceAmount!!
            bundle.putString("Insurance", onwardSearchData?.insuranceAmount)
        } else {
            Fare = "NA"
            data["Insurance"] = Fare
            bundle.putString("Insurance", Fare)
        }
        // Only the first passenger's contact is reported, and a non-null list must hold at least
        // one entry.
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
        data[Constants.TRIPTYPE] = Constants.ONWARDSTR
        bundle.putString(Constants.TRIPTYPE, Constants.ONWARDSTR)
        //Set Transaction Data
        val TransactionAmount: Long = onwardFare.toLong()

        if (onwardSearchData != null) {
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
            if (searchBundle!!.isOnwardRecoShown) {
                bundle.putString("reco_shown", "YES")
            } else bundle.putString("reco_shown", "NO")
        } else {
            bundle.putString("reco_shown", "NO")
        }
        if (onwardServiceDetails?.isRecommendedBindStatus == true) {
            bundle.putString("reco_selected", "YES")
        } else bundle.putString("reco_selected", "NO")
        // A null position is written as the text "null", because toString on a nullable value
        // never throws.
        bundle.putString(
            "reco_selected_position",
            onwardServiceDetails?.recommendedBindPosition.toString()
        )
        analytics.trackEventWithValue(
            "Purchase Completed",
            data,
            TransactionAmount.toFloat().roundToInt()
        )
        analytics.logFirebaseEvent("Purchase_Confirmation", bundle)
        // The first-booking event reuses the same bundle, so the Operator_name set here also
        // appears in the final Purchase_Confirmation time event.
        if (analytics.isFirstBookingInstallation()) {
            bundle.putString("Operator_name", onwardServiceDetails?.travelerAgentName)
            analytics.logFirebaseEvent("first_booking", bundle)
            analytics.recordTimeEvent("FirebaseEvents-first_booking", bundle.toString())
            // Clearing the flag makes first_booking fire at most once, until the flag is set
            // again.
            analytics.setFirstBookingInstallation(false)
        }
        analytics.recordTimeEvent("FirebaseEvents-Purchase_Confirmation", bundle.toString())
    }

    //Track Functions Start

    fun logPurchaseProduct() {
        // Any failure while building the product, such as a non-numeric fare or a null from !!, is
        // caught and only printed.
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
                        .setPrice(fare.toFloat().toDouble())
                    if (paymentRequest != null && paymentRequest?.selectedSeats != null && paymentRequest?.selectedSeats != "") {
                        // Quantity is the count of comma-separated seats, so "A1,A2,B3" gives 3.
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
            // Unlike the purchase event, the fare is not rounded here, so 450 is sent as "450.0".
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
        // The seat count is taken from the passenger list, not from the selected seats string.
        if (passengerDetailsList != null && passengerDetailsList!!.size > 0) data["number_of_seats"] =
            passengerDetailsList!!.size.toString() + "" else data["number_of_seats"] = "0"
        // The last else belongs to the outer null check, so Route is empty when either the search
        // data or one of its names is missing.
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
}
