/*
 * Carries one offer or notification as a set of text fields plus a boxed lottie flag, with no
 * logic beyond getters and setters. Extending SugarRecord gives it Sugar ORM persistence, and
 * implementing Serializable lets whole instances travel through Bundle or Intent extras. The home
 * screen's state keeps lists of these as its offer lists.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import java.io.Serializable;

/**
 * An offer or notification as the offers list returns it; stored like an ABOffers row.
 */
public class ABNotification extends SugarRecord implements Serializable {
    /**
     * notificationId and every other field start null; no setter checks or trims its input.
     */
    private String notificationId;
    private String notificationType;
    private String title;
    private String subTitle;
    private String description;
    private String coupon;
    private String couponCode;
    /**
     * defaultApplyCoupon, passengerInfoFlag, isHome and isPrime are Strings, not booleans, so a
     * test on them compares text and must allow for null.
     */
    private String defaultApplyCoupon;
    /**
     * expDate and validFrom are stored as given; no parsing or ordering of the two dates happens
     * here.
     */
    private String expDate;
    private String validFrom;
    private String imageUrl;
    private String imageUrlNew;
    /**
     * Boxed, so it can be null: unboxing getLottie() in a condition without a null check throws
     * NullPointerException.
     */
    private Boolean lottie;
    private String lottieUrl;
    private String appBannerLink;
    private String bannerType;
    private String offerIcon;
    private String offerType;
    private String passengerInfoFlag;
    /**
     * priority is text, so ordering it as a String puts "10" before "9"; numeric order needs
     * parsing first.
     */
    private String priority;
    private String isHome;
    private String isPrime;
    /**
     * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
     * removing a field changes it and stops reading back instances serialized earlier.
     */
    private String category;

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

    /**
     * Returns null when no lottie value was set, since the field has no default.
     */
    public Boolean getLottie() {
        return lottie;
    }

    /**
     * Accepts null as well as true or false.
     */
    public void setLottie(Boolean lottie) {
        this.lottie = lottie;
    }

    public String getLottieUrl() {
        return lottieUrl;
    }

    public void setLottieUrl(String lottieUrl) {
        this.lottieUrl = lottieUrl;
    }

    public String getAppBannerLink() {
        return appBannerLink;
    }

    public void setAppBannerLink(String appBannerLink) {
        this.appBannerLink = appBannerLink;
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

    /**
     * Stores the text unchanged; no mapping to a boolean happens here.
     */
    public void setIsHome(String isHome) {
        this.isHome = isHome;
    }

    public String getIsPrime() {
        return isPrime;
    }

    public void setIsPrime(String isPrime) {
        this.isPrime = isPrime;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
