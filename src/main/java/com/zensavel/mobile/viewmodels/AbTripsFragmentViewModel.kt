package com.zensavel.mobile.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.app.abhibus.R
import com.google.gson.Gson
import com.orm.SugarRecord
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABRequest
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.ABTripResponse
import com.zensavel.mobile.utils.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import com.zensavel.mobile.datamodel.ABFareInfoResponse
import com.zensavel.mobile.datamodel.ABNonRefundCancelResponse

/**
 * The trips tab (ABTripsFragmentNew): the user's bookings (a guest's: this device's) from the trip list
 * endpoint, with the failed orders appended (type "3") when the failed-bookings flag is on. Each answer
 * replaces the stored trips of that user (ABTrip rows, islogin "1" signed in); a load-more answer is added. The stored trips
 * are then posted, the failed ones apart.
 */
class AbTripsFragmentViewModel(application: Application) : AndroidViewModel(application) {

    /** The trip list answer being merged with the failed orders; null once stored. */
    var tripResponse: ABTripResponse? = null
    val tripsLoading = MutableLiveData<Boolean>()
    val failureLoading = MutableLiveData<Boolean>()
    val trips: MutableLiveData<List<ABTrip>> by lazy(TripsLiveDataFactory)
    val failedTrips: MutableLiveData<List<ABTrip>> by lazy(FailedTripsLiveDataFactory)

    /** Trip list first, then (flag on) the failed orders; failedTab starts from the failed tab. */
    fun loadTrips(abRequest: ABRequest, failedTab: Boolean) {
        tripsLoading.value = true
        if (failedTab) failureLoading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            if (failedTab) fetchFailureTripsCoroutine(abRequest) else fetchTripsCoroutine(abRequest)
        }
    }

    /** The failed orders, merged into tripResponse by FailureOrdersCallback. */
    fun fetchTrips(abRequest: ABRequest, isLoadMore: Boolean) {
        val merge = FailureOrdersCallback(isLoadMore, this)
        ABApiClient.getInstance().fetchFailedOrders(abRequest, object : ABApiClient.TripCallback {
            override fun onSuccess(tripResponse: ABTripResponse?) {
                failureLoading.postValue(false)
                merge(tripResponse)
            }

            override fun onFailure18(errorMessage: String?) {
                failureLoading.postValue(false)
                merge(null)
            }
        })
    }

    /** The answer replaces the stored signed-in trips (kept as they are when it brings no list). */
    fun clearStoredTripsFor(response: ABTripResponse?) {
        if (response?.trips != null) {
            SugarRecord.deleteAll(ABTrip::class.java, "islogin = ?", loginFlag())
            storeTrips(response)
        }
        postStoredTrips()
    }

    /** A further page: its trips are added to the stored ones. */
    fun saveTrips(response: ABTripResponse) {
        storeTrips(response)
        postStoredTrips()
    }

    /** Trips stored for the signed-in user are marked "1", a guest's (found by this device) "0". */
    private fun loginFlag() = if (AppPreferences.getInstance().getUser() != null) "1" else "0"

    private fun storeTrips(response: ABTripResponse) {
        val gson = Gson()
        response.trips?.forEach { detail ->
            // ABTripDetail and ABTrip name their common fields alike
            val trip = gson.fromJson(gson.toJsonTree(detail), ABTrip::class.java)
            trip.type = tabOf(detail.type)
            // the station ids under the names the trip keeps them (as the home trip sync copies them)
            trip.sourceId = detail.sourceid
            trip.destinationId = detail.destinationid
            // the assured card's texts, as the home trip sync copies them
            trip.assuredHeading = detail.fcAssuredOptInfo?.heading
            trip.assuredDesc = detail.fcAssuredOptInfo?.desc
            trip.setIslogin(loginFlag())
            trip.save()
            // the ticket's fares, refund breakup, contacts and darshan slot, as the home trip sync keeps them for its details
            detail.ticketNo?.let { ticket ->
                SugarRecord.deleteAll(ABFareInfoResponse::class.java, "ticket_no = ?", ticket)
                SugarRecord.deleteAll(ABNonRefundCancelResponse::class.java, "ticket_no = ?", ticket)
                runBlocking {
                    tripFareDetailsSave(detail)
                    tripNonRefundFareCancelDetailsSave(detail)
                    tripDetailSyncTask(detail)
                    saveDarshanSlotsTask(detail.ttdDharshanSlotInfo, ticket, detail.order_id)
                }
            }
        }
    }

    /** Trip type codes of the answers ("0" upcoming, "1" past, "2" cancelled, "3" failed) as the tab names. */
    private fun tabOf(type: String?): String? {
        val context = getApplication<Application>()
        return when (type) {
            "0" -> context.getString(R.string.upcoming)
            "1" -> context.getString(R.string.past)
            "2" -> context.getString(R.string.cancelled)
            "3" -> context.getString(R.string.failed)
            else -> type
        }
    }

    private fun postStoredTrips() {
        val failed = getApplication<Application>().getString(R.string.failed)
        val stored = SugarRecord.find(ABTrip::class.java, "islogin = ?", loginFlag())
        trips.postValue(stored.filter { !failed.equals(it.type, ignoreCase = true) })
        failedTrips.postValue(stored.filter { failed.equals(it.type, ignoreCase = true) })
    }
}
