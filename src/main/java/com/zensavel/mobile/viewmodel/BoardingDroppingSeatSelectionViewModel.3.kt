package com.zensavel.mobile.viewmodel

import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zensavel.mobile.data.model.ui.UIBundleDataModel
import com.zensavel.mobile.data.model.ui.UISeatLayoutDataModel
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo
import com.zensavel.mobile.datamodel.ABBusInfoRequest
import com.zensavel.mobile.datamodel.ABSearchBundle
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.Constants
import com.zensavel.mobile.utils.MapMarkerHelper
import com.zensavel.mobile.utils.clever_tap.models.ABBoardingpointSelectionLandingEvent
import com.zensavel.mobile.utils.clever_tap.models.ABBusBoardingOnwardEvent
import com.zensavel.mobile.utils.clever_tap.models.ABBusBoardingReturnEvent
import com.google.android.gms.maps.model.LatLng

/**
 * ## BoardingDroppingSeatSelectionViewModel
 * ViewModel for boarding point, dropping point and seat selection.
 */
class BoardingDroppingSeatSelectionViewModel : ViewModel() {

    private val logTag: String = "BoardingDroppingSeatSelectionViewModel"

    private var searchBundle: ABSearchBundle? = null
    /**
     * Passed as-is into the onward boarding event, so it reads "no" until it is changed.
     */
    private var selectionFlag: String = "no"

    private val boardingDroppingInfo = MutableLiveData<ABBoardingOrDroppingInfoWrapper?>()
    private val destinationPoint = MutableLiveData<ABBoardingOrDroppingInfoWrapper?>()

    private val boardingDroppingItems: LiveData<List<ABBoardingOrDroppingInfoWrapper>> = MutableLiveData()

    private val buttonEnabled = MutableLiveData<Boolean>()

    private val boardingVisible: LiveData<Boolean> = MutableLiveData()

    private val isLoadingLiveData = MutableLiveData(false)
    private val errorLiveData = MutableLiveData(false)

    // Seat layout
    private val seatLayoutLiveData = MutableLiveData<UISeatLayoutDataModel?>()
    private var statusLiveData = MutableLiveData<String>()

    // ── Analytics event builders ──────────────────────────────────────────────

    private fun buildBoardingPointLandingEvent(context: Context): ABBoardingpointSelectionLandingEvent {
        val location = if (AppPreferences.getInstance().isLocationEnabled(context)) "yes" else "no"
        val onwardDetails = searchBundle?.onwardAbServiceDetails
        // Negative positions are clamped to 0 before comparing, so nonRTSeq -1 with
        // selectedItemPosition 0 gives isNonRtAvail false.
        val nonRt = onwardDetails?.nonRTSeq?.coerceAtLeast(0) ?: 0
        val boarding = onwardDetails?.selectedItemPosition?.coerceAtLeast(0) ?: 0
        val isNonRtAvail = nonRt != boarding
        // A null flag compares unequal to "1", so a missing value counts as false.
        val isAddOn = onwardDetails?.isAdAvail == "1"
        val items = boardingDroppingItems.value ?: emptyList<ABBoardingOrDroppingInfoWrapper>()

        // Wrappers with a null info are dropped before the lat/long check. A null item list is
        // checked as empty.
        val infos = items.mapNotNullTo(ArrayList<ABBoardingOrDroppingInfo>()) { it.info }
        val latLongsAvail = if (MapMarkerHelper.hasValidLatLong(infos)) "yes" else "no"
        val isMeta = searchBundle?.meta ?: false
        return ABBoardingpointSelectionLandingEvent(
            "",
            location,
            latLongsAvail,
            latLongsAvail,
            isNonRtAvail,
            isAddOn,
            isMeta,
            nonRt,
            boarding
        )
    }

