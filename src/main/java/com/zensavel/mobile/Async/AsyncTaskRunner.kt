package com.zensavel.mobile.Async

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.orm.SugarRecord
import com.zensavel.mobile.datamodel.ABPassengerInfo
import com.zensavel.mobile.utils.AppPreferences

/**
 * Loads the saved passengers (the AB_PASSENGER_INFO table) off the main thread and hands them to
 * [listener] on the main thread. [tag] names the caller in the log.
 */
class AsyncTaskRunner(
    private val listener: AsyncResponseListener,
    private val context: Context,
    private val tag: String?
) {

    interface AsyncResponseListener {
        fun onSavedPassengersLoaded(passengers: ArrayList<ABPassengerInfo>)
    }

    fun execute() {
        Thread {
            val passengers = try {
                ArrayList(SugarRecord.listAll(ABPassengerInfo::class.java))
            } catch (e: Exception) {
                AppPreferences.getInstance().logSilently(tag ?: "AsyncTaskRunner", "saved passengers not read: " + e.message)
                ArrayList<ABPassengerInfo>()
            }
            Handler(Looper.getMainLooper()).post { listener.onSavedPassengersLoaded(passengers) }
        }.start()
    }
}
