/*
 * Places boarding and dropping point markers on a Google map and offers location helpers around
 * them. The show methods set a permissive thread policy and load osmdroid settings. addMarkers
 * then removes the previous markers of that kind, parses each point's "lat, lon" string and adds a
 * marker whose icon and title come from buildMarkerOptions. Each new marker is kept in that kind's
 * list for the next clear. Location results from fetchCurrentLocation, LocationCallbackFunction
 * and postLocation all reach observers through locationLiveData as "lat, lon" text, with an empty
 * string when no location was found.
 */
package com.zensavel.mobile.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.StrictMode
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import com.zensavel.mobile.datamodel.ABBoardingOrDroppingInfo
import com.app.abhibus.R
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import org.osmdroid.config.Configuration
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object MapMarkerHelper {

    // Location text ("lat, lon") posted for UI observers
    val locationLiveData = MutableLiveData<String>()

    /**
     * These lists hold the markers from the last boarding call and the last dropping call, so each
     * show call removes only its own kind. They live in this object and are shared by every map
     * and caller.
     */
    private var boardingMarkers = ArrayList<Marker>()
    private var droppingMarkers = ArrayList<Marker>()

    /**
     * A BitmapDrawable's bitmap is used directly; any other drawable is drawn into a new ARGB_8888
     * bitmap of its intrinsic size. Any exception is printed and gives null, for example
     * createBitmap rejecting the -1 intrinsic size of a drawable with no fixed size.
     */
    fun toBitmapDescriptor(drawable: Drawable): BitmapDescriptor? {
        var bitmapDescriptor: BitmapDescriptor? = null
        try {
            val bitmap: Bitmap?
            if (drawable is BitmapDrawable) {
                bitmap = drawable.bitmap
            } else {
                bitmap = Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                // A drawable's default bounds are empty, so without setting them first, draw would
                // paint nothing into the bitmap.
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
            }

            bitmapDescriptor = bitmap?.let { BitmapDescriptorFactory.fromBitmap(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmapDescriptor
    }

    /** Clears and re-adds markers for the source direction. */
    @JvmStatic
    fun showBoardingMarkers(boardingList: ArrayList<ABBoardingOrDroppingInfo>, googleMap: GoogleMap, context: Context) {
        // Replaces the calling thread's policy with one that permits everything, and the change
        // lasts beyond this call. Both this and the osmdroid configuration load run before any
        // marker is added.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
        Configuration.getInstance().load(context, PreferenceManager.getDefaultSharedPreferences(context))
        addMarkers(boardingList, googleMap, context, "boarding")
    }


    /** Clears and re-adds markers for the destination direction. */
    @JvmStatic
    fun showDroppingMarkers(boardingList: ArrayList<ABBoardingOrDroppingInfo>, googleMap: GoogleMap, context: Context) {
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
        Configuration.getInstance().load(context, PreferenceManager.getDefaultSharedPreferences(context))
        addMarkers(boardingList, googleMap, context, "dropping")
    }


    //clear the dropping markers
    private fun clearDroppingMarkers(){
        for (marker in droppingMarkers){
            marker.remove()
        }
        droppingMarkers.clear()
    }

    //clear the boarding markers
    private fun clearBoardingMarkers(){
        for (marker in boardingMarkers){
            marker.remove()
        }
        boardingMarkers.clear()
    }



    /**
     * Fetches the current/last known location and posts it to [locationLiveData]
     * as a comma-separated "lat, lon" string.
     */
    @JvmStatic
    fun fetchCurrentLocation(fusedLocationClient: FusedLocationProviderClient) {
        // Tries the cached last location first. Only when it is null does it start a fresh
        // high-accuracy request, whose result is handled by LocationCallbackFunction and whose
        // failure posts an empty string. The token passed never reports cancellation, so the
        // request is not cancelled from here.
        fusedLocationClient.lastLocation
            .addOnSuccessListener { location ->
                if (location != null) {
                    AppPreferences.getInstance().setCurrentLat(location.latitude.toString())
                    AppPreferences.getInstance().setCurrentLon(location.longitude.toString())
                    locationLiveData.postValue("${location.latitude}, ${location.longitude}")
                } else {
                    fusedLocationClient.getCurrentLocation(
                        Priority.PRIORITY_HIGH_ACCURACY, CurrentLocationCancelToken()
                    ).addOnSuccessListener(LocationCallbackFunction)
                        .addOnFailureListener { locationLiveData.postValue("") }
                }
            }
    }


    private fun addMarkers(dataList: ArrayList<ABBoardingOrDroppingInfo>, map: GoogleMap, context: Context, modifier: String){

        // Any modifier other than "boarding" is treated as dropping.
        if(modifier == "boarding"){
            clearBoardingMarkers()
        }else{
            clearDroppingMarkers()
        }

        // Points with an empty lat/long or distance are skipped, but index still counts them. So
        // the index written into a marker title is the point's position in dataList, e.g. 2 for
        // the third entry even when the first was skipped.
        dataList.forEachIndexed { index, data ->
           if(data.latlong.isNullOrEmpty().not()
               && data.distance.isNullOrEmpty().not()){
               // Expects exactly "lat, lon" with a comma and a space. Unlike in distancesToPoints,
               // a malformed or non-numeric value here is not caught: the exception leaves this
               // method, and markers added so far stay on the map and in the list.
               val latLongList = data.latlong!!.split(", ")
               val latitude = latLongList[0]
               val longitude = latLongList[1]
                val androidMapMarkerInfo = data

               val marker= map.addMarker(buildMarkerOptions(latitude.toDouble(),longitude.toDouble(),androidMapMarkerInfo,context,index))

                // addMarker can return null, in which case nothing is tracked for later removal.
                if(marker != null){
                    if(modifier == "boarding"){
                        boardingMarkers.add(marker)
                    }else{
                        droppingMarkers.add(marker)
                    }
                }

            }
        }

    }

    /** Returns true when every point in the list has a non-empty lat/long string. */
    @JvmStatic
    fun hasValidLatLong(boardingList: ArrayList<ABBoardingOrDroppingInfo>): Boolean {
        // An empty list returns true, since all holds when there are no elements; unlike
        // addMarkers, the distance field is not checked.
        return boardingList.all { !it.latlong.isNullOrEmpty() }
    }

    private fun buildMarkerOptions(
        lat: Double,
        lon: Double,
        data: ABBoardingOrDroppingInfo,
        context: Context,
        index: Int
    ): MarkerOptions {
        val position = LatLng(lat, lon)

        // Distance-based icon
        val drawable = when {
            data.distance.isNullOrEmpty().not() -> {
                // Points with a distance below 5 get the larger pin, e.g. "3.2" gives
                // large_pin_icon and "5" gives pin_icon. A non-numeric distance throws
                // NumberFormatException to the caller.
                if (data.distance!!.toDouble() < 5) {
                    ContextCompat.getDrawable(context, R.drawable.large_pin_icon)
                } else {
                    ContextCompat.getDrawable(context, R.drawable.pin_icon)
                }
            }
            else -> ContextCompat.getDrawable(context, R.drawable.pin_icon)
        }

        // If the drawable is missing or conversion fails, icon is null and is passed to icon() as
        // is.
        val icon = drawable?.let {
            toBitmapDescriptor(
                it
            )
        }

        // The title joins place name, distance and list index with commas, e.g. "Central,3.2,0".
        // The anchor puts the bottom centre of the icon on the point, so the pin tip marks the
        // location.
        return MarkerOptions()
            .position(position)
            .icon(icon)
            .title("${data.placeName},${data.distance},${index}")
            .snippet(data.landMark)
            .anchor(0.5f, 1.0f)
    }

    /** Haversine distance in km between two lat/lon points. */
    fun haversineDistanceKm(
        lat1: Double, lon1: Double, lat2: Double, lon2: Double
    ): Double {
        // Uses a mean Earth radius, so results are approximate. Example: from (0,0) to (1,0), dLat
        // ≈ 0.017453 rad, a ≈ 7.615e-5 and c ≈ 0.017453, giving about 111.19 km.
        val earthRadiusKm = 6371.0
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val lat1Rad = Math.toRadians(lat1)
        val lat2Rad = Math.toRadians(lat2)

        val a = sin(dLat / 2).pow(2.0) + sin(dLon / 2).pow(2.0) * cos(lat1Rad) * cos(lat2Rad)
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))

        return earthRadiusKm * c
    }

    /** Computes distances from the current location to each point's lat/long. */
    fun distancesToPoints(
        currentLat: Double,
        currentLon: Double,
        latLongList: List<ABBoardingOrDroppingInfo>
    ): List<Double> {
        // mapNotNull drops entries that fail to parse, so the result can be shorter than the input
        // and its positions need not match. For example, "12.9,77.6" without a space splits into
        // one part, latLong[1] throws and the entry yields nothing.
        return latLongList.mapNotNull { s ->
            try {
               val latLong = s.latlong.split(", ")
                val lat = latLong[0].toDouble()
                val lon = latLong[1].toDouble()
                haversineDistanceKm(currentLat, currentLon, lat, lon)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    /** Posts the current location string to the live data observer. */
    @JvmStatic
    fun postLocation(latitude: Double, longitude: Double) {
        // Unlike the fetch paths, this posts the value without saving the coordinates to
        // AppPreferences.
        locationLiveData.postValue("$latitude, $longitude")

    }

}
