/*
 * Lets a DisposableEffect remove its LifecycleEventObserver from the owner's lifecycle when the
 * effect leaves composition or its keys change.
 */
package com.zensavel.mobile.widget

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {

    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
