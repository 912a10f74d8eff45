/*
 * Stateless helpers for the app's screens and location tracking. They parse and format "yyyy-MM-dd
 * HH:mm" date strings, do GPS distance, speed, ETA and polling-interval arithmetic, convert
 * between Bundles and maps, and run lookups over filter, fare, passenger and payment models. The
 * only state held is the compiled phone pattern; every other member works on its arguments, on
 * system services reached through a Context, or on settings read from AppPreferences. The time
 * helpers build on one another: parseDateTimeMillis feeds millisUntil, which feeds hoursUntil and
 * autoStopTimeMillis. Most find/get lookups use singleOrNull, so they return null both when
 * nothing matches and when several entries match.
 */
package com.zensavel.mobile.utils

import android.app.Activity
import android.app.ActivityManager
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Point
import android.location.Location
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.view.WindowManager
import androidx.lifecycle.MutableLiveData
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.datamodel.ABAssuredFaqsContent
import com.zensavel.mobile.datamodel.ABDiscountTagModel
import com.zensavel.mobile.datamodel.ABFareInfoResponse
import com.zensavel.mobile.datamodel.ABFareObjResponse
import com.zensavel.mobile.datamodel.ABInfoOverlayResponse
import com.zensavel.mobile.datamodel.ABPassengerDetail
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.datamodel.ABPaymentCardType
import com.zensavel.mobile.datamodel.ABPaymentSeqOrder
import com.zensavel.mobile.datamodel.ABSelectedFilterModel
import com.zensavel.mobile.datamodel.ABServiceDetails
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.datamodel.ABUpiRedirection
import com.zensavel.mobile.datamodel.BusTypeGridViewModel
import com.zensavel.mobile.datamodel.FarePaymentSourcesResponse
import com.zensavel.mobile.datamodel.FilterModel
import com.zensavel.mobile.datamodel.OtherBusinessOptions
import com.zensavel.mobile.datamodel.PaymentErrorMessageModel
import com.zensavel.mobile.datamodel.SelectedSeatsModel
import com.zensavel.mobile.datamodel.TripPassengers
import com.zensavel.mobile.datamodel.UpiAvailableListModel
import com.zensavel.mobile.fragments.ABRouletteFragment
import com.app.abhibus.R
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.Serializable
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateEncodingException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.round
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

object ABKUtil {

    // Indian mobile number, optionally prefixed with +91, 0 or 91
    private const val PHONE_REGEX = "^(\\+91[\\-\\s]?)?[0]?(91)?[6789]\\d{9}$"
    /**
     * Compiled once when the object is first used and reused by isValidPhoneNumber.
     */
    private var phonePattern: Pattern = Pattern.compile(PHONE_REGEX)

    /**
     * Formats bytes as upper-case, two-digit hex pairs joined by colons, e.g. bytes 10, -1, 5
     * become "0A:FF:05". An empty array gives an empty string.
     */
    private fun bytesToColonHex(arr: ByteArray): String {
        val sb = StringBuilder(arr.size * 2)
        for (i in arr.indices) {
            // Integer.toHexString works on the sign-extended int, so a negative byte such as -128
            // yields "ffffff80"; the trimming below keeps only "80".
            var x = Integer.toHexString(arr[i].toInt())
            if (x.length == 1) {
                // Append leading zero.
                x = "0$x"
            }
            if (x.length > 2) {
                // Keep the lowest 2 characters.
                x = x.substring(x.length - 2, x.length)
            }
            x = x.uppercase(Locale.getDefault())
            sb.append(x)
            if (i < arr.size - 1) {
                // Append colon between bytes.
                sb.append(':')
            }
        }
        return sb.toString()
    }

    /**
     * Scales the polling step with distance at one minute per 90 units, never below 2. For
     * example, 450 gives 5 and 100 gives max(2, 1) = 2.
     */
    private fun calcPollingMinutes(remainingDistance: Double): Int {
        return max(2, (remainingDistance / 90).toInt())
    }

    fun correctGpsTimestamp(gpsTimeStamp: Long): Long {
        var gpsTimeStamp = gpsTimeStamp
        try {
            // Integer division truncates, so any timestamp at least 5 minutes in the future is
            // replaced with now. Past timestamps and those less than 5 minutes ahead are kept.
            val tsDiffInMins =
                ((gpsTimeStamp - System.currentTimeMillis()) / (1000 * 60)).toInt()
            // For example, a timestamp 4 minutes 59 seconds ahead gives 4 and is kept, while one
            // exactly 5 minutes ahead gives 5 and is replaced.
            if (tsDiffInMins >= 5) {
                gpsTimeStamp = System.currentTimeMillis()
            }
        } catch (e: Exception) {
            gpsTimeStamp = System.currentTimeMillis()
        }
        return gpsTimeStamp
    }


