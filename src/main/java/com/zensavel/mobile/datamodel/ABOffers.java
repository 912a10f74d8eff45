/*
 * Stores one offer as a row through the Sugar ORM base class, so it can be saved and read back
 * without a network. Every offer attribute, including dates, flags and priority, is kept as a
 * String and passed through the getters and setters unchanged. No method here parses or checks a
 * value, so callers must read the flags and dates themselves.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import com.orm.dsl.Column;

/**
 * An offer kept on the device for offline use; isLottie holds the text \"true\" or \"false\".
 */
public class ABOffers extends SugarRecord {
    /**
     * The annotation names the table column notificationid for this field; the row key is the
     * separate id that SugarRecord supplies, so the offer's own identifier is not the record's
     * primary key.
     */
    @Column(name = "notificationid")
    private String notificationId;
    private String notificationType;
    private String title;
    private String subTitle;
    private String description;
    private String coupon;
    private String couponCode;
    private String defaultApplyCoupon;
    /**
     * Dates are plain strings with no format fixed here; comparing them to the current time, or
     * expDate to validFrom, needs the caller to parse them, since nothing in this class does it.
     */
    private String expDate;
    private String validFrom;
    private String imageUrl;
    /**
     * imageUrlNew sits beside imageUrl as a second link; neither replaces the other here, and both
     * are stored as given.
     */
    private String imageUrlNew;
    /**
     * Because this is text, the reader must handle null and values other than those two;
     * Boolean.parseBoolean turns null or any text except a case-insensitive "true" into false.
     */
    private String isLottie;
    private String lottieUrl;
    private String bannerType;
    private String offerIcon;
    private String offerType;
    private String passengerInfoFlag;
    /**
     * priority is a String, so sorting offers by it as text puts "10" before "9"; convert it to a
     * number first if order matters.
     */
    private String priority;
    /**
     * isHome and isPrime are text flags whose accepted values this class does not fix or check.
     */
    private String isHome;
    private String isPrime;

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getDefaultApplyCoupon() {
        return defaultApplyCoupon;
    }

    public void setDefaultApplyCoupon(String defaultApplyCoupon) {
        this.defaultApplyCoupon = defaultApplyCoupon;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrlNew() {
        return imageUrlNew;
    }

    public void setImageUrlNew(String imageUrlNew) {
        this.imageUrlNew = imageUrlNew;
    }

    public String getIsLottie() {
        return isLottie;
    }

    public void setIsLottie(String isLottie) {
        this.isLottie = isLottie;
    }

    public String getLottieUrl() {
        return lottieUrl;
    }

    public void setLottieUrl(String lottieUrl) {
        this.lottieUrl = lottieUrl;
    }

    public String getBannerType() {
        return bannerType;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
    }

    public String getOfferIcon() {
        return offerIcon;
    }

    public void setOfferIcon(String offerIcon) {
        this.offerIcon = offerIcon;
    }

    public String getOfferType() {
        return offerType;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public String getPassengerInfoFlag() {
        return passengerInfoFlag;
    }

    public void setPassengerInfoFlag(String passengerInfoFlag) {
        this.passengerInfoFlag = passengerInfoFlag;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getIsHome() {
        return isHome;
    }

    public void setIsHome(String isHome) {
        this.isHome = isHome;
    }

    public String getIsPrime() {
        return isPrime;
    }

    public void setIsPrime(String isPrime) {
        this.isPrime = isPrime;
    }
}
