/*
 * Describes one concession offered on a booking: its id, name, percentage, passenger cap and
 * minimum age. Further fields, set later, cover proofs, a card discount and whether a card is
 * selected. It is a Serializable bean with two constructors: the five-argument one fills only the
 * core concession fields, and the empty one leaves every field at its default. Many values,
 * including the ID length limits and the senior citizen age, are kept as strings, so callers must
 * parse them before comparing them as numbers.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABConcessionDetails implements Serializable {

    private String concessionId;
    private String concessionName;
    private String concessionPercent;
    /**
     * These int fields are 0 when the no-argument constructor is used, so a concession built that
     * way reports a minimum age of 0 and a passenger cap of 0 until the setters run.
     */
    private int maxPassengersAllowed;
    private int minimumAge;

    /**
     * seniorCitizenAge is a string kept apart from the int minimumAge; no method here relates the
     * two.
     */
    private String seniorCitizenAge;
    private String seniorCitizenAgeProof;

    private String allowedGender;
    private String applyToChild;
    private String title;
    private String idProofRequired;
    /**
     * The ID length limits are strings, so comparing them with the length of an entered ID needs
     * Integer.parseInt, which throws NumberFormatException on non-numeric text.
     */
    private String idMaxLength;
    private String idMinLength;
    private String catcardDiscount;
    private String catcardno;
    private boolean iscardSelected;
    private String age;
    private String infoMsg;
    private String addressProofId;

    /**
     * The parameter order differs from the field order: maxPassengersAllowed comes before
     * concessionPercent. A call such as new ABConcessionDetails(id, name, 2, pct, 60) sets a cap
     * of 2 and a minimum age of 60.
     */
    public ABConcessionDetails(String concessionId, String concessionName, int maxPassengersAllowed, String concessionPercent, int minimumAge) {

        this.concessionId = concessionId;
        this.concessionName = concessionName;
        this.maxPassengersAllowed = maxPassengersAllowed;
        this.concessionPercent = concessionPercent;
        this.minimumAge = minimumAge;
    }

    public String getAddressProofId() {
        return addressProofId;
    }

    public void setAddressProofId(String addressProofId) {
        this.addressProofId = addressProofId;
    }

    public String getInfoMsg() {
        return infoMsg;
    }

    public void setInfoMsg(String infoMsg) {
        this.infoMsg = infoMsg;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getIdProofRequired() {
        return idProofRequired;
    }

    public void setIdProofRequired(String idProofRequired) {
        this.idProofRequired = idProofRequired;
    }

    public String getIdMaxLength() {
        return idMaxLength;
    }

    public void setIdMaxLength(String idMaxLength) {
        this.idMaxLength = idMaxLength;
    }

    public String getIdMinLength() {
        return idMinLength;
    }

    public void setIdMinLength(String idMinLength) {
        this.idMinLength = idMinLength;
    }

    /**
     * iscardSelected() and isIscardSelected() both read the same flag, so either can be used, and
     * setIscardSelected affects both.
     */
    public boolean iscardSelected() {
        return iscardSelected;
    }

    public void setIscardSelected(boolean iscardSelected) {
        this.iscardSelected = iscardSelected;
    }

    public String getSeniorCitizenAge() {
        return seniorCitizenAge;
    }

    public void setSeniorCitizenAge(String seniorCitizenAge) {
        this.seniorCitizenAge = seniorCitizenAge;
    }

    public String getSeniorCitizenAgeProof() {
        return seniorCitizenAgeProof;
    }

    public void setSeniorCitizenAgeProof(String seniorCitizenAgeProof) {
        this.seniorCitizenAgeProof = seniorCitizenAgeProof;
    }

    public String getAllowedGender() {
        return allowedGender;
    }

    public void setAllowedGender(String allowedGender) {
        this.allowedGender = allowedGender;
    }

    public String getApplyToChild() {
        return applyToChild;
    }

    public void setApplyToChild(String applyToChild) {
        this.applyToChild = applyToChild;
    }

    public String getCatcardDiscount() {
        return catcardDiscount;
    }

    public void setCatcardDiscount(String catcardDiscount) {
        this.catcardDiscount = catcardDiscount;
    }

    public String getCatcardno() {
        return catcardno;
    }

    public void setCatcardno(String catcardno) {
        this.catcardno = catcardno;
    }

    public String getConcessionId() {
        return concessionId;
    }

    public String getConcessionName() {
        return concessionName;
    }

    public String getConcessionPercent() {
        return concessionPercent;
    }

    public int getMaxPassengersAllowed() {
        return maxPassengersAllowed;
    }

    public int getMinimumAge() {
        return minimumAge;
    }

    /**
     * Leaves the strings null, the ints 0 and the card flag false, which are the Java field
     * defaults.
     */
    public ABConcessionDetails() {
    }

    public boolean isIscardSelected() {
        return iscardSelected;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMaxPassengersAllowed(int maxPassengersAllowed) {
        this.maxPassengersAllowed = maxPassengersAllowed;
    }

    public void setConcessionId(String concessionId) {
        this.concessionId = concessionId;
    }

    public void setConcessionName(String concessionName) {
        this.concessionName = concessionName;
    }

    public void setConcessionPercent(String concessionPercent) {
        this.concessionPercent = concessionPercent;
    }

    public void setMinimumAge(int minimumAge) {
        this.minimumAge = minimumAge;
    }
}
