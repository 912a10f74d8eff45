/*
 * Declares the passenger dialog's views as final fields together with the bound ListViewModel, and
 * builds the concrete PassengerDialogBindingImpl through inflate. The subclass implements
 * setViewModel, and getViewModel reads back what it stored.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.viewmodels.ListViewModel;
import com.app.abhibus.R;

/**
 * Abstract data binding for passenger_dialog (add or edit a saved passenger). The name and age
 * fields are bound both ways to the view model, the gender buttons show its gender.
 */
public abstract class PassengerDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final EditText ageEdit;

  @NonNull
  public final TextView maleButton;

  @NonNull
  public final TextView femaleButton;

  @NonNull
  public final TextView genderError;

  @NonNull
  public final FrameLayout actionButton;

  /**
   * An included layout's binding, not a view; the subclass wraps the included root with
   * PassengerSaveButtonBinding.bind.
   */
  @NonNull
  public final PassengerSaveButtonBinding saveLayout;

  @Bindable
  protected ListViewModel viewModel;

  protected PassengerDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, EditText nameEdit, EditText ageEdit, TextView maleButton,
      TextView femaleButton, TextView genderError, FrameLayout actionButton,
      PassengerSaveButtonBinding saveLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.nameEdit = nameEdit;
    this.ageEdit = ageEdit;
    this.maleButton = maleButton;
    this.femaleButton = femaleButton;
    this.genderError = genderError;
    this.actionButton = actionButton;
    this.saveLayout = saveLayout;
  }

  /**
   * Abstract; PassengerDialogBindingImpl stores the model, marks it dirty and asks for a rebind.
   */
  public abstract void setViewModel(@Nullable ListViewModel viewModel);

  @Nullable
  public ListViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static PassengerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the root gets no layout parameters from a
    // parent and the caller must place it, for example as a dialog's content.
    View root = inflater.inflate(R.layout.passenger_dialog, null, false);
    return new PassengerDialogBindingImpl(DataBindingUtil.getDefaultComponent(), root);
  }
}
