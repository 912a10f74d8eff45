/*
 * Gives a passenger-details screen typed fields for the views in its layout, several nested
 * objects for included sub-layouts, and a @Bindable view model. A subclass locates the views and
 * calls the protected constructor, which stores each argument in a matching final field. A second
 * group of fields further down is non-final, so code holding the binding may reassign them.
 * Callers then work with these fields instead of calling findViewById. Several fields have
 * declared types that differ from what their names suggest, and the declared type decides which
 * methods a caller can use.
 */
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

public abstract class PassengerInfoFragmentBinding extends ViewDataBinding {
  /**
   * Declared as a CardView, not a Button, and named with a leading capital; click listeners and
   * elevation changes go on the card itself.
   */
  @NonNull
  public final CardView SubmitButton;

  /**
   * Callers must use the name exactly as spelled here; appliedCouponLayout further down is a
   * different field, a LinearLayout in the second group.
   */
  @NonNull
  public final ABCustomTextView aapliedCouponTextView;

  /**
   * A RelativeLayout inside this layout, not a dialog or PopupWindow, so showing or hiding it
   * means changing its visibility.
   */
  @NonNull
  public final RelativeLayout abhicashLayoutInfoPopup;

  @NonNull
  public final LinearLayout acceptErrorLayout;

  /**
   * A plain TextView, unlike most text fields here, which are ABCustomTextView;
   * catCardNotificationTextView and commonErrorTextView are plain TextViews too, so methods added
   * by the custom class are not available on these three.
   */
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

  /**
   * A CardView despite the Layout suffix. catCardApplyLayout, fastFilmzCheckCompleteLayout,
   * freeCancellationLayout, gstDetailsViewLayout, insuranceOverallLayout,
   * passengerDetailsCardLayout, primeLayout and primeUserLayout are CardViews as well, so card
   * methods such as setCardBackgroundColor apply to them and LinearLayout ones such as
   * setOrientation do not.
   */
  @NonNull
  public final CardView assuredOverallLayout;

  /**
   * An ImageView, not a Switch, so it has no checked state of its own; the same holds for
   * freeCancellationSwitchImageView and primeSwitchImageView.
   */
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

  /**
   * An editable EditText despite the TextView in its name, so its content can come from the user
   * and is read with getText rather than only being displayed.
   */
  @NonNull
  public final EditText catCardTextView;

  @NonNull
  public final LinearLayout catcardnotificationLayout;

  @NonNull
  public final ImageView clearCouponCodeImageView;

  /**
   * Holds an AbhicashIncludeBinding object rather than a View, so View methods such as
   * setVisibility cannot be called on this field itself; the sub-layout's views are reached
   * through this object.
   */
  @NonNull
  public final AbhicashIncludeBinding commonAbhicash;

  @NonNull
  public final LinearLayout commonErrorLayout;

  @NonNull
  public final TextView commonErrorTextView;

  /**
   * Also a nested binding, but of type CouponOffersBinding, a different class from commonAbhicash,
   * so the two cannot stand in for each other as arguments.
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

  /**
   * A DrawerLayout, so any side drawer inside it is opened and closed through this field with
   * openDrawer and closeDrawer, and isDrawerOpen reports its state.
   */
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

  /**
   * The editable field, typed ABCustomEditText; emailTextView just below is a separate text view,
   * so user input has to be read from this field.
   */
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

  /**
   * Typed LottieAnimationView despite the TextView in its name, so it takes animation calls such
   * as playAnimation and cancelAnimation, not setText.
   */
  @NonNull
  public final LottieAnimationView fetchNewUserTextView;

  /**
   * A bare View with no subclass type, so only generic View methods such as setVisibility and
   * setBackgroundColor apply; passengerDetailsPaddingDummyView, scrollEmptyView and viewBtwRoute
   * are bare Views too.
   */
  @NonNull
  public final View filterView;

  /**
   * One of four subtitle text views; secondSubtitle and thirdSubtitle are declared farther down,
   * and assuredFirstSubtitle and assuredSecondSubtitle in the second group are separate views
   * again.
   */
  @NonNull
  public final ABCustomTextView firstSubtitle;

