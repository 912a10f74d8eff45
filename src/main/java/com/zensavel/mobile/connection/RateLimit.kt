package com.zensavel.mobile.connection

/**
 * Caps how many times one call of the annotated Retrofit method is sent: RetryCallAdapterFactory
 * reads max as the number of attempts (max = 1: sent once, never retried).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class RateLimit(val max: Int)
