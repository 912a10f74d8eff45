package com.zensavel.mobile.utils.boardingbharosa.notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.zensavel.mobile.utils.boardingbharosa.service.ContinuousSoundService
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The wake-up alarm of a booked trip: one hour before boarding (boardingDateTime, "yyyy-MM-dd HH:mm")
 * ContinuousSoundService starts ringing and vibrating. One alarm is kept at a time, under request
 * code 1, which cancelAlarm(1) removes (e.g. when the trip's reminder is set again from the home page).
 */
class WakeUpAlarmScheduler(private val context: Context) {

    fun scheduleAlarm(context: Context, boardingDateTime: String?, destination: String?, orderId: String?) {
        val boarding = try {
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(boardingDateTime ?: return)
        } catch (e: Exception) {
            null
        } ?: return
        val triggerAt = boarding.time - ONE_HOUR_MILLIS
        // A journey less than an hour away gets no alarm.
        if (triggerAt <= System.currentTimeMillis()) return
        val intent = alarmIntent(context)
            .putExtra("destination", destination)
            .putExtra("orderId", orderId)
        val pendingIntent = PendingIntent.getService(
            context, ALARM_REQUEST_CODE, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent)
    }

    fun cancelAlarm(requestCode: Int) {
        val pendingIntent = PendingIntent.getService(
            context, requestCode, alarmIntent(context),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        ) ?: return
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent)
        pendingIntent.cancel()
    }

    private fun alarmIntent(context: Context): Intent =
        Intent(context, ContinuousSoundService::class.java).setAction("START_SERVICE")

    private companion object {
        const val ALARM_REQUEST_CODE = 1
        const val ONE_HOUR_MILLIS = 60 * 60 * 1000L
    }
}
