package com.zensavel.mobile.viewmodels

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse
import com.zensavel.mobile.datamodel.ABConfirmationActivityViewModelData
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABTopOperatorResponse
import com.zensavel.mobile.datamodel.GetTicketRequest
import com.zensavel.mobile.datamodel.GetTicketResponse
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.interactors.ABAssuredDetailsInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.BranchContentSchema
import io.branch.referral.util.BranchEvent
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.CurrencyType
import io.branch.referral.util.ProductCategory
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Calendar
import java.util.Currency
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConfirmationViewModel(application: Application) :
    AndroidViewModel(application) {

    private var _assuredDetails: MutableLiveData<ABAssuredDetailsResponse>
    private var _confirmationData: ABConfirmationActivityViewModelData
    private var _errorMessage: MutableLiveData<String>
    private val application: Application = application

    private var flag: Boolean = false

    /**
     * Compose state, so composables reading it recompose when setInputValue changes it.
     */
    private var _expType: MutableState<String> = mutableStateOf("")
    /**
     * Compose state updated through setPendingValue, so readers recompose on change.
     */
    private var _isPending:MutableState<String> = mutableStateOf("")

    /**
     * Created on first access, so getLoadingLiveData runs only when something observes or reads
     * this value.
     */
    val booleanStatus: LiveData<Boolean> by lazy { getLoadingLiveData() }

    val ticketLiveData: LiveData<GetTicketResponse> by lazy { MutableLiveData<GetTicketResponse>() }

    val statusMessage: LiveData<Pair<Boolean, String>> by lazy { MutableLiveData<Pair<Boolean, String>>() }

    /**
     * Shared preferences singleton; it also supplies the login and connectivity checks used below.
     */
    private var _analytics: AppPreferences = AppPreferences.getInstance();
    private var analyticsParams: HashMap<String, Any>

    fun getOnwardSearchData(): ABSearchData? {
        var abSearchData: ABSearchData? = null
        // Returns null when there is no search bundle, and also when the bundle has no onward
        // search data.
        if (_confirmationData.getSearchBundle() != null)
            abSearchData = _confirmationData.getSearchBundle()?.getOnwardJourneyAbSearchData();

        return abSearchData;
    }

    fun getOnwardServiceDetails(): ABServiceDetails? {
        var abServiceDetails: ABServiceDetails? = null
        // Returns null when there is no search bundle or it holds no onward service details.
        if (_confirmationData.getSearchBundle() != null) abServiceDetails =
            _confirmationData.getSearchBundle()?.getOnwardAbServiceDetails()

        return abServiceDetails
    }

    fun getOnwardFare(): Float {
        return _confirmationData.getOnward_fare()
    }

    fun getReturnSingleFare(): Float {
        return _confirmationData.getReturnSingle_fare()
    }

    fun getSingleFare(): Float {
        return _confirmationData.getSingle_fare()
    }

    fun isPrimeSwitch(): Boolean {
        return _confirmationData.isPrimeSwitch()
    }

    fun getReturnTopOperatorResponse(): ABTopOperatorResponse {
        // Throws if there is no search bundle. Callers must only use this when a return journey
        // search exists.
        return _confirmationData.getSearchBundle()!!.getReturnTopOperatorResponse()
    }

    fun getOnwardSeats(): String? {
        return _confirmationData.getOnwardSeats()
    }

    fun getCalendar(): Calendar {
        return _confirmationData.getCalendar()
    }

    fun getSearchBundle(): ABSearchBundle? {
        return _confirmationData.getSearchBundle()
    }

    fun isUserLoggedIn(): Boolean {
        return _analytics.isLoggedIn()
    }

    /**
     * Same LiveData that receives the no-internet text and API error strings.
     */
    fun getErrorMessage(): MutableLiveData<String> {
        return _errorMessage
    }

    fun isCouponCodeApplied(): Boolean {
        return _confirmationData.isCouponCodeApplied()
    }

    fun isTopUPIOption(): Boolean {
        return _confirmationData.isTopUPIOption()
    }

    fun isEnteredManualUPI(): Boolean {
        return _confirmationData.isEnteredManualUPI()
    }

    fun isEnabledWhatsApp(): Boolean {
        return _confirmationData.isEnabledWhatsApp()
    }

    fun isEnabledShareWhatsApp(): Boolean {
        return _confirmationData.isEnabledShareWhatsApp()
    }

    fun isFirstPurchase(): Boolean {
        return _confirmationData.isFirstPurchase()
    }

    fun isBackPressed(): Boolean {
        return _confirmationData.isBackPressed()
    }

    fun isBackPressedAtPaymentStatus(): Boolean {
        return _confirmationData.isBackPressedAtPaymentStatus()
    }

    fun isSavedCard(): Boolean {
        return _confirmationData.isSavedCard()
    }

    fun getFare(): String? {
        return _confirmationData.getFare()
    }

    fun getFailureCaseId(): String? {
        return _confirmationData.getFailure_case_id()
    }

    fun getTicketId(): StringBuilder? {
        return _confirmationData.getTicketId()
    }

    fun getReturnTicketId(): StringBuilder? {
        return _confirmationData.getReturnTicketId()
    }

    fun getUpiId(): String? {
        return _confirmationData.getUpiId()
    }

    fun getUpiUserName(): String? {
        return _confirmationData.getUpiUserName()
    }

    fun getUpiAppName(): String? {
        return _confirmationData.getUpiAppName()
    }

    fun getUsedGateWay(): String? {
        return _confirmationData.getUsedGateWay()
    }

    fun getUsedGateWayId(): String? {
        return _confirmationData.getUsedGateWayId()
    }

    fun getCouponCodeSource(): String? {
        return _confirmationData.getCouponCodeSource()
    }

    fun getMessage1(): String? {
        return _confirmationData.getMessage1()
    }

    fun getMessage2(): String? {
        return _confirmationData.getMessage2()
    }

    fun getTtdDharshanTktDownload(): String? {
        return _confirmationData.getTtdDharshanTktDownload()
    }

    fun getBlockOffers(): ArrayList<ABDiscountTagModel>? {
        return _confirmationData.getBlockOffers()
    }

    fun getUser(): User? {
        // Refreshes the stored user from preferences on every call. If preferences hold no user,
        // the previously stored user is returned unchanged.
        if (AppPreferences.getInstance().getUser() != null) {
            _confirmationData.setUser(AppPreferences.getInstance().getUser())
        }
        return _confirmationData.getUser()
    }

    fun setInputValue(input: String) {
        _expType.value = input
    }

    fun setPendingValue(value: String) {
        _isPending.value = value
    }

    fun setCardType(cardType: String) {
        _confirmationData.setCardType(cardType)
    }

    fun setFare(fare: String) {
        _confirmationData.setFare(fare)
    }

    fun setFailureCaseId(failureCaseId: String) {
        _confirmationData.setFailure_case_id(failureCaseId)
    }

    fun setUpiId(upiId: String) {
        _confirmationData.setUpiId(upiId)
    }

    fun setUpiUserName(upiUserName: String) {
        _confirmationData.setUpiUserName(upiUserName)
    }

    fun setUpiAppName(upiAppName: String) {
        _confirmationData.setUpiAppName(upiAppName)
    }

    fun setUsedGateWay(usedGateWay: String) {
        _confirmationData.setUsedGateWay(usedGateWay)
    }

    fun setUsedGateWayId(usedGateWayId: String) {
        _confirmationData.setUsedGateWayId(usedGateWayId)
    }

    fun setTopUPIOption(isTopUPIOption: Boolean) {
        _confirmationData.setTopUPIOption(isTopUPIOption)
    }

    fun setEnteredManualUPI(isEnteredManualUPI: Boolean) {
        _confirmationData.setEnteredManualUPI(isEnteredManualUPI)
    }

    fun setCouponCodeSource(couponCodeSource: String) {
        _confirmationData.setCouponCodeSource(couponCodeSource)
    }

    fun setFastFilmAmount(fastFilmAmount: Double) {
        _confirmationData.setFastFilmAmount(fastFilmAmount)
    }

    fun setFastFilmSelected(isFastFilmSelected: Boolean) {
        _confirmationData.set_fastFilm_selected(isFastFilmSelected)
    }

    fun setEnabledWhatsApp(enabledWhatsApp: Boolean) {
        _confirmationData.setEnabledWhatsApp(enabledWhatsApp)
    }

    fun setEnabledShareWhatsApp(enabledShareWhatsApp: Boolean) {
        _confirmationData.setEnabledShareWhatsApp(enabledShareWhatsApp)
    }

    fun setFirstPurchase(firstPurchase: Boolean) {
        _confirmationData.setFirstPurchase(firstPurchase)
    }

    fun setBackPressed(isBackPressed: Boolean) {
        _confirmationData.setBackPressed(isBackPressed)
    }

    fun setBackPressedAtPaymentStatus(backPressedAtPaymentStatus: Boolean) {
        _confirmationData.setBackPressedAtPaymentStatus(backPressedAtPaymentStatus)
    }

    fun setCouponCodeApplied(enteredCoupon: Boolean) {
        _confirmationData.setCouponCodeApplied(enteredCoupon)
    }

    fun setSavedCard(savedCard: Boolean) {
        _confirmationData.setSavedCard(savedCard)
    }

    fun setCouponCode(couponCode: String) {
        _confirmationData.setCouponCode(couponCode)
    }

    fun setMessage1(message1: String) {
        _confirmationData.setMessage1(message1)
    }

    fun setMessage2(message2: String) {
        _confirmationData.setMessage2(message2)
    }

    fun setPrimeSwitch(checkedState: Boolean) {
        _confirmationData.setPrimeSwitch(checkedState)
    }

    fun getNetBank(): Boolean {
        return _confirmationData.getNetBank()
    }

    fun setGeneralInsurance(generalInsurance: Boolean) {
        _confirmationData.setGeneralInsurance(generalInsurance)
    }

    fun setInsurancePartnerName(insurancePartnerName: String) {
        _confirmationData.setInsurancePartnerName(insurancePartnerName)
    }

    fun setBackPressedFlag(flag: Boolean) {

        this.flag = flag
    }

    fun getFromQueueBooking(): Boolean {

        return _confirmationData.getFromQuickBooking()
    }

    fun setFromQuickBooking(s: Boolean) {

        _confirmationData.setFromQuickBooking(s)
    }

    fun getAssuredInfoApiCall() {
        if (_analytics.isWifiOrMobileConnected())
            // Work runs on the IO dispatcher. Results are posted with postValue because setValue
            // is only allowed on the main thread.
            viewModelScope.launch(Dispatchers.IO) {
                ABAssuredDetailsInteractor().getAssuredDetails(
                    { response -> _assuredDetails.postValue(response) },
                    { error -> _errorMessage.postValue(error) }
                )
            }
        else {
            // When offline, no request is made and only the error message is posted.
            _errorMessage.postValue(
                application.resources.getString(
                    R.string.no_internet_connection
                )
            )
        }
    }

    fun submitAbRequest(abRequest: ABRequest) {
        if (_analytics.isWifiOrMobileConnected())
            viewModelScope.launch(Dispatchers.IO) {
                sendRequestInBackground(abRequest)
            }
        else {
            // Clears the loading flag on the offline path so observers stop showing progress when
            // no request was started.
            getLoadingLiveData().postValue(false)
            _errorMessage.postValue(
                application.resources.getString(
                    R.string.no_internet_connection
                )
            )
        }
    }

    fun getTicketDetails(abRequest: GetTicketRequest) {
        // Runs on IO with no connectivity check. Offline behaviour is left to
        // getTicketInBackground.
        viewModelScope.launch(Dispatchers.IO) {
            getTicketInBackground(abRequest)
        }
    }

    /**
     * Exposed as MutableLiveData, so observers receive values posted by getAssuredInfoApiCall.
     */
    val assuredDetails: MutableLiveData<ABAssuredDetailsResponse>
        get() = _assuredDetails

    fun setComplementaryInsurance(complementaryInsurance: Boolean) {
        _confirmationData.setComplementaryInsurance(complementaryInsurance)
    }

    fun setContactNumberChanged(contactNumberChanged: Boolean) {
        _confirmationData.setContactNumberChanged(contactNumberChanged)
    }

    fun logPurchaseEvent(applicationContext: Context) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext)

        // Prepare the bundle with parameters
        val bundle = Bundle()
        var numberOfPassengers = 0
        // Counts passengers as the number of comma-separated seat entries, e.g. "A1,A2,B3" gives
        // 3. An empty seat string still splits into one element, so it counts as 1. The count
        // stays 0 when the payment request or its seats are null.
        if (getPaymentRequest() != null && getPaymentRequest()?.getSelectedSeats() != null) numberOfPassengers =
            getPaymentRequest()?.getSelectedSeats()!!.split(",").toTypedArray().size
        _analytics.recordTimeEvent("quantity", numberOfPassengers.toString())

        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, getPaymentResponse()?.getOrder_id());
        // Kotlin string templating turns a null operand into "null". Without search data, the
        // route text reads "null - null" rather than being omitted.
        bundle.putString(
            FirebaseAnalytics.Param.LOCATION,
            getOnwardSearchData()?.getSourceName() + " - " + getOnwardSearchData()?.getDestinationName()
        );
        bundle.putString(FirebaseAnalytics.Param.ORIGIN, getOnwardSearchData()?.getSourceName());
        bundle.putString(
            FirebaseAnalytics.Param.DESTINATION,
            getOnwardSearchData()?.getDestinationName()
        );
        bundle.putString(FirebaseAnalytics.Param.TRAVEL_CLASS, getOnwardServiceDetails()?.getBusTypeName());
        // Only the onward fare is reported as the purchase value. Return and single fares are not
        // added here.
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, getOnwardFare().toDouble());
        bundle.putLong(FirebaseAnalytics.Param.NUMBER_OF_PASSENGERS, numberOfPassengers.toLong());
        bundle.putString(FirebaseAnalytics.Param.CURRENCY,"INR");

        // Log the purchase event
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)

        // Optionally log first purchase event
        if (isFirstPurchase()) {
            // Reuses the same bundle as the purchase event, so both events carry identical
            // parameters.
            mFirebaseAnalytics.logEvent("first_purchase", bundle);
        }

        // Stores the bundle's string form so the values sent to Firebase for the onward leg can be
        // read back later.
        _analytics.recordTimeEvent(
            "onwardValuesFireBase",
            bundle.toString()
        )
        ///Facebook Events
        val logger = AppEventsLogger.newLogger(applicationContext)
        val params = Bundle()
        params.putString(
            AppEventsConstants.EVENT_PARAM_CONTENT_ID,
            getPaymentResponse()?.getOrder_id()
        )
        params.putString(
            AppEventsConstants.EVENT_PARAM_SEARCH_STRING,
            getOnwardSearchData()?.getSourceName() + " - " + getOnwardSearchData()?.getDestinationName()
        )
        params.putString(
            AppEventsConstants.EVENT_PARAM_CONTENT_TYPE,
            getOnwardServiceDetails()?.getBusTypeName()
        )
        params.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS, numberOfPassengers)
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "INR")

        // ISO 4217 code; it must match the "INR" strings put into both bundles above so that all
        // events agree on currency.
        val currency = Currency.getInstance("INR")
        logger.logPurchase(
            BigDecimal.valueOf(getOnwardFare().toDouble()), currency, params
        )
    }

    /**
     * Logs a Branch purchase event for the onward journey, with the booked bus as content item
     * and the collected analytics parameters as custom data.
     *
     * @param contextApp [Context] used to log the event
     */
    fun shareTicketLink(contextApp: Context) {
        // Same seat count as in logPurchaseEvent, but the fallback here is 1 rather than 0. A
        // Branch purchase with no known seats therefore still reports one item.
        var quantity = 1
        if (getPaymentRequest() != null && getPaymentRequest()?.getSelectedSeats() != null) quantity =
            getPaymentRequest()?.getSelectedSeats()!!.split(",").toTypedArray().size
        val fare = getOnwardFare().toDouble()

        // Tagged "RTC" only when isRTC equals the resource value, ignoring case. A null or other
        // value falls back to "Travels".
        val name =
            if (getOnwardServiceDetails()?.getIsRTC() != null && getOnwardServiceDetails()?.getIsRTC()
                    .equals(application.getString(R.string.isRTC), ignoreCase = true)
            )
                "RTC"
            else
                "Travels"

        // Falls back to an empty string so the metadata receives text even when the bus type is
        // null.
        val title =
            StringBuilder().append(if (getOnwardServiceDetails()?.getBusTypeName() != null) getOnwardServiceDetails()
                ?.getBusTypeName() else "")
        // Same empty-string fallback as the title, applied to the agent name.
        val opCompany =
            StringBuilder().append(if (getOnwardServiceDetails()?.getTravelerAgentName() != null) getOnwardServiceDetails()
                ?.getTravelerAgentName() else "")

        //Data Analytics
        val buo = BranchUniversalObject()
        val metadata = ContentMetadata().setPrice(fare, CurrencyType.INR)
            .d(title.toString())
            .setProductCategory(ProductCategory.BUSINESS_AND_INDUSTRIAL)
            .f(opCompany.toString())
            .g(name).setQuantity(quantity.toDouble())
        buo.setContentMetadata(
            metadata.i(getOnwardSearchData()?.getSourceName() + " - " + getOnwardSearchData()?.getDestinationName())
                .setContentSchema(BranchContentSchema.COMMERCE_PRODUCT)
        )

        val event = BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE)

        event.j(if (getPaymentRequest()?.getCouponCode() != null) getPaymentRequest()?.getCouponCode() else "").setCurrency(
            CurrencyType.INR
        ).o(if (getTicketId() != null) getTicketId().toString() else "")
            .m(fare)
            .n(getOnwardSearchData()?.getSourceName() + " - " + getOnwardSearchData()?.getDestinationName())
        // Every analytics parameter is sent as a string via toString, whatever its stored type.
        if (analyticsParams.isNotEmpty()) {
            for (entry in analyticsParams) {
                event.addCustomDataProperty(entry.key, entry.value.toString())
            }
        }
        // The content item must be attached before logEvent. Items added after logging are not
        // part of the sent event.
        event.addContentItems(buo).logEvent(contextApp)

    }
}
