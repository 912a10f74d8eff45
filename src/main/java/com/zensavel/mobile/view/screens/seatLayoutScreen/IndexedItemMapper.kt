/*
 * Maps a position to a value by applying the mapper to the item at that position in items.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

class IndexedItemMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = mapper(items[index])
}
