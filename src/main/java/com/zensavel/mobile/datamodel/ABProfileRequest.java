/*
 * Collects profile-related input as a Sugar ORM record, so beside its own getters and setters it
 * inherits SugarRecord's persistence: account id, address and GST fields, password-change values,
 * personal details and device data. The thirteen-argument constructor fills the password and
 * personal fields, while account, address, GSTIN, api_exp, controlGroup and deviceToken come only
 * from setters. No field is validated or changed; each setter stores exactly what it receives.
 */
package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;

import java.util.Map;

public class ABProfileRequest extends SugarRecord {

    /**
     * Marked transient, like imei and version, so tools that honour the modifier, such as Gson
     * with default settings, leave it out even though getKey returns it.
     */
    private transient String key;
    private String account_id;
    private String method;

    public String getAccount_id() {
        return account_id;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getGSTIN() {
        return GSTIN;
    }

    public String getState() {
        return state;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getPinCode() {
        return pinCode;
    }

    private String address;
    private String city;
    private String state;
    private String stateCode;
    private String pinCode;

    private String GSTIN;

    public Map<String, String> getApi_exp() {
        return api_exp;
    }

    /**
     * Holds a reference to the caller's map, not a copy, so later edits to that map are seen here.
     */
    private Map<String, String> api_exp;
    public String getKey() {
        return key;
    }

    public String getMethod() {
        return method;
    }

    public String getCh_currentPwd() {
        return ch_currentPwd;
    }

    public String getCh_newPwd() {
        return ch_newPwd;
    }

    public String getCh_confPwd() {
        return ch_confPwd;
    }

    public String getPr_FName() {
        return pr_FName;
    }

    public String getPr_LName() {
        return pr_LName;
    }

    public String getPr_DOB() {
        return pr_DOB;
    }

    public String getPr_Gender() {
        return pr_Gender;
    }

    public String getPr_Phone() {
        return pr_Phone;
    }

    public String getImei() {
        return imei;
    }

    public String getVersion() {
        return version;
    }

    public String getPrd() {
        return prd;
    }

    public String getControlGroup() {
        return controlGroup;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    /**
     * ch_newPwd and ch_confPwd are held as two separate strings; this class never compares them,
     * so a mismatch passes through unchanged.
     */
    private String ch_currentPwd;
    private String ch_newPwd;
    private String ch_confPwd;
    private String pr_FName;
    private String pr_LName;
    private String pr_DOB;
    private String pr_Gender;
    private String pr_Phone;
    /**
     * imei and version are transient while prd next to them is not, so prd is kept where those two
     * are dropped.
     */
    private transient String imei;
    private transient String version;
    private String prd;
    private String controlGroup;
    private String deviceToken;
    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setAddress(String address) {this.address = address;}

    public void setCity(String city) {
        this.city = city;
    }

    public void setGSTIN(String GSTIN) {this.GSTIN = GSTIN;}

    public void setState(String state) {
        this.state = state;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setPinCode(String pinCode) {this.pinCode = pinCode;}

    public void setApi_exp(Map<String, String> api_exp) {
        this.api_exp = api_exp;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setCh_currentPwd(String ch_currentPwd) {this.ch_currentPwd = ch_currentPwd;}

    public void setCh_newPwd(String ch_newPwd) {this.ch_newPwd = ch_newPwd;}

    public void setCh_confPwd(String ch_confPwd) {this.ch_confPwd = ch_confPwd;}

    public void setPr_FName(String pr_FName) {
        this.pr_FName = pr_FName;
    }

    public void setPr_LName(String pr_LName) {
        this.pr_LName = pr_LName;
    }

    public void setPr_DOB(String pr_DOB) {this.pr_DOB = pr_DOB;}

    public void setPr_Gender(String pr_Gender) {this.pr_Gender = pr_Gender;}

    public void setPr_Phone(String pr_Phone) {this.pr_Phone = pr_Phone;}

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setVersion(String version) {this.version = version;}

    public void setPrd(String prd) {
        this.prd = prd;
    }

    public void setControlGroup(String controlGroup) {
        this.controlGroup = controlGroup;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    /**
     * Leaves every field null, so values must come from setters.
     */
    public ABProfileRequest() {

    }

    /**
     * Calls SugarRecord's constructor, then copies the thirteen arguments in order; account_id,
     * the address and GSTIN fields, api_exp, controlGroup and deviceToken stay null.
     */
    public ABProfileRequest(String key, String method, String ch_currentPwd,String ch_newPwd,
                            String ch_confPwd,String pr_FName,
                            String pr_LName,String pr_DOB, String pr_Gender,
                            String pr_Phone, String imei, String version,String prd) {
        super();
        this.key = key;
        this.method = method;
        this.ch_currentPwd = ch_currentPwd;
        this.ch_newPwd = ch_newPwd;
        this.ch_confPwd = ch_confPwd;
        this.pr_FName  = pr_FName;
        this.pr_LName = pr_LName;
        this.pr_DOB = pr_DOB;
        this.pr_Gender = pr_Gender;
        this.pr_Phone = pr_Phone;
        this.imei = imei;
        this.version = version;
        this.prd = prd;
    }
}
