/*
 * Persists one traveller through the Sugar ORM base class and also implements Serializable, so the
 * same object serves as a stored row and as a serializable value. Fields hold exactly what the
 * setters receive. passengerid, sync_status, isRecent and route are strings that this class never
 * reads or compares.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * A traveller entered or saved on the passenger screen, kept through the ORM for auto-fill.
 * isRecent and route mark the passengers last used on a route.
 */
public class ABPassengerInfo extends SugarRecord implements Serializable {
    /**
     * passengerid is a separate field from the id that SugarRecord keeps as the row key, so the
     * two can differ, and saving a record does not fill passengerid.
     */
    private String passengerid;
    private String fullname;
    private String age;
    private String gender;
    private String email;
    private String mobilenumber;
    private String concessionId;
    private String concessionIdProof;
    /**
     * Unlike isRecent, this flag is a primitive boolean, so a fresh record that was never given a
     * value reads false.
     */
    private boolean isCheckedStatus;
    /**
     * sync_status is free text; no method here changes it on save, so callers must set it
     * themselves to mark a record as sent or not.
     */
    private String sync_status;
    private String isRecent;
    private String route;

    public String getPassengerid() {
        return passengerid;
    }

    public void setPassengerid(String passengerid) {
        this.passengerid = passengerid;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobilenumber() {
        return mobilenumber;
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    public String getConcessionId() {
        return concessionId;
    }

    public void setConcessionId(String concessionId) {
        this.concessionId = concessionId;
    }

    public String getConcessionIdProof() {
        return concessionIdProof;
    }

    public void setConcessionIdProof(String concessionIdProof) {
        this.concessionIdProof = concessionIdProof;
    }

    public boolean isCheckedStatus() {
        return isCheckedStatus;
    }

    public void setCheckedStatus(boolean isCheckedStatus) {
        this.isCheckedStatus = isCheckedStatus;
    }

    public String getSync_status() {
        return sync_status;
    }

    public void setSync_status(String sync_status) {
        this.sync_status = sync_status;
    }

    public String getIsRecent() {
        return isRecent;
    }

    public void setIsRecent(String isRecent) {
        this.isRecent = isRecent;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }
}
