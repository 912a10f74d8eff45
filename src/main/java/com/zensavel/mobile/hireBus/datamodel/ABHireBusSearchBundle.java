/*
 * Collects one bus hire search as bean properties: the two end points with their city, address,
 * place id, state code and coordinates, the dates and times, trip totals, stopovers, coupon, the
 * chosen ABBusHireList and a RouteDetailsModel. Getters return what the setters stored, with no
 * checks or conversion. Each field is filled independently, so nothing enforces that, for example,
 * the dropping point belongs to the destination. Every field type is Serializable, so the whole
 * graph, nested bus result and route included, is written in one piece. Primitives default to
 * false, 0.0 or 0, and everything else to null until set.
 */
package com.zensavel.mobile.hireBus.datamodel;

import java.io.Serializable;

/**
 * A bus hire search and the bus picked, handed from the hire screens to the payment screen.
 */
public class ABHireBusSearchBundle implements Serializable {
    /**
     * Outstation is a boolean while the round-trip choice below it is a String, so they are tested
     * differently: one by value, the other by a text comparison that must also handle null.
     */
    private boolean isOutStation;
    private String isRoundTrip;
    private String sourceCityName;
    private String sourceFullAddress;
    private String sourcePlaceId;
    private String destinationCityName;
    private String destinationFullAddress;
    private String destinationPlaceId;
    private String boardingPointName;
    private String boardingPointStateCode;
    /**
     * Coordinates are doubles defaulting to 0.0, so an unset point reads as latitude 0.0,
     * longitude 0.0 and cannot be told apart from a real point by value alone.
     */
    private double boardingLatitude;
    private double boardingLongitude;
    private String droppingPointName;
    private String droppingPointStateCode;
    private double droppingLatitude;
    private double droppingLongitude;
    /**
     * Dates and times are separate strings with no format fixed here; combining or comparing them
     * is left to the caller.
     */
    private String startDate;
    private String startTime;
    private String endDate;
    private String endTime;
    /**
     * Totals are text, not numbers, and are not derived from the route details or stopovers, so
     * whoever fills the bundle keeps them in step.
     */
    private String totalDistance;
    private String totalTime;
    private String seatCapacity;
    /**
     * Stopovers for each leg are held as a single String; any list structure inside it is for the
     * caller to build and read.
     */
    private String onwardAddedStopovers;
    private String returnAddedStopovers;
    private String couponCode;
    /**
     * An int, so a coupon amount with a fractional part cannot be held, and 0 is both the unset
     * value and a zero discount.
     */
    private int couponAmount;
    /**
     * Holds the picked result by reference, so changes to that ABBusHireList after setting show
     * through this bundle until it is serialized.
     */
    private ABBusHireList hireBusDetails;
    private RouteDetailsModel routeDetailsModel;

    /** The route worked out for the hire: its end points and the distances and durations between them and the garage. */
    public static class RouteDetailsModel implements Serializable {
        /**
         * RouteDetailsModel is static, so it holds no hidden reference to an enclosing bundle and
         * serializes on its own. It has no setters and the bundle never writes its private fields,
         * so values arrive only through reflection-based filling or deserialization; a new
         * instance has all ten fields null.
         */
        private String sourceId;
        private String destinationId;
        private String sourceToDestinationDistance;
        private String sourceToDestinationDuration;
        /**
         * Both directions are kept separately, so a return distance may differ from the onward one
         * and is not assumed equal.
         */
        private String destinationToSourceDistance;
        private String destinationToSourceDuration;
        /**
         * Garage legs to each end point are held here as well as the garage distance and duration
         * on ABBusHireList, and nothing links the two.
         */
        private String sourceToGarageDistance;
        private String sourceToGarageDuration;
        private String destinationToGarageDistance;
        private String destinationToGarageDuration;

        public String getSourceId() {
            return sourceId;
        }

        public String getDestinationId() {
            return destinationId;
        }

        public String getSourceToDestinationDistance() {
            return sourceToDestinationDistance;
        }

        public String getSourceToDestinationDuration() {
            return sourceToDestinationDuration;
        }

        public String getDestinationToSourceDistance() {
            return destinationToSourceDistance;
        }

        public String getDestinationToSourceDuration() {
            return destinationToSourceDuration;
        }

        public String getSourceToGarageDistance() {
            return sourceToGarageDistance;
        }

        public String getSourceToGarageDuration() {
            return sourceToGarageDuration;
        }

