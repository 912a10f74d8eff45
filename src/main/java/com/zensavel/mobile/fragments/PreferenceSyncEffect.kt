/*
 * Registers a shared-preferences listener when the disposable effect starts and returns a
 * disposable that unregisters that same listener, so updates happen only while the effect is
 * active. Changes to the "JDate" and "selectedSearchData" keys are copied into the two given
 * states.
 */
package com.zensavel.mobile.fragments

import android.content.SharedPreferences
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import com.zensavel.mobile.datamodel.ABSearchData
import com.zensavel.mobile.utils.AppPreferences

// Watches the date and search data in the preferences and keeps the UI state updated.

class PreferenceSyncEffect(
    private val preferences: SharedPreferences,
    private val selectedDate: MutableState<String>,
    private val selectedSearchData: MutableState<ABSearchData>
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(p1: DisposableEffectScope): DisposableEffectResult {
        // Other keys are ignored. Values are reread through AppPreferences, not from the
        // listener's preferences argument.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            when (key) {
                "JDate" -> {
                    // A null stored date becomes an empty string.
                    selectedDate.value = AppPreferences.getInstance().jDate ?: ""
                }

                "selectedSearchData" -> {
                    selectedSearchData.value =
                        AppPreferences.getInstance().selectedSearchData
                }
            }
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        return PreferenceListenerDisposable(preferences, listener)
    }
}
