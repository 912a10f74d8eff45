/*
 * Data binding for the UPI verify layout. The constructor maps the root and eleven more views into
 * a twelve-slot array and hands them to the parent class as typed fields. The two variables, a
 * UpiViewModel and a ClickHandler, are stored and each marks a bit in mDirtyFlags. executeBindings
 * writes nothing to the views and only clears those bits, so hasPendingBindings reports true until
 * a rebind has run.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.UpiViewModel;
import com.app.abhibus.R;

public class UpiVerifyLayoutBindingImpl extends UpiVerifyLayoutBinding {

    /**
     * Null, so mapBindings has no included layouts to expand.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Slot 0 is the root (contentLayout); each other id has its own slot.
        viewIdMap = new android.util.SparseIntArray();
        // Each slot number must match the bindings[] index the private constructor casts; a
        // mismatch would cast a view to the wrong type.
        viewIdMap.put(R.id.scrollView, 1);
        viewIdMap.put(R.id.backImageView, 2);
        viewIdMap.put(R.id.helpImageView, 3);
        viewIdMap.put(R.id.buttonLayout, 4);
        viewIdMap.put(R.id.toolbar, 5);
        viewIdMap.put(R.id.titleTextView, 6);
        viewIdMap.put(R.id.footerLayout, 7);
        viewIdMap.put(R.id.subtitleTextView, 8);
        viewIdMap.put(R.id.inputLayout, 9);
        viewIdMap.put(R.id.passwordEditText, 10);
        viewIdMap.put(R.id.submitTextView, 11);
    }

    public UpiVerifyLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: slot 0 plus the eleven mapped ids, so submitTextView at slot 11 is
        // the last.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewIdMap));
    }
    private UpiVerifyLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields; none are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.zensavel.mobile.utils.MaxHeightNestedScrollView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.EditText) bindings[10]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[11]
            );
        // Clears the tag on contentLayout, bindings[0]; setRootTag then tags the root so the
        // binding can be found again from that view.
        this.contentLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so hasPendingBindings is true right after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any bits already pending are replaced by 0x4, the
                // bit above the variable bits 0x1 and 0x2.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts, whether it came from a setter or from invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 75 is the viewModel id and 12 the clickHandler id, as in the other bindings.
        boolean variableSet = true;
        if (75 == variableId) {
            setViewModel((UpiViewModel) variable);
        }
        else if (12 == variableId) {
            setClickHandler((ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model and sets bit 0x1. Unlike invalidateAll it does not call requestRebind, so
     * the bit stays set until a rebind is started elsewhere.
     */
    public void setViewModel(@Nullable UpiViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
    }

    /**
     * Same pattern as setViewModel with bit 0x2; e.g. after both setters on a clear binding
     * mDirtyFlags is 0x3.
     */
    public void setClickHandler(@Nullable ClickHandler ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout binds no expressions to its variables, so a rebind only clears the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
