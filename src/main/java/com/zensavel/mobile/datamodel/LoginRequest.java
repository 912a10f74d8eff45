/*
 * Carries the fields of a login or sign-up call as a plain Serializable bean: callers pick a
 * constructor, then fill the rest through setters. The one- and two-argument constructors fill
 * only the mobile number and referral code. The long constructor fills the password, email, login
 * type, profile, device and version fields, and leaves mobile, the referral code and the other
 * tokens null. Only some fields have getters; the rest can be set but not read back through this
 * class's methods.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.Map;

/**
 * Java serialization writes every non-transient field here, including LoginPassword and the
 * profile strings. There is no serialVersionUID, so the runtime derives one from the class shape,
 * and adding or removing a field changes it.
 */
public class LoginRequest implements Serializable {
    private String mobile, LoginPassword;
    private String EmailID;
    private String loginType;
    private String profileID;
    private String profileEmail;
    private String profileFirstName;
    private String profileLastName;
    private String profileDOB;
    private String profilGender;
    private String idToken;
    private String referralCode;
    private Map<String,String> api_exp;

    private String cleverTapUserId;

    /**
     * Transient, so Java serialization skips it and imei comes back null after a serialize and
     * deserialize round trip.
     */
    private transient String imei;
    private String parseDeviceToken;

    /**
     * Also transient, so version is lost in the same way when the object is serialized.
     */
    private transient String version;
    private String prd;
    private String deviceToken;
    private String pushToken;

    private String controlGroup;

    public Map<String,String> getApi_exp() {
        return api_exp;
    }

    public String getCleverTapUserId() {
        return cleverTapUserId;
    }

    public String getControlGroup() {
        return controlGroup;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getReferralCode() {
        return referralCode;
    }

    /**
     * Keeps the caller's own map reference, so changes the caller makes afterwards show up in this
     * request.
     */
    public void setApi_exp(Map<String,String> api_exp) {
        this.api_exp = api_exp;
    }

    public void setCleverTapUserId(String cleverTapUserId) {
        this.cleverTapUserId = cleverTapUserId;
    }

    public void setControlGroup(String controlGroup) {
        this.controlGroup = controlGroup;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setLoginPassword(String loginPassword) {
        LoginPassword = loginPassword;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPrd(String prd) {
        this.prd = prd;
    }

    public void setProfilGender(String profilGender) {
        this.profilGender = profilGender;
    }

    public void setProfileDOB(String profileDOB) {
        this.profileDOB = profileDOB;
    }

    public void setProfileEmail(String profileEmail) {
        this.profileEmail = profileEmail;
    }

    public void setProfileFirstName(String profileFirstName) {
        this.profileFirstName = profileFirstName;
    }

    public void setProfileID(String profileID) {
        this.profileID = profileID;
    }

    public void setProfileLastName(String profileLastName) {
        this.profileLastName = profileLastName;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * The first argument is stored as the mobile number; every other field stays null until a
     * setter fills it.
     */
    public LoginRequest(String source,String referralCode){

        this.mobile = source;
        this.referralCode = referralCode;
    }
    public LoginRequest(String mobile){

        this.mobile = mobile;

    }


    /**
     * Arguments are taken strictly by position and are all Strings, so swapping two compiles but
     * stores values in the wrong fields. mobile, referralCode, idToken, pushToken,
     * cleverTapUserId, controlGroup and api_exp stay null.
     */
    public LoginRequest(String LoginPassword,
                        String emailID,
                        String loginType,
                        String profileID,
                        String profileEmail,
                        String profileFirstName,
                        String profileLastName,
                        String profileDOB,
                        String profilGender,
                        String imei,
                        String parseDeviceToken,
                        String version,
                        String prd,
                        String deviceToken

    ) {
        this.LoginPassword = LoginPassword;
        EmailID = emailID;
        this.loginType = loginType;
        this.profileID = profileID;
        this.profileEmail = profileEmail;
        this.profileFirstName = profileFirstName;
        this.profileLastName = profileLastName;
        this.profileDOB = profileDOB;
        this.profilGender = profilGender;
        this.imei = imei;
        this.parseDeviceToken = parseDeviceToken;
        this.version = version;
        this.prd = prd;
        this.deviceToken = deviceToken;
    }
    /**
     * Leaves every field null, so all values must come from setters.
     */
    public LoginRequest(){

    }

}
