/*
 * Wraps an inflated LinearLayout and its ten required child views so callers reach them as typed
 * final fields instead of looking each one up. The static bind method is the only way to build an
 * instance. It finds each child by id under the given root, in the order the fields are declared,
 * and passes them all to the private constructor. If any child is missing, bind stops at the first
 * one and throws, so an instance that exists has every field non-null.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.abhibus.R;

/**
 * Sticky strip above the bus list: filter count, quick filters, recent filter, offer tooltip, resume booking.
 */
public final class TopStickySectionBinding implements ViewBinding {
  /**
   * Root the other views were looked up under; bind casts the view it was given to LinearLayout
   * and stores that same view here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.widget.TextView filterCountText;

  @NonNull
  public final android.widget.TextView filterText;

  @NonNull
  public final android.view.View offerToolTipLayout;

  /**
   * Held as found; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView quickFiltersRecyclerView;

  /**
   * Typed only as View, so callers can show, hide or click it but must cast to reach anything more
   * specific.
   */
  @NonNull
  public final android.view.View recentFilterLayout;

  @NonNull
  public final android.widget.TextView recentFilterText;

  @NonNull
  public final android.view.View resumeBookingLayout;

  @NonNull
  public final android.widget.LinearLayout filterBarLayout;

  @NonNull
  public final android.view.View filterBarDivider;

  @NonNull
  public final android.view.View filterBarShadow;

  /**
   * Private, so bind is the only place instances are made, and it passes only views it has already
   * checked for null.
   */
  private TopStickySectionBinding(@NonNull LinearLayout rootView,
      @NonNull android.widget.TextView filterCountText,
      @NonNull android.widget.TextView filterText,
      @NonNull android.view.View offerToolTipLayout,
      @NonNull androidx.recyclerview.widget.RecyclerView quickFiltersRecyclerView,
      @NonNull android.view.View recentFilterLayout,
      @NonNull android.widget.TextView recentFilterText,
      @NonNull android.view.View resumeBookingLayout,
      @NonNull android.widget.LinearLayout filterBarLayout,
      @NonNull android.view.View filterBarDivider,
      @NonNull android.view.View filterBarShadow) {
    this.rootView = rootView;
    this.filterCountText = filterCountText;
    this.filterText = filterText;
    this.offerToolTipLayout = offerToolTipLayout;
    this.quickFiltersRecyclerView = quickFiltersRecyclerView;
    this.recentFilterLayout = recentFilterLayout;
    this.recentFilterText = recentFilterText;
    this.resumeBookingLayout = resumeBookingLayout;
    this.filterBarLayout = filterBarLayout;
    this.filterBarDivider = filterBarDivider;
    this.filterBarShadow = filterBarShadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopStickySectionBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the view
    // that was not found.
    int id;
    // Each lookup below either gets its view or breaks out of this block; the return at the end of
    // the block runs only when all ten were found.
    missingId: {
      id = R.id.filterCountText;
      // findChildViewById searches the root's descendants for this id and returns null when none
      // matches.
      android.widget.TextView filterCountText = ViewBindings.findChildViewById(rootView, id);
      if (filterCountText == null) {
        break missingId;
      }

      id = R.id.filterText;
      android.widget.TextView filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      id = R.id.offerToolTipLayout;
      android.view.View offerToolTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (offerToolTipLayout == null) {
        break missingId;
      }

      id = R.id.quickFiltersRecyclerView;
      // The generic return is cast to RecyclerView on assignment, so a view with this id of
      // another type fails here with ClassCastException rather than null.
      androidx.recyclerview.widget.RecyclerView quickFiltersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (quickFiltersRecyclerView == null) {
        break missingId;
      }

      id = R.id.recentFilterLayout;
      android.view.View recentFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (recentFilterLayout == null) {
        break missingId;
      }

      id = R.id.recentFilterText;
      android.widget.TextView recentFilterText = ViewBindings.findChildViewById(rootView, id);
      if (recentFilterText == null) {
        break missingId;
      }

      id = R.id.resumeBookingLayout;
      android.view.View resumeBookingLayout = ViewBindings.findChildViewById(rootView, id);
      if (resumeBookingLayout == null) {
        break missingId;
      }

      id = R.id.filterBarLayout;
      android.widget.LinearLayout filterBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterBarLayout == null) {
        break missingId;
      }
      id = R.id.filterBarDivider;
      android.view.View filterBarDivider = ViewBindings.findChildViewById(rootView, id);
      if (filterBarDivider == null) {
        break missingId;
      }
      id = R.id.filterBarShadow;
      android.view.View filterBarShadow = ViewBindings.findChildViewById(rootView, id);
      if (filterBarShadow == null) {
        break missingId;
      }
      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // instead of the missing-view error below.
      return new TopStickySectionBinding((LinearLayout) rootView, filterCountText, filterText, offerToolTipLayout, quickFiltersRecyclerView, recentFilterLayout, recentFilterText, resumeBookingLayout, filterBarLayout, filterBarDivider, filterBarShadow);
    }
    // Reached only through a break. For example, if filterText is absent, id was last set to
    // R.id.filterText, so that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException although nothing was dereferenced, so callers see one
    // exception type for any missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
