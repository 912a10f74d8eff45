package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class EdgeDiscountInfo implements Serializable {
    private String discountMsg;
    private String savedTxt;
    private ThanksInfo thanksInfo;

    /** The saving shown on the confirmation screen after an edge deal. */
    public static class ThanksInfo implements Serializable {
        private String title;
        private String subtilte;
        private String savedtxt;

        public String getTitle() {
            return title;
        }

        public String getSubtilte() {
            return subtilte;
        }

        public String getSavedtxt() {
            return savedtxt;
        }
    }

    public String getDiscountMsg() {
        return discountMsg;
    }

    public void setDiscountMsg(String discountMsg) {
        this.discountMsg = discountMsg;
    }

    public String getSavedTxt() {
        return savedTxt;
    }

    public void setSavedTxt(String savedTxt) {
        this.savedTxt = savedTxt;
    }

    public ThanksInfo getThanksInfo() {
        return thanksInfo;
    }

    public void setThanksInfo(ThanksInfo thanksInfo) {
        this.thanksInfo = thanksInfo;
    }
}
