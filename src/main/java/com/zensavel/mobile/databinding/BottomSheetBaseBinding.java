/*
 * Holds the seven views of the price insight sheet that a subclass finds and passes in. The class
 * itself only stores them and adds no variables or binding logic.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.zensavel.mobile.utils.ABCustomTextView;

/**
 * Abstract binding for the price_insight_bottom_sheet_layout layout (the price insight sheet with
 * three included items). PriceInsightBottomSheetBinding hands the views over in the order of the
 * constructor.
 */
public abstract class BottomSheetBaseBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView bottomSheetLottieView;

  @NonNull
  public final ImageView closeImageView;

  /**
   * titleText is typed as a LinearLayout, while the text view is titleTextLayout.
   */
  @NonNull
  public final LinearLayout titleText;

  @NonNull
  public final ImageView subTitleImage;

  @NonNull
  public final LottieAnimationView subTitleLottie;

  @NonNull
  public final LinearLayout titleParent;

  @NonNull
  public final ABCustomTextView titleTextLayout;

  /**
   * Views are taken positionally, so the subclass's argument order must follow this list.
   * _localFieldCount goes straight to ViewDataBinding.
   */
  protected BottomSheetBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView bottomSheetLottieView, ImageView closeImageView, LinearLayout titleText,
      ImageView subTitleImage, LottieAnimationView subTitleLottie, LinearLayout titleParent,
      ABCustomTextView titleTextLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetLottieView = bottomSheetLottieView;
    this.closeImageView = closeImageView;
    this.titleText = titleText;
    this.subTitleImage = subTitleImage;
    this.subTitleLottie = subTitleLottie;
    this.titleParent = titleParent;
    this.titleTextLayout = titleTextLayout;
  }
}
