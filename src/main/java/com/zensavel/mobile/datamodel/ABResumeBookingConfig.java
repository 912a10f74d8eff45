package com.zensavel.mobile.datamodel;

/**
 * Stored settings of the resume-booking card: where it shows, when it is dropped and the reminder
 * delay.
 */
public class ABResumeBookingConfig {
    private String enable;
    private String homePageEnable;
    private String serpPageEnable;
    private String notificationTimer;
    private String daysToDismiss;

    public String getEnable() {
        return enable;
    }

    public String getHomePageEnable() {
        return homePageEnable;
    }

    public String getSerpPageEnable() {
        return serpPageEnable;
    }

    public String getNotificationTimer() {
        return notificationTimer;
    }

    public String getDaysToDismiss() {
        return daysToDismiss;
    }
}