    private fun buildOnwardBoardingEvent(
        point: ABBoardingOrDroppingInfoWrapper
    ): ABBusBoardingOnwardEvent {
        val seat = seatLayoutLiveData.value
        return ABBusBoardingOnwardEvent(
            point.info?.placeName ?: "",
            point.info?.placeTimeTwfFormat ?: "",
            selectionFlag,
            searchBundle?.onwardJourneyAbSearchData?.destinationName ?: "",
            searchBundle?.meta ?: false,
            seat?.destinationStationId,
            searchBundle?.onwardAbServiceDetails?.isAssuredOperator == "1",
            searchBundle?.onwardAbServiceDetails?.isRTC == "1",
            searchBundle?.onwardJourneyAbSearchData?.rdate != null,
            searchBundle?.onwardJourneyAbSearchData?.jDate ?: "",
            searchBundle?.onwardAbServiceDetails?.travelerAgentName ?: "",
            true,
            "boarding point",
            searchBundle?.onwardJourneyAbSearchData?.sourceName ?: "",
            seat?.sourceStationId
        )
    }

    private fun buildReturnBoardingEvent(
        point: ABBoardingOrDroppingInfoWrapper
    ): ABBusBoardingReturnEvent {
        val seat = seatLayoutLiveData.value
        return ABBusBoardingReturnEvent(
            searchBundle?.onwardAbServiceDetails?.isRTC == "1",
            seat?.destinationStationId,
            "boarding point",
            searchBundle?.returnAbServiceDetails?.isAssuredOperator == "1",
            searchBundle?.meta ?: false,
            searchBundle?.onwardJourneyAbSearchData?.sourceName ?: "",
            searchBundle?.onwardJourneyAbSearchData?.destinationName ?: "",
            returnTravelAgentName = searchBundle?.onwardAbServiceDetails?.travelerAgentName ?: "",
            returnBoardingPlace = point.info?.placeName ?: "",
            isRecentSearch = true,
            returnJDate = searchBundle?.onwardJourneyAbSearchData?.jDate ?: "",
            returnDepTimeTwfFormat = point.info?.placeTimeTwfFormat ?: "",
            onwardSeatCount = seat?.sourceStationId
        )
    }

    private fun getOnwardRecoShownText(): String {
        // A null bundle or flag reads as "NO".
        return if (searchBundle?.isOnwardRecoShown == true) "YES" else "NO"
    }

    // ── Selection helpers ─────────────────────────────────────────────────────

    private fun isSelectedInList(selectedArray: List<String>?): Boolean {
        val singStringArray = AppPreferences.getInstance()
            .getSingleSeatNumbers(seatLayoutLiveData.value?.seatResponse)

        selectedArray?.forEach { seatString ->
            val seatparts = seatString.split(",").filter { it.isNotEmpty() }
            // Only entries holding more than one seat are checked, and only through their first
            // seat. "12,13" tests "12", while a lone "12" is skipped. A null list returns false.
            if (seatparts.size > 1) {
                val firstSeat = seatparts[0]
                val found = ABKUtil.containsSeat(firstSeat, singStringArray)
                if (found) return true
            }
        }
        return false
    }

    // ── Lat/lng helpers ───────────────────────────────────────────────────────

    private fun parseLatLong(latLongString: String?): LatLng {
        // Null input yields (0.0, 0.0). Any part that is not a number becomes 0.0, and parts after
        // the second are ignored. Fewer than two parts throws on it[1], which the catch turns into
        // (0.0, 0.0). So "17.38, 78.48" gives LatLng(17.38, 78.48), while "17.38" gives (0.0,
        // 0.0).
        return try {
            AppPreferences.getInstance().recordTimeEvent(logTag, "latLongStringToLatLng: $latLongString")
            latLongString
                ?.split(",")
                ?.map { it.trim().toDoubleOrNull() ?: 0.0 }
                ?.let { LatLng(it[0], it[1]) } ?: LatLng(0.0, 0.0)
        } catch (e: Exception) {
            e.printStackTrace()
            LatLng(0.0, 0.0)
        }
    }

