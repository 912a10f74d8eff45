/*
 * Abstract data-binding base for the upi_verifylayout layout. It holds the layout's twelve views
 * plus a view model and a click handler as bindable variables. A concrete subclass supplies
 * setViewModel and the binding logic, and the static inflate methods build that subclass through
 * the library's inflateInternal.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.utils.MaxHeightNestedScrollView;
import com.zensavel.mobile.viewmodels.UpiViewModel;
import com.app.abhibus.R;

public abstract class UpiVerifyLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MaxHeightNestedScrollView scrollView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ImageView helpImageView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ABCustomTextView titleTextView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ABCustomTextView subtitleTextView;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final ABCustomTextView submitTextView;

  /**
   * Protected so the subclass setter can assign it; getViewModel reads it back, and it stays null
   * until set.
   */
  @Bindable
  protected UpiViewModel viewModel;

  /**
   * Only subclasses can write it, since this class exposes no accessor for it.
   */
  @Bindable
  protected ClickHandler clickHandler;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the views arrive
   * already resolved and are stored as they are.
   */
  protected UpiVerifyLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, MaxHeightNestedScrollView scrollView, ImageView backImageView,
      ImageView helpImageView, LinearLayout buttonLayout, Toolbar toolbar,
      ABCustomTextView titleTextView, LinearLayout footerLayout,
      ABCustomTextView subtitleTextView, LinearLayout inputLayout, EditText passwordEditText,
      ABCustomTextView submitTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.backImageView = backImageView;
    this.helpImageView = helpImageView;
    this.buttonLayout = buttonLayout;
    this.toolbar = toolbar;
    this.titleTextView = titleTextView;
    this.footerLayout = footerLayout;
    this.subtitleTextView = subtitleTextView;
    this.inputLayout = inputLayout;
    this.passwordEditText = passwordEditText;
    this.submitTextView = submitTextView;
  }

  public abstract void setViewModel(@Nullable UpiViewModel viewModel);

  @Nullable
  public UpiViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static UpiVerifyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component set on DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UpiVerifyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the returned object is the subclass bound to
    // this layout, typed as this class.
    return ViewDataBinding.<UpiVerifyLayoutBinding>inflateInternal(inflater, R.layout.upi_verifylayout, null, false, component);
  }
}
