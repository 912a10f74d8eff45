package com.zensavel.mobile.datamodel;

/**
 * A UPI app found on the device, with its package and list position.
 */
public class UpiAvailableListModel {
    private int id;
    private String appName;
    private String packageName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
