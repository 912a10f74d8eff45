/*
 * Maps the alarm sheet's nine id-tagged views into slots 1 to 9 and passes them to
 * DestinationAlarmSheetBinding, keeping the root layout from slot 0. Binding only manages a dirty
 * flag. The constructor's invalidateAll sets it to 1 and requests a rebind, executeBindings clears
 * it, and hasPendingBindings is true while it is nonzero.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.abhibus.R;

/**
 * The binding DataBinderMapperImpl creates for destination_alarm_bottom_sheet. The layout has no
 * variables, so binding only clears the dirty flags.
 */
public class DestinationAlarmBottomSheetBinding extends DestinationAlarmSheetBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slot 0 is the root layout, so the array needs 10 entries (root plus nine ids).
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.alarmImage, 1);
        viewIdMap.put(R.id.titleText, 2);
        viewIdMap.put(R.id.detailsText, 3);
        viewIdMap.put(R.id.batteryOptimizationInfo, 4);
        viewIdMap.put(R.id.skipButton, 5);
        viewIdMap.put(R.id.setAlarmButton, 6);
        viewIdMap.put(R.id.batterySettingsButton, 7);
        viewIdMap.put(R.id.doneButton, 8);
        viewIdMap.put(R.id.okButton, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public DestinationAlarmBottomSheetBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 is the slot count: viewIdMap's nine ids plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap));
    }
    private DestinationAlarmBottomSheetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow DestinationAlarmSheetBinding's parameter order. A view of another class
        // in a slot throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            );
        // The root is taken from slot 0 of the same array that mapBindings filled.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag; setRootTag on the next line then attaches this binding to
        // the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The field initializer set all bits before the constructor body ran; here the flag drops
        // to 1 under the lock, and a rebind is then requested.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings use for their
            // writes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for any id and ignores the value; the class keeps no variable to store it in.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the super call passes 0), so no change ever needs
        // handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing to 0 makes hasPendingBindings false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