  @NonNull
  public final ABCustomTextView fourthSubtitle;

  /**
   * A search for freeCancellation misses this field and the two freeCancelationPrimeUser text
   * views, since all three are spelled with a single l.
   */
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

  /**
   * A RelativeLayout, so children added to it in code need RelativeLayout.LayoutParams with rules
   * set through addRule.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  /**
   * The editable field, typed ABCustomEditText; mobileTextView just below is a separate text view,
   * so user input has to be read from this one.
   */
  @NonNull
  public final ABCustomEditText mobileEditText;

  @NonNull
  public final ABCustomTextView mobileTextView;

  /**
   * This field and nameMobileShortCardView below are two distinct CardView fields; changing the
   * visibility of one leaves the other as it was.
   */
  @NonNull
  public final CardView nameMobileCardView;

  @NonNull
  public final CardView nameMobileShortCardView;

  /**
   * A LinearLayout, whereas edgeOfferMsgLayout above is a RelativeLayout; layout params built for
   * one of these types do not fit the other.
   */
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

  /**
   * A NestedScrollView: it scrolls its one direct child vertically and takes part in nested
   * scrolling, and scrollTo or smoothScrollTo on it moves that content.
   */
  @NonNull
  public final NestedScrollView parentScroll;

  @NonNull
  public final CardView passengerDetailsCardLayout;

  /**
   * A ConstraintLayout despite RelativeLayout in its name, so views added to it in code need
   * ConstraintLayout.LayoutParams and constraints rather than RelativeLayout rules.
   */
  @NonNull
  public final ConstraintLayout passengerDetailsCardRelativeLayout;

  @NonNull
  public final View passengerDetailsPaddingDummyView;

  @NonNull
  public final ABCustomTextView passengerDetailsTextview;

  /**
   * A LinearLayout, not a Button subclass; a click listener set on it handles taps, but
   * Button-only methods do not exist on it. proceedButton is likewise typed as an
   * ABCustomTextView, not a button.
   */
  @NonNull
  public final LinearLayout passengerInfoButton;

  /**
   * The binding only stores this RecyclerView; it shows no rows until a LayoutManager and an
   * Adapter have been set on it.
   */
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

  /**
   * offersCardView and selectedOffersCardView are two separate CardView fields, so a change made
   * through one does not show on the other.
   */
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

  /**
   * sourceTitleTextView and this field are separate text views, as are destinationTitleTextView
   * and destinationTitleTextViewForReturn; setting text on one of a pair leaves the other
   * unchanged.
   */
  @NonNull
  public final ABCustomTextView sourceTitleTextViewForReturn;

  @NonNull
  public final ABCustomTextView strikedPriceTextView;

  /**
   * A ComposeView: its content comes from composable code passed to setContent, not from child
   * views in XML, and it renders nothing until setContent is called.
   */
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

  /**
   * A Material TextInputLayout; hint and error text are set on this wrapper, and setError(null)
   * clears an error that is showing.
   */
  @NonNull
  public final TextInputLayout til1;

  /**
   * A second, separate TextInputLayout; an error set on til1 does not appear here.
   */
  @NonNull
  public final TextInputLayout til2;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * A RelativeLayout, while titleLayout just above is a LinearLayout; the two fields are distinct
   * views and need different layout params for children added in code.
   */
  @NonNull
  public final RelativeLayout titleLayout1;

  @NonNull
  public final LinearLayout titleParent;

  @NonNull
  public final ABCustomTextView tncs;

  /**
   * The AppCompat Toolbar class, so an AppCompatActivity can install it with setSupportActionBar.
   */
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

  /**
   * An ImageView, not a boolean or a switch, so it has no checked state; what it shows comes from
   * the drawable set on it.
   */
  @NonNull
  public final ImageView whatsappEnable;

  @NonNull
  public final ImageView whatsappImageView;

  @NonNull
  public androidx.cardview.widget.CardView actionCard;

  /**
   * A LinearLayout despite CheckBox in its name, so it has no isChecked or setChecked;
   * freeCancellationCheckBox and insuranceCheckbox below are ImageViews and lack them too.
   */
  @NonNull
  public LinearLayout addonCheckBox;

