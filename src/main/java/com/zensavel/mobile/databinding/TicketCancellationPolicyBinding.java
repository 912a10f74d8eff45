/*
 * Concrete binding over the FareDetailsBinding view fields: it maps fourteen views with ids from
 * the inflated tree and passes them up in slot order. The three setters only store their values in
 * inherited fields. Every binding hook is a no-op, so this class never touches the views after
 * construction.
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
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;

/**
 * Binding the data-binding mapper builds for ticket_cancellation_policy, included by the trip details screen and the trip cancel sheet.
 * It finds the views of FareDetailsBinding by id and keeps the variables it is handed; the layout binds
 * no expression of its own.
 */
public class TicketCancellationPolicyBinding extends FareDetailsBinding {
  /**
   * Id-to-slot table. Slot 0 is the root, so fourteen views need the 15 slots passed to
   * mapBindings.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.titleText, 1);
    sViewsWithIds.put(R.id.headerLayout, 2);
    sViewsWithIds.put(R.id.priceCard, 3);
    sViewsWithIds.put(R.id.priceText, 4);
    sViewsWithIds.put(R.id.detailsLayout, 5);
    sViewsWithIds.put(R.id.arrowIcon, 6);
    sViewsWithIds.put(R.id.actionCard, 7);
    sViewsWithIds.put(R.id.contentLayout, 8);
    sViewsWithIds.put(R.id.footerLayout, 9);
    sViewsWithIds.put(R.id.buttonLayout, 10);
    sViewsWithIds.put(R.id.bottomLayout, 11);
    sViewsWithIds.put(R.id.divider, 12);
    sViewsWithIds.put(R.id.extraLayout, 13);
    sViewsWithIds.put(R.id.closeLayout, 14);
  }

  public TicketCancellationPolicyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
  }

  private TicketCancellationPolicyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the slot numbers above and must line up with the parent constructor's
    // parameter order. A type mismatch fails here with ClassCastException, but a wrong order
    // between views of the same type does not.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (LinearLayout) bindings[2]
        , (CardView) bindings[3]
        , (TextView) bindings[4]
        , (LinearLayout) bindings[5]
        , (ImageView) bindings[6]
        , (CardView) bindings[7]
        , (LinearLayout) bindings[8]
        , (LinearLayout) bindings[9]
        , (LinearLayout) bindings[10]
        , (LinearLayout) bindings[11]
        , (View) bindings[12]
        , (LinearLayout) bindings[13]
        , (LinearLayout) bindings[14]
    );
    setRootTag(root);
  }

  /**
   * Only stores the value; no rebind is requested.
   */
  @Override
  public void setItemState(@Nullable ClickHandler value) {
    this.itemState = value;
  }

  @Override
  public void setOffersViewModel(@Nullable TripDetailsViewModel value) {
    this.offersViewModel = value;
  }

  @Override
  public void setShowDetails(@Nullable Boolean value) {
    this.showDetails = value;
  }

  /**
   * Returns false for every id, so a parent that passes variables by id stores nothing here; only
   * direct setter calls fill the fields.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected void executeBindings() {}

  @Override
  public void invalidateAll() {}

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
