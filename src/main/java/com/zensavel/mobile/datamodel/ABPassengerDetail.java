/*
 * Keeps the state of one row on the passenger form: the entered name, age, gender and contact,
 * concession data, a TTD id proof object, the row's position and three flags. The boolean flags
 * start false and localPos starts at 0 until set. Nothing here validates any value or sets the
 * error flags on its own.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * One passenger row of the passenger form with its checks (gender a concession requires, TTD id
 * proof, error flags).
 */
public class ABPassengerDetail implements Serializable {
    private String id;
    private String fullname;
    /**
     * age is text, so "25" and " 25" are different values here; trim and parse it before any
     * numeric check.
     */
    private String age;
    private String gender;
    private String mobilenumber;
    private String concessionId;
    private String concessionIdProof;
    private String isRecent;
    /**
     * mandatoryGender is stored apart from gender; this class never compares the two, so a
     * mismatch is only found if a caller checks it.
     */
    private String mandatoryGender;
    /**
     * Because the class implements Serializable, serializing an instance also needs this object to
     * be serializable unless it is null.
     */
    private TTDIdProofType idProofTTD;
    /** Position of this passenger's row on the passenger details screen. */
    private int localPos;

    public int getLocalPos() {
        return localPos;
    }

    public void setLocalPos(int localPos) {
        this.localPos = localPos;
    }
    /**
     * These flags are primitive booleans, so on a new instance they are false rather than null,
     * which reads as unchecked and error-free.
     */
    private boolean isCheckedStatus;
    private boolean isErrorStatusForPassenger;
    private boolean isErrorStatusForTTD;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getIsRecent() {
        return isRecent;
    }

    public void setIsRecent(String isRecent) {
        this.isRecent = isRecent;
    }

    public String getMandatoryGender() {
        return mandatoryGender;
    }

    public void setMandatoryGender(String mandatoryGender) {
        this.mandatoryGender = mandatoryGender;
    }

    public TTDIdProofType getIdProofTTD() {
        return idProofTTD;
    }

    public void setIdProofTTD(TTDIdProofType idProofTTD) {
        this.idProofTTD = idProofTTD;
    }

    public boolean isCheckedStatus() {
        return isCheckedStatus;
    }

    public void setCheckedStatus(boolean isCheckedStatus) {
        this.isCheckedStatus = isCheckedStatus;
    }

    public boolean isErrorStatusForPassenger() {
        return isErrorStatusForPassenger;
    }

    public void setErrorStatusForPassenger(boolean isErrorStatusForPassenger) {
        this.isErrorStatusForPassenger = isErrorStatusForPassenger;
    }

    public boolean isErrorStatusForTTD() {
        return isErrorStatusForTTD;
    }

    public void setErrorStatusForTTD(boolean isErrorStatusForTTD) {
        this.isErrorStatusForTTD = isErrorStatusForTTD;
    }
}
