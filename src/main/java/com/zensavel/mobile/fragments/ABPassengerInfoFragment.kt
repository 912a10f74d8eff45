package com.zensavel.mobile.fragments

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.zensavel.mobile.Async.AsyncTaskRunner
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.adapter.FareAdapter
import com.zensavel.mobile.adapter.FareUpdateListener
import com.zensavel.mobile.adapter.OffersAdapter
import com.zensavel.mobile.adapter.PassengerAdapter
import com.zensavel.mobile.databinding.PassengerInfoFragmentBinding
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse
import com.zensavel.mobile.datamodel.ABCustomerPGWalletsResponse
import com.zensavel.mobile.datamodel.ABFareObjResponse
import com.zensavel.mobile.datamodel.ABFastFilmz
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABPassengerDetail
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPassengerOffers
import com.zensavel.mobile.datamodel.ABQuickBooking
import com.zensavel.mobile.datamodel.ABResumeBookingData
import com.zensavel.mobile.datamodel.ABSavedCardType
import com.zensavel.mobile.datamodel.ABSimplEligibilityResponse
import com.zensavel.mobile.datamodel.ABTTDDharshanSlotInfo
import com.zensavel.mobile.datamodel.ABTwidPayResponse
import com.zensavel.mobile.datamodel.ABUpiRedirection
import com.zensavel.mobile.datamodel.ABprimeInfoDetails
import com.zensavel.mobile.datamodel.PassengerRequestModel
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.hireBus.HireBusCallback
import com.zensavel.mobile.hireBus.HireBusListener
import com.zensavel.mobile.hireBus.HireBusListener2
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.PaymentSDKUtil
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel
import com.google.gson.Gson
import com.phonepe.intent.sdk.api.PhonePe
import java.util.Calendar
import org.json.JSONObject

/**
 * Extends BaseActivity and is the single listener for async task results, fare updates, hire-bus
 * callbacks, offer clicks and exception-sheet actions.
 */
