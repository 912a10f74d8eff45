/*
 * Retrofit calls get once per service method. For methods returning Call it takes the adapter the
 * next factory would give, and wraps each Call that adapter makes in a RetryCall. A RetryCall
 * keeps the Call in flight in current and counts sends in attempts. Each retry swaps in a clone,
 * and the status methods read whichever Call is current.
 */
package com.zensavel.mobile.connection

import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.Type

/**
 * Wraps each Retrofit Call so that a call failing with an IOException (no response arrived) is
 * sent again, up to DEFAULT_MAX_ATTEMPTS attempts in all, or the method's RateLimit max.
 * HTTP error responses are not retried; they reach the callback as they are.
 */
class RetryCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next registered factory for any other return type.
        if (getRawType(returnType) != Call::class.java) return null
        // The first RateLimit on the method wins. A max of 1 or less means no retry, since
        // attempts starts at 1.
        val maxAttempts = annotations.filterIsInstance<RateLimit>().firstOrNull()?.max ?: DEFAULT_MAX_ATTEMPTS
        @Suppress("UNCHECKED_CAST")
        val delegate = retrofit.nextCallAdapter(this, returnType, annotations) as CallAdapter<Any, Call<Any>>
        return object : CallAdapter<Any, Call<Any>> {
            override fun responseType(): Type = delegate.responseType()
            // The delegate adapts first, so the retry logic wraps whatever Call it returns.
            override fun adapt(call: Call<Any>): Call<Any> = RetryCall(delegate.adapt(call), maxAttempts)
        }
    }

    private class RetryCall<T>(private var current: Call<T>, private val maxAttempts: Int) : Call<T> {
        private var attempts = 1

        override fun enqueue(callback: Callback<T>) {
            current.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    callback.onResponse(this@RetryCall, response)
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    // With the default of 2, a first IOException finds attempts 1 < 2, so a clone
                    // is sent and attempts becomes 2. A second IOException then reaches the
                    // caller. Passing this re-enqueues the same callback, so the count carries
                    // over.
                    if (t is IOException && attempts < maxAttempts && !call.isCanceled) {
                        attempts++
                        current = call.clone()
                        current.enqueue(this)
                    } else {
                        callback.onFailure(this@RetryCall, t)
                    }
                }
            })
        }

        override fun execute(): Response<T> {
            while (true) {
                try {
                    return current.execute()
                } catch (e: IOException) {
                    // This follows the same rule as enqueue, on the calling thread. The loop ends
                    // on a response or rethrows the last IOException.
                    if (attempts >= maxAttempts || current.isCanceled) throw e
                    attempts++
                    current = current.clone()
                }
            }
        }

        /**
         * A clone starts again at one attempt, on a fresh copy of the current call.
         */
        override fun clone(): Call<T> = RetryCall(current.clone(), maxAttempts)
        override fun isExecuted(): Boolean = current.isExecuted
        override fun cancel() = current.cancel()
        override fun isCanceled(): Boolean = current.isCanceled
        override fun request(): Request = current.request()
        override fun timeout(): Timeout = current.timeout()
    }

    companion object {
        const val DEFAULT_MAX_ATTEMPTS = 2

        @JvmStatic
        fun create(): RetryCallAdapterFactory = RetryCallAdapterFactory()
    }
}
