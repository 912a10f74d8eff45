/*
 * A mapper that discards any item and always yields null.
 */
package com.zensavel.mobile.view.screens.seatLayoutScreen

object PagerNullItemMapper : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
