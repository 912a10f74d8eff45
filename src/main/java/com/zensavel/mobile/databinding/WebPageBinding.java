/*
 * Abstract binding for a web page screen. It keeps non-null references to an app bar, content
 * layout, coordinator layout, toolbar and web view supplied by a subclass, plus one bindable
 * roulette view model whose setter the subclass must implement.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.viewmodels.RouletteViewModel;
import com.google.android.material.appbar.AppBarLayout;

public abstract class WebPageBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  /**
   * Protected so the concrete subclass's setter can store it. It may be null because the setter
   * accepts null.
   */
  @Bindable
  protected RouletteViewModel viewModel;

  protected WebPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, LinearLayout contentLayout, CoordinatorLayout coordinatorLayout,
      Toolbar toolbar, WebView webView) {
    // The ViewDataBinding base receives the root view and local field count before the view fields
    // are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.contentLayout = contentLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  public abstract void setViewModel(@Nullable RouletteViewModel viewModel);
}
