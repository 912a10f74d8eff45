/*
 * Binds a LinearLayout holding two images, a text container and three text views, giving each one
 * a typed field. bind looks up the six child views by id in a fixed order, and the first one not
 * found ends the search with a NullPointerException that names the missing id. When all six are
 * found, the root is cast to LinearLayout and wrapped with them in a new instance through the
 * private constructor.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

public final class WhatsappBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView whatsappDrawableImageView;

  @NonNull
  public final ImageView whatsappImageView;

  @NonNull
  public final LinearLayout whatsappMainTextLayout;

  @NonNull
  public final ABCustomTextView whatsappSubTextView;

  @NonNull
  public final ABCustomTextView whatsappTitleTextView;

  @NonNull
  public final ABCustomTextView whatsappTitleTextView2;

  private WhatsappBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView whatsappDrawableImageView, @NonNull ImageView whatsappImageView,
      @NonNull LinearLayout whatsappMainTextLayout, @NonNull ABCustomTextView whatsappSubTextView,
      @NonNull ABCustomTextView whatsappTitleTextView, @NonNull ABCustomTextView whatsappTitleTextView2) {
    this.rootView = rootView;
    this.whatsappDrawableImageView = whatsappDrawableImageView;
    this.whatsappImageView = whatsappImageView;
    this.whatsappMainTextLayout = whatsappMainTextLayout;
    this.whatsappSubTextView = whatsappSubTextView;
    this.whatsappTitleTextView = whatsappTitleTextView;
    this.whatsappTitleTextView2 = whatsappTitleTextView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsappBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so the error below names the one that was
    // missing.
    int id;
    // Any break leaves this labeled block, skipping the return and falling through to the throw.
    missingId: {
      id = R.id.whatsappDrawableImageView;
      // The result is cast to the declared type on assignment, so a view of another type under
      // this id throws ClassCastException rather than breaking out of the block.
      ImageView whatsappDrawableImageView = ViewBindings.findChildViewById(rootView, id);
      if (whatsappDrawableImageView == null) {
        break missingId;
      }

      id = R.id.whatsappImageView;
      ImageView whatsappImageView = ViewBindings.findChildViewById(rootView, id);
      if (whatsappImageView == null) {
        break missingId;
      }

      id = R.id.whatsappMainTextLayout;
      LinearLayout whatsappMainTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (whatsappMainTextLayout == null) {
        break missingId;
      }

      id = R.id.whatsappSubTextView;
      ABCustomTextView whatsappSubTextView = ViewBindings.findChildViewById(rootView, id);
      if (whatsappSubTextView == null) {
        break missingId;
      }

      id = R.id.whatsappTitleTextView;
      ABCustomTextView whatsappTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (whatsappTitleTextView == null) {
        break missingId;
      }

      id = R.id.whatsappTitleTextView2;
      ABCustomTextView whatsappTitleTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (whatsappTitleTextView2 == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new WhatsappBinding((LinearLayout) rootView, whatsappDrawableImageView,
          whatsappImageView, whatsappMainTextLayout, whatsappSubTextView, whatsappTitleTextView,
          whatsappTitleTextView2);
    }
    // getResourceName gives the full resource name, for example package:id/whatsappImageView when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
