package com.zensavel.mobile.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavel.mobile.utils.ABCustomEditText;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ShimmerView;
import com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Abstract holder for every view the layout binds, plus the view model. Each field is final and is
 * set once in the constructor, so a binding always points at the views it was built with.
 */
public abstract class PassengerInfoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CardView SubmitButton;

  @NonNull
  public final ABCustomTextView aapliedCouponTextView;

  @NonNull
  public final RelativeLayout abhicashLayoutInfoPopup;

  @NonNull
  public final LinearLayout acceptErrorLayout;

  @NonNull
  public final TextView acceptTermsErrorTextView;

  @NonNull
  public final LinearLayout addIdProofForTTDLayout;

  @NonNull
  public final ABCustomTextView addressDetailTextView;

  @NonNull
  public final ImageView arrow1ImageView;

  @NonNull
  public final ImageView arrow2ImageView;

  @NonNull
  public final ABCustomTextView assuredAmountTextView;

  @NonNull
  public final ImageView assuredInfoIcon;

  @NonNull
  public final ImageView assuredInfoIconfc;

  @NonNull
  public final CardView assuredOverallLayout;

  @NonNull
  public final ImageView assuredSwitchImageView;

  @NonNull
  public final LinearLayout assuredTextParent;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ImageView billingAddressImage;

  @NonNull
  public final LinearLayout billingAddressLayout;

  @NonNull
  public final CardView billingAddressParent;

  @NonNull
  public final ABCustomTextView billingAddressTextView;

  @NonNull
  public final CardView catCardApplyLayout;

  @NonNull
  public final ImageView catCardImageView;

  @NonNull
  public final LinearLayout catCardLayout;

  @NonNull
  public final TextView catCardNotificationTextView;

  @NonNull
  public final EditText catCardTextView;

  @NonNull
  public final LinearLayout catcardnotificationLayout;

  @NonNull
  public final ImageView clearCouponCodeImageView;

  /**
   * This is a binding object for an included layout, not a view. Reach its views through this
   * object.
   */
  @NonNull
  public final AbhicashIncludeBinding commonAbhicash;

  @NonNull
  public final LinearLayout commonErrorLayout;

  @NonNull
  public final TextView commonErrorTextView;

  /**
   * Another included-layout binding. Its views are reached through it, not through fields of this
   * class.
   */
  @NonNull
  public final CouponOffersBinding commonOfferView;

  @NonNull
  public final ABCustomTextView companyNameDetailTextView;

  @NonNull
  public final ABCustomTextView couponCodeStatusText;

  @NonNull
  public final ImageView deleteGstDetailsImageView;

  @NonNull
  public final ABCustomTextView destinationTimeTextView;

  @NonNull
  public final ABCustomTextView destinationTitleTextView;

  @NonNull
  public final ABCustomTextView destinationTitleTextViewForReturn;

  @NonNull
  public final ImageView doImageview;

  @NonNull
  public final ImageView dot1Imageview;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ABCustomTextView edgeMsgTextVIew;

  @NonNull
  public final RelativeLayout edgeOfferMsgLayout;

  @NonNull
  public final ABCustomTextView editEmailMobileTextView;

  @NonNull
  public final ImageView editGstDetailsImageView;

  @NonNull
  public final ABCustomEditText emailEditText;

  @NonNull
  public final ABCustomTextView emailTextView;

  @NonNull
  public final ABCustomTextView enterIdProofErrorTextView;

  @NonNull
  public final LinearLayout exaustedFreeCancellationLayout;

  @NonNull
  public final ABCustomTextView existingAddress;

  @NonNull
  public final ImageView extraFreeCancellationsImageView;

  @NonNull
  public final CardView exuastCardView;

  @NonNull
  public final CardView fastFilmzCheckCompleteLayout;

  @NonNull
  public final ImageView fastFilmzCheckImageView;

  @NonNull
  public final LinearLayout fastFilmzCheckLayout;

  @NonNull
  public final ImageView fastFilmzInfoImageView;

  @NonNull
  public final ABCustomTextView fastFilmzTextView;

  @NonNull
  public final LottieAnimationView fetchNewUserTextView;

  @NonNull
  public final View filterView;

  @NonNull
  public final ABCustomTextView firstSubtitle;

  @NonNull
  public final ABCustomTextView fourthSubtitle;

  @NonNull
  public final LinearLayout freeCancelationPrimeLayout;

  @NonNull
  public final ABCustomTextView freeCancelationPrimeUserSubText;

  @NonNull
  public final ABCustomTextView freeCancelationPrimeUserText;

  @NonNull
  public final LinearLayout freeCancellationFareLayout;

  @NonNull
  public final ImageView freeCancellationImageView;

  @NonNull
  public final LinearLayout freeCancellationIncludeLayout;

  @NonNull
  public final CardView freeCancellationLayout;

  @NonNull
  public final LinearLayout freeCancellationRemainingLayout;

  @NonNull
  public final ABCustomTextView freeCancellationSubTextView;

  @NonNull
  public final ImageView freeCancellationSwitchImageView;

  @NonNull
  public final ABCustomTextView freeCancellationTextView;

  @NonNull
  public final ABCustomTextView freeCancellationsCountText;

  @NonNull
  public final ABCustomTextView freeCancellationsExaustHeadTextView;

  @NonNull
  public final ABCustomTextView freeCancellationsExaustSubTextView;

  @NonNull
  public final ABCustomTextView getAssuredBenefitsInTextView;

  @NonNull
  public final CardView gstDetailsViewLayout;

  @NonNull
  public final LinearLayout gstLayout;

  /**
   * Included-layout binding, like commonAbhicash and commonOfferView.
   */
  @NonNull
  public final RescheduleInfoBinding includeRescheduleInfo;

  @NonNull
  public final ImageView insuranceCheckImageView;

  @NonNull
  public final ABCustomTextView insuranceCountText;

  @NonNull
  public final ABCustomTextView insuranceDescTextView;

  @NonNull
  public final LinearLayout insuranceIncludeLayout;

  @NonNull
  public final LinearLayout insuranceLayout;

  @NonNull
  public final CardView insuranceOverallLayout;

  @NonNull
  public final ABCustomTextView insurancePrimeUserSibText;

  @NonNull
  public final ABCustomTextView insurancePrimeUserText;

  @NonNull
  public final ABCustomTextView insuranceTypeTextView;

  @NonNull
  public final ABCustomTextView insurnaceMainTitleTextView;

  @NonNull
  public final ImageView mailImageView;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ABCustomEditText mobileEditText;

  @NonNull
  public final ABCustomTextView mobileTextView;

  @NonNull
  public final CardView nameMobileCardView;

  @NonNull
  public final CardView nameMobileShortCardView;

  @NonNull
  public final LinearLayout offerMsgLayout;

  @NonNull
  public final CardView offersCardView;

  @NonNull
  public final ABCustomTextView onwardDestinationReturnText;

  @NonNull
  public final ABCustomTextView onwardDestinationText;

  @NonNull
  public final LinearLayout onwardLayout;

  @NonNull
  public final ABCustomTextView onwardSourceHeaderText;

  @NonNull
  public final ABCustomTextView onwardSourceReturnText;

  @NonNull
  public final ABCustomTextView onwardSourceText;

  @NonNull
  public final ABCustomTextView onwardTitleTextView;

  @NonNull
  public final ImageView overallInsuranceImageView;

  @NonNull
  public final NestedScrollView parentScroll;

  @NonNull
  public final CardView passengerDetailsCardLayout;

  @NonNull
  public final ConstraintLayout passengerDetailsCardRelativeLayout;

  @NonNull
  public final View passengerDetailsPaddingDummyView;

  @NonNull
  public final ABCustomTextView passengerDetailsTextview;

  @NonNull
  public final LinearLayout passengerInfoButton;

  @NonNull
  public final RecyclerView passengerLayoutRecyclerView;

  @NonNull
  public final ABCustomTextView passengerTextView;

  @NonNull
  public final ImageView phoneImageView;

  @NonNull
  public final LinearLayout primeFareLayout;

  @NonNull
  public final ImageView primeImageView;

  @NonNull
  public final CardView primeLayout;

  @NonNull
  public final LinearLayout primeRecomendedLayout;

  @NonNull
  public final ABCustomTextView primeSubTextView;

  @NonNull
  public final ImageView primeSwitchImageView;

  @NonNull
  public final ABCustomTextView primeTextView;

  @NonNull
  public final LinearLayout primeUserInsuranceLayout;

  @NonNull
  public final CardView primeUserLayout;

  @NonNull
  public final ABCustomTextView primeUserNameTextView;

  @NonNull
  public final ABCustomTextView primeUserSubTextView;

  @NonNull
  public final ABCustomTextView proceedButton;

  @NonNull
  public final ABCustomTextView registrationNumberDetailTextView;

  @NonNull
  public final ABCustomTextView retrunSourceText;

  @NonNull
  public final ABCustomTextView retrunSourceTitleTextView;

  @NonNull
  public final ABCustomTextView returnDestinationText;

  @NonNull
  public final ABCustomTextView returnDestinationTimeTextView;

  @NonNull
  public final ABCustomTextView returnDestinationTitleTextView;

  @NonNull
  public final LinearLayout returnLayout;

  @NonNull
  public final ABCustomTextView returnSourceTimeTextView;

  @NonNull
  public final ABCustomTextView returnTitleTextView;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final ABCustomTextView savedMsgTextView;

  @NonNull
  public final View scrollEmptyView;

  @NonNull
  public final ABCustomTextView secondSubtitle;

  @NonNull
  public final ImageView selectFromArrowImageView;

  @NonNull
  public final LinearLayout selectFromListLayout;

  @NonNull
  public final ABCustomTextView selectFromTextView;

  @NonNull
  public final CardView selectedOffersCardView;

  @NonNull
  public final ABCustomTextView selectedSeatsTextView;

  @NonNull
  public final ABCustomTextView serviceProviderDateTextView;

  @NonNull
  public final ShimmerView shimmerView;

  @NonNull
  public final ABCustomTextView sourceTimeTextView;

  @NonNull
  public final ABCustomTextView sourceTitleTextView;

  @NonNull
  public final ABCustomTextView sourceTitleTextViewForReturn;

  @NonNull
  public final ABCustomTextView strikedPriceTextView;

  @NonNull
  public final ComposeView submitButtonParentView;

  @NonNull
  public final ImageView termsConditionsImageView;

  @NonNull
  public final LinearLayout termsConditionsLayout;

  @NonNull
  public final ABCustomTextView termsConditionsTextView;

  @NonNull
  public final ABCustomTextView thirdSubtitle;

  @NonNull
  public final TextInputLayout til1;

  @NonNull
  public final TextInputLayout til2;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final RelativeLayout titleLayout1;

  @NonNull
  public final LinearLayout titleParent;

  @NonNull
  public final ABCustomTextView tncs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ABCustomTextView totalPriceTextView;

  @NonNull
  public final ABCustomTextView totalSeatsTextView;

  @NonNull
  public final ImageView ttdLayoutImageView;

  @NonNull
  public final ABCustomTextView ttdLayoutTextView;

  @NonNull
  public final ABCustomTextView updateBillingAddressTextView;

  @NonNull
  public final View viewBtwRoute;

  @NonNull
  public final ABCustomTextView whatsAppTextView;

  @NonNull
  public final ImageView whatsappEnable;

  @NonNull
  public final ImageView whatsappImageView;

  @NonNull
  public final androidx.cardview.widget.CardView actionCard;

  @NonNull
  public final LinearLayout addonCheckBox;

  @NonNull
  public final LinearLayout addonLayout;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView addressText;

  @NonNull
  public final LinearLayout ageLayout;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomEditText alphanumericInputEditText;

  @NonNull
  public final LinearLayout appliedCouponLayout;

  @NonNull
  public final LinearLayout applyCouponLayout;

  @NonNull
  public final LinearLayout assuredAddButton;

  @NonNull
  public final ImageView assuredCharges;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView assuredFareText;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView assuredFirstSubtitle;

  @NonNull
  public final LinearLayout assuredInfoButton;

  @NonNull
  public final LinearLayout assuredLayout;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView assuredSecondSubtitle;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView assuredTitle;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final LinearLayout backToSeatButton;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView billingAddressText;

  @NonNull
  public final LinearLayout bindingButton;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView boardingDateTime;

  @NonNull
  public final LinearLayout boardingNames;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView boardingPointName;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView boardingPointText;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView boardingPointsTitle;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView boardingSection;

  @NonNull
  public final LinearLayout bookBtn1;

  @NonNull
  public final PassengerInfoBookingBinding booking;

  @NonNull
  public final LinearLayout cancelButton;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView cancelText;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomEditText catCardNumber;

  @NonNull
  public final LinearLayout catCardTextBtn;

  @NonNull
  public final LinearLayout clearButton;

  @NonNull
  public final LinearLayout closeIcon;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView companyNameText;

  @NonNull
  public final PassengerInfoContactBinding contactDetails;

  @NonNull
  public final LinearLayout contactInputLayout;

  @NonNull
  public final LinearLayout continueButton;

  @NonNull
  public final LinearLayout couponAppliedLayout;

  @NonNull
  public final LinearLayout couponErrorLayout;

  @NonNull
  public final PassengerInfoCouponBinding couponLayout;

  @NonNull
  public final LinearLayout cvRepeatBooking;

  @NonNull
  public final LinearLayout defaultContentLayout;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView deleteText;

  @NonNull
  public final PassengerInfoDobBinding dobBinding;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView droppingDateTime;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView droppingPointName;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView editBillingAddressText;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final LinearLayout errorText;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView exhaustPrimeSubTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView exhaustPrimeTextView;

  @NonNull
  public final LinearLayout extraDetailsLayout;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView fareLabel;

  @NonNull
  public final LinearLayout fareSummaryLayout;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView fareValue;

  @NonNull
  public final LinearLayout fastFilmzLayout;

  @NonNull
  public final androidx.cardview.widget.CardView feeCard;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView freeCancelTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView freeCancellationAmount;

  @NonNull
  public final LinearLayout freeCancellationBadge;

  @NonNull
  public final ImageView freeCancellationCheckBox;

  @NonNull
  public final LinearLayout freeCancellationInfoView;

  @NonNull
  public final LinearLayout freeCancellationOfferDescriptionLayout;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView freeCancellationSubtitle;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView freeCancellationTitle;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView genderLabel;

  @NonNull
  public final LinearLayout genderLayout;

  @NonNull
  public final PassengerInfoHeaderBinding headerBinding;

  @NonNull
  public final LinearLayout headerDetailsLayout;

  @NonNull
  public final PassengerInfoHeaderViewsBinding headerLayout;

  @NonNull
  public final LinearLayout headerPlaceholderLayout;

  @NonNull
  public final LinearLayout helpCard;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView helpTitle;

  @NonNull
  public final ImageView idProofHeaderIcon;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView idProofHeaderText;

  @NonNull
  public final LinearLayout inauguralOfferInfoLayout;

  @NonNull
  public final LinearLayout infoBar;

  @NonNull
  public final LinearLayout infoCard;

  @NonNull
  public final ImageView insuranceCheckbox;

  @NonNull
  public final LinearLayout insuranceCheckboxLayout;

  @NonNull
  public final LinearLayout insuranceDetailsLayout;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView insuranceDetailsSubTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView insuranceDetailsTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView insuranceHeadTextView;

  @NonNull
  public final LinearLayout insuranceIncludedIcon;

  @NonNull
  public final LinearLayout insuranceIncludedLayout;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView insuranceSubtitle;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView insuranceSubtitleText;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView insuranceTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView insuranceTitle;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView insuranceTitleText;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView journeyDateHeader;

  @NonNull
  public final LinearLayout layoutDynamicPnr;

  @NonNull
  public final PassengerInfoFooterBinding layoutFooter;

  @NonNull
  public final LinearLayout layoutHealthKit;

  @NonNull
  public final com.airbnb.lottie.LottieAnimationView loadingAnimation;

  @NonNull
  public final LinearLayout mainController;

  @NonNull
  public final LinearLayout menuButton;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView menuText;

  @NonNull
  public final LinearLayout methodContainer;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomEditText nameEditText;

  @NonNull
  public final ImageView nameIcon;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomEditText nameInput;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final LinearLayout netBankingLayout;

  @NonNull
  public final LinearLayout nonPrimeInfoLayout;

  @NonNull
  public final LinearLayout offerAppliedLayout;

  @NonNull
  public final LinearLayout offerLabelLayout;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView offerLabelText;

  @NonNull
  public final LinearLayout offersBannerLayout;

  @NonNull
  public final PassengerInfoOffersBinding offersLayout;

  @NonNull
  public final LinearLayout oneWayJourneyDivider;

  @NonNull
  public final LinearLayout oneWayJourneyLayout;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView onwardBoardingPointName;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView onwardDestinationName;

  @NonNull
  public final LinearLayout onwardJourneyTitle;

  @NonNull
  public final LinearLayout operatorDiscountToggle;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView optionFourText;

  @NonNull
  public final LinearLayout optionSevenText;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView optionSixText;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final LinearLayout passengerDetailsLayout;

  @NonNull
  public final LinearLayout passengerListLayout;

  @NonNull
  public final LinearLayout paymentButton;

  @NonNull
  public final LinearLayout paymentOptionsLayout;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView phoneHint;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView phoneLabel;

  @NonNull
  public final androidx.compose.ui.platform.ComposeView priceLayoutComposeView;

  @NonNull
  public final LinearLayout primaryActionButton;

  @NonNull
  public final ImageView primeCheckImage;

  @NonNull
  public final LinearLayout primeMemberLayout;

  @NonNull
  public final LinearLayout proceedLayout;

  @NonNull
  public final LinearLayout reloadButton;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView remainingFreeCancelsTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView remainingInsuranceTextView;

  @NonNull
  public final LinearLayout removeCard;

  @NonNull
  public final LinearLayout retryButton;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView returnBoardingDateTime;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView returnBoardingPointName;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView returnDroppingDateTime;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView returnDroppingPointName;

  @NonNull
  public final LinearLayout returnJourneyDetails;

  @NonNull
  public final LinearLayout returnJourneyDivider;

  @NonNull
  public final LinearLayout returnJourneyHeader;

  @NonNull
  public final LinearLayout returnJourneyLayout;

  @NonNull
  public final LinearLayout returnJourneyTitle;

  @NonNull
  public final LinearLayout returnPassengerCount;

  @NonNull
  public final LinearLayout rlPayNow;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView saveText;

  @NonNull
  public final LinearLayout savedAmountLayout;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView savedAmountText;

  @NonNull
  public final LinearLayout savedContactLayout;

  @NonNull
  public final LinearLayout sbBottomLayout;

  @NonNull
  public final LinearLayout seatLayout;

  @NonNull
  public final LinearLayout seatSelectionView;

  @NonNull
  public final LinearLayout secondaryActionButton;

  @NonNull
  public final LinearLayout selectAllLayout;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView shareText;

  @NonNull
  public final LinearLayout submitLayout;

  @NonNull
  public final LinearLayout summaryExpandView;

  @NonNull
  public final LinearLayout termsTextView;

  @NonNull
  public final LinearLayout ticketIcon;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView ticketText;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView titleLabel;

  @NonNull
  public final ImageView travellerButtonIcon;

  @NonNull
  public final LinearLayout travellerButtonLayout;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView travellerButtonText;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView tvInfoMsg;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView txtDesLabel;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView txtLabelSelectAll;

  @NonNull
  public final LinearLayout upiLayout;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView userEmailTextView;

  @NonNull
  public final com.zensavel.mobile.utils.ABCustomTextView userMobileTextView;

  @NonNull
  public final LinearLayout walletLayout;

  @NonNull
  public final ImageView whatsAppImage;

  @NonNull
  public final LinearLayout whatsapp;

  @NonNull
  public final androidx.cardview.widget.CardView seatCard;

  @NonNull
  public final LinearLayout nameCard;

  @Bindable
  protected ABPassengerInfoFragmentViewModel viewModel;

  /**
   * Arguments are assigned purely by position. Many neighbours share a type (ImageView,
   * ABCustomTextView, LinearLayout, CardView), so swapping two of them still compiles but binds
   * the wrong view. Any caller must follow this exact parameter order.
   */
  protected PassengerInfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView SubmitButton, ABCustomTextView aapliedCouponTextView, RelativeLayout abhicashLayoutInfoPopup,
      LinearLayout acceptErrorLayout, TextView acceptTermsErrorTextView, LinearLayout addIdProofForTTDLayout,
      ABCustomTextView addressDetailTextView, ImageView arrow1ImageView, ImageView arrow2ImageView, ABCustomTextView assuredAmountTextView,
      ImageView assuredInfoIcon, ImageView assuredInfoIconfc, CardView assuredOverallLayout, ImageView assuredSwitchImageView,
      LinearLayout assuredTextParent, ImageView backImageView, ImageView billingAddressImage, LinearLayout billingAddressLayout,
      CardView billingAddressParent, ABCustomTextView billingAddressTextView, CardView catCardApplyLayout, ImageView catCardImageView,
      LinearLayout catCardLayout, TextView catCardNotificationTextView, EditText catCardTextView,
      LinearLayout catcardnotificationLayout, ImageView clearCouponCodeImageView, AbhicashIncludeBinding commonAbhicash,
      LinearLayout commonErrorLayout, TextView commonErrorTextView, CouponOffersBinding commonOfferView,
      ABCustomTextView companyNameDetailTextView, ABCustomTextView couponCodeStatusText, ImageView deleteGstDetailsImageView,
      ABCustomTextView destinationTimeTextView, ABCustomTextView destinationTitleTextView, ABCustomTextView destinationTitleTextViewForReturn,
      ImageView doImageview, ImageView dot1Imageview, DrawerLayout drawerLayout, ABCustomTextView edgeMsgTextVIew,
      RelativeLayout edgeOfferMsgLayout, ABCustomTextView editEmailMobileTextView, ImageView editGstDetailsImageView,
      ABCustomEditText emailEditText, ABCustomTextView emailTextView, ABCustomTextView enterIdProofErrorTextView,
      LinearLayout exaustedFreeCancellationLayout, ABCustomTextView existingAddress, ImageView extraFreeCancellationsImageView, CardView exuastCardView,
      CardView fastFilmzCheckCompleteLayout, ImageView fastFilmzCheckImageView, LinearLayout fastFilmzCheckLayout, ImageView fastFilmzInfoImageView,
      ABCustomTextView fastFilmzTextView, LottieAnimationView fetchNewUserTextView, View filterView,
      ABCustomTextView firstSubtitle, ABCustomTextView fourthSubtitle, LinearLayout freeCancelationPrimeLayout,
      ABCustomTextView freeCancelationPrimeUserSubText, ABCustomTextView freeCancelationPrimeUserText, LinearLayout freeCancellationFareLayout,
      ImageView freeCancellationImageView, LinearLayout freeCancellationIncludeLayout, CardView freeCancellationLayout,
      LinearLayout freeCancellationRemainingLayout, ABCustomTextView freeCancellationSubTextView, ImageView freeCancellationSwitchImageView,
      ABCustomTextView freeCancellationTextView, ABCustomTextView freeCancellationsCountText, ABCustomTextView freeCancellationsExaustHeadTextView,
      ABCustomTextView freeCancellationsExaustSubTextView, ABCustomTextView getAssuredBenefitsInTextView, CardView gstDetailsViewLayout,
      LinearLayout gstLayout, RescheduleInfoBinding includeRescheduleInfo, ImageView insuranceCheckImageView,
      ABCustomTextView insuranceCountText, ABCustomTextView insuranceDescTextView, LinearLayout insuranceIncludeLayout,
      LinearLayout insuranceLayout, CardView insuranceOverallLayout, ABCustomTextView insurancePrimeUserSibText,
      ABCustomTextView insurancePrimeUserText, ABCustomTextView insuranceTypeTextView, ABCustomTextView insurnaceMainTitleTextView,
      ImageView mailImageView, RelativeLayout mainLayout, ABCustomEditText mobileEditText,
      ABCustomTextView mobileTextView, CardView nameMobileCardView, CardView nameMobileShortCardView, LinearLayout offerMsgLayout,
      CardView offersCardView, ABCustomTextView onwardDestinationReturnText, ABCustomTextView onwardDestinationText,
      LinearLayout onwardLayout, ABCustomTextView onwardSourceHeaderText, ABCustomTextView onwardSourceReturnText,
      ABCustomTextView onwardSourceText, ABCustomTextView onwardTitleTextView, ImageView overallInsuranceImageView,
      NestedScrollView parentScroll, CardView passengerDetailsCardLayout, ConstraintLayout passengerDetailsCardRelativeLayout,
      View passengerDetailsPaddingDummyView, ABCustomTextView passengerDetailsTextview, LinearLayout passengerInfoButton,
      RecyclerView passengerLayoutRecyclerView, ABCustomTextView passengerTextView, ImageView phoneImageView,
      LinearLayout primeFareLayout, ImageView primeImageView, CardView primeLayout,
      LinearLayout primeRecomendedLayout, ABCustomTextView primeSubTextView, ImageView primeSwitchImageView,
      ABCustomTextView primeTextView, LinearLayout primeUserInsuranceLayout, CardView primeUserLayout,
      ABCustomTextView primeUserNameTextView, ABCustomTextView primeUserSubTextView, ABCustomTextView proceedButton,
      ABCustomTextView registrationNumberDetailTextView, ABCustomTextView retrunSourceText, ABCustomTextView retrunSourceTitleTextView,
      ABCustomTextView returnDestinationText, ABCustomTextView returnDestinationTimeTextView, ABCustomTextView returnDestinationTitleTextView,
      LinearLayout returnLayout, ABCustomTextView returnSourceTimeTextView, ABCustomTextView returnTitleTextView,
      LinearLayout rightLayout, ABCustomTextView savedMsgTextView, View scrollEmptyView,
      ABCustomTextView secondSubtitle, ImageView selectFromArrowImageView, LinearLayout selectFromListLayout,
      ABCustomTextView selectFromTextView, CardView selectedOffersCardView, ABCustomTextView selectedSeatsTextView,
      ABCustomTextView serviceProviderDateTextView, ShimmerView shimmerView, ABCustomTextView sourceTimeTextView,
      ABCustomTextView sourceTitleTextView, ABCustomTextView sourceTitleTextViewForReturn, ABCustomTextView strikedPriceTextView,
      ComposeView submitButtonParentView, ImageView termsConditionsImageView, LinearLayout termsConditionsLayout,
      ABCustomTextView termsConditionsTextView, ABCustomTextView thirdSubtitle, TextInputLayout til1,
      TextInputLayout til2, LinearLayout titleLayout, RelativeLayout titleLayout1,
      LinearLayout titleParent, ABCustomTextView tncs, Toolbar toolbar,
      ABCustomTextView totalPriceTextView, ABCustomTextView totalSeatsTextView, ImageView ttdLayoutImageView,
      ABCustomTextView ttdLayoutTextView, ABCustomTextView updateBillingAddressTextView, View viewBtwRoute, ABCustomTextView whatsAppTextView,
      ImageView whatsappEnable, ImageView whatsappImageView, androidx.cardview.widget.CardView actionCard, LinearLayout addonCheckBox, LinearLayout addonLayout, com.zensavel.mobile.utils.ABCustomTextView addressText, LinearLayout ageLayout, com.zensavel.mobile.utils.ABCustomEditText alphanumericInputEditText, LinearLayout appliedCouponLayout, LinearLayout applyCouponLayout, LinearLayout assuredAddButton, ImageView assuredCharges, com.zensavel.mobile.utils.ABCustomTextView assuredFareText, com.zensavel.mobile.utils.ABCustomTextView assuredFirstSubtitle, LinearLayout assuredInfoButton, LinearLayout assuredLayout, com.zensavel.mobile.utils.ABCustomTextView assuredSecondSubtitle, com.zensavel.mobile.utils.ABCustomTextView assuredTitle, ImageView backIcon, LinearLayout backToSeatButton, com.zensavel.mobile.utils.ABCustomTextView billingAddressText, LinearLayout bindingButton, com.zensavel.mobile.utils.ABCustomTextView boardingDateTime, LinearLayout boardingNames, com.zensavel.mobile.utils.ABCustomTextView boardingPointName, com.zensavel.mobile.utils.ABCustomTextView boardingPointText, com.zensavel.mobile.utils.ABCustomTextView boardingPointsTitle, com.zensavel.mobile.utils.ABCustomTextView boardingSection, LinearLayout bookBtn1, PassengerInfoBookingBinding booking, LinearLayout cancelButton, com.zensavel.mobile.utils.ABCustomTextView cancelText, LinearLayout cardLayout, com.zensavel.mobile.utils.ABCustomEditText catCardNumber, LinearLayout catCardTextBtn, LinearLayout clearButton, LinearLayout closeIcon, com.zensavel.mobile.utils.ABCustomTextView companyNameText, PassengerInfoContactBinding contactDetails, LinearLayout contactInputLayout, LinearLayout continueButton, LinearLayout couponAppliedLayout, LinearLayout couponErrorLayout, PassengerInfoCouponBinding couponLayout, LinearLayout cvRepeatBooking, LinearLayout defaultContentLayout, com.zensavel.mobile.utils.ABCustomTextView deleteText, PassengerInfoDobBinding dobBinding, com.zensavel.mobile.utils.ABCustomTextView droppingDateTime, com.zensavel.mobile.utils.ABCustomTextView droppingPointName, com.zensavel.mobile.utils.ABCustomTextView editBillingAddressText, LinearLayout errorLayout, LinearLayout errorText, com.zensavel.mobile.utils.ABCustomTextView exhaustPrimeSubTextView, com.zensavel.mobile.utils.ABCustomTextView exhaustPrimeTextView, LinearLayout extraDetailsLayout, com.zensavel.mobile.utils.ABCustomTextView fareLabel, LinearLayout fareSummaryLayout, com.zensavel.mobile.utils.ABCustomTextView fareValue, LinearLayout fastFilmzLayout, androidx.cardview.widget.CardView feeCard, com.zensavel.mobile.utils.ABCustomTextView freeCancelTextView, com.zensavel.mobile.utils.ABCustomTextView freeCancellationAmount, LinearLayout freeCancellationBadge, ImageView freeCancellationCheckBox, LinearLayout freeCancellationInfoView, LinearLayout freeCancellationOfferDescriptionLayout, com.zensavel.mobile.utils.ABCustomTextView freeCancellationSubtitle, com.zensavel.mobile.utils.ABCustomTextView freeCancellationTitle, com.zensavel.mobile.utils.ABCustomTextView genderLabel, LinearLayout genderLayout, PassengerInfoHeaderBinding headerBinding, LinearLayout headerDetailsLayout, PassengerInfoHeaderViewsBinding headerLayout, LinearLayout headerPlaceholderLayout, LinearLayout helpCard, com.zensavel.mobile.utils.ABCustomTextView helpTitle, ImageView idProofHeaderIcon, com.zensavel.mobile.utils.ABCustomTextView idProofHeaderText, LinearLayout inauguralOfferInfoLayout, LinearLayout infoBar, LinearLayout infoCard, ImageView insuranceCheckbox, LinearLayout insuranceCheckboxLayout, LinearLayout insuranceDetailsLayout, com.zensavel.mobile.utils.ABCustomTextView insuranceDetailsSubTextView, com.zensavel.mobile.utils.ABCustomTextView insuranceDetailsTextView, com.zensavel.mobile.utils.ABCustomTextView insuranceHeadTextView, LinearLayout insuranceIncludedIcon, LinearLayout insuranceIncludedLayout, com.zensavel.mobile.utils.ABCustomTextView insuranceSubtitle, com.zensavel.mobile.utils.ABCustomTextView insuranceSubtitleText, com.zensavel.mobile.utils.ABCustomTextView insuranceTextView, com.zensavel.mobile.utils.ABCustomTextView insuranceTitle, com.zensavel.mobile.utils.ABCustomTextView insuranceTitleText, com.zensavel.mobile.utils.ABCustomTextView journeyDateHeader, LinearLayout layoutDynamicPnr, PassengerInfoFooterBinding layoutFooter, LinearLayout layoutHealthKit, com.airbnb.lottie.LottieAnimationView loadingAnimation, LinearLayout mainController, LinearLayout menuButton, com.zensavel.mobile.utils.ABCustomTextView menuText, LinearLayout methodContainer, com.zensavel.mobile.utils.ABCustomEditText nameEditText, ImageView nameIcon, com.zensavel.mobile.utils.ABCustomEditText nameInput, LinearLayout nameLayout, LinearLayout netBankingLayout, LinearLayout nonPrimeInfoLayout, LinearLayout offerAppliedLayout, LinearLayout offerLabelLayout, com.zensavel.mobile.utils.ABCustomTextView offerLabelText, LinearLayout offersBannerLayout, PassengerInfoOffersBinding offersLayout, LinearLayout oneWayJourneyDivider, LinearLayout oneWayJourneyLayout, com.zensavel.mobile.utils.ABCustomTextView onwardBoardingPointName, com.zensavel.mobile.utils.ABCustomTextView onwardDestinationName, LinearLayout onwardJourneyTitle, LinearLayout operatorDiscountToggle, com.zensavel.mobile.utils.ABCustomTextView optionFourText, LinearLayout optionSevenText, com.zensavel.mobile.utils.ABCustomTextView optionSixText, LinearLayout optionsLayout, LinearLayout passengerDetailsLayout, LinearLayout passengerListLayout, LinearLayout paymentButton, LinearLayout paymentOptionsLayout, com.zensavel.mobile.utils.ABCustomTextView phoneHint, com.zensavel.mobile.utils.ABCustomTextView phoneLabel, androidx.compose.ui.platform.ComposeView priceLayoutComposeView, LinearLayout primaryActionButton, ImageView primeCheckImage, LinearLayout primeMemberLayout, LinearLayout proceedLayout, LinearLayout reloadButton, com.zensavel.mobile.utils.ABCustomTextView remainingFreeCancelsTextView, com.zensavel.mobile.utils.ABCustomTextView remainingInsuranceTextView, LinearLayout removeCard, LinearLayout retryButton, com.zensavel.mobile.utils.ABCustomTextView returnBoardingDateTime, com.zensavel.mobile.utils.ABCustomTextView returnBoardingPointName, com.zensavel.mobile.utils.ABCustomTextView returnDroppingDateTime, com.zensavel.mobile.utils.ABCustomTextView returnDroppingPointName, LinearLayout returnJourneyDetails, LinearLayout returnJourneyDivider, LinearLayout returnJourneyHeader, LinearLayout returnJourneyLayout, LinearLayout returnJourneyTitle, LinearLayout returnPassengerCount, LinearLayout rlPayNow, com.zensavel.mobile.utils.ABCustomTextView saveText, LinearLayout savedAmountLayout, com.zensavel.mobile.utils.ABCustomTextView savedAmountText, LinearLayout savedContactLayout, LinearLayout sbBottomLayout, LinearLayout seatLayout, LinearLayout seatSelectionView, LinearLayout secondaryActionButton, LinearLayout selectAllLayout, com.zensavel.mobile.utils.ABCustomTextView shareText, LinearLayout submitLayout, LinearLayout summaryExpandView, LinearLayout termsTextView, LinearLayout ticketIcon, com.zensavel.mobile.utils.ABCustomTextView ticketText, com.zensavel.mobile.utils.ABCustomTextView titleLabel, ImageView travellerButtonIcon, LinearLayout travellerButtonLayout, com.zensavel.mobile.utils.ABCustomTextView travellerButtonText, com.zensavel.mobile.utils.ABCustomTextView tvInfoMsg, com.zensavel.mobile.utils.ABCustomTextView txtDesLabel, com.zensavel.mobile.utils.ABCustomTextView txtLabelSelectAll, LinearLayout upiLayout, com.zensavel.mobile.utils.ABCustomTextView userEmailTextView, com.zensavel.mobile.utils.ABCustomTextView userMobileTextView, LinearLayout walletLayout, ImageView whatsAppImage, LinearLayout whatsapp, androidx.cardview.widget.CardView seatCard, LinearLayout nameCard) {
    // Java requires the super call first. It hands the binding component, the root view and the
    // count of observed local fields to ViewDataBinding before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.SubmitButton = SubmitButton;
    this.aapliedCouponTextView = aapliedCouponTextView;
    this.abhicashLayoutInfoPopup = abhicashLayoutInfoPopup;
    this.acceptErrorLayout = acceptErrorLayout;
    this.acceptTermsErrorTextView = acceptTermsErrorTextView;
    this.addIdProofForTTDLayout = addIdProofForTTDLayout;
    this.addressDetailTextView = addressDetailTextView;
    this.arrow1ImageView = arrow1ImageView;
    this.arrow2ImageView = arrow2ImageView;
    this.assuredAmountTextView = assuredAmountTextView;
    this.assuredInfoIcon = assuredInfoIcon;
    this.assuredInfoIconfc = assuredInfoIconfc;
    this.assuredOverallLayout = assuredOverallLayout;
    this.assuredSwitchImageView = assuredSwitchImageView;
    this.assuredTextParent = assuredTextParent;
    this.backImageView = backImageView;
    this.billingAddressImage = billingAddressImage;
    this.billingAddressLayout = billingAddressLayout;
    this.billingAddressParent = billingAddressParent;
    this.billingAddressTextView = billingAddressTextView;
    this.catCardApplyLayout = catCardApplyLayout;
    this.catCardImageView = catCardImageView;
    this.catCardLayout = catCardLayout;
    this.catCardNotificationTextView = catCardNotificationTextView;
    this.catCardTextView = catCardTextView;
    this.catcardnotificationLayout = catcardnotificationLayout;
    this.clearCouponCodeImageView = clearCouponCodeImageView;
    this.commonAbhicash = commonAbhicash;
    this.commonErrorLayout = commonErrorLayout;
    this.commonErrorTextView = commonErrorTextView;
    this.commonOfferView = commonOfferView;
    this.companyNameDetailTextView = companyNameDetailTextView;
    this.couponCodeStatusText = couponCodeStatusText;
    this.deleteGstDetailsImageView = deleteGstDetailsImageView;
    this.destinationTimeTextView = destinationTimeTextView;
    this.destinationTitleTextView = destinationTitleTextView;
    this.destinationTitleTextViewForReturn = destinationTitleTextViewForReturn;
    this.doImageview = doImageview;
    this.dot1Imageview = dot1Imageview;
    this.drawerLayout = drawerLayout;
    this.edgeMsgTextVIew = edgeMsgTextVIew;
    this.edgeOfferMsgLayout = edgeOfferMsgLayout;
    this.editEmailMobileTextView = editEmailMobileTextView;
    this.editGstDetailsImageView = editGstDetailsImageView;
    this.emailEditText = emailEditText;
    this.emailTextView = emailTextView;
    this.enterIdProofErrorTextView = enterIdProofErrorTextView;
    this.exaustedFreeCancellationLayout = exaustedFreeCancellationLayout;
    this.existingAddress = existingAddress;
    this.extraFreeCancellationsImageView = extraFreeCancellationsImageView;
    this.exuastCardView = exuastCardView;
    this.fastFilmzCheckCompleteLayout = fastFilmzCheckCompleteLayout;
    this.fastFilmzCheckImageView = fastFilmzCheckImageView;
    this.fastFilmzCheckLayout = fastFilmzCheckLayout;
    this.fastFilmzInfoImageView = fastFilmzInfoImageView;
    this.fastFilmzTextView = fastFilmzTextView;
    this.fetchNewUserTextView = fetchNewUserTextView;
    this.filterView = filterView;
    this.firstSubtitle = firstSubtitle;
    this.fourthSubtitle = fourthSubtitle;
    this.freeCancelationPrimeLayout = freeCancelationPrimeLayout;
    this.freeCancelationPrimeUserSubText = freeCancelationPrimeUserSubText;
    this.freeCancelationPrimeUserText = freeCancelationPrimeUserText;
    this.freeCancellationFareLayout = freeCancellationFareLayout;
    this.freeCancellationImageView = freeCancellationImageView;
    this.freeCancellationIncludeLayout = freeCancellationIncludeLayout;
    this.freeCancellationLayout = freeCancellationLayout;
    this.freeCancellationRemainingLayout = freeCancellationRemainingLayout;
    this.freeCancellationSubTextView = freeCancellationSubTextView;
    this.freeCancellationSwitchImageView = freeCancellationSwitchImageView;
    this.freeCancellationTextView = freeCancellationTextView;
    this.freeCancellationsCountText = freeCancellationsCountText;
    this.freeCancellationsExaustHeadTextView = freeCancellationsExaustHeadTextView;
    this.freeCancellationsExaustSubTextView = freeCancellationsExaustSubTextView;
    this.getAssuredBenefitsInTextView = getAssuredBenefitsInTextView;
    this.gstDetailsViewLayout = gstDetailsViewLayout;
    this.gstLayout = gstLayout;
    this.includeRescheduleInfo = includeRescheduleInfo;
    this.insuranceCheckImageView = insuranceCheckImageView;
    this.insuranceCountText = insuranceCountText;
    this.insuranceDescTextView = insuranceDescTextView;
    this.insuranceIncludeLayout = insuranceIncludeLayout;
    this.insuranceLayout = insuranceLayout;
    this.insuranceOverallLayout = insuranceOverallLayout;
    this.insurancePrimeUserSibText = insurancePrimeUserSibText;
    this.insurancePrimeUserText = insurancePrimeUserText;
    this.insuranceTypeTextView = insuranceTypeTextView;
    this.insurnaceMainTitleTextView = insurnaceMainTitleTextView;
    this.mailImageView = mailImageView;
    this.mainLayout = mainLayout;
    this.mobileEditText = mobileEditText;
    this.mobileTextView = mobileTextView;
    this.nameMobileCardView = nameMobileCardView;
    this.nameMobileShortCardView = nameMobileShortCardView;
    this.offerMsgLayout = offerMsgLayout;
    this.offersCardView = offersCardView;
    this.onwardDestinationReturnText = onwardDestinationReturnText;
    this.onwardDestinationText = onwardDestinationText;
    this.onwardLayout = onwardLayout;
    this.onwardSourceHeaderText = onwardSourceHeaderText;
    this.onwardSourceReturnText = onwardSourceReturnText;
    this.onwardSourceText = onwardSourceText;
    this.onwardTitleTextView = onwardTitleTextView;
    this.overallInsuranceImageView = overallInsuranceImageView;
    this.parentScroll = parentScroll;
    this.passengerDetailsCardLayout = passengerDetailsCardLayout;
    this.passengerDetailsCardRelativeLayout = passengerDetailsCardRelativeLayout;
    this.passengerDetailsPaddingDummyView = passengerDetailsPaddingDummyView;
    this.passengerDetailsTextview = passengerDetailsTextview;
    this.passengerInfoButton = passengerInfoButton;
    this.passengerLayoutRecyclerView = passengerLayoutRecyclerView;
    this.passengerTextView = passengerTextView;
    this.phoneImageView = phoneImageView;
    this.primeFareLayout = primeFareLayout;
    this.primeImageView = primeImageView;
    this.primeLayout = primeLayout;
    this.primeRecomendedLayout = primeRecomendedLayout;
    this.primeSubTextView = primeSubTextView;
    this.primeSwitchImageView = primeSwitchImageView;
    this.primeTextView = primeTextView;
    this.primeUserInsuranceLayout = primeUserInsuranceLayout;
    this.primeUserLayout = primeUserLayout;
    this.primeUserNameTextView = primeUserNameTextView;
    this.primeUserSubTextView = primeUserSubTextView;
    this.proceedButton = proceedButton;
    this.registrationNumberDetailTextView = registrationNumberDetailTextView;
    this.retrunSourceText = retrunSourceText;
    this.retrunSourceTitleTextView = retrunSourceTitleTextView;
    this.returnDestinationText = returnDestinationText;
    this.returnDestinationTimeTextView = returnDestinationTimeTextView;
    this.returnDestinationTitleTextView = returnDestinationTitleTextView;
    this.returnLayout = returnLayout;
    this.returnSourceTimeTextView = returnSourceTimeTextView;
    this.returnTitleTextView = returnTitleTextView;
    this.rightLayout = rightLayout;
    this.savedMsgTextView = savedMsgTextView;
    this.scrollEmptyView = scrollEmptyView;
    this.secondSubtitle = secondSubtitle;
    this.selectFromArrowImageView = selectFromArrowImageView;
    this.selectFromListLayout = selectFromListLayout;
    this.selectFromTextView = selectFromTextView;
    this.selectedOffersCardView = selectedOffersCardView;
    this.selectedSeatsTextView = selectedSeatsTextView;
    this.serviceProviderDateTextView = serviceProviderDateTextView;
    this.shimmerView = shimmerView;
    this.sourceTimeTextView = sourceTimeTextView;
    this.sourceTitleTextView = sourceTitleTextView;
    this.sourceTitleTextViewForReturn = sourceTitleTextViewForReturn;
    this.strikedPriceTextView = strikedPriceTextView;
    this.submitButtonParentView = submitButtonParentView;
    this.termsConditionsImageView = termsConditionsImageView;
    this.termsConditionsLayout = termsConditionsLayout;
    this.termsConditionsTextView = termsConditionsTextView;
    this.thirdSubtitle = thirdSubtitle;
    this.til1 = til1;
    this.til2 = til2;
    this.titleLayout = titleLayout;
    this.titleLayout1 = titleLayout1;
    this.titleParent = titleParent;
    this.tncs = tncs;
    this.toolbar = toolbar;
    this.totalPriceTextView = totalPriceTextView;
    this.totalSeatsTextView = totalSeatsTextView;
    this.ttdLayoutImageView = ttdLayoutImageView;
    this.ttdLayoutTextView = ttdLayoutTextView;
    this.updateBillingAddressTextView = updateBillingAddressTextView;
    this.viewBtwRoute = viewBtwRoute;
    this.whatsAppTextView = whatsAppTextView;
    this.whatsappEnable = whatsappEnable;
    this.whatsappImageView = whatsappImageView;
    this.actionCard = actionCard;
    this.addonCheckBox = addonCheckBox;
    this.addonLayout = addonLayout;
    this.addressText = addressText;
    this.ageLayout = ageLayout;
    this.alphanumericInputEditText = alphanumericInputEditText;
    this.appliedCouponLayout = appliedCouponLayout;
    this.applyCouponLayout = applyCouponLayout;
    this.assuredAddButton = assuredAddButton;
    this.assuredCharges = assuredCharges;
    this.assuredFareText = assuredFareText;
    this.assuredFirstSubtitle = assuredFirstSubtitle;
    this.assuredInfoButton = assuredInfoButton;
    this.assuredLayout = assuredLayout;
    this.assuredSecondSubtitle = assuredSecondSubtitle;
    this.assuredTitle = assuredTitle;
    this.backIcon = backIcon;
    this.backToSeatButton = backToSeatButton;
    this.billingAddressText = billingAddressText;
    this.bindingButton = bindingButton;
    this.boardingDateTime = boardingDateTime;
    this.boardingNames = boardingNames;
    this.boardingPointName = boardingPointName;
    this.boardingPointText = boardingPointText;
    this.boardingPointsTitle = boardingPointsTitle;
    this.boardingSection = boardingSection;
    this.bookBtn1 = bookBtn1;
    this.booking = booking;
    this.cancelButton = cancelButton;
    this.cancelText = cancelText;
    this.cardLayout = cardLayout;
    this.catCardNumber = catCardNumber;
    this.catCardTextBtn = catCardTextBtn;
    this.clearButton = clearButton;
    this.closeIcon = closeIcon;
    this.companyNameText = companyNameText;
    this.contactDetails = contactDetails;
    this.contactInputLayout = contactInputLayout;
    this.continueButton = continueButton;
    this.couponAppliedLayout = couponAppliedLayout;
    this.couponErrorLayout = couponErrorLayout;
    this.couponLayout = couponLayout;
    this.cvRepeatBooking = cvRepeatBooking;
    this.defaultContentLayout = defaultContentLayout;
    this.deleteText = deleteText;
    this.dobBinding = dobBinding;
    this.droppingDateTime = droppingDateTime;
    this.droppingPointName = droppingPointName;
    this.editBillingAddressText = editBillingAddressText;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
    this.exhaustPrimeSubTextView = exhaustPrimeSubTextView;
    this.exhaustPrimeTextView = exhaustPrimeTextView;
    this.extraDetailsLayout = extraDetailsLayout;
    this.fareLabel = fareLabel;
    this.fareSummaryLayout = fareSummaryLayout;
    this.fareValue = fareValue;
    this.fastFilmzLayout = fastFilmzLayout;
    this.feeCard = feeCard;
    this.freeCancelTextView = freeCancelTextView;
    this.freeCancellationAmount = freeCancellationAmount;
    this.freeCancellationBadge = freeCancellationBadge;
    this.freeCancellationCheckBox = freeCancellationCheckBox;
    this.freeCancellationInfoView = freeCancellationInfoView;
    this.freeCancellationOfferDescriptionLayout = freeCancellationOfferDescriptionLayout;
    this.freeCancellationSubtitle = freeCancellationSubtitle;
    this.freeCancellationTitle = freeCancellationTitle;
    this.genderLabel = genderLabel;
    this.genderLayout = genderLayout;
    this.headerBinding = headerBinding;
    this.headerDetailsLayout = headerDetailsLayout;
    this.headerLayout = headerLayout;
    this.headerPlaceholderLayout = headerPlaceholderLayout;
    this.helpCard = helpCard;
    this.helpTitle = helpTitle;
    this.idProofHeaderIcon = idProofHeaderIcon;
    this.idProofHeaderText = idProofHeaderText;
    this.inauguralOfferInfoLayout = inauguralOfferInfoLayout;
    this.infoBar = infoBar;
    this.infoCard = infoCard;
    this.insuranceCheckbox = insuranceCheckbox;
    this.insuranceCheckboxLayout = insuranceCheckboxLayout;
    this.insuranceDetailsLayout = insuranceDetailsLayout;
    this.insuranceDetailsSubTextView = insuranceDetailsSubTextView;
    this.insuranceDetailsTextView = insuranceDetailsTextView;
    this.insuranceHeadTextView = insuranceHeadTextView;
    this.insuranceIncludedIcon = insuranceIncludedIcon;
    this.insuranceIncludedLayout = insuranceIncludedLayout;
    this.insuranceSubtitle = insuranceSubtitle;
    this.insuranceSubtitleText = insuranceSubtitleText;
    this.insuranceTextView = insuranceTextView;
    this.insuranceTitle = insuranceTitle;
    this.insuranceTitleText = insuranceTitleText;
    this.journeyDateHeader = journeyDateHeader;
    this.layoutDynamicPnr = layoutDynamicPnr;
    this.layoutFooter = layoutFooter;
    this.layoutHealthKit = layoutHealthKit;
    this.loadingAnimation = loadingAnimation;
    this.mainController = mainController;
    this.menuButton = menuButton;
    this.menuText = menuText;
    this.methodContainer = methodContainer;
    this.nameEditText = nameEditText;
    this.nameIcon = nameIcon;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.netBankingLayout = netBankingLayout;
    this.nonPrimeInfoLayout = nonPrimeInfoLayout;
    this.offerAppliedLayout = offerAppliedLayout;
    this.offerLabelLayout = offerLabelLayout;
    this.offerLabelText = offerLabelText;
    this.offersBannerLayout = offersBannerLayout;
    this.offersLayout = offersLayout;
    this.oneWayJourneyDivider = oneWayJourneyDivider;
    this.oneWayJourneyLayout = oneWayJourneyLayout;
    this.onwardBoardingPointName = onwardBoardingPointName;
    this.onwardDestinationName = onwardDestinationName;
    this.onwardJourneyTitle = onwardJourneyTitle;
    this.operatorDiscountToggle = operatorDiscountToggle;
    this.optionFourText = optionFourText;
    this.optionSevenText = optionSevenText;
    this.optionSixText = optionSixText;
    this.optionsLayout = optionsLayout;
    this.passengerDetailsLayout = passengerDetailsLayout;
    this.passengerListLayout = passengerListLayout;
    this.paymentButton = paymentButton;
    this.paymentOptionsLayout = paymentOptionsLayout;
    this.phoneHint = phoneHint;
    this.phoneLabel = phoneLabel;
    this.priceLayoutComposeView = priceLayoutComposeView;
    this.primaryActionButton = primaryActionButton;
    this.primeCheckImage = primeCheckImage;
    this.primeMemberLayout = primeMemberLayout;
    this.proceedLayout = proceedLayout;
    this.reloadButton = reloadButton;
    this.remainingFreeCancelsTextView = remainingFreeCancelsTextView;
    this.remainingInsuranceTextView = remainingInsuranceTextView;
    this.removeCard = removeCard;
    this.retryButton = retryButton;
    this.returnBoardingDateTime = returnBoardingDateTime;
    this.returnBoardingPointName = returnBoardingPointName;
    this.returnDroppingDateTime = returnDroppingDateTime;
    this.returnDroppingPointName = returnDroppingPointName;
    this.returnJourneyDetails = returnJourneyDetails;
    this.returnJourneyDivider = returnJourneyDivider;
    this.returnJourneyHeader = returnJourneyHeader;
    this.returnJourneyLayout = returnJourneyLayout;
    this.returnJourneyTitle = returnJourneyTitle;
    this.returnPassengerCount = returnPassengerCount;
    this.rlPayNow = rlPayNow;
    this.saveText = saveText;
    this.savedAmountLayout = savedAmountLayout;
    this.savedAmountText = savedAmountText;
    this.savedContactLayout = savedContactLayout;
    this.sbBottomLayout = sbBottomLayout;
    this.seatLayout = seatLayout;
    this.seatSelectionView = seatSelectionView;
    this.secondaryActionButton = secondaryActionButton;
    this.selectAllLayout = selectAllLayout;
    this.shareText = shareText;
    this.submitLayout = submitLayout;
    this.summaryExpandView = summaryExpandView;
    this.termsTextView = termsTextView;
    this.ticketIcon = ticketIcon;
    this.ticketText = ticketText;
    this.titleLabel = titleLabel;
    this.travellerButtonIcon = travellerButtonIcon;
    this.travellerButtonLayout = travellerButtonLayout;
    this.travellerButtonText = travellerButtonText;
    this.tvInfoMsg = tvInfoMsg;
    this.txtDesLabel = txtDesLabel;
    this.txtLabelSelectAll = txtLabelSelectAll;
    this.upiLayout = upiLayout;
    this.userEmailTextView = userEmailTextView;
    this.userMobileTextView = userMobileTextView;
    this.walletLayout = walletLayout;
    this.whatsAppImage = whatsAppImage;
    this.whatsapp = whatsapp;
    this.seatCard = seatCard;
    this.nameCard = nameCard;
  }
}
