/*
 * Holds direct references to a card layout's icon, card container and title, so callers skip view
 * lookups; a subclass passes the found views to the protected constructor, which stores them in
 * final fields.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardItemBinding2 extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView title;

  protected CardItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, CardView cardView, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.cardView = cardView;
    this.title = title;
  }
}
