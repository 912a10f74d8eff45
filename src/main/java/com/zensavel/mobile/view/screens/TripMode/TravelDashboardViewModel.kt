package com.zensavel.mobile.view.screens.TripMode

import android.app.Activity
import android.content.Context
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.GeoPoint
import com.google.firebase.firestore.ListenerRegistration
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABBusTrackTrackingModel
import com.zensavel.mobile.datamodel.ABFlightAuthenticationRequest
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.utils.AppPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * State of the trip-mode dashboard: the two map points (current location -> boarding point while
 * boarding is near, boarding -> dropping point otherwise), the ETA or arrival time, the live bus
 * position, partner tokens for the metro/airport/help pages, and the dashboard's analytics.
 */
class TravelDashboardViewModel : ViewModel() {

    private val messageSource = MutableLiveData<String>()

    /** The landing ("metro", "home" for airport, "tara") whose token has just been stored. */
    val messageLiveData: LiveData<String> = messageSource

    private val boardingLatLng = MutableStateFlow<LatLng?>(null)
    private val droppingLatLng = MutableStateFlow<LatLng?>(null)
    private val distanceText = MutableStateFlow<String?>(null)
    private val busTracking = MutableStateFlow<ABBusTrackTrackingModel?>(null)

    private var currentLatLng: LatLng? = null
    private var boardingNear = false
    private var tripBoarding: LatLng? = null
    private var tripDropping: LatLng? = null
    private var trackedServiceId: String? = null
    private var trackingRegistration: ListenerRegistration? = null

    fun getBoardingLatLngFlow(): StateFlow<LatLng?> = boardingLatLng

    fun getDroppingLatLngFlow(): StateFlow<LatLng?> = droppingLatLng

    fun getDistanceFlow(): StateFlow<String?> = distanceText

    fun getBusTrackingStateFlow(): StateFlow<ABBusTrackTrackingModel?> = busTracking

    // Fetches the partner tokens for the signed-in user; once the one asked for is stored, the
    // landing is posted so the screen opens it
    fun requestAuthToken(source: String) {
        val user = AppPreferences.getInstance().getUser() ?: return
        val request = ABFlightAuthenticationRequest()
        request.scope = "JALRONO"
        request.prd = "ANDR"
        request.key = user.key
        ABApiClient.getInstance().authenticateFlight(request, object : ABApiClient.FlightAuthCallback {
            override fun onSuccess(response: ABFlightAuthenticationRequest?) {
                if (response == null || !response.status.equals("Success", true)) return
                val prefs = AppPreferences.getInstance()
                if (!response.metro.isNullOrBlank()) prefs.metroAuthKey = response.metro
                if (!response.airport.isNullOrBlank()) prefs.airportAuthKey = response.airport
                if (!response.hcToken.isNullOrBlank()) prefs.taraAuthKey = response.hcToken
                val token = when (source) {
                    "metro" -> response.metro
                    "tara" -> response.hcToken
                    else -> response.airport
                }
                if (!token.isNullOrBlank()) messageSource.postValue(source)
            }

            override fun onFailure5(errorMessage: String?) {
            }
        })
    }

    // One widget tap on the dashboard, with the trip it belongs to
    fun trackTripEvent(eventName: String, trip: ABTrip, widget: String) {
        val params = tripParams(trip)
        params["widget_name"] = widget
        AppPreferences.getInstance().trackEvent(eventName, params)
    }

    // The widgets shown on the dashboard (name -> shown), with the trip they belong to
    fun addTripEventData(eventName: String, trip: ABTrip, widgets: HashMap<String, Any>) {
        val params = tripParams(trip)
        params.putAll(widgets)
        AppPreferences.getInstance().trackEvent(eventName, params)
    }

    private fun tripParams(trip: ABTrip): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        trip.source?.let { params["source"] = it }
        trip.destination?.let { params["destination"] = it }
        trip.journeyDate?.let { params["journey_date"] = it }
        trip.ticketNo?.let { params["ticket_number"] = it }
        return params
    }

    fun isElectricTrip(trip: ABTrip?): Boolean {
        return trip?.isElectric.equals("1") || trip?.isElectric.equals("true", ignoreCase = true)
    }

    // True from boardingFenceInMnt minutes before boarding until boarding time
    fun isBoardingTimeValid(trip: ABTrip?): Boolean {
        val boarding = trip?.boardingDateTime ?: return false
        val time = try {
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse(boarding)?.time
        } catch (e: Exception) {
            null
        } ?: return false
        val now = System.currentTimeMillis()
        val fence = AppPreferences.getInstance().getBoardingMapData().boardingFenceInMnt * 60_000L
        return now in (time - fence)..time
    }

    fun populateTripCoordinates(boarding: LatLng?, dropping: LatLng?, trip: ABTrip) {
        boardingNear = isBoardingTimeValid(trip)
        tripBoarding = boarding
        tripDropping = dropping
        boardingLatLng.value = boarding
        droppingLatLng.value = dropping
    }

    // While boarding is near, the route starts at the traveller's own position
    fun updateTripLocations(current: LatLng, trip: ABTrip?) {
        currentLatLng = current
        boardingNear = isBoardingTimeValid(trip)
        if (boardingNear && tripBoarding != null && tripDropping != null) {
            boardingLatLng.value = current
            droppingLatLng.value = tripBoarding
        } else {
            boardingLatLng.value = tripBoarding
            droppingLatLng.value = tripDropping
        }
    }

    // Time to the route's end at the current speed (km/h): minutes while boarding is near, the
    // arrival clock time once on the way
    fun updateDistance(activity: Activity, speedKmh: Float) {
        val from = currentLatLng ?: return
        val to = droppingLatLng.value ?: return
        if (speedKmh <= 0f) return
        val km = calculateDistanceKm(GeoPoint(from.latitude, from.longitude), GeoPoint(to.latitude, to.longitude))
        val minutes = (km / speedKmh * 60).toInt()
        distanceText.value = if (boardingNear) {
            "$minutes min"
        } else {
            val arrival = Calendar.getInstance().apply { add(Calendar.MINUTE, minutes) }
            SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(arrival.time)
        }
    }

    // Live bus position from the tracking store; one listener per service
    fun listenToTracking(context: Context, serviceId: String) {
        if (serviceId == trackedServiceId) return
        trackingRegistration?.remove()
        trackedServiceId = serviceId
        trackingRegistration = FirebaseFirestore.getInstance().collection("tracking").document(serviceId)
            .addSnapshotListener { snapshot, error ->
                busTracking.value = if (error == null && snapshot != null && snapshot.exists()) {
                    snapshot.toObject(ABBusTrackTrackingModel::class.java)
                } else {
                    null
                }
            }
    }

    fun calculateDistanceKm(start: GeoPoint, end: GeoPoint): Double {
        val result = FloatArray(1)
        Location.distanceBetween(start.latitude, start.longitude, end.latitude, end.longitude, result)
        return result[0] / 1000.0
    }

    // No music-service session is held: the music widget hands playback to the music app
    fun disconnectSpotify() {
    }

    override fun onCleared() {
        trackingRegistration?.remove()
        super.onCleared()
    }
}
