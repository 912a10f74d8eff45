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
import com.zensavel.mobile.hireBus.PassengerRowListener
import com.zensavel.mobile.utils.ABCustomTextView
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.PaymentSDKUtil
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel
import com.google.gson.Gson
import com.phonepe.intent.sdk.api.PhonePe
import java.util.Calendar
import org.json.JSONObject
import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.zensavel.mobile.datamodel.ABRequest
import com.app.abhibus.R
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.datamodel.ABPaymentCardType
import com.zensavel.mobile.datamodel.RescheduleBookingPaymentModel
import com.zensavel.mobile.extensions.isSameAs
import com.zensavel.mobile.utils.sealedutil.ApiResult
import `in`.juspay.services.HyperServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.zensavel.mobile.datamodel.TransactionAbortCouponDataModel
import com.zensavel.mobile.extensions.matchesText
import com.zensavel.mobile.extensions.setVisible
import com.squareup.picasso.Picasso
import java.util.ArrayList
import com.zensavel.mobile.datamodel.TTDIdProofType
import com.zensavel.mobile.extensions.equalsText
import java.text.SimpleDateFormat
import java.util.Locale
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.view.inputmethod.InputMethodManager
import com.orm.SugarRecord
import com.phonepe.intent.sdk.api.PhonePeInitException
import java.util.HashMap
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.widget.CompoundButton
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.extensions.includes
import com.zensavel.mobile.utils.ABUtilityFunctions
import java.util.Date
import android.view.View.GONE
import android.view.View.VISIBLE
import com.zensavel.mobile.datamodel.ABInsuranceDetailsSugarRecord
import com.zensavel.mobile.extensions.isEqualTo
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import androidx.compose.ui.Modifier
import com.zensavel.mobile.adapter.PassengerListAdapter
import com.zensavel.mobile.view.screens.SeatLayout.PriceLayoutWidget
import android.annotation.SuppressLint
import android.app.Activity
import androidx.core.content.res.ResourcesCompat
import com.zensavel.mobile.datamodel.AssuredBenefits
import com.zensavel.mobile.utils.CustomDialogBackToSeat
import com.zensavel.mobile.ABPaymentActivity
import com.zensavel.mobile.PSDKPaymentActivity
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.extensions.isSameValue
import kotlinx.coroutines.CoroutineScope
import java.io.Serializable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.GravityCompat
import java.util.Arrays
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.text.method.ScrollingMovementMethod
import android.view.WindowManager
import android.widget.Button
import android.widget.RelativeLayout
import kotlin.jvm.internal.Ref
import androidx.activity.result.ActivityResult
import com.zensavel.mobile.datamodel.ABConcessionDetails
import com.zensavel.mobile.datamodel.UserBillingAddressDetails
import com.zensavel.mobile.prime.ABPrimeActivity
import android.content.Context
import com.zensavel.mobile.BoardingDroppingSeatSelectionActivity
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.extensions.isSameText
import android.graphics.Color
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.adjust.sdk.Adjust
import com.jalrono.sdk.payment.z
import android.view.MenuItem
import androidx.drawerlayout.widget.DrawerLayout

/**
 * Extends BaseActivity and is the single listener for async task results, fare updates, hire-bus
 * callbacks, offer clicks and exception-sheet actions.
 */
/**
 * After any change to insuranceAmount2, fareDiscount or fareAmount, the total is recomputed
 * through viewModel.V4 with all three.
 */
/**
 * Extends BaseActivity, so every observer registered below is bound to this activity's lifecycle
 * and delivers on the main thread.
 */
/**
 * Despite its name this extends BaseActivity, so every input comes from the launching Intent. The
 * arguments field is filled from the "searchInfo" extra, not from fragment arguments.
 */
/**
 * Screen that gathers passenger and contact details and then starts one of three payment screens,
 * passing booking state through a Bundle and Intent extras.
 */
/**
 * This is an activity, since it extends BaseActivity. It passes itself as the Context for its
 * dialogs and adapters.
 */
// Holds the fields and the handlers for the passenger details screen: header text,
// offers and coupons, prime and assurance flags, and the paths for results and resume.
/**
 * Although its name says Fragment, this class extends BaseActivity. All setup runs in onCreate,
 * and it receives callbacks for async results, fares, hire-bus events, offer clicks and the
 * exception sheet.
 */
