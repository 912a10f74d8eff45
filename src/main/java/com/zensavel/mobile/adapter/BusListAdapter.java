/*
 * Shows services grouped under named headers for an ExpandableListView. setGroups copies the map's
 * key order into groupNames, and every group or child lookup goes from position to name to map
 * entry, so the map and groupNames must change together. Group rows show the name in bold with a
 * bus count. Child rows use BusListAdapter2's shared binding in the same row_citylist layout.
 */
package com.zensavel.mobile.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.app.abhibus.R;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.FilterModel;
import com.zensavel.mobile.hireBus.CardActionListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Grouped bus list of the older results screen: one group per operator group (state transport or
 * blocked operators, then the other buses), each holding its services. Tapping a bus reports it
 * to the listener (the tapped service is the row view's tag).
 */
public class BusListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final String source;
    private final ArrayList<FilterModel> groupFilters;
    private final String headerLabel;
    /**
     * The caller's map is stored as is. Keys added to it later are not shown until setGroups runs
     * again, because only setGroups rebuilds groupNames.
     */
    private LinkedHashMap<String, ArrayList<ABServiceDetails>> groups = new LinkedHashMap<>();
    /** Group names in display order; index i names group i. */
    public ArrayList<String> groupNames = new ArrayList<>();
    private CardActionListener listener;

    public BusListAdapter(Context context, String source, LinkedHashMap<String, ArrayList<ABServiceDetails>> groups,
                          ArrayList<FilterModel> groupFilters, String headerLabel) {
        this.context = context;
        this.source = source;
        this.groupFilters = groupFilters;
        this.headerLabel = headerLabel;
        setGroups(groups);
    }

    public void setListener(CardActionListener listener) {
        this.listener = listener;
    }

    public void setGroups(LinkedHashMap<String, ArrayList<ABServiceDetails>> groups) {
        // A null map becomes an empty one, so getGroupCount returns 0 instead of throwing.
        this.groups = groups != null ? groups : new LinkedHashMap<>();
        groupNames = new ArrayList<>(this.groups.keySet());
    }

    /**
     * Replaces the groups without notifying the list; updateGroupedServices does the same and also
     * redraws.
     */
    public void setData(LinkedHashMap<String, ArrayList<ABServiceDetails>> groups) {
        setGroups(groups);
    }

    public void updateGroupedServices(LinkedHashMap<String, ArrayList<ABServiceDetails>> groups) {
        setGroups(groups);
        notifyDataSetChanged();
    }

    public LinkedHashMap<String, ArrayList<ABServiceDetails>> getGroups() {
        return groups;
    }

    @Override
    public int getGroupCount() {
        return groupNames.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<ABServiceDetails> services = getGroup(groupPosition);
        return services != null ? services.size() : 0;
    }

    @Override
    public ArrayList<ABServiceDetails> getGroup(int groupPosition) {
        // Example: with groupNames ["A", "B"], position 1 returns the map's list under "B". A
        // position outside groupNames throws IndexOutOfBoundsException.
        return groups.get(groupNames.get(groupPosition));
    }

    @Override
    public ABServiceDetails getChild(int groupPosition, int childPosition) {
        // Expects the group's list to be non-null. getChildrenCount reports 0 for a null list, so
        // the list view does not ask for children then.
        return getGroup(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, and child ids restart at 0 in every group, so they are not
        // stable across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.row_citylist, parent, false);
        TextView title = view.findViewById(R.id.cityNameTextView);
        TextView subtitle = view.findViewById(R.id.citySubTextView);
        title.setTypeface(null, Typeface.BOLD);
        title.setText(groupNames.get(groupPosition));
        subtitle.setText(context.getString(R.string.buses_count, getChildrenCount(groupPosition)));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.row_citylist, parent, false);
        ABServiceDetails service = getChild(groupPosition, childPosition);
        BusListAdapter2.bindService(context, view, service);
        // The tag carries the service, so the listener can read it from the view passed to
        // onCardAction.
        view.setTag(service);
        view.setOnClickListener(v -> {
            if (listener != null) {
                // The listener gets the child's position within its group, not an overall
                // position, plus the group's name. With no listener set, taps do nothing.
                listener.onCardAction(v, childPosition, groupNames.get(groupPosition));
            }
        });
        return view;
    }
}
