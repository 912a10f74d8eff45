/*
 * Holds final, typed references to a toolbar screen's views: a CoordinatorLayout, a Toolbar, title
 * and subtitle texts, an action button, and a left and a right icon, each with its own
 * LinearLayout. A subclass supplies them all once through the constructor, and they are never
 * reassigned.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CoordinatorToolbarBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Arguments are positional, and several neighbours share a type (two ImageViews, two
   * LinearLayouts, two TextViews), so swapping leftIcon and rightIcon still compiles and shows up
   * only at runtime, as the wrong view being driven.
   */
  protected CoordinatorToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, Button actionButton, ImageView leftIcon, LinearLayout leftLayout,
      ImageView rightIcon, LinearLayout rightLayout, CoordinatorLayout coordinatorLayout,
      TextView subtitleText, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.leftIcon = leftIcon;
    this.leftLayout = leftLayout;
    this.rightIcon = rightIcon;
    this.rightLayout = rightLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
  }
}
