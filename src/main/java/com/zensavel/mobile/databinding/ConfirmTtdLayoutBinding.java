/*
 * Maps the five id-tagged card views into slots 1 to 5 and passes them, cast, to BaseCardBinding
 * in its constructor order. The setters only store the view model and click handler, and no hook
 * binds anything or requests a rebind.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.app.abhibus.R;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.ConfirmationViewModel;

/**
 * Binding the data-binding mapper builds for confirm_ttd_layout, included by the confirmation screen (ConfirmBookingBinding).
 * It finds the views of BaseCardBinding by id and keeps the variables it is handed; the layout binds
 * no expression of its own.
 */
public class ConfirmTtdLayoutBinding extends BaseCardBinding {
  /**
   * Each slot number must match the index the private constructor casts; for example, cardView is
   * put at 4 and bindings[4] is cast to CardView.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.titleTextView, 1);
    sViewsWithIds.put(R.id.subtitleTextView, 2);
    sViewsWithIds.put(R.id.iconImageView, 3);
    sViewsWithIds.put(R.id.cardView, 4);
    sViewsWithIds.put(R.id.valueTextView, 5);
  }

  public ConfirmTtdLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 slots: the five mapped views plus the root at slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ConfirmTtdLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (ImageView) bindings[3]
        , (CardView) bindings[4]
        , (TextView) bindings[5]
    );
    // No invalidateAll follows, since executeBindings has nothing to do.
    setRootTag(root);
  }

  @Override
  public void setViewModel(@Nullable ConfirmationViewModel value) {
    this.viewModel = value;
  }

  @Override
  public void setClickHandler(@Nullable ClickHandler value) {
    this.clickHandler = value;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts no id, so setViewModel and setClickHandler are the only way to set the variables.
    return false;
  }

  @Override
  protected void executeBindings() {}

  @Override
  public void invalidateAll() {}

  @Override
  public boolean hasPendingBindings() {
    // Always false, because invalidateAll never marks anything pending.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
