/*
 * Contract for resolving a string from a nullable key, delivered to a callback, with a fallback.
 */
package com.zensavel.mobile.common.interfaces

interface StringFetcher {
    fun fetch(key: String?, fallback: String, callback: (String) -> Unit)
}
