/*
 * Holds typed references to the views of one data-bound layout, together with two bindable
 * variables: a ClickHandler and a ConfirmationViewModel. A concrete subclass hands every view to
 * the protected constructor. That constructor forwards the binding component, root and local field
 * count to ViewDataBinding and stores each view in a public final field. Callers read views
 * straight from those fields, while the two variables change only through the abstract setters the
 * subclass implements.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.ConfirmationViewModel;

/**
 * Cannot be instantiated directly because both setters are abstract, so a subclass must decide how
 * a new ClickHandler or view model reaches the views.
 */
public abstract class AbstractSerpBinding extends ViewDataBinding {
  @NonNull
  public final ABCustomTextView textView1;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final ABCustomTextView textView2;

  @NonNull
  public final ABCustomTextView textView3;

  @NonNull
  public final ABCustomTextView textView4;

  @NonNull
  public final ABCustomTextView textView5;

  @NonNull
  public final ABCustomTextView textView6;

  @NonNull
  public final ABCustomTextView textView7;

  @NonNull
  public final ABCustomTextView textView8;

  @NonNull
  public final ABCustomTextView textView9;

  @NonNull
  public final ABCustomTextView textView10;

  /**
   * Image, linear and relative layout fields follow the same rule as the text views: public, final
   * and set by position in the constructor.
   */
  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ABCustomTextView textView11;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ABCustomTextView textView12;

  @NonNull
  public final ABCustomTextView textView13;

  @NonNull
  public final ABCustomTextView textView14;

  @NonNull
  public final ABCustomTextView textView15;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final ABCustomTextView textView16;

  @NonNull
  public final ABCustomTextView textView17;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ABCustomTextView textView18;

  @NonNull
  public final ABCustomTextView textView19;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ABCustomTextView textView20;

  @NonNull
  public final ABCustomTextView textView21;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final ABCustomTextView textView22;

  @NonNull
  public final ABCustomTextView textView23;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ABCustomTextView textView24;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ABCustomTextView textView25;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final ABCustomTextView textView26;

  @NonNull
  public final ABCustomTextView textView27;

  @NonNull
  public final RelativeLayout relativeLayout3;

  @NonNull
  public final ABCustomTextView textView28;

  @NonNull
  public final ABCustomTextView textView29;

  @NonNull
  public final ABCustomTextView textView30;

  @NonNull
  public final ABCustomTextView textView31;

  @NonNull
  public final ABCustomTextView textView32;

  @Bindable
  protected ClickHandler utils;

  /**
   * Like utils, a bindable property that outside code can reach only through setViewModel, which
   * the subclass implements.
   */
  @Bindable
  protected ConfirmationViewModel viewModel;

  /**
   * Arguments are matched to fields by position only. Many share the type ABCustomTextView, so
   * swapping two of them still compiles but wires each field to the other view. The subclass must
   * pass them in exactly this order.
   */
  protected AbstractSerpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ABCustomTextView textView1, LinearLayout linearLayout1, ABCustomTextView textView2,
      ABCustomTextView textView3, ABCustomTextView textView4, ABCustomTextView textView5,
      ABCustomTextView textView6, ABCustomTextView textView7, ABCustomTextView textView8,
      ABCustomTextView textView9, ABCustomTextView textView10, ImageView imageView1,
      RelativeLayout relativeLayout1, RelativeLayout relativeLayout2, ImageView imageView2,
      ABCustomTextView textView11, LinearLayout linearLayout2, ABCustomTextView textView12,
      ABCustomTextView textView13, ABCustomTextView textView14, ABCustomTextView textView15,
      LinearLayout linearLayout3, ABCustomTextView textView16, ABCustomTextView textView17,
      ImageView imageView3, ABCustomTextView textView18, ABCustomTextView textView19,
      LinearLayout linearLayout4, ImageView imageView4, ABCustomTextView textView20,
      ABCustomTextView textView21, LinearLayout linearLayout5, ABCustomTextView textView22,
      ABCustomTextView textView23, ImageView imageView5, ABCustomTextView textView24,
      LinearLayout linearLayout6, ImageView imageView6, ABCustomTextView textView25,
      LinearLayout linearLayout7, ABCustomTextView textView26, ABCustomTextView textView27,
      RelativeLayout relativeLayout3, ABCustomTextView textView28, ABCustomTextView textView29,
      ABCustomTextView textView30, ABCustomTextView textView31, ABCustomTextView textView32) {
    // Must run first, as Java requires. _localFieldCount tells ViewDataBinding how many observable
    // local fields the subclass will register, so it has to agree with the field ids the subclass
    // handles.
    super(_bindingComponent, _root, _localFieldCount);
    // Plain stores with no validation. After this block, every public field points at the view the
    // subclass passed in the matching position.
    this.textView1 = textView1;
    this.linearLayout1 = linearLayout1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.imageView1 = imageView1;
    this.relativeLayout1 = relativeLayout1;
    this.relativeLayout2 = relativeLayout2;
    this.imageView2 = imageView2;
    this.textView11 = textView11;
    this.linearLayout2 = linearLayout2;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.linearLayout3 = linearLayout3;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.imageView3 = imageView3;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.linearLayout4 = linearLayout4;
    this.imageView4 = imageView4;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.linearLayout5 = linearLayout5;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.imageView5 = imageView5;
    this.textView24 = textView24;
    this.linearLayout6 = linearLayout6;
    this.imageView6 = imageView6;
    this.textView25 = textView25;
    this.linearLayout7 = linearLayout7;
    this.textView26 = textView26;
    this.textView27 = textView27;
    this.relativeLayout3 = relativeLayout3;
    this.textView28 = textView28;
    this.textView29 = textView29;
    this.textView30 = textView30;
    this.textView31 = textView31;
    this.textView32 = textView32;
  }

  /**
   * Null is allowed. What the views show after a null ClickHandler depends entirely on the
   * subclass implementation.
   */
  public abstract void setUtils(@Nullable ClickHandler utils);

  /**
   * Takes a possibly null ConfirmationViewModel; the subclass decides how the change reaches the
   * views.
   */
  public abstract void setViewModel(@Nullable ConfirmationViewModel viewModel);
}
