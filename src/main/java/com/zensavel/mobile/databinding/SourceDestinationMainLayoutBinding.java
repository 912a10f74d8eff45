/*
 * Abstract holder for the views of an included search form. A subclass locates all 35 views and
 * passes them to the constructor, which stores each one in a final public field. This class has no
 * variables, listeners or binding logic, so callers read the fields and set up the views
 * themselves.
 */
package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding for include_source_destination_main_layout, the bus search form of the home
 * page: source and destination, journey and return dates with their date strips, swap and search.
 */
public abstract class SourceDestinationMainLayoutBinding extends ViewDataBinding {
  /**
   * Typed only as View, like addReturnButton, backButton, removeReturnButton and returnDivider, so
   * callers get just the View API unless they cast.
   */
  @NonNull
  public final android.view.View accuracyCircle;

  @NonNull
  public final android.view.View addReturnButton;

  @NonNull
  public final android.view.View backButton;

  @NonNull
  public final android.widget.ImageView cornerImage;

  @NonNull
  public final android.widget.LinearLayout dateLayout;

  /**
   * One of two RecyclerViews. Neither gets an adapter or a layout manager here, so the code
   * holding the binding has to supply both before any items show.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView dateRecyclerView;

  @NonNull
  public final android.widget.TextView dayTextView;

  @NonNull
  public final android.widget.ImageView destinationClear;

  @NonNull
  public final android.widget.TextView destinationLabel;

  @NonNull
  public final android.widget.LinearLayout destinationLayout;

  @NonNull
  public final android.widget.TextView destinationTextView;

  @NonNull
  public final android.widget.TextView monthText;

  @NonNull
  public final android.widget.TextView monthYearTextView;

  @NonNull
  public final android.view.View removeReturnButton;

  @NonNull
  public final android.widget.TextView returnDateClearView;

  @NonNull
  public final android.widget.LinearLayout returnDateLayout;

  /**
   * This list is separate from dateRecyclerView, so each of the two lists needs its own adapter.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView returnDateRecyclerView;

  @NonNull
  public final android.view.View returnDivider;

  @NonNull
  public final android.widget.LinearLayout returnExpandRow;

  @NonNull
  public final android.widget.TextView returnJourneyTextView;

  @NonNull
  public final android.widget.TextView returnLabel;

  @NonNull
  public final android.widget.TextView returnMonthText;

  @NonNull
  public final android.widget.LinearLayout returnRow;

  @NonNull
  public final android.widget.TextView returnYearText;

  /**
   * The only field typed as Button; its click handling is left to the caller.
   */
  @NonNull
  public final android.widget.Button searchButton;

  @NonNull
  public final android.widget.ImageView sourceClear;

  @NonNull
  public final android.widget.TextView sourceLabel;

  @NonNull
  public final android.widget.LinearLayout sourceLayout;

  @NonNull
  public final android.widget.TextView sourceTextView;

  @NonNull
  public final android.widget.ImageView swapButton;

  /**
   * todayButton and tomorrowButton are TextViews, not Buttons, so any click listener on them has
   * to be set by the caller.
   */
  @NonNull
  public final android.widget.TextView todayButton;

  @NonNull
  public final android.widget.TextView tomorrowButton;

  /**
   * A plain TextView with no bound text; the code holding the binding sets whatever message it
   * shows and whether it is visible.
   */
  @NonNull
  public final android.widget.TextView validationMessageText;

  @NonNull
  public final android.widget.TextView weekdayTextView;

  @NonNull
  public final android.widget.TextView yearText;

  /**
   * The parameters are positional and many share a type, TextView above all. A subclass that
   * passes two of them in the wrong order still compiles and fills the wrong fields, so the order
   * here must match the subclass call exactly.
   */
  protected SourceDestinationMainLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View accuracyCircle,
      android.view.View addReturnButton,
      android.view.View backButton,
      android.widget.ImageView cornerImage,
      android.widget.LinearLayout dateLayout,
      androidx.recyclerview.widget.RecyclerView dateRecyclerView,
      android.widget.TextView dayTextView,
      android.widget.ImageView destinationClear,
      android.widget.TextView destinationLabel,
      android.widget.LinearLayout destinationLayout,
      android.widget.TextView destinationTextView,
      android.widget.TextView monthText,
      android.widget.TextView monthYearTextView,
      android.view.View removeReturnButton,
      android.widget.TextView returnDateClearView,
      android.widget.LinearLayout returnDateLayout,
      androidx.recyclerview.widget.RecyclerView returnDateRecyclerView,
      android.view.View returnDivider,
      android.widget.LinearLayout returnExpandRow,
      android.widget.TextView returnJourneyTextView,
      android.widget.TextView returnLabel,
      android.widget.TextView returnMonthText,
      android.widget.LinearLayout returnRow,
      android.widget.TextView returnYearText,
      android.widget.Button searchButton,
      android.widget.ImageView sourceClear,
      android.widget.TextView sourceLabel,
      android.widget.LinearLayout sourceLayout,
      android.widget.TextView sourceTextView,
      android.widget.ImageView swapButton,
      android.widget.TextView todayButton,
      android.widget.TextView tomorrowButton,
      android.widget.TextView validationMessageText,
      android.widget.TextView weekdayTextView,
      android.widget.TextView yearText) {
    // _localFieldCount tells the base class how many observable fields a subclass will track; this
    // class tracks none of its own.
    super(_bindingComponent, _root, _localFieldCount);
    // Each view is stored once in a final field. @NonNull is only an annotation, so a null passed
    // by the subclass is stored as it is and fails later, on first use.
    this.accuracyCircle = accuracyCircle;
    this.addReturnButton = addReturnButton;
    this.backButton = backButton;
    this.cornerImage = cornerImage;
    this.dateLayout = dateLayout;
    this.dateRecyclerView = dateRecyclerView;
    this.dayTextView = dayTextView;
    this.destinationClear = destinationClear;
    this.destinationLabel = destinationLabel;
    this.destinationLayout = destinationLayout;
    this.destinationTextView = destinationTextView;
    this.monthText = monthText;
    this.monthYearTextView = monthYearTextView;
    this.removeReturnButton = removeReturnButton;
    this.returnDateClearView = returnDateClearView;
    this.returnDateLayout = returnDateLayout;
    this.returnDateRecyclerView = returnDateRecyclerView;
    this.returnDivider = returnDivider;
    this.returnExpandRow = returnExpandRow;
    this.returnJourneyTextView = returnJourneyTextView;
    this.returnLabel = returnLabel;
    this.returnMonthText = returnMonthText;
    this.returnRow = returnRow;
    this.returnYearText = returnYearText;
    this.searchButton = searchButton;
    this.sourceClear = sourceClear;
    this.sourceLabel = sourceLabel;
    this.sourceLayout = sourceLayout;
    this.sourceTextView = sourceTextView;
    this.swapButton = swapButton;
    this.todayButton = todayButton;
    this.tomorrowButton = tomorrowButton;
    this.validationMessageText = validationMessageText;
    this.weekdayTextView = weekdayTextView;
    this.yearText = yearText;
  }
}
