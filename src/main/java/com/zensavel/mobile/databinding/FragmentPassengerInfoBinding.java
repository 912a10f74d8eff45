/*
 * Turns one inflated passenger-info view tree into typed fields. The static block maps each view
 * id to a slot index, mapBindings fills a 353-slot array from the tree, and the private
 * constructor casts each slot into a field of PassengerInfoFragmentBinding. Some slots are wrapped
 * in their own binding classes instead. Slot numbers are the only link between the id table and
 * the constructor, so the two must agree index by index. A long flag word, guarded by the instance
 * lock, tracks pending work: invalidateAll and onObservableChange set bits and executeBindings
 * clears them, without writing any value into the views.
 */
package com.zensavel.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.app.abhibus.R;

/**
 * Binding for the passenger info screen. It owns the view references from one layout inflation;
 * the included reschedule-info card is a plain view binding.
 */
public class FragmentPassengerInfoBinding extends PassengerInfoFragmentBinding {

    /**
     * Stays null once the static block has run, so mapBindings gets no include descriptions. Every
     * slot, including the root of an included layout, is filled the same way as a plain view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps an R.id value to its slot in the bindings array. It is written only in the static block
     * and then handed to mapBindings on every constructor call.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit set of pending work. Starting at -1 sets all 64 bits, so hasPendingBindings is true as
     * soon as the object exists. The constructor's closing invalidateAll then replaces it with
     * 0x4.
     */
    private long mDirtyFlags = -1;

