/*
 * Binds the offers screen layout, which contains one included error-screen layout bound as a child
 * binding. It has no variables of its own. Invalidation, pending-binding checks, the lifecycle
 * owner and executeBindings are all forwarded to the error-screen binding, which keeps the child
 * in step with this parent. When the child reports a change to field 0, a dirty bit is set here,
 * and the resulting rebind runs the child's pending bindings.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class OffersLayoutBinding extends OffersLayoutBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are eleven binding slots, and the prime_error_screen layout is included at slot 2
        // inside the view at slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"prime_error_screen"},
            new int[] {2},
            new int[] {com.app.abhibus.R.layout.prime_error_screen});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.app.abhibus.R.id.toolbar, 3);
        sViewsWithIds.put(com.app.abhibus.R.id.offersDetailsLayout, 4);
        sViewsWithIds.put(com.app.abhibus.R.id.top_tabLayout, 5);
        sViewsWithIds.put(com.app.abhibus.R.id.offer_filter_tabs, 6);
        sViewsWithIds.put(com.app.abhibus.R.id.offersListView, 7);
        sViewsWithIds.put(com.app.abhibus.R.id.failureTitleTextView, 8);
        sViewsWithIds.put(com.app.abhibus.R.id.failureImageView, 9);
        sViewsWithIds.put(com.app.abhibus.R.id.retryOffersButton, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public OffersLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private OffersLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observed field, the error-screen child, which
        // onFieldChange receives as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[9]
            , (com.zensavel.mobile.utils.ABCustomTextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.ListView) bindings[7]
            , (com.zensavel.mobile.databinding.PrimeErrorScreenBinding) bindings[2]
            , (android.widget.Button) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.offersLayout.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        // Registers the included binding as a child before invalidateAll, so the first rebind
        // already covers it.
        setContainedBinding(this.primeErrorScreenBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child as well means a full refresh of this screen also refreshes the
        // error screen.
        primeErrorScreenBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent reports pending work while the child has any, even when the parent's own
        // flags are clear.
        if (primeErrorScreenBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        primeErrorScreenBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the error-screen binding, and any other local field id is
                // ignored.
                return onErrorScreenChanged((com.zensavel.mobile.databinding.PrimeErrorScreenBinding) object, fieldId);
        }
        return false;
    }
    private boolean onErrorScreenChanged(PrimeErrorScreenBinding ErrorScreen, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks this binding dirty and returns true. Other property ids from
            // the child return false and cause no rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read, because the only work is running the child's
        // pending bindings, whichever bit was set.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(primeErrorScreenBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ErrorScreen
        flag 1 (0x2L): null
    flag mapping end*/
}
