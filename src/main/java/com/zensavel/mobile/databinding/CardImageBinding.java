/*
 * Holds final, typed references to three views of a card layout (an ImageView, its CardView and a
 * content LinearLayout), which a subclass hands in once through the constructor.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * _localFieldCount goes to ViewDataBinding, which uses it to size its table of observed fields;
   * the three views are stored exactly as passed.
   */
  protected CardImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView cardImage, CardView cardView, LinearLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardImage = cardImage;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
  }
}
