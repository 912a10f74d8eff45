/*
 * Turns a login or signup response into stored session state and analytics events.
 * handleLoginResponse copies the response's non-null fields into a new User and stores it, along
 * with prime and load-detail state, in AppPreferences. It then sets Firebase user properties on a
 * background coroutine and logs a tracking event chosen by login type. logLoginEvent flattens
 * whichever response fields are present into one map, tracks it under the given event name and,
 * for sign-in or signup names, tracks a second login_success event, then clears the stored login
 * origin. logFirebaseEvent logs one Firebase event that reads the same origin, so its result
 * depends on whether it runs before or after logLoginEvent.
 */
package com.zensavel.mobile.utils

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.datamodel.ABLoginResponse
import com.zensavel.mobile.datamodel.LoadDetails
import com.zensavel.mobile.datamodel.User
import com.zensavel.mobile.extensions.isEvent
import com.google.firebase.analytics.FirebaseAnalytics

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ABLoginUtil {

    /**
     * Taken once, when the object is first used; several methods below still call
     * AppPreferences.getInstance() directly.
     */
    private val session = AppPreferences.getInstance()


    /**
     * Adds only the fields that are non-null, so a missing field is left out of the map instead of
     * being sent as null. Any exception is printed and swallowed, so a failure here never
     * interrupts handleLoginResponse, its only caller.
     */
    private fun trackSignup(abresponse: ABLoginResponse) {
        try {
            val bundle = HashMap<String, String>()
            if (abresponse.name != null) bundle["name"] = abresponse.name

            if (abresponse.userName != null) bundle["username"] = abresponse.userName

            if (abresponse.verified != null) bundle["verified"] = abresponse.verified

            if (abresponse.getMobile() != null) bundle["mobile"] = abresponse.getMobile()

            if (abresponse.getGender() != null) bundle["gender"] = abresponse.getGender()

            if (abresponse.isPrimeMember != null) bundle["isPrimeMember"] = abresponse.isPrimeMember

            if (abresponse.status != null) bundle["status"] = abresponse.status

            if (abresponse.message != null) bundle["message"] = abresponse.message

            session.logMapEventNoop("Android_Signup", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Runs on the IO dispatcher in GlobalScope, so it returns before any property is set and is
     * not tied to a lifecycle. With a null context firebaseAnalytics is null, and every
     * setUserProperty call is skipped through the safe calls.
     */
    private fun setUserPropertyToAnalytics(context: Context?) {
        GlobalScope.launch(Dispatchers.IO) {

            val objectId = AbhiBus.cleverTapApi?.cleverTapID
            val firebaseAnalytics = context?.let { FirebaseAnalytics.getInstance(it) }

            firebaseAnalytics?.setUserProperty("ct_objectId", objectId);
            // Reads the user back from preferences, not from the caller, so the caller must store
            // the user first.
            val user = AppPreferences.getInstance().getUser()
            user?.let {
                firebaseAnalytics?.setUserProperty("mobileNumber", user.mobileNumber);
            }

            // The Android id held in preferences is sent under the deviceId property.
            val imei = AppPreferences.getInstance().getAndroidId()
            firebaseAnalytics?.setUserProperty("deviceId", imei);
        }
    }

    fun logLoginEvent(
        eventType: String?,
        eventName: String?,
        abresponse: ABLoginResponse?,
        loginFailedBy: String?
    ) {
        val bundle = HashMap<String, Any>()
        // The default origin comes from preferences and is replaced at the sign_in_origin step
        // when the response carries its own value.
        bundle["sign_in_origin"] = AppPreferences.getInstance().loginOrigin


        var autoReadOTP = false
        var mEventType = ""
        var status = "success"
        if (abresponse != null) {

            if (abresponse.status != null) {
                bundle["status"] = abresponse.status
            }
            if (abresponse.message != null) bundle["message"] = abresponse.message
            if (abresponse.required != null) bundle["required"] = abresponse.required
            if (abresponse.update != null) bundle["update"] = abresponse.update

            if (abresponse.mobile != null) bundle["mobile_number"] = abresponse.getMobile()
            if (abresponse.getEmail() != null) bundle["email"] = abresponse.getEmail()
            if (abresponse.isNewUser != null) bundle["isNewUser"] = abresponse.isNewUser
            if (abresponse.isPrimeMember != null) bundle["is_prime"] = abresponse.isPrimeMember

            if (abresponse.otp_verfication_success != null) {
                bundle["otp_verfication_success"] = abresponse.otp_verfication_success
            }

            if (abresponse.otp_on_call != null) bundle["otp_on_call"] =
                abresponse.otp_on_call

            // mEventType follows the success flags: if both sign-in and sign-up flags are present,
            // the later sign-up check wins and login_type is "sign_up". If neither is present, it
            // stays "".
            if (abresponse.sign_in_success != null) {
                bundle["sign_in_success"] =
                    abresponse.sign_in_success
                mEventType = "sign_in"
            }

            if (abresponse.referral_code != null) {
                bundle["referral_code"] =
                    abresponse.referral_code
            }
            if (abresponse.view_password != null) {
                bundle["view_password"] =
                    abresponse.view_password
            }
            if (abresponse.sign_in_origin != null) {
                bundle["sign_in_origin"] =
                    abresponse.sign_in_origin
            }
            if (abresponse.sign_in_channel != null) {
                bundle["sign_in_channel"] =
                    abresponse.sign_in_channel
            }

            if (abresponse.otp_resend_code != null) {
                bundle["otp_resend_code"] =
                    abresponse.otp_resend_code
            }

            if (abresponse.sign_up_success != null) {
                bundle["sign_up_success"] =
                    abresponse.sign_up_success
                mEventType = "sign_up"
            }

            if (abresponse.sign_up_origin != null) {
                bundle["sign_up_origin"] =
                    abresponse.sign_up_origin
            }

            if (abresponse.sign_up_channel != null) {
                bundle["sign_up_channel"] =
                    abresponse.sign_up_channel
            }

            // Stays false unless otpAutoRead is present and true, so null and false are both
            // logged as false.
            if (abresponse.otpAutoRead != null) {
                if (abresponse.otpAutoRead) {
                    autoReadOTP = true
                }
            }
        } else {
            status = "fail"
            bundle["status"] = "fail"
            // When loginFailedBy is null, Kotlin's toString on a nullable value gives the text
            // "null", which is logged as the message.
            bundle["message"] = loginFailedBy.toString()
        }

        // The final status only reflects whether a response was received
        bundle["auto_otp_read"] = autoReadOTP
        bundle["status"] = status
        bundle["login_type"] = mEventType


        // The test is true only when there is a user whose accountId is non-null and non-empty. A
        // null user or null accountId yields null, which is not equal to false, so user params are
        // skipped. An accountId of "" is also skipped.
        if (session.getUser()?.accountId?.equals("", ignoreCase = true) == false) {
            session.addUserParams(bundle)
        }

        // The first event gets the full map, including both origin keys.
        session.trackEvent(eventName, bundle)
        // The second event reuses the same map, with the origin keys swapped for origin_source.
        if (eventName != null && (eventName.isEvent("sign_in") || eventName.isEvent("signup"))) {
            bundle.remove("sign_in_origin")
            bundle.remove("sign_up_origin")

            // A "payments" origin, in any case, is reported as "payment_details"; any other origin
            // is passed through unchanged.
            if (AppPreferences.getInstance().loginOrigin.equals("payments", ignoreCase = true)) {
                bundle["origin_source"] = "payment_details"
            } else {
                bundle["origin_source"] = AppPreferences.getInstance().loginOrigin
            }
            session.trackEvent("login_success", bundle)
        }
        // Reset the origin once the login event has been logged
        AppPreferences.getInstance().loginOrigin = ""
    }

    /**
     * type is written under both the standard METHOD param and loginType. The origin is read at
     * call time, so a call made after logLoginEvent has reset it logs an empty origin. Exceptions
     * are printed and swallowed.
     */
    fun logFirebaseEvent(activity: Activity, type: String, eventType: String) {
        try {
            val mFirebaseAnalytics: FirebaseAnalytics =
                FirebaseAnalytics.getInstance(activity)
            val params = Bundle()
            params.putString(
                FirebaseAnalytics.Param.METHOD,
                type
            )
            params.putString("loginType", type)
            params.putString("origin", AppPreferences.getInstance().loginOrigin)
            mFirebaseAnalytics.logEvent(eventType, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun handleLoginResponse(response: ABLoginResponse, type: String ,context:Context?) {
        // Starts from a fresh User, so any field the response lacks keeps the User() default
        // instead of an earlier stored value.
        val user = User()

        if (response.userName != null) {
            user.email = response.userName
        }

        if (response.key != null) {
            user.setKey(response.key)
        }

        if (response.getMobile() != null) {
            user.setMobileNumber(response.getMobile())
        }
        if (response.getAccountId() != null) {
            user.setAccountId(response.getAccountId())
        }

        if (response.getAddress() != null) {
            user.setPostalAddress(response.getAddress())
        }

        if (response.getZip() != null) {
            user.setPostalCode(response.getZip())
        }

        if (response.getCity() != null) {
            user.setCity(response.getCity())
        }

        if (response.getState() != null) {
            user.setState(response.getState())
        }

        if (response.getStateCode() != null) {
            user.setStateCode(response.getStateCode())
        }


        if (response.getGstNo() != null) {
            user.setGstin(response.getGstNo())
        }

        if (response.referral_code != null) {
            user.setReferralCode(response.referral_code)
        }

        // Any prime value is stored; only "1", compared case-insensitively, also turns notify-me
        // off.
        if (response.isPrimeMember != null) {
            session.setPrimeMember(response.isPrimeMember)
            if (response.isPrimeMember.equals("1", ignoreCase = true)) {
                session.setNotifyMe(false)
            }
        }

        // Since user is new, this assigns response.name when it is present. When both are null,
        // assigning null leaves the name null.
        if ((response.name != null) || user.name == null) {
            user.name = response.name
        }

        if (response.getUpiId() != null) {
            user.setUpiId(response.getUpiId())
        }
        // Assigned before analytics is launched, because setUserPropertyToAnalytics reads the user
        // back through AppPreferences.getUser() on a background thread.
        session.user = user
        // Only overwritten when present, so an expiry date stored earlier survives a response
        // without one.
        if (response.primeExpiryDate != null) {
            session.primeExpiryDate = response.primeExpiryDate
        }
        // One LoadDetails object, dated with the current day label and marked unsynced, is
        // assigned to both the abhicash and trips properties.
        val loadDetails = LoadDetails()
        loadDetails.syncDate = session.getCurrentDayTimeLabel()
        loadDetails.syncStatus = false
        session.abhicashLoadDetails = loadDetails
        session.tripsLoadDetails = loadDetails

        // Launched asynchronously, so saveUser on the next step may finish before or after the
        // user properties are set.
        setUserPropertyToAnalytics(context)

        session.saveUser(user, false)

        // One map serves all three branches. The type is compared case-insensitively, and a type
        // matching none of them logs nothing here. Only Register also calls trackSignup.
        val bundle = HashMap<String, String>()
        if (type.equals("abhibus", ignoreCase = true)) {
            bundle["Category"] = "Search Bus Screen-my account-Login"
            bundle["Action"] = "Login"
            bundle["Label"] = "Users successfully Logged in abhibus"
            session.trackEvent2("Login", bundle)
        }
        if (type.equals("Google", ignoreCase = true)) {
            bundle["Category"] = "Search Bus Screen-my account-Google"
            bundle["Action"] = "Connect-Google"
            bundle["Label"] = "Users successfully loggedin through Google id"
            session.trackEvent2("Google", bundle)
        }
        if (type.equals("Register", ignoreCase = true)) {
            bundle["Category"] = "Search Bus Screen-my account-Register"
            bundle["Action"] = "Register"
            bundle["Label"] = "Users successfully registered"
            session.trackEvent2("Register", bundle)

            trackSignup(response)
        }
    }
}
