/*
 * Binds the filter panel by locating forty required child views of a LinearLayout root and
 * exposing each one as a final, typed field. bind walks the ids in field order, which is
 * alphabetical by id name, and stops at the first one that is absent, throwing with that id's
 * resource name. Only when all forty are present does it cast the root and call the private
 * constructor. Fields typed ImageView, TextView or EditText let callers set images and text
 * directly; the rest are plain View.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.abhibus.R;

/**
 * Filter panel of the search results screen: departure slots, boarding/dropping/travels counts, price range, filter search, apply and clear buttons.
 */
public final class FilterLayoutBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; its static type is LinearLayout because bind
   * casts the root to it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four departure-time fields are named by their ids, which sort as text, so after11PmLayout
   * comes before after5PmLayout because '1' precedes '5'.
   */
  @NonNull
  public final android.view.View after10AmLayout;

  @NonNull
  public final android.view.View after11PmLayout;

  @NonNull
  public final android.view.View after5PmLayout;

  /**
   * applyFilterButton, applyFiltersButton and btnApplyFilters are three distinct ids; bind
   * requires every one, so removing any of them from the layout makes bind throw.
   */
  @NonNull
  public final android.view.View applyFilterButton;

  @NonNull
  public final android.view.View applyFiltersButton;

  @NonNull
  public final android.view.View before10AmLayout;

  /**
   * ImageView and TextView fields let callers set drawables and text without casting; bind
   * enforces their type when it assigns them.
   */
  @NonNull
  public final android.widget.ImageView boardingIcon;

  @NonNull
  public final android.widget.TextView boardingLabel;

  @NonNull
  public final android.view.View bottomActionLayout;

  @NonNull
  public final android.view.View btnApplyFilters;

  @NonNull
  public final android.view.View btnClearFilters;

  /**
   * The count trio without a prefix has the same shape as the drop and travel trios below: a badge
   * View, an icon View and a TextView.
   */
  @NonNull
  public final android.view.View countBadge;

  @NonNull
  public final android.view.View countIcon;

  @NonNull
  public final android.widget.TextView countText;

  @NonNull
  public final android.view.View dropCountBadge;

  @NonNull
  public final android.view.View dropCountIcon;

  @NonNull
  public final android.widget.TextView dropCountText;

  @NonNull
  public final android.widget.ImageView dropIcon;

  @NonNull
  public final android.widget.TextView dropLabel;

  @NonNull
  public final android.view.View filterBadge;

  @NonNull
  public final android.view.View filterClose;

  /**
   * Container views are held as plain View, so only View methods such as visibility, click and
   * layout calls are available without a cast.
   */
  @NonNull
  public final android.view.View filterListContainer;

  @NonNull
  public final android.view.View filterMainLayout;

  /**
   * The only EditText in the panel, so it is the one field that offers text input and listeners
   * such as addTextChangedListener without a cast.
   */
  @NonNull
  public final android.widget.EditText filterSearchEditText;

  @NonNull
  public final android.view.View filterTitle;

  @NonNull
  public final android.widget.ImageView firstOptionIcon;

  @NonNull
  public final android.widget.TextView firstOptionText;

  @NonNull
  public final android.view.View ivSelected;

  /**
   * Both price bounds are TextViews, so a range is shown by writing text into them; this class
   * holds no numeric range.
   */
  @NonNull
  public final android.widget.TextView maxPriceText;

  @NonNull
  public final android.widget.TextView minPriceText;

  @NonNull
  public final android.view.View searchContainer;

  /**
   * The firstOption and secondOption pairs each hold an ImageView and a TextView; the binding ties
   * the members of a pair together only through their names.
   */
  @NonNull
  public final android.widget.ImageView secondOptionIcon;

  @NonNull
  public final android.widget.TextView secondOptionText;

  @NonNull
  public final android.view.View sortContainer;

  @NonNull
  public final android.view.View travelCountBadge;

  @NonNull
  public final android.view.View travelCountIcon;

  @NonNull
  public final android.widget.TextView travelCountText;

  @NonNull
  public final android.widget.ImageView travelIcon;

  @NonNull
  public final android.widget.TextView travelLabel;

  @NonNull
  public final android.view.View travelsFilterTab;

  /**
   * Private, so instances come only from bind. The parameter order must match the argument order
   * in bind's final call, because many adjacent parameters share a type and a swap would still
   * compile.
   */
  private FilterLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull android.view.View after10AmLayout,
      @NonNull android.view.View after11PmLayout,
      @NonNull android.view.View after5PmLayout,
      @NonNull android.view.View applyFilterButton,
      @NonNull android.view.View applyFiltersButton,
      @NonNull android.view.View before10AmLayout,
      @NonNull android.widget.ImageView boardingIcon,
      @NonNull android.widget.TextView boardingLabel,
      @NonNull android.view.View bottomActionLayout,
      @NonNull android.view.View btnApplyFilters,
      @NonNull android.view.View btnClearFilters,
      @NonNull android.view.View countBadge,
      @NonNull android.view.View countIcon,
      @NonNull android.widget.TextView countText,
      @NonNull android.view.View dropCountBadge,
      @NonNull android.view.View dropCountIcon,
      @NonNull android.widget.TextView dropCountText,
      @NonNull android.widget.ImageView dropIcon,
      @NonNull android.widget.TextView dropLabel,
      @NonNull android.view.View filterBadge,
      @NonNull android.view.View filterClose,
      @NonNull android.view.View filterListContainer,
      @NonNull android.view.View filterMainLayout,
      @NonNull android.widget.EditText filterSearchEditText,
      @NonNull android.view.View filterTitle,
      @NonNull android.widget.ImageView firstOptionIcon,
      @NonNull android.widget.TextView firstOptionText,
      @NonNull android.view.View ivSelected,
      @NonNull android.widget.TextView maxPriceText,
      @NonNull android.widget.TextView minPriceText,
      @NonNull android.view.View searchContainer,
      @NonNull android.widget.ImageView secondOptionIcon,
      @NonNull android.widget.TextView secondOptionText,
      @NonNull android.view.View sortContainer,
      @NonNull android.view.View travelCountBadge,
      @NonNull android.view.View travelCountIcon,
      @NonNull android.widget.TextView travelCountText,
      @NonNull android.widget.ImageView travelIcon,
      @NonNull android.widget.TextView travelLabel,
      @NonNull android.view.View travelsFilterTab) {
    // Assignments only; no view is checked or changed here, since bind has already done every
    // lookup.
    this.rootView = rootView;
    this.after10AmLayout = after10AmLayout;
    this.after11PmLayout = after11PmLayout;
    this.after5PmLayout = after5PmLayout;
    this.applyFilterButton = applyFilterButton;
    this.applyFiltersButton = applyFiltersButton;
    this.before10AmLayout = before10AmLayout;
    this.boardingIcon = boardingIcon;
    this.boardingLabel = boardingLabel;
    this.bottomActionLayout = bottomActionLayout;
    this.btnApplyFilters = btnApplyFilters;
    this.btnClearFilters = btnClearFilters;
    this.countBadge = countBadge;
    this.countIcon = countIcon;
    this.countText = countText;
    this.dropCountBadge = dropCountBadge;
    this.dropCountIcon = dropCountIcon;
    this.dropCountText = dropCountText;
    this.dropIcon = dropIcon;
    this.dropLabel = dropLabel;
    this.filterBadge = filterBadge;
    this.filterClose = filterClose;
    this.filterListContainer = filterListContainer;
    this.filterMainLayout = filterMainLayout;
    this.filterSearchEditText = filterSearchEditText;
    this.filterTitle = filterTitle;
    this.firstOptionIcon = firstOptionIcon;
    this.firstOptionText = firstOptionText;
    this.ivSelected = ivSelected;
    this.maxPriceText = maxPriceText;
    this.minPriceText = minPriceText;
    this.searchContainer = searchContainer;
    this.secondOptionIcon = secondOptionIcon;
    this.secondOptionText = secondOptionText;
    this.sortContainer = sortContainer;
    this.travelCountBadge = travelCountBadge;
    this.travelCountIcon = travelCountIcon;
    this.travelCountText = travelCountText;
    this.travelIcon = travelIcon;
    this.travelLabel = travelLabel;
    this.travelsFilterTab = travelsFilterTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root view that bind was given, already cast to LinearLayout.
    return rootView;
  }

  /**
   * Precondition: rootView is the panel's LinearLayout root with all forty ids beneath it. Each
   * call returns a new binding, and nothing is stored statically.
   */
  @NonNull
  public static FilterLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after it can still read the id of the lookup
    // that failed.
    int id;
    // Control reaches the code after this block only by a break, because the block itself ends in
    // a return.
    missingId: {
      // Lookups follow field order, and the first null decides the message: if both
      // after11PmLayout and countText are missing, only after11PmLayout is named.
      id = R.id.after10AmLayout;
      android.view.View after10AmLayout = ViewBindings.findChildViewById(rootView, id);
      if (after10AmLayout == null) {
        break missingId;
      }

      id = R.id.after11PmLayout;
      android.view.View after11PmLayout = ViewBindings.findChildViewById(rootView, id);
      if (after11PmLayout == null) {
        break missingId;
      }

      id = R.id.after5PmLayout;
      android.view.View after5PmLayout = ViewBindings.findChildViewById(rootView, id);
      if (after5PmLayout == null) {
        break missingId;
      }

      id = R.id.applyFilterButton;
      android.view.View applyFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (applyFilterButton == null) {
        break missingId;
      }

      id = R.id.applyFiltersButton;
      android.view.View applyFiltersButton = ViewBindings.findChildViewById(rootView, id);
      if (applyFiltersButton == null) {
        break missingId;
      }

      id = R.id.before10AmLayout;
      android.view.View before10AmLayout = ViewBindings.findChildViewById(rootView, id);
      if (before10AmLayout == null) {
        break missingId;
      }

      id = R.id.boardingIcon;
      // The generic result is cast to ImageView on this assignment, so a view of another class
      // under this id throws ClassCastException here, before the null check.
      android.widget.ImageView boardingIcon = ViewBindings.findChildViewById(rootView, id);
      if (boardingIcon == null) {
        break missingId;
      }

      id = R.id.boardingLabel;
      // TextView lookups cast on assignment as well; a Button would pass because Button extends
      // TextView.
      android.widget.TextView boardingLabel = ViewBindings.findChildViewById(rootView, id);
      if (boardingLabel == null) {
        break missingId;
      }

      id = R.id.bottomActionLayout;
      android.view.View bottomActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionLayout == null) {
        break missingId;
      }

      id = R.id.btnApplyFilters;
      // A plain View lookup, so any widget class under this id is accepted.
      android.view.View btnApplyFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyFilters == null) {
        break missingId;
      }

      id = R.id.btnClearFilters;
      android.view.View btnClearFilters = ViewBindings.findChildViewById(rootView, id);
      if (btnClearFilters == null) {
        break missingId;
      }

      id = R.id.countBadge;
      android.view.View countBadge = ViewBindings.findChildViewById(rootView, id);
      if (countBadge == null) {
        break missingId;
      }

      id = R.id.countIcon;
      android.view.View countIcon = ViewBindings.findChildViewById(rootView, id);
      if (countIcon == null) {
        break missingId;
      }

      id = R.id.countText;
      android.widget.TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.dropCountBadge;
      android.view.View dropCountBadge = ViewBindings.findChildViewById(rootView, id);
      if (dropCountBadge == null) {
        break missingId;
      }

      id = R.id.dropCountIcon;
      android.view.View dropCountIcon = ViewBindings.findChildViewById(rootView, id);
      if (dropCountIcon == null) {
        break missingId;
      }

      id = R.id.dropCountText;
      android.widget.TextView dropCountText = ViewBindings.findChildViewById(rootView, id);
      if (dropCountText == null) {
        break missingId;
      }

      id = R.id.dropIcon;
      android.widget.ImageView dropIcon = ViewBindings.findChildViewById(rootView, id);
      if (dropIcon == null) {
        break missingId;
      }

      id = R.id.dropLabel;
      android.widget.TextView dropLabel = ViewBindings.findChildViewById(rootView, id);
      if (dropLabel == null) {
        break missingId;
      }

      id = R.id.filterBadge;
      android.view.View filterBadge = ViewBindings.findChildViewById(rootView, id);
      if (filterBadge == null) {
        break missingId;
      }

      id = R.id.filterClose;
      android.view.View filterClose = ViewBindings.findChildViewById(rootView, id);
      if (filterClose == null) {
        break missingId;
      }

      id = R.id.filterListContainer;
      android.view.View filterListContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterListContainer == null) {
        break missingId;
      }

      id = R.id.filterMainLayout;
      android.view.View filterMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterMainLayout == null) {
        break missingId;
      }

      id = R.id.filterSearchEditText;
      // The EditText type is enforced on this assignment; a plain TextView carrying this id throws
      // ClassCastException before the null check is reached.
      android.widget.EditText filterSearchEditText = ViewBindings.findChildViewById(rootView, id);
      if (filterSearchEditText == null) {
        break missingId;
      }

      id = R.id.filterTitle;
      android.view.View filterTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterTitle == null) {
        break missingId;
      }

      id = R.id.firstOptionIcon;
      android.widget.ImageView firstOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstOptionIcon == null) {
        break missingId;
      }

      id = R.id.firstOptionText;
      android.widget.TextView firstOptionText = ViewBindings.findChildViewById(rootView, id);
      if (firstOptionText == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      android.view.View ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      // maxPriceText is looked up before minPriceText because "ma" sorts before "mi"; the order
      // only affects which id a missing-view message names.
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

      id = R.id.searchContainer;
      android.view.View searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.secondOptionIcon;
      android.widget.ImageView secondOptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondOptionIcon == null) {
        break missingId;
      }

      id = R.id.secondOptionText;
      android.widget.TextView secondOptionText = ViewBindings.findChildViewById(rootView, id);
      if (secondOptionText == null) {
        break missingId;
      }

      id = R.id.sortContainer;
      android.view.View sortContainer = ViewBindings.findChildViewById(rootView, id);
      if (sortContainer == null) {
        break missingId;
      }

      id = R.id.travelCountBadge;
      android.view.View travelCountBadge = ViewBindings.findChildViewById(rootView, id);
      if (travelCountBadge == null) {
        break missingId;
      }

      id = R.id.travelCountIcon;
      android.view.View travelCountIcon = ViewBindings.findChildViewById(rootView, id);
      if (travelCountIcon == null) {
        break missingId;
      }

      id = R.id.travelCountText;
      android.widget.TextView travelCountText = ViewBindings.findChildViewById(rootView, id);
      if (travelCountText == null) {
        break missingId;
      }

      id = R.id.travelIcon;
      // An ImageButton would satisfy this ImageView-typed lookup because it subclasses ImageView;
      // any other class fails the cast.
      android.widget.ImageView travelIcon = ViewBindings.findChildViewById(rootView, id);
      if (travelIcon == null) {
        break missingId;
      }

      id = R.id.travelLabel;
      android.widget.TextView travelLabel = ViewBindings.findChildViewById(rootView, id);
      if (travelLabel == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means all forty views were found.
      id = R.id.travelsFilterTab;
      android.view.View travelsFilterTab = ViewBindings.findChildViewById(rootView, id);
      if (travelsFilterTab == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; the LinearLayout cast throws
      // ClassCastException if the root is another layout class.
      return new FilterLayoutBinding((LinearLayout) rootView, after10AmLayout, after11PmLayout, after5PmLayout, applyFilterButton, applyFiltersButton, before10AmLayout, boardingIcon, boardingLabel, bottomActionLayout, btnApplyFilters, btnClearFilters, countBadge, countIcon, countText, dropCountBadge, dropCountIcon, dropCountText, dropIcon, dropLabel, filterBadge, filterClose, filterListContainer, filterMainLayout, filterSearchEditText, filterTitle, firstOptionIcon, firstOptionText, ivSelected, maxPriceText, minPriceText, searchContainer, secondOptionIcon, secondOptionText, sortContainer, travelCountBadge, travelCountIcon, travelCountText, travelIcon, travelLabel, travelsFilterTab);
    }
    // Reached only through a break, when id holds the missing view's id. getResourceName gives its
    // full name, for example one ending in id/travelsFilterTab when that tab is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource name appended, so the failing id shows in
    // the stack trace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
