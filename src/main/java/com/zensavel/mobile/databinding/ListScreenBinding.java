/*
 * Exposes typed references to a list screen's views and holds two binding variables, a click
 * handler and a list view model. A subclass passes the found views to the protected constructor
 * and implements setViewModel.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.ListViewModel;

public abstract class ListScreenBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ABCustomTextView titleText;

  @NonNull
  public final ViewUtils toolbarInclude;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected ClickHandler item;

  @Bindable
  protected ListViewModel viewModel;

  /**
   * Views arrive in a fixed order; emptyLayout and listLayout are adjacent LinearLayouts, so
   * swapping those two arguments still compiles but binds each field to the other view.
   */
  protected ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomLayout, ABCustomTextView titleText, ViewUtils toolbarInclude,
      LinearLayout emptyLayout, LinearLayout listLayout, RelativeLayout relativeLayout,
      RecyclerView itemList, ScrollView scrollView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLayout = bottomLayout;
    this.titleText = titleText;
    this.toolbarInclude = toolbarInclude;
    this.emptyLayout = emptyLayout;
    this.listLayout = listLayout;
    this.relativeLayout = relativeLayout;
    this.itemList = itemList;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable ListViewModel viewModel);
}
