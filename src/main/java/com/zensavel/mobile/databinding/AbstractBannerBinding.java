package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.zensavel.mobile.datamodel.HomePageBanner;

/**
 * Abstract binding for the action_item_layout layout (one home page action banner). HomeBannerBinding
 * hands the views over in the order of the constructor and binds the banner variable: the image or,
 * for a Lottie banner, the animation.
 */
public abstract class AbstractBannerBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView bannerLottie;

  @NonNull
  public final View leftMargin;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final View rightMargin;

  @NonNull
  public final RelativeLayout rootLayout;

  @Bindable
  protected HomePageBanner mBanner;

  protected AbstractBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView bannerLottie, View leftMargin, ImageView bannerImage, View rightMargin,
      RelativeLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerLottie = bannerLottie;
    this.leftMargin = leftMargin;
    this.bannerImage = bannerImage;
    this.rightMargin = rightMargin;
    this.rootLayout = rootLayout;
  }

  public abstract void setBanner(@Nullable HomePageBanner banner);

  @Nullable
  public HomePageBanner getBanner() {
    return mBanner;
  }
}
