/*
 * Holds one passenger's details as String fields, each with a getter and a setter and no checks.
 * Every value, age included, is text and stays null until set.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * A passenger as the booking call takes it: first and last name, age, gender, id proof and the
 * concession picked in the traveller's row (its id and proof).
 */
public class PassengerRequestModel implements Serializable {
    private String adultName;
    private String lastName;
    /**
     * Age is kept as text, so a caller that needs a number must parse it and handle null or
     * non-numeric input itself.
     */
    private String adultAge;
    private String gender;
    /**
     * idProof and idProofTypeName are set separately. Nothing ties a proof value to its type name,
     * so callers must keep the pair in step.
     */
    private String idProof;
    private String idProofTypeName;
    /**
     * concessionId and concessionIdProof stay null when left unset, and any request built from
     * this model must allow for that.
     */
    private String concessionId;
    private String concessionIdProof;

    public String getAdultName() {
        return adultName;
    }

    public void setAdultName(String adultName) {
        this.adultName = adultName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getAdultAge() {
        return adultAge;
    }

    public void setAdultAge(String adultAge) {
        this.adultAge = adultAge;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIdProof() {
        return idProof;
    }

    public void setIdProof(String idProof) {
        this.idProof = idProof;
    }

    public String getIdProofTypeName() {
        return idProofTypeName;
    }

    public void setIdProofTypeName(String idProofTypeName) {
        this.idProofTypeName = idProofTypeName;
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
}