    fun estimateTravelTime(latestDistance: Double, latestSpeed: Double): Pair<Int, Int>? {
        // Returns null whenever either input is 2 or less, so callers must treat null as "no
        // estimate".
        if (latestDistance > 2 && latestSpeed > 2) { // if the distance or speed is really low, skip time-eta estimate
            // Distance and speed must use the same distance unit, with speed per hour. Example: 90
            // / 45 gives 120 minutes, returned as (2, 0). Whole hours are taken, and the remaining
            // minutes are rounded.
            val etaInMins = latestDistance / latestSpeed * 60
            if (etaInMins > 0) {
                val etaHours = (etaInMins / 60).toInt() // whole hours
                val etaMins = (etaInMins % 60).roundToInt() // rounded off mins
                return Pair(etaHours, etaMins)
            }
        }
        return null
    }

    fun parseDateTimeMillis(dateTime: String): Long {
        // SimpleDateFormat uses the device's default locale and time zone, so the same string maps
        // to different instants on devices set to different zones.
        val df: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        try {
            val date = df.parse(dateTime)
            date?.let {
                return it.time
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Text that does not match the pattern ends up here as 0, i.e. the epoch, so callers such
        // as millisUntil then see a large negative duration.
        return 0
    }

    fun distanceMeters(myLat: Double, myLon: Double, deLat: Double, deLon: Double): Double {
        try {
            // The provider name is unused by distanceTo; only the coordinates set below matter.
            val dropLoc = Location("")
            val myLoc = Location("")
            dropLoc.latitude = deLat
            dropLoc.longitude = deLon
            myLoc.latitude = myLat
            myLoc.longitude = myLon
            // Location.distanceTo returns metres as a Float, widened here to Double.
            return myLoc.distanceTo(dropLoc).toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 150.0 // fallback value on error
    }

    @JvmStatic
    fun formatDateTime(dateTime: String?): String {
        // A null input, or a string the formatter rejects, yields "" rather than throwing.
        var formatted = ""
        if (dateTime != null) {
            try {
                // Reformats, e.g., a "yyyy-MM-dd HH:mm" value into day, short month name and time,
                // such as "05 Mar, 14:30".
                formatted = AppPreferences.getInstance().formatDate("yyyy-MM-dd HH:mm", "dd MMM, HH:mm", dateTime)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return formatted
    }

    fun currentDateTimeString(): String {
        val currentTime = System.currentTimeMillis()
        // Uses the device's default time zone and locale, matching parseDateTimeMillis, so the two
        // can round-trip the date and time fields.
        val dateFormat: DateFormat =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return dateFormat.format(Date(currentTime))
    }

    fun formatFare(fareValue: Int): String {
        // The currency symbol comes from the app's string resources; the amount is appended with
        // no spacing or grouping.
        return AbhiBus.getAppContext()?.getString(R.string.rupee_string) + fareValue
    }

    /**
     * Returns a duration from now, not an absolute time: the time left until the dropping time
     * plus the configured grace period. For example, a drop 30 minutes away with a limit of 60
     * minutes gives 90 × 60,000 = 5,400,000 ms.
     */
    fun autoStopTimeMillis(droppingDateTime: String): Long {
        return millisUntil(droppingDateTime) + AppPreferences.getInstance()
            .getBoardingMapData().autoStopServiceLimitInMnt * 60 * 1000
    }

    fun getBatteryLevel(context: Context): Int {
        val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        // BATTERY_PROPERTY_CAPACITY reports the remaining charge as a percentage.
        return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
    }

    fun currentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    fun openGoogleMapsDirections(originLat: Double, originLng: Double, destLat: Double, destLng: Double, activity: Activity) {
        // URL format for Google Maps directions
        val url = "https://www.google.com/maps/dir/?api=1&origin=" + originLat + "," + originLng + "&destination=" + destLat + "," + destLng + "&travelmode=driving"

        // Intent to open URL in Google Maps
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Targets the Maps app directly; the check below decides whether that package can handle
        // the intent on this device.
        intent.setPackage("com.google.android.apps.maps")

        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        } else {
            // If Google Maps app is not installed, open in browser
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            activity.startActivity(browserIntent)
        }
    }

    /**
     * Returns km/h from two consecutive fixes, or null if there is no previous fix, no elapsed
     * time, no movement, or a non-positive result.
     */
    fun calcSpeedKmh(myLastLocation: Location?, newLocation: Location): Double? {
        // travel_speed
        var latestSpeed: Double? = null
        if (myLastLocation != null) {
            // Location.time is in milliseconds, so this is the elapsed time in seconds. It is
            // negative if the new fix is older, which later makes the speed negative and thus
            // null.
            val locTimeDiff = (newLocation.time - myLastLocation.time) / 1000.0
            if (locTimeDiff != 0.0) { // skip when no time has passed between the two locations
                val distDiff = myLastLocation.distanceTo(newLocation).toDouble()
                if (distDiff != 0.0) { // avoid 0s or Infinity
                    // Converts m/s to km/h by multiplying by 3.6. For example, 100 m in 10 s gives
                    // 10 m/s, i.e. 36 km/h.
                    latestSpeed = distDiff / locTimeDiff * (3600.0 / 1000)
                    if (latestSpeed <= 0) latestSpeed = null
                }
            }
        }
        return latestSpeed
    }

    fun openGoogleMapsDestination(destinationLat: String, destinationLng: String, activity: Activity) {
        // URL format for Google Maps
        val url = "https://www.google.com/maps/dir/?api=1&destination=$destinationLat,$destinationLng"

        // Intent to open URL in Google Maps
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.setPackage("com.google.android.apps.maps")
        // With an explicit component, resolveActivity succeeds only if that exact activity exists,
        // so the fallback branch runs otherwise.
        intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")

        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        } else {
            // Otherwise launch a fallback intent carrying the URL
            val rouletteIntent = Intent(activity, ABRouletteFragment::class.java)
            rouletteIntent.putExtra("url", url)
            rouletteIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
            activity.startActivity(rouletteIntent)
        }
    }

    /**
     * Sums one polling step per halving of the distance until it falls within the boarding fence,
     * so long trips poll less often. For example, with a 10 km fence and 400 km: steps at 400,
     * 200, 100, 50, 25 and 12.5 give 4+2+2+2+2+2 = 14 minutes.
     */
    fun calcPollingInterval(totalDistance: Double): Int {
        // update interval needed, less interval for shorter distances
        var distance = totalDistance
        var time = 0
        val bmd = AppPreferences.getInstance().getBoardingMapData()
        // A distance already inside the fence skips the loop, leaving time at 0, which the final
        // max turns into 2.
        while (distance > bmd.boardingFenceInKM) {
            time += max(calcPollingMinutes(distance), 2)
            distance /= 2.0
        }
        // The upper cap applies only when its override flag is set and the sum exceeds it.
        if (bmd.pollingTimeUpperLimitOverride && time > bmd.pollingTimeUpperLimitInMnt) {
            time = bmd.pollingTimeUpperLimitInMnt
        }
        // When this flag is set, the lower limit replaces whatever was computed, including a
        // capped value.
        if (bmd.pollingTimeLowerLimitOverride) {
            time = bmd.pollingTimeLowerLimitInMnt
        }
        // Whatever the settings say, the result is at least 2 minutes.
        return max(time, 2)
    }

    fun syncCheckedStatus(
        index: Int,
        abPassengerInfo: ABPassengerInfo,
        unvalidatedPassengerDetailArrayList: ArrayList<ABPassengerDetail>
    ): ABPassengerInfo {

        // Matching here is exact and case-sensitive, unlike the trimmed, lower-cased comparisons
        // used by the passenger helpers further down.
        val unvalidated = unvalidatedPassengerDetailArrayList.filter { it ->
            it.fullname == abPassengerInfo.fullname && it.age == abPassengerInfo.age && it.gender == abPassengerInfo.gender
        }
        if(unvalidated.isNotEmpty()) {
            // If several entries match, the first one's flag wins. The passed object is changed in
            // place and also returned.
            abPassengerInfo.isCheckedStatus = unvalidated[0].isCheckedStatus
        } else {
            abPassengerInfo.isCheckedStatus = false
        }
        return abPassengerInfo

    }

    fun getTotalMemory(context: Context): Long {
        val mi = ActivityManager.MemoryInfo()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(mi)
        // Total RAM visible to the kernel, in bytes.
        return mi.totalMem
    }

    @JvmStatic
    fun hasInclusiveFare(fareDetailsList: ArrayList<ABFareObjResponse>): Boolean {
        // Only the exact string "1" counts; an empty list gives false.
        return fareDetailsList.any { it -> it.isInclusiveFare == "1" }
    }

    @JvmStatic
    fun hasNoTtdErrors(passengerDetailsList: ArrayList<ABPassengerDetail>): Boolean {
        // An empty list counts as having no errors and gives true.
        return passengerDetailsList.none { it.isErrorStatusForTTD() }
    }

    /**
     * firstDate is the reference day and secondDate the candidate. Both must be ISO "yyyy-MM-dd",
     * or LocalDate.parse throws.
     */
    fun isDateOutOfRange(searchAutoOpen: Boolean, secondDate: String?, firstDate: String): Boolean {
        if (secondDate.isNullOrEmpty()) return true

        val today = LocalDate.parse(firstDate)
        val selected = LocalDate.parse(secondDate)

        val daysDiff = ChronoUnit.DAYS.between(today, selected)

        // Out of range means more than 60 days ahead, or in the past. For example, 60 days ahead
        // gives false and 61 gives true. Setting searchAutoOpen forces true regardless of the
        // dates.
        return daysDiff > 60 || daysDiff< 0 || searchAutoOpen
    }

    @JvmStatic
    fun mapToBundle(hashMap: HashMap<String, Any>): Bundle {
        val bundle = Bundle()
        for ((key, value) in hashMap) {
            // Boxed primitives and String are also Serializable, so they are tested before the
            // Serializable case to keep their typed put methods. Values of any other type are left
            // out of the Bundle without notice.
            when (value) {
                is Byte -> bundle.putByte(key, value)
                is Short -> bundle.putShort(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Float -> bundle.putFloat(key, value)
                is Double -> bundle.putDouble(key, value)
                is Char -> bundle.putChar(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is String -> bundle.putString(key, value)
                is Serializable -> bundle.putSerializable(key, value)
            }
        }
        return bundle
    }

    /**
     * Great-circle distance on a sphere of radius 6371 km. For example, one degree of latitude at
     * equal longitude gives 6371 × π/180 ≈ 111.19 km.
     */
    fun haversineDistanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        return try {
            val R = 6371.0 // km
            val dLat = Math.toRadians(lat2 - lat1)
            val dLon = Math.toRadians(lon2 - lon1)
            val a = sin(dLat / 2).pow(2.0) +
                    cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) *
                    sin(dLon / 2).pow(2.0)
            // atan2 with both square roots gives the central angle in radians; this stays accurate
            // for very small and near-antipodal separations.
            val c = 2 * atan2(sqrt(a), sqrt(1 - a))
            R * c
        } catch (e: Exception) {
            distanceMeters(lat1, lon1, lat2, lon2)
        }
    }

    @JvmStatic
    fun getSigningCertificateSha1(packageName: String, context: Context): String? {
        // Package can be retrieved from Context.getPackageName().
        var info: PackageInfo? = null
        val pm = context.packageManager
        try {
            // GET_SIGNATURES yields the package's signing certificates; only the first one is
            // hashed below.
            info = pm.getPackageInfo(packageName,
                PackageManager.GET_SIGNATURES)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val signature = info!!.signatures.get(0)
        val input = ByteArrayInputStream(signature.toByteArray())
        var certFactory: CertificateFactory? = null
        try {
            certFactory = CertificateFactory.getInstance("X509")
        } catch (e: CertificateException) {
            e.printStackTrace()
        }
        var x509: X509Certificate? = null
        try {
            x509 = certFactory?.generateCertificate(input) as X509Certificate
        } catch (e: CertificateException) {
            e.printStackTrace()
        }
        var hexString: String? = null
        try {
            // Hashes the DER encoding of the whole certificate, not just its key, and returns it
            // as colon-separated hex such as "AB:01:…". It returns null if SHA-1 is unavailable or
            // the certificate cannot be encoded.
            val md = MessageDigest.getInstance("SHA1")
            val publicKey = md.digest(x509?.encoded)
            hexString = bytesToColonHex(publicKey)
        } catch (e1: NoSuchAlgorithmException) {
            e1.printStackTrace()
        } catch (e: CertificateEncodingException) {
            e.printStackTrace()
        }
        return hexString
    }

    @JvmStatic
    fun bundleToMap(bundle: Bundle): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        for (key in bundle.keySet()) {
            val value = bundle[key]
            // Keys whose value is null or of any other type are left out of the map. The typed
            // cases come before Serializable for the same reason as in mapToBundle.
            when (value) {
                is Boolean -> map[key] = value
                is Byte -> map[key] = value
                is Short -> map[key] = value
                is Int -> map[key] = value
                is Long -> map[key] = value
                is Float -> map[key] = value
                is Double -> map[key] = value
                is Char -> map[key] = value
                is String -> map[key] = value
                is Serializable -> map[key] = value
            }
        }
        return map
    }

    fun isBatteryOptimizationIgnored(context: Context): Boolean {
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Battery optimisation exemptions exist only from API 23, so older devices are treated as
        // already exempt.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pm.isIgnoringBatteryOptimizations(context.packageName)
        } else {
            true
        }
    }

    @JvmStatic
    fun formatRupees(seatInfo: Double): String {
        // kotlin.math.round sends ties to the even neighbour, so 499.5 shows as ₹500 but 498.5 as
        // ₹498.
        return "\u20b9" + round(seatInfo).toInt()
    }

    fun isValidPhoneNumber(text: CharSequence): Boolean {
        // Because the pattern is anchored with ^ and $, find() here only succeeds on a
        // whole-string match. Ten digits starting with 6–9 pass, optionally after "+91" with a
        // space or hyphen, or after "0" or "91"; a number starting with 5 fails.
        return phonePattern.matcher(text).find()
    }

    /** A new map holding the first map's entries, then the second's (which win on equal keys). */
    @JvmStatic
    fun mergeMaps(first: Map<String, Any>, second: Map<String, Any>?): HashMap<String, Any> {
        val merged = HashMap(first)
        if (second != null) merged.putAll(second)
        return merged
    }

    /**
     * Returns true only if some running app process has a name equal to the class's fully
     * qualified name.
     */
    fun isServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningProcesses = manager.runningAppProcesses
        if (runningProcesses != null) {
            for (runningProcess in runningProcesses) {
                if (runningProcess.processName == serviceClass.name) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Every entry becomes a String extra under the same key. An empty map gives an empty Bundle,
     * never null.
     */
    fun mapToStringBundle(properties: Map<String, String>): Bundle? {
        val returnBundle = Bundle()
        for ((key, value) in properties) {
            try {
                returnBundle.putString(key, value)
            } catch (e: Exception) {
                e.printStackTrace()
                println("Error adding key '$key' to Bundle: ${e.message}")
            }
        }
        return returnBundle
    }

    fun showAlert(msg: String, context:Context) {
        // The context must be able to host a window (an Activity), since the dialog is shown
        // immediately.
        val alertDialog = AlertDialog.Builder(context).create()
        if (alertDialog != null) {
            alertDialog.setMessage(msg)
        }
        if (alertDialog != null) {
            // The button label is read from the application context, while the dialog itself uses
            // the passed context.
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, AbhiBus.getAppContext()?.getString(R.string.alert_ok)) { _, _ ->
                alertDialog.dismiss()
            }
        }
        // This only blocks dismissal by touching outside; the back button can still cancel the
        // dialog.
        alertDialog?.setCanceledOnTouchOutside(false)
        alertDialog?.show()
    }

    /**
     * Removes grid tiles whose filter is absent from busTypeList and returns the rest in their
     * original order. The loop walks the untouched input array while removing from a copy, so
     * removal never disturbs the iteration.
     */
    fun filterBusTypeGrid(
        busTypeGridModelArray: Array<BusTypeGridViewModel>,
        busTypeList: List<FilterModel>,
        enablePriceDrop: String,
        enableNewBus: String,
        enableTrack: String
    ): Array<BusTypeGridViewModel> {
        val busTypeGridModelArrayList = busTypeGridModelArray.toMutableList()

        for (businessModel in busTypeGridModelArray) {
            // Filters "1" to "4" are kept only when busTypeList holds exactly one filter with the
            // same id.
            if (businessModel.filterId == "1" || businessModel.filterId == "2"
                || businessModel.filterId == "3" || businessModel.filterId == "4") {
                if (findFilterById(businessModel.filterId, busTypeList) == null) {
                    busTypeGridModelArrayList.remove(businessModel)
                }
            } else if ((businessModel.filterId == "Price Drop Filter" && enablePriceDrop == "0") || businessModel.filterId == "15") {
                if (findFilterById("Price Drop Filter", busTypeList) == null) {
                    busTypeGridModelArrayList.remove(businessModel)
                }
            } else if ((businessModel.filterId == "16") && enableNewBus == "0") {
                if (findFilterById("New Buses", busTypeList) == null) {
                    busTypeGridModelArrayList.remove(businessModel)
                }
            } else if (businessModel.filterId == "Bus Track Filter" && enableTrack == "0") {
                if (findFilterById("Bus Track Filter", busTypeList) == null) {
                    busTypeGridModelArrayList.remove(businessModel)
                }
            }
        }

        return busTypeGridModelArrayList.toTypedArray()
    }

    fun findFilterById(filterId: String, busTypeList: List<FilterModel>): FilterModel? {
        // singleOrNull means a duplicated id counts as not found, which also removes the matching
        // tile in filterBusTypeGrid.
        return busTypeList.singleOrNull { it.filterID == filterId }
    }

    fun getSelectedFilter(
        selectedFiltersList: MutableLiveData<ArrayList<ABSelectedFilterModel>>,
        filterId: String,
        filterType: String
    ): ABSelectedFilterModel? {
        // Returns null if the LiveData has no value yet, or if zero or several selections share
        // this id and type.
        return selectedFiltersList.value?.singleOrNull { it.filterId == filterId && it.filterType == filterType }
    }

    fun getSelectedFilterFromList(
        allSelectedFilters: ArrayList<ABSelectedFilterModel>,
        filterId: String,
        filterType: String
    ): ABSelectedFilterModel? {
        return allSelectedFilters.singleOrNull { it.filterId == filterId && it.filterType == filterType }
    }

    fun getSelectedFilterByDisplay(
        selectedFiltersList: MutableLiveData<ArrayList<ABSelectedFilterModel>>,
        filterDisplay: String
    ): ABSelectedFilterModel? {
        // The match is on the display text alone, so two selections with the same label give null.
        return selectedFiltersList.value?.singleOrNull { it.filterDisplay == filterDisplay }
    }

    fun getSelectedFilterByDisplayFromList(
        allSelectedFilters: ArrayList<ABSelectedFilterModel>,
        filterDisplay: String
    ): ABSelectedFilterModel? {
        return allSelectedFilters.singleOrNull { it.filterDisplay == filterDisplay }
    }

    fun findServiceByKey(serviceDetailsList: List<ABServiceDetails>?, serviceBusKey: String): ABServiceDetails? {
        // Null list, no match, or duplicate keys all give null.
        return serviceDetailsList?.singleOrNull { it.serviceKey == serviceBusKey }
    }

    fun getUnsavedTripPassengers(
        tripPassengersDB: ArrayList<ABPassengerInfo>,
        passengerArrayList: ArrayList<TripPassengers>
    ): List<TripPassengers> {
        // Keeps passengers with no saved entry of the same trimmed, lower-cased name, age and gender
        return passengerArrayList.filter { passenger ->
            tripPassengersDB.none { saved ->
                saved.passengerid != null &&
                    saved.fullname?.trim()?.lowercase() == passenger.passengerName?.trim()?.lowercase() &&
                    saved.age?.trim()?.lowercase() == passenger.age?.trim()?.lowercase() &&
                    saved.gender?.trim()?.lowercase() == passenger.gender?.trim()?.lowercase()
            }
        }
    }

    @JvmStatic
    fun containsSeat(selectedSeatName: String, singleSeatList: ArrayList<String>): Boolean {
        // Exact, case-sensitive comparison; an empty list gives false.
        return singleSeatList.filter { it == selectedSeatName }.isNotEmpty()
    }

    @JvmStatic
    fun filterPaymentSourcesByTicket(
        fareInfoArrayList: ArrayList<FarePaymentSourcesResponse>,
        PaymentRefId: String
    ): ArrayList<FarePaymentSourcesResponse> {
        // Returns a new list in input order; the input list is left unchanged.
        return fareInfoArrayList.filterTo(ArrayList()) { it.ticketNo == PaymentRefId }
    }

    @JvmStatic
    fun getOtherBusinessOption(key: String?, value: ArrayList<OtherBusinessOptions>?): OtherBusinessOptions? {
        // Returns null for a null list or a null key with no null title, and also when several
        // options share the title.
        return value?.filter { it.title == key }?.singleOrNull()
    }

    @JvmStatic
    fun filterFaqsById(
        filterId: String,
        abAssuredFilteredFaqsContents: ArrayList<ABAssuredFaqsContent>
    ): ArrayList<ABAssuredFaqsContent> {
        return abAssuredFilteredFaqsContents.filterTo(ArrayList()) { it.filterId == filterId }
    }

    @JvmStatic
    fun filterFareInfoByTicket(
        fareInfoArrayList: ArrayList<ABFareInfoResponse>,
        PaymentRefId: String
    ): ArrayList<ABFareInfoResponse> {
        return fareInfoArrayList.filterTo(ArrayList()) { it.ticketNo == PaymentRefId }
    }

    @JvmStatic
    fun getPaymentErrorMessage(key: String?, value: ArrayList<PaymentErrorMessageModel>?): PaymentErrorMessageModel? {
        // As with getOtherBusinessOption, duplicates of a message type give null rather than the
        // first one.
        return value?.filter { it.messageType == key }?.singleOrNull()
    }

    @JvmStatic
    fun getPaymentSeqOrder(payMentMode: String, abPaymentSeqOrderList: ArrayList<ABPaymentSeqOrder>): ABPaymentSeqOrder {
        // Unlike findPaymentSeqOrder, this throws when no entry or more than one entry has the
        // mode, so callers must be sure it exists exactly once.
        return abPaymentSeqOrderList.single { it.payment_mode == payMentMode }
    }

    @JvmStatic
    fun getUpiSdkWallet(
        appPackageNameStr: String,
        upiAvailableListModelArrayList: ArrayList<UpiAvailableListModel>,
        walletList: ArrayList<ABPaymentCardType>,
        upiRedirection: Map<String, ABUpiRedirection>
    ): ABPaymentCardType? {
        // Maps the app label to the key used in upiRedirection and in wallet PG codes. "amazon"
        // must match exactly, while "phonepe" and "Gpay" match ignoring case and map to "phonepe"
        // and "tez".
        var appName = "phonepe"
        try {
            if (appPackageNameStr.equals("amazon")) {
                appName = "amazonpay"
            } else if (!appPackageNameStr.equals("phonepe", true)) {
                appName = if (appPackageNameStr.equals("Gpay", true)) "tez" else ""
            }
            // Only a wallet whose UPI redirection is flagged as SDK based is returned
            if (upiRedirection.containsKey(appName.lowercase(Locale.getDefault()))) {
                if (upiRedirection[appName.lowercase(Locale.getDefault())]?.isSdk != null) {
                    if (upiRedirection[appName.lowercase(Locale.getDefault())]?.isSdk.equals("1")) {
                        return walletList.filter {
                            // The wallet whose PG code contains the key, ignoring case, is picked,
                            // and the first one wins if several do. Null is returned when the
                            // redirection is missing or not marked "1".
                            it.citi_PG_Code.equals(appName, true) || it.citi_PG_Code.contains(appName, true)
                        }.firstOrNull()
                    }
                }
            }
            return null
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    @JvmStatic
    fun filterTripsByType(abTripList: List<ABTrip>, type: String): ArrayList<ABTrip> {
        return abTripList.filterTo(ArrayList()) { it.type == type }
    }

    @JvmStatic
    fun filterTripsByTypeAndLogin(abTripList: MutableList<ABTrip>, type: String, loggedIn: String): ArrayList<ABTrip> {
        // Both fields must match as exact strings; the login flag is compared as text, not as a
        // boolean.
        return abTripList.filterTo(ArrayList()) { it.type == type && it.isLoggedIn == loggedIn }
    }

    @JvmStatic
    fun getDealServices(serviceDetailsList: List<ABServiceDetails>?): ArrayList<ABServiceDetails> {
        return serviceDetailsList?.filterTo(ArrayList()) {
            // A service counts as a deal only with the flag exactly "1" and both the deal data and
            // the offer price present; a null list gives an empty one.
            it.is_deal_avail != null && it.is_deal_avail == "1" && it.deals != null && it.offer_price != null
        } ?: ArrayList()
    }

    @JvmStatic
    fun getTrackableServices(serviceDetailsList: List<ABServiceDetails>?, trackAvail: String): ArrayList<ABServiceDetails> {
        // A null list gives an empty list rather than null.
        return serviceDetailsList?.filterTo(ArrayList()) { it.is_track_avail == trackAvail } ?: ArrayList()
    }

    @JvmStatic
    fun hoursUntil(dataDateTime: String): Int {
        // Integer division truncates toward zero, so 90 minutes ahead gives 1 and 90 minutes past
        // gives -1.
        return (millisUntil(dataDateTime) / 1000).toInt() / 60 / 60
    }

    @JvmStatic
    fun addBlockOfferTitles(
        hashMap: HashMap<String, Any>,
        blockOffers: ArrayList<ABDiscountTagModel>?
    ): HashMap<String, Any> {
        // Keys follow list position starting at 1, so an offer without a title leaves a gap: three
        // offers with the second untitled produce RTC_offer_1 and RTC_offer_3. The passed map is
        // changed in place and returned.
        blockOffers?.forEachIndexed { index, offer ->
            val key = "RTC_offer_" + (index + 1)
            offer.discountTitle?.let { hashMap[key] = it }
        }
        return hashMap
    }

    @JvmStatic
    fun getCountdownText(mins: Int, context: Context): String {
        // Rounds up to the next step: 50 gives "55 mins", 45 gives "45 mins", 3 gives "5 mins",
        // and 55 or more gives "1 hour". Zero or negative gives the happy-journey text.
        return when {
            mins >= 55 -> "1 hour"
            mins > 45 -> "55 mins"
            mins > 30 -> "45 mins"
            mins > 15 -> "30 mins"
            mins > 10 -> "15 mins"
            mins > 5 -> "10 mins"
            mins > 0 -> "5 mins"
            else -> context.getString(R.string.happy_journey)
        }
    }

    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        return try {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            // Width in pixels of the default display's usable area; 0 signals that it could not be
            // read.
            size.x
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    @JvmStatic
    fun filterFaresByType(fareDetailsList: ArrayList<ABFareObjResponse>, type: String): List<ABFareObjResponse> {
        // Returns a new list in input order, with case-sensitive type matching.
        return fareDetailsList.filter { it.fareType == type }
    }

    @JvmStatic
    fun millisUntil(dataDateTime: String): Long {
        // Negative once the time has passed. Unparseable input is treated as the epoch, giving a
        // large negative value.
        return parseDateTimeMillis(dataDateTime) - System.currentTimeMillis()
    }

    /**
     * Both strings must parse with dateFormat and also as ISO "yyyy-MM-dd"; otherwise the
     * exception path returns currentDate.
     */
    @JvmStatic
    fun resolveJourneyDate(jdate: String, currentDate: String, dateFormat: String): String {
        try {
            val sdf: DateFormat = SimpleDateFormat(dateFormat)
            val journey = sdf.parse(jdate)
            val current = sdf.parse(currentDate)
            val comparison = journey?.compareTo(current)
            val currentLocal = LocalDate.parse(currentDate)
            val journeyLocal = LocalDate.parse(jdate)
            // Journeys more than 60 days ahead fall back to the current date
            if (ChronoUnit.DAYS.between(currentLocal, journeyLocal) > 60) {
                return currentDate
            }
            if (comparison != null) {
                var result = jdate
                if (comparison > 0) {
                    System.out.printf("%s is after %s", journey, current)
                } else if (comparison < 0) {
                    System.out.printf("%s is before %s", journey, current)
                    result = currentDate
                } else {
                    print("Both dates are equal")
                }
                return result
            }
            // Reached only if the journey date parsed to null.
            return currentDate
        } catch (e: Exception) {
            e.printStackTrace()
            return currentDate
        }
    }

    @JvmStatic
    fun isMessageTypeAbsent(messageInfoList: List<ABInfoOverlayResponse>, messageInfo: String): Boolean {
        // True for an empty list, or when no entry has exactly this message type.
        return messageInfoList.filter { it.messageType == messageInfo }.isEmpty()
    }

    @JvmStatic
    fun findPaymentCardByMode(paymentMode: String, PayLaterList: ArrayList<ABPaymentCardType>): ABPaymentCardType? {
        return PayLaterList.singleOrNull { it.payment_mode == paymentMode }
    }

    @JvmStatic
    fun findPaymentSeqOrder(paymentMode: String, abPaymentSeqOrderList: ArrayList<ABPaymentSeqOrder>): ABPaymentSeqOrder? {
        // Nullable counterpart of getPaymentSeqOrder: no match or duplicates give null instead of
        // throwing.
        return abPaymentSeqOrderList.singleOrNull { it.payment_mode == paymentMode }
    }

    @JvmStatic
    fun isJson(test: String): Boolean {
        // Text counts as JSON when org.json accepts it as an object or, failing that, as an array.
        // Bare strings or numbers give false.
        try {
            JSONObject(test)
        } catch (e: JSONException) {
            try {
                JSONArray(test)
            } catch (e1: JSONException) {
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun isSeatNotSelected(selectedSeatName: List<SelectedSeatsModel>, seatTitle: String): Boolean {
        return selectedSeatName.filter { it.seatNo == seatTitle }.isEmpty()
    }

    @JvmStatic
    fun excludePaymentMode(tempPayLaterList: List<ABPaymentCardType>, paymentMode: String): List<ABPaymentCardType> {
        // Prints each option's name to standard output before filtering; the returned list keeps
        // input order.
        tempPayLaterList.forEach { println(it.payTypeName) }
        return tempPayLaterList.filter { it.payment_mode != paymentMode }
    }

    @JvmStatic
    fun sortBySeqNo(payLaterList: List<ABPaymentCardType>): List<ABPaymentCardType> {
        // sortedBy is stable, so entries with equal seqNo keep their relative order.
        return payLaterList.sortedBy { it.seqNo }
    }

    @JvmStatic
    fun getTimeRemainingText(hours: Int, mins: Int, days: Long, context: Context): String {
        // Picks the label from hours: 48 or more shows the caller's days count, 13 to 47 show
        // whole hours, and 2 to 12 show hours and minutes. Exactly 1 hour rounds up to "2 hours"
        // if any minutes remain. Below 1 hour, the minute countdown is used.
        return if (hours >= 48) {
            "${days.toString().toInt()} days"
        } else if (hours < 48 && hours > 12) {
            "$hours hours"
        } else if (hours > 1 && hours < 12) {
            "$hours hours $mins mins"
        } else if (hours == 12) {
            "$hours hours $mins mins"
        } else if (hours == 1) {
            if (mins > 0) "2 hours" else "1 hour"
        } else if (hours < 1) {
            getCountdownText(mins, context)
        } else {
            getCountdownText(mins, context)
        }
    }

    @JvmStatic
    fun getSavedPassengers(
        tripPassengersDB: ArrayList<ABPassengerInfo>,
        tripPassengers: ArrayList<ABPassengerInfo>
    ): ArrayList<ABPassengerInfo> {
        // Passengers matched on trimmed, lower-cased name, age and gender
        return tripPassengers.filterTo(ArrayList()) { passenger ->
            tripPassengersDB.any { saved ->
                saved.fullname?.trim()?.lowercase() == passenger.fullname?.trim()?.lowercase() &&
                    saved.age?.trim()?.lowercase() == passenger.age?.trim()?.lowercase() &&
                    saved.gender?.trim()?.lowercase() == passenger.gender?.trim()?.lowercase()
            }
        }
    }

    @JvmStatic
    fun getRecentPassengersForRoute(route: String, tripPassengersDB: ArrayList<ABPassengerInfo>): ArrayList<ABPassengerInfo> {
        // Only the exact lower-case flag "y" counts as recent, and the route must match exactly.
        return tripPassengersDB.filterTo(ArrayList()) { it.isRecent == "y" && it.route == route }
    }

    @JvmStatic
    fun getNewPassengers(
        tripPassengersDB: ArrayList<ABPassengerInfo>,
        tripPassengers: ArrayList<ABPassengerInfo>
    ): ArrayList<ABPassengerInfo> {
        // Passengers with no saved entry of the same trimmed, lower-cased name, age and gender
        return tripPassengers.filterTo(ArrayList()) { passenger ->
            tripPassengersDB.none { saved ->
                saved.fullname?.trim()?.lowercase() == passenger.fullname?.trim()?.lowercase() &&
                    saved.age?.trim()?.lowercase() == passenger.age?.trim()?.lowercase() &&
                    saved.gender?.trim()?.lowercase() == passenger.gender?.trim()?.lowercase()
            }
        }
    }

    @JvmStatic
    fun findPaymentCardByPgCode(abPaymentCardTypeList: MutableList<ABPaymentCardType>, pgCode: String): ABPaymentCardType? {
        // Unlike most lookups here, duplicates return the first match instead of null; the code
        // comparison is case-sensitive.
        return abPaymentCardTypeList.firstOrNull { it.citi_PG_Code == pgCode }
    }
}
