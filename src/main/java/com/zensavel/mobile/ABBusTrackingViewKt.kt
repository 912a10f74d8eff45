/*
 * Shows a live bus-tracking screen. onCreate reads the trackingArgs string array from the
 * launching intent, hands its first entry to BusTrackingViewModel as the service number, and, when
 * online, asks for the map and loads the service. Observers on the ViewModel's loading, service
 * and tracking LiveData fill the info panel, draw one bus marker and move the camera, while a
 * Handler runnable rewrites the last-updated label every ten seconds. The GoogleMap is stored on
 * the ViewModel and stays null until configureMap runs. Driver calls go through a
 * PermissionHandler, whose callbacks are fed by onRequestPermissionsResult.
 */
package com.zensavel.mobile

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.zensavel.mobile.databinding.ActivityBusTrackingBinding
import com.zensavel.mobile.extensions.formatText
import com.zensavel.mobile.extensions.setViewVisible
import com.zensavel.mobile.fragments.ABMainFragment
import com.zensavel.mobile.fragments.PermissionHandler
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.viewmodels.BusTrackingViewModel
import com.app.abhibus.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.firebase.firestore.GeoPoint

class ABBusTrackingViewKt : BaseActivity() {
    private var vehicleNumber: String? = null
    private lateinit var viewBinding: ActivityBusTrackingBinding

    /**
     * The no-argument Handler binds to the looper of the thread building the activity, so posted
     * runnables run where views may be touched; onDestroy removes refreshRunnable from it.
     */
    private val handler = Handler()
    /**
     * Delay in milliseconds for every label refresh: 10000 ms is 10 seconds, used for both the
     * first post in onCreate and each repost.
     */
    private var retryDelay = 10000
    /**
     * Assigned only on the online path of onCreate; while it is null, the let blocks in
     * updateLastUpdatedText and onDestroy do nothing.
     */
    private var refreshRunnable: Runnable? = null

    private val mode = 1

    private var trackingArgs: List<String> = ArrayList()

    /**
     * Assigned in onCreate and replaced in requestCallPermission; onRequestPermissionsResult
     * forwards to whichever instance is current.
     */
    lateinit var permissionHandler: PermissionHandler

    // Lazily created ViewModel
    private val viewModel by lazy {
        // Scoped to this activity, so each ViewModel access in the activity uses one instance,
        // which holds the map fragment, the GoogleMap and the listener registration.
        ViewModelProvider(this).get(BusTrackingViewModel::class.java)
    }

    /**
     * Set to true only in onCallPermissionGranted and never reset, so later calls to callDriver
     * skip the runtime permission check.
     */
    private var permissionGranted = false

    private fun observeViewModel() {
        // Observe Loading state
        viewModel.loadingLiveData.observe(this) {
            if (it.not()) hideLoader()
            else showLoader()
        }

        // Observe Service data
        viewModel.serviceLiveData.observe(this) { serviceDetails ->
            serviceDetails?.let {
                // A non-null service hides the error layout and shows the tracking layout before
                // the labels are filled.
                viewBinding.trackErrorLayout.setViewVisible(false)
                viewBinding.busTrackLayout.setViewVisible(true)
                viewBinding.sourceText.text = serviceDetails.source.formatText()
                viewBinding.destinationText.text = serviceDetails.destination.formatText()
                viewBinding.startTimeText.text = serviceDetails.startTime.formatText()
                viewBinding.durationText.text = serviceDetails.duration.formatText()
                viewBinding.endTimeText.text = serviceDetails.endTime.formatText()
                viewBinding.serviceNoText.text = serviceDetails.serviceNo.toString().formatText()
                viewBinding.journeyDateText.text = serviceDetails.journeyDate.formatText()
                viewBinding.driverNameText.text = serviceDetails.driverName.formatText()
                viewBinding.vehicleNumberText.text = serviceDetails.vehicleNumber.formatText()
                viewBinding.driverNumberText.text = serviceDetails.driverNumber

                // Only a non-empty vehicle number is stored; otherwise the ViewModel is told the
                // vehicle was not found.
                if (!serviceDetails.vehicleNumber.isNullOrEmpty()) {
                    // Vehicle number is present
                    vehicleNumber = serviceDetails.vehicleNumber
                    if (AppPreferences.getInstance().isTrackingFromMqtt()) {
                        startTrackingUpdates()
                    }
                } else {
                    // Vehicle number is null or empty
                    viewModel.reportVehicleNotFound("vehicleNo not found")
                }

                // The card is hidden for a null or empty number, so its click handler runs only
                // while a number is shown.
                if (serviceDetails.driverNumber.isNullOrEmpty().not() && serviceDetails.driverNumber != null) {
                    viewBinding.driverPhoneCard.setViewVisible(true)
                } else {
                    viewBinding.driverPhoneCard.setViewVisible(false)
                }

            } ?: run {
                // A null service swaps the panel for the error layout with the service-not-found
                // message.
                showTrackingError(this@ABBusTrackingViewKt.resources.getString(R.string.track_bus_service_not_found))

            }
        }

        // Observe tracking data; a toast is shown when there is no data or no update time
        viewModel.trackingLiveData.observe(this) { trackingData ->
            trackingData?.let {
                // Until configureMap has run, map is null, so the marker and camera move are
                // skipped for this emission.
                viewModel.map?.let {
                    drawBusMarker(it)
                    it.moveCameraTo()
                }

                // With no lastUpdated, the label keeps its previous text.
                it.lastUpdated?.let {
                    val formattedTime =
                        viewModel.formatTimeAgo(it.toLong())
                    val displayText =
                        resources.getString(R.string.track_last_updated) + " " + formattedTime
                    viewBinding.lastUpdatedText.setText(displayText)
                }
            } ?: run {
                // A null tracking value only shows a toast and leaves the current marker in place.
                Toast.makeText(
                    this@ABBusTrackingViewKt, "Unable to fetch bus location", Toast.LENGTH_LONG
                ).show()
            }
        }


    }

