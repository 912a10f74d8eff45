/*
 * Shows a bottom sheet that starts LocationService for the given trip, first steering the user to
 * exempt the app from battery optimization if it is not already exempt. renderState switches one
 * layout between four states named by strings. onCreateView picks the first state from the battery
 * check, and onResume re-checks once the settings screen has been requested. Tapping set alarm
 * registers statusReceiver with the local broadcast manager and starts the service. The service's
 * ACTION_START or ACTION_STOP status then moves the sheet to started or cancelled and logs
 * analytics, and dismissing the sheet unregisters the receiver.
 */
package com.zensavel.mobile.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.zensavel.mobile.databinding.DestinationAlarmSheetBinding
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.utils.ABKUtil
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.boardingbharosa.service.LocationService
import com.app.abhibus.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.util.HashMap

/**
 * mContext, not the fragment's own context, is used for the broadcast manager, battery checks,
 * battery level and service intents.
 */
class DestinationAlarmSheet(private val mContext: Context,private val tripData:ABTrip) :
    BottomSheetDialogFragment() {
    lateinit var dataBinding: DestinationAlarmSheetBinding
    /**
     * Falls back to destinationCityName when destination is null; it is appended to the details
     * text in two states.
     */
    private var destinationName:String = tripData.destination ?: tripData.destinationCityName
    /**
     * Set when the settings screen is opened, so onResume only re-checks after that request.
     */
    private var ignoreBatteryRequested = false
    /**
     * Assigned in onCreateView; trackEvent dereferences it with !!, so it needs onCreateView to
     * have run first.
     */
    private var analyticsTracker:AppPreferences?=null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        expandSheet()
    }

    private fun expandSheet() {
        val dialog = dialog as BottomSheetDialog?
        if (dialog != null) {
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.destination_alarm_bottom_sheet, container, false)
        analyticsTracker = AppPreferences.getInstance()
        // Starts on the set-alarm view if the app is already exempt, otherwise on the battery
        // step.
        if (ABKUtil.isBatteryOptimizationIgnored(mContext)) {
            Log.d("onCreateView", "true: ")
            renderState("Start Service")
        } else {
            Log.d("onCreateView", "false: ")
            renderState("Start Battery Optimization")
        }
        setupClickListeners()
        dataBinding.lifecycleOwner = this
        return dataBinding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // LocalBroadcastManager ignores a receiver that was never registered, so this is fine even
        // if set alarm was never tapped.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(statusReceiver)
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        // Re-checks only after the user was sent to settings; if the app is still not exempt, the
        // battery view stays.
        if(ignoreBatteryRequested) {
            if (ABKUtil.isBatteryOptimizationIgnored(mContext)) {
                //    Battery optimization is disabled for your app
                renderState("Start Service")
            }
        }

    }

    private fun setupClickListeners() {
        dataBinding.skipButton.setOnClickListener {
            dismiss()
        }

        dataBinding.doneButton.setOnClickListener {
            dismiss()
        }

        dataBinding.batterySettingsButton.setOnClickListener {
            ignoreBatteryRequested = true
            // The result goes to the host activity under its request code, and this sheet relies
            // on onResume to see the change.
            val intent = Intent(android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
            activity?.startActivityForResult(intent, ABMainFragment.batteryRequestCode)
        }


        dataBinding.okButton.setOnClickListener {
            dismiss()
        }

        dataBinding.setAlarmButton.setOnClickListener {
            val filter = IntentFilter("ACTION_SERVICE_STATUS")
            // Unregistering first keeps a single registration across repeated taps, so each status
            // is handled once.
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(statusReceiver)
            LocalBroadcastManager.getInstance(mContext).registerReceiver(statusReceiver, filter)
            // The trip travels in the start intent as tripData, and the service is started through
            // the activity.
            val serviceIntent = Intent(mContext, LocationService::class.java).apply {
                action = "ACTION_START"
                putExtra("tripData", tripData)
            }
            activity?.startService(serviceIntent)

        }

    }
    private fun trackEvent(event: String, paramKey: String, paramValue: String) {
        val attributes = HashMap<String, Any>()
        attributes[paramKey] = paramValue
        // Only the success event adds the polling mode and battery level. For example, the
        // receiver's call with polling_type set to "" has that value replaced by "continuous" or
        // "distance division".
        if (event == "set_reminders_success") {
            attributes["polling_type"] = if (AppPreferences.getInstance().boardingMapData.pollingTimeLowerLimitOverride) "continuous" else "distance division"
            attributes["battery_start_percentage"] = ABKUtil.getBatteryLevel(mContext)
        }
        analyticsTracker!!.trackEvent(event, attributes)
    }

    private val statusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Acts only while the fragment is attached, since renderState needs the binding and
            // resources.
            if(isAdded && context != null) {
                val status = intent?.getStringExtra("service_status")
                // equals on a nullable String is Kotlin's null-safe extension, so a missing extra
                // matches neither branch.
                if (status.equals("ACTION_START")) {
                    renderState("Service Started")
                    trackEvent("set_reminders_success", "polling_type", "")
                } else if (status.equals("ACTION_STOP")) {
                    trackEvent("error_toaster_shown", "message_type", "reminder attempted late")
                    // On ACTION_STOP the sheet sends ACTION_STOP back to the service itself before
                    // showing the cancelled state.
                    val intent = Intent(mContext, LocationService::class.java).apply {
                        action = "ACTION_STOP"
                    }
                    activity?.startService(intent)
                    renderState("Service Cancelled")
                }
            }
        }
    }

    /**
     * Each of the four strings fully sets the image, title, details and the visibility of all five
     * controls, so states can follow one another in any order. Any other string changes nothing.
     * Only Start Service and Service Started append destinationName after a space.
     */
    fun renderState(renderType: String) {

        if (renderType == "Start Service") {
            dataBinding.alarmImage.setImageResource(R.drawable.set_destination_alarm)
            dataBinding.titleText.text = getText(R.string.get_destination_alerts)
            dataBinding.detailsText.text = getText(R.string.destination_details).toString() + " " + destinationName
            dataBinding.skipButton.visibility = View.VISIBLE
            dataBinding.doneButton.visibility = View.GONE
            dataBinding.setAlarmButton.visibility = View.VISIBLE
            dataBinding.batterySettingsButton.visibility = View.GONE
            dataBinding.batteryOptimizationInfo.visibility = View.GONE
        } else if (renderType == "Service Started") {
            dataBinding.alarmImage.setImageResource(R.drawable.destination_alarm_set)
            dataBinding.titleText.text = getText(R.string.destination_alarm_set)
            dataBinding.detailsText.text = getText(R.string.details_alarm).toString() + " " + destinationName
            dataBinding.skipButton.visibility = View.GONE
            dataBinding.doneButton.visibility = View.VISIBLE
            dataBinding.setAlarmButton.visibility = View.GONE
            dataBinding.batterySettingsButton.visibility = View.GONE
            dataBinding.batteryOptimizationInfo.visibility =View.GONE
        } else if (renderType == "Service Cancelled") {
            dataBinding.alarmImage.setImageResource(R.drawable.cannot_set_destination_alarm)
            dataBinding.titleText.text = getText(R.string.destination_alarm_set)
            dataBinding.detailsText.text = getText(R.string.cancel_details_alarm).toString()
            dataBinding.skipButton.visibility = View.GONE
            dataBinding.doneButton.visibility = View.VISIBLE
            dataBinding.setAlarmButton.visibility = View.GONE
            dataBinding.batterySettingsButton.visibility = View.GONE
            dataBinding.batteryOptimizationInfo.visibility = View.GONE
        } else if (renderType == "Start Battery Optimization") {
            dataBinding.alarmImage.setImageResource(R.drawable.battery_saver)
            dataBinding.titleText.text = getText(R.string.destination_optimization_set)
            dataBinding.detailsText.text = getText(R.string.details_optimization_set).toString()
            dataBinding.skipButton.visibility = View.VISIBLE
            dataBinding.doneButton.visibility = View.GONE
            dataBinding.setAlarmButton.visibility = View.GONE
            dataBinding.batterySettingsButton.visibility = View.VISIBLE
            dataBinding.batteryOptimizationInfo.visibility = View.VISIBLE
        }
    }

}
