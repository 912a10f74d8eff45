/*
 * Abstract holder for a rating card's four views and two bindable variables. A subclass passes the
 * views in through the constructor and implements both setters, so any rebinding on a new handler
 * or view model has to happen in that subclass.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.RatingBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.ConfirmationViewModel;

/**
 * Data binding base of confirm_rateus_layput: the rate-us card (RatingViewBinding supplies the views).
 */
public abstract class RatingBaseBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final ABCustomTextView ratingErrorTextView;

  @NonNull
  public final ABCustomTextView ratingTextView;

  @Bindable
  protected ClickHandler mClickHandler;

  @Bindable
  protected ConfirmationViewModel mViewModel;

  /**
   * The view arguments are positional, so the subclass must pass them in this order. The two text
   * views share a type, so swapping them still compiles and fills the wrong fields.
   */
  protected RatingBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView,
      RatingBar ratingBar,
      ABCustomTextView ratingErrorTextView,
      ABCustomTextView ratingTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.ratingBar = ratingBar;
    this.ratingErrorTextView = ratingErrorTextView;
    this.ratingTextView = ratingTextView;
  }

  public abstract void setClickHandler(@Nullable ClickHandler clickHandler);

  public abstract void setViewModel(@Nullable ConfirmationViewModel viewModel);
}
