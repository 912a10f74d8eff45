package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;

/**
 * Binding the data-binding mapper builds for upcoming_fare_breakups, one of the sections the trip details screen
 * (TicketDetailsBindingImpl) includes. It holds the variables that screen hands down to it (click
 * handler, view model); the layout binds no expression of its own.
 */
public class UpcomingFareBreakupsBinding extends ViewDataBinding {
  @Nullable
  protected ClickHandler mClickHandler;

  @Nullable
  protected TripDetailsViewModel mViewModel;

  public UpcomingFareBreakupsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    setRootTag(root);
  }

  public void setClickHandler(@Nullable ClickHandler clickHandler) {
    mClickHandler = clickHandler;
  }

  public void setViewModel(@Nullable TripDetailsViewModel viewModel) {
    mViewModel = viewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (variableId == 12) {
      setClickHandler((ClickHandler) variable);
    } else if (variableId == 75) {
      setViewModel((TripDetailsViewModel) variable);
    } else {
      return false;
    }
    return true;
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