        public String getDestinationToGarageDistance() {
            return destinationToGarageDistance;
        }

        public String getDestinationToGarageDuration() {
            return destinationToGarageDuration;
        }
    }

    public boolean isOutStation() {
        return isOutStation;
    }

    public void setOutStation(boolean isOutStation) {
        this.isOutStation = isOutStation;
    }

    public String getIsRoundTrip() {
        return isRoundTrip;
    }

    public void setIsRoundTrip(String isRoundTrip) {
        this.isRoundTrip = isRoundTrip;
    }

    public String getSourceCityName() {
        return sourceCityName;
    }

    public void setSourceCityName(String sourceCityName) {
        this.sourceCityName = sourceCityName;
    }

    public String getSourceFullAddress() {
        return sourceFullAddress;
    }

    public void setSourceFullAddress(String sourceFullAddress) {
        this.sourceFullAddress = sourceFullAddress;
    }

    public String getSourcePlaceId() {
        return sourcePlaceId;
    }

    public void setSourcePlaceId(String sourcePlaceId) {
        this.sourcePlaceId = sourcePlaceId;
    }

    public String getDestinationCityName() {
        return destinationCityName;
    }

    public void setDestinationCityName(String destinationCityName) {
        this.destinationCityName = destinationCityName;
    }

    public String getDestinationFullAddress() {
        return destinationFullAddress;
    }

    public void setDestinationFullAddress(String destinationFullAddress) {
        this.destinationFullAddress = destinationFullAddress;
    }

    public String getDestinationPlaceId() {
        return destinationPlaceId;
    }

    public void setDestinationPlaceId(String destinationPlaceId) {
        this.destinationPlaceId = destinationPlaceId;
    }

    public String getBoardingPointName() {
        return boardingPointName;
    }

    public void setBoardingPointName(String boardingPointName) {
        this.boardingPointName = boardingPointName;
    }

    public String getBoardingPointStateCode() {
        return boardingPointStateCode;
    }

    public void setBoardingPointStateCode(String boardingPointStateCode) {
        this.boardingPointStateCode = boardingPointStateCode;
    }

    public double getBoardingLatitude() {
        return boardingLatitude;
    }

    public void setBoardingLatitude(double boardingLatitude) {
        this.boardingLatitude = boardingLatitude;
    }

    public double getBoardingLongitude() {
        return boardingLongitude;
    }

    public void setBoardingLongitude(double boardingLongitude) {
        this.boardingLongitude = boardingLongitude;
    }

    public String getDroppingPointName() {
        return droppingPointName;
    }

    public void setDroppingPointName(String droppingPointName) {
        this.droppingPointName = droppingPointName;
    }

    public String getDroppingPointStateCode() {
        return droppingPointStateCode;
    }

    public void setDroppingPointStateCode(String droppingPointStateCode) {
        this.droppingPointStateCode = droppingPointStateCode;
    }

    public double getDroppingLatitude() {
        return droppingLatitude;
    }

    public void setDroppingLatitude(double droppingLatitude) {
        this.droppingLatitude = droppingLatitude;
    }

    public double getDroppingLongitude() {
        return droppingLongitude;
    }

    public void setDroppingLongitude(double droppingLongitude) {
        this.droppingLongitude = droppingLongitude;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getSeatCapacity() {
        return seatCapacity;
    }

    public void setSeatCapacity(String seatCapacity) {
        this.seatCapacity = seatCapacity;
    }

    public String getOnwardAddedStopovers() {
        return onwardAddedStopovers;
    }

    public void setOnwardAddedStopovers(String onwardAddedStopovers) {
        this.onwardAddedStopovers = onwardAddedStopovers;
    }

    public String getReturnAddedStopovers() {
        return returnAddedStopovers;
    }

    public void setReturnAddedStopovers(String returnAddedStopovers) {
        this.returnAddedStopovers = returnAddedStopovers;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public int getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(int couponAmount) {
        this.couponAmount = couponAmount;
    }

    public ABBusHireList getHireBusDetails() {
        return hireBusDetails;
    }

    public void setHireBusDetails(ABBusHireList hireBusDetails) {
        this.hireBusDetails = hireBusDetails;
    }

    public RouteDetailsModel getRouteDetailsModel() {
        return routeDetailsModel;
    }

    /**
     * Replaces the whole route object; fields of the previous one are not merged in.
     */
    public void setRouteDetailsModel(RouteDetailsModel routeDetailsModel) {
        this.routeDetailsModel = routeDetailsModel;
    }
}
