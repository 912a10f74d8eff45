/*
 * Holds direct references to the fifteen views of the add-on benefits sheet and to the view model
 * that reacts to them. The abstract class only stores what a subclass passes to its constructor.
 * inflate creates the layout and hands the inflated root to
 * IncludeAssuredBenefitsBottomsheetBinding, which must also implement setViewModel. Callers read
 * the views through the public final fields and the model through getViewModel.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.viewmodels.ABAssuredBenefitsBottomSheetViewModel;

/**
 * Binding of layout include_assured_benefits_bottomsheet (the add-on benefits sheet): the two
 * options, the benefits list and the texts, with variable viewModel receiving the taps.
 * IncludeAssuredBenefitsBottomsheetBinding fills it.
 */
public abstract class AssuredBenefitsSheetBinding extends ViewDataBinding {
    @NonNull public final ImageView addonImage;
    @NonNull public final View addonLayout;
    @NonNull public final TextView addonNameText;
    @NonNull public final TextView addonPriceText;
    /**
     * Selected and unselected indicators come in pairs, one pair for the add-on option here and a
     * matching pair for the basic option below.
     */
    @NonNull public final View addonSelectedView;
    @NonNull public final View addonUnselectedView;
    @NonNull public final ImageView basicImage;
    @NonNull public final View basicLayout;
    @NonNull public final TextView basicPriceText;
    @NonNull public final View basicSelectedView;
    @NonNull public final View basicUnselectedView;
    @NonNull public final RecyclerView benefitsRecycler;
    @NonNull public final View confirmButton;
    @NonNull public final TextView infoText;
    @NonNull public final TextView termsText;

    @Bindable
    protected ABAssuredBenefitsBottomSheetViewModel mViewModel;

    /**
     * Views arrive positionally, so the subclass's argument order must follow this list.
     * _localFieldCount goes straight to ViewDataBinding as the number of observable fields to
     * track.
     */
    protected AssuredBenefitsSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView addonImage, View addonLayout, TextView addonNameText, TextView addonPriceText,
            View addonSelectedView, View addonUnselectedView, ImageView basicImage, View basicLayout,
            TextView basicPriceText, View basicSelectedView, View basicUnselectedView,
            RecyclerView benefitsRecycler, View confirmButton, TextView infoText, TextView termsText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addonImage = addonImage;
        this.addonLayout = addonLayout;
        this.addonNameText = addonNameText;
        this.addonPriceText = addonPriceText;
        this.addonSelectedView = addonSelectedView;
        this.addonUnselectedView = addonUnselectedView;
        this.basicImage = basicImage;
        this.basicLayout = basicLayout;
        this.basicPriceText = basicPriceText;
        this.basicSelectedView = basicSelectedView;
        this.basicUnselectedView = basicUnselectedView;
        this.benefitsRecycler = benefitsRecycler;
        this.confirmButton = confirmButton;
        this.infoText = infoText;
        this.termsText = termsText;
    }

    public abstract void setViewModel(@Nullable ABAssuredBenefitsBottomSheetViewModel viewModel);

    @Nullable
    public ABAssuredBenefitsBottomSheetViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static AssuredBenefitsSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflated with attachToRoot false so root only supplies layout params. The view is added
        // by hand below when asked, and the binding is built on that view in both cases.
        View view = inflater.inflate(com.app.abhibus.R.layout.include_assured_benefits_bottomsheet, root, false);
        // With a null root, attachToRoot true simply yields an unattached view instead of failing.
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        // Always returns the concrete include binding, built with the default binding component.
        return new IncludeAssuredBenefitsBottomsheetBinding(DataBindingUtil.getDefaultComponent(), view);
    }
}
