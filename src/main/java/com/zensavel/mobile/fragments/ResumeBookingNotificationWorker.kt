/*
 * Runs as a WorkManager job that turns a JSON snapshot of a pending booking into a notification.
 * doWork parses the snapshot with Gson, makes sure the channel exists, builds a tap intent for
 * ABMainActivity and posts under a fixed id. It returns success on every path, including
 * unreadable input and refused notifications, so WorkManager does not retry it.
 */
package com.zensavel.mobile.fragments

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.app.abhibus.R
import com.google.gson.Gson
import com.zensavel.mobile.ABMainActivity
import com.zensavel.mobile.datamodel.ABResumeBookingData

/**
 * Posts the resume-booking reminder that ResumeBookingHelper schedules. It works from the
 * snapshot in its input data; a tap opens the home screen with the order to resume
 * ("orderIdForRb").
 */
class ResumeBookingNotificationWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        // A missing "resumeBookingData" makes fromJson return null, and a parse error is caught as
        // null; either way the job ends without a notification.
        val booking = try {
            Gson().fromJson(inputData.getString("resumeBookingData"), ABResumeBookingData::class.java)
        } catch (e: Exception) {
            null
        } ?: return Result.success()

        val manager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26 (O). Creating one with an id that already exists does
        // not add a second channel, so this can run on every job.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Resume booking", NotificationManager.IMPORTANCE_HIGH)
            )
        }
        // NEW_TASK is needed to start an activity from the worker's non-activity context.
        // CLEAR_TOP brings an existing home screen forward instead of stacking another.
        val intent = Intent(applicationContext, ABMainActivity::class.java)
            .putExtra("orderIdForRb", inputData.getString("orderId"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Because the request code is fixed, FLAG_UPDATE_CURRENT lets a later reminder replace the
        // earlier extras, so a tap opens the latest order.
        val pendingIntent = PendingIntent.getActivity(
            applicationContext, NOTIFICATION_ID, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Null snapshot fields show as empty text; a null date, for example, leaves the line
        // ending in "on ".
        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.bus_svg_format)
            .setContentTitle("Complete your booking")
            .setContentText("${booking.sourceName ?: ""} to ${booking.destinationName ?: ""} on ${booking.jDate ?: ""}")
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
        // Posting may throw SecurityException when notifications are not permitted. The exception
        // is swallowed, and the job still reports success.
        try {
            NotificationManagerCompat.from(applicationContext).notify(NOTIFICATION_ID, notification)
        } catch (e: SecurityException) {
            // Notifications not allowed: nothing to show.
        }
        return Result.success()
    }

    companion object {
        const val CHANNEL_ID = "resume_booking"
        /**
         * One fixed id, so a new reminder replaces one still shown instead of adding another.
         */
        const val NOTIFICATION_ID = 4101
    }
}
