/*
 * Holds a user's profile as a Sugar ORM record, so instances can be saved to and loaded from the
 * local database through the SugarRecord base. Seven fields pass through AppPreferences on the way
 * in and out: name, email, mobileNumber, key, firstName, lastName and upiId. Each of their setters
 * stores the result of decrypt with the app signature, and each getter returns the result of
 * decryptString with that same signature. All other fields are stored and returned as given. Both
 * directions fetch the instance and signature on every call, so they need AppPreferences to be
 * usable whenever these accessors run.
 */
package com.zensavel.mobile.datamodel;

import com.zensavel.mobile.utils.AppPreferences;
import com.orm.SugarRecord;

import java.io.Serializable;

/**
 * Also Serializable, so the record goes through Java serialization with its seven fields in their
 * stored form. There is no serialVersionUID, so changing the field set changes the derived one.
 */
public class User extends SugarRecord implements Serializable
{
    private String profileId;
    private String name;
    private String email;
    private String dob;
    private String mobileNumber;
    private String displayImgeURL;
    private String key;
    private String gender;
    private String firstName;
    private String lastName;
    private String upiId;
    private String accountId;
    private String referralCode;
    private String gstin, postalAddress, state, stateCode,postalCode;
    private String isEncrypted;
    private String city;

    /**
     * No-argument constructor that Sugar ORM uses to create instances when reading rows; it leaves
     * every field null.
     */
    public User(){
    }


    public String getAccountId() { return accountId; }

    public String getCity() { return city; }

    public String getDisplayImgeURL() { return displayImgeURL; }

    public String getDob() { return dob; }

    public String getEmail() { return AppPreferences.getInstance().decryptString(email, AppPreferences.getInstance().getAppSignature()); }

    public String getFirstName() { return AppPreferences.getInstance().decryptString(firstName, AppPreferences.getInstance().getAppSignature()); }

    public String getGender() { return gender; }

    public String getGstin() { return gstin; }

    public String getIsEncrypted() { return isEncrypted; }

    public String getKey() {
        return AppPreferences.getInstance().decryptString(key, AppPreferences.getInstance().getAppSignature());
    }

    public String getLastName() {
        return AppPreferences.getInstance().decryptString(lastName, AppPreferences.getInstance().getAppSignature());}

    public String getMobileNumber() { return AppPreferences.getInstance().decryptString(mobileNumber, AppPreferences.getInstance().getAppSignature()); }

    public String getName() { return AppPreferences.getInstance().decryptString(name, AppPreferences.getInstance().getAppSignature()); }

    public String getPostalAddress() { return postalAddress; }

    public String getPostalCode() { return postalCode; }

    public String getProfileId() { return profileId; }

    public String getReferralCode() { return referralCode; }

    public String getState() { return state; }

    public String getStateCode() { return stateCode; }

    public String getUpiId() { return AppPreferences.getInstance().decryptString(upiId, AppPreferences.getInstance().getAppSignature()); }

    public void setAccountId(String accountId) { this.accountId = accountId; }

    public void setCity(String city) { this.city = city; }

    public void setDisplayImgeURL(String displayImgeURL) { this.displayImgeURL = displayImgeURL; }

    public void setDob(String dob) { this.dob = dob; }

    /**
     * For the seven transformed fields, values must go in through these setters rather than direct
     * assignment. Otherwise the stored value skips decrypt while the getter still applies
     * decryptString to it.
     */
    public void setEmail(String email) { this.email = AppPreferences.getInstance().decrypt(email, AppPreferences.getInstance().getAppSignature()); }

    public void setFirstName(String firstName) {
        this.firstName = AppPreferences.getInstance().decrypt(firstName, AppPreferences.getInstance().getAppSignature());
    }

    public void setGender(String gender) { this.gender = gender; }

    public void setGstin(String gstin) { this.gstin = gstin; }

    public void setIsEncrypted(String isEncrypted) { this.isEncrypted = isEncrypted; }

    public void setKey(String key) {
        this.key = AppPreferences.getInstance().decrypt(key, AppPreferences.getInstance().getAppSignature());

    }

    public void setLastName(String lastName) {
        this.lastName = AppPreferences.getInstance().decrypt(lastName, AppPreferences.getInstance().getAppSignature()); }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = AppPreferences.getInstance().decrypt(mobileNumber, AppPreferences.getInstance().getAppSignature());
    }

    public void setName(String name) {
        this.name = AppPreferences.getInstance().decrypt(name, AppPreferences.getInstance().getAppSignature());
    }

    public void setPostalAddress(String postalAddress) { this.postalAddress = postalAddress;}

    public void setPostalCode(String postalCode) { this.postalCode = postalCode; }

    public void setProfileId(String profileId) { this.profileId = profileId; }

    public void setReferralCode(String referralCode) { this.referralCode = referralCode; }

    public void setState(String state) { this.state = state; }

    public void setStateCode(String stateCode) { this.stateCode = stateCode; }

    public void setUpiId(String upiId) {
        this.upiId = AppPreferences.getInstance().decrypt(upiId, AppPreferences.getInstance().getAppSignature());
    }


    /**
     * Assigns every argument directly, without the decrypt step the setters apply. name, email,
     * mobileNumber, key, firstName, lastName and upiId are stored exactly as passed, and the
     * getters later run decryptString on them. referralCode, gstin, postalAddress, state,
     * stateCode, postalCode, city and isEncrypted stay null.
     */
    public User(String profileId, String name, String email, String dob, String mobileNumber, String displayImgeURL,
                String key, String gender, String firstName, String lastName, String accountId, String upiId) {
        this.profileId = profileId;
        this.name = name;
        this.email = email;
        this.dob = dob;
        this.mobileNumber = mobileNumber;
        this.displayImgeURL = displayImgeURL;
        this.key = key;
        this.gender = gender;
        this.firstName = firstName;
        this.lastName = lastName;
        this.accountId = accountId;
        this.upiId = upiId;
    }
}
