/*
 * Shows the trip dashboard in Compose and sends dashboard taps either to a web landing page or to
 * a help-center page. Each route first needs a logged-in user and then a stored auth key. Without
 * a user, a login bottom sheet is shown and a preference flag records which flow to resume;
 * onLoginFinished reads and clears those flags. Without a key, the view model is asked for a
 * token, and strings observed from its message LiveData are routed by LandingObserver. Once
 * fine-location permission is held, location updates write the last position, and sometimes speed,
 * into preferences until onDestroy removes the callback.
 */
package com.zensavel.mobile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.zensavel.mobile.adapter.FareAdapter
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.fragments.ABBottomSheetLoginFragment
import com.zensavel.mobile.fragments.ABRouletteFragment
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.view.screens.TripMode.TravelDashboardViewModel
import com.zensavel.mobile.view.screens.TripMode.showToast
import com.app.abhibus.R
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import java.net.URLEncoder

class TravelDashboardActivity : BaseActivity(), FareAdapter {

    companion object
    /**
     * Set from the "trip_data" extra in onCreate and null when that extra is absent; the
     * help-center path and the speed logic both depend on it.
     */
    private var trip: ABTrip? = null
    /**
     * Kept so the same callback can be unregistered before registering again and in onDestroy,
     * which stops updates from being subscribed twice.
     */
    private var locationCallback: LocationCallback? = null
    val viewModel: TravelDashboardViewModel by viewModels()

    /**
     * The JVM sees this getter as tripOrNull; it returns null when no trip was passed in.
     */
    @JvmName("tripOrNull") fun getTrip() = trip


    /**
     * Any landingType other than "metro" gets the airport URL, for example "home". The auth key is
     * URL-encoded as UTF-8, while the user key is inserted into the query as is.
     */
    fun openPwaLanding(landingType: String) {
        val intent = Intent(this, ABRouletteFragment::class.java)
        intent.putExtra("train", true)
        intent.putExtra("isPostData", "0")
        intent.putExtra("cache", false)
        intent.putExtra("loginReq", false)
        var urlParam = URLEncoder.encode(AppPreferences.getInstance().airportAuthKey, "UTF-8")
        var url =
            "https://www.zensavel.com/airportbus/?dt=${urlParam}&lt=${AppPreferences.getInstance().user.key}&platform=ANDR"

        if (landingType == "metro") {
            urlParam = URLEncoder.encode(AppPreferences.getInstance().metroAuthKey, "UTF-8")

            url = "https://www.zensavel.com/metroticket/?dt=${urlParam}&lt=${AppPreferences.getInstance().user.key}&platform=ANDR"
        }
        // Recorded under the "airport url" label even when the URL is the metro one.
        AppPreferences.getInstance().recordTimeEvent("airport url", url)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    /**
     * Routes each observed string: "tara" re-enters the login and help-center check, and any other
     * value opens the web landing directly without checking its key again.
     */
    private inner class LandingObserver : Function1<String, Unit> {
        override fun invoke(activeFragmentTitle: String) {
            onLandingSourceChanged(activeFragmentTitle)
        }

        fun onLandingSourceChanged(activeFragmentTitle: String) {
            if (activeFragmentTitle == "tara") {
                proceedAfterLogin(this@TravelDashboardActivity, viewModel)
            } else {
                openPwaLanding(activeFragmentTitle)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No-title must be requested before any content is set, and setComposeContent runs last in
        // this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        if (intent.hasExtra("trip_data")) {
            // The cast throws if the extra holds something other than an ABTrip.
            trip = intent.getSerializableExtra("trip_data") as ABTrip
        }

        applyFullscreenFlags()
        // This replaces the two flags set just above, so the final value also hides navigation and
        // uses sticky immersive mode.
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                )
        enableEdgeToEdge()
        // Tied to this activity's lifecycle, so values arrive only while it is started; nothing is
        // observed if the LiveData is null.
        viewModel.messageLiveData?.observe(this, Observer(LandingObserver()))
        // Check and request location permission
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Request code 100 is matched again in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                100
            )
        } else {
            startLocationUpdates()
        }

