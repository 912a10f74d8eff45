package com.zensavel.mobile.trips

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import com.zensavel.mobile.datamodel.ABTrip
import com.zensavel.mobile.service.TicketNotifyService
import com.zensavel.mobile.utils.boardingbharosa.notification.WakeUpAlarmScheduler
import com.zensavel.mobile.utils.boardingbharosa.service.ContinuousSoundService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowMediaPlayer
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale

/**
 * Job 7: journey notifications. TicketNotifyService (joined by the manifest) notifies the stored trips of
 * today still to board; the wake-up alarm a trip card sets starts ContinuousSoundService, which plays the
 * alarm sound and vibrates until its run time is over.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@LooperMode(LooperMode.Mode.PAUSED)
class JourneyNotificationsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun todaysTripIsNotifiedAndTheAlarmSoundStartsAndStops() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val today = SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(System.currentTimeMillis())
        // Trips as the trips sync stores them: one boards later today, one boarded on another day
        ABTrip().apply { ticketNo = "T1"; type = "Upcoming"; source = "Hyderabad"; destination = "Vijayawada"
            journeyDate = today; boardingTime = "11:59 PM"; boardingPlace = "Ameerpet" }.save()
        ABTrip().apply { ticketNo = "T2"; type = "Upcoming"; source = "Hyderabad"; destination = "Bangalore"
            journeyDate = "01-Jan-2020"; boardingTime = "11:59 PM" }.save()
        Robolectric.buildService(TicketNotifyService::class.java, Intent(app, TicketNotifyService::class.java)).create().startCommand(0, 1)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, notifications.size)
        assertEquals("Your Journey Hyderabad-Vijayawada", shadowOf(notifications[0]).contentTitle.toString())

        // The reminder of a trip boarding in two days: its alarm starts the sound service
        val boarding = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(System.currentTimeMillis() + 48L * 3600 * 1000)
        WakeUpAlarmScheduler(app).scheduleAlarm(app, boarding, "Vijayawada", "ORD1")
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        val fired = alarms.map { shadowOf(it.operation) }.single { it.isServiceIntent }.savedIntent
        assertEquals("START_SERVICE", fired.action)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(5 * 60_000, 0) } // a five-minute sound
        val sound = Robolectric.buildService(ContinuousSoundService::class.java, fired).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        val vibrator = shadowOf(app.getSystemService(android.os.Vibrator::class.java))
        assertTrue(vibrator.isVibrating)
        // It plays until the alarm's run time (a minute unless the config says otherwise) is over
        assertFalse(shadowOf(sound.get()).isStoppedBySelf)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(shadowOf(sound.get()).isStoppedBySelf)
        sound.destroy()
        assertFalse(vibrator.isVibrating)
    }
}
