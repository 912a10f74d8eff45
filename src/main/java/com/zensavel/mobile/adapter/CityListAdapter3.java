/*
 * Backs a ListView of filter entries: each entry is inflated into the given row layout, with its
 * name as the title and the subtitle hidden. updateList replaces the whole list and asks the view
 * to redraw. A null list becomes empty, so getCount returns 0 instead of failing.
 */
package com.zensavel.mobile.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensavel.mobile.datamodel.FilterModel;
import com.app.abhibus.R;

import java.util.ArrayList;

/**
 * Entries of one filter tab of the older results screen (operators, boarding or dropping points)
 * in the given row layout; chosen entries (filterStatus "true") are shown in bold.
 */
public class CityListAdapter3 extends BaseAdapter {

    private final Activity activity;
    private final int rowLayout;
    private ArrayList<FilterModel> items;

    public CityListAdapter3(Activity activity, int rowLayout, ArrayList<FilterModel> items) {
        this.activity = activity;
        this.rowLayout = rowLayout;
        this.items = items != null ? items : new ArrayList<>();
    }

    public void updateList(ArrayList<FilterModel> items) {
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FilterModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across updateList calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Every field it shows is set again below, so nothing
        // from the previously bound entry remains.
        View view = convertView != null ? convertView : LayoutInflater.from(activity).inflate(rowLayout, parent, false);
        FilterModel item = items.get(position);
        TextView title = view.findViewById(R.id.cityNameTextView);
        TextView subtitle = view.findViewById(R.id.citySubTextView);
        title.setText(item.getFilterName());
        // "true" in any casing counts as chosen, so "TRUE" is bold too. A null or any other status
        // gives normal weight.
        title.setTypeface(null, "true".equalsIgnoreCase(item.getFilterStatus()) ? Typeface.BOLD : Typeface.NORMAL);
        subtitle.setVisibility(View.GONE);
        // The row carries its FilterModel as its tag, so a click handler can read the entry
        // without looking up the position.
        view.setTag(item);
        return view;
    }
}
