/*
 * Holds a user account that Sugar ORM persists as a row, and it implements Serializable so it can
 * also go through Java serialization. Six fields go through the AppPreferences singleton in both
 * directions: emailId, firstName, lastName, phone, upiId and upiName. Each of their setters passes
 * the argument to decrypt with the app signature before storing it. Each of their getters passes
 * the stored value to decryptString with that same signature. All other fields are stored and
 * returned unchanged.
 */
package com.zensavel.mobile.datamodel;

import com.zensavel.mobile.utils.AppPreferences;
import com.orm.SugarRecord;

import java.io.Serializable;

public class ABAccount extends SugarRecord implements Serializable {
    /**
     * account_id through zip are held as given, except upiId and upiName, which pass through
     * AppPreferences like the name, email and phone fields.
     */
    private String account_id;
    private String address;
    private String city;
    private String gstNo;
    private String isPrimeMember;
    private String primeExpiryDate;
    private String primeExpiryMessage;
    private String referralCode;
    private String state;
    private String stateCode;
    private String upiId;
    private String upiName;
    private String zip;

    private String emailId;
    private String firstName;
    private String lastName;
    /**
     * Unlike emailId, firstName, lastName and phone in this group, DOB and gender are stored and
     * returned without any AppPreferences call.
     */
    private String DOB;
    private String gender;
    private String phone;

    /**
     * Lets Sugar ORM create instances by reflection when it loads rows. It leaves every field
     * null.
     */
    public ABAccount() {

    }

    public String getAccount_id() {
        return account_id;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getDOB() {
        return DOB;
    }

    public String getEmailId() {
        // Each read calls AppPreferences.getInstance() twice, so AppPreferences must be ready
        // before any of these getters runs. A null stored value is handed to decryptString as is,
        // and the result then depends on that method.
        return AppPreferences.getInstance().decryptString(emailId, AppPreferences.getInstance().getAppSignature());
    }

    public String getFirstName() {
        return AppPreferences.getInstance().decryptString(firstName, AppPreferences.getInstance().getAppSignature());
    }

    public String getGender() {
        return gender;
    }

    public String getGstNo() {
        return gstNo;
    }

    public String getIsPrimeMember() {
        return isPrimeMember;
    }

    public String getLastName() {
        return AppPreferences.getInstance().decryptString(lastName, AppPreferences.getInstance().getAppSignature());
    }

    public String getPhone() {
        return AppPreferences.getInstance().decryptString(phone, AppPreferences.getInstance().getAppSignature());
    }

    public String getPrimeExpiryDate() {
        return primeExpiryDate;
    }

    public String getPrimeExpiryMessage() {
        return primeExpiryMessage;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getState() {
        return state;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getUpiId() {
        return AppPreferences.getInstance().decryptString(upiId, AppPreferences.getInstance().getAppSignature());
    }

    public String getUpiName() {
        return AppPreferences.getInstance().decryptString(upiName, AppPreferences.getInstance().getAppSignature());
    }

    public String getZip() {
        return zip;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public void setEmailId(String emailId) {
        // The argument is not kept as given. emailId holds whatever AppPreferences.decrypt
        // returns, and that value is what Sugar ORM writes on save. The same holds for every
        // setter here that calls AppPreferences.
        this.emailId = AppPreferences.getInstance().decrypt(emailId, AppPreferences.getInstance().getAppSignature());
    }

    public void setFirstName(String firstName) {
        this.firstName = AppPreferences.getInstance().decrypt(firstName, AppPreferences.getInstance().getAppSignature());
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGstNo(String gstNo) {
        this.gstNo = gstNo;
    }

    public void setIsPrimeMember(String isPrimeMember) {
        this.isPrimeMember = isPrimeMember;
    }

    public void setLastName(String lastName) {
        this.lastName = AppPreferences.getInstance().decrypt(lastName, AppPreferences.getInstance().getAppSignature());
    }

    public void setPhone(String phone) {
        this.phone = AppPreferences.getInstance().decrypt(phone, AppPreferences.getInstance().getAppSignature());
    }

    public void setPrimeExpiryDate(String primeExpiryDate) {
        this.primeExpiryDate = primeExpiryDate;
    }

    public void setPrimeExpiryMessage(String primeExpiryMessage) {
        this.primeExpiryMessage = primeExpiryMessage;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setUpiId(String upiId) {
        this.upiId = AppPreferences.getInstance().decrypt(upiId, AppPreferences.getInstance().getAppSignature());
    }

    public void setUpiName(String upiName) {
        this.upiName = AppPreferences.getInstance().decrypt(upiName, AppPreferences.getInstance().getAppSignature());
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    /**
     * Unlike the setters, this constructor stores all six arguments directly, without calling
     * AppPreferences. The email, name and phone getters later run decryptString on exactly what
     * was passed here. The remaining fields stay null.
     */
    public ABAccount(String emailId, String firstName, String lastName, String DOB, String gender, String phone) {
        this.emailId = emailId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.DOB = DOB;
        this.gender = gender;
        this.phone = phone;
    }
}
