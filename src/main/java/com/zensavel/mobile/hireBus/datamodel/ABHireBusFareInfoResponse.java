package com.zensavel.mobile.hireBus.datamodel;

import com.orm.SugarRecord;
import java.io.Serializable;

/**
 * A fare line of a hire bus (type 3 is the fare, 5 the security deposit), kept on the device.
 */
public class ABHireBusFareInfoResponse extends SugarRecord implements Serializable {
    private String title;
    private int fareType;
    private String fareValue;
    private String islogin;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFareType() {
        return fareType;
    }

    public void setFareType(int fareType) {
        this.fareType = fareType;
    }

    public String getFareValue() {
        return fareValue;
    }

    public void setFareValue(String fareValue) {
        this.fareValue = fareValue;
    }

    public String getIslogin() {
        return islogin;
    }

    public void setIslogin(String islogin) {
        this.islogin = islogin;
    }
}
