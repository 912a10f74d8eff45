/*
 * Serializable value object for a bus's child fare rule: a title and description for display, plus
 * an age range in minAge and maxAge.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * Child fare rule of a bus: the age range and the text explaining it.
 */
public class ABChildFareInfo implements Serializable {
    private String title;
    private String description;
    /**
     * Both ages are primitive ints, so an unset bound reads as 0 rather than null, and no relation
     * between the two bounds is enforced here.
     */
    private int minAge;
    private int maxAge;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getMinAge() {
        return minAge;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }
}