  @NonNull
  public LinearLayout addonLayout;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView addressText;

  @NonNull
  public LinearLayout ageLayout;

  /**
   * One of several ABCustomEditText fields in this group, along with catCardNumber, nameEditText
   * and nameInput; each is a separate input field.
   */
  @NonNull
  public com.zensavel.mobile.utils.ABCustomEditText alphanumericInputEditText;

  @NonNull
  public LinearLayout appliedCouponLayout;

  @NonNull
  public LinearLayout applyCouponLayout;

  @NonNull
  public LinearLayout assuredAddButton;

  @NonNull
  public ImageView assuredCharges;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView assuredFareText;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView assuredFirstSubtitle;

  @NonNull
  public LinearLayout assuredInfoButton;

  @NonNull
  public LinearLayout assuredLayout;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView assuredSecondSubtitle;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView assuredTitle;

  /**
   * backIcon and backImageView in the first group are two separate ImageView fields.
   */
  @NonNull
  public ImageView backIcon;

  @NonNull
  public LinearLayout backToSeatButton;

  /**
   * Separate from billingAddressTextView in the first group, though both are ABCustomTextView;
   * text set on one does not appear on the other.
   */
  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView billingAddressText;

  /**
   * A LinearLayout view in the layout, not a binding object, despite its name.
   */
  @NonNull
  public LinearLayout bindingButton;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView boardingDateTime;

  @NonNull
  public LinearLayout boardingNames;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView boardingPointName;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView boardingPointText;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView boardingPointsTitle;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView boardingSection;

  @NonNull
  public LinearLayout bookBtn1;

  /**
   * Typed PassengerInfoBookingBinding from this package rather than a View type; contactDetails,
   * couponLayout, dobBinding, headerBinding, headerLayout, layoutFooter and offersLayout likewise
   * hold package types whose names end in Binding.
   */
  @NonNull
  public PassengerInfoBookingBinding booking;

  @NonNull
  public LinearLayout cancelButton;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView cancelText;

  @NonNull
  public LinearLayout cardLayout;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomEditText catCardNumber;

  @NonNull
  public LinearLayout catCardTextBtn;

  @NonNull
  public LinearLayout clearButton;

  @NonNull
  public LinearLayout closeIcon;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView companyNameText;

  @NonNull
  public PassengerInfoContactBinding contactDetails;

  @NonNull
  public LinearLayout contactInputLayout;

  @NonNull
  public LinearLayout continueButton;

  @NonNull
  public LinearLayout couponAppliedLayout;

  @NonNull
  public LinearLayout couponErrorLayout;

  /**
   * Despite the Layout suffix, this holds a PassengerInfoCouponBinding, not a layout view, so
   * LinearLayout methods do not apply to it.
   */
  @NonNull
  public PassengerInfoCouponBinding couponLayout;

  @NonNull
  public LinearLayout cvRepeatBooking;

  @NonNull
  public LinearLayout defaultContentLayout;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView deleteText;

  @NonNull
  public PassengerInfoDobBinding dobBinding;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView droppingDateTime;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView droppingPointName;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView editBillingAddressText;

  @NonNull
  public LinearLayout errorLayout;

  /**
   * A LinearLayout, not a text view, so it has no setText; errorLayout just above is a separate
   * LinearLayout.
   */
  @NonNull
  public LinearLayout errorText;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView exhaustPrimeSubTextView;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView exhaustPrimeTextView;

  @NonNull
  public LinearLayout extraDetailsLayout;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView fareLabel;

  @NonNull
  public LinearLayout fareSummaryLayout;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView fareValue;

  @NonNull
  public LinearLayout fastFilmzLayout;

  @NonNull
  public androidx.cardview.widget.CardView feeCard;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView freeCancelTextView;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView freeCancellationAmount;

  @NonNull
  public LinearLayout freeCancellationBadge;

  @NonNull
  public ImageView freeCancellationCheckBox;

  @NonNull
  public LinearLayout freeCancellationInfoView;

  @NonNull
  public LinearLayout freeCancellationOfferDescriptionLayout;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView freeCancellationSubtitle;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView freeCancellationTitle;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView genderLabel;

  @NonNull
  public LinearLayout genderLayout;

