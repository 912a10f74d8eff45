package com.zensavel.mobile

// Content type for an indexed list item: reads the item and yields no type
class ListContentTypeFunction(private val items: List<*>) : Function1<Int, Any?> {
    /**
     * A bad index throws IndexOutOfBoundsException. Otherwise the result is always null.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
