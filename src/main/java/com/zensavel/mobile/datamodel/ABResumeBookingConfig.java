/*
 * Holds the resume-booking card's settings as plain strings, set and read through accessors with
 * no defaults and no parsing.
 */
package com.zensavel.mobile.datamodel;

/**
 * Stored settings of the resume-booking card: where it shows, when it is dropped and the reminder
 * delay.
 */
public class ABResumeBookingConfig {
    /**
     * Each switch is a String rather than a boolean, so callers compare its text, and null means
     * the value was never set.
     */
    private String enable;
    private String homePageEnable;
    private String serpPageEnable;
    /**
     * notificationTimer and daysToDismiss are numbers kept as text, so a caller must parse them
     * and deal with null or non-numeric values itself.
     */
    private String notificationTimer;
    private String daysToDismiss;
    /**
     * Unlike the other models in this package it does not implement Serializable, so it cannot go
     * through Java serialization as it stands.
     */
    private String notificationEnable;

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getHomePageEnable() {
        return homePageEnable;
    }

    public void setHomePageEnable(String homePageEnable) {
        this.homePageEnable = homePageEnable;
    }

    public String getSerpPageEnable() {
        return serpPageEnable;
    }

    public void setSerpPageEnable(String serpPageEnable) {
        this.serpPageEnable = serpPageEnable;
    }

    public String getNotificationTimer() {
        return notificationTimer;
    }

    public void setNotificationTimer(String notificationTimer) {
        this.notificationTimer = notificationTimer;
    }

    public String getDaysToDismiss() {
        return daysToDismiss;
    }

    public void setDaysToDismiss(String daysToDismiss) {
        this.daysToDismiss = daysToDismiss;
    }

    public String getNotificationEnable() {
        return notificationEnable;
    }

    public void setNotificationEnable(String notificationEnable) {
        this.notificationEnable = notificationEnable;
    }
}
