/* Part of the partner SDK stand-in: the short names under which the app's sources import these classes. */
package com.jalrono.sdk.core.remoteConfig

typealias c_2 = RemoteConfig
typealias d_2 = FirebaseRemoteConfigAdapter
typealias e_2 = RemoteConfigProvider
