/*
 * Holds the views of the confirmation screen for a generated subclass, which passes most of them,
 * including included-layout bindings, through the constructor. The constructor then looks up a
 * further group of views by id in the root and wires three click listeners that forward to the
 * click handler. The click handler and view model live in protected bindable fields that only the
 * subclass's setters write, and the getters here just read them back. Because the listeners read
 * the handler field at click time, the handler may be set after construction, and clicks before
 * that are dropped.
 */
package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.app.abhibus.R;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.ConfirmationViewModel;

/**
 * Data binding base for activity_confirmation_ticket (the confirmation screen): the views and
 * included layouts that ConfirmBookingBinding hands up, plus the clickHandler and viewModel
 * variables that it sets.
 */
public abstract class ActivityConfirmationBinding extends ViewDataBinding {
  /**
   * The final fields from here through ttdLayout are each set once, in the constructor, from the
   * argument of the same name, and are never looked up again.
   */
  @NonNull
  public final LinearLayout onwardReturnLayout;

  @NonNull
  public final HorizontalScrollView aboutImagesContainerScroll;

  @NonNull
  public final AddToGoogleWalletButtonBinding addToGoogleWalletButton;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final CardView bookReturnCardView;

  @NonNull
  public final BookReturnConfirmationBinding bookReturnConfirmation;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final LinearLayout confirmImagesBanner;

  @NonNull
  public final ImageView confirmOfferImageView;

  @NonNull
  public final LinearLayout confirmOfferImageViewLayout;

  @NonNull
  public final LinearLayout confirmErrorContainer;

  @NonNull
  public final ConfirmErrorLayoutBinding confirmErrorLayout;

  @NonNull
  public final ConfirmFailureDetailsBinding confirmFailureDetails;

  @NonNull
  public final RelativeLayout fetchLayout;

  @NonNull
  public final ABCustomTextView fetchTextView;

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final ABCustomTextView homeOnward;

  @NonNull
  public final LinearLayout homeReturnButtonsLayout;

  @NonNull
  public final RescheduleBookingBinding rescheduleBooking;

  @NonNull
  public final LinearLayout layoutConfirmationsuccessChanged;

  @NonNull
  public final LinearLayout linearLayout10;

  @NonNull
  public final ABCustomTextView mainButtonTextView;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ABCustomTextView actionTextView;

  @NonNull
  public final LinearLayout optionLayout;

  @NonNull
  public final RelativeLayout plannerWidget;

  @NonNull
  public final RatingBaseBinding rateUsLayout;

  @NonNull
  public final ComposeView ratingWidget;

  @NonNull
  public final ABCustomTextView returnOnwardTextview;

  @NonNull
  public final ABCustomTextView secondaryActionTextView;

  @NonNull
  public final ABCustomTextView savedAmount;

  @NonNull
  public final ABCustomTextView savedAmountTextView;

  @NonNull
  public final CardView searchButton;

  @NonNull
  public final ShareTicketConfirmationBinding shareTicketConfirmation;

  @NonNull
  public final AbstractSerpBinding ticketDetails;

  @NonNull
  public final LinearLayout ticketContentLayout;

  @NonNull
  public final BaseCardBinding ttdLayout;

  /**
   * The rating, feedback and savings views of the success screen, which no include covers; they
   * are found by id in the root.
   */
  public final LinearLayout rateTripLayout;

  public final LinearLayout thanksLayout;

  public final TextView thanksTitleTextView;

  public final TextView thanksMessageTextView;

  public final ImageView thanksImageView;

  public final TextView bookReturnButtonTextView;

  public final LinearLayout ratingPromptLayout;

  public final LinearLayout feedbackLayout;

  public final EditText feedbackEditText;

  public final EditText commentEditText;

  public final ImageView whatsappImageView;

  public final ABCustomTextView whatsAppTextView;

  public final TextView submitButton;

  public final LinearLayout feedbackThanksLayout;

