/*
 * Holds the passenger screen's booking state and turns it into fares and a seat-block request.
 * Assigning the search bundle copies its free-cancellation and assured offers into [data]. Most
 * getters read seats, services and search data from the bundle on each call, and fall back to
 * empty objects when it is null. updateFares derives the payable amount from the stored base
 * fares, add-on switches and discounts, and the coupon, wallet, eligibility and discount-deal
 * requests send that amount on. Booking runs in a fixed order: proceedToBooking stores the request
 * and posts the proceed event, then proceedToPayment checks pay-later eligibility and blocks the
 * seats.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.mutableStateOf
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABConcessionDetails
import com.zensavel.mobile.datamodel.ABCustomerInfoRequest
import com.zensavel.mobile.datamodel.ABCustomerPGWalletsResponse
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABFareObjResponse
import com.zensavel.mobile.datamodel.ABFreeCancellation
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABInsuranceDetails
import com.zensavel.mobile.datamodel.ABInsuranceDetailsSugarRecord
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABNotification
import com.zensavel.mobile.datamodel.ABPassengerDetail
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPassengerInfoFragmentViewModelData
import com.zensavel.mobile.datamodel.ABPassengerOffers
import com.zensavel.mobile.datamodel.ABPaymentCardResponse
import com.zensavel.mobile.datamodel.ABPaymentCardType
import com.zensavel.mobile.datamodel.ABPaymentRequest
import com.zensavel.mobile.datamodel.ABPaymentResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABReturnTicketRequest
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABSeatListResponse
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABServiceRequest
import com.zensavel.mobile.datamodel.ABSimplEligibilityResponse
import com.zensavel.mobile.datamodel.ABTwidPayResponse
import com.zensavel.mobile.datamodel.ABTwidPaymentRequest
import com.zensavel.mobile.datamodel.ABprimeInfoDetails
import com.zensavel.mobile.datamodel.AssuredPartnerInfo
import com.zensavel.mobile.datamodel.PassengerRequestModel
import com.zensavel.mobile.datamodel.RescheduleBookingPaymentModel
import com.zensavel.mobile.datamodel.TTDDarshanSlotInfo
import com.zensavel.mobile.datamodel.TTDIdProofType
import com.zensavel.mobile.interactors.ABPassengersActivityInteractor
import com.zensavel.mobile.interactors.GetAssuredInfoInteractor
import com.zensavel.mobile.interactors.GetEligibleForQuickPaymentInteractor
import com.zensavel.mobile.interactors.GetPaymentCardInfoCommonForAllInteractor
import com.zensavel.mobile.interactors.GetTwidPaymentMethodsInteractors
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.Constants
import com.zensavel.mobile.utils.sealedutil.ApiResult
import `in`.juspay.services.HyperServices
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * State and fare arithmetic of the passenger details screen (ABPassengerInfoFragment). The booking
 * state lives in [data]; the search bundle handed in by seat selection holds the journey. Results
 * of the background calls reach the screen through the LiveData getters.
 */
class ABPassengerInfoFragmentViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The Application from AndroidViewModel, so it outlives any one screen; getResources further
     * down reads resources through it.
     */
    val context: Context get() = getApplication()

    /**
     * One state object for the whole booking. The setters below write straight into it, and
     * proceedToBooking and updateFares read it back, so the values the screen sets are the ones
     * the request and the fare use.
     */
    val data = ABPassengerInfoFragmentViewModelData()

    // ----- results posted by the background tasks (ValidateCouponTask, AddOffersToListCoroutine, ...)
    val couponResult = MutableLiveData<ApiResult<ABLoginResponse?>?>()
    val offersLiveData = MutableLiveData<ArrayList<ABPassengerOffers>>()
    val twidPayLiveData = MutableLiveData<ApiResult<ABTwidPayResponse>>()
    val walletsLiveData = MutableLiveData<ApiResult<ABCustomerPGWalletsResponse?>>()
    val eligibilityLiveData = MutableLiveData<ApiResult<ABSimplEligibilityResponse?>>()
    val resultLiveData = MutableLiveData<ApiResult<Boolean>>()

    /**
     * Private fields like this one are handed out through the getters further down. Most of those
     * getters return them as LiveData, so observers can read them but not write them.
     */
    private val keepAliveData = MutableLiveData<Boolean>()
    private val walletBalanceResult = MutableLiveData<ApiResult<ABLoginResponse?>>()
    /** Errors of the seat block, shown by the screen as an alert. */
    val errorLiveData = MutableLiveData<String>()
    private val juspayPayload = MutableLiveData<JSONObject?>()
    private val refreshPassengers = MutableLiveData<Boolean>()
    private val resetPayButton = MutableLiveData<Boolean?>()
    private val proceedToPaymentEvent = MutableLiveData<Boolean>()
    /** True while the seat block runs; the screen shows its progress meanwhile. */
    val seatBlockLoadingLiveData = MutableLiveData<Boolean>()
    val progressLiveData = MutableLiveData<Boolean>()
    val seatBlockDataLiveData = MutableLiveData<ABPaymentResponse?>()
    private val updateText = MutableLiveData<String?>()
    /**
     * Holds the request that proceedToBooking built. proceedToPayment reads its value and does
     * nothing without it, so proceedToBooking has to run first.
     */
    private val seatBlockRequest = MutableLiveData<ABPaymentRequest>()
    private val seatBlockLiveData = MutableLiveData<ApiResult<ABPaymentResponse?>?>()
    /** A blocked seat's payment response: the screen hands it on to payment. */
    val seatBlockSuccessLiveData = MutableLiveData<ApiResult<ABPaymentResponse?>>()
    private val infoOverlay = MutableLiveData<ABInfoOverlayResponse?>()
    /** A seat-block failure that comes with an overlay message. */
    val overlayLiveData = MutableLiveData<ABInfoOverlayResponse?>()
    private val primeInfoResult = MutableLiveData<ApiResult<ABprimeInfoDetails?>>()
    private val assuredDetailsResult = MutableLiveData<ApiResult<ABAssuredDetailsResponse?>>()
    private val paymentCardsResult = MutableLiveData<ApiResult<ABPaymentCardResponse?>>()
    internal val paymentCards = MutableLiveData<ABPaymentCardResponse>()
    /**
     * First is the fare before discounts, second the payable fare; updateFares is the only method
     * here that writes it.
     */
    private val fareBreakup = MutableLiveData<Pair<Double, Double>>()
    private val returnFareBreakup = MutableLiveData<Pair<Double, Double>?>()
    private val insuranceDetailsLiveData = MutableLiveData<ArrayList<ABInsuranceDetails>>()
    private val passengerDetailsLiveData = MutableLiveData<ArrayList<ABPassengerDetail>?>()
    /**
     * Posted false by loadSeatData; no other method in this class writes it.
     */
    private val autoSeatSelected = MutableLiveData<Boolean>()
    /**
     * Filled by runCheck with the saved passengers of the signed-in user.
     */
    private val recentPassengers = MutableLiveData<ArrayList<ABPassengerInfo>?>()

    /** Stored passengers read back when a typed passenger matches one of them. */
    val dropTabText = MutableLiveData<ArrayList<ABPassengerInfo>?>()

    fun getKeepAliveData(): LiveData<Boolean> = keepAliveData
    fun getWalletBalanceResult(): LiveData<ApiResult<ABLoginResponse?>> = walletBalanceResult
    /**
     * errorLiveData is public as well, so whatever is posted to it reaches observers of this
     * getter.
     */
    fun getViewEvent(): LiveData<String> = errorLiveData
    fun getJuspayPayload(): LiveData<JSONObject?> = juspayPayload
    fun getRefreshPassengers(): LiveData<Boolean> = refreshPassengers
    fun getResetPayButton(): LiveData<Boolean?> = resetPayButton
    fun getProceedToPayment(): LiveData<Boolean> = proceedToPaymentEvent
    fun getShowLoader(): LiveData<Boolean> = seatBlockLoadingLiveData
    fun getUpdateText(): LiveData<String?> = updateText
    /**
     * This getter and the next hand out the mutable objects themselves, so callers can set values
     * as well as observe them.
     */
    fun getSeatBlockRequest(): MutableLiveData<ABPaymentRequest> = seatBlockRequest
    fun getSeatBlockLiveData(): MutableLiveData<ApiResult<ABPaymentResponse?>?> = seatBlockLiveData
    fun getPgWalletsResult(): LiveData<ApiResult<ABCustomerPGWalletsResponse?>> = walletsLiveData
    fun getTwidPayResult(): LiveData<ApiResult<ABTwidPayResponse>> = twidPayLiveData
    fun getSimplEligibilityResult(): LiveData<ApiResult<ABSimplEligibilityResponse?>> = eligibilityLiveData
    /**
     * Same object as seatBlockSuccessLiveData.
     */
    fun getPaymentResult(): LiveData<ApiResult<ABPaymentResponse?>> = seatBlockSuccessLiveData
    fun getInfoOverlay(): LiveData<ABInfoOverlayResponse?> = infoOverlay
    /**
     * Same object as overlayLiveData. getInfoOverlay, by contrast, serves the overlay that
     * loadSeatData takes from the seat layout.
     */
    fun getInfoOverlayUpdate(): LiveData<ABInfoOverlayResponse?> = overlayLiveData
    fun getPrimeInfoResult(): LiveData<ApiResult<ABprimeInfoDetails?>> = primeInfoResult
    fun getAssuredDetailsResult(): LiveData<ApiResult<ABAssuredDetailsResponse?>> = assuredDetailsResult
    fun getPaymentCardsResult(): LiveData<ApiResult<ABPaymentCardResponse?>> = paymentCardsResult
    fun getPaymentCards(): LiveData<ABPaymentCardResponse> = paymentCards
    fun getFareBreakup(): LiveData<Pair<Double, Double>> = fareBreakup
    fun getReturnFareBreakup(): LiveData<Pair<Double, Double>?> = returnFareBreakup
    fun getInsuranceDetails(): LiveData<ArrayList<ABInsuranceDetails>> = insuranceDetailsLiveData
    fun getPassengerDetailsData(): LiveData<ArrayList<ABPassengerDetail>?> = passengerDetailsLiveData
    fun getAutoSeatSelected(): LiveData<Boolean> = autoSeatSelected
    fun getRecentPassengers(): LiveData<ArrayList<ABPassengerInfo>?> = recentPassengers
    fun getOffers(): LiveData<ArrayList<ABPassengerOffers>> = offersLiveData

    // ----- journey -----
    var searchBundle: ABSearchBundle? = null
        set(value) {
            // Assigning the bundle also copies its free-cancellation offer and assured partner
            // info into data and freeCancellationValue. A null bundle clears all three, and
            // isLoginRequired then reads false.
            field = value
            data.searchBundle = value
            freeCancellationValue = value?.freeCancellation
            data.freeCancellation = value?.freeCancellation
            data.assuredPartnerInfo = value?.assuredPartnerInfo
        }
    /**
     * Set through setServiceKey, which also stores the key in data for the WhatsApp retargeting
     * field.
     */
    private var serviceKey: String? = null
    var returnJourneyKey: String? = null
    private var stateRestored = false
    private var primaryPassengerName: String = ""
    private var primaryPassengerNameUpdated = false
    private var messageBuilder: StringBuilder? = null
    /**
     * Read by getHandler and cleared in onCleared.
     */
    private var handler: Handler? = null

    fun getBoardingDropHelperModel(): ABSearchBundle? = searchBundle
    fun getServiceKey(): String? = serviceKey
    fun setServiceKey(key: String?) { serviceKey = key; data.serviceKeyForWhatsAppRetargeting = key }
    /**
     * Both null and the empty string count as having no key.
     */
    fun hasServiceKey(): Boolean = !serviceKey.isNullOrEmpty()
    fun isServiceKeyRequired(): Boolean = hasServiceKey()
    fun isStateRestored(): Boolean = stateRestored
    fun setMessageBuilder(builder: StringBuilder?) { messageBuilder = builder }
    fun getHandler(): Handler? = handler

    /** Onward journey search data; the coupon, add-on amounts and concession card live here. */
    val searchData: ABSearchData? get() = searchBundle?.onwardJourneyAbSearchData
    /**
     * Null when there is no bundle or the bundle holds no return search data.
     */
    val returnSearchData: ABSearchData? get() = searchBundle?.returnJourneyAbSearchData
    fun getOnwardSearchData(): ABSearchData? = searchData
    fun getOnwardDetailsData(): ABSearchData? = searchData
    val onwardBoardingPointDetailsBundle: ABSearchBundle? get() = searchBundle

    /**
     * With no bundle or no onward service, a fresh empty ABServiceDetails is built on each read,
     * so fields written to it are not kept.
     */
    val onwardDepartingBusDetails: ABServiceDetails get() = searchBundle?.onwardAbServiceDetails ?: ABServiceDetails()
    val returnDepartingBusDetails: ABServiceDetails get() = searchBundle?.returnAbServiceDetails ?: ABServiceDetails()
    /**
     * seatInfo, selectedTrip and the onward or primary getters below all return the onward
     * service; searchInfo and the return or secondary getters return the return service.
     */
    val seatInfo: ABServiceDetails get() = onwardDepartingBusDetails
    val searchInfo: ABServiceDetails get() = returnDepartingBusDetails
    val selectedTrip: ABServiceDetails get() = onwardDepartingBusDetails
    fun getServiceDetails(): ABServiceDetails = onwardDepartingBusDetails
    fun getOnwardServiceDetails(): ABServiceDetails = onwardDepartingBusDetails
    fun getOnwardService(): ABServiceDetails = onwardDepartingBusDetails
    fun getReturnService(): ABServiceDetails = returnDepartingBusDetails
    fun getPrimaryServiceDetails(): ABServiceDetails = onwardDepartingBusDetails
    fun getSecondaryServiceDetails(): ABServiceDetails = returnDepartingBusDetails

    val seatListResponse: ABSeatListResponse? get() = searchBundle?.onwardAbSeatListResponse
    val returnSeatListResponse: ABSeatListResponse? get() = searchBundle?.returnAbSeatListResponse
    fun getPrimarySeatListResponse(): ABSeatListResponse? = seatListResponse
    fun getSecondarySeatListResponse(): ABSeatListResponse? = returnSeatListResponse

    /**
     * When the bundle has the list, the bundle's own list is returned. A missing list yields a new
     * empty ArrayList on each read, so adding to it changes nothing in the bundle.
     */
    val onwardSeatList: ArrayList<String> get() = searchBundle?.onwardSelectedArray ?: ArrayList()
    val returnSeatList: ArrayList<String> get() = searchBundle?.returnSelectedArray ?: ArrayList()
    val selectedSeats: ArrayList<String> get() = onwardSeatList
    val returnSelectedSeats: ArrayList<String> get() = returnSeatList
    fun selectedSeats(): ArrayList<String> = onwardSeatList
    fun getOnwardSeats(): ArrayList<String> = onwardSeatList
    fun getReturnSeats(): ArrayList<String> = returnSeatList
    fun getOnWardSelectedSeatsId(): ArrayList<String> = onwardSeatList

    /** A selected seat is held as "seatName,detail,..."; the name is the first part. */
    fun getSeatNames(seats: List<String>?): List<String> =
        seats?.map { it.split(",")[0].trim() } ?: emptyList()
    /**
     * Alias of getSeatNames. Example: ["L1, 450", "U2"] maps to ["L1", "U2"]; a seat with no comma
     * is kept whole but trimmed, and a null list gives an empty one.
     */
    fun getSelectedSeatNames(seats: List<String>?): List<String> = getSeatNames(seats)
    /**
     * Returns everything after the first comma, each part trimmed. Example: "L1, 450, F" gives
     * ["450", "F"], and a seat with no comma gives an empty list.
     */
    fun getSeatPassengerDetails(seat: String): List<String> =
        seat.split(",").drop(1).map { it.trim() }.toMutableList() as List<String>
    /**
     * A new list holding the onward seat names.
     */
    fun getTravellerNames(oldDoj: String?): ArrayList<String> = ArrayList(getSeatNames(onwardSeatList))

    /**
     * The bundle's onward concessions, or a new empty list when there are none.
     */
    fun getRtcOnwardBusDetailsModel(): ArrayList<ABConcessionDetails> =
        searchBundle?.multiConcessionsListOnward ?: ArrayList()

    /**
     * Rebuilt on each read from the onward search data and the billing address's postal code; any
     * of the four parts may be null.
     */
    val boardingStation: ABBoardingStation
        get() = ABBoardingStation(
            searchData?.boardingName, searchBundle?.userBillingAddressDetails?.postalCode,
            searchData?.stateName, searchData?.stateCode
        )
    fun getBoardingPostalCode(): String? = boardingStation.pinCode

    // ----- passengers -----
    val passengers: ArrayList<ABPassengerDetail> get() = data.passengerDetailArrayList
    val passengerDetails: ArrayList<ABPassengerDetail> get() = data.passengerDetailArrayList
    val passengerInfoList: ArrayList<ABPassengerInfo> get() = data.passengerDetailsList
    fun getPassengerDetailList(): ArrayList<ABPassengerDetail> = data.passengerDetailArrayList
    fun getPassengerDetailsList(): ArrayList<ABPassengerInfo> = data.passengerDetailsList
    fun getPassengerList(): ArrayList<ABPassengerInfo> = data.passengerDetailsList
    fun getPassengerAdapterModel(): ArrayList<ABPassengerInfo> = data.passengerDetailsList
    fun getTravellerDetails(): ArrayList<ABPassengerInfo> = data.passengerDetailsList
    private var hasNewPassengers = false
    fun updateHasNewPassengers(value: Boolean) { hasNewPassengers = value }
    /**
     * A null setting or "1" allows saving; any other value, such as "0", turns saving off.
     */
    fun isSavePassengersEnabled(): Boolean =
        seatListResponse?.autoSavePassengerDetails == null || seatListResponse?.autoSavePassengerDetails == "1"
    /**
     * False once payment has started through notifyPaymentInitiated, updatePaymentInitiated(true)
     * or updateFlowState(true).
     */
    fun canUpdatePassengers(): Boolean = !paymentInitiated
    /**
     * Replaces data's list with the one given and returns that same list.
     */
    fun updatePassengerDetails(details: ArrayList<ABPassengerDetail>): ArrayList<ABPassengerDetail> {
        data.passengerDetailArrayList = details
        return details
    }
    fun setPrimaryPassengerName(name: String?) { primaryPassengerName = name ?: "" }
    fun setPrimaryPassengerNameUpdated(value: Boolean) { primaryPassengerNameUpdated = value }
    /**
     * True when either leg is flagged "1"; with no bundle it is false.
     */
    fun hasSingleLady(): Boolean =
        searchBundle?.onwardIsSingleLady == "1" || searchBundle?.returnIsSingleLady == "1"

    val concessionDetails: ABConcessionDetails? get() = searchBundle?.onwardConcessionDetails

    /** RTC concession: the concession card number goes on the search data of that journey (1 onward, 2 return). */
    fun applyRtcConcession(seats: ArrayList<String>, journey: Int) {
        // Journey 1 picks the onward data; every other value, 2 included, picks the return data.
        val target = if (journey == 1) searchData else returnSearchData
        // Nothing changes when that journey has no search data or no concession was taken.
        if (target != null && concessionDetails != null) {
            target.catCardNo = concessionDetails!!.catcardno
        }
    }

    /**
     * Gives a new empty list when the bundle has none, whereas getTtdIdProofTypes returns null in
     * that case.
     */
    val idProofTypes: ArrayList<TTDIdProofType> get() = searchBundle?.idProofTypes ?: ArrayList()
    fun getTtdIdProofTypes(): ArrayList<TTDIdProofType>? = searchBundle?.idProofTypes
    fun getTtdDarshanSlotInfo(): TTDDarshanSlotInfo? = searchBundle?.ttdDharshanSlotInfo
    /**
     * Has no effect when no bundle is set.
     */
    fun setTTDEnabled(enabled: Boolean) { searchBundle?.isTTDEnabled = enabled }

    // ----- contact -----
    var mobileNumber: String
        get() = data.mobileNo
        set(value) { data.mobileNo = value }
    /**
     * Both contact fields live in data, so the coupon, discount-deal and booking requests read
     * them from there.
     */
    var emailId: String
        get() = data.emailId
        set(value) { data.emailId = value }
    /**
     * The validity flags and error texts come from the screen through setMobileValid and
     * setEmailValid; nothing here checks the text itself.
     */
    private var mobileValid = false
    private var emailValid = false
    private var mobileError = ""
    private var emailError = ""
    private var contactVisible = true
    var chkWhatsappEnable: Boolean
        get() = data.isEnabledWhatsApp
        set(value) { data.isEnabledWhatsApp = value }
    fun setMobileValid(valid: Boolean, error: String) { mobileValid = valid; mobileError = error }
    fun setEmailValid(valid: Boolean, error: String) { emailValid = valid; emailError = error }
    fun isMobileNumberValid(): Boolean = mobileValid
    fun isEmailValid(): Boolean = emailValid
    /**
     * False when there are no rows. Otherwise every row needs a non-empty name and age; gender and
     * ID proof are not checked here.
     */
    fun isPassengerDetailsValid(): Boolean = data.passengerDetailArrayList.isNotEmpty() &&
        data.passengerDetailArrayList.all { !it.fullname.isNullOrEmpty() && !it.age.isNullOrEmpty() }
    fun isOtherDetailsValid(): Boolean = true
    fun setContactVisible(visible: Boolean) { contactVisible = visible }
    fun updateContactNumberChanged(changed: Boolean) { data.isContactNumberChanged = changed }
    fun isContactNumberChanged(): Boolean = data.isContactNumberChanged
    fun getContactNumberChanged(): Boolean = data.isContactNumberChanged
    fun isWhatsAppEnabled(): Boolean = data.isEnabledWhatsApp
    fun getEnabledWhatsApp(): Boolean = data.isEnabledWhatsApp
    /**
     * "1" when WhatsApp is ticked, "0" otherwise.
     */
    fun getWhatsappSubscriptionState(): String = if (data.isEnabledWhatsApp) "1" else "0"
    /**
     * Reads the offer copied in by the searchBundle setter or by setFreeCancellation. Only "1"
     * counts, and having no offer means false.
     */
    val isLoginRequired: Boolean get() = freeCancellationValue?.isLoginRequired == "1"

    // ----- fares -----
    private var onwardBaseFare = 0f
    /**
     * Base fares are kept as Floats; setOnwardBaseFare and setReturnBaseFare also keep Double
     * copies in data.
     */
    private var returnBaseFare = 0f
    /**
     * The payable fare from updateFares or setTotalFare. The coupon, wallet-balance, eligibility
     * and discount-deal requests send it as a string.
     */
    private var totalFare = 0.0
    private var originalTotalFare = 0.0
    // Compose state: the passenger screen's price bar (priceLayoutComposeView) reads them and is drawn again as the fares arrive
    private val baseFareValue = mutableStateOf(0.0)
    private val discountedFareValue = mutableStateOf(0.0)
    /**
     * String form of totalFare, set together with it: 490.0 gives "490.0".
     */
    var totalAmount: String? = null
    /**
     * Stored as given; computeFareDetails returns it unchanged.
     */
    var fareDetails: ArrayList<ABFareObjResponse?>? = null
    private var summaryExpanded = false

    fun setOnwardBaseFare(fare: Float) { onwardBaseFare = fare; data.onwardCompleteBaseFare = fare.toDouble() }
    fun setReturnBaseFare(fare: Float) { returnBaseFare = fare; data.returnCompleteBaseFare = fare.toDouble() }
    fun getOnwardFare(): Float = onwardBaseFare
    fun getReturnFare(): Float = returnBaseFare
    fun setTotalFare(fare: Double) { totalFare = fare; totalAmount = fare.toString() }
    fun setOriginalTotalFare(fare: Double) { originalTotalFare = fare }
    fun setBaseFareValue(value: Double) { baseFareValue.value = value }
    fun setDiscountedFareValue(value: Double) { discountedFareValue.value = value }
    fun getBaseFareValue(): Double = baseFareValue.value
    fun getDiscountedFareValue(): Double = discountedFareValue.value
    fun setSummaryExpanded(expanded: Boolean) { summaryExpanded = expanded }
    /**
     * Rounds to a whole number with no decimals: 499.5f gives "500" and 499.4f gives "499".
     */
    fun formatFare(fare: Float): String = String.format("%.0f", fare)
    /** An edge deal (such as a return-journey deal) makes the fare exclusive. */
    fun isExclusiveDeal(): Boolean = !onwardDepartingBusDetails.edgeDealType.isNullOrEmpty()
    /**
     * True only while the loader value is exactly true; a value that was never set counts as
     * false.
     */
    fun isLoading(): Boolean = seatBlockLoadingLiveData.value == true

    /**
     * Recomputes the payable fare: base fares plus add-ons (insurance, free cancellation, assured,
     * prime) less the operator discount and the extra discount; posts (fare before discounts, payable). A ticked wallet
     * is not taken off here: the screen shows the fare less it (refreshFareRange) and the payment screen deducts it.
     */
    fun updateFares(insurance: Number, discount: Number, extra: Number) {
        // The two base fares are added as Floats and only then widened, so any Float rounding
        // happens before the Double arithmetic.
        val base = (onwardBaseFare + returnBaseFare).toDouble()
        // The insurance and extra arguments always count. Free cancellation and assured add their
        // stored charge only while their switch is on.
        val addOns = insurance.toDouble() + extra.toDouble() + (if (data.isFreeCancellationSwitch) data.freeCancellationCharge else 0.0) +
            (if (data.isAssuredCancellationSwitch) data.assuredCancellationFare else 0.0)
        // Operator discounts are stored as strings; an empty or non-numeric one counts as 0.
        val operatorDiscount = (data.operatorDiscount.toDoubleOrNull() ?: 0.0) +
            (data.returnOperatorDiscount.toDoubleOrNull() ?: 0.0)
        // Worked example: onward 500, return 0, insurance 20, extra 0, free cancellation on at 30,
        // assured off, operator discount "50", discount 10. Then before = 550 and payable = 550 -
        // 50 - 10 = 490, and (550.0, 490.0) is posted.
        val before = base + addOns
        var payable = before - operatorDiscount - discount.toDouble()
        // Discounts larger than the fare give 0 rather than a negative amount: before 100 with 150
        // off gives 0.
        if (payable < 0) payable = 0.0
        totalFare = payable
        totalAmount = payable.toString()
        // postValue delivers on the main thread; when several posts come in quick succession,
        // observers may see only the last one.
        fareBreakup.postValue(Pair(before, payable))
    }
    /**
     * These four names all run updateFares with the same arguments.
     */
    fun updateFareBreakup(insurance: Number, discount: Number, extra: Number) = updateFares(insurance, discount, extra)
    fun updateFareDetails(insurance: Number, discount: Number, extra: Number) = updateFares(insurance, discount, extra)
    fun updateInsuranceFare(insurance: Number, discount: Number, extra: Number) = updateFares(insurance, discount, extra)
    fun updatePrimeFare(insurance: Number, discount: Number, extra: Number) = updateFares(insurance, discount, extra)
    fun computeFareDetails(): ArrayList<ABFareObjResponse?>? = fareDetails
    /**
     * Adds the service-tax strings of both legs; a missing or non-numeric one counts as 0.
     */
    fun calculateServiceTax(): Double =
        (searchBundle?.onWardServiceTax?.toDoubleOrNull() ?: 0.0) + (searchBundle?.returnServiceTax?.toDoubleOrNull() ?: 0.0)
    /**
     * Reads the bundle's base fares; one that is missing or not a number leaves the stored fare as
     * it was. The fare is then recomputed with no insurance, discount or extra.
     */
    fun loadFares() {
        searchBundle?.onwardBaseFare?.toFloatOrNull()?.let { setOnwardBaseFare(it) }
        searchBundle?.returnBaseFare?.toFloatOrNull()?.let { setReturnBaseFare(it) }
        updateFares(0.0, 0.0, 0.0)
    }
    fun loadSeatData() {
        val seatList = seatListResponse
        if (seatList != null) {
            // The insurance list is replaced only when the layout sends one; otherwise the earlier
            // list stays.
            if (seatList.insuranceList != null) {
                insuranceList = seatList.insuranceList
                insuranceDetailsLiveData.postValue(seatList.insuranceList)
            }
            // This goes to getInfoOverlay, not to the seat-block overlay.
            seatList.infoOverlay?.let { infoOverlay.postValue(it) }
            // The assured add-on's details (title, terms) for its info sheet.
            if (seatList.assuredPartnerInfo != null) viewModelScope.launch {
                // The details are stored for getAssuredDetails before the success is posted; a
                // failure posts only what the interactor passes back.
                GetAssuredInfoInteractor().getAssuredInfo({ assuredDetails = it; assuredDetailsResult.postValue(ApiResult.Success(it)) },
                    { assuredDetailsResult.postValue(ApiResult.Failure(it)) })
            }
        }
        // One traveller row a picked seat; a ladies' seat (its sixth field "F") takes a female traveller.
        if (data.passengerDetailArrayList.isEmpty()) {
            // Rows are built only while the list is empty, so calling loadSeatData again adds no
            // duplicates, and each row's localPos is its seat's index. Example: a seat whose sixth
            // comma field is "F" gets mandatoryGender and gender "F", while other seats get "".
            onwardSeatList.forEachIndexed { i, seat ->
                data.passengerDetailArrayList.add(ABPassengerDetail().apply {
                    localPos = i
                    fullname = ""
                    age = ""
                    mandatoryGender = if (seat.split(",").getOrNull(5) == "F") "F" else ""
                    gender = mandatoryGender
                })
            }
        }
        // Posts the list itself, the same object data keeps, and then marks the seats as not
        // auto-selected.
        passengerDetailsLiveData.postValue(data.passengerDetailArrayList)
        autoSeatSelected.postValue(false)
    }

    // ----- operator discount -----
    private var operatorDiscountApplied = false
    /**
     * Only a flag for the screen; updateFares subtracts data.operatorDiscount whether or not this
     * flag is set.
     */
    fun isOperatorDiscountApplied(): Boolean = operatorDiscountApplied
    fun setOperatorDiscountApplied(applied: Boolean) { operatorDiscountApplied = applied }
    fun getOperatorDiscount(): String = data.operatorDiscount
    fun getReturnOperatorDiscount(): String = data.returnOperatorDiscount
    /**
     * Stored as text and parsed by updateFares: "50" subtracts 50, and an empty text counts as 0.
     */
    fun setOperatorDiscount(value: String) { data.operatorDiscount = value }
    fun setRtnOperatorDiscount(value: String) { data.returnOperatorDiscount = value }

    // ----- wallet / abhicash -----
    private var walletApplied = false
    private var walletAmount = 0f
    private var eligibility = 0f
    private var abhiCashSelected = false
    var isWalletEnabled = false
    var useWalletBalance = false
    var isCashbackApplied = false
    fun isWalletApplied(): Boolean = walletApplied
    fun getWalletAmount(): Float = walletAmount
    /**
     * Sets the eligible amount and the wallet amount to the same value.
     */
    fun setEligibility(amount: Float) { eligibility = amount; walletAmount = amount }
    fun getEligibility(): Float = eligibility
    fun setAbhiCashSelected(selected: Boolean) { abhiCashSelected = selected }
    fun isAbhiCashSelected(): Boolean = abhiCashSelected
    /**
     * Also stored in data.walletCheck, which proceedToBooking turns into abhicash "1".
     */
    fun setAbhiCashApplied(applied: Boolean) { walletApplied = applied; data.walletCheck = applied }
    /**
     * The coupon's cashback text as a number; a missing or non-numeric text gives 0.
     */
    fun getCashbackAmount(): Float = searchData?.couponcashback?.toFloatOrNull() ?: 0f
    /** The signed-in user's wallet balance and the part of it this fare may use (getwalletbalance), posted to getWalletBalanceResult(). */
    fun fetchWalletBalance() {
        // With no signed-in user, nothing is sent and nothing is posted.
        val user = AppPreferences.getInstance().getUser() ?: return
        val request = ABRequest()
        request.setKey(user.getKey())
        request.setMethod("getwalletbalance")
        request.setServiceId(onwardDepartingBusDetails.serviceKey)
        // Names only, comma-joined: seats "L1,..." and "L2,..." give "L1,L2".
        request.setSeatsSelected(getSeatNames(onwardSeatList).joinToString(","))
        // Sends the current payable fare, so updateFares needs to have run before this call.
        request.setTicketFare(totalFare.toString())
        ABApiClient.getInstance().getWalletBalance(request, object : ABApiClient.LoginPasswordListener {
            override fun onSuccess(response: ABLoginResponse?) { walletBalanceResult.postValue(ApiResult.Success(response)) }
            // A null message is posted as an empty string.
            override fun onFailure55(message: String?) { walletBalanceResult.postValue(ApiResult.Failure(message ?: "")) }
        })
    }
    /**
     * The selection and walletApplied both follow the selected flag, but data.walletCheck is left
     * as it is, so proceedToBooking's abhicash field does not change here. The fare is then
     * recomputed with only the given discount; insurance and extra are 0.
     */
    fun updatePaymentSdkAbhiCash(fare: Float, baseFare: Float, selected: Boolean, coupon: String?, discount: Double) {
        abhiCashSelected = selected
        walletApplied = selected
        updateFares(0.0, discount, 0.0)
    }

    // ----- coupon and offers -----
    var isCouponApplied: Boolean
        get() = data.isCouponApplied
        set(value) { data.isCouponApplied = value }
    var isOfferApplied = false
    var pendingCoupon: String? = null
    private var offerLabel: String? = null
    private var offerShown = false
    private var passengerOffers: ArrayList<ABPassengerOffers>? = null
    private var couponResponse: ABLoginResponse? = null

    fun isCouponCodeApplied(): Boolean = data.isCouponApplied
    fun getCouponCodeApplied(): Boolean = data.isCouponApplied
    fun getCouponCode(): String? = data.couponCode
    fun getCouponCodeSource(): String? = data.couponCodeSource
    fun getCouponSource(): String? = data.couponCodeSource
    fun getCouponResponse(): ABLoginResponse? = couponResponse
    /** The assured offer of the seat layout, shown on the screen once it is there. */
    fun getAssuredCouponResponse(): AssuredPartnerInfo? = data.assuredPartnerInfo
    /**
     * getOfferMessage returns whatever text is set here.
     */
    fun setOfferLabel(label: String?) { offerLabel = label }
    fun getOfferMessage(): String? = offerLabel
    /**
     * Both read the bundle's saved amount; getSavingAmount turns null into "".
     */
    fun getSavedMessage(): String? = searchBundle?.savedAmt
    fun getSavingAmount(): String = searchBundle?.savedAmt ?: ""
    fun getDiscountAmountText(): String = searchData?.couponDiscount ?: ""
    /**
     * The coupon discount as a Float, 0 when it is absent or non-numeric.
     */
    fun getOtherCouponDiscount(): Float = searchData?.couponDiscount?.toFloatOrNull() ?: 0f
    fun isOfferShown(): Boolean = offerShown
    fun getPassengerOffers(): ArrayList<ABPassengerOffers>? = passengerOffers
    fun setBlockOffers(offers: ArrayList<ABDiscountTagModel>?) { data.blockOffers = offers }
    fun getBlockOffers(): ArrayList<ABDiscountTagModel>? = data.blockOffers

    /** The validate-coupon request for [couponCode] over the onward journey and its amount. */
    fun buildCouponRequest(couponCode: String?): ABRequest {
        // amount is totalFare at the moment of the call, and the contact fields come from data.
        val request = ABRequest()
        request.couponCode = couponCode
        // The bus the code is for (an offer may be limited to its operator or the state its route starts in).
        request.setServiceId(onwardDepartingBusDetails.serviceKey)
        request.amount = totalFare.toString()
        request.mobileNo = data.mobileNo
        request.email = data.emailId
        return request
    }

    fun validateCouponCode(request: ABRequest) {
        // The code is stored in data before the launch, so getCouponCode already returns it while
        // the check is still running.
        data.couponCode = request.couponCode
        // validateCoupon runs in viewModelScope, so it is cancelled when the view model is
        // cleared.
        viewModelScope.launch { validateCoupon(request, this@ABPassengerInfoFragmentViewModel) }
    }

    fun postOffers(notifications: ArrayList<ABNotification>?) {
        // Hands the notifications on to addOffersToList.
        addOffersToList(notifications)
    }

    /** Offers for this route and date from the server; a failed call falls back to the stored offers. */
    fun loadPassengerScreenOffers() {
        val request = ABServiceRequest()
        // Route and date come from the onward search data; any of them may be null.
        request.setSourceId(searchData?.sourceId)
        request.setDestinationId(searchData?.destinationId)
        request.setJdate(searchData?.jDate)
        request.serviceKey = searchBundle?.onwardAbServiceDetails?.serviceKey
        // Thousands separators are removed: "1,250" becomes "1250".
        request.totalFare = searchBundle?.onwardTotalAmount?.replace(",", "")
        viewModelScope.launch { callPassengerOffersApi(request) }
    }

    fun trackCouponEvent(event: String, code: String, message: String, gateways: Any?, status: String?, offers: Any?) {
        // Logs the code, the message, the status (null becomes "") and a timestamp under the given
        // event name.
        val values = HashMap<String, Any>()
        values["coupon_code"] = code
        values["message"] = message
        values["status"] = status ?: ""
        values["timestamp"] = AppPreferences.getInstance().currentTimeStamp()
        AppPreferences.getInstance().trackEvent(event, values)
    }

    fun refreshDetails(builder: StringBuilder?) {
        messageBuilder = builder
        // A null builder posts null to getUpdateText.
        updateText.postValue(builder?.toString())
    }

    // ----- add-ons: insurance -----
    var insuranceList: ArrayList<ABInsuranceDetails> = ArrayList()
    /**
     * A null assignment is stored as "".
     */
    var insuranceTypes: String?
        get() = data.insuranceType
        set(value) { data.insuranceType = value ?: "" }
    private var insuranceEnabled = false
    fun insuranceDetails(): ArrayList<ABInsuranceDetails> = insuranceList
    fun getInsuranceDetailsList(): ArrayList<ABInsuranceDetails> = insuranceList
    fun getInsuranceRecords(): ArrayList<ABInsuranceDetailsSugarRecord> = data.abInsuranceDetailsSugarRecordArrayList
    fun getInsuranceType(): String = data.insuranceType
    fun getInsuranceString(): String = data.insuranceType
    fun setInsuranceEnabled(enabled: Boolean) { insuranceEnabled = enabled }
    /**
     * True when it is enabled here or when the onward search data has insurance ticked.
     */
    fun isInsuranceOpted(): Boolean = insuranceEnabled || searchData?.isInsuranceCheck == true
    /**
     * Mandatory when any offer has autoSelect "1"; an empty list is not mandatory.
     */
    fun isInsuranceMandatory(): Boolean = insuranceList.any { it.autoSelect == "1" }

    // ----- add-ons: free cancellation -----
    private var freeCancellationValue: ABFreeCancellation? = null
    var showFreeCancellationFareLayout = false
    private var freeCancellationSkipped = false
    /** The seat layout's free-cancellation fare of one seat (its calculatedFare, later overwritten with the total). */
    private var freeCancellationSeatFare = 0.0
    fun setFreeCancellation(value: ABFreeCancellation?) {
        // Keeps the offer in three places: this view model, data and the bundle.
        freeCancellationValue = value; data.freeCancellation = value
        // The payment screen reads the offer from the search bundle handed on.
        searchBundle?.freeCancellation = value
        // Example: calculatedFare "25" gives 25.0; a null offer or a non-numeric fare gives 0.0.
        freeCancellationSeatFare = value?.calculatedFare?.toDoubleOrNull() ?: 0.0
    }
    fun getFreeCancellation(): ABFreeCancellation? = freeCancellationValue
    fun getFreeCancellationDetails(): ABFreeCancellation? = freeCancellationValue
    /** The onward service, which carries whether free cancellation is shown for it. */
    fun getFreeCancellationInfo(): ABServiceDetails = onwardDepartingBusDetails
    /**
     * Only the switch changes here; the charge that updateFares adds is set separately through
     * setFreeCancellationFare.
     */
    fun setFreeCancellationSelected(selected: Boolean) { data.isFreeCancellationSwitch = selected }
    fun isFreeCancellationSelected(): Boolean = data.isFreeCancellationSwitch
    fun isFreeCancellationChecked(): Boolean = data.isFreeCancellationSwitch
    fun isFreeCancellation(): Boolean = data.isFreeCancellationSwitch
    fun getFreeCancellationSwitch(): Boolean = data.isFreeCancellationSwitch
    /**
     * Stores the charge that updateFares adds. calculateFreeCancellationFare gives one value for
     * it: 25.0 a seat with 3 onward seats gives 75.0.
     */
    fun setFreeCancellationFare(fare: Double) { data.freeCancellationCharge = fare }
    fun getFreeCancellationFare(): Double = data.freeCancellationCharge
    fun getFreeCancellationAmount(): Double = data.freeCancellationCharge
    fun setFreeCancellationSkipped(skipped: Boolean) { freeCancellationSkipped = skipped }
    /** The calculated free-cancellation fare of one seat times the seats selected. */
    fun calculateFreeCancellationFare(): Double = freeCancellationSeatFare * selectedSeats.size

    // ----- add-ons: assured -----
    /** Ticked or unticked, assured is added to the fare (its calculated fare) or taken off. */
    var assuredChargesSelected = false
        set(value) { field = value; data.isAssuredCancellationSwitch = value; data.assuredCancellationFare = if (value) assuredFare() else 0.0 }
    private var assuredEnabled = false
    private var assuredDetails: ABAssuredDetailsResponse? = null
    fun assuredPartnerInfo(): AssuredPartnerInfo? = data.assuredPartnerInfo
    /**
     * Stored both in data and in the bundle, so later reads from either see the same info.
     */
    fun setAssuredPartnerInfo(info: AssuredPartnerInfo?) { data.assuredPartnerInfo = info; searchBundle?.assuredPartnerInfo = info }
    fun setAssuredEnabled(enabled: Boolean) { assuredEnabled = enabled }
    /**
     * Unlike assuredChargesSelected, this changes only the switch. assuredCancellationFare keeps
     * its last value, and updateFares adds that value while the switch is on.
     */
    fun setAssuredSelected(selected: Boolean) { data.isAssuredCancellationSwitch = selected }
    fun isAssuredCancellationSelected(): Boolean = data.isAssuredCancellationSwitch
    fun getAssuredCancellationSwitch(): Boolean = data.isAssuredCancellationSwitch
    fun isAssuredChargesChecked(): Boolean = assuredChargesSelected
    fun setAssuredCancellationFare(fare: Double) { data.assuredCancellationFare = fare }
    fun getAssuredCancellationAmount(): Double = data.assuredCancellationFare
    fun getAssuredAmount(): Double = assuredFare()
    /**
     * The partner info's calculatedFare as a number: "99" gives 99.0, and no info or a non-numeric
     * fare gives 0.0.
     */
    fun assuredFare(): Double = data.assuredPartnerInfo?.calculatedFare?.toDoubleOrNull() ?: 0.0
    fun getAssuredDetails(): ABAssuredDetailsResponse? = assuredDetails
    /**
     * Becomes read-only once payment has started, like canUpdatePassengers.
     */
    fun isBenefitsReadOnly(): Boolean = paymentInitiated

    // ----- add-ons: prime, fastfilmz -----
    fun setPrimeSelected(selected: Boolean) { data.isPrimeSwitch = selected }
    fun isPrimeSelected(): Boolean = data.isPrimeSwitch
    fun isPrimeApplied(): Boolean = data.isPrimeSwitch
    fun isPrimeAdded(): Boolean = data.isPrimeSwitch
    fun getPrimeSwitch(): Boolean = data.isPrimeSwitch
    fun getIsPrimeSelected(): Boolean = data.isPrimeSwitch
    /**
     * True only when the bundle has prime info and the fare is above 0.
     */
    fun shouldSelectPrime(fare: Float): Boolean = searchBundle?.primeInfo != null && fare > 0f
    fun setFastFilmViewed(viewed: Boolean) { data.fastFilmViewed = viewed }
    fun isFastFilmSelected(): Boolean = data.isFastFilmSelected
    fun getFastFilmSelected(): Boolean = data.isFastFilmSelected

    // ----- payment -----
    private var paymentInitiated = false
    private var seatBlocked = false
    private var paymentResponse: ABPaymentResponse? = null
    private var hyperServices: HyperServices? = null
    private var upiEnabled = false
    private var rescheduleOldDoj: String? = null
    /**
     * Same value as data.rsOldDoj; setRescheduleInfo sets both.
     */
    val rsOldDoj: String? get() = rescheduleOldDoj
    fun getAbPaymentCardResponse(): ABPaymentCardResponse? = data.abPaymentCardResponse
    fun getPaymentCardResponse(): ABPaymentCardResponse? = data.abPaymentCardResponse
    /**
     * The request proceedToBooking stored, or null before it has run.
     */
    fun getPaymentRequest(): ABPaymentRequest? = seatBlockRequest.value
    fun getSeatBlockResponse(): ABPaymentResponse? = paymentResponse
    fun setPaymentResponse(response: ABPaymentResponse?) { paymentResponse = response }
    fun setSeatBlocked(blocked: Boolean) { seatBlocked = blocked }
    /**
     * Kept both here and in data.
     */
    fun setHyperServices(services: HyperServices) { hyperServices = services; data.hyperCredInstance = services }
    fun setUpiEnabled(enabled: Boolean) { upiEnabled = enabled }
    fun updatePaymentInitiated(initiated: Boolean) { paymentInitiated = initiated }
    private var passengerListShown = false
    private var paymentResponseReceived = false
    fun setPassengerListShown(shown: Boolean) { passengerListShown = shown }
    fun setPaymentResponseReceived(received: Boolean) { paymentResponseReceived = received }
    fun notifyPaymentInitiated() { paymentInitiated = true }
    /**
     * Posts false to getResetPayButton; onExceptionAccepted posts true.
     */
    fun prepareForPayment() { resetPayButton.postValue(false) }
    fun resetLoadingState() { seatBlockLoadingLiveData.postValue(false) }
    /**
     * Sets paymentInitiated directly, which canUpdatePassengers and isBenefitsReadOnly read.
     */
    fun updateFlowState(inProgress: Boolean) { paymentInitiated = inProgress }
    fun onExceptionAccepted() { resetPayButton.postValue(true) }
    /**
     * Posts the same proceed event that proceedToBooking posts, without building a new request.
     */
    fun retryBooking() { proceedToPaymentEvent.postValue(true) }
    fun isCredEligible(): Boolean = data.isCredEligibleToCall
    fun isCredPayEligible(): Boolean = data.credEligibleToPayMain
    fun getCredEligible(): Boolean = data.isCredEligibleToCall
    fun isCredEnabled(): Boolean = data.isCredAvailabletoPay
    fun isEasyPayEnabled(): Boolean = data.isTXnUpiDone
    fun isOlaPostpaidEnabled(): Boolean = data.olaPostEligible
    fun isOlaPostEligible(): Boolean = data.olaPostEligible
    /**
     * True for any positive eligible amount.
     */
    fun isOlaEligible(): Boolean = data.olaEligibleAmount > 0
    fun getOlaPostEligible(): Boolean = data.olaPostEligible
    fun isLazyPayEligible(): Boolean = data.lazyPayEligible
    fun getLazyPayEligible(): Boolean = data.lazyPayEligible
    fun isFirstPurchase(): Boolean = data.isFirstPurchase
    /**
     * Only "1" counts; null or any other value means false.
     */
    fun isFromAirlineView(): Boolean = data.isFromAlternateRouteCrossSell == "1"
    /**
     * True when the bundle has no billing address details, and also when there is no bundle.
     */
    fun isBillingRequired(): Boolean = searchBundle?.userBillingAddressDetails == null
    fun setAuthToken(token: String?) { data.clientAuthTokenForCred = token }
    /**
     * Records in data that the CRED call was made (isCredCallDone).
     */
    fun initiateJuspay(payload: JSONObject) { data.isCredCallDone = true }
    /** The customer's payment wallets and Simpl eligibility for the payable amount (each posts its own result). */
    fun fetchCustomerWallets() {
        // Simpl eligibility is checked for the mobile number in data and the payable fare as a
        // Float.
        viewModelScope.launch { checkSimplPayEligibility(data.mobileNo, totalFare.toFloat(), this@ABPassengerInfoFragmentViewModel) }
    }
    fun checkPaymentEligibility(sourceId: String?, amount: Number, isReturn: Boolean, coupon: String?, couponDiscount: Any?) {
        // Cleared first, and a Failure with an empty message is posted, so observers see a
        // not-eligible state before any answer arrives.
        data.isCredEligibleToCall = false
        eligibilityLiveData.postValue(ApiResult.Failure(""))
        // CRED among the payment options (savePaymentCards), then the CRED customer of this mobile number: its Juspay client token (CustomerDataCoroutine).
        val request = ABCustomerInfoRequest()
        request.mobile = data.mobileNo
        viewModelScope.launch {
            // The CRED customer call runs after the card-info call whether that call succeeds or
            // fails; on success the options are saved first.
            GetPaymentCardInfoCommonForAllInteractor().getPaymentCardInfo("", { response ->
                viewModelScope.launch { savePaymentCards(response, this@ABPassengerInfoFragmentViewModel); callGetCustomerDataForCREDApi(request) }
            }, { viewModelScope.launch { callGetCustomerDataForCREDApi(request) } })
        }
    }

    /** Builds the seat-block (payment) request from the screen's state and hands it on. */
    fun proceedToBooking(autoSelectSeats: Any?, address: String?, companyName: String?, boardingPointTag: String?, idProofNumbers: Any?) {
        val request = ABPaymentRequest()
        request.emailID = data.emailId
        request.mobileNo = data.mobileNo
        // Seat names only, comma-joined; noOfPassengers is the count of onward seats, so 3 seats
        // give "3".
        request.selectedSeats = getSeatNames(onwardSeatList).joinToString(",")
        request.noOfPassengers = onwardSeatList.size.toString()
        request.gst_address = address
        request.gst_company_name = companyName
        // The add-ons opted into: insurance (its amount on the search data), free cancellation, assured.
        request.insuranceCheck = if ((searchData?.insuranceAmount?.toFloatOrNull() ?: 0f) > 0f) "1" else "0"
        request.precancelcheck = if (data.isFreeCancellationSwitch) "1" else "0"
        request.assuredCheck = if (data.isAssuredCancellationSwitch) "1" else "0"
        // The app wallet ticked (setAbhiCashApplied): the hold is to be paid from it.
        if (data.walletCheck) request.abhicash = "1"
        // The journey: the service and date of the seat layout, and the chosen boarding and dropping points.
        request.serviceId = onwardDepartingBusDetails.serviceKey ?: onwardDepartingBusDetails.serviceId
        request.jdate = searchData?.jDate
        request.seatLayoutUniqueId = seatListResponse?.seatLayoutUniqueId
        request.source_ID = searchData?.sourceId
        request.destination_ID = searchData?.destinationId
        request.boardingPointId = searchData?.boardingMapId
        request.droppingPointId = searchData?.droppingMapId
        // A round trip: the return leg as the payment request carries it (rtn), held with the onward one.
        if (AppPreferences.getInstance().sourceOfSelection.equals(Constants.RETURN_JOURNEY, true) && returnSearchData != null) request.rtn = ABReturnTicketRequest().apply {
            serviceId = returnDepartingBusDetails.serviceKey ?: returnDepartingBusDetails.serviceId
            jdate = returnSearchData?.rdate
            seatLayoutUniqueId = returnSeatListResponse?.seatLayoutUniqueId
            selectedSeats = getSeatNames(returnSeatList).joinToString(",")
            source_ID = returnSearchData?.sourceId
            destination_ID = returnSearchData?.destinationId
            boardingPointId = returnSearchData?.boardingMapId
            droppingPointId = returnSearchData?.droppingMapId
        }
        // One traveller per seat, in seat order, with the concession picked in the traveller's row and its proof.
        request.passengers = ArrayList(data.passengerDetailArrayList.map { passenger ->
            PassengerRequestModel().apply {
                adultName = passenger.fullname
                adultAge = passenger.age
                gender = passenger.gender
                // A row without a TTD ID proof leaves both proof fields null.
                idProof = passenger.idProofTTD?.idProofNo
                idProofTypeName = passenger.idProofTTD?.categoryValue
                concessionId = passenger.concessionId
                concessionIdProof = passenger.concessionIdProof
            }
        })
        // The concession taken on the seat screen, as the payment request names it: its id and card number.
        concessionDetails?.let { concession ->
            request.concessionId = concession.concessionId
            // A missing card number is sent here as "", while concessionCardNumber falls back to
            // the senior-citizen age proof.
            request.catCardNo = concession.catcardno ?: ""
            request.concessionCardNumber = concession.catcardno ?: concession.seniorCitizenAgeProof
        }
        // setValue stores the request at once, so it is in place before observers of the posted
        // proceed event call proceedToPayment. setValue has to be called on the main thread.
        seatBlockRequest.value = request
        proceedToPaymentEvent.postValue(true)
    }

    /** Blocks the seats with the request proceedToBooking built, completed with the contact and reschedule details. */
    fun proceedToPayment(subtitle: String?, title: String?, email: String?, mobile: String?, reschedule: RescheduleBookingPaymentModel?) {
        // Without a stored request nothing happens: no loader and no calls.
        val request = seatBlockRequest.value ?: return
        // Empty or null arguments keep the values proceedToBooking took from data.
        if (!email.isNullOrEmpty()) request.emailID = email
        if (!mobile.isNullOrEmpty()) request.mobileNo = mobile
        if (reschedule != null) request.resecheduleInfo = reschedule
        // The loader is shown before any network call starts; resetLoadingState posts false.
        seatBlockLoadingLiveData.postValue(true)
        logCallStep(8, "callSeatBlockApi")
        // First whether this number may pay later with LazyPay and Ola Postpaid (the payment screen is handed
        // isLazyPayEligible and isOlaPostEligible), then the seat block.
        val lazyPayCode = data.abPaymentCardResponse?.lazyPay?.firstOrNull()?.citi_PG_Code
        val olaCode = data.abPaymentCardResponse?.olapostpaid?.firstOrNull()?.citi_PG_Code
        val quickRequest = ABBaseModel()
        quickRequest.mobileNum = request.mobileNo
        // The amount checked is the current payable fare.
        quickRequest.amount = totalFare.toString()
        quickRequest.pg = ArrayList(listOfNotNull(lazyPayCode, olaCode))
        viewModelScope.launch {
            // On success, each eligibility entry whose gateway matches a code (case ignored) sets
            // that flag to whether its status is "success", and flags with no matching entry keep
            // their earlier value. Whether this call succeeds or fails, the seat block is then
            // called with the request.
            GetEligibleForQuickPaymentInteractor().getEligibleForQuickPayment(quickRequest, { answer ->
                answer.paymentEligibilities?.forEach {
                    if (it.pg.equals(lazyPayCode, ignoreCase = true)) data.lazyPayEligible = it.status.equals("success", ignoreCase = true)
                    if (it.pg.equals(olaCode, ignoreCase = true)) data.olaPostEligible = it.status.equals("success", ignoreCase = true)
                }
                viewModelScope.launch { callSeatBlockApi(request, this@ABPassengerInfoFragmentViewModel) }
            }, { viewModelScope.launch { callSeatBlockApi(request, this@ABPassengerInfoFragmentViewModel) } })
        }
    }

    /**
     * Same as logStep.
     */
    fun logCallStep(step: Int, message: String) = logStep(step, message)

    fun logSeatBlockFailure(event: String, messages: List<String>) {
        val values = HashMap<String, Any>()
        // The messages are joined with ", ": ["a", "b"] gives "a, b".
        values["message"] = messages.joinToString(", ")
        values["timestamp"] = AppPreferences.getInstance().currentTimeStamp()
        AppPreferences.getInstance().trackEvent(event, values)
    }

    fun setFirstBookingFlag(first: Boolean) { data.isFirstPurchase = first }

    // ----- flags handed in by the launching screen -----
    fun setRescheduleInfo(reschedule: Boolean, oldDoj: String?, oldPaxCount: String?) {
        // The old date is kept both in data and in rescheduleOldDoj, which rsOldDoj returns.
        data.isRescheduleBooking = reschedule
        data.rsOldDoj = oldDoj
        data.rsOldPaxCount = oldPaxCount
        rescheduleOldDoj = oldDoj
    }
    fun updateAlternateDateFlag(flag: String?) { data.isFromAlternateDateCrossSell = flag }
    fun updateCrossSellFlag(flag: String?) { data.isFromAlternateRouteCrossSell = flag }

    // ----- analytics -----
    fun trackEvent(event: String, value: String?) {
        val values = HashMap<String, Any>()
        // A null value is logged as "", together with a timestamp.
        values["value"] = value ?: ""
        values["timestamp"] = AppPreferences.getInstance().currentTimeStamp()
        AppPreferences.getInstance().trackEvent(event, values)
    }
    fun logEvent(event: String, value: String?) = trackEvent(event, value)
    fun logTimerEvent(step: Int, message: String) = logStep(step, message)
    fun logStep(step: Int, message: String) {
        // Logged under this class's name as the step followed by the message, for example "8
        // callSeatBlockApi".
        AppPreferences.getInstance().logSilently("ABPassengerInfoFragmentViewModel", "$step $message")
    }

    // ----- payment options, CRED customer and discount deal (PaymentSaveTask, CustomerDataCoroutine, DiscountDealCoroutine)
    /** Payment groups by title, in the order savePaymentCards adds them. */
    val cardGroups = LinkedHashMap<String, ArrayList<ABPaymentCardType>>()
    private var juspayEnabled = false
    /**
     * Resources of the application context, not of a screen.
     */
    fun getResources(): Resources = context.resources
    fun setJuspayEnabled(enabled: Boolean) { juspayEnabled = enabled }
    /** CRED among the payment options: the CRED customer's discount deal may then be asked for (isCredEnabled). */
    fun setCredPayVisible(visible: Boolean) { data.isCredAvailabletoPay = visible }
    /**
     * Stores the card response in data, where proceedToPayment looks up the LazyPay and Ola
     * Postpaid codes.
     */
    fun saveResponse(response: ABPaymentCardResponse) { data.abPaymentCardResponse = response }

    /** The payment options of the common card-info call, stored and published through savePaymentCards. */
    fun fetchPaymentCards() {
        // Success is posted only after savePaymentCards returns inside the inner launch; a failure
        // is posted at once.
        viewModelScope.launch {
            GetPaymentCardInfoCommonForAllInteractor().getPaymentCardInfo("", { response ->
                viewModelScope.launch {
                    savePaymentCards(response, this@ABPassengerInfoFragmentViewModel)
                    paymentCardsResult.postValue(ApiResult.Success(response))
                }
            }, { paymentCardsResult.postValue(ApiResult.Failure(it)) })
        }
    }

    /** The user's Twid reward-point payment methods, posted through the Twid result handlers. */
    fun fetchTwidPaymentMethods() {
        val request = ABTwidPaymentRequest()
        // The mobile number in data identifies the user.
        request.mobile = data.mobileNo
        viewModelScope.launch {
            GetTwidPaymentMethodsInteractors().getTwidPaymentMethods(request,
                { TwidPayResponseHandler(this@ABPassengerInfoFragmentViewModel).handleTwidPayResponse(it) },
                { TwidPayErrorHandler(this@ABPassengerInfoFragmentViewModel).handleTwidPayError(it) })
        }
    }

    /**
     * "1" in the preferences, case ignored, turns it on; anything else, null included, leaves it
     * off.
     */
    val isDirectOtpEnabled: Boolean get() = "1".equals(AppPreferences.getInstance().enableDirectOtp, ignoreCase = true)

    /** The operator discount deal for the payable fare of this journey. */
    fun startDiscountDeal() {
        // The flag is set before the request is launched, so a second call returns at once even
        // while the first is still running. The flag lives in data and is not reset here.
        if (data.isDiscountDealCallDone) return
        data.isDiscountDealCallDone = true
        val request = ABRequest()
        request.amount = totalFare.toString()
        request.mobileNo = data.mobileNo
        request.email = data.emailId
        viewModelScope.launch { callDiscountDealApi(request) }
    }

    /** Goes on without CRED (or with it): the eligibility and the Juspay client token it carries. */
    fun proceedToNext(credEligible: Boolean, authToken: String) {
        // A false eligibility also clears isCredEligibleToCall, while true leaves it as it was;
        // the token is stored either way.
        data.credEligibleToPayMain = credEligible
        if (!credEligible) data.isCredEligibleToCall = false
        setAuthToken(authToken)
    }

    // ----- saved passengers of the signed-in user (RefreshPassengerInfoCoroutine)
    /** Loads the user's saved passengers into getRecentPassengers(); true once they arrived. */
    suspend fun runCheck(request: ABRequest): Boolean = suspendCoroutine { cont ->
        ABPassengersActivityInteractor().loadPassengers(request, { response ->
            recentPassengers.postValue(response.passengers)
            // Each callback resumes the caller once, and the caller stays suspended until one of
            // them runs; the passengers are posted before the resume.
            cont.resume(true)
        }, { cont.resume(false) })
    }

    /**
     * Holds a helper that stores payment groups on the view model it is given.
     */
    companion object {
        /** Adds a non-empty payment group under its title. */
        /** Stores each option of a group under the group's title, the type the payment screen sorts the stored options by. */
        fun addCardGroup(model: ABPassengerInfoFragmentViewModel, cards: ArrayList<ABPaymentCardType>?, title: String) {
            // Null or empty groups are skipped, so no key is added for them.
            if (cards.isNullOrEmpty()) return
            // A repeated title replaces the earlier list but keeps its first place in the
            // LinkedHashMap's order.
            model.cardGroups[title] = cards
            for (card in cards) {
                // Each option gets the group title as its type before save() is called on it.
                card.setType(title)
                card.save()
            }
        }
    }

    override fun onCleared() {
        // Drops every pending callback and message of the handler, if one was set, before the view
        // model is cleared.
        handler?.removeCallbacksAndMessages(null)
        super.onCleared()
    }
}

/** Boarding point as the billing-address builder reads it. */
data class ABBoardingStation(val name: String?, val pinCode: String?, val stateName: String?, val stateCode: String?)
