/*
 * Holds one filter row's state as plain fields, each with a getter and a setter, and has no logic
 * of its own: callers fill the fields and read them back. Some facts are kept twice, once as a
 * String and once as a boolean, and nothing here keeps the two in step. Because the class is
 * Serializable, an instance can be written whole together with the lists it points to.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One entry of a results-list filter (bus partner, boarding or dropping point, bus type, quick
 * filter) and whether it is chosen.
 */
public class FilterModel implements Serializable {
    /**
     * Null until set. No field in this class gets a default other than the Java one: null for
     * references, and 0 or false for primitives.
     */
    private String filterID;
    private String filterName;
    private String filterName1;
    /**
     * Status is free text. The class neither checks nor limits its values, so callers must agree
     * on the strings they compare it against.
     */
    private String filterStatus;
    private int itemType;
    /**
     * Kept as a String rather than a boolean, so a caller has to compare its text. It is separate
     * from isExpanded, which holds the row's current open state as a boolean.
     */
    private String isExpandable;
    private String boardingListMapId;
    private String droppingListMapId;
    private String travelerAgentNameMapID;
    /**
     * A plain int, so an unset value reads as 0 rather than null and cannot be told apart from an
     * explicit 0.
     */
    private int imageResource;
    private float rating;
    private String busMeta;
    /**
     * The getter returns, and the setter stores, this same list reference, so a change made
     * through either one is seen by every holder of it. The same holds for subList.
     */
    private ArrayList<ABDiscountTagModel> blockOffers;
    /**
     * isChecked, isEnabled and isSelected are independent flags, all false on a new instance, and
     * setting one never changes another.
     */
    private boolean isChecked;
    private boolean isEnabled;
    private boolean isSelected;
    /**
     * A boxed Integer, so it can be null. Reading it into an int while it is unset throws
     * NullPointerException on unboxing.
     */
    private Integer seqNo;
    private String bannerFilter;
    /**
     * Java serialization of an instance also writes this list and blockOffers with all their
     * elements, so those element types must be serializable or writing fails with
     * NotSerializableException.
     */
    private ArrayList<ABServiceDetails> subList;
    private boolean isExpanded;
    /**
     * Text twin of isEnabled. setEnable writes only this field and setEnabled writes only the
     * boolean, so the two can disagree.
     */
    private String enable;
    private String offerText;
    private int offerBubbleTime;
    /**
     * Prices are held as text. Nothing here parses them or checks that minPrice is below maxPrice,
     * so callers must parse them and handle null or non-numeric values.
     */
    private String minPrice;
    private String maxPrice;
    private String fullName;
    private String serviceLogo;
    private String priceOnwardsText;
    private String ratingsCountNew;

    public String getFilterID() {
        return filterID;
    }

    public void setFilterID(String filterID) {
        this.filterID = filterID;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public String getFilterName1() {
        return filterName1;
    }

    public void setFilterName1(String filterName1) {
        this.filterName1 = filterName1;
    }

    public String getFilterStatus() {
        return filterStatus;
    }

    public void setFilterStatus(String filterStatus) {
        this.filterStatus = filterStatus;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getIsExpandable() {
        return isExpandable;
    }

    public void setIsExpandable(String isExpandable) {
        this.isExpandable = isExpandable;
    }

    public String getBoardingListMapId() {
        return boardingListMapId;
    }

    public void setBoardingListMapId(String boardingListMapId) {
        this.boardingListMapId = boardingListMapId;
    }

    public String getDroppingListMapId() {
        return droppingListMapId;
    }

    public void setDroppingListMapId(String droppingListMapId) {
        this.droppingListMapId = droppingListMapId;
    }

    public String getTravelerAgentNameMapID() {
        return travelerAgentNameMapID;
    }

    public void setTravelerAgentNameMapID(String travelerAgentNameMapID) {
        this.travelerAgentNameMapID = travelerAgentNameMapID;
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getBusMeta() {
        return busMeta;
    }

    public void setBusMeta(String busMeta) {
        this.busMeta = busMeta;
    }

    public ArrayList<ABDiscountTagModel> getBlockOffers() {
        return blockOffers;
    }

    public void setBlockOffers(ArrayList<ABDiscountTagModel> blockOffers) {
        this.blockOffers = blockOffers;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public Integer getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(Integer seqNo) {
        this.seqNo = seqNo;
    }

    public String getBannerFilter() {
        return bannerFilter;
    }

    public void setBannerFilter(String bannerFilter) {
        this.bannerFilter = bannerFilter;
    }

    public ArrayList<ABServiceDetails> getSubList() {
        return subList;
    }

    public void setSubList(ArrayList<ABServiceDetails> subList) {
        this.subList = subList;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getOfferText() {
        return offerText;
    }

    public void setOfferText(String offerText) {
        this.offerText = offerText;
    }

    public int getOfferBubbleTime() {
        return offerBubbleTime;
    }

    public void setOfferBubbleTime(int offerBubbleTime) {
        this.offerBubbleTime = offerBubbleTime;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getServiceLogo() {
        return serviceLogo;
    }

    public void setServiceLogo(String serviceLogo) {
        this.serviceLogo = serviceLogo;
    }

    public String getPriceOnwardsText() {
        return priceOnwardsText;
    }

    public void setPriceOnwardsText(String priceOnwardsText) {
        this.priceOnwardsText = priceOnwardsText;
    }

    public String getRatingsCountNew() {
        return ratingsCountNew;
    }

    public void setRatingsCountNew(String ratingsCountNew) {
        this.ratingsCountNew = ratingsCountNew;
    }
}
