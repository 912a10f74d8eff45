/*
 * Declares the typed view fields and bindable variables of a fare details layout for data binding.
 * The protected constructor passes the binding component, root and local field count to
 * ViewDataBinding, then stores fourteen views in final fields. From outside, the three @Bindable
 * variables (a click handler, a trip details view model and a details flag) are set through
 * abstract setters that a concrete subclass must supply.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;

public abstract class FareDetailsBinding extends ViewDataBinding {

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final CardView priceCard;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final CardView actionCard;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout extraLayout;

  @NonNull
  public final LinearLayout closeLayout;


  protected FareDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, LinearLayout headerLayout, CardView priceCard, TextView priceText,
      LinearLayout detailsLayout, ImageView arrowIcon, CardView actionCard, LinearLayout contentLayout,
      LinearLayout footerLayout, LinearLayout buttonLayout, LinearLayout bottomLayout, View divider,
      LinearLayout extraLayout, LinearLayout closeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.headerLayout = headerLayout;
    this.priceCard = priceCard;
    this.priceText = priceText;
    this.detailsLayout = detailsLayout;
    this.arrowIcon = arrowIcon;
    this.actionCard = actionCard;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.buttonLayout = buttonLayout;
    this.bottomLayout = bottomLayout;
    this.divider = divider;
    this.extraLayout = extraLayout;
    this.closeLayout = closeLayout;
  }

  @Bindable
  protected ClickHandler itemState;
  public abstract void setItemState(@Nullable ClickHandler clickHandler);

  @Bindable
  protected TripDetailsViewModel offersViewModel;
  public abstract void setOffersViewModel(@Nullable TripDetailsViewModel viewModel);

  @Bindable
  protected Boolean showDetails;
  public abstract void setShowDetails(@Nullable Boolean value);
}
