package com.zensavel.mobile.adapter

class ResetCallbackInvoker(
    private val adapter: ABBusesListAdapter
) : () -> Unit {
    override fun invoke() {
        // Calls the adapter's onMoreClick, looked up on each invocation.
        adapter.onMoreClick.invoke()
    }
}
