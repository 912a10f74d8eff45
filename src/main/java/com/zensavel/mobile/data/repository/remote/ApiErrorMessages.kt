/*
 * Turns failures into user-facing text. A throwable is classified by its cause's type, or else by
 * its message. An HTTP error response always yields the same generic message.
 */
package com.zensavel.mobile.data.repository.remote

import com.google.gson.JsonSyntaxException
import org.json.JSONException
import retrofit2.Response
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Maps a failure to a user-facing error message.
 */
fun Throwable?.getErrorMessage(): String {
    // A null receiver gets the generic message without any further inspection.
    if (this == null) return "Something went wrong. Please try again later."
    return when {
        // Only the wrapped cause's type is matched here, not the receiver's own type.
        // ConnectException, SocketTimeoutException and UnknownHostException are all IOExceptions,
        // so they must come before the IOException branch.
        cause != null -> when (cause) {
            is SocketTimeoutException ->
                "connection timeout"
            is UnknownHostException ->
                "It seems like there is a problem with your internet connection"
            is ConnectException ->
                "server not responding"
            is JSONException, is JsonSyntaxException ->
                "json parse error"
            is IOException ->
                "Something went wrong. Please try again later."
            else ->
                "Something went wrong. Please try again later."
        }
        // This is reached only when there is no cause, and the substring match is case-sensitive.
        message?.contains("failed to connect") == true ->
            "It seems like there is a problem with your internet connection"
        else ->
            "Something went wrong. Please try again later."
    }
}

/**
 * Extension function to get the error message for
 * a HTTP error response.
 *
 * @return Error [String].
 */
fun Response<*>.getResponseErrorMessage(): String {
    if (errorBody() == null) {
        code()
    }
    return "Something went wrong. Please try again later."
}
