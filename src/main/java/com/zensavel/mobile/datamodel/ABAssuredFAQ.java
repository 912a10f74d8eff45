/*
 * Pairs a list of FAQ headings with a list of FAQ entries. Both item types carry a filterId
 * through which entries can be matched to headings, but this class does not link them itself.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABAssuredFAQ implements Serializable {
    private ArrayList<ABAssuredFaqHeading> faqsHeadings;
    private ArrayList<ABAssuredFaqsContent> faqsList;

    public ArrayList<ABAssuredFaqHeading> getFaqsHeadings() {
        return faqsHeadings;
    }

    public void setFaqsHeadings(ArrayList<ABAssuredFaqHeading> faqsHeadings) {
        this.faqsHeadings = faqsHeadings;
    }

    public ArrayList<ABAssuredFaqsContent> getFaqsList() {
        return faqsList;
    }

    public void setFaqsList(ArrayList<ABAssuredFaqsContent> faqsList) {
        this.faqsList = faqsList;
    }
}
