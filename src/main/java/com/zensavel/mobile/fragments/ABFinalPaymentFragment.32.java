package com.zensavel.mobile.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABDiscountTagModel;
import com.zensavel.mobile.datamodel.ABFareObjResponse;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentGatewayRequest;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.PassengerRequestModel;
import com.zensavel.mobile.datamodel.UpiAvailableListModel;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.hireBus.ABHireBusConfirmationScreen;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.hireBus.datamodel.ABBusHireList;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusAdditionalInfo;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchBundle;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusTempBookingInfoRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireOnWayPoints;
import com.zensavel.mobile.hireBus.datamodel.ABHireRetWayPoints;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import in.juspay.services.HyperServices;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

public class ABFinalPaymentFragment extends BaseActivity
		implements InteractorCallback, Animation.AnimationListener, ABApiClient.TwidPayCallback,
		ABApiClient.QuickWalletCallback, ABApiClient.PaymentConfirmListener, ABApiClient.LoginPasswordListener,
		ABApiClient.PaymentCallback2, ABApiClient.LoginFallbackListener, HyperPaymentsCallback,
		ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback, ABApiClient.OperatorInfoCallback,
		ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener, HireBusListener3,
		FareAdapter, ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {

	private boolean assuredEnabled;
	private ABSearchBundle searchBundle;
	private boolean couponApplied;
	private ArrayList<UpiAvailableListModel> upiAvailableList;
	private boolean couponApplied2;
	private boolean couponApplied3;
	private boolean complementaryInsurance;
	private LinearLayout couponContainer;
	private boolean isUpiSelected;
	private boolean cardNumberValid;
	private boolean generalInsurance;
	private boolean netBankingSelected;
	private String insurancePartnerName;
	private LinearLayout cardOptionsLayout;
	private boolean isPaymentInProgress;
	private boolean contactNumberChanged;
	private boolean otherOptionSelected;
	private ArrayList<PassengerRequestModel> passengerRequests;
	private Animation slideAnimation;
	private TextView infoText;
	private boolean isWalletSelected;
	private ABHireBusAdditionalInfo hireBusAdditionalInfo;
	private boolean paymentInProgress;
	CardView offerCard;
	private boolean autoRenewFlag;
	private List<ABHireOnWayPoints> onWayPoints;
	private ImageView statusIcon;
	private String upiUserName;
	private boolean amazonSelected;
	private TextView fareLabelText;
	private List<ABHireRetWayPoints> returnWayPoints;
	private JSONObject paymentJson;
	private boolean isEmiSelected;
	private PassengerRequestModel passengerRequest;
	CardView offerCard2;
	private boolean isCouponRemoved;
	CardView upiCardView;
	private boolean abhicashApplied;
	private String savedCardCount;
	CardView bankCardView;
	private boolean creditCardSelected;
	private boolean abhiCashSelected;
	private boolean debitCardSelected;
	private String popupTitle;
	private int selectedPosition;
	private boolean isAddMoneyFlow;
	private boolean cardPayment;
	private HorizontalScrollView couponScrollView;
	private boolean isPrimeFlow;
	private ArrayList<ABDiscountTagModel> blockOffers;
	private TextView abhicashTotalText;
	private String abhicashAmount3;
	private Bundle paymentBundle;
	private RelativeLayout headerLayout;
	private StringBuilder selectedSeats;
	private ABHireBusSearchBundle hireBusSearchBundle;
	private ArrayList<ABPaymentCardType> credCards;
	private StringBuilder seatTemplateIds;
	private ABBusHireList busHireList;
	private Boolean fastFilmSelected;
	private ArrayList<ABSavedCardType> savedCards;
	private StringBuilder seatDetailsBuilder;
	private String alternateRouteCrossSell;
	private ABPaymentCardType selectedCardType;
	private boolean shouldSaveCard;
	private String alternateDateCrossSell;
	private ABSavedCardType selectedSavedCard;
	private TextView amountText;
	private boolean primeSwitch;
	private ImageView atmPinIcon;
	private TextView titleText;
	private ImageView arrowImage2;
	private ImageView arrowDownIcon;
	private CardView paymentCard;
	private EditText cardNumberEdit;
	private ImageView arrowImage3;
	private String statusMessage;
	private String rescheduleTicketNo;
	private User user;
	private boolean isWhatsAppEnabled;
	private String primeToken;
	private String rescheduleTicketAmount;
	private EditText cardNameEdit;
	private StringBuilder seatFaresBuilder;
	private ABCustomTextView couponSuccessTextTwo;
	private String rescheduleOrderId;
	private LinearLayout offersLayout;
	private LinearLayout walletLayout;
	private String paymentMode;
	private ABCustomTextView couponErrorText;
	private ABCustomTextView couponErrorTextTwo;
	private String rescheduleToken;
	ABLoginResponse loginResponse2;
	private EditText expiryEdit;
	private LinearLayout upiLayout;
	private String payTypeName;
	private TextView discountText;
	private String selectedBankName;
	private String walletName;
	private ImageView walletIcon;
	private RelativeLayout loaderLayout;
	private ABCustomTextView applyCouponButton;
	private String rescheduleOldDoj;
	private ABPaymentRequest paymentRequest;
	private RelativeLayout defaultOptionLayout;
	private LinearLayout netBankingLayout;
	private EditText cvvEdit;
	private LinearLayout savedCardsLayout;
	private List<String> fareTitles;
	private TextView convenienceFeeText;
	private RelativeLayout bottomLayout;
	private String offerTitle;
	private String rescheduleOldPaxCount;
	private AppPreferences sessionManager;
	private RelativeLayout emiLayout;
	private ImageView upiIcon;
	private HyperServices hyperServices;
	private RelativeLayout paymentLayout;
	private LinearLayout emiOptionsLayout;
	private String passengerMobile;
	private ImageView upiImage;
	private String couponCodeSource;
	private String couponCode4;
	private String emailId;
	private TextView headerTitleText;
	private LinearLayout contactLayout;
	private ImageView cardLogo;
	private float fastFilmAmount;
	private float returnOperatorDiscount;
	private String passengerName;
	private RelativeLayout verifyLayout;
	private LinearLayout upiOptionsLayout;
	private float operatorDiscount;
	private RelativeLayout emiHeaderLayout;
	private boolean walletChecked;
	private float payableAmount2;
	private ArrayList<ABPassengerInfo> passengers;
	private boolean cardSaved2;
	private boolean bankOfferSelected;
	private boolean cardNumberValid2;
	private boolean cardChecked;
	private ABPaymentResponse paymentResponse;
	private ABHireBusTempBookingInfoRequest tempBookingRequest;
	private Boolean isOfferEligible;
	private String couponDescription;
	private Boolean isFirstPurchase;
	private Float savedAmount;
	private boolean backPressHandled;
	private boolean collectModeBlocked;
	private String upiAppName;
	private boolean enteredManualUpi;
	private boolean couponResetFlag;
	private boolean fromResumeBooking;
	private Boolean isRescheduleBooking;
	private boolean hasSavedCards;
	private Boolean fromQuickBooking;
	private Boolean isCouponApplyPending;

	/**
	 * Returns the screen to its no-coupon, no-card state. It clears the credit, debit and
	 * saved-card flags and the applied coupon, then restores the coupon input styling and the
	 * option cards.
	 */
	private void resetCouponView() {
		creditCardSelected = false;
		debitCardSelected = false;
		hasSavedCards = false;
		couponApplied = false;
		couponContainer.setBackgroundResource(R.drawable.rounded_border_enter_coupon);
		couponErrorTextTwo.setVisibility(View.GONE);
		couponErrorText.setVisibility(View.GONE);
		couponContainer.setBackground(getResources().getDrawable(R.drawable.rounded_border_enter_coupon));
		emiLayout.setVisibility(View.GONE);
		paymentLayout.setVisibility(View.GONE);
		cardOptionsLayout.setVisibility(View.VISIBLE);
		// The saved-cards card is only ever shown here, never hidden. It appears only for a
		// logged-in user with at least one saved card.
		if (user != null && savedCards != null && savedCards.size() > 0) {
			bankCardView.setVisibility(View.VISIBLE);
		}
		if (upiAvailableList != null && upiAvailableList.size() > 0) {
			// UPI is hidden for a reschedule with nothing left to pay.
			if (isRescheduleBooking && payableAmount2 == 0) {
				upiCardView.setVisibility(View.GONE);
			} else {
				upiCardView.setVisibility(View.VISIBLE);
			}
		}
		selectedCardType = null;
		// The offer card is shown only when loginResponse2 is null and the stored offer position
		// is "payment_screen".
		if (loginResponse2 != null){
			offerCard2.setVisibility(View.GONE);
		} else if (sessionManager.getOfferPosition() != null &&
				!sessionManager.getOfferPosition().isEmpty() && sessionManager.getOfferPosition().equalsIgnoreCase("payment_screen")){
			offerCard2.setVisibility(View.VISIBLE);
		} else {
			offerCard2.setVisibility(View.GONE);
		}
		offerCard.setVisibility(View.GONE);
		couponScrollView.setVisibility(View.VISIBLE);
		couponSuccessTextTwo.setVisibility(View.GONE);
		arrowDownIcon.setVisibility(View.INVISIBLE);
		// These clicks run the apply button's and header's listeners. resetCouponAmount(0) comes
		// last, after the views are reset.
		applyCouponButton.performClick();
		headerLayout.performClick();
		resetCouponAmount(0);
	}

	/**
	 * Sends an isDeviceReady request for the PhonePe SDK to HyperServices. Each call uses a fresh
	 * random request id. The request is logged before it is sent. It is skipped silently when
	 * hyperServices is null, and any exception is only printed.
	 */
	private void checkDeviceReady() {
		try {
			JSONObject pauload;
			JSONObject innerPayload;
			innerPayload = new JSONObject();
			pauload = new JSONObject();
			String request_Id = UUID.randomUUID().toString();
			pauload.put("requestId", request_Id);
			pauload.put("service", "in.juspay.hyperapi");
			innerPayload.put("action", "isDeviceReady");
			innerPayload.put("sdkPresent", "ANDROID_PHONEPE");
			innerPayload.put("environment", "prod");
			pauload.put("payload", innerPayload);
			sessionManager.recordTimeEvent("jusPay request", pauload.toString());
			if(hyperServices!=null){
				hyperServices.process(pauload);
			}

		} catch (Exception e1) {
			e1.printStackTrace();

		}    }


	/**
	 * Flips the assured flag and clears every other payment selection flag, including cardChecked,
	 * so at most one option stays selected. refreshPaymentOptions must run after the flags are
	 * set.
	 */
	private void toggleAssuredSelection(View view) {

		assuredEnabled = !assuredEnabled;
		couponApplied2 = false;
		isUpiSelected = false;
		cardSaved2 = false;
		couponResetFlag = false;
		cardNumberValid = false;
		enteredManualUpi = false;
		autoRenewFlag = false;
		isWalletSelected = false;
		netBankingSelected = false;
		isPaymentInProgress = false;
		otherOptionSelected = false;
		isUpiSelected2 = false;
		abhiCashSelected = false;
		abhicashApplied = false;
		isCouponRemoved = false;
		amazonSelected = false;
		cardChecked = false;
		cardNumberValid2 = false;
		bankOfferSelected = false;
		isEmiSelected = false;
		couponApplied3 = false;
		refreshPaymentOptions();
	}

	/**
	 * Acts as a radio group: arrowImage2 is checked and the other two are unchecked. The "atmPin"
	 * tag moves to arrowImage3, and the other tags are cleared.
	 */
	private void onCardOptionSelected(View view) {
			arrowImage2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_radio_button_checked_24px));
			atmPinIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.un_select_drawable_checkbox));
			arrowImage3.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.un_select_drawable_checkbox));
			atmPinIcon.setTag("");
			arrowImage3.setTag("atmPin");
			arrowImage2.setTag("");
	}

	/**
	 * Builds a payment request from the first entry of credCards and submits it. Nothing happens
	 * when credCards is null or empty. The flows take precedence in this order: cardPayment (hire
	 * bus), then add-money, then prime, then seat booking.
	 */
	private void buildPaymentRequest() {
		 // The summary is reset before a new request object replaces the previous one.
		 resetPaymentSummary();
			if (credCards != null && credCards.size() > 0) {
				if (credCards.get(0) != null && credCards.get(0).getPayTypeName()!= null) {
					payTypeName = credCards.get(0).getPayTypeName();
				}
				// Set before branching, so every flow sends the same payment mode.
				paymentMode = "18";
				paymentRequest = new ABPaymentRequest();
				tempBookingRequest = new ABHireBusTempBookingInfoRequest();
				hireBusAdditionalInfo = new ABHireBusAdditionalInfo();
				onWayPoints = new ArrayList<>();
				returnWayPoints = new ArrayList<>();
				// All four flows blank the card number, CVV, expiry and name, and take the card
				// type from the first credCards entry. Each flow sends its own wallet-check code
				// when walletChecked is set and an empty string otherwise.
				if (cardPayment) {
					fillHireBookingRequest();
					paymentRequest.setEmailID(emailId);
					paymentRequest.setCardNumber("");
					paymentRequest.setCvv("");
					paymentRequest.setExpDate("");
					paymentRequest.setNameOnCard("");
					paymentRequest.setCardtype(credCards.get(0).getCiti_PG_Code());
					selectedCardType = credCards.get(0);
					paymentRequest.setPaymentMode(paymentMode);
					if (walletChecked){
					    paymentRequest.setWalletCheck("1130");
                    }else {
                        paymentRequest.setWalletCheck("");
                    }
					submitPayment();
				} else if (isAddMoneyFlow) {
					paymentRequest.setCardNumber("");
					paymentRequest.setCvv("");
					paymentRequest.setExpDate("");
					paymentRequest.setNameOnCard("");
					paymentRequest.setCardtype(credCards.get(0).getCiti_PG_Code());
					selectedCardType = credCards.get(0);
					paymentRequest.setPaymentMode(paymentMode);
					if (walletChecked){
					    paymentRequest.setWalletCheck("1117");
                    }else {
                        paymentRequest.setWalletCheck("");
                    }
					paymentRequest.setAbhicash(abhicashAmount3);
					paymentRequest.setIs_add_money(true);
					submitPayment();
				} else if (isPrimeFlow) {
					paymentRequest.setCardNumber("");
					paymentRequest.setCvv("");
					paymentRequest.setExpDate("");
					paymentRequest.setNameOnCard("");
					paymentRequest.setCardtype(credCards.get(0).getCiti_PG_Code());
					selectedCardType = credCards.get(0);
					paymentRequest.setPaymentMode(paymentMode);
					if (walletChecked){
					    paymentRequest.setWalletCheck("1124");
                    }else {
                        paymentRequest.setWalletCheck("");
                    }
					// A primeToken held by this screen takes priority over the prime id stored in
					// preferences.
					if (primeToken!=null){
						paymentRequest.setPrime(primeToken);
					}else {
						paymentRequest.setPrime(sessionManager.getPrimeId());
					}

					paymentRequest.setIs_prime(true);
					submitPayment();
				} else {
					// Passenger details are attached only when the list is non-empty. The email
					// comes from the first passenger, and the passenger count is the list size.
					if (passengers != null && passengers.size() > 0) {
				ABPassengerInfo mainPassenger = passengers.get(0);
				paymentRequest.setEmailID(mainPassenger.getEmail());
				paymentRequest.setNoOfPassengers(String.valueOf(passengers.size()));
				passengerRequests = new ArrayList<>();
				for (int i = 0; i < passengers.size(); i++) {
					passengerRequest = new PassengerRequestModel();
					passengerRequest.setGender(passengers.get(i).getGender());
					passengerRequest.setAdultAge(passengers.get(i).getAge());
					// First word is the first name, the rest form the last name
					String[] nameParts = passengers.get(i).getFullname().split("[\\s,.]+");
					// The full name is split on runs of whitespace, commas and dots. For example,
					// "First Middle.Last" gives ["First", "Middle", "Last"], so the adult name is
					// "First" and the last name is "Middle Last". A leading space produces an
					// empty first element, so the adult name becomes "". A one-word name gets an
					// empty last name.
					passengerRequest.setAdultName(nameParts[0]);
					if (nameParts.length != 1) {
						try {
							StringBuilder builder = new StringBuilder();
							for (int j = 1; j < nameParts.length; j++) {
								builder.append(nameParts[j]);
								if (j < nameParts.length - 1) {
									builder.append(" ");
								}
							}
							passengerRequest.setLastName(builder.toString());
						} catch (Exception e) {
							e.printStackTrace();
							passengerRequest.setLastName(nameParts[1]);
						}

					} else {
						passengerRequest.setLastName("");
					}

					passengerRequests.add(passengerRequest);

				}
				paymentRequest.setPassengers(passengerRequests);
			}
					paymentRequest.setCardNumber("");
					paymentRequest.setCvv("");
					paymentRequest.setExpDate("");
					paymentRequest.setNameOnCard("");
					paymentRequest.setCardtype(credCards.get(0).getCiti_PG_Code());
					selectedCardType = credCards.get(0);

				// In this branch cardPayment, isAddMoneyFlow and isPrimeFlow are already false, so
				// validateCoupon() alone decides whether the seat booking is submitted. If it
				// returns false, nothing is sent.
				if (isAddMoneyFlow || isPrimeFlow || cardPayment || validateCoupon()) {
					paymentRequest.setPaymentMode(paymentMode);
					if (seatTemplateIds != null) {
						paymentRequest.setSeatTemplateIds(seatTemplateIds.toString());
					}
					if (walletChecked){
					    paymentRequest.setWalletCheck("1117");
                    }else {
                        paymentRequest.setWalletCheck("");
                    }
					paymentRequest.setSelectedSeats(selectedSeats.toString());
					submitPayment();
				}
			}

		}
	}

	/**
	 * Routes to the next screen by flow. Hire bus opens its own confirmation screen. Add-money and
	 * prime stay here and ask the server for the order status. Seat booking opens the booking
	 * confirmation screen and finishes this one.
	 */
	private void proceedToConfirmation() {
		if (cardPayment) {
			Bundle hireBusPaymentInfo = new Bundle();
			if (busHireList != null) {
				hireBusPaymentInfo.putSerializable("hireBusSearchesList", busHireList);
			}
			hireBusPaymentInfo.putSerializable("ABPaymentResponse", paymentResponse);
			hireBusPaymentInfo.putSerializable("ABPaymentRequest", paymentRequest);
			hireBusPaymentInfo.putString("paymentModeName",payTypeName);
			hireBusPaymentInfo.putBoolean("isCouponCodeApplied", couponApplied);
			hireBusPaymentInfo.putSerializable("failure_case_id", "1123");
			hireBusPaymentInfo.putString("couponCode", couponCode4);
			hireBusPaymentInfo.putBoolean("netBank",netBankingSelected);
			hireBusPaymentInfo.putBoolean("isSavedCard",selectedSavedCard != null);
			hireBusPaymentInfo.putBoolean("shouldSave", shouldSaveCard);

			// Card type and make are added only for a saved card or a non-empty card holder name.
			// Otherwise the keys are absent from the bundle.
			if (selectedSavedCard != null) {
				hireBusPaymentInfo.putString("cardType", selectedSavedCard.getCard_type());
				hireBusPaymentInfo.putString("cardMake", selectedSavedCard.getCard_brand());
			} else {
				String manualCardHolder = getCardHolderName();
				if (manualCardHolder != null && !manualCardHolder.isEmpty()) {
					hireBusPaymentInfo.putString("cardType", payTypeName);
					hireBusPaymentInfo.putString("cardMake", manualCardHolder);
				}
			}
			hireBusPaymentInfo.putBoolean("isEnabledWhatsApp",isWhatsAppEnabled);
			// The displayed total is sent with the rupee sign stripped. If reading it throws,
			// netPayable is simply left out.
			try {
				hireBusPaymentInfo.putString("netPayable",abhicashTotalText.getText().toString()
						.replace(getResources().getString(R.string.rupee_string),""));
			} catch (Exception ex){
				ex.printStackTrace();
			}
			hireBusPaymentInfo.putSerializable("abHireBusSearchBundle",hireBusSearchBundle);
			hireBusPaymentInfo.putBoolean("isContactNumberChanged",contactNumberChanged);

			Intent hireBusIntent = new Intent(ABFinalPaymentFragment.this, ABHireBusConfirmationScreen.class);
			hireBusIntent.putExtra("passengerName",passengerName);
			hireBusIntent.putExtra("passengerMobile",passengerMobile);
			hireBusIntent.putExtra("passengerEmail",emailId);
			hireBusIntent.putExtra("hireBusPaymentInfo", hireBusPaymentInfo);
			hireBusIntent.putExtra("isFromHireBus", true);
			hireBusIntent.putExtra("couponCode", couponCode4);
			// Always sent as a string, and "0" when there are no saved cards.
			if (savedCards != null && savedCards.size() > 0) {
				savedCardCount = String.valueOf(savedCards.size());
			} else {
				savedCardCount = "0";
			}
			hireBusIntent.putExtra("number_of_savedcards", savedCardCount);
			// Set just before leaving this screen. The seat-booking branch sets it the same way.
			isCouponApplyPending = true;
			startActivity(hireBusIntent);
		} else if (isAddMoneyFlow || isPrimeFlow) {
			// Add-money and prime purchases check the order status with the server
			ABPaymentGatewayRequest cancelByUserRequest = new ABPaymentGatewayRequest();
			// The request key is an empty string when no user is stored.
			if (AppPreferences.getInstance().getUser() != null) {
				cancelByUserRequest.setKey(AppPreferences.getInstance().getUser().getKey());
			} else {
				cancelByUserRequest.setKey("");
			}
			cancelByUserRequest.setImei(sessionManager.getAndroidId());
			cancelByUserRequest.setVersion(sessionManager.getDefaultCode());
			cancelByUserRequest.setPrd("ANDR");
			// The payment screen is launched before the status call, and the response arrives
			// through this class's callback. paymentResponse must already hold the order id.
			launchPaymentActivity();
				ABApiClient.getApiClient().getPaymentStatus(paymentResponse.getOrder_id(), cancelByUserRequest, this);

		}else {
			paymentBundle = new Bundle();
			searchBundle.setSavedAmt(String.valueOf(savedAmount));
			paymentBundle.putSerializable("PassengerDetailList", passengers);
			paymentBundle.putSerializable("searchBundle", searchBundle);
			paymentBundle.putSerializable("ABPaymentResponse", paymentResponse);
			paymentBundle.putSerializable("ABPaymentRequest", paymentRequest);
			paymentBundle.putBoolean("is_fastFilm_selected", fastFilmSelected);
			paymentBundle.putBoolean("isCouponCodeApplied", couponApplied);
			paymentBundle.putBoolean("isEnabledWhatsApp",isWhatsAppEnabled);
			paymentBundle.putBoolean("isComplementaryInsurance",complementaryInsurance);
			paymentBundle.putBoolean("isGeneralInsurance",generalInsurance);
			if (insurancePartnerName != null) {
				paymentBundle.putString("insurancePartnerName",insurancePartnerName);
			}

			paymentBundle.putString("couponCode", couponCode4);
			paymentBundle.putBoolean("isContactNumberChanged",contactNumberChanged);
			paymentBundle.putBoolean("netBank",netBankingSelected);
			paymentBundle.putString("paymentModeName",payTypeName);
			paymentBundle.putDouble("fastFilmAmount", fastFilmAmount);
			paymentBundle.putSerializable("failure_case_id", "1123");
			paymentBundle.putBoolean("isSavedCard",selectedSavedCard != null);
			paymentBundle.putBoolean("shouldSave", shouldSaveCard);
			if (selectedSavedCard != null) {
				paymentBundle.putString("cardType", selectedSavedCard.getCard_type());
				paymentBundle.putString("cardMake", selectedSavedCard.getCard_brand());
			} else {
				String manualCardHolder = getCardHolderName();
				if (manualCardHolder != null && !manualCardHolder.isEmpty()) {
					paymentBundle.putString("cardType", payTypeName);
					paymentBundle.putString("cardMake", manualCardHolder);
				}
			}
			paymentBundle.putBoolean("isBackPressed",backPressHandled);
			paymentBundle.putString("operator_discount",String.valueOf(operatorDiscount));
			paymentBundle.putString("returnOperator_discount",String.valueOf(returnOperatorDiscount));
			paymentBundle.putBoolean("isPrimeSwitch",primeSwitch);
			paymentBundle.putString("couponCodeSource",couponCodeSource);
			// True when collect mode is blocked or the UPI id was typed manually.
			paymentBundle.putBoolean("isTopUPIOption",collectModeBlocked || enteredManualUpi);
			paymentBundle.putString("upiAppName",upiAppName);
			paymentBundle.putBoolean("isEnteredManualUPI",enteredManualUpi);
			paymentBundle.putString("upiUserName",upiUserName);
			// Falls back to an empty string so the bundle never carries a null UPI id.
			paymentBundle.putString("upiId", (sessionManager.getUpiId() != null) ? sessionManager.getUpiId() : "");
			trackPaymentSelection(true);
			// Cleared before navigating so that a return to this screen can start a new payment.
			paymentInProgress = false;
			Intent intent = new Intent(ABFinalPaymentFragment.this, ABConfirmationFragment.class);
			intent.putExtra("isFromAlternateRouteCrossSell", alternateRouteCrossSell);
			intent.putExtra("isFromAlternateDateCrossSell", alternateDateCrossSell);
			intent.putExtra("isFirstPurchase",isFirstPurchase);
			intent.putExtra("failure_order", paymentBundle);
			intent.putExtra("fromQuickBooking",fromQuickBooking);
			intent.putExtra("fromResumeBooking",fromResumeBooking);
			intent.putExtra("reScheduleTicketNo", rescheduleTicketNo);
			intent.putExtra("reScheduleTicketAmount", rescheduleTicketAmount);
			intent.putExtra("isRescheduleBooking",isRescheduleBooking);
			intent.putExtra("reScheduleOrderId", rescheduleOrderId);
			intent.putExtra("rescheduleToken", rescheduleToken);
			intent.putExtra("rsOldDoj", rescheduleOldDoj);
			intent.putExtra("rsOldPaxCount", rescheduleOldPaxCount);
			intent.putExtra("blockOffers", blockOffers);
			// CLEAR_TOP with NEW_TASK, followed by finish(), removes this payment screen from the
			// back stack.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			isCouponApplyPending = true;
			startActivity(intent);
			finish();
		}
	}


	/**
	 * Wraps one fare line for the fare list. All values are stored exactly as given, with no
	 * checks.
	 */
	private ABFareObjResponse buildFareObject(String title, String amount, String type, String fareType,
											  String isInclusiveFare, Boolean disable) {
		ABFareObjResponse fareObject = new ABFareObjResponse();
		fareObject.setTitle(title);
		fareObject.setAmount(amount);
		fareObject.setType(type);
		fareObject.setFareType(fareType);
		fareObject.setIsInclusiveFare(isInclusiveFare);
		fareObject.setDisable(disable);
		return fareObject;
	}

	// Starts the payment again when the response carries a non-empty dropout activity
	// and the default option layout is shown
	private boolean isDropoutInfoAvailable(JSONObject jsonObject) {
		try {
			// org.json's getJSONObject and getString throw JSONException when a key is missing, so
			// a response without otherInfo.response.dropoutInfo.activityResponse ends in the catch
			// and returns false. The null checks never decide the result; the empty string and
			// "{}" checks do.
			if (jsonObject.getJSONObject("otherInfo") != null &&
					jsonObject
							.getJSONObject("otherInfo")
							.getJSONObject("response") != null &&
					jsonObject
							.getJSONObject("otherInfo")
							.getJSONObject("response")
							.getJSONObject("dropoutInfo") != null &&
					jsonObject
							.getJSONObject("otherInfo")
							.getJSONObject("response")
							.getJSONObject("dropoutInfo")
							.getString("activityResponse") != null &&
					!jsonObject
							.getJSONObject("otherInfo")
							.getJSONObject("response")
							.getJSONObject("dropoutInfo")
							.getString("activityResponse")
							.isEmpty() &&
					!jsonObject
							.getJSONObject("otherInfo")
							.getJSONObject("response")
							.getJSONObject("dropoutInfo")
							.getString("activityResponse")
							.equalsIgnoreCase("{}")) {
				// Even when the dropout data is present, this returns false if the default option
				// layout is not visible. The payment is restarted with the paymentJson field, not
				// with the jsonObject that was passed in.
				if(defaultOptionLayout.getVisibility()==View.VISIBLE) {
					startJuspayPayment(paymentJson);
				}else {
					return false;
				}
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}


	/**
	 * Flips cardChecked and clears every other selection flag, including assuredEnabled, before
	 * redrawing the options.
	 */
	private void toggleCardSelection(View view) {
		cardChecked = !cardChecked;
		couponApplied2 = false;
		cardSaved2 = false;
		couponResetFlag = false;
		isUpiSelected = false;
		cardNumberValid = false;
		enteredManualUpi = false;
		autoRenewFlag = false;
		isWalletSelected = false;
		netBankingSelected = false;
		isPaymentInProgress = false;
		otherOptionSelected = false;
		isUpiSelected2 = false;
		abhiCashSelected = false;
		abhicashApplied = false;
		isCouponRemoved = false;
		amazonSelected = false;
		assuredEnabled = false;
		cardNumberValid2 = false;
		bankOfferSelected = false;
		isEmiSelected = false;
		couponApplied3 = false;
		refreshPaymentOptions();
	}

	/**
	 * Mirrors onCardOptionSelected: arrowImage3 is checked, and the "atmPin" tag moves to
	 * arrowImage2.
	 */
	private void selectAlternateCardOption(View view) {
		arrowImage3.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_radio_button_checked_24px));
		atmPinIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.un_select_drawable_checkbox));
		arrowImage2.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.un_select_drawable_checkbox));
		atmPinIcon.setTag("");
		arrowImage3.setTag("");
		arrowImage2.setTag("atmPin");
	}
}
