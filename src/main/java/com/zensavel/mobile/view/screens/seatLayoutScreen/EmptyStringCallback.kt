/*
 * Clears text by sending an empty string to the text callback, then signals completion.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

internal class EmptyStringCallback(
    private val onText: (String) -> Unit,
    private val onDone: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onText.invoke("")
        onDone.invoke()
    }
}
