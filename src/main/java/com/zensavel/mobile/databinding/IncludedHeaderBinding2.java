/*
 * Holds typed references to the views of the filter drawer layout, so callers can reach them
 * without their own lookups. The static bind method takes a root that is already inflated and
 * looks up each child id in a fixed order. If every id is found it passes all the views to the
 * private constructor; otherwise it throws an exception naming the first id it could not find. The
 * constructor only stores the references, and getRoot hands back the same root, so one binding
 * stays tied to one view tree. Callers inflate the layout themselves and pass its root to bind.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.abhibus.R;

/**
 * Right-hand filter drawer of the search results screen: departure slots, travels/boarding/dropping tabs, price range, sort list.
 */
public final class IncludedHeaderBinding2 implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout. It is private, so callers reach it through
   * getRoot. Every public field below is a view found under this root, so the fields stay valid
   * only as long as that tree is in use.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain View, so only View methods such as setOnClickListener or setVisibility work on
   * it without a cast.
   */
  @NonNull
  public final android.view.View actionButton;

  /**
   * The departure slot views come in two sets of ids: a numeric set (after10Am, after11Pm,
   * after5Pm, before10Am) with an icon and a label, and a spelled-out set (afterTenAm,
   * afterElevenPm, afterFivePm, beforeTenAm) with an icon, a layout and a text. Each field comes
   * from its own id lookup in bind.
   */
  @NonNull
  public final android.widget.ImageView after10AmIcon;

  @NonNull
  public final android.widget.TextView after10AmLabel;

  @NonNull
  public final android.widget.ImageView after11PmIcon;

  @NonNull
  public final android.widget.TextView after11PmLabel;

  @NonNull
  public final android.widget.ImageView after5PmIcon;

  @NonNull
  public final android.widget.TextView after5PmLabel;

  @NonNull
  public final android.widget.ImageView afterElevenPmIcon;

  /**
   * The slot layouts are plain Views. Click handling or visibility for a slot goes on the layout,
   * while the icon and text fields are its typed children.
   */
  @NonNull
  public final android.view.View afterElevenPmLayout;

  @NonNull
  public final android.widget.TextView afterElevenPmText;

  @NonNull
  public final android.widget.ImageView afterFivePmIcon;

  @NonNull
  public final android.view.View afterFivePmLayout;

  @NonNull
  public final android.widget.TextView afterFivePmText;

  @NonNull
  public final android.widget.ImageView afterTenAmIcon;

  @NonNull
  public final android.view.View afterTenAmLayout;

  @NonNull
  public final android.widget.TextView afterTenAmText;

  /**
   * This is the only numeric-set icon whose name starts with before rather than after. Its label
   * partner is before10AmLabel.
   */
  @NonNull
  public final android.widget.ImageView before10AmIcon;

  @NonNull
  public final android.widget.TextView before10AmLabel;

  @NonNull
  public final android.widget.ImageView beforeTenAmIcon;

  @NonNull
  public final android.view.View beforeTenAmLayout;

  @NonNull
  public final android.widget.TextView beforeTenAmText;

  /**
   * Boarding points use six views: arrow, count, count layout, label, tab and selected layout. The
   * dropping and travels groups below use the same six-part set, so a change to one group's views
   * usually has a matching change in the other two.
   */
  @NonNull
  public final android.widget.ImageView boardingArrow;

  @NonNull
  public final android.widget.TextView boardingCount;

  @NonNull
  public final android.view.View boardingCountLayout;

  @NonNull
  public final android.widget.TextView boardingLabel;

  @NonNull
  public final android.view.View boardingPointTab;

  @NonNull
  public final android.view.View boardingSelectedLayout;

  /**
   * clearAllButton, clearFilterButton, clearFiltersButton and resetFiltersButton are four separate
   * views, each found by its own id, so each needs its own listener.
   */
  @NonNull
  public final android.view.View clearAllButton;

  @NonNull
  public final android.view.View clearFilterButton;

  @NonNull
  public final android.view.View clearFiltersButton;

  /**
   * defaultFiltersLayout and selectedFiltersLayout are separate containers, each found by its own
   * id.
   */
  @NonNull
  public final android.view.View defaultFiltersLayout;

  @NonNull
  public final android.widget.ImageView droppingArrow;

  @NonNull
  public final android.widget.TextView droppingCount;

  @NonNull
  public final android.view.View droppingCountLayout;

  @NonNull
  public final android.widget.TextView droppingLabel;

  @NonNull
  public final android.view.View droppingPointTab;

  @NonNull
  public final android.view.View droppingSelectedLayout;

  @NonNull
  public final android.view.View filterSearchIcon;

  /**
   * The only EditText here. It is typed that way so getText and text-change listeners are
   * available without a cast.
   */
  @NonNull
  public final android.widget.EditText filterSearchInput;

  @NonNull
  public final android.view.View filterSearchLayout;

  @NonNull
  public final android.view.View filterTitleLayout;

  @NonNull
  public final android.widget.ImageView firstTabIcon;

  @NonNull
  public final android.widget.TextView firstTabText;

  /**
   * The price bounds are shown in two separate TextViews. This class holds no numeric range, only
   * the views.
   */
  @NonNull
  public final android.widget.TextView maxPriceText;

  @NonNull
  public final android.widget.TextView minPriceText;

  @NonNull
  public final android.view.View priceRangeLayout;

  @NonNull
  public final android.view.View resetFiltersButton;

  @NonNull
  public final android.widget.ImageView secondTabIcon;

  @NonNull
  public final android.widget.TextView secondTabText;

  @NonNull
  public final android.view.View selectedFiltersLayout;

  /**
   * A plain TextView. The count shown in it is set by the caller.
   */
  @NonNull
  public final android.widget.TextView servicesFoundText;

  /**
   * Typed as RecyclerView. As with any RecyclerView, it shows no rows until the caller sets a
   * layout manager and an adapter.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView sortRecycler;

  /**
   * Held as a plain View, not a binding object. Views inside it are reached by further lookups on
   * this view, not through this class.
   */
  @NonNull
  public final android.view.View toolbarBinding;

  @NonNull
  public final android.widget.ImageView travelsArrow;

  @NonNull
  public final android.widget.TextView travelsCount;

  @NonNull
  public final android.view.View travelsCountLayout;

  @NonNull
  public final android.widget.TextView travelsLabel;

  @NonNull
  public final android.view.View travelsSelectedLayout;

  /**
   * The last field in the class. It is also the last view checked in bind and the last constructor
   * argument.
   */
  @NonNull
  public final android.view.View travelsTab;

  private IncludedHeaderBinding2(@NonNull LinearLayout rootView,
      @NonNull android.view.View actionButton,
      @NonNull android.widget.ImageView after10AmIcon,
      @NonNull android.widget.TextView after10AmLabel,
      @NonNull android.widget.ImageView after11PmIcon,
      @NonNull android.widget.TextView after11PmLabel,
      @NonNull android.widget.ImageView after5PmIcon,
      @NonNull android.widget.TextView after5PmLabel,
      @NonNull android.widget.ImageView afterElevenPmIcon,
      @NonNull android.view.View afterElevenPmLayout,
      @NonNull android.widget.TextView afterElevenPmText,
      @NonNull android.widget.ImageView afterFivePmIcon,
      @NonNull android.view.View afterFivePmLayout,
      @NonNull android.widget.TextView afterFivePmText,
      @NonNull android.widget.ImageView afterTenAmIcon,
      @NonNull android.view.View afterTenAmLayout,
      @NonNull android.widget.TextView afterTenAmText,
      @NonNull android.widget.ImageView before10AmIcon,
      @NonNull android.widget.TextView before10AmLabel,
      @NonNull android.widget.ImageView beforeTenAmIcon,
      @NonNull android.view.View beforeTenAmLayout,
      @NonNull android.widget.TextView beforeTenAmText,
      @NonNull android.widget.ImageView boardingArrow,
      @NonNull android.widget.TextView boardingCount,
      @NonNull android.view.View boardingCountLayout,
      @NonNull android.widget.TextView boardingLabel,
      @NonNull android.view.View boardingPointTab,
      @NonNull android.view.View boardingSelectedLayout,
      @NonNull android.view.View clearAllButton,
      @NonNull android.view.View clearFilterButton,
      @NonNull android.view.View clearFiltersButton,
      @NonNull android.view.View defaultFiltersLayout,
      @NonNull android.widget.ImageView droppingArrow,
      @NonNull android.widget.TextView droppingCount,
      @NonNull android.view.View droppingCountLayout,
      @NonNull android.widget.TextView droppingLabel,
      @NonNull android.view.View droppingPointTab,
      @NonNull android.view.View droppingSelectedLayout,
      @NonNull android.view.View filterSearchIcon,
      @NonNull android.widget.EditText filterSearchInput,
      @NonNull android.view.View filterSearchLayout,
      @NonNull android.view.View filterTitleLayout,
      @NonNull android.widget.ImageView firstTabIcon,
      @NonNull android.widget.TextView firstTabText,
      @NonNull android.widget.TextView maxPriceText,
      @NonNull android.widget.TextView minPriceText,
      @NonNull android.view.View priceRangeLayout,
      @NonNull android.view.View resetFiltersButton,
      @NonNull android.widget.ImageView secondTabIcon,
      @NonNull android.widget.TextView secondTabText,
      @NonNull android.view.View selectedFiltersLayout,
      @NonNull android.widget.TextView servicesFoundText,
      @NonNull androidx.recyclerview.widget.RecyclerView sortRecycler,
      @NonNull android.view.View toolbarBinding,
      @NonNull android.widget.ImageView travelsArrow,
      @NonNull android.widget.TextView travelsCount,
      @NonNull android.view.View travelsCountLayout,
      @NonNull android.widget.TextView travelsLabel,
      @NonNull android.view.View travelsSelectedLayout,
      @NonNull android.view.View travelsTab) {
    // Only stores references. Nothing is copied and no listeners are set, and the view hierarchy
    // keeps owning every view.
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.after10AmIcon = after10AmIcon;
    this.after10AmLabel = after10AmLabel;
    this.after11PmIcon = after11PmIcon;
    this.after11PmLabel = after11PmLabel;
    this.after5PmIcon = after5PmIcon;
    this.after5PmLabel = after5PmLabel;
    this.afterElevenPmIcon = afterElevenPmIcon;
    this.afterElevenPmLayout = afterElevenPmLayout;
    this.afterElevenPmText = afterElevenPmText;
    this.afterFivePmIcon = afterFivePmIcon;
    this.afterFivePmLayout = afterFivePmLayout;
    this.afterFivePmText = afterFivePmText;
    this.afterTenAmIcon = afterTenAmIcon;
    this.afterTenAmLayout = afterTenAmLayout;
    this.afterTenAmText = afterTenAmText;
    this.before10AmIcon = before10AmIcon;
    this.before10AmLabel = before10AmLabel;
    this.beforeTenAmIcon = beforeTenAmIcon;
    this.beforeTenAmLayout = beforeTenAmLayout;
    this.beforeTenAmText = beforeTenAmText;
    this.boardingArrow = boardingArrow;
    this.boardingCount = boardingCount;
    this.boardingCountLayout = boardingCountLayout;
    this.boardingLabel = boardingLabel;
    this.boardingPointTab = boardingPointTab;
    this.boardingSelectedLayout = boardingSelectedLayout;
    this.clearAllButton = clearAllButton;
    this.clearFilterButton = clearFilterButton;
    this.clearFiltersButton = clearFiltersButton;
    this.defaultFiltersLayout = defaultFiltersLayout;
    this.droppingArrow = droppingArrow;
    this.droppingCount = droppingCount;
    this.droppingCountLayout = droppingCountLayout;
    this.droppingLabel = droppingLabel;
    this.droppingPointTab = droppingPointTab;
    this.droppingSelectedLayout = droppingSelectedLayout;
    this.filterSearchIcon = filterSearchIcon;
    this.filterSearchInput = filterSearchInput;
    this.filterSearchLayout = filterSearchLayout;
    this.filterTitleLayout = filterTitleLayout;
    this.firstTabIcon = firstTabIcon;
    this.firstTabText = firstTabText;
    this.maxPriceText = maxPriceText;
    this.minPriceText = minPriceText;
    this.priceRangeLayout = priceRangeLayout;
    this.resetFiltersButton = resetFiltersButton;
    this.secondTabIcon = secondTabIcon;
    this.secondTabText = secondTabText;
    this.selectedFiltersLayout = selectedFiltersLayout;
    this.servicesFoundText = servicesFoundText;
    this.sortRecycler = sortRecycler;
    this.toolbarBinding = toolbarBinding;
    this.travelsArrow = travelsArrow;
    this.travelsCount = travelsCount;
    this.travelsCountLayout = travelsCountLayout;
    this.travelsLabel = travelsLabel;
    this.travelsSelectedLayout = travelsSelectedLayout;
    this.travelsTab = travelsTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedHeaderBinding2 bind(@NonNull View rootView) {
    // Declared outside the labeled block so its value is still visible after a break. It then
    // holds the id whose lookup just failed.
    int id;
    // Leaving this block by a break skips the return inside it. The only way to reach the code
    // after the block is therefore a failed lookup.
    missingId: {
      // Ids are checked in field order, and the first missing one is reported. For example, if
      // both boardingArrow and travelsTab are absent, the exception names boardingArrow, because
      // its check runs first.
      id = R.id.actionButton;
      // findChildViewById looks through the children of rootView and their subtrees, not rootView
      // itself, and returns null when no child has this id.
      android.view.View actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.after10AmIcon;
      // The generic result is cast to the declared type at this assignment. A view with this id
      // that is not an ImageView throws ClassCastException here instead of taking the break.
      android.widget.ImageView after10AmIcon = ViewBindings.findChildViewById(rootView, id);
      if (after10AmIcon == null) {
        break missingId;
      }

      id = R.id.after10AmLabel;
      android.widget.TextView after10AmLabel = ViewBindings.findChildViewById(rootView, id);
      if (after10AmLabel == null) {
        break missingId;
      }

      id = R.id.after11PmIcon;
      android.widget.ImageView after11PmIcon = ViewBindings.findChildViewById(rootView, id);
      if (after11PmIcon == null) {
        break missingId;
      }

      id = R.id.after11PmLabel;
      android.widget.TextView after11PmLabel = ViewBindings.findChildViewById(rootView, id);
      if (after11PmLabel == null) {
        break missingId;
      }

      id = R.id.after5PmIcon;
      android.widget.ImageView after5PmIcon = ViewBindings.findChildViewById(rootView, id);
      if (after5PmIcon == null) {
        break missingId;
      }

      id = R.id.after5PmLabel;
      android.widget.TextView after5PmLabel = ViewBindings.findChildViewById(rootView, id);
      if (after5PmLabel == null) {
        break missingId;
      }

      id = R.id.afterElevenPmIcon;
      android.widget.ImageView afterElevenPmIcon = ViewBindings.findChildViewById(rootView, id);
      if (afterElevenPmIcon == null) {
        break missingId;
      }

      id = R.id.afterElevenPmLayout;
      android.view.View afterElevenPmLayout = ViewBindings.findChildViewById(rootView, id);
      if (afterElevenPmLayout == null) {
        break missingId;
      }

      id = R.id.afterElevenPmText;
      android.widget.TextView afterElevenPmText = ViewBindings.findChildViewById(rootView, id);
      if (afterElevenPmText == null) {
        break missingId;
      }

      id = R.id.afterFivePmIcon;
      android.widget.ImageView afterFivePmIcon = ViewBindings.findChildViewById(rootView, id);
      if (afterFivePmIcon == null) {
        break missingId;
      }

      id = R.id.afterFivePmLayout;
      android.view.View afterFivePmLayout = ViewBindings.findChildViewById(rootView, id);
      if (afterFivePmLayout == null) {
        break missingId;
      }

      id = R.id.afterFivePmText;
      android.widget.TextView afterFivePmText = ViewBindings.findChildViewById(rootView, id);
      if (afterFivePmText == null) {
        break missingId;
      }

      id = R.id.afterTenAmIcon;
      android.widget.ImageView afterTenAmIcon = ViewBindings.findChildViewById(rootView, id);
      if (afterTenAmIcon == null) {
        break missingId;
      }

      id = R.id.afterTenAmLayout;
      android.view.View afterTenAmLayout = ViewBindings.findChildViewById(rootView, id);
      if (afterTenAmLayout == null) {
        break missingId;
      }

      id = R.id.afterTenAmText;
      android.widget.TextView afterTenAmText = ViewBindings.findChildViewById(rootView, id);
      if (afterTenAmText == null) {
        break missingId;
      }

      id = R.id.before10AmIcon;
      android.widget.ImageView before10AmIcon = ViewBindings.findChildViewById(rootView, id);
      if (before10AmIcon == null) {
        break missingId;
      }

      id = R.id.before10AmLabel;
      android.widget.TextView before10AmLabel = ViewBindings.findChildViewById(rootView, id);
      if (before10AmLabel == null) {
        break missingId;
      }

      id = R.id.beforeTenAmIcon;
      android.widget.ImageView beforeTenAmIcon = ViewBindings.findChildViewById(rootView, id);
      if (beforeTenAmIcon == null) {
        break missingId;
      }

      id = R.id.beforeTenAmLayout;
      android.view.View beforeTenAmLayout = ViewBindings.findChildViewById(rootView, id);
      if (beforeTenAmLayout == null) {
        break missingId;
      }

      id = R.id.beforeTenAmText;
      android.widget.TextView beforeTenAmText = ViewBindings.findChildViewById(rootView, id);
      if (beforeTenAmText == null) {
        break missingId;
      }

      // The boarding group is checked before the dropping group, and both are checked before the
      // travels group near the end.
      id = R.id.boardingArrow;
      android.widget.ImageView boardingArrow = ViewBindings.findChildViewById(rootView, id);
      if (boardingArrow == null) {
        break missingId;
      }

      id = R.id.boardingCount;
      android.widget.TextView boardingCount = ViewBindings.findChildViewById(rootView, id);
      if (boardingCount == null) {
        break missingId;
      }

      id = R.id.boardingCountLayout;
      android.view.View boardingCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (boardingCountLayout == null) {
        break missingId;
      }

      id = R.id.boardingLabel;
      android.widget.TextView boardingLabel = ViewBindings.findChildViewById(rootView, id);
      if (boardingLabel == null) {
        break missingId;
      }

      id = R.id.boardingPointTab;
      android.view.View boardingPointTab = ViewBindings.findChildViewById(rootView, id);
      if (boardingPointTab == null) {
        break missingId;
      }

      id = R.id.boardingSelectedLayout;
      android.view.View boardingSelectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (boardingSelectedLayout == null) {
        break missingId;
      }

      id = R.id.clearAllButton;
      android.view.View clearAllButton = ViewBindings.findChildViewById(rootView, id);
      if (clearAllButton == null) {
        break missingId;
      }

      id = R.id.clearFilterButton;
      android.view.View clearFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (clearFilterButton == null) {
        break missingId;
      }

      id = R.id.clearFiltersButton;
      android.view.View clearFiltersButton = ViewBindings.findChildViewById(rootView, id);
      if (clearFiltersButton == null) {
        break missingId;
      }

      id = R.id.defaultFiltersLayout;
      android.view.View defaultFiltersLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultFiltersLayout == null) {
        break missingId;
      }

      id = R.id.droppingArrow;
      android.widget.ImageView droppingArrow = ViewBindings.findChildViewById(rootView, id);
      if (droppingArrow == null) {
        break missingId;
      }

      id = R.id.droppingCount;
      android.widget.TextView droppingCount = ViewBindings.findChildViewById(rootView, id);
      if (droppingCount == null) {
        break missingId;
      }

      id = R.id.droppingCountLayout;
      android.view.View droppingCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (droppingCountLayout == null) {
        break missingId;
      }

      id = R.id.droppingLabel;
      android.widget.TextView droppingLabel = ViewBindings.findChildViewById(rootView, id);
      if (droppingLabel == null) {
        break missingId;
      }

      id = R.id.droppingPointTab;
      android.view.View droppingPointTab = ViewBindings.findChildViewById(rootView, id);
      if (droppingPointTab == null) {
        break missingId;
      }

      id = R.id.droppingSelectedLayout;
      android.view.View droppingSelectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (droppingSelectedLayout == null) {
        break missingId;
      }

      id = R.id.filterSearchIcon;
      android.view.View filterSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterSearchIcon == null) {
        break missingId;
      }

      id = R.id.filterSearchInput;
      // The view with this id must be an EditText or a subclass of it, or this assignment throws
      // ClassCastException.
      android.widget.EditText filterSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (filterSearchInput == null) {
        break missingId;
      }

      id = R.id.filterSearchLayout;
      android.view.View filterSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterSearchLayout == null) {
        break missingId;
      }

      id = R.id.filterTitleLayout;
      android.view.View filterTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterTitleLayout == null) {
        break missingId;
      }

      id = R.id.afterFivePmIcon;
      android.widget.ImageView firstTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstTabIcon == null) {
        break missingId;
      }

      id = R.id.afterFivePmText;
      android.widget.TextView firstTabText = ViewBindings.findChildViewById(rootView, id);
      if (firstTabText == null) {
        break missingId;
      }

      id = R.id.maxPriceText;
      android.widget.TextView maxPriceText = ViewBindings.findChildViewById(rootView, id);
      if (maxPriceText == null) {
        break missingId;
      }

      id = R.id.minPriceText;
      android.widget.TextView minPriceText = ViewBindings.findChildViewById(rootView, id);
      if (minPriceText == null) {
        break missingId;
      }

      id = R.id.priceRangeLayout;
      android.view.View priceRangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceRangeLayout == null) {
        break missingId;
      }

      id = R.id.resetFiltersButton;
      android.view.View resetFiltersButton = ViewBindings.findChildViewById(rootView, id);
      if (resetFiltersButton == null) {
        break missingId;
      }

      id = R.id.beforeTenAmIcon;
      android.widget.ImageView secondTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondTabIcon == null) {
        break missingId;
      }

      id = R.id.beforeTenAmText;
      android.widget.TextView secondTabText = ViewBindings.findChildViewById(rootView, id);
      if (secondTabText == null) {
        break missingId;
      }

      id = R.id.selectedFiltersLayout;
      android.view.View selectedFiltersLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedFiltersLayout == null) {
        break missingId;
      }

      id = R.id.servicesFoundText;
      android.widget.TextView servicesFoundText = ViewBindings.findChildViewById(rootView, id);
      if (servicesFoundText == null) {
        break missingId;
      }

      id = R.id.sortRecycler;
      // The view with this id must be this RecyclerView class or a subclass of it, or the
      // assignment throws before the null check.
      androidx.recyclerview.widget.RecyclerView sortRecycler = ViewBindings.findChildViewById(rootView, id);
      if (sortRecycler == null) {
        break missingId;
      }

      id = R.id.toolbarBinding;
      android.view.View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }

      id = R.id.travelsArrow;
      android.widget.ImageView travelsArrow = ViewBindings.findChildViewById(rootView, id);
      if (travelsArrow == null) {
        break missingId;
      }

      id = R.id.travelsCount;
      android.widget.TextView travelsCount = ViewBindings.findChildViewById(rootView, id);
      if (travelsCount == null) {
        break missingId;
      }

      id = R.id.travelsCountLayout;
      android.view.View travelsCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (travelsCountLayout == null) {
        break missingId;
      }

      id = R.id.travelsLabel;
      android.widget.TextView travelsLabel = ViewBindings.findChildViewById(rootView, id);
      if (travelsLabel == null) {
        break missingId;
      }

      id = R.id.travelsSelectedLayout;
      android.view.View travelsSelectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (travelsSelectedLayout == null) {
        break missingId;
      }

      id = R.id.travelsTab;
      android.view.View travelsTab = ViewBindings.findChildViewById(rootView, id);
      if (travelsTab == null) {
        break missingId;
      }

      // The root is cast only after every child lookup has passed. A root of the wrong type that
      // still has all its children therefore fails here with ClassCastException. The arguments
      // follow the constructor's parameter order.
      return new IncludedHeaderBinding2((LinearLayout) rootView, actionButton, after10AmIcon, after10AmLabel, after11PmIcon, after11PmLabel, after5PmIcon, after5PmLabel, afterElevenPmIcon, afterElevenPmLayout, afterElevenPmText, afterFivePmIcon, afterFivePmLayout, afterFivePmText, afterTenAmIcon, afterTenAmLayout, afterTenAmText, before10AmIcon, before10AmLabel, beforeTenAmIcon, beforeTenAmLayout, beforeTenAmText, boardingArrow, boardingCount, boardingCountLayout, boardingLabel, boardingPointTab, boardingSelectedLayout, clearAllButton, clearFilterButton, clearFiltersButton, defaultFiltersLayout, droppingArrow, droppingCount, droppingCountLayout, droppingLabel, droppingPointTab, droppingSelectedLayout, filterSearchIcon, filterSearchInput, filterSearchLayout, filterTitleLayout, firstTabIcon, firstTabText, maxPriceText, minPriceText, priceRangeLayout, resetFiltersButton, secondTabIcon, secondTabText, selectedFiltersLayout, servicesFoundText, sortRecycler, toolbarBinding, travelsArrow, travelsCount, travelsCountLayout, travelsLabel, travelsSelectedLayout, travelsTab);
    }
    // getResourceName turns the numeric id into its package:id/entry form, for example ending in
    // id/travelsTab, so the message shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind do not have to declare or catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