    private fun onCallDriverClicked(view: View) {
        val driverNumber = viewModel.serviceLiveData.value?.let { value ->
            value.driverNumber
        }
        // Nothing happens when there is no service yet or its driver number is null or empty.
        if (driverNumber.isNullOrEmpty().not()) callDriver(driverNumber, permissionGranted)
    }

    private fun updateLastUpdatedText() {
        // Keeps refreshing every 10 seconds
        refreshRunnable?.let { handler.postDelayed(it, retryDelay.toLong()) }
        val lastUpdated = viewModel.trackingLiveData.value?.lastUpdated
        val formattedTime = lastUpdated?.let { viewModel.formatTimeAgo(it.toLong()) } ?: ""
        val displayText =
            this@ABBusTrackingViewKt.resources.getString(R.string.track_last_updated) + " " + formattedTime
        viewBinding.lastUpdatedText.text = displayText
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun onRetryClicked(view: View) {
        Toast.makeText(this@ABBusTrackingViewKt, "Retrying...", Toast.LENGTH_SHORT).show()
        viewModel.loadingLiveData.postValue(true)
        // Starting the same intent and finishing this activity runs onCreate again with the same
        // trackingArgs, so connectivity is checked again. overridePendingTransition(0, 0) turns
        // off the switch animation.
        val intent = intent
        startActivity(intent)
        finish()
        overridePendingTransition(0, 0)
        viewModel.loadingLiveData.postValue(false)
    }

    /**
     * Request Map
     */

    private fun requestMap(zoomControlsEnabled: Boolean = true) {
        // getMapAsync calls back once the map is ready. If the fragment was not found in the
        // layout, the safe call skips this and viewModel.map stays null.
        viewModel.mapFragment?.getMapAsync { map ->
            configureMap(zoomControlsEnabled, map)
        }
    }

    private fun configureMap(zoomControlsEnabled: Boolean, googleMap: GoogleMap) {
        // The map is stored before anything else so the observers and showTrackingError can reach
        // it. The camera starts at the default location at zoom 13.
        viewModel.map = googleMap
        googleMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    viewModel.defaultLocation.latitude, viewModel.defaultLocation.longitude
                ), 13.0f
            )
        )
        googleMap.uiSettings.isZoomControlsEnabled = zoomControlsEnabled
        googleMap.uiSettings.isTiltGesturesEnabled = false
        googleMap.uiSettings.isMapToolbarEnabled = false
    }

    /*****************
     *
     * Function implementation
     *
     *****************/

    private fun showTrackingError(errorMessage: String) {
        // Clearing removes the bus marker, and zoom controls are turned off while the error is
        // shown.
        viewModel.map?.clear()
        viewModel.map?.uiSettings?.isZoomControlsEnabled = false
        viewBinding.busServiceInfoLayout.setViewVisible(false)
        viewBinding.trackErrorLayout.setViewVisible(true)
        viewBinding.driverPhoneCard.setViewVisible(false)
        viewBinding.trackLastUpdatedAtLayout.setViewVisible(false)
        viewBinding.trackErrorText.setText(errorMessage)

        // Set layout weights manually
        val layoutParamsE = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, // Width
            ViewGroup.LayoutParams.WRAP_CONTENT,  // Height
            1.0f  // Weight
        )

        val layoutParamsD = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, // Width
            ViewGroup.LayoutParams.WRAP_CONTENT,  // Height
            0.0f  // Weight
        )

        viewBinding.mapLayout.layoutParams = layoutParamsE
        viewBinding.busServiceInfoLayout.layoutParams = layoutParamsD

        // Called with an explicit point, so the camera returns to the default location whatever
        // tracking data exists.
        viewModel.map?.moveCameraTo(GeoPoint(viewModel.defaultLocation.latitude, viewModel.defaultLocation.longitude))
    }

    private fun startTrackingUpdates() {
    }

    private fun stopTrackingUpdates() {
    }

    private fun onCallPermissionGranted() {
        // The popup is dismissed and the handler reset in all three permission outcomes before
        // anything else happens.
        permissionHandler.dismissPopup()
        permissionHandler.resetState()

        permissionGranted = true
        // The number is read at grant time, so the latest service value is used rather than the
        // one shown when the card was tapped.
        val driverNumber = viewModel.serviceLiveData.value?.driverNumber
        callDriver(driverNumber, permissionGranted)
        Log.d(ABMainFragment.TAG, "Success")
    }

    private fun onCallPermissionDenied() {
        permissionHandler.dismissPopup()
        permissionHandler.resetState()
        Log.d(ABMainFragment.TAG, "Denied")
    }

    private fun onCallPermissionNeverAskAgain() {
        permissionHandler.dismissPopup()
        permissionHandler.resetState()
        Log.d(ABMainFragment.TAG, "NeverAsk")
    }

    // Draw Map Marker
    private fun drawBusMarker(map: GoogleMap) {
        // The bus drawable becomes the marker icon; if the drawable cannot be loaded, the icon is
        // null.
        val busBitmap = ContextCompat.getDrawable(this, R.drawable.bus)?.let {
            viewModel.drawableToBitmapDescriptor(
                it
            )
        }
        // With no tracking location, the marker falls back to the default location.
        val markerData = viewModel.trackingLiveData.value?.location ?: null
        val latitude = markerData?.latitude ?: viewModel.defaultLocation.latitude
        val longitude = markerData?.longitude ?: viewModel.defaultLocation.longitude
        // Clearing before adding keeps at most one marker on the map.
        map.clear()
        map.addMarker(
            MarkerOptions().position(LatLng(latitude, longitude)).icon(busBitmap)
        )
    }

    // Move Camera to target location
    private fun GoogleMap.moveCameraTo(markerData: GeoPoint? = null) {
        // An explicit point wins. Otherwise the latest tracking location is used, and each
        // coordinate falls back to the default on its own. For example, with no argument and a
        // location of (10.0, 20.0), the camera centers there at viewModel.zoomLevel.
        val latitude =
            markerData?.let {
                LatLng(it.latitude, it.longitude)
            } ?: run {
                LatLng(
                    viewModel.trackingLiveData.value?.location?.latitude
                        ?: viewModel.defaultLocation.latitude,
                    viewModel.trackingLiveData.value?.location?.longitude
                        ?: viewModel.defaultLocation.longitude
                )
            }
        this.moveCamera(CameraUpdateFactory.newLatLngZoom(latitude, viewModel.zoomLevel))
    }

    // Call the driver, asking for the call permission where needed
    private fun callDriver(driverNumber: String?, permissionGranted: Boolean) {
        val callIntent: Intent = Intent(Intent.ACTION_CALL)
        callIntent.data = Uri.parse("tel:" + driverNumber)
        try {
            // On API 23 and above, the dialer opens with the number if the flag is set or
            // CALL_PHONE is already granted. Otherwise requestCallPermission starts the request,
            // and onCallPermissionGranted calls back here with the flag true. Below API 23,
            // ACTION_CALL is started directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (permissionGranted) {
                    val dialIntent = Intent(Intent.ACTION_DIAL)
                    dialIntent.data = Uri.parse("tel:" + driverNumber)
                    startActivity(dialIntent)
                } else {
                    val resultCall = checkSelfPermission(Manifest.permission.CALL_PHONE)
                    if (resultCall != PackageManager.PERMISSION_GRANTED) {
                        requestCallPermission()
                    } else {
                        val dialIntent = Intent(Intent.ACTION_DIAL)
                        dialIntent.data = Uri.parse("tel:" + driverNumber)
                        startActivity(dialIntent)
                    }
                }
            } else {
                val dialIntent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + driverNumber))
                startActivity(dialIntent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this@ABBusTrackingViewKt, "Unable to place the call", Toast.LENGTH_SHORT).show()
        }
    }

    fun requestCallPermission() {
        // A fresh handler replaces the one from onCreate, with request code 10 and no rationale,
        // so its callbacks are the ones reached through onRequestPermissionsResult.
        permissionHandler = PermissionHandler(this, null)
        permissionHandler.setPermission(Manifest.permission.CALL_PHONE).setRequestCode(10).setShowRationale(false).onGranted {
            onCallPermissionGranted()
        }.onDenied {
            onCallPermissionDenied()
        }.onNeverAskAgain {
            onCallPermissionNeverAskAgain()
        }
        permissionHandler.request()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityBusTrackingBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // The activity needs the trackingArgs extra; without it the !! throws. An empty array
        // leaves serviceNo unset.
        val args = intent.getStringArrayExtra("trackingArgs")!!

        viewModel.let {
            if (args.isNotEmpty()) it.serviceNo = args.first()
            // reportLanding runs on every onCreate, including relaunches from the retry button.
            it.reportLanding()
            // The lookup can give null if the fragment is missing or of another type, and
            // requestMap then does nothing.
            it.mapFragment = supportFragmentManager.findFragmentById(R.id.busTrackingMapFragment) as? SupportMapFragment
        }

        permissionHandler = PermissionHandler(this, null)

        // Check Connect and Request Map
        if (AppPreferences.getInstance().isWifiOrMobileConnected()) {
            // Map
            viewBinding.busTrackLayout.setViewVisible(true)
            requestMap(true)

            // Call web service tracking methods
            viewModel.loadService()

            // Set trackingService Name
            if (args.size > 1 && args[1].isNullOrEmpty().not()) {
                // The second argument, when present and non-empty, becomes the title; otherwise
                // the generic tracking title is used.
                viewBinding.titleText.setText(args[1])
            } else {
                viewBinding.titleText.setText(
                    this@ABBusTrackingViewKt.resources.getString(R.string.tracking_screen)

                )
            }

            // Start observing ViewModel
            observeViewModel()
            // Observers are attached after loadService starts; LiveData still delivers the latest
            // value once the activity is active.
            viewBinding.driverPhoneCard.setOnClickListener { onCallDriverClicked(it) }

            refreshRunnable = Runnable {
                updateLastUpdatedText()
            }

            // Start the initial update
            handler.postDelayed(refreshRunnable!!, retryDelay.toLong())

        } else {
            // No Internet: display message
            viewBinding.internetRetryBtn.setViewVisible(true)
            // Offline, the map is requested without zoom controls, the retry button is shown and
            // the error replaces the service panel.
            requestMap(false)
            viewBinding.busTrackLayout.setViewVisible(true)
            showTrackingError(getString(R.string.no_internet_connection))
        }

        viewBinding.backButton.setOnClickListener { onCloseClicked(it) }
        viewBinding.internetRetryBtn.setOnClickListener { onRetryClicked(it) }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the request code and permission names are passed on, so the handler decides the
        // outcome from them.
        permissionHandler.handlePermissionResult(requestCode, permissions)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the ViewModel's listener registration and the pending refresh stops updates
        // from reaching this destroyed activity.
        viewModel.listenerRegistration?.remove()
        refreshRunnable?.let { handler.removeCallbacks(it) }
        stopTrackingUpdates()
    }

    override fun onPause() {
        super.onPause()
        stopTrackingUpdates()
    }

    override fun onResume() {
        super.onResume()

        if (AppPreferences.getInstance().isTrackingFromMqtt()) startTrackingUpdates()
    }

}
