/*
 * Reads the item at the index, which throws if out of range, then returns null.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

class ListItemKeyProvider(
    private val items: List<String>,
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
