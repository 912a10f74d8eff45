/*
 * Declares the permission sheet's views as final typed fields, filled once by the subclass
 * constructor, so callers reach them without looking them up by id.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;

/**
 * Abstract binding for the permission_bottom_dialog layout (the sheet asking for a permission).
 * PermissionFragmentBindingImpl hands the views over in the order of the constructor.
 */
public abstract class PermissionFragmentBinding extends ViewDataBinding {
  /**
   * Typed as CardView, so a click listener for this action is set on the card itself.
   */
  @NonNull
  public final CardView allowAccessButton;

  @NonNull
  public final LinearLayout centerTextParent;

  @NonNull
  public final ImageView permissionImageView;

  @NonNull
  public final ABCustomTextView permissionMsgTextView;

  @NonNull
  public final ABCustomTextView permissionTextView;

  @NonNull
  public final ABCustomTextView reviewLaterButton;

  /**
   * The arguments are stored unchanged, in parameter order; the local field count goes to
   * ViewDataBinding, which sizes its tracking of observed fields with it.
   */
  protected PermissionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView allowAccessButton, LinearLayout centerTextParent, ImageView permissionImageView,
      ABCustomTextView permissionMsgTextView, ABCustomTextView permissionTextView,
      ABCustomTextView reviewLaterButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allowAccessButton = allowAccessButton;
    this.centerTextParent = centerTextParent;
    this.permissionImageView = permissionImageView;
    this.permissionMsgTextView = permissionMsgTextView;
    this.permissionTextView = permissionTextView;
    this.reviewLaterButton = reviewLaterButton;
  }
}
