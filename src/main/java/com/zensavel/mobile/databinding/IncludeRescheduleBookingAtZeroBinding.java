package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.app.abhibus.R;

import android.widget.LinearLayout;

/**
 * Binding the data-binding mapper builds for include_reschedule_booking_at_zero, included by the confirmation and trip details screens.
 * It finds the views of RescheduleBookingBinding by id and keeps the variables it is handed; the layout binds
 * no expression of its own.
 */
public class IncludeRescheduleBookingAtZeroBinding extends RescheduleBookingBinding {
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.rescheduleLayout, 1);
    sViewsWithIds.put(R.id.rescheduleInfoLayout, 2);
  }

  public IncludeRescheduleBookingAtZeroBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private IncludeRescheduleBookingAtZeroBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (LinearLayout) bindings[2]
    );
    setRootTag(root);
  }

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
