/*
 * Holds typed references to the views of a trip-cancel bottom sheet layout and to the binding of
 * one included fare-details layout, all public final and assigned once by the protected
 * constructor. Four @Bindable fields hold the variables. Three of them pair a getter here with an
 * abstract setter, so a concrete subclass decides how a set value is stored and reaches the views.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.utils.Constants;
import com.zensavel.mobile.viewmodels.TripCancelBottomSheetViewModel;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;

public abstract class TripCancelBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ABCustomTextView titleText;

  /**
   * The binding of an included layout, not a view; its views are reached through its own fields.
   */
  @NonNull
  public final FareDetailsBinding cancellationInclude;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ABCustomTextView actionText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ABCustomTextView chargeText;

  @NonNull
  public final CardView summaryCard;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final ABCustomTextView subtitleText;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView cancelImage;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  /**
   * A ScrollView takes exactly one direct child, and adding a second throws IllegalStateException,
   * so scrolled content must sit inside one container.
   */
  @NonNull
  public final ScrollView contentScrollView;

  @NonNull
  public final ABCustomTextView refundText;

  @NonNull
  public final ABCustomTextView totalText;

  @NonNull
  public final ABCustomTextView summaryValueText;

  /**
   * A CardView like summaryCard, so card calls such as setCardBackgroundColor apply to it.
   */
  @NonNull
  public final CardView refundCard;

  @NonNull
  public final LinearLayout refundLayout;

  @NonNull
  public final TextView refundTitleText;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final ABCustomTextView actionSubText;

  @Bindable
  protected Constants mConstants;

  @Bindable
  protected ClickHandler mCancelDetails;

  @Bindable
  protected TripCancelBottomSheetViewModel mTripCancelViewModel;

  /**
   * Typed TripDetailsViewModel, not the bottom sheet's own view model type; its getter and setter
   * use that same type.
   */
  @Bindable
  protected TripDetailsViewModel mCancelState;

  /**
   * Argument order must match the subclass call exactly. Many neighbours share a type
   * (contentLayout and actionLayout, chargeText and subtitleText), so a swap still
   * compiles but binds the wrong view. _localFieldCount tells ViewDataBinding how many observable
   * fields to track.
   */
  protected TripCancelBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, ABCustomTextView titleText, FareDetailsBinding cancellationInclude,
      LinearLayout contentLayout, ABCustomTextView actionText, ImageView iconImage,
      LinearLayout actionLayout, TextView footerText, ABCustomTextView chargeText,
      CardView summaryCard, LinearLayout summaryLayout, TextView summaryText,
      ABCustomTextView subtitleText, ImageView backImage, ImageView cancelImage,
      ImageView imageView4, RelativeLayout topLayout, RelativeLayout bottomLayout,
      ScrollView contentScrollView, ABCustomTextView refundText,
      ABCustomTextView totalText, ABCustomTextView summaryValueText, CardView refundCard,
      LinearLayout refundLayout, TextView refundTitleText, LinearLayout linearLayout6,
      ABCustomTextView actionSubText) {
    // ViewDataBinding stores the root and the component and sets up tracking for _localFieldCount
    // observable fields before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.cancellationInclude = cancellationInclude;
    this.contentLayout = contentLayout;
    this.actionText = actionText;
    this.iconImage = iconImage;
    this.actionLayout = actionLayout;
    this.footerText = footerText;
    this.chargeText = chargeText;
    this.summaryCard = summaryCard;
    this.summaryLayout = summaryLayout;
    this.summaryText = summaryText;
    this.subtitleText = subtitleText;
    this.backImage = backImage;
    this.cancelImage = cancelImage;
    this.imageView4 = imageView4;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.contentScrollView = contentScrollView;
    this.refundText = refundText;
    this.totalText = totalText;
    this.summaryValueText = summaryValueText;
    this.refundCard = refundCard;
    this.refundLayout = refundLayout;
    this.refundTitleText = refundTitleText;
    this.linearLayout6 = linearLayout6;
    this.actionSubText = actionSubText;
  }

  /**
   * Abstract, so the concrete subclass supplies the body that stores the handler.
   */
  public abstract void setCancelDetails(@Nullable ClickHandler cancelDetails);

  @Nullable
  public ClickHandler getCancelDetails() {
    // Returns the stored handler, which stays null until a subclass setter assigns one.
    return mCancelDetails;
  }

  @Nullable
  public TripCancelBottomSheetViewModel getTripCancelViewModel() {
    return mTripCancelViewModel;
  }

  @Nullable
  public TripDetailsViewModel getCancelState() {
    return mCancelState;
  }

  /**
   * Like setCancelDetails, both of these setters are abstract and typed to match their getters.
   */
  public abstract void setTripCancelViewModel(@Nullable TripCancelBottomSheetViewModel tripCancelViewModel);

  public abstract void setCancelState(@Nullable TripDetailsViewModel cancelState);
}
