/*
 * Declares the typed views of the price_insight_bottomsheet_item layout and provides static
 * inflate methods that create the binding. The three-argument inflate supplies the default binding
 * component and delegates to the four-argument one. That method has ViewDataBinding inflate the
 * layout and return the binding built for it.
 */
package com.zensavel.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.app.abhibus.R;

public abstract class PriceInsightBottomsheetItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageView applyIcon;

  @NonNull
  public final ABCustomTextView busCountText;

  @NonNull
  public final CardView busesCountCard;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ABCustomTextView pricePrefixText;

  @NonNull
  public final ABCustomTextView priceText;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final ABCustomTextView titleText;


  /**
   * Stores eight views once ViewDataBinding is set up; rootLayout is the layout's root view
   * itself, taken from index 0 of the bindings array in the concrete class.
   */
  protected PriceInsightBottomsheetItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView applyIcon, ABCustomTextView busCountText, CardView busesCountCard,
      LinearLayout rootLayout, ABCustomTextView pricePrefixText, ABCustomTextView priceText,
      LinearLayout titleLayout, ABCustomTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyIcon = applyIcon;
    this.busCountText = busCountText;
    this.busesCountCard = busesCountCard;
    this.rootLayout = rootLayout;
    this.pricePrefixText = pricePrefixText;
    this.priceText = priceText;
    this.titleLayout = titleLayout;
    this.titleText = titleText;

  }


  @NonNull
  public static PriceInsightBottomsheetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered through DataBindingUtil.setDefaultComponent, which is null
    // when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PriceInsightBottomsheetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // root and attachToRoot are passed on to layout inflation as with LayoutInflater.inflate; the
    // explicit type argument casts the result to this binding class.
    return ViewDataBinding
        .<PriceInsightBottomsheetItemBinding>inflateInternal(inflater, R.layout.price_insight_bottomsheet_item,
            root, attachToRoot, _bindingComponent);
  }
}
