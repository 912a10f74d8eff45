/*
 * Binds the flash banner strip: bind finds the single required bannerContainer under a
 * LinearLayout root and wraps both, throwing if the container is missing.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.abhibus.R;

/**
 * Flash offer banner strip of the search results screen.
 */
public final class FlashBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final android.view.View bannerContainer;

  private FlashBannerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull android.view.View bannerContainer) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a single lookup, the failure message can only name bannerContainer; a root that is not a
   * LinearLayout throws ClassCastException at the construction call instead.
   */
  @NonNull
  public static FlashBannerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bannerContainer;
      android.view.View bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      return new FlashBannerLayoutBinding((LinearLayout) rootView, bannerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
