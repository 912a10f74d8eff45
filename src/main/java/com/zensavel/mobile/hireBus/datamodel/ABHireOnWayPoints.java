package com.zensavel.mobile.hireBus.datamodel;

import com.orm.SugarRecord;
import java.io.Serializable;

/**
 * A stop-over on the onward leg of a bus hire, kept on the device.
 */
public class ABHireOnWayPoints extends SugarRecord implements Serializable {
    private String islogin;

    public String getIslogin() {
        return islogin;
    }

    public void setIslogin(String islogin) {
        this.islogin = islogin;
    }
}
