package com.zensavel.mobile.utils.boardingbharosa.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.IBinder
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.utils.AppPreferences

/**
 * Destination alarm of a booked trip. "ACTION_START" (with the ABTrip as "tripData") watches the
 * phone's location and, once it is within the configured fence of the dropping point, starts the
 * alarm (ContinuousSoundService) and stops. Each start is reported on the local broadcast
 * "ACTION_SERVICE_STATUS" as service_status "ACTION_START", or "ACTION_STOP" when the trip has no
 * dropping point to watch or location can't be read. "ACTION_STOP" stops watching. Watching ends
 * by itself after the configured auto-stop limit.
 */
class LocationService : Service(), LocationListener {

    private var locationManager: LocationManager? = null
    private var destination: Location? = null
    private var startedAt = 0L

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            "ACTION_START" -> {
                val trip = intent.getSerializableExtra("tripData") as? ABTrip
                destination = parseLatLng(trip?.dpLatLong)
                if (destination != null && startWatching()) {
                    reportStatus("ACTION_START")
                } else {
                    stopWatching()
                    reportStatus("ACTION_STOP")
                    stopSelf()
                }
            }
            "ACTION_STOP" -> {
                stopWatching()
                stopSelf()
            }
        }
        return START_NOT_STICKY
    }

    // Polls every pollingTimeLowerLimitInMnt minutes when continuous polling is set, otherwise
    // every pollingTimeUpperLimitInMnt minutes
    @SuppressLint("MissingPermission")
    private fun startWatching(): Boolean {
        val config = AppPreferences.getInstance().getBoardingMapData()
        val minutes = if (config.pollingTimeLowerLimitOverride) config.pollingTimeLowerLimitInMnt else config.pollingTimeUpperLimitInMnt
        val manager = getSystemService(LOCATION_SERVICE) as LocationManager
        return try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minutes * 60_000L, 0f, this, Looper.getMainLooper())
            locationManager = manager
            startedAt = System.currentTimeMillis()
            true
        } catch (e: SecurityException) {
            false
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    override fun onLocationChanged(location: Location) {
        val config = AppPreferences.getInstance().getBoardingMapData()
        val target = destination ?: return
        if (location.distanceTo(target) <= config.boardingFenceInKM * 1000f) {
            startService(Intent(this, ContinuousSoundService::class.java).apply { action = "START_SERVICE" })
            stopWatching()
            stopSelf()
        } else if (System.currentTimeMillis() - startedAt > config.autoStopServiceLimitInMnt * 60_000L) {
            stopWatching()
            stopSelf()
        }
    }

    override fun onDestroy() {
        stopWatching()
        super.onDestroy()
    }

    private fun stopWatching() {
        locationManager?.removeUpdates(this)
        locationManager = null
    }

    private fun reportStatus(status: String) {
        val intent = Intent("ACTION_SERVICE_STATUS").putExtra("service_status", status)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    // "17.38,78.48" -> a Location at that latitude and longitude; anything else gives null
    private fun parseLatLng(latLng: String?): Location? {
        val parts = latLng?.split(",") ?: return null
        val lat = parts.getOrNull(0)?.trim()?.toDoubleOrNull() ?: return null
        val lng = parts.getOrNull(1)?.trim()?.toDoubleOrNull() ?: return null
        return Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lng
        }
    }
}
