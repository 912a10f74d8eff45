package com.zensavel.mobile.adapter;

import android.app.Activity;

import com.zensavel.mobile.datamodel.FilterModel;

import java.util.ArrayList;

/**
 * The filter drawer's list on the older results screen (operators, boarding or dropping points):
 * the same list as CityListAdapter3, which the drawer's search fills; setItems swaps a tab's entries.
 */
public class ABFilterListAdapter extends CityListAdapter3 {

    public ABFilterListAdapter(Activity activity, int rowLayout, ArrayList<FilterModel> items) {
        super(activity, rowLayout, items);
    }

    public void setItems(ArrayList<FilterModel> items) {
        updateList(items);
    }
}
