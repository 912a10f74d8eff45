/*
 * Holds direct references to the views of the offer_description_pager layout, each found once by
 * id. Callers get an instance either from inflate, which inflates the layout and can attach it to
 * a parent, or from bind on an existing root. bind looks up every child field before building the
 * binding, and fails with the resource name of the first view it cannot find. The root must be a
 * RelativeLayout.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;
import com.google.android.material.tabs.TabLayout;

public final class OfferDescriptionPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bookNowButton;

  @NonNull
  public final LinearLayout countLayout;

  @NonNull
  public final ABCustomTextView countTextView;

  /**
   * Binding of the included common button layout rather than a view; its own views are reached
   * through it.
   */
  @NonNull
  public final CommonButtonBinding layoutCommonButton;

  @NonNull
  public final ImageView menuImageView;

  @NonNull
  public final ImageView nextTabImageView;

  @NonNull
  public final ViewPager offersViewPager;

  @NonNull
  public final ImageView previousTabImageView;

  @NonNull
  public final TabLayout tabDots;

  @NonNull
  public final RelativeLayout toolBarParentLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ABCustomTextView toolbarTitleTextView;

  @NonNull
  public final ABCustomTextView totalCountTextView;

  @NonNull
  public final RelativeLayout viewPagerParentLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private OfferDescriptionPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bookNowButton, @NonNull LinearLayout countLayout,
      @NonNull ABCustomTextView countTextView, @NonNull CommonButtonBinding layoutCommonButton,
      @NonNull ImageView menuImageView, @NonNull ImageView nextTabImageView,
      @NonNull ViewPager offersViewPager, @NonNull ImageView previousTabImageView,
      @NonNull TabLayout tabDots, @NonNull RelativeLayout toolBarParentLayout,
      @NonNull Toolbar toolbar, @NonNull ABCustomTextView toolbarTitleTextView,
      @NonNull ABCustomTextView totalCountTextView,
      @NonNull RelativeLayout viewPagerParentLayout) {
    this.rootView = rootView;
    this.bookNowButton = bookNowButton;
    this.countLayout = countLayout;
    this.countTextView = countTextView;
    this.layoutCommonButton = layoutCommonButton;
    this.menuImageView = menuImageView;
    this.nextTabImageView = nextTabImageView;
    this.offersViewPager = offersViewPager;
    this.previousTabImageView = previousTabImageView;
    this.tabDots = tabDots;
    this.toolBarParentLayout = toolBarParentLayout;
    this.toolbar = toolbar;
    this.toolbarTitleTextView = toolbarTitleTextView;
    this.totalCountTextView = totalCountTextView;
    this.viewPagerParentLayout = viewPagerParentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root view that bind was given, cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static OfferDescriptionPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not applied until the caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfferDescriptionPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching lets the parent build the root's layout params;
    // addView then attaches it only when asked. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.offer_description_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferDescriptionPagerBinding bind(@NonNull View rootView) {
    // Every required child view must exist; the id of the first missing one is reported.
    int id;
    // The labelled block lets each failed lookup jump past the constructor call while id still
    // holds the id being looked up.
    missingId: {
      id = R.id.bookNowButton;
      RelativeLayout bookNowButton = ViewBindings.findChildViewById(rootView, id);
      if (bookNowButton == null) {
        break missingId;
      }

      id = R.id.countLayout;
      LinearLayout countLayout = ViewBindings.findChildViewById(rootView, id);
      if (countLayout == null) {
        break missingId;
      }

      id = R.id.countTextView;
      ABCustomTextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      id = R.id.layout_common_button;
      View layoutCommonButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommonButton == null) {
        break missingId;
      }
      // The included layout is bound by its own binding class, so a view missing inside it throws
      // from that call and not from this method.
      CommonButtonBinding binding_layoutCommonButton = CommonButtonBinding.bind(layoutCommonButton);

      id = R.id.menuImageView;
      ImageView menuImageView = ViewBindings.findChildViewById(rootView, id);
      if (menuImageView == null) {
        break missingId;
      }

      // The lookup ids nextTab and previousTab differ from the field names nextTabImageView and
      // previousTabImageView.
      id = R.id.nextTab;
      ImageView nextTabImageView = ViewBindings.findChildViewById(rootView, id);
      if (nextTabImageView == null) {
        break missingId;
      }

      id = R.id.offersViewPager;
      ViewPager offersViewPager = ViewBindings.findChildViewById(rootView, id);
      if (offersViewPager == null) {
        break missingId;
      }

      id = R.id.previousTab;
      ImageView previousTabImageView = ViewBindings.findChildViewById(rootView, id);
      if (previousTabImageView == null) {
        break missingId;
      }

      id = R.id.tabDots;
      TabLayout tabDots = ViewBindings.findChildViewById(rootView, id);
      if (tabDots == null) {
        break missingId;
      }

      id = R.id.toolBarParentLayout;
      RelativeLayout toolBarParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarParentLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitleTextView;
      ABCustomTextView toolbarTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      id = R.id.totalCountTextView;
      ABCustomTextView totalCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (totalCountTextView == null) {
        break missingId;
      }

      id = R.id.viewPagerParentLayout;
      RelativeLayout viewPagerParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerParentLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new OfferDescriptionPagerBinding((RelativeLayout) rootView, bookNowButton, countLayout,
          countTextView, binding_layoutCommonButton, menuImageView, nextTabImageView, offersViewPager,
          previousTabImageView, tabDots, toolBarParentLayout, toolbar, toolbarTitleTextView,
          totalCountTextView, viewPagerParentLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
