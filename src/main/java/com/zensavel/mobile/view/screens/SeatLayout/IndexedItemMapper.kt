package com.zensavel.mobile.view.screens.SeatLayout

// Applies the transform to the item at the given list index.
class IndexedItemMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    /**
     * An index outside items throws rather than returning null.
     */
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return transform(item)
    }
}
