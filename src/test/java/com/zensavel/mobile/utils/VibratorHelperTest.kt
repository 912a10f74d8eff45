/*
 * Checks that VibratorHelper.vibrateShort, given the Robolectric application context, turns on the
 * device vibrator, as read back from the shadow of that context's Vibrator system service.
 */
package com.zensavel.mobile.utils

import android.app.Application
import android.content.Context
import android.os.Vibrator
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Robolectric creates the plain Application here instead of the manifest's application class, so
 * none of that class's start-up code runs before the test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VibratorHelperTest {
    @Test
    fun seatTapVibratesTheDevice() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        VibratorHelper(context).vibrateShort()
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        assertTrue(shadowOf(vibrator).isVibrating)
    }
}
