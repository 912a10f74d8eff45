/*
 * Gathers the payment options for one booking into separate lists by kind. It also holds seqList
 * for the order of the sections, an information overlay, and the ATM PIN and saved-card settings.
 * Each list and setting is stored and returned by reference with no checks, so a missing kind is
 * simply null and callers must test for that before iterating. The nested AtmPinData has only
 * getters, so ordinary calls can read its texts but not write them.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The payment options for a booking, grouped by kind, with the order of the sections and the card
 * settings (ATM PIN, saved cards, overlay).
 */
public class ABPaymentCardResponse implements Serializable {
    /**
     * seqList is kept apart from the option lists, and this class does not tie its entries to any
     * field, so a caller following it must still handle an option list that is null or empty.
     */
    private ArrayList<ABPaymentSeqOrder> seqList;
    /**
     * All option lists share the ABPaymentCardType element type, so code that renders one kind can
     * take any of them; they differ only in which field holds them.
     */
    private ArrayList<ABPaymentCardType> cashCards;
    private ArrayList<ABPaymentCardType> creditCards;
    private ArrayList<ABPaymentCardType> debitCards;
    private ArrayList<ABPaymentCardType> netBanking;
    private ArrayList<ABPaymentCardType> wallets;
    private ArrayList<ABPaymentCardType> payLater;
    private ArrayList<ABPaymentCardType> specialOffers;
    private ArrayList<ABPaymentCardType> UPI;
    private ArrayList<ABPaymentCardType> lazyPay;
    private ArrayList<ABPaymentCardType> phonePe;
    private ArrayList<ABPaymentCardType> amazonPay;
    private ArrayList<ABPaymentCardType> olapostpaid;
    private ArrayList<ABPaymentCardType> tez;
    private ArrayList<ABPaymentCardType> paypal;
    private ArrayList<ABPaymentCardType> simplPay;
    private ArrayList<ABPaymentCardType> credPay;
    private ArrayList<ABPaymentCardType> twidpay;
    /**
     * infoOverlay is a single object, not a list, and stays null when no overlay was set.
     */
    private ABInfoOverlayResponse infoOverlay;
    /**
     * isAtmPinEnabled is text rather than a boolean; Boolean.parseBoolean would read null, and any
     * value other than a case-insensitive "true", as false.
     */
    private String isAtmPinEnabled;
    /**
     * atmPinData holds the texts paired with that setting; it can be set while isAtmPinEnabled
     * says otherwise, since nothing here ties the two.
     */
    private AtmPinData atmPinData;
    private String juspay_check;
    /**
     * saved_cards_count is a count held as a string, so using it as a number needs
     * Integer.parseInt, which throws NumberFormatException on null or on text like "2 cards".
     */
    private String saved_cards_count;

    /**
     * Returns the stored list itself, so sorting it or removing from it changes this response for
     * every other holder.
     */
    public ArrayList<ABPaymentSeqOrder> getSeqList() {
        return seqList;
    }

    public void setSeqList(ArrayList<ABPaymentSeqOrder> seqList) {
        this.seqList = seqList;
    }

    public ArrayList<ABPaymentCardType> getCashCards() {
        return cashCards;
    }

    public void setCashCards(ArrayList<ABPaymentCardType> cashCards) {
        this.cashCards = cashCards;
    }

    public ArrayList<ABPaymentCardType> getCreditCards() {
        return creditCards;
    }

    public void setCreditCards(ArrayList<ABPaymentCardType> creditCards) {
        this.creditCards = creditCards;
    }

    public ArrayList<ABPaymentCardType> getDebitCards() {
        return debitCards;
    }

    public void setDebitCards(ArrayList<ABPaymentCardType> debitCards) {
        this.debitCards = debitCards;
    }

    public ArrayList<ABPaymentCardType> getNetBanking() {
        return netBanking;
    }

    public void setNetBanking(ArrayList<ABPaymentCardType> netBanking) {
        this.netBanking = netBanking;
    }

    public ArrayList<ABPaymentCardType> getWallets() {
        return wallets;
    }

    public void setWallets(ArrayList<ABPaymentCardType> wallets) {
        this.wallets = wallets;
    }

