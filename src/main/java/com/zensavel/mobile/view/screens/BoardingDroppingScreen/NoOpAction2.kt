/*
 * Single shared no-argument callback whose invocation has no effect.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

internal object NoOpAction2 : () -> Unit {
    override fun invoke() {}
}
