/*
 * Binds a layout whose root is a LinearLayout holding one required RecyclerView, which bind looks
 * up by id. bind either returns a ready binding or throws when that view is absent.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.abhibus.R;

public final class OperatorListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView operatorRecyclerView;

  private OperatorListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView operatorRecyclerView) {
    this.rootView = rootView;
    this.operatorRecyclerView = operatorRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OperatorListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out to one shared error path, while a
    // successful one returns from inside the block.
    missingId: {
      id = R.id.OperatorRecyclerView;
      RecyclerView operatorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (operatorRecyclerView == null) {
        break missingId;
      }

      // Casts the root to LinearLayout without checking, so a root of any other type throws
      // ClassCastException here.
      return new OperatorListBinding((LinearLayout) rootView, operatorRecyclerView);
    }
    // Turns the numeric id into its resource name, so the exception message says which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
