package com.zensavel.mobile.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the toolbar layout that ListScreenBinding includes as toolbarInclude. The list screen
 * reads none of its views, so it declares none.
 */
public abstract class ViewUtils extends ViewDataBinding {
  protected ViewUtils(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
