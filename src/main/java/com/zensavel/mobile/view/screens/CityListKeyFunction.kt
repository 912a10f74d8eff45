/*
 * Key function that reads the item at an index, then returns null for it.
 */
package com.zensavel.mobile.view.screens

internal class CityListKeyFunction(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index];
        return null
    }
}
