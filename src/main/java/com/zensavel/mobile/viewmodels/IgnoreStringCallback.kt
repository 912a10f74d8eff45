/*
 * Callback that accepts a string message and discards it.
 */
package com.zensavel.mobile.viewmodels

internal object IgnoreStringCallback : (String?) -> Unit {
    override fun invoke(message: String?) = Unit
}
