/*
 * Wraps a LinearLayout root and its filterIcon child, and bind checks that the child exists.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.abhibus.R;

/**
 * Filter icon header of the search results screen.
 */
public final class HeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.view.View filterIcon;

  private HeaderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull android.view.View filterIcon) {
    this.rootView = rootView;
    this.filterIcon = filterIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block returns from inside on success and breaks out to the shared error path
    // when the lookup fails.
    missingId: {
      id = R.id.filterIcon;
      android.view.View filterIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root that is not a LinearLayout throws
      // ClassCastException.
      return new HeaderLayoutBinding((LinearLayout) rootView, filterIcon);
    }
    // The int id is turned into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
