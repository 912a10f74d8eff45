/*
 * Wires the sheet's three tap targets to an ABAssuredBenefitsBottomSheetViewModel. The constructor
 * maps fifteen views by id into slots 1 to 15 and hands them to the parent in slot order. It then
 * invalidates, so the first executeBindings sees the full-rebind bit and installs the listeners.
 * Later setViewModel calls set only the model bit, and the installed listeners pick up the new
 * model when tapped.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.viewmodels.ABAssuredBenefitsBottomSheetViewModel;

/**
 * Binding of include_assured_benefits_bottomsheet (also created by DataBinderMapperImpl for the tag
 * "layout/include_assured_benefits_bottomsheet_0"): tapping the basic option sends 1 and the add-on
 * option 2 to viewModel.onOptionSelected; the confirm button calls viewModel.onConfirmClicked.
 * Taps while no view model is set do nothing.
 */
public class IncludeAssuredBenefitsBottomsheetBinding extends AssuredBenefitsSheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a view id to its index in the array mapBindings returns. Index 0 is the
        // root, so 16 slots are requested.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.app.abhibus.R.id.addonImage, 1);
        sViewsWithIds.put(com.app.abhibus.R.id.addonLayout, 2);
        sViewsWithIds.put(com.app.abhibus.R.id.addonNameText, 3);
        sViewsWithIds.put(com.app.abhibus.R.id.addonPriceText, 4);
        sViewsWithIds.put(com.app.abhibus.R.id.addonSelectedView, 5);
        sViewsWithIds.put(com.app.abhibus.R.id.addonUnselectedView, 6);
        sViewsWithIds.put(com.app.abhibus.R.id.basicImage, 7);
        sViewsWithIds.put(com.app.abhibus.R.id.basicLayout, 8);
        sViewsWithIds.put(com.app.abhibus.R.id.basicPriceText, 9);
        sViewsWithIds.put(com.app.abhibus.R.id.basicSelectedView, 10);
        sViewsWithIds.put(com.app.abhibus.R.id.basicUnselectedView, 11);
        sViewsWithIds.put(com.app.abhibus.R.id.benefitsRecycler, 12);
        sViewsWithIds.put(com.app.abhibus.R.id.confirmButton, 13);
        sViewsWithIds.put(com.app.abhibus.R.id.infoText, 14);
        sViewsWithIds.put(com.app.abhibus.R.id.termsText, 15);
    }

    public IncludeAssuredBenefitsBottomsheetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private IncludeAssuredBenefitsBottomsheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields. Each cast must match the parent's parameter type at that position,
        // and an id missing from the layout leaves null in its slot.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a full invalidate replaces any pending model bit with
            // the full-rebind bit 0x2.
            mDirtyFlags = 0x2L;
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
        // Variable id 75 is viewModel (DataBinderMapperImpl keys).
        if (75 == variableId) {
            // A non-null value of another type under id 75 throws ClassCastException, and null
            // clears the model.
            setViewModel((ABAssuredBenefitsBottomSheetViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ABAssuredBenefitsBottomSheetViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 marks a model change. executeBindings does not test it, so a new model alone
            // only clears the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable fields are registered, so no change is reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Read and reset together under the lock, so a request made during the pass is left
            // for a new pass. Example: after construction the flags are 0x2, and setViewModel
            // makes them 0x3, so the pass installs the listeners. A second setViewModel gives 0x1,
            // and that pass changes nothing.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners read mViewModel at tap time, so they are set once, on the full rebind.
        if ((dirtyFlags & 0x2L) != 0) {
            basicLayout.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onOptionSelected(1); });
            addonLayout.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onOptionSelected(2); });
            confirmButton.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onConfirmClicked(); });
        }
    }

    /**
     * The all-ones start value is replaced by 0x2 in the constructor's invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
