/*
 * Callback carrying two optional string pairs, the second pair nullable, plus a string.
 */
package com.zensavel.mobile.fragments

interface PairCallback {
    fun onResult(pair: Pair<Pair<String?, String?>, Pair<String?, String?>?>, string: String)
}
