/*
 * Binds an offer list item layout, exposing seven child views through ItemOfferDataBinding. It
 * binds no variables and observes no fields, so a pass only clears the pending flag and changes no
 * views.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.airbnb.lottie.LottieAnimationView;
import com.app.abhibus.R;

public class OfferItemLayoutBinding extends ItemOfferDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;

    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * -1 marks the binding pending until its first pass; the constructor's invalidateAll then
     * narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    public OfferItemLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 8 slots: the root in slot 0 and slots 1 to 7 from VIEW_ID_MAP.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_ID_MAP));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every id, including unknown ones, is reported as handled and
        // the value is dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass is given zero local fields, so no change can arrive here to mark the
        // binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to apply, so the pass only clears the flag that hasPendingBindings
        // reports.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    static {
        // There are no included layouts; every child view is found by id.
        INCLUDES = null;
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.offerItemLayout, 1);
        VIEW_ID_MAP.put(R.id.selectIconImageView, 2);
        VIEW_ID_MAP.put(R.id.animOfferAppliedGreenTick, 3);
        VIEW_ID_MAP.put(R.id.headingTitleText, 4);
        VIEW_ID_MAP.put(R.id.featureTagBusImg, 5);
        VIEW_ID_MAP.put(R.id.subTextSingleTextView, 6);
        VIEW_ID_MAP.put(R.id.offerInfoImageView, 7);
    }

    private OfferItemLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order the superclass constructor takes them, not in slot order,
        // so slot 3 comes first.
        super(bindingComponent, root, 0, (LottieAnimationView)bindings[3], (ImageView)bindings[5], (ABCustomTextView)bindings[4], (ImageView)bindings[7], (LinearLayout)bindings[1], (ImageView)bindings[2], (ABCustomTextView)bindings[6]);
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }
}
