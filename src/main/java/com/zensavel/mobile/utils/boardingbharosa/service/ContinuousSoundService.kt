/*
 * Plays a looping notification sound with a continuous vibration as a started service and stops
 * itself after a configured number of minutes. onCreate prepares the player and vibrator that
 * every later call uses. onStartCommand acts on the intent action: a start action launches
 * playback plus a timer on the main dispatcher, and a stop action calls stopSelf. onDestroy stops
 * vibration, releases the player and cancels the stored job.
 */
package com.zensavel.mobile.utils.boardingbharosa.service

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.Build
import android.os.IBinder
import android.os.VibrationEffect
import android.os.Vibrator
import com.zensavel.mobile.utils.AppPreferences
import com.app.abhibus.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ContinuousSoundService : Service() {

    /**
     * Created once in onCreate and released in onDestroy, so it cannot be replayed after the
     * service is destroyed.
     */
    private lateinit var mediaPlayer: MediaPlayer
    private lateinit var vibrator: Vibrator
    /**
     * Holds the most recently launched coroutine; onDestroy and the next start action cancel
     * whatever it refers to.
     */
    private var job: Job? = null

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        mediaPlayer = MediaPlayer.create(this, R.raw.notification_sound)
        mediaPlayer.isLooping = true
        vibrator =
            getSystemService(VIBRATOR_SERVICE) as Vibrator
    }

    override fun onDestroy() {
        try {
            stopVibration()
            releasePlayer(mediaPlayer)
            job?.cancel()
        } catch (e: IllegalStateException) {
            logIllegalState(e)
        }
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            when (intent?.action) {
                "START_SERVICE" -> {
                    // The stored timeout is in minutes, so 5 becomes 5 * 60 * 1000 = 300000 ms
                    // before the timer waits on it.
                    startMediaPlayerAndVibration(
                        (AppPreferences.getInstance()
                            .getBoardingMapData().alarmRunTimeoutInMnt * 60 * 1000).toLong()
                    )
                }

                "STOP_SERVICE" -> {
                    stopServiceAfterDelay()
                }
            }
        } catch (e: IllegalStateException) {
            logIllegalState(e)
        }

        // A null intent, as when the system recreates a sticky service, matches neither action and
        // does nothing.
        return START_STICKY
    }

    private fun startMediaPlayerAndVibration(millis: Long) {
        job?.cancel()
        job = CoroutineScope(Dispatchers.Main).launch {
            startMediaPlayer()
            vibrate()
        }
        // Stops the service once the alarm timeout has elapsed
        job = CoroutineScope(Dispatchers.Main).launch {
            delay(millis)
            stopSelf()
        }


    }

    private fun vibrate() {
        try {
            // With repeat index 0 the pattern restarts at once, so the 0 ms pause and 1000 ms
            // pulse give an unbroken vibration.
            val timings = longArrayOf(0, 1000) // Vibrate for 1000ms (1 seconds)
            val repeat = 0 // Repeat indefinitely until canceled

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val vibrationEffect = VibrationEffect.createWaveform(timings, repeat)
                vibrator.vibrate(vibrationEffect)
            } else {
                @Suppress("DEPRECATION")
                vibrator.vibrate(timings, repeat)

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startMediaPlayer() {
        // A repeated start action leaves playback that is already running untouched.
        if (!mediaPlayer.isPlaying) {
            mediaPlayer.start()
        }
    }

    private fun stopServiceAfterDelay() {
        job = CoroutineScope(Dispatchers.Main).launch {
            stopSelf()

        }
    }

    private fun releasePlayer(mediaPlayer: MediaPlayer) {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
        // reset before release returns the player to its idle state, and after release it cannot
        // be started again.
        mediaPlayer.reset()
        mediaPlayer.release()
    }

    private fun stopVibration() {
        try {
            vibrator.cancel()
        } catch (e: Exception) {
            stopOnError(e)
        }
    }

    private fun stopOnError(e: Exception) {
        e.printStackTrace()
        stopSelf()
    }

    private fun logIllegalState(e: IllegalStateException) {
        e.printStackTrace()
    }

    companion object
}
