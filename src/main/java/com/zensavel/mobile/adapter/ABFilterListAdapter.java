package com.zensavel.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.zensavel.mobile.datamodel.FilterModel;

import java.util.ArrayList;

/**
 * Entries of the filter drawer's list (operators, boarding or dropping points) with a check mark
 * for the chosen ones (filterStatus "true"). setItems swaps the tab's entries.
 */
public class ABFilterListAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<FilterModel> items = new ArrayList<>();

    public ABFilterListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<FilterModel> items) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView : new CheckedTextView(context);
        FilterModel item = items.get(position);
        row.setText(item.getFilterName());
        row.setChecked("true".equalsIgnoreCase(item.getFilterStatus()));
        row.setCheckMarkDrawable(android.R.drawable.checkbox_off_background);
        row.setTag(item);
        return row;
    }
}
