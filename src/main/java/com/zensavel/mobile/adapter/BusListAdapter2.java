/*
 * Shows one row per service in the row layout the caller chooses, and holds the row binding that
 * BusListAdapter also uses for its children. Rows are reused through convertView, rebound on every
 * getView and tagged with their service. Taps go to the listener set by setListener, with the
 * position and the label "service".
 */
package com.zensavel.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.abhibus.R;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.hireBus.CardActionListener;

import java.util.ArrayList;

/**
 * Flat bus list of the older results screen (one row per service, in the given row layout).
 * Tapping a bus reports it to the listener with the service as the row view's tag.
 */
public class BusListAdapter2 extends BaseAdapter {

    private final Activity activity;
    private final int rowLayout;
    private ArrayList<ABServiceDetails> services;
    private CardActionListener listener;

    public BusListAdapter2(Activity activity, int rowLayout, ArrayList<ABServiceDetails> services) {
        this.activity = activity;
        this.rowLayout = rowLayout;
        // A null list becomes an empty one, so getCount returns 0 rather than throwing. The given
        // list is kept itself, not copied.
        this.services = services != null ? services : new ArrayList<>();
    }

    public void setListener(CardActionListener listener) {
        this.listener = listener;
    }

    public ArrayList<ABServiceDetails> getServices() {
        return services;
    }

    /**
     * Swaps the list without notifying; updateServiceList does the same and then calls
     * notifyDataSetChanged.
     */
    public void setServices(ArrayList<ABServiceDetails> services) {
        this.services = services != null ? services : new ArrayList<>();
    }

    public void updateServiceList(ArrayList<ABServiceDetails> services) {
        setServices(services);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public ABServiceDetails getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(activity).inflate(rowLayout, parent, false);
        ABServiceDetails service = services.get(position);
        bindService(activity, view, service);
        view.setTag(service);
        // The lambda captures this bind's position. It is set again on every getView, so a
        // recycled row reports its current position, not an old one.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCardAction(v, position, "service");
            }
        });
        return view;
    }

    /** Operator on the first line; bus type, times, fare and seats on the second. */
    static void bindService(Context context, View row, ABServiceDetails service) {
        // Any row layout used here must contain both ids, or findViewById returns null and setText
        // throws; BusListAdapter passes row_citylist.
        TextView title = row.findViewById(R.id.cityNameTextView);
        TextView subtitle = row.findViewById(R.id.citySubTextView);
        title.setText(service.getTravelerAgentName());
        // The fare is joined to rupee_string first and passed as one argument, the fourth of
        // bus_row_summary's five: bus type, start time, arrive time, fare, seats.
        subtitle.setText(context.getString(R.string.bus_row_summary, service.getBusType(), service.getStartTime(),
                service.getArriveTime(), context.getString(R.string.rupee_string) + service.getFare(), service.getAvailableSeats()));
    }
}
