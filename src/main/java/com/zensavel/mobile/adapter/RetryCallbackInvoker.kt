/*
 * Forwards each invocation to the adapter's viewAllBusesClick callback.
 */
package com.zensavel.mobile.adapter

class RetryCallbackInvoker(
    private val adapter: ABBusesListAdapter
) : () -> Unit {
    override fun invoke() {
        adapter.viewAllBusesClick.invoke()
    }
}
