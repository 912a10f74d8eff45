/*
 * View binding for a LinearLayout root that holds two required children; bind looks each one up by
 * id and builds the binding only if both are found.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.abhibus.R;

/**
 * Search header of the results screen: offer timer and quick filter container.
 */
public final class SearchHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.view.View offerTimerLayout;

  @NonNull
  public final android.widget.LinearLayout quickFilterContainer;

  private SearchHeaderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull android.view.View offerTimerLayout,
      @NonNull android.widget.LinearLayout quickFilterContainer) {
    this.rootView = rootView;
    this.offerTimerLayout = offerTimerLayout;
    this.quickFilterContainer = quickFilterContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHeaderLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out while id still holds the id that was
    // missing, so the exception names that view. For example, if only the timer is present, the
    // message names quickFilterContainer.
    missingId: {
      id = R.id.offerTimerLayout;
      android.view.View offerTimerLayout = ViewBindings.findChildViewById(rootView, id);
      if (offerTimerLayout == null) {
        break missingId;
      }

      id = R.id.quickFilterContainer;
      android.widget.LinearLayout quickFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (quickFilterContainer == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new SearchHeaderLayoutBinding((LinearLayout) rootView, offerTimerLayout, quickFilterContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
