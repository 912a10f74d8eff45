/*
 * Lists sort options in row_citylist rows, one for each index present in both keys and names, so
 * the shorter list sets the count. All rows share one click listener. The listener is read at bind
 * time, so one set after binding applies only to rows bound after that.
 */
package com.zensavel.mobile.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.abhibus.R;

import java.util.List;

/**
 * Sort options of the older results screen: row i reads keys[i] followed by names[i] ("Price:
 * Low to High"). The row whose index equals selectedSort is in bold. A tap goes to the click
 * listener with the row index as the view's tag.
 */
public class FilterListAdapter2 extends RecyclerView.Adapter<FilterListAdapter2.SortViewHolder> {

    private final Context context;
    private final List<String> keys;
    private final List<String> names;
    private final String selectedSort;
    private View.OnClickListener clickListener;

    public FilterListAdapter2(Context context, List<String> keys, List<String> names, String selectedSort) {
        this.context = context;
        this.keys = keys;
        this.names = names;
        this.selectedSort = selectedSort;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public SortViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SortViewHolder(LayoutInflater.from(context).inflate(R.layout.row_citylist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SortViewHolder holder, int position) {
        // Key "Price:" and name "Low to High" give "Price: Low to High". A null entry prints as
        // the text "null".
        holder.title.setText(keys.get(position) + " " + names.get(position));
        // selectedSort must hold the row index as plain decimal text: "2" bolds the third row,
        // while " 2", "02" or null bold none.
        holder.title.setTypeface(null, String.valueOf(position).equals(selectedSort) ? Typeface.BOLD : Typeface.NORMAL);
        holder.subtitle.setVisibility(View.GONE);
        // The tag is a boxed Integer, so the listener recovers the index with (Integer)
        // v.getTag(). A null listener leaves the row with no click handler.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        // With 5 keys and 4 names only 4 rows show, so get(position) below never goes past either
        // list.
        return Math.min(keys.size(), names.size());
    }

    static class SortViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;

        SortViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.cityNameTextView);
            subtitle = itemView.findViewById(R.id.citySubTextView);
        }
    }
}
