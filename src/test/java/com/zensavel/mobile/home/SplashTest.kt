/*
 * Checks that a splash image stored in preferences as a Base64 PNG is decoded onto the splash
 * screen at its own size, and that the splash then opens the main screen marked as coming from it.
 */
package com.zensavel.mobile.home

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.Base64
import android.widget.ImageView
import com.app.abhibus.R
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.ABSplashActivity
import com.zensavel.mobile.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class SplashTest : HomeTestBase() {

    @Test
    fun storedImageShownThenMainScreen() {
        // Width and height differ, so the asserts below can tell this image from a square or a
        // rotated one.
        val image = Bitmap.createBitmap(12, 7, Bitmap.Config.ARGB_8888)
        val png = ByteArrayOutputStream().also { image.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // Stored before the activity is built, because setup() runs the activity's creation right
        // away.
        AppPreferences.getInstance().setSplashImageBaseForm(Base64.encodeToString(png, Base64.DEFAULT))

        val splash = Robolectric.buildActivity(ABSplashActivity::class.java).setup().get()
        val shown = (splash.findViewById<ImageView>(R.id.splashImage).drawable as BitmapDrawable).bitmap
        assertEquals(12, shown.width)
        assertEquals(7, shown.height)

        val main = afterSplash(splash)
        assertTrue(main is ABMainActivity)
        // The default given here is false, so the assert fails if the splash sends no flag.
        assertTrue(main.intent.getBooleanExtra("isFromSplash", false))
    }
}
