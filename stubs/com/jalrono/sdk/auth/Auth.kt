/*
 * Part of the partner SDK stand-in: sign-in to the SDK through the host app. The host's
 * PartnerTokenProvider fetches a partner token (or an error); SSOAuthProvider asks it for one.
 */
package com.jalrono.sdk.auth

import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import com.jalrono.sdk.common.Result2

data class PartnerToken(val token: String)

open class PartnerTokenError(val message: String? = null)

class PartnerTokenErrorServer : PartnerTokenError("server error")

class PartnerTokenErrorUserDeniedLogin : PartnerTokenError("user denied login")

interface PartnerTokenProvider {
    enum class RequesterType { CUSTOMER, GUEST }

    fun interface Requester {
        fun type(): RequesterType
    }

    fun fetchPartnerToken(activity: FragmentActivity, requester: Requester, callback: (Result2<PartnerToken, PartnerTokenError>) -> Unit)
}

interface AuthProvider {
    fun authenticate(activity: FragmentActivity, callback: (Result2<PartnerToken, PartnerTokenError>) -> Unit)
}

class SSOAuthProvider(private val tokenProvider: PartnerTokenProvider) : AuthProvider {
    override fun authenticate(activity: FragmentActivity, callback: (Result2<PartnerToken, PartnerTokenError>) -> Unit) {
        tokenProvider.fetchPartnerToken(activity, { PartnerTokenProvider.RequesterType.CUSTOMER }, callback)
    }
}

@Keep
data class ErrorResponse(val code: Int? = null, val message: String? = null)