  public final TextView titleTextView;

  public final View titleDivider;

  public final TextView savingsTextView;

  /**
   * Null until the subclass's setClickHandler writes it; the three listeners read this field on
   * each click instead of capturing its value, so a later set, or a reset to null, takes effect on
   * the next click.
   */
  @Bindable
  protected ClickHandler clickHandler;

  /**
   * Null until the subclass's setViewModel writes it.
   */
  @Bindable
  protected ConfirmationViewModel viewModel;

  /**
   * The subclass must pass the views in exactly this order, because position alone decides which
   * field each view lands in; swapping two arguments of the same type, such as two LinearLayouts,
   * still compiles but binds them to the wrong fields. _localFieldCount goes unchanged to
   * ViewDataBinding.
   */
  protected ActivityConfirmationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout onwardReturnLayout,
      HorizontalScrollView aboutImagesContainerScroll,
      AddToGoogleWalletButtonBinding addToGoogleWalletButton,
      LottieAnimationView animationView,
      LinearLayout actionLayout,
      CardView bookReturnCardView,
      BookReturnConfirmationBinding bookReturnConfirmation,
      ComposeView composeView,
      LinearLayout confirmImagesBanner,
      ImageView confirmOfferImageView,
      LinearLayout confirmOfferImageViewLayout,
      LinearLayout confirmErrorContainer,
      ConfirmErrorLayoutBinding confirmErrorLayout,
      ConfirmFailureDetailsBinding confirmFailureDetails,
      RelativeLayout fetchLayout,
      ABCustomTextView fetchTextView,
      LinearLayout optionsContainer,
      ABCustomTextView homeOnward,
      LinearLayout homeReturnButtonsLayout,
      RescheduleBookingBinding rescheduleBooking,
      LinearLayout layoutConfirmationsuccessChanged,
      LinearLayout linearLayout10,
      ABCustomTextView mainButtonTextView,
      RelativeLayout mainLayout,
      ABCustomTextView actionTextView,
      LinearLayout optionLayout,
      RelativeLayout plannerWidget,
      RatingBaseBinding rateUsLayout,
      ComposeView ratingWidget,
      ABCustomTextView returnOnwardTextview,
      ABCustomTextView secondaryActionTextView,
      ABCustomTextView savedAmount,
      ABCustomTextView savedAmountTextView,
      CardView searchButton,
      ShareTicketConfirmationBinding shareTicketConfirmation,
      AbstractSerpBinding ticketDetails,
      LinearLayout ticketContentLayout,
      BaseCardBinding ttdLayout) {
    // Java requires the superclass call first; the root it receives is the same _root searched by
    // id further down.
    super(_bindingComponent, _root, _localFieldCount);
    this.onwardReturnLayout = onwardReturnLayout;
    this.aboutImagesContainerScroll = aboutImagesContainerScroll;
    this.addToGoogleWalletButton = addToGoogleWalletButton;
    this.animationView = animationView;
    this.actionLayout = actionLayout;
    this.bookReturnCardView = bookReturnCardView;
    this.bookReturnConfirmation = bookReturnConfirmation;
    this.composeView = composeView;
    this.confirmImagesBanner = confirmImagesBanner;
    this.confirmOfferImageView = confirmOfferImageView;
    this.confirmOfferImageViewLayout = confirmOfferImageViewLayout;
    this.confirmErrorContainer = confirmErrorContainer;
    this.confirmErrorLayout = confirmErrorLayout;
    this.confirmFailureDetails = confirmFailureDetails;
    this.fetchLayout = fetchLayout;
    this.fetchTextView = fetchTextView;
    this.optionsContainer = optionsContainer;
    this.homeOnward = homeOnward;
    this.homeReturnButtonsLayout = homeReturnButtonsLayout;
    this.rescheduleBooking = rescheduleBooking;
    this.layoutConfirmationsuccessChanged = layoutConfirmationsuccessChanged;
    this.linearLayout10 = linearLayout10;
    this.mainButtonTextView = mainButtonTextView;
    this.mainLayout = mainLayout;
    this.actionTextView = actionTextView;
    this.optionLayout = optionLayout;
    this.plannerWidget = plannerWidget;
    this.rateUsLayout = rateUsLayout;
    this.ratingWidget = ratingWidget;
    this.returnOnwardTextview = returnOnwardTextview;
    this.secondaryActionTextView = secondaryActionTextView;
    this.savedAmount = savedAmount;
    this.savedAmountTextView = savedAmountTextView;
    this.searchButton = searchButton;
    this.shareTicketConfirmation = shareTicketConfirmation;
    this.ticketDetails = ticketDetails;
    this.ticketContentLayout = ticketContentLayout;
    this.ttdLayout = ttdLayout;
    // findViewById searches _root and all its descendants and returns null when no view has the
    // id, so these fields, unlike the ones above, can be null and readers have no guarantee of a
    // view.
    this.rateTripLayout = _root.findViewById(R.id.rateTripLayout);
    this.thanksLayout = _root.findViewById(R.id.thanksLayout);
    this.thanksTitleTextView = _root.findViewById(R.id.thanksTitleTextView);
    this.thanksMessageTextView = _root.findViewById(R.id.thanksMessageTextView);
    this.thanksImageView = _root.findViewById(R.id.thanksImageView);
    this.bookReturnButtonTextView = _root.findViewById(R.id.bookReturnButtonTextView);
    this.ratingPromptLayout = _root.findViewById(R.id.ratingPromptLayout);
    this.feedbackLayout = _root.findViewById(R.id.feedbackLayout);
    this.feedbackEditText = _root.findViewById(R.id.feedbackEditText);
    this.commentEditText = _root.findViewById(R.id.commentEditText);
    this.whatsappImageView = _root.findViewById(R.id.whatsappImageView);
    this.whatsAppTextView = _root.findViewById(R.id.whatsAppTextView);
    this.submitButton = _root.findViewById(R.id.submitButton);
    this.feedbackThanksLayout = _root.findViewById(R.id.feedbackThanksLayout);
    this.titleTextView = _root.findViewById(R.id.titleTextView);
    this.titleDivider = _root.findViewById(R.id.titleDivider);
    this.savingsTextView = _root.findViewById(R.id.savingsTextView);
    // The main button, the rating layout's Book return and the WhatsApp icon hand their clicks to the click handler, as the layout's onClick bindings do.
    _root.findViewById(R.id.bookAgainButton).setOnClickListener(v -> { if (clickHandler != null) clickHandler.onClick(v); });
    // Like the line above, this uses findViewById's result directly, so a layout without
    // bookAgainButton or bookReturnLayoutButton makes the constructor throw NullPointerException.
    _root.findViewById(R.id.bookReturnLayoutButton).setOnClickListener(v -> { if (clickHandler != null) clickHandler.onClick(v); });
    // Relies on the whatsappImageView field assigned by the lookup earlier, so that lookup must
    // stay before this line; if the id is absent the field is null and this call throws
    // NullPointerException.
    whatsappImageView.setOnClickListener(v -> { if (clickHandler != null) clickHandler.onClick(v); });
  }

  /**
   * Returns whatever setClickHandler last stored, or null if it has not been called.
   */
  @Nullable
  public ClickHandler getClickHandler() {
    return clickHandler;
  }

  @Nullable
  public ConfirmationViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Implemented by the subclass; the listeners set up in the constructor only see a new handler if
   * the implementation writes it to the clickHandler field, since that field is what they read.
   */
  public abstract void setClickHandler(@Nullable ClickHandler clickHandler);

  /**
   * Implemented by the subclass; getViewModel reflects the change only through the viewModel
   * field.
   */
  public abstract void setViewModel(@Nullable ConfirmationViewModel viewModel);
}
