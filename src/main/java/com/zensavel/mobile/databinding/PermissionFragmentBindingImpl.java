/*
 * Concrete binding for a permission screen whose executeBindings evaluates no expressions. A
 * static id table tells mapBindings where to put each view, the private constructor hands six
 * views to the parent and keeps the root card, and the dirty-flag methods only record and clear a
 * pending rebind.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.abhibus.R;

public class PermissionFragmentBindingImpl extends PermissionFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // Maps view ids to slots in the bindings array; slot 0 holds the root, so these six ids
        // fill slots 1 to 6.
        viewIdMap = new android.util.SparseIntArray();
        viewIdMap.put(R.id.permissionImageView, 1);
        viewIdMap.put(R.id.centerTextParent, 2);
        viewIdMap.put(R.id.permissionTextView, 3);
        viewIdMap.put(R.id.permissionMsgTextView, 4);
        viewIdMap.put(R.id.allowAccessButton, 5);
        viewIdMap.put(R.id.reviewLaterButton, 6);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView rootCard;

    public PermissionFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 sizes that array: the root plus six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
    }
    private PermissionFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go out in the parent's parameter order, not slot order: 5, 2, 1, 4, 3, 6.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[4]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[3]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[6]
            );
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        // Clears the tag the root carried for view mapping.
        this.rootCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; hasPendingBindings reports true until executeBindings sets
                // the flags back to 0.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
