/*
 * Holds one passenger row for a cancellation as strings plus a boolean selection flag, each with a
 * getter and setter that only read or write its field. It is Serializable, so whole rows can go
 * through Java serialization.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * A passenger of a ticket offered for cancellation: name, age, gender, seat, id proof, the refund
 * expected for the seat, and whether the user picked them.
 */
public class ABCancelPassengerDetails implements Serializable {
    private String passenger_Name;
    private String age;
    /**
     * The upper-case name carries over unchanged into getGENDER_TYPE and setGENDER_TYPE.
     */
    private String GENDER_TYPE;
    private String seat_Num;
    /**
     * Separate from isSelected: this holds a status string as received, while isSelected changes
     * only through setSelected.
     */
    private String seatStatus;
    private String idProof;
    private String idProofTypeName;
    /**
     * Text, not a number, so any total over the selected rows must parse it first and handle a
     * null or non-numeric value there.
     */
    private String tentativeSeatRefund;
    /**
     * Defaults to false. The accessors are isSelected and setSelected, so bean-style tools see a
     * property named selected, not isSelected.
     */
    private boolean isSelected;

    public String getPassenger_Name() {
        return passenger_Name;
    }

    public void setPassenger_Name(String passenger_Name) {
        this.passenger_Name = passenger_Name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGENDER_TYPE() {
        return GENDER_TYPE;
    }

    public void setGENDER_TYPE(String GENDER_TYPE) {
        this.GENDER_TYPE = GENDER_TYPE;
    }

    public String getSeat_Num() {
        return seat_Num;
    }

    public void setSeat_Num(String seat_Num) {
        this.seat_Num = seat_Num;
    }

    public String getSeatStatus() {
        return seatStatus;
    }

    public void setSeatStatus(String seatStatus) {
        this.seatStatus = seatStatus;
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

    public String getTentativeSeatRefund() {
        return tentativeSeatRefund;
    }

    public void setTentativeSeatRefund(String tentativeSeatRefund) {
        this.tentativeSeatRefund = tentativeSeatRefund;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
