package com.zensavel.mobile.view.screens.seatLayoutScreen

/**
 * Handles an index click.
 * Invokes [onIndexClick] with the index as string.
 */
internal class SlotIndexClickHandler(
    private val onIndexClick: (String) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {

        // The index is passed as decimal text; for example, 2 becomes "2".
        onIndexClick((index).toString())
    }
}
