package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.utils.Constants;
import com.zensavel.mobile.viewmodels.TripCancelBottomSheetViewModel;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;

/**
 * Abstract binding for the trip-cancel bottom sheet. A subclass supplies the setters and the work
 * of applying values to views. Every view field is final and non-null, assigned once in the
 * constructor.
 */
public abstract class TripCancelBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ABCustomTextView customTextView;

  /**
   * This is the binding of an included layout, not a view. Reach the included views through its
   * own fields.
   */
  @NonNull
  public final FareDetailsBinding cpayDetails3;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ABCustomTextView customTextView2;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ABCustomTextView customTextView3;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final ABCustomTextView customTextView4;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final ScrollView contentScrollView;

  @NonNull
  public final ABCustomTextView customTextView5;

  @NonNull
  public final ABCustomTextView customTextView6;

  @NonNull
  public final ABCustomTextView customTextView7;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final ABCustomTextView customTextView8;

  @Bindable
  protected Constants mConstants;

  @Bindable
  protected ClickHandler mCancelDetails;

  @Bindable
  protected TripCancelBottomSheetViewModel mTripCancelViewModel;

  @Bindable
  protected TripDetailsViewModel mCancelState;

  /**
   * Argument order must match the subclass call exactly. Many neighbours share a type
   * (linearLayout2 and linearLayout3, customTextView3 and customTextView4), so a swap still
   * compiles but binds the wrong view. _localFieldCount tells ViewDataBinding how many observable
   * fields to track.
   */
  protected TripCancelBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearLayout, ABCustomTextView customTextView, FareDetailsBinding cpayDetails3,
      LinearLayout linearLayout2, ABCustomTextView customTextView2, ImageView imageView,
      LinearLayout linearLayout3, TextView textView, ABCustomTextView customTextView3,
      CardView cardView, LinearLayout linearLayout4, TextView textView2,
      ABCustomTextView customTextView4, ImageView imageView2, ImageView imageView3,
      ImageView imageView4, RelativeLayout relativeLayout, RelativeLayout relativeLayout2,
      ScrollView contentScrollView, ABCustomTextView customTextView5,
      ABCustomTextView customTextView6, ABCustomTextView customTextView7, CardView cardView2,
      LinearLayout linearLayout5, TextView textView3, LinearLayout linearLayout6,
      ABCustomTextView customTextView8) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayout = linearLayout;
    this.customTextView = customTextView;
    this.cpayDetails3 = cpayDetails3;
    this.linearLayout2 = linearLayout2;
    this.customTextView2 = customTextView2;
    this.imageView = imageView;
    this.linearLayout3 = linearLayout3;
    this.textView = textView;
    this.customTextView3 = customTextView3;
    this.cardView = cardView;
    this.linearLayout4 = linearLayout4;
    this.textView2 = textView2;
    this.customTextView4 = customTextView4;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.relativeLayout = relativeLayout;
    this.relativeLayout2 = relativeLayout2;
    this.contentScrollView = contentScrollView;
    this.customTextView5 = customTextView5;
    this.customTextView6 = customTextView6;
    this.customTextView7 = customTextView7;
    this.cardView2 = cardView2;
    this.linearLayout5 = linearLayout5;
    this.textView3 = textView3;
    this.linearLayout6 = linearLayout6;
    this.customTextView8 = customTextView8;
  }

  /**
   * The setters accept null. A layout expression that reads a null variable gets the type's
   * default value instead of throwing.
   */
  public abstract void setCancelDetails(@Nullable ClickHandler cancelDetails);

  public abstract void setTripCancelViewModel(@Nullable TripCancelBottomSheetViewModel tripCancelViewModel);

  public abstract void setCancelState(@Nullable TripDetailsViewModel cancelState);
}