  @NonNull
  public PassengerInfoHeaderBinding headerBinding;

  @NonNull
  public LinearLayout headerDetailsLayout;

  /**
   * PassengerInfoHeaderViewsBinding is a different type from headerBinding's
   * PassengerInfoHeaderBinding, so the compiler rejects assigning one field's value to the other.
   */
  @NonNull
  public PassengerInfoHeaderViewsBinding headerLayout;

  @NonNull
  public LinearLayout headerPlaceholderLayout;

  /**
   * helpCard, infoCard and removeCard are LinearLayouts despite the Card in their names; in this
   * group only actionCard, feeCard and seatCard are CardViews.
   */
  @NonNull
  public LinearLayout helpCard;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView helpTitle;

  @NonNull
  public ImageView idProofHeaderIcon;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView idProofHeaderText;

  @NonNull
  public LinearLayout inauguralOfferInfoLayout;

  @NonNull
  public LinearLayout infoBar;

  @NonNull
  public LinearLayout infoCard;

  /**
   * An ImageView, as is insuranceCheckImageView in the first group; the two are separate fields.
   */
  @NonNull
  public ImageView insuranceCheckbox;

  @NonNull
  public LinearLayout insuranceCheckboxLayout;

  @NonNull
  public LinearLayout insuranceDetailsLayout;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView insuranceDetailsSubTextView;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView insuranceDetailsTextView;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView insuranceHeadTextView;

  @NonNull
  public LinearLayout insuranceIncludedIcon;

  @NonNull
  public LinearLayout insuranceIncludedLayout;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView insuranceSubtitle;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView insuranceSubtitleText;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView insuranceTextView;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView insuranceTitle;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView insuranceTitleText;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView journeyDateHeader;

  @NonNull
  public LinearLayout layoutDynamicPnr;

  @NonNull
  public PassengerInfoFooterBinding layoutFooter;

  @NonNull
  public LinearLayout layoutHealthKit;

  /**
   * A LottieAnimationView like fetchNewUserTextView; playAnimation starts it and cancelAnimation
   * stops it.
   */
  @NonNull
  public com.airbnb.lottie.LottieAnimationView loadingAnimation;

  @NonNull
  public LinearLayout mainController;

  @NonNull
  public LinearLayout menuButton;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView menuText;

  @NonNull
  public LinearLayout methodContainer;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomEditText nameEditText;

  @NonNull
  public ImageView nameIcon;

  /**
   * nameEditText above and nameInput here are two separate ABCustomEditText fields; reading text
   * from one does not see what was typed into the other.
   */
  @NonNull
  public com.zensavel.mobile.utils.ABCustomEditText nameInput;

  @NonNull
  public LinearLayout nameLayout;

  @NonNull
  public LinearLayout netBankingLayout;

  @NonNull
  public LinearLayout nonPrimeInfoLayout;

  @NonNull
  public LinearLayout offerAppliedLayout;

  @NonNull
  public LinearLayout offerLabelLayout;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView offerLabelText;

  @NonNull
  public LinearLayout offersBannerLayout;

  @NonNull
  public PassengerInfoOffersBinding offersLayout;

  @NonNull
  public LinearLayout oneWayJourneyDivider;

  @NonNull
  public LinearLayout oneWayJourneyLayout;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView onwardBoardingPointName;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView onwardDestinationName;

  @NonNull
  public LinearLayout onwardJourneyTitle;

  @NonNull
  public LinearLayout operatorDiscountToggle;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView optionFourText;

  /**
   * A LinearLayout, while optionFourText and optionSixText around it are ABCustomTextView, so
   * setText cannot be called on it.
   */
  @NonNull
  public LinearLayout optionSevenText;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView optionSixText;

  @NonNull
  public LinearLayout optionsLayout;

  @NonNull
  public LinearLayout passengerDetailsLayout;

  @NonNull
  public LinearLayout passengerListLayout;

  @NonNull
  public LinearLayout paymentButton;

  @NonNull
  public LinearLayout paymentOptionsLayout;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView phoneHint;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView phoneLabel;

  /**
   * A second ComposeView besides submitButtonParentView; each needs its own setContent call before
   * it shows anything.
   */
  @NonNull
  public androidx.compose.ui.platform.ComposeView priceLayoutComposeView;

