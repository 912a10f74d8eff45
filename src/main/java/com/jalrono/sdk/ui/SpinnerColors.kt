/*
 * Wraps the SDK's spinner colour resource, resolved for the given context, in ColorValue.
 */
package com.jalrono.sdk.ui

import android.content.Context
import androidx.core.content.ContextCompat
import com.jalrono.sdk.ColorIds

fun createSpinnerColor(context: Context) = ColorValue(
    ContextCompat.getColor(context, ColorIds.spinner)
)
