/*
 * Unregisters the given preference change listener when the owning disposable effect is disposed,
 * so the listener stops updating state after that.
 */
package com.zensavel.mobile.fragments

import android.content.SharedPreferences
import androidx.compose.runtime.DisposableEffectResult

class PreferenceListenerDisposable(
    private val preferences: SharedPreferences,
    private val listener: SharedPreferences.OnSharedPreferenceChangeListener
) : DisposableEffectResult
{
    override fun dispose() {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

}