    static {

        ViewDataBinding.IncludedLayouts tempINCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(353);
        // Index 8 receives the binding of the include that sits inside the view at index 1. That
        // view is mainContainer, so the include has to stay a direct child of it in the layout.
        // No include is registered (its slots would stay empty and mapBindings reads them): the
        // included card is found by its id like any other view.
        sIncludes = null;

        // Keys are R.id values and values are slots in the 353-entry array. Slots 0 to 4 and 7
        // have no entry here, but the constructor still reads them, so they depend on what
        // mapBindings finds without this table.
        SparseIntArray tempVIEW_IDS = new SparseIntArray();
        // Slots 5 and 6 are not used as plain views. The constructor wraps them with
        // AbhicashIncludeBinding.bind and CouponOffersBinding.bind, and leaves the field null when
        // the slot is empty.
        tempVIEW_IDS.put(R.id.common_abhicash, 5);
        tempVIEW_IDS.put(R.id.commonOfferView, 6);
        // Slot 9 is cast to RelativeLayout and slot 10 to the appcompat Toolbar. If either view's
        // type changes in the layout, the matching cast in the super call must change with it, or
        // construction throws ClassCastException.
        tempVIEW_IDS.put(R.id.mainLayout, 9);
        tempVIEW_IDS.put(R.id.toolbar, 10);
        tempVIEW_IDS.put(R.id.titleLayout1, 11);
        tempVIEW_IDS.put(R.id.backImageView, 12);
        tempVIEW_IDS.put(R.id.titleParent, 13);
        tempVIEW_IDS.put(R.id.titleLayout, 14);
        tempVIEW_IDS.put(R.id.onwardSourceHeaderText, 15);
        tempVIEW_IDS.put(R.id.serviceProviderDateTextView, 16);
        tempVIEW_IDS.put(R.id.passengerDetailsTextview, 17);
        tempVIEW_IDS.put(R.id.offerMsgLayout, 18);
        tempVIEW_IDS.put(R.id.savedMsgTextView, 19);
        tempVIEW_IDS.put(R.id.passengerInfoButton, 20);
        tempVIEW_IDS.put(R.id.edgeOfferMsgLayout, 21);
        tempVIEW_IDS.put(R.id.edgeMsgTextVIew, 22);
        // Slot 23 is cast to ShimmerView, and slot 24 is the first view argument of the super
        // call, cast to CardView.
        tempVIEW_IDS.put(R.id.shimmerView, 23);
        tempVIEW_IDS.put(R.id.SubmitButton, 24);
        tempVIEW_IDS.put(R.id.totalPriceTextView, 25);
        // Slot 26 is cast to LottieAnimationView in the super call, so the view carrying this id
        // must be that class.
        tempVIEW_IDS.put(R.id.fetchNewUserTextView, 26);
        tempVIEW_IDS.put(R.id.strikedPriceTextView, 27);
        // Slot 28 is taken as a plain View, so any view type is accepted there.
        tempVIEW_IDS.put(R.id.filterView, 28);
        tempVIEW_IDS.put(R.id.totalSeatsTextView, 29);
        tempVIEW_IDS.put(R.id.selectedSeatsTextView, 30);
        tempVIEW_IDS.put(R.id.proceedButton, 31);
        // Slot 32 is cast to NestedScrollView, and slot 33 to a plain View.
        tempVIEW_IDS.put(R.id.parentScroll, 32);
        tempVIEW_IDS.put(R.id.scrollEmptyView, 33);
        tempVIEW_IDS.put(R.id.onwardLayout, 34);
        tempVIEW_IDS.put(R.id.onwardTitleTextView, 35);
        tempVIEW_IDS.put(R.id.onwardSourceText, 36);
        tempVIEW_IDS.put(R.id.onwardSourceReturnText, 37);
        tempVIEW_IDS.put(R.id.sourceTitleTextView, 38);
        tempVIEW_IDS.put(R.id.sourceTitleTextViewForReturn, 39);
        tempVIEW_IDS.put(R.id.sourceTimeTextView, 40);
        tempVIEW_IDS.put(R.id.arrow1ImageView, 41);
        tempVIEW_IDS.put(R.id.dot1Imageview, 42);
        tempVIEW_IDS.put(R.id.onwardDestinationText, 43);
        tempVIEW_IDS.put(R.id.onwardDestinationReturnText, 44);
        tempVIEW_IDS.put(R.id.destinationTitleTextView, 45);
        tempVIEW_IDS.put(R.id.destinationTitleTextViewForReturn, 46);
        tempVIEW_IDS.put(R.id.destinationTimeTextView, 47);
        tempVIEW_IDS.put(R.id.viewBtwRoute, 48);
        tempVIEW_IDS.put(R.id.returnLayout, 49);
        tempVIEW_IDS.put(R.id.returnTitleTextView, 50);
        tempVIEW_IDS.put(R.id.retrunSourceText, 51);
        tempVIEW_IDS.put(R.id.retrunSourceTitleTextView, 52);
        tempVIEW_IDS.put(R.id.returnSourceTimeTextView, 53);
        tempVIEW_IDS.put(R.id.arrow2ImageView, 54);
        tempVIEW_IDS.put(R.id.doImageview, 55);
        tempVIEW_IDS.put(R.id.returnDestinationText, 56);
        tempVIEW_IDS.put(R.id.returnDestinationTitleTextView, 57);
        tempVIEW_IDS.put(R.id.returnDestinationTimeTextView, 58);
        tempVIEW_IDS.put(R.id.nameMobileShortCardView, 59);
        tempVIEW_IDS.put(R.id.editEmailMobileTextView, 60);
        tempVIEW_IDS.put(R.id.whatsappEnable, 61);
        tempVIEW_IDS.put(R.id.mobileTextView, 62);
        tempVIEW_IDS.put(R.id.emailTextView, 63);
        tempVIEW_IDS.put(R.id.nameMobileCardView, 64);
        tempVIEW_IDS.put(R.id.mailImageView, 65);
        // Slots 66 and 69 are cast to the Material TextInputLayout, while 67 and 70 are cast to
        // ABCustomEditText. The wrapper and its field hold separate slots.
        tempVIEW_IDS.put(R.id.til1, 66);
        tempVIEW_IDS.put(R.id.emailEditText, 67);
        tempVIEW_IDS.put(R.id.phoneImageView, 68);
        tempVIEW_IDS.put(R.id.til2, 69);
        tempVIEW_IDS.put(R.id.mobileEditText, 70);
        tempVIEW_IDS.put(R.id.whatsAppTextView, 71);
        tempVIEW_IDS.put(R.id.whatsappImageView, 72);
        // Slot 73 is cast to ConstraintLayout and slot 74 to CardView.
        tempVIEW_IDS.put(R.id.passenger_details_card_relative_layout, 73);
        tempVIEW_IDS.put(R.id.passenger_details_card_layout, 74);
        tempVIEW_IDS.put(R.id.passengerTextView, 75);
        // Slot 76 is the only RecyclerView in the table.
        tempVIEW_IDS.put(R.id.passengerLayoutRecyclerView, 76);
        tempVIEW_IDS.put(R.id.selectFromListLayout, 77);
        tempVIEW_IDS.put(R.id.selectFromTextView, 78);
        tempVIEW_IDS.put(R.id.selectFromArrowImageView, 79);
        tempVIEW_IDS.put(R.id.commonErrorLayout, 80);
        tempVIEW_IDS.put(R.id.commonErrorTextView, 81);
        tempVIEW_IDS.put(R.id.passengerDetailsPaddingDummyView, 82);
        tempVIEW_IDS.put(R.id.addIdProofForTTDLayout, 83);
        tempVIEW_IDS.put(R.id.ttd_layout_text_view, 84);
        tempVIEW_IDS.put(R.id.ttd_layout_image_view, 85);
        tempVIEW_IDS.put(R.id.enter_id_proof_error_text_view, 86);
        tempVIEW_IDS.put(R.id.abhicashLayout_info_popup, 87);
        tempVIEW_IDS.put(R.id.selectedOffersCardView, 88);
        tempVIEW_IDS.put(R.id.aapliedCouponTextView, 89);
        tempVIEW_IDS.put(R.id.couponCodeStatusText, 90);
        tempVIEW_IDS.put(R.id.clearCouponCodeImageView, 91);
        tempVIEW_IDS.put(R.id.billingAddressParent, 92);
        tempVIEW_IDS.put(R.id.billingAddressLayout, 93);
        tempVIEW_IDS.put(R.id.billingAddressImage, 94);
        tempVIEW_IDS.put(R.id.billingAddressTextView, 95);
        tempVIEW_IDS.put(R.id.existingAddress, 96);
        tempVIEW_IDS.put(R.id.updateBillingAddressTextView, 97);
        tempVIEW_IDS.put(R.id.gstLayout, 98);
        tempVIEW_IDS.put(R.id.gstDetailsViewLayout, 99);
        tempVIEW_IDS.put(R.id.deleteGstDetailsImageView, 100);
        tempVIEW_IDS.put(R.id.editGstDetailsImageView, 101);
        tempVIEW_IDS.put(R.id.registrationNumberDetailTextView, 102);
        tempVIEW_IDS.put(R.id.companyNameDetailTextView, 103);
        tempVIEW_IDS.put(R.id.addressDetailTextView, 104);
        tempVIEW_IDS.put(R.id.primeUserLayout, 105);
        tempVIEW_IDS.put(R.id.primeUserNameTextView, 106);
        tempVIEW_IDS.put(R.id.primeUserSubTextView, 107);
        tempVIEW_IDS.put(R.id.freeCancelationPrimeLayout, 108);
        tempVIEW_IDS.put(R.id.freeCancelationPrimeUserText, 109);
        tempVIEW_IDS.put(R.id.freeCancelationPrimeUserSubText, 110);
        tempVIEW_IDS.put(R.id.freeCancellationRemainingLayout, 111);
        tempVIEW_IDS.put(R.id.freeCancellationsCountText, 112);
        tempVIEW_IDS.put(R.id.exaustedFreeCancellationLayout, 113);
        tempVIEW_IDS.put(R.id.exuastCardView, 114);
        tempVIEW_IDS.put(R.id.freeCancellationsExaustHeadTextView, 115);
        tempVIEW_IDS.put(R.id.freeCancellationsExaustSubTextView, 116);
        tempVIEW_IDS.put(R.id.extraFreeCancellationsImageView, 117);
        tempVIEW_IDS.put(R.id.primeUserInsuranceLayout, 118);
        tempVIEW_IDS.put(R.id.insurancePrimeUserText, 119);
        tempVIEW_IDS.put(R.id.insurancePrimeUserSibText, 120);
        tempVIEW_IDS.put(R.id.insuranceCountText, 121);
        tempVIEW_IDS.put(R.id.primeLayout, 122);
        tempVIEW_IDS.put(R.id.primeRecomendedLayout, 123);
        tempVIEW_IDS.put(R.id.primeImageView, 124);
        tempVIEW_IDS.put(R.id.primeFareLayout, 125);
        tempVIEW_IDS.put(R.id.primeTextView, 126);
        tempVIEW_IDS.put(R.id.primeSubTextView, 127);
        tempVIEW_IDS.put(R.id.primeSwitchImageView, 128);
        tempVIEW_IDS.put(R.id.freeCancellationLayout, 129);
        tempVIEW_IDS.put(R.id.freeCancellationIncludeLayout, 130);
        tempVIEW_IDS.put(R.id.freeCancellationImageView, 131);
        tempVIEW_IDS.put(R.id.freeCancellationFareLayout, 132);
        tempVIEW_IDS.put(R.id.freeCancellationTextView, 133);
        tempVIEW_IDS.put(R.id.assuredInfoIconfc, 134);
        tempVIEW_IDS.put(R.id.freeCancellationSubTextView, 135);
        tempVIEW_IDS.put(R.id.freeCancellationSwitchImageView, 136);
        tempVIEW_IDS.put(R.id.assuredOverallLayout, 137);
        tempVIEW_IDS.put(R.id.assured_text_parent, 138);
        tempVIEW_IDS.put(R.id.getAssuredBenefitsInTextView, 139);
        tempVIEW_IDS.put(R.id.assuredAmountTextView, 140);
        tempVIEW_IDS.put(R.id.assuredInfoIcon, 141);
        tempVIEW_IDS.put(R.id.firstSubtitle, 142);
        tempVIEW_IDS.put(R.id.thirdSubtitle, 143);
        tempVIEW_IDS.put(R.id.secondSubtitle, 144);
        tempVIEW_IDS.put(R.id.fourthSubtitle, 145);
        tempVIEW_IDS.put(R.id.assuredSwitchImageView, 146);
        tempVIEW_IDS.put(R.id.insuranceOverallLayout, 147);
        tempVIEW_IDS.put(R.id.insuranceIncludeLayout, 148);
        tempVIEW_IDS.put(R.id.insuranceLayout, 149);
        tempVIEW_IDS.put(R.id.insuranceTypeTextView, 150);
        tempVIEW_IDS.put(R.id.insuranceDescTextView, 151);
        tempVIEW_IDS.put(R.id.overallInsuranceImageView, 152);
        tempVIEW_IDS.put(R.id.insurnaceMainTitleTextView, 153);
        tempVIEW_IDS.put(R.id.insuranceCheckImageView, 154);
        tempVIEW_IDS.put(R.id.fastFilmzCheckCompleteLayout, 155);
        tempVIEW_IDS.put(R.id.fastFilmzInfoImageView, 156);
        tempVIEW_IDS.put(R.id.fastFilmzCheckLayout, 157);
        tempVIEW_IDS.put(R.id.fastFilmzCheckImageView, 158);
        tempVIEW_IDS.put(R.id.fastFilmzTextView, 159);
        tempVIEW_IDS.put(R.id.catCardApplyLayout, 160);
        tempVIEW_IDS.put(R.id.catcardnotificationLayout, 161);
        tempVIEW_IDS.put(R.id.catCardNotificationTextView, 162);
        tempVIEW_IDS.put(R.id.catCardLayout, 163);
        tempVIEW_IDS.put(R.id.catCardImageView, 164);
        tempVIEW_IDS.put(R.id.catCardTextView, 165);
        tempVIEW_IDS.put(R.id.termsConditionsLayout, 166);
        tempVIEW_IDS.put(R.id.termsConditionsImageView, 167);
        tempVIEW_IDS.put(R.id.termsConditionsTextView, 168);
        tempVIEW_IDS.put(R.id.tncs, 169);
        tempVIEW_IDS.put(R.id.acceptErrorLayout, 170);
        tempVIEW_IDS.put(R.id.acceptTermsErrorTextView, 171);
        // Slot 172 is cast to ComposeView, not to a layout class. It is also the last slot passed
        // through the super call; every slot above it is assigned in the constructor body.
        tempVIEW_IDS.put(R.id.submitButtonParentView, 172);
        // Listed out of numeric order, but SparseIntArray is keyed by id, so the position of this
        // put does not matter. Slot 8 goes through DataBindingUtil.bind and is cast to
        // RescheduleInfoBinding, so the view at this id must be the root of a layout whose binding
        // class is that type.
        tempVIEW_IDS.put(R.id.includeRescheduleInfo, 8);
        // From slot 173 up, slots are assigned one by one in the constructor body instead of
        // through the base constructor.
        tempVIEW_IDS.put(R.id.actionCard, 173);
        tempVIEW_IDS.put(R.id.addonCheckBox, 174);
        tempVIEW_IDS.put(R.id.addonLayout, 175);
        tempVIEW_IDS.put(R.id.addressText, 176);
        tempVIEW_IDS.put(R.id.ageLayout, 177);
        tempVIEW_IDS.put(R.id.alphanumericInputEditText, 178);
        tempVIEW_IDS.put(R.id.appliedCouponLayout, 179);
        tempVIEW_IDS.put(R.id.applyCouponLayout, 180);
        tempVIEW_IDS.put(R.id.assuredAddButton, 181);
        tempVIEW_IDS.put(R.id.assuredCharges, 182);
        tempVIEW_IDS.put(R.id.assuredFareText, 183);
        tempVIEW_IDS.put(R.id.assuredFirstSubtitle, 184);
        tempVIEW_IDS.put(R.id.assuredInfoButton, 185);
        tempVIEW_IDS.put(R.id.assuredLayout, 186);
        tempVIEW_IDS.put(R.id.assuredSecondSubtitle, 187);
        tempVIEW_IDS.put(R.id.assuredTitle, 188);
        tempVIEW_IDS.put(R.id.backIcon, 189);
        tempVIEW_IDS.put(R.id.backToSeatButton, 190);
        tempVIEW_IDS.put(R.id.billingAddressText, 191);
        tempVIEW_IDS.put(R.id.bindingButton, 192);
        tempVIEW_IDS.put(R.id.boardingDateTime, 193);
        tempVIEW_IDS.put(R.id.boardingNames, 194);
        tempVIEW_IDS.put(R.id.boardingPointName, 195);
        tempVIEW_IDS.put(R.id.boardingPointText, 196);
        tempVIEW_IDS.put(R.id.boardingPointsTitle, 197);
        tempVIEW_IDS.put(R.id.boardingSection, 198);
        tempVIEW_IDS.put(R.id.bookBtn1, 199);
        // Slot 200 is wrapped with PassengerInfoBookingBinding.bind rather than cast. The same
        // holds for slots 209, 214, 218, 242, 244, 268 and 285.
        tempVIEW_IDS.put(R.id.booking, 200);
        tempVIEW_IDS.put(R.id.cancelButton, 201);
        tempVIEW_IDS.put(R.id.cancelText, 202);
        tempVIEW_IDS.put(R.id.cardLayout, 203);
        tempVIEW_IDS.put(R.id.catCardNumber, 204);
        tempVIEW_IDS.put(R.id.catCardTextBtn, 205);
        tempVIEW_IDS.put(R.id.clearButton, 206);
        tempVIEW_IDS.put(R.id.closeIcon, 207);
        tempVIEW_IDS.put(R.id.companyNameText, 208);
        tempVIEW_IDS.put(R.id.contactDetails, 209);
        tempVIEW_IDS.put(R.id.contactInputLayout, 210);
        tempVIEW_IDS.put(R.id.continueButton, 211);
        tempVIEW_IDS.put(R.id.couponAppliedLayout, 212);
        tempVIEW_IDS.put(R.id.couponErrorLayout, 213);
        tempVIEW_IDS.put(R.id.couponLayout, 214);
        tempVIEW_IDS.put(R.id.cvRepeatBooking, 215);
        tempVIEW_IDS.put(R.id.defaultContentLayout, 216);
        tempVIEW_IDS.put(R.id.deleteText, 217);
        tempVIEW_IDS.put(R.id.dobBinding, 218);
        tempVIEW_IDS.put(R.id.droppingDateTime, 219);
        tempVIEW_IDS.put(R.id.droppingPointName, 220);
        tempVIEW_IDS.put(R.id.editBillingAddressText, 221);
        tempVIEW_IDS.put(R.id.errorLayout, 222);
        tempVIEW_IDS.put(R.id.errorText, 223);
        tempVIEW_IDS.put(R.id.exhaustPrimeSubTextView, 224);
        tempVIEW_IDS.put(R.id.exhaustPrimeTextView, 225);
        tempVIEW_IDS.put(R.id.extraDetailsLayout, 226);
        tempVIEW_IDS.put(R.id.fareLabel, 227);
        tempVIEW_IDS.put(R.id.fareSummaryLayout, 228);
        tempVIEW_IDS.put(R.id.fareValue, 229);
        tempVIEW_IDS.put(R.id.fastFilmzLayout, 230);
        tempVIEW_IDS.put(R.id.feeCard, 231);
        tempVIEW_IDS.put(R.id.freeCancelTextView, 232);
        tempVIEW_IDS.put(R.id.freeCancellationAmount, 233);
        tempVIEW_IDS.put(R.id.freeCancellationBadge, 234);
        tempVIEW_IDS.put(R.id.freeCancellationCheckBox, 235);
        tempVIEW_IDS.put(R.id.freeCancellationInfoView, 236);
        tempVIEW_IDS.put(R.id.freeCancellationOfferDescriptionLayout, 237);
        tempVIEW_IDS.put(R.id.freeCancellationSubtitle, 238);
        tempVIEW_IDS.put(R.id.freeCancellationTitle, 239);
        tempVIEW_IDS.put(R.id.genderLabel, 240);
        tempVIEW_IDS.put(R.id.genderLayout, 241);
        tempVIEW_IDS.put(R.id.headerBinding, 242);
        tempVIEW_IDS.put(R.id.headerDetailsLayout, 243);
        tempVIEW_IDS.put(R.id.headerLayout, 244);
        tempVIEW_IDS.put(R.id.headerPlaceholderLayout, 245);
        tempVIEW_IDS.put(R.id.helpCard, 246);
        tempVIEW_IDS.put(R.id.helpTitle, 247);
        tempVIEW_IDS.put(R.id.idProofHeaderIcon, 248);
        tempVIEW_IDS.put(R.id.idProofHeaderText, 249);
        tempVIEW_IDS.put(R.id.inauguralOfferInfoLayout, 250);
        tempVIEW_IDS.put(R.id.infoBar, 251);
        tempVIEW_IDS.put(R.id.infoCard, 252);
        tempVIEW_IDS.put(R.id.insuranceCheckbox, 253);
        tempVIEW_IDS.put(R.id.insuranceCheckboxLayout, 254);
        tempVIEW_IDS.put(R.id.insuranceDetailsLayout, 255);
        tempVIEW_IDS.put(R.id.insuranceDetailsSubTextView, 256);
        tempVIEW_IDS.put(R.id.insuranceDetailsTextView, 257);
        tempVIEW_IDS.put(R.id.insuranceHeadTextView, 258);
        tempVIEW_IDS.put(R.id.insuranceIncludedIcon, 259);
        tempVIEW_IDS.put(R.id.insuranceIncludedLayout, 260);
        tempVIEW_IDS.put(R.id.insuranceSubtitle, 261);
        tempVIEW_IDS.put(R.id.insuranceSubtitleText, 262);
        tempVIEW_IDS.put(R.id.insuranceTextView, 263);
        tempVIEW_IDS.put(R.id.insuranceTitle, 264);
        tempVIEW_IDS.put(R.id.insuranceTitleText, 265);
        tempVIEW_IDS.put(R.id.journeyDateHeader, 266);
        tempVIEW_IDS.put(R.id.layoutDynamicPnr, 267);
        tempVIEW_IDS.put(R.id.layoutFooter, 268);
        tempVIEW_IDS.put(R.id.layoutHealthKit, 269);
        tempVIEW_IDS.put(R.id.loadingAnimation, 270);
        tempVIEW_IDS.put(R.id.mainController, 271);
        tempVIEW_IDS.put(R.id.menuButton, 272);
        tempVIEW_IDS.put(R.id.menuText, 273);
        tempVIEW_IDS.put(R.id.methodContainer, 274);
        tempVIEW_IDS.put(R.id.nameEditText, 275);
        tempVIEW_IDS.put(R.id.nameIcon, 276);
        tempVIEW_IDS.put(R.id.nameInput, 277);
        tempVIEW_IDS.put(R.id.nameLayout, 278);
        tempVIEW_IDS.put(R.id.netBankingLayout, 279);
        tempVIEW_IDS.put(R.id.nonPrimeInfoLayout, 280);
        tempVIEW_IDS.put(R.id.offerAppliedLayout, 281);
        tempVIEW_IDS.put(R.id.offerLabelLayout, 282);
        tempVIEW_IDS.put(R.id.offerLabelText, 283);
        tempVIEW_IDS.put(R.id.offersBannerLayout, 284);
        tempVIEW_IDS.put(R.id.offersLayout, 285);
        tempVIEW_IDS.put(R.id.oneWayJourneyDivider, 286);
        tempVIEW_IDS.put(R.id.oneWayJourneyLayout, 287);
        tempVIEW_IDS.put(R.id.onwardBoardingPointName, 288);
        tempVIEW_IDS.put(R.id.onwardDestinationName, 289);
        tempVIEW_IDS.put(R.id.onwardJourneyTitle, 290);
        tempVIEW_IDS.put(R.id.operatorDiscountToggle, 291);
        tempVIEW_IDS.put(R.id.optionFourText, 292);
        tempVIEW_IDS.put(R.id.optionSevenText, 293);
        tempVIEW_IDS.put(R.id.optionSixText, 294);
        tempVIEW_IDS.put(R.id.optionsLayout, 295);
        tempVIEW_IDS.put(R.id.passengerDetailsLayout, 296);
        tempVIEW_IDS.put(R.id.passengerListLayout, 297);
        tempVIEW_IDS.put(R.id.paymentButton, 298);
        tempVIEW_IDS.put(R.id.paymentOptionsLayout, 299);
        tempVIEW_IDS.put(R.id.phoneHint, 300);
        tempVIEW_IDS.put(R.id.phoneLabel, 301);
        // Slot 302 is cast to ComposeView, the second one after slot 172.
        tempVIEW_IDS.put(R.id.priceLayoutComposeView, 302);
        tempVIEW_IDS.put(R.id.primaryActionButton, 303);
        tempVIEW_IDS.put(R.id.primeCheckImage, 304);
        tempVIEW_IDS.put(R.id.primeMemberLayout, 305);
        tempVIEW_IDS.put(R.id.proceedLayout, 306);
        tempVIEW_IDS.put(R.id.reloadButton, 307);
        tempVIEW_IDS.put(R.id.remainingFreeCancelsTextView, 308);
        tempVIEW_IDS.put(R.id.remainingInsuranceTextView, 309);
        tempVIEW_IDS.put(R.id.removeCard, 310);
        tempVIEW_IDS.put(R.id.retryButton, 311);
        tempVIEW_IDS.put(R.id.returnBoardingDateTime, 312);
        tempVIEW_IDS.put(R.id.returnBoardingPointName, 313);
        tempVIEW_IDS.put(R.id.returnDroppingDateTime, 314);
        tempVIEW_IDS.put(R.id.returnDroppingPointName, 315);
        tempVIEW_IDS.put(R.id.returnJourneyDetails, 316);
        tempVIEW_IDS.put(R.id.returnJourneyDivider, 317);
        tempVIEW_IDS.put(R.id.returnJourneyHeader, 318);
        tempVIEW_IDS.put(R.id.returnJourneyLayout, 319);
        tempVIEW_IDS.put(R.id.returnJourneyTitle, 320);
        tempVIEW_IDS.put(R.id.returnPassengerCount, 321);
        tempVIEW_IDS.put(R.id.rlPayNow, 322);
        tempVIEW_IDS.put(R.id.saveText, 323);
        tempVIEW_IDS.put(R.id.savedAmountLayout, 324);
        tempVIEW_IDS.put(R.id.savedAmountText, 325);
        tempVIEW_IDS.put(R.id.savedContactLayout, 326);
        tempVIEW_IDS.put(R.id.sbBottomLayout, 327);
        tempVIEW_IDS.put(R.id.seatLayout, 328);
        tempVIEW_IDS.put(R.id.seatSelectionView, 329);
        tempVIEW_IDS.put(R.id.secondaryActionButton, 330);
        tempVIEW_IDS.put(R.id.selectAllLayout, 331);
        tempVIEW_IDS.put(R.id.shareText, 332);
        tempVIEW_IDS.put(R.id.submitLayout, 333);
        tempVIEW_IDS.put(R.id.summaryExpandView, 334);
        tempVIEW_IDS.put(R.id.termsTextView, 335);
        tempVIEW_IDS.put(R.id.ticketIcon, 336);
        tempVIEW_IDS.put(R.id.ticketText, 337);
        tempVIEW_IDS.put(R.id.titleLabel, 338);
        tempVIEW_IDS.put(R.id.travellerButtonIcon, 339);
        tempVIEW_IDS.put(R.id.travellerButtonLayout, 340);
        tempVIEW_IDS.put(R.id.travellerButtonText, 341);
        tempVIEW_IDS.put(R.id.tvInfoMsg, 342);
        tempVIEW_IDS.put(R.id.txtDesLabel, 343);
        tempVIEW_IDS.put(R.id.txtLabelSelectAll, 344);
        tempVIEW_IDS.put(R.id.upiLayout, 345);
        tempVIEW_IDS.put(R.id.userEmailTextView, 346);
        tempVIEW_IDS.put(R.id.userMobileTextView, 347);
        tempVIEW_IDS.put(R.id.walletLayout, 348);
        tempVIEW_IDS.put(R.id.whatsAppImage, 349);
        tempVIEW_IDS.put(R.id.whatsapp, 350);

        // seatCard and nameCard take the last two slots, 351 and 352. Because the highest slot is
        // 352, both array sizes are 353 (352 + 1). A new slot 353 would need both counts raised to
        // 354.
        tempVIEW_IDS.put(R.id.seatCard, 351);
        tempVIEW_IDS.put(R.id.nameCard, 352);
        // Assigned once during class initialization. The JVM completes this static block before
        // any constructor can pass the table to mapBindings.
        sViewsWithIds = tempVIEW_IDS;
    }

