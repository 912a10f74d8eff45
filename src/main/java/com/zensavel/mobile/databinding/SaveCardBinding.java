/*
 * Binds a save-card screen that has no variables and no observed values. The constructor maps nine
 * views, with the root CoordinatorLayout in slot 0 and eight views found by id in slots 1 to 8,
 * then passes them to the base class. invalidateAll sets one dirty bit, executeBindings only
 * clears it, and hasPendingBindings reports whether that has happened since the last invalidation.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.abhibus.R;

public class SaveCardBinding extends CoordinatorToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here set positions in the bindings array. The base constructor takes the
        // views in its own order, so slot 7 is passed before slot 6.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.addYour_cardsTextView, 2);
        sViewsWithIds.put(R.id.bookNowButton, 3);
        sViewsWithIds.put(R.id.info_imageView, 4);
        sViewsWithIds.put(R.id.saveCardDetailLayout, 5);
        sViewsWithIds.put(R.id.saveCardLayout, 6);
        sViewsWithIds.put(R.id.saveCardImageView, 7);
        sViewsWithIds.put(R.id.saveTextView, 8);
    }

    // General
    private long mDirtyFlags = -1L;

    public SaveCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight id-only views listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SaveCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed-value slots, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        // Only the root view was found by tag, so it is the only one whose tag is cleared.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit, so hasPendingBindings stays true until the next
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Accepts any variable id and ignores the value, because the layout declares nothing
            // to set.
            return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bits is the whole pass here; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag values
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
