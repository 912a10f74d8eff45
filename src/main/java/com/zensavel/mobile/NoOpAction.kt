/*
 * A shared function object that takes nothing and does nothing.
 */
package com.zensavel.mobile

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
