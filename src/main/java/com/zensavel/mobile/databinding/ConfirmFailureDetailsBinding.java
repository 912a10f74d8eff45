/*
 * Holds the views of the round-trip result card, plus the two binding variables, for subclasses
 * that locate the views. A subclass maps the layout and passes each view to the protected
 * constructor in parameter order, which stores them in the public final fields. The subclass also
 * decides what setClickHandler and setViewModel do with the variables.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.ConfirmationViewModel;

/**
 * Data binding base of confirm_failure_details_layout: the round-trip result card (one leg booked, the other failed), with the prime status row.
 */
public abstract class ConfirmFailureDetailsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout roundTripContainer;

  @NonNull
  public final ImageView onwardJourneyImageView;

  @NonNull
  public final ImageView returnJourneyImageView;

  @NonNull
  public final LinearLayout primeStatusLayout;

  @NonNull
  public final TextView primeMessageTextView;

  @NonNull
  public final TextView onwardFailureTextView;

  @NonNull
  public final TextView returnSuccessTextView;

  @NonNull
  public final TextView returnRouteTextView;

  @NonNull
  public final TextView returnSuccessDetailTextView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final TextView destinationTextView;

  @NonNull
  public final TextView sourceTextView;

  @NonNull
  public final LinearLayout failureDetailsLayout;

  @NonNull
  public final ImageView failureArrowImageView;

  /**
   * Protected so that a subclass's setters can store the handler; nothing in this class reads it.
   */
  @Bindable
  protected ClickHandler clickHandler;

  @Bindable
  protected ConfirmationViewModel viewModel;

  /**
   * _localFieldCount goes unchanged to ViewDataBinding as the number of observable fields the
   * subclass tracks; ConfirmFailureDetailsLayoutBinding passes 0. Views arrive in field order, so
   * a subclass that swaps two arguments of the same type still compiles but ties each name to the
   * wrong view.
   */
  protected ConfirmFailureDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout roundTripContainer,
      ImageView onwardJourneyImageView,
      ImageView returnJourneyImageView,
      LinearLayout primeStatusLayout,
      TextView primeMessageTextView,
      TextView onwardFailureTextView,
      TextView returnSuccessTextView,
      TextView returnRouteTextView,
      TextView returnSuccessDetailTextView,
      TextView messageTextView,
      TextView destinationTextView,
      TextView sourceTextView,
      LinearLayout failureDetailsLayout,
      ImageView failureArrowImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.roundTripContainer = roundTripContainer;
    this.onwardJourneyImageView = onwardJourneyImageView;
    this.returnJourneyImageView = returnJourneyImageView;
    this.primeStatusLayout = primeStatusLayout;
    this.primeMessageTextView = primeMessageTextView;
    this.onwardFailureTextView = onwardFailureTextView;
    this.returnSuccessTextView = returnSuccessTextView;
    this.returnRouteTextView = returnRouteTextView;
    this.returnSuccessDetailTextView = returnSuccessDetailTextView;
    this.messageTextView = messageTextView;
    this.destinationTextView = destinationTextView;
    this.sourceTextView = sourceTextView;
    this.failureDetailsLayout = failureDetailsLayout;
    this.failureArrowImageView = failureArrowImageView;
  }

  /**
   * Each subclass decides whether setting the handler also triggers a rebind;
   * ConfirmFailureDetailsLayoutBinding only stores it.
   */
  public abstract void setClickHandler(@Nullable ClickHandler clickHandler);

  /**
   * Here too the subclass decides; ConfirmFailureDetailsLayoutBinding only stores the view model.
   */
  public abstract void setViewModel(@Nullable ConfirmationViewModel viewModel);
}
