/*
 * Triggers fixed-length one-shot vibrations through the system vibrator, using the effect API on
 * Android O and later and the duration-only call before it.
 */
package com.zensavel.mobile.utils

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

class VibratorHelper(private val context: Context) {

    /**
     * Looked up once at construction; a null service makes this cast throw.
     */
    private val vibrator: Vibrator =
        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    private fun vibrateEffect(duration: Long, amplitude: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val effect = VibrationEffect.createOneShot(duration, amplitude)
            vibrator.vibrate(effect)
        } else {
            // Older versions take only a duration in milliseconds, so the amplitude is dropped
            // here.
            @Suppress("DEPRECATION")
            vibrator.vibrate(duration)
        }
    }

    fun vibrateShort() {
        vibrateEffect(50, VibrationEffect.DEFAULT_AMPLITUDE)
    }

    fun vibrateTick() {
        vibrateEffect(10, VibrationEffect.DEFAULT_AMPLITUDE)
    }
}
