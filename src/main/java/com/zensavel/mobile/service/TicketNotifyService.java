/*
 * Posts a journey notification for stored upcoming trips whose journey date is today and whose
 * boarding time has not yet come. onStartCommand loads the trips with SugarRecord, builds today's
 * date text and the current time at minute precision, and checks each trip against both; each
 * match goes to showTicketNotification. That method posts the notification under one fixed id,
 * reschedules the repeating alarm that starts this service again, and requests a stop. Query and
 * parse errors are printed, not thrown.
 */
package com.zensavel.mobile.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.zensavel.mobile.datamodel.ABTrip;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.orm.SugarRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TicketNotifyService extends Service {
    /**
     * Counts notifications posted by this service instance for the logged count; a new instance
     * starts again at zero.
     */
    int notificationCount = 0;
    Context context;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent,  int flags ,int startId) {

        AppPreferences.getInstance().recordTimeEvent("TicketNotifyService", "onStartCommand");
        try {
            // Only rows whose type column equals the upcoming string resource in the current
            // locale are loaded.
            ArrayList<ABTrip> trips = (ArrayList<ABTrip>) SugarRecord.find(ABTrip.class, "type = ? ", getString(R.string.upcoming));

            if (trips != null && trips.size() > 0) {

                String time = "";
                String calendarDate = "";
                Date currentTime = null;
                String nowactual = null;
                Date boardingTime = null;
                String journeyDate = null;

                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                month += 1;
                int date = cal.get(Calendar.DAY_OF_MONTH);

                int min = cal.get(Calendar.MINUTE);
                // HOUR is the 12-hour field, 0 to 11, which pairs with AM_PM to fit safeSDF's
                // hh:mm aa pattern.
                int hour = cal.get(Calendar.HOUR);

                int ampm = cal.get(Calendar.AM_PM);
                String am = "";

                if (ampm == 0)
                    am = "AM";
                else if (ampm == 1)
                    am = "PM";

                // Minutes are not zero-padded, so 3:07 PM becomes "3:7 PM"; safeSDF still reads it
                // because the colon separates the fields.
                time = hour + ":" + min + " " + am;
                calendarDate = date + "-" + (month + 1) + "-" + year;

                SimpleDateFormat calendarSDF = new SimpleDateFormat("dd-mm-yyyy", Locale.US);
                SimpleDateFormat safeSDF = new SimpleDateFormat("dd-MMM-yyyy hh:mm aa", Locale.US);

                for (int i = 0; i < trips.size(); i++) {
                    try {
                        cal.setTime(calendarSDF.parse(calendarDate));
                        nowactual = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(cal.getTime());
                        SimpleDateFormat nowSDF = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

                        // nowactual comes from a fresh Calendar as today's date in dd-MMM-yyyy
                        // form with a three-letter US month, and is compared below as text with
                        // each trip's journey date.
                        cal = Calendar.getInstance();
                        nowactual = nowSDF.format(cal.getTime());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reset for every trip so values from the previous trip cannot reach this
                    // one's comparison.
                    journeyDate = null;
                    boardingTime = null;
                    if (trips.get(i).getJourneyDate() != null) {
                        journeyDate = trips.get(i).getJourneyDate();
                    }

                    try {
                        // Today's date plus the hour and minute string gives the current time with
                        // seconds dropped; on a parse failure currentTime keeps its earlier value.
                        Date now1 = safeSDF.parse(nowactual + " " + time);
                        cal.setTime(now1);
                        String x = safeSDF.format(cal.getTime());
                        currentTime = safeSDF.parse(x);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (trips.get(i).getBoardingTime() != null) {
                        // Journey date and boarding time must follow dd-MMM-yyyy and hh:mm aa; a
                        // ParseException here leaves boardingTime null and skips only this trip.
                        try {
                            boardingTime = safeSDF.parse(trips.get(i).getJourneyDate() + " " + trips.get(i).getBoardingTime());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // The journey date must match today's text exactly and the boarding time must
                    // be strictly after the current minute, so a boarding time equal to that
                    // minute does not notify.
                    if (nowactual != null && journeyDate != null && journeyDate.equals(nowactual) && currentTime != null && boardingTime != null && currentTime.before(boardingTime)) {

                            showTicketNotification(trips.get(i));

                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        // With START_NOT_STICKY the system does not recreate a killed service by itself; the
        // repeating alarm sends fresh start requests.
        return START_NOT_STICKY;
    }
    private NotificationManager notificationManager;
    /**
     * Posts one trip's notification, schedules a repeating alarm that starts this service again,
     * then asks the service to stop.
     */
    public void showTicketNotification(ABTrip abTrip) {

        AppPreferences.getInstance().recordTimeEvent("TicketNotifyService", "setNotificationObject");

        notificationManager = (android.app.NotificationManager) getSystemService(
                android.content.Context.NOTIFICATION_SERVICE);

        this.context = this;

        TaskStackBuilder taskStackBuilderupComing = TaskStackBuilder.create(this);

        // A tap opens the app (a stack builder with no intent has no pending intent to give)
        taskStackBuilderupComing.addNextIntent(new Intent(this, com.zensavel.mobile.ABMainActivity.class));
        // FLAG_IMMUTABLE is required for apps targeting API 31 and later; request code 0 with
        // FLAG_UPDATE_CURRENT makes each call reuse one PendingIntent.
        PendingIntent pendingIntent = taskStackBuilderupComing.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        long currentTime = System.currentTimeMillis();
        // 8 × 60 × 60 × 1000 = 28,800,000 ms, which fits in an int.
        int interval = 8 * 60 * 60 * 1000;

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        // The same service intent and request code give an equal PendingIntent on each call, so
        // setRepeating replaces the earlier alarm and the next start moves to eight hours after
        // the latest notification.
        PendingIntent alarmIntent = PendingIntent.getService(this, 0, new Intent(this, TicketNotifyService.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // RTC does not wake the device; the first trigger is after eight hours, then every eight hours.
        alarmManager.setRepeating(AlarmManager.RTC, currentTime + interval,
                interval, alarmIntent);

        Notification notification;
        String channelId = "trip_notifications";
        // Channels exist from API 26 on; creating one again with an existing id keeps a single
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(channelId, "Journey notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            builder.setSmallIcon(R.drawable.notification_logo);

        notification = builder.setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setContentTitle("Your Journey " + abTrip.getSource() + "-" + abTrip.getDestination())
                .setContentText( " Boarding Place:" + abTrip.getBoardingPlace() + " Boarding Time:" + abTrip.getBoardingTime() + " Landmark:" + abTrip.getLandmark()).build();

            notification.defaults |= Notification.DEFAULT_LIGHTS;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;

            notificationCount++;
            AppPreferences.getInstance().recordTimeEvent("TicketNotifyService","Count: "+ notificationCount);
            // With fixed id 0 each match replaces the one before, so when several trips match only
            // the last stays shown; FLAG_ONLY_ALERT_ONCE keeps such an update from sounding again.
            notificationManager.notify(0, notification);

        // stopSelf only requests a stop; the loop in onStartCommand keeps running and can call
        // this method again for later trips.
        stopSelf();

    }


}
