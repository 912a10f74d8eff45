/*
 * Supplies partner tokens to the Jalrono SDK. fetchPartnerToken keeps the callback and then takes
 * one of two paths. When a user is stored, or the requester is not a CUSTOMER, it goes straight to
 * the flight authentication request; otherwise it launches JalronoLoginActivity and waits for
 * onActivityResult. The login result either reports a denied login, passes on the returned key as
 * the token, or falls back to the authentication request. That request starts from the stored key,
 * and AuthCallback replaces it with a fresh authorization code when the response reports success.
 */
package com.zensavel.mobile.utils

import android.content.Intent
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.zensavel.mobile.JalronoLoginActivity
import com.zensavel.mobile.connection.ABApiClient
import com.zensavel.mobile.datamodel.ABFlightAuthenticationRequest
import com.jalrono.sdk.auth.PartnerTokenErrorServer
import com.jalrono.sdk.auth.PartnerTokenProvider
import com.jalrono.sdk.auth.PartnerTokenErrorUserDeniedLogin
import com.jalrono.sdk.auth.d_2
import com.jalrono.sdk.auth.e_2
import com.jalrono.sdk.auth.f_2
import com.jalrono.sdk.common.a_2
import com.jalrono.sdk.common.b_2
import com.jalrono.sdk.common.i_2
import com.jalrono.sdk.common.j_2

class JalronoPartnerTokenProvider : f_2, a_2 {
    val session: AppPreferences
    /**
     * Holds only the callback from the most recent fetchPartnerToken call, so a second request
     * made before the first finishes redirects results to the newer caller.
     */
    var callback: ((j_2<d_2, e_2>) -> Unit)? = null
        private set

    init {
        session = AppPreferences.getInstance()
    }

    override fun fetchPartnerToken(
        activity: FragmentActivity,
        requester: PartnerTokenProvider.Requester,
        callback: (j_2<d_2, e_2>) -> Unit
    ) {
        this.callback = callback
        // The login screen opens only for a CUSTOMER requester with no stored user; every other
        // case authenticates directly.
        if (AppPreferences.getInstance().user != null || requester.type() != PartnerTokenProvider.RequesterType.CUSTOMER) {
            fetchAuthToken()
        } else {
            val intent = Intent(activity, JalronoLoginActivity::class.java)
            // Request code 1001 must match the check in onActivityResult(), or the login result is never handled
            // here.
            activity.startActivityForResult(intent, 1001)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode == 1001) {
            // 0 is Activity.RESULT_CANCELED, which is reported as
            // PartnerTokenErrorUserDeniedLogin.
            if (resultCode == 0) {
                if (callback != null) {
                    callback!!.invoke(b_2(PartnerTokenErrorUserDeniedLogin()))
                }
            } else if (data != null) {
                // A non-cancelled result with a null intent still returns true, without invoking
                // the callback.
                val token = data.getStringExtra("JalronoAuthKey")
                if (token != null && token.isNotEmpty()) {
                    val partnerToken = d_2(token)
                    if (callback != null) {
                        callback!!.invoke(i_2(partnerToken))
                    }
                } else {
                    // A missing or empty key from the login screen falls back to the
                    // authentication request, which starts from the stored key.
                    fetchAuthToken()
                }
            }
            // True marks request code 1001 as handled here; any other code returns false for
            // another handler.
            return true
        }
        return false
    }

    private fun fetchAuthToken() {
        try {
            // The stored key becomes the fallback token that AuthCallback hands back if the
            // request fails or returns no authorization code.
            val partnerToken = d_2(session.getJalronoAuthKey())
            val abFlightAuthenticationRequest = ABFlightAuthenticationRequest()
            abFlightAuthenticationRequest.setScope("JALRONO")
            abFlightAuthenticationRequest.setPrd("ANDR")
            ABApiClient.getInstance().authenticateFlight(abFlightAuthenticationRequest, AuthCallback(partnerToken))
        } catch (ex: Exception) {
            // Any exception while building or sending the request reports PartnerTokenErrorServer
            // immediately, so AuthCallback is never created.
            ex.printStackTrace()
            if (callback != null) {
                callback!!.invoke(b_2(PartnerTokenErrorServer()))
            }
        }
    }

    /**
     * An inner class, so it can reach session and the provider's current callback. partnerToken
     * starts as the stored key and changes only after a successful response.
     */
    private inner class AuthCallback(
        private var partnerToken: d_2
    ) : ABApiClient.FlightAuthCallback {
        override fun onSuccess(response: ABFlightAuthenticationRequest) {
            try {
                val status = response.getStatus()
                // A status of "Success" in any letter case, together with a non-null authorization
                // code, updates the key; e.g. "success" counts, while "OK" keeps the old token.
                if (status != null && !TextUtils.isEmpty(status) && status.equals("Success", ignoreCase = true) &&
                    response.getAuthorization_code() != null
                ) {
                    session.setJalronoAuthKey(response.getAuthorization_code())
                    // The token is re-read from session after saving, not taken straight from the
                    // response.
                    partnerToken = d_2(session.getJalronoAuthKey())
                }
                // An empty token, e.g. no stored key and a non-success status, is reported as
                // PartnerTokenErrorServer and never handed over.
                if (partnerToken.token.length > 0) {
                    if (callback != null) {
                        callback!!.invoke(i_2(partnerToken))
                    }
                } else {
                    if (callback != null) {
                        callback!!.invoke(b_2(PartnerTokenErrorServer()))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // After an exception, the same rule applies to whatever partnerToken held when it
                // was thrown, which may already be the new code.
                if (partnerToken.token.length > 0) {
                    if (callback != null) {
                        callback!!.invoke(i_2(partnerToken))
                    }
                } else {
                    if (callback != null) {
                        callback!!.invoke(b_2(PartnerTokenErrorServer()))
                    }
                }
            }
        }

        override fun onFailure5(message: String) {
            session.recordTimeEvent("response", message)
            // Fall back to the stored token if there is one
            if (partnerToken.token.length > 0) {
                if (callback != null) {
                    callback!!.invoke(i_2(partnerToken))
                }
            } else {
                if (callback != null) {
                    callback!!.invoke(b_2(PartnerTokenErrorServer()))
                }
            }
        }
    }
}