    private fun distanceKm(from: LatLng, to: LatLng): Float {
        val results = FloatArray(1)
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results)
        // Location.distanceBetween writes metres into results[0], so 2500 m comes back as 2.5 km.
        return results[0] / 1000
    }

    private fun buildBusInfoRequest(searchBundle: UIBundleDataModel?): ABBusInfoRequest {
        val request = ABBusInfoRequest()
        // Any selection other than ONWARD_JOURNEY (ignoring case) builds from the return details,
        // and its jdate comes from rdate.
        if (AppPreferences.getInstance().sourceOfSelection.equals(Constants.ONWARD_JOURNEY, ignoreCase = true)) {
            // With null service details these fields keep their defaults, yet jdate below can
            // still be filled from the search data.
            searchBundle?.onwardServiceDetails?.let { seb ->

                request.api = seb.api
                request.imei = AppPreferences.getInstance().androidId
                request.serviceKey = seb.serviceKey
                request.safetyImgMapID = seb.safetyImgMapID
                request.travelPartnerKey = seb.travelPartnerKey
                request.serviceNumber = seb.serviceNumber
                request.serviceId = seb.serviceId
                request.serviceName = seb.serviceName
                request.source = searchBundle.onwardSearchData?.sourceId
                request.destination = searchBundle.onwardSearchData?.destinationId
            }

            if (searchBundle?.onwardSearchData != null) {
                request.jdate = searchBundle.onwardSearchData?.jDate
            }

        } else {
            searchBundle?.returnServiceDetails?.let { returnDetails ->

                request.api = returnDetails.api
                request.imei = AppPreferences.getInstance().androidId
                request.serviceKey = returnDetails.serviceKey
                request.safetyImgMapID = returnDetails.safetyImgMapID
                request.travelPartnerKey = returnDetails.travelPartnerKey
                request.serviceNumber = returnDetails.serviceNumber
                request.serviceId = returnDetails.serviceId
                request.serviceName = returnDetails.serviceName
                request.source = searchBundle.returnSearchData?.sourceId
                request.destination = searchBundle.returnSearchData?.destinationId
            }
            if (searchBundle?.returnSearchData != null) {
                request.jdate = searchBundle.returnSearchData?.rdate
            }
        }
        return request
    }

    private fun buildSeatLayoutRequest(searchBundle: UIBundleDataModel): ABSeatLayoutRequest {
        val request = ABSeatLayoutRequest()
        val oData = searchBundle.onwardSearchData
        val rData = searchBundle.returnSearchData
        val isReturn = AppPreferences.getInstance().sourceOfSelection.equals(Constants.RETURN_JOURNEY, ignoreCase = true)
        // A return selection uses rdate and an onward selection uses jDate. When the matching
        // search data is missing the date is an empty string.
        request.jdate = if(isReturn) rData?.rdate ?: "" else oData?.jDate ?: ""
        val sDetails = if(isReturn) searchBundle.returnServiceDetails else searchBundle.onwardServiceDetails

        // These ids are first taken from the return search data whenever it exists. For an onward
        // selection the block below overwrites them, so the return values only survive for a
        // RETURN_JOURNEY selection.
        request.sourceId = if(rData != null) {
            // For RTC services the ids come from the chosen boarding and destination points, not
            // from the search data. Those points must already be set, or the ids are sent as empty
            // strings.
            if(sDetails?.isRTC == "1") boardingDroppingInfo.value?.info?.placeId ?: ""
            else rData.sourceId ?: ""
        } else ""
        request.destinationId = if(rData != null) {
            if(sDetails?.isRTC == "1") destinationPoint.value?.info?.placeId ?: ""
            else rData.destinationId ?: ""
        } else ""

        if(!AppPreferences.getInstance().sourceOfSelection.equals(Constants.RETURN_JOURNEY, ignoreCase = true)){
            request.sourceId = if(oData != null) {
                if(sDetails?.isRTC == "1") boardingDroppingInfo.value?.info?.placeId ?: ""
                else oData.sourceId ?: ""
            } else ""
            request.destinationId = if(oData != null) {
                if(sDetails?.isRTC == "1") destinationPoint.value?.info?.placeId ?: ""
                else oData.destinationId ?: ""
            } else ""
        }

        // This check is case-sensitive, unlike the ignoreCase checks above. It gives "0" only for
        // an exact ONWARD_JOURNEY match and "1" for any other value.
        request.isReturnJourney = if (AppPreferences.getInstance().sourceOfSelection == Constants.ONWARD_JOURNEY) "0" else "1"
        request.prd = "ANDR"
        request.serviceKey = sDetails?.serviceKey
        request.api = sDetails?.api
        request.disableFF = "1"
        request.isCatCardChecked = "N"
        request.operatorId = sDetails?.operatorId

        enrichServiceRequest(request)
        return request
    }

}
