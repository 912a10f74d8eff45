/*
 * Parses a JSON theme into a status bar style with a Moshi adapter that is built once, on first
 * use. A gradient string that yields two colour names gives a gradient style; otherwise the solid
 * colour is used. Colour names go through Color.parseColor, which throws on names it cannot read.
 */
package com.jalrono.sdk.util

import android.graphics.Color
import com.jalrono.sdk.ui.GradientStatusBarStyle
import com.jalrono.sdk.ui.SDKTheme
import com.jalrono.sdk.ui.SDKThemeValue
import com.jalrono.sdk.ui.SolidStatusBarStyle
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException

internal object ThemeParser {
    private val moshi: Moshi by lazy {
        Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    private val themeAdapter: JsonAdapter<SDKTheme> by lazy {
        moshi.adapter(SDKTheme::class.java)
    }

    private fun stripParentheses(gradientThemeString: String) =
        gradientThemeString.replace("(", "").replace(")", "")

    // returns array with 2 items showing gradient left, and gradient right respectively
    // gradient parsed from gradientTheme:
    // "linear-gradient(headerBackgroundColorLeft: red, headerBackgroundColorRight: blue)"
    fun parseGradientColors(gradientTheme: String?): Array<String>? =
        try {
            // Example: "linear-gradient(left: red, right: blue)" loses its parentheses and splits
            // on the comma into "linear-gradientleft: red" and " right: blue"; the text after each
            // colon, trimmed, gives red and blue.
            arrayOf(
                stripParentheses(gradientTheme!!).split(",")[0].split(":")[1].trim(),
                stripParentheses(gradientTheme).split(",")[1].split(":")[1].trim()
            )
        } catch (e: Exception) {
            // Null input, fewer than two comma-separated parts, or a part with no colon all throw
            // above and end here as null.
            null
        }

    // a theme counts as gradient only if its colours can be parsed
    fun isGradientTheme(gradientTheme: String?) =
        gradientTheme != null && parseGradientColors(gradientTheme) != null

    @Throws(IOException::class)
    fun parseTheme(themeString: String): SDKThemeValue {
        val theme: SDKTheme? = themeAdapter.fromJson(themeString)
        val solidColor = theme?.solidThemeColor
        val gradientThemeColor = theme?.gradientThemeColor
        return if (isGradientTheme(gradientThemeColor)) {
            val gradientColors = parseGradientColors(gradientThemeColor)
            GradientStatusBarStyle(
                Color.parseColor(gradientColors?.get(0)),
                Color.parseColor(gradientColors?.get(1))
            )
        } else {
            SolidStatusBarStyle(Color.parseColor(solidColor))
        }
    }
}
