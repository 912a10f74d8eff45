/*
 * Binds a row layout by looking up three required child views under a LinearLayout root and
 * wrapping them; if any lookup returns null it fails at once, naming the missing view's resource.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

public final class ReferTypeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ABCustomTextView countTextview;

  @NonNull
  public final View lineView;

  @NonNull
  public final ABCustomTextView referTypeTextView;

  private ReferTypeItemBinding(@NonNull LinearLayout rootView,
      @NonNull ABCustomTextView countTextview, @NonNull View lineView,
      @NonNull ABCustomTextView referTypeTextView) {
    this.rootView = rootView;
    this.countTextview = countTextview;
    this.lineView = lineView;
    this.referTypeTextView = referTypeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferTypeItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found, for the
    // error below.
    missingId: {
      id = R.id.countTextview;
      ABCustomTextView countTextview = ViewBindings.findChildViewById(rootView, id);
      if (countTextview == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.referTypeTextView;
      ABCustomTextView referTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (referTypeTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout.
      return new ReferTypeItemBinding((LinearLayout) rootView, countTextview, lineView,
          referTypeTextView);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
