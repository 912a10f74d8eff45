/*
 * Maps an index to transform applied to the item stored at that index.
 */
package com.zensavel.mobile.view.screens

internal class IndexedListItemMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = transform(items[index])
}
