/* Part of the partner SDK stand-in: the host app's identity as handed to JalronoSDK.init. */
package com.jalrono.sdk.core

data class AppInfo(
    val clientId: String,
    val apiKey: String,
    val appVersion: Long,
    val appName: String,
    val uuid: String,
)
