/*
 * Removes the observer from the owner's lifecycle when Compose disposes the effect that returned
 * this result, so no observer is left registered.
 */
package com.zensavel.mobile.view.screens.BoardingDroppingScreen

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ObserverRemovalResult(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() = owner.lifecycle.removeObserver(observer)
}
