/*
 * Binds the filter drawer header by finding five required views under a LinearLayout root and
 * exposing them as final fields. The constructor is private, so the static bind method is the way
 * to build an instance. bind looks up each id in a fixed order and either returns a complete
 * binding or throws, naming the first id it could not find.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.abhibus.R;

/**
 * Header of the right filter drawer: close button, right-drawer button and the boarding point section.
 */
public final class FilterDrawerBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; typed LinearLayout because bind casts the root to that
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.view.View boardingPointLayout;

  @NonNull
  public final android.view.View drawerCloseButton;

  @NonNull
  public final android.view.View filterActionButton;

  @NonNull
  public final android.view.View rightFilterDrawerButton;

  @NonNull
  public final android.view.View rightFilterDrawerLayout;

  private FilterDrawerBinding(@NonNull LinearLayout rootView,
      @NonNull android.view.View boardingPointLayout,
      @NonNull android.view.View drawerCloseButton,
      @NonNull android.view.View filterActionButton,
      @NonNull android.view.View rightFilterDrawerButton,
      @NonNull android.view.View rightFilterDrawerLayout) {
    this.rootView = rootView;
    this.boardingPointLayout = boardingPointLayout;
    this.drawerCloseButton = drawerCloseButton;
    this.filterActionButton = filterActionButton;
    this.rightFilterDrawerButton = rightFilterDrawerButton;
    this.rightFilterDrawerLayout = rightFilterDrawerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup sets id before it searches, so when a search returns null the labeled block is
   * left with id still holding that view's id.
   */
  @NonNull
  public static FilterDrawerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.boardingPointLayout;
      android.view.View boardingPointLayout = ViewBindings.findChildViewById(rootView, id);
      if (boardingPointLayout == null) {
        break missingId;
      }

      id = R.id.drawerCloseButton;
      android.view.View drawerCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (drawerCloseButton == null) {
        break missingId;
      }

      id = R.id.filterActionButton;
      android.view.View filterActionButton = ViewBindings.findChildViewById(rootView, id);
      if (filterActionButton == null) {
        break missingId;
      }

      id = R.id.rightFilterDrawerButton;
      android.view.View rightFilterDrawerButton = ViewBindings.findChildViewById(rootView, id);
      if (rightFilterDrawerButton == null) {
        break missingId;
      }

      id = R.id.rightFilterDrawerLayout;
      android.view.View rightFilterDrawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightFilterDrawerLayout == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all five views are found; a root of another class
      // throws ClassCastException here.
      return new FilterDrawerBinding((LinearLayout) rootView, boardingPointLayout, drawerCloseButton, filterActionButton, rightFilterDrawerButton, rightFilterDrawerLayout);
    }
    // getResourceName turns the int id back into its package:id/name form; for example, a missing
    // drawerCloseButton yields a message ending in id/drawerCloseButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
