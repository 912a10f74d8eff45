package com.zensavel.mobile.viewmodels

import android.graphics.Typeface
import android.view.View
import com.airbnb.lottie.FontAssetDelegate

/**
 * Fonts for the text layers of a bound Lottie animation: every font family the animation asks for
 * gets the app's bold asset font, as the home page banners do.
 */
class LottieFontDelegate(private val view: View) : FontAssetDelegate() {
    override fun fetchFont(fontFamily: String): Typeface =
        Typeface.createFromAsset(view.context.assets, "fonts/Abhibus_Font_Bold.ttf")
}
