package com.zensavel.mobile.datamodel;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;

import java.io.Serializable;
import java.util.List;

/**
 * Recommended operators for a route: the recommendation type and its list. A stored row also keeps
 * the list as JSON text, the time it was stored and the route and user it was stored for
 * (sourceid, destinationid and userid are the columns the cache query names).
 */
public class ABTopOperatorResponse extends SugarRecord implements Serializable {
    private String rec_type;
    @Ignore
    private List<ABTopOperatorList> reco_list;
    private String topOperatorListString;
    private String storedTime;
    private String sourceid;
    private String destinationid;
    private String userid;

    public String getRec_type() {
        return rec_type;
    }

    public void setRec_type(String rec_type) {
        this.rec_type = rec_type;
    }

    public List<ABTopOperatorList> getReco_list() {
        return reco_list;
    }

    public void setReco_list(List<ABTopOperatorList> reco_list) {
        this.reco_list = reco_list;
    }

    public String getTopOperatorListString() {
        return topOperatorListString;
    }

    public void setTopOperatorListString(String topOperatorListString) {
        this.topOperatorListString = topOperatorListString;
    }

    public String getStoredTime() {
        return storedTime;
    }

    public void setStoredTime(String storedTime) {
        this.storedTime = storedTime;
    }

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }

    public void setDestinationid(String destinationid) {
        this.destinationid = destinationid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
