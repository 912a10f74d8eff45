package com.zensavel.mobile.data.repository.remote

import com.zensavel.mobile.AbhiBus
import com.zensavel.mobile.utils.AppPreferences
import com.google.firebase.messaging.FirebaseMessaging
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.jvm.isAccessible

/**
 * A wrapper for API requests that fills their common properties.
 */
data class RequestWrapper<T>(val request: T) {

    val session: AppPreferences by lazy { AppPreferences.getInstance() }
    /**
     * Resolved on first read, which happens only when withProperty sets cleverTapUserId; null when
     * AbhiBus.cleverTapApi is null.
     */
    val cleverTapUserId: String? by lazy { AbhiBus.cleverTapApi?.cleverTapID }

    var authentication: String? = null
        private set
    var authenticate: String? = null
        private set
    var imei: String? = null
        private set
    var version: String? = null
        private set

    private var userKey: String? = null
    private var deviceToken: String? = null
    private var prd: String? = null
    private var pushToken: String? = ""
    private var apiExperiments: Map<String, String>? = null
    private var controlGroup :String?=null

    /* Initialize class */
    init {
        // userKey and authentication hold the same value, because withProperty fills key and
        // authentication from separate fields.
        userKey = fetchUserKey()
        authentication = fetchUserKey()
        // deviceToken and authenticate likewise both hold the auth token.
        deviceToken = fetchDeviceToken()
        authenticate = fetchDeviceToken()
        imei = session.androidId
        prd = "ANDR"
        version = "v85"
        // Returns the stored token, or an empty string while a new one is still being fetched.
        pushToken = fetchPushToken()
        apiExperiments = fetchApiExperiments()
        controlGroup = fetchControlGroup()
    }

    private fun fetchControlGroup(): String? {
        return session.controlGroup;
    }

    /**
     * Get the user key. Used for the `key` and `authentication` properties.
     *
     * @return [String?] user key string.
     */
    private fun fetchUserKey(): String? {
        return try {
            session.user?.run { key }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Get the auth token. Used for the `authenticate` property.
     *
     * @return [String?] auth token string.
     */
    private fun fetchDeviceToken(): String? {
        return session.buildAuthToken()
    }

    /**
     * Get API experiments data preference.
     */
    private fun fetchApiExperiments(): Map<String, String>? {
        return session.expData
    }

    /**
     * Get firebase push token. Used for the `deviceToken` and `pushToken` properties.
     * If not found in storage then a new token is requested.
     *
     * @return [String] stored token, or empty string.
     */
    private fun fetchPushToken(): String {
        // The Firebase listeners run after this method returns, so without a stored token this
        // stays empty. The fetched token is saved for later wrappers.
        var generatedToken = ""
        try {
            // Pull device token from storage.
            session.firebaseToken?.let { generatedToken = it }
                    ?: run {
                        // A new token is requested only when a network is available.
                        if (AppPreferences.getInstance().isWifiOrMobileConnected()) {
                            FirebaseMessaging.getInstance()
                                    .token
                                    .addOnSuccessListener {
                                        if (!it.isNullOrEmpty()) {
                                            session.firebaseToken = it
                                            generatedToken = it
                                        }
                                    }
                                    .addOnFailureListener { /* no callback handling */ }
                                    .addOnCanceledListener { /* no callback handling */ }
                                    .addOnCompleteListener {
                                        if (!it.isSuccessful) return@addOnCompleteListener
                                        // Save firebase token into preferences.
                                        session.firebaseToken = it.result
                                        generatedToken = it.result
                                    }
                        }
                    }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return generatedToken
    }

    /**
     * Equality depends only on request, so wrappers with different tokens still compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is RequestWrapper<*>)
            return false
        if (request != other.request)
            return false
        return true
    }

    /**
     * Kept consistent with equals by hashing only request.
     */
    override fun hashCode() = request.hashCode()

    fun trackEvent(event: String) {
        session.startTrace(event)
    }

    /**
     * Sets a known common property of [T] by reflection. A null [value] falls back
     * to the wrapper's own value for that property.
     *
     * @param propertyName [String] property name
     * @param value [R] any property value.
     */
    fun <R> withProperty(propertyName: String, value: R): RequestWrapper<T> {
        // Throws if request is null.
        val kClass = request!!::class
        // If the name is missing or is not a mutable property, nothing is set.
        val kProperty = kClass.members.firstOrNull { it.name == propertyName }
        if (kProperty is KMutableProperty1<*, *>) {
            @Suppress("UNCHECKED_CAST")
            val prop = (kProperty as KMutableProperty1<Any, R>);
            // Allows non-public setters to be called.
            prop.setter.isAccessible = true;
            // Names not listed are ignored. Except for deviceToken and pushToken, a property is
            // left untouched when the wrapper's own value is null. deviceToken and pushToken are
            // always set and may receive an empty string.
            when (prop.name) {
                "deviceToken", "pushToken" -> prop.setter.call(request, value ?: pushToken)
                "authentication" -> if (authentication != null) prop.setter.call(request, value ?: authentication)
                "authenticate" -> if (authenticate != null) prop.setter.call(request, value ?: authenticate)
                "version" -> if (version != null) prop.setter.call(request, value ?: version)
                "imei" -> if (imei != null) prop.setter.call(request, value ?: imei)
                "prd" -> if (prd != null) prop.setter.call(request, value ?: prd)
                "key" -> if (userKey != null) prop.setter.call(request, value ?: userKey)
                "cleverTapUserId" -> if (cleverTapUserId != null) prop.setter.call(request, value ?: cleverTapUserId)
                "api_exp" -> if (apiExperiments != null) prop.setter.call(request, value ?: apiExperiments)
                "controlGroup" -> if (controlGroup != null) prop.setter.call(request, value ?: controlGroup)
            }
        }
        // Returns this so calls can be chained.
        return this
    }

}
