package com.zensavel.mobile.datamodel;

/**
 * App-wide flag holder, one instance for the process; changeState records the latest state.
 */
public class CustomModel {
    private static CustomModel instance;
    private boolean state;

    public static synchronized CustomModel getInstance() {
        if (instance == null) {
            instance = new CustomModel();
        }
        return instance;
    }

    public void changeState(boolean state) {
        this.state = state;
    }
}
