/*
 * Binds a card layout that holds an info icon and a text view but declares no variables or
 * expressions. The public constructor maps the three views out of the inflated tree and passes
 * them to CardItemBinding2. invalidateAll then marks the binding dirty and requests a rebind, and
 * executeBindings only clears that mark. mDirtyFlags is the only state; it is guarded by
 * synchronizing on the instance, and hasPendingBindings reports whether it is non-zero.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.abhibus.R;

public class RescheduleInfoBinding2 extends CardItemBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root card, found through its layout tag, so only the two child views need
        // id entries here. The slot numbers chosen here are the indices the private constructor
        // casts out of bindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.infoIconImageView, 1);
        sViewsWithIds.put(R.id.rescheduleInfoAcrossTextView, 2);
    }

    /**
     * Starts at -1, so the binding counts as pending even before the constructor's invalidateAll
     * sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public RescheduleInfoBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the total number of view slots: the root plus the two ids registered in the
        // static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RescheduleInfoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (CardView) bindings[0]
                , (TextView) bindings[2]
        );
        // Clears the tag that mapBindings read. setRootTag then stores this binding on the root
        // view so it can be looked up from that view later.
        this.cardView.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as accepted without storing anything, since the layout has no
        // variables to hold.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * With no expressions to evaluate, rebinding only resets the flag, so hasPendingBindings stays
     * false until the next invalidateAll.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
