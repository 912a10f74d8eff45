package com.jalrono.sdk.util

import java.net.URL

/**
 * Matches jalrono.com and its subdomains, not hosts like "notixigo.com"; malformed URLs give false.
 */
fun isJalronoUrl(url: String) = try {
    val host = URL(url).host?.lowercase()
    host != null && (host == "jalrono.com" || host.endsWith(".jalrono.com"))
} catch (e: Exception) {
    false
}
