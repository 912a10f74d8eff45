/*
 * Binds an expandable extra-charge details panel. bind looks up eleven required children of the
 * given root by id in a fixed order, wraps the two included layouts as nested bindings, and keeps
 * the root itself as both the root layout and the content layout. The first lookup that returns
 * null stops the sequence and throws a NullPointerException carrying that view's resource name, so
 * callers get either a complete binding or an exception.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.app.abhibus.R;

public final class ExtraChargeDetailsBinding implements androidx.viewbinding.ViewBinding {

    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;
    @androidx.annotation.NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView amountPaidTextView;
    @androidx.annotation.NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView amountPaidTitleTextView;
    @androidx.annotation.NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView busHireDurationTextView;
    @androidx.annotation.NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView busHireDurationTitleTextView;
    @androidx.annotation.NonNull
    public final android.widget.ImageView expanelArrowImageView;
    @androidx.annotation.NonNull
    public final com.zensavel.mobile.utils.expanelUtil.ExpansionHeader extraChargeHeader;
    /**
     * This is the same object as the root layout rather than a separate child, because bind
     * assigns it by casting the root.
     */
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout contentLayout;
    /**
     * Built by calling HireBusCommonDetailsBinding.bind on the view found under the include id.
     */
    @androidx.annotation.NonNull
    public final com.zensavel.mobile.databinding.HireBusCommonDetailsBinding includeHireBusCommonDetails;
    @androidx.annotation.NonNull
    public final com.zensavel.mobile.databinding.HireBusSourceDestBinding includeHireBusSourceDest;
    @androidx.annotation.NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView totalKMSTextView;
    @androidx.annotation.NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView totalKMSTitleTextView;
    @androidx.annotation.NonNull
    public final com.zensavel.mobile.utils.ABCustomTextView viewDetailsTextView;

    private ExtraChargeDetailsBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootLayout,
            @androidx.annotation.NonNull com.zensavel.mobile.utils.ABCustomTextView amountPaidTextView,
            @androidx.annotation.NonNull com.zensavel.mobile.utils.ABCustomTextView amountPaidTitleTextView,
            @androidx.annotation.NonNull com.zensavel.mobile.utils.ABCustomTextView busHireDurationTextView,
            @androidx.annotation.NonNull com.zensavel.mobile.utils.ABCustomTextView busHireDurationTitleTextView,
            @androidx.annotation.NonNull android.widget.ImageView expanelArrowImageView,
            @androidx.annotation.NonNull com.zensavel.mobile.utils.expanelUtil.ExpansionHeader extraChargeHeader,
            @androidx.annotation.NonNull android.widget.LinearLayout contentLayout,
            @androidx.annotation.NonNull com.zensavel.mobile.databinding.HireBusCommonDetailsBinding includeHireBusCommonDetails,
            @androidx.annotation.NonNull com.zensavel.mobile.databinding.HireBusSourceDestBinding includeHireBusSourceDest,
            @androidx.annotation.NonNull com.zensavel.mobile.utils.ABCustomTextView totalKMSTextView,
            @androidx.annotation.NonNull com.zensavel.mobile.utils.ABCustomTextView totalKMSTitleTextView,
            @androidx.annotation.NonNull com.zensavel.mobile.utils.ABCustomTextView viewDetailsTextView) {
        this.rootLayout = rootLayout;
        this.amountPaidTextView = amountPaidTextView;
        this.amountPaidTitleTextView = amountPaidTitleTextView;
        this.busHireDurationTextView = busHireDurationTextView;
        this.busHireDurationTitleTextView = busHireDurationTitleTextView;
        this.expanelArrowImageView = expanelArrowImageView;
        this.extraChargeHeader = extraChargeHeader;
        this.contentLayout = contentLayout;
        this.includeHireBusCommonDetails = includeHireBusCommonDetails;
        this.includeHireBusSourceDest = includeHireBusSourceDest;
        this.totalKMSTextView = totalKMSTextView;
        this.totalKMSTitleTextView = totalKMSTitleTextView;
        this.viewDetailsTextView = viewDetailsTextView;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootLayout;
    }

    @androidx.annotation.NonNull
    public static ExtraChargeDetailsBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // Each step stores its id in id before searching, then breaks on null, and the code after
        // the block reports whatever id is left. For example, if the first five lookups succeed
        // and extraChargeHeader is absent, the break happens with id equal to
        // R.id.extraChargeHeader.
        missingId: {
            id = R.id.amountPaidTextView;
            com.zensavel.mobile.utils.ABCustomTextView amountPaidTextView = ViewBindings.findChildViewById(rootView, id);
            if (amountPaidTextView == null) {
                break missingId;
            }
            id = R.id.amountPaidTitleTextView;
            com.zensavel.mobile.utils.ABCustomTextView amountPaidTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (amountPaidTitleTextView == null) {
                break missingId;
            }
            id = R.id.busHireDurationTextView;
            com.zensavel.mobile.utils.ABCustomTextView busHireDurationTextView = ViewBindings.findChildViewById(rootView, id);
            if (busHireDurationTextView == null) {
                break missingId;
            }
            id = R.id.busHireDurationTitleTextView;
            com.zensavel.mobile.utils.ABCustomTextView busHireDurationTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (busHireDurationTitleTextView == null) {
                break missingId;
            }
            id = R.id.expanelArrowImageView;
            android.widget.ImageView expanelArrowImageView = ViewBindings.findChildViewById(rootView, id);
            if (expanelArrowImageView == null) {
                break missingId;
            }
            id = R.id.extraChargeHeader;
            com.zensavel.mobile.utils.expanelUtil.ExpansionHeader extraChargeHeader = ViewBindings.findChildViewById(rootView, id);
            if (extraChargeHeader == null) {
                break missingId;
            }
            // No lookup happens here because the content layout is the root view itself. id is not
            // updated, and this step cannot take the missing-view path.
            android.widget.LinearLayout contentLayout = (android.widget.LinearLayout) rootView;

            id = R.id.include_hire_bus_common_details;
            // The included layout is fetched as a plain View and null-checked before it is
            // wrapped, so an absent include is reported under its include id.
            View includeHireBusCommonDetails = ViewBindings.findChildViewById(rootView, id);
            if (includeHireBusCommonDetails == null) {
                break missingId;
            }
            // An exception thrown inside the nested bind propagates from here unchanged, because
            // this method does not catch it.
            com.zensavel.mobile.databinding.HireBusCommonDetailsBinding binding_includeHireBusCommonDetails = com.zensavel.mobile.databinding.HireBusCommonDetailsBinding.bind(includeHireBusCommonDetails);

            id = R.id.include_hire_bus_source_dest;
            View includeHireBusSourceDest = ViewBindings.findChildViewById(rootView, id);
            if (includeHireBusSourceDest == null) {
                break missingId;
            }
            com.zensavel.mobile.databinding.HireBusSourceDestBinding binding_includeHireBusSourceDest = com.zensavel.mobile.databinding.HireBusSourceDestBinding.bind(includeHireBusSourceDest);

            id = R.id.totalKMSTextView;
            com.zensavel.mobile.utils.ABCustomTextView totalKMSTextView = ViewBindings.findChildViewById(rootView, id);
            if (totalKMSTextView == null) {
                break missingId;
            }
            id = R.id.totalKMSTitleTextView;
            com.zensavel.mobile.utils.ABCustomTextView totalKMSTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (totalKMSTitleTextView == null) {
                break missingId;
            }
            id = R.id.viewDetailsTextView;
            com.zensavel.mobile.utils.ABCustomTextView viewDetailsTextView = ViewBindings.findChildViewById(rootView, id);
            if (viewDetailsTextView == null) {
                break missingId;
            }
            // Reached only when every lookup returned non-null. The root is passed twice, once as
            // the root layout and once as the content layout.
            return new ExtraChargeDetailsBinding((android.widget.LinearLayout) rootView, amountPaidTextView,
                    amountPaidTitleTextView, busHireDurationTextView, busHireDurationTitleTextView,
                    expanelArrowImageView, extraChargeHeader, contentLayout, binding_includeHireBusCommonDetails,
                    binding_includeHireBusSourceDest, totalKMSTextView, totalKMSTitleTextView, viewDetailsTextView);
        }
        // getResourceName turns the numeric id into its full resource name for the message, and it
        // runs only on the failure path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
