/*
 * Holds only the root LinearLayout as the ViewBinding root; no child views are looked up.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Tooltip panel of the search results screen.
 */
public final class IncludedDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private IncludedDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedDialogBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with message rootView. A root that is not a
    // LinearLayout fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new IncludedDialogBinding((LinearLayout) rootView);
  }
}
