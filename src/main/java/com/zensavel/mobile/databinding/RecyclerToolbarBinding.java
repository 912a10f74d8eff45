/*
 * Declares the typed views of a list screen and two @Bindable variables for data binding. The
 * views are a toolbar, title and subtitle texts, a button, a RecyclerView, a RelativeLayout named
 * emptyLayout, and icons and layouts for back, search, filter and sort. The protected constructor
 * forwards the setup arguments to ViewDataBinding and assigns eleven views to final fields.
 * setListViewModel is left abstract for a subclass to implement.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.ListViewModel2;

public abstract class RecyclerToolbarBinding extends ViewDataBinding {
  /**
   * This class declares no setter for itemState, so only subclasses and classes in this package
   * can assign it.
   */
  @Bindable
  protected ClickHandler itemState;

  @Bindable
  protected ListViewModel2 listViewModel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final RecyclerView listRecycler;

  @NonNull
  public final RelativeLayout emptyLayout;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final ImageView sortIcon;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Toolbar toolbar;

  protected RecyclerToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, Button actionButton, RecyclerView listRecycler, RelativeLayout emptyLayout,
      ImageView backIcon, ImageView searchIcon, LinearLayout filterLayout, ImageView sortIcon,
      LinearLayout footerLayout, TextView subtitleText, Toolbar toolbar) {
    // The superclass call must precede the field assignments, so ViewDataBinding is ready before
    // any view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.listRecycler = listRecycler;
    this.emptyLayout = emptyLayout;
    this.backIcon = backIcon;
    this.searchIcon = searchIcon;
    this.filterLayout = filterLayout;
    this.sortIcon = sortIcon;
    this.footerLayout = footerLayout;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
  }

  public abstract void setListViewModel(@Nullable ListViewModel2 listViewModel);
}
