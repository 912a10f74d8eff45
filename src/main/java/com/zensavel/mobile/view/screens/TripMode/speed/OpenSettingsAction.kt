/*
 * Click handler that closes the settings dialog by clearing the shared flag, then opens this app's
 * system details screen, addressed by a package URI built from the context's package name.
 */
package com.zensavel.mobile.view.screens.TripMode.speed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.MutableState

class OpenSettingsAction(
    private val context: Context,
    private val state: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        // The flag is cleared before the Settings screen is launched, so the dialog is already
        // gone when the user returns.
        setRationaleFlag(state, false)

        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", context.packageName, null)
        }
        context.startActivity(intent)
    }
}
