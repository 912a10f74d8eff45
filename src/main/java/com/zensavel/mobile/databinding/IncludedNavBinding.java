/*
 * Holds typed references to the views of the quick-filter bar layout. Callers inflate that layout
 * and pass its root to the static bind method. bind looks up each child id in a fixed order and
 * either builds the binding through the private constructor or throws an exception naming the
 * first id not found. getRoot returns that same root as a LinearLayout.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.abhibus.R;

/**
 * Quick-filter bar of the search results screen: filter button, compact-view switch, recent filters, bus type grid.
 */
public final class IncludedNavBinding implements ViewBinding {
  /**
   * The root given to bind, cast to LinearLayout. All public fields are views found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.view.View busGrid;

  @NonNull
  public final android.view.View coachMark;

  @NonNull
  public final android.view.View compactEditButton;

  @NonNull
  public final android.view.View compactImageView;

  @NonNull
  public final android.view.View compactViewLayout;

  /**
   * Held as a plain View, so any drawer-specific methods need a cast by the caller.
   */
  @NonNull
  public final android.view.View drawerLayout;

  @NonNull
  public final android.view.View filterButton;

  @NonNull
  public final android.view.View filterMainLayout;

  @NonNull
  public final android.view.View msgLayout;

  @NonNull
  public final android.widget.ImageView msgPointer;

  @NonNull
  public final android.widget.TextView msgText;

  /**
   * A ComposeView renders nothing until the caller gives it content with setContent.
   */
  @NonNull
  public final androidx.compose.ui.platform.ComposeView navCompose;

  @NonNull
  public final android.view.View navMenu;

  @NonNull
  public final android.view.View navRow;

  @NonNull
  public final android.view.View navSection;

  @NonNull
  public final android.view.View navTitle;

  @NonNull
  public final android.view.View recentFilterLayout;

  @NonNull
  public final android.widget.TextView recentFilterText;

  @NonNull
  public final android.view.View recentFiltersLayout;

  /**
   * Typed as LinearLayout, so callers can add or remove child views with addView and
   * removeAllViews without a cast.
   */
  @NonNull
  public final android.widget.LinearLayout selectedFiltersContainer;

  @NonNull
  public final android.view.View toolbar;

  /**
   * A plain View here, as in the header binding. Views inside it need lookups on it.
   */
  @NonNull
  public final android.view.View toolbarBinding;

  @NonNull
  public final android.view.View topInfoLayout;

