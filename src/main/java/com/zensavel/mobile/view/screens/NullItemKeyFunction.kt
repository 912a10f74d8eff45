/*
 * Function object that ignores its argument and always yields null.
 */
package com.zensavel.mobile.view.screens

internal object NullItemKeyFunction : (Any?) -> Nothing? {
    override fun invoke(index: Any?): Nothing? = null
}
