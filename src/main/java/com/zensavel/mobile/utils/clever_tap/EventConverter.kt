/*
 * Turns a typed event into a flat string-keyed map and sends it to CleverTap and to the local
 * event log. pushToCleverTap first fills the common properties, then serialises the event through
 * toMap. It then lays the event's fields over stored experiment data and pushes the result under
 * the event's name.
 */
package com.zensavel.mobile.utils.clever_tap

import android.text.TextUtils
import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.clever_tap.models.ABEventBaseProperties
import com.clevertap.android.sdk.CleverTapAPI
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object EventConverter {
    fun <T : ABEventBaseProperties> pushToCleverTap(event: T) where T : ABEventFactory {
        CommonPropertiesSetter.setCommonProperties(event)
        val appEventsJSON = event.toMap()
        // A missing experiment map becomes empty, so only event fields are sent.
        val expData: Map<String, String> = AppPreferences.getInstance().expData ?: emptyMap()
        val finalMap = HashMap<String, Any>()
        if (expData?.isNotEmpty()!!) {
            for ((key, value) in expData as Map<*, *>) {
                if (value != null) {
                    finalMap.put(key as String, value)
                }
            }
        }
        // Event fields go in after experiment entries, so an event key overwrites an experiment
        // key of the same name, and values whose string form is empty are dropped.
        for ((key, value) in appEventsJSON) {
            if (!TextUtils.isEmpty(value.toString())) {
                finalMap.put(key, value.toString())
            }
        }
        var cleverTapDefaultInstance: CleverTapAPI? = AbhiBus.cleverTapApi
        // The push is skipped when no CleverTap instance exists, but the local log still runs.
        cleverTapDefaultInstance?.pushEvent(event.eventName, finalMap)
        AppPreferences.getInstance().logEvent(finalMap,event.eventName)

    }

    /**
     * Round-trips through a Gson tree, so null fields are left out and numbers come back as
     * Double, for example 3 becomes "3.0" once stringified.
     */
    fun <T : Any> T.toMap(): HashMap<String, Any> =
        Gson().fromJson(Gson().toJsonTree(this),
            object : TypeToken<HashMap<String, Any>>() {}.type)
}
