package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * One day of the date strip: day of month, weekday and month names, month and year numbers, the
 * date as yyyy-M-d text, and whether it is chosen.
 */
public class DateDataModel implements Serializable {
    private int date;
    private String day;
    private String monthName;
    private int month;
    private int year;
    private String mmddyyyy;
    private boolean isSelected;

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getMmddyyyy() {
        return mmddyyyy;
    }

    public void setMmddyyyy(String mmddyyyy) {
        this.mmddyyyy = mmddyyyy;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
