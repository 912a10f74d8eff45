package com.zensavel.mobile.fragments

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.zensavel.mobile.ABPaymentActivity
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.Async.AsyncTaskRunner
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.PSDKPaymentActivity
import com.zensavel.mobile.adapter.FareAdapter
import com.zensavel.mobile.adapter.OffersAdapter
import com.zensavel.mobile.datamodel.ABCustomerPGWalletsResponse
import com.zensavel.mobile.datamodel.ABFareObjResponse
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPassengerOffers
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABSavedCardType
import com.zensavel.mobile.datamodel.ABSimplEligibilityResponse
import com.zensavel.mobile.datamodel.ABTTDDharshanSlotInfo
import com.zensavel.mobile.datamodel.ABTwidPayResponse
import com.zensavel.mobile.datamodel.ABUpiRedirection
import com.zensavel.mobile.datamodel.PassengerRequestModel
import com.zensavel.mobile.extensions.isSameValue
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.hireBus.HireBusListener2
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.PaymentSDKUtil
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel
import com.app.abhibus.R
import com.google.gson.Gson
import com.orm.SugarRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

/**
 * Screen that gathers passenger and contact details and then starts one of three payment screens,
 * passing booking state through a Bundle and Intent extras.
 */
class ABPassengerInfoFragment : BaseActivity(), AsyncTaskRunner.AsyncResponseListener, FareAdapter,
    HireBusListener, HireBusCallback, HireBusListener2, OffersAdapter.OfferClickListener,
    ABExceptionBottomSheetDialogFragment.ButtonClickListener {

    private var fareDetails: ArrayList<ABFareObjResponse>? = null
    private var returnFareDetails: ArrayList<ABFareObjResponse>? = null

    lateinit var viewModel: ABPassengerInfoFragmentViewModel

    private var travelPartnerId: String? = null
    private var promoCode: String? = null
    private var insurancePartnerName: String? = null
    private var fromPriceInsight = false
    private var reScheduleTicketNo: String? = null
    private var selectedGateway: String? = null
    private var darshanDate: String? = null
    private var onwardTicketKey: String? = null
    private var returnTicketKey: String? = null

    private var orderIdAtSeatBlock: String? = null
    private var passengerRequests: ArrayList<PassengerRequestModel>? = null
    private var dharshanSlotInfo: ABTTDDharshanSlotInfo? = null
    private var arguments: Bundle? = null

    private var pendingOfferKey: String? = null
    private var rsOldDoj: String? = null
    private var reScheduleTicketAmount: String? = null
    private var isProcessing = false
    private var lastCouponKey: String? = null
    private var couponCode: String? = null
    private var rescheduleToken: String? = null

    private var pgWalletsResponse: ABCustomerPGWalletsResponse? = null
    private var twidPayResponse: ABTwidPayResponse? = null

    private var simplEligibilityResponse: ABSimplEligibilityResponse? = null
    private var couponValidateResponse: ABLoginResponse? = null
    private var couponResponse: ABLoginResponse? = null

    private var savedCardTypeList: ArrayList<ABSavedCardType>? = null
    private var upiRedirections: Map<String, ABUpiRedirection>? = null
    private var upiTxnJson: JSONObject? = null
    private var passengerOffers: ArrayList<ABPassengerOffers>? = null

    private var finalPaymentAmount: String? = null
    private var offerSelectedPos: String? = null
    private var address: String? = null
    private var companyName: String? = null
    private var boardingPointTag: String? = null
    private var defaultTimeout: String? = null
    private val bookingTag: String = ABPassengerInfoFragment::class.java.simpleName

    private var insuranceAmount2: Float = 0f
    private var insuranceSelected = false
    private var isInsuranceSelected = false
    private var isSeatLocked = false
    private var isGatewayReady = false
    private var isBackPressedByUser = false
    private var fromResumeBooking = false
    private var isNameValid = false
    private var isTermsAccepted = false
    private var isPhonePeInstalled = false
    private var isDrawerOpen = false
    private var hasAddonsShown = false
    private var isPaymentScreenOpened = false

    /**
     * Builds the payment Bundle and Intent from the current selections and starts the payment
     * screen. The response is read only for pgMode and forwarded as an extra. Any exception is
     * caught at the bottom, so a failure never propagates to the caller.
     */
    private fun pushPaymentFinal(response: ABPaymentResponse?) {
        try {
            // Runs only when all four validations pass or the payment SDK is enabled, and only
            // while isSeatLocked is false. Because isSeatLocked is set to true further down, a
            // repeat call does nothing until that flag is cleared.
            if ((viewModel.isPassengerDetailsValid() && viewModel.isMobileNumberValid() && viewModel.isEmailValid() && viewModel.isOtherDetailsValid()
                        || PaymentSDKUtil.isPaymentSdkEnabled()) && !isSeatLocked
            ) {
                if (viewModel.getSearchData() != null) {
                    if (viewModel.isAssuredCancellationSelected()) {
                        // Always overwritten, with "0.0" when unselected, so the value never
                        // carries an amount from an earlier selection.
                        viewModel.getSearchData()!!.assuredCancellationAmount = viewModel.getAssuredCancellationAmount().toString()
                    } else {
                        viewModel.getSearchData()!!.assuredCancellationAmount = "0.0"
                    }

                }
                // The Bundle is created once and reused. Keys written only under a condition
                // (saved cards, coupon messages, insurancePartnerName, serviceKey, wallet
                // responses, ABPaymentResponse) keep their earlier value on a later call when the
                // condition is false.
                if (arguments == null) {
                    arguments = Bundle()
                }

                // With prime selected, both add-on amounts become "0.0" and isInsuranceCheck keeps
                // whatever value it already had.
                if (viewModel.isPrimeSelected()) {
                    viewModel.getSearchData()!!.freeCancellationAmount = "0.0"
                    viewModel.getSearchData()!!.insuranceAmount = "0.0"
                } else {
                    viewModel.getSearchData()!!.isInsuranceCheck = insuranceSelected


                    if (viewModel.isFreeCancellationSelected()) {
                        viewModel.getSearchData()!!.freeCancellationAmount =
                            viewModel.getFreeCancellationAmount().toString()
                    } else {
                        viewModel.getSearchData()!!.freeCancellationAmount = "0.0"
                    }

                    if (insuranceSelected) {
                        viewModel.getSearchData()!!.insuranceAmount =
                            insuranceAmount2.toString()
                    } else {
                        viewModel.getSearchData()!!.insuranceAmount = "0.0"
                    }
                }

                // Concession details go to the onward or return side by a case-insensitive match
                // on the source of selection. If neither matches, or the source is null, neither
                // side is set.
                if (viewModel.getSearchBundle() != null) {
                    if (appPreferences().getSourceOfSelection() != null && appPreferences().getSourceOfSelection().equals(
                            resources.getString(R.string.from_onward_journy), true
                        )
                    ) {
                        viewModel.getSearchBundle()?.setOnwardConcessionDetails(
                            viewModel.getConcessionDetails()
                        )
                    } else if (appPreferences().getSourceOfSelection() != null && appPreferences().getSourceOfSelection()
                            .equals(
                                resources.getString(R.string.from_return_journy),
                                true
                            )
                    ) {
                        viewModel.getSearchBundle()?.setReturnConcessionDetails(
                            viewModel.getConcessionDetails()
                        )
                    }
                }

                arguments!!.putSerializable("searchBundle", viewModel.getSearchBundle())
                arguments!!.putSerializable("PassengerDetailsList", viewModel.getPassengerDetailsList())
                arguments!!.putSerializable("fareDetails", fareDetails)
                arguments!!.putSerializable("rtnFareDetails", returnFareDetails)
                arguments!!.putString("operator_discount", viewModel.getOperatorDiscount())
                arguments!!.putString("returnOperator_discount", viewModel.getReturnOperatorDiscount())
                arguments!!.putSerializable(
                    "abPaymentCardResponse",
                    viewModel.getPaymentCardResponse()
                )

                // The SDK card list replaces savedCardTypeList only when it is non-empty, so an
                // empty SDK result keeps the earlier list.
                val paymentCardList = savedCardTypesFromSdkSource
                if (paymentCardList != null && paymentCardList.size > 0) {
                    savedCardTypeList = savedCardTypesFromSdkSource
                }
                if (savedCardTypeList != null && savedCardTypeList!!.size > 0) {
                    arguments!!.putSerializable("savedPaymentCardTypeList", savedCardTypeList)
                }
                arguments!!.putBoolean(
                    "is_fastFilm_selected",
                    viewModel.isFastFilmSelected()
                )
                arguments!!.putString("insuranceType", viewModel.getInsuranceType())
                arguments!!.putBoolean(
                    "isCouponCodeApplied",
                    viewModel.isCouponCodeApplied()
                )
                arguments!!.putString(
                    "couponCodeSource",
                    viewModel.getCouponCodeSource()
                )
                if (couponResponse != null) {
                    arguments!!.putString(
                        "couponGatewaySuccessMessage",
                        couponResponse!!.getGetewaySuccessMessage()
                    )
                    arguments!!.putString(
                        "couponNonRelatedPaymentOptionMessage",
                        couponResponse!!.getNonRelatedPaymentOptionMessage()
                    )
                }
                if (couponResponse != null) {
                    if (couponResponse!!.getGateways() != null) {
                        arguments!!.putStringArrayList(
                            "couponGateways",
                            couponResponse!!.getGateways()
                        )
                    }
                }
                arguments!!.putString("couponCode", viewModel.getCouponCode())
                // True only when isPrimeInsurance is exactly "1". Null or any other value gives
                // false.
                arguments!!.putBoolean(
                    "isComplementaryInsurance",
                    if (viewModel.getSearchData()!!.isPrimeInsurance != null) {
                        viewModel.getSearchData()!!.isPrimeInsurance == "1"
                    } else false
                )

                // True when insurance is checked and isPrimeInsurance is null or not "1". Together
                // with the flag above, the two are never both true. For example, checked with "1"
                // gives complementary true and general false, and checked with null gives general
                // true.
                arguments!!.putBoolean(
                    "isGeneralInsurance",

                    if (viewModel.getSearchData()!!.isInsuranceCheck) {
                        if (viewModel.getSearchData()!!.isPrimeInsurance != null) {
                            viewModel.getSearchData()!!.isPrimeInsurance != "1"
                        } else true
                    } else false
                )

                if (!TextUtils.isEmpty(viewModel.getInsuranceType())) {
                    arguments!!.putString(
                        "insurancePartnerName",
                        viewModel.getInsuranceType()
                    )
                }
                arguments!!.putBoolean(
                    "isContactNumberChanged",
                    viewModel.isContactNumberChanged()
                )
                arguments!!.putBoolean(
                    "isFreeCancellationSwitch",
                    viewModel.isFreeCancellationSelected()
                )
                arguments!!.putBoolean(
                    "isAssuredCancellationSwitch",
                    viewModel.isAssuredCancellationSelected()
                )
                arguments!!.putBoolean(
                    "isPrimeSwitch",
                    viewModel.isPrimeSelected()
                )
                arguments!!.putBoolean(
                    "isEnabledWhatsApp",
                    viewModel.isWhatsAppEnabled()
                )
                arguments!!.putBoolean(
                    "olaPostEligible",
                    viewModel.isOlaPostEligible()
                )
                arguments!!.putBoolean(
                    "lazyPayEligible",
                    viewModel.isLazyPayEligible()
                )
                arguments!!.putBoolean("isPhonePeInstalled", isTermsAccepted)
                if (pgWalletsResponse != null) {
                    arguments!!.putSerializable(
                        "abCustomerPGWalletsResponse",
                        pgWalletsResponse
                    )
                }

                if (twidPayResponse != null) {
                    arguments!!.putSerializable(
                        "abTwidPayResponse", twidPayResponse
                    )
                }

                if (simplEligibilityResponse != null) {
                    arguments!!.putSerializable(
                        "abSimplEligibilityResponse", simplEligibilityResponse
                    )
                }

                arguments!!.putBoolean("isTezAppInstalled", isPhonePeInstalled)
                arguments!!.putBoolean("isSimplPayEligible", isDrawerOpen)
                arguments!!.putBoolean("isTwidPayPointEligible", hasAddonsShown)
                if (viewModel.isServiceKeyRequired()) {
                    arguments!!.putString("serviceKey", viewModel.getServiceKey())
                }

                appPreferences().addLog(bookingTag, "TOTAL INSURANCE:" + insuranceAmount2)
                viewModel.prepareForPayment()
                // Marks whether the entered contact details differ from the stored ones
                if (AppPreferences.getInstance().getUser() != null
                    && !AppPreferences.getInstance().getUser().email.isNullOrEmpty()
                    && !AppPreferences.getInstance().getUser().mobileNumber.isNullOrEmpty()
                    && dataBinding.searchInput.text.toString().isNotEmpty()
                    && dataBinding.methodInput.text.toString().isNotEmpty()
                ) {
                    // The flag is true when either the trimmed email or the trimmed mobile differs
                    // from the logged-in user's values. searchInput holds the email and
                    // methodInput the mobile. When both fields are empty-checked out in both
                    // branches, the flag keeps its previous value.
                    viewModel.updateContactNumberChanged(
                        !(AppPreferences.getInstance().getUser().email.trim()
                            .isSameValue(
                                dataBinding.searchInput.text.toString().trim()
                            ) && AppPreferences.getInstance().getUser().mobileNumber.trim()
                            .isSameValue(
                                dataBinding.methodInput.text.toString().trim()
                            ))
                    )
                } else if (!AppPreferences.getInstance().getMobile()
                        .isNullOrEmpty() && !AppPreferences.getInstance().getEmail()
                        .isNullOrEmpty() && dataBinding.searchInput.text.toString()
                        .isNotEmpty() && dataBinding.methodInput.text.toString().isNotEmpty()
                ) {
                    // Used when there is no user, or the user lacks an email or mobile: the
                    // comparison falls back to the stored passenger email and mobile.
                    viewModel.updateContactNumberChanged(
                        !(AppPreferences.getInstance().getEmail().trim()
                            .isSameValue(
                                dataBinding.searchInput.text.toString().trim()
                            ) && AppPreferences.getInstance().getMobile().trim()
                            .isSameValue(
                                dataBinding.methodInput.text.toString().trim()
                            ))
                    )
                }

                // Checks whether any recent passenger on this route is missing from the current list
                if (AppPreferences.getInstance().getUser() != null && viewModel.isSavePassengersEnabled()) {
                    // Loads every stored ABPassengerInfo row, then narrows them by a route key of
                    // the form "sourceId - destinationId". Null ids appear in the key as "null".
                    val allPassengers = SugarRecord.listAll(
                        ABPassengerInfo::class.java
                    ) as ArrayList<ABPassengerInfo>
                    val filteredPassengers = ABKUtil.getRecentPassengersForRoute(
                        "${viewModel.getSearchData()?.sourceId} - ${viewModel.getSearchData()?.destinationId}",
                        allPassengers
                    )

                    // A stored passenger counts as new when no current passenger matches on name,
                    // age and gender, each trimmed and lowercased. A null on both sides counts as
                    // equal. No stored passengers for the route gives false. An empty current list
                    // with stored passengers gives true.
                    val isAnyNewPassenger = filteredPassengers.any { existing ->
                        viewModel.getPassengerDetailsList().none { incoming ->
                            incoming.fullname?.trim()?.lowercase() == existing?.fullname?.trim()
                                ?.lowercase() &&
                                    incoming.age?.trim()?.lowercase() == existing?.age?.trim()
                                ?.lowercase() &&
                                    incoming.gender?.trim()?.lowercase() == existing?.gender?.trim()
                                ?.lowercase()
                        }
                    }
                    viewModel.updateHasNewPassengers(isAnyNewPassenger)
                }
                appPreferences().setEmail(dataBinding.searchInput.text.toString())
                appPreferences().setMobile(dataBinding.methodInput.text.toString())
                viewModel.trackEvent("booking_details", "")
                viewModel.updatePaymentInitiated(true)

                isGatewayReady = false

                viewModel.getFreeCancellationInfo().setShowFreeCancellation(isInsuranceSelected)
                // Set before the Intent is built and started, so a repeat call returns at the
                // guard above even if the code below throws.
                isSeatLocked = true

                // Three targets. With the SDK enabled and pgMode exactly "abhicash"
                // (case-sensitive), ABPaymentActivity receives the Bundle as "paymentInfo". With
                // the SDK enabled otherwise, PSDKPaymentActivity receives it as "searchInfo". With
                // the SDK disabled, ABFinalPaymentFragment receives it as "searchInfo".
                val intent: Intent = if (PaymentSDKUtil.isPaymentSdkEnabled() && !response?.pgMode.isNullOrEmpty() && response?.pgMode.equals(
                        "abhicash"
                    )
                ) {
                    val intent = Intent(this, ABPaymentActivity::class.java)
                    intent.putExtra("clevertapHashMap", buildClevertapMap(HashMap()))
                    // Stored in the shared Bundle, so it is still present on later calls that take
                    // the other branches.
                    arguments!!.putSerializable("ABPaymentResponse", response)
                    arguments!!.putSerializable("PassengerDetailList", viewModel.getPassengerDetailsList())
                    // Mutates the view model's payment request itself, so the cleared paymentMode
                    // and intent "0" remain after this call.
                    viewModel.getPaymentRequest()?.paymentMode = ""
                    viewModel.getPaymentRequest()?.intent = "0"
                    arguments!!.putSerializable("ABPaymentRequest", viewModel.getPaymentRequest())

                    intent.putExtra("paymentInfo", arguments)
                    intent
                } else if (PaymentSDKUtil.isPaymentSdkEnabled()) {
                    val intent = Intent(this, PSDKPaymentActivity::class.java)
                    intent.putExtra("fromResumeBooking", false)
                    intent.putExtra("seatBlockResponse", response)
                    intent.putExtra(
                        "seatBlockRequestGlobalForPaymentSDK",
                        viewModel.getPaymentRequest()
                    )
                    intent.putExtra("searchInfo", arguments)
                    intent
                } else {
                    val intent = Intent(this, ABFinalPaymentFragment::class.java)
                    intent.putExtra("fromResumeBooking", fromResumeBooking)
                    intent.putExtra("isShowOnPassenger", isNameValid)
                    intent.putExtra("searchInfo", arguments)
                    intent
                }

                intent.putExtra("isFromAlternateRouteCrossSell", getAlternateRouteCrossSell())
                intent.putExtra("isFromAlternateDateCrossSell", getAlternateDateCrossSell())
                intent.putExtra("isFirstPurchase", viewModel.isFirstPurchase())
                intent.putExtra("passengerMobile", dataBinding.methodInput.getText().toString())
                intent.putExtra("passengerEmail", dataBinding.searchInput.getText().toString())
                // The cast throws ClassCastException when the runtime map is not Serializable.
                // That exception is handled by the catch below. A null map passes.
                intent.putExtra("upiRedirection", upiRedirections as Serializable?)
                intent.putExtra("finalPaymentAmount", finalPaymentAmount)
                intent.putExtra("offersList", passengerOffers)
                intent.putExtra("addressData", address)
                intent.putExtra("companyNameData", companyName)
                intent.putExtra("registrationNumberData", boardingPointTag)
                intent.putExtra("offerSelectedPos", offerSelectedPos)
                intent.putExtra("abCouponRequest", buildCouponRequest())
                intent.putExtra("onCouponValidateResponse", couponValidateResponse)
                intent.putExtra("isCredEligible", viewModel.isCredEligible())
                intent.putExtra("ttdDharshanREquestForBooking", dharshanSlotInfo)
                intent.putExtra("darshanDate", darshanDate)
                // Sent as a JSON string. A null list is sent as the text "null".
                intent.putExtra("passengers", Gson().toJson(passengerRequests))
                intent.putExtra("isCredInitiated", appPreferences().isLoggedIn())
                intent.putExtra("fromPriceInsight", fromPriceInsight)
                intent.putExtra("reScheduleTicketNo", reScheduleTicketNo)
                intent.putExtra("reScheduleTicketAmount", reScheduleTicketAmount)
                intent.putExtra("isRescheduleBooking", isProcessing)
                intent.putExtra("reScheduleOrderId", couponCode)
                intent.putExtra("reScheduleInformationMsg", lastCouponKey)
                intent.putExtra("rescheduleToken", rescheduleToken)
                intent.putExtra("rsOldDoj", rsOldDoj)
                intent.putExtra("rsOldPaxCount", pendingOfferKey)

                // These four extras are added only when non-empty, so the receiver sees an absent
                // key rather than an empty string.
                if (!selectedGateway.isNullOrEmpty()) {
                    intent.putExtra("encryptionKey", selectedGateway)
                }
                if (!travelPartnerId.isNullOrEmpty()) {
                    intent.putExtra("api", travelPartnerId)
                }
                if (!promoCode.isNullOrEmpty()) {
                    intent.putExtra("travelPartnerId", promoCode)
                }
                if (!insurancePartnerName.isNullOrEmpty()) {
                    intent.putExtra("rtnTravelPartnerId", insurancePartnerName)
                }
                // A null upiTxnJson puts a null extra.
                intent.putExtra("upiTxnString", upiTxnJson?.toString())
                intent.putExtra("orderIdAtSeatBlock", orderIdAtSeatBlock)
                intent.putExtra("onwardTicketKeyAtSeatBlock", onwardTicketKey)
                intent.putExtra("returnTicketKeyAtSeatBlock", returnTicketKey)
                intent.putExtra("blockOffers", viewModel.getBlockOffers())
                dataBinding.submitLayout.setEnabled(true)
                isPaymentScreenOpened = true
                // Pending handler messages and timers are cleared whether or not the payment
                // screen is started below.
                viewModel.getHandler()?.removeCallbacksAndMessages(null)
                stopTimers()
                // When back was pressed, no screen is started, yet isSeatLocked and
                // isPaymentScreenOpened stay true and the journey hook below still runs.
                if (!isBackPressedByUser) {
                    // The notification is sent only for a logged-in user when defaultTimeout is
                    // "1". It runs on a new IO scope not tied to this screen, and startActivity
                    // does not wait for it.
                    if (AppPreferences.getInstance()
                            .getUser() != null && defaultTimeout != null && defaultTimeout.toString()
                            .isSameValue("1")
                    ) {
                        CoroutineScope(Dispatchers.IO).launch {
                            viewModel.notifyPaymentInitiated()
                        }
                    }
                    startActivity(intent)
                } else {
                    viewModel.logTimerEvent(
                        10,
                        "1 else case for isBackPressedByUser"
                    )
                }
                // The return hook runs on a case-insensitive match with the return-journey string.
                // Every other value, including null, runs the onward hook.
                if (AppPreferences.getInstance().getSourceOfSelection() != null && AppPreferences
                        .getInstance().getSourceOfSelection()
                        .equals(resources.getString(R.string.from_return_journy), true)
                ) {
                    AbhiBus.getInstance()?.onReturnJourneyPayment()
                } else {
                    AbhiBus.getInstance()?.onOnwardJourneyPayment()
                }
            }
        } catch (e: Exception) {
            // A failure posts null seat-block data and dismisses the progress dialog. If the
            // exception came after isSeatLocked was set, the flag stays true.
            viewModel.getSeatBlockLiveData().postValue(null)
            dismissProgressDialog()
            viewModel.logTimerEvent(
                10,
                "4 exception for pushPaymentFinal"
            )
        }
    }
}
