package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;

public class EdgeReturnOfferInfo implements Serializable {
    private ArrayList<String> operatorId;

    public ArrayList<String> getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(ArrayList<String> operatorId) {
        this.operatorId = operatorId;
    }
}
