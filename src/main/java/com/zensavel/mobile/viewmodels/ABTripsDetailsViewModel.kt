/*
 * Drives a trip-details screen. It fetches login, trip, booking, cancellation, refund-status, FAQ,
 * assured-details and reschedule data on IO coroutines and republishes each result through
 * LiveData that the screen observes. Responses from those calls are also turned into bottom-sheet
 * models for the cancel flow, written to local SugarRecord tables, or rendered into
 * caller-supplied LinearLayouts as one inflated fare row per entry. Most state is a private
 * MutableLiveData paired with a read-only LiveData view, and every write uses postValue, so
 * results produced on background threads reach observers on the main thread. A few methods read
 * current values back to choose a branch, so they only see posts that have already been delivered.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.databinding.Observable
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse
import com.zensavel.mobile.datamodel.ABCancelTicketDetails
import com.zensavel.mobile.datamodel.ABCancellationResponse
import com.zensavel.mobile.datamodel.ABFareInfoResponse
import com.zensavel.mobile.datamodel.ABFlightAuthenticationRequest
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.ABNonRefundCancelResponse
import com.zensavel.mobile.datamodel.ABNonRefundDareResponse
import com.zensavel.mobile.datamodel.ABRefundStatusArr
import com.zensavel.mobile.datamodel.ABRefundStatusObj
import com.zensavel.mobile.datamodel.ABRefundStatusRequest
import com.zensavel.mobile.datamodel.ABRefundStatusResponse
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABTTDSlotInfoResponse
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.ABTripFareDetails
import com.zensavel.mobile.datamodel.ABTripResponse
import com.zensavel.mobile.datamodel.BoardingMapResponse
import com.zensavel.mobile.datamodel.BusContactDetails
import com.zensavel.mobile.datamodel.CancelTicketResponse
import com.zensavel.mobile.datamodel.CancelTripBottomSheetData
import com.zensavel.mobile.datamodel.ConfirmCancelResponse
import com.zensavel.mobile.datamodel.FarePaymentSourcesResponse
import com.zensavel.mobile.datamodel.FrequentlyAskedQuestions
import com.zensavel.mobile.datamodel.RescheduleBookingRequest
import com.zensavel.mobile.datamodel.RescheduleBookingResponse
import com.zensavel.mobile.datamodel.TripDetailsClickVariable
import com.zensavel.mobile.datamodel.TripPassengers
import com.zensavel.mobile.extensions.isEqualTo
import com.zensavel.mobile.interactors.ABAssuredDetailsInteractor
import com.zensavel.mobile.interactors.TripsInteractors
import com.zensavel.mobile.use_cases.RescheduleUseCase
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.sealedutil.ApiResult
import com.app.abhibus.R
import com.orm.SugarRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Extends AndroidViewModel, so it holds the Application rather than an Activity and can keep using
 * string lookups and system services across configuration changes. An Activity-level Context is
 * passed in per call only by the view-building methods. It implements data binding's Observable
 * but keeps no listeners, so bound layouts update only through the LiveData fields.
 */
