/*
 * Holds a JSON response as mapped by Gson. Each @SerializedName gives the exact JSON key, and
 * nested static classes model the objects under "assured" and "fc". Both of those objects reuse
 * TermsDetails, and the "fc" object adds a FaqDetails wrapper. The top-level "faqs" key maps to a
 * different type, ABAssuredFAQ. Every class here implements Serializable. Java serialization of a
 * whole response also needs ABAssuredFAQ, ABAssuredTnC and ABAssuredFaqsContent to be
 * serializable.
 */
package com.zensavel.mobile.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ABAssuredDetailsResponse implements Serializable {

    @Expose
    @SerializedName("assured")
    private AssuredDetails assured;
    @Expose
    @SerializedName("assuredBenifitsImg")
    private String assuredBenifitsImg;
    /**
     * A response without this key leaves the list null, as the initializer does. Callers must
     * check getAssuredImgUrls and getTnc for null before iterating.
     */
    @Expose
    @SerializedName("assuredImgUrls")
    private ArrayList<String> assuredImgUrls = null;
    @Expose
    @SerializedName("assuredTitle")
    private String assuredTitle;
    @Expose
    @SerializedName("bannarUrl")
    private String bannarUrl;
    /**
     * The top-level "faqs" key parses into ABAssuredFAQ, while "faqs" inside "fc" parses into
     * FaqDetails. The two shapes are read independently.
     */
    @Expose
    @SerializedName("faqs")
    private ABAssuredFAQ faqs;
    /**
     * The "fc" key maps to FreeCancellationDetails, which pairs a FaqDetails with a TermsDetails.
     */
    @Expose
    @SerializedName("fc")
    private ABAssuredDetailsResponse.FreeCancellationDetails fc;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("temsUrl")
    private String temsUrl;
    @Expose
    @SerializedName("tnc")
    private ArrayList<ABAssuredTnC> tnc = null;

    /**
     * Wraps only a TermsDetails under "terms". Reaching a heading or list therefore takes
     * getAssured().getTerms(), and either step can return null.
     */
    public static class AssuredDetails implements Serializable {

        @Expose
        @SerializedName("terms")
        private ABAssuredDetailsResponse.TermsDetails terms;

        public ABAssuredDetailsResponse.TermsDetails getTerms() {
            return terms;
        }

        public void setTerms(ABAssuredDetailsResponse.TermsDetails terms) {
            this.terms = terms;
        }

    }

    /**
     * Shared by "assured" and "fc". termsList and tncList are separate string lists under their
     * own keys, and each stays null when its key is absent.
     */
    public static class TermsDetails implements Serializable {

        @Expose
        @SerializedName("heading1")
        private String heading1;
        @Expose
        @SerializedName("heading2")
        private String heading2;
        @Expose
        @SerializedName("termsList")
        private List<String> termsList = null;
        @Expose
        @SerializedName("tncList")
        private List<String> tncList = null;

        public String getHeading1() {
            return heading1;
        }

        public String getHeading2() {
            return heading2;
        }

        public List<String> getTermsList() {
            return termsList;
        }

        public List<String> getTncList() {
            return tncList;
        }

        public void setHeading1(String heading1) {
            this.heading1 = heading1;
        }

        public void setHeading2(String heading2) {
            this.heading2 = heading2;
        }

        public void setTermsList(List<String> termsList) {
            this.termsList = termsList;
        }

        public void setTncList(List<String> tncList) {
            this.tncList = tncList;
        }
    }

    /**
     * Holds the "faqsList" array, with each element parsed into ABAssuredFaqsContent.
     */
    public static class FaqDetails implements Serializable {

        @Expose
        @SerializedName("faqsList")
        private ArrayList<ABAssuredFaqsContent> faqsList = null;

        public ArrayList<ABAssuredFaqsContent> getFaqsList() {
            return faqsList;
        }

        public void setFaqsList(ArrayList<ABAssuredFaqsContent> faqsList) {
            this.faqsList = faqsList;
        }

    }

    public static class FreeCancellationDetails implements Serializable {

        @Expose
        @SerializedName("faqs")
        private ABAssuredDetailsResponse.FaqDetails faqs;
        @Expose
        @SerializedName("terms")
        private ABAssuredDetailsResponse.TermsDetails terms;

        public ABAssuredDetailsResponse.FaqDetails getFaqs() {
            return faqs;
        }

        public ABAssuredDetailsResponse.TermsDetails getTerms() {
            return terms;
        }

        public void setFaqs(ABAssuredDetailsResponse.FaqDetails faqs) {
            this.faqs = faqs;
        }

        public void setTerms(ABAssuredDetailsResponse.TermsDetails terms) {
            this.terms = terms;
        }
    }

    public ABAssuredDetailsResponse.AssuredDetails getAssured() {
        return assured;
    }

    public String getAssuredBenifitsImg() {
        return assuredBenifitsImg;
    }

    /**
     * Returns the ArrayList typed as List, while setAssuredImgUrls requires an ArrayList. A value
     * read here cannot be passed back to the setter without a cast or copy.
     */
    public List<String> getAssuredImgUrls() {
        return assuredImgUrls;
    }

    public String getAssuredTitle() {
        return assuredTitle;
    }

    public String getBannarUrl() {
        return bannarUrl;
    }

    public ABAssuredFAQ getFaqs() {
        return faqs;
    }

    public ABAssuredDetailsResponse.FreeCancellationDetails getFc() {
        return fc;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getTemsUrl() {
        return temsUrl;
    }

    public ArrayList<ABAssuredTnC> getTnc() {
        return tnc;
    }

    public void setAssured(ABAssuredDetailsResponse.AssuredDetails assured) {
        this.assured = assured;
    }

    public void setAssuredBenifitsImg(String assuredBenifitsImg) {
        this.assuredBenifitsImg = assuredBenifitsImg;
    }

    public void setAssuredImgUrls(ArrayList<String> assuredImgUrls) {
        this.assuredImgUrls = assuredImgUrls;
    }

    public void setAssuredTitle(String assuredTitle) {
        this.assuredTitle = assuredTitle;
    }

    public void setBannarUrl(String bannarUrl) {
        this.bannarUrl = bannarUrl;
    }

    public void setFaqs(ABAssuredFAQ faqs) {
        this.faqs = faqs;
    }

    public void setFc(ABAssuredDetailsResponse.FreeCancellationDetails fc) {
        this.fc = fc;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTemsUrl(String temsUrl) {
        this.temsUrl = temsUrl;
    }

    public void setTnc(ArrayList<ABAssuredTnC> tnc) {
        this.tnc = tnc;
    }

}