@StabilityInferred(parameters = 0)
class ABPassengerInfoFragment : BaseActivity(),
    AsyncTaskRunner.AsyncResponseListener,
    HireBusCallback,
    PassengerRowListener,
    OffersAdapter.OfferClickListener,
    FareAdapter,
    ABExceptionBottomSheetDialogFragment.ButtonClickListener,
    ResumeBookingState.Callback {

    private var isPaymentSdkReady = false

    private var customerPGWalletsResponse: ABCustomerPGWalletsResponse? = null

    private var isReturnJourney = false

    private var isCouponApplied = false

    private var twidPayResponse: ABTwidPayResponse? = null

    private var isOfferApplied = false

    private var selectedOfferCode: String? = null

    private var simplEligibilityResponse: ABSimplEligibilityResponse? = null

    private var offerSelectedPos: String? = null

    private var isSimplEligible: Boolean = false

    private var couponResponse: ABLoginResponse? = null

    private var isTwidEligible = false

    private var passengerInfoList: ArrayList<ABPassengerInfo>? = null

    private var finalPaymentAmount: String? = null

    var isPrimeSelected: Boolean = false

    private var isRescheduleBooking: Boolean = false

    private var isInsuranceSelected: Boolean = false

    private var paymentGateway: String? = null

    private var isFreeCancellationSelected: Boolean = false

    private var paymentMode: String? = null

    private var isAssuredSelected: Boolean = false

    private var paymentBankCode: String? = null

    private var isWhatsAppOptIn = false

    private var paymentCardType: String? = null

    private var fareAdapter: FareAdapter? = null

    private var upiVpa: String? = null

    private var fareDetails: ArrayList<ABFareObjResponse?>? = null

    private var couponValidateResponse: ABLoginResponse? = null

    private var walletName: String? = null

    private var returnFareDetails: ArrayList<ABFareObjResponse>? = null

    private var selectedPassengerPosition = 0

    private var transactionId: String? = null

    private var fastFilmz: ABFastFilmz? = null

    private var selectedOfferPosition: String? = null

    private var savedCardTypeList: ArrayList<ABSavedCardType?>? = null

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

    private var walletBalance = 0f.toFloat()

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

    private var baseFare: Float = 0.0f

    private var isMobileValid = false

    private var darshanDate: String? = null

    private var serviceTax = 0F

    private var assuredDetailsResponse: ABAssuredDetailsResponse? = null

    private var convenienceFee = 0F

    private var isAssuredDetailsLoaded = false

    private var insuranceAmount: Float = 0.toFloat()

    private var offerTitleText: ABCustomTextView? = null

    private var discountAmount: Float = 0.toFloat()

    private var offerArrowImage: ImageView? = null

    private var closeImage: ImageView? = null

    private var isFareUpdated = false

    private var offersLayout: LinearLayout? = null

    private var gstAmount: Float = 0.toFloat()

    private var noOffersLayout: LinearLayout? = null

    private var returnBaseFare = 0F

    private var offersListView: ListView? = null

    private var onwardServiceKey: String? = null

    private var passengerAdapter: PassengerListAdapter? = null

    private var returnServiceKey: String? = null

    private var offersAdapter: OffersAdapter? = null

    private var bookingSource: String? = null

    private var bookingType: String? = null

    lateinit var viewModel : ABPassengerInfoFragmentViewModel

    private var loginResponse: ABLoginResponse? = null

    private var isPassengerListExpanded = false

    lateinit var binding: PassengerInfoFragmentBinding

    private var isRoundTrip = false

    private var isNameValid: Boolean = false

    private var savedBundle: Bundle? = null

    /**
     * The last displayed minimum fare, compared against the discounted minimum.
     */
    private var minFare: Float = 0.0f

    private var isAgeValid = false

    /**
     * Zero means no discounted fare is available.
     */
    private var discountedFareMinimum: Float = 0.0f

    private var searchInfoBundle: Bundle? = null

    private var isActivityResumed = false

    private var returnDiscount = 0F

    private var seatNumbersBuilder: StringBuilder? = null

    private var isPhonePeInstalled = false

    private var upiRedirections: Map<String?, ABUpiRedirection?>? = null

    private var walletAmount = 0.0

    private var isGooglePayInstalled = false

    private var primeDiscount = 0F

    private var isCredInstalled = false

    private var isFirstLaunch = true

    private var passengerSelected: BooleanArray = booleanArrayOf()

    private var passengerValidated: BooleanArray = booleanArrayOf()

    private var passengerDetails: ArrayList<ABPassengerDetail> = ArrayList<ABPassengerDetail>()

    private var passengerNamesBuilder = StringBuilder()

    private var passengerAgesBuilder = StringBuilder()

    private var calendar: Calendar = Calendar.getInstance()

    private var registrationNumber = ""

    @JvmField var companyName: String = ""

    private var address: String = ""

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

    private var passengerOffers: ArrayList<ABPassengerOffers> = ArrayList()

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
        if (helper.isWifiOrMobileConnected()) {
            viewModel.fetchCustomerWallets()
            viewModel.fetchPaymentCards()
            viewModel.fetchTwidPaymentMethods()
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
        bookingDate.setSearchBundle(viewModel.searchBundle)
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
        val isComplementaryInsurance = viewModel.searchData!!.getIsPrimeInsurance() != null && viewModel.searchData!!.getIsPrimeInsurance() == "1"
        bookingDate.setComplementaryInsurance(isComplementaryInsurance)
        // This requires the insurance check and a prime flag other than "1", so a booking is never
        // both complementary and general.
        val isGeneralInsurance = viewModel.searchData!!.isInsuranceCheck() && viewModel.searchData!!.getIsPrimeInsurance() != "1"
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
        bookingDate.setFromAlternateRouteCrossSell(alternateRouteCrossSellFlag)
        bookingDate.setFromAlternateDateCrossSell(getAlternateDateFlag())
        bookingDate.setPassengerMobile(binding.mobileEditText.getText().toString())
        bookingDate.setPassengerEmail(binding.emailEditText.getText().toString())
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
        // The travellers of the seat block (none before it: Gson writes the text "null").
        bookingDate.setPassengers(Gson().toJson(blockedPassengers))
        bookingDate.setCredInitiated(AppPreferences.getInstance().isLoggedIn())
        bookingDate.setUpiTxnString(upiTxnJson?.toString())
        bookingDate.setOrderIdAtSeatBlock(orderIdAtSeatBlock ?: null)
        bookingDate.setOnwardTicketKeyAtSeatBlock(onwardTicketKey ?: null)
        bookingDate.setReturnTicketKeyAtSeatBlock(returnTicketKey ?: null)
        bookingDate.setBlockOffers(viewModel.getBlockOffers())
        bookingDate.setSeatBlockRequestGlobalForPaymentSDK(viewModel.getSeatBlockRequest().value)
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
        val onwardDate = viewModel.searchBundle?.getOnwardAbServiceDetails()?.getJourneyDate()
        val onwardTime = viewModel.searchBundle?.getOnwardAbServiceDetails()?.getStartTime()
        val boardDate = viewModel.searchBundle?.getOnwardJourneyAbSearchData()?.getJDate()
        val boardTime = viewModel.searchBundle?.getOnwardJourneyAbSearchData()?.getBoardingTime()
        // The traveler agent name takes precedence, and the unique operator name is used only when
        // it is null.
        val operatorDisplayName = if (viewModel.getServiceDetails().getTravelerAgentName() != null)
            viewModel.getServiceDetails().getTravelerAgentName()
        else viewModel.getServiceDetails().getUniqueOperatorName()
        // Nothing is saved for a reschedule booking, so any resume data stored earlier stays
        // in place.
        if (!isRescheduleBooking) {
            val selectedSeats = viewModel.getSeatNames(viewModel.selectedSeats).joinToString(",")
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

            val offerTexts = offerBannerTexts
            // Each banner text falls back separately, so a missing price shows "Continue Booking!"
            // even when the other texts are present.
            val offerPrice = offerTexts.first ?: "Continue Booking!"
            val savingsText = offerTexts.second ?: ""
            val offerDescription = offerTexts.third ?: ""

            // This is the first non-null assertion on the search bundle. The safe calls above
            // tolerate a null bundle, but from here a null bundle throws.
            val sourceId = viewModel.searchBundle!!.getOnwardJourneyAbSearchData().getSourceId()
            val destinationId = viewModel.searchBundle!!.getOnwardJourneyAbSearchData().getDestinationId()
            val sourceName = viewModel.searchBundle!!.getOnwardJourneyAbSearchData().getSourceName()
            val destinationName = viewModel.searchBundle!!.getOnwardJourneyAbSearchData().getDestinationName()
            val serviceKey = viewModel.getServiceDetails().getServiceKey()
            val operatorId = viewModel.getServiceDetails().getOperatorId()
            val routeName = "${viewModel.searchBundle!!.getOnwardJourneyAbSearchData().getSourceName()}-${viewModel.searchBundle!!.getOnwardJourneyAbSearchData().getDestinationName()}"
            val busTypeName = viewModel.getServiceDetails().getBusTypeName()
            val serviceNumber = viewModel.getServiceDetails().getServiceNumber()
            val isRTC = viewModel.getServiceDetails().getIsRTC()
            val todayDate = AppPreferences.getInstance().getTodayDate()
            val orderId = if (orderIdAtSeatBlock != null) orderIdAtSeatBlock else null
            val fromAirlineView = viewModel.isFromAirlineView()
            val resumeTitle = buildResumeTitle()
            val savingsLabel = buildSavingsLabel()
            val seatBlockResponse = viewModel.getSeatBlockResponse()
            val seatRequest = viewModel.getSeatBlockRequest().value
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

    // Strips the "|[" and "]" markers, splits on commas and trims every seat entry
    private fun splitSeatDetails(singleSeatDetailList: String): MutableList<String> {
        // The regex removes each "|[" and each "]", so "A1, |[M]" becomes "A1, M".
        val cleanedContent = singleSeatDetailList.replace("\\|\\[|\\]".toRegex(), "")
        // dropLastWhile discards trailing empty entries, so "A1," yields just ["A1"]. Trimming
        // drops control characters as well as spaces.
        return cleanedContent.split(",").dropLastWhile { it.isEmpty() }.map { it.trim { it <= ' ' } }
            .toMutableList()
    }

    private fun onPrimaryActionClick(fragment: ABPassengerInfoFragment, view: View) {
        fragment.dataBinding.freeCancellationFareLayout.performClick()
    }

    private fun onSecondaryActionClick(fragment: ABPassengerInfoFragment, view: View) {
        fragment.dataBinding.freeCancellationFareLayout.performClick()
    }

    private fun onFreeCancellationInfoClick(fragment: ABPassengerInfoFragment, view: View) {
        fragment.viewModel.trackEvent("Free_Cancellation_Pg_Viewed", "")
        val intent = Intent(fragment, ABPrivacyPolicyFragment::class.java)
        // A non-empty terms link takes priority; otherwise, the booking tag is passed.
        if (fragment.viewModel.getFreeCancellation() != null && fragment.viewModel.getFreeCancellation()!!.termsLink != null && fragment.viewModel.getFreeCancellation()!!.termsLink!!.isNotEmpty()) {
            intent.putExtra("termsLink", fragment.viewModel.getFreeCancellation()!!.termsLink)
        } else {
            intent.putExtra("TAG", fragment.bookingTag)
        }
        fragment.startActivity(intent)
    }

    private fun onTermsClick(fragment: ABPassengerInfoFragment, view: View) {
        // Offline, an alert is shown instead of opening the terms.
        if (fragment.helper.isWifiOrMobileConnected) {
            val termsIntent = Intent(fragment, ABTermsFragment::class.java)
            termsIntent.putExtra("isFromBus", true)
            fragment.startActivity(termsIntent)
        } else {
            fragment.showAlert(fragment.getString(R.string.no_internet_connection))
        }
    }

    private fun onExpandSummaryClick(fragment: ABPassengerInfoFragment, view: View) {
        fragment.viewModel.setSummaryExpanded(true)
        fragment.dataBinding.savedContactLayout.setVisibility(View.GONE)
        fragment.dataBinding.contactInputLayout.setVisibility(View.VISIBLE)
    }

    private fun loadLoggedInUser(): Unit {
        // A null helper user leaves any existing user unchanged.
        if (helper.user != null) {
            user = helper.user
        }
    }

    private fun onFastFilmzClick(fragment: ABPassengerInfoFragment, view: View) {
        fragment.viewModel.setFastFilmViewed(true)
        // Offline, the screen opens with no extra. Online, fastFilmz is attached only when its
        // popup_img is non-empty.
        if (!fragment.helper.isWifiOrMobileConnected) {
            fragment.startActivity(Intent(fragment, ABFastFilmzFragment::class.java))
        } else {
            val milimIntent = Intent(fragment, ABFastFilmzFragment::class.java)
            if (fragment.fastFilmz != null && fragment.fastFilmz!!.popup_img != null && !TextUtils.isEmpty(
                    fragment.fastFilmz!!.popup_img
                )
            ) {
                milimIntent.putExtra("fastfilmz", fragment.fastFilmz)
            }
            fragment.startActivity(milimIntent)
        }
    }

    private fun onSeatSelectionClick(fragment: ABPassengerInfoFragment, view: View) {
        fragment.onRefreshSeatLayout()
    }

    private fun onPaymentButtonClick(fragment: ABPassengerInfoFragment, view: View) {
        val values = HashMap<String, Any>()
        // The event records the button's enabled state and card colour before validation runs, so
        // it is sent even when the form fails.
        values["is_clickable"] = fragment.dataBinding.passengerInfoButton.isEnabled
        values["color_state"] = if (fragment.dataBinding.SubmitButton.cardBackgroundColor
                .defaultColor == ContextCompat.getColor(
                fragment,
                R.color.status_color_new
            )
        ) "enabled" else "disabled"
        values["payment_page_type"] = PaymentSDKUtil.getPaymentPageType()
        val currentTimeStamp = AppPreferences.getInstance().currentTimeStamp()
        values["timestamp"] = currentTimeStamp
        AppPreferences.getInstance().trackEvent("ptp_onclick", values)
        fragment.validatePassengerForm(true)
    }

    private fun removeAssuredCancellation() {
        viewModel.setAssuredCancellationFare(0.0)
        if (viewModel.getOnwardSearchData() != null) {
            viewModel.getOnwardSearchData()!!.setAssuredCancellationAmount(viewModel.getAssuredCancellationAmount().toString() + "")
        }
        viewModel.updateFares(insuranceAmount2, fareDiscount, fareAmount)
    }

    private fun applyFreeCancellation() {
        // When login is required and nobody is logged in, the flag is set and the login sheet is
        // shown, and nothing else changes.
        if (viewModel.getFreeCancellation() != null && viewModel.getFreeCancellation()!!.isLoginRequired != null && viewModel.getFreeCancellation()!!.isLoginRequired.equals(
                "1",
                ignoreCase = true
            ) && helper.user == null
        ) {
            isApplyingFreeCancellation = true
            showLoginSheet()
            return
        }
        dataBinding.freeCancellationSwitchImageView.setImageDrawable(
            ContextCompat.getDrawable(
                this, R.drawable.ic_checkbox_light_red_checked
            )
        )
        viewModel.setFreeCancellationSelected(true)
        // Free cancellation and the prime account are exclusive, so applying one clears the other.
        clearPrimeAccount()
        updateCancellationFare()
        if (viewModel.getOnwardSearchData() != null) {
            viewModel.getOnwardSearchData()!!.setFreeCancellationAmount(viewModel.getFreeCancellationAmount().toString() + "")
        }
        viewModel.updateFares(insuranceAmount2, fareDiscount, fareAmount)
    }

    private fun applyPrimeAccount() {
        dataBinding.primeSwitchImageView.setImageDrawable(
            ContextCompat.getDrawable(
                this, R.drawable.ic_selected_blue_bg
            )
        )
        viewModel.setPrimeSelected(true)
        updateInsuranceView()
        if (helper.getInauguralOffer() != null && AppPreferences.getInstance().getInauguralOfferPart(3) != null && !TextUtils.isEmpty(
                helper.getInauguralOfferPart(3)
            )
        ) {
            // The inaugural offer string replaces the prime amount; text that is not a number
            // throws NumberFormatException here.
            fareAmount = helper.getInauguralOfferPart(3).toDouble()
        }
        if (viewModel.getOnwardSearchData() != null) {
            viewModel.getOnwardSearchData()!!.setPrime_account_amount(fareAmount.toString() + "")
        }
        viewModel.updateFares(insuranceAmount2, fareDiscount, fareAmount)
    }

    private fun updateAssuredCancellation() {
        refreshPassengerList()
        if (viewModel.getOnwardSearchData() != null) {
            viewModel.getOnwardSearchData()!!.setAssuredCancellationAmount(viewModel.getAssuredCancellationAmount().toString() + "")
        }
        viewModel.updateFares(insuranceAmount2, fareDiscount, fareAmount)
    }

    private fun clearPrimeAccount() {
        dataBinding.primeSwitchImageView.setImageDrawable(
            ContextCompat.getDrawable(
                this, 2131231960
            )
        )
        viewModel.setPrimeSelected(false)
        // Resetting fareAmount before 189 makes the recorded prime amount "0.0".
        fareAmount = 0.0
        updateInsuranceView()
        if (viewModel.getOnwardSearchData() != null) {
            viewModel.getOnwardSearchData()!!.setPrime_account_amount(fareAmount.toString() + "")
        }
        viewModel.updateFares(insuranceAmount2, fareDiscount, fareAmount)
    }

    private fun clearFreeCancellation() {
        dataBinding.freeCancellationSwitchImageView.setImageDrawable(
            ContextCompat.getDrawable(
                this, R.drawable.ic_checkbox_grey_unchecked
            )
        )
        viewModel.setFreeCancellationSelected(false)
        viewModel.setFreeCancellationFare(0.0)
        if (viewModel.getOnwardSearchData() != null) {
            viewModel.getOnwardSearchData()!!.setFreeCancellationAmount(viewModel.getFreeCancellationAmount().toString() + "")
        }
        viewModel.updateFares(insuranceAmount2, fareDiscount, fareAmount)
    }

    private fun applyCoupon(couponCode: String?, selectedSeatNumbers: ArrayList<String>?) {
        if (validateEmailInput() && validateMobile()) {
            if (helper.isWifiOrMobileConnected()) {
                val request = buildCouponRequest()
                helper.recordTimeEvent("abCouponRequest", request.getAmount())
                helper.recordTimeEvent(BaseActivity.API_NAME_KEY, "validateCoupon")
                showProgressDialog()
                request.setCouponCode(couponCode)
                // Only the first entry of each seat detail is sent, joined by commas; a null list
                // sends an empty string.
                request.setSeatNos(selectedSeatNumbers?.joinToString(",") { splitSeatDetails(it)[0] } ?: "")
                request.setSeatCount(selectedSeatNumbers?.size.toString() + "")
                // The request was built at 211 from the previously applied code; the new code is
                // set on it at 215 and only then remembered here.
                appliedCouponCode = couponCode
                viewModel.validateCouponCode(request)
            } else {
                showAlert(this@ABPassengerInfoFragment.getString(R.string.no_internet_connection))
            }
        }
    }

    private fun displayFareRange(range: Pair<Double, Double>) {
        minFare = range.first.toFloat()
        dataBinding.totalPriceTextView.text = getString(
            R.string.rupee_string_with_value, String.format("%.0f", range.second.toFloat())
        )
        viewModel.setBaseFareValue(range.second)
        updateDiscountText()
    }

    private fun displayFreeCancellationFare(range: Pair<Double, Double>) {
        discountedFareMinimum = 0f
        discountedFareMaximum = 0f
        // A minimum of zero or less hides the struck-through fare and stores 0.0 in the view
        // model.
        if (range.first > 0) {
            discountedFareMinimum = range.first.toFloat()
            discountedFareMaximum = range.second.toFloat()
            if (discountedFareMinimum == minFare) {
                dataBinding.strikedPriceTextView.visibility = View.GONE
            } else {
                dataBinding.strikedPriceTextView.visibility = View.VISIBLE
            }
            // This assignment replaces any other paint flags on the view.
            dataBinding.strikedPriceTextView.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            dataBinding.strikedPriceTextView.text = getString(
                R.string.rupee_string_with_value, String.format("%.0f", range.second.toFloat())
            )
            viewModel.setDiscountedFareValue(range.second)
        } else {
            dataBinding.strikedPriceTextView.visibility = View.GONE
            viewModel.setDiscountedFareValue(0.0)
        }
    }

    private fun refreshFareRange() {
        // A discounted minimum of zero or less means there is no discounted fare, so the base fare
        // and the payable fare (maximumDiscount, set with it) are used instead.
        var minimumFare = discountedFareMinimum
        var maximumFare = discountedFareMaximum
        if (minimumFare <= 0f) {
            minimumFare = baseFare
            maximumFare = maximumDiscount
        }

        // The wallet amount is taken off both fares when it is applied
        val displayedMinimum: Float
        val displayedMaximum: Float
        if (viewModel.isWalletApplied() && viewModel.getWalletAmount() > 0f) {
            // Example: baseFare 600, maximumDiscount 500, wallet 150 gives 450 and 350; a wallet of
            // 700 clamps both to 0. The discounted fares are not reduced by the wallet.
            displayedMinimum = (baseFare - viewModel.getWalletAmount()).coerceAtLeast(0f)
            displayedMaximum = (maximumDiscount - viewModel.getWalletAmount()).coerceAtLeast(0f)
        } else {
            displayedMinimum = baseFare
            displayedMaximum = maximumDiscount
        }

        displayFareRange(Pair(displayedMinimum.toDouble(), displayedMaximum.toDouble()))
        // Must run after displayFareRange, which sets minFare; the strike-through is hidden when
        // its minimum equals that value.
        displayFreeCancellationFare(Pair(minimumFare.toDouble(), maximumFare.toDouble()))
    }

    private fun refreshPassengerState(isStartUp: Boolean) {
        if (isStartUp) {
            setTravellerButtonState(false)
        } else if (passengerAdapter2 != null && passengerAdapter2!!.validateAndSave(true)) {
            setTravellerButtonState(false)
        } else {
            setTravellerButtonState(true)
        }
    }

    private fun onOperatorDiscountToggle(fragment: ABPassengerInfoFragment, view: View) {
        if (fragment.viewModel.isOperatorDiscountApplied()) {
            fragment.viewModel.setOperatorDiscountApplied(false)
            fragment.dataBinding.fastFilmzCheckImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    fragment, 2131231720
                )
            )
            // Turning the discount off always zeroes it before recomputing.
            fragment.fareDiscount = 0.0
            fragment.viewModel.updateFares(
                fragment.insuranceAmount2, fragment.fareDiscount, fragment.fareAmount
            )
        } else {
            fragment.viewModel.setOperatorDiscountApplied(true)
            fragment.dataBinding.fastFilmzCheckImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    fragment, R.drawable.ic_green_container
                )
            )
            // When there is no fastFilmz amount, fareDiscount keeps its old value and the total is
            // not recomputed.
            if (fragment.fastFilmz != null && fragment.fastFilmz!!.amount != null) {
                fragment.fareDiscount = fragment.fastFilmz!!.amount!!.toDouble()
                fragment.viewModel.updateFares(
                    fragment.insuranceAmount2, fragment.fareDiscount, fragment.fareAmount
                )
            }
        }
    }

    private fun buildCouponRequest(): ABRequest {
        return viewModel.buildCouponRequest(appliedCouponCode)
    }

    private fun resolveOnwardSingleLady(): String? {
        // For a return journey, both onward and return values must be non-empty, and the onward
        // value is returned. Any other source needs only a non-empty onward value. A null source
        // gives null.
        if (helper.getSourceOfSelection() != null && helper.sourceOfSelection.equals(
                resources.getString(R.string.from_return_journy), ignoreCase = true
            ) && viewModel.getOnwardSearchData() != null && viewModel.getOnwardSearchData()!!.onwardSingleLadyVisible != null && viewModel.getOnwardSearchData()!!.onwardSingleLadyVisible.length != 0 && viewModel.returnSearchData != null && viewModel.returnSearchData!!.returnSingleLadyVisible != null && viewModel.returnSearchData!!.returnSingleLadyVisible.length != 0
        ) {
            return viewModel.getOnwardSearchData()!!.onwardSingleLadyVisible
        }
        return if (helper.getSourceOfSelection() != null && !helper.sourceOfSelection.equals(
                resources.getString(R.string.from_return_journy), ignoreCase = true
            ) && viewModel.getOnwardSearchData() != null && viewModel.getOnwardSearchData()!!.onwardSingleLadyVisible != null && viewModel.getOnwardSearchData()!!.onwardSingleLadyVisible.length != 0
        ) {
            viewModel.getOnwardSearchData()!!.onwardSingleLadyVisible
        } else null
    }

    private fun updatePassengerDetail(position: Int, details: ABPassengerDetail) {
        helper.recordTimeEvent("updatePassengerDetailsList", position.toString() + "")
        helper.recordTimeEvent("abPassengerDetail", details.getFullname())
        if (passengerAdapter2 != null) {
            // Marked as an initial bind before replacing the item, so the rebind at 343 sees that
            // state.
            passengerAdapter2!!.initialBind = true
            passengerAdapter2!!.unvalidatedPassengerDetailArrayList.set(position, details)
            passengerAdapter2!!.notifyItemChanged(position)
        }
    }

    private fun buildSavingsSummary(): String {
        val savingsList: MutableList<String?> = ArrayList()
        if (passengerOffers != null && passengerOffers!!.size > 0) {
            savingsList.add("other_coupons")
        }
        // Non-numeric discount text throws NumberFormatException.
        val inputFareDiscount = if (viewModel.getOperatorDiscount() != null && viewModel.getOperatorDiscount().length != 0) viewModel.getOperatorDiscount()
            .toString().toFloat() else 0f
        if (inputFareDiscount > 0) {
            savingsList.add("operator_discount")
        }
        if (viewModel.getWalletAmount() > 0) {
            savingsList.add("wallet")
        }
        // Example: offers present and a wallet above zero give "other_coupons, wallet"; with
        // nothing applied, the result is "no_savings".
        var savingItems = savingsList.joinToString(", ")
        if (savingsList.size == 0) {
            savingItems = "no_savings"
        }
        helper.recordTimeEvent("commaSeparatedString", savingItems)
        return savingItems
    }

    private fun validateEmailInput(): Boolean {
        // Empty text and an invalid address each set an error and take focus. Any exception is
        // printed, and the method returns true.
        try {
            if (dataBinding.emailEditText.getText().toString().equals("", ignoreCase = true)) {
                dataBinding.emailEditText.error = getString(R.string.email_validation)
                dataBinding.emailEditText.requestFocus()
                return false
            } else if (!helper.isValidEmail(dataBinding.emailEditText.getText().toString())) {
                dataBinding.emailEditText.error = getString(R.string.validemail_validation)
                dataBinding.emailEditText.requestFocus()
                return false
            } else {
                dataBinding.emailEditText.setError(null)
                dataBinding.emailEditText.clearFocus()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * The last coupon code sent for validation; it is used to build the next coupon request.
     */
    private var appliedCouponCode: String? = null

    private var isApplyingFreeCancellation: Boolean = false

    private var isFormPending: Boolean = false

    /**
     * Prime account amount; it is 0.0 when the prime account is cleared.
     */
    private var fareAmount: Double = 0.0

    private var contactInfo: String? = null

    private var selectedFacility: String? = null

    private var isLoading: Boolean = false

    private var onwardConvenienceFee: Float = 0.0f

    private var offerDiscountValue: Float = 0.0f

    private lateinit var arrowImage: ImageView

    private var isEditingTraveller: Boolean = false

    private var anticipatedAmountWithDiscount: Float = 0.0f

    private var maxAssuredCancellationAmount: Float = 0.0f

    private var listView: ListView? = null

    private var ticketCost: String? = null

    private var passengerAdapter2: PassengerAdapter? = null

    private var operatorsName: String? = null

    private var txCurrency: String? = null

    private var isPassengerEdited: Boolean = false

    private var discountedFareMaximum: Float = 0.0f

    private var messageBuilder: StringBuilder? = null

    /**
     * Operator discount, taken from fastFilmz when turned on and 0.0 when turned off.
     */
    private var fareDiscount: Double = 0.0

    private var insuranceAmount2: Float = 0.toFloat()

    private var selectionStates: BooleanArray = BooleanArray(0)

    private var insurance_type: String? = ""

    private var operatorsPickup: String? = ""

    private var maxPassengers: Int = 0

  private val bookingTag: String = ABPassengerInfoFragment::class.java.simpleName

    private var isBackToSeat: Boolean = false

    private var isFreeCanChecked = false

    private var isCouponSelected = false

    private var isWalletChecked = false

    private var isFirstLoad: Boolean = true

    private var maximumDiscount = 0f

    private var walletFareAmount = 0f

    private var fareAdjustment = 0f

    private var freeCancellationCharges = 0f

    private var totalAmount: Float = 0.toFloat()

    private var offerDiscount = 0f

    private var retryCount: Int = 0

    private var couponText: String? = null

    private var referenceCode: String? = null

    private var sessionToken: String? = null

    private var nonPromoTitle: String? = null

    private var ticketNumber: String? = null

    private var rescheduleToken: String? = null

    private val screenName: String = javaClass.simpleName

    private lateinit var passengerListView: ListView

    /**
     * Field changes made here are read later by the pay, fare and offer flows, so the order of
     * assignments inside each observer matters.
     */
    private fun observeViewModel() {
        // Observed only to keep the source active
        viewModel.getKeepAliveData().observe(this, Observer { })

        viewModel.getWalletBalanceResult().observe(
            this,
            Observer { resource ->

                when (resource) {
                    is ApiResult.Success -> {

                        if (resource.data != null) {
                            loginResponse = resource.data

                            // Only a status of "Success", in any letter case, fills the fields
                            // from the response. Any other status, or a null one, falls through to
                            // the reset branch below.
                            if (loginResponse!!.status != null && loginResponse!!.status.equals("Success", ignoreCase = true)) {

                                if (loginResponse!!.wallet_balance != null) {
                                    walletFareAmount = loginResponse!!.wallet_balance.toFloat()
                                    if (loginResponse!!.eligible_balance != null) {
                                        freeCancellationCharges = loginResponse!!.eligible_balance.toFloat()
                                        viewModel.setEligibility(loginResponse!!.eligible_balance.toFloat())
                                    } else {
                                        freeCancellationCharges = 0f
                                        viewModel.setEligibility(0f)
                                    }
                                } else {
                                    freeCancellationCharges = 0f
                                    viewModel.setEligibility(0f)
                                    walletFareAmount = 0f
                                }

                                // Returning from seat selection restores the wallet tick and the
                                // saved layout. A fresh load always starts with the wallet
                                // unticked.
                                if (isBackToSeat) {
                                    binding.layoutFooter.cbWallet.isChecked = true
                                    backToSeatLayout()
                                } else {
                                    binding.layoutFooter.cbWallet.isChecked = false
                                }

                                if (loginResponse!!.promo_enabled != null && loginResponse!!.promo_enabled.equals(getString(R.string.promo_enabled), ignoreCase = true)) {
                                    binding.layoutFooter.layoutFreeCancellation.visibility = View.VISIBLE
                                    isFreeCanChecked = true
                                } else {
                                    binding.layoutFooter.layoutFreeCancellation.visibility = View.GONE
                                    isFreeCanChecked = false
                                }

                                // Health kit visibility is only changed when the SDK is enabled
                                // and the Juspay preference is true. Otherwise it keeps whatever
                                // visibility it already had.
                                if (PaymentSDKUtil.isPaymentSdkEnabled() && helper.isJuspayEnabled() == true) {

                                    // With a coupon selected, visibility follows baseFare. Without
                                    // one, it follows the eligibility value set just above from
                                    // eligible_balance.
                                    if (isCouponSelected) {
                                        if (baseFare > 0f) {
                                            binding.layoutHealthKit.visibility = View.VISIBLE
                                        } else {
                                            binding.layoutHealthKit.visibility = View.GONE
                                        }
                                    } else {
                                        if (viewModel.getEligibility() > 0f) {
                                            binding.layoutHealthKit.visibility = View.VISIBLE
                                        } else {
                                            binding.layoutHealthKit.visibility = View.GONE
                                        }
                                    }
                                }

                                // A title made only of spaces or control characters is treated the
                                // same as an empty one and clears contactInfo.
                                if (loginResponse!!.promo_title != null && !loginResponse!!.promo_title.equals("", ignoreCase = true)) {
                                    if (loginResponse!!.promo_title.trim { it <= ' ' }.isNotEmpty()) {
                                        contactInfo = loginResponse!!.promo_title
                                    } else {
                                        contactInfo = null
                                    }
                                } else {
                                    contactInfo = null
                                }

                                // When promo_balance is absent or promo is not enabled,
                                // fareAdjustment keeps its previous value rather than being reset.
                                if (loginResponse!!.promo_balance != null && loginResponse!!.promo_enabled.isSameAs(getString(R.string.promo_enabled))) {
                                    fareAdjustment = loginResponse!!.promo_balance.toFloat()
                                }


                                // "-" stands in for a missing or empty message, so referenceCode
                                // is never null after a successful response.
                                if (loginResponse!!.promo_title_message != null && !TextUtils.isEmpty(loginResponse!!.promo_title_message)) {
                                    referenceCode = loginResponse!!.promo_title_message
                                } else {
                                    referenceCode = "-"
                                }

                                if (loginResponse!!.nonpromo_title_message != null && !TextUtils.isEmpty(loginResponse!!.nonpromo_title_message)) {
                                    sessionToken = loginResponse!!.nonpromo_title_message
                                } else {
                                    sessionToken = "-"
                                }

                                // A null nonpromo_balance leaves totalAmount at its previous
                                // value.
                                if (loginResponse!!.nonpromo_balance != null) {
                                    totalAmount = loginResponse!!.nonpromo_balance.toFloat()
                                }

                                // A blank or missing title leaves nonPromoTitle unchanged. It is
                                // only cleared in the reset branches.
                                if (loginResponse!!.nonpromo_title != null && !loginResponse!!.nonpromo_title.equals("", ignoreCase = true)) {
                                    if (loginResponse!!.nonpromo_title.trim { it <= ' ' }.isNotEmpty()) {
                                        nonPromoTitle = loginResponse!!.nonpromo_title
                                    }
                                }

                                // A stored wallet choice overrides the server value only when it
                                // is exactly "1" or "0". It is written into loginResponse, so
                                // later readers see the override.
                                if (!helper.getWalletCheck().isNullOrEmpty() && (helper.getWalletCheck().equals("1", true) || helper.getWalletCheck().equals("0", true))) {
                                    loginResponse!!.wallet_check = helper.getWalletCheck()

                                }

                                // This must run after the override above, or the stored preference
                                // would be ignored.
                                isWalletChecked = (loginResponse!!.wallet_check != null
                                        && loginResponse!!.wallet_check.equals(getString(R.string.wallet_check), ignoreCase = true))

                                if (loginResponse!!.promo_message != null && !loginResponse!!.promo_message.equals("", ignoreCase = true)) {
                                    binding.layoutFooter.layoutPromoInfo.visibility = View.VISIBLE
                                } else {
                                    binding.layoutFooter.layoutPromoInfo.visibility = View.GONE
                                }
                                binding.layoutFooter.tvPromoInfoMessage.text = loginResponse!!.promo_message
                                // "%.0f" rounds to a whole rupee. For example, 499.5 is shown as
                                // "500".
                                val fare = getString(R.string.rupee_string) + String.format("%.0f", baseFare)
                                var fareToShow = fare

                                // With a coupon selected, the eligibility amount replaces the base
                                // fare in the footer.
                                if (isCouponSelected) {
                                    fareToShow = getString(R.string.rupee_string) + String.format("%.0f", viewModel.getEligibility())
                                }
                                binding.layoutFooter.tvAdultFare.text = fareToShow

                            } else {
                                // This reset is the same as the one for null data. Note that
                                // isWalletChecked becomes true here, unlike the successful path.
                                freeCancellationCharges = 0f
                                viewModel.setEligibility(0f)
                                walletFareAmount = 0f
                                isWalletChecked = true
                                isFreeCanChecked = false
                                contactInfo = null
                                nonPromoTitle = null
                                totalAmount = 0f
                            }
                        } else {
                            freeCancellationCharges = 0f
                            viewModel.setEligibility(0f)
                            walletFareAmount = 0f
                            isWalletChecked = true
                            isFreeCanChecked = false
                            contactInfo = null
                            nonPromoTitle = null
                            totalAmount = 0f
                        }
                        hideProgress()
                    }

                    is ApiResult.Failure -> {

                        // Unlike Success, this branch clears isLoading but does not call
                        // hideProgress.
                        isLoading = false
                        freeCancellationCharges = 0f
                        viewModel.setEligibility(0f)
                        walletFareAmount = 0f
                        isWalletChecked = true
                        isFreeCanChecked = false
                        contactInfo = null
                        totalAmount = 0f
                        nonPromoTitle = null

                    }
                    else -> {}
                }
                // Runs after every emission, including Success and any state handled by the else
                // branch.
                trackLoginError()
            }
        )

        viewModel.getViewEvent().observe(this, Observer { handleViewModelEvent(it) })

        // A new HyperServices is built for each payload emission. A null payload throws.
        viewModel.getJuspayPayload().observe(this, Observer { payload ->
            viewModel.setHyperServices(HyperServices(this))
            viewModel.initiateJuspay(payload!!)
        })

        viewModel.getRefreshPassengers().observe(this, Observer { it ->
            when (it) {
                true -> refreshPassengerState(false)
                false -> {}
            }
        })

        viewModel.getResetPayButton().observe(this, Observer { it ->
            when (it!!) {
                true -> {
                    isLoading = false
                    isAlsoEligible = false
                    binding.rlPayNow.isEnabled = true
                }
                false -> {

                }
            }
        })



        viewModel.couponResult.observe(this, Observer { resource ->
            hideProgress()
            when (resource) {
                is ApiResult.Success -> {
                    // This lambda's loginResponse shadows the field, so the field is not touched
                    // here. Events are only sent when both the data and couponCode are non-null.
                    resource.data?.let { loginResponse ->
                        appliedCouponCode?.let { code2 ->
                            val message = loginResponse.message ?: ""

                            // The same details are sent under two event names.
                            viewModel.trackCouponEvent("coupon_applied", code2, message, loginResponse.gateways, loginResponse.status, offers)
                            viewModel.trackCouponEvent("coupon_applied_from", code2, message, loginResponse.gateways, loginResponse.status, offers)

                            applyCouponResponse(loginResponse, code2)
                        }
                    }

                }

                is ApiResult.Failure -> {
                    couponCode?.let { code2 ->

                        viewModel.trackCouponEvent("coupon_applied", code2, "", null, "", null)
                    }
                }

                else -> {}
            }
        })


        viewModel.getProceedToPayment().observe(this, Observer { _ ->
            val rescheduleBookingPaymentModel = if (isRescheduleBooking) {
                RescheduleBookingPaymentModel().apply {
                    orderId = couponText
                    ticketNo = ticketNumber
                    resecheduleEligibleAmount = couponLabel
                    rescheduleToken = this@ABPassengerInfoFragment.rescheduleToken
                }
            } else {
                null
            }
            viewModel.proceedToPayment(subtitle, screenTitle, emailId, mobileNo, rescheduleBookingPaymentModel)
        })

        // The lambda parameter shadows the isLoading field, which this observer leaves unchanged.
        viewModel.getShowLoader().observe(this, Observer { isLoading ->
            if (isLoading) {
                showProgress()
            } else {
                hideProgress()
            }
        })

        viewModel.getUpdateText().observe(this, Observer {
            it?.let {
                // Blank text is ignored, so updateText keeps its last non-blank value.
                if (it.trim { c -> c <= ' ' }.isNotEmpty()) {
                    updateText = it
                }
            }
        })

        // Each field is overwritten only when the request carries a value. An empty passenger list
        // keeps the previously blocked passengers.
        viewModel.getSeatBlockRequest().observe(this, Observer { seatBlockRequest ->
            if (seatBlockRequest.ttdDharshanSlotInfo != null) {
                slotInfo = seatBlockRequest.ttdDharshanSlotInfo
            }
            if (seatBlockRequest.darshanDate != null) {
                darshanDate = seatBlockRequest.darshanDate
            }
            if (seatBlockRequest.passengers != null && seatBlockRequest.passengers.isNotEmpty()) {
                blockedPassengers = seatBlockRequest.passengers
            }
        })

        viewModel.getPgWalletsResult().observe(this, Observer { result ->
            when (result) {
                is ApiResult.Success -> {
                    walletsResponse = result.data
                    if (walletsResponse != null) {
                        walletsResponse!!.list?.isEmpty()
                    }
                }

                else -> walletsResponse = null
            }
        })

        viewModel.getTwidPayResult().observe(this, Observer { result ->
            when (result) {
                is ApiResult.Success -> {
                    try {
                        val response = result.data
                        // Cleared first, so any path that does not match below leaves no stale
                        // response.
                        twidPayResponse = null
                        // Eligibility needs status, data and data.methods to all be non-null. The
                        // status value itself is not compared.
                        isTwidEligible = if (response != null && response.status != null && response.data != null && response.data.methods != null) {
                            twidPayResponse = response
                            helper.logSilently(BaseActivity.TAG, "TWID RESPONSE")
                            true
                        } else {
                            false
                        }
                        trackEligibility("eligibility_call", false, true)

                    } catch (e: Exception) {
                        e.printStackTrace()
                        twidPayResponse = null
                        isTwidEligible = false
                        trackEligibility("eligibility_call", false, true)
                    }
                }
                is ApiResult.Failure -> {
                    twidPayResponse = null
                    isTwidEligible = false
                    trackEligibility("eligibility_call", false, true)
                }
                else -> Unit
            }
        })

        viewModel.getSimplEligibilityResult().observe(this, Observer { result ->
            when (result) {
                is ApiResult.Success -> {
                    try {
                        val response = result.data
                        // Only the first eligibility entry is read. Its status must equal
                        // "SUCCESS", in any letter case.
                        if ((response?.payment_methods_eligibility != null) && !response.payment_methods_eligibility.isEmpty() && (response.payment_methods_eligibility.size > 0) && (response.payment_methods_eligibility[0].status != null) && (response.payment_methods_eligibility[0].status.equals("SUCCESS", ignoreCase = true))) {
                            simplEligibilityResponse = response

                            val eligibility = response.payment_methods_eligibility[0]
                            isSimplEligible = eligibility.isIs_eligible
                            simplEligibilityResponse = null
                        } else {
                            isSimplEligible = false
                        }
                        simplEligibilityResponse = null
                        trackEligibility("eligibility_call", true, false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        isSimplEligible = false
                        simplEligibilityResponse = null
                        trackEligibility("eligibility_call", true, false)
                    }
                }
                is ApiResult.Failure -> {
                    isSimplEligible = false
                    simplEligibilityResponse = null
                    trackEligibility("eligibility_call", true, false)
                }
                else -> Unit
            }
        })

        viewModel.getPaymentResult().observe(this, Observer { result ->
            when (result) {
                is ApiResult.Success -> {
                    // A Success here must carry data. Null data throws.
                    val response = result.data!!
                    orderIdAtSeatBlock = response.order_id
                    onwardTicketKey = response.onwardTicketKey
                    returnTicketKey = response.returnTicketKey
                    finalPaymentAmount = response.finalPaymentAmount
                    rtnTravelPartnerId = response.rtnTravelPartnerId
                    travelPartnerId = response.travelPartnerId
                    api = response.api
                    encryptionKey = response.encryptionKey
                    // A null or empty fare list keeps the earlier fareDetails. The same rule applies
                    // to returnFareDetails below.
                    if (response.fareDetails != null && response.fareDetails.size > 0) {
                        fareDetails = response.fareDetails
                    }
                    if (response.rtnfareDetails != null && response.rtnfareDetails.size > 0) {
                        returnFareDetails = response.rtnfareDetails
                    }
                    // The signed-in user's saved cards, handed on to the payment screen (pushPaymentFinal).
                    savedCardTypesFromSdkSource = response.savedCards
                    // The response is stored in the view model before it is handled.
                    viewModel.setPaymentResponse(response)
                    handlePaymentResponse(response)

                }

                else -> Unit
            }
        })

        viewModel.getInfoOverlay().observe(this, Observer { result ->

            if (AppPreferences.getInstance().getSourceOfSelection() != null && AppPreferences.getInstance().getSourceOfSelection().equals(resources.getString(R.string.from_return_journy), true)) {
                AbhiBus.getInstance()?.showOnward()

            } else {
                AbhiBus.getInstance()?.showReturn()
            }
            showExceptionSheet(result)

        })

        viewModel.getPrimeInfoResult().observe(this, Observer { result ->
            when (result) {
                is ApiResult.Success -> {

                    primeInfoDetails = result.data
                    updatePrimeInfo()

                }

                else -> Unit
            }
        })
        viewModel.getAssuredDetailsResult().observe(this, Observer { result ->
            when (result) {
                is ApiResult.Success -> {
                    assuredDetailsResponse = result.data

                    assuredDetailsResponse?.let { details ->
                        if (details.status != null && details.status.equals("Success", ignoreCase = true)) {
                           isAssured = true
                        }
                    }
                }
                else -> Unit
            }
        })
        viewModel.getPaymentCardsResult().observe(this, Observer { result ->
            when (result) {
                is ApiResult.Success -> {
                    // A Success with no stored card response is treated like a failure.
                    if (viewModel.getPaymentCardResponse() == null) {
                        isLoading = false
                        isPaymentOptionsLoaded = false
                        showAlert(getString(R.string.something_went_wrong))

                    }
                }
                is ApiResult.Failure -> {
                    isLoading = false
                    isPaymentOptionsLoaded = false
                    showAlert(getString(R.string.something_went_wrong))

                }
                else -> Unit
            }
        })
        viewModel.getPaymentCards().observe(this, Observer { abPaymentCardResponse ->
            if (AppPreferences.getInstance().isPaymentCacheEnabled()) {
                // Caching runs on the IO dispatcher, alongside the main-thread steps that follow.
                lifecycleScope.launch(Dispatchers.IO) {
                    cachePaymentOptions()
                }
            }

            // Only the first UPI entry's redirection map is used. If it is absent, the previous
            // map is kept.
            if ((abPaymentCardResponse.getUPI() != null) && (abPaymentCardResponse.getUPI().size > 0) && ((abPaymentCardResponse.getUPI()[0] as ABPaymentCardType).redirection != null)) {
                upiRedirections = (abPaymentCardResponse.getUPI()[0] as ABPaymentCardType).redirection
            }

            allValid = false
            // Must be set before the click is replayed, so the click sees options as loaded and
            // does not wait again.
            isPaymentOptionsLoaded = true
            // Resume a pay click made while payment options were loading
            if (isLoading) {
                binding.rlPayNow.performClick()
            }
        })

        viewModel.getFareBreakup().observe(this, Observer { data ->

            try {

                // Mandatory or opted insurance always enables it. Otherwise it depends on a
                // positive insuranceAmount in the search data.
                if (viewModel.isInsuranceMandatory() || viewModel.isInsuranceOpted()) {
                    viewModel.setInsuranceEnabled(true)
                } else {
                    // A non-numeric insuranceAmount throws inside the try. The catch then leaves
                    // the insurance flag unchanged.
                    if (viewModel.searchData != null && !viewModel.searchData!!.insuranceAmount.isNullOrEmpty() && viewModel.searchData!!.insuranceAmount.toFloat() > 0f) {
                        viewModel.setInsuranceEnabled(true)
                    }
                    else {
                        viewModel.setInsuranceEnabled(false)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Juspay setup runs before the fare fields are updated. The eligibility check below
            // runs after them.
            if (PaymentSDKUtil.isPaymentSdkEnabled()) {
                if (helper.getJuspayMerchantId() != null) {
                    if (helper.isJuspayEnabled() == true){
                        initJuspayPayment()
                    }
                }
            }


            baseFare = data.first.toFloat()
            maximumDiscount = data.second.toFloat()
            offerDiscount = data.first.toFloat()
            updateFareViews(data!!)


            // Placed after updateFareViews, so the check runs once the fare fields from this
            // emission are set.
            if (PaymentSDKUtil.isPaymentSdkEnabled()) {
                if (helper.getJuspayMerchantId() != null) {
                    if (helper.isJuspayEnabled() == true){
                        viewModel.checkPaymentEligibility(
                            sourceId,
                            totalFare,
                            isReturnJourney,
                            couponCode,
                            couponDiscount
                        )
                    }
                }
            }

        })

        viewModel.getReturnFareBreakup().observe(this, Observer { result ->
            updateReturnFareViews(result!!)
        })

        // The operator discount deal (DiscountDealCoroutine) is taken off the payable fare.
        viewModel.resultLiveData.observe(this) { if (it is ApiResult.Success) viewModel.updateFares(insuranceAmount2, fareDiscount, fareAmount) }

        viewModel.getInfoOverlayUpdate().observe(this, Observer {  result ->
            showExceptionSheet(result)
        })

        viewModel.getInsuranceDetails().observe(this, Observer { records ->
            updateInsuranceView()
        })

        viewModel.getPassengerDetailsData().observe(this, Observer { passengers ->

            passengerDetails = passengers!!
            // The list returned by the view model replaces the raw emission.
            passengerDetails = viewModel.updatePassengerDetails(passengerDetails)

            // An empty primaryName, in any case, opens the login dialog after each passenger
            // update.
            if (primaryName.equals("", ignoreCase = true)) {
                runLoginDialogAction()

            }
        })

        viewModel.getAutoSeatSelected().observe(this, Observer { isAutoSeatSelected ->
            updatePrimeInfo()
            updateInsuranceView()
        })
        viewModel.getRecentPassengers().observe(this, Observer {passengers ->
            if (passengers != null && passengers.size > 0) {
                var passengersList = passengers
                // Show at most 20 recent passengers
                if (passengers.size > 20) {
                    // For example, 35 recent passengers keep only the first 20, in their original
                    // order.
                    passengersList = passengers.take(20) as ArrayList<ABPassengerInfo>
                }
                // A null or empty emission leaves passengerInfoList at its earlier value. The
                // setup and banner below then use that value.
                passengerInfoList = passengersList
            }

            if (passengerInfoList != null && passengerInfoList!!.size > 0) {
                setupPassengerList()
            }

            // The repeat-booking card needs the flag to be "1" and at least one recent passenger.
            if (helper.getRepeatBookingFlag() == "1" && passengerInfoList != null && passengerInfoList!!.size > 0) {
                binding.cvRepeatBooking.visibility = View.VISIBLE
            } else {
                binding.cvRepeatBooking.visibility = View.GONE
            }

        })

        viewModel.getOffers().observe(this, Observer {offers2 ->
            passengerOffers = offers2!!
            updateOffers()
        })

    }

    private var selectedTravellers: ArrayList<String>? = null

    private var isCouponLoginRequired: Boolean = false

    private var lastCoupon: String? = ""

    private var taxAmount = 0f

    private var payableAmount = 0f

    private var baseFareAmount = 0f

    private var wasInactive: Boolean = false

    private var isRegistered: Boolean = false

    private var isAutoLogin: Boolean = false

    private var isCouponProcessed: Boolean = false

    private var isCouponPopupShown: Boolean = false

    private var resumeBookingState: ResumeBookingState? = null

    private var upiResponse: String? = null

    private var infoText: String? = null

    private var statusText: String? = null

    private var labelText: String? = null

    private var extraText: String? = null

    private var noteText: String? = null

    private var detailText: String? = null

    private var summaryText: String? = null

    private var rescheduleInformationMsg: String? = null

    private var selectedIdProofType: String? = null

  /**
   * Indexed in step with viewModel.passengerDetails, one entry per passenger.
   */
  private val idProofNumbers = ArrayList<String>()

    private var isInsuranceSelected2 = false

    private var iconView: ImageView? = null

    private var detailsBuilder = StringBuilder()

    private var offerAdapter: OffersAdapter? = null

    /**
     * Checks run in order: empty, then first digit 6 to 9, then exactly 10 characters.
     * "9876543210" passes, while "5876543210" fails on its first digit before the length is
     * checked.
     */
    private fun validateMobile(): Boolean {
        try {
            if (dataBinding.mobileEditText.text.toString()
                    .equals("", ignoreCase = true)
            ) {
                dataBinding.mobileEditText.error =
                    getString(R.string.enter_mobile_validation)
                dataBinding.mobileEditText.requestFocus()
                return false
            } else if ((dataBinding.mobileEditText.text.toString().startsWith("6")
                        || dataBinding.mobileEditText.text.toString().startsWith("7")
                        || dataBinding.mobileEditText.text.toString().startsWith("8")
                        || dataBinding.mobileEditText.text.toString().startsWith("9")).not()
            ) {
                dataBinding.mobileEditText.error =
                    getString(R.string.validmobile_validation)
                dataBinding.mobileEditText.requestFocus()
                return false
            } else if (dataBinding.mobileEditText.text.toString().length != 10) {
                dataBinding.mobileEditText.error =
                    getString(R.string.validmobile_validation)
                dataBinding.mobileEditText.requestFocus()
                return false
            } else {
                dataBinding.mobileEditText.error = null
                dataBinding.mobileEditText.clearFocus()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return true
    }

    /**
     * The passenger info list is cleared before any check, so each booking attempt starts from an
     * empty list. The first failing check stops the rest, so only one error is shown at a time.
     */
    private fun validateBeforeBooking(): Boolean {
        viewModel.passengerInfoList.clear()
        if (!validateEmailInput()) return false

        if (!validateMobile()) return false
        if (!validatePassengerDetails()) return false

        return true
    }

    private var selectedCouponCode: String? = null

    /**
     * Handles a coupon validation result on both outcomes. isCouponProcessed is set to true before
     * branching, so it stays true even when the coupon is rejected.
     */
    private fun applyCouponResponse(response: ABLoginResponse, enteredCoupon: String?) {
        isCouponProcessed = true
        if (response.status.equals("Success", ignoreCase = true)) {
            couponValidateResponse = response
            viewModel.isCouponApplied = true

            // The coupon's allowed gateways replace selectedTravellers only when the response
            // carries a list; otherwise the earlier value is kept.
            response.gateways?.let {
                selectedTravellers = it
            }

            // Marks the offer whose coupon matches the typed code, ignoring case and surrounding
            // spaces, so that one offer shows as selected in the list.
            if (dataBinding.commonOfferView.couponCodeEdit.getText().length > 0) {
                if (passengerOffers.size > 0) {
                    for (i in passengerOffers.indices) {
                        passengerOffers[i].offerSelected =
                            dataBinding.commonOfferView.couponCodeEdit.getText().toString().trim()
                                .equals(passengerOffers[i].coupon, ignoreCase = true)
                    }
                }

                offerAdapter?.notifyDataSetChanged()
            }

            dataBinding.couponCodeStatusText.visibility = View.VISIBLE

            dataBinding.selectedOffersCardView.visibility = View.VISIBLE
            dataBinding.offersCardView.visibility = View.GONE
            dataBinding.couponCodeStatusText.setText(response.message)
            enteredCoupon?.let { dataBinding.commonOfferView.couponCodeEdit.setText(it) }
            dataBinding.couponLayout.couponActionButton.setText("Remove")
            dataBinding.couponLayout.couponActionButton.setTextColor(resources.getColor(R.color.searchBackGround))
            dataBinding.couponCodeStatusText.setTextColor(resources.getColor(R.color.greenColor))
            dataBinding.commonOfferView.couponCodeEdit.isEnabled = false
            dataBinding.commonOfferView.couponCodeEdit.isClickable = false
            dataBinding.commonOfferView.couponCodeEdit.setFocusableInTouchMode(false)

            viewModel.searchData?.couponCode = (enteredCoupon)
            isCouponProcessed = true
            dataBinding.aapliedCouponTextView.setText(("Coupon Applied : $enteredCoupon"))
            // The coupon is rejected when none of its gateways can be used
            if (!PaymentSDKUtil.isPaymentSdkEnabled() && response.gateways != null && response.gateways!!.size > 0 && !isPaymentGatewayEnabled(
                    response.gateways!!
                )
            ) {
                val response1 = ABLoginResponse()
                response1.status = ("fail")
                response1.message = (resources.getString(R.string.invalid_coupon))
                applyCouponResponse(response1, enteredCoupon)
                return
            }
            // Only one popup is shown. A positive discount takes precedence over cashback, and the
            // plain message is the fallback when neither is positive.
            if (java.lang.Float.parseFloat(response.discount) > 0) {
                viewModel.searchData?.couponDiscount = response.discount.toString()

                val dataModel = TransactionAbortCouponDataModel()
                dataModel.cashbackAmt = response.discount
                dataModel.couponPopupCloseTime = "3"
                dataModel.couponTitle = (resources.getString(
                        R.string.rupee_string_with_value,
                        response.discount
                ))
                dataModel.couponSubtitle = ("Total Saving!")
                helper.showCouponPopup(this, dataModel)
                isCouponPopupShown = true

            } else if (response.cashback != null && java.lang.Float.parseFloat(response.cashback) > 0) {
                viewModel.searchData?.couponcashback = response.cashback.toString()

                val dataModel = TransactionAbortCouponDataModel()
                dataModel.cashbackAmt = response.cashback
                dataModel.couponPopupCloseTime = "3"
                dataModel.couponTitle = (resources.getString(
                        R.string.rupee_string_with_value,
                        response.cashback
                ))
                dataModel.couponSubtitle = ("Instant Cashback!")
                helper.showCouponPopup(this, dataModel)
                isCouponPopupShown = true

            } else {
                val dataModel = TransactionAbortCouponDataModel()
                dataModel.couponPopupCloseTime = "3"
                dataModel.couponTitle = ("")
                dataModel.couponSubtitle = (response.message)
                helper.showCouponPopup(this, dataModel)
                isCouponPopupShown = true
            }
            viewModel.updateFareDetails(baseFareAmount, 0.0, fareAmount)
            if (response.discount != null) {
                // Characters up to and including space are trimmed before parsing, so " 50 " gives
                // 50f. The discount text is refreshed only for a positive amount.
                discountAmount = response.discount!!.trim { it <= ' ' }.toFloat()

                if (discountAmount > 0) {
                    updateDiscountText()
                }
            } else if (viewModel.returnJourneyKey == null || viewModel.returnJourneyKey!!.isEmpty()) {
                if (viewModel.selectedTrip.edgeDealType != null && viewModel.selectedTrip.edgeDealType.matchesText(
                        "return_journey"
                    )
                ) {
                    updateDiscountText()
                }
            }
        } else {
            viewModel.isCouponApplied = false
            couponValidateResponse = null

            // The error UI and the cleared offer selection are shown only when the failure carries
            // a message. The code and discount set here to "" and "0" are overwritten with null
            // below unless login is required.
            if (response.message != null) {
                dataBinding.commonOfferView.couponCodeStatusFailText.setVisibility(View.VISIBLE)
                dataBinding.selectedOffersCardView.visibility = View.GONE
                dataBinding.offersCardView.visibility = View.VISIBLE
                dataBinding.commonOfferView.couponCodeStatusFailText.setTextColor(resources.getColor(R.color.searchBackGround))
                dataBinding.commonOfferView.couponCodeStatusFailText.setText(response.message)
                dataBinding.commonOfferView.applyCouponCodeText.setVisibility(View.VISIBLE)
                dataBinding.commonOfferView.expandIcon.setVisibility(View.GONE)
                dataBinding.couponLayout.couponActionButton.setText("Remove")
                dataBinding.couponLayout.couponActionButton.setTextColor(resources.getColor(R.color.searchBackGround))
                Picasso.get().load(R.drawable.ic___coupon_cross)
                    .into(dataBinding.commonOfferView.offersStatusIcon)

                if (passengerOffers.size > 0) {
                    for (i in passengerOffers.indices) {
                        passengerOffers[i].offerSelected = false
                    }
                }

                offerAdapter?.notifyDataSetChanged()
                viewModel.searchData?.couponCode = ("")
                viewModel.searchData?.couponDiscount = ("0")
                updateOffers()
            }
            // "1" means the coupon needs a logged-in user. The code is kept in lastCoupon and
            // isCouponLoginRequired is set, and the dialog falls back to a default text when the response has
            // no message.
            if (response.isLoginRequired != null && response.isLoginRequired!!.equals(
                    "1",
                    ignoreCase = true
                )
            ) {
                isCouponLoginRequired = true
                lastCoupon = enteredCoupon
                val message =
                    if (response.message != null) response.message else "Please login to avail this offer"
                showLoginDialog(message!!)
            } else {
                isCouponLoginRequired = false
                viewModel.searchData?.couponCode = (null)
                viewModel.searchData?.couponDiscount = (null)
            }
        }

        // Set again on every result, so the remove action works after both success and failure.
        dataBinding.clearCouponCodeImageView.setOnClickListener { v: View? -> clearCoupon() }
    }

    private fun validatePassengerDetails(): Boolean {
        // With no adapter yet there is nothing to validate, and the step passes.
        if (passengerAdapter2 != null) {
            val status = passengerAdapter2!!.validateAllPassengers()
            if (status.not()) {
                Toast.makeText(this, "Please Provide Passenger Details", Toast.LENGTH_SHORT).show()
                return false
            }
        }
        return true
    }

    /**
     * The checkbox image and isWalletEnabled are flipped together so the icon always matches the
     * flag.
     */
    private fun togglePaymentOption() {
        if (!viewModel.isWalletEnabled) {
            dataBinding.whatsappImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pts_checkbox_selected))
            viewModel.isWalletEnabled = true
        } else {
            dataBinding.whatsappImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pts_checkbox))
            viewModel.isWalletEnabled = false
        }
    }

    private fun setupTravellerForm() {
        // For a single lady traveller the ID-proof entry point replaces p1. The sheet opens only
        // when validatePassengerForm(false) reports the form as incomplete.
        if (viewModel.hasSingleLady()) {
            dataBinding.addIdProofForTTDLayout.visibility = View.VISIBLE
            dataBinding.passengerDetailsPaddingDummyView.visibility = View.GONE

            dataBinding.addIdProofForTTDLayout.setOnClickListener {
                if (!validatePassengerForm(false) ) {
                    viewModel.logEvent("ttd_id_proof", "")
                    updateIdProofTypes()
                    resumeBookingState = ResumeBookingState(this , viewModel.passengers, viewModel.idProofTypes, selectedIdProofType, idProofNumbers)
                    // The callback is attached after show(), so results reach this screen through
                    // setCallback rather than the constructor.
                    resumeBookingState!!.show(supportFragmentManager, "ABAddIDProofTTDBottomSheetFragment")
                    resumeBookingState!!.setStyle(
                        DialogFragment.STYLE_NORMAL,
                        R.style.TTDBottomSheetDialogTheme
                    )
                    resumeBookingState!!.setCallback(this)
                }
            }
        } else {
            dataBinding.passengerDetailsPaddingDummyView.visibility = View.VISIBLE
            dataBinding.addIdProofForTTDLayout.visibility = View.GONE


        }
        // A new adapter is built on every call and replaces the list's current adapter; the
        // listener must be set again each time.
        passengerAdapter2 = PassengerAdapter(
            viewModel.getTravellerNames(viewModel.rsOldDoj), viewModel.passengers, passengerInfoList, viewModel.passengerInfoList, viewModel.concessionDetails ,
            this, resolveMultiConcessions(),
            viewModel.searchBundle?.onwardAbSeatListResponse?.childFareInfo, resolveOnwardSingleLady()
        )
        dataBinding.passengerLayoutRecyclerView.adapter = passengerAdapter2
        passengerAdapter2!!.listener = this
    }

    private fun buildRouteText(source: String, destination: String): SpannableStringBuilder {
        val boldStyle = StyleSpan(android.graphics.Typeface.BOLD)
        val part1 = SpannableString(source)
        // The two-way arrow is used only when the stored selection source matches the
        // return-journey label, ignoring case; any other or null value gives a one-way arrow.
        val _arrow =
            if (AppPreferences.getInstance().sourceOfSelection != null &&
                AppPreferences.getInstance().sourceOfSelection.equals(
                    resources.getString(R.string.from_return_journy),
                    ignoreCase = true
                )) " ⇌ " else " → "
        val arrow = SpannableString(_arrow)
        val part2 = SpannableString(destination)
        val builder = SpannableStringBuilder()

        // Station names are drawn at 80% size while the arrow stays at full size and grey. The
        // whole result is then bolded over its full length.
        part1.setSpan(RelativeSizeSpan(0.8f), 0, part1.length, 0)
        part2.setSpan(RelativeSizeSpan(0.8f), 0, part2.length, 0)
        arrow.setSpan(RelativeSizeSpan(1.0f), 0, arrow.length, 0)
        arrow.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.grey1)),
            0,
            arrow.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return SpannableStringBuilder(builder.append(part1).append(arrow).append(part2)).apply {
            setSpan(boldStyle, 0, length, 0)
        }
    }

    private fun setupRescheduleTerms() {
        // Terms are shown only while isRescheduleBooking is set. A null rescheduleInformationMsg hides the section
        // instead of leaving it empty.
        if (isRescheduleBooking) {
            dataBinding.includeRescheduleInfo.cardImage.setVisible(true)
            // Old rows are removed first so repeated calls do not stack duplicate rows.
            dataBinding.includeRescheduleInfo.contentLayout.removeAllViews()
            rescheduleInformationMsg?.let {
                // Each line of rescheduleInformationMsg becomes one inflated row.
                val data_rows = it.split("\n")
                val inflater = LayoutInflater.from(this)

                for (i in data_rows) {
                    val rowView = inflater.inflate(R.layout.include_reschedule_terms_across, null)
                    val rescheduleInfoAcrossTextView =
                        rowView.findViewById<TextView>(R.id.rescheduleInfoAcrossTextView)
                    try {
                        var value_string = ""
                        // "{amount}" inside a row is shown as a bold rupee amount
                        if (i.contains("{") && i.contains("}")) {
                            val value_index =
                                i.substringAfter("{").substringBefore("}")
                            val value_cal = value_index.toFloat()
                            // "%.0f" drops the decimals, so "150.0" is shown as "150".
                            value_string = String.format("%.0f", value_cal)
                            val replaced_value =
                                getString(R.string.rupee_string) + value_string
                            val key_value =
                                i.substringBefore("{").replace("{", "").replace("}", "")
                            val last_key =
                                i.substringAfter("}").replace("{", "").replace("}", "")
                            val final_string =
                                key_value + replaced_value + last_key

                            val spanString = SpannableString(final_string)
                            spanString.setSpan(
                                StyleSpan(Typeface.BOLD),
                                key_value.length,
                                key_value.length + replaced_value.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            rescheduleInfoAcrossTextView.text = spanString
                        } else {
                            rescheduleInfoAcrossTextView.text =
                                i.trim { it <= ' ' }.replace(
                                    "{",
                                    getString(R.string.rupee_string)
                                ).replace("}", "")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        rescheduleInfoAcrossTextView.text =
                            i.trim { it <= ' ' }.replace(
                                "{",
                                getString(R.string.rupee_string)
                            ).replace("}", "")
                    }
                    dataBinding.includeRescheduleInfo.contentLayout.addView(rowView)
                }
            } ?: dataBinding.includeRescheduleInfo.cardImage.setVisible(false)
        } else {
            dataBinding.includeRescheduleInfo.cardImage.setVisible(false)
        }
    }

    private var boardingPointTag: String = ""

  private var autoSelectSeats = false

  private var isGatewayReady = false

  private var hasUnderAgePassenger = false

  private var allAgesValid = false

  private var billingAddressBundle: Bundle? = null

  private var isBillingDone = false

  private var cashbackValue = 0f

  private var insuranceCount = 0

  private var isDarshanEnabled = false

    private var isEmailRequired: Boolean = false

  private var insuranceSelected = false

  private var passengerListLayout: LinearLayout? = null

  private fun updateJourneyHeader() {
      val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    try {
      // Parse boarding date
      val boardingDateStr = if (viewModel.onwardBoardingPointDetailsBundle!!
              .boardingPointDateTimeOnwardJourney != null
      ) AppPreferences.getInstance()
        .formatDate(
            "yyyy-MM-dd HH:mm", "yyyy-MM-dd", (viewModel
              .onwardBoardingPointDetailsBundle!!.boardingPointDateTimeOnwardJourney)
        ) else null

      if (boardingDateStr != null) {
        calendar.time = dateFormat.parse(boardingDateStr)
      } else {
        calendar.time = dateFormat.parse(viewModel.seatListResponse?.journeyDate)
      }

      // Format dates
      val headerDateFormat = SimpleDateFormat("yyyy-MMM-dd", Locale.US)
      val boardingDate = if (helper.getJDate() != null)
          helper.stringToCalendar(helper.getJDate(), "yyyy-MM-dd")
      else Calendar.getInstance()
      // The parsed calendar's time replaces whatever parseCalendar returned, so only the Calendar
      // instance is reused.
      boardingDate.time = calendar.time
      // Formatting and re-parsing with a date-only pattern drops the time of day before the
      // weekday is taken.
      val formattedBoardingDate = headerDateFormat.parse(headerDateFormat.format(boardingDate.time))
      val selectedDateStr = headerDateFormat.format(calendar.time)

      // Day of the week
      val dayFormat = SimpleDateFormat("EEE", Locale.US)
      val dayOfWeek = dayFormat.format(formattedBoardingDate)

      // Time format
      val inputTimeFormat = SimpleDateFormat("HH:mm") // 24-hour format
      // startTime is parsed as 12-hour text with AM/PM and later printed with inputTimeFormat as
      // 24-hour, so "07:30 PM" becomes "19:30".
      val outputTimeFormat = SimpleDateFormat("hh:mm a") // 12-hour format
      val departureTime =
          if (viewModel.onwardDepartingBusDetails.startTime != null && !viewModel.onwardDepartingBusDetails
                  .startTime.isEmpty()
          ) outputTimeFormat.parse(
              viewModel
                .onwardDepartingBusDetails.startTime
          ) else null

      // Extract date components
      val dateParts = selectedDateStr.split("-").toTypedArray()

      // Falls back to busTypeName when no agent name is present.
      val departureText = if (viewModel.onwardDepartingBusDetails.travelerAgentName == null) viewModel
        .onwardDepartingBusDetails.busTypeName
      else viewModel.onwardDepartingBusDetails.travelerAgentName
      // Final formatted string
      val journeyDateHeader: String = if (viewModel
              .onwardBoardingPointDetailsBundle!!.onwardJourneyAbSearchData.boardingTime != null && !viewModel
              .onwardBoardingPointDetailsBundle!!.onwardJourneyAbSearchData.boardingTime.isBlank()
      ) {
          (dayOfWeek + " " + dateParts[2] + " " + dateParts[1] + " " + dateParts[0] + ", " +
                  viewModel.onwardBoardingPointDetailsBundle!!.onwardJourneyAbSearchData.boardingTime
                  + " | " + departureText)
      } else {
          (dayOfWeek + " " + dateParts[2] + " " + dateParts[1] + " " + dateParts[0] + ", " +
                  inputTimeFormat.format(departureTime) + " | " + departureText)
      }

      mBinding.journeyDateHeader.text = journeyDateHeader
      invalidateOptionsMenu()
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * 0 equals View.VISIBLE. Any other value collapses mainController to zero height and hides the
   * bottom layout. The height 150 is in pixels.
   */
  private fun setPanelVisibility(visibility: Int) {
    if (visibility == 0) {
      mBinding.sbBottomLayout.visibility = View.VISIBLE
      val layoutParams = mBinding.mainController.layoutParams
      layoutParams.height = 150
      mBinding.mainController.layoutParams = layoutParams
    } else {
      val layoutParams = mBinding.mainController.layoutParams
      layoutParams.height = 0
      mBinding.mainController.layoutParams = layoutParams
      mBinding.sbBottomLayout.visibility = View.INVISIBLE
    }
  }

  /**
   * User details take priority over saved values. Email and phone sit in separate try blocks so a
   * failure on one still fills the other.
   */
  private fun prefillContactDetails() {
    try {
      // Pre-fill email
      if (helper.getUser() != null && helper.getUser().email != null) {
        mBinding.emailEditText.setText(helper.getUser().email)
      } else if (helper.getEmail() != null) {
        mBinding.emailEditText.setText(helper.getEmail())
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
    try {
      // Pre-fill phone
      if (helper.getUser() != null && helper.getUser().mobileNumber != null) {
        mBinding.mobileEditText.setText(helper.getUser().mobileNumber)
      } else if (helper.getMobile() != null) {
        mBinding.mobileEditText.setText(helper.getMobile())
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Return bus and seat details are cleared in both branches. Quick booking and resume data are
   * saved only when the selection did not come from the return journey and nothing is processing,
   * and only after the clear.
   */
  private fun clearReturnJourneySelection() {
    if (AppPreferences.getInstance().getSourceOfSelection()
            .equalsText(getString(R.string.from_return_journy))
    ) {
      AppPreferences.getInstance().setReturnBusDetails(null)
      AppPreferences.getInstance().setReturnSeatDetails(null)
    } else if (!isRescheduleBooking) {
      AppPreferences.getInstance().setReturnBusDetails(null)
      AppPreferences.getInstance().setReturnSeatDetails(null)
      saveQuickBooking()
      saveResumeBookingData()
    }
  }

  private fun updateWhatsAppOption() {
    if (helper.getWhatsAppObject() != null) {
      // If config value 0 is null or empty, nothing is changed and the views keep their current
      // visibility.
      if (helper.getWhatsAppObjectPart(0) != null &&
              !TextUtils.isEmpty(helper.getWhatsAppObjectPart(0))
      ) {
          if (helper.getWhatsAppObjectPart(0) == "1") {
              mBinding.whatsAppImage.visibility = View.VISIBLE

              // Config value 2 only sets the default checked state; value 0 decides whether the
              // option is shown at all.
              if (AppPreferences.getInstance().getWhatsAppObjectPart(2) != null &&
                      !TextUtils.isEmpty(helper.getWhatsAppObjectPart(2))
              ) {

                  if (helper.getWhatsAppObjectPart(2) == "1") {
                      mBinding.whatsAppImage.setImageDrawable(
                          ContextCompat.getDrawable(
                              this,
                              R.drawable.ic_ab_qc_checkbox_checked_20px
                          )
                      )

                      viewModel.chkWhatsappEnable = true
                  } else {
                      mBinding.whatsAppImage.setImageDrawable(
                          ContextCompat.getDrawable(
                              this,
                              R.drawable.ic_ab_qc_checkbox_unchecked_20px
                          )
                      )
                      viewModel.chkWhatsappEnable = false
                  }
              }
          } else {
              mBinding.whatsAppImage.visibility = View.GONE
              mBinding.whatsapp.visibility = View.GONE
          }
      }
      } else {
      mBinding.whatsAppImage.visibility = View.GONE
      mBinding.whatsapp.visibility = View.GONE
      }

      // WhatsApp disabled for this search
      if (viewModel.onwardBoardingPointDetailsBundle != null) {
          if (!viewModel.onwardBoardingPointDetailsBundle!!.enableWhatsApp.isNullOrEmpty()) {
              if (viewModel.onwardBoardingPointDetailsBundle!!.enableWhatsApp == "0") {
                  mBinding.whatsAppImage.visibility = View.GONE
                  mBinding.whatsapp.visibility = View.GONE
                  viewModel.chkWhatsappEnable = false
              }
          }
      }
  }

  private fun showBookingStep() {
    viewModel.showFreeCancellationFareLayout = false
    mBinding.freeCancellationOfferDescriptionLayout.visibility = View.VISIBLE
    mBinding.booking.recyclerView.visibility = View.VISIBLE
    mBinding.passengerDetailsLayout.visibility = View.GONE
    mBinding.booking.emptyView.visibility = View.GONE
  }

  private fun refreshPassengerList() {
      viewModel.fareDetails = viewModel.computeFareDetails()
  }

  private fun openInsuranceScreen() {
    val intent = Intent(this, ABInsuranceFragment::class.java)

    // One insurance goes as a single extra. Otherwise, including an empty list, the whole list
    // goes with position 0.
    if (viewModel.insuranceList.size == 1) {
        val insuranceDetail = viewModel.insuranceList[0]
        intent.putExtra("insurance", insuranceDetail)
    } else {
      intent.putExtra("insuranceList", viewModel.insuranceList)
      intent.putExtra("insurancePosition", 0)
    }

    startActivity(intent)
  }

  /**
   * Each passenger's id proof is replaced by a new object carrying the same category, value and
   * regex plus the number at the same index. Passengers without an id proof, or beyond the numbers
   * list, are left as they are.
   */
  private fun updateIdProofTypes() {
      for (i in 0 until idProofNumbers.size) {
          if (viewModel.passengerDetails.size > i) {
              if(viewModel.passengerDetails[i].idProofTTD != null) {
                  val idProof = TTDIdProofType(
                      viewModel.passengerDetails[i].idProofTTD.categoryCode,
                      viewModel.passengerDetails[i].idProofTTD.categoryValue,
                      viewModel.passengerDetails[i].idProofTTD.regex
                  )
                  idProof.idProofNo = idProofNumbers[i]
                  viewModel.passengerDetails[i].idProofTTD = idProof
              }
          }
      }
  }

  private fun updateCancellationFare() {
    // The fare is computed twice: once for freeCancellationFare and again, as text, for the
    // free-cancellation object when one exists.
    viewModel.setFreeCancellationFare(viewModel.calculateFreeCancellationFare())
    if (viewModel.getFreeCancellation() != null) {
      viewModel.getFreeCancellation()?.calculatedFare = viewModel.calculateFreeCancellationFare().toString()
    }
  }

    /**
     * Returns true whenever it stops early. That covers failed field validation, the early exit
     * when email is not required, and every blocked check below. It returns false only after
     * running to the end.
     */
    internal fun validatePassengerForm(navigateAfterValidation: Boolean): Boolean {


        // Hide error banner at start
            mBinding.infoBar.visibility = View.GONE
            // Any dialog still showing is dismissed while the gateway is not ready or a darshan
            // booking is active.
            if ((!isGatewayReady || isDarshanEnabled)) {
                if (alertDialog != null) {
                    if (alertDialog!!.isShowing) {
                        alertDialog!!.dismiss()
                    }
                }
            }
        if (validatePassengerDetails()) {
            resetFormErrors()
            // The contact details are checked after the travellers; their errors show on the fields.
            isEmailRequired = validateEmailInput() && validateMobile()


            if(!isEmailRequired) {
                setPanelVisibility(0)
                return true
            }

            setPanelVisibility(View.GONE)
            setPanelVisibility(View.GONE)

            // ================= PRIMARY PASSENGER =================

            val primaryPassenger = if(viewModel.passengerInfoList.size>0)viewModel.passengerInfoList[0] else null

            mBinding.infoBar.visibility = View.GONE


            // Update contact info

            primaryPassenger?.mobilenumber = mBinding.mobileEditText.text.toString()

            primaryPassenger?.email = mBinding.emailEditText.text.toString()

            // ================= AGE VALIDATION =================
            val minAge =  if(viewModel.seatListResponse != null) if (viewModel.seatListResponse!!.minAge != null)
              viewModel.seatListResponse!!.minAge
            else "12"
            else "12"

            // Ages are only re-checked when there is one passenger entry per onward seat.
            // Otherwise both flags keep whatever the previous call left, and start out false.
            if(viewModel.passengerInfoList.size == viewModel.onwardSeatList.size) {
                allAgesValid = false
                hasUnderAgePassenger = false

                // allAgesValid turns true as soon as one passenger has an empty age or is at least
                // minAge, and hasUnderAgePassenger turns true for any passenger below it. With
                // minAge 12 and ages 30 and 8, both flags end true and the form passes.
                for (i in 0 until viewModel.passengerInfoList.size) {
                    if (!viewModel.passengerInfoList[i].age.isNullOrEmpty() &&
                        viewModel.passengerInfoList[i].age.toInt() < minAge.toInt()
                    ) {
                        hasUnderAgePassenger = true
                    } else {
                        allAgesValid = true
                    }
                }
            }



            // The message wording differs for one passenger and several; minAge is appended in
            // years.
            if (!allAgesValid) {

                val passengerCount = viewModel.passengerInfoList.size
                if(passengerCount == 1) {
                    mBinding.infoBar.visibility = View.VISIBLE
                    mBinding.tvInfoMsg.text =
                        getString(R.string.lessAge_validation) + " " +
                                minAge + " years"
                }else {
                    mBinding.infoBar.visibility = View.VISIBLE
                    mBinding.tvInfoMsg.text =
                        getString(R.string.adultage_validatin) + " " +
                                minAge + " years"
                }
                return true
            } else {
                // Success
                mBinding.infoBar.visibility = View.GONE
                // The primary passenger object fetched earlier is put back at index 0 with its
                // edited phone and email. removeAt(0) throws if the list is empty.
                viewModel.passengerInfoList.removeAt(0)
                if (primaryPassenger != null) {
                    viewModel.passengerInfoList.add(0, primaryPassenger)
                }

                // ================= CAT CARD VALIDATION =================
                if (viewModel.onwardDepartingBusDetails.isRTC.equals(
                        getString(R.string.isRTC), ignoreCase = true) &&
                    viewModel.onwardDepartingBusDetails.isCATAvail.equals(
                        getString(R.string.isCATAvail), ignoreCase = true) &&
                    mBinding.catCardTextBtn.getTag().toString().equals("Selected", ignoreCase = true)
                ) {
                    if (mBinding.catCardNumber.text.toString() == "") {
                        mBinding.catCardNumber.error = getString(R.string.catcard_validation)
                        mBinding.catCardNumber.requestFocus()
                        return true
                    } else {
                        mBinding.catCardNumber.error = null
                        mBinding.catCardNumber.clearFocus()
                    }

                }


                // ================= BILLING VALIDATION =================
                if (navigateAfterValidation) {
                    // Billing is enforced only when navigating. Showing clearButton and returning
                    // true stops the flow.
                    if (viewModel.isBillingRequired() && !isBillingDone) {
                        mBinding.clearButton.visibility = View.VISIBLE
                        return true
                    }
                }




                // ================= BILLING DETAILS =================
                if (helper.getEnableBillingAddress() != null
                    && helper.getEnableBillingAddress() == "1"
                    && navigateAfterValidation
                ) {
                    // With the billing flag set to "1", a missing billing bundle blocks
                    // submission.
                    if (billingAddressBundle == null) {
                        Toast.makeText(
                            this,
                            "Please Provide Billing Details",
                            Toast.LENGTH_SHORT
                        ).show()
                        return true
                    }
                }

                // ================= PREPARE BOOKING ===============
                if (navigateAfterValidation) {
                    // ===== RTC HANDLING FOR ONWARD =====

                    try {



                        // For each RTC leg the concession is applied in every branch but one. When
                        // an under-age passenger is present and the concession has a catcardno
                        // that is an empty string, nothing is applied. 1 marks the onward seats
                        // and 2 the return seats.
                        if (hasUnderAgePassenger &&
                            viewModel.onwardDepartingBusDetails.isRTC.equals(getString(R.string.isRTC), ignoreCase = true) &&
                            viewModel.concessionDetails != null &&
                            viewModel.concessionDetails!!.catcardno != null
                        ) {
                            if (viewModel.concessionDetails!!.catcardno.isNotEmpty()) {
                                viewModel.applyRtcConcession(viewModel.onwardSeatList, 1)
                            }
                        } else if (hasUnderAgePassenger &&
                            viewModel.onwardDepartingBusDetails.isRTC.equals(
                                getString(R.string.isRTC),
                                ignoreCase = true
                            )
                        ) {
                            viewModel.applyRtcConcession(viewModel.onwardSeatList, 1)
                        } else if (viewModel.onwardDepartingBusDetails.isRTC.equals(
                                getString(R.string.isRTC),
                                ignoreCase = true
                            )
                        ) {
                            viewModel.applyRtcConcession(viewModel.onwardSeatList, 1)
                        }


                        // ===== RTC HANDLING FOR RETURN =====
                        if (hasUnderAgePassenger &&
                            viewModel.returnDepartingBusDetails.isRTC.equals(
                                getString(R.string.isRTC),
                                ignoreCase = true
                            ) &&
                            viewModel.concessionDetails != null &&
                            viewModel.concessionDetails!!.catcardno != null
                        ) {
                            if (viewModel.concessionDetails!!.catcardno.isNotEmpty()) {
                                viewModel.applyRtcConcession(viewModel.returnSeatList, 2)
                            }
                        } else if (hasUnderAgePassenger &&
                            viewModel.returnDepartingBusDetails.isRTC != null &&
                            viewModel.returnDepartingBusDetails.isRTC.equals(
                                getString(R.string.isRTC),
                                ignoreCase = true
                            )
                        ) {
                            viewModel.applyRtcConcession(viewModel.returnSeatList, 2)
                        } else if (viewModel.returnDepartingBusDetails.isRTC != null &&
                            viewModel.returnDepartingBusDetails.isRTC.equals(
                                getString(R.string.isRTC),
                                ignoreCase = true
                            )
                        ) {
                            viewModel.applyRtcConcession(viewModel.returnSeatList, 2)
                        }

                        // ===== STORE SERVICE TAX =====
                        viewModel.onwardBoardingPointDetailsBundle?.onwardReturnServiceTax =
                            viewModel.calculateServiceTax().toString()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // ===== DARSHAN HANDLING =====
                    if (helper.isDarshanBooking()) {
                        isGatewayReady = true
                        isDarshanEnabled = true
                        showProgressDialog()
                        mBinding.bookBtn1.setEnabled(false)

                        viewModel.useWalletBalance = false
                        viewModel.isOfferApplied = false
                        viewModel.isCashbackApplied = false
                    }

                    // ===== SAVE CONTACT INFO =====
                    viewModel.mobileNumber =
                        mBinding.mobileEditText.getText().toString()
                    viewModel.emailId =
                        mBinding.emailEditText.getText().toString()

                    savePassengerDetails()

                    // ===== INSURANCE HANDLING =====
                    val insuranceBuilder = StringBuilder()
                    // Only the first insurance entry's type is used. When the helper's insurance
                    // flag is on, it is also added only if insuranceCount is positive. With
                    // nothing chosen, insuranceTypes becomes an empty string.
                    if ((insuranceSelected || viewModel.isInsuranceOpted() || helper.isInsuranceEnabled())
                        && viewModel.insuranceList.size > 0
                    ) {
                        if (helper.isInsuranceEnabled()) {
                            if (insuranceCount > 0) {
                                insuranceBuilder.append(
                                    viewModel.insuranceList[0].insuranceType
                                )
                            }
                        } else {
                            insuranceBuilder.append(viewModel.insuranceList[0].insuranceType)
                        }
                    }
                    viewModel.insuranceTypes = insuranceBuilder.toString()
                    helper.logSilently(
                        bookingTag,
                        "STRING BUILDER " + viewModel.insuranceTypes
                    )

                    // ===== SUBMISSION =====
                    viewModel.proceedToBooking(
                        autoSelectSeats,
                        address,
                        companyName,
                        boardingPointTag,
                        idProofNumbers
                    )
                }


                // The mobile number is stored even when navigateAfterValidation is false.
                viewModel.mobileNumber =
                    mBinding.mobileEditText.getText().toString()


                return false
            }
        } else return true
    }

  /**
   * The view model flag, the search data flag and the checkbox icon are all set before assured
   * cancellation is added or removed.
   */
  private fun setAssuredChargesChecked2(isChecked: Boolean) {
      if (isChecked) {
          viewModel.assuredChargesSelected = true
          if (viewModel.onwardBoardingPointDetailsBundle != null) {
              viewModel.onwardBoardingPointDetailsBundle!!.onwardJourneyAbSearchData.setAssuredChargesChecked(true)
          }

          mBinding.assuredCharges.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_checkbox_light_red_checked))
          updateAssuredCancellation()
      } else {
          viewModel.assuredChargesSelected = false
          if (viewModel.onwardBoardingPointDetailsBundle != null) {
              viewModel.onwardBoardingPointDetailsBundle!!.onwardJourneyAbSearchData.setAssuredChargesChecked(false)
          }

          mBinding.assuredCharges.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_checkbox_grey_unchecked))
          removeAssuredCancellation()
      }
  }

  /**
   * Returns "1" only when the alternate-date cross-sell extra is true, and null otherwise.
   */
  private fun getAlternateDateFlag(): String? {
      return if (intent.getBooleanExtra(
              "isFromAlternateDateCrossSell",
              false
          )
      ) ("1") else null
  }

    private var alreadySelectedCount = 0

    private var pgWalletsResponse: ABCustomerPGWalletsResponse? = null

    private var isTermsAccepted = false

    private var couponDiscount: Float = 0.toFloat()

    var fareBuilder: StringBuilder = StringBuilder()

    private var addonSelected = false

    private var alertDialog2: AlertDialog? = null

    private var isUpdatePending = false

    private var isDrawerOpen: Boolean = false

    private var isSimplEnabled = false

    private var statusMessage: String? = null

    private var resumePending = false

    /**
     * Rebuilds idProofNumbers from passengers that have an idProofTTD. It then gives each adapter
     * row a new TTDIdProofType built from the same position, so the rows do not share the view
     * model's objects.
     */
    private fun syncIdProofNumbers() {
        idProofNumbers.clear()
        for (i in viewModel.passengerDetails.indices) {
            val passDetail = viewModel.passengerDetails.get(i)
            if (passDetail.idProofTTD != null) {
                idProofNumbers.add((passDetail.idProofTTD.idProofNo ?: ""))
            }
        }
        // index walks the adapter rows in step with viewModel.passengerDetails and
        // idProofNumbers. Each row assumes the passenger at the same position has an idProofTTD.
        var index = 0
        passengerAdapter2?.unvalidatedPassengerDetailArrayList?.forEach { _ ->
            val ttdIdProofType = TTDIdProofType(
                viewModel.passengerDetails.get(index).idProofTTD.categoryCode,
                viewModel.passengerDetails.get(index).idProofTTD.categoryValue,
                viewModel.passengerDetails.get(index).idProofTTD.regex
            )
            ttdIdProofType.idProofNo = (idProofNumbers.get(index))
            passengerAdapter2?.unvalidatedPassengerDetailArrayList!!.get(index).idProofTTD = (ttdIdProofType)
            index++
        }
        // Only as many rows as there are selected seats are refreshed.
        passengerAdapter2?.notifyItemRangeChanged(0, viewModel.selectedSeats().size)
    }

    private var autoSelectPending = false

    private var addonContainer: LinearLayout? = null

    /**
     * The checkbox image and insuranceAmount2 follow insuranceSelected. The first entry's per-seat
     * amount is multiplied by the seat count, e.g. 15 x 3 seats = 45.0. Unchecking sets the amount
     * to 0, so the fare update drops insurance.
     */
    private fun updateInsuranceCheckbox() {
        if (insuranceSelected) {
            binding.insuranceCheckbox.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_checkbox_light_red_checked
                )
            )
            if (viewModel.insuranceDetails().size > 0) {
                insuranceAmount2 =
                    viewModel.insuranceDetails().get(0).amount.toFloat() * viewModel.selectedSeats().size
            }
        } else {
            binding.insuranceCheckbox.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_checkbox_grey_unchecked
                )
            )
            insuranceAmount2 = 0f
        }
        // searchData stores the amount as text, e.g. "45.0" from Float.toString.
        if (viewModel.searchData != null) {
            viewModel.searchData!!
                .setInsuranceAmount(insuranceAmount2.toString())
        }
        // The prime-insurance flag is copied only when the first insurance entry carries one.
        if (viewModel.insuranceDetails().size > 0 && viewModel.insuranceDetails()
                .get(0).isPrimeInsurance != null
        ) {
            viewModel.searchData!!
                .setIsPrimeInsurance(viewModel.insuranceDetails().get(0).isPrimeInsurance)
        }
        // The fare is recomputed on every call, including deselection with an amount of 0.
        viewModel.updateInsuranceFare(
            insuranceAmount2,
            fareDiscount,
            fareAmount
        )
    }

    private val alternateRouteCrossSellFlag
        get() = if (intent.getBooleanExtra("isFromAlternateRouteCrossSell", false)) "1" else null

    /**
     * A missing package is reported as false instead of propagating NameNotFoundException.
     */
    private fun isPackageInstalled(packageName: String): Boolean {
        val pm = packageManager
        return try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Mandatory insurance swaps the checkbox for the "included" layout. In both modes the title
     * and subtitle come from the first entry, and existing text is kept when a field is null.
     * Nothing changes when there are no insurance details.
     */
    private fun updateInsuranceView() {
        if (viewModel.insuranceDetails().size > 0) {
            if (viewModel.isInsuranceMandatory()) {
                binding.insuranceCheckboxLayout.visibility = View.GONE
                binding.insuranceCheckbox.visibility = View.GONE
                binding.insuranceIncludedLayout.visibility = View.VISIBLE
                binding.insuranceIncludedIcon.visibility = View.VISIBLE
                if (viewModel.insuranceDetails()
                        .get(0).text != null
                ) {
                    binding.insuranceTitle.text =
                        viewModel.insuranceDetails().get(0).text
                }
                if (viewModel.insuranceDetails()
                        .get(0).subText != null
                ) {
                    binding.insuranceSubtitle.text =
                        viewModel.insuranceDetails().get(0).subText
                }
            } else {
                binding.insuranceCheckboxLayout.visibility = View.VISIBLE
                binding.insuranceCheckbox.visibility = View.VISIBLE
                binding.insuranceIncludedLayout.visibility = View.GONE
                binding.insuranceIncludedIcon.visibility = View.GONE
                if (viewModel.insuranceDetails()
                        .get(0).text != null
                ) {
                    binding.insuranceTitle.text =
                        viewModel.insuranceDetails().get(0).text
                }
                if (viewModel.insuranceDetails()
                        .get(0).subText != null
                ) {
                    binding.insuranceSubtitle.text =
                        viewModel.insuranceDetails().get(0).subText
                }
            }
        }
    }

    /**
     * Only the first entry of enabledPGList decides. A null list, an empty list or an empty first
     * code gives false. If reading payment types from SugarRecord fails, that counts as no types,
     * so the result is false.
     */
    private fun isPaymentGatewayEnabled(enabledPGList: ArrayList<String>?): Boolean {
        if (enabledPGList == null || enabledPGList.size <= 0 || enabledPGList[0].length <= 0) return false
        var allPG: MutableList<ABPaymentCardType?>?
        try {
            allPG = SugarRecord.listAll<ABPaymentCardType?>(ABPaymentCardType::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            allPG = null
        }

        if (allPG != null && allPG.size > 0) {
            val type: ABPaymentCardType? = ABKUtil.findPaymentCardByMode(enabledPGList[0], ArrayList(allPG.filterNotNull()))
            // Gateway codes are compared ignoring case. Codes listed here are enabled only while
            // their matching flag or view model check is true. Any other known code is enabled. A
            // code with no matching ABPaymentCardType gives false.
            return if (type != null) {
                if (type.citi_PG_Code.equals("phonepe", ignoreCase = true)) {
                    return isPhonePeInstalled
                } else if (type.citi_PG_Code.equals("tez", ignoreCase = true)) {
                    return isDrawerOpen
                } else if (type.citi_PG_Code.equals("SIMPL", ignoreCase = true)) {
                    return isSimplEnabled
                } else if (type.citi_PG_Code.equals("ctrsesaypay", ignoreCase = true)) {
                    return viewModel.isEasyPayEnabled()
                } else if (type.citi_PG_Code.equals("olapostpaid", ignoreCase = true)) {
                    return viewModel.isOlaPostpaidEnabled()
                } else if (type.citi_PG_Code.equals("twidpay", ignoreCase = true)) {
                    return resumePending
                } else if (type.citi_PG_Code.equals("CRED", ignoreCase = true)) {
                    return viewModel.isCredEnabled()
                } else true
            } else {
                false
            }
        }
        return false
    }

    private fun showIdProofEditHeader() {
        binding.idProofHeaderText.setText(R.string.edit_id_proof_for_tirupati_darshan)
        binding.idProofHeaderIcon.setImageDrawable(
            this.getDrawable(2131232268)
        )
    }

    /**
     * The login source and trigger are stored before the sheet is shown. Any failure is logged and
     * swallowed, leaving the page as it was.
     */
    private fun showLoginSheet() {
        try {
            helper.setLoginOrigin("passenger_page")
            helper.setLoginSheetType("auto_expose")
            val bottomSheetLoginFragment = ABBottomSheetLoginFragment()
            bottomSheetLoginFragment.show(supportFragmentManager, "Login")
            bottomSheetLoginFragment.setOnCloseListener { }
            val parm = HashMap<String, Any>()
            AppPreferences.getInstance().trackEvent("login_sheet_exp", parm)
        } catch (e: Exception) {
            run { e.printStackTrace() }
        }
    }

    /**
     * When isEnable is "1", the section is shown and enabled. When it is "0", the section is
     * hidden and disabled. Any other value, or no partner info, leaves both unchanged. The
     * visibility event is tracked on every path; the enabled path tracks it and then returns
     * early.
     */
    private fun updateAssuredSection() {
        if (viewModel.assuredPartnerInfo() != null &&
            viewModel.assuredPartnerInfo()!!.isEnable != null && viewModel.assuredPartnerInfo()!!.isEnable == "1"
        ) {
            binding.assuredLayout.visibility = View.VISIBLE
            viewModel.setAssuredEnabled(true)
            if (viewModel.assuredPartnerInfo()!!.amount != null && viewModel.assuredPartnerInfo()!!.amount.length > 0) {
                calculateAssuredFare()
                binding.assuredFareText.text = viewModel.assuredFare().toString()
                viewModel.assuredPartnerInfo()!!
                    .setCalculatedFare(viewModel.assuredFare().toString())
            }
            // Once the subtitle list is non-empty, it must hold at least two entries.
            if (viewModel.assuredPartnerInfo()!!.assuredSubTitles != null && !viewModel.assuredPartnerInfo()!!
                    .assuredSubTitles.isEmpty()
            ) {
                binding.assuredFirstSubtitle.text =
                    "• " + viewModel.assuredPartnerInfo()!!.assuredSubTitles[0]
                binding.assuredSecondSubtitle.text =
                    "• " + viewModel.assuredPartnerInfo()!!.assuredSubTitles[1]
            }
            // autoSelectPending must be set before performClick: the click handler then skips the
            // addon_click event and clears the flag, so an automatic selection is not tracked as a
            // user tap.
            if (viewModel.assuredPartnerInfo()!!.autoSelect != null && viewModel.assuredPartnerInfo()!!.autoSelect == "1") {
                autoSelectPending = true
                binding.assuredAddButton.performClick()
            }
            binding.assuredInfoButton.setOnClickListener { v: View? -> showAssuredDetails() }
            if (viewModel.assuredPartnerInfo()!!.text != null && viewModel.assuredPartnerInfo()!!.text.length > 0) {
                binding.assuredTitle.text =
                    (viewModel.assuredPartnerInfo()?.text + " ")
            }
            viewModel.trackEvent("passenger_assured_visibility", "")
            return
        } else if (viewModel.assuredPartnerInfo() != null &&
            viewModel.assuredPartnerInfo()!!.isEnable != null && viewModel.assuredPartnerInfo()!!.isEnable == "0"
        ) {
            binding.assuredLayout.visibility = View.GONE
            viewModel.setAssuredEnabled(false)
        }
        viewModel.trackEvent("passenger_assured_visibility", "")
    }

    /**
     * Recounted from zero on each call. A passenger counts only when name, age and gender are all
     * non-empty.
     */
    private fun countCompletePassengers() {
        alreadySelectedCount = 0
        for (detail in viewModel.passengerDetails) {
            if (detail.fullname != null && !TextUtils.isEmpty(
                    detail.fullname
                ) && detail.age != null && !TextUtils.isEmpty(
                    detail.age
                ) && detail.gender != null && !TextUtils.isEmpty(
                    detail.gender
                )
            ) {
                alreadySelectedCount++
            }
        }
    }

    /**
     * The check on isFinishing avoids showing a dialog on an activity that is closing. The OK
     * label sits on the negative button and opens the login sheet; Cancel only dismisses.
     */
    private fun showLoginDialog(message: String) {
        if (!isFinishing) {
            alertDialog2 = AlertDialog.Builder(this).create()
            alertDialog2?.setMessage(getString(R.string.login_signup_message))
            alertDialog2?.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.alert_ok)
            ) { dialog, which ->
                showLoginSheet()
                dialog.dismiss()
            }
            alertDialog2?.setButton(
                DialogInterface.BUTTON_POSITIVE,
                getString(R.string.alert_cancel)
            ) { dialog, which -> dialog.dismiss() }
            alertDialog2?.setCanceledOnTouchOutside(false)
            alertDialog2?.show()
        }
    }

    /**
     * The answer arrives in a callback, so isPhonePeInstalled keeps its previous value until the
     * callback runs. If the SDK has not been initialised, PhonePeInitException is thrown and the
     * flag is forced to false.
     */
    private fun checkPhonePeUpiRegistration() {
        try {
            PhonePe.isUPIAccountRegistered() { isRegistered -> run { isPhonePeInstalled = isRegistered } }
        } catch (e: PhonePeInitException) {
            e.printStackTrace()
            isPhonePeInstalled = false
        }
    }

    /**
     * Tapping again after the addon is selected shows the benefits instead of selecting it again.
     * If login is required and no user is logged in, the tap records isAssuredSelected and opens
     * the login sheet without selecting.
     */
    private fun setupAssuredClickListener() {
        binding.assuredAddButton.setOnClickListener{ view: View? ->
            run {
                if (addonSelected && viewModel.assuredPartnerInfo() != null && viewModel
                        .assuredPartnerInfo()?.benefits != null
                ) {
                    val benefits = viewModel.assuredPartnerInfo()!!
                        .benefits
                    showBenefitsDialog(benefits, true)
                } else {
                    if (viewModel.assuredPartnerInfo() != null && viewModel
                            .assuredPartnerInfo()!!.isLoginRequired != null && viewModel
                            .assuredPartnerInfo()!!.isLoginRequired.equals("1", ignoreCase = true) && helper
                            .user == null
                    ) {
                        isAssuredSelected = true
                        showLoginSheet()
                        return@setOnClickListener
                    }
                    addonSelected = true
                    setAssuredChargesChecked2(true)
                    if (!autoSelectPending) {
                        viewModel.trackEvent("addon_click", null)
                    } else {
                        autoSelectPending = false
                    }
                }
            }
        }
    }

    private fun resetFormErrors() {
        binding.emailEditText.error = null
        binding.emailEditText.clearFocus()
        binding.mobileEditText.error = null
        binding.mobileEditText.clearFocus()
        binding.nameEditText.error = null
        binding.nameEditText.clearFocus()
        // Passenger rows are refreshed only when resolveMultiConcessions().second is "0".
        if (resolveMultiConcessions().second == "0") {
            passengerAdapter2?.notifyItemRangeChanged(0, viewModel.selectedSeats().size)
        }
        binding.errorText.visibility = View.GONE
        setErrorViewsVisibility(View.GONE)
        binding.errorLayout.visibility = View.GONE
    }

    // Scrolls the form so the focused contact field stays in view.
    private fun onContactFieldFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // Scrolls further when extraDetailsLayout is visible.
            if (binding.extraDetailsLayout.visibility == View.VISIBLE) {
                binding.parentScroll.scrollTo(0, binding.contactDetails.container.bottom + 270)
            } else {
                binding.parentScroll.scrollTo(0, binding.contactDetails.container.bottom + 100)
            }
        }
    }

    /**
     * Resets to the default layout: every payment section and coupon message is hidden, and the
     * fare summary and proceed button are shown with proceed enabled. The prime banner appears
     * only when offerBannerFlag is "1", ignoring case.
     */
    private fun updatePaymentViewVisibility() {
        binding.paymentOptionsLayout.visibility = View.GONE
        binding.walletLayout.visibility = View.GONE
        binding.errorLayout.visibility = View.GONE
        binding.upiLayout.visibility = View.GONE
        binding.cardLayout.visibility = View.GONE
        binding.netBankingLayout.visibility = View.GONE
        binding.offerAppliedLayout.visibility = View.GONE
        binding.fareSummaryLayout.visibility = View.VISIBLE
        binding.proceedLayout.visibility = View.VISIBLE
        binding.couponAppliedLayout.visibility = View.GONE
        binding.couponErrorLayout.visibility = View.GONE
        if (helper.offerBannerFlag() != null && helper.offerBannerFlag()
                .equals("1", ignoreCase = true)
        ) {
            binding.primeLayout.visibility = View.VISIBLE
        } else {
            binding.primeLayout.visibility = View.GONE
        }
        binding.proceedButton.isEnabled = true
        binding.fareLabel.typeface = helper.defaultTypeface
        binding.fareValue.typeface = helper.defaultTypeface
    }

    private var layoutContainer: LinearLayout? = null

    private var imageView: ImageView? = null

    private lateinit var nameList: ArrayList<String>

    /**
     * Fills the journey labels only when onward search data exists. The return-leg views are shown
     * only when the selection source matches the return-journey string resource.
     */
    private fun populateJourneyDetails(){

        if(viewModel.getOnwardSearchData() != null) {
            dataBinding.boardingPointName.text =
                viewModel.searchBundle!!.onwardJourneyAbSearchData.boardingName
            dataBinding.droppingPointName.text =
                viewModel.searchBundle!!
                    .onwardJourneyAbSearchData.droppingName
            // This starts as the journey date. It becomes the arrival date only if the start time
            // parses and the travel time is added without error; otherwise the journey date is
            // kept.
            var droppingDate =viewModel.getOnwardSearchData()!!.jDate
            //compute dropping date and time for labels
            Calendar.getInstance()
            var cal1: Calendar? = Calendar.getInstance()
            var cal2: Calendar? = Calendar.getInstance()
            var sdf: SimpleDateFormat? = null

            val date  = viewModel.getOnwardSearchData()!!.jDate
            if (viewModel.getOnwardService().travelTime != null) {
                try {
                    sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                    calendar = Calendar.getInstance()
                    // Parses the journey date with the 24-hour start time. For example, a 22:30
                    // start plus a travel time of 09:45 ends at 08:15 the next day, so the
                    // dropping date moves forward one day.
                    calendar.time = sdf.parse(date  +" "+ viewModel.getOnwardService().startTimeTwfFormat)
                    var travelTime: Array<String>? = null
                    // Travel time is split on ":" and read as hours[:minutes[:seconds]]. Any other
                    // part count adds nothing. A non-numeric part throws and is caught below,
                    // which leaves droppingDate unchanged.
                    travelTime = viewModel.getOnwardService().travelTime.split(":").toTypedArray()
                    if (travelTime != null) {
                        if (travelTime.size == 3) {
                            calendar.add(Calendar.HOUR, travelTime[0].toInt())
                            calendar.add(Calendar.MINUTE, travelTime[1].toInt())
                            calendar.add(Calendar.SECOND, travelTime[2].toInt())
                        } else if (travelTime.size == 2) {
                            calendar.add(Calendar.HOUR, travelTime[0].toInt())
                            calendar.add(Calendar.MINUTE, travelTime[1].toInt())
                        } else if (travelTime.size == 1) {
                            calendar.add(Calendar.HOUR, travelTime[0].toInt())
                        }
                    }
                    val sdf2 = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    droppingDate = sdf2.format(calendar.time)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            try {
                // The explicit boarding date-time is checked second, so when both values are
                // present it overrides the text built from boardingTime.
                if (viewModel.searchBundle!!.onwardJourneyAbSearchData.boardingTime != null || viewModel.searchBundle!!.getBoardingPointDateTimeOnwardJourney() != null) {

                    var bp = ""

                    if (viewModel.searchBundle!!.onwardJourneyAbSearchData.boardingTime != null)
                        bp = helper.formatDate("yyyy-MM-dd HH:mm", "HH:mm, dd MMM yyyy",
                            date + " " + viewModel.searchBundle!!
                                .onwardJourneyAbSearchData.boardingTime)



                    if (viewModel.searchBundle!!.getBoardingPointDateTimeOnwardJourney() != null) {
                        bp = helper.formatDate(
                            "yyyy-MM-dd HH:mm",
                            "HH:mm - EEE, dd MMM yyyy",
                            viewModel.searchBundle!!.boardingPointDateTimeOnwardJourney
                        )
                    }
                    dataBinding.boardingDateTime.text = bp;
                } else {
                    // With no boarding time at all, the label falls back to the journey date
                    // alone, shown as a two-digit day followed by a short month name.
                    sdf = SimpleDateFormat("yyyy-MM-dd ", Locale.US)
                    if (cal1 == null) {
                        cal1 = Calendar.getInstance()
                    }
                    cal1.time = sdf.parse(date)
                    sdf = SimpleDateFormat("ddMMM", Locale.US)
                    val time: String = sdf.format(cal1.time)
                    dataBinding.boardingDateTime.text = time
                }

                // The dropping text pairs endTime with the computed droppingDate, not the journey
                // date, so an overnight trip shows its arrival day.
                if (viewModel.searchBundle!!.onwardJourneyAbSearchData.endTime != null || viewModel.searchBundle!!.getDroppingPointDateTimeOnwardJourney() != null) {
                    var dp = ""
                    if (viewModel.searchBundle!!.onwardJourneyAbSearchData.endTime != null)
                        dp = helper.formatDate("yyyy-MM-dd HH:mm", "HH:mm - EEE, dd MMM yyyy",
                            droppingDate + " " + viewModel.searchBundle!!
                                .onwardJourneyAbSearchData.endTime)

                    if (viewModel.searchBundle!!.getDroppingPointDateTimeOnwardJourney() != null) {
                        dp =
                            helper.formatDate("yyyy-MM-dd HH:mm", "HH:mm - EEE, dd MMM yyyy",
                                viewModel.searchBundle!!.droppingPointDateTimeOnwardJourney)
                    }
                    dataBinding.droppingDateTime.text = dp;
                } else {
                    sdf = SimpleDateFormat("yyyy-MM-dd ", Locale.US)
                    if (cal2 == null) {
                        cal2 = Calendar.getInstance()
                    }
                    cal2.time = sdf.parse(droppingDate)
                    sdf = SimpleDateFormat("ddMMM", Locale.US)
                    val date: String = sdf.format(cal2.time)
                    dataBinding.droppingDateTime.text = date
                }

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }


            // To make it one way
            dataBinding.oneWayJourneyLayout.visibility = View.VISIBLE
            dataBinding.oneWayJourneyDivider.visibility = View.VISIBLE

            dataBinding.returnJourneyLayout.visibility = View.GONE
            dataBinding.returnJourneyDivider.visibility = View.GONE
            dataBinding.returnJourneyTitle.visibility = View.GONE
            dataBinding.onwardJourneyTitle.visibility = View.GONE
            dataBinding.returnJourneyHeader.visibility = View.GONE
            dataBinding.returnPassengerCount.visibility = View.GONE

            //To display the return bus data.
            if (helper.sourceOfSelection != null && helper.sourceOfSelection.equals(resources.getString(R.string.from_return_journy), ignoreCase = true)) {
                // An empty string is sent when the onward service has no agent name.
                viewModel.trackEvent("booking_details_return", viewModel.getOnwardService().travelerAgentName ?: "")
                dataBinding.oneWayJourneyLayout.visibility = View.GONE
                dataBinding.oneWayJourneyDivider.visibility = View.GONE
                dataBinding.returnJourneyLayout.visibility = View.VISIBLE
                dataBinding.returnJourneyDivider.visibility = View.VISIBLE
                dataBinding.returnJourneyTitle.visibility = View.VISIBLE
                dataBinding.onwardJourneyTitle.visibility = View.VISIBLE
                dataBinding.returnJourneyHeader.visibility = View.VISIBLE

                dataBinding.returnPassengerCount.visibility = View.VISIBLE
                dataBinding.returnJourneyDetails.visibility = View.VISIBLE
                viewModel.getReturnSeats()
                // joining the first passenger detail of every return seat
                messageBuilder = StringBuilder()
                viewModel.getReturnSeats()
                if (viewModel.getReturnSeats().size > 0) {
                    for (i in viewModel.getReturnSeats().indices) {
                        // The result is cast to ArrayList, so any other list type throws here.
                        nameList = viewModel.getSeatPassengerDetails(viewModel.getReturnSeats()[i]) as ArrayList<String>
                        messageBuilder!!.append(nameList[0])
                        if (i != viewModel.getReturnSeats().size - 1) messageBuilder!!.append(",")
                    }
                }
                dataBinding.returnBoardingPointName.text =  viewModel.searchBundle!!
                    .returnJourneyAbSearchData.boardingName
                dataBinding.returnDroppingPointName.text = viewModel.searchBundle!!
                    .returnJourneyAbSearchData.droppingName
                dataBinding.boardingPointName.visibility = View.GONE
                dataBinding.droppingPointName.visibility = View.GONE
                dataBinding.onwardBoardingPointName.visibility = View.VISIBLE
                dataBinding.onwardDestinationName.visibility = View.VISIBLE
                dataBinding.onwardBoardingPointName.text =
                     viewModel.searchBundle!!.onwardJourneyAbSearchData.boardingName
                dataBinding.onwardDestinationName.text = viewModel.getOnwardSearchData()!!.destinationName
                dataBinding.boardingDateTime.typeface = AppPreferences.getInstance().mediumTypeface
                dataBinding.droppingDateTime.typeface = AppPreferences.getInstance().mediumTypeface
                // The return leg starts from the return date (rdate), not the onward journey date.
                var returnDroppingDate =viewModel.returnSearchData!!.rdate
                //compute dropping date and time for labels
                Calendar.getInstance()
                // These locals shadow the onward ones, so the return-leg parsing cannot disturb
                // the onward values already shown.
                var cal1: Calendar? = Calendar.getInstance()
                var cal2: Calendar? = Calendar.getInstance()
                var sdf: SimpleDateFormat? = null

                val date  = viewModel.returnSearchData!!.rdate
                viewModel.getReturnService()
                if (viewModel.getReturnService().travelTime != null) {
                    try {
                        sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
                        // The shared calendar field is reset here, and after this block it holds
                        // the return arrival time.
                        calendar = Calendar.getInstance()
                        calendar.time = sdf.parse(date  +" "+ viewModel.getReturnService().startTimeTwfFormat)
                        var travelTime: Array<String>? = null
                        travelTime = viewModel.getReturnService().travelTime.split(":").toTypedArray()
                        if (travelTime != null) {
                            if (travelTime.size == 3) {
                                calendar.add(Calendar.HOUR, travelTime[0].toInt())
                                calendar.add(Calendar.MINUTE, travelTime[1].toInt())
                                calendar.add(Calendar.SECOND, travelTime[2].toInt())
                            } else if (travelTime.size == 2) {
                                calendar.add(Calendar.HOUR, travelTime[0].toInt())
                                calendar.add(Calendar.MINUTE, travelTime[1].toInt())
                            } else if (travelTime.size == 1) {
                                calendar.add(Calendar.HOUR, travelTime[0].toInt())
                            }
                        }
                        val sdf2 = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        returnDroppingDate = sdf2.format(calendar.time)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }

                try {
                    if (viewModel.searchBundle!!.returnJourneyAbSearchData.boardingTime != null || viewModel.searchBundle!!.boardingPointDateTimeReturnJourney != null) {

                        var bp = ""

                        if (viewModel.searchBundle!!.returnJourneyAbSearchData.boardingTime != null)
                            // The return leg formats through AppPreferences, while the onward leg
                            // uses helper. Both take the same input pattern.
                            bp =AppPreferences.getInstance().formatDate("yyyy-MM-dd HH:mm", "HH:mm, dd MMM yyyy",
                                date + " " + viewModel.searchBundle!!
                                    .returnJourneyAbSearchData.boardingTime)


                        // As on the onward leg, the explicit return boarding date-time wins over
                        // boardingTime when both are present.
                        if (viewModel.searchBundle!!.boardingPointDateTimeReturnJourney != null) {
                            bp = AppPreferences.getInstance().formatDate("yyyy-MM-dd HH:mm", "HH:mm - EEE, dd MMM yyyy",
                                viewModel.searchBundle!!.boardingPointDateTimeReturnJourney)
                        }
                        dataBinding.returnBoardingDateTime.text = bp
                    } else {
                        sdf = SimpleDateFormat("yyyy-MM-dd ", Locale.US)
                        if (cal1 == null) {
                            cal1 = Calendar.getInstance()
                        }
                        cal1.time = sdf.parse(date)
                        sdf = SimpleDateFormat("ddMMM", Locale.US)
                        val time: String = sdf.format(cal1.time)
                        dataBinding.returnBoardingDateTime.text = time
                    }

                    if (viewModel.searchBundle!!.returnJourneyAbSearchData.endTime != null || viewModel.searchBundle!!.droppingPointDateTimeReturnJourney != null) {
                        var dp = ""
                        if (viewModel.searchBundle!!.returnJourneyAbSearchData.endTime != null)
                            // Return dropping text omits the weekday, unlike the onward dropping
                            // text.
                            dp = AppPreferences.getInstance().formatDate("yyyy-MM-dd HH:mm", "HH:mm, dd MMM yyyy",
                                returnDroppingDate + " " + viewModel.searchBundle!!
                                    .returnJourneyAbSearchData.endTime)

                        if (viewModel.searchBundle!!.droppingPointDateTimeReturnJourney != null) {
                            dp =
                                AppPreferences.getInstance().formatDate("yyyy-MM-dd HH:mm", "HH:mm, dd MMM yyyy",
                                    viewModel.searchBundle!!.droppingPointDateTimeReturnJourney)
                        }
                        dataBinding.returnDroppingDateTime.text = dp
                    } else {
                        sdf = SimpleDateFormat("yyyy-MM-dd ", Locale.US)
                        if (cal2 == null) {
                            cal2 = Calendar.getInstance()
                        }
                        // Uses the computed return arrival date, which falls back to rdate if the
                        // travel-time step failed.
                        cal2.time = sdf.parse(returnDroppingDate)
                        sdf = SimpleDateFormat("ddMMM", Locale.US)
                        val date: String = sdf.format(cal2.time)
                        dataBinding.returnDroppingDateTime.text = date
                    }

                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
            // joining the first passenger detail of every onward seat
            messageBuilder = StringBuilder()
            viewModel.getOnwardSeats()
            if (viewModel.getOnwardSeats().size > 0) {
                for (i in viewModel.getOnwardSeats().indices) {
                    // Same rule as the return seats: each onward seat needs a non-empty ArrayList
                    // of passenger details.
                    nameList = viewModel.getSeatPassengerDetails(viewModel.getOnwardSeats()[i]) as ArrayList<String>
                    messageBuilder!!.append(nameList[0])
                    if (i != viewModel.getOnwardSeats().size - 1) messageBuilder!!.append(",")
                }
            }

            viewModel.getOnwardService()
        }
    }

    private var extraAmount = 0f

    private var isProcessed = false

    /**
     * Fills the booking analytics map in place and returns the same map. Most keys are added only
     * when their source is non-null, so consumers must treat a missing key as unknown rather than
     * false or zero.
     */
    private fun addBookingParams(mparam : HashMap<String, Any>) :HashMap<String, Any> {
        // An empty insurance string is treated like null and leaves travel_insurance out.
        if (viewModel.getInsuranceString() != null && viewModel.getInsuranceString().length > 0) {
            mparam.put("travel_insurance", viewModel.getInsuranceString())
        }
        if (viewModel.getCouponSource() != null) {
            mparam.put("coupon_source", viewModel.getCouponSource()!!)
        }
        // Free cancellation is always written, true or false, unlike the assured-charges flag.
        mparam.put("isFreecancellation", viewModel.isFreeCancellation())
        // Only a true value is written; when the charge is unchecked the key is absent rather than
        // false.
        if (viewModel.isAssuredChargesChecked())
            mparam.put("isAssuredChargesChecked", viewModel.isAssuredChargesChecked())
        if (viewModel.getOnwardDetailsData() != null) {

            if (viewModel.getOnwardDetailsData()!!.sourceName != null)
                mparam.put("source", viewModel.getOnwardDetailsData()!!.sourceName)

            if (viewModel.getOnwardDetailsData()!!.destinationName != null)
                mparam.put("destination", viewModel.getOnwardDetailsData()!!.destinationName)
            if (viewModel.getOnwardDetailsData()!!.sourceId != null)
                mparam.put("source_id", viewModel.getOnwardDetailsData()!!.sourceId)
            if (viewModel.getOnwardDetailsData()!!.destinationId != null)
                mparam.put(
                    "destination_id",
                    viewModel.getOnwardDetailsData()!!.destinationId
                )
            if (viewModel.getOnwardDetailsData()!!.jDate != null)
                mparam.put("departure_date", viewModel.getOnwardDetailsData()!!.jDate)
            if (viewModel.getOnwardDetailsData()!!.deckName != null)
                mparam.put("onward_bus_deck", viewModel.getOnwardDetailsData()!!.deckName)
            if (viewModel.getOnwardDetailsData()!!.boardingTime != null)
                mparam.put("boarding_time", viewModel.getOnwardDetailsData()!!.boardingTime)
            if (viewModel.getOnwardDetailsData()!!.couponCode != null)
                mparam.put("coupon_used", viewModel.getOnwardDetailsData()!!.couponCode)

            if (viewModel.getOnWardSelectedSeatsId() != null)
                mparam.put("onward_seat_count", viewModel.getOnWardSelectedSeatsId().size)

            if (viewModel.getOnwardServiceDetails() != null) {
                // Recommendation keys are sent only when the helper says recommendations were
                // shown; otherwise none of reco_shown, reco_selected or reco_selected_position are
                // written for the onward leg.
                if (helper != null && helper.isRecommendationEnabled)  {
                    if (viewModel.getBoardingDropHelperModel() != null) {
                        if (viewModel.getBoardingDropHelperModel()!!.isOnwardRecoShown)
                            mparam.put("reco_shown", "YES")
                        else
                            mparam.put("reco_shown", "NO")
                        // Reco type
                        if (viewModel.getBoardingDropHelperModel()!!
                                .onwardTopOperatorResponse != null
                            && viewModel.getBoardingDropHelperModel()!!
                                .onwardTopOperatorResponse.rec_type != null
                            && viewModel.getBoardingDropHelperModel()!!
                                .onwardTopOperatorResponse.rec_type.length > 0
                        ) {
                            // reco_type needs both a non-empty rec_type and the onward reco
                            // actually shown; an empty string counts the same as absent.
                            if (viewModel.getBoardingDropHelperModel()!!.isOnwardRecoShown())
                            mparam.put(
                                "reco_type",
                        viewModel.getBoardingDropHelperModel()!!
                            .onwardTopOperatorResponse.rec_type
                            )
                        }
                    } else
                        mparam.put("reco_shown", "NO")

                    if (viewModel.getOnwardServiceDetails().isRecommendedBindStatus)
                        mparam.put("reco_selected", "YES")
                    else
                        mparam.put("reco_selected", "NO")
                    mparam.put("reco_selected_position", viewModel.getOnwardServiceDetails().recommendedBindPosition)
                }

                if (viewModel.getOnwardServiceDetails().startTimeTwfFormat != null)
                    mparam.put("departure_time", viewModel.getOnwardServiceDetails().startTimeTwfFormat)
                if (viewModel.getOnwardServiceDetails().travelerAgentName != null)
                    mparam.put("onward_operator", viewModel.getOnwardServiceDetails().travelerAgentName)

                // True only when isRTC matches the isRTC string resource ignoring case; a null
                // isRTC gives false.
                mparam.put("is_rtc", viewModel.getOnwardServiceDetails().isRTC != null && viewModel.getOnwardServiceDetails().isRTC.equals(getString(R.string.isRTC), ignoreCase = true))

                if (viewModel.getOnwardServiceDetails().fare != null)
                    mparam.put("onward_fare", viewModel.getOnwardServiceDetails().fare)

                if (viewModel.getOnwardServiceDetails().busType != null)
                    mparam.put("onward_bus_type", viewModel.getOnwardServiceDetails().busType)

                if (viewModel.getOnwardServiceDetails().busTypeName != null)
                    mparam.put("onward_bus_make", viewModel.getOnwardServiceDetails().busTypeName)

            }
        }
        if (viewModel.getBoardingDropHelperModel() != null) {
            if (viewModel.getBoardingDropHelperModel()!!.onWardSeatType != null)
                mparam.put("onward_seat_type", viewModel.getBoardingDropHelperModel()!!.onWardSeatType)
            if (viewModel.getBoardingDropHelperModel()!!.onWardSeaterCount != null)
                mparam.put("onward_seater_count",
                    viewModel.getBoardingDropHelperModel()!!.onWardSeaterCount
                )
            if (viewModel.getBoardingDropHelperModel()!!.onWardSleeperCount != null)
                mparam.put("onward_sleeper_count",
                    viewModel.getBoardingDropHelperModel()!!.onWardSleeperCount
                )
            if (viewModel.getBoardingDropHelperModel()!!.onWardSemiSeaterCount != null)
                mparam.put("onward_semi_seater_count",
                    viewModel.getBoardingDropHelperModel()!!.onWardSemiSeaterCount
                )
            if (viewModel.getBoardingDropHelperModel()!!.onwardConcessionDetails != null && viewModel.getBoardingDropHelperModel()!!.onwardConcessionDetails.getConcessionName() != null)
                mparam.put("onward_concession_name",
                    viewModel.getBoardingDropHelperModel()!!.onwardConcessionDetails.getConcessionName()
                )
            // True whenever the single-lady field is non-null, whatever its contents.
            mparam.put(
                "onward_is_single_lady",
                viewModel.getBoardingDropHelperModel()!!.onwardIsSingleLady != null
            )
        }



        // True only when tripType equals the return-journey string resource ignoring case; a null
        // tripType gives false.
        mparam.put("isreturn", helper.sourceOfSelection != null && helper.sourceOfSelection.equals(getString(R.string.from_return_journy), ignoreCase = true))

        if (viewModel.getBoardingDropHelperModel() != null && viewModel.getBoardingDropHelperModel()!!
                .getReturnJourneyAbSearchData() != null
        ) {
            if (viewModel.getBoardingDropHelperModel()!!
                    .getReturnJourneyAbSearchData().getRdate() != null
            ) {
                mparam.put(
                    "return_date",
                    viewModel.getBoardingDropHelperModel()!!.getReturnJourneyAbSearchData().getRdate()
                )
                if (viewModel.getBoardingDropHelperModel()!!.getReturnJourneyAbSearchData()
                        .getBoardingTime() != null
                ) mparam.put(
                    "return_time",
                    viewModel.getBoardingDropHelperModel()!!.getReturnJourneyAbSearchData()
                        .getBoardingTime()
                )
            }
            if (viewModel.getBoardingDropHelperModel()!!
                    .getReturnJourneyAbSearchData().getDeckName() != null
            )
                mparam.put("return_bus_deck",
                    viewModel.getBoardingDropHelperModel()!!.getReturnJourneyAbSearchData().getDeckName()
                )
            if (viewModel.getBoardingDropHelperModel()!!
                    .getReturnSelectedArray() != null
            )
                mparam.put("return_seat_count",
                    viewModel.getBoardingDropHelperModel()!!.getReturnSelectedArray().size
                )

            if (viewModel.getBoardingDropHelperModel() != null && viewModel.getBoardingDropHelperModel()!!
                    .getReturnAbServiceDetails() != null
            ) {
                if (helper != null && helper.isRecommendationEnabled) {
                    if (viewModel.getBoardingDropHelperModel()!!
                            .isReturnRecoShown()
                    )
                        // These keys are the same ones the onward block writes, so on a trip with
                        // both onward and return service details the return values replace the
                        // onward reco_shown, reco_selected and reco_selected_position.
                        mparam.put("reco_shown", "YES")
                    else
                        mparam.put("reco_shown", "NO")
                    if (viewModel.getBoardingDropHelperModel()!!.getReturnAbServiceDetails()
                            .isRecommendedBindStatus()
                    )
                        mparam.put("reco_selected", "YES")
                    else
                        mparam.put("reco_selected", "NO")
                    if (viewModel.getBoardingDropHelperModel()!!
                            .getReturnTopOperatorResponse() != null && viewModel.getBoardingDropHelperModel()!!
                            .getReturnTopOperatorResponse().getRec_type() != null
                        && viewModel.getBoardingDropHelperModel()!!
                            .getReturnTopOperatorResponse().getRec_type().length > 0
                    ) {
                        // The return leg uses its own key, rtn_reco_type, so it does not overwrite
                        // the onward reco_type.
                        if (viewModel.getBoardingDropHelperModel()!!.isReturnRecoShown())
                            mparam.put(
                                "rtn_reco_type",
                                viewModel.getBoardingDropHelperModel()!!
                                    .getReturnTopOperatorResponse().getRec_type()
                            )
                    }
                    mparam.put(
                        "reco_selected_position",
                        viewModel.getBoardingDropHelperModel()!!.getReturnAbServiceDetails()
                            .getRecommendedBindPosition()
                    )
                }
                if (viewModel.getBoardingDropHelperModel()!!.getReturnAbServiceDetails()
                        .getStartTimeTwfFormat() != null
                )
                    // This replaces the return_time taken from the return search data whenever the
                    // service details carry a start time, so the service value wins when both
                    // exist.
                    mparam.put("return_time",
                        viewModel.getBoardingDropHelperModel()!!.getReturnAbServiceDetails()
                            .getStartTimeTwfFormat()
                    )
                if (viewModel.getBoardingDropHelperModel()!!.getReturnAbServiceDetails()
                        .getTravelerAgentName() != null
                )
                    mparam.put("return_operator",
                        viewModel.getBoardingDropHelperModel()!!.getReturnAbServiceDetails()
                            .getTravelerAgentName()
                    )

                mparam.put(
                    "return_is_rtc",
                    viewModel.getBoardingDropHelperModel()!!.getReturnAbServiceDetails()
                        .getIsRTC() != null && viewModel.getBoardingDropHelperModel()!!
                        .getReturnAbServiceDetails().getIsRTC()
                        .equals(getString(R.string.isRTC), ignoreCase = true)
                )

                if (viewModel.getBoardingDropHelperModel()!!.getReturnAbServiceDetails().getFare() != null)
                    mparam.put("return_fare",
                        viewModel.getBoardingDropHelperModel()!!.getReturnAbServiceDetails().getFare()
                    )
                if (viewModel.getBoardingDropHelperModel()!!.getReturnAbServiceDetails()
                        .getBusType() != null
                )
                    mparam.put("return_bus_type",
                        viewModel.getBoardingDropHelperModel()!!.getReturnAbServiceDetails().getBusType()
                    )

                if (viewModel.getBoardingDropHelperModel()!!.getReturnAbServiceDetails()
                        .getBusTypeName() != null
                )
                    mparam.put("return_bus_make",
                        viewModel.getBoardingDropHelperModel()!!.getReturnAbServiceDetails()
                            .getBusTypeName()
                    )
            }
            if (viewModel.getBoardingDropHelperModel() != null) {
                if (viewModel.getBoardingDropHelperModel()!!
                        .getReturnSeatType() != null
                )
                    mparam.put(
                        "return_seat_type",
                        viewModel.getBoardingDropHelperModel()!!.getReturnSeatType()
                    )
                if (viewModel.getBoardingDropHelperModel()!!
                        .getReturnSeaterCount() != null
                )
                    mparam.put("return_seater_count",
                        viewModel.getBoardingDropHelperModel()!!.getReturnSeaterCount()
                    )
                if (viewModel.getBoardingDropHelperModel()!!
                        .getReturnSleeperCount() != null
                )
                    mparam.put("return_sleeper_count",
                        viewModel.getBoardingDropHelperModel()!!.getReturnSleeperCount()
                    )
                if (viewModel.getBoardingDropHelperModel()!!
                        .getReturnSemiSeaterCount() != null
                )
                    mparam.put("return_semi_seater_count",
                        viewModel.getBoardingDropHelperModel()!!.getReturnSemiSeaterCount()
                    )
                if (viewModel.getBoardingDropHelperModel()!!
                        .getReturnConcessionDetails() != null && viewModel.getBoardingDropHelperModel()!!
                        .getReturnConcessionDetails().getConcessionName() != null
                )
                    mparam.put("return_concession_name",
                        viewModel.getBoardingDropHelperModel()!!.getReturnConcessionDetails()
                            .getConcessionName()
                    )
                mparam.put(
                    "return_is_single_lady",
                    viewModel.getBoardingDropHelperModel()!!.getReturnIsSingleLady() != null
                )
            }
        }
        // Writes onward_seat_count even when the onward details are null; when they are present it
        // rewrites the same value set earlier.
        if (viewModel.getOnWardSelectedSeatsId() != null)
            mparam.put("onward_seat_count", viewModel.getOnWardSelectedSeatsId().size)

        // With RTC onward bus details present, the total adds their count to the selected seats,
        // e.g. 2 selected seats and 1 RTC entry give 3.
        if (viewModel.getRtcOnwardBusDetailsModel() != null && viewModel.getRtcOnwardBusDetailsModel().size > 0)
            mparam.put(
                "total_seats",
                viewModel.getOnWardSelectedSeatsId().size + viewModel.getRtcOnwardBusDetailsModel().size
            )
        else
            mparam.put("total_seats", viewModel.getOnWardSelectedSeatsId().size)
        //whatsapp
        mparam.put("whatsapp_booking_details",viewModel.getWhatsappSubscriptionState())
        //prime
        mparam.put("prime_selected", viewModel.getIsPrimeSelected())
        // prime_type_selected is always "Prime" whether or not prime is selected.
        mparam.put("prime_type_selected", "Prime")
        // booking_detail_viewed is always sent as false from this map.
        mparam.put("booking_detail_viewed", false);

        if (dataBinding.emailEditText.text != null)
            mparam.put("contact_email", dataBinding.emailEditText.text.toString())
        if (dataBinding.mobileEditText.text != null)
            // The number is sent with a fixed +91 prefix, e.g. a field of 9876543210 becomes
            // +919876543210. The change check below compares the bare field text without the
            // prefix.
            mparam.put("contact_number", "+91" + dataBinding.mobileEditText.text)
        // Both change flags start false and are set true only when a stored value exists and
        // differs from the field, ignoring case.
        mparam.put("contact_email_changed", false)
        mparam.put("contact_number_change", false)
        // A logged-in user is compared by profile mobile and email; without one, the helper's
        // alternate email and stored phone are used instead.
        if (user != null) {
            if (user!!.mobileNumber != null && !user!!.mobileNumber.equals(
                    dataBinding.mobileEditText.text.toString(),
                    ignoreCase = true
                )
            )
                mparam.put("contact_number_change", true)
            if (user!!.email != null && !user!!.email.equals(
                    dataBinding.emailEditText.text.toString(),
                    ignoreCase = true
                )
            )
                mparam.put("contact_email_changed", true)
        } else {
            if (helper.email != null && !helper.email.equals(
                    dataBinding.emailEditText.text.toString(),
                    ignoreCase = true
                )
            )
                mparam.put("contact_email_changed", true)
            if (helper.mobile != null && !helper.mobile.equals(
                    dataBinding.mobileEditText.text.toString(),
                    ignoreCase = true
                )
            )
                mparam.put("contact_number_change", true)
        }
        if (viewModel.getPassengerAdapterModel() != null && !viewModel.getPassengerAdapterModel().isEmpty()) {
            // Passenger keys are numbered from 1 because i is incremented before use: two
            // passengers give name1, age1, gender1, name2, age2, gender2.
            var i = 0
            for (info in viewModel.getPassengerAdapterModel()) {
                i++
                mparam.put("name$i", info.getFullname())
                mparam.put("age$i", info.getAge())
                // Only "F", ignoring case, maps to Female; any other value, including null, is
                // sent as Male.
                if (info.getGender() != null && info.getGender()
                        .equals("F", ignoreCase = true)
                )
                    mparam.put("gender$i", "Female")
                else
                    mparam.put("gender$i", "Male")
            }
        }


        // A zero total is treated as not yet computed, so total_fare is left out instead of being
        // sent as 0.
        if (totalFare != 0.0)
            mparam.put("total_fare", totalFare)

        return mparam
    }

    // Touch handler that hides the keyboard while a view has focus; never consumes the event.
    private fun dismissKeyboardOnTouch(view: View, event: MotionEvent): Boolean {
        if (currentFocus != null) {
            helper.hideKeyboard(this)
        }
        return false
    }

    private var rsOldPaxCount: String? = null

    private var emailAddress: String? = null

    private var sourceCity: String? = null

    private var destinationCity: String? = null

    private var serviceKey: String? = null

    private var tripKey: String? = null

    private var couponCode: String? = null

    private var titleView: ABCustomTextView? = null

    private var drawerToggleImage: ImageView? = null

    private var arguments: Bundle? = null

    var hasAddonsShown: Boolean = false

    private var fromResumeBooking = false

    private var fromPriceInsight = false

    private var lastCouponKey: String? = null

    private var isCouponValid: Boolean = false

    private var baseFare2 = 0f

    private var rsOldDoj: String? = null

    private var isFreeCancellationChecked: Boolean = false

    private var reScheduleTicketNo: String? = null

    private var rescheduleTicketAmount: String? = null

    private var autoSavePassengerDetails: String? = null

    /**
     * viewModel is lateinit and is used from the first reschedule branch on, so it must be
     * assigned before this runs or an UninitializedPropertyAccessException is thrown.
     */
    private fun readIntentExtras() {
        arguments = intent.getBundleExtra("searchInfo")
        fromPriceInsight = intent.getBooleanExtra("fromPriceInsight", false)
        // toString() on a missing extra gives the text "null", so autoSavePassengerDetails is never null
        // after this line.
        autoSavePassengerDetails = (intent.getStringExtra("autoSavePassengerDetails") as String?).toString()
        fromResumeBooking = intent.getBooleanExtra("fromResumeBooking", false)
        // The blocks below branch on the reschedule flag.
        isRescheduleBooking = intent.getBooleanExtra("isRescheduleBooking", false)
        reScheduleTicketNo = intent.getStringExtra("reScheduleTicketNo")
        rescheduleTicketAmount = intent.getStringExtra("reScheduleTicketAmount")
        rescheduleInformationMsg = intent.getStringExtra("reScheduleInformationMsg")
        couponCode = intent.getStringExtra("reScheduleOrderId")
        lastCouponKey = intent.getStringExtra("rescheduleToken")
        rsOldDoj = intent.getStringExtra("rsOldDoj")
        rsOldPaxCount = intent.getStringExtra("rsOldPaxCount")
        // The reschedule state goes into the view model before setupRescheduleBooking runs, so
        // that setup can read it.
        if (isRescheduleBooking) {
            viewModel.setRescheduleInfo(true, rsOldDoj, rsOldPaxCount)
        }

        if (isRescheduleBooking) {
            ABUtilityFunctions.getInstance().printLog("reschedule", "ticket no : " + reScheduleTicketNo + " ---> amount : " + rescheduleTicketAmount)
            setupRescheduleTerms()
        }
        viewModel.updateAlternateDateFlag(alternateDateFlag)
        viewModel.updateCrossSellFlag(crossSellFlag)
        if(intent.getSerializableExtra("blockOffers") != null) {
            // This is an unchecked cast. An extra that is not an ArrayList throws
            // ClassCastException here.
            viewModel.setBlockOffers(intent.getSerializableExtra("blockOffers") as ArrayList<ABDiscountTagModel>)
        }

        arguments?.let { bundle  ->
            viewModel.setServiceKey(bundle.getString("serviceKey"))
            with(viewModel) {
                searchBundle = bundle.getSerializable("searchBundle") as ABSearchBundle?
            }

            // Recent filters are saved only when the list is non-empty. They are stamped with
            // today's date as yyyy-MM-dd in the default locale.
            if (viewModel.searchBundle != null && viewModel.searchBundle?.selectedFiltersList != null && viewModel.searchBundle?.selectedFiltersList!!.size > 0) {
                helper.setRecentFilters(viewModel.searchBundle?.selectedFiltersList)
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val currentDate = dateFormat.format(Date())
                helper.setRecentFilterSavedDate(currentDate)
            }
            if (viewModel.searchBundle != null && viewModel.searchBundle!!.onwardBaseFare != null) {
                // The fare strings are parsed with toFloat, so non-numeric text throws
                // NumberFormatException.
                viewModel.setOnwardBaseFare(viewModel.searchBundle!!.onwardBaseFare?.toFloat() ?: 0F)
            }
            if (viewModel.searchBundle != null && viewModel.searchBundle!!.returnBaseFare != null) {
                viewModel.setReturnBaseFare(viewModel.searchBundle!!.returnBaseFare?.toFloat() ?: 0F)
            }
            with(viewModel) {
                // Total and original total start as the same sum, e.g. onward 500 plus return 450
                // gives 950. A missing leg contributes only what the view model already holds for
                // it.
                setTotalFare(viewModel.getOnwardFare().toDouble() + viewModel.getReturnFare().toDouble()
                )
            }

            with(viewModel) {
                setOriginalTotalFare(viewModel.getOnwardFare().toDouble() + viewModel.getReturnFare().toDouble()
                )
            }


            with(viewModel) {
                setMessageBuilder(messageBuilder)
            }

            // Coupon validity is reset on every load, so an earlier validation never carries over.
            isCouponValid = false
            if (dataBinding.freeCancellationLayout.visibility == View.VISIBLE) {
                // This is a one-shot listener: it removes itself on the first layout pass, so it
                // fires at most once.
                dataBinding.freeCancellationCheckBox.viewTreeObserver.addOnGlobalLayoutListener(object:
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        dataBinding.freeCancellationCheckBox.viewTreeObserver.removeGlobalOnLayoutListener(this)

                    }
                })
            }
            else if (dataBinding.addonLayout.visibility == View.VISIBLE) {
                dataBinding.addonCheckBox.viewTreeObserver.addOnGlobalLayoutListener(object:
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        dataBinding.addonCheckBox.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    }
                })
            }
        }
    }

    private fun onAbhicashDetailsClicked(view: View) {
        trackEligibility("abhicash_details_viewed", false, false)
        helper.showAbhiCashPromo(this@ABPassengerInfoFragment,convenienceFee,cashbackValue ,contactInfo,emailAddress,
            sourceCity,destinationCity)
    }

    private fun initializeScreen() {
        // This must run first, because the later steps read the search bundle and flags it stores.
        readIntentExtras()
        // Passenger-screen offers load only when offerPosition is non-empty and includes
        // "passenger_screen".
        if(!ABUtilityFunctions.getInstance().offerPosition.isNullOrEmpty()&& ABUtilityFunctions.getInstance().offerPosition.includes("passenger_screen")){
            viewModel.loadPassengerScreenOffers()
        }
        updateJourneyHeader()
        helper.logFirebaseEvent("Passenger_Details", null)
        updateWhatsAppOption()
        populateJourneyDetails()
        applySearchState()
    }

    private fun clearCoupon() {
        viewModel.isCouponApplied = false
        couponValidateResponse = null
        dataBinding.applyCouponLayout.visibility = View.VISIBLE
        dataBinding.selectedOffersCardView.visibility = View.GONE
        // performClick runs the field's clear button's own click handler, as a user tap would: it frees the field, and
        // a code still locked in it goes through the action button's remove branch, whatever the traveller rows hold.
        dataBinding.couponLayout.couponClearButton.performClick()
        viewModel.searchData?.couponCode = ""
        viewModel.searchData?.couponDiscount = "0"
        // The breakup is recomputed with a zero discount, so totals drop the removed coupon.
        viewModel.updateFareBreakup(insuranceAmount2.toDouble(), 0.0, fareAmount)
        updateDiscountText()
        walletBalance = 0f
    }

    private fun onAbhicashToggled(button: CompoundButton, checked: Boolean) {
        // The new state is taken from the view model, not from the checked argument. Each call
        // flips the AbhiCash selection and its applied flag together.
        if (viewModel.isAbhiCashSelected()) {
            dataBinding.commonAbhicash.abhiCashCheckBox.setChecked(false)
            isBackToSeat = false
            dataBinding.commonAbhicash.abhiCashText.setTextColor(resources.getColor(R.color.black_color))
            viewModel.setAbhiCashSelected(false)
            viewModel.setAbhiCashApplied(false)
        } else {
            isBackToSeat = true
            dataBinding.commonAbhicash.abhiCashCheckBox.setChecked(true)
            dataBinding.commonAbhicash.abhiCashText.setTextColor(resources.getColor(R.color.abhicash_green_color))
            viewModel.setAbhiCashSelected(true)
            viewModel.setAbhiCashApplied(true)
        }
        refreshFareRange()
    }

    private fun updateFreeCancellationState() {
        var previousTime = Calendar.getInstance()
        val currentTime = Calendar.getInstance()
        Calendar.getInstance()

        // The hour and minute come from the device clock; only the date part is replaced by the
        // server date.
        val hour = "" + previousTime[Calendar.HOUR_OF_DAY]
        val minute = "" + previousTime[Calendar.MINUTE]

        if (helper.getServerDate() != null) {
            previousTime = helper.stringToCalendar(helper.getServerDate() + " " + hour + ":" + minute, "yyyy-MM-dd HH:mm")
        }

        val year = "" + previousTime[Calendar.YEAR]
        // Calendar.MONTH is zero-based, hence the +1. The fields are not zero-padded (month 3
        // gives "3"), which the lenient yyyy-MM-dd parse below still accepts.
        val month = "" + (previousTime[Calendar.MONTH] + 1)
        val date = "" + previousTime[Calendar.DAY_OF_MONTH]

        val currentTimeStr = "$year-$month-$date $hour:$minute"
        val currentDate = viewModel.searchBundle!!.onwardJourneyAbSearchData.jDate
        val freeCancellation = viewModel.getFreeCancellation()

        // The default window is 1440 / 4 = 360 minutes. For example, 22:00 plus 360 rolls over to
        // 04:00 the next day.
        var addTime = 1440 / 4
        if (freeCancellation?.addTime != null && !TextUtils.isEmpty(freeCancellation.addTime)) {
            // addTime must be a whole number of minutes. Other text throws here, outside the try
            // block.
            addTime = freeCancellation.addTime.toInt()
        }

        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
        try {
            previousTime.setTime(dateFormat.parse(currentTimeStr)!!)
            previousTime.add(Calendar.MINUTE, addTime)
            dateFormat.parse(dateFormat.format(previousTime.time))

            currentTime.setTime(
                dateFormat.parse(currentDate + " " + viewModel.searchBundle!!.onwardJourneyAbSearchData.boardingTime)!!
            )
            dateFormat.parse(dateFormat.format(currentTime.time))

            // This is set only when both the shifted current time and the onward boarding time
            // parse. Any parse failure leaves the previous value, which starts as false, and
            // non-prime users then get the layout hidden.
            isInsuranceSelected = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (helper.isPrimeMember()) {
            dataBinding.freeCancellationLayout.visibility = View.GONE

            if (primeInfoDetails != null) {
                // Prime members with free cancellations and seats left don't see the add-on
                if (!primeInfoDetails!!.remainingFreeCancels.equals("0", ignoreCase = true)
                    && !primeInfoDetails!!.remainingFreeCancelsSeats.equals("0", ignoreCase = true)
                ) {
                    return
                }
                // Prime members who reach this point see the add-on priced at zero.
                dataBinding.freeCancellationLayout.visibility = View.VISIBLE
                dataBinding.freeCancellationAmount.text = "0"
                viewModel.setFreeCancellationFare(0.0)
                dataBinding.freeCancellationCheckBox.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_checkbox_grey_unchecked))
                updateCancellationFare()
                dataBinding.freeCancellationBadge.visibility = View.GONE

                if (viewModel.getFreeCancellation() != null) {
                    if (viewModel.getFreeCancellation()?.text != null) {
                        dataBinding.freeCancellationTitle.text = viewModel.getFreeCancellation()?.text + getString(R.string.rupee_string) + viewModel.getFreeCancellationFare().toInt()
                    }
                    if (viewModel.getFreeCancellation()?.subText != null) {
                        dataBinding.freeCancellationSubtitle.text = viewModel.getFreeCancellation()?.subText
                    }
                    // With autoselect "1" the add-on is applied without a tap.
                    if (viewModel.getFreeCancellation()?.autoselect != null && viewModel.getFreeCancellation()?.autoselect.equals("1", ignoreCase = true)) {
                        applyFreeCancellation()
                    }
                }
            }
        } else if (isInsuranceSelected) {
            viewModel.setFreeCancellationFare(0.0)
            dataBinding.freeCancellationLayout.visibility = View.VISIBLE
            dataBinding.freeCancellationCheckBox.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_checkbox_grey_unchecked))
            updateCancellationFare()

            if (viewModel.getFreeCancellation() != null) {
                if (viewModel.getFreeCancellation()!!.text != null) {
                    dataBinding.freeCancellationTitle.text = viewModel.getFreeCancellation()!!.text + getString(R.string.rupee_string) + viewModel.getFreeCancellationFare().toInt()
                }
                if (viewModel.getFreeCancellation()!!.subText != null) {
                    dataBinding.freeCancellationSubtitle.text = viewModel.getFreeCancellation()!!.subText
                }
                if (viewModel.getFreeCancellation()!!.autoselect != null && viewModel.getFreeCancellation()!!.autoselect.equals("1", ignoreCase = true)) {
                    applyFreeCancellation()
                }
            }
        } else {
            dataBinding.freeCancellationLayout.visibility = View.GONE
        }
    }

    /**
     * drawerToggleImage, titleView and addonContainer must already be assigned; the !! calls throw
     * NullPointerException otherwise.
     */
    private fun updatePassengerCard(isIncomplete: Boolean, name: String?, gender: String?) {
        val pItemGenderImg = drawerToggleImage
        pItemGenderImg!!.setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.ic_chevron_down)
        )

        val personName = titleView
        personName!!.setText(name)

        // An incomplete card keeps the chevron and a grey border. A complete card gets a pink
        // border and a gender icon.
        if (isIncomplete) {
            addonContainer!!.setBackground(
                ContextCompat.getDrawable(this, R.drawable.passenger_list_grey_border)
            )
        } else {
            // A gender matching neither code leaves the chevron set above in place.
            if (gender != null && !TextUtils.isEmpty(gender)) {
                if (gender.equals(getString(R.string.malecode), ignoreCase = true)) {
                    drawerToggleImage!!.setImageDrawable(
                        ContextCompat.getDrawable(this, R.drawable.ic_male)
                    )
                } else if (gender.equals(getString(R.string.femalecode), ignoreCase = true)) {
                    drawerToggleImage!!.setImageDrawable(
                        ContextCompat.getDrawable(this, R.drawable.ic_female)
                    )
                }
            }
            addonContainer!!.setBackground(
                ContextCompat.getDrawable(this, R.drawable.passenger_list_pink_border)
            )
        }
    }

    private fun setFirstPassengerName() {
        // Nothing is changed while a payment is in progress.
        if(PaymentSDKUtil.isPaymentInProgress())
            return
        // The first passenger's fullname is used. An empty list or a null name gives "" instead.
        viewModel.setPrimaryPassengerName(  if (viewModel.getPassengerList().size > 0) {
            if ((viewModel.getPassengerList()[0]).fullname != null) (viewModel.getPassengerList()[0]).fullname else ""
        } else {
            ""
        })
        viewModel.setPrimaryPassengerNameUpdated(true)
    }

    private fun applySearchState()
    {
        // Defaults to false when there is no search bundle, so TTD fields stay off without search
        // data.
        viewModel.setTTDEnabled(if (viewModel.searchBundle != null) viewModel.searchBundle!!.isTTDEnabled else false)
        if (viewModel.getTtdDarshanSlotInfo() != null && viewModel.getTtdDarshanSlotInfo()!!.ttdChildTravelerMsg != null && viewModel.getTtdDarshanSlotInfo()!!.ttdChildTravelerMsg!!.isNotEmpty()) {
            lastCoupon = viewModel.getTtdDarshanSlotInfo()!!.ttdChildTravelerMsg!!
        }
        if (viewModel.getTtdIdProofTypes() != null) {
            // Prepends the placeholder in place so it is the first entry; each call adds one more
            // entry to the same list.
            viewModel.getTtdIdProofTypes()!!.add(
                0, TTDIdProofType(
                    getString(R.string.default_ttd_id_proof_value),
                    getString(R.string.default_ttd_id_proof_value),
                    ""
                )
            )
        }
        // The primary response wins; the secondary is read only when the primary lacks a "1" flag
        // (case-insensitive) or a value. Skipped after a state restore so restored values are
        // kept.
        if (viewModel.getPrimarySeatListResponse() != null && viewModel.getPrimarySeatListResponse()!!.enableFreeCancellation != null && viewModel.getPrimarySeatListResponse()!!.enableFreeCancellation!!.equals(
                "1",
                ignoreCase = true
            ) && viewModel.getPrimarySeatListResponse()!!.freeCancellation != null && !viewModel.isStateRestored()
        ) {
            viewModel.setFreeCancellation(viewModel.getPrimarySeatListResponse()!!.freeCancellation)
        } else if (viewModel.getSecondarySeatListResponse() != null && viewModel.getSecondarySeatListResponse()!!.enableFreeCancellation != null && viewModel.getSecondarySeatListResponse()!!.enableFreeCancellation!!.equals(
                "1",
                ignoreCase = true
            ) && viewModel.getSecondarySeatListResponse()!!.freeCancellation != null && !viewModel.isStateRestored()
        ) {
            viewModel.setFreeCancellation(viewModel.getSecondarySeatListResponse()!!.freeCancellation)
        }
        if (viewModel.getFreeCancellation() != null) updateFreeCancellationState()
        // Coupon and assured data are re-applied only on a fresh start, never over restored state.
        if (viewModel.getCouponResponse() != null && !viewModel.isStateRestored()) {
            updateCouponResponse()
        }
        // The listener is attached whether or not state was restored.
        setupAssuredClickListener()
        if (viewModel.getPrimarySeatListResponse() != null && viewModel.getPrimarySeatListResponse()!!.assuredPartnerInfo != null && !viewModel.isStateRestored()) {
            viewModel.setAssuredPartnerInfo(viewModel.getPrimarySeatListResponse()!!.assuredPartnerInfo)
        } else if (viewModel.getSecondarySeatListResponse() != null && viewModel.getSecondarySeatListResponse()!!.assuredPartnerInfo != null && !viewModel.isStateRestored()) {
            viewModel.setAssuredPartnerInfo(viewModel.getSecondarySeatListResponse()!!.assuredPartnerInfo)
        }

        // If assured coupon response already exists, populate UI
        if (viewModel.getAssuredCouponResponse() != null && !viewModel.isStateRestored()) {
            // ensure loading is off and UI updated
            isLoading = false
            // Loading is cleared before the redraw so the assured section does not render in a
            // loading state.
            viewModel.resetLoadingState()
            updateAssuredSection()
        }
    }

    private fun updateOffers() {

        // The banner shows only for the "passenger_screen" position; a null or empty position
        // hides it.
        if (!helper.offerPosition.isNullOrEmpty()) {
            if (helper.offerPosition.isEqualTo("passenger_screen")) {
                dataBinding.offersBannerLayout.visibility = View.VISIBLE
            } else {
                dataBinding.offersBannerLayout.visibility = View.GONE
            }
        } else {
            dataBinding.offersBannerLayout.visibility = View.GONE
        }

        // Drops null entries and offers without a coupon code; later matching and the adapter use
        // only this filtered copy.
        passengerOffers = ArrayList(passengerOffers.filterNotNull().filter { it.couponCode != null }.toList())

        // Primary and secondary can each mark offers; flags are only set to true here, never
        // cleared.
        if (viewModel.getPrimaryServiceDetails().isFlashCardOfferedOperator && viewModel.getPrimaryServiceDetails().flashCardOfferCouponCode != null) {
            for (offers in passengerOffers) {
                if (offers.couponCode == viewModel.getPrimaryServiceDetails().flashCardOfferCouponCode) {
                    offers.flashCardOffer = true
                }
            }
        }

        if (viewModel.getSecondaryServiceDetails().isFlashCardOfferedOperator && viewModel.getSecondaryServiceDetails().flashCardOfferCouponCode != null) {
            for (offers in passengerOffers) {
                if (offers.couponCode == viewModel.getSecondaryServiceDetails().flashCardOfferCouponCode) {
                    offers.flashCardOffer = true
                }
            }
        }

        if (passengerOffers.size > 0) {
            dataBinding.offersLayout.offersContainer.visibility = VISIBLE
        } else {
            dataBinding.offersLayout.offersContainer.visibility = GONE
            // The no-offers text is only made visible here, never hidden again when offers exist.
            dataBinding.offersLayout.noOffersText.visibility = VISIBLE
        }

        // Summary by count: 0 gives "", 1 gives "A", 2 gives "A and B", 3 or more gives "A, B and
        // more".
        var coupons = ""
        if (passengerOffers.size == 1) {
            coupons = passengerOffers[0].coupon
        }
        if (passengerOffers.size == 2) {
            coupons = passengerOffers[0].coupon + " and " + passengerOffers[1].coupon
        }
        if (passengerOffers.size >= 3) {
            coupons =
                passengerOffers[0].coupon + ", " + passengerOffers[1].coupon + " and more"
        }
        dataBinding.offersLayout.couponsSummaryText.text = coupons

        // A new adapter is built on each call over the filtered list.
        offerAdapter = OffersAdapter(this, passengerOffers, this)
        dataBinding.offersLayout.offersList.adapter = offerAdapter

        hideProgress()

    }

    private fun showAlert(message: String) {
        // A dialog is not shown on an activity that is closing.
        if (!isFinishing) {
            alertDialog2 = AlertDialog.Builder(this).create()
            alertDialog2?.setMessage(message)
            alertDialog2?.setButton(
                    AlertDialog.BUTTON_NEGATIVE,
                    getString(R.string.alert_ok),
                    DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                    })
            // Only the OK button closes the alert.
            alertDialog2?.setCanceledOnTouchOutside(false)
            alertDialog2?.show()
        }
    }

    private fun showInsuranceBanner() {
        // Hidden by default; shown only with at least one record and the helper not hiding
        // insurance.
        dataBinding.insuranceLayout.visibility = GONE
        // The context is attached before the helper is asked whether insurance is hidden.
        helper.setCurrentActivity(this)
        if ((viewModel.getInsuranceRecords().size > 0)
                && !helper.isInsuranceHidden())
        {
            dataBinding.insuranceLayout.visibility = VISIBLE
            // Only the first record supplies the texts; a null text leaves the current view text
            // unchanged.
            if ((viewModel.getInsuranceRecords()[0] as ABInsuranceDetailsSugarRecord).text != null)
                dataBinding.insuranceTitleText.text =
                    (viewModel.getInsuranceRecords()[0] as ABInsuranceDetailsSugarRecord).text
            if ((viewModel.getInsuranceRecords()[0] as ABInsuranceDetailsSugarRecord).subText != null)
                dataBinding.insuranceSubtitleText.text =
                    (viewModel.getInsuranceRecords()[0] as ABInsuranceDetailsSugarRecord).subText

            val insuranceIsAdded = BooleanArray(viewModel.getInsuranceRecords().size)
            insuranceIsAdded.fill(false)
        }
    }

    private fun updateDiscountText() {
        val discountText: String = viewModel.getDiscountAmountText()
        var discountAmount: Float
        var amountString = ""
        // Text without the rupee string counts as no discount; otherwise the string is stripped
        // and the rest parsed.
        amountString = if (discountText.contains(resources.getString(R.string.rupee_string))
        ) {
            viewModel.getDiscountAmountText().replace(resources.getString(R.string.rupee_string), "")

        } else {
            ""
        }
        try {
            // "0f" parses as 0.0; text that does not parse, such as a number with separators, also
            // becomes 0.
            discountAmount = amountString.ifEmpty { "0f" }.toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
            discountAmount = 0.0f
        }
        // Offer label: templated discount message, else the return-journey edge deal message
        if (!viewModel.getOfferMessage().isNullOrEmpty()
            && !viewModel.getOfferMessage()!!.endsWith(" applied!")
            && discountAmount != 0.0f
            && discountAmount > 0
        ) {
            if (discountAmount > 0) {
                var label = viewModel.getOfferMessage()
                // A "{discount} with !" template is reworded to "{discount} on this journey!"
                // before substitution.
                if (!viewModel.getOfferMessage().isNullOrEmpty() && label!!.contains("{discount} with !")) {
                    label = viewModel.getOfferMessage()!!.replace("{discount} with !", "{discount} on this journey!")
                }
                if (!label.isNullOrEmpty() && label.contains("{discount}")) {
                    // The discount is rounded to whole rupees by "%.0f", for example 49.6 shows as
                    // 50.
                    label = label.replace("{discount}",
                            getString(R.string.rupee_string_with_value, String.format("%.0f", discountAmount))
                        ) +
                                getString(R.string.party_popper_string)
                    dataBinding.offerLabelText.text = label
                    viewModel.setOfferLabel(label)
                    dataBinding.offerLabelLayout.visibility = VISIBLE
                } else {
                    dataBinding.offerLabelLayout.visibility = GONE
                    viewModel.setOfferLabel(null)
                }
            } else {
                dataBinding.offerLabelLayout.visibility = GONE
                viewModel.setOfferLabel(null)
            }
        } else if (!viewModel.getOfferMessage().isNullOrEmpty()
            && viewModel.getPrimaryServiceDetails().edgeDealType != null
        ) {
            if (viewModel.getPrimaryServiceDetails().edgeDealType.isEqualTo("return_journey")) {
                val label = viewModel.getOfferMessage() + getString(R.string.party_popper_string)
                dataBinding.offerLabelText.text = label
                viewModel.setOfferLabel(label)
                dataBinding.offerLabelLayout.visibility = VISIBLE
            } else {
                dataBinding.offerLabelLayout.visibility = GONE
                viewModel.setOfferLabel(null)
            }
        } else {
            dataBinding.offerLabelLayout.visibility = GONE
            viewModel.setOfferLabel(null)
        }

        if (discountAmount > 0.0) {
            var label = viewModel.getSavedMessage()
            if (!viewModel.getSavedMessage().isNullOrEmpty() && label!!.contains("{discount} with !")) {
                label = viewModel.getSavedMessage()!!.replace("{discount} with !", "{discount} on this journey!")

            }
            // Falls back to the default saved text when the message is empty or has no
            // "{discount}" placeholder.
            label = if (!label.isNullOrEmpty()) {
                if (label.contains("{discount}")) {
                    (label.toString())
                } else getString(R.string.you_saved_discount)
            } else {
                getString(R.string.you_saved_discount)
            }

            val finalLabel = (label.toString()).replace("{discount}",
                getString(R.string.rupee_string_with_value, String.format("%.0f", discountAmount))
            ) + getString(R.string.party_popper_string)
            dataBinding.savedAmountText.text = finalLabel

            dataBinding.savedAmountLayout.visibility = VISIBLE
        } else {
            dataBinding.savedAmountLayout.visibility = GONE
        }

        // Runs last so a reschedule booking hides the saved amount even after it was shown above.
        if (isRescheduleBooking) {
            dataBinding.savedAmountLayout.visibility = GONE
        }
    }

    val dataBinding: PassengerInfoFragmentBinding get() = binding

    private val mBinding: PassengerInfoFragmentBinding get() = binding

    private var isSeatLocked = false

    private var onwardTicketInfo: String? = null

    private var tripInfo: String? = null

    private var freshTicketNumber: String? = null

    private var fareAmount2 = 0.0f

    private val helper: AppPreferences by lazy { AppPreferences.getInstance() }

    private fun bindListeners() {
        dataBinding.couponLayout.couponActionButton.setOnClickListener { view ->
            this.onCouponActionClick(view)
        }
        dataBinding.couponLayout.couponClearButton.setOnClickListener { view ->
            this.onCouponClearClick(view)
        }
        dataBinding.couponLayout.couponEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
                // More than two characters switches the button to Apply and turns seat selection
                // off. At two or fewer, the action button and status are hidden and the icon goes
                // back to the plain tag.
                if (charSequence.length > 2) {
                    dataBinding.couponLayout.couponClearButton.setVisibility(View.GONE)
                    dataBinding.couponLayout.couponActionButton.setText(getString(R.string.apply))
                    dataBinding.couponLayout.couponActionButton.setVisibility(View.VISIBLE)
                    dataBinding.couponLayout.couponActionButton.setTextColor(resources.getColor(R.color.greenColor))
                    setSeatSelectionEnabled(false)
                } else {
                    dataBinding.couponLayout.couponActionButton.setVisibility(View.GONE)
                    dataBinding.couponLayout.couponStatusView.setVisibility(View.GONE)
                    Picasso.get().load(R.drawable.tag).into(dataBinding.couponLayout.couponIconImageView)
                }
            }
        })
        dataBinding.billingAddressLayout.setOnClickListener { view -> this.openBillingAddress(view) }
        dataBinding.cancelButton.setOnClickListener { view -> this.onCancelClicked(view) }
        dataBinding.selectAllLayout.setOnClickListener { view -> this.onSelectAllClicked(view) }
        dataBinding.commonAbhicash.abhiCashCheckBox.setOnCheckedChangeListener { button, checked -> onAbhicashToggled(button, checked) }
        dataBinding.backToSeatButton.setOnClickListener { view -> this.onBackToSeatClicked(view) }
        // arrowImage and layoutContainer are assigned in initViews. That must run before this
        // method, or these calls throw.
        arrowImage!!.setOnClickListener { view -> closeSelectionDrawer(this, view) }
        layoutContainer!!.setOnClickListener { view ->
            onApplyPassengerSelection(
                this, view
            )
        }
        dataBinding.menuButton.setOnClickListener { onMenuClick(this) }
        dataBinding.retryButton.setOnClickListener { onRetryClick() }
        dataBinding.reloadButton.setOnClickListener { onReloadClick() }

        dataBinding.emailEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // A valid address is passed to the view model. Anything else, including empty
                // input, stores an empty address marked invalid.
                if (editable.isNotEmpty() && !editable.toString().equals("", ignoreCase = true) && AppPreferences.getInstance().isValidEmail(
                        dataBinding.emailEditText.getText().toString()
                    )
                ) {
                    this@ABPassengerInfoFragment.viewModel.setEmailValid(
                        true,
                        dataBinding.emailEditText.getText().toString()
                    )
                } else {
                    this@ABPassengerInfoFragment.viewModel.setEmailValid(false, "")
                }
            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
                if (charSequence.length > 0) {
                    dataBinding.emailEditText.setError(null)
                }
            }
        })
        // Input filters run in array order. The custom filter goes first, then the length cap of
        // 15 characters.
        dataBinding.alphanumericInputEditText.filters = arrayOf(
            InputFilter { source: CharSequence, start: Int, end: Int, spanned: Spanned, dstart: Int, dend: Int ->
                filterCouponInput(
                    source,
                    start,
                    end,
                    spanned,
                    dstart,
                    dend
                )
            },
            InputFilter.LengthFilter(15)
        )

        dataBinding.alphanumericInputEditText.addTextChangedListener(object : TextWatcher {
            // A new builder replaces the summary on every change, so it holds only the current
            // text and never an accumulation. Failures are printed and ignored.
            override fun afterTextChanged(editable: Editable) {
                try {
                    setBuilder(StringBuilder())
                    getSummary().append(editable.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }
        })
        dataBinding.primeLayout.setOnClickListener { view -> onPrimeBannerClick() }
        dataBinding.bindingButton.setOnClickListener { view -> onProceedLayoutClick(view) }
        dataBinding.continueButton.setOnClickListener { view -> onPaymentButtonClick(this, view) }
        dataBinding.addonLayout.setOnClickListener { view -> this.onAddonClick(view) }
        dataBinding.primaryActionButton.setOnClickListener { view -> onPrimaryActionClick(this, view) }
        dataBinding.secondaryActionButton.setOnClickListener { view -> onSecondaryActionClick(this, view) }
        dataBinding.freeCancellationInfoView.setOnClickListener { view -> onFreeCancellationInfoClick(this, view) }
        // A tap takes free cancellation off when it is on, else adds it (as the action buttons' taps on it do).
        dataBinding.freeCancellationFareLayout.setOnClickListener { if (viewModel.isFreeCancellationSelected()) clearFreeCancellation() else updateFreeCancellation() }
        dataBinding.seatSelectionView.setOnClickListener { view -> onSeatSelectionClick(this, view) }


        // The saved contact view is kept only for a logged-in user with both an email and a mobile
        // number. In every other case the contact input is shown and the saved layout is hidden.
        if (helper.getUser() != null) {
            if (!helper.getUser().getEmail().isNullOrEmpty()) {
                if (!helper.getUser().getMobileNumber().isNullOrEmpty()) {
                    dataBinding.contactInputLayout.visibility = View.GONE
                    viewModel.setContactVisible(false)
                    dataBinding.userMobileTextView.text = helper.user.mobileNumber
                    dataBinding.userEmailTextView.text = helper.user.email
                }else{
                    viewModel.setContactVisible(true)
                    dataBinding.savedContactLayout.visibility = View.GONE
                    }
            }else{
                viewModel.setContactVisible(true)
                dataBinding.savedContactLayout.visibility = View.GONE
            }
        }else{
            viewModel.setContactVisible(true)
            dataBinding.savedContactLayout.visibility = View.GONE
        }
        dataBinding.summaryExpandView.setOnClickListener { view ->
            onExpandSummaryClick(this, view)
        }


        // Normalises the mobile number (spaces, leading zeros, a 91 prefix) and validates it
        dataBinding.mobileEditText.addTextChangedListener(object : TextWatcher {
            // Every setText below fires this watcher again, so the number is normalised over
            // several passes. Example: "0 9876543210" loses its space first, then its leading zero
            // on the next pass, and is then validated as "9876543210".
            override fun afterTextChanged(editable: Editable) {
                if (editable.contains(" ")) {
                    val formattedText =
                        Regex(" ").replace(editable, "")
                    dataBinding.mobileEditText.setText(formattedText)
                    dataBinding.mobileEditText.setSelection(dataBinding.mobileEditText.getText().length)
                } else if (editable.startsWith("0")) {
                    val formattedText =
                        Regex("^0+()").replaceFirst(editable, "")
                    dataBinding.mobileEditText.setText(formattedText)
                } else if (editable.length > 10) {
                    if (dataBinding.mobileEditText.getText().toString().startsWith("91")) {
                        val formattedText = dataBinding.mobileEditText.getText().toString().substring(2)
                        dataBinding.mobileEditText.setText(formattedText)
                    } else {
                        dataBinding.mobileEditText.setText(editable.subSequence(0, 10).toString())
                        dataBinding.mobileEditText.setSelection(10)
                    }
                } else if (editable.toString().length > 0 && editable.toString().length == 10
                    && (dataBinding.mobileEditText.getText().toString().startsWith("6") || dataBinding.mobileEditText.getText()
                        .toString().startsWith("7") || dataBinding.mobileEditText.getText()
                        .toString().startsWith("8") || dataBinding.mobileEditText.getText().toString()
                        .startsWith("9"))
                ) {
                    this@ABPassengerInfoFragment.viewModel.setMobileValid(
                        true,
                        dataBinding.mobileEditText.getText().toString()
                    )
                } else {
                    this@ABPassengerInfoFragment.viewModel.setMobileValid(false, "")
                }
            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
                if (charSequence.length > 0 && charSequence.length > 0) {
                    dataBinding.mobileEditText.setError(null)
                }
            }
        })
        dataBinding.termsTextView.setOnClickListener { view -> onTermsClick(this, view) }
        dataBinding.fastFilmzLayout.setOnClickListener { view -> onFastFilmzClick(this, view) }
        dataBinding.operatorDiscountToggle.setOnClickListener { view -> onOperatorDiscountToggle(this, view) }

        dataBinding.paymentButton.setOnClickListener { view -> onPaymentButtonClick(this, view) }

        dataBinding.priceLayoutComposeView.setContent {
            // Seat count falls back to 0 when no seats are selected. The widget's pay action logs
            // the tap (PayNowTracker) and validates the form like the payment button.
            PriceLayoutWidget(Modifier, originalPrice = viewModel.getBaseFareValue(), price = viewModel.getDiscountedFareValue(), viewModel.selectedSeats?.size ?: 0,
                viewModel.getOfferMessage(), viewModel.isExclusiveDeal(), viewModel.isLoading(), PayNowTracker(this))
        }

    }

    private fun initViews() {
        findViewById<View>(R.id.passengerButton).findViewById<ABCustomTextView>(R.id.mainButtonTextView)
            .setText("Add")
        arrowImage = findViewById(R.id.passengerListBackImageView)
        layoutContainer = findViewById(R.id.addButton)
        addonContainer = findViewById(R.id.alertLayout)
        drawerToggleImage = findViewById(R.id.passengeralertImageView)
        titleView = findViewById(R.id.passengerErrorTextView)
        passengerListView = findViewById(R.id.passengerListView)
    }

    private fun showRemoveCouponDialog() {
        // No dialog is shown once the activity is finishing, since its window can no longer host
        // one.
        if (!isFinishing) {
            val create = AlertDialog.Builder(this).create()
            create.setMessage("Do you really want to remove the coupon?")
            // -2 and -1 are the negative and positive button slots of AlertDialog.
            create.setButton(-2, getString(R.string.alert_no)) { dialogInterface: DialogInterface, i: Int ->
                this.onCouponRemoveCancelled(
                    dialogInterface,
                    i
                )
            }
            create.setButton(-1, getString(R.string.alert_ok)) { dialogInterface: DialogInterface, i: Int ->
                this.onCouponRemoveConfirmed(
                    dialogInterface,
                    i
                )
            }
            // Touching outside does not dismiss the dialog, so the user must choose to keep or
            // remove the coupon.
            create.setCanceledOnTouchOutside(false)
            create.show()
        }
    }

    private fun onCouponActionClick(view: View) {
        // Checks run in order: booking preconditions (for Apply only), then connectivity, then a non-empty code.
        // Empty input does nothing, and being offline only shows an alert.
        if (this.isInsuranceSelected2 || validateBeforeBooking()) {
            if (helper.isWifiOrMobileConnected()) {
                if (dataBinding.couponLayout.couponEditText.getText().toString().length > 0) {
                    // When isInsuranceSelected2 is set, this button removes the current coupon;
                    // otherwise it applies the typed code.
                    if (this.isInsuranceSelected2) {
                        // The event is tracked before the field is cleared, so it still records
                        // the code being removed.
                        this.viewModel.trackCouponEvent(
                            "coupon_removed",
                            dataBinding.couponLayout.couponEditText.getText().toString(),
                            "",
                            null,
                            "",
                            null
                        )
                        this.appliedCouponCode = ""
                        this.isInsuranceSelected2 = false
                        dataBinding.couponLayout.couponEditText.setText("")
                        // The coupon code and a discount of "0" are reset on the search data as
                        // well as on screen.
                        viewModel.searchData?.setCouponCode("")
                        viewModel.searchData?.setCouponDiscount("0")
                        dataBinding.couponLayout.couponEditText.setClickable(true)
                        dataBinding.couponLayout.couponEditText.setEnabled(true)
                        dataBinding.couponLayout.couponEditText.setFocusableInTouchMode(true)
                        // Every offer is deselected so that none stays highlighted once the coupon
                        // is gone.
                        val size = this.passengerOffers.size
                        for (i in 0..<size) {
                            this.passengerOffers.get(i).setOfferSelected(false)
                        }
                        if (offerAdapter != null) {
                            offerAdapter!!.notifyDataSetChanged()
                        }
                        this.clearCoupon()
                    } else {
                        // The field is locked before applyCoupon runs, and the button then removes
                        // its code. Here it is unlocked again only by the clear button, shown with
                        // the lock, or by removing the coupon.
                        dataBinding.couponLayout.couponEditText.setClickable(false)
                        dataBinding.couponLayout.couponEditText.setEnabled(false)
                        dataBinding.couponLayout.couponEditText.setFocusableInTouchMode(false)
                        dataBinding.couponLayout.couponClearButton.setVisibility(View.VISIBLE)
                        this.isInsuranceSelected2 = true
                        val s =  dataBinding.couponLayout.couponEditText.getText().toString()
                        applyCoupon(
                            s,
                           viewModel.searchBundle?.getOnwardSelectedArray()
                        )
                    }
                }
            } else {
                val string: String =
                    getString(R.string.no_internet_connection)
                this.showAlert(string)
            }
        }
    }

    private fun updateFreeCancellation() {
        // Free cancellation is applied only when login is not required; otherwise it is cleared.
        if (!this.viewModel.isLoginRequired) {
            this.applyFreeCancellation()
        } else {
            this.clearFreeCancellation()
        }
    }

    private fun onCouponRemoveConfirmed(di: DialogInterface, i: Int) {
        // Coupon state is cleared before the dialog is dismissed.
        this.clearCoupon()
        di.dismiss()
    }

    private fun onCouponClearClick(view: View) {
        dataBinding.couponLayout.couponClearButton.setVisibility(View.GONE)
        dataBinding.couponLayout.couponEditText.setClickable(true)
        dataBinding.couponLayout.couponEditText.setEnabled(true)
        dataBinding.couponLayout.couponEditText.setFocusableInTouchMode(true)
        // Re-clicking the action button sends a non-empty code back through onCouponActionClick,
        // which removes or applies it depending on the current coupon state.
        if (dataBinding.couponLayout.couponEditText.getText().toString().length > 0) {
            dataBinding.couponLayout.couponActionButton.performClick()
        }
    }

    private fun onCouponRemoveCancelled(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    private fun setUpiTxnJson(json: JSONObject) {
        // Storing the transaction JSON also turns UPI on in the view model.
        this.upiTxnJson = json
        viewModel.setUpiEnabled(true)
    }

    private var contactCity: String? = null

    private var addonPrice = 0f

    private var hasAssuredPartner: Boolean = false

    private var isAssuredChecked = false

    private var pendingTitle: String? = null

    private fun openBillingAddress(view: View) {
        // Always create a new intent for the billing address activity
        val intent = Intent(this, ABBillingAddressActivity::class.java)

        // A saved bundle from an earlier OK result is sent back so the form reopens with what was
        // entered last time.
        billingAddressBundle?.let {
            intent.putExtra("billingAddressDetailsBundle", it)
        }

        // Boarding details are only passed when no billing address was saved before
        if (billingAddressBundle == null) {
            intent.putExtra(
                "boardingPostalCode", viewModel.getBoardingPostalCode()
            )
            viewModel.searchBundle?.onwardJourneyAbSearchData?.let { onwardData ->
                onwardData.stateName?.let { intent.putExtra("boardingStateName", it) }
            }
            // Add boarding state code from onward journey data
            viewModel.searchBundle?.onwardJourneyAbSearchData?.let { onwardData ->
                onwardData.stateCode?.let { intent.putExtra("boardingStateCode", it) }
            }
            viewModel.searchBundle?.onwardJourneyAbSearchData?.let { onwardData ->
                onwardData.sourceName?.let { intent.putExtra("boardingCity", it) }
            }
            viewModel.searchBundle?.onwardJourneyAbSearchData?.let { onwardData ->
                onwardData.boardingLandmark?.let { intent.putExtra("boardingLandmark", it) }
            }

        }
        // Add source information
        intent.putExtra("isFrom", "Passenger details")
        // Launch the activity with the configured intent
        billingAddressLauncher.launch(intent)
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity starts. A
     * result other than RESULT_OK leaves the saved bundle untouched, but an OK result without the
     * extra clears it, so the next launch sends boarding details again.
     */
    private val billingAddressLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        // Handle the result from ABBillingAddressActivity
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            // Store the complete bundle for future use
            billingAddressBundle = data?.getBundleExtra("billingAddressDetailsBundle")
        }
    }

    /**
     * Updates the title and description labels
     */
    @SuppressLint("SetTextI18n")
    private fun updateTitleText() {
        binding.txtLabelSelectAll.text = helper.getLabelText(1)
        // The colour span covers the whole label, from 0 to its length.
        val spannable = SpannableString(helper.getLabelText(2)).apply {
            setSpan(
                ForegroundColorSpan(
                    ResourcesCompat.getColor(resources, R.color.textcolor, null)
                ),
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        binding.txtDesLabel.text = "$spannable "

    }

    /**
     * Resets the assured selection when there is no assured partner and navigates back
     */
    private fun onCancelClicked(view: View) {
        // The assured selection is kept when an assured partner exists and is cleared only when
        // there is none.
        if (!hasAssuredPartner) viewModel.setAssuredSelected(false)
        // The exit hook runs before the back navigation.
        helper.hideKeyboard(this)
        onBackPressed()
    }

    /**
     * Handles passenger toggle
     */
    private fun onPassengerToggle() {
        helper.logValueNoop("bus_passenger_toggle")
        if (!viewModel.isPrimeApplied()) {
            if (helper.getUser() == null) {
                // The flag is set only on the logged-out path, before the login sheet opens.
                isFreeCancellationSelected = true
                showLoginSheet()
            } else {
                applyPrimeAccount()
            }

        } else {
            clearPrimeAccount()

        }
    }

    /**
     * Handles insurance select all
     */
    private fun onSelectAllClicked(view: View) {
        insuranceSelected = !insuranceSelected
        updateInsuranceCheckbox()

    }

    /**
     * Sets up the passenger list
     */
    private fun setupPassengerList() {
        passengerAdapter = passengerInfoList?.let { PassengerListAdapter(this, R.layout.row_passengerlist_view, it) }
        // The traveller rows are built again once, with the list for their name suggestions.
        if (!rowsSuggestSaved) { rowsSuggestSaved = true; setupTravellerForm() }
        // passengerListView must be bound before this runs. The adapter is null when there is no
        // passenger list, which leaves the list empty.
        passengerListView!!.adapter = passengerAdapter
        pendingTitle = ""
        if (passengerInfoList != null) {
            // The prompt uses the smaller of the seat count and the saved-passenger count. With 2
            // seats and 5 saved passengers it reads "Please select only 2 passengers"; with 3
            // seats and 1 saved it reads "Please select only 1 passenger".
            pendingTitle = if (viewModel.selectedSeats.size <= passengerInfoList!!.size) {
                "Please select only ${viewModel.selectedSeats.size} ${if (viewModel.selectedSeats.size == 1) "passenger" else "passengers"}"
            } else {
                val passengerText = if (passengerInfoList!!.size == 1) "passenger" else "passengers"
                "Please select only ${passengerInfoList!!.size} $passengerText"
            }
        }

        passengerSelectMessage = pendingTitle
        showSelectionMessage(true, pendingTitle?:"","")

        // An empty traveller list counts as not filled, so the button state is set as if details
        // are still missing.
        val allTravellersFilled = viewModel.getTravellerDetails().takeIf { it.isNotEmpty() }?.all { traveller ->
            !traveller.fullname.isNullOrEmpty() &&
                    !traveller.age.isNullOrEmpty() &&
                    !traveller.gender.isNullOrEmpty()
        } ?: false

        setTravellerButtonState(!allTravellersFilled)
        val passengers = passengerInfoList
        // The dynamic PNR section needs the preference flag to equal the string "1" and at least
        // one saved passenger; a null list hides it.
        if (passengers != null && helper.getDynamicPnrFlag() == "1" && passengers.size > 0) {
            binding.layoutDynamicPnr.visibility = View.VISIBLE
        } else {
            binding.layoutDynamicPnr.visibility = View.GONE
        }


    }

    /**
     * Shows the benefits dialog for assured or free cancellation
     */
    private fun showBenefitsDialog(
        benefits: ArrayList<AssuredBenefits>,
        isAssured: Boolean
    ) {
        val assuredBottomSheet = if (isAssured) {
            // A missing terms URL is passed as an empty string.
            val url = assuredDetailsResponse?.temsUrl ?: ""
            AssuredBenefitsSheet(
                benefits,
                viewModel.getAssuredAmount().toString(),
                addonSelected,
                url,
                "assured",
                viewModel.isBenefitsReadOnly()
            )
        } else {
            // The free-cancellation branch requires getFreeCancellation() to be non-null, or the
            // !! throws.
            AssuredBenefitsSheet(
                benefits,
                viewModel.getFreeCancellationAmount().toString(),
                viewModel.isFreeCancellationChecked(),
                viewModel.getFreeCancellation()!!.termsLink,
                "fc",
                viewModel.isBenefitsReadOnly()
            )
        }

        assuredBottomSheet.show(supportFragmentManager, "")
        // show() only commits a transaction, so this listener is set before the sheet can report a
        // click.
        assuredBottomSheet.setListener(this)
    }

    /**
     * Shows the back-to-seat dialog
     */
    private fun onBackToSeatClicked(view: View) {
        CustomDialogBackToSeat.showGstDetailsDialog(
            this,
            boardingPointTag,
            companyName,
            address,
            gstRegex
        )
    }

    /**
     * Builds a comma-separated string of applied savings labels,
     * e.g. "operator_discount, wallet, other_coupons". Returns "no_savings" when none.
     */
    private fun buildSavingsLabel(): String {
        val applied = mutableListOf<String>()
        // A null or empty discount counts as 0. Any other text must parse as a float, or toFloat
        // throws. For example, "50" with a coupon of 20 and no wallet gives "operator_discount,
        // other_coupons".
        val discount = viewModel.getOperatorDiscount()?.takeIf { it.isNotEmpty() }?.toFloat() ?: 0f
        if (discount > 0) applied += "operator_discount"
        if (viewModel.isWalletApplied() && viewModel.getWalletAmount() > 0) applied += "wallet"
        if (viewModel.getOtherCouponDiscount() > 0) applied += "other_coupons"
        return applied
            .joinToString(", ")
            .ifEmpty { "no_savings" }
    }

    private var travelPartnerId: String? = null

    private var promoCode: String? = null

    private var insurancePartnerName: String? = null

    private var selectedGateway: String? = null

    private var reScheduleTicketAmount: String? = null

    private var isBackPressedByUser: Boolean = false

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
                if (viewModel.searchData != null) {
                    if (viewModel.isAssuredCancellationSelected()) {
                        // Always overwritten, with "0.0" when unselected, so the value never
                        // carries an amount from an earlier selection.
                        viewModel.searchData!!.assuredCancellationAmount = viewModel.getAssuredCancellationAmount().toString()
                    } else {
                        viewModel.searchData!!.assuredCancellationAmount = "0.0"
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
                    viewModel.searchData!!.freeCancellationAmount = "0.0"
                    viewModel.searchData!!.insuranceAmount = "0.0"
                } else {
                    viewModel.searchData!!.isInsuranceCheck = insuranceSelected


                    if (viewModel.isFreeCancellationSelected()) {
                        viewModel.searchData!!.freeCancellationAmount =
                            viewModel.getFreeCancellationAmount().toString()
                    } else {
                        viewModel.searchData!!.freeCancellationAmount = "0.0"
                    }

                    if (insuranceSelected) {
                        viewModel.searchData!!.insuranceAmount =
                            insuranceAmount2.toString()
                    } else {
                        viewModel.searchData!!.insuranceAmount = "0.0"
                    }
                }

                // Concession details go to the onward or return side by a case-insensitive match
                // on the source of selection. If neither matches, or the source is null, neither
                // side is set.
                if (viewModel.searchBundle != null) {
                    if (helper.getSourceOfSelection() != null && helper.getSourceOfSelection().equals(
                            resources.getString(R.string.from_onward_journy), true
                        )
                    ) {
                        viewModel.searchBundle?.setOnwardConcessionDetails(
                            viewModel.concessionDetails
                        )
                    } else if (helper.getSourceOfSelection() != null && helper.getSourceOfSelection()
                            .equals(
                                resources.getString(R.string.from_return_journy),
                                true
                            )
                    ) {
                        viewModel.searchBundle?.setReturnConcessionDetails(
                            viewModel.concessionDetails
                        )
                    }
                }

                arguments!!.putSerializable("searchBundle", viewModel.searchBundle)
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
                    if (viewModel.searchData!!.isPrimeInsurance != null) {
                        viewModel.searchData!!.isPrimeInsurance == "1"
                    } else false
                )

                // True when insurance is checked and isPrimeInsurance is null or not "1". Together
                // with the flag above, the two are never both true. For example, checked with "1"
                // gives complementary true and general false, and checked with null gives general
                // true.
                arguments!!.putBoolean(
                    "isGeneralInsurance",

                    if (viewModel.searchData!!.isInsuranceCheck) {
                        if (viewModel.searchData!!.isPrimeInsurance != null) {
                            viewModel.searchData!!.isPrimeInsurance != "1"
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
                arguments!!.putBoolean("isPhonePeInstalled", isPhonePeInstalled)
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

                arguments!!.putBoolean("isTezAppInstalled", isGooglePayInstalled)
                arguments!!.putBoolean("isSimplPayEligible", isDrawerOpen)
                arguments!!.putBoolean("isTwidPayPointEligible", isTwidEligible)
                if (viewModel.isServiceKeyRequired()) {
                    arguments!!.putString("serviceKey", viewModel.getServiceKey())
                }

                helper.logSilently(bookingTag, "TOTAL INSURANCE:" + insuranceAmount2)
                viewModel.prepareForPayment()
                // Marks whether the entered contact details differ from the stored ones
                if (AppPreferences.getInstance().getUser() != null
                    && !AppPreferences.getInstance().getUser().email.isNullOrEmpty()
                    && !AppPreferences.getInstance().getUser().mobileNumber.isNullOrEmpty()
                    && dataBinding.emailEditText.text.toString().isNotEmpty()
                    && dataBinding.mobileEditText.text.toString().isNotEmpty()
                ) {
                    // The flag is true when either the trimmed email or the trimmed mobile differs
                    // from the logged-in user's values. searchInput holds the email and
                    // methodInput the mobile. When both fields are empty-checked out in both
                    // branches, the flag keeps its previous value.
                    viewModel.updateContactNumberChanged(
                        !(AppPreferences.getInstance().getUser().email.trim()
                            .isSameValue(
                                dataBinding.emailEditText.text.toString().trim()
                            ) && AppPreferences.getInstance().getUser().mobileNumber.trim()
                            .isSameValue(
                                dataBinding.mobileEditText.text.toString().trim()
                            ))
                    )
                } else if (!AppPreferences.getInstance().getMobile()
                        .isNullOrEmpty() && !AppPreferences.getInstance().getEmail()
                        .isNullOrEmpty() && dataBinding.emailEditText.text.toString()
                        .isNotEmpty() && dataBinding.mobileEditText.text.toString().isNotEmpty()
                ) {
                    // Used when there is no user, or the user lacks an email or mobile: the
                    // comparison falls back to the stored passenger email and mobile.
                    viewModel.updateContactNumberChanged(
                        !(AppPreferences.getInstance().getEmail().trim()
                            .isSameValue(
                                dataBinding.emailEditText.text.toString().trim()
                            ) && AppPreferences.getInstance().getMobile().trim()
                            .isSameValue(
                                dataBinding.mobileEditText.text.toString().trim()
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
                        "${viewModel.searchData?.sourceId} - ${viewModel.searchData?.destinationId}",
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
                helper.setEmail(dataBinding.emailEditText.text.toString())
                helper.setMobile(dataBinding.mobileEditText.text.toString())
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
                    intent.putExtra("clevertapHashMap", addBookingParams(HashMap()))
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

                intent.putExtra("isFromAlternateRouteCrossSell", alternateRouteCrossSellFlag)
                intent.putExtra("isFromAlternateDateCrossSell", getAlternateDateFlag())
                intent.putExtra("isFirstPurchase", viewModel.isFirstPurchase())
                intent.putExtra("passengerMobile", dataBinding.mobileEditText.getText().toString())
                intent.putExtra("passengerEmail", dataBinding.emailEditText.getText().toString())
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
                // The travellers of the seat block, sent as a JSON string.
                intent.putExtra("passengers", Gson().toJson(blockedPassengers))
                intent.putExtra("isCredInitiated", helper.isLoggedIn())
                intent.putExtra("fromPriceInsight", fromPriceInsight)
                intent.putExtra("reScheduleTicketNo", reScheduleTicketNo)
                intent.putExtra("reScheduleTicketAmount", reScheduleTicketAmount)
                intent.putExtra("isRescheduleBooking", isRescheduleBooking)
                intent.putExtra("reScheduleOrderId", couponCode)
                intent.putExtra("reScheduleInformationMsg", lastCouponKey)
                intent.putExtra("rescheduleToken", rescheduleToken)
                intent.putExtra("rsOldDoj", rsOldDoj)
                intent.putExtra("rsOldPaxCount", rsOldPaxCount)

                // These four extras are added only when non-empty, so the receiver sees an absent
                // key rather than an empty string.
                if (!encryptionKey.isNullOrEmpty()) {
                    intent.putExtra("encryptionKey", encryptionKey)
                }
                if (!api.isNullOrEmpty()) {
                    intent.putExtra("api", api)
                }
                if (!travelPartnerId.isNullOrEmpty()) {
                    intent.putExtra("travelPartnerId", travelPartnerId)
                }
                if (!rtnTravelPartnerId.isNullOrEmpty()) {
                    intent.putExtra("rtnTravelPartnerId", rtnTravelPartnerId)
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
                    // The notification is sent only for a logged-in user when autoSavePassengerDetails is
                    // "1". It runs on a new IO scope not tied to this screen, and startActivity
                    // does not wait for it.
                    if (AppPreferences.getInstance()
                            .getUser() != null && autoSavePassengerDetails != null && autoSavePassengerDetails.toString()
                            .isSameValue("1")
                    ) {
                        CoroutineScope(Dispatchers.IO).launch {
                            viewModel.notifyPaymentInitiated()
                        }
                    }
                    // A signed-in user's booking is kept for resuming, as the login sheet's finish
                    // keeps it (onResumeCheck); the payment screen then sets its timer.
                    if (AppPreferences.getInstance().getUser() != null) clearReturnJourneySelection()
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

    private var selectionLabel: String? = null

    @JvmField var flags: BooleanArray = booleanArrayOf()

    private var checkedCount: Int = 0

    private fun showAssuredDetails() {
        // When isAssured is false, a toast is shown: the server's message for a "fail" status that
        // has one, otherwise the generic not-available text, including when there is no response
        // at all.
        if (!isAssured) {
            assuredDetailsResponse?.let {
                if (it.status?.equals("fail", ignoreCase = true) == true) {
                    if (!it.message.isNullOrEmpty()) {
                        Toast.makeText(applicationContext, it.message, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(applicationContext, R.string.not_available, Toast.LENGTH_SHORT).show()
                }
            }?: run{
                Toast.makeText(applicationContext, R.string.not_available, Toast.LENGTH_SHORT).show()
            }
        } else {
            // The bottom sheet appears only once the details arrived with a Success status.
            assuredDetailsResponse?.let { response ->
                val bottomSheetFragment = ABAssuredInfoBottomSheetFragment(response)
                bottomSheetFragment.show(supportFragmentManager, "ABAssuredInfoBottomSheetFragment")
                bottomSheetFragment.setStyle(
                    DialogFragment.STYLE_NORMAL,
                    R.style.AssuredBottomSheetDialogTheme
                )
            }
        }
    }

    private fun showPassengerList() {
        // The view model records the list state before the views are swapped, so the flag matches
        // what is shown.
        viewModel.setPassengerListShown(true)
        dataBinding.defaultContentLayout.visibility = View.GONE
        dataBinding.headerLayout.defaultHeaderView.visibility = View.GONE
        dataBinding.passengerListLayout.visibility = View.VISIBLE
        dataBinding.headerLayout.passengerListHeaderView.visibility = View.VISIBLE
    }

    private fun handlePaymentResponse(response: ABPaymentResponse) {
        // Marks the response as received before pushPaymentFinal runs.
        viewModel.setPaymentResponseReceived(true)
        pushPaymentFinal(response)
    }

    private var rawPassengerKey: String? = null

    private var allValid = false

    private var isNameAvailable = false

    /**
     * Non-members get the inaugural offer views only when an offer exists. Members get the prime
     * views only when primeInfoDetails is set. Otherwise nothing changes.
     */
    private fun updatePrimeInfo() {
        if (!helper.isPrimeMember) {
            if (helper.getInauguralOffer() != null) {

                binding!!.boardingNames.setVisibility(View.VISIBLE)
                updateTitleText()
                // Parts 4 and 5 are each checked in their own try, so a failure reading one does
                // not skip the other.
                try {

                    updateInsuranceView()

                    // Part 4 equal to "1", ignoring case, opens the passenger toggle. Any other
                    // value, or null, leaves it alone.
                    if (AppPreferences.getInstance().getInauguralOfferPart(4) != null && AppPreferences.getInstance()
                            .getInauguralOfferPart(4).equals("1", ignoreCase = true)
                    ) {
                        onPassengerToggle()
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

                try {

                    if (AppPreferences.getInstance().getInauguralOfferPart(5) != null && AppPreferences.getInstance()
                            .getInauguralOfferPart(5).equals("1", ignoreCase = true)
                    ) {
                        binding!!.inauguralOfferInfoLayout.setVisibility(View.VISIBLE)
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

        } else if (primeInfoDetails != null) {
            binding!!.primeMemberLayout.setVisibility(View.VISIBLE)
            binding!!.boardingPointsTitle.setText(primeInfoDetails!!.welcomeName)
            binding!!.boardingSection.setText(primeInfoDetails!!.freeCancelHead)
            binding!!.freeCancelTextView.setText(primeInfoDetails!!.freeCancelText)
            binding!!.insuranceHeadTextView.setText(primeInfoDetails!!.insuranceHead)
            binding!!.insuranceTextView.setText(primeInfoDetails!!.insuranceText)
            binding!!.remainingFreeCancelsTextView.setText(primeInfoDetails!!.remainingFreeCancels)
            if (primeInfoDetails!!.remaingInsurance != null) {
                // remaingInsurance must hold an integer string. toInt() throws on anything else,
                // and nothing here catches it.
                insuranceCount = primeInfoDetails!!.remaingInsurance.toInt()
                // With no insurance left, the first insurance-details record is shown, and only if
                // the list is non-empty. Any other count hides that layout.
                if (insuranceCount == 0) {
                    binding!!.remainingInsuranceTextView.setTextColor(
                        ResourcesCompat.getColor(
                            getResources(),
                            R.color.exuast_text_color,
                            null
                        )
                    )
                    if (viewModel.getInsuranceDetailsList().size > 0) binding!!.insuranceDetailsLayout.setVisibility(View.VISIBLE) else binding!!.insuranceDetailsLayout.setVisibility(
                        View.GONE
                    )

                    if (viewModel.getInsuranceDetailsList().size > 0) {
                        binding!!.insuranceDetailsTextView.setText((viewModel.getInsuranceDetailsList().get(0) as ABInsuranceDetailsSugarRecord).text)
                        binding!!.insuranceDetailsSubTextView.setText((viewModel.getInsuranceDetailsList()
                            .get(0) as ABInsuranceDetailsSugarRecord).subText)
                    }
                } else {
                    binding!!.insuranceDetailsLayout.setVisibility(View.GONE)
                }
                binding!!.remainingInsuranceTextView.setText(primeInfoDetails!!.remaingInsurance)
            }

            binding!!.nonPrimeInfoLayout.setVisibility(View.GONE)
            // Free cancellations or seats used up: show the exhausted prime state
            if (primeInfoDetails!!.remainingFreeCancels.equals(
                    "0",
                    ignoreCase = true
                ) || primeInfoDetails!!.remainingFreeCancelsSeats.equals(
                    "0", ignoreCase = true
                )
            ) {
                // This overrides the count set above, so the view reads "0" even when only
                // remainingFreeCancelsSeats is "0".
                binding!!.remainingFreeCancelsTextView.setText("0")
                binding!!.boardingSection.setText(primeInfoDetails!!.exhaustPrimeHead)
                binding!!.boardingSection.setTextColor(
                    ResourcesCompat.getColor(
                        getResources(),
                        R.color.exuast_text_color, null
                    )
                )
                binding!!.remainingFreeCancelsTextView.setTextColor(
                    ResourcesCompat.getColor(
                        getResources(),
                        R.color.exuast_text_color, null
                    )
                )
                // The pieces are joined with no separator: the text, the rupee_string resource,
                // then the amount. A null amount is rendered as the text "null".
                binding!!.exhaustPrimeTextView.setText(
                    primeInfoDetails!!.exhaustPrimeText + getResources().getString(R.string.rupee_string) + primeInfoDetails!!.exhaustPrimeAmount
                )
                binding!!.exhaustPrimeSubTextView.setText(if (primeInfoDetails!!.exhaustPrimeSubText != null) primeInfoDetails!!.exhaustPrimeSubText else "")
                // The passenger offer is shown at most once, guarded by the view model's
                // isOfferShown flag.
                if (viewModel.getPassengerOffers() != null && !viewModel.isOfferShown()) {
                    showPassengerOffer()
                }
            }
        }
    }

    private fun showOfferDialog(aBPassengerOffers: ABPassengerOffers?, position: Int) {
        // The dialog is held in a Ref so the click lambdas below can reach it to dismiss or apply
        // after setup.
        val offerDialog = Ref.ObjectRef<Dialog?>()
        offerDialog.element = Dialog(this)
        offerDialog.element!!.setContentView(R.layout.pop_offer)
        val layoutParams = WindowManager.LayoutParams()
        val window = offerDialog.element!!.getWindow()
        // If the dialog has no window, nothing is configured or shown.
        if (window != null) {
            layoutParams.copyFrom(window.attributes)
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the dialog fills the width and wraps
            // its content in height.
            layoutParams.width = -1
            layoutParams.height = -2
            window.setAttributes(layoutParams)
            val offerImageView: ImageView = offerDialog.element!!.findViewById(R.id.offerImageView)
            val offerTitleTextView: TextView = offerDialog.element!!.findViewById(R.id.offerTitleTextView)
            val offerSubTitleTextView: TextView = offerDialog.element!!.findViewById(R.id.offerSubTitleTextView)
            val offerDescriptionTextView: TextView = offerDialog.element!!.findViewById(R.id.offerDescriptionTextView)
            val descriptionLayout: LinearLayout =
                offerDialog.element!!.findViewById<View>(R.id.descriptionLayout) as LinearLayout
            val couponCodeCopyLayout: LinearLayout =
                offerDialog.element!!.findViewById<View>(R.id.couponCodeCopyLayout) as LinearLayout
            val offerCouponCode: TextView = offerDialog.element!!.findViewById(R.id.offerCouponCode)
            val offerCopyImageView: ImageView = offerDialog.element!!.findViewById(R.id.offerCopyImageView)
            val toolbar: LinearLayout =
                offerDialog.element!!.findViewById<View>(R.id.toolbar) as LinearLayout
            val closeButton: Button = offerDialog.element!!.findViewById(R.id.closebtn_popoffer)
            val offerDescriptionLayout: RelativeLayout =
                offerDialog.element!!.findViewById<View>(R.id.offerDescriptionLayout) as RelativeLayout
            val homeScreenOffersLayout: RelativeLayout =
                offerDialog.element!!.findViewById<View>(R.id.homeScreenOffersLayout) as RelativeLayout
            val couponCodeTitleTextView: ABCustomTextView =
                offerDialog.element!!.findViewById<View>(R.id.couponCodeTitleTextView) as ABCustomTextView
            val moreOfferBackImageView: ImageView =
                offerDialog.element!!.findViewById<View>(R.id.moreOfferBackImageView) as ImageView
            toolbar.setVisibility(View.VISIBLE)
            // A null offer throws here, before any view is filled.
            couponCodeTitleTextView.text = aBPassengerOffers!!.coupon
            closeButton.text = "Apply Coupon"
            closeButton.visibility = View.VISIBLE
            offerDescriptionLayout.visibility = View.VISIBLE
            homeScreenOffersLayout.setVisibility(View.GONE)
            moreOfferBackImageView.setOnClickListener(View.OnClickListener { view ->
                dismissOfferDialog(
                    offerDialog,
                    view
                )
            })
            closeButton.setOnClickListener(View.OnClickListener { view ->
                onOfferApplyClick(offerDialog.element, position)
            })
            if (AppPreferences.getInstance() != null) {
                offerTitleTextView.typeface = AppPreferences.getInstance().regularFont
                offerSubTitleTextView.typeface = AppPreferences.getInstance().regularFont
                offerDescriptionTextView.typeface = AppPreferences.getInstance().lightTypeface
                offerDescriptionTextView.movementMethod = ScrollingMovementMethod()
            }
            // The copy row appears only for a non-empty coupon code.
            if (aBPassengerOffers.couponCode == null || TextUtils.isEmpty(aBPassengerOffers.couponCode)) couponCodeCopyLayout.visibility =
                View.GONE else {
                couponCodeCopyLayout.visibility = View.VISIBLE
                offerCouponCode.text = "Coupon Code: " + aBPassengerOffers.couponCode
            }
            offerCopyImageView.setOnClickListener(View.OnClickListener { view ->
                onCopyCouponClick(aBPassengerOffers)
            })
            var descriptionLines: Array<String>? = null
            if (aBPassengerOffers.description != null) {
                // Multi-line descriptions are shown row by row, without trailing empty lines
                if (aBPassengerOffers.description.contains("\n")) descriptionLines =
                    aBPassengerOffers.description.split("\n".toRegex())
                        .dropLastWhile { it.isEmpty() }.toTypedArray()
                // A description made only of newlines, such as "\n\n", trims to an empty array. It
                // lands in the else branch and shows the raw text in the single text view, as a
                // one-line description does.
                if (descriptionLines != null && descriptionLines.size > 0) {
                    descriptionLayout.visibility = View.VISIBLE
                    offerDescriptionTextView.visibility = View.GONE
                    descriptionLayout.removeAllViews()
                    val lif = LayoutInflater.from(getContext())
                    descriptionLayout.removeAllViews()
                    var i = 0
                    val length = descriptionLines.size
                    while (i < length) {
                        val rowView =
                            lif!!.inflate(R.layout.row_offer_description, descriptionLayout, false)
                        val bulletView = rowView.findViewById<View>(R.id.bulletView)
                        val offerTextView = rowView.findViewById<TextView>(R.id.offerTextView)
                        val offerTermsTitleTextView = rowView.findViewById<TextView>(R.id.offerTermsTitleTextView)
                        val individualOfferRow = rowView.findViewById<LinearLayout>(R.id.individualOfferRow)
                        val rowLayout = rowView.findViewById<LinearLayout>(R.id.rowLayout)
                        val offerTermsTitleLayout = rowView.findViewById<LinearLayout>(R.id.offerTermsTitleLayout)
                        // Each row starts fully hidden, so an empty line still adds a row that
                        // takes no visible space.
                        bulletView.visibility = View.GONE
                        offerTermsTitleLayout.visibility = View.GONE
                        rowLayout.visibility = View.GONE
                        individualOfferRow.visibility = View.GONE
                        offerTermsTitleTextView.typeface = AppPreferences.getInstance().regularFont
                        offerTextView.typeface = AppPreferences.getInstance().lightTypeface
                        // A non-empty line after an empty one is a terms title
                        if (i != 0 && descriptionLines[i - 1].isEmpty() && descriptionLines[i].isNotEmpty()) {
                            individualOfferRow.visibility = View.VISIBLE
                            bulletView.visibility = View.GONE
                            rowLayout.visibility = View.GONE
                            offerTermsTitleLayout.visibility = View.VISIBLE
                            offerTermsTitleTextView.text = descriptionLines[i]
                        } else if (descriptionLines[i].isNotEmpty()) {
                            individualOfferRow.visibility = View.VISIBLE
                            rowLayout.visibility = View.VISIBLE
                            bulletView.visibility = View.VISIBLE
                            offerTermsTitleLayout.visibility = View.GONE
                            offerTextView.text = descriptionLines[i]
                        }
                        descriptionLayout.addView(rowView)
                        i++
                    }
                } else {
                    descriptionLayout.visibility = View.GONE
                    offerDescriptionTextView.visibility = View.VISIBLE
                    offerDescriptionTextView.text = aBPassengerOffers.description
                }
            }
            if (aBPassengerOffers.title != null) offerTitleTextView.text = aBPassengerOffers.title
            if (aBPassengerOffers.subTitle != null) offerSubTitleTextView.text = aBPassengerOffers.subTitle
            // The image is hidden when the URL is null or empty, or when there is no Wi-Fi or
            // mobile connection.
            if (aBPassengerOffers.imageUrl == null || aBPassengerOffers.imageUrl.equals(
                    "",
                    ignoreCase = true
                )
            ) offerImageView.visibility =
                View.GONE else if (!AppPreferences.getInstance().isWifiOrMobileConnected) offerImageView.visibility =
                View.GONE else {
                Picasso.get().load(aBPassengerOffers.imageUrl).placeholder(R.drawable.abhibus_logo).into(offerImageView)
                offerImageView.visibility = View.VISIBLE
            }
            val window2 = offerDialog.element!!.getWindow()
            // Colour 0 is fully transparent, so only the pop_offer layout's own background is
            // drawn.
            if (window2 != null) window2.setBackgroundDrawable(ColorDrawable(0))
            // The dialog is never shown on a finishing activity, since Android rejects a window
            // whose activity is going away.
            if (!this.isFinishing) {
                offerDialog.element!!.show()
            }
        }
    }

    /**
     * This does nothing when the activity is finishing. Otherwise the dialog is kept in
     * alertDialog.
     */
    private fun showRetryDialog(str: String?) {
        if (!this.isFinishing) {
            alertDialog =
                AlertDialog.Builder(this).create()
            if (alertDialog != null) alertDialog!!.setMessage(str)
            if (alertDialog != null)
                alertDialog!!.setButton(
                    AlertDialog.BUTTON_NEGATIVE,
                    getString(R.string.alert_cancel),
                    DialogInterface.OnClickListener { dialogInterface, i ->
                        onPaymentFailedCancelClick(dialogInterface, i)
                    })
            if (alertDialog != null)
                alertDialog!!.setButton(
                    AlertDialog.BUTTON_POSITIVE,
                    getString(R.string.alert_retry),
                    DialogInterface.OnClickListener { dialogInterface, i ->
                        onPaymentFailedRetryClick(dialogInterface, i)
                    })
            // Outside touches cannot close it, so the user must choose cancel or retry.
            if (alertDialog != null) alertDialog!!.setCanceledOnTouchOutside(false)
            // This runs however the dialog closes, including after either button.
            if (alertDialog != null) alertDialog!!.setOnDismissListener(
                DialogInterface.OnDismissListener { dialogInterface ->
                    onPaymentFailedDialogCancel(dialogInterface)
                })
            if (alertDialog != null) {
                alertDialog!!.show()
            }
        }
    }

    /**
     * Reload and retry both reopen the insurance screen.
     */
    private fun onReloadClick() {
        openInsuranceScreen()
    }

    private fun onRetryClick() {
        openInsuranceScreen()
    }

    /**
     * The view argument is ignored. Dismissing happens only while the dialog is showing.
     */
    private fun dismissOfferDialog(objectRef: Ref.ObjectRef<Dialog?>, view: View?) {
        if (objectRef.element != null && objectRef.element!!.isShowing) {
            objectRef.element!!.dismiss()
        }
    }

    private var createNewEntry = false

    private var isPaymentClicked = false

    private var fareValue = 0f

    private var isPaymentInProgress = false

    private var isPendingPaymentRetry = false

    private var fareTag: String? = null

    private var primeRequestCode = 0

    /**
     * Returns the concession list and its flag: "1" with a list when concessions apply, (null,
     * "0") when both legs are flagged but share no concession, and (null, null) when nothing
     * applies.
     */
    private fun resolveMultiConcessions(): Pair<ArrayList<ABConcessionDetails>?, String?> {
        // Both legs must be flagged "1". When they are, the onward-only branch is never tried, so
        // a round trip with an empty list falls through to (null, null).
        if (!viewModel.searchBundle?.isMultiConcessionOnward.isNullOrEmpty() &&
            !viewModel.searchBundle?.isMultiConcessionReturn.isNullOrEmpty() &&
            viewModel.searchBundle?.isMultiConcessionOnward.equals("1") &&
            viewModel.searchBundle?.isMultiConcessionReturn.equals("1")
        ) {
            if (!viewModel.searchBundle?.multiConcessionsListOnward.isNullOrEmpty() &&
                !viewModel.searchBundle?.multiConcessionsListReturn.isNullOrEmpty()
            ) {
                val returnList = viewModel.searchBundle?.multiConcessionsListReturn
                val onwardList2 = viewModel.searchBundle?.multiConcessionsListOnward
                // Concessions offered on both the onward and the return journey
                val onwardList: ArrayList<ABConcessionDetails> =
                    if (returnList != null && onwardList2 != null) {
                        // Matching is by concessionId alone, so an id repeated within one list
                        // counts once.
                        val returnIds = returnList.map { it.concessionId }.toSet()
                        val onwardIds = onwardList2.map { it.concessionId }.toSet()
                        val commonIds = returnIds.intersect(onwardIds)
                        // Entries are taken from the return list, first match per id, in the order
                        // the ids first appear there.
                        ArrayList<ABConcessionDetails>(commonIds.mapNotNull { id ->
                            returnList.find { it.concessionId == id }
                        })
                    } else {
                        arrayListOf<ABConcessionDetails>()
                    }
                // An empty intersection yields (null, "0") rather than falling back to the onward
                // list.
                if (!onwardList.isEmpty()) {
                    return Pair(onwardList, "1")
                } else {
                    return Pair(null, "0")
                }
            }
        } else {
            // Only the onward journey carries concessions
            if (!viewModel.searchBundle?.isMultiConcessionOnward.isNullOrEmpty() &&
                viewModel.searchBundle?.isMultiConcessionOnward.equals("1") &&
                !viewModel.searchBundle?.multiConcessionsListOnward.isNullOrEmpty()
            ) {
                return Pair(
                    viewModel.searchBundle?.multiConcessionsListOnward,
                    "1"
                )
            }
        }
        return Pair(
            null as ArrayList<ABConcessionDetails>?,
            null as String?
        )
    }

    /**
     * Resets the same state as a dialog cancel, so the proceed button can be tapped again.
     */
    private fun onPaymentFailedCancelClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        resetPaymentFlow()
        isPaymentInProgress = false
        isPaymentClicked = false
        dataBinding.proceedButton.isEnabled = true
    }

    private fun onOfferApplyClick(offerDialog: Dialog?, position: Int) {
        if (offerDialog != null && offerDialog.isShowing) {
            offerDialog.dismiss()
        }
        // The coupon field is locked before applying, so a picked offer cannot be edited
        // afterwards.
        if (helper.isWifiOrMobileConnected()) {
            dataBinding.couponLayout.couponCodeEditText.isEnabled = false
            dataBinding.couponLayout.couponCodeEditText.isClickable = false
            dataBinding.couponLayout.couponCodeEditText.isFocusableInTouchMode = false
            dataBinding.couponLayout.couponCodeEditText.setText(passengerOffers[position].coupon)
            val coupon = passengerOffers[position].coupon
            applyCoupon(coupon, viewModel.searchBundle?.onwardSelectedArray)
            // Mark only the offer matching the entered coupon as selected
            for (i in 0 until passengerOffers.size) {
                if (dataBinding.couponLayout.couponCodeEditText.text.toString()
                        .equals(passengerOffers[i].coupon, ignoreCase = true)
                ) {
                    passengerOffers[i].setOfferSelected(true)
                    // Stored as a string, e.g. position 3 becomes "3".
                    selectedOfferPosition = "" + i
                } else {
                    passengerOffers[i].setOfferSelected(false)
                }
            }
            notifyOffersChanged()
        } else {
            showAlert(getString(R.string.no_internet_connection))
        }
    }

    // Coupon input filter: accepts only letters and digits
    private fun filterCouponInput(
        source: CharSequence, start: Int, end: Int,
        dest: Spanned, dstart: Int, dend: Int
    ): CharSequence {
        try {
            if (dest.length == 0) {
                fareBuilder = StringBuilder()
            }
            // Rejects a first character that is not a letter or digit while nothing has been
            // accepted yet; fareBuilder is cleared whenever the field is empty.
            if (fareBuilder.length == 0 && source.length > 0 && !Character.isLetterOrDigit(source[0])) {
                return ""
            }
            // An empty source is a deletion and must pass through unchanged.
            if (source == "") {
                return source
            }
            // Accepts the insertion only if every character is an ASCII letter or digit; a paste
            // with one symbol is dropped whole.
            if (Regex("[a-zA-Z0-9]+").matches(source.toString())) {
                return source
            }
            // On rejection fareBuilder keeps the current field text, so the first-character check
            // above stops applying.
            fareBuilder = StringBuilder()
            fareBuilder.append(dest)
            return ""
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    private fun onPaymentFailedRetryClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        helper.trackEvent("is_payment_failed_loading", hashMapOf<String, Any>("screen" to bookingTag))
        if (helper.isWifiOrMobileConnected()) {
            if (!isPendingPaymentRetry) {
                viewModel.retryBooking()
            } else {
                retryPayment()
            }
        } else {
            // Clearing the flag while offline makes the next retry call retryBooking instead of
            // retryPayment.
            isPendingPaymentRetry = false
            showRetryDialog(getString(R.string.no_internet_connection))
        }
    }

    private fun onCopyCouponClick(offers: ABPassengerOffers) {
        Toast.makeText(getContext(), R.string.coupon_code_copied, Toast.LENGTH_SHORT).show()
        AppPreferences.getInstance().copyToClipboard(offers.couponCode)
    }

    private fun onPrimeBannerClick() {
        helper.setPrimeOrigin("bus_homepage")
        val intent = Intent(this, ABPrimeActivity::class.java)
        intent.putExtra("TAG", bookingTag)
        intent.putExtra("bannerType", helper.getPrimeId())
        // The result returns with primeRequestCode, which tells it apart from other started
        // screens.
        startActivityForResult(intent, primeRequestCode)
    }

    private val offerBannerTexts: Triple<String, String, String>
        //Edge Fare
        get() {
            val amount =
                if (viewModel.getSavingAmount().contains(this.resources.getString(R.string.rupee_string)))
                    viewModel.getSavingAmount().replace(this.resources.getString(R.string.rupee_string), "")
                else
                    ""
            // The rupee sign is stripped first; without it amount is empty and "0f" parses to 0,
            // e.g. "₹120" gives 120f.
            val amountF = (if (amount.isNullOrEmpty()) "0f" else amount).toFloat()

            val bannerText1: String
            var bannerText2 = "Continue your booking!"
            var bannerText3 = "Continue Booking!"

            // Priority for the first two texts: saving, then cashback, then a return-journey deal,
            // then the default.
            if (viewModel.getSavingAmount().isNotEmpty()) {
                var savingAmount = ""
                if (viewModel.getSavingAmount().contains(this.resources.getString(R.string.rupee_string))) {
                    savingAmount = viewModel.getSavingAmount().replace(this.resources.getString(R.string.rupee_string), "")
                }
                if (savingAmount.isNotEmpty()) {
                    val amountDouble = savingAmount.toDouble()
                    // "%.0f" rounds half up, e.g. a saving of "120.5" shows as "₹121".
                    val amountFormattedSave = String.format("%.0f", amountDouble)

                    bannerText1 = "\u20B9" + amountFormattedSave + " saving on this booking!"
                    bannerText2 = "\u20B9" + amountFormattedSave + " saving on this booking!"
                } else {
                    // A saving string without the rupee sign gives the default text, even if a
                    // cashback exists.
                    bannerText1 = "Continue Booking!"
                }
            } else if (viewModel.getCashbackAmount() > 0f) {
                val cashBackAmount = String.format("%.0f", viewModel.getCashbackAmount())
                bannerText1 = "\u20B9" + cashBackAmount + " cashback on this booking!"
                bannerText2 = "\u20B9" + cashBackAmount + " cashback on this booking!"
            } else if (viewModel.searchBundle != null &&
                viewModel.searchBundle?.onwardAbServiceDetails != null &&
                viewModel.searchBundle?.onwardAbServiceDetails?.edgeDealType != null &&
                viewModel.searchBundle?.onwardAbServiceDetails?.edgeDealType
                    .equals("return_journey", ignoreCase = true)
            ) {
                bannerText2 = "Book now & Unlock return trip offer now!"
                bannerText1 = "Book now & Unlock return trip offer now!"
            } else {
                bannerText1 = "Continue Booking!"
            }

            // The third text is decided separately: a return-journey deal wins over any saving.
            if (viewModel.searchBundle != null &&
                viewModel.searchBundle!!.onwardAbServiceDetails != null &&
                viewModel.searchBundle!!.onwardAbServiceDetails.edgeDealType != null &&
                viewModel.searchBundle?.onwardAbServiceDetails?.edgeDealType
                    .equals("return_journey", ignoreCase = true)
            ) {
                bannerText3 = "Book now and unlock return trip offer!"
            } else {
                // A saving is shown in the third text only when edgeDeals is present and the
                // parsed amount is non-zero.
                if (viewModel.searchBundle != null &&
                    viewModel.searchBundle!!.onwardAbServiceDetails != null &&
                    viewModel.searchBundle != null &&
                    viewModel.searchBundle!!.onwardAbServiceDetails.edgeDeals != null &&
                    amountF != 0f
                ) {
                    bannerText3 = "\u20B9" + String.format("%.0f", amountF) + " saving on this booking!"
                }
            }

            return Triple(bannerText1, bannerText2, bannerText3)
        }

    /**
     * Covers dismissal without a button, mirroring the cancel button so the flow is never left
     * locked.
     */
    private fun onPaymentFailedDialogCancel(dialog: DialogInterface) {
        resetPaymentFlow()
        isPaymentInProgress = false
        isPaymentClicked = false
        dataBinding.proceedButton.isEnabled = true
    }

    private fun onBillingAddressResult(result: ActivityResult) {
        // Only result code 111 carries a billing address; any other result leaves the current one
        // untouched.
        if (result.resultCode == 111) {
            val data = result.data
            if (data != null && data.hasExtra("billingAddressDetailsBundle")) {
                val bundleExtra = data.getBundleExtra("billingAddressDetailsBundle")
                if (bundleExtra != null) {
                    // Kept so the billing address screen can be reopened with the same data.
                    billingAddressBundle = bundleExtra
                    val details = bundleExtra.getSerializable("billingAddressDetails") as UserBillingAddressDetails
                    val postalAddress =
                        if (!details.postalAddress.isNullOrEmpty()) details.postalAddress + ", " else ""
                    dataBinding.billingAddressText.text =
                        postalAddress + " " + details.city + ", " + details.state + ", " + details.postalCode
                    dataBinding.billingAddressText.visibility = View.VISIBLE
                    dataBinding.editBillingAddressText.text = getString(R.string.edit)
                    // The name is cleared before the details are attached to the search bundle.
                    details.name = null
                    viewModel.searchBundle?.userBillingAddressDetails = details
                }
            }
        }
    }

    private var isCredEnabled: Boolean = false

    private var isPrimeInsured: Boolean = false

    private var selectedOfferIndex: String? = ""

    private var assuredLoginPending = false

    var fromSeatBlock = false

    private var returnFareAmount = 0f

    var hasInsurance = false

    var darshanDate2: String? = null

    private var shouldAnimateItems = false

    private var isAbhiCashSelected = false

    private var isTwidPayEligible = false

    private var passengerBottomSheet: PassengerBottomSheetFragment? = null

    var isBackPressBlocked: Boolean = false

    private var keepSeatBlocked = false

    var loginData: ABLoginResponse? = null

    private var fareList: ArrayList<ABFareObjResponse>? = null

    var darshanSlotInfo: ABTTDDharshanSlotInfo? = null

    fun setHeaderDetails(company: String?, addressText: String?, boardingPoint: String?) {
        // Each argument is asserted non-null, so a null one throws before any view changes. The
        // header is shown only when all three are non-empty, and it is not hidden again otherwise.
        companyName = company!!
        address = addressText!!
        boardingPointTag = boardingPoint!!
        if (boardingPointTag.isNotEmpty() && address.isNotEmpty() && companyName.isNotEmpty()) {
            dataBinding.headerDetailsLayout.visibility = View.VISIBLE
            dataBinding.headerPlaceholderLayout.visibility = View.GONE
            dataBinding.boardingPointText.text = boardingPointTag
            dataBinding.addressText.text = address
            dataBinding.companyNameText.text = companyName
        }
    }

    fun onAssuredToggled(checked: Boolean) {
        // Assured details take precedence. Free cancellation is handled only when they are absent,
        // and it is stored as "skipped", hence the negation.
        if (viewModel.getAssuredDetails() != null) {
            isAssuredChecked = checked
            setAssuredChargesChecked2(checked)
        } else if (viewModel.getFreeCancellationDetails() != null) {
            viewModel.setFreeCancellationSkipped(!checked)
            updateInsuranceView()
        }
    }

    override fun showConcessionError(
        visible: Boolean,
        type: Int,
        errorMsg: String
    ) {
        // Only types 3 and 4 drive the gender error. An empty message keeps the label's previous
        // text.
        if (type == 3 || type == 4) {
            if (visible) {
                dataBinding.genderLayout.visibility = View.VISIBLE
                if (errorMsg.isNotEmpty()){
                    dataBinding.genderLabel.text = errorMsg
                }
            }else{
                dataBinding.genderLayout.visibility = View.GONE
            }
        }
    }

    fun trackEligibility(eventName: String, isSimplPayEligible: Boolean, isTwidPayPointEligible: Boolean) {
        if (isSimplPayEligible) isSimplEligible = true
        if (isTwidPayPointEligible) isCredEnabled = true
        // Send the eligibility event once, after both eligibility results have arrived
        if (eventName.equals("eligibility_call", true) && isSimplEligible && isCredEnabled && !isPrimeInsured) {
            // Setting this flag before tracking makes the event fire once. The two eligibility
            // flags are only ever set to true here, so the results may arrive over separate calls
            // and in either order.
            isPrimeInsured = true
            val params = addBookingParams(hashMapOf())
            params["ola_eligible"] = viewModel.isOlaEligible()
            params["lazypay_eligible"] = viewModel.isLazyPayEligible()
            params["simplPay_eligible"] = isPhonePeInstalled
            params["credpay_eligible"] = viewModel.isCredPayEligible()
            params["twidpay_eligible"] = isTwidPayEligible
            AppPreferences.getInstance().trackEvent(eventName, params)
        }
    }

    override fun onViewClicked(
        v: View,
        type: String,
        unvalidatedPassengerDetailArrayList: ArrayList<ABPassengerDetail>
    ) {
        // Deleting a passenger means billing must be completed again.
        if (type.isSameText("deleteImageView")) {
            isBillingDone = false
        }
    }

    override fun onSelectionChanged(enabled: Boolean) {
        refreshPassengerState(enabled)
    }

    override fun setPassengerDetailsValid(isValid: Boolean) {
        // The traveller button is switched on while some row still needs input.
        setTravellerButtonState(!isValid)
    }

    override fun setPassengerDetailsIncomplete(isIncomplete: Boolean) {
        updatePassengerCard(isIncomplete, null, null)
    }

    override fun onSavedPassengersLoaded(passengers: ArrayList<ABPassengerInfo>) {
        // Like the recent-passenger list: an empty result keeps the list already shown.
        if (passengers.isNotEmpty()) {
            passengerInfoList = passengers
            setupPassengerList()
        }
    }

    override fun onLoginFinished(isLoggedIn: Boolean) {
        onResumeCheck(isLoggedIn)
    }

    override fun onDismissRequested() {
        onExceptionAction(false, "")
    }

    override fun onPassengerDetailsUpdated(
        view: View,
        position: Int,
        type: String,
        passengerDetailsList: ArrayList<ABPassengerDetail>
    ) {
        // When updates are not allowed, nothing changes, including the billing flag.
        if (!viewModel.canUpdatePassengers()) {
            return
        }
        // The sheet and the ID-proof refresh are handled only when the sheet exists. Billing is
        // marked done either way.
        if (passengerBottomSheet != null) {
            passengerBottomSheet!!.dismiss()
            showIdProofEditHeader()
            syncIdProofNumbers()
        }
        isBillingDone = true
    }

    override fun onOfferDetails(offer: ABPassengerOffers, position: Int) {
        showOfferDialog(offer, position)
    }

    fun showExceptionSheet(response: ABInfoOverlayResponse?) {
        ABExceptionBottomSheetDialogFragment.newInstance(response).show(supportFragmentManager, "MyBottomSheetDialog")
    }

    fun getContext(): Context {
        return this
    }

    override fun onOfferSelected(offer: ABPassengerOffers, position: Int) {
        if (isSelectionAllowed()) {
            if (helper.isWifiOrMobileConnected()) {
                // The position is saved with a leading colon before the same-offer check, so
                // re-tapping the current offer saves it again but changes nothing else.
                helper.setPreference("selectedOfferPosition", ":$position")
                if (!selectedOfferIndex.equals(position.toString(), true)) {
                    for (passengerOffer in passengerOffers) {
                        passengerOffer.isOfferSelected = false
                    }
                    // All offers are cleared first so only one stays selected. Indexing throws if
                    // position is outside passengerOffers.
                    passengerOffers[position].isOfferSelected = true
                    offerAdapter?.notifyDataSetChanged()
                    // Stored as a decimal string so it can be compared with position.toString();
                    // an empty string means no offer chosen.
                    selectedOfferIndex = "" + position
                    // The coupon field is locked so the code from the offer cannot be edited.
                    dataBinding.dobBinding.couponField.isEnabled = false
                    dataBinding.dobBinding.couponField.isClickable = false
                    dataBinding.dobBinding.couponField.isFocusableInTouchMode = false
                    dataBinding.dobBinding.couponField.setText(offer?.coupon)
                    appliedCouponCode = offer?.coupon
                    val couponCode = offer?.coupon
                    applyCoupon(couponCode, viewModel.searchBundle?.onwardSelectedArray)
                }
            } else {
                val message = getString(R.string.no_internet_connection)
                showAlert(message)
            }
        }
    }

    fun onButtonClicked(isEnabled: Boolean?, message: String?) {
        // A null isEnabled throws here.
        onExceptionAction(isEnabled!!, message ?: "")
    }

    fun onResumeCheck(resume: Boolean) {
        if(resume) {
            helper.isLoggedInPassenger = true
            prefillContactDetails()
            loadLoggedInUser()
            viewModel.fetchWalletBalance()
            AsyncTaskRunner(this, getContext(), bookingTag).execute()
            val paymentOps = PaymentSDKUtil
            if (paymentOps.isPaymentSdkEnabled() && helper.isPsdkAbhicash() == true) {
                viewModel.updatePaymentSdkAbhiCash(
                    fareAmount2,
                    baseFare2,
                    isAbhiCashSelected,
                    appliedCouponCode,
                    fareDiscount
                )
            }
            // With the payment SDK enabled, prime info and payment state are not rebuilt here.
            // Prime is only auto-selected when it is not already selected.
            if (!paymentOps.isPaymentSdkEnabled()){
                updatePrimeInfo()
                initPaymentState()
                if (!isPrimeSelected)
                    isPrimeSelected = viewModel.shouldSelectPrime(fareAmount2)

            }
            // A coupon that asked for a login (lastCoupon) is applied again after it. Offers with a null or blank
            // coupon are never marked; the others are compared ignoring case. The coupon field is
            // then locked to that code.
            if(!lastCoupon.equals("",true)){
                val couponCode = lastCoupon
                applyCoupon(couponCode, viewModel.searchBundle?.onwardSelectedArray)
                // Mark the offer whose coupon matches the applied code
                for(i in passengerOffers.indices){
                    if(passengerOffers[i].coupon!=null&&passengerOffers[i].coupon.trim { it <= ' ' }.isNotEmpty()) {
                        passengerOffers[i].isOfferSelected = passengerOffers[i].coupon.equals(lastCoupon,true)
                    }else{
                        passengerOffers[i].isOfferSelected = false
                    }
                }
                dataBinding.dobBinding.couponField.isEnabled = false
                dataBinding.dobBinding.couponField.isClickable = false
                dataBinding.dobBinding.couponField.isFocusableInTouchMode = false
                dataBinding.dobBinding.couponField.setText(lastCoupon)
                updateOffers()
            }
            // Prime members drop insurance and hide the fee card. Otherwise a pending free
            // cancellation turns into a prime account. A pending assured login is cleared before
            // it is applied, so it runs once, and the early return skips the steps below.
            if(helper.isPrimeMember) {
                isInsuranceSelected = false
                dataBinding.feeCard.visibility = View.GONE
                Toast.makeText(this,getString(R.string.already_prime_user),Toast.LENGTH_LONG).show()
                if(isFreeCancellationSelected||assuredLoginPending) {
                    dataBinding.removeCard.visibility = View.GONE
                }
            }else if(isFreeCancellationSelected) {
                applyPrimeAccount()
            }else if (assuredLoginPending) {
                assuredLoginPending = false
                applyFreeCancellation()
                return
            }
            // The flag is cleared before the simulated tap so the close action runs once. The
            // return skips clearReturnJourneySelection.
            if(isAssuredSelected) {
                isAssuredSelected = false
                dataBinding.closeIcon.performClick()
                return
            }
            clearReturnJourneySelection()
        }else{
            // When resume is false, login is asked for only when there is no user and isCouponLoginRequired is
            // set.
            if(helper.user==null&&isCouponLoginRequired){
                showLoginSheet()
            }
        }
    }

    fun onRefreshSeatLayout() {
        val newSeatSelection = AppPreferences.getInstance().isNewSeatSelection()
        val targetClass = if (newSeatSelection) BoardingDroppingSeatSelectionActivity::class.java
        else BoardingDroppingSeatSelectionActivity::class.java
        val intent = Intent(getContext(), targetClass)
        intent.putExtra("refreshLayout", true)
        // With CLEAR_TOP and SINGLE_TOP, an existing instance of the target in the task is brought
        // forward and given this intent, and screens above it are cleared. This screen then
        // finishes.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == primeRequestCode) {
            if (data != null) {
                if (data.getStringExtra("key") == "selected" && !viewModel.isPrimeAdded() && AppPreferences.getInstance().getInauguralOfferPart(3) != null) {
                    if (AppPreferences.getInstance().getInauguralOfferPart(3).isNotEmpty()) {
                        fareAmount = helper.getInauguralOfferPart(3).toDouble()
                        if (viewModel.searchData != null) {
                            val searchData = viewModel.searchData
                            searchData!!.setPrime_account_amount(fareAmount.toString())
                        }
                        viewModel.updatePrimeFare(returnFareAmount, fareDiscount, fareAmount)
                        dataBinding.primeCheckImage.setImageDrawable(ContextCompat.getDrawable(this, 2131232296))
                        viewModel.setPrimeSelected(true)
                        clearFreeCancellation()
                    }
                }
                // This runs for every non-null prime result, including one that was not
                // "selected".
                updateSelectionState()
            }
        } else if (requestCode == 1001) {
            // The current coupon is saved before the result is read, even when data is null.
            helper.setPreference("offerCouponText", appliedCouponCode)
            if (data != null) {
                val extras = data.extras
                if (extras != null) {
                    // The cast throws ClassCastException if "user" holds another type. If there
                    // are no extras, user keeps its earlier value, and that value is still stored
                    // in the helper below.
                    user = extras.get("user") as User?
                    if (extras.getString("offerCouponText") != null) {
                        // A coupon returned from login replaces the one applied before.
                        appliedCouponCode = extras.getString("offerCouponText")
                    }
                    if (extras.getString("offerCouponText") != null) {
                        val couponCode = extras.getString("offerCouponText")
                        applyCoupon(couponCode, viewModel.searchBundle?.onwardSelectedArray)
                        // Mark the offer whose coupon matches the applied code
                        for (i in passengerOffers.indices) {
                            if (passengerOffers[i].coupon != null && passengerOffers[i].coupon.trim { it <= ' ' }.isNotEmpty()) {
                                passengerOffers[i].isOfferSelected = passengerOffers[i].coupon.equals(couponCode, true)
                            } else {
                                passengerOffers[i].isOfferSelected = false
                            }
                        }
                        dataBinding.dobBinding.couponField.isEnabled = false
                        dataBinding.dobBinding.couponField.isClickable = false
                        dataBinding.dobBinding.couponField.isFocusableInTouchMode = false
                        dataBinding.dobBinding.couponField.setText(couponCode)
                        updateOffers()
                    }
                }
                // This repeats the resume steps after login. Unlike onResumeCheck, applying a
                // pending assured login does not return early.
                helper.user = user
                helper.isLoggedInPassenger = true
                prefillContactDetails()
                loadLoggedInUser()
                viewModel.fetchWalletBalance()
                updatePrimeInfo()
                initPaymentState()
                AsyncTaskRunner(this, getContext(), bookingTag).execute()
                if (helper.isPrimeMember) {
                    isInsuranceSelected = false
                    dataBinding.feeCard.visibility = View.GONE
                    Toast.makeText(this, getString(R.string.already_prime_user), Toast.LENGTH_LONG).show()
                    if (isFreeCancellationSelected || assuredLoginPending) {
                        dataBinding.removeCard.visibility = View.GONE
                    }
                } else if (isFreeCancellationSelected) {
                    applyPrimeAccount()
                } else if (assuredLoginPending) {
                    assuredLoginPending = false
                    applyFreeCancellation()
                }
            }
        }
    }

    override fun onBackPressed() {
        // While blocked, back press does nothing. An open end drawer is closed first; only a later
        // press leaves the screen.
        if (!isBackPressBlocked) {
            if (dataBinding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
                dataBinding.drawerLayout.closeDrawer(GravityCompat.END)
            } else {
                // The seat stays blocked only when keepSeatBlocked is set.
                if (!keepSeatBlocked) {
                    viewModel.setSeatBlocked(false)
                }
                isBackPressedByUser = true
                val intent = Intent()
                intent.putExtra("fromPassengeerScreen", "fromPassengeerScreen")
                // Result code 301 with this extra tells the caller the user came back from this
                // screen.
                setResult(301, intent)
                finish()
            }
        }
    }

    private var strFilePath: String? = null

    private var returnFareList: ArrayList<ABFareObjResponse>? = null

    private var bookingReference: String? = null

    private var isEditMode: Boolean = false

    var passengerSelectMessage: String? = null

    private var currentUser: User? = null

    var passengerIndex: Int = 0
        private set

    private var isReschedule: Boolean = false

    private var serviceCharge: Float = 0.toFloat()

    private var isAllValid: Boolean = false

    private var textBuilder: StringBuilder = StringBuilder()

    private var psdkTrackBooking: Boolean = false

    var passengerLimit: Int = 0

    private var pendingMessage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ADJUST_RESIZE shrinks the window when the keyboard opens, so the passenger fields in the
        // scroll view stay reachable.
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )

        // binding is assigned before any view access below. Every later binding reference depends
        // on it.
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_passenger)
        viewModel = ViewModelProvider(this).get(ABPassengerInfoFragmentViewModel::class.java)
        binding.setVariable(75, viewModel)
        // A lifecycle owner lets LiveData-backed bindings update. It is set before
        // observeViewModel so observers and bindings share this activity's lifecycle.
        binding.lifecycleOwner = this
        binding.dobBinding.footerLayout.setOnFocusChangeListener { view, hasFocus ->
            onContactFieldFocusChange(view, hasFocus)
        }
        binding.parentScroll.setOnTouchListener { view, ev ->
            dismissKeyboardOnTouch(view, ev)
        }
        observeViewModel()
        isDrawerOpen = false
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        invalidateOptionsMenu()
        setSupportActionBar(toolbar)
        hasAssuredPartner = false
        loadLoggedInUser()
        initializeScreen()
        initViews()
        bindListeners()
        binding.shimmerView.startShimmer()
        binding.dobBinding.rightIcon.visibility = View.GONE

        binding.menuText.isSelected = true

        helper.trackScreenView("Passenger details")
        ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            toolbar,
            R.string.app_name,
            R.string.app_name
        )
        setupTravellerForm()
        setupSeatInfo()
        updatePaymentViewVisibility()
        AsyncTaskRunner(this, this, bookingTag).execute()
        // The signed-in user's saved travellers from the backend fill the drawer too.
        lifecycleScope.launchPassengerInfoCoroutine(this)

        // A failure in loadAdditionalData is printed and ignored, so the screen still finishes
        // setting up.
        try {
            loadAdditionalData()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        viewModel.updateFares(insuranceAmount2, 0.0, fareAmount)
        // A signed-in user's wallet balance for this fare (the app-wallet box takes it off).
        viewModel.fetchWalletBalance()
        // The field is replaced only by a non-null, non-empty helper value, and otherwise keeps
        // its initial value.
        if (helper.gstRegex != null) {
            if (helper.gstRegex.isNotEmpty()) {
                gstRegex = helper.gstRegex
            }
        }

        // The onward response decides first. The return response is consulted only when the onward
        // enable_fastFilmz is not "1" (case-insensitive) or abFastFimz is null. If
        // seatListResponse is null, none of these views are touched and they keep their layout
        // visibility.
        if (viewModel.seatListResponse != null) {
            if (viewModel.seatListResponse!!.enable_fastFilmz != null && viewModel.seatListResponse!!.enable_fastFilmz.equals(
                    "1",
                    ignoreCase = true
                ) && viewModel.seatListResponse!!.abFastFimz != null
            ) {
                fastFilmz = viewModel.seatListResponse!!.abFastFimz
                // The banner needs all four: the object, amount, and both image strings non-empty.
                // If any is missing, all three views are hidden. When the onward object exists but
                // fails here, the return response is not consulted.
                if (fastFilmz != null && fastFilmz!!.amount != null && fastFilmz!!.popup_img != null && !TextUtils.isEmpty(
                        fastFilmz!!.popup_img
                    ) && fastFilmz!!.psgr_info_img != null && !TextUtils.isEmpty(
                        fastFilmz!!.psgr_info_img
                    )
                ) {
                    binding.ticketText.text = fastFilmz!!.message
                    binding.seatLayout.visibility = View.VISIBLE
                    binding.seatCard
                        .visibility = View.VISIBLE
                    binding.ticketIcon.visibility = View.VISIBLE
                } else {
                    binding.seatLayout.visibility = View.GONE
                    binding.ticketIcon.visibility = View.GONE
                    binding .seatCard
                        .visibility = View.GONE
                }
            } else if (viewModel.returnSeatListResponse != null) {
                if (viewModel.returnSeatListResponse!!.enable_fastFilmz != null) {
                    if (viewModel.returnSeatListResponse!!.enable_fastFilmz.equals(
                            "1",
                            ignoreCase = true
                        )
                    ) {
                        if (viewModel.returnSeatListResponse!!.abFastFimz != null) {
                            fastFilmz = viewModel.returnSeatListResponse!!.abFastFimz
                            if (fastFilmz != null && fastFilmz!!.amount != null && fastFilmz!!.popup_img != null && !TextUtils.isEmpty(
                                    fastFilmz!!.popup_img
                                ) && fastFilmz!!.psgr_info_img != null && !TextUtils.isEmpty(
                                    fastFilmz!!.psgr_info_img
                                )
                            ) {
                                binding.ticketText.text = fastFilmz!!.message
                                binding.seatLayout.visibility = View.VISIBLE
                                binding.ticketIcon.visibility = View.VISIBLE
                                binding.seatCard
                                    .visibility = View.VISIBLE
                            } else {
                                binding.seatLayout.visibility = View.GONE
                                binding.ticketIcon.visibility = View.GONE
                                binding.seatCard
                                    .visibility = View.GONE
                            }
                        } else {
                            binding.seatLayout.visibility = View.GONE
                            binding.ticketIcon.visibility = View.GONE
                            binding.seatCard
                                .visibility = View.GONE
                        }
                    } else {
                        binding.seatLayout.visibility = View.GONE
                        binding.ticketIcon.visibility = View.GONE
                        binding.seatCard
                            .visibility = View.GONE
                    }
                } else {
                    binding.seatLayout.visibility = View.GONE
                    binding.ticketIcon.visibility = View.GONE
                    binding.seatCard
                        .visibility = View.GONE
                }
            } else {
                binding.seatLayout.visibility = View.GONE
                binding.ticketIcon.visibility = View.GONE
                binding .seatCard
                    .visibility = View.GONE
            }
        }
        checkPhonePeUpiRegistration()

        // Route text is set only when both names exist. The destination is set separately below,
        // even when the source is missing.
        if (viewModel.searchData != null) {
            if (viewModel.searchData?.sourceName != null && viewModel.searchData?.destinationName != null) {
                binding.phoneHint.text =
                    buildRouteText(viewModel.searchData?.sourceName!!, viewModel.searchData?.destinationName!!)
                binding.addressText.text = viewModel.searchData?.sourceName
                binding.addressText.isSelected = true
                binding.phoneHint.isSelected = true
                binding.optionSixText.text = viewModel.searchData?.sourceName

            }
        }
        if (viewModel.searchData != null) {
            if (viewModel.searchData?.destinationName != null) {
                binding.phoneLabel.text = viewModel.searchData?.destinationName
                binding.optionFourText.text = viewModel.searchData!!.destinationName
            }
        }

        // A null sourceOfSelection counts as not a return-journey selection, so optionsLayout
        // stays visible.
        val sourceSorceOpt = AppPreferences.getInstance().sourceOfSelection
        if (sourceSorceOpt?.equals(
                resources.getString(R.string.from_return_journy), ignoreCase = true
            ) == true
        ) {
            binding.optionSevenText.visibility = View.VISIBLE
            binding.optionsLayout.visibility = View.GONE
        } else {
            binding.optionSevenText.visibility = View.GONE
            binding.optionsLayout.visibility = View.VISIBLE
        }
        try {
            // The ad id arrives asynchronously through AdIdReadListener. Any exception thrown
            // while requesting it is printed and ignored.
            Adjust.getGoogleAdId(this, AdIdReadListener())
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Every branch here hides the same name/age views and disables the card input. seatInfo
        // and the last fallback need searchData to be non-null, because they clear its catCardNo
        // and catCardDiscount through !!. The searchInfo branch clears returnSearchData only when
        // it exists.
        if (viewModel.seatInfo.getIsRTC().equals(getString(R.string.isRTC), ignoreCase = true)) {
            if (viewModel.seatInfo.getIsCATAvail().equals(
                    getString(R.string.isCATAvail), ignoreCase = true
                )
            ) {
                binding.nameLayout.visibility = View.GONE
                binding.ageLayout.visibility = View.GONE
                binding.nameCard.visibility = View.GONE
                binding.nameIcon.tag = "Normal"
                binding.nameIcon.setImageResource(2131231720)
                binding.nameInput.isEnabled = false
                binding.nameInput.setText("")
                binding.nameInput.hint = getString(R.string.availcatcarddiscount)
                binding.nameInput.requestFocusFromTouch()
                viewModel.searchData!!.catCardNo = null
                viewModel.searchData!!.catCardDiscount = null

            } else {
                binding.ageLayout.visibility = View.GONE
                binding.nameCard.visibility = View.GONE
                binding.nameLayout.visibility = View.GONE
                binding.nameIcon.tag = "Normal"
                binding.nameIcon.setImageResource(2131231720)
                binding.nameInput.isEnabled = false
                binding.nameInput.setText("")
                binding.nameInput.hint = getString(R.string.availcatcarddiscount)
                binding.nameInput.requestFocusFromTouch()
                viewModel.searchData!!.catCardNo = null
                viewModel.searchData!!.catCardDiscount = null
            }
        } else if (viewModel.searchInfo.getIsRTC() != null
            && viewModel.searchInfo.getIsRTC().equals(getString(R.string.isRTC), ignoreCase = true)
        ) {
            if (viewModel.searchInfo.getIsCATAvail().equals(
                    getString(R.string.isCATAvail), ignoreCase = true
                )
            ) {
                binding.nameLayout.visibility = View.GONE
                binding.ageLayout.visibility = View.GONE
                binding.nameCard.visibility = View.GONE
                binding.nameIcon.tag = "Normal"
                binding.nameIcon.setImageResource(2131231720)
                binding.nameInput.isEnabled = false
                binding.nameInput.setText("")
                binding.nameInput.hint = getString(R.string.availcatcarddiscount)
                binding.nameInput.requestFocusFromTouch()
                if (viewModel.returnSearchData != null) {
                    viewModel.returnSearchData!!.catCardNo = null
                    viewModel.returnSearchData!!.catCardDiscount = null
                }
            } else {
                binding.ageLayout.visibility = View.GONE
                binding.nameCard.visibility = View.GONE
                binding.nameLayout.visibility = View.GONE
                binding.nameIcon.tag = "Normal"
                binding.nameIcon.setImageResource(2131231720)
                binding.nameInput.isEnabled = false
                binding.nameInput.setText("")
                binding.nameInput.hint = getString(R.string.availcatcarddiscount)
                binding.nameInput.requestFocusFromTouch()
                if (viewModel.returnSearchData != null) {
                    viewModel.returnSearchData!!.catCardNo = null
                    viewModel.returnSearchData!!.catCardDiscount = null
                }
            }
        } else {
            binding.nameLayout.visibility = View.GONE
            binding.ageLayout.visibility = View.GONE
            binding.nameCard.visibility = View.GONE
            binding.nameIcon.tag = "Normal"
            binding.nameIcon.setImageResource(2131231720)
            binding.nameInput.isEnabled = false
            binding.nameInput.setText("")
            binding.nameInput.hint = getString(R.string.availcatcarddiscount)
            binding.nameInput.requestFocusFromTouch()
            viewModel.searchData!!.catCardNo = null
            viewModel.searchData!!.catCardDiscount = null
        }
        helper.hideKeyboard(this@ABPassengerInfoFragment)
        invalidateOptionsMenu()
        try {
            val now = Calendar.getInstance()
            val currentYear = now.get(Calendar.YEAR)
            val currentMonth = now.get(Calendar.MONTH) + 1
            val currentDay = now.get(Calendar.DATE)

            val sDate = "$currentDay-$currentMonth-$currentYear"

            val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.US)
            try {
                val date = sdf.parse(sDate)
                now.time = date
                val dateTimeRequest = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now.time)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        viewModel.loadSeatData()
        viewModel.loadFares()

        val toggle2: androidx.appcompat.app.ActionBarDrawerToggle = object : androidx.appcompat.app.ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            toolbar,
            R.string.app_name,
            R.string.app_name
        ) {
            /** Called when a drawer has settled in a completely closed state.  */
            override fun onDrawerClosed(view: View) {
            }

            /** Called when a drawer has settled in a completely open state.  */
            override fun onDrawerOpened(drawerView: View) {
                // Opening the drawer clears the form errors and both flag arrays, then rebuilds
                // the adapter. Every open therefore starts from an unflagged list.
                resetFormErrors()
                Arrays.fill(flags, false)
                Arrays.fill(passengerFlags, false)
                passengerAdapter = passengerInfoList?.let {
                    PassengerListAdapter(this@ABPassengerInfoFragment, R.layout.row_passengerlist_view, it)
                }
                passengerListView.adapter = passengerAdapter
                // passengerLimit is rebuilt from scratch on every drawer open as the number of
                // passengers whose isCheckedStatus is true. The message below depends on this
                // count.
                passengerLimit = 0
                (0 until viewModel.passengers.size).forEach {
                    if (viewModel.passengers[it].isCheckedStatus) {
                        passengerLimit++
                    }
                }

                // checks passengerIndex for last selected passenger
                if (passengerIndex == 0) {
                    // Both ends, nothing chosen yet (0) and every seat filled (equal to the seat
                    // count), show the stock passengerSelectMessage instead of a count.
                    showSelectionMessage(
                        true,
                        passengerSelectMessage,
                        ""
                    )
                } else if (passengerIndex == viewModel.selectedSeats.size) {
                    showSelectionMessage(
                        true,
                        passengerSelectMessage,
                        ""
                    )
                } else {
                    val msgForLastSelectedPassenger: String
                    // Worked example: 4 seats and passengerIndex 1 leave 3 to fill. If the list
                    // has 6 entries with 2 checked, 4 are free, and 3 <= 4 gives "Please select
                    // only 3 passengers". With 5 entries and 3 checked only 2 are free, so the
                    // message asks for 2. The word is singular when the count is 1.
                    val passCountExludSelectedPas = viewModel.selectedSeats.size - passengerIndex
                    val passCountInthePassengerList =
                        passengerInfoList!!.size - passengerLimit
                    msgForLastSelectedPassenger = when {
                        passCountExludSelectedPas <= passCountInthePassengerList -> {
                            if (passCountExludSelectedPas == 1) {
                                java.lang.StringBuilder().also {
                                    it.append("Please select only ")
                                        .append(passCountExludSelectedPas)
                                        .append(" passenger")
                                }.toString()
                            } else {
                                java.lang.StringBuilder().also {
                                    it.append("Please select only ")
                                        .append(passCountExludSelectedPas)
                                        .append(" passengers")
                                }.toString()
                            }
                        }
                        passCountInthePassengerList == 1 -> {
                            java.lang.StringBuilder().also {
                                it.append("Please select only ")
                                    .append(passCountInthePassengerList)
                                    .append(" passenger")
                            }.toString()
                        }
                        else -> {
                            java.lang.StringBuilder().also {
                                it.append("Please select only ")
                                    .append(passCountInthePassengerList)
                                    .append(" passengers")
                            }.toString()
                        }
                    }
                    showSelectionMessage(
                        true,
                        msgForLastSelectedPassenger,
                        ""
                    )
                }
            }

            // Shifts the content left by the drawer's visible width. For example, a 300 px drawer
            // at slideOffset 0.5 moves methodContainer by -150 px.
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                super.onDrawerSlide(drawerView, slideOffset)
                helper.hideKeyboard(this@ABPassengerInfoFragment)
                val moveFactor = (drawerView.width * slideOffset)
                binding.methodContainer.translationX = -moveFactor
                // Bringing the drawer to the front and requesting layout keeps it drawn above the
                // translated content during the slide.
                binding.drawerLayout.bringChildToFront(drawerView)
                binding.drawerLayout.requestLayout()
            }
        }

        // setDrawerListener keeps a single listener, so toggle2 is the one that receives open and
        // slide events.
        binding.drawerLayout.setDrawerListener(toggle2)

        prefillContactDetails()
        if (isBackToSeat) {
            binding.backIcon.setImageDrawable(ContextCompat.getDrawable(this, 2131231726))
        }
        val spannableString = SpannableString(getString(R.string.termcondition1))

        val colorSpan = ForegroundColorSpan(
            ResourcesCompat.getColor(
                resources,
                R.color.loginEditTextColor, null
            )
        )
        spannableString.setSpan(colorSpan,0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.titleLabel.text = "${spannableString.toString()} "

        val facebook = SpannableString(getString(R.string.tncs))
        val colorSpan2 = ForegroundColorSpan(
            ResourcesCompat.getColor(
                resources,
                R.color.facebook_color, null
            )
        )
        facebook.setSpan(colorSpan2,0, facebook.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // saveText receives the Spannable itself, so the colour span is shown.
        binding.saveText.text = facebook
        // The heading is plural only when more than one seat name is selected.
        binding.helpTitle.text = if(viewModel.getSelectedSeatNames(viewModel.selectedSeats).size > 1) "Selected Seats" else "Selected Seat"
        var seatslabel = ""
        // the return seats are left out only for a non-return selection without return seats
        var useR = !(AppPreferences.getInstance().sourceOfSelection != null && !AppPreferences.getInstance().sourceOfSelection?.equals("Return", ignoreCase = true)!! && viewModel.returnSelectedSeats.isNullOrEmpty())

        // For example, onward seats 1 and 2 with return seat 5 read "O: 1,2 | R: 5". Without
        // return seats the label is just "1,2".
        seatslabel = if(useR) "O: ${viewModel.getSelectedSeatNames(viewModel.selectedSeats).joinToString(",")} | R: ${viewModel.getSelectedSeatNames(viewModel.returnSelectedSeats).joinToString(",")}" else "${viewModel.getSelectedSeatNames(viewModel.selectedSeats).joinToString(",")}"

        binding.deleteText.text = seatslabel
        // The billing card is shown only when enableBillingAddress is exactly "1". Any other
        // value, including null, hides it.
        if(helper.enableBillingAddress != null && helper.enableBillingAddress == "1") {
            binding.infoCard.visibility = View.VISIBLE
            val city = helper.user?.state
            if(city.isNullOrEmpty()){
                // With no saved state, the billing address is built from the onward boarding
                // station and search data. Missing parts become empty strings, so the displayed
                // text still forms.
                val boardingStationValue = viewModel.boardingStation
                val onwardJourneyAbSearchDataValue = viewModel.searchBundle?.onwardJourneyAbSearchData
                val boardingLandmark = onwardJourneyAbSearchDataValue?.boardingLandmark ?: ""
                val boardingPinCode = boardingStationValue.pinCode ?: ""
                val sourceName = viewModel.searchBundle?.onwardJourneyAbSearchData?.sourceName ?:""
                val stateName = boardingStationValue.stateName ?: ""
                val stateCode = boardingStationValue.stateCode ?: ""

                val user = helper.user
                val name = user?.name ?: user?.firstName ?: ""
                val gstin = user?.gstin ?: ""

                val userBillingAddressDetails = UserBillingAddressDetails(
                    name, boardingLandmark, boardingPinCode,
                    sourceName, stateName, stateCode, gstin
                )

                viewModel.searchBundle?.userBillingAddressDetails = userBillingAddressDetails

                // The details are kept in a Bundle under "billingAddressDetails" and also set on
                // searchBundle, so both hold the same address.
                val bundle = Bundle().apply {
                    putSerializable("billingAddressDetails", userBillingAddressDetails)
                }
                billingAddressBundle = bundle

                binding.shareText.text = getString(R.string.edit)
                binding.cancelText.visibility = View.VISIBLE

                // For example, "Landmark City, StateName, 500001" is built from the landmark,
                // source name, state and pin code.
                binding.cancelText.text = boardingLandmark + " " + sourceName + ", $stateName, $boardingPinCode"

            }else{
                // This branch is reached only when state read from helper.user was non-empty, so
                // that user was non-null at that read. The name falls back to firstName.
                val data = helper.user
                binding.shareText.text = getString(R.string.edit)
                binding.cancelText.visibility = View.VISIBLE
                // The ", " separator is added only when a postal address exists. Without one, the
                // text starts at the city.
                val postalAddress = "${if(data.postalAddress.isNullOrEmpty()) "" else "${data.postalAddress}, "}"
                binding.cancelText.text = postalAddress+" ${data.city}, ${data.state}, ${data.postalCode}"

                val userBillingAddressDetails = UserBillingAddressDetails(
                    data.name?:data.firstName,
                    postalAddress, data.postalCode, data.city,
                    data.state, data.stateCode,
                    data.gstin
                )
                viewModel.searchBundle?.userBillingAddressDetails = userBillingAddressDetails
                val bundle = Bundle().apply {
                    putSerializable("billingAddressDetails", userBillingAddressDetails)
                }
                billingAddressBundle = bundle

            }
        } else {
            binding.infoCard.visibility = View.GONE
        }
        // The stored colour must be a string Color.parseColor accepts, such as "#RRGGBB" or
        // "#AARRGGBB". Anything else throws IllegalArgumentException.
        val color = AppPreferences.getInstance().assuredFcBgColor
        if (color != null) {
            binding.feeCard.setCardBackgroundColor(Color.parseColor(color))
            binding.actionCard.setCardBackgroundColor(Color.parseColor(color))
        }
        binding.helpCard.visibility = View.GONE
        // With no stored user, the login sheet is offered on top of the form.
        if (AppPreferences.getInstance().user == null)
            showLoginSheet()

        viewModel.logEvent("passenger_landing", "")

        viewModel.logEvent("coupon_visible_on", "")
        binding.headerBinding.loginButton.setOnClickListener { view ->
            showLoginSheet()
        }
        // The tag stores the last applied state as the text "true" or "false", and it must be
        // non-null before the first change. The toast shows only when switching on from a
        // non-"true" tag. The card visibility follows only a real change.
        binding.headerBinding.switchToggle.setOnCheckedChangeListener { compoundButton, isChecked ->
            val contains = compoundButton.tag.toString().contains("true", ignoreCase = true)

            if (isChecked && !contains) {
                binding.infoCard.visibility = View.VISIBLE
                showToast(this, "Please add your billing address.", Toast.LENGTH_SHORT)
            }

            // Update the tag only if the state actually changed
            if (isChecked != contains) {
                compoundButton.tag = isChecked.toString()
                binding.infoCard.visibility = if(isChecked) View.VISIBLE else View.GONE
            }
        }

        binding.loadingAnimation.setAnimation(R.raw.fetch_lottie)
        binding.headerBinding.loadingView.setAnimation(R.raw.fetch_lottie)
        if(AppPreferences.getInstance().isPsdkEnabled)
            z.preload(this)

        // totalAmount must parse as a Float when it is non-empty, otherwise toFloat throws. The
        // discount text is also refreshed for a pending coupon on a "return_journey" edge deal.
        if(viewModel.totalAmount !=null  && viewModel.totalAmount?.isNotEmpty() == true && viewModel.totalAmount?.toFloat()!! > 0 ){
            updateDiscountText()
        }else if(viewModel.pendingCoupon?.isNotEmpty() == true && viewModel.seatInfo.edgeDealType != null  && viewModel.seatInfo.edgeDealType.isSameAs("return_journey")){
            updateDiscountText()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dataBinding.headerBinding.loadingView.cancelAnimation()
        // Showing dialogs are dismissed so none stays attached to the destroyed window.
        if (alertDialog != null && alertDialog!!.isShowing) alertDialog!!.dismiss()
        if (alertDialog2 != null && alertDialog2!!.isShowing) alertDialog2!!.dismiss()
        dismissProgressDialog()
    }

    /**
     * Returns the live builder, not a copy; appends by callers change the summary.
     */
    val fareSummary: StringBuilder?
        get() = fareBuilder

    fun getSelectedPassengerCount(): Int {
        return alreadySelectedCount
    }

    fun getTotalPassengerCount(): Int {
        return checkedCount
    }

    fun getCompanyName(): String? {
        return companyName
    }

    fun getCompanyAddress(): String? {
        return address
    }

    fun arePassengersChecked(): Boolean {
        return isDarshanEnabled
    }

    /**
     * Returns the same array instance, so callers' writes show up here.
     */
    fun getFlags(): BooleanArray {
        return flags
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // Flow state is reset only without an assured partner, before the back navigation runs.
        if (id == android.R.id.home) {
            if (!hasAssuredPartner) {
                viewModel.updateFlowState(false)
            }
            helper.hideKeyboard(this)

            super.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onResume() {
        super.onResume()
        // Cleared on every return to the foreground, so a lock from an earlier visit does not
        // carry over.
        isSeatLocked = false
        if (isCouponValid) {
                viewModel.refreshDetails(messageBuilder)
        }
        // A signed-in user's saved passengers, until they have arrived once.
        if (helper.user != null) lifecycleScope.launchPassengerInfoCoroutine(this)
    }

    /** Set once the signed-in user's saved passengers arrived (refreshPassengerInfoCoroutine). */
    internal var checkCompleted = false
    /** The saved-passengers request of the signed-in user. */
    internal val checkInput: ABRequest get() = ABRequest()

    fun setAllValid(b: Boolean) {
        allValid = b
    }

    override fun updatePassengerDetails(unvalidatedPassengerDetailArrayList: ArrayList<ABPassengerDetail>) {

        if(passengerInfoList != null){
            if (passengerInfoList!!.size > 0) {
                for (i in passengerInfoList!!.indices) {
                    // Each entry is replaced in place by the synced result for the same index.
                    passengerInfoList!![i] = ABKUtil.syncCheckedStatus(
                            i,
                            passengerInfoList!![i],
                            unvalidatedPassengerDetailArrayList
                    )
                    // Only entries whose name is still empty are filled, from stored passengers
                    // with the same name, age and gender.
                    if (passengerInfoList!![i].fullname == "") {

                        // Take the details of a stored passenger with the same name, age and gender
                        val storedPassengers = viewModel.dropTabText.value
                        // Stays null when there is no stored list, so the copy below is skipped.
                        val validpassengers: MutableList<ABPassengerInfo>? = if (storedPassengers != null) ArrayList() else null
                        if (storedPassengers != null) {
                            for (ppPassenger in storedPassengers) {
                                if (ppPassenger.fullname == passengerInfoList!![i].fullname && ppPassenger.age == passengerInfoList!![i].age && ppPassenger.gender == passengerInfoList!![i].gender) {
                                    validpassengers!!.add(ppPassenger)
                                }
                            }
                        }

                        // The first match wins, and its passengerid is copied along with name, age
                        // and gender.
                        if (validpassengers != null && validpassengers.isNotEmpty()) {

                            passengerInfoList!![i].fullname = validpassengers[0].fullname
                            passengerInfoList!![i].age = validpassengers[0].age
                            passengerInfoList!![i].gender = validpassengers[0].gender
                            passengerInfoList!![i].passengerid = validpassengers[0].passengerid
                        }
                    }
                }
                // Rebuilt once after all entries are synced; never reached when the list is null
                // or empty.
                setupPassengerList()
            }
        }
    }

    fun onExceptionAction(isAgree: Boolean, message: String) {
        // The progress dialog is dismissed whether or not the user agreed; only agreement is
        // forwarded.
        dismissProgressDialog()

        if (isAgree) {
            viewModel.onExceptionAccepted()
        }
    }

    fun setTravellerButtonState(value: Boolean) {
        if (value) {
            dataBinding.travellerButtonLayout.isClickable = true
            dataBinding.travellerButtonText.setTextColor(
                    ResourcesCompat.getColor(
                            resources,
                            R.color.traveller_btn_color,
                            null
                    )
            )
            dataBinding.travellerButtonIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.person_icon
                    )
            )
        } else {
            // Disabling also locks the drawer closed; the enabled branch leaves the lock mode
            // unchanged.
            dataBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            dataBinding.travellerButtonLayout.isClickable = false
            dataBinding.travellerButtonText.setTextColor(
                    ResourcesCompat.getColor(
                            resources,
                            R.color.loginEditTextColor,
                            null
                    )
            )
            dataBinding.travellerButtonIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                            this,
                            R.drawable.person_icon_disabled
                    )
            )
        }
        // Runs after both branches, so the count is refreshed whatever the button state.
        countCompletePassengers()
    }

    /**
     * These helpers take the instance explicitly so callers can reach its members without holding
     * the listeners themselves.
     */
    // ----- state the observers and handlers above keep -----
    private var isAlsoEligible = false
    /** The reschedule amount handed in by the trip screen. */
    private val couponLabel: String? get() = rescheduleTicketAmount
    private var subtitle: String? = null
    private var screenTitle: String? = null
    private val emailId: String get() = dataBinding.emailEditText.text.toString()
    private val mobileNo: String get() = dataBinding.mobileEditText.text.toString()
    private var updateText: String? = null
    private var slotInfo: ABTTDDharshanSlotInfo? = null
    private var blockedPassengers: ArrayList<PassengerRequestModel>? = null
    private var walletsResponse: ABCustomerPGWalletsResponse? by this::pgWalletsResponse
    private var orderId: String? = null
    private var rtnTravelPartnerId: String? = null
    private var api: String? = null
    private var encryptionKey: String? = null
    private var onwardFares: ArrayList<ABFareObjResponse>? = null
    private var isAssured = false
    private var isPaymentOptionsLoaded = false
    private var offers: ArrayList<ABPassengerOffers> = ArrayList()
    private val sourceId: String? get() = viewModel.searchData?.sourceId
    private var primaryName: String = ""
    @get:JvmName("alternateDateFlagValue") private val alternateDateFlag: String? get() = getAlternateDateFlag()
    private val crossSellFlag: String? get() = alternateRouteCrossSellFlag
    private var savedCardTypesFromSdkSource: ArrayList<ABSavedCardType?>? = null
    /** Set once the traveller rows suggest the saved travellers (setupPassengerList). */
    private var rowsSuggestSaved = false
    /** One entry per saved passenger in the drawer, kept equal to flags by PassengerListAdapter. */
    var passengerFlags: BooleanArray = booleanArrayOf()

    /** Keeps the bank chosen for the gateway (initPayments fetches the options). */
    private fun initPaymentGateway(bankCode: String?) {
        paymentBankCode = bankCode
    }

    /** Brings the add-on cards (insurance, free cancellation, assured) into view. */
    private fun openAddons() {
        binding.parentScroll.smoothScrollTo(0, binding.insuranceOverallLayout.top)
    }

    private fun buildResumeTitle(): String {
        val source = viewModel.searchData?.sourceName ?: ""
        val destination = viewModel.searchData?.destinationName ?: ""
        return "$source to $destination"
    }

    /** Back from seat selection: the wallet is re-applied to the fares. */
    private fun backToSeatLayout() {
        viewModel.setAbhiCashApplied(true)
        viewModel.updateFares(insuranceAmount2, fareDiscount, fareAmount)
    }

    private fun trackLoginError() {
        if (loginResponse == null || !"Success".equals(loginResponse!!.status, ignoreCase = true)) {
            val values = HashMap<String, Any>()
            values["method"] = "wallet_balance"
            values["status"] = "fail"
            values["timestamp"] = helper.currentTimeStamp()
            helper.trackEvent("api_response_status", values)
        }
    }

    private fun handleViewModelEvent(event: String?) {
        if (!event.isNullOrEmpty()) showAlert(event)
    }

    /** Keeps the payment options just fetched for the next visit. */
    private fun cachePaymentOptions() {
        viewModel.getPaymentCardResponse()?.let { helper.setPreference("paymentOptionsCache", gson.toJson(it)) }
    }

    private fun initJuspayPayment() {
        viewModel.setHyperServices(HyperServices(this))
    }

    /** A new breakup (already in baseFare and maximumDiscount) is shown afresh, less the wallet when it is ticked. */
    private fun updateFareViews(fares: Pair<Double, Double>) {
        discountedFareMinimum = 0f
        refreshFareRange()
    }

    private fun updateReturnFareViews(fares: Pair<Double, Double>) {
        returnDiscount = fares.second.toFloat()
        updateDiscountText()
    }

    private fun runLoginDialogAction() {
        if (helper.user == null) showLoginDialog(getString(R.string.login_signup_message))
    }

    /** The saved passengers are kept for the next booking when the seat layout allows it. */
    private fun savePassengerDetails() {
        if (viewModel.isSavePassengersEnabled()) {
            for (passenger in viewModel.passengerInfoList) passenger.save()
        }
    }

    /** Assured fare: the per-seat amount times the seats chosen. */
    private fun calculateAssuredFare() {
        val info = viewModel.assuredPartnerInfo() ?: return
        val perSeat = info.amount?.toDoubleOrNull() ?: 0.0
        info.calculatedFare = (perSeat * viewModel.selectedSeats.size).toString()
    }

    private fun setErrorViewsVisibility(visibility: Int) {
        binding.errorLayout.visibility = visibility
        binding.errorText.visibility = visibility
    }

    private fun updateCouponResponse() {
        viewModel.getCouponResponse()?.let { applyCouponResponse(it, viewModel.getCouponCode()) }
    }

    private fun setSeatSelectionEnabled(enabled: Boolean) {
        dataBinding.seatSelectionView.isEnabled = enabled
    }

    private fun setBuilder(builder: StringBuilder) {
        messageBuilder = builder
    }

    private fun getSummary(): StringBuilder = messageBuilder ?: StringBuilder().also { messageBuilder = it }

    /** The drawer's message line: a prompt ([show] true) or what stops the selection; [extra] is the gender code asked for. */
    fun showSelectionMessage(show: Boolean, message: String?, extra: String?) {
        addonContainer?.visibility = View.VISIBLE
        titleView?.text = message
    }

    private fun stopTimers() {
        viewModel.getHandler()?.removeCallbacksAndMessages(null)
    }

    private fun showPassengerOffer() {
        viewModel.getPassengerOffers()?.firstOrNull()?.let { showOfferDialog(it, 0) }
    }

    private fun resetPaymentFlow() {
        isPaymentInProgress = false
        isPaymentClicked = false
        viewModel.updateFlowState(false)
    }

    private fun notifyOffersChanged() {
        offerAdapter?.notifyDataSetChanged()
    }

    private fun retryPayment() {
        onPaymentButtonClick(this, dataBinding.paymentButton)
    }

    private fun isSelectionAllowed(): Boolean = !isPaymentInProgress

    private fun updateSelectionState() {
        updatePrimeInfo()
    }

    private fun setupSeatInfo() {
        updateTitleText()
    }

    private fun loadAdditionalData() {
        initPayments()
    }

    companion object {
        /**
         * The companion can read the fragment's private fields, which is why the fragment is
         * passed in explicitly.
         */
        private fun closeSelectionDrawer(
            fragment: ABPassengerInfoFragment,
            view: View
        ) {
            // Resets every pending checkbox choice before closing, so reopening the drawer starts
            // with nothing selected.
            Arrays.fill(fragment.flags, false)
            Arrays.fill(fragment.passengerSelected, false)
            fragment.dataBinding.drawerLayout.closeDrawer(GravityCompat.END)
        }

        private fun onApplyPassengerSelection(
            fragment: ABPassengerInfoFragment,
            view: View
        ) {
            // retryCount holds the number of selected seats here, and it sizes the per-slot arrays
            // below.
            fragment.retryCount = fragment.viewModel.selectedSeats.size
            fragment.countCompletePassengers()
            // Free slots: for example, 4 selected seats with 1 passenger already complete gives 3
            // passengers still allowed.
            val serialcount = fragment.retryCount - fragment.alreadySelectedCount
            // Recounted on every apply from the view model's list, so earlier values never carry
            // over.
            fragment.checkedCount = 0
            val tempList = fragment.viewModel.getPassengerDetailList()
            for (i in tempList.indices) {
                if (tempList[i].isCheckedStatus) fragment.checkedCount++
            }
            var selectedCount = 0
            for (flag in fragment.flags) {
                if (flag) selectedCount++
            }
            // This assigns the same array, not a copy, so clearing selected[pos] below also clears
            // flags, and closeSelectionDrawer's two fills then clear one shared array.
            fragment.passengerSelected = fragment.flags
            fragment.helper.logSilently("PASSENGER DETAIL", "SELECTED COUNT$selectedCount")
            // Nothing chosen in the drawer and no complete passenger yet: the error is shown under
            // pendingTitle and the list gets a pink border. addonContainer must already be set, or
            // !! throws.
            if (selectedCount == 0 && fragment.alreadySelectedCount == 0) {
                fragment.showSelectionMessage(true, fragment.pendingTitle, "")
                fragment.addonContainer!!.background = ContextCompat.getDrawable(fragment, R.drawable.passenger_list_pink_border)
            } else {
                // Nothing chosen but some seats still need passengers.
                if (selectedCount == 0 && fragment.alreadySelectedCount < fragment.retryCount) {
                    // Caps the message at whichever is smaller, the free slots or the saved
                    // passengers not yet checked. For example, 3 free slots with 5 saved and 4
                    // checked reads "Only 1 passenger".
                    val s = if (serialcount <= fragment.passengerInfoList!!.size - fragment.checkedCount) {
                        if (serialcount == 1) {
                            "Only $serialcount passenger can be selected"
                        } else {
                            "Only $serialcount passengers can be selected"
                        }
                    } else {
                        val count = fragment.passengerInfoList!!.size - fragment.checkedCount
                        if (count == 1) {
                            "Only $count passenger can be selected"
                        } else {
                            "Only $count passengers can be selected"
                        }
                    }
                    fragment.showSelectionMessage(false, s, "")
                } else {
                    // More passengers chosen than free slots falls through to the "Only N" message
                    // at the end.
                    if (selectedCount <= serialcount) {
                        // Both arrays are sized by the seat count but indexed by passengerDetails
                        // indices, so passengerDetails must not hold more entries than there are
                        // selected seats.
                        val isExist = BooleanArray(fragment.retryCount)
                        val seniorCitizenAgeOk = BooleanArray(fragment.retryCount)
                        val passgendetails = fragment.passengerDetails
                        val selected = fragment.passengerSelected
                        var isPassengerAlreadyAdded = false
                        // Fill each incomplete passenger slot from the selected saved passengers
                        for (i in passgendetails.indices) {
                            isExist[i] = false
                            seniorCitizenAgeOk[i] = false
                            // A slot counts as incomplete when any of name, age or gender is null
                            // or empty, and only such slots are filled.
                            if ((passgendetails[i].fullname ?: "").isEmpty() || (passgendetails[i].age ?: "").isEmpty() || (passgendetails[i].gender ?: "").isEmpty()) {
                                // Tries the selected saved passengers in order until one fits the
                                // slot. A rejected candidate does not stop the loop, so the next
                                // selected one is tried, and isExist[i] and seniorCitizenAgeOk[i]
                                // keep the result of the last attempt.
                                for (pos in selected.indices) {
                                    if (selected[pos]) {
                                        val passginfo = fragment.passengerInfoList!!
                                        // The id is written before the gender and age checks, so a
                                        // rejected candidate still leaves its id on the slot until
                                        // a later candidate overwrites it.
                                        passgendetails[i].id = passginfo[pos].passengerid
                                        if ((passgendetails[i].mandatoryGender ?: "").isNotEmpty()) {
                                            // A matching mandatory gender is accepted. A mismatch
                                            // against the female or male code marks a gender
                                            // conflict, and any other mandatory value leaves
                                            // isExist[i] as it was.
                                            if (passginfo[pos].gender.equals(
                                                    passgendetails[i].mandatoryGender ?: "",
                                                    ignoreCase = true
                                                )
                                            ) {
                                                passgendetails[i].gender = passginfo[pos].gender
                                                isExist[i] = false
                                            } else if (passgendetails[i].mandatoryGender.equals(fragment.getString(
                                                    R.string.femalecode), true)) {
                                                isExist[i] = true
                                            } else if (passgendetails[i].mandatoryGender.equals(fragment.getString(
                                                    R.string.malecode), true)) {
                                                isExist[i] = true
                                            }
                                        } else {
                                            isExist[i] = false
                                            passgendetails[i].gender = passginfo[pos].gender
                                        }
                                        if (!isExist[i]) {
                                            // With a concession, ages below the senior citizen age are raised to it
                                            if ((fragment.viewModel.concessionDetails?.concessionName ?: "").isNotBlank()) {
                                                // Only ages at or above the concession minimum are
                                                // accepted. For example, with a minimum of 58 and a
                                                // senior age of "60", age 59 is stored as "60" and
                                                // age 50 is rejected. Integer.parseInt throws
                                                // NumberFormatException on a non-numeric age.
                                                if (Integer.parseInt(passginfo[pos].age) >= fragment.viewModel.concessionDetails!!.minimumAge) {
                                                    if (Integer.parseInt(passginfo[pos].age)
                                                        >= Integer.parseInt(
                                                            fragment.viewModel.concessionDetails!!.seniorCitizenAge
                                                        )
                                                        ) {
                                                            passgendetails[i].age = passginfo[pos].age
                                                        } else {
                                                            passgendetails[i].age = fragment.viewModel.concessionDetails!!.seniorCitizenAge
                                                    }
                                                    seniorCitizenAgeOk[i] = false
                                                } else {
                                                    // Here true means the candidate is below the
                                                    // concession minimum and is rejected.
                                                    seniorCitizenAgeOk[i] = true
                                                }
                                            } else {
                                                seniorCitizenAgeOk[i] = false
                                                passgendetails[i].age = passginfo[pos].age
                                            }
                                        }
                                        passgendetails[i].id = passginfo[pos].passengerid
                                        if (!isExist[i] && !seniorCitizenAgeOk[i]) {
                                            var isAlreadyExist = false
                                            passgendetails[i].fullname = passginfo[pos].fullname
                                            passgendetails[i].id = passginfo[pos].passengerid
                                            // Checks for a duplicate against every other complete
                                            // slot, matching name, age and gender
                                            // case-insensitively.
                                            for (k in passgendetails.indices) {
                                                var isCurrentNotEmpty = false
                                                var isSavedNotEmpty = false
                                                if (!(passgendetails[k].fullname.isNullOrEmpty()) && !(passgendetails[k].age.isNullOrEmpty()) && !(passgendetails[k].gender.isNullOrEmpty()))
                                                    isSavedNotEmpty = true
                                                if (!(passgendetails[i].fullname.isNullOrEmpty()) && !(passgendetails[i].age.isNullOrEmpty()) && !(passgendetails[i].gender.isNullOrEmpty()))
                                                    isCurrentNotEmpty = true
                                                if (isCurrentNotEmpty && isSavedNotEmpty && k != i) {
                                                    if ((passgendetails[k].fullname ?: "").equals(passgendetails[i].fullname, ignoreCase = true)
                                                        && (passgendetails[k].age
                                                            ?: "").equals(passgendetails[i].age, ignoreCase = true)
                                                        && (passgendetails[k].gender ?: "").equals(passgendetails[i].gender, ignoreCase = true)
                                                    ) {
                                                        isPassengerAlreadyAdded = true
                                                        isAlreadyExist = true
                                                    }
                                                }
                                            }
                                            fragment.helper.logSilently("PASSENGER DETAIL", "isAlreadyExist$isAlreadyExist")
                                            if (!isAlreadyExist) {
                                                passgendetails[i].isCheckedStatus = true
                                                fragment.updatePassengerDetail(passgendetails[i].localPos, passgendetails[i])
                                            } else {
                                                // Clears the duplicate in both this list and the
                                                // view model's entry at localPos. The gender falls
                                                // back to the mandatory gender, so a fixed-gender
                                                // seat keeps its requirement.
                                                passgendetails[i].fullname = ""
                                                passgendetails[i].age = ""
                                                if ((passgendetails[i].mandatoryGender ?: "").isNotEmpty()) passgendetails[i].gender = passgendetails[i].mandatoryGender else passgendetails[i].gender = ""
                                                passgendetails[i].fullname = ""
                                                passgendetails[i].isCheckedStatus = false
                                                val detail = fragment.viewModel.getPassengerDetailList()[passgendetails[i].localPos]
                                                detail.isCheckedStatus = false
                                                detail.fullname = ""
                                                detail.age = ""
                                                if ((detail.mandatoryGender ?: "").isNotEmpty()) detail.gender = detail.mandatoryGender else detail.gender = ""
                                            }
                                            // Consumes this saved passenger so it fills at most
                                            // one slot. This runs for a duplicate as well as an
                                            // accepted passenger.
                                            selected[pos] = false
                                            break
                                        }
                                    }
                                }
                            }
                        }
                        var isSame = false
                        for (i in isExist.indices) {
                            if (seniorCitizenAgeOk[i]) isSame = true
                        }
                        var isgender = false
                        var males = 0
                        var femals = 0
                        // Counts the slots left with a gender conflict. Female conflicts are
                        // reported ahead of male ones, and the gender code is passed along with
                        // the message.
                        for (i in isExist.indices) {
                            if (isExist[i]) {
                                if (passgendetails[i].mandatoryGender.equals(fragment.getString(
                                        R.string.malecode), true)) males++
                                else if (passgendetails[i].mandatoryGender.equals(
                                        fragment.getString(R.string.femalecode), true)) femals++
                                isgender = true
                            }
                        }

                        // Errors take priority in this order: the senior citizen check, then
                        // gender conflicts, then duplicates. The drawer closes only when none of
                        // them apply.
                        if (isSame) fragment.showSelectionMessage(
                            false,
                            fragment.getString(R.string.senior_citizen_validation),
                            ""
                        )
                        else if (isgender) {
                            val msg: String
                            val json: String
                            if (femals > 0) {
                                msg = if (femals == 1) "Please select $femals female passenger" else "Please select $femals female passengers"
                                json = fragment.getString(R.string.femalecode)
                            } else if (males > 0) {
                                msg = if (males == 1) "Please select $males male passenger" else "Please select $males male passengers"
                                json = fragment.getString(R.string.malecode)
                            } else {
                                msg = ""
                                json = ""
                            }
                            fragment.showSelectionMessage(false, msg, json)
                        }
                        else if (isPassengerAlreadyAdded) {
                            fragment.showSelectionMessage(false, "Passenger already added", "")
                        } else fragment.dataBinding.drawerLayout.closeDrawer(GravityCompat.END)
                    } else {
                        val s = if (serialcount == 1) {
                            "Only $serialcount passenger can be selected"
                        } else {
                            "Only $serialcount passengers can be selected"
                        }
                        fragment.showSelectionMessage(false, s, "")

                    }
                }
            }
        }

        /**
         * The keyboard is hidden first, then the end-side drawer is toggled.
         */
        private fun onMenuClick(aBPassengerInfoFragment: ABPassengerInfoFragment) {
            aBPassengerInfoFragment.hideKeyboard()
            if (aBPassengerInfoFragment.binding!!.drawerLayout.isDrawerOpen(GravityCompat.END)) {
                aBPassengerInfoFragment.binding!!.drawerLayout.closeDrawer(GravityCompat.END)
            } else {
                aBPassengerInfoFragment.binding!!.drawerLayout.openDrawer(GravityCompat.END)
            }
        }

        fun refreshSection(aBPassengerInfoFragment: ABPassengerInfoFragment) {
            aBPassengerInfoFragment.setupPassengerList()
        }

        fun handlePaymentResponse(
            aBPassengerInfoFragment: ABPassengerInfoFragment,
            aBPaymentResponse: ABPaymentResponse
        ) {
            aBPassengerInfoFragment.handlePaymentResponse(aBPaymentResponse)
        }

        fun displayMessage(aBPassengerInfoFragment: ABPassengerInfoFragment, str: String?) {
            aBPassengerInfoFragment.showAlert(str ?: "")
        }
    }
}