        // Built with "normal" here; a permission grant builds the content again with "permission".
        setComposeContent("normal")
    }

    private fun routeToLanding(source: String) {
        // "metro" uses the metro key and every other source uses the airport key. An empty or null
        // key asks the view model for a token instead of opening the page.
        val authKey = if (source == "metro") {
            AppPreferences.getInstance().metroAuthKey
        } else {
            AppPreferences.getInstance().airportAuthKey
        }
        if (authKey.isNullOrEmpty()) {

            viewModel.requestAuthToken(source)
        } else {
            openPwaLanding(source)
        }
    }

    fun proceedAfterLogin(activity: Activity, viewModel: TravelDashboardViewModel) {
        // With no user, the flag lets onLoginFinished resume this flow after login. With a
        // user but no trip, nothing happens.
        if (AppPreferences.getInstance().user == null) {
            AppPreferences.getInstance().isLoginForTata = true
            val bottomSheet = ABBottomSheetLoginFragment()
            bottomSheet.show(supportFragmentManager, "Login")
        } else if (trip != null) {
            openHelpCenter(activity, viewModel)
        }
    }

    private fun openHelpCenter(activity: Activity, viewModel: TravelDashboardViewModel) {
        // With no key, a "tara" token is requested. Otherwise the banner's redirectUrl is used,
        // with a fixed URL as fallback, and its "{version}" placeholder is replaced before launch.
        val authKey = AppPreferences.getInstance().taraAuthKey
        if (authKey.isNullOrEmpty()) {
            viewModel.requestAuthToken("tara")
        } else {
            // Navigate to Tara WebView / Help Center
            val url = AppPreferences.getInstance().getHelpCenterBanner().redirectUrl
                ?: "https://www.zensavel.com/app/{version}/openHelpCenter"
            val intent = Intent(activity, ABRouletteFragment::class.java)
            if (trip != null) {
                viewModel.trackTripEvent("trip_mode_widget_click", trip!!, "helpBot")
            }
            intent.putExtra(
                "url", url.replace("{version}", "v85")
            )
            intent.putExtra("train", false)
            intent.putExtra("isPostData", "10")
            // Falls back to order_id when ticketNo is null.
            intent.putExtra("ticketNo", if (trip?.ticketNo != null) trip?.ticketNo else trip?.order_id)
            intent.putExtra("cache", false)
            intent.putExtra("hotel", false)
            intent.putExtra("noDialog", true)
            activity.startActivity(intent)
        }
    }

    /**
     * Only "home" and "metro" set a resume flag before login, so after login onLoginFinished
     * resumes no other type.
     */
    fun navigateToLanding(landingType: String) {
        if (AppPreferences.getInstance().user == null) {
            if (landingType == "home") {
                AppPreferences.getInstance().isAirportLogin = true
            } else if (landingType == "metro") {
                AppPreferences.getInstance().isMetroLogin = true
            }

            val bottomSheet = ABBottomSheetLoginFragment()
            bottomSheet.show(supportFragmentManager, "Login")
        } else {
            routeToLanding(landingType)
        }
    }

    /**
     * Calling this again replaces the composition. The click and close lambdas use this activity's
     * trip, viewModel and finish.
     */
    fun ComponentActivity.setComposeContent(type: String) {
        setContent {
            val context = LocalContext.current
            val noInternetMessage = stringResource(id = R.string.no_internet_connection)

            DashboardContent(
                trip = trip, viewModel = viewModel, activity = this@TravelDashboardActivity, onClick = { iconKey ->
                    if (!AppPreferences.getInstance().isWifiOrMobileConnected) {
                        showToast(context, noInternetMessage)
                        return@DashboardContent // stop here if no internet
                    } else if (iconKey == "tara") {
                        proceedAfterLogin(this@TravelDashboardActivity, viewModel)
                    } else {
                        navigateToLanding(iconKey)
                    }
                }, onClickClose = { this@setComposeContent.finish() }, type = type)

        }
    }

    /**
     * Each flag is cleared before its flow runs, so a later login does not replay it. If several
     * are set, they run in this order: airport, then metro, then the help center.
     */
    override fun onLoginFinished(isLoggedIn: Boolean) {
        if (isLoggedIn) {
            if (AppPreferences.getInstance().isAirportLogin) {
                AppPreferences.getInstance().isAirportLogin = false
                routeToLanding("home")
            }
            if (AppPreferences.getInstance().isMetroLogin) {
                AppPreferences.getInstance().isMetroLogin = false
                routeToLanding("metro")
            }
            if (AppPreferences.getInstance().isLoginForTata) {
                AppPreferences.getInstance().isLoginForTata = false
                proceedAfterLogin(this@TravelDashboardActivity, viewModel)
            }

        }
    }

    public override fun onResume() {
        super.onResume()
    }

    private fun applyFullscreenFlags() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }

    private fun startLocationUpdates() {
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        val request = LocationRequest.create().apply {
            // Updates are asked for about every 15 s and accepted no faster than every 10 s.
            interval = 15000
            fastestInterval = 10000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
        // Drops any earlier registration so only one callback stays active.
        locationCallback?.let { fusedLocationClient.removeLocationUpdates(it) }
        val callback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                locationResult.lastLocation?.let { location ->
                    if (trip?.trackBusURL.isNullOrEmpty()) {
                        AppPreferences.getInstance()
                            .setLastSpeed(location.speed * 3.6f)
                    }
                    // Stored as a "lat,lng" string, for example "12.9,77.6".
                    AppPreferences.getInstance().setLastLocation(
                        location.latitude.toString() + "," + location.longitude.toString()
                    )
                }

            }
        }
        locationCallback = callback
        // Delivering on the main looper runs the callback on the main thread.
        fusedLocationClient.requestLocationUpdates(request, callback, Looper.getMainLooper())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Unregisters the stored callback and clears it so no location updates reach a destroyed
     * activity, then tells the view model to disconnect Spotify.
     */
    override fun onDestroy() {
        super.onDestroy()
        locationCallback?.let {
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(it)
        }
        locationCallback = null
        viewModel.disconnectSpotify()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked because a single permission was requested. After a
        // grant, updates start and the content is built again.
        if (requestCode == 100 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates()
            setComposeContent("permission")
        }

    }
}