    public ArrayList<ABPaymentCardType> getPayLater() {
        return payLater;
    }

    public void setPayLater(ArrayList<ABPaymentCardType> payLater) {
        this.payLater = payLater;
    }

    public ArrayList<ABPaymentCardType> getSpecialOffers() {
        return specialOffers;
    }

    public void setSpecialOffers(ArrayList<ABPaymentCardType> specialOffers) {
        this.specialOffers = specialOffers;
    }

    public ArrayList<ABPaymentCardType> getUPI() {
        return UPI;
    }

    public void setUPI(ArrayList<ABPaymentCardType> UPI) {
        this.UPI = UPI;
    }

    public ArrayList<ABPaymentCardType> getLazyPay() {
        return lazyPay;
    }

    public void setLazyPay(ArrayList<ABPaymentCardType> lazyPay) {
        this.lazyPay = lazyPay;
    }

    public ArrayList<ABPaymentCardType> getPhonePe() {
        return phonePe;
    }

    public void setPhonePe(ArrayList<ABPaymentCardType> phonePe) {
        this.phonePe = phonePe;
    }

    public ArrayList<ABPaymentCardType> getAmazonPay() {
        return amazonPay;
    }

    public void setAmazonPay(ArrayList<ABPaymentCardType> amazonPay) {
        this.amazonPay = amazonPay;
    }

    public ArrayList<ABPaymentCardType> getOlapostpaid() {
        return olapostpaid;
    }

    public void setOlapostpaid(ArrayList<ABPaymentCardType> olapostpaid) {
        this.olapostpaid = olapostpaid;
    }

    public ArrayList<ABPaymentCardType> getTez() {
        return tez;
    }

    public void setTez(ArrayList<ABPaymentCardType> tez) {
        this.tez = tez;
    }

    public ArrayList<ABPaymentCardType> getPaypal() {
        return paypal;
    }

    public void setPaypal(ArrayList<ABPaymentCardType> paypal) {
        this.paypal = paypal;
    }

    public ArrayList<ABPaymentCardType> getSimplPay() {
        return simplPay;
    }

    public void setSimplPay(ArrayList<ABPaymentCardType> simplPay) {
        this.simplPay = simplPay;
    }

    public ArrayList<ABPaymentCardType> getCredPay() {
        return credPay;
    }

    public void setCredPay(ArrayList<ABPaymentCardType> credPay) {
        this.credPay = credPay;
    }

    public ArrayList<ABPaymentCardType> getTwidpay() {
        return twidpay;
    }

    public void setTwidpay(ArrayList<ABPaymentCardType> twidpay) {
        this.twidpay = twidpay;
    }

    public ABInfoOverlayResponse getInfoOverlay() {
        return infoOverlay;
    }

    public void setInfoOverlay(ABInfoOverlayResponse infoOverlay) {
        this.infoOverlay = infoOverlay;
    }

    public String getIsAtmPinEnabled() {
        return isAtmPinEnabled;
    }

    public void setIsAtmPinEnabled(String isAtmPinEnabled) {
        this.isAtmPinEnabled = isAtmPinEnabled;
    }

    public AtmPinData getAtmPinData() {
        return atmPinData;
    }

    public void setAtmPinData(AtmPinData atmPinData) {
        this.atmPinData = atmPinData;
    }

    public String getJuspay_check() {
        return juspay_check;
    }

    public void setJuspay_check(String juspay_check) {
        this.juspay_check = juspay_check;
    }

    public String getSaved_cards_count() {
        return saved_cards_count;
    }

    public void setSaved_cards_count(String saved_cards_count) {
        this.saved_cards_count = saved_cards_count;
    }

    /**
     * Texts shown when a debit card asks for its ATM PIN or for 3-D Secure.
     */
    public static class AtmPinData implements Serializable {
        /**
         * As a static nested class it carries no reference to an outer ABPaymentCardResponse, so
         * it serializes on its own. Both texts are private and have getters only, so they stay
         * null unless filled by some means other than method calls.
         */
        private String atmPin;
        private String secure3d;

        public String getAtmPin() {
            return atmPin;
        }

        public String getSecure3d() {
            return secure3d;
        }
    }
}
