/*
 * Describes one offer as listed on the passenger screen. It has the same kind of text fields as a
 * stored offer, plus its order in the list, whether it came from a flash card and whether it is
 * selected. Text values are kept as given; orderPos and isOfferSelected default to 0 and false,
 * while flashCardOffer defaults to null.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * An offer shown on the passenger screen (from the offers list, a notification or a flash card),
 * its place in the list and whether the user picked it.
 */
public class ABPassengerOffers implements Serializable {
    private String notificationId;
    private String notificationType;
    private String offerType;
    private String bannerType;
    private String title;
    private String subTitle;
    private String description;
    private String coupon;
    private String couponCode;
    /**
     * defaultApplyCoupon is text; this class neither applies the coupon nor reads the flag, so any
     * automatic apply depends on a caller reading it.
     */
    private String defaultApplyCoupon;
    private String imageUrl;
    private String offerIcon;
    /**
     * expDate and validFrom are unparsed strings, and no check here keeps an expired or
     * not-yet-valid offer out of a list.
     */
    private String expDate;
    private String validFrom;
    /**
     * priority is stored as text; sorting offers by it as strings would put "10" before "2", so
     * parse it first when ordering.
     */
    private String priority;
    private String isHome;
    private String isPrime;
    private String passengerInfoFlag;
    /**
     * orderPos starts at 0, the same value as a real first position, so a row that was never
     * placed cannot be told apart from the first one.
     */
    private int orderPos;
    /**
     * flashCardOffer is a Boolean object and starts null. Unboxing it into a boolean, as in if
     * (offer.getFlashCardOffer()), throws NullPointerException, so compare with
     * Boolean.TRUE.equals(...) instead.
     */
    private Boolean flashCardOffer;
    /**
     * Primitive flag, so an offer starts unselected; setOfferSelected is the only writer.
     */
    private boolean isOfferSelected;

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

    public String getOfferType() {
        return offerType;
    }

    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }

    public String getBannerType() {
        return bannerType;
    }

    public void setBannerType(String bannerType) {
        this.bannerType = bannerType;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getOfferIcon() {
        return offerIcon;
    }

    public void setOfferIcon(String offerIcon) {
        this.offerIcon = offerIcon;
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

    public String getPassengerInfoFlag() {
        return passengerInfoFlag;
    }

    public void setPassengerInfoFlag(String passengerInfoFlag) {
        this.passengerInfoFlag = passengerInfoFlag;
    }

    public int getOrderPos() {
        return orderPos;
    }

    public void setOrderPos(int orderPos) {
        this.orderPos = orderPos;
    }

    public Boolean getFlashCardOffer() {
        return flashCardOffer;
    }

    public void setFlashCardOffer(Boolean flashCardOffer) {
        this.flashCardOffer = flashCardOffer;
    }

    public boolean isOfferSelected() {
        return isOfferSelected;
    }

    public void setOfferSelected(boolean isOfferSelected) {
        this.isOfferSelected = isOfferSelected;
    }

    /**
     * Returns the same field as isOfferSelected(), so the two accessors can never disagree.
     */
    public boolean getOfferSelected() {
        return isOfferSelected;
    }
}
