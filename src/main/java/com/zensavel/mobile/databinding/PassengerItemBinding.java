/*
 * Shows one saved passenger's name, age and gender from the ABPassengerInfo held in mInfo. setInfo
 * and invalidateAll set bit 0x1 of mDirtyFlags and request a rebind; executeBindings takes and
 * clears the flags under the lock, returns early unless that bit is set, and writes the three
 * value texts. setVariable accepts no variable and nothing is observed, so a change inside the
 * same info object shows only after setInfo or invalidateAll is called again.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.datamodel.ABPassengerInfo;

/**
 * Binding of a saved passenger's card with edit and delete (PassengerListAdapter2), layout
 * passenger_info_item. Variable info: its name, age and gender ("F" shows Female, any other code
 * Male) fill the value texts.
 */
public class PassengerItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to a slot in the bindings array; slot 0 is the root, so mapBindings is
        // asked for 9 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.app.abhibus.R.id.nameLabelTextView, 1);
        sViewsWithIds.put(com.app.abhibus.R.id.nameTextView, 2);
        sViewsWithIds.put(com.app.abhibus.R.id.ageLabelTextView, 3);
        sViewsWithIds.put(com.app.abhibus.R.id.ageTextView, 4);
        sViewsWithIds.put(com.app.abhibus.R.id.genderLabelTextView, 5);
        sViewsWithIds.put(com.app.abhibus.R.id.genderTextView, 6);
        sViewsWithIds.put(com.app.abhibus.R.id.editView, 7);
        sViewsWithIds.put(com.app.abhibus.R.id.deleteView, 8);
    }

    @NonNull public final TextView nameLabelTextView;
    @NonNull public final TextView nameTextView;
    @NonNull public final TextView ageLabelTextView;
    @NonNull public final TextView ageTextView;
    @NonNull public final TextView genderLabelTextView;
    @NonNull public final TextView genderTextView;
    @NonNull public final View editView;
    @NonNull public final View deleteView;

    @Nullable private ABPassengerInfo mInfo;

    public PassengerItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private PassengerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields: the info object is read but never watched.
        super(bindingComponent, root, 0);
        this.nameLabelTextView = (TextView) bindings[1];
        this.nameTextView = (TextView) bindings[2];
        this.ageLabelTextView = (TextView) bindings[3];
        this.ageTextView = (TextView) bindings[4];
        this.genderLabelTextView = (TextView) bindings[5];
        this.genderTextView = (TextView) bindings[6];
        this.editView = (View) bindings[7];
        this.deleteView = (View) bindings[8];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets bit 0x1 so the first bind writes the texts even with no info, leaving them null.
        invalidateAll();
    }

    @NonNull
    public static PassengerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated without attaching so root only supplies layout parameters; the view is added
        // below when asked and root is not null.
        View view = inflater.inflate(com.app.abhibus.R.layout.passenger_info_item, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return new PassengerItemBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    @Nullable
    public ABPassengerInfo getInfo() {
        return mInfo;
    }

    public void setInfo(@Nullable ABPassengerInfo info) {
        this.mInfo = info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the initial all-ones value, leaving only bit 0x1, the one executeBindings
            // checks.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so the info can only be given through setInfo.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing in one locked step means a setInfo that arrives during the bind
            // sets the bit again and is bound on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) == 0) {
            return;
        }
        String name = null, age = null, gender = null;
        // With no info, all three values stay null and the three texts are set to null.
        if (mInfo != null) {
            name = mInfo.getFullname();
            age = mInfo.getAge();
            // "F" in any case shows Female, any other non-null code shows Male ("M" and "X" both
            // give Male), and a null code leaves the text null.
            gender = mInfo.getGender() == null ? null : ("F".equalsIgnoreCase(mInfo.getGender()) ? "Female" : "Male");
        }
        androidx.databinding.adapters.TextViewBindingAdapter.setText(nameTextView, name);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(ageTextView, age);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(genderTextView, gender);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
