/*
 * Carries one saved passenger with the name split into first and last parts, an age and gender as
 * text, and the date it was saved. It is Serializable, and every field is stored and returned
 * unchanged.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * A saved passenger as the server sends and takes it.
 */
public class ABPassengerRequest implements Serializable {
    private String id;
    private String first_name;
    private String last_name;
    private String age;
    private String gender;
    /**
     * savedDate is a string with no format fixed here, so ordering passengers by it needs the
     * caller to parse it.
     */
    private String savedDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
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

    public String getSavedDate() {
        return savedDate;
    }

    public void setSavedDate(String savedDate) {
        this.savedDate = savedDate;
    }
}
