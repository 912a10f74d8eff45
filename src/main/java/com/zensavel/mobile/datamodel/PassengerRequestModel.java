package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * A passenger as the booking call takes it: first and last name, age, gender and id proof.
 */
public class PassengerRequestModel implements Serializable {
    private String adultName;
    private String lastName;
    private String adultAge;
    private String gender;
    private String idProof;
    private String idProofTypeName;

    public void setAdultName(String adultName) {
        this.adultName = adultName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setAdultAge(String adultAge) {
        this.adultAge = adultAge;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIdProof() {
        return idProof;
    }

    public String getIdProofTypeName() {
        return idProofTypeName;
    }
}
