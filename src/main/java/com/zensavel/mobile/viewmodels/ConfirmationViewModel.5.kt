package com.zensavel.mobile.viewmodels

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import com.zensavel.mobile.datamodel.ABConfirmationActivityViewModelData
import com.zensavel.mobile.datamodel.ABTripDetail
import com.zensavel.mobile.datamodel.GetTicket
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.Constants
import com.app.abhibus.R
import java.util.HashMap
import kotlin.math.roundToInt

// This excerpt shows the middle part of the ConfirmationViewModel class. It covers the purchase
// analytics and return-confirmation analytics, saving of partner and crew contact details,
// and the setters for prime ID and rating. It uses these members declared elsewhere in the class:
//   private fun getReturnServiceType(): String
//   fun getReturnFare(): Float
//   fun getReturnOperatorDiscount(): Float
//   fun getReturnSearchData(): ABSearchData?
//   fun getPaymentResponse(): ABPaymentResponse?
//   fun getReturnServiceDetails(): ABServiceDetails?
//   fun getReturnSingleFare(): Float
//   fun getSearchBundle(): ABSearchBundle?
//   fun getNetBank(): Boolean
//   fun getOnwardSearchData(): ABSearchData?
//   fun getOnwardServiceDetails(): ABServiceDetails?
//   fun getPassengerDetailsList(): ArrayList<ABPassengerInfo>?
//   fun getPaymentModeName(): String
class ConfirmationViewModel(application: Application) : AndroidViewModel(application) {
    private val application = application
    private var analytics: AppPreferences = AppPreferences.getInstance()
    private var confirmationData: ABConfirmationActivityViewModelData

