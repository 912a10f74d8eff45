/*
 * Binds an expandable hire-duration panel under a LinearLayout root. bind resolves four required
 * child views and two included layouts, which it wraps as nested bindings, and reuses the root as
 * the content layout. Lookups run in a fixed order, and the first null aborts with a
 * NullPointerException naming that id, so a returned binding has every field set.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.expanelUtil.ExpansionHeader;
import com.app.abhibus.R;

public final class HireDurationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView expanelArrowImageView;

  @NonNull
  public final ExpansionHeader extraChargeHeader;

  /**
   * This field is not found by a child lookup; it holds the same LinearLayout as the root.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ABCustomTextView hireDurationHeaderView;

  @NonNull
  public final HireBusCommonDetailsBinding includeHireBusCommonDetails;

  @NonNull
  public final HireBusSourceDestBinding includeHireBusSourceDest;

  @NonNull
  public final ABCustomTextView totalDurationTextView;

  private HireDurationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView expanelArrowImageView, @NonNull ExpansionHeader extraChargeHeader,
      @NonNull LinearLayout contentLayout, @NonNull ABCustomTextView hireDurationHeaderView,
      @NonNull HireBusCommonDetailsBinding includeHireBusCommonDetails,
      @NonNull HireBusSourceDestBinding includeHireBusSourceDest,
      @NonNull ABCustomTextView totalDurationTextView) {
    this.rootView = rootView;
    this.expanelArrowImageView = expanelArrowImageView;
    this.extraChargeHeader = extraChargeHeader;
    this.contentLayout = contentLayout;
    this.hireDurationHeaderView = hireDurationHeaderView;
    this.includeHireBusCommonDetails = includeHireBusCommonDetails;
    this.includeHireBusSourceDest = includeHireBusSourceDest;
    this.totalDurationTextView = totalDurationTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HireDurationBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup and left unchanged on a null result, which lets the code after
    // the block report the exact missing view. For example, a layout without totalDurationTextView
    // passes the five earlier checks and breaks with id equal to that view's id.
    missingId: {
      id = R.id.expanelArrowImageView;
      ImageView expanelArrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (expanelArrowImageView == null) {
        break missingId;
      }

      id = R.id.extraChargeHeader;
      ExpansionHeader extraChargeHeader = ViewBindings.findChildViewById(rootView, id);
      if (extraChargeHeader == null) {
        break missingId;
      }

      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.hireDurationHeaderView;
      ABCustomTextView hireDurationHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (hireDurationHeaderView == null) {
        break missingId;
      }

      id = R.id.include_hire_bus_common_details;
      // The include's root is null-checked before it is wrapped, so an absent include reports its
      // include id. Errors raised inside the nested bind propagate unchanged.
      View includeHireBusCommonDetails = ViewBindings.findChildViewById(rootView, id);
      if (includeHireBusCommonDetails == null) {
        break missingId;
      }
      HireBusCommonDetailsBinding binding_includeHireBusCommonDetails = HireBusCommonDetailsBinding.bind(includeHireBusCommonDetails);

      id = R.id.include_hire_bus_source_dest;
      View includeHireBusSourceDest = ViewBindings.findChildViewById(rootView, id);
      if (includeHireBusSourceDest == null) {
        break missingId;
      }
      HireBusSourceDestBinding binding_includeHireBusSourceDest = HireBusSourceDestBinding.bind(includeHireBusSourceDest);

      id = R.id.totalDurationTextView;
      ABCustomTextView totalDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalDurationTextView == null) {
        break missingId;
      }

      return new HireDurationBinding((LinearLayout) rootView, expanelArrowImageView,
          extraChargeHeader, contentLayout, hireDurationHeaderView, binding_includeHireBusCommonDetails,
          binding_includeHireBusSourceDest, totalDurationTextView);
    }
    // This point is reached only through a break, with id still holding the id of the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
