/*
 * Wraps one inflated status screen so its views can be reached as typed fields instead of repeated
 * id lookups. The path is inflate, then bind, then the private constructor: inflate builds the
 * layout, and bind finds each required child by id. If all are found, bind hands them to the
 * constructor, which stores them in final fields. On the first id that cannot be found, bind stops
 * and throws a NullPointerException naming that id's resource. The included error screen is kept
 * as a nested binding, not a plain view.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.LockableScrollView;
import com.app.abhibus.R;

/**
 * Instances exist only through bind, so a caller that holds one can rely on every public field
 * being set.
 */
public final class ActivityAbprimeStatusBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view that was passed to bind,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LockableScrollView detailsScrollView;

  @NonNull
  public final ABCustomTextView headerPrimeValidTextView;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ImageView menuImageView;

  @NonNull
  public final ABCustomTextView primeDescrptnTextView;

  /**
   * Holds a binding object rather than a view, so callers reach the error screen's own children
   * through it.
   */
  @NonNull
  public final PrimeErrorScreenBinding primeErrorScreen;

  @NonNull
  public final LinearLayout primeImpInfoLayout;

  @NonNull
  public final RelativeLayout primeInfoLayout;

  @NonNull
  public final ABCustomTextView primeNameTextView;

  @NonNull
  public final LinearLayout primeOffersLayout;

  @NonNull
  public final RelativeLayout primePreBookingInfoLayout;

  @NonNull
  public final ABCustomTextView primePreBookingTextView;

  @NonNull
  public final LinearLayout primeTermsConditionsLayout;

  @NonNull
  public final LinearLayout statusMainLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ABCustomTextView toolbarTitleTextView;

  private ActivityAbprimeStatusBinding(@NonNull LinearLayout rootLayout,
      @NonNull LockableScrollView detailsScrollView,
      @NonNull ABCustomTextView headerPrimeValidTextView, @NonNull LinearLayout mainLayout,
      @NonNull ImageView menuImageView, @NonNull ABCustomTextView primeDescrptnTextView,
      @NonNull PrimeErrorScreenBinding primeErrorScreen, @NonNull LinearLayout primeImpInfoLayout,
      @NonNull RelativeLayout primeInfoLayout, @NonNull ABCustomTextView primeNameTextView,
      @NonNull LinearLayout primeOffersLayout,
      @NonNull RelativeLayout primePreBookingInfoLayout,
      @NonNull ABCustomTextView primePreBookingTextView,
      @NonNull LinearLayout primeTermsConditionsLayout, @NonNull LinearLayout statusMainLayout,
      @NonNull Toolbar toolbar, @NonNull ABCustomTextView toolbarTitleTextView) {
    this.rootLayout = rootLayout;
    this.detailsScrollView = detailsScrollView;
    this.headerPrimeValidTextView = headerPrimeValidTextView;
    this.mainLayout = mainLayout;
    this.menuImageView = menuImageView;
    this.primeDescrptnTextView = primeDescrptnTextView;
    this.primeErrorScreen = primeErrorScreen;
    this.primeImpInfoLayout = primeImpInfoLayout;
    this.primeInfoLayout = primeInfoLayout;
    this.primeNameTextView = primeNameTextView;
    this.primeOffersLayout = primeOffersLayout;
    this.primePreBookingInfoLayout = primePreBookingInfoLayout;
    this.primePreBookingTextView = primePreBookingTextView;
    this.primeTermsConditionsLayout = primeTermsConditionsLayout;
    this.statusMainLayout = statusMainLayout;
    this.toolbar = toolbar;
    this.toolbarTitleTextView = toolbarTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the top view of the inflated layout, the one a host would use as its content view.
    return rootLayout;
  }

  @NonNull
  public static ActivityAbprimeStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: inflates with no parent and without attaching, so layout params from a
    // parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAbprimeStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches afterwards with addView, so attachToParent
    // true needs a non-null parent or the addView call throws.
    View root = inflater.inflate(R.layout.activity_abprime_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the view was attached, the same bind path does the lookups and any
    // missing-view failure.
    return bind(root);
  }

  @NonNull
  public static ActivityAbprimeStatusBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step, so after a break it still names the view that was
    // not found.
    int id;
    // Each failed lookup jumps past the constructor call to the error path below; reaching the
    // return requires all lookups to succeed in this order.
    missingId: {
      id = R.id.detailsScrollView;
      // ViewBindings.findChildViewById searches the views under rootView and returns null when
      // none has this id.
      LockableScrollView detailsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (detailsScrollView == null) {
        break missingId;
      }

      id = R.id.headerPrimeValidTextView;
      ABCustomTextView headerPrimeValidTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerPrimeValidTextView == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.menuImageView;
      ImageView menuImageView = ViewBindings.findChildViewById(rootView, id);
      if (menuImageView == null) {
        break missingId;
      }

      id = R.id.primeDescrptnTextView;
      ABCustomTextView primeDescrptnTextView = ViewBindings.findChildViewById(rootView, id);
      if (primeDescrptnTextView == null) {
        break missingId;
      }

      id = R.id.prime_error_screen;
      // The included screen is found as a plain View first, and only after the null check is it
      // wrapped by its own binding's bind.
      View primeErrorScreen = ViewBindings.findChildViewById(rootView, id);
      if (primeErrorScreen == null) {
        break missingId;
      }
      PrimeErrorScreenBinding binding_primeErrorScreen = PrimeErrorScreenBinding.bind(primeErrorScreen);

      id = R.id.primeImpInfoLayout;
      LinearLayout primeImpInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (primeImpInfoLayout == null) {
        break missingId;
      }

      id = R.id.primeInfoLayout;
      RelativeLayout primeInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (primeInfoLayout == null) {
        break missingId;
      }

      id = R.id.primeNameTextView;
      ABCustomTextView primeNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (primeNameTextView == null) {
        break missingId;
      }

      id = R.id.primeOffersLayout;
      LinearLayout primeOffersLayout = ViewBindings.findChildViewById(rootView, id);
      if (primeOffersLayout == null) {
        break missingId;
      }

      id = R.id.primePreBookingInfoLayout;
      RelativeLayout primePreBookingInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (primePreBookingInfoLayout == null) {
        break missingId;
      }

      id = R.id.primePreBookingTextView;
      ABCustomTextView primePreBookingTextView = ViewBindings.findChildViewById(rootView, id);
      if (primePreBookingTextView == null) {
        break missingId;
      }

      id = R.id.primeTermsConditionsLayout;
      LinearLayout primeTermsConditionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (primeTermsConditionsLayout == null) {
        break missingId;
      }

      id = R.id.statusMainLayout;
      LinearLayout statusMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusMainLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitleTextView;
      ABCustomTextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise this throws
      // ClassCastException instead of the missing-view error.
      return new ActivityAbprimeStatusBinding((LinearLayout) rootView, detailsScrollView,
          headerPrimeValidTextView, mainLayout, menuImageView, primeDescrptnTextView,
          binding_primeErrorScreen, primeImpInfoLayout, primeInfoLayout, primeNameTextView,
          primeOffersLayout, primePreBookingInfoLayout, primePreBookingTextView,
          primeTermsConditionsLayout, statusMainLayout, toolbar, toolbarTitleTextView);
    }
    // Turns the numeric id into its full resource name, so the message reads like the package name
    // followed by ":id/toolbar" rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
