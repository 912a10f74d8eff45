/* Part of the partner SDK stand-in: the short names under which the app's sources import these classes. */
package com.jalrono.sdk.analytics

typealias a_2 = AnalyticsProvider
typealias e_2 = AnalyticsEvent
