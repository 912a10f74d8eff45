/*
 * Sends named analytics events through the shared AppPreferences instance, building a new
 * parameter map on each call. User parameters are added only when a user with a non-null,
 * non-empty account id is present.
 */
package com.zensavel.mobile.utils

object AnalyticsHelper {
    private val analytics = AppPreferences.getInstance()

    fun trackEvent(eventName: String) {
        val params = HashMap<String, Any?>()
        if (analytics.getUser() != null
            && analytics.getUser().accountId != null
            && !analytics.getUser().accountId.equals("", true)
        ) {
            analytics.addUserParams(params)
        }
        analytics.trackEvent(eventName, params)
    }

    fun trackEventWithStatus(eventName: String?, status: String?) {
        val params = HashMap<String, Any>()
        // The string template turns a null status into the text "null" instead of leaving the key
        // out.
        params["status"] = "$status"
        if (analytics.getUser() != null
            && analytics.getUser().accountId != null
            && !analytics.getUser().accountId.equals("", true)
        ) {
            analytics.addUserParams(params)
        }
        analytics.trackEvent(eventName, params)
    }
}
