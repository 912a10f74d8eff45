package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * A discount tag shown on a bus: its title and which logo it carries.
 */
public class ABDiscountTagModel implements Serializable {
    private int discountLogoType;
    private String discountTitle;

    public int getDiscountLogoType() {
        return discountLogoType;
    }

    public void setDiscountLogoType(int discountLogoType) {
        this.discountLogoType = discountLogoType;
    }

    public String getDiscountTitle() {
        return discountTitle;
    }

    public void setDiscountTitle(String discountTitle) {
        this.discountTitle = discountTitle;
    }
}