  @NonNull
  public LinearLayout primaryActionButton;

  @NonNull
  public ImageView primeCheckImage;

  @NonNull
  public LinearLayout primeMemberLayout;

  @NonNull
  public LinearLayout proceedLayout;

  @NonNull
  public LinearLayout reloadButton;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView remainingFreeCancelsTextView;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView remainingInsuranceTextView;

  @NonNull
  public LinearLayout removeCard;

  @NonNull
  public LinearLayout retryButton;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView returnBoardingDateTime;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView returnBoardingPointName;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView returnDroppingDateTime;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView returnDroppingPointName;

  @NonNull
  public LinearLayout returnJourneyDetails;

  @NonNull
  public LinearLayout returnJourneyDivider;

  @NonNull
  public LinearLayout returnJourneyHeader;

  @NonNull
  public LinearLayout returnJourneyLayout;

  @NonNull
  public LinearLayout returnJourneyTitle;

  /**
   * A LinearLayout, not a number or a text view, so no count can be read straight from this field.
   */
  @NonNull
  public LinearLayout returnPassengerCount;

  @NonNull
  public LinearLayout rlPayNow;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView saveText;

  @NonNull
  public LinearLayout savedAmountLayout;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView savedAmountText;

  @NonNull
  public LinearLayout savedContactLayout;

  @NonNull
  public LinearLayout sbBottomLayout;

  @NonNull
  public LinearLayout seatLayout;

  @NonNull
  public LinearLayout seatSelectionView;

  @NonNull
  public LinearLayout secondaryActionButton;

  @NonNull
  public LinearLayout selectAllLayout;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView shareText;

  @NonNull
  public LinearLayout submitLayout;

  @NonNull
  public LinearLayout summaryExpandView;

  /**
   * A LinearLayout despite the TextView suffix; tncs and termsConditionsTextView in the first
   * group are the text views.
   */
  @NonNull
  public LinearLayout termsTextView;

  @NonNull
  public LinearLayout ticketIcon;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView ticketText;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView titleLabel;

  @NonNull
  public ImageView travellerButtonIcon;

  @NonNull
  public LinearLayout travellerButtonLayout;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView travellerButtonText;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView tvInfoMsg;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView txtDesLabel;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView txtLabelSelectAll;

  @NonNull
  public LinearLayout upiLayout;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView userEmailTextView;

  @NonNull
  public com.zensavel.mobile.utils.ABCustomTextView userMobileTextView;

  @NonNull
  public LinearLayout walletLayout;

  /**
   * Distinct from whatsappImageView in the first group; note the capital A here, since Java names
   * are case-sensitive.
   */
  @NonNull
  public ImageView whatsAppImage;

  @NonNull
  public LinearLayout whatsapp;

  @NonNull
  public androidx.cardview.widget.CardView seatCard;

  /**
   * A LinearLayout despite the Card suffix, while seatCard just above is a real CardView;
   * card-only methods work on seatCard but not here.
   */
  @NonNull
  public LinearLayout nameCard;

  @Bindable
  protected ABPassengerInfoFragmentViewModel viewModel;

  /**
   * The parameters follow the first group's declaration order, with _localFieldCount passed on to
   * the parent. Many neighbours share a type, such as long runs of ABCustomTextView, so two
   * arguments in swapped positions still compile and quietly wire each field to the wrong view.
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
      ImageView whatsappEnable, ImageView whatsappImageView) {
    // Hands the binding component, root view and local field count to ViewDataBinding; Java
    // requires this super call before any field here is set.
    super(_bindingComponent, _root, _localFieldCount);
    // Every final field of the first group has to be assigned exactly once in this constructor, or
    // the class does not compile; adding a view means adding a field, a parameter and a line here
    // together.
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
    // Stores the nested binding object itself; the views inside it stay reachable through that
    // object.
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
    // The Lottie view goes into a field whose name says TextView; its type, not the name, governs
    // what callers may do with it.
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
    // Stored like the other nested bindings, as the object passed in.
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
    // Stores the ComposeView; its content is set later through setContent, not here.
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
  }
}
