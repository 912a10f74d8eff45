/*
 * Serializable bean with the data for one coupon popup: status, code, type, amounts, texts, close
 * time, animation URL and a first-booking flag. Only couponType has an initial value, the empty
 * string; every other field starts null.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * Coupon offered when the user leaves the payment screen: code, discount or cashback, texts of the
 * popup and how long it stays.
 */
public class TransactionAbortCouponDataModel implements Serializable {
    /**
     * The status is text as received, so any check against it is a string comparison by the
     * reader.
     */
    private String status;
    private String couponCode;
    /** Discount, Cashback or Discount+Cashback; another type (none given) shows the popup's own title and subtitle. */
    private String couponType = "";
    /**
     * Coupon and cashback amounts are text, so parse them before any arithmetic or zero check.
     */
    private String couponAmt;
    private String cashbackAmt;
    private String couponTitle;
    private String couponSubtitle;
    /**
     * The close time is stored as text and its unit is not fixed here, so whoever parses it
     * decides.
     */
    private String couponPopupCloseTime;
    private String headerTitle;
    /**
     * The animation URL is kept as text; nothing here validates it.
     */
    private String lottieUrl;
    private String isFirstBooking;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponType() {
        return couponType;
    }

    /**
     * Stores the argument as given, so passing null replaces the initial empty string and later
     * getCouponType calls return null.
     */
    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getCouponAmt() {
        return couponAmt;
    }

    public void setCouponAmt(String couponAmt) {
        this.couponAmt = couponAmt;
    }

    public String getCashbackAmt() {
        return cashbackAmt;
    }

    public void setCashbackAmt(String cashbackAmt) {
        this.cashbackAmt = cashbackAmt;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public String getCouponSubtitle() {
        return couponSubtitle;
    }

    public void setCouponSubtitle(String couponSubtitle) {
        this.couponSubtitle = couponSubtitle;
    }

    public String getCouponPopupCloseTime() {
        return couponPopupCloseTime;
    }

    public void setCouponPopupCloseTime(String couponPopupCloseTime) {
        this.couponPopupCloseTime = couponPopupCloseTime;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public String getLottieUrl() {
        return lottieUrl;
    }

    public void setLottieUrl(String lottieUrl) {
        this.lottieUrl = lottieUrl;
    }

    /**
     * Returns the raw String, not a boolean, so callers compare its text rather than test it
     * directly.
     */
    public String isFirstBooking() {
        return isFirstBooking;
    }

    public void setIsFirstBooking(String isFirstBooking) {
        this.isFirstBooking = isFirstBooking;
    }
}
