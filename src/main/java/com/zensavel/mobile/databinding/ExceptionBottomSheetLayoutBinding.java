/*
 * Fills the four ExceptionSheetBinding view fields from an inflated sheet and runs a binding cycle
 * that binds nothing. The constructor maps the views into a five-slot array, passes slots 1 to 4
 * to the parent, marks everything dirty and requests a rebind. executeBindings later only clears
 * the dirty flags, so hasPendingBindings turns false after the first pass.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of exception_bottom_sheet_layout (created by DataBinderMapperImpl for the tag
 * "layout/exception_bottom_sheet_layout_0"). The sheet has no variables: the fragment sets the
 * icon, texts and button action itself.
 */
public class ExceptionBottomSheetLayoutBinding extends ExceptionSheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These numbers decide which slot mapBindings stores each view in; slot 0 holds the root,
        // which the constructor reads as bindings[0].
        sViewsWithIds.put(com.app.abhibus.R.id.exceptionImage, 1);
        sViewsWithIds.put(com.app.abhibus.R.id.exceptionTitle, 2);
        sViewsWithIds.put(com.app.abhibus.R.id.exceptionMessage, 3);
        sViewsWithIds.put(com.app.abhibus.R.id.exceptionButton, 4);
    }

    public ExceptionBottomSheetLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ExceptionBottomSheetLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes button, image, message, title in that order, so slots 4, 1, 3, 2 are
        // passed in that order; reordering either list swaps views between fields.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value of the field with the single bit 0x1 and schedules
        // the pending pass.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
