/*
 * Carries one amenity's title, id, image reference and sequence number as strings. It is
 * Serializable, so whole objects can go through Java serialization.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * An amenity of a bus: id, title, image and display order.
 */
public class ABAmenities implements Serializable {
    private String title;
    private String aminity_id;
    private String image;
    /**
     * Stored as text, so ordering by it compares strings unless callers parse it first.
     */
    private String seqNo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAminity_id() {
        return aminity_id;
    }

    public void setAminity_id(String aminity_id) {
        this.aminity_id = aminity_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(String seqNo) {
        this.seqNo = seqNo;
    }

    public ABAmenities() {
    }

    /**
     * Sets only title and id; image and seqNo stay null.
     */
    public ABAmenities(String title, String aminity_id) {
        this.title = title;
        this.aminity_id = aminity_id;
    }
}
