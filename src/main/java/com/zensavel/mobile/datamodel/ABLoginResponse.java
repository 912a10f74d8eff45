/*
 * Collects the answers of several account calls in one flat bean, and nothing here requires a call
 * to fill every field, so a reader should treat any field as possibly null. Every value except
 * otpAutoRead and the two lists is a String, balances and amounts included, and must be parsed by
 * whoever reads it. The getters and setters neither check nor copy; operator_discount and
 * rtn_operator_discount have getters only. Being Serializable, a filled instance can be passed
 * whole along with its lists.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of the account calls (login, OTP, profile changes, wallet balance, coupon check, UPI
 * check): status and message, the account's details, wallet balances and the coupon's discount or
 * cashback. The sign-in and sign-up fields are filled on the device for the login analytics.
 */
public class ABLoginResponse implements Serializable {
    private String status;
    private String message;
    private String result;
    private String key;
    private String accountId;
    private String name;
    /**
     * userName and username are separate fields with separate accessors; setting one leaves the
     * other unchanged, so a reader must use whichever one was actually filled.
     */
    private String userName;
    private String username;
    private String email;
    private String mobile;
    private String gender;
    private String address;
    private String city;
    private String state;
    private String stateCode;
    private String zip;
    private String gstNo;
    private String upiId;
    private String customerName;
    private String isNewUser;
    private String isPrimeMember;
    private String primeExpiryDate;
    private String referral_code;
    private String required;
    private String verified;
    private String update;
    private String view_password;
    /**
     * otpAutoRead is a Boolean object, not a boolean, so it can be null; unboxing it, as in if
     * (r.getOtpAutoRead()), throws NullPointerException when it was never set.
     */
    private Boolean otpAutoRead;
    private String otp_on_call;
    private String otp_resend_code;
    private String otp_verfication_success;
    private String sign_in_channel;
    private String sign_in_origin;
    private String sign_in_success;
    private String sign_up_channel;
    private String sign_up_origin;
    private String sign_up_success;
    /**
     * cashback and discount are text: a discount of "50" stays the String "50" until parsed, and
     * Double.parseDouble throws on a null or empty value.
     */
    private String cashback;
    private String discount;
    /**
     * gateways and payTypeTitle are returned by reference from their getters, so changing a
     * returned list changes this object; either list is null when not set.
     */
    private ArrayList<String> gateways;
    private String getewaySuccessMessage;
    private String nonRelatedPaymentOptionMessage;
    /**
     * The balance and promo fields down to nonpromo_title_message are all Strings, so balances
     * must be parsed before comparing or adding them; for example, "120.50" + "20" joins into
     * "120.5020" instead of summing to 140.50.
     */
    private String wallet_balance;
    private String wallet_check;
    private String eligible_balance;
    private String promo_balance;
    private String promo_enabled;
    private String promo_message;
    private String promo_title;
    private String promo_title_message;
    private String nonpromo_balance;
    private String nonpromo_title;
    private String nonpromo_title_message;
    private ArrayList<String> payTypeTitle;
    /**
     * isLoginRequired is text, not a boolean, so a reader must compare it with the expected value
     * and handle null separately.
     */
    private String isLoginRequired;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    public String getUpiId() {
        return upiId;
    }

