/*
 * Finds 48 views of pre_cancellation_fare_breakup by id and hands them to the TicketDetailsBinding
 * constructor in the order of its parameters. The static map gives each id a slot in the array
 * mapBindings fills, and the private constructor casts slot n to the type expected at that
 * position. The variable setters only store their values and every binding method is empty or
 * returns false, so the binding never rebinds or observes anything, and setting a variable changes
 * no view.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.app.abhibus.R;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;

/**
 * Binding the data-binding mapper builds for pre_cancellation_fare_breakup, included by the trip details screen (TicketDetailsBindingImpl).
 * It finds the views of TicketDetailsBinding by id and keeps the variables it is handed; the layout binds
 * no expression of its own.
 */
public class PreCancellationFareBreakupBinding extends TicketDetailsBinding {
  /**
   * Slots run from 1 to 48 without gaps; slot 0 belongs to the root, which is why mapBindings is
   * asked for 49.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.imageIcon, 1);
    sViewsWithIds.put(R.id.titleTextView, 2);
    sViewsWithIds.put(R.id.cardPrimary, 3);
    sViewsWithIds.put(R.id.cardSecondary, 4);
    sViewsWithIds.put(R.id.imageLogo, 5);
    sViewsWithIds.put(R.id.imageArrow, 6);
    sViewsWithIds.put(R.id.textLabel1, 7);
    sViewsWithIds.put(R.id.textLabel2, 8);
    sViewsWithIds.put(R.id.textLabel3, 9);
    sViewsWithIds.put(R.id.textLabel4, 10);
    sViewsWithIds.put(R.id.layoutRow1, 11);
    sViewsWithIds.put(R.id.layoutRelative1, 12);
    sViewsWithIds.put(R.id.layoutRow2, 13);
    sViewsWithIds.put(R.id.textValue1, 14);
    sViewsWithIds.put(R.id.textValue2, 15);
    sViewsWithIds.put(R.id.layoutRow3, 16);
    sViewsWithIds.put(R.id.textValue3, 17);
    sViewsWithIds.put(R.id.layoutRow4, 18);
    sViewsWithIds.put(R.id.layoutRow5, 19);
    sViewsWithIds.put(R.id.textValue4, 20);
    sViewsWithIds.put(R.id.layoutRow6, 21);
    sViewsWithIds.put(R.id.layoutRow7, 22);
    sViewsWithIds.put(R.id.textValue5, 23);
    sViewsWithIds.put(R.id.layoutRow8, 24);
    sViewsWithIds.put(R.id.layoutRelative2, 25);
    sViewsWithIds.put(R.id.layoutRelative3, 26);
    sViewsWithIds.put(R.id.layoutBlock1, 27);
    sViewsWithIds.put(R.id.layoutBlock2, 28);
    sViewsWithIds.put(R.id.layoutBlock3, 29);
    sViewsWithIds.put(R.id.layoutBlock4, 30);
    sViewsWithIds.put(R.id.layoutBlock5, 31);
    sViewsWithIds.put(R.id.textValue6, 32);
    sViewsWithIds.put(R.id.layoutBlock6, 33);
    sViewsWithIds.put(R.id.textValue7, 34);
    sViewsWithIds.put(R.id.textValue8, 35);
    sViewsWithIds.put(R.id.cardTertiary, 36);
    sViewsWithIds.put(R.id.cardQuaternary, 37);
    sViewsWithIds.put(R.id.textValue9, 38);
    sViewsWithIds.put(R.id.textValue10, 39);
    sViewsWithIds.put(R.id.cardQuinary, 40);
    sViewsWithIds.put(R.id.layoutBlock7, 41);
    sViewsWithIds.put(R.id.layoutBlock8, 42);
    sViewsWithIds.put(R.id.imageExtra1, 43);
    sViewsWithIds.put(R.id.imageExtra2, 44);
    sViewsWithIds.put(R.id.imageExtra3, 45);
    sViewsWithIds.put(R.id.layoutRelative4, 46);
    sViewsWithIds.put(R.id.textValue11, 47);
    sViewsWithIds.put(R.id.dividerView, 48);
  }

  public PreCancellationFareBreakupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Null is passed for included layouts, so no included layout gets a binding of its own here.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 49, null, sViewsWithIds));
  }

  private PreCancellationFareBreakupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed fields. The cast at each slot must match both the view's type in the layout
    // and the superclass parameter at that position; a mismatch throws ClassCastException when the
    // binding is built, for example slot 3 must be a CardView.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        , (CardView) bindings[3]
        , (CardView) bindings[4]
        , (ImageView) bindings[5]
        , (ImageView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        , (LinearLayout) bindings[11]
        , (RelativeLayout) bindings[12]
        , (LinearLayout) bindings[13]
        , (TextView) bindings[14]
        , (TextView) bindings[15]
        , (LinearLayout) bindings[16]
        , (TextView) bindings[17]
        , (LinearLayout) bindings[18]
        , (LinearLayout) bindings[19]
        , (TextView) bindings[20]
        , (LinearLayout) bindings[21]
        , (LinearLayout) bindings[22]
        , (TextView) bindings[23]
        , (LinearLayout) bindings[24]
        , (RelativeLayout) bindings[25]
        , (RelativeLayout) bindings[26]
        , (LinearLayout) bindings[27]
        , (LinearLayout) bindings[28]
        , (LinearLayout) bindings[29]
        , (LinearLayout) bindings[30]
        , (LinearLayout) bindings[31]
        , (TextView) bindings[32]
        , (LinearLayout) bindings[33]
        , (TextView) bindings[34]
        , (TextView) bindings[35]
        , (CardView) bindings[36]
        , (CardView) bindings[37]
        , (TextView) bindings[38]
        , (TextView) bindings[39]
        , (CardView) bindings[40]
        , (LinearLayout) bindings[41]
        , (LinearLayout) bindings[42]
        , (ImageView) bindings[43]
        , (ImageView) bindings[44]
        , (ImageView) bindings[45]
        , (RelativeLayout) bindings[46]
        , (TextView) bindings[47]
        , (View) bindings[48]
    );
    // Stores this binding on the root so that DataBindingUtil.getBinding can find it from the root
    // view.
    setRootTag(root);
  }

  /**
   * Only stores the click handler in the inherited dataItem field; no rebind is requested, so no
   * view changes.
   */
  @Override
  public void setDataItem(@Nullable ClickHandler value) {
    this.dataItem = value;
  }

  /**
   * Same as setDataItem: the model is kept in viewModel for code that reads the field, and nothing
   * is bound.
   */
  @Override
  public void setViewModel(@Nullable TripDetailsViewModel value) {
    this.viewModel = value;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // False for every id, so only the typed setters above can hand this binding its variables.
    return false;
  }

  @Override
  protected void executeBindings() {}

  @Override
  public void invalidateAll() {}

  /**
   * Always false because executeBindings does nothing, so there is never a pending binding.
   */
  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
