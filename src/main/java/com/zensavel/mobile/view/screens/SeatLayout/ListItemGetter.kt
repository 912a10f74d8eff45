/*
 * A function object that takes an index into the list it was built with.
 */
package com.zensavel.mobile.view.screens.SeatLayout

class ListItemGetter(private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
