/*
 * Serializable pair of a cancellable value kept as a String and a list of conditions; serializing
 * an instance succeeds only if each element in the list is itself serializable, otherwise
 * NotSerializableException is thrown.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class ABCancellation implements Serializable {
    private String isCancellable;
    private ArrayList<ABConditions> conditions;

    public String getIsCancellable() {
        return isCancellable;
    }

    public void setIsCancellable(String isCancellable) {
        this.isCancellable = isCancellable;
    }

    public ArrayList<ABConditions> getConditions() {
        return conditions;
    }

    public void setConditions(ArrayList<ABConditions> conditions) {
        this.conditions = conditions;
    }
}
