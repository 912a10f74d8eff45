/*
 * Abstract card binding that keeps five non-null view references supplied by a subclass: title,
 * subtitle and value text, icon and card. It also has two bindable variables, a confirmation view
 * model and a click handler, whose setters the concrete subclass must implement.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.ConfirmationViewModel;

public abstract class BaseCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView valueTextView;

  /**
   * Both bindable fields are protected so the concrete subclass's setters can assign them, and
   * either may be null because the setters accept null.
   */
  @Bindable
  protected ConfirmationViewModel viewModel;

  @Bindable
  protected ClickHandler clickHandler;

  protected BaseCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleTextView, TextView subtitleTextView, ImageView iconImageView,
      CardView cardView, TextView valueTextView) {
    // The root view and local field count go to the ViewDataBinding base before any view field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTextView = titleTextView;
    this.subtitleTextView = subtitleTextView;
    this.iconImageView = iconImageView;
    this.cardView = cardView;
    this.valueTextView = valueTextView;
  }

  public abstract void setViewModel(@Nullable ConfirmationViewModel viewModel);

  public abstract void setClickHandler(@Nullable ClickHandler clickHandler);
}