  /**
   * Private, so only bind creates instances, and only after all 23 child lookups have succeeded.
   * Nearly all parameters are View, so the order in bind's constructor call must match this list
   * exactly.
   */
  private IncludedNavBinding(@NonNull LinearLayout rootView,
      @NonNull android.view.View busGrid,
      @NonNull android.view.View coachMark,
      @NonNull android.view.View compactEditButton,
      @NonNull android.view.View compactImageView,
      @NonNull android.view.View compactViewLayout,
      @NonNull android.view.View drawerLayout,
      @NonNull android.view.View filterButton,
      @NonNull android.view.View filterMainLayout,
      @NonNull android.view.View msgLayout,
      @NonNull android.widget.ImageView msgPointer,
      @NonNull android.widget.TextView msgText,
      @NonNull androidx.compose.ui.platform.ComposeView navCompose,
      @NonNull android.view.View navMenu,
      @NonNull android.view.View navRow,
      @NonNull android.view.View navSection,
      @NonNull android.view.View navTitle,
      @NonNull android.view.View recentFilterLayout,
      @NonNull android.widget.TextView recentFilterText,
      @NonNull android.view.View recentFiltersLayout,
      @NonNull android.widget.LinearLayout selectedFiltersContainer,
      @NonNull android.view.View toolbar,
      @NonNull android.view.View toolbarBinding,
      @NonNull android.view.View topInfoLayout) {
    this.rootView = rootView;
    this.busGrid = busGrid;
    this.coachMark = coachMark;
    this.compactEditButton = compactEditButton;
    this.compactImageView = compactImageView;
    this.compactViewLayout = compactViewLayout;
    this.drawerLayout = drawerLayout;
    this.filterButton = filterButton;
    this.filterMainLayout = filterMainLayout;
    this.msgLayout = msgLayout;
    this.msgPointer = msgPointer;
    this.msgText = msgText;
    this.navCompose = navCompose;
    this.navMenu = navMenu;
    this.navRow = navRow;
    this.navSection = navSection;
    this.navTitle = navTitle;
    this.recentFilterLayout = recentFilterLayout;
    this.recentFilterText = recentFilterText;
    this.recentFiltersLayout = recentFiltersLayout;
    this.selectedFiltersContainer = selectedFiltersContainer;
    this.toolbar = toolbar;
    this.toolbarBinding = toolbarBinding;
    this.topInfoLayout = topInfoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedNavBinding bind(@NonNull View rootView) {
    // Kept outside the block so that after a break it still names the id that failed.
    int id;
    // A break from any check below skips the return, so reaching the code after this block always
    // means a lookup failed.
    missingId: {
      // Checks run in field order, so when several ids are missing, the earliest one here is the
      // one reported.
      id = R.id.busGrid;
      android.view.View busGrid = ViewBindings.findChildViewById(rootView, id);
      if (busGrid == null) {
        break missingId;
      }

      id = R.id.coachMark;
      android.view.View coachMark = ViewBindings.findChildViewById(rootView, id);
      if (coachMark == null) {
        break missingId;
      }

      id = R.id.compactEditButton;
      android.view.View compactEditButton = ViewBindings.findChildViewById(rootView, id);
      if (compactEditButton == null) {
        break missingId;
      }

      id = R.id.compactImageView;
      android.view.View compactImageView = ViewBindings.findChildViewById(rootView, id);
      if (compactImageView == null) {
        break missingId;
      }

      id = R.id.compactViewLayout;
      android.view.View compactViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (compactViewLayout == null) {
        break missingId;
      }

      id = R.id.drawerLayout;
      android.view.View drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.filterButton;
      android.view.View filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.filterMainLayout;
      android.view.View filterMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterMainLayout == null) {
        break missingId;
      }

      id = R.id.msgLayout;
      android.view.View msgLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgLayout == null) {
        break missingId;
      }

      id = R.id.msgPointer;
      android.widget.ImageView msgPointer = ViewBindings.findChildViewById(rootView, id);
      if (msgPointer == null) {
        break missingId;
      }

      id = R.id.msgText;
      android.widget.TextView msgText = ViewBindings.findChildViewById(rootView, id);
      if (msgText == null) {
        break missingId;
      }

      id = R.id.navCompose;
      // The generic result is cast at this assignment. A view with this id that is not a
      // ComposeView throws ClassCastException rather than taking the break.
      androidx.compose.ui.platform.ComposeView navCompose = ViewBindings.findChildViewById(rootView, id);
      if (navCompose == null) {
        break missingId;
      }

      id = R.id.navMenu;
      android.view.View navMenu = ViewBindings.findChildViewById(rootView, id);
      if (navMenu == null) {
        break missingId;
      }

      id = R.id.navRow;
      android.view.View navRow = ViewBindings.findChildViewById(rootView, id);
      if (navRow == null) {
        break missingId;
      }

      id = R.id.navSection;
      android.view.View navSection = ViewBindings.findChildViewById(rootView, id);
      if (navSection == null) {
        break missingId;
      }

      id = R.id.navTitle;
      android.view.View navTitle = ViewBindings.findChildViewById(rootView, id);
      if (navTitle == null) {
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

      id = R.id.recentFiltersLayout;
      android.view.View recentFiltersLayout = ViewBindings.findChildViewById(rootView, id);
      if (recentFiltersLayout == null) {
        break missingId;
      }

      id = R.id.selectedFiltersContainer;
      // The view with this id must be a LinearLayout or a subclass, or this assignment throws.
      android.widget.LinearLayout selectedFiltersContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedFiltersContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      android.view.View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarBinding;
      android.view.View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }

      id = R.id.topInfoLayout;
      android.view.View topInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (topInfoLayout == null) {
        break missingId;
      }

      // Runs only when all lookups returned non-null. The root cast happens here, after the
      // children have been found.
      return new IncludedNavBinding((LinearLayout) rootView, busGrid, coachMark, compactEditButton, compactImageView, compactViewLayout, drawerLayout, filterButton, filterMainLayout, msgLayout, msgPointer, msgText, navCompose, navMenu, navRow, navSection, navTitle, recentFilterLayout, recentFilterText, recentFiltersLayout, selectedFiltersContainer, toolbar, toolbarBinding, topInfoLayout);
    }
    // getResourceName gives the package:id/entry form of the failing id, so the message names the
    // layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