    init{
        confirmationData = ABConfirmationActivityViewModelData.getInstance()

    }
    /**
     * Logs the purchase only for a return booking. The onward search must carry a return date, and
     * the selection source must match from_return_journy, ignoring case. Fare, operator, bus type
     * and route come from the return leg. Coupon, insurance, boarding and dropping come from the
     * onward search.
     */
    fun sendPurchaseAnalytics() {

        if(getOnwardSearchData() == null || getOnwardSearchData()!!.rdate == null){
             return
        }

        if(!analytics.sourceOfSelection.equals(application.getString(R.string.from_return_journy),ignoreCase = true)){
            return
        }

        // The basic analytics data replaces the empty bundle, so all keys below are added on top
        // of it.
        var bundle : Bundle = Bundle()
        if (getOnwardSearchData() != null) {
            bundle = AppPreferences.getInstance().buildSearchBundle(getOnwardSearchData())
        }
        // A net-banking payment is reported as net_banking, with the mode name as bank_type.
        // Otherwise the mode name itself is the method. An empty name adds neither key.
        if (getPaymentModeName().isNotEmpty()) {
            if (getNetBank()) {
                bundle.putString("payment_method", "net_banking")
                bundle.putString("bank_type", getPaymentModeName())

            } else {
                bundle.putString("payment_method", getPaymentModeName())

            }
        }

        // The map feeds logEventIndexed and always gets every key, with "" or NA as a fallback.
        // The bundle feeds Firebase and leaves several keys out when their source is null.
        val attributesMap: HashMap<String, String> = HashMap<String, String>()

        attributesMap.put("Service Type", getReturnServiceType())
        bundle.putString("Service Type", getReturnServiceType())

        if (getReturnServiceDetails() != null && getReturnServiceDetails()!!.travelerAgentName != null) {
            attributesMap.put("Service Name", getReturnServiceDetails()!!.travelerAgentName)
            bundle.putString("Operator_name",getReturnServiceDetails()?.travelerAgentName)

        } else {
            attributesMap.put("Service Name", "")
        }

        if (getReturnServiceDetails() != null && getReturnServiceDetails()!!.busTypeName != null) {
            attributesMap.put("Bus Type", getReturnServiceDetails()!!.busTypeName)
            bundle.putString("bus_type",getReturnServiceDetails()?.busTypeName)
        } else {
            attributesMap.put("Bus Type", "")
        }

        if (getPaymentResponse() != null && getPaymentResponse()!!.order_id != null) {
            attributesMap.put("Order Id", getPaymentResponse()!!.order_id)
            bundle.putString("Order Id",getPaymentResponse()?.order_id)

        } else {
            attributesMap.put("Order Id", "")
        }

        // Fare is the return fare rounded to the nearest whole number, e.g. 749.5 gives 750. A
        // zero fare is written as "0" in the map but left out of the bundle.
        if (getReturnFare() != 0f) {
            attributesMap.put("Fare", java.lang.String.valueOf(getReturnFare().roundToInt()))
            bundle.putString("Fare",java.lang.String.valueOf(getReturnFare().roundToInt()))

        } else {
            attributesMap.put("Fare", "0")
        }

        // Other Discounts is the return operator discount plus catCardDiscount, e.g. 50 + "25.5"
        // gives 75.5. It is computed only when catCardDiscount is non-empty, so the operator
        // discount alone is never counted. A non-numeric string makes toFloat throw. A total of
        // zero or less is logged as NA.
        var otherDiscount = 0f
        if (getReturnSearchData() != null && getReturnSearchData()!!.catCardDiscount != null) {
            val discount = getReturnSearchData()!!.catCardDiscount
            if (!discount.equals("", ignoreCase = true)) {
                otherDiscount = getReturnOperatorDiscount() + discount.toFloat()
            }
        }
        if (otherDiscount > 0) {
            attributesMap.put("Other Discounts", "" + otherDiscount)
        } else {
            attributesMap.put("Other Discounts", "NA")
        }

        if (getOnwardSearchData() != null && getOnwardSearchData()!!.couponCode != null) {
            attributesMap.put("Coupon Code", getOnwardSearchData()!!.couponCode)
            bundle.putString("Coupon Code",getOnwardSearchData()?.couponCode)
        } else {
            attributesMap.put("Coupon Code", "NA")
            bundle.putString("Coupon Code","NA")
        }

        if (getOnwardSearchData() != null && getOnwardSearchData()!!.isInsuranceCheck) {
            // A checked insurance flag requires insuranceAmount to be non-null, or the !! throws.
            attributesMap.put("Insurance", getOnwardSearchData()?.insuranceAmount!!)
            bundle.putString("Insurance",getOnwardSearchData()?.insuranceAmount)

        } else {
            attributesMap.put("Insurance", "NA")
            bundle.putString("Insurance","NA")

        }

        if (getPassengerDetailsList() != null) {
            // Indexing [0] requires a non-null list to hold at least one passenger. Only the first
            // passenger's email and mobile are reported.
            if (getPassengerDetailsList()!![0] != null) {
                if (getPassengerDetailsList()!![0].email != null) {
                    if (getPassengerDetailsList()!![0].email != "") {
                        attributesMap.put("Email", getPassengerDetailsList()!![0].email)
                    } else {
                        attributesMap.put("Email", "")
                    }
                } else {
                    attributesMap.put("Email", "")
                }
                if (getPassengerDetailsList()!![0].mobilenumber != null) {
                    if (getPassengerDetailsList()!![0].mobilenumber != "") {
                        attributesMap.put("Mobile", getPassengerDetailsList()!![0].mobilenumber)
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

        if (getReturnSearchData() != null && getReturnSearchData()!!.sourceName != null && getReturnSearchData()!!.destinationName != null) {
            attributesMap.put(
                "Route",
                getReturnSearchData()!!.sourceName + " - " + getReturnSearchData()!!.destinationName
            )
            bundle.putString("Route",getReturnSearchData()!!.sourceName + " - " + getReturnSearchData()!!.destinationName)
        } else {
            attributesMap.put("Route", "")
            bundle.putString("Route","")
        }
        // Marks the indexed event as a return trip.
        attributesMap.put(Constants.TRIPTYPE, Constants.RETURNSTR)


        var fare = getReturnFare().roundToInt()

        if(getOnwardSearchData()?.rdate != null){
            bundle.putString("return_date",getOnwardSearchData()?.rdate)
        }else{
            bundle.putString("return_date","NO")
        }

        if(getOnwardSearchData() != null){
            if(getOnwardSearchData()?.boardingName != null){
                bundle.putString("boarding_point",getOnwardSearchData()?.boardingName)
            }
            if(getOnwardSearchData()?.boardingTime != null){
                bundle.putString("boarding_time",getOnwardSearchData()?.boardingTime)
            }
        }

        if(getOnwardSearchData() != null){
            if(getOnwardSearchData()?.droppingName != null){
                bundle.putString("dropping_point",getOnwardSearchData()?.droppingName)
            }
            if(getOnwardSearchData()?.endTime != null){
                bundle.putString("dropping_time",getOnwardSearchData()?.endTime)
            }
        }

        if(getSearchBundle() != null && getSearchBundle()!!.isReturnRecoShown){
            bundle.putString("reco_shown","YES")
        }else{
            bundle.putString("reco_shown","NO")
        }

        if(getReturnServiceDetails() != null && getReturnServiceDetails()!!.isRecommendedBindStatus){
            bundle.putString("reco_selected","YES")
        }else{
            bundle.putString("reco_selected","NO")
        }
        // With no return service details this puts the string "null", not an absent key.
        bundle.putString("reco_selected_position",getReturnServiceDetails()?.recommendedBindPosition.toString())

        analytics.trackEventWithValue("Purchase Completed", attributesMap, fare)

        analytics.logFirebaseEvent("Purchase_Confirmation",bundle)

        // The first-booking event reuses the bundle and overwrites Operator_name with the onward
        // operator, so the Purchase_Confirmation time event below also carries the onward name.
        // Clearing the flag makes this block run once per installation.
        if( analytics.isFirstBookingInstallation){
            bundle.putString("Operator_name",getOnwardServiceDetails()?.travelerAgentName)
            analytics.logFirebaseEvent("first_booking", bundle)
            analytics.recordTimeEvent("FirebaseEvents-first_booking", bundle.toString())

            analytics.setFirstBookingInstallation(false)
        }

        // Runs after the first-booking branch, so it records the bundle as that branch left it.
        analytics.recordTimeEvent("FirebaseEvents-Purchase_Confirmation", bundle.toString())


    }

    /**
     * Stored on the shared confirmation data, not on this ViewModel.
     */
    fun setPrimeId(primeId: String) {
        confirmationData.primeId = primeId
    }

     /**
      * A non-null ticket takes precedence, and tripDetail is read only when getTicket is null.
      * Each partner and crew row is tagged with its type and the PNR or ticket number, or "" when
      * that is null, and then saved.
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

    /**
     * The returnconfirm time event is recorded before the guard, so it fires even when nothing
     * else does. The guard matches sendPurchaseAnalytics.
     */
    fun sendReturnConfirmAnalytics() {
        analytics.recordTimeEvent(
            "returnconfirm",
            "****************"
        )
        if (getOnwardSearchData() == null || getOnwardSearchData()!!.rdate == null) return
        if (analytics.sourceOfSelection
                .equals(application.getString(R.string.from_return_journy), ignoreCase = true)
        ) {
            val attributesMap = HashMap<String, String>()
            if (getPaymentResponse() != null && getPaymentResponse()!!.order_id != null) {
                attributesMap["Order_Id"] = getPaymentResponse()!!.order_id
            } else {
                attributesMap["Order_Id"] = ""
            }
            // Unlike the purchase event, this fare is not rounded, e.g. 749.5 gives "749.5".
            if (getReturnSingleFare() != 0f) {
                attributesMap["Fare"] = getReturnSingleFare().toString()
            } else {
                attributesMap["Fare"] = "0"
            }
            attributesMap["Service Type"] = getReturnServiceType()
            if (getReturnServiceDetails() != null && getReturnServiceDetails()!!.busTypeName != null) {
                attributesMap["Bus Type"] = getReturnServiceDetails()!!.busTypeName
            } else {
                attributesMap["Bus Type"] = ""
            }
            if (getReturnServiceDetails() != null && getReturnServiceDetails()!!.travelerAgentName != null) {
                attributesMap["Service Name"] = getReturnServiceDetails()!!.travelerAgentName
            } else {
                attributesMap["Service Name"] = ""
            }
            if (getPassengerDetailsList() != null) {
                // The seat count is the number of passenger entries. A null or empty list gives
                // "0".
                if (getPassengerDetailsList()!!.size > 0) {
                    attributesMap["number_of_seats"] =
                        getPassengerDetailsList()?.size.toString()
                } else {
                    attributesMap["number_of_seats"] = "0"
                }
            } else {
                attributesMap["number_of_seats"] = "0"
            }
            if (getReturnSearchData() != null && getReturnSearchData()!!.sourceName != null && getReturnSearchData()!!.destinationName != null) {
                attributesMap["Route"] =
                    getReturnSearchData()!!.sourceName + " - " + getReturnSearchData()!!.destinationName
            } else {
                attributesMap["Route"] = ""
            }
             }
    }

    /**
     * Stored on the shared confirmation data, not on this ViewModel.
     */
    fun setRating(rating:Int){
        confirmationData.rating=rating
    }
}
