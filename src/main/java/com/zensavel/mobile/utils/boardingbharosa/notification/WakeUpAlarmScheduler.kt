package com.zensavel.mobile.utils.boardingbharosa.notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.zensavel.mobile.utils.boardingbharosa.service.ContinuousSoundService
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Wake-up alarm of a booked trip: one hour before boarding, the alarm starts ContinuousSoundService
 * (sound and vibration until it times out or is stopped). One alarm is kept at a time (request code
 * ALARM_ID); scheduling again replaces it, and cancelAlarm removes it.
 */
class WakeUpAlarmScheduler(private val context: Context) {

    /**
     * boardingDateTime reads "yyyy-MM-dd HH:mm" (seconds may follow). A time that cannot be read, or
     * whose alarm moment has already passed, schedules nothing. The destination and order id go on the
     * intent so the alarm can tell which trip it belongs to.
     */
    fun scheduleAlarm(context: Context, boardingDateTime: String?, destination: String?, orderId: String?) {
        val boarding = try {
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(boardingDateTime ?: return)
        } catch (e: Exception) {
            null
        } ?: return
        val triggerAt = boarding.time - ONE_HOUR_MS
        if (triggerAt <= System.currentTimeMillis()) return
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent(context, ALARM_ID, destination, orderId))
    }

    fun cancelAlarm(id: Int) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent(context, id, null, null))
    }

    private fun pendingIntent(context: Context, id: Int, destination: String?, orderId: String?): PendingIntent {
        val intent = Intent(context, ContinuousSoundService::class.java)
            .setAction("START_SERVICE")
            .putExtra("destination", destination)
            .putExtra("order_id", orderId)
        return PendingIntent.getService(
            context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    companion object {
        const val ALARM_ID = 1
        private const val ONE_HOUR_MS = 60 * 60 * 1000L
    }
}
