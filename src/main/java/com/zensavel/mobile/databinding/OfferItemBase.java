package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;

/**
 * Abstract binding for the offer_item layout (one offer with its image, title, sub title and
 * list). OfferItemBinding hands the views over in the order of the constructor and binds the
 * image's click to the click handler.
 */
public abstract class OfferItemBase extends ViewDataBinding {
  @NonNull
  public final ImageView offerImageView;

  @NonNull
  public final RecyclerView offersRecyclerView;

  @NonNull
  public final ABCustomTextView subTitleTextView;

  @NonNull
  public final ABCustomTextView titleTextView;

  @Bindable
  protected ClickHandler clickHandler;

  protected OfferItemBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView offerImageView, RecyclerView offersRecyclerView, ABCustomTextView subTitleTextView,
      ABCustomTextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.offerImageView = offerImageView;
    this.offersRecyclerView = offersRecyclerView;
    this.subTitleTextView = subTitleTextView;
    this.titleTextView = titleTextView;
  }

  public abstract void setClickHandler(@Nullable ClickHandler clickHandler);
}
