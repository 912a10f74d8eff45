/*
 * Finds the thirty-five views with ids and passes them to SourceDestinationMainLayoutBinding in a
 * fixed slot order. No variables, observed fields or expressions exist, so the dirty flag only
 * records that a rebind was requested, and executeBindings just clears it. The constructor
 * invalidates once, so a pass stays pending until the first one runs.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.abhibus.R;

/**
 * Data binding for include_source_destination_main_layout. Slot 0 is the tagged root; the views
 * with ids take slots 1 to 35, in the order the parent class receives them.
 */
public class IncludeSourceDestinationMainLayoutBinding extends SourceDestinationMainLayoutBinding {

    /**
     * Null tells mapBindings there are no included layouts to bind separately.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * 0 means no pass pending and 1 means a rebind was requested; no other bit is used.
     */
    private long mDirtyFlags;

    static {
        // Maps each view id to its index in the bindings array. For example searchButton maps to
        // 25, so bindings[25] is cast to Button and passed as the twenty-fifth view argument.
        // These indices and the constructor's argument order must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.accuracyCircle, 1);
        sViewsWithIds.put(R.id.addReturnButton, 2);
        sViewsWithIds.put(R.id.backButton, 3);
        sViewsWithIds.put(R.id.cornerImage, 4);
        sViewsWithIds.put(R.id.dateLayout, 5);
        sViewsWithIds.put(R.id.dateRecyclerView, 6);
        sViewsWithIds.put(R.id.dayTextView, 7);
        sViewsWithIds.put(R.id.destinationClear, 8);
        sViewsWithIds.put(R.id.destinationLabel, 9);
        sViewsWithIds.put(R.id.destinationLayout, 10);
        sViewsWithIds.put(R.id.destinationTextView, 11);
        sViewsWithIds.put(R.id.monthText, 12);
        sViewsWithIds.put(R.id.monthYearTextView, 13);
        sViewsWithIds.put(R.id.removeReturnButton, 14);
        sViewsWithIds.put(R.id.clearDateSelectionTextView, 15);
        sViewsWithIds.put(R.id.lrt_return_monthyear, 16);
        sViewsWithIds.put(R.id.returnDateRecyclerView, 17);
        sViewsWithIds.put(R.id.returnDivider, 18);
        sViewsWithIds.put(R.id.returnExpandRow, 19);
        sViewsWithIds.put(R.id.tv_return_journey_header, 20);
        sViewsWithIds.put(R.id.returnLabel, 21);
        sViewsWithIds.put(R.id.returnMonthText, 22);
        sViewsWithIds.put(R.id.returnRow, 23);
        sViewsWithIds.put(R.id.returnYearText, 24);
        sViewsWithIds.put(R.id.searchButton, 25);
        sViewsWithIds.put(R.id.sourceClear, 26);
        sViewsWithIds.put(R.id.sourceLabel, 27);
        sViewsWithIds.put(R.id.sourceLayout, 28);
        sViewsWithIds.put(R.id.sourceTextView, 29);
        sViewsWithIds.put(R.id.twowayImageView, 30);
        sViewsWithIds.put(R.id.todayButton, 31);
        sViewsWithIds.put(R.id.tomorrowButton, 32);
        sViewsWithIds.put(R.id.validationMessageText, 33);
        sViewsWithIds.put(R.id.weekdayTextView, 34);
        sViewsWithIds.put(R.id.yearText, 35);
    }

    public IncludeSourceDestinationMainLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 slots: index 0 for the root and 35 for the mapped views. The count must exceed the
        // largest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }

    private IncludeSourceDestinationMainLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields. A view whose id is missing from the layout arrives as null, and a
        // view of the wrong type throws ClassCastException at its cast.
        super(bindingComponent, root, 0,
                (android.view.View) bindings[1],
                (android.view.View) bindings[2],
                (android.view.View) bindings[3],
                (android.widget.ImageView) bindings[4],
                (android.widget.LinearLayout) bindings[5],
                (androidx.recyclerview.widget.RecyclerView) bindings[6],
                (android.widget.TextView) bindings[7],
                (android.widget.ImageView) bindings[8],
                (android.widget.TextView) bindings[9],
                (android.widget.LinearLayout) bindings[10],
                (android.widget.TextView) bindings[11],
                (android.widget.TextView) bindings[12],
                (android.widget.TextView) bindings[13],
                (android.view.View) bindings[14],
                (android.widget.TextView) bindings[15],
                (android.widget.LinearLayout) bindings[16],
                (androidx.recyclerview.widget.RecyclerView) bindings[17],
                (android.view.View) bindings[18],
                (android.widget.LinearLayout) bindings[19],
                (android.widget.TextView) bindings[20],
                (android.widget.TextView) bindings[21],
                (android.widget.TextView) bindings[22],
                (android.widget.LinearLayout) bindings[23],
                (android.widget.TextView) bindings[24],
                (android.widget.Button) bindings[25],
                (android.widget.ImageView) bindings[26],
                (android.widget.TextView) bindings[27],
                (android.widget.LinearLayout) bindings[28],
                (android.widget.TextView) bindings[29],
                (android.widget.ImageView) bindings[30],
                (android.widget.TextView) bindings[31],
                (android.widget.TextView) bindings[32],
                (android.widget.TextView) bindings[33],
                (android.widget.TextView) bindings[34],
                (android.widget.TextView) bindings[35]);
        // The root's binding tag is cleared once mapped, so it is not matched again.
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves a pass pending from the start, so hasPendingBindings is true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only one bit exists, so assigning is the same as setting it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Returning false for every id tells the caller the variable was not taken.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so nothing is ever reported as changed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass: there is nothing to evaluate, and
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
}
