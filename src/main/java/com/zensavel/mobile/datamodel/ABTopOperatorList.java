/*
 * Serializable holder for one entry of a recommendation list; every value, score included, is a
 * String stored exactly as set, and an unset field reads as null.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

/**
 * One recommended operator with its seat type, score and item id.
 */
public class ABTopOperatorList implements Serializable {
    private String operator_id;
    private String seat_type;
    /**
     * The score is text, so comparing two scores as Strings puts "10" before "9"; parse it before
     * sorting or ranking.
     */
    private String score;
    private String item_id;
    private String bindStatus;

    public String getOperator_id() {
        return operator_id;
    }

    public void setOperator_id(String operator_id) {
        this.operator_id = operator_id;
    }

    public String getSeat_type() {
        return seat_type;
    }

    public void setSeat_type(String seat_type) {
        this.seat_type = seat_type;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(String bindStatus) {
        this.bindStatus = bindStatus;
    }
}
