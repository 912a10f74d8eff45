/*
 * Holds one fixed index and passes it to the click callback when invoked.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

internal class ItemClickInvoker(
    private val onItemClick: (Int) -> Unit,
    private val index: Int,
) : Function0<Unit> {

    override fun invoke() {
        onItemClick(index)
    }
}
