package com.zensavel.mobile.Async

import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.BaseActivity
import com.zensavel.mobile.datamodel.ABInitialFlagsModel
import com.zensavel.mobile.datamodel.ABStation
import com.zensavel.mobile.interactors.MainActivityInteractor
import com.zensavel.mobile.utils.AppPreferences
import com.google.gson.Gson
import com.orm.SugarRecord

/**
 * Start-up work that follows the initial flags: refreshes the station list (the city pickers and
 * deep links read it from the ABStation table, trip lists from AbhiBus), then hides the progress bar and
 * tells the callback whether the flags enable notifications. Without a model the stored flags
 * are used.
 */
class InitialFlagsTask @JvmOverloads constructor(
    private val activity: BaseActivity,
    private val callback: InitialFlagsCallback,
    private val initialFlagsModel: ABInitialFlagsModel? = null
) {
    interface InitialFlagsCallback {
        fun onNotificationStatusChanged(hasNotification: Boolean)
    }

    fun execute() {
        val flags = initialFlagsModel ?: storedFlags()
        val hasNotification = flags?.enableNotification.equals("1", ignoreCase = true)
        MainActivityInteractor().getStations({ response ->
            val stations = response.stations
            // An empty answer keeps the stations stored before.
            if (!stations.isNullOrEmpty()) {
                AbhiBus.getInstance()?.stationList = ArrayList(stations)
                try {
                    SugarRecord.deleteAll(ABStation::class.java)
                    SugarRecord.saveInTx(stations)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            finish(hasNotification)
        }, {
            finish(hasNotification)
        })
    }

    private fun storedFlags(): ABInitialFlagsModel? {
        val json = AppPreferences.getInstance().getInitialFlagsJson()
        if (json.isNullOrEmpty()) return null
        return try {
            Gson().fromJson(json, ABInitialFlagsModel::class.java)
        } catch (e: Exception) {
            null
        }
    }

    private fun finish(hasNotification: Boolean) {
        activity.runOnUiThread {
            activity.hideProgressBar()
            callback.onNotificationStatusChanged(hasNotification)
        }
    }
}
