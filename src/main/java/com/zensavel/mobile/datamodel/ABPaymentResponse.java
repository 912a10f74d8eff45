/*
 * Holds the fields of a payment-related reply: transaction and order identifiers, gateway and
 * endpoint strings, hash and udf values, fare lists, saved cards and overlay messages. It is a
 * passive Serializable bean with no logic: each getter returns its field as stored, and each list
 * getter returns the stored ArrayList itself, so changes made through it reach this object. One
 * group of fields is set through the twenty-argument constructor and the rest through setters. Any
 * field never assigned stays null.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABPaymentResponse implements Serializable {
    /**
     * The field name starts with a capital letter while its getter is getSavedCards; only the
     * constructor assigns it, since there is no setter.
     */
    private ArrayList<ABSavedCardType> SavedCards;

    private ArrayList<ABInfoOverlayResponse> overlayMessages;
    private String merchantKey;
    private String encryption_key;
    /**
     * Separate from finalPaymentAmount and amount below; the three strings are stored on their own
     * and nothing here copies one into another, so a caller has to read whichever one was filled.
     */
    private String final_payment_amount;
    private String productType;
    /**
     * txnid, paymentTransactionId and paymentRefId are independent fields filled only by their
     * setters; nothing here links them.
     */
    private String txnid;
    private String status;
    private String onwardTicketKey;
    private String travelPartnerId;
    /**
     * A capitalised field name; setMinTrnsError assigns it without a this. prefix because its
     * parameter differs in case and so does not shadow the field.
     */
    private String MinTrnsError;
    private String primeId;
    private String statusCode;
    /**
     * Its accessors are spelled RtnTravelPartnerId, with a capital T the field lacks, so a search
     * for one spelling misses the other.
     */
    private String rtntravelPartnerId;
    private String product;
    private String returnTicketKey;
    private String pgMode;
    private ArrayList<ABFareObjResponse> fareDetails;
    private String flowType;
    private ArrayList<ABFareObjResponse> rtnfareDetails;
    private String order;
    private String paymentRefId;
    private String clientAuthToken;
    private String paymentTransactionId;
    private String isFirstBooking;


    /**
     * message, api, reference, amount and gateway_url have getters but no setters, so only the
     * constructor can give them a value.
     */
    private String message;
    private String order_id;
    private String api;
    private String reference;
    private String pg_url;
    private String rtn_api;
    private String amount;
    private String finalPaymentAmount;
    private String gateway_url;

    public String getRtnTravelPartnerId() {
        return rtntravelPartnerId;
    }

    public void setRtnTravelPartnerId(String rtntravelPartnerId) {
        this.rtntravelPartnerId = rtntravelPartnerId;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through
     * getRtnfareDetails.
     */
    public void setRtnfareDetails(ArrayList<ABFareObjResponse> rtnfareDetails) {
        this.rtnfareDetails = rtnfareDetails;
    }

    public ArrayList<ABFareObjResponse> getRtnfareDetails() {return rtnfareDetails;}

    public String getOnwardTicketKey() {
        return onwardTicketKey;
    }

    public void setOnwardTicketKey(String onwardTicketKey) {
        this.onwardTicketKey = onwardTicketKey;
    }

    /**
     * Held as a String rather than a boolean, so callers compare text; no conversion happens here.
     */
    public String getIsFirstBooking() {
        return isFirstBooking;
    }

    public void setIsFirstBooking(String isFirstBooking) {
        this.isFirstBooking = isFirstBooking;
    }

    public String getGatewayUrl() {
        return gateway_url;
    }

    private String udf4;

    public String getUdf4() {
        return udf4;
    }

    public String getFinalPaymentAmount() {
        return finalPaymentAmount;
    }

    public String getPg_url() {
        return pg_url;
    }

    public String getRtn_api() {
        return rtn_api;
    }

    public String getAmount() {
        return amount;
    }


    public String getPgMode() {
        return pgMode;
    }

    public ArrayList<ABFareObjResponse> getFareDetails() {return fareDetails;}

    public String getFlowType() {
        return flowType;
    }

    public String getOrder() {
        return order;
    }

    public String getPaymentRefId() {
        return paymentRefId;
    }

    public String getPaymentTransactionId() {
        return paymentTransactionId;
    }

    public String getEncryptionKey() {
        return encryption_key;
    }

    public String getMerchantKey() {
        return merchantKey;
    }

    public void setMerchantKey(String merchantKey) {
        this.merchantKey = merchantKey;
    }

    public ArrayList<ABSavedCardType> getSavedCards() {
        return SavedCards;
    }

    /**
     * The parameter encryptionKey differs from the field encryption_key, so the assignment needs
     * no this. prefix; getEncryptionKey reads the same field.
     */
    public void setEncryptionKey(String encryptionKey) {
        encryption_key = encryptionKey;
    }

    public ArrayList<ABInfoOverlayResponse> getOverlayMessages() {
        return overlayMessages;
    }

    public String getStatus() {
        return status;
    }

    public String getFinal_payment_amount() {
        return final_payment_amount;
    }

    public String getProductType() {
        return productType;
    }

    public String getTxnid() {
        return txnid;
    }

    public String getTravelPartnerId() {
        return travelPartnerId;
    }

    public String getPrimeId() {
        return primeId;
    }

    public String getMinTrnsError() {
        return MinTrnsError;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getProduct() {
        return product;
    }

    public String getReturnTicketKey() {
        return returnTicketKey;
    }

    public String getClientAuthToken() {
        return clientAuthToken;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getApi() {
        return api;
    }

    public String getReference() {
        return reference;
    }



    public String getMessage() {
        return message;
    }


    public String getAccess_token() {
        return access_token;
    }

    public String getData() {
        return data;
    }

    /**
     * Filled either by the constructor or by setAccess_token and setData.
     */
    private String access_token;
    private String data;

    private String apiEndPoint;

    public String getApiEndPoint() {
        return apiEndPoint;
    }

    public String getHash() {
        return hash;
    }

    public String getUdf1() {
        return udf1;
    }

    public String getUdf2() {
        return udf2;
    }

    public String getUdf3() {
        return udf3;
    }

    private String hash;
    private String udf1;
    private String udf2;
    private String udf3;
    /**
     * Returned by getCheck_sum and set by the constructor or setCheck_sum; nothing here computes
     * it or checks it against hash or other fields.
     */
    private String check_sum;

    public String getTimerCountForPaymentPage() {
        return timerCountForPaymentPage;
    }

    private String timerCountForPaymentPage;

    /**
     * Leaves every field null; fields without setters, such as message and gateway_url, then stay
     * null for the life of the object.
     */
    public ABPaymentResponse() {

    }

    public String getCheck_sum() {
        return check_sum;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setOverlayMessages(ArrayList<ABInfoOverlayResponse> overlayMessages) {
        this.overlayMessages = overlayMessages;
    }

    public void setFinal_payment_amount(String final_payment_amount) {
        this.final_payment_amount = final_payment_amount;
    }

    public void setMinTrnsError(String minTrnsError) {
        MinTrnsError = minTrnsError;
    }

    public void setFareDetails(ArrayList<ABFareObjResponse> fareDetails) {
        this.fareDetails = fareDetails;
    }

    /**
     * Stores the count as a String with no parsing, so any text is accepted here.
     */
    public void setTimerCountForPaymentPage(String timerCountForPaymentPage) {
        this.timerCountForPaymentPage = timerCountForPaymentPage;

    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    /**
     * Assigns twenty fields, the last being the saved-card list stored by reference. The fare
     * lists, overlay messages, transaction and ticket identifiers, encryption key, pg_url and
     * timer count are not touched and stay null until set.
     */
    public ABPaymentResponse(String status, String message, String order_id, String api, String reference, String rtn_api, String amount,
                             String finalPaymentAmount, String gateway_url, String access_token, String data, String check_sum, String apiEndPoint, String hash, String udf1, String udf2, String udf3, String udf4,String merchantKey,ArrayList<ABSavedCardType> SavedCards) {
        super();
        this.status = status;
        this.message = message;
        this.order_id = order_id;
        this.api = api;
        this.reference = reference;
        this.rtn_api = rtn_api;
        this.amount = amount;
        this.finalPaymentAmount = finalPaymentAmount;
        this.gateway_url = gateway_url;
        this.access_token = access_token;
        this.data = data;
        this.check_sum = check_sum;
        this.apiEndPoint = apiEndPoint;
        this.hash = hash;
        this.udf1 = udf1;
        this.udf2 = udf2;
        this.udf3 = udf3;
        this.udf4 = udf4;
        this.merchantKey = merchantKey;
        this.SavedCards = SavedCards;
    }

    /**
     * Writes finalPaymentAmount only; final_payment_amount has its own setter and is not changed.
     */
    public void setFinalPaymentAmount(String finalPaymentAmount) {
        this.finalPaymentAmount = finalPaymentAmount;
    }

    public void setPg_url(String pg_url) {
        this.pg_url = pg_url;
    }

    public void setRtn_api(String rtn_api) {
        this.rtn_api = rtn_api;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setApiEndPoint(String apiEndPoint) {
        this.apiEndPoint = apiEndPoint;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setUdf1(String udf1) {
        this.udf1 = udf1;
    }

    public void setUdf2(String udf2) {
        this.udf2 = udf2;
    }

    public void setUdf3(String udf3) {
        this.udf3 = udf3;
    }


    public void setUdf4(String udf4) {
        this.udf4 = udf4;
    }

    public void setCheck_sum(String check_sum) {
        this.check_sum = check_sum;
    }

    public void setClientAuthToken(String clientAuthToken) {
        this.clientAuthToken = clientAuthToken;
    }

    public void setPaymentTransactionId(String paymentTransactionId) {
        this.paymentTransactionId = paymentTransactionId;
    }

    public void setPaymentRefId(String paymentRefId) {
        this.paymentRefId = paymentRefId;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    public void setPgMode(String pgMode) {
        this.pgMode = pgMode;
    }

    public void setReturnTicketKey(String returnTicketKey) {
        this.returnTicketKey = returnTicketKey;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setPrimeId(String primeId) {
        this.primeId = primeId;
    }

    public void setTravelPartnerId(String travelPartnerId) {
        this.travelPartnerId = travelPartnerId;
    }

    public void setTxnid(String txnid) {
        this.txnid = txnid;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }
}
