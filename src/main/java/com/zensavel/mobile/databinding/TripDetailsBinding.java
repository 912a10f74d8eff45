/*
 * Holds final, typed references to every view of one large screen layout: cards, text and image
 * views, linear and relative layouts, a ScrollView and two ComposeView hosts. Fifteen of the
 * fields are nested bindings for included layouts rather than views, so their inner views are
 * reached one level down. Three @Bindable fields hold a click variable, a click handler and a view
 * model; the setters for the first two are abstract and left to a concrete subclass. All of it
 * arrives through one positional constructor, and no field is reassigned afterwards.
 */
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
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zensavel.mobile.datamodel.TripDetailsClickVariable;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ClickHandler;
import com.zensavel.mobile.viewmodels.TripDetailsViewModel;

public abstract class TripDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView abhiAssured;

  @NonNull
  public final CardView backButton;

  @NonNull
  public final TextView backButtonText;

  @NonNull
  public final CardView abhiAssuredView;

  @NonNull
  public final TextView bookAgain;

  @NonNull
  public final LinearLayout backCard;

  /**
   * A nested binding for an included button layout. It shares the CommonButtonBinding type with
   * yesButtonInclude but is a separate instance, so setting text or listeners on one leaves the
   * other's views untouched.
   */
  @NonNull
  public final CommonButtonBinding bookAgainButtonInclude;

  @NonNull
  public final CardView bookTicketAgainLayout;

  @NonNull
  public final CardView bookingStatusDetailsLayout;

  @NonNull
  public final TextView bookingStatusTextView;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final CardView cancelBookAgainButton;

  @NonNull
  public final LinearLayout backView;

  @NonNull
  public final CardView bookAgainButtonView;

  @NonNull
  public final LinearLayout bookAgainView;

  @NonNull
  public final TextView cancelButtonText;

  @NonNull
  public final CardView cancelHomeButton;

  @NonNull
  public final LinearLayout cancelHomeView;

  @NonNull
  public final LinearLayout cancelReasonItem;

  @NonNull
  public final CardView bottomLayout;

  @NonNull
  public final LinearLayout bookTicketAgainCard;

  /**
   * Its views belong to FareDetailsBinding and are not fields of this class, so reach them through
   * this field.
   */
  @NonNull
  public final FareDetailsBinding mainLayoutBinding;

  @NonNull
  public final LinearLayout bookingStatusCard;

  /**
   * This and tripBinding are different binding types, so each exposes only the views of its own
   * included layout.
   */
  @NonNull
  public final CancelledFareBreakupBinding statusBinding;

  @NonNull
  public final ImageView bookingStatusLabel;

  @NonNull
  public final LinearLayout confirmCancelUPIButton;

  @NonNull
  public final LinearLayout proceedView;

  @NonNull
  public final TextView continueBookingButtonText;

  @NonNull
  public final ABCustomTextView dateTextViewFailed;

  @NonNull
  public final ImageView downArrowFaq;

  @NonNull
  public final LinearLayout cancelBookAgainView;

  @NonNull
  public final FailureFareBreakupBinding tripBinding;

  @NonNull
  public final LinearLayout faqMainLayout;

  /**
   * The only field typed as a plain View, so anything beyond View methods needs a cast to the
   * actual widget class.
   */
  @NonNull
  public final View faqView;

  @NonNull
  public final ImageView fcAssuredMsgImg;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final CardView footerLayoutView;

  @NonNull
  public final LinearLayout frequentlyQuestionLayout;

  @NonNull
  public final ImageView cancelButtonView;

  @NonNull
  public final TicketDetailsBuspartnerHelplineBinding headerBinding;

  @NonNull
  public final CardView refundInfoText;

  @NonNull
  public final LinearLayout refundInfoLayout;

  @NonNull
  public final TextView homeButtonText;

  @NonNull
  public final LinearLayout imgLayout;

  @NonNull
  public final ImageView infoImg;

  @NonNull
  public final TextView tentativeText;

  @NonNull
  public final TextView infoMsgTextView;

  @NonNull
  public final TextView infoRefundTextView;

  @NonNull
  public final LinearLayout refundCard;

  @NonNull
  public final RelativeLayout msgLayout;

  @NonNull
  public final ABCustomTextView msgTextView;

  @NonNull
  public final CardView proceedButtonView;

  /**
   * footerText is both the field name and its type's simple name. The constructor spells the type
   * out in full.
   */
  @NonNull
  public final PassengerDetailsLayoutBinding footerText;

  @NonNull
  public final CardView pastBookAgainButton;

  @NonNull
  public final LinearLayout backButtonTextView;

  @NonNull
  public final LinearLayout helpView;

  @NonNull
  public final LinearLayout homeButtonView;

  @NonNull
  public final CardView pastRateNowCard;

  @NonNull
  public final CardView cancelButtonLabel;

  @NonNull
  public final CardView paymentInfoLayout;

  @NonNull
  public final CardView closeView;

  @NonNull
  public final RelativeLayout plannerWidget;

  /**
   * Its inner views are those of TicketDetailsBinding, a separate class from this
   * TripDetailsBinding.
   */
  @NonNull
  public final TicketDetailsBinding promoBinding;

  @NonNull
  public final CardView proceedButton;

  @NonNull
  public final LinearLayout cancel;

  @NonNull
  public final TextView proceedButtonText;

  @NonNull
  public final ABCustomTextView qrCodeTextView;

  @NonNull
  public final ImageView faqMainView;

  @NonNull
  public final LinearLayout sourceDestiView;

  @NonNull
  public final TextView refundDateTextView;

  @NonNull
  public final TextView refundModeTextView;

  @NonNull
  public final RefundOptionsLayoutBinding faqBinding;

  @NonNull
  public final CardView refundStatusFailureLayout;

  @NonNull
  public final RescheduleBookingBinding helpBinding;

  @NonNull
  public final CardView resendButton;

  @NonNull
  public final LinearLayout subtitleView;

  @NonNull
  public final TextView resendButtonText;

  @NonNull
  public final ResendTicketLayoutBinding ticketBinding;

  /**
   * Android's ScrollView accepts at most one direct child, so content added from code has to go
   * into that child, not into this view.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout sourceDestiLayout;

  @NonNull
  public final TextView statusTextView;

  /**
   * Like abhiAssured, this only hosts Compose UI. Its content has to be set from code with
   * setContent.
   */
  @NonNull
  public final ComposeView support;

  @NonNull
  public final TicketDetailsInfoBinding cancelReasonBinding;

  @NonNull
  public final LinearLayout resendButtonView;

  @NonNull
  public final CommonAppBarLayoutBinding cancelFaqBinding;

  @NonNull
  public final TextView tripsFromTextViewFail;

  @NonNull
  public final TextView tripsToTextViewFail;

  @NonNull
  public final TtdTicketDetailsBinding footerBinding;

  /**
   * With statusBinding and tripBinding, this is the third fare-breakup binding, each of a
   * different type, on this one screen.
   */
  @NonNull
  public final UpcomingFareBreakupsBinding reasonBinding;

  @NonNull
  public final TextView wantToCancelTextView;

  @NonNull
  public final LinearLayout ticketActionsLayout;

  /**
   * The second CommonButtonBinding in this class. Code that changes a button must pick between
   * this and bookAgainButtonInclude, since the type alone does not tell them apart.
   */
  @NonNull
  public final CommonButtonBinding yesButtonInclude;

  @Bindable
  protected TripDetailsClickVariable mClickVariable;

  /**
   * Holds the ClickHandler that layout expressions can refer to; like the click variable, it is
   * null until assigned.
   */
  @Bindable
  protected ClickHandler mClickHandler;

  /**
   * Bindable like the other two, but no setter for it is declared here. Being protected, it can be
   * assigned only by subclasses or same-package code.
   */
  @Bindable
  protected TripDetailsViewModel mTripDetailsViewModel;

  /**
   * Takes every view in one fixed positional order and copies each into its field. Long runs of
   * same-typed arguments (CardView, LinearLayout, TextView) mean swapping two still compiles and
   * shows up only at runtime, as the wrong view being driven. Adding a view therefore means adding
   * a parameter, a field and an assignment, and changing every caller in step.
   */
  protected TripDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ComposeView abhiAssured, CardView backButton, TextView backButtonText, CardView abhiAssuredView,
      TextView bookAgain, LinearLayout backCard, CommonButtonBinding bookAgainButtonInclude, CardView bookTicketAgainLayout,
      CardView bookingStatusDetailsLayout, TextView bookingStatusTextView, LinearLayout buttonLayout, CardView cancelBookAgainButton,
      LinearLayout backView, CardView bookAgainButtonView, LinearLayout bookAgainView,
      TextView cancelButtonText, CardView cancelHomeButton, LinearLayout cancelHomeView,
      LinearLayout cancelReasonItem, CardView bottomLayout, LinearLayout bookTicketAgainCard,
      FareDetailsBinding mainLayoutBinding, LinearLayout bookingStatusCard, CancelledFareBreakupBinding statusBinding,
      ImageView bookingStatusLabel, LinearLayout confirmCancelUPIButton, LinearLayout proceedView,
      TextView continueBookingButtonText, ABCustomTextView dateTextViewFailed, ImageView downArrowFaq,
      LinearLayout cancelBookAgainView, FailureFareBreakupBinding tripBinding, LinearLayout faqMainLayout, View faqView,
      ImageView fcAssuredMsgImg, TextView messageText, CardView footerLayoutView, LinearLayout frequentlyQuestionLayout,
      ImageView cancelButtonView, TicketDetailsBuspartnerHelplineBinding headerBinding, CardView refundInfoText, LinearLayout refundInfoLayout,
      TextView homeButtonText, LinearLayout imgLayout, ImageView infoImg, TextView tentativeText,
      TextView infoMsgTextView, TextView infoRefundTextView, LinearLayout refundCard,
      RelativeLayout msgLayout, ABCustomTextView msgTextView, CardView proceedButtonView,
      PassengerDetailsLayoutBinding footerText, CardView pastBookAgainButton,
      LinearLayout backButtonTextView, LinearLayout helpView, LinearLayout homeButtonView,
      CardView pastRateNowCard, CardView cancelButtonLabel, CardView paymentInfoLayout, CardView closeView,
      RelativeLayout plannerWidget, TicketDetailsBinding promoBinding, CardView proceedButton,
      LinearLayout cancel, TextView proceedButtonText, ABCustomTextView qrCodeTextView,
      ImageView faqMainView, LinearLayout sourceDestiView, TextView refundDateTextView, TextView refundModeTextView,
      RefundOptionsLayoutBinding faqBinding, CardView refundStatusFailureLayout, RescheduleBookingBinding helpBinding,
      CardView resendButton, LinearLayout subtitleView, TextView resendButtonText, ResendTicketLayoutBinding ticketBinding,
      ScrollView scrollView, LinearLayout sourceDestiLayout, TextView statusTextView, ComposeView support,
      TicketDetailsInfoBinding cancelReasonBinding, LinearLayout resendButtonView, CommonAppBarLayoutBinding cancelFaqBinding,
      TextView tripsFromTextViewFail, TextView tripsToTextViewFail, TtdTicketDetailsBinding footerBinding,
      UpcomingFareBreakupsBinding reasonBinding, TextView wantToCancelTextView, LinearLayout ticketActionsLayout,
      CommonButtonBinding yesButtonInclude) {
    // The base class receives the root and _localFieldCount, which sizes its table of observed
    // fields, before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.abhiAssured = abhiAssured;
    this.backButton = backButton;
    this.backButtonText = backButtonText;
    this.abhiAssuredView = abhiAssuredView;
    this.bookAgain = bookAgain;
    this.backCard = backCard;
    this.bookAgainButtonInclude = bookAgainButtonInclude;
    this.bookTicketAgainLayout = bookTicketAgainLayout;
    this.bookingStatusDetailsLayout = bookingStatusDetailsLayout;
    this.bookingStatusTextView = bookingStatusTextView;
    this.buttonLayout = buttonLayout;
    this.cancelBookAgainButton = cancelBookAgainButton;
    this.backView = backView;
    this.bookAgainButtonView = bookAgainButtonView;
    this.bookAgainView = bookAgainView;
    this.cancelButtonText = cancelButtonText;
    this.cancelHomeButton = cancelHomeButton;
    this.cancelHomeView = cancelHomeView;
    this.cancelReasonItem = cancelReasonItem;
    this.bottomLayout = bottomLayout;
    this.bookTicketAgainCard = bookTicketAgainCard;
    this.mainLayoutBinding = mainLayoutBinding;
    this.bookingStatusCard = bookingStatusCard;
    this.statusBinding = statusBinding;
    this.bookingStatusLabel = bookingStatusLabel;
    this.confirmCancelUPIButton = confirmCancelUPIButton;
    this.proceedView = proceedView;
    this.continueBookingButtonText = continueBookingButtonText;
    this.dateTextViewFailed = dateTextViewFailed;
    this.downArrowFaq = downArrowFaq;
    this.cancelBookAgainView = cancelBookAgainView;
    this.tripBinding = tripBinding;
    this.faqMainLayout = faqMainLayout;
    this.faqView = faqView;
    this.fcAssuredMsgImg = fcAssuredMsgImg;
    this.messageText = messageText;
    this.footerLayoutView = footerLayoutView;
    this.frequentlyQuestionLayout = frequentlyQuestionLayout;
    this.cancelButtonView = cancelButtonView;
    this.headerBinding = headerBinding;
    this.refundInfoText = refundInfoText;
    this.refundInfoLayout = refundInfoLayout;
    this.homeButtonText = homeButtonText;
    this.imgLayout = imgLayout;
    this.infoImg = infoImg;
    this.tentativeText = tentativeText;
    this.infoMsgTextView = infoMsgTextView;
    this.infoRefundTextView = infoRefundTextView;
    this.refundCard = refundCard;
    this.msgLayout = msgLayout;
    this.msgTextView = msgTextView;
    this.proceedButtonView = proceedButtonView;
    this.footerText = footerText;
    this.pastBookAgainButton = pastBookAgainButton;
    this.backButtonTextView = backButtonTextView;
    this.helpView = helpView;
    this.homeButtonView = homeButtonView;
    this.pastRateNowCard = pastRateNowCard;
    this.cancelButtonLabel = cancelButtonLabel;
    this.paymentInfoLayout = paymentInfoLayout;
    this.closeView = closeView;
    this.plannerWidget = plannerWidget;
    this.promoBinding = promoBinding;
    this.proceedButton = proceedButton;
    this.cancel = cancel;
    this.proceedButtonText = proceedButtonText;
    this.qrCodeTextView = qrCodeTextView;
    this.faqMainView = faqMainView;
    this.sourceDestiView = sourceDestiView;
    this.refundDateTextView = refundDateTextView;
    this.refundModeTextView = refundModeTextView;
    this.faqBinding = faqBinding;
    this.refundStatusFailureLayout = refundStatusFailureLayout;
    this.helpBinding = helpBinding;
    this.resendButton = resendButton;
    this.subtitleView = subtitleView;
    this.resendButtonText = resendButtonText;
    this.ticketBinding = ticketBinding;
    this.scrollView = scrollView;
    this.sourceDestiLayout = sourceDestiLayout;
    this.statusTextView = statusTextView;
    this.support = support;
    this.cancelReasonBinding = cancelReasonBinding;
    this.resendButtonView = resendButtonView;
    this.cancelFaqBinding = cancelFaqBinding;
    this.tripsFromTextViewFail = tripsFromTextViewFail;
    this.tripsToTextViewFail = tripsToTextViewFail;
    this.footerBinding = footerBinding;
    this.reasonBinding = reasonBinding;
    this.wantToCancelTextView = wantToCancelTextView;
    this.ticketActionsLayout = ticketActionsLayout;
    this.yesButtonInclude = yesButtonInclude;
  }

  public abstract void setClickVariable(@Nullable TripDetailsClickVariable clickVariable);

  /**
   * Same contract as setClickVariable, applied to the click handler.
   */
  public abstract void setClickHandler(@Nullable ClickHandler clickHandler);
}
