/*
 * Data binding for one crew row: the constructor maps six views with ids out of the inflated tree,
 * and setBusCrewItem marks bit 0 dirty and requests a rebind. executeBindings later reads and
 * clears the flags under the lock and, if bit 0 was set, copies the item's title, name and contact
 * number into the three text views. The flags are only read or written inside synchronized blocks,
 * because setting the item and running the rebind happen at different times.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.datamodel.BusContactDetails;

/**
 * Binding of layout row_bus_crew (one crew contact of BusCrewAdapter). Variable: busCrewItem, whose
 * title, name and number fill the row; the adapter shows or hides copy, call and the divider.
 */
public class RowBusCrewBinding extends ViewDataBinding {

    /**
     * There are no included layouts, so mapBindings only looks up the ids in the table below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the six
        // views take slots 1 to 6 and mapBindings is asked for 7 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.app.abhibus.R.id.crewTitleText, 1);
        sViewsWithIds.put(com.app.abhibus.R.id.crewNameText, 2);
        sViewsWithIds.put(com.app.abhibus.R.id.crewNumberText, 3);
        sViewsWithIds.put(com.app.abhibus.R.id.copyView, 4);
        sViewsWithIds.put(com.app.abhibus.R.id.callView, 5);
        sViewsWithIds.put(com.app.abhibus.R.id.dividerView, 6);
    }

    @NonNull public final TextView crewTitleText;
    @NonNull public final TextView crewNameText;
    @NonNull public final TextView crewNumberText;
    @NonNull public final ImageView copyView;
    @NonNull public final ImageView callView;
    @NonNull public final View dividerView;

    @Nullable private BusContactDetails mBusCrewItem;

    public RowBusCrewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private RowBusCrewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.crewTitleText = (TextView) bindings[1];
        this.crewNameText = (TextView) bindings[2];
        this.crewNumberText = (TextView) bindings[3];
        this.copyView = (ImageView) bindings[4];
        this.callView = (ImageView) bindings[5];
        this.dividerView = (View) bindings[6];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets bit 0 so the first rebind fills the texts even before an item is set; with a null
        // item each text view is given null.
        invalidateAll();
    }

    @NonNull
    public static RowBusCrewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates unattached and adds the view itself, so the binding's root is always the row
        // view and never the parent. When attachToRoot is true but root is null, nothing is added.
        View view = inflater.inflate(com.app.abhibus.R.layout.row_bus_crew, root, false);
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        return new RowBusCrewBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    @Nullable
    public BusContactDetails getBusCrewItem() {
        return mBusCrewItem;
    }

    public void setBusCrewItem(@Nullable BusContactDetails busCrewItem) {
        this.mBusCrewItem = busCrewItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0 is the only flag; when it is clear, a rebind leaves the texts as they are.
        if ((dirtyFlags & 0x1L) == 0) {
            return;
        }
        BusContactDetails item = mBusCrewItem;
        androidx.databinding.adapters.TextViewBindingAdapter.setText(crewTitleText, item != null ? item.getTitle() : null);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(crewNameText, item != null ? item.getName() : null);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(crewNumberText, item != null ? item.getContactNumber() : null);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
