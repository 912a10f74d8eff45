/*
 * Binds the error panel by finding its twelve required children under a LinearLayout root. bind is
 * the only factory here. It looks each view up in a fixed order and stops at the first missing
 * one, throwing with that view's resource name. Otherwise it builds the binding with every field
 * set. getRoot returns the LinearLayout root, not any of the twelve children.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.abhibus.R;

/**
 * Error panel of the search results screen (no network, no buses, prime failure) with its retry button.
 */
public final class CommonErrorScreenBinding implements ViewBinding {
  /**
   * The panel's root, reached through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Several fields are typed as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final android.view.View dateDesignLayout;

  @NonNull
  public final android.widget.ImageView errorImage;

  @NonNull
  public final android.widget.TextView errorText;

  @NonNull
  public final android.widget.ImageView failureImage;

  @NonNull
  public final android.widget.TextView failureMessageText;

  @NonNull
  public final android.view.View loadingView;

  @NonNull
  public final android.view.View oopsFailureTitleTextView;

  @NonNull
  public final android.widget.ImageView primeFailureImage;

  @NonNull
  public final android.view.View primeFailureLayout;

  @NonNull
  public final android.widget.TextView primeFailureMessage;

  /**
   * Both actions are TextViews, found like the other views and stored without any listener
   * attached here.
   */
  @NonNull
  public final android.widget.TextView retryButton;

  @NonNull
  public final android.widget.TextView relaunchSearchButton;

  /**
   * Argument order matches bind's lookup order, with the root first.
   */
  private CommonErrorScreenBinding(@NonNull LinearLayout rootView,
      @NonNull android.view.View dateDesignLayout,
      @NonNull android.widget.ImageView errorImage,
      @NonNull android.widget.TextView errorText,
      @NonNull android.widget.ImageView failureImage,
      @NonNull android.widget.TextView failureMessageText,
      @NonNull android.view.View loadingView,
      @NonNull android.view.View oopsFailureTitleTextView,
      @NonNull android.widget.ImageView primeFailureImage,
      @NonNull android.view.View primeFailureLayout,
      @NonNull android.widget.TextView primeFailureMessage,
      @NonNull android.widget.TextView retryButton,
      @NonNull android.widget.TextView relaunchSearchButton) {
    this.rootView = rootView;
    this.dateDesignLayout = dateDesignLayout;
    this.errorImage = errorImage;
    this.errorText = errorText;
    this.failureImage = failureImage;
    this.failureMessageText = failureMessageText;
    this.loadingView = loadingView;
    this.oopsFailureTitleTextView = oopsFailureTitleTextView;
    this.primeFailureImage = primeFailureImage;
    this.primeFailureLayout = primeFailureLayout;
    this.primeFailureMessage = primeFailureMessage;
    this.retryButton = retryButton;
    this.relaunchSearchButton = relaunchSearchButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonErrorScreenBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup. On a break it names the first missing view, and later
    // views are never searched.
    missingId: {
      id = R.id.dateDesignLayout;
      // findChildViewById searches below rootView only; the root itself is never matched.
      android.view.View dateDesignLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateDesignLayout == null) {
        break missingId;
      }

      id = R.id.errorImage;
      android.widget.ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.errorText;
      android.widget.TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.failureImage;
      android.widget.ImageView failureImage = ViewBindings.findChildViewById(rootView, id);
      if (failureImage == null) {
        break missingId;
      }

      id = R.id.failureMessageText;
      android.widget.TextView failureMessageText = ViewBindings.findChildViewById(rootView, id);
      if (failureMessageText == null) {
        break missingId;
      }

      id = R.id.loadingView;
      android.view.View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.oopsFailureTitleTextView;
      android.view.View oopsFailureTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (oopsFailureTitleTextView == null) {
        break missingId;
      }

      id = R.id.primeFailureImage;
      android.widget.ImageView primeFailureImage = ViewBindings.findChildViewById(rootView, id);
      if (primeFailureImage == null) {
        break missingId;
      }

      id = R.id.primeFailureLayout;
      android.view.View primeFailureLayout = ViewBindings.findChildViewById(rootView, id);
      if (primeFailureLayout == null) {
        break missingId;
      }

      id = R.id.primeFailureMessage;
      android.widget.TextView primeFailureMessage = ViewBindings.findChildViewById(rootView, id);
      if (primeFailureMessage == null) {
        break missingId;
      }

      id = R.id.retryButton;
      android.widget.TextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.relaunchSearchButton;
      android.widget.TextView relaunchSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (relaunchSearchButton == null) {
        break missingId;
      }
      // Reached only after all twelve lookups succeeded. The root must be a LinearLayout or this
      // cast throws.
      return new CommonErrorScreenBinding((LinearLayout) rootView, dateDesignLayout, errorImage, errorText, failureImage, failureMessageText, loadingView, oopsFailureTitleTextView, primeFailureImage, primeFailureLayout, primeFailureMessage, retryButton, relaunchSearchButton);
    }
    // getResourceName turns the id into package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException carrying its name; no partial binding is
    // ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
