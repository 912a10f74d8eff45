/*
 * Binds a LinearLayout row that shows a bus start time and a return amount, finding each text view
 * by id under the given root. bind fails fast with a NullPointerException naming the first id it
 * could not find, so it never returns a binding with a missing field.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.abhibus.R;

public final class BusTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView busStartTimeTextView;

  @NonNull
  public final TextView returnAmountTextView;

  private BusTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView busStartTimeTextView,
      @NonNull TextView returnAmountTextView) {
    this.rootView = rootView;
    this.busStartTimeTextView = busStartTimeTextView;
    this.returnAmountTextView = returnAmountTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusTimeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, and a null result breaks out of the labelled block with id
    // still holding that id, so the message below names the exact missing view. For example, if
    // only the return amount view is absent, id equals R.id.returnamountTextView.
    missingId: {
      id = R.id.busstarttimeTextView;
      TextView busStartTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (busStartTimeTextView == null) {
        break missingId;
      }

      id = R.id.returnamountTextView;
      TextView returnAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (returnAmountTextView == null) {
        break missingId;
      }

      return new BusTimeBinding((LinearLayout) rootView, busStartTimeTextView, returnAmountTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
