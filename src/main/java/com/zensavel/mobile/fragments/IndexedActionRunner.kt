/*
 * Runs one action picked by index, and the index is checked only when invoked.
 */
package com.zensavel.mobile.fragments

class IndexedActionRunner(private val actions: List<Function0<Unit>>, private val index: Int) : Function0<Unit> {
    override fun invoke() {
        actions[index].invoke()
    }
}
