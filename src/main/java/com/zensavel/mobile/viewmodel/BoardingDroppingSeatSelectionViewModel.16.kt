package com.zensavel.mobile.viewmodel

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zensavel.mobile.data.model.ui.UIBundleDataModel
import com.zensavel.mobile.data.model.ui.toBundleDataModel
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest
import com.zensavel.mobile.datamodel.SeatInfo
import com.zensavel.mobile.utils.AppPreferences
import com.adjust.sdk.Adjust
import kotlinx.coroutines.flow.MutableStateFlow

@StabilityInferred(parameters = 0)
class BoardingDroppingSeatSelectionViewModel : ViewModel() {
    private var boardingPointId: String? = null
    private var boardingDateText: String? = null
    private var droppingPointId: String? = null
    private var droppingPointText: String? = null
    private var boardingPointId2: String? = null
    private var droppingPointId2: String? = null
    private var busId: String? = null
    private var discountTags: ArrayList<ABDiscountTagModel>? = null
    private var infoOverlayResponse: ABInfoOverlayResponse? = null

    // State
    private var bundleData: UIBundleDataModel? = null
    private var searchBundle: ABSearchBundle? = null
    private var boardingPoint: String? = null
    private var droppingPoint: String? = null
    private var boardingPointName: String? = null

    private var isBoardingPointEditable: Boolean? = null
    private var isDroppingPointEditable: Boolean? = null
    private var isPremiumSeat: Boolean? = null
    private var channel: String? = null
    private var referralCode: String? = null
    private var isFareRevised = false

    private val loadingState = MutableLiveData<Boolean>()
    private val errorState = MutableLiveData<Boolean>()
    private val dataReady = MutableLiveData<Boolean>()
    private var selectedSeats: List<SeatInfo>? = null
    private val boardingDroppingItems: LiveData<List<ABBoardingOrDroppingInfoWrapper>> = MutableLiveData()
    private val priceLiveData = MutableLiveData<Pair<String, Int>>()

    private val dateFlow = MutableStateFlow<String>("")

    companion object {
        fun createFactory(context: Context): ViewModelProvider.Factory = ContextViewModelFactory(context)
    }

    fun getLoadingState(): MutableLiveData<Boolean> = loadingState

    fun getErrorState(): MutableLiveData<Boolean> = errorState

    fun setSeatSelectionEnabled(enabled: Boolean) {
        isFareRevised = enabled
    }

    val toastMessage: MutableLiveData<Pair<String, Int>>
        get() = priceLiveData

    val journeyDate2: String?
        get() = droppingPoint

    fun enrichServiceRequest(serviceRequest: com.zensavel.mobile.datamodel.ABSeatLayoutRequest?): com.zensavel.mobile.datamodel.ABSeatLayoutRequest? {
        val user = AppPreferences.getInstance().getUser()
        // A null request is returned as null. A missing user gives empty account ids, not null
        // ones.
        serviceRequest?.apply {
            accountID = user?.key ?: ""
            userAccountId = user?.accountId ?: ""
            val attributionObj = Adjust.getAttribution()
            attributionObj?.let {
                // JSON has no literal for NaN, so a NaN cost is replaced with 0.0 before the
                // attribution is attached to the request.
                if (it.costAmount.isNaN()) {
                    it.costAmount = 0.0
                }
                adjustAttributionObj = it
            }
            val deeplink = AppPreferences.getInstance().getAdjustDeeplinkData()
            // A null or empty stored deeplink leaves both deeplink fields of the request
            // unchanged.
            deeplink?.takeIf { it.isNotEmpty() }?.let {
                adjustDeeplinkData = parseUrlParams(it)
                // Each ampersand gets a backslash before it, so "a=1&b=2" is stored as "a=1\&b=2".
                // The parsed parameters above are built from the unescaped string.
                adjustDeeplink = it.replace("&", "\\&")
            }
        }
        return serviceRequest
    }

    fun initFromArguments(
        bundle: Bundle?,
        boardingPoint: String?,
        boardingPointName: String?,
        droppingPoint: String?,
        isBoardingPointEditable: Boolean,
        isDroppingPointEditable: Boolean,
        isPremiumSeat: Boolean,
        channel: String?,
        boardingPointId: String?,
        boardingDateText: String?,
        droppingPointId: String?,
        droppingPointText: String?,
        boardingPointId2: String?,
        droppingPointId2: String?,
        busId: String?,
        discountTags: ArrayList<ABDiscountTagModel>?,
    ) {
        // A null bundle or a missing "searchBundle" entry gives a null search bundle, so both
        // helpers below receive null bundle data.
        val sb = bundle?.getSerializable("searchBundle") as ABSearchBundle?
        sb?.apply {
            // Edge discount info is copied only when onward service details exist. Otherwise the
            // bundle keeps whatever edgeDiscountInfo it already had.
            if (this.onwardAbServiceDetails != null) {
                this.edgeDiscountInfo = this.onwardAbServiceDetails?.edgeDiscountInfo
            }
        }
        this.boardingPoint = boardingPoint
        this.boardingPointName = boardingPointName
        this.droppingPoint = droppingPoint
        this.searchBundle = sb
        this.bundleData = sb?.toBundleDataModel()
        this.isBoardingPointEditable = isBoardingPointEditable
        this.isDroppingPointEditable = isDroppingPointEditable
        this.isPremiumSeat = isPremiumSeat
        this.channel = channel
        this.boardingPointId = boardingPointId
        this.boardingDateText = boardingDateText
        this.droppingPointId = droppingPointId
        this.droppingPointText = droppingPointText
        this.boardingPointId2 = boardingPointId2
        this.droppingPointId2 = droppingPointId2
        this.busId = busId
        this.discountTags = discountTags

        // These run after every field is assigned, so they see the values from this call and not
        // earlier ones.
        applyBundleDetails(bundleData)
        updateBoardingHeader(bundleData)
    }

    val submitState: MutableLiveData<Boolean>
        get() = dataReady
}
