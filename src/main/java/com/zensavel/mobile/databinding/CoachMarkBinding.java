/*
 * Looks up and holds the views of the coach-mark tooltip; it has no data binding variables.
 * inflate creates the layout detached, optionally adds it to the parent, and passes the root to
 * bind. bind finds each required child by id and fails fast with the missing id's resource name.
 * The root view doubles as the overlay field, so getRoot and overlay return the same FrameLayout.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.abhibus.R;

/**
 * Binding for coach_mark.xml, the tooltip a CoachMark draws over the screen. The root is the
 * overlay itself.
 */
public final class CoachMarkBinding implements ViewBinding {
  /**
   * Same object as overlay; kept private and exposed through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final ImageView arrowImage;
  @NonNull
  public final LinearLayout backgroundView;
  @NonNull
  public final LinearLayout contentView;
  @NonNull
  public final TextView countText;
  @NonNull
  public final TextView nextButton;
  @NonNull
  public final FrameLayout overlay;
  @NonNull
  public final TextView skipButton;
  @NonNull
  public final TextView subTitleText;
  @NonNull
  public final TextView titleText;
  private CoachMarkBinding(@NonNull FrameLayout rootView, @NonNull ImageView arrowImage, @NonNull LinearLayout backgroundView, @NonNull LinearLayout contentView, @NonNull TextView countText, @NonNull TextView nextButton, @NonNull FrameLayout overlay, @NonNull TextView skipButton, @NonNull TextView subTitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.backgroundView = backgroundView;
    this.contentView = contentView;
    this.countText = countText;
    this.nextButton = nextButton;
    this.overlay = overlay;
    this.skipButton = skipButton;
    this.subTitleText = subTitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoachMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so bind receives the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.coach_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if any required child is absent, so a returned binding always has every field
    // set.
    return bind(root);
  }

  @NonNull
  public static CoachMarkBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. Breaking out of this block therefore leaves the
    // id of the view that was missing.
    missingId: {
      id = R.id.arrowImage;
      // findChildViewById searches only below rootView, never rootView itself.
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.backgroundView;
      LinearLayout backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.nextButton;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The overlay is the root, so no lookup is needed. The root must be a FrameLayout or this
      // cast throws.
      FrameLayout overlay = (FrameLayout) rootView;

      id = R.id.skipButton;
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.subTitleText;
      TextView subTitleText = ViewBindings.findChildViewById(rootView, id);
      if (subTitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded.
      return new CoachMarkBinding((FrameLayout) rootView, arrowImage, backgroundView, contentView, countText, nextButton, overlay, skipButton, subTitleText, titleText);
    }
    // Turns the numeric id into its resource name, in the form package:type/name, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
