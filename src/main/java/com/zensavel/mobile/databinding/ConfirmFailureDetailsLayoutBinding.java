/*
 * Maps the card's 14 id-tagged views into slots 1 to 14 and hands them, cast, to
 * ConfirmFailureDetailsBinding in its constructor order. Every binding hook is inert: the setters
 * only store, setVariable refuses every id and nothing is ever pending. The views' content
 * therefore comes from code that sets them directly.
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
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.ConfirmationViewModel;

/**
 * Binding the data-binding mapper builds for confirm_failure_details_layout, included by the confirmation screen (ConfirmBookingBinding).
 * It finds the views of ConfirmFailureDetailsBinding by id and keeps the variables it is handed; the layout binds
 * no expression of its own.
 */
public class ConfirmFailureDetailsLayoutBinding extends ConfirmFailureDetailsBinding {
  /**
   * Slot numbers must equal the indexes the private constructor casts; for example,
   * failureArrowImageView is put at 14 and read as bindings[14].
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.roundTripContainer, 1);
    sViewsWithIds.put(R.id.onwardJourneyImageView, 2);
    sViewsWithIds.put(R.id.returnJourneyImageView, 3);
    sViewsWithIds.put(R.id.primeStatusLayout, 4);
    sViewsWithIds.put(R.id.primeMessageTextView, 5);
    sViewsWithIds.put(R.id.onwardFailureTextView, 6);
    sViewsWithIds.put(R.id.returnSuccessTextView, 7);
    sViewsWithIds.put(R.id.returnRouteTextView, 8);
    sViewsWithIds.put(R.id.returnSuccessDetailTextView, 9);
    sViewsWithIds.put(R.id.messageTextView, 10);
    sViewsWithIds.put(R.id.destinationTextView, 11);
    sViewsWithIds.put(R.id.sourceTextView, 12);
    sViewsWithIds.put(R.id.failureDetailsLayout, 13);
    sViewsWithIds.put(R.id.failureArrowImageView, 14);
  }

  public ConfirmFailureDetailsLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 15 slots: slot 0 for the root and slots 1 to 14 for the mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
  }

  private ConfirmFailureDetailsLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (ImageView) bindings[2]
        , (ImageView) bindings[3]
        , (LinearLayout) bindings[4]
        , (TextView) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[9]
        , (TextView) bindings[10]
        , (TextView) bindings[11]
        , (TextView) bindings[12]
        , (LinearLayout) bindings[13]
        , (ImageView) bindings[14]
    );
    // No invalidateAll follows, because this class never has anything to bind.
    setRootTag(root);
  }

  @Override
  public void setClickHandler(@Nullable ClickHandler value) {
    // Stored only: no rebind is requested, and nothing here reads the value.
    this.clickHandler = value;
  }

  @Override
  public void setViewModel(@Nullable ConfirmationViewModel value) {
    this.viewModel = value;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returning false tells a generic setVariable caller that the value was not taken, so only the
    // typed setters reach the two fields.
    return false;
  }

  @Override
  protected void executeBindings() {}

  /**
   * Skips requestRebind, so invalidating this binding schedules nothing.
   */
  @Override
  public void invalidateAll() {}

  @Override
  public boolean hasPendingBindings() {
    // Always false, because invalidateAll never marks anything dirty.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the super call passes 0), so there is no change to
    // handle.
    return false;
  }
}
