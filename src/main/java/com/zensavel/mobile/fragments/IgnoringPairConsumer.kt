/*
 * Pair callback that ignores its Boolean-and-String argument completely.
 */
package com.zensavel.mobile.fragments

class IgnoringPairConsumer : (Pair<Boolean, String>) -> Unit {
    override fun invoke(pair: Pair<Boolean, String>) = Unit
}
