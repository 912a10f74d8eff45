/*
 * Concrete binding for the price insight bottom-sheet item layout. Its constructor collects the
 * inflated views into an array by id, passes them to the abstract parent in the parent's field
 * order, and then marks the binding dirty. Because it binds no variables or observable fields,
 * executeBindings only clears the dirty flags.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.abhibus.R;

public class PriceInsightBottomsheetItemBindingImpl extends PriceInsightBottomsheetItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    // View ids mapped to their index in the bindings array
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Index 0 is left out because mapBindings puts the root view there; these seven ids fill
        // slots 1 to 7.
        sViewsWithIds.put(R.id.applyTextView, 1);
        sViewsWithIds.put(R.id.titleLayout, 2);
        sViewsWithIds.put(R.id.titleTextView, 3);
        sViewsWithIds.put(R.id.pricePrefix, 4);
        sViewsWithIds.put(R.id.priceTextView, 5);
        sViewsWithIds.put(R.id.busesCountCardView, 6);
        sViewsWithIds.put(R.id.busCountTextView, 7);
    }

    public PriceInsightBottomsheetItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 8 covers the root at index 0 plus the seven mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PriceInsightBottomsheetItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 is the local field count, since nothing observable is tracked. The array slots are
        // reordered to match the parent constructor: bindings[7], the busCountTextView, goes
        // second, to busCountText.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[4]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[3]
            );
        // Clears the root's tag before setRootTag tags the root with this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules a first rebind, so hasPendingBindings reports true until executeBindings runs.
        invalidateAll();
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, the only work is resetting the flags, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    // Non-zero while bindings are pending
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
