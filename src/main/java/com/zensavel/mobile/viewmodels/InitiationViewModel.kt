/*
 * Calls the app-initiation endpoint when a network connection is present and reports the outcome
 * through a local broadcast with the action "initiationData". If the response status equals
 * "Success" (ignoring case), it stores the state code and server date when they are present,
 * caches the whole response in AppPreferences and broadcasts it under "initiationResponse". Every
 * other path (offline, null response or another status) goes through broadcastInitiation, which
 * broadcasts a null response and clears the cached data. Receivers must therefore handle a null
 * extra.
 */
package com.zensavel.mobile.viewmodels

import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zensavel.mobile.datamodel.ABBaseModel
import com.zensavel.mobile.datamodel.ABInitiateAppResponse
import com.zensavel.mobile.interactors.SplashInteractor
import com.zensavel.mobile.utils.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InitiationViewModel(mContext: Application) : AndroidViewModel(mContext), LifecycleOwner {

    val appContext: Application = mContext

    private val sessionLazy: Lazy<AppPreferences> = lazy { AppPreferences.getInstance() }

    init {
        AppPreferences.getInstance().setSerpSimplCallSession(true)
    }

    override val lifecycle: Lifecycle
        get() = throw NotImplementedError("An operation is not implemented: Not yet implemented")
    fun ssInitiateApiCall() {
        val intent = Intent("initiationData")
        val bundle = Bundle()

            if (AppPreferences.getInstance().isWifiOrMobileConnected) {
                val model = ABBaseModel()
                // The request body carries only the auth token built from preferences.
                model.authenticate = AppPreferences.getInstance().buildAuthToken()

                // This is a new scope on the IO dispatcher, not viewModelScope, so clearing the
                // view model does not cancel the request and the success broadcast is sent from a
                // background thread.
                CoroutineScope(Dispatchers.IO).launch {
                    val response: ABInitiateAppResponse? = SplashInteractor().initiateApp(model)
                    if (response != null) {
                        // A null status makes the comparison null rather than true, so it falls
                        // into the failure branch.
                        if (response.status?.equals("Success", ignoreCase = true) == true) {
                            val stateCode = response.stateCode
                            // A blank state code keeps the previously stored value.
                            if (!stateCode.isNullOrBlank()) {
                                AppPreferences.getInstance().stateCode = stateCode
                            }

                            val serverDate = response.serverDate
                            // Only emptiness is checked here, so a whitespace-only date is still
                            // stored.
                            if (!serverDate.isNullOrEmpty()) {
                                AppPreferences.getInstance().serverDate = serverDate
                            }

                            AppPreferences.getInstance().setSsInitiateData(response)
                            bundle.putSerializable("initiationResponse", response)
                            intent.putExtras(bundle)
                            LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent)
                        } else {
                            broadcastInitiation(bundle, intent)
                        }
                    } else {
                        broadcastInitiation(bundle, intent)
                    }
                }
            } else {
                broadcastInitiation(bundle, intent)
            }
    }

    /**
     * Uses the same intent action as success, so receivers tell the outcomes apart only by the
     * null extra; the cached initiation data is reset after the broadcast is sent.
     */
    private fun broadcastInitiation(bundle: Bundle, intent: Intent) {
        bundle.putSerializable("initiationResponse", null)
        intent.putExtras(bundle)
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent)
        AppPreferences.getInstance().setSsInitiateData(null)
    }
}