class ABPassengerInfoFragment : BaseActivity(), AsyncTaskRunner.AsyncResponseListener, FareUpdateListener,
    HireBusCallback, HireBusListener, HireBusListener2, OffersAdapter.OfferClickListener,
    ABExceptionBottomSheetDialogFragment.ExceptionActionListener {
    private var isPaymentSdkReady = false
    private var customerPGWalletsResponse: ABCustomerPGWalletsResponse? = null
    private var isReturnJourney = false
    private var isCouponApplied = false
    private var twidPayResponse: ABTwidPayResponse? = null
    private var isOfferApplied = false
    private var selectedOfferCode: String? = null
    private var simplEligibilityResponse: ABSimplEligibilityResponse? = null
    private var offerSelectedPos: String? = null
    private var isSimplEligible = false
    private var couponResponse: ABLoginResponse? = null
    private var isTwidEligible = false
    private var passengerInfoList: ArrayList<ABPassengerInfo>? = null
    private var finalPaymentAmount: String? = null
    private var isPrimeSelected = false
    private var isProcessing = false
    private var isInsuranceSelected = false
    private var paymentGateway: String? = null
    private var isFreeCancellationSelected = false
    private var paymentMode: String? = null
    private var isAssuredSelected = false
    private var paymentBankCode: String? = null
    private var isWhatsAppOptIn = false
    private var paymentCardType: String? = null
    private var fareAdapter: FareAdapter? = null
    private var upiVpa: String? = null
    private var fareDetails: ArrayList<ABFareObjResponse>? = null
    private var couponValidateResponse: ABLoginResponse? = null
    private var walletName: String? = null
    private var returnFareDetails: ArrayList<ABFareObjResponse>? = null
    private var selectedPassengerPosition = 0
    private var transactionId: String? = null
    private var fastFilmz: ABFastFilmz? = null
    private var selectedOfferPosition = 0
    private var savedCardTypeList: ArrayList<ABSavedCardType>? = null
    private var isPaymentLaunched = false
    private var passengerCount = 0
    private var isUpiFlow = false
    private var orderIdAtSeatBlock: String? = null
    private var isCardFlow = false
    private var isGstRequired = false
    private var boardingPointId: String? = null
    private var isGstValid = false
    private var droppingPointId: String? = null
    private var isSeatBlocked = false
    private var passengerRequests: ArrayList<PassengerRequestModel>? = null
    private var boardingPointName: String? = null
    private var isBookingResumed = false
    private var totalFare = 0.0
    private var droppingPointName: String? = null
    private var gstNumber: String? = null
    private var walletBalance = 0F
    private var primeInfoDetails: ABprimeInfoDetails? = null
    private var user: User? = null
    private var upiTxnJson: JSONObject? = null
    private var onwardTicketKey: String? = null
    private var selectedSeatCount = 0
    private var returnTicketKey: String? = null
    private var isDialogShown = false
    private var isOfferBannerShown = false
    private var alertDialog: AlertDialog? = null
    private var bookingTimer: BookingTimer? = null
    private var errorDialog: AlertDialog? = null
    private var isLoggedIn = false
    private var isEmailValid = false
    private var dharshanSlotInfo: ABTTDDharshanSlotInfo? = null
    private var baseFare = 0F
    private var isMobileValid = false
    private var darshanDate: String? = null
    private var serviceTax = 0F
    private var assuredDetailsResponse: ABAssuredDetailsResponse? = null
    private var convenienceFee = 0F
    private var isAssuredDetailsLoaded = false
    private var insuranceAmount = 0F
    private var offerTitleText: ABCustomTextView? = null
    private var discountAmount = 0F
    private var offerArrowImage: ImageView? = null
    private var closeImage: ImageView? = null
    private var isFareUpdated = false
    private var offersLayout: LinearLayout? = null
    private var gstAmount = 0F
    private var noOffersLayout: LinearLayout? = null
    private var returnBaseFare = 0F
    private var offersListView: ListView? = null
    private var onwardServiceKey: String? = null
    private var passengerAdapter: PassengerAdapter? = null
    private var returnServiceKey: String? = null
    private var offersAdapter: OffersAdapter? = null
    private var bookingSource: String? = null
    private var bookingType: String? = null
    lateinit var viewModel: ABPassengerInfoFragmentViewModel
    private var loginResponse: ABLoginResponse? = null
    private var isPassengerListExpanded = false
    lateinit var binding: PassengerInfoFragmentBinding
    private var isRoundTrip = false
    private var isNameValid = false
    private var savedBundle: Bundle? = null
    private var minFare = 0F
    private var isAgeValid = false
    private var discountedFareMinimum = 0F
    private var searchInfoBundle: Bundle? = null
    private var isActivityResumed = false
    private var returnDiscount = 0F
    private var seatNumbersBuilder: StringBuilder? = null
    private var isPhonePeInstalled = false
    private var upiRedirections: Map<String, ABUpiRedirection>? = null
    private var walletAmount = 0.0
    private var isGooglePayInstalled = false
    private var primeDiscount = 0F
    private var isCredInstalled = false
    private var isFirstLaunch = true
    private var passengerSelected: BooleanArray = booleanArrayOf()
    private var passengerValidated: BooleanArray = booleanArrayOf()
    private var passengerDetails = ArrayList<ABPassengerDetail>()
    private var passengerNamesBuilder = StringBuilder()
    private var passengerAgesBuilder = StringBuilder()
    private var calendar: Calendar = Calendar.getInstance()
    private var registrationNumber = ""
    private var companyName = ""
    private var address = ""
    private var gstEmail = ""
    private var gstStates = ArrayList<String>()
    /**
     * Each block is 15 characters: 2 digits, 4 letters, 1 letter or digit, 4 digits, 1 letter,
     * then 3 letters or digits (e.g. "27ABCDE1234F1Z5"). The whole block may repeat 0 to 15 times,
     * and only uppercase letters match.
     */
    private var gstRegex = "^([0-9]{2}[A-Z]{4}([A-Z]{1}|[0-9]{1})[0-9]{4}[A-Z]{1}([A-Z]|[0-9]){3}){0,15}$"
    private var isGstinValid = true
    private var selectedBoardingIndex = -1
    private var selectedDroppingIndex = -1
    private var passengerOffers = ArrayList<ABPassengerOffers>()
    private var isBackEnabled = true
    private var paymentRequestCode = 1000
    private var selectedInsurance = ""
    private val seatNumbers = ArrayList<String>()
    private val tag: String = ABPassengerInfoFragment::class.java.simpleName
    private val gson by lazy { Gson() }
    private var walletUsedAmount = "0"
    /**
     * registerForActivityResult must be called before the lifecycle reaches STARTED. As a property
     * initializer it runs during construction, which meets that rule; moving it into a later
     * callback would throw.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onBillingAddressResult(result)
        }
    private var selectedUpiApp = ""
    private var paymentMethods = ArrayList<String>()

    private fun onProceedLayoutClick(view: View) {
        // Routes through the proceed button so both views share one click handler.
        binding.proceedButton.performClick()
    }

    private fun initPayments() {
        // With the payment SDK enabled, none of the setup below runs: no PhonePe init, no Google
        // Pay check and no wallet fetch.
        if (PaymentSDKUtil.isPaymentSdkEnabled()) return

        PhonePe.init(this)

        // Google Pay app package
        isGooglePayInstalled = isPackageInstalled("com.google.android.apps.nbu.paisa.user")
        checkPhonePeUpiRegistration()
        initPaymentState()

        // Wallets are fetched only when there is connectivity. Offline, nothing here retries, so
        // customerPGWalletsResponse stays as it was.
        if (getHelper().isWifiOrMobileConnected()) {
            viewModel.fetchCustomerWallets()
        }
    }

    private fun onPassengerHeaderClick(view: View) {
        onPassengerToggle()
    }

    private fun saveQuickBooking() {
        // Quick booking is stored only when resume booking is enabled, and otherwise this is a
        // no-op.
        if (!AppPreferences.getInstance().isResumeBookingEnabled()) return

        val bookingDate: ABQuickBooking = ABQuickBooking()
        bookingDate.setSearchBundle(viewModel.getSearchBundle())
        bookingDate.setPassengerDetailsList(viewModel.getPassengerDetailsList())
        bookingDate.setFareDetails(fareDetails)
        bookingDate.setRtnFareDetails(returnFareDetails)
        bookingDate.setOperatorDiscount(viewModel.getOperatorDiscount())
        bookingDate.setReturnOperatorDiscount(viewModel.getReturnOperatorDiscount())
        bookingDate.setAbPaymentCardResponse(viewModel.getAbPaymentCardResponse())
        bookingDate.setSavedPaymentCardTypeList(savedCardTypeList)
        bookingDate.setFastFilmSelected(viewModel.getFastFilmSelected())
        bookingDate.setInsuranceType(viewModel.getInsuranceType())
        bookingDate.setCouponCodeApplied(viewModel.getCouponCodeApplied())
        bookingDate.setCouponCodeSource(viewModel.getCouponCodeSource())
        couponResponse?.let { response ->
            bookingDate.setCouponGatewaySuccessMessage(response.getGetewaySuccessMessage())
            bookingDate.setCouponNonRelatedPaymentOptionMessage(response.getNonRelatedPaymentOptionMessage())
        }
        // When gateways are null the setter is skipped, so ABQuickBooking keeps its own default.
        couponResponse?.let { response ->
            val gateways = response.getGateways() ?: return@let
            bookingDate.setCouponGateways(gateways)
        }
        bookingDate.setCouponCode(viewModel.getCouponCode())
        // getSearchData() is asserted non-null and throws if absent. Complementary insurance means
        // the prime-insurance flag equals "1".
        val isComplementaryInsurance = viewModel.getSearchData()!!.getIsPrimeInsurance() != null && viewModel.getSearchData()!!.getIsPrimeInsurance() == "1"
        bookingDate.setComplementaryInsurance(isComplementaryInsurance)
        // This requires the insurance check and a prime flag other than "1", so a booking is never
        // both complementary and general.
        val isGeneralInsurance = viewModel.getSearchData()!!.isInsuranceCheck() && viewModel.getSearchData()!!.getIsPrimeInsurance() != "1"
        bookingDate.setGeneralInsurance(isGeneralInsurance)
        // The partner name is set only for a non-empty insurance type.
        if (!TextUtils.isEmpty(viewModel.getInsuranceType())) bookingDate.setInsurancePartnerName(viewModel.getInsuranceType())
        bookingDate.setContactNumberChanged(viewModel.getContactNumberChanged())
        bookingDate.setFreeCancellationSwitch(viewModel.getFreeCancellationSwitch())
        bookingDate.setAssuredCancellationSwitch(viewModel.getAssuredCancellationSwitch())
        bookingDate.setPrimeSwitch(viewModel.getPrimeSwitch())
        bookingDate.setEnabledWhatsApp(viewModel.getEnabledWhatsApp())
        bookingDate.setOlaPostEligible(viewModel.getOlaPostEligible())
        bookingDate.setLazyPayEligible(viewModel.getLazyPayEligible())
        if (viewModel.hasServiceKey()) {
            bookingDate.setServiceKey(viewModel.getServiceKey())
        }
        bookingDate.setFromAlternateRouteCrossSell(getCrossSellFlag())
        bookingDate.setFromAlternateDateCrossSell(getAlternateDateFlag())
        bookingDate.setPassengerMobile(binding.methodInput.getText().toString())
        bookingDate.setPassengerEmail(binding.searchInput.getText().toString())
        bookingDate.setUpiRedirection(upiRedirections)
        bookingDate.setFinalPaymentAmount(finalPaymentAmount)
        bookingDate.setOffersList(passengerOffers)
        bookingDate.setAddressData(address)
        bookingDate.setCompanyNameData(companyName)
        bookingDate.setRegistrationNumberData(registrationNumber)
        bookingDate.setOfferSelectedPos(offerSelectedPos)
        bookingDate.setAbCouponRequest(buildCouponRequest())
        bookingDate.setOnCouponValidateResponse(couponValidateResponse)
        bookingDate.setCredEligible(viewModel.getCredEligible())
        bookingDate.setTtdDharshanREquestForBooking(dharshanSlotInfo)
        bookingDate.setDarshanDate(darshanDate)
        // Gson serializes a null passengerRequests as the string "null".
        bookingDate.setPassengers(Gson().toJson(passengerRequests))
        bookingDate.setCredInitiated(AppPreferences.getInstance().isLoggedIn())
        bookingDate.setUpiTxnString(upiTxnJson?.toString())
        bookingDate.setOrderIdAtSeatBlock(orderIdAtSeatBlock ?: null)
        bookingDate.setOnwardTicketKeyAtSeatBlock(onwardTicketKey ?: null)
        bookingDate.setReturnTicketKeyAtSeatBlock(returnTicketKey ?: null)
        bookingDate.setBlockOffers(viewModel.getBlockOffers())
        bookingDate.setSeatBlockRequestGlobalForPaymentSDK(viewModel.getSeatBlockRequest())
        bookingDate.setSeatBlockResponse(viewModel.getSeatBlockResponse())
        searchInfoBundle?.let { bookingDate.setSearchInfoMap(ABKUtil.bundleToMap(it)) }
        AppPreferences.getInstance().saveQuickBooking(bookingDate)

    }

    private fun initPaymentState() {
        // Initialization is skipped in the SDK flow, matching the guard in initPayments.
        if (PaymentSDKUtil.isPaymentSdkEnabled()) return
        initPaymentGateway(null)
    }

    private fun onAddonClick(view: View) {
        // With free cancellation on and benefits available, the benefits dialog is shown and the
        // add-ons screen is not opened.
        if (viewModel.getFreeCancellationSwitch() && viewModel.getFreeCancellation() != null && viewModel.getFreeCancellation()!!.getBenefits() != null) {
            val value = viewModel.getFreeCancellation()!!.getBenefits()
            showBenefitsDialog(value, false)
            return
        }
        // The click event is logged only when free cancellation is off.
        if (!viewModel.getFreeCancellationSwitch()) {
            viewModel.logEvent("addon_click", null)
        }
        openAddons()
    }

    private fun saveResumeBookingData() {
        if (!AppPreferences.getInstance().isResumeBookingEnabled()) return
        // Safe calls here allow these values to be null when the search bundle or its details are
        // missing.
        val onwardDate = viewModel.getSearchBundle()?.getOnwardAbServiceDetails()?.getJourneyDate()
        val onwardTime = viewModel.getSearchBundle()?.getOnwardAbServiceDetails()?.getStartTime()
        val boardDate = viewModel.getSearchBundle()?.getOnwardJourneyAbSearchData()?.getJDate()
        val boardTime = viewModel.getSearchBundle()?.getOnwardJourneyAbSearchData()?.getBoardingTime()
        // The traveler agent name takes precedence, and the unique operator name is used only when
        // it is null.
        val operatorDisplayName = if (viewModel.getServiceDetails().getTravelerAgentName() != null)
            viewModel.getServiceDetails().getTravelerAgentName()
        else viewModel.getServiceDetails().getUniqueOperatorName()
        // Nothing is saved while a payment is processing, so any resume data stored earlier stays
        // in place.
        if (!isProcessing) {
            val selectedSeats = viewModel.getSeatNames(viewModel.getSelectedSeats()).joinToString(",")
            var originalFare = viewModel.formatFare(minFare).toString()
            // The string "null" is stored, not a null reference, whenever there is no positive
            // discounted minimum.
            var discountedFare = if (discountedFareMinimum > 0) viewModel.formatFare(discountedFareMinimum).toString() else "null"
            // A discount equal to the original fare also becomes "null". For example, minFare 500
            // with discountedFareMinimum 450 keeps both fares, while 500 and 500 keeps only the
            // original.
            discountedFare = if (minFare == discountedFareMinimum) "null" else discountedFare
            // Converts the start time from the 12-hour "hh:mm a" pattern to 24-hour "HH:mm", e.g.
            // "09:30 PM" becomes "21:30".
            val onwardTimeHHmm = AppPreferences.getInstance().formatDate("hh:mm a","HH:mm",onwardTime)
            // In the payment SDK flow both fares are blanked to "null", which overrides the values
            // computed above.
            if (PaymentSDKUtil.isPaymentSdkEnabled()) {
                originalFare = "null"
                discountedFare = "null"
            }

            val offerTexts = getOfferBannerTexts()
            // Each banner text falls back separately, so a missing price shows "Continue Booking!"
            // even when the other texts are present.
            val offerPrice = offerTexts.first ?: "Continue Booking!"
            val savingsText = offerTexts.second ?: ""
            val offerDescription = offerTexts.third ?: ""

            // This is the first non-null assertion on the search bundle. The safe calls above
            // tolerate a null bundle, but from here a null bundle throws.
            val sourceId = viewModel.getSearchBundle()!!.getOnwardJourneyAbSearchData().getSourceId()
            val destinationId = viewModel.getSearchBundle()!!.getOnwardJourneyAbSearchData().getDestinationId()
            val sourceName = viewModel.getSearchBundle()!!.getOnwardJourneyAbSearchData().getSourceName()
            val destinationName = viewModel.getSearchBundle()!!.getOnwardJourneyAbSearchData().getDestinationName()
            val serviceKey = viewModel.getServiceDetails().getServiceKey()
            val operatorId = viewModel.getServiceDetails().getOperatorId()
            val routeName = "${viewModel.getSearchBundle()!!.getOnwardJourneyAbSearchData().getSourceName()}-${viewModel.getSearchBundle()!!.getOnwardJourneyAbSearchData().getDestinationName()}"
            val busTypeName = viewModel.getServiceDetails().getBusTypeName()
            val serviceNumber = viewModel.getServiceDetails().getServiceNumber()
            val isRTC = viewModel.getServiceDetails().getIsRTC()
            val todayDate = AppPreferences.getInstance().getTodayDate()
            val orderId = if (orderIdAtSeatBlock != null) orderIdAtSeatBlock else null
            val fromAirlineView = viewModel.isFromAirlineView()
            val resumeTitle = buildResumeTitle()
            val savingsLabel = buildSavingsLabel()
            val seatBlockResponse = viewModel.getSeatBlockResponse()
            val seatRequest = viewModel.getSeatBlockRequest()
            val isPaymentSdkEnabled = PaymentSDKUtil.isPaymentSdkEnabled()
            // Arguments are positional, so their order must match the ABResumeBookingData
            // constructor exactly. Each literal null fills a slot that this flow leaves unset.
            val resumeBookingData = ABResumeBookingData(
                sourceId, destinationId, sourceName, destinationName, boardDate, boardTime,
                onwardDate, onwardTimeHHmm, serviceKey, operatorDisplayName, operatorId, routeName,
                busTypeName, serviceNumber, isRTC, todayDate, orderId, null,
                discountedFare, originalFare,  offerPrice,selectedSeats, savingsText, offerDescription,
                fromAirlineView, resumeTitle, savingsLabel,
                null, null, null, null, seatBlockResponse, seatRequest, isPaymentSdkEnabled
            )
            AppPreferences.getInstance().setResumeBookingData(resumeBookingData)
        }
    }

}
