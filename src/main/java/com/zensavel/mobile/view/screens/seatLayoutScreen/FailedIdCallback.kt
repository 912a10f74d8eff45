/*
 * Wraps a string callback as a function object; invoke and onFailed forward the id unchanged.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

class FailedIdCallback(
    private val callback: (String) -> Unit
) : (String) -> Unit {

    fun onFailed(failedId: String) {
        callback(failedId)
    }

    override fun invoke(p1: String) = onFailed(p1)
}
