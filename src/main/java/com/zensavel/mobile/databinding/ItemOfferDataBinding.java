package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Abstract data binding of an offer row (select icon, applied tick, heading, feature tag, sub text
 * and info icon); OfferItemLayoutBinding hands the views over in the order of the constructor.
 * Named apart from ItemOfferBinding, the view binding of item_offer that OffersAdapter reads.
 */
public abstract class ItemOfferDataBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animOfferAppliedGreenTick;

  @NonNull
  public final ImageView featureTagBusImg;

  @NonNull
  public final ABCustomTextView headingTitleText;

  @NonNull
  public final ImageView offerInfoImageView;

  @NonNull
  public final LinearLayout offerItemLayout;

  @NonNull
  public final ImageView selectIconImageView;

  @NonNull
  public final ABCustomTextView subTextSingleTextView;

  protected ItemOfferDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animOfferAppliedGreenTick, ImageView featureTagBusImg,
      ABCustomTextView headingTitleText, ImageView offerInfoImageView, LinearLayout offerItemLayout,
      ImageView selectIconImageView, ABCustomTextView subTextSingleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animOfferAppliedGreenTick = animOfferAppliedGreenTick;
    this.featureTagBusImg = featureTagBusImg;
    this.headingTitleText = headingTitleText;
    this.offerInfoImageView = offerInfoImageView;
    this.offerItemLayout = offerItemLayout;
    this.selectIconImageView = selectIconImageView;
    this.subTextSingleTextView = subTextSingleTextView;
  }
}
