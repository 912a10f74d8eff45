/*
 * Builds the list of passenger offers for the screen and works out fare-breakdown figures for a
 * ticket. requestPassengerOffers copies search details into an ABServiceRequest.
 * fillRequestAndFetchOffers then adds the state code and Adjust attribution and deeplink data, and
 * calls GetPassengerOffersInteractor on the IO dispatcher. Both of its callbacks end in
 * addOffersToList, which posts to the LiveData exposed as offers; when the server gives no usable
 * offers, it falls back to offers stored through SugarRecord. The fare helpers keep no state: each
 * reads the lists of a TicketDetailsModel, filters rows by title, fareType or amount, then sums or
 * tests them.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABFareObjResponse
import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.datamodel.ABOfferResponse
import com.zensavel.mobile.datamodel.ABOffers
import com.zensavel.mobile.datamodel.ABPassengerOffers
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABServiceRequest
import com.zensavel.mobile.datamodel.TicketDetailsModel
import com.zensavel.mobile.extensions.isSameAs
import com.zensavel.mobile.interactors.GetPassengerOffersInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.ResponseProcessor
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.amazon.pwain.sdk.a_2
import com.amazon.pwain.sdk.b_2
import com.amazon.pwain.sdk.f_2
import com.orm.SugarRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PassengerOffersViewModel(mContext: Application) : AndroidViewModel(mContext) {
    private val application: Application

    /**
     * Backing LiveData for the offer list. passengerOffers and offers point to this same object,
     * so every postValue here reaches observers of offers.
     */
    private val passengerOffersLiveData = MutableLiveData<ArrayList<ABPassengerOffers>>()
    private val passengerOffers: MutableLiveData<ArrayList<ABPassengerOffers>> = passengerOffersLiveData

    /**
     * Exposed as MutableLiveData, so observers get the posted lists and callers could also set
     * values directly.
     */
    val offers: MutableLiveData<ArrayList<ABPassengerOffers>>
        get() = passengerOffers
    init {
        // Keep a reference to the application passed in.
        application = mContext
    }




    /**
     * A null argument means the locally stored offers are read instead. A non-null list is
     * converted as given, so an empty list posts an empty result. The work runs on the IO
     * dispatcher. Each call posts a new list that replaces the previous one.
     */
    fun addOffersToList(notificationList: ArrayList<ABNotification>?) {
        viewModelScope.launch(Dispatchers.IO) {
            val offersList: ArrayList<ABPassengerOffers> = arrayListOf()
            if (notificationList == null) {
                // Only stored offers whose offer_type is '0' or '2' are taken as the fallback
                // list.
                val offers = SugarRecord.findWithQuery<ABOffers>(
                    ABOffers::class.java,
                    "select * from AB_OFFERS where (offer_type = '0' or offer_type =  '2')"
                ) as ArrayList<ABOffers>
                if (offers.size > 0) {
                    for (i in 0 until offers.size) {
                        val ticketOffers = offers[i]
                        val notification = ABPassengerOffers()
                        // orderPos keeps the source order; for example, the third row gets 2.
                        notification.orderPos = i
                        notification.title = ticketOffers.title
                        notification.subTitle = ticketOffers.subTitle
                        notification.description = ticketOffers.description
                        notification.imageUrl = ticketOffers.imageUrl
                        // couponCode and coupon each prefer their own value and otherwise borrow
                        // the other. If only coupon is "X", both end up "X". If both are empty,
                        // neither is set and the ABPassengerOffers defaults stay.
                        if(ticketOffers.couponCode!=null && !TextUtils.isEmpty(ticketOffers.couponCode)) {
                            notification.couponCode = ticketOffers.couponCode.toString()
                        }else if(ticketOffers.coupon!=null && !TextUtils.isEmpty(ticketOffers.coupon)){
                            notification.couponCode = ticketOffers.coupon
                        }
                        if(ticketOffers.coupon!=null && !TextUtils.isEmpty(ticketOffers.coupon)) {
                            notification.coupon = ticketOffers.coupon.toString()
                        }else if(ticketOffers.couponCode!=null && !TextUtils.isEmpty(ticketOffers.couponCode)){
                            notification.coupon = ticketOffers.couponCode
                        }
                        notification.notificationType = ticketOffers.notificationType
                        notification.notificationId = ticketOffers.notificationId
                        notification.expDate = ticketOffers.expDate
                        notification.validFrom = ticketOffers.validFrom
                        notification.offerType = ticketOffers.offerType
                        notification.passengerInfoFlag = ticketOffers.passengerInfoFlag
                        notification.priority = ticketOffers.priority
                        notification.offerIcon = ticketOffers.offerIcon
                        // Selection state is reset for every offer, so a rebuilt list never starts
                        // with an offer selected.
                        notification.isOfferSelected = false
                        notification.isPrime  = ticketOffers.isPrime
                        notification.bannerType = ticketOffers.bannerType
                        notification.isHome = ticketOffers.isHome
                        notification.defaultApplyCoupon = ticketOffers.defaultApplyCoupon

                        offersList.add(notification)
                    }
                }
            } else {
                // The server notifications use the same field mapping as the stored-offer branch,
                // including the coupon fallback rules.
                for (i in 0 until notificationList.size) {
                    val ticketNotification = notificationList[i]
                    val offer = ABPassengerOffers()
                    offer.orderPos = i
                    offer.title = ticketNotification.title
                    offer.subTitle = ticketNotification.subTitle
                    offer.description = ticketNotification.description
                    offer.imageUrl = ticketNotification.imageUrl
                    if(ticketNotification.couponCode!=null && !TextUtils.isEmpty(ticketNotification.couponCode)) {
                        offer.couponCode = ticketNotification.couponCode
                    }else if(ticketNotification.coupon!=null && !TextUtils.isEmpty(ticketNotification.coupon)){
                        offer.couponCode = ticketNotification.coupon
                    }
                    if(ticketNotification.coupon!=null && !TextUtils.isEmpty(ticketNotification.coupon)) {
                        offer.coupon = ticketNotification.coupon
                    }else if(ticketNotification.couponCode!=null && !TextUtils.isEmpty(ticketNotification.couponCode)){
                        offer.coupon = ticketNotification.couponCode
                    }
                    offer.notificationType = ticketNotification.notificationType
                    offer.notificationId = ticketNotification.notificationId
                    offer.expDate = ticketNotification.expDate
                    offer.validFrom = ticketNotification.validFrom
                    offer.offerType = ticketNotification.offerType
                    offer.passengerInfoFlag = ticketNotification.passengerInfoFlag
                    offer.priority = ticketNotification.priority
                    offer.offerIcon = ticketNotification.offerIcon
                    offer.isOfferSelected = false
                    offer.isPrime  = ticketNotification.isPrime
                    offer.bannerType = ticketNotification.bannerType
                    offer.isHome = ticketNotification.isHome
                    offer.defaultApplyCoupon = ticketNotification.defaultApplyCoupon

                    offersList.add(offer)
                }
            }
            // postValue is used because this coroutine is off the main thread. It is posted once,
            // after the whole list is built.
            passengerOffersLiveData.postValue(offersList)
        }
    }

    /**
     * The steps run in this order: normalise the state code, attach Adjust data, then launch the
     * network call, so the request is complete before it is sent.
     */
    private fun fillRequestAndFetchOffers(request: ABServiceRequest) {
        var stateCode = AppPreferences.getInstance().stateCode
        // A null, empty or "Default" stored state code (in any case) is sent as null. Any other
        // value is read again from preferences and sent as is.
        if (stateCode == null || stateCode.isEmpty() || stateCode.equals("Default", ignoreCase = true)) {
            stateCode = null
        } else {
            stateCode = AppPreferences.getInstance().stateCode
        }
        // Only the Adjust enrichment is inside this try. A failure here just prints the stack
        // trace, and the request is still sent without that data.
        try {
            // Read previously deeklink response.
            var adjustDeeplinkData: String? = AppPreferences.getInstance().adjustDeeplinkData
            //Read adjust attribution response.
            val attribution: AdjustAttribution? = if (Adjust.getAttribution() != null) Adjust.getAttribution() else null
            if (attribution != null) {
                // Fix of Nan attribution value
                if (attribution.costAmount != null) {
                    // A NaN cost amount is replaced with 0.0 before the attribution is attached to
                    // the request.
                    if ((attribution.costAmount as Double?)?.isNaN()!!) {
                        attribution.costAmount = 0.0
                    }
                }
                request.setAdjustAttributionObj(attribution)
            }
            if (adjustDeeplinkData != null && !adjustDeeplinkData.isEmpty()) {
                request.setAdjustDeeplinkData(parseUrlParams(adjustDeeplinkData))
                adjustDeeplinkData = adjustDeeplinkData.replace("&", "\\&")
                request.setAdjustDeeplink(adjustDeeplinkData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        request.stateCode = (stateCode)
        viewModelScope.launch(Dispatchers.IO) {
            val passengerOffers = GetPassengerOffersInteractor()
            passengerOffers.getPassengerOffers(
                request,
                {  ticketWrapper: ABOfferResponse?->
                    if (ticketWrapper != null) {
                        // A null response, a null status, a status other than "Success", a null or
                        // empty offer list, and the error callback all pass null. That makes
                        // addOffersToList fall back to the stored offers.
                        if (ticketWrapper.status == null) {
                            addOffersToList(null)
                            // This labelled return leaves only the response lambda, not
                            // fillRequestAndFetchOffers.
                            return@getPassengerOffers
                        }
                        if (isSameAs(ticketWrapper.status, "Success")) {
                            if (ticketWrapper.offers != null && ticketWrapper.offers.size > 0) {
                                addOffersToList(ticketWrapper.offers)
                            } else {
                                addOffersToList(null)
                            }
                        } else {
                            addOffersToList(null)
                        }
                    } else {
                        addOffersToList(null)
                    }
                }
            ) { _: String? ->
                addOffersToList(null)
            }
        }
    }

    /**
     * Hands the given backend, callback and intent, plus a new ResponseProcessor, to f_2.d on the
     * IO dispatcher. Exceptions are not rethrown; they are recorded through recordTimeEvent under
     * BaseActivity.TAG.
     */
    fun amazonPayProcessPayment(
        pwainMerchantBackend: b_2, pwainCallback: a_2, merchantIntent: Intent,
        context: Context,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                f_2.d(
                    pwainMerchantBackend,
                    context,
                    pwainCallback,
                    ResponseProcessor(),
                    merchantIntent
                )
            } catch (e: Exception) {
                AppPreferences.getInstance().recordTimeEvent(
                    BaseActivity.TAG,
                    "exception caught" + e.message
                )
            }

        }
    }

    /**
     * Picks the first inclusive fare row with fareType "2", a positive numeric amount and a title
     * containing "Base Fare". The result has two decimals, and "0.00" when nothing matches;
     * String.format follows the device's default locale.
     */
    fun getBaseFareAmount(ticketDetails: TicketDetailsModel): String {
        var price = 0.0

        val baseFareFilter = ticketDetails.inclusiveFareDetailsList?.filter {
            it.fareType != null && it.fareType == "2" &&
                    it.amount.toDoubleOrNull() != null && it.amount.toDouble() > 0 &&
                    it.title.contains("Base Fare")
        }
        val baseFareObjResponse= baseFareFilter?.firstOrNull()

        price += baseFareObjResponse?.amount?.toDoubleOrNull() ?: 0.0
        return  "%.2f".format(price)
    }

    /**
     * Returns "0.0" when discountFareDetailsList is null, or when netPayableList is null, because
     * newList is then null. Otherwise it sums net-payable rows (except the original-mode row)
     * together with the discount rows. The result is Double.toString, not two-decimal formatted.
     */
    fun getDiscountAmount(ticketDetails: TicketDetailsModel): String {
        var discount = 0.0
        if(ticketDetails.discountFareDetailsList!=null) {
            val list2 = ticketDetails.discountFareDetailsList
            val newList = ticketDetails.netPayableList?.filter {
                !it.title.contains("Original Mode of payment (Net payable)")
            }?.toCollection(ArrayList())
            list2?.let { newList?.addAll(it) }

            // Abhicash rows are folded into one row. With Abhicash 20, Abhicash 30 and Coupon 50,
            // the list becomes Abhicash "50.0" and Coupon 50, and the total is "100.0". Any
            // non-numeric amount throws NumberFormatException.
            var abhicashAmount = 0.0
            var abhicash = newList?.filter { it.title.contains("Abhicash") }?.toCollection(ArrayList())
            if (abhicash != null) {
                for (obj in abhicash) {
                    abhicashAmount += obj.amount.toDouble()
                }
                // Merge all Abhicash entries into a single one
                if (abhicashAmount != 0.0){
                    val withoutAbhicash = newList?.filter { !it.title.contains("Abhicash") }?.toCollection(ArrayList())
                    val abhicashObjects = ABFareObjResponse()
                    abhicashObjects.amount = "$abhicashAmount"
                    abhicashObjects.title = "Abhicash"
                    withoutAbhicash?.add(abhicashObjects)
                    if (withoutAbhicash != null) {
                        newList!!.clear()
                        newList.addAll(withoutAbhicash)
                    }
                }
            }
            if (newList != null) {
                for (obj in newList) {
                    discount += obj.amount.toDouble()
                }
            }
        }
        return discount.toString()
    }

    /**
     * Sums the other inclusive charges: fareType "2", a positive amount, and a title without "Base
     * Fare". Amounts are read as Float and rows that don't parse are skipped; for example, 12.5
     * and 7.25 give "19.75".
     */
    fun getInclusiveFareAmount(ticketDetails: TicketDetailsModel): String {
        var price = 0.0

        //  Other charges
        val list8 = ticketDetails.inclusiveFareDetailsList?.filter {
            it.fareType == "2" && it.amount.toDoubleOrNull()?.let { it > 0 } == true &&
                    !it.title.contains("Base Fare")
        } ?: emptyList()
        val arrayList8 = list8.toCollection(ArrayList())
        for (obj in arrayList8) {
            obj.amount.toFloatOrNull()?.let { price += it }
        }
        return "%.2f".format(price)
    }

    fun getTotalFareAmount(ticketDetails: TicketDetailsModel): String {
        var price = 0.0
        //  Inclusive fare components
        val list5 = ticketDetails.inclusiveFareDetailsList

        //  Travel insurance charged on top of the inclusive fare
        val list3 = ticketDetails.fareDetailsList?.filter {
            it.isInclusiveFare != "1" && it.amount.toDouble() > 0 &&
                    it.title.contains("Travel Insurance")
        }
        val list4 = ArrayList<ABFareObjResponse>()
        list5?.let { list4.addAll(it) }
        list3?.let { list4.addAll(it) }
        for (obj in list4) {
            price += obj!!.amount.toFloat()
        }

        val totalFare = "%.2f".format(price)
        return totalFare
    }

    fun parseUrlParams(url: String): Map<String, String> {
        val params: MutableMap<String, String> = LinkedHashMap()
        val adjustAttributionObject = url.substringAfter("://?", "")
        val paramsList: List<String> = adjustAttributionObject.split("&")
        for (aParamsList in paramsList) {
            val keyValuePair = aParamsList.split("=")
            val key: String = keyValuePair[0]
            val value: String = if (keyValuePair.size > 1) keyValuePair[1] else ""
            params[key] = value
        }
        return params
    }

    /**
     * Returns false when there are no discount rows or no net-payable list. Otherwise it returns
     * true if any combined row title contains "Abhicash".
     */
    fun hasAbhicashDiscount(ticketDetails: TicketDetailsModel):Boolean{
        val list2 = ticketDetails.discountFareDetailsList
            ?: return false
        val newList = (ticketDetails.netPayableList?.filter { !it.title.contains("Original Mode of payment (Net payable)") }
            ?.toCollection(ArrayList()))
        if (newList != null) {
            newList.addAll(list2)
        }
        val abhicash = (newList?.filter { it.title.contains("Abhicash") }
            ?.toCollection(ArrayList()))
        return abhicash != null && abhicash.isNotEmpty()
    }

    /**
     * Uses the same combined list as hasAbhicashDiscount, but matches titles containing "Coupon
     * Discount".
     */
    fun hasCouponDiscount(ticketDetails: TicketDetailsModel):Boolean{
        val list2 = ticketDetails.discountFareDetailsList
            ?: return false
        val newList = (ticketDetails.netPayableList?.filter { !it.title.contains("Original Mode of payment (Net payable)") }
            ?.toCollection(ArrayList()))
        if (newList != null) {
            newList.addAll(list2)
        }
        val coupon = (newList?.filter { it.title.contains("Coupon Discount") }
            ?.toCollection(ArrayList()))
        return coupon != null && coupon.isNotEmpty()
    }

    /**
     * True when any combined row title contains neither "Abhicash" nor "Coupon". The broader
     * "Coupon" match here also excludes titles that hasCouponDiscount would not count.
     */
    fun hasOtherDiscounts(ticketDetails: TicketDetailsModel):Boolean{
        val list2 = ticketDetails.discountFareDetailsList
            ?: return false
        val newList = (ticketDetails.netPayableList?.filter { it1 -> !it1.title.contains("Original Mode of payment (Net payable)") }?.toCollection(ArrayList()))
        if (newList != null) {
            newList.addAll(list2)
        }
        val otherDiscounts = (newList?.filter { it.title.contains("Abhicash").not() && it.title.contains("Coupon").not()  }?.toCollection(ArrayList()))
        return otherDiscounts != null && otherDiscounts.isNotEmpty()
    }

    /**
     * Returns fare rows with a positive amount whose title contains "Assured" or "Free". The list
     * is empty when fareDetailsList is null or empty.
     */
    fun getPaidFareDetails(ticketDetails: TicketDetailsModel):ArrayList<ABFareObjResponse> {
        var assuredFareList : ArrayList<ABFareObjResponse> = arrayListOf()
        val list =  ticketDetails.fareDetailsList
        if (!list.isNullOrEmpty()){
            assuredFareList = (list?.filter { it.amount.toDouble()> 0 && (it.title.contains("Assured") || it.title.contains("Free")) }?.toCollection(ArrayList()))as ArrayList<ABFareObjResponse>
        }
        return assuredFareList
    }

    /**
     * Blank or null input gives "0", and thousands separators are removed; for example, "1,250.50"
     * becomes "1250.50".
     */
    fun sanitizeAmount(amount: String?): String {
        if (amount.isNullOrBlank()) {
            return "0"
        }
        return if (amount.contains(",")) amount.replace(",", "") else amount
    }

    /**
     * Joins with a bare comma and no spaces; an empty list gives "".
     */
    fun joinWithComma(list: ArrayList<String>): String {
        return list.joinToString(separator = ",") { it }
    }

    /**
     * Source, destination, account, prd, version and imei are set only when
     * onwardJourneyAbSearchData exists. Errors there are printed and the request still goes ahead.
     * The other fields come from the service details, the seat list and the totals. The results
     * arrive later through offers, not as a return value.
     */
    fun requestPassengerOffers(searchBundle: ABSearchBundle, isFirstBooking: String) {
        val request = ABServiceRequest()
        val abSeatListResponse = searchBundle.onwardAbSeatListResponse
        try {
            if (searchBundle.onwardJourneyAbSearchData != null) {
                if (searchBundle.onwardJourneyAbSearchData?.sourceId !=null) request.sourceID = (searchBundle.onwardJourneyAbSearchData?.sourceId)
                if (searchBundle.onwardJourneyAbSearchData?.destinationId != null) request.destionationID= (searchBundle.onwardJourneyAbSearchData?.destinationId)
                if (AppPreferences.getInstance().user != null && AppPreferences.getInstance().user.key != null) {
                    request.accountID = (AppPreferences.getInstance().user.key)
                }
                request.prd = ("ANDR")
                request.version = ("85")
                request.imei = (AppPreferences.getInstance().androidId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        request.isFirstBooking = (isFirstBooking)
        if (searchBundle.onwardAbServiceDetails != null) {
            if (searchBundle.onwardAbServiceDetails != null) {
                request.travelPartnerKey = searchBundle.onwardAbServiceDetails!!.travelPartnerKey
            }
            if (searchBundle.onwardAbServiceDetails != null) {
                request.api = searchBundle.onwardAbServiceDetails!!.api
            }
        }
        if (searchBundle.onwardAbServiceDetails?.operatorId != null) request.operatorID = searchBundle.onwardAbServiceDetails?.operatorId
        if (abSeatListResponse != null) {
            if (abSeatListResponse.journeyDate != null) request.setjDate(abSeatListResponse.journeyDate)
        }
        request.serviceKey = (searchBundle.onwardAbServiceDetails?.serviceKey)
        val totalAmount = searchBundle.onwardTotalAmount
        // totalFare is sanitised, so a missing total is sent as "0" and commas are removed.
        request.totalFare = (sanitizeAmount(totalAmount))
        request.totalBaseFare = (searchBundle.onwardBaseFare.toString())
        fillRequestAndFetchOffers(request)
    }

}
