/*
 * Holds typed references to the offers screen's views so a concrete subclass can fill them once
 * from the inflated layout and callers can reach each view without looking it up by id. Every
 * field is final and set only by the constructor, so the set of views is fixed for the binding's
 * whole life.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.utils.ABCustomTextView;

/**
 * Abstract binding for the fragment_aboffers layout (the offers screen). OffersLayoutBinding hands
 * the views over in the order of the constructor; the error screen is an included binding.
 */
public abstract class OffersLayoutBase extends ViewDataBinding {
  @NonNull
  public final ImageView failureImageView;

  @NonNull
  public final ABCustomTextView failureTitleTextView;

  @NonNull
  public final RelativeLayout offersLayout;

  @NonNull
  public final RecyclerView offerFilterTabs;

  @NonNull
  public final RelativeLayout offersDetailsLayout;

  @NonNull
  public final ListView offersListView;

  /**
   * An included layout's own binding rather than a view; the views inside that included layout are
   * reached through it.
   */
  @NonNull
  public final PrimeErrorScreenBinding primeErrorScreenBinding;

  @NonNull
  public final Button retryOffersButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout topTabLayout;

  /**
   * Each argument is stored unchanged, in parameter order; the local field count goes to
   * ViewDataBinding, which uses it to size how many observed fields it can track.
   */
  protected OffersLayoutBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView failureImageView, ABCustomTextView failureTitleTextView, RelativeLayout offersLayout,
      RecyclerView offerFilterTabs, RelativeLayout offersDetailsLayout, ListView offersListView,
      PrimeErrorScreenBinding primeErrorScreenBinding, Button retryOffersButton, Toolbar toolbar,
      LinearLayout topTabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.failureImageView = failureImageView;
    this.failureTitleTextView = failureTitleTextView;
    this.offersLayout = offersLayout;
    this.offerFilterTabs = offerFilterTabs;
    this.offersDetailsLayout = offersDetailsLayout;
    this.offersListView = offersListView;
    this.primeErrorScreenBinding = primeErrorScreenBinding;
    this.retryOffersButton = retryOffersButton;
    this.toolbar = toolbar;
    this.topTabLayout = topTabLayout;
  }
}
