/*
 * Holds the details returned for one bus service: a meta record, the boarding and dropping point
 * lists, photo and policy lists, cancellation rules, booking tips, safety images and a final
 * amenities list. It is a plain Serializable bean whose getters hand back the stored object
 * references, so a caller that changes a returned list changes the list held here. Nothing is
 * computed or defaulted, and each field stays null until its setter runs.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of an instance succeeds only when the runtime type of every non-null field is
 * itself serializable, and that includes the nested model types and list elements.
 */
public class ABBusInfoResponse implements Serializable {
    private BusInfoMeta busMeta;
    /**
     * galleryUrlPrefix is stored apart from busPhotos, and no method here joins the two, so any
     * full image address is built by the caller.
     */
    private String galleryUrlPrefix;
    /**
     * Boarding and dropping points share the ABBoardingOrDroppingInfo type but are kept as
     * separate lists. They are declared as List, while the photo and policy lists are declared as
     * ArrayList, which fixes the type each setter accepts.
     */
    private List<ABBoardingOrDroppingInfo> boardingPoints;
    private List<ABBoardingOrDroppingInfo> droppingPoints;
    private ArrayList<BusInfoModel> travelPolicy;
    private ArrayList<BusInfoModel> busPhotos;
    private String assuredInfoImg;
    private ABCancellation cancellationPolicies;
    private ArrayList<ABAssuredTnC> assuredPartnerInfo;
    private ABInfoOverlayResponse bookingTips;
    private ArrayList<SafteyImageItemResponse> safteyImageItemResponsesList;

    public ArrayList<ABAmenities> getFinalAmenitiesList() {
        return finalAmenitiesList;
    }

    public void setFinalAmenitiesList(ArrayList<ABAmenities> finalAmenitiesList) {
        this.finalAmenitiesList = finalAmenitiesList;
    }

    /**
     * Package-private rather than private, so classes in this package can read or replace the list
     * directly without going through the accessors above.
     */
    ArrayList<ABAmenities> finalAmenitiesList;

    public String getAssuredInfoImg() {
        return assuredInfoImg;
    }

    public void setAssuredInfoImg(String assuredInfoImg) {
        this.assuredInfoImg = assuredInfoImg;
    }

    public ArrayList<ABAssuredTnC> getAssuredPartnerInfo() {
        return assuredPartnerInfo;
    }

    public void setAssuredPartnerInfo(ArrayList<ABAssuredTnC> assuredPartnerInfo) {
        this.assuredPartnerInfo = assuredPartnerInfo;
    }

    public List<ABBoardingOrDroppingInfo> getBoardingPoints() {
        return boardingPoints;
    }

    public void setBoardingPoints(List<ABBoardingOrDroppingInfo> boardingPoints) {
        this.boardingPoints = boardingPoints;
    }

    public ArrayList<BusInfoModel> getTravelPolicy() {
        return travelPolicy;
    }

    public void setTravelPolicy(ArrayList<BusInfoModel> travelPolicy) {
        this.travelPolicy = travelPolicy;
    }

    public BusInfoMeta getBusMeta() {
        return busMeta;
    }

    public void setBusMeta(BusInfoMeta busMeta) {
        this.busMeta = busMeta;
    }

    public List<ABBoardingOrDroppingInfo> getDroppingPoints() {
        return droppingPoints;
    }

    public void setDroppingPoints(List<ABBoardingOrDroppingInfo> droppingPoints) {
        this.droppingPoints = droppingPoints;
    }

    public String getGalleryUrlPrefix() {
        return galleryUrlPrefix;
    }

    public void setGalleryUrlPrefix(String galleryUrlPrefix) {
        this.galleryUrlPrefix = galleryUrlPrefix;
    }

    public ArrayList<BusInfoModel> getBusPhotos() {
        return busPhotos;
    }

    public void setBusPhotos(ArrayList<BusInfoModel> busPhotos) {
        this.busPhotos = busPhotos;
    }

    public ABCancellation getCancellationPolicies() {
        return cancellationPolicies;
    }

    public void setCancellationPolicies(ABCancellation cancellationPolicies) {
        this.cancellationPolicies = cancellationPolicies;
    }

    public ABInfoOverlayResponse getBookingTips() {
        return bookingTips;
    }

    public void setBookingTips(ABInfoOverlayResponse bookingTips) {
        this.bookingTips = bookingTips;
    }

    public ArrayList<SafteyImageItemResponse> getSafteyImageItemResponsesList() {
        return safteyImageItemResponsesList;
    }

    public void setSafteyImageItemResponsesList(ArrayList<SafteyImageItemResponse> safteyImageItemResponsesList) {
        this.safteyImageItemResponsesList = safteyImageItemResponsesList;
    }
}
