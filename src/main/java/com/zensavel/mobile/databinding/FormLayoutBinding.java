/*
 * Gives typed access to a scrolling form screen: a toolbar, cards, five EditTexts, an
 * AutoCompleteTextView dropdown, six TextInputLayouts, icons and button rows, plus one included
 * layout held as its own nested binding. A subclass passes every view once through the
 * constructor, and the fields are never reassigned. PassengerDetailsViewModel is the only bindable
 * variable declared here. It reaches the concrete subclass through the abstract setViewModel,
 * which decides how the value is stored and when views refresh.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.viewmodels.PassengerDetailsViewModel;
import com.google.android.material.textfield.TextInputLayout;

public abstract class FormLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button submitButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ABCustomTextView titleText;

  @NonNull
  public final EditText firstEditText;

  @NonNull
  public final TextInputLayout firstInputLayout;

  /**
   * Not a View but the binding of an included layout, so the views inside that layout are reached
   * through this object's own fields, not through this class.
   */
  @NonNull
  public final CommonButtonBinding viewUtils;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final EditText secondEditText;

  @NonNull
  public final TextInputLayout secondInputLayout;

  @NonNull
  public final RelativeLayout firstLayout;

  @NonNull
  public final RelativeLayout secondLayout;

  @NonNull
  public final EditText thirdEditText;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final TextInputLayout thirdInputLayout;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final EditText fourthEditText;

  @NonNull
  public final TextInputLayout fourthInputLayout;

  @NonNull
  public final EditText fifthEditText;

  @NonNull
  public final TextInputLayout fifthInputLayout;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final AutoCompleteTextView dropdownText;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextInputLayout sixthInputLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @Bindable
  protected PassengerDetailsViewModel mViewModel;

  /**
   * Every view arrives in one fixed positional order. Runs of same-typed arguments (EditText,
   * TextInputLayout, LinearLayout, CardView) mean a swap still compiles and only shows at runtime,
   * so adding or moving a view means changing the parameter, the field, the assignment and every
   * caller together.
   */
  protected FormLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, ImageView iconImage, ABCustomTextView titleText,
      EditText firstEditText, TextInputLayout firstInputLayout, CommonButtonBinding viewUtils,
      CardView cardView, TextView messageText, EditText secondEditText,
      TextInputLayout secondInputLayout, RelativeLayout firstLayout, RelativeLayout secondLayout,
      EditText thirdEditText, CardView secondCard, TextInputLayout thirdInputLayout,
      LinearLayout formLayout, EditText fourthEditText, TextInputLayout fourthInputLayout,
      EditText fifthEditText, TextInputLayout fifthInputLayout, ImageView arrowImage,
      LinearLayout buttonLayout, ScrollView scrollView, ImageView clearIcon,
      AutoCompleteTextView dropdownText, LinearLayout containerLayout,
      TextInputLayout sixthInputLayout, Toolbar toolbar, LinearLayout bottomLayout,
      LinearLayout footerLayout) {
    // The base class takes the root view and _localFieldCount, which sizes its table of observed
    // fields, before any field here is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.firstEditText = firstEditText;
    this.firstInputLayout = firstInputLayout;
    this.viewUtils = viewUtils;
    this.cardView = cardView;
    this.messageText = messageText;
    this.secondEditText = secondEditText;
    this.secondInputLayout = secondInputLayout;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdEditText = thirdEditText;
    this.secondCard = secondCard;
    this.thirdInputLayout = thirdInputLayout;
    this.formLayout = formLayout;
    this.fourthEditText = fourthEditText;
    this.fourthInputLayout = fourthInputLayout;
    this.fifthEditText = fifthEditText;
    this.fifthInputLayout = fifthInputLayout;
    this.arrowImage = arrowImage;
    this.buttonLayout = buttonLayout;
    this.scrollView = scrollView;
    this.clearIcon = clearIcon;
    this.dropdownText = dropdownText;
    this.containerLayout = containerLayout;
    this.sixthInputLayout = sixthInputLayout;
    this.toolbar = toolbar;
    this.bottomLayout = bottomLayout;
    this.footerLayout = footerLayout;
  }

  public abstract void setViewModel(@Nullable PassengerDetailsViewModel viewModel);
}
