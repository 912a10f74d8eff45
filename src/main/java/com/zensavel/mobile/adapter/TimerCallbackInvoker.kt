/*
 * Forwards each invocation to the adapter's viewAllBusesClick callback, as RetryCallbackInvoker
 * does.
 */
package com.zensavel.mobile.adapter

class TimerCallbackInvoker(
    private val adapter: ABBusesListAdapter
) : () -> Unit {
    override fun invoke() {
        adapter.viewAllBusesClick.invoke()
    }
}
