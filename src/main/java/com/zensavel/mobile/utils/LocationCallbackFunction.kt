/*
 * Receives a location result, saves its latitude and longitude as strings in AppPreferences and
 * posts "lat, lon" to MapMarkerHelper's live data; a null location posts an empty string instead.
 */
package com.zensavel.mobile.utils

import android.location.Location
import com.google.android.gms.tasks.OnSuccessListener

internal object LocationCallbackFunction : OnSuccessListener<Location?> {
    override fun onSuccess(location: Location?) {
        if (location != null) {
            AppPreferences.getInstance().setCurrentLat(location.latitude.toString())
            AppPreferences.getInstance().setCurrentLon(location.longitude.toString())
            MapMarkerHelper.locationLiveData.postValue("${location.latitude}, ${location.longitude}")
        } else {
            MapMarkerHelper.locationLiveData.postValue("")
        }
    }
}
