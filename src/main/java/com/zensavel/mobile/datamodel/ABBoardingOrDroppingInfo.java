/*
 * Holds a place record that Sugar ORM persists and that Java serialization can carry. It stores
 * name, time, ids, landmark, distance, coordinates and type as strings. positionClicked is marked
 * @Ignore so Sugar ORM does not store it. A record loaded from the database gets that flag from
 * the no-argument constructor, so it starts as false.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;

public class ABBoardingOrDroppingInfo extends SugarRecord implements Serializable {
    @Ignore
    private boolean positionClicked;
    private String dt;
    private String distance;
    private String landMark;
    private String latlong;
    /**
     * placeName, placeTime, placeId, mapID and landMark have getters but no setters. After
     * construction they change only through the constructors' arguments or reflection.
     */
    private String mapID;
    private String placeId;
    private String placeName;
    private String placeTime;
    private String placeTimeTwfFormat;
    private String type;

    /**
     * Sugar ORM builds loaded records through this constructor, so positionClicked is false on
     * each of them.
     */
    public ABBoardingOrDroppingInfo() {
        positionClicked = false;
    }

    public String getDT() {
        return dt;
    }

    public String getDistance() {
        return distance;
    }

    public String getLandMark() {
        return landMark;
    }

    public String getLatlong() {
        return latlong;
    }

    public String getMapID() {
        return mapID;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getPlaceName() {
        return placeName;
    }

    public String getPlaceTime() {
        return placeTime;
    }

    public String getPlaceTimeTwfFormat() {
        return placeTimeTwfFormat;
    }

    public String getType() {
        return type;
    }

    public boolean isPositionClicked() {
        return positionClicked;
    }

    public void setDT(String dt) {
        this.dt = dt;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setLatlong(String latlong) {
        this.latlong = latlong;
    }

    public void setPlaceTimeTwfFormat(String placeTimeTwfFormat) {
        this.placeTimeTwfFormat = placeTimeTwfFormat;
    }

    public void setPositionClicked(boolean positionClicked) {
        this.positionClicked = positionClicked;
    }

    public void setType(String type) {
        this.type = type;
    }


    public ABBoardingOrDroppingInfo(String PlaceName, String placeTime, String placeId, String mapID, String landMark) {
        this.positionClicked = false;
        this.placeName = PlaceName;
        this.placeTime = placeTime;
        this.placeId = placeId;
        this.mapID = mapID;
        this.landMark = landMark;
    }
    /**
     * The flag parameter is a boxed Boolean. Passing null throws NullPointerException when it is
     * unboxed into the primitive field.
     */
    public ABBoardingOrDroppingInfo(String PlaceName, String placeTime, String placeId, String mapID, String landMark, Boolean positionClicked) {
        this.positionClicked = positionClicked;
        this.placeName = PlaceName;
        this.placeTime = placeTime;
        this.placeId = placeId;
        this.mapID = mapID;
        this.landMark = landMark;
    }

}
