package com.zensavel.mobile.datamodel;

/**
 * When data was last synced and whether that sync is done.
 */
public class LoadDetails {
    private String syncDate;
    private Boolean syncStatus;

    public String getSyncDate() {
        return syncDate;
    }

    public void setSyncDate(String syncDate) {
        this.syncDate = syncDate;
    }

    public Boolean getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(Boolean syncStatus) {
        this.syncStatus = syncStatus;
    }
}
