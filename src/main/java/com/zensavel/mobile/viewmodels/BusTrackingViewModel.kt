/*
 * Backs a bus-tracking screen: loadService reads the Firestore "services" document keyed by
 * serviceNo, and only when it exists does it start a snapshot listener on the matching "tracking"
 * document, which keeps trackingLiveData current. serviceNo must be set before either loader is
 * called, because an empty value makes both do nothing. Results, loading state and failures are
 * published through MutableLiveData with postValue, and each found or not-found outcome is also
 * sent as an analytics event through the AppPreferences tracker. The other helpers turn a
 * timestamp into a relative label and a drawable into a map marker icon.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.text.format.DateUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.datamodel.ABBusTrackServiceModel
import com.zensavel.mobile.datamodel.ABBusTrackTrackingModel
import com.zensavel.mobile.utils.AppPreferences
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.GeoPoint
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlin.math.roundToInt

class BusTrackingViewModel(private val mContext: Application) : AndroidViewModel(mContext) {

    private val logTag = "ABBusTrackingViewModel"

    val zoomLevel  = 13.0f
    var mapFragment: SupportMapFragment? = null
    var map: GoogleMap? = null
    private val firestore: FirebaseFirestore = Firebase.firestore
    var serviceNo = ""
    val serviceLiveData = MutableLiveData<ABBusTrackServiceModel?>()
    val trackingLiveData = MutableLiveData<ABBusTrackTrackingModel?>()
    private val documentLiveData = MutableLiveData<GeoPoint?>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val defaultLocation = GeoPoint(17.6868, 78.4867)
    private val errorLiveData = MutableLiveData<Boolean>()
    private val trackingNotFoundLiveData = MutableLiveData<Boolean>()
    /**
     * Readable from outside but assigned only here, so the removal in onCleared covers every
     * listener this class starts.
     */
    var listenerRegistration: ListenerRegistration? = null
        private set

    /**
     * getInstance is not called at construction; it runs on the first report call.
     */
    private val trackerLazy = lazy { AppPreferences.getInstance() }
    private val tracker get() = trackerLazy.value

    fun loadService() {
        try {
            if (serviceNo.isNotEmpty()) {
                // Both the success and failure callbacks reset this to false.
                loadingLiveData.postValue(true)
                val serviceRef = firestore.collection("services").document(serviceNo)
                serviceRef.get()
                    .addOnSuccessListener { documentSnapshot ->
                        if (documentSnapshot != null && documentSnapshot.exists()) {
                            // The mapped model may be null, and reportServiceFound accepts that.
                            val service = documentSnapshot.toObject(ABBusTrackServiceModel::class.java)
                            serviceLiveData.postValue(service)
                            reportServiceFound(service)
                            // Tracking starts only after the service document is confirmed to
                            // exist.
                            startTrackingListener()
                        } else {
                            serviceLiveData.postValue(null)
                            reportServiceNotFound(serviceNo, "No Service Found")
                        }
                        loadingLiveData.postValue(false)
                    }
                    .addOnFailureListener { e ->
                        errorLiveData.postValue(true)
                        serviceLiveData.postValue(null)
                        loadingLiveData.postValue(false)
                        // localizedMessage may be null; reportServiceNotFound substitutes an empty
                        // string.
                        reportServiceNotFound(serviceNo, e.localizedMessage)
                    }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun startTrackingListener() {
        try {
            if (serviceNo.isNotEmpty()) {
                val trackingRef = firestore.collection("tracking").document(serviceNo)
                // Each call removes the previous registration before storing the new one; the last
                // one is removed when the view model is cleared.
                listenerRegistration?.remove()
                // The callback fires once with the current state and again on every change to the
                // document.
                listenerRegistration = trackingRef.addSnapshotListener { documentSnapshot, error ->
                    if (error != null) {
                        // On error the snapshot is not inspected, and observers get both the
                        // not-found flag and a cleared tracking value.
                        trackingNotFoundLiveData.postValue(true)
                        trackingLiveData.postValue(null)
                        return@addSnapshotListener
                    }
                    if (documentSnapshot != null && documentSnapshot.exists()) {
                        val tracking = documentSnapshot.toObject(ABBusTrackTrackingModel::class.java)
                        trackingLiveData.postValue(tracking)
                    } else {
                        trackingNotFoundLiveData.postValue(true)
                        trackingLiveData.postValue(null)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun formatTimeAgo(timestamp: Long): String {
        // A timestamp in the future gives a negative diff, which falls into the first branch and
        // yields "now".
        val diff = System.currentTimeMillis() - timestamp
        // Example: a diff of 90 minutes (5,400,000 ms) is not under an hour but is under a day, so
        // formatHours returns "1 hour" and the result is "1 hour ago".
        val timeAgo = when {
            diff < DateUtils.MINUTE_IN_MILLIS -> formatJustNow(diff)
            diff < DateUtils.HOUR_IN_MILLIS -> formatMinutes(diff)
            diff < DateUtils.DAY_IN_MILLIS -> formatHours(diff)
            diff < DateUtils.WEEK_IN_MILLIS -> formatDays(diff)
            // These thresholds are in seconds: 2419200 s is 28 days and 31536000 s is 365 days.
            diff / 1000 < 2419200 -> formatWeeks(diff)
            diff / 1000 < 31536000 -> formatMonths(diff)
            else -> formatYears(diff)
        }

        // Only "now" is returned without the " ago" suffix.
        return if (timeAgo != "now") {
            "$timeAgo ago"
        } else {
            timeAgo
        }
    }

    fun formatMonths(diff: Long): String {
        // Integer division by 2628003000 ms, about 30.4 days. A diff of 28 days gives 0, which is
        // raised to 1, so the result is "1 month". A diff of 360 days gives 11, so the result is
        // "11 months".
        val month: Int = (diff / 2628003000).toInt()
        val result = when {
            month <= 0 -> {
                1
            }
            else -> {
                month
            }
        }
        return when {
            // Values above 12 are reported as "1 year" instead of a month count.
            result > 12 -> {
                "1 year"
            }
            else -> {
                "$result ${if (result > 1) "months" else "month"}"
            }

        }
    }

    fun formatWeeks(diff: Long): String {
        // The division truncates before roundToInt, so the result is a whole number of weeks. From
        // formatTimeAgo, diffs of 7 to 27 days give 1 to 3.
        val result = (diff / DateUtils.WEEK_IN_MILLIS).toDouble().roundToInt()
        return when {
            result > 3 -> {
                "1 month"
            }
            else -> {
                "$result ${if (result > 1) "weeks" else "week"}"
            }
        }
    }

    fun formatDays(diff: Long): String {
        // Truncated whole days. From formatTimeAgo this is 1 to 6.
        val result = (diff / DateUtils.DAY_IN_MILLIS).toDouble().roundToInt()
        return "$result ${if (result > 1) "days" else "day"}"
    }

    fun formatHours(diff: Long): String {
        val result = (diff / DateUtils.HOUR_IN_MILLIS).toDouble().roundToInt()
        return "$result ${if (result > 1) "hours" else "hour"}"
    }

    fun formatMinutes(diff: Long): String {
        val result = (diff / DateUtils.MINUTE_IN_MILLIS).toDouble().roundToInt()
        // The plural form is abbreviated to "mins", while the singular is spelled out as "minute".
        return "$result ${if (result > 1) "mins" else "minute"}"
    }

    fun formatYears(diff: Long): String {
        // 31536000000 ms is 365 days, and truncation means 700 days gives "1 year".
        val result = (diff / 31536000000).toDouble().roundToInt()
        return "$result ${if (result > 1) "years" else "year"}"
    }

    /**
     * diff is ignored. The returned "now" is the exact value formatTimeAgo checks for.
     */
    fun formatJustNow(diff: Long): String {
        return "now"
    }

    fun drawableToBitmapDescriptor(drawable: Drawable): BitmapDescriptor {
        // The drawable must have positive intrinsic dimensions, because createBitmap rejects a
        // width or height of zero or less.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Bounds must be set before draw, or the drawable paints nothing onto the canvas.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    private fun reportServiceNotFound(serviceNo: String?, message: String?) {
        val params = HashMap<String, Any>()
        // The map values are non-null Any, so null inputs become empty strings.
        params["serviceNo"] = serviceNo ?: ""
        params["message"] = message ?: ""
        tracker.trackEvent("track_service_not_found", params)
    }

    private fun reportServiceFound(service: ABBusTrackServiceModel?) {
        try {
            val params = HashMap<String, Any>()
            params["serviceNo"] = serviceNo
            // Every declared field of the service model is sent with the event
            service?.let { s ->
                val fields = ABBusTrackServiceModel::class.java.declaredFields
                fields?.forEach { f ->
                    f.isAccessible = true
                    val name = f.name
                    val value = f.get(s)
                    // Fields whose value is null are left out. A field named serviceNo would
                    // overwrite the entry set above.
                    if (value != null) params[name] = value
                }
            }
            tracker.trackEvent("track_service_found", params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun reportVehicleNotFound(message: String?) {
        val params = HashMap<String, Any>()
        // Unlike reportServiceNotFound, this uses the current serviceNo property.
        params["serviceNo"] = serviceNo
        params["message"] = message ?: ""
        tracker.trackEvent("track_vehicle_not_found", params)
    }

    fun reportLanding() {
        val params = HashMap<String, Any>()
        params["serviceNo"] = serviceNo
        tracker.trackEvent("track_landing", params)
    }

    override fun onCleared() {
        // This stops Firestore callbacks once the view model is gone, so nothing posts into
        // cleared LiveData.
        listenerRegistration?.remove()
        listenerRegistration = null
        super.onCleared()
    }
}
