/*
 * A shared no-op for callers that need a text-change callback.
 */
package com.zensavel.mobile.widget

object EmptyTextChangeListener : (String) -> Unit {
    override fun invoke(newText: String) {

    }
}
