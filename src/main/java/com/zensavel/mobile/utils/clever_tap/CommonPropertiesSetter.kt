/*
 * Fills the shared fields of an analytics event from stored preferences before it is sent. These
 * fields are the login flag, the device id, fixed business and platform labels, and, when a user
 * is stored, the account id and mobile number.
 */
package com.zensavel.mobile.utils.clever_tap

import android.text.TextUtils
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.utils.AppPreferences
import com.zensavel.mobile.utils.clever_tap.models.ABEventBaseProperties

object CommonPropertiesSetter {
    fun setCommonProperties(event: ABEventBaseProperties) {
        val user = AppPreferences.getInstance().getUser()
        // Starts as "true" and is reset to "false" below only when getUser returns null, so the
        // flag tracks whether a user is stored.
        event.isloggedin = "true"
        event.androidId = AppPreferences.getInstance().getAndroidId()
        event.business = "bus"
        event.platform = "android app"
        if (user != null) {
            // Is set from the account id and then replaced by the name whenever the name is
            // non-empty.
            event.accountId = user.accountId
            if (!TextUtils.isEmpty(user.name)) {
                event.accountId = user.name
            }
            // Prefixes the stored number with +91, so 9876543210 becomes +919876543210.
            event.mobileNumber = "+91" + user.mobileNumber
            if (!TextUtils.isEmpty(user.firstName)) {
            }
            if (!TextUtils.isEmpty(user.lastName)) {
            }
            if (!TextUtils.isEmpty(user.email)) {
            }
            if (!TextUtils.isEmpty(user.referralCode)) {
            }
            if (TextUtils.isEmpty(user.gender))  else if (user.gender.equals(
                    "M",
                    ignoreCase = true
                ) || user.gender.equals(
                    "male",
                    ignoreCase = true
                )
            ) else if (user.gender.equals(
                    "F",
                    ignoreCase = true
                ) || user.gender.equals(
                    "female",
                    ignoreCase = true
                )
            ) else {
            }
            AppPreferences.getInstance().isPrimeMember()
        } else {
            event.isloggedin = "false"
        }
    }
}
