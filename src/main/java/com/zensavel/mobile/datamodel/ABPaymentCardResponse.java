package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The payment options for a booking, grouped by kind, with the order of the sections and the card
 * settings (ATM PIN, saved cards, overlay).
 */
public class ABPaymentCardResponse implements Serializable {
    private ArrayList<ABPaymentSeqOrder> seqList;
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
    private ABInfoOverlayResponse infoOverlay;
    private String isAtmPinEnabled;
    private AtmPinData atmPinData;
    private String juspay_check;
    private String saved_cards_count;

    public ArrayList<ABPaymentSeqOrder> getSeqList() {
        return seqList;
    }

    public ArrayList<ABPaymentCardType> getCashCards() {
        return cashCards;
    }

    public ArrayList<ABPaymentCardType> getCreditCards() {
        return creditCards;
    }

    public ArrayList<ABPaymentCardType> getDebitCards() {
        return debitCards;
    }

    public ArrayList<ABPaymentCardType> getNetBanking() {
        return netBanking;
    }

    public ArrayList<ABPaymentCardType> getWallets() {
        return wallets;
    }

    public ArrayList<ABPaymentCardType> getPayLater() {
        return payLater;
    }

    public ArrayList<ABPaymentCardType> getSpecialOffers() {
        return specialOffers;
    }

    public ArrayList<ABPaymentCardType> getUPI() {
        return UPI;
    }

    public ArrayList<ABPaymentCardType> getLazyPay() {
        return lazyPay;
    }

    public ArrayList<ABPaymentCardType> getPhonePe() {
        return phonePe;
    }

    public ArrayList<ABPaymentCardType> getAmazonPay() {
        return amazonPay;
    }

    public ArrayList<ABPaymentCardType> getOlapostpaid() {
        return olapostpaid;
    }

    public ArrayList<ABPaymentCardType> getTez() {
        return tez;
    }

    public ArrayList<ABPaymentCardType> getPaypal() {
        return paypal;
    }

    public ArrayList<ABPaymentCardType> getSimplPay() {
        return simplPay;
    }

    public ArrayList<ABPaymentCardType> getCredPay() {
        return credPay;
    }

    public ArrayList<ABPaymentCardType> getTwidpay() {
        return twidpay;
    }

    public ABInfoOverlayResponse getInfoOverlay() {
        return infoOverlay;
    }

    public String getIsAtmPinEnabled() {
        return isAtmPinEnabled;
    }

    public AtmPinData getAtmPinData() {
        return atmPinData;
    }

    public String getJuspay_check() {
        return juspay_check;
    }

    public String getSaved_cards_count() {
        return saved_cards_count;
    }

    /**
     * Texts shown when a debit card asks for its ATM PIN or for 3-D Secure.
     */
    public static class AtmPinData implements Serializable {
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