    /**
     * Filled from slot 1, which has no id entry. Final and local to this class; its tag is cleared
     * in the constructor.
     */
    @NonNull
    private final LinearLayout mainContainer;
    /**
     * Filled from slot 2, which also has no id entry. Its tag is cleared right after assignment.
     */
    @NonNull
    private final CardView cardContainer;

    /**
     * Built from slot 7 with PassengerListBinding.bind. It is null when mapBindings leaves slot 7
     * empty, so any reader must check it first.
     */
    @Nullable
    private final PassengerListBinding rescheduleInfoBinding;

    /**
     * Runs mapBindings over the already inflated root, then hands the filled array to the private
     * constructor. The tree must be the layout this table was built for; otherwise slots stay null
     * or a cast throws ClassCastException.
     */
    public FragmentPassengerInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A this(...) call must be the first statement, so the slot array is built inline as an
        // argument. The count 353 must equal the one used for IncludedLayouts and exceed the
        // highest slot, 352.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 353, sIncludes, sViewsWithIds));
    }

    /**
     * Each array index is a slot number from sViewsWithIds. Each cast below must name the type of
     * the view that sits at that id. A cast of an empty slot yields null without throwing, but
     * calling a method on that field does throw.
     */
    private FragmentPassengerInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count given to ViewDataBinding, which matches onFieldChange
        // handling only localFieldId 0. Every later argument is matched to the base constructor's
        // parameters by position. Dropping or reordering one shifts every following view into the
        // wrong field, or fails a cast at runtime.
        super(bindingComponent, root, 1
                , (androidx.cardview.widget.CardView) bindings[24]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[89]
                , (android.widget.RelativeLayout) bindings[87]
                , (android.widget.LinearLayout) bindings[170]
                , (android.widget.TextView) bindings[171]
                , (android.widget.LinearLayout) bindings[83]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[104]
                , (android.widget.ImageView) bindings[41]
                , (android.widget.ImageView) bindings[54]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[140]
                , (android.widget.ImageView) bindings[141]
                , (android.widget.ImageView) bindings[134]
                , (androidx.cardview.widget.CardView) bindings[137]
                , (android.widget.ImageView) bindings[146]
                , (android.widget.LinearLayout) bindings[138]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[94]
                , (android.widget.LinearLayout) bindings[93]
                , (androidx.cardview.widget.CardView) bindings[92]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[95]
                , (androidx.cardview.widget.CardView) bindings[160]
                , (android.widget.ImageView) bindings[164]
                , (android.widget.LinearLayout) bindings[163]
                , (android.widget.TextView) bindings[162]
                , (android.widget.EditText) bindings[165]
                , (android.widget.LinearLayout) bindings[161]
                , (android.widget.ImageView) bindings[91]
                , bindings[5] != null ? AbhicashIncludeBinding.bind((android.view.View) bindings[5]) : null
                , (android.widget.LinearLayout) bindings[80]
                , (android.widget.TextView) bindings[81]
                , bindings[6] != null ? CouponOffersBinding.bind((android.view.View) bindings[6]) : null
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[103]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[90]
                , (android.widget.ImageView) bindings[100]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[47]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[45]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[46]
                , (android.widget.ImageView) bindings[55]
                , (android.widget.ImageView) bindings[42]
                , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[22]
                , (android.widget.RelativeLayout) bindings[21]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[60]
                , (android.widget.ImageView) bindings[101]
                , (com.zensavel.mobile.utils.ABCustomEditText) bindings[67]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[63]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[86]
                , (android.widget.LinearLayout) bindings[113]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[96]
                , (android.widget.ImageView) bindings[117]
                , (androidx.cardview.widget.CardView) bindings[114]
                , (androidx.cardview.widget.CardView) bindings[155]
                , (android.widget.ImageView) bindings[158]
                , (android.widget.LinearLayout) bindings[157]
                , (android.widget.ImageView) bindings[156]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[159]
                , (com.airbnb.lottie.LottieAnimationView) bindings[26]
                , (android.view.View) bindings[28]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[142]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[145]
                , (android.widget.LinearLayout) bindings[108]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[110]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[109]
                , (android.widget.LinearLayout) bindings[132]
                , (android.widget.ImageView) bindings[131]
                , (android.widget.LinearLayout) bindings[130]
                , (androidx.cardview.widget.CardView) bindings[129]
                , (android.widget.LinearLayout) bindings[111]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[135]
                , (android.widget.ImageView) bindings[136]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[133]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[112]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[115]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[116]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[139]
                , (androidx.cardview.widget.CardView) bindings[99]
                , (android.widget.LinearLayout) bindings[98]
                , bindings[8] != null ? (RescheduleInfoBinding) androidx.databinding.DataBindingUtil.bind((android.view.View) bindings[8]) : null
                , (android.widget.ImageView) bindings[154]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[121]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[151]
                , (android.widget.LinearLayout) bindings[148]
                , (android.widget.LinearLayout) bindings[149]
                , (androidx.cardview.widget.CardView) bindings[147]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[120]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[119]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[150]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[153]
                , (android.widget.ImageView) bindings[65]
                , (android.widget.RelativeLayout) bindings[9]
                , (com.zensavel.mobile.utils.ABCustomEditText) bindings[70]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[62]
                , (androidx.cardview.widget.CardView) bindings[64]
                , (androidx.cardview.widget.CardView) bindings[59]
                , (android.widget.LinearLayout) bindings[18]
                , (androidx.cardview.widget.CardView) bindings[3]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[44]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[43]
                , (android.widget.LinearLayout) bindings[34]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[15]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[37]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[36]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[35]
                , (android.widget.ImageView) bindings[152]
                , (androidx.core.widget.NestedScrollView) bindings[32]
                , (androidx.cardview.widget.CardView) bindings[74]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[73]
                , (android.view.View) bindings[82]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[17]
                , (android.widget.LinearLayout) bindings[20]
                , (androidx.recyclerview.widget.RecyclerView) bindings[76]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[75]
                , (android.widget.ImageView) bindings[68]
                , (android.widget.LinearLayout) bindings[125]
                , (android.widget.ImageView) bindings[124]
                , (androidx.cardview.widget.CardView) bindings[122]
                , (android.widget.LinearLayout) bindings[123]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[127]
                , (android.widget.ImageView) bindings[128]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[126]
                , (android.widget.LinearLayout) bindings[118]
                , (androidx.cardview.widget.CardView) bindings[105]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[106]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[107]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[31]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[102]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[51]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[52]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[56]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[58]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[57]
                , (android.widget.LinearLayout) bindings[49]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[53]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[50]
                , (android.widget.LinearLayout) bindings[4]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[19]
                , (android.view.View) bindings[33]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[144]
                , (android.widget.ImageView) bindings[79]
                , (android.widget.LinearLayout) bindings[77]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[78]
                , (androidx.cardview.widget.CardView) bindings[88]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[30]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[16]
                , (com.zensavel.mobile.utils.ShimmerView) bindings[23]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[40]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[38]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[39]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[27]
                , (androidx.compose.ui.platform.ComposeView) bindings[172]
                , (android.widget.ImageView) bindings[167]
                , (android.widget.LinearLayout) bindings[166]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[168]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[143]
                , (com.google.android.material.textfield.TextInputLayout) bindings[66]
                , (com.google.android.material.textfield.TextInputLayout) bindings[69]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.RelativeLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[13]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[169]
                , (androidx.appcompat.widget.Toolbar) bindings[10]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[25]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[29]
                , (android.widget.ImageView) bindings[85]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[84]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[97]
                , (android.view.View) bindings[48]
                , (com.zensavel.mobile.utils.ABCustomTextView) bindings[71]
                , (android.widget.ImageView) bindings[61]
                , (android.widget.ImageView) bindings[72]
        );
        // Views beyond the JVM's 255-parameter limit of the base constructor are set here.
        this.actionCard = (androidx.cardview.widget.CardView) bindings[173];
        // Plain casts like this leave the field null when the slot is empty, since casting null
        // never throws.
        this.addonCheckBox = (android.widget.LinearLayout) bindings[174];
        this.addonLayout = (android.widget.LinearLayout) bindings[175];
        this.addressText = (com.zensavel.mobile.utils.ABCustomTextView) bindings[176];
        this.ageLayout = (android.widget.LinearLayout) bindings[177];
        this.alphanumericInputEditText = (com.zensavel.mobile.utils.ABCustomEditText) bindings[178];
        this.appliedCouponLayout = (android.widget.LinearLayout) bindings[179];
        this.applyCouponLayout = (android.widget.LinearLayout) bindings[180];
        this.assuredAddButton = (android.widget.LinearLayout) bindings[181];
        this.assuredCharges = (android.widget.ImageView) bindings[182];
        this.assuredFareText = (com.zensavel.mobile.utils.ABCustomTextView) bindings[183];
        this.assuredFirstSubtitle = (com.zensavel.mobile.utils.ABCustomTextView) bindings[184];
        this.assuredInfoButton = (android.widget.LinearLayout) bindings[185];
        this.assuredLayout = (android.widget.LinearLayout) bindings[186];
        this.assuredSecondSubtitle = (com.zensavel.mobile.utils.ABCustomTextView) bindings[187];
        this.assuredTitle = (com.zensavel.mobile.utils.ABCustomTextView) bindings[188];
        this.backIcon = (android.widget.ImageView) bindings[189];
        this.backToSeatButton = (android.widget.LinearLayout) bindings[190];
        this.billingAddressText = (com.zensavel.mobile.utils.ABCustomTextView) bindings[191];
        this.bindingButton = (android.widget.LinearLayout) bindings[192];
        this.boardingDateTime = (com.zensavel.mobile.utils.ABCustomTextView) bindings[193];
        this.boardingNames = (android.widget.LinearLayout) bindings[194];
        this.boardingPointName = (com.zensavel.mobile.utils.ABCustomTextView) bindings[195];
        this.boardingPointText = (com.zensavel.mobile.utils.ABCustomTextView) bindings[196];
        this.boardingPointsTitle = (com.zensavel.mobile.utils.ABCustomTextView) bindings[197];
        this.boardingSection = (com.zensavel.mobile.utils.ABCustomTextView) bindings[198];
        this.bookBtn1 = (android.widget.LinearLayout) bindings[199];
        // bind is called only for a non-null slot, so an absent included view yields a null field
        // instead of a call on a missing view.
        this.booking = bindings[200] != null ? PassengerInfoBookingBinding.bind((android.view.View) bindings[200]) : null;
        this.cancelButton = (android.widget.LinearLayout) bindings[201];
        this.cancelText = (com.zensavel.mobile.utils.ABCustomTextView) bindings[202];
        this.cardLayout = (android.widget.LinearLayout) bindings[203];
        this.catCardNumber = (com.zensavel.mobile.utils.ABCustomEditText) bindings[204];
        this.catCardTextBtn = (android.widget.LinearLayout) bindings[205];
        this.clearButton = (android.widget.LinearLayout) bindings[206];
        this.closeIcon = (android.widget.LinearLayout) bindings[207];
        this.companyNameText = (com.zensavel.mobile.utils.ABCustomTextView) bindings[208];
        // Slot 209 becomes a PassengerInfoContactBinding, or null if the view is missing.
        this.contactDetails = bindings[209] != null ? PassengerInfoContactBinding.bind((android.view.View) bindings[209]) : null;
        this.contactInputLayout = (android.widget.LinearLayout) bindings[210];
        this.continueButton = (android.widget.LinearLayout) bindings[211];
        this.couponAppliedLayout = (android.widget.LinearLayout) bindings[212];
        this.couponErrorLayout = (android.widget.LinearLayout) bindings[213];
        // Slot 214 becomes a PassengerInfoCouponBinding, following the same null rule as the other
        // wrapped slots.
        this.couponLayout = bindings[214] != null ? PassengerInfoCouponBinding.bind((android.view.View) bindings[214]) : null;
        this.cvRepeatBooking = (android.widget.LinearLayout) bindings[215];
        this.defaultContentLayout = (android.widget.LinearLayout) bindings[216];
        this.deleteText = (com.zensavel.mobile.utils.ABCustomTextView) bindings[217];
        // Slot 218 becomes a PassengerInfoDobBinding.
        this.dobBinding = bindings[218] != null ? PassengerInfoDobBinding.bind((android.view.View) bindings[218]) : null;
        this.droppingDateTime = (com.zensavel.mobile.utils.ABCustomTextView) bindings[219];
        this.droppingPointName = (com.zensavel.mobile.utils.ABCustomTextView) bindings[220];
        this.editBillingAddressText = (com.zensavel.mobile.utils.ABCustomTextView) bindings[221];
        this.errorLayout = (android.widget.LinearLayout) bindings[222];
        this.errorText = (android.widget.LinearLayout) bindings[223];
        this.exhaustPrimeSubTextView = (com.zensavel.mobile.utils.ABCustomTextView) bindings[224];
        this.exhaustPrimeTextView = (com.zensavel.mobile.utils.ABCustomTextView) bindings[225];
        this.extraDetailsLayout = (android.widget.LinearLayout) bindings[226];
        this.fareLabel = (com.zensavel.mobile.utils.ABCustomTextView) bindings[227];
        this.fareSummaryLayout = (android.widget.LinearLayout) bindings[228];
        this.fareValue = (com.zensavel.mobile.utils.ABCustomTextView) bindings[229];
        this.fastFilmzLayout = (android.widget.LinearLayout) bindings[230];
        this.feeCard = (androidx.cardview.widget.CardView) bindings[231];
        this.freeCancelTextView = (com.zensavel.mobile.utils.ABCustomTextView) bindings[232];
        this.freeCancellationAmount = (com.zensavel.mobile.utils.ABCustomTextView) bindings[233];
        this.freeCancellationBadge = (android.widget.LinearLayout) bindings[234];
        this.freeCancellationCheckBox = (android.widget.ImageView) bindings[235];
        this.freeCancellationInfoView = (android.widget.LinearLayout) bindings[236];
        this.freeCancellationOfferDescriptionLayout = (android.widget.LinearLayout) bindings[237];
        this.freeCancellationSubtitle = (com.zensavel.mobile.utils.ABCustomTextView) bindings[238];
        this.freeCancellationTitle = (com.zensavel.mobile.utils.ABCustomTextView) bindings[239];
        this.genderLabel = (com.zensavel.mobile.utils.ABCustomTextView) bindings[240];
        this.genderLayout = (android.widget.LinearLayout) bindings[241];
        // Slots 242 and 244 are wrapped by two different binding classes,
        // PassengerInfoHeaderBinding and PassengerInfoHeaderViewsBinding. Each class's bind must
        // match the layout at its own id.
        this.headerBinding = bindings[242] != null ? PassengerInfoHeaderBinding.bind((android.view.View) bindings[242]) : null;
        this.headerDetailsLayout = (android.widget.LinearLayout) bindings[243];
        this.headerLayout = bindings[244] != null ? PassengerInfoHeaderViewsBinding.bind((android.view.View) bindings[244]) : null;
        this.headerPlaceholderLayout = (android.widget.LinearLayout) bindings[245];
        this.helpCard = (android.widget.LinearLayout) bindings[246];
        this.helpTitle = (com.zensavel.mobile.utils.ABCustomTextView) bindings[247];
        this.idProofHeaderIcon = (android.widget.ImageView) bindings[248];
        this.idProofHeaderText = (com.zensavel.mobile.utils.ABCustomTextView) bindings[249];
        this.inauguralOfferInfoLayout = (android.widget.LinearLayout) bindings[250];
        this.infoBar = (android.widget.LinearLayout) bindings[251];
        this.infoCard = (android.widget.LinearLayout) bindings[252];
        this.insuranceCheckbox = (android.widget.ImageView) bindings[253];
        this.insuranceCheckboxLayout = (android.widget.LinearLayout) bindings[254];
        this.insuranceDetailsLayout = (android.widget.LinearLayout) bindings[255];
        this.insuranceDetailsSubTextView = (com.zensavel.mobile.utils.ABCustomTextView) bindings[256];
        this.insuranceDetailsTextView = (com.zensavel.mobile.utils.ABCustomTextView) bindings[257];
        this.insuranceHeadTextView = (com.zensavel.mobile.utils.ABCustomTextView) bindings[258];
        this.insuranceIncludedIcon = (android.widget.LinearLayout) bindings[259];
        this.insuranceIncludedLayout = (android.widget.LinearLayout) bindings[260];
        this.insuranceSubtitle = (com.zensavel.mobile.utils.ABCustomTextView) bindings[261];
        this.insuranceSubtitleText = (com.zensavel.mobile.utils.ABCustomTextView) bindings[262];
        this.insuranceTextView = (com.zensavel.mobile.utils.ABCustomTextView) bindings[263];
        this.insuranceTitle = (com.zensavel.mobile.utils.ABCustomTextView) bindings[264];
        this.insuranceTitleText = (com.zensavel.mobile.utils.ABCustomTextView) bindings[265];
        this.journeyDateHeader = (com.zensavel.mobile.utils.ABCustomTextView) bindings[266];
        this.layoutDynamicPnr = (android.widget.LinearLayout) bindings[267];
        // Slot 268 becomes a PassengerInfoFooterBinding, or null if absent.
        this.layoutFooter = bindings[268] != null ? PassengerInfoFooterBinding.bind((android.view.View) bindings[268]) : null;
        this.layoutHealthKit = (android.widget.LinearLayout) bindings[269];
        this.loadingAnimation = (com.airbnb.lottie.LottieAnimationView) bindings[270];
        this.mainController = (android.widget.LinearLayout) bindings[271];
        this.menuButton = (android.widget.LinearLayout) bindings[272];
        this.menuText = (com.zensavel.mobile.utils.ABCustomTextView) bindings[273];
        this.methodContainer = (android.widget.LinearLayout) bindings[274];
        this.nameEditText = (com.zensavel.mobile.utils.ABCustomEditText) bindings[275];
        this.nameIcon = (android.widget.ImageView) bindings[276];
        this.nameInput = (com.zensavel.mobile.utils.ABCustomEditText) bindings[277];
        this.nameLayout = (android.widget.LinearLayout) bindings[278];
        this.netBankingLayout = (android.widget.LinearLayout) bindings[279];
        this.nonPrimeInfoLayout = (android.widget.LinearLayout) bindings[280];
        this.offerAppliedLayout = (android.widget.LinearLayout) bindings[281];
        this.offerLabelLayout = (android.widget.LinearLayout) bindings[282];
        this.offerLabelText = (com.zensavel.mobile.utils.ABCustomTextView) bindings[283];
        this.offersBannerLayout = (android.widget.LinearLayout) bindings[284];
        // Slot 285 becomes a PassengerInfoOffersBinding, or null if absent.
        this.offersLayout = bindings[285] != null ? PassengerInfoOffersBinding.bind((android.view.View) bindings[285]) : null;
        this.oneWayJourneyDivider = (android.widget.LinearLayout) bindings[286];
        this.oneWayJourneyLayout = (android.widget.LinearLayout) bindings[287];
        this.onwardBoardingPointName = (com.zensavel.mobile.utils.ABCustomTextView) bindings[288];
        this.onwardDestinationName = (com.zensavel.mobile.utils.ABCustomTextView) bindings[289];
        this.onwardJourneyTitle = (android.widget.LinearLayout) bindings[290];
        this.operatorDiscountToggle = (android.widget.LinearLayout) bindings[291];
        this.optionFourText = (com.zensavel.mobile.utils.ABCustomTextView) bindings[292];
        this.optionSevenText = (android.widget.LinearLayout) bindings[293];
        this.optionSixText = (com.zensavel.mobile.utils.ABCustomTextView) bindings[294];
        this.optionsLayout = (android.widget.LinearLayout) bindings[295];
        this.passengerDetailsLayout = (android.widget.LinearLayout) bindings[296];
        this.passengerListLayout = (android.widget.LinearLayout) bindings[297];
        this.paymentButton = (android.widget.LinearLayout) bindings[298];
        this.paymentOptionsLayout = (android.widget.LinearLayout) bindings[299];
        this.phoneHint = (com.zensavel.mobile.utils.ABCustomTextView) bindings[300];
        this.phoneLabel = (com.zensavel.mobile.utils.ABCustomTextView) bindings[301];
        // Slot 302 is cast to ComposeView; its content is not set here.
        this.priceLayoutComposeView = (androidx.compose.ui.platform.ComposeView) bindings[302];
        this.primaryActionButton = (android.widget.LinearLayout) bindings[303];
        this.primeCheckImage = (android.widget.ImageView) bindings[304];
        this.primeMemberLayout = (android.widget.LinearLayout) bindings[305];
        this.proceedLayout = (android.widget.LinearLayout) bindings[306];
        this.reloadButton = (android.widget.LinearLayout) bindings[307];
        this.remainingFreeCancelsTextView = (com.zensavel.mobile.utils.ABCustomTextView) bindings[308];
        this.remainingInsuranceTextView = (com.zensavel.mobile.utils.ABCustomTextView) bindings[309];
        this.removeCard = (android.widget.LinearLayout) bindings[310];
        this.retryButton = (android.widget.LinearLayout) bindings[311];
        this.returnBoardingDateTime = (com.zensavel.mobile.utils.ABCustomTextView) bindings[312];
        this.returnBoardingPointName = (com.zensavel.mobile.utils.ABCustomTextView) bindings[313];
        this.returnDroppingDateTime = (com.zensavel.mobile.utils.ABCustomTextView) bindings[314];
        this.returnDroppingPointName = (com.zensavel.mobile.utils.ABCustomTextView) bindings[315];
        this.returnJourneyDetails = (android.widget.LinearLayout) bindings[316];
        this.returnJourneyDivider = (android.widget.LinearLayout) bindings[317];
        this.returnJourneyHeader = (android.widget.LinearLayout) bindings[318];
        this.returnJourneyLayout = (android.widget.LinearLayout) bindings[319];
        this.returnJourneyTitle = (android.widget.LinearLayout) bindings[320];
        this.returnPassengerCount = (android.widget.LinearLayout) bindings[321];
        this.rlPayNow = (android.widget.LinearLayout) bindings[322];
        this.saveText = (com.zensavel.mobile.utils.ABCustomTextView) bindings[323];
        this.savedAmountLayout = (android.widget.LinearLayout) bindings[324];
        this.savedAmountText = (com.zensavel.mobile.utils.ABCustomTextView) bindings[325];
        this.savedContactLayout = (android.widget.LinearLayout) bindings[326];
        this.sbBottomLayout = (android.widget.LinearLayout) bindings[327];
        this.seatLayout = (android.widget.LinearLayout) bindings[328];
        this.seatSelectionView = (android.widget.LinearLayout) bindings[329];
        this.secondaryActionButton = (android.widget.LinearLayout) bindings[330];
        this.selectAllLayout = (android.widget.LinearLayout) bindings[331];
        this.shareText = (com.zensavel.mobile.utils.ABCustomTextView) bindings[332];
        this.submitLayout = (android.widget.LinearLayout) bindings[333];
        this.summaryExpandView = (android.widget.LinearLayout) bindings[334];
        this.termsTextView = (android.widget.LinearLayout) bindings[335];
        this.ticketIcon = (android.widget.LinearLayout) bindings[336];
        this.ticketText = (com.zensavel.mobile.utils.ABCustomTextView) bindings[337];
        this.titleLabel = (com.zensavel.mobile.utils.ABCustomTextView) bindings[338];
        this.travellerButtonIcon = (android.widget.ImageView) bindings[339];
        this.travellerButtonLayout = (android.widget.LinearLayout) bindings[340];
        this.travellerButtonText = (com.zensavel.mobile.utils.ABCustomTextView) bindings[341];
        this.tvInfoMsg = (com.zensavel.mobile.utils.ABCustomTextView) bindings[342];
        this.txtDesLabel = (com.zensavel.mobile.utils.ABCustomTextView) bindings[343];
        this.txtLabelSelectAll = (com.zensavel.mobile.utils.ABCustomTextView) bindings[344];
        this.upiLayout = (android.widget.LinearLayout) bindings[345];
        this.userEmailTextView = (com.zensavel.mobile.utils.ABCustomTextView) bindings[346];
        this.userMobileTextView = (com.zensavel.mobile.utils.ABCustomTextView) bindings[347];
        this.walletLayout = (android.widget.LinearLayout) bindings[348];
        this.whatsAppImage = (android.widget.ImageView) bindings[349];
        this.whatsapp = (android.widget.LinearLayout) bindings[350];
        this.seatCard = (androidx.cardview.widget.CardView) bindings[351];
        // Last slot in the array, 352. Any slot added after it must fit inside the 353 count
        // passed to mapBindings.
        this.nameCard = (android.widget.LinearLayout) bindings[352];
        // drawerLayout is a base-class field, so it can be read only after the super call has run.
        // Clearing the tag leaves the root view with no tag until setRootTag below sets one.
        this.drawerLayout.setTag(null);
        // mainContainer is final, so it must be assigned exactly once here. The next line
        // dereferences it, which needs slot 1 to hold a view.
        this.mainContainer = (android.widget.LinearLayout) bindings[1];
        this.mainContainer.setTag(null);
        // Slot 2 is cast to CardView, and its tag is cleared the same way as slot 1's.
        this.cardContainer = (androidx.cardview.widget.CardView) bindings[2];
        this.cardContainer.setTag(null);
        // Slot 7 is bound with PassengerListBinding.bind only when present, matching the null rule
        // of the other wrapped slots.
        this.rescheduleInfoBinding = bindings[7] != null ? PassengerListBinding.bind((android.view.View) bindings[7]) : null;
        // offersCardView is a base-class field set by the super call, so it is non-null only if
        // its slot was filled.
        this.offersCardView.setTag(null);
        // Unlike the other views, rightLayout keeps a fixed tag string instead of null. Any later
        // getTag on it returns "Right".
        this.rightLayout.setTag("Right");
        // Stores this binding on the root view, so DataBindingUtil.getBinding(root) can return it.
        // It runs after every field is set.
        setRootTag(root);
        // Sets the flags to 0x4 and schedules a rebind, so executeBindings runs once after
        // construction and clears the flags.
        invalidateAll();
    }

    /**
     * Replaces the whole flag word with 0x4 rather than OR-ing into it, so a pending 0x1 from
     * onObservableChange is dropped. Example: flags 0x5 become 0x4.
     */
    @Override
    public void invalidateAll() {
        // Taken on this, the same lock that every method touching mDirtyFlags uses.
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // Called outside the lock. requestRebind schedules executePendingBindings instead of
        // running it at once, so repeated calls before the next frame lead to one executeBindings.
        requestRebind();
    }

    /**
     * True whenever any flag bit is set: -1 at first, 0x4 after invalidateAll, and 0x1 or 0x5
     * after an observable change. It is false only after executeBindings zeroes the word.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flags under the lock, so a write by executeBindings or onObservableChange
            // is either fully seen or not seen at all.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 75 and returns false for any other id, so a caller can tell nothing
     * was stored. An object of the wrong type for id 75 throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (75 == variableId) {
            setViewModel((com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the view model in the base field and nothing more. It sets no flag bit and requests
     * no rebind, so hasPendingBindings does not change. A null argument simply clears the field.
     */
    public void setViewModel(@Nullable com.zensavel.mobile.viewmodels.ABPassengerInfoFragmentViewModel ViewModel) {
        this.viewModel = ViewModel;
    }

    /**
     * Only delegates to ViewDataBinding and adds no behaviour of its own.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * ViewDataBinding calls this when an observed object in a local field slot reports a change. A
     * true result makes the base class schedule a rebind. Only slot 0 exists, since the
     * constructor declared one local field, so any other id returns false and nothing is
     * scheduled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onObservableChange(object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 sets bit 0x1; any other property id returns false and leaves the flags alone.
     * Example: flags 0 become 0x1 after a change with fieldId 0, and stay 0 after one with fieldId
     * 3.
     */
    private boolean onObservableChange(Object Observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs from executePendingBindings once a rebind is due. It writes no values into the views;
     * its only effect is to zero the flags, so hasPendingBindings reports false until the next
     * invalidateAll or observable change.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared under the same lock the writers use. A bit set concurrently either lands
            // before the clear and is wiped, or lands after it and survives for the next rebind.
            mDirtyFlags = 0;
        }
    }


}