class ABTripsDetailsViewModel(mContext: Application) : AndroidViewModel(mContext),
    Observable {

    /**
     * The Application is used for resource strings, the clipboard service and toasts, and it
     * outlives any single screen.
     */
    private val appContext: Application = mContext
    /**
     * Each private source below is created lazily on first access and exposed through a lazily
     * created read-only alias of the same instance. Posting to the source is what observers of the
     * alias receive.
     */
    private val authTypeSource: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    /**
     * Exposed as MutableLiveData, so callers can write to it too. callAuthTokenProvided posts the
     * requested type here right after the auth response.
     */
    val authType: MutableLiveData<String> by lazy { authTypeSource }
    private val authLoginSource: MutableLiveData<ABFlightAuthenticationRequest> by lazy { MutableLiveData<ABFlightAuthenticationRequest>() }
    val authLoginLiveData: LiveData<ABFlightAuthenticationRequest> by lazy { authLoginSource }
    private val cancelTitleSource: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val cancelTitleLiveData: LiveData<String> by lazy { cancelTitleSource }
    /**
     * Public and mutable, unlike most sources. updatePassengers and the two toggle methods change
     * the same TripDetailsClickVariable instance and post it back here.
     */
    val tripClickSource: MutableLiveData<TripDetailsClickVariable> by lazy { MutableLiveData<TripDetailsClickVariable>() }
    val tripClickLiveData: LiveData<TripDetailsClickVariable> by lazy { tripClickSource }
    private val closeScreenSource: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val closeScreenLiveData: LiveData<Boolean> by lazy { closeScreenSource }
    private val progressSource: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val progressLiveData: LiveData<Boolean> by lazy { progressSource }
    private val ttdSlotSource: MutableLiveData<ABTTDSlotInfoResponse> by lazy { MutableLiveData<ABTTDSlotInfoResponse>() }
    val ttdSlotLiveData: LiveData<ABTTDSlotInfoResponse> by lazy { ttdSlotSource }
    private val ttdVisibleSource: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val ttdVisibleLiveData: LiveData<Boolean> by lazy { ttdVisibleSource }
    private val tripSource: MutableLiveData<ABTrip> by lazy { MutableLiveData<ABTrip>() }
    val tripLiveData: LiveData<ABTrip> by lazy { tripSource }
    private val passengerSource: MutableLiveData<List<TripPassengers>> by lazy { MutableLiveData<List<TripPassengers>>() }
    val passengerLiveData: LiveData<List<TripPassengers>> by lazy { passengerSource }
    private val busPartnerSource: MutableLiveData<List<BusContactDetails>> by lazy { MutableLiveData<List<BusContactDetails>>() }
    val busPartnerLiveData: LiveData<List<BusContactDetails>> by lazy { busPartnerSource }
    private val crewSource: MutableLiveData<List<BusContactDetails>> by lazy { MutableLiveData<List<BusContactDetails>>() }
    val crewLiveData: LiveData<List<BusContactDetails>> by lazy { crewSource }
    /**
     * Title of the FAQ section. The pre-cancel FAQ, upcoming-trip, confirm-cancel and
     * cancel-policy paths all set it, and whichever posts last wins.
     */
    val faqTitle: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    private val faqListSource: MutableLiveData<List<FrequentlyAskedQuestions>> by lazy { MutableLiveData<List<FrequentlyAskedQuestions>>() }
    val faqListLiveData: LiveData<List<FrequentlyAskedQuestions>> by lazy { faqListSource }
    private val refundVisibleSource: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val refundVisibleLiveData: LiveData<Boolean> by lazy { refundVisibleSource }
    private val messageSource: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val messageLiveData: LiveData<String> by lazy { messageSource }
    private val preCancelLoadingSource: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val preCancelLoadingLiveData: LiveData<Boolean> by lazy { preCancelLoadingSource }
    private val tripDetailsSource: MutableLiveData<ABTripResponse> by lazy { MutableLiveData<ABTripResponse>() }
    val tripDetailsLiveData: LiveData<ABTripResponse> by lazy { tripDetailsSource }
    private val loadingSource: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val loadingLiveData: LiveData<Boolean> by lazy { loadingSource }
    private val tripTypeTextSource: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val tripTypeTextLiveData: LiveData<String> by lazy { tripTypeTextSource }
    private val cancelResultSource: MutableLiveData<CancelTicketResponse> by lazy { MutableLiveData<CancelTicketResponse>() }
    val cancelResultLiveData: LiveData<CancelTicketResponse> by lazy { cancelResultSource }
    private val refundStatusSource: MutableLiveData<ABRefundStatusResponse> by lazy { MutableLiveData<ABRefundStatusResponse>() }
    val refundStatusLiveData: LiveData<ABRefundStatusResponse> by lazy { refundStatusSource }
    private val cancelErrorSource: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val cancelErrorLiveData: LiveData<String> by lazy { cancelErrorSource }
    private val confirmCancelSource: MutableLiveData<ConfirmCancelResponse> by lazy { MutableLiveData<ConfirmCancelResponse>() }
    val confirmCancelLiveData: LiveData<ConfirmCancelResponse> by lazy { confirmCancelSource }
    /**
     * Carries Loading, then Success or Failure, for the reschedule request. When the device is
     * offline, a Failure arrives without a Loading before it.
     */
    private val rescheduleResult = MutableLiveData<ApiResult<RescheduleBookingResponse>>()
    val rescheduleResultLiveData: LiveData<ApiResult<RescheduleBookingResponse>> =
        rescheduleResult
    /**
     * Set by the caller. showUpcomingDetails reads its FAQ block, and when this is null the FAQ
     * title and question list are posted as null.
     */
    var tripResponse: ABTripResponse? = null
    /**
     * From here on, plain MutableLiveData fields are created eagerly with a starting value, so
     * bound layouts have something to show before any request finishes.
     */
    val tripTitle = MutableLiveData<String>("")
    val progressVisible = MutableLiveData<Boolean>(false)
    val secondaryVisible = MutableLiveData<Boolean>(false)
    private val cancelPolicyVisible = MutableLiveData<Boolean>(false)
    val cancelledFlag = MutableLiveData<Boolean>(false)
    val tripSpinner = MutableLiveData<Boolean>(false)
    val extraInfoVisible = MutableLiveData<Boolean>(false)
    val cancelFlag = MutableLiveData<Boolean>(false)
    val boardingNavFlag = MutableLiveData<Boolean>(false)
    val tipVisible = MutableLiveData<Boolean>(false)
    val loginResult = MutableLiveData<ABLoginResponse>()
    val unsuccessfulFlag = MutableLiveData<Boolean>(false)
    val pastTripFlag = MutableLiveData<Boolean>(false)
    /**
     * Filled by splitContacts and never cleared in this class. These same list instances are what
     * busPartnerSource and crewSource publish.
     */
    private val partnerContacts = ArrayList<BusContactDetails>()
    private val crewList = ArrayList<BusContactDetails>()
    /**
     * Read once when the ViewModel is built, so later changes to the stored boarding map data are
     * not seen by showBoardingNavigation.
     */
    private var boardingResponse: BoardingMapResponse? =
        AppPreferences.getInstance().getBoardingMapData()
    val assuredDetails = MutableLiveData<ABAssuredDetailsResponse>()
    /**
     * Receives non-empty messages from showErrorMessage, and messages or the not_available text
     * from handleAssuredDetails.
     */
    private val errorMessage = MutableLiveData<String>()
    /**
     * The first value is the toggle passed by postCancelToggle or computed by isCancellable. The
     * second value is true when those two post, and false after onPrimaryAction resets the pair.
     */
    private val cancelPairLive = MutableLiveData<Pair<Boolean, Boolean>>()
    val cancelPair: LiveData<Pair<Boolean, Boolean>> = cancelPairLive
    private val cancelTicketLive = MutableLiveData<CancelTicketResponse>()
    val cancelTicketResponse: LiveData<CancelTicketResponse> = cancelTicketLive
    /**
     * Used for the connectivity check in getAssuredInfoApiCall; other methods call
     * AppPreferences.getInstance() directly.
     */
    private var session: AppPreferences =
        AppPreferences.getInstance()

    /**
     * Uses postValue, so tripSource.value holds the trip only after the main thread has run the
     * post. handlePreCancelFaq reads that value to pick its FAQ list.
     */
    fun setTrip(trip: ABTrip?) {
        tripSource.postValue(trip)
    }

    /**
     * Posts the caller's toggle with true as the second element, the same shape
     * submitBookingRequest posts.
     */
    fun postCancelToggle(value: Boolean) {
        cancelPairLive.postValue(Pair(value, true))
    }

    /**
     * Only ever shows the progress panel. showUpcomingDetails, handleConfirmCancel and
     * onPrimaryAction (through showUpcomingDetails) are what hide it.
     */
    private fun showProgress() {
        progressVisible.postValue(true)
    }

    /**
     * Null or empty messages are dropped, so a failure callback without text leaves errorMessage
     * unchanged.
     */
    private fun showErrorMessage(errMsg: String?) {
        if (errMsg != null && errMsg.isNotEmpty())
            errorMessage.postValue(errMsg)
    }

    /**
     * Handles the primary or back action by closing the innermost open state first: an open cancel
     * view, then the refund view, then the progress panel. Only when none of these is showing does
     * it ask the screen to close. The checks read .value, so a state posted a moment earlier but
     * not yet delivered is treated as not set.
     */
    fun onPrimaryAction() {
        when {
            cancelFlag.value == true -> cancelFlag.postValue(false)
            refundVisibleSource.value == true -> hideRefundView()
            progressVisible.value == true -> showUpcomingDetails()
            else -> closeScreenSource.postValue(true)
        }
        // Runs after whichever branch was taken, so the cancel pair is reset to (false, false)
        // every time, including when the screen is closing.
        cancelPairLive.postValue(Pair(false, false))
    }

    fun hideRefundView() {
        refundVisibleSource.postValue(false)
    }

    /**
     * Restores the upcoming-trip view. It hides progress and cancel, builds the title from the
     * tripDetailsTitle format with the upcoming-trips label, and reloads the upcoming FAQ from
     * tripResponse.
     */
    fun showUpcomingDetails() {
        progressVisible.postValue(false)
        tripTitle.postValue(
            appContext.getString(
                R.string.tripDetailsTitle,
                appContext.getString(R.string.upcoming_trips)
            )
        )
        cancelFlag.postValue(false)
        faqTitle.postValue(tripResponse?.frequentlyAskedQues?.title)
        faqListSource.postValue(tripResponse?.frequentlyAskedQues?.upcoming?.questions)
    }

    /**
     * Only turns the flag on, and only when the stored boarding map enables navigation and
     * liveStatus has text. It never posts false, so a flag set earlier stays set.
     */
    fun showBoardingNavigation(liveStatus: String?) {
        if (boardingResponse?.showBoardingNavigation == true && !liveStatus.isNullOrEmpty()) {
            boardingNavFlag.postValue(true)
        }
    }

    fun showTipPanel() {
        tipVisible.postValue(true)
    }

    /**
     * The loading flag is raised before the coroutine starts. Both the success and failure
     * callbacks lower it before the result or error is handled.
     */
    fun getPreCancelFaq() {
        preCancelLoadingSource.postValue(true)
        viewModelScope.launch(Dispatchers.IO) {
            TripsInteractors().fetchPreCancelFaq(
                { response ->
                    preCancelLoadingSource.postValue(false)
                    // handlePreCancelFaq picks which part of the response's FAQ block to show,
                    // based on the current trip type.
                    handlePreCancelFaq(response)
                },
                { message ->
                    preCancelLoadingSource.postValue(false)
                    showErrorMessage(message)
                }
            )
        }
    }

    /**
     * Does nothing when offline: no error is posted and assuredDetails keeps its previous value.
     */
    fun getAssuredInfoApiCall() {
        if (session.isWifiOrMobileConnected()) {
            viewModelScope.launch(Dispatchers.IO) {
                ABAssuredDetailsInteractor().fetchAssuredDetails(
                    { response -> handleAssuredDetails(response) },
                    { message -> showErrorMessage(message) }
                )
            }
        }
    }

    /**
     * Publishes its whole outcome through rescheduleResult. Phone number, ticket number and order
     * id come from abTrip, and each is passed on as null when abTrip is null.
     */
    fun getRescheduleBookingData(abTrip: ABTrip?) {
        viewModelScope.launch(Dispatchers.IO) {
            // The connectivity check runs inside the coroutine, so even the offline Failure is
            // posted from the IO dispatcher.
            if (!AppPreferences.getInstance().isWifiOrMobileConnected()) {
                rescheduleResult.postValue(
                    ApiResult.Failure(appContext.getString(R.string.no_internet_connection))
                )
                return@launch
            }

            rescheduleResult.postValue(ApiResult.Loading)
            val requestObj = RescheduleBookingRequest().apply {
                setPhonenum(abTrip?.phone_number)
                setTicketNumber(abTrip?.ticketNo)
                setOrderId(abTrip?.order_id)
            }
            // Called directly on the IO dispatcher; the coroutine has its result before any of the
            // checks below run.
            val rescheduleBooking = RescheduleUseCase().fetchFromServer(requestObj)
            if (rescheduleBooking != null) {
                // Success needs two things: a status equal to "success" and a fare inside
                // rescheduleInfo. A success status without a fare is reported with the generic
                // reschedule error.
                if (rescheduleBooking.status?.isEqualTo("success") == true) {
                    if (rescheduleBooking.rescheduleInfo?.fare != null) {
                        rescheduleResult.postValue(ApiResult.Success(rescheduleBooking))
                    } else {
                        rescheduleResult.postValue(
                            ApiResult.Failure(appContext.getString(R.string.reschedule_booking_api_error))
                        )
                    }
                } else {
                    // A non-success status uses the server's message when there is one, otherwise
                    // the same generic reschedule error.
                    val message = rescheduleBooking.message
                        ?: appContext.getString(R.string.reschedule_booking_api_error)
                    rescheduleResult.postValue(ApiResult.Failure(message))
                }
            } else {
                rescheduleResult.postValue(
                    ApiResult.Failure(appContext.getString(R.string.reschedule_booking_api_error))
                )
            }
        }
    }

    /**
     * The login response is posted to loginResult unchanged; failures go through showErrorMessage.
     */
    fun submitLoginRequest(abRequest: ABRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            TripsInteractors().fetchLoginDetails(
                abRequest,
                { response -> loginResult.postValue(response) },
                { message -> showErrorMessage(message) }
            )
        }
    }

    /**
     * The trip response is posted as received; nothing is stored in tripResponse here.
     */
    fun submitTripRequest(abRequest: ABRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            TripsInteractors().fetchTripDetails(
                abRequest,
                { response -> tripDetailsSource.postValue(response) },
                { message -> showErrorMessage(message) }
            )
        }
    }

    /**
     * On success the confirmation response is posted and then the progress panel is shown.
     * Failures go to cancelErrorSource rather than the shared error message, and
     * buildCancelTripData clears that error again.
     */
    fun submitCancelRequest(abRequest: ABRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            TripsInteractors().confirmCancelTicket(
                abRequest,
                { response ->
                    confirmCancelSource.postValue(response)
                    showProgress()
                },
                { message -> cancelErrorSource.postValue(message) }
            )
        }
    }

    /**
     * Fetches cancel-ticket details. The response is posted for cancelTicketResponse observers,
     * together with a cancel pair built from isCancellable and true.
     */
    fun submitBookingRequest(abRequest: ABRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            TripsInteractors().fetchCancelTicketDetails(
                abRequest,
                { response ->
                    cancelTicketLive.postValue(response)
                    cancelPairLive.postValue(Pair(isCancellable(response), true))
                },
                { message -> showErrorMessage(message) }
            )
        }
    }

    /**
     * Posts the booking-details response to cancelResultSource, which observers see through
     * cancelResultLiveData.
     */
    fun submitBusRequest(abRequest: ABRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            TripsInteractors().fetchBookingDetails(
                abRequest,
                { response -> cancelResultSource.postValue(response) },
                { message -> showErrorMessage(message) }
            )
        }
    }

    /**
     * Compares the status ignoring case. "Success" publishes the response. "fail" publishes the
     * server message, but only when it has text. A null response, a null status or any other
     * status publishes the not_available string. Exceptions are printed and swallowed, so that
     * path sends nothing to observers.
     */
    private fun handleAssuredDetails(response: ABAssuredDetailsResponse?) {
        try {
            if (response != null && response.status != null && response.status.equals(
                    "Success",
                    ignoreCase = true
                )
            ) {
                assuredDetails.postValue(response)
            } else if (response != null && response.status != null && response.status.equals(
                    "fail",
                    ignoreCase = true
                )
            ) {
                if (response.message != null && response.message.isNotEmpty()) {
                    errorMessage.postValue(response.message)
                }
            } else {
                errorMessage.postValue(appContext.resources.getString(R.string.not_available))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Trip type is matched ignoring case against the upcoming, past and cancelled strings. A null
     * or unrecognised type falls through to the failures questions, because a null String compared
     * with equals against a non-null one is false.
     */
    private fun handlePreCancelFaq(response: ABTripResponse?) {
        faqTitle.postValue(response?.frequentlyAskedQues?.title)
        if (tripSource.value?.type.equals(appContext.getString(R.string.upcoming), ignoreCase = true)) {
            faqListSource.postValue(response?.frequentlyAskedQues?.upcoming?.questions)
        } else if (tripSource.value?.type.equals(appContext.getString(R.string.past), ignoreCase = true)) {
            faqListSource.postValue(response?.frequentlyAskedQues?.past?.questions)
        } else if (tripSource.value?.type.equals(
                appContext.getString(R.string.cancelled),
                ignoreCase = true
            )
        ) {
            faqListSource.postValue(response?.frequentlyAskedQues?.cancelled?.questions)
        } else {
            faqListSource.postValue(response?.frequentlyAskedQues?.failures?.questions)
        }
    }

    /**
     * Replaces, rather than adds to, the stored refund status for one ticket. Both tables are
     * cleared for that ticket number before the new rows are written, so calling it twice for a
     * ticket leaves only the second call's rows.
     */
    fun saveRefundStatus(refundStatusobjResponse: ABRefundStatusObj?, ticketNo: String?) {

        SugarRecord.deleteAll(ABRefundStatusObj::class.java, "ticket_no = ?", ticketNo)
        SugarRecord.deleteAll(ABRefundStatusArr::class.java, "ticket_no = ?", ticketNo)


        // A fresh object copies only status, the assured flag, colour and ticket number from the
        // response; any other field on the response is not stored.
        val data = ABRefundStatusObj().apply {
            setRefundStatus(refundStatusobjResponse?.refundStatus)
            setFCAssuredOpted(refundStatusobjResponse?.isFCAssuredOpted)
            setRefundStatusColor(refundStatusobjResponse?.refundStatusColor)
            setTicketNo(ticketNo)
        }

        data.save()

        val refundStatusArr = refundStatusobjResponse?.refundStatusArr

        if (refundStatusArr != null && refundStatusArr.size > 0) {

            for (obj in refundStatusArr) {

                // Each array entry is stamped with the ticket number when one is given, so the
                // deleteAll above finds it on the next call. With a null ticket number, entries
                // keep whatever ticket they already carry.
                ticketNo?.let { obj.ticketNo = it }
                obj.save()

            }

        }

    }

    /**
     * Maps confirmation flags, compared as the strings "1" and "0", to one of two title images.
     * Assured or free-cancellation opted with operator terms "1", or both opted with terms "0",
     * gives youSaved with no buttons. Neither opted plus a learn-more URL gives couldSavedMore
     * with learn_more and home buttons. Any other mix returns the object with its defaults
     * untouched, for example assured "1", FC "0" and terms "0", or null data.
     */
    fun buildConfirmCancelData(data: ConfirmCancelResponse?): CancelTripBottomSheetData {
        val obj = CancelTripBottomSheetData()

        if (data != null) {
            val refundTermsInfo = data.refundTermsInfo
            if ((data.isAssuredOpted == "1" || data.isFcOpted == "1") && data.isOperatorTermsAvail == "1") {
                obj.aBRefundTermsInfoData = refundTermsInfo
                obj.seatNumbersTextValue = null
                obj.refundAmountTextValue = null
                obj.secondaryButtonTitleValue = null
                obj.primaryButtonTitleValue = null
                obj.viewPolicySegmentValue = null
                obj.titleImagePlaceholderValue = "youSaved"
                obj.isFcOpted = null
                obj.isAssuredOpted = null
            } else if (data.isAssuredOpted == "1" && data.isFcOpted == "1" && data.isOperatorTermsAvail == "0") {
                obj.aBRefundTermsInfoData = refundTermsInfo
                obj.seatNumbersTextValue = null
                obj.refundAmountTextValue = null
                obj.secondaryButtonTitleValue = null
                obj.primaryButtonTitleValue = null
                obj.viewPolicySegmentValue = null
                obj.isFcOpted = null
                obj.isAssuredOpted = null
                obj.titleImagePlaceholderValue = "youSaved"
            } else if (data.isAssuredOpted == "0" && data.isFcOpted == "0" && data.isOperatorTermsAvail == "0" && !data.learnMoreUrl.isNullOrEmpty()) {
                obj.aBRefundTermsInfoData = refundTermsInfo
                obj.seatNumbersTextValue = null
                obj.isFcOpted = null
                obj.isAssuredOpted = null
                obj.refundAmountTextValue = null
                obj.secondaryButtonTitleValue = "learn_more"
                obj.primaryButtonTitleValue = "home"
                obj.viewPolicySegmentValue = null
                obj.titleImagePlaceholderValue = "couldSavedMore"
            } else if (data.isAssuredOpted == "0" && data.isFcOpted == "0" && data.isOperatorTermsAvail == "1" && !data.learnMoreUrl.isNullOrEmpty()) {
                obj.aBRefundTermsInfoData = refundTermsInfo
                obj.seatNumbersTextValue = null
                obj.refundAmountTextValue = null
                obj.isFcOpted = null
                obj.isAssuredOpted = null
                obj.secondaryButtonTitleValue = "learn_more"
                obj.primaryButtonTitleValue = "home"
                obj.viewPolicySegmentValue = null
                obj.titleImagePlaceholderValue = "couldSavedMore"
            }
        }

        return obj
    }

    /**
     * Entries with a null type are skipped. A type of "partner", in any letter case, goes to
     * partnerContacts and every other type goes to crewList. Both lists are fields and are not
     * cleared here, so a second call adds to what the first collected.
     */
    fun splitContacts(busContactDetailsArrayList: ArrayList<BusContactDetails>) {
        if (busContactDetailsArrayList.size > 0) {
            for (detailsVarObj in busContactDetailsArrayList) {
                if (detailsVarObj.type != null) {
                    if (detailsVarObj.type.equals("partner", ignoreCase = true)) {
                        partnerContacts.add(detailsVarObj)
                    } else {
                        crewList.add(detailsVarObj)
                    }
                }
            }
            // Each list is posted only when it holds an entry, so an empty group leaves observers
            // with their previous value.
            if (partnerContacts.size > 0) {
                busPartnerSource.postValue(partnerContacts)
            }

            if (crewList.size > 0) {
                crewSource.postValue(crewList)
            }
        }

    }

    /**
     * Builds the cancel bottom sheet from the cancel-ticket details. Without cancellationDetails,
     * the object comes back with its defaults.
     */
    fun buildCancelTripData(
        cancelTicketResponse: CancelTicketResponse?
    ): CancelTripBottomSheetData {
        // Posting null clears any error left by an earlier submitCancelRequest before a new sheet
        // is shown.
        cancelErrorSource.postValue(null)
        val obj = CancelTripBottomSheetData()

        if (cancelTicketResponse != null && cancelTicketResponse.cancellationDetails != null) {

            val cancellationDetailsObj = cancelTicketResponse.cancellationDetails
            val details = cancelTicketResponse.ticketdetails
            val refundTermsInfo = cancelTicketResponse.ticketdetails
                .getaBRefundTermsInfo()

            // Only passengers ticked in the list count toward the seat text and refund. Example:
            // seats A1 and A2 selected, with tentative refunds 100 and 50.5, give "Seats : A1,A2"
            // and a refund of 150.5. One seat uses the singular label, and none gives "Seat : "
            // with a refund of 0.0.
            val selectedPassengers = cancelTicketResponse.passengerdetails?.filter { it.isSelected }
            val seatNumbers = selectedPassengers?.joinToString(",") { it.seat_Num ?: "" }
            val refund = selectedPassengers?.sumByDouble { it.tentativeSeatRefund.toDouble() }
            val seatLabel = if (!selectedPassengers.isNullOrEmpty() && selectedPassengers.size > 1) {
                "Seats"
            } else {
                "Seat"
            }
            val seatNumbersText = "$seatLabel : $seatNumbers"

            // The server's return_amount replaces the summed refund only when every passenger is
            // selected and return_amount is present. Selecting two of three seats in the example
            // above gives "₹ 150.5".
            val amount = if (selectedPassengers?.size == cancelTicketResponse.passengerdetails?.size
                && cancelTicketResponse.cancellationDetails?.return_amount != null
            ) {
                cancelTicketResponse.cancellationDetails?.return_amount
            } else {
                refund
            }

            // A summed refund is a Double, so a whole amount such as 150 appears with one decimal
            // as "₹ 150.0".
            val refundAmountText = "₹ $amount"

            // Cancellable means exactly "YES", case-sensitive; anything else, including null,
            // takes the non-cancellable path. For a cancellable ticket, FC or assured "2" with
            // operator terms "0" or "1" gives the fcAssuredExpired sheet, with a continue button
            // and the policy segment. Every other combination ends with confirm and close buttons
            // and no title image, because the two "0" branches and the fallback set the same
            // values.
            if (cancellationDetailsObj.isCancellable != null
                && (cancellationDetailsObj.isCancellable
                    ?: "NO") == "YES"
            ) {
                // Cancellable Ticket
                if (details != null && (details.isFcOpted == "2" || details.isAssuredOpted == "2") && details.isOperatorTermsAvail == "0") {
                    obj.aBRefundTermsInfoData = refundTermsInfo
                    obj.seatNumbersTextValue = seatNumbersText
                    obj.refundAmountTextValue = refundAmountText
                    obj.secondaryButtonTitleValue = "continue_title"
                    obj.primaryButtonTitleValue = null
                    obj.viewPolicySegmentValue = cancellationDetailsObj
                    obj.isFcOpted = details.isFcOpted
                    obj.isAssuredOpted = details.isAssuredOpted
                    obj.titleImagePlaceholderValue = "fcAssuredExpired"
                } else if (details != null && (details.isFcOpted == "2" || details.isAssuredOpted == "2") && details.isOperatorTermsAvail == "1") {
                    obj.aBRefundTermsInfoData = refundTermsInfo
                    obj.seatNumbersTextValue = seatNumbersText
                    obj.refundAmountTextValue = refundAmountText
                    obj.isFcOpted = details.isFcOpted
                    obj.isAssuredOpted = details.isAssuredOpted
                    obj.secondaryButtonTitleValue = "continue_title"
                    obj.primaryButtonTitleValue = null
                    obj.viewPolicySegmentValue = cancellationDetailsObj
                    obj.titleImagePlaceholderValue = "fcAssuredExpired"
                } else if (details != null && (details.isFcOpted == "0" || details.isAssuredOpted == "0") && details.isOperatorTermsAvail == "0") {
                    obj.aBRefundTermsInfoData = refundTermsInfo
                    obj.seatNumbersTextValue = seatNumbersText
                    obj.refundAmountTextValue = refundAmountText
                    obj.secondaryButtonTitleValue = "confirm"
                    obj.primaryButtonTitleValue = "close"
                    obj.viewPolicySegmentValue = null
                    obj.titleImagePlaceholderValue = null
                    obj.isFcOpted = details.isFcOpted
                    obj.isAssuredOpted = details.isAssuredOpted
                } else if (details != null && (details.isFcOpted == "0" || details.isAssuredOpted == "0") && details.isOperatorTermsAvail == "1") {
                    obj.aBRefundTermsInfoData = refundTermsInfo
                    obj.seatNumbersTextValue = seatNumbersText
                    obj.refundAmountTextValue = refundAmountText
                    obj.secondaryButtonTitleValue = "confirm"
                    obj.primaryButtonTitleValue = "close"
                    obj.viewPolicySegmentValue = null
                    obj.titleImagePlaceholderValue = null
                    obj.isFcOpted = details.isFcOpted
                    obj.isAssuredOpted = details.isAssuredOpted
                } else {
                    obj.aBRefundTermsInfoData = refundTermsInfo
                    obj.seatNumbersTextValue = seatNumbersText
                    obj.refundAmountTextValue = refundAmountText
                    obj.secondaryButtonTitleValue = "confirm"
                    obj.primaryButtonTitleValue = "close"
                    obj.viewPolicySegmentValue = null
                    obj.titleImagePlaceholderValue = null
                    obj.isFcOpted = details?.isFcOpted
                    obj.isAssuredOpted = details?.isAssuredOpted
                }
            } else {
                // Non Cancellable Ticket
                if (details!!.isAssuredOpted == "0" && details.isFcOpted == "0" && details.isOperatorTermsAvail == "0") {
                    // For a non-cancellable ticket, assured, FC and operator terms all "0" give
                    // notCancelled. FC or assured "2" with terms "0" gives fcAssuredExpired in the
                    // next branch, and any other mix leaves the object at its defaults. Neither
                    // branch sets seat or refund text, so the sheet shows only the policy segment.
                    obj.aBRefundTermsInfoData = refundTermsInfo
                    obj.seatNumbersTextValue = null
                    obj.refundAmountTextValue = null
                    obj.secondaryButtonTitleValue = null
                    obj.primaryButtonTitleValue = null
                    obj.viewPolicySegmentValue = cancellationDetailsObj
                    obj.titleImagePlaceholderValue = "notCancelled"
                    obj.isFcOpted = details.isFcOpted
                    obj.isAssuredOpted = details.isAssuredOpted
                } else if ((details.isAssuredOpted == "2" || details.isFcOpted == "2") && details.isOperatorTermsAvail == "0") {
                    obj.isFcOpted = details.isFcOpted
                    obj.isAssuredOpted = details.isAssuredOpted
                    obj.isFcOpted = details.isFcOpted
                    obj.isAssuredOpted = details.isAssuredOpted
                    obj.aBRefundTermsInfoData = refundTermsInfo
                    obj.seatNumbersTextValue = null
                    obj.refundAmountTextValue = null
                    obj.secondaryButtonTitleValue = null
                    obj.primaryButtonTitleValue = null
                    obj.viewPolicySegmentValue = cancellationDetailsObj
                    obj.titleImagePlaceholderValue = "fcAssuredExpired"
                }
            }
        }

        return obj
    }

    /**
     * Renders one row per non-refundable fare into nonRefundLayout after removing earlier rows, so
     * calling it again replaces the rows rather than appending. Rows are inflated with
     * attachToRoot false so each one can be added or dropped after its values are checked.
     */
    fun renderNonRefundCancelFares(
        mContext: Context,
        nonRefundFareDetails: ArrayList<ABNonRefundCancelResponse>,
        nonRefundLayout: LinearLayout
    ) {
        nonRefundLayout.removeAllViews()
        for (i in nonRefundFareDetails.indices) {
            val inflater =
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(
                R.layout.row_fare_item_layout,
                nonRefundLayout,
                false
            )
            // The row id is the list index, so ids repeat across calls and across the other render
            // methods that use the same row layout.
            view.id = i
            val fareTypeTextView = view.findViewById<TextView>(R.id.fareTypeTextView)
            val amountTextView = view.findViewById<TextView>(R.id.amountTextView)
            val amountStrikeOffTextView = view.findViewById<TextView>(R.id.amountStrikeOffTextView)
            fareTypeTextView.text = nonRefundFareDetails[i].title
            // Amounts are strings. Further down, a null or empty strike amount counts as "0", and
            // commas are removed before parsing, so "1,200" is read as 1200.0.
            if (nonRefundFareDetails[i].strikeAmount != null && !nonRefundFareDetails[i].strikeAmount
                    .equals("", ignoreCase = true)
            ) {
                amountStrikeOffTextView.visibility = View.VISIBLE
            }
            amountStrikeOffTextView.text = mContext.getString(
                R.string.rupee_string_with_value,
                nonRefundFareDetails[i].strikeAmount
            )
            amountStrikeOffTextView.paintFlags =
                amountStrikeOffTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            amountTextView.text = mContext.getString(
                R.string.rupee_string_with_value,
                nonRefundFareDetails[i].amount
            )
            // The colour string goes to Color.parseColor, which throws IllegalArgumentException
            // for text it cannot parse.
            if (nonRefundFareDetails[i].color != null && !nonRefundFareDetails[i].color
                    .equals("", ignoreCase = true)
            ) {
                amountTextView.setTextColor(
                    Color.parseColor(
                        nonRefundFareDetails[i].color
                    )
                )
            }
            // This check decides the strike-off visibility over the earlier one: zero hides it and
            // a positive value shows it. Example: strike "1,200" with amount "999" shows both,
            // with the strike-off drawn struck through.
            if (nonRefundFareDetails[i].strikeAmount.orEmpty().replace(
                    ",", ""
                ).ifEmpty { "0" }.toDouble() == 0.0
            ) {
                amountStrikeOffTextView.visibility = View.GONE
            } else if (nonRefundFareDetails[i].strikeAmount.orEmpty().replace(",", "").ifEmpty { "0" }.toDouble() > 0.0) {
                amountStrikeOffTextView.visibility = View.VISIBLE
            }

            // Rows where both the strike-off and the actual amount are zero are skipped
            if (nonRefundFareDetails[i].strikeAmount.orEmpty().replace(",", "").ifEmpty { "0" }.toDouble() != 0.0 ||
                nonRefundFareDetails[i].amount.replace(",", "").toDouble() != 0.0
            ) {
                // Example: strike "" and amount "0" both read as 0.0, so the row is not added.
                // Strike "0" with amount "45" is added without a strike-off. The amount has no
                // empty fallback, so it must be a number, with optional commas.
                nonRefundLayout.addView(view)
            }

        }
    }


    /**
     * Rows of type "1" or "2" are shown in green: FREE as the word itself, and a positive amount
     * through the rupee-with-minus string. Other types use the plain rupee string. A row is added
     * only when its amount is FREE or parses above zero, so "0" rows are dropped.
     */
    fun renderPreCancelFares(
        mContext: Context,
        fareDetails: ArrayList<ABTripFareDetails>,
        preCancelFaresBreakupLayout: LinearLayout

    ) {
        preCancelFaresBreakupLayout.removeAllViews()
        for (i in fareDetails.indices) {
            val inflater =
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(
                R.layout.row_fare_item_layout,
                preCancelFaresBreakupLayout,
                false
            )
            view.id = i
            val fareTypeTextView = view.findViewById<TextView>(R.id.fareTypeTextView)
            val amountTextView = view.findViewById<TextView>(R.id.amountTextView)

            fareTypeTextView.text = fareDetails[i].title
            if (fareDetails[i].type.equals("1", ignoreCase = true)
                || fareDetails[i].type.equals("2", ignoreCase = true)
            ) {
                // A type "1" or "2" row with amount "0" matches neither branch and keeps the
                // layout's default text, but it is not added below either.
                if (fareDetails[i].amount.equals("FREE", ignoreCase = true)) {
                    amountTextView.setTextColor(ContextCompat.getColor(mContext, R.color.greenColor))
                    amountTextView.text = fareDetails[i].amount
                } else if (fareDetails[i].amount.replace(",", "").toDouble() > 0.0) {
                    amountTextView.setTextColor(ContextCompat.getColor(mContext, R.color.greenColor))
                    amountTextView.text =
                        mContext.getString(R.string.rupee_string_with_minus, fareDetails[i].amount)
                }
            } else {
                amountTextView.text =
                    mContext.getString(R.string.rupee_string_with_value, fareDetails[i].amount)
            }
            // FREE is tested first, so "FREE" is never parsed as a number. Any other amount must
            // be numeric, with optional commas.
            if (fareDetails[i].amount.equals("FREE", ignoreCase = true)) {
                preCancelFaresBreakupLayout.addView(view)
            } else if (fareDetails[i].amount.replace(",", "").toDouble() > 0.0) {
                preCancelFaresBreakupLayout.addView(view)
            }
        }
    }


    /**
     * Renders rows the same way as renderNonRefundCancelFares, for ABNonRefundDareResponse
     * entries.
     */
    fun renderNonRefundDareFares(
        mContext: Context,
        nonRefundFareDetails: ArrayList<ABNonRefundDareResponse>,
        nonRefundLayout: LinearLayout
    ) {
        nonRefundLayout.removeAllViews()
        for (i in nonRefundFareDetails.indices) {
            val inflater =
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(
                R.layout.row_fare_item_layout,
                nonRefundLayout,
                false
            )
            view.id = i
            val fareTypeTextView = view.findViewById<TextView>(R.id.fareTypeTextView)
            val amountTextView = view.findViewById<TextView>(R.id.amountTextView)
            val amountStrikeOffTextView = view.findViewById<TextView>(R.id.amountStrikeOffTextView)
            fareTypeTextView.text = nonRefundFareDetails[i].title
            if (nonRefundFareDetails[i].strikeAmount != null && !nonRefundFareDetails[i].strikeAmount
                    .equals("", ignoreCase = true)
            ) {
                amountStrikeOffTextView.visibility = View.VISIBLE
            }
            amountStrikeOffTextView.text = mContext.getString(
                R.string.rupee_string_with_value,
                nonRefundFareDetails[i].strikeAmount
            )
            amountStrikeOffTextView.paintFlags =
                amountStrikeOffTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            amountTextView.text = mContext.getString(
                R.string.rupee_string_with_value,
                nonRefundFareDetails[i].amount
            )
            if (nonRefundFareDetails[i].color != null && !nonRefundFareDetails[i].color
                    .equals("", ignoreCase = true)
            ) {
                amountTextView.setTextColor(
                    Color.parseColor(
                        nonRefundFareDetails[i].color
                    )
                )
            }
            if (nonRefundFareDetails[i].strikeAmount.orEmpty().replace(
                    ",", ""
                ).ifEmpty { "0" }.toDouble() == 0.0
            ) {
                amountStrikeOffTextView.visibility = View.GONE
            } else if (nonRefundFareDetails[i].strikeAmount.orEmpty().replace(
                    ",",
                    ""
                ).ifEmpty { "0" }.toDouble() > 0.0
            ) {
                amountStrikeOffTextView.visibility = View.VISIBLE
            }

            // Here the amount is read null-safely. A null amount makes the second comparison null
            // != 0.0, which is true, so that row is added even when its strike amount is zero.
            if (nonRefundFareDetails[i].strikeAmount.orEmpty().replace(
                    ",", ""
                ).ifEmpty { "0" }.toDouble() != 0.0 || nonRefundFareDetails[i].amount?.replace(
                    ",",
                    ""
                )?.toDouble() != 0.0
            ) {
                nonRefundLayout.addView(view)
            }

        }
    }

    /**
     * Renders every fare in blue with the plain rupee string. Every branch below adds the view, so
     * each entry gets a row; the branches only decide whether the amount is parsed.
     */
    fun renderFareDetails(
        mContext: Context, fareDetails: ArrayList<ABTripFareDetails>,
        fareDetailLayout: LinearLayout
    ) {
        fareDetailLayout.removeAllViews()
        for (i in fareDetails.indices) {
            val inflater =
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(
                R.layout.row_fare_item_layout,
                fareDetailLayout, false
            )
            view.id = i
            val fareTypeTextView = view.findViewById<TextView>(R.id.fareTypeTextView)
            val amountTextView = view.findViewById<TextView>(R.id.amountTextView)
            fareTypeTextView.setTextColor(ContextCompat.getColor(mContext, R.color.blueTextColor))
            amountTextView.setTextColor(ContextCompat.getColor(mContext, R.color.blueTextColor))
            fareTypeTextView.text = fareDetails[i].title
            amountTextView.text =
                mContext.getString(R.string.rupee_string_with_value, fareDetails[i].amount)
            // FREE, null and empty amounts are added without parsing. Any other amount is parsed
            // and must be numeric, with optional commas.
            if (fareDetails[i].amount != null && fareDetails[i].amount.isNotEmpty() && fareDetails[i].amount.equals(
                    "FREE",
                    ignoreCase = true
                )
            ) {
                fareDetailLayout.addView(view)
            } else if (fareDetails[i].amount == null || fareDetails[i].amount.isEmpty()) {
                fareDetailLayout.addView(view)
            } else if (fareDetails[i].amount.replace(",", "").toDouble() > 0.0) {
                fareDetailLayout.addView(view)
            } else {
                fareDetailLayout.addView(view)
            }
        }
    }

    /**
     * Saves partner and crew contacts for a ticket, tagging them "partner" or "crew" so
     * splitContacts can separate them again. A null ticket number is stored as an empty string.
     * Each entry is saved separately, and nothing here removes contacts stored earlier for the
     * same ticket.
     */
    fun saveBusContacts(cancelTicketResponse: CancelTicketResponse?, getTicketNo: String?) {
        if (cancelTicketResponse != null && cancelTicketResponse.busPartnerDetails != null && cancelTicketResponse.busPartnerDetails.size > 0) {
            for (busContactDetails in cancelTicketResponse.busPartnerDetails) {
                busContactDetails.setTitle(busContactDetails.title)
                busContactDetails.setValue(busContactDetails.value)
                if (getTicketNo != null) {
                    busContactDetails.setTicket(getTicketNo)
                } else {
                    busContactDetails.setTicket("")
                }
                busContactDetails.setType("partner")
                busContactDetails.save()
            }
        }
        if (cancelTicketResponse != null && cancelTicketResponse.crewDetails != null && cancelTicketResponse.crewDetails.size > 0) {
            for (busContactDetails in cancelTicketResponse.crewDetails) {
                busContactDetails.setName(busContactDetails.name)
                busContactDetails.setContactNumber(busContactDetails.contactNumber)
                if (getTicketNo != null) {
                    busContactDetails.setTicket(getTicketNo)
                } else {
                    busContactDetails.setTicket("")
                }
                busContactDetails.setType("crew")
                busContactDetails.save()
            }
        }
    }

    /**
     * Renders the same blue rows as renderFareDetails, but null or empty amounts get no special
     * case. FREE is added without parsing; any other amount is parsed and then added whatever its
     * value.
     */
    fun renderFareBlue(
        mContext: Context, fareDetails: ArrayList<ABTripFareDetails>,
        fareDetailLayout: LinearLayout
    ) {
        fareDetailLayout.removeAllViews()
        for (i in fareDetails.indices) {
            val inflater =
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(
                R.layout.row_fare_item_layout,
                fareDetailLayout,
                false
            )
            view.id = i
            val fareTypeTextView = view.findViewById<TextView>(R.id.fareTypeTextView)
            val amountTextView = view.findViewById<TextView>(R.id.amountTextView)
            fareTypeTextView.setTextColor(ContextCompat.getColor(mContext, R.color.blueTextColor))
            amountTextView.setTextColor(ContextCompat.getColor(mContext, R.color.blueTextColor))
            fareTypeTextView.text = fareDetails[i].title
            amountTextView.text =
                mContext.getString(R.string.rupee_string_with_value, fareDetails[i].amount)
            if (fareDetails[i].amount.equals("FREE", ignoreCase = true)) {
                fareDetailLayout.addView(view)
            } else if (fareDetails[i].amount.replace(",", "").toDouble() > 0.0) {
                fareDetailLayout.addView(view)
            } else {
                fareDetailLayout.addView(view)
            }
        }
    }

    /**
     * Renders rows the same way as renderNonRefundCancelFares, for ABTripFareDetails entries.
     */
    fun renderNonRefundTripFares(
        mContext: Context,
        nonRefundFareDetails: ArrayList<ABTripFareDetails>,
        nonRefundLayout: LinearLayout
    ) {
        nonRefundLayout.removeAllViews()
        for (i in nonRefundFareDetails.indices) {
            val inflater =
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(
                R.layout.row_fare_item_layout,
                nonRefundLayout, false
            )
            view.id = i
            val fareTypeTextView = view.findViewById<TextView>(R.id.fareTypeTextView)
            val amountTextView = view.findViewById<TextView>(R.id.amountTextView)
            val amountStrikeOffTextView = view.findViewById<TextView>(R.id.amountStrikeOffTextView)
            fareTypeTextView.text = nonRefundFareDetails[i].title
            if (nonRefundFareDetails[i].strikeAmount != null && !nonRefundFareDetails[i].strikeAmount
                    .equals("", ignoreCase = true)
            ) {
                amountStrikeOffTextView.visibility = View.VISIBLE
            }
            amountStrikeOffTextView.text = mContext.getString(
                R.string.rupee_string_with_value,
                nonRefundFareDetails[i].strikeAmount
            )
            amountStrikeOffTextView.paintFlags =
                amountStrikeOffTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            amountTextView.text = mContext.getString(
                R.string.rupee_string_with_value,
                nonRefundFareDetails[i].amount
            )
            if (nonRefundFareDetails[i].color != null && !nonRefundFareDetails[i].color
                    .equals("", ignoreCase = true)
            ) {
                amountTextView.setTextColor(
                    Color.parseColor(
                        nonRefundFareDetails[i].color
                    )
                )
            }
            if (nonRefundFareDetails[i].strikeAmount.orEmpty().replace(
                    ",", ""
                ).ifEmpty { "0" }.toDouble() == 0.0
            ) {
                amountStrikeOffTextView.visibility = View.GONE
            } else if (nonRefundFareDetails[i].strikeAmount.orEmpty().replace(",", "").ifEmpty { "0" }.toDouble() > 0.0) {
                amountStrikeOffTextView.visibility = View.VISIBLE
            }

            if (nonRefundFareDetails[i].strikeAmount.orEmpty().replace(",", "").ifEmpty { "0" }.toDouble() != 0.0 ||
                nonRefundFareDetails[i].amount.replace(",", "").toDouble() != 0.0
            ) {
                nonRefundLayout.addView(view)
            }

        }
    }

    /**
     * The refund status is posted unchanged; saveRefundStatus is the method that stores it.
     */
    fun fetchRefundStatus(abRequest: ABRefundStatusRequest) {
        viewModelScope.launch(Dispatchers.IO) {
            TripsInteractors().fetchRefundStatus(
                abRequest,
                { response -> refundStatusSource.postValue(response) },
                { message -> showErrorMessage(message) }
            )
        }
    }

    /**
     * Sets the title, the trip-type text and three state flags together, so at most one flag is
     * true. Types are matched ignoring case against the upcoming, past and cancelled strings.
     * Anything else, including null, is shown as an unsuccessful transaction.
     */
    fun updateTitlesForTripType(abTrip: ABTrip) {
        if (abTrip.type.equals(appContext.getString(R.string.upcoming), ignoreCase = true)) {
            tripTitle.postValue(appContext.getString(R.string.tripDetailsTitle, appContext.getString(R.string.upcoming_trips)))
            tripTypeTextSource.postValue(appContext.getString(R.string.upcoming_trips))
            cancelledFlag.postValue(false)
            unsuccessfulFlag.postValue(false)
            pastTripFlag.postValue(false)
        } else if (abTrip.type.equals(appContext.getString(R.string.past), ignoreCase = true)) {
            tripTitle.postValue(appContext.getString(R.string.tripDetailsTitle, appContext.getString(R.string.past_trips)))
            tripTypeTextSource.postValue(appContext.getString(R.string.past_trips))
            cancelledFlag.postValue(false)
            unsuccessfulFlag.postValue(false)
            pastTripFlag.postValue(true)
        } else if (abTrip.type.equals(
                appContext.getString(R.string.cancelled),
                ignoreCase = true
            )
        ) {
            tripTitle.postValue(appContext.getString(R.string.tripDetailsTitle, appContext.getString(R.string.cancelled_trips)))
            tripTypeTextSource.postValue(appContext.getString(R.string.cancelled_trips))
            cancelledFlag.postValue(true)
            unsuccessfulFlag.postValue(false)
            pastTripFlag.postValue(false)
        } else {
            // These two texts are literals, not resources, so they are not localised with the
            // others.
            tripTypeTextSource.postValue("unsuccessful")
            tripTitle.postValue("Transaction Details")
            unsuccessfulFlag.postValue(true)
            cancelledFlag.postValue(false)
            pastTripFlag.postValue(false)
        }

    }

    /**
     * Renders payment-source rows, showing pgMode when it is present. Entries must be non-null. A
     * null amount adds the row with the layout's default amount text. FREE is added and shown
     * through the rupee string, an empty or zero amount drops the row, and a positive amount is
     * added.
     */
    fun renderFareInfoList(
        mContext: Context,
        fareDetails: ArrayList<FarePaymentSourcesResponse?>?,
        fareDetailLayout: LinearLayout
    ) {
        fareDetailLayout.removeAllViews()
        if (fareDetails != null) {
            for (i in fareDetails.indices) {
                val inflater =
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view = inflater.inflate(
                    R.layout.row_fare_item_layout,
                    fareDetailLayout, false
                )
                view.id = i
                val fareTypeTextView = view.findViewById<TextView>(R.id.fareTypeTextView)
                val amountTextView = view.findViewById<TextView>(R.id.amountTextView)
                val pgModeTextView = view.findViewById<TextView>(R.id.pgModeTextView)
                fareTypeTextView.text = fareDetails[i]!!.title
                if (fareDetails[i]!!.amount != null && !fareDetails[i]!!.amount.isEmpty()) {
                    amountTextView.text =
                        mContext.getString(R.string.rupee_string_with_value, fareDetails[i]!!.amount)
                }
                if (fareDetails[i]!!.pgMode != null) {
                    pgModeTextView.text = fareDetails[i]!!.pgMode
                    pgModeTextView.visibility = View.VISIBLE
                }

                // The FREE test comes before parsing, and isNotEmpty guards the parse, so only
                // non-empty, non-FREE amounts are read as numbers.
                if (fareDetails[i]!!.amount != null) {
                    if (fareDetails[i]!!.amount.equals("FREE", ignoreCase = true)) {
                        fareDetailLayout.addView(view)
                    } else if (fareDetails[i]!!.amount.isNotEmpty() && fareDetails[i]!!.amount.replace(",", "").toDouble() > 0.0) {
                        fareDetailLayout.addView(view)
                    }
                } else {
                    fareDetailLayout.addView(view)
                }
            }
        }
    }

    /**
     * Null or empty text does nothing and shows no toast.
     */
    fun copyToClipboard(text: String?, msg: String) {
        if (text != null && text.isNotEmpty()) {
            val clipboard =
                appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // trim with it <= ' ' removes leading and trailing spaces and control characters
            // before copying.
            val clip = ClipData.newPlainText("Text Label", text.trim { it <= ' ' })
            clipboard.setPrimaryClip(clip)

            // Uses the application context, so the toast does not depend on the current Activity.
            Toast.makeText(appContext.applicationContext, msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Works like renderFareInfoList but without the payment mode, and FREE is shown as the plain
     * word instead of through the rupee string.
     */
    fun renderFareBlueList(
        mContext: Context, fareDetails: ArrayList<ABFareInfoResponse?>?,
        fareDetailLayout: LinearLayout
    ) {
        fareDetailLayout.removeAllViews()
        if (fareDetails != null) {
            for (i in fareDetails.indices) {
                val inflater =
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view = inflater.inflate(
                    R.layout.row_fare_item_layout,
                    fareDetailLayout,
                    false
                )
                view.id = i
                val fareTypeTextView = view.findViewById<TextView>(R.id.fareTypeTextView)
                val amountTextView = view.findViewById<TextView>(R.id.amountTextView)
                fareTypeTextView.text = fareDetails[i]!!.title
                if (fareDetails[i]!!.amount != null && !fareDetails[i]!!.amount.isEmpty()) {
                    if (fareDetails[i]!!.amount.equals("FREE", ignoreCase = true)) {
                        amountTextView.text = fareDetails[i]!!.amount
                    } else {
                        amountTextView.text =
                            mContext.getString(R.string.rupee_string_with_value, fareDetails[i]!!.amount)
                    }
                }
                if (fareDetails[i]!!.amount != null) {
                    if (fareDetails[i]!!.amount.equals("FREE", ignoreCase = true)) {
                        fareDetailLayout.addView(view)
                    } else if (fareDetails[i]!!.amount.isNotEmpty() && fareDetails[i]!!.amount.replace(
                            ",",
                            ""
                        ).toDouble() > 0.0
                    ) {
                        fareDetailLayout.addView(view)
                    }
                } else {
                    fareDetailLayout.addView(view)
                }
            }
        }
    }


    /**
     * Builds the darshan note as label, then laddu-count text, then closing phrase.
     */
    fun buildDarshanText(noOfLaddusText: String): SpannableStringBuilder {
        val mTicketLabel = SpannableString("* Hope you have a safe darshan. This ticket includes ")
        val mNoLabel = SpannableString(" for your visit to Tirumala Temple.")
        val mLaddu = SpannableString(noOfLaddusText)
        val spannableStringBuilder =
            SpannableStringBuilder("$mTicketLabel$mLaddu$mNoLabel")
        // The bold span starts at the label's last character, its trailing space, and ends after
        // the laddu text. INCLUSIVE_INCLUSIVE lets text inserted at either edge pick up the bold
        // style.
        spannableStringBuilder.setSpan(
            StyleSpan(Typeface.BOLD), mTicketLabel.length - 1, mTicketLabel.length + mLaddu.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        return spannableStringBuilder
    }

    /**
     * Marks the cancellation as logged in ("1") only when a stored user has a mobile number,
     * otherwise "0". The ticket number and additional-charges text are copied only when present,
     * so any existing value on the object is kept otherwise. The response object itself is then
     * saved.
     */
    fun saveCancellation(
        cancellationDetailsObj: ABCancellationResponse,
        details: ABCancelTicketDetails,
        text: String
    ) {
        if (AppPreferences.getInstance().getUser() != null && AppPreferences.getInstance()
                .getUser().mobileNumber != null
        ) {
            cancellationDetailsObj.setIsLoggedIn("1")
        } else {
            cancellationDetailsObj.setIsLoggedIn("0")
        }
        if (details.ticketNumber != null) {
            cancellationDetailsObj.setTicketNo(details.ticketNumber)
        }
        if (text.isNotEmpty()) {
            cancellationDetailsObj.setAddtionalChargesText(text)
        }
        cancellationDetailsObj.save()
    }

    /**
     * Copies each non-null fare entry into a new ABFareInfoResponse, taking only its non-null
     * fields plus the ticket number from ticketdetails, and saves each one separately. Null
     * entries are skipped. Earlier fare rows for the ticket are not removed here.
     */
    fun saveFareInfo(cancelTicketResponse: CancelTicketResponse?) {
        if (cancelTicketResponse != null) {
            for (abFareDetailsResponse in cancelTicketResponse.fareDetails) {
                val detailsObj = ABFareInfoResponse()
                if (abFareDetailsResponse != null) {
                    if (cancelTicketResponse.ticketdetails != null) {
                        if (cancelTicketResponse.ticketdetails?.ticketNumber != null) {
                            detailsObj.setTicketNo(cancelTicketResponse.ticketdetails?.ticketNumber)
                        }
                    }
                    if (abFareDetailsResponse.amount != null) {
                        detailsObj.setAmount(abFareDetailsResponse.amount)
                    }
                    if (abFareDetailsResponse.title != null) {
                        detailsObj.setTitle(abFareDetailsResponse.title)
                    }
                    if (abFareDetailsResponse.type != null) {
                        detailsObj.setType(abFareDetailsResponse.type)
                    }
                    if (abFareDetailsResponse.fareType != null) {
                        detailsObj.setFareType(abFareDetailsResponse.fareType)
                    }
                    if (abFareDetailsResponse.isInclusiveFare != null) {
                        detailsObj.setIsInclusiveFare(abFareDetailsResponse.isInclusiveFare)
                    }
                    detailsObj.save()
                }
            }
        }
    }

    /**
     * Saves one TripPassengers row per passenger, storing each missing text field as an empty
     * string.
     */
    fun savePassengers(cancelTicketResponse: CancelTicketResponse?, mTrip: ABTrip?) {
        if (cancelTicketResponse != null) {
            for (passengerDetail in cancelTicketResponse.passengerdetails) {
                val tripPassengers = TripPassengers()
                tripPassengers.setAge(passengerDetail.age ?: "")
                tripPassengers.setGenderType(passengerDetail.getGENDER_TYPE() ?: "")
                tripPassengers.setPassengerName(passengerDetail.passenger_Name ?: "")
                tripPassengers.setSeatNum(passengerDetail.seat_Num ?: "")
                tripPassengers.setIdProofTypeName(passengerDetail.idProofTypeName ?: "")
                tripPassengers.setIdProof(passengerDetail.idProof ?: "")
                mTrip?.let {
                    if (it.ticketNo != null) {
                        tripPassengers.setTicket(it.ticketNo)
                    }
                }
                // The ticket from ticketdetails replaces the one set from mTrip just above. An
                // empty string is used only when neither has a ticket.
                if (cancelTicketResponse.ticketdetails != null && cancelTicketResponse.ticketdetails.ticketNumber != null) {
                    tripPassengers.setTicket(cancelTicketResponse.ticketdetails.ticketNumber)
                } else if (mTrip?.ticketNo == null) {
                    tripPassengers.setTicket("")
                }
                tripPassengers.save()
            }
        }
    }

    /**
     * Visibility comes straight from pastText, and the slot info is posted even when null.
     */
    fun updateTtdSlot(
        ttdSlotInfo: ABTTDSlotInfoResponse?,
        pastText: Boolean
    ) {
        ttdVisibleSource.postValue(pastText)
        ttdSlotSource.postValue(ttdSlotInfo)
    }

    /**
     * The passenger list is posted first, then the updated click object.
     */
    fun updatePassengers(
        passengers: ArrayList<TripPassengers>?,
        clickVariableObj: TripDetailsClickVariable
    ) {
        passengerSource.postValue(passengers)
        if (passengers != null) {
            // Example: three passengers give a passengerCount of "2+". With null passengers, the
            // count keeps its previous value.
            clickVariableObj.passengerCount = (passengers.size - 1).toString() + "+"
        }
        tripClickSource.postValue(clickVariableObj)
    }

    /**
     * Flips the flag on the caller's object and reposts the same instance. LiveData notifies
     * observers even when the posted instance is unchanged.
     */
    fun togglePassengerCheckbox(clickVariableObj: TripDetailsClickVariable) {
        clickVariableObj.passengerCheckboxClicked = !clickVariableObj.passengerCheckboxClicked
        tripClickSource.postValue(clickVariableObj)
    }

    /**
     * Same pattern as togglePassengerCheckbox, for the dropdown flag.
     */
    fun toggleDropdown(clickVariableObj: TripDetailsClickVariable) {
        clickVariableObj.passengerDropdownClicked = !clickVariableObj.passengerDropdownClicked
        tripClickSource.postValue(clickVariableObj)
    }

    /**
     * Ends the confirm step: shows the trip spinner, hides progress and loads the FAQ that came
     * with the confirmation.
     */
    fun handleConfirmCancel(response: ConfirmCancelResponse) {
        tripSpinner.postValue(true)
        progressVisible.postValue(false)
        faqTitle.postValue(response.frequentlyAskedQues?.title)
        faqListSource
            .postValue(response.frequentlyAskedQues?.questions)
    }

    /**
     * The cancel policy is hidden only when a non-null response has enableAbhicash, enableUPI and
     * enableOMP all set to "0". A null response, or any other value such as enableUPI "1", shows
     * it.
     */
    fun applyCancelPolicy(response: CancelTicketResponse?) {
        if (response?.enableAbhicash == "0" && response.enableUPI == "0" && response.enableOMP == "0") {
            cancelPolicyVisible.postValue(false)
        } else {
            cancelPolicyVisible.postValue(true)
        }
        faqTitle.postValue(response?.frequentlyAskedQues?.title)
        faqListSource
            .postValue(response?.frequentlyAskedQues?.questions)


    }

    // True when the ticket is marked as not cancellable
    private fun isCancellable(cancelTicketResponse: CancelTicketResponse?): Boolean {
        return cancelTicketResponse != null &&
                cancelTicketResponse.cancellationDetails != null &&
                cancelTicketResponse.cancellationDetails?.isCancellable != null &&
                cancelTicketResponse.cancellationDetails?.isCancellable?.isEqualTo("NO") == true

    }

    /**
     * Turns a "yyyy-MM-dd HH:mm" string into the date in "EEE, dd MMM yyyy" form, then " at ",
     * then the "HH:mm" time, calling the shared formatDate helper twice. Null input gives an empty
     * string.
     */
    fun formatTripDateTime(dateText: String?): String {
        return if (dateText != null) {
            AppPreferences.getInstance()
                .formatDate("yyyy-MM-dd HH:mm", "EEE, dd MMM yyyy", dateText) + " at " +
                    AppPreferences.getInstance()
                        .formatDate("yyyy-MM-dd HH:mm", "HH:mm", dateText)
        } else {
            ""
        }
    }

    /**
     * Returns the same text as formatTripDateTime for the same input.
     */
    fun formatDepartureLabel(dateText: String?): String {
        return if (dateText != null) {
            AppPreferences.getInstance()
                .formatDate("yyyy-MM-dd HH:mm", "EEE, dd MMM yyyy", dateText) + " at " +
                    AppPreferences.getInstance()
                        .formatDate("yyyy-MM-dd HH:mm", "HH:mm", dateText)
        } else {
            ""
        }
    }

    /**
     * Stamps each non-null payment source with the ticket number and a login status, then saves
     * them. The status is "1" whenever a user is stored, without the mobile-number check
     * saveCancellation uses. The response objects are saved as they are, not copied.
     */
    fun savePaymentSources(ticketDetails: ABCancelTicketDetails?) {
        val farePaymentSources = ArrayList<FarePaymentSourcesResponse>()
        if (ticketDetails?.farePaymentSources != null && ticketDetails.farePaymentSources.size > 0) {
            for (paymentResponse in ticketDetails.farePaymentSources) {
                if (paymentResponse != null) {
                    if (ticketDetails.ticketNumber != null) {
                        paymentResponse.setTicketNo(ticketDetails.ticketNumber)
                    }
                    if (paymentResponse.amount != null) {
                        paymentResponse.setAmount(paymentResponse.amount)
                    }
                    if (paymentResponse.title != null) {
                        paymentResponse.setTitle(paymentResponse.title)
                    }
                    if (paymentResponse.type != null) {
                        paymentResponse.setType(paymentResponse.type)
                    }
                    if (paymentResponse.fareType != null) {
                        paymentResponse.setFareType(paymentResponse.fareType)
                    }
                    if (paymentResponse.pgMode != null) {
                        paymentResponse.setPgMode(paymentResponse.pgMode)
                    }
                    if (AppPreferences.getInstance().getUser() != null) {
                        paymentResponse.setLoginStatus("1")
                    } else {
                        paymentResponse.setLoginStatus("0")
                    }
                    farePaymentSources.add(paymentResponse)
                }
            }
        }
        // saveInTx writes every collected entry in one transaction; with no sources, an empty list
        // is passed.
        SugarRecord.saveInTx(farePaymentSources)
    }

    /**
     * Requests a flight auth token using the stored user's key. On success the response is posted
     * before the type. On failure only the error message is posted, and neither value changes.
     */
    fun callAuthTokenProvided(type: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val abFlightAuthenticationRequest = ABFlightAuthenticationRequest()
            abFlightAuthenticationRequest.setScope("JALRONO")
            abFlightAuthenticationRequest.setPrd("ANDR")
            abFlightAuthenticationRequest.setKey(
                AppPreferences.getInstance().getUser().key
            )
            // The callback is handed to ABApiClient, and its results reach the screen only through
            // the posts inside it.
            ABApiClient.getInstance().authenticateFlight(abFlightAuthenticationRequest, object : ABApiClient.FlightAuthCallback {
                override fun onSuccess(response: ABFlightAuthenticationRequest?) {
                    authLoginSource.postValue(response)
                    authTypeSource.postValue(type)
                }

                override fun onFailure5(errorMessage: String?) = showErrorMessage(errorMessage)
            })
        }

    }

    /**
     * Writes progressSource, which is separate from the progressVisible flag used by the cancel
     * flow.
     */
    fun postFlagToggle(value: Boolean) {
        progressSource.postValue(value)
    }

    /**
     * Binding adapter for condition1 and condition2 on a LinearLayout. Because requireAll is
     * false, an attribute left out of the layout arrives as false.
     */
    companion object {
        @JvmStatic
        @BindingAdapter(requireAll = false, value = ["condition1", "condition2"])
        fun setVisibilityByConditions(
            layout: LinearLayout,
            condition1: Boolean,
            condition2: Boolean
        ) {
            // Hidden only when both are false; condition1 false with condition2 true still shows
            // the layout.
            layout.visibility = if (!condition1 && !condition2) View.GONE else View.VISIBLE
        }
    }

    /**
     * Both callback methods ignore registration, so no property-change event is ever sent from
     * this class.
     */
    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {

    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback?) {

    }

}
