/*
 * Holds one account's profile as plain string properties, each with a getter and setter that only
 * read or write its field. No value is checked, converted or defaulted, so a field that was never
 * set stays null. Flags, dates and codes are all kept as text.
 */
package com.zensavel.mobile.datamodel;

/**
 * Account details as the profile call sends them.
 */
public class ABAccountData {
    /**
     * The underscore is part of the field and of its accessor names, so anything matching by name
     * must use account_id exactly.
     */
    private String account_id;
    private String firstName;
    private String lastName;
    private String emailId;
    private String phone;
    private String gender;
    /**
     * Held as text, not a date type, so any parsing or format check is left to whoever calls
     * getDOB.
     */
    private String DOB;
    private String address;
    private String city;
    private String state;
    /**
     * Kept apart from state; nothing here ties the two together, so setting one leaves the other
     * unchanged.
     */
    private String stateCode;
    private String zip;
    private String gstNo;
    /**
     * A String, not a boolean: getIsPrimeMember returns whatever text was stored, callers must
     * compare it themselves, and null means it was never set.
     */
    private String isPrimeMember;
    /**
     * Plain text like the other fields; nothing here checks it against isPrimeMember or
     * primeExpiryMessage.
     */
    private String primeExpiryDate;
    private String primeExpiryMessage;
    private String referralCode;
    /**
     * upiId and upiName are separate fields; setting one neither clears nor checks the other.
     */
    private String upiId;
    private String upiName;

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getGstNo() {
        return gstNo;
    }

    public void setGstNo(String gstNo) {
        this.gstNo = gstNo;
    }

    public String getIsPrimeMember() {
        return isPrimeMember;
    }

    public void setIsPrimeMember(String isPrimeMember) {
        this.isPrimeMember = isPrimeMember;
    }

    public String getPrimeExpiryDate() {
        return primeExpiryDate;
    }

    public void setPrimeExpiryDate(String primeExpiryDate) {
        this.primeExpiryDate = primeExpiryDate;
    }

    public String getPrimeExpiryMessage() {
        return primeExpiryMessage;
    }

    public void setPrimeExpiryMessage(String primeExpiryMessage) {
        this.primeExpiryMessage = primeExpiryMessage;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public String getUpiId() {
        return upiId;
    }

    public void setUpiId(String upiId) {
        this.upiId = upiId;
    }

    public String getUpiName() {
        return upiName;
    }

    public void setUpiName(String upiName) {
        this.upiName = upiName;
    }
}
