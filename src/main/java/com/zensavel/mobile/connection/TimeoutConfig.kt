/*
 * Per-method timeout overrides, in milliseconds. ApiClient's interceptor reads them at runtime by
 * reflection from Retrofit methods.
 */
package com.zensavel.mobile.connection

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class TimeoutConfig(
    val connectTimeout: Long = 15000,   // ms
    val readTimeout: Long = 30000,      // ms
    val writeTimeout: Long = 30000      // ms
)
