/*
 * Binds a passenger-list layout whose root is a RelativeLayout by looking up each required child
 * view by id and keeping typed references to them. The static bind walks the ids in a fixed order
 * and stops at the first one that is missing, throwing a NullPointerException that names that id.
 * Only when every lookup succeeds does it build the binding through the private constructor. One
 * child, passengerButton, is an included layout, so it is wrapped in its own CommonButtonBinding.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;
import com.google.android.material.appbar.AppBarLayout;

public final class PassengerListBinding implements ViewBinding {
  /**
   * Private, unlike the other fields; callers reach it through getRoot, which returns it with its
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addButton;

  @NonNull
  public final LinearLayout alertLayout;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * A nested binding rather than a view, created by CommonButtonBinding.bind on the included
   * layout's root view.
   */
  @NonNull
  public final CommonButtonBinding passengerButton;

  @NonNull
  public final ABCustomTextView passengerErrorTextView;

  @NonNull
  public final ImageView passengerListBackImageView;

  @NonNull
  public final ListView passengerListView;

  @NonNull
  public final ImageView passengeralertImageView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to create an instance, and it passes views only after all of
   * them were found.
   */
  private PassengerListBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout addButton,
      @NonNull LinearLayout alertLayout, @NonNull AppBarLayout appBar,
      @NonNull CommonButtonBinding passengerButton,
      @NonNull ABCustomTextView passengerErrorTextView,
      @NonNull ImageView passengerListBackImageView, @NonNull ListView passengerListView,
      @NonNull ImageView passengeralertImageView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.alertLayout = alertLayout;
    this.appBar = appBar;
    this.passengerButton = passengerButton;
    this.passengerErrorTextView = passengerErrorTextView;
    this.passengerListBackImageView = passengerListBackImageView;
    this.passengerListView = passengerListView;
    this.passengeralertImageView = passengeralertImageView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById on rootView. The result is typed by the local
   * variable it is assigned to, so a view of a different class under that id throws
   * ClassCastException.
   */
  @NonNull
  public static PassengerListBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // A labeled block used as an early exit: any break skips the return and falls through to the
    // exception below.
    missingId: {
      id = R.id.addButton;
      LinearLayout addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.alertLayout;
      LinearLayout alertLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertLayout == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.passengerButton;
      // Kept as a plain View because only its root is needed here; the typed children come from
      // CommonButtonBinding.bind.
      View passengerButton = ViewBindings.findChildViewById(rootView, id);
      if (passengerButton == null) {
        break missingId;
      }
      CommonButtonBinding binding_passengerButton = CommonButtonBinding.bind(passengerButton);

      id = R.id.passengerErrorTextView;
      ABCustomTextView passengerErrorTextView = ViewBindings.findChildViewById(rootView, id);
      if (passengerErrorTextView == null) {
        break missingId;
      }

      id = R.id.passengerListBackImageView;
      ImageView passengerListBackImageView = ViewBindings.findChildViewById(rootView, id);
      if (passengerListBackImageView == null) {
        break missingId;
      }

      id = R.id.passengerListView;
      ListView passengerListView = ViewBindings.findChildViewById(rootView, id);
      if (passengerListView == null) {
        break missingId;
      }

      id = R.id.passengeralertImageView;
      ImageView passengeralertImageView = ViewBindings.findChildViewById(rootView, id);
      if (passengeralertImageView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. Any other root throws
      // ClassCastException here even though every child was found.
      return new PassengerListBinding((RelativeLayout) rootView, addButton, alertLayout, appBar,
          binding_passengerButton, passengerErrorTextView, passengerListBackImageView,
          passengerListView, passengeralertImageView, toolbar);
    }
    // Reached only after a break. For example, if alertLayout is absent, id still equals
    // R.id.alertLayout, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
