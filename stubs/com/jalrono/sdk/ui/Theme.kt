/* Part of the partner SDK stand-in: status-bar styles and the theme JSON they are parsed from. */
package com.jalrono.sdk.ui

import androidx.annotation.Keep
import androidx.core.graphics.ColorUtils

sealed class SDKThemeValue {
    abstract fun isLightStatusBar(): Boolean
}

class SolidStatusBarStyle(private val color: Int) : SDKThemeValue() {
    fun color(): Int = color

    override fun isLightStatusBar(): Boolean = ColorUtils.calculateLuminance(color) > 0.5
}

class GradientStatusBarStyle(private val start: Int, private val end: Int) : SDKThemeValue() {
    fun startColor(): Int = start

    fun endColor(): Int = end

    override fun isLightStatusBar(): Boolean = ColorUtils.calculateLuminance(start) > 0.5
}

@Keep
data class SDKTheme(val solidThemeColor: String? = null, val gradientThemeColor: String? = null)

data class ColorValue(val color: Int)