    public void setUpiId(String upiId) {
        this.upiId = upiId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * isNewUser and isPrimeMember are text flags, so "true" and "1" are different values here;
     * only the reader decides which one counts as yes.
     */
    public String getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(String isNewUser) {
        this.isNewUser = isNewUser;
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

    public String getReferral_code() {
        return referral_code;
    }

    public void setReferral_code(String referral_code) {
        this.referral_code = referral_code;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getView_password() {
        return view_password;
    }

    public void setView_password(String view_password) {
        this.view_password = view_password;
    }

    /**
     * Returns null, not false, when the value was never set.
     */
    public Boolean getOtpAutoRead() {
        return otpAutoRead;
    }

    public void setOtpAutoRead(Boolean otpAutoRead) {
        this.otpAutoRead = otpAutoRead;
    }

    public String getOtp_on_call() {
        return otp_on_call;
    }

    public void setOtp_on_call(String otp_on_call) {
        this.otp_on_call = otp_on_call;
    }

    public String getOtp_resend_code() {
        return otp_resend_code;
    }

    public void setOtp_resend_code(String otp_resend_code) {
        this.otp_resend_code = otp_resend_code;
    }

    public String getOtp_verfication_success() {
        return otp_verfication_success;
    }

    public void setOtp_verfication_success(String otp_verfication_success) {
        this.otp_verfication_success = otp_verfication_success;
    }

    public String getSign_in_channel() {
        return sign_in_channel;
    }

    public void setSign_in_channel(String sign_in_channel) {
        this.sign_in_channel = sign_in_channel;
    }

    public String getSign_in_origin() {
        return sign_in_origin;
    }

    public void setSign_in_origin(String sign_in_origin) {
        this.sign_in_origin = sign_in_origin;
    }

    public String getSign_in_success() {
        return sign_in_success;
    }

    public void setSign_in_success(String sign_in_success) {
        this.sign_in_success = sign_in_success;
    }

    public String getSign_up_channel() {
        return sign_up_channel;
    }

    public void setSign_up_channel(String sign_up_channel) {
        this.sign_up_channel = sign_up_channel;
    }

    public String getSign_up_origin() {
        return sign_up_origin;
    }

    public void setSign_up_origin(String sign_up_origin) {
        this.sign_up_origin = sign_up_origin;
    }

    public String getSign_up_success() {
        return sign_up_success;
    }

    public void setSign_up_success(String sign_up_success) {
        this.sign_up_success = sign_up_success;
    }

    public String getCashback() {
        return cashback;
    }

    public void setCashback(String cashback) {
        this.cashback = cashback;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public ArrayList<String> getGateways() {
        return gateways;
    }

    public void setGateways(ArrayList<String> gateways) {
        this.gateways = gateways;
    }

    public String getGetewaySuccessMessage() {
        return getewaySuccessMessage;
    }

    public void setGetewaySuccessMessage(String getewaySuccessMessage) {
        this.getewaySuccessMessage = getewaySuccessMessage;
    }

    public String getNonRelatedPaymentOptionMessage() {
        return nonRelatedPaymentOptionMessage;
    }

    public void setNonRelatedPaymentOptionMessage(String nonRelatedPaymentOptionMessage) {
        this.nonRelatedPaymentOptionMessage = nonRelatedPaymentOptionMessage;
    }

    public String getWallet_balance() {
        return wallet_balance;
    }

    public void setWallet_balance(String wallet_balance) {
        this.wallet_balance = wallet_balance;
    }

    public String getWallet_check() {
        return wallet_check;
    }

    public void setWallet_check(String wallet_check) {
        this.wallet_check = wallet_check;
    }

    public String getEligible_balance() {
        return eligible_balance;
    }

    public void setEligible_balance(String eligible_balance) {
        this.eligible_balance = eligible_balance;
    }

    public String getPromo_balance() {
        return promo_balance;
    }

    public void setPromo_balance(String promo_balance) {
        this.promo_balance = promo_balance;
    }

    public String getPromo_enabled() {
        return promo_enabled;
    }

    public void setPromo_enabled(String promo_enabled) {
        this.promo_enabled = promo_enabled;
    }

    public String getPromo_message() {
        return promo_message;
    }

    public void setPromo_message(String promo_message) {
        this.promo_message = promo_message;
    }

    public String getPromo_title() {
        return promo_title;
    }

    public void setPromo_title(String promo_title) {
        this.promo_title = promo_title;
    }

    public String getPromo_title_message() {
        return promo_title_message;
    }

    public void setPromo_title_message(String promo_title_message) {
        this.promo_title_message = promo_title_message;
    }

    public String getNonpromo_balance() {
        return nonpromo_balance;
    }

    public void setNonpromo_balance(String nonpromo_balance) {
        this.nonpromo_balance = nonpromo_balance;
    }

    public String getNonpromo_title() {
        return nonpromo_title;
    }

    public void setNonpromo_title(String nonpromo_title) {
        this.nonpromo_title = nonpromo_title;
    }

    public String getNonpromo_title_message() {
        return nonpromo_title_message;
    }

    public void setNonpromo_title_message(String nonpromo_title_message) {
        this.nonpromo_title_message = nonpromo_title_message;
    }

    public ArrayList<String> getPayTypeTitle() {
        return payTypeTitle;
    }

    public void setPayTypeTitle(ArrayList<String> payTypeTitle) {
        this.payTypeTitle = payTypeTitle;
    }

    public String getIsLoginRequired() {
        return isLoginRequired;
    }

    public void setIsLoginRequired(String isLoginRequired) {
        this.isLoginRequired = isLoginRequired;
    }

    /** Operator discount deal of the onward and return journeys (getDiscountDeal). */
    private String operator_discount;
    /**
     * Neither discount field has a setter, so code outside this class cannot assign them through
     * its methods; they stay null unless something writes the fields directly.
     */
    private String rtn_operator_discount;

    /**
     * Returns the raw text, or null if the field was never filled.
     */
    public String getOperator_discount() {
        return operator_discount;
    }

    public String getRtn_operator_discount() {
        return rtn_operator_discount;
    }
}
