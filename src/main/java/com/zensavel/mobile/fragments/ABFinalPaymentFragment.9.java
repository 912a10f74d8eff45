package com.zensavel.mobile.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABDiscountTagModel;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPassengerOffers;
import com.zensavel.mobile.datamodel.ABPaymentCardType;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABSavedCardType;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusAdditionalInfo;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.TriangleShapedView;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Despite its name this class extends BaseActivity and acts as the callback target for the API
 * client, the Juspay SDK and the hire-bus flow.
 */
public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback, Animation.AnimationListener, ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback, ABApiClient.PaymentConfirmListener, ABApiClient.LoginPasswordListener, ABApiClient.PaymentCallback2, ABApiClient.LoginFallbackListener, HyperPaymentsCallback, ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback, ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener, HireBusListener3, FareAdapter, ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {

	private ABServiceDetails returnServiceDetails;
	private String expiryMonth;
	private ABSearchBundle searchBundle;
	private boolean couponApplied;
	private boolean paymentInProgress;
	private String cardCvv;
	private EditText cardNumberEdit;
	private boolean complementaryInsurance;
	private TextView offerText;
	private boolean generalInsurance;
	private boolean netBankingSelected;
	private String insurancePartnerName;
	private boolean isCardSaved;
	private boolean contactNumberChanged;
	private Animation slideAnimation;
	private ABCustomTextView bottomText;
	private TextView amountLabel2;
	private TextView offerText2;
	private ABHireBusAdditionalInfo hireBusAdditionalInfo;
	private boolean autoRenewFlag;
	private TextView couponCartText;
	private boolean isUpiSelected;
	private ABCustomTextView helpTextView;
	private TextView amountLabel3;
	private String upiUserName;
	private TextView errorText;
	CardView juspayCard;
	private String cardExpYear;
	private String expiryYear;
	private TextView paymentStatus;
	private ArrayList<ABPaymentCardType> cardTypes;
	private boolean isAddMoneyFlow;
	private AlertDialog alertDialog;
	private boolean cardPayment;
	private ABCustomTextView verifyButton;
	private LinearLayout bottomBar;
	private boolean isPrimeFlow;
	private ArrayList<ABDiscountTagModel> blockOffers;
	private DecimalFormat decimalFormat;
	private Bundle paymentBundle;
	private String merchantId;
	private RelativeLayout headerLayout;
	private TextView txnIdText;
	private ABSearchData searchData;
	private Boolean fastFilmSelected;
	private ABSearchData returnSearchData;
	private String alternateRouteCrossSell;
	private ABPaymentCardType selectedCardType;
	private boolean shouldSaveCard;
	private String alternateDateCrossSell;
	private CountDownTimer countDownTimer;
	private ABSavedCardType selectedSavedCard;
	private TextView bookingIdText;
	private TextView amountLabel4;
	private boolean primeSwitch;
	private TextView hireBusTitleText;
	private LinearLayout offersLayout;
	private LinearLayout walletLayout;
	private CardView bankCard;
	private EditText editContactNo;
	private String selectedCardName;
	private LinearLayout upiLayout;
	private LinearLayout netBankingLayout;
	private TextView hireBusDiscountText;
	private LinearLayout debitCardLayout;
	private String bookingReference;
	private String rescheduleTicketNo;
	private ArrayList<String> selectedSeats2;
	private boolean isWhatsAppEnabled;
	private String rescheduleTicketAmount;
	ArrayList<ABPassengerOffers> passengerOffers;
	private EditText cvvEdit;
	private String rescheduleOrderId;
	private LinearLayout creditCardLayout;
	private TextView finalItinerary;
	private LinearLayout hireBusLayout;
	private String rescheduleToken;
	ABLoginResponse loginResponse;
	private String payTypeName;
	private RelativeLayout offerTitle;
	private String rescheduleOldDoj;
	private ABPaymentRequest paymentRequest;
	private LinearLayout couponListLayout;
	private EditText cvvInput;
	private LinearLayout homeScreenLayout;
	private String rescheduleOldPaxCount;
	private AppPreferences sessionManager;
	private ImageView arrowImage;
	private boolean isIrctcRedirect;
	private LinearLayout balanceAmountLayout;
	private ImageView arrowImage2;
	private String couponCodeSource;
	private String couponCode4;
	private LinearLayout cardDetailsLayout;
	private RelativeLayout walletLabel;
	private ImageView cardTypeImage;
	private LinearLayout netBankLayout;
	private RelativeLayout upiLabel;
	private float returnOperatorDiscount;
	private ArrayList<String> returnSeatIds;
	private RelativeLayout netBankingLabel;
	private LinearLayout couponLayout;
	private float operatorDiscount;
	private RelativeLayout couponLabel;
	private boolean walletChecked;
	private TriangleShapedView triangleView;
	private ArrayList<ABPassengerInfo> passengers;
	private StringBuilder cardNumberBuilder;
	private StringBuilder altCardNumberBuilder;
	private LinearLayout bottomLayout3;
	private ABServiceDetails serviceDetails;
	private ABPaymentResponse paymentResponse;
	private final String tag;
	private boolean isPaymentInProgress;
	private Boolean isCouponEligible;
	private String cardHolderName;
	private Float discountAmount;
	private String walletDetail;
	private final int paymentRequestCode;
	private Boolean isFirstPurchase;
	private Float savedAmount;
	private boolean collectModeBlocked;
	private String upiAppName;
	private boolean enteredManualUpi;
	private boolean fromResumeBooking;
	private Boolean isRescheduleBooking;
	private Boolean fromQuickBooking;
	private Boolean isCouponApplyPending;


	/**
	 * Ticks once a second. Example: 125000 ms left gives 125 s, which shows "02:05". Minutes are
	 * not capped, so 6000000 ms shows "100:00".
	 */
	private void startTimer(long millisInFuture) {

		countDownTimer = new CountDownTimer(millisInFuture, 1000) {

			public void onTick(long millisUntilFinished) {
				try {
					// The remaining time and minutes are stored before the text is set, so a
					// failed text update does not lose them.
					ABFinalPaymentFragment.setRemainingMillis(ABFinalPaymentFragment.this, millisUntilFinished);

					int seconds = (int) (millisUntilFinished / 1000);
					int minutes = seconds / 60;
					seconds = seconds % 60;

					ABFinalPaymentFragment.setRemainingMinutes(ABFinalPaymentFragment.this, minutes);

					ABFinalPaymentFragment.getTimerTextView(ABFinalPaymentFragment.this).setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds));

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			public void onFinish() {
				ABFinalPaymentFragment.onTimerFinished(ABFinalPaymentFragment.this);
			}
		}.start();
	}

	// Looks up the card BIN at Juspay and stores its direct OTP support
	private void fetchCardBinInfo(String cardBin) {
		if(sessionManager.getEnableDirectOtp() != null && sessionManager.getEnableDirectOtp().equalsIgnoreCase("1")) {

			if (sessionManager.isWifiOrMobileConnected()) {

				String cardBinValue = "";

				if (cardBin != null && !TextUtils.isEmpty(cardBin)) {
					// Only the first six characters are sent, so a non-empty value must be at
					// least six long. A null or empty value sends an empty bin in the URL.
					cardBinValue = cardBin.substring(0, 6);
				}

				OkHttpClient client = new OkHttpClient();

				okhttp3.Request request = new okhttp3.Request.Builder()
						.url("https://api.juspay.in/cardbins/" + cardBinValue + "?merchant_id=YOUR_MERCHANT_ID&options.check_atm_pin_auth_support=true&options.check_mandate_support=true&options.check_direct_otp_support=true")
						.d()
						.a("Accept", "application/json")
						.b();

				FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {

						// A failed lookup is only printed; the direct OTP support and bin values
						// stay as they were.
						e.printStackTrace();
					}

					@Override
					public void onResponse(Call call, Response response) throws IOException {

						if (!response.h()) {
							throw new IOException("Unexpected code " + response);
						}

						try {

							JSONObject jsonObject = new JSONObject(response.b().string());

							// getString throws when a key is absent, so a missing
							// direct_otp_support skips everything after it, including the bin and
							// the recorded events. The values are stored first because the events
							// below read them back through the getters.
							ABFinalPaymentFragment.setDirectOtpSupport(ABFinalPaymentFragment.this, jsonObject.getString("direct_otp_support"));
							ABFinalPaymentFragment.setCardBin(ABFinalPaymentFragment.this, jsonObject.getString("id"));

							ABFinalPaymentFragment.getSessionManager(ABFinalPaymentFragment.this).recordTimeEvent("direct_otp_support", ABFinalPaymentFragment.getDirectOtpSupport(ABFinalPaymentFragment.this));

							ABFinalPaymentFragment.getSessionManager(ABFinalPaymentFragment.this).recordTimeEvent("cardBin", ABFinalPaymentFragment.getCardBin(ABFinalPaymentFragment.this));

							ABFinalPaymentFragment.getSessionManager(ABFinalPaymentFragment.this).recordTimeEvent("cardInfoResponse", jsonObject.toString());

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});
			} else {
				// Offline, nothing is looked up; the user sees a dialog and the section is
				// collapsed.
				showMessageDialog(getString(R.string.no_internet_connection));
				collapseIfVisible();
			}
		}
	}



	private void onCancelClicked(View view) {

		// The selection is tracked before the keyboard is hidden and the screen is closed, while
		// this screen is still active.
		trackPaymentSelection(false);

		sessionManager.hideKeyboard(this);

		onBackPressed();

	}

	private void onRetryClicked(View view) {

		resetOptions();

	}




	//region Analytics Events

	private void sendCheckoutAnalytics() {

		Bundle bundle = sessionManager.buildDestinationBundle(searchData);

		// bookingReference must hold a number, or parseFloat throws; a null becomes the text
		// "null" and also throws. Example: "450.5" gives "450.50".
		String fareValue = String.format("%.2f", Float.parseFloat(String.valueOf(bookingReference)));

		if (selectedSeats2 != null && selectedSeats2.size() > 0) {

			// The list's toString is "[S1, S2]", and splitting on commas gives one part per seat,
			// 2 here. A seat id that contains a comma would be counted twice.
			String[] seats = selectedSeats2.toString().split(",");

			int adults = seats.length;

			bundle.putInt("fb_num_adults", adults);

		}

		if (serviceDetails != null && serviceDetails.getTravelerAgentName() != null) {
			bundle.putString("fb_content_category", serviceDetails.getTravelerAgentName());
		}

		bundle.putString("fb_value", fareValue);

		sessionManager.logEvent("fb_mobile_initiated_checkout", bundle);



		Bundle bundle2 = sessionManager.buildSearchBundle(searchData);

		if (serviceDetails != null) {

			// For round trips, onward and return values are joined with "_R_", onward first, only
			// when both are present. Otherwise the onward value is sent alone.
			if (returnServiceDetails != null && returnServiceDetails.getTravelerAgentName() != null && serviceDetails.getTravelerAgentName() != null) {
				bundle2.putString("Operator_name", serviceDetails.getTravelerAgentName() + "_R_" + returnServiceDetails.getTravelerAgentName());
			} else if (serviceDetails.getTravelerAgentName() != null) {
				bundle2.putString("Operator_name", serviceDetails.getTravelerAgentName());
			}

			if (returnServiceDetails != null && returnServiceDetails.getFare() != null && serviceDetails.getFare() != null) {
				bundle2.putString("total_fare", serviceDetails.getFare() + "_R_" + returnServiceDetails.getFare());
			} else if (serviceDetails.getFare() != null) {
				bundle2.putString("total_fare", serviceDetails.getFare());
			}

			if (returnServiceDetails != null && returnServiceDetails.getServiceKey() != null && serviceDetails.getServiceKey() != null) {
				bundle2.putString("service_key", serviceDetails.getServiceKey() + "_R_" + returnServiceDetails.getServiceKey());
			} else if(serviceDetails.getServiceKey() != null) {
				bundle2.putString("service_key", serviceDetails.getServiceKey());
			}
			if(serviceDetails.getOperatorId() != null) {
				bundle2.putString("operator_id", serviceDetails.getOperatorId());
			}
		}

		if (searchData != null) {

			if (returnSearchData != null && returnSearchData.getBoardingMapId() != null && searchData.getBoardingMapId() != null) {
				bundle2.putString("boarding_id", searchData.getBoardingMapId() + "_R_" + returnSearchData.getBoardingMapId());
			} else if (searchData.getBoardingMapId() != null) {
				bundle2.putString("boarding_id", searchData.getBoardingMapId());
			}

			if (returnSearchData != null && returnSearchData.getBoardingName() != null && searchData.getBoardingName() != null) {
				bundle2.putString("boarding_point", searchData.getBoardingName() + "_R_" + returnSearchData.getBoardingName());
			} else if (searchData.getBoardingName() != null) {
				bundle2.putString("boarding_point", searchData.getBoardingName());
			}

			if (returnSearchData != null && returnSearchData.getDroppingMapId() != null && searchData.getDroppingMapId() != null) {
				bundle2.putString("dropping_id", searchData.getDroppingMapId() + "_R_" + returnSearchData.getDroppingMapId());
			} else if (searchData.getDroppingMapId() != null) {
				bundle2.putString("dropping_id", searchData.getDroppingMapId());
			}

			if (returnSearchData != null && returnSearchData.getDroppingName() != null && searchData.getDroppingName() != null) {
				bundle2.putString("dropping_point", searchData.getDroppingName() + "_R_" + returnSearchData.getDroppingName());
			} else if (searchData.getDroppingName() != null) {
				bundle2.putString("dropping_point", searchData.getDroppingName());
			}

		}

		if (paymentRequest != null && paymentRequest.getCouponCode() != null) {
			bundle2.putString("coupon_code_added", paymentRequest.getCouponCode());
		}

		if (searchBundle != null) {

			if (searchBundle.getOnWardSeatType() != null && searchBundle.getReturnSeatType() != null) {
				bundle2.putString("seat_type", searchBundle.getOnWardSeatType() + "_R_" + searchBundle.getReturnSeatType());
			} else if (searchBundle.getOnWardSeatType() != null) {
				bundle2.putString("seat_type", searchBundle.getOnWardSeatType());
			}

		}

		if (returnSeatIds != null && returnSeatIds.size() > 0) {
			// selectedSeats2 is read without a null check here, so it must be set. Return seats
			// are added to the count, for example 2 onward + 2 return = 4.
			bundle2.putInt("number_of_seats", selectedSeats2.size() + returnSeatIds.size());
		} else {
			bundle2.putInt("number_of_seats", selectedSeats2.size());
		}

		bundle2.putBoolean("abhicash_used", walletChecked);

		bundle2.putBoolean("prime_selected", primeSwitch);

		if (payTypeName != null) {
			if (netBankingSelected) {
				bundle2.putString("payment_option", "net_banking");
				bundle2.putString("payment_method", payTypeName);
			} else {
				bundle2.putString("payment_option", payTypeName);
			}
		}


		if (sessionManager != null && sessionManager.isMlConfigEnabled()) {
			// searchBundle is not null-checked inside this block, so ML config must only be
			// enabled when it is set.
			if (searchBundle.isOnwardRecoShown()) {
				bundle2.putString("reco_shown", "YES");
			} else {
				bundle2.putString("reco_shown", "NO");
			}

			if (serviceDetails != null && serviceDetails.isRecommendedBindStatus()) {
				bundle2.putString("reco_selected", "YES");
			}
			else if (returnServiceDetails != null && returnServiceDetails.isRecommendedBindStatus()) {
				bundle2.putString("reco_selected", "YES");
			} else {
				bundle2.putString("reco_selected", "NO");
			}


			// The position always comes from the onward service, even when "YES" came from the
			// return service, and serviceDetails must be non-null here.
			bundle2.putString("reco_selected_position", String.valueOf(serviceDetails.getRecommendedBindPosition()));

		}

		sessionManager.logFirebaseEvent("Proceed_To_Payment_Gateway", bundle2);

	}


	//endregion

	private void handleJuspayResponse(String url) {
		sessionManager.recordTimeEvent(LOG_TAG, "Juspay success_response " + url);
		if (sessionManager.isCustomIrctcPage()) {
			// With the custom IRCTC page enabled, the IRCTC login URL also counts as an IRCTC
			// redirect. This is computed before the branches below and stays in the field.
			isIrctcRedirect = url.contains("irctc.co.in/eticketing/wsapplogin") || url.contains("https://www.travel-portal.example/trains/confirmation");
		} else {
			isIrctcRedirect = url.contains("https://www.travel-portal.example/trains/confirmation");
		}

		// Success pages are matched by exact equality, while failure pages below are matched by
		// substring. A URL that matches none of the branches is only logged and the screen stays
		// as it is.
		if (url.equals("https://www.travel-portal.example/confirmation") || url.equals(ABApiClient.baseUrl + "/mobile") ||
				url.equals("https://www.travel-portal.example/mobile") || url.equals("https://www.travel-portal.example/hotels/payment/confirmation") || url.equals("https://www.travel-portal.example/payment/confirm")) {

			hidePaymentProgress();
			openConfirmation();

		} else if (url.equals("https://www.travel-portal.example/rentals/confirmation")) {

			hidePaymentProgress();
			openConfirmation();

		} else if (isIrctcRedirect) {

			hidePaymentProgress();
			openConfirmation();

		} else if (url.contains("https://www.travel-portal.example/ticketstatus") || url.contains(ABApiClient.baseUrl + "/ticketstatus") || url.contains("https://www.travel-portal.example/hotels/payment/error") || url.contains("https://www.travel-portal.example/rentals/payment/error") || url.contains("https://www.travel-portal.example/trains/ticketStatus")) {

			hidePaymentProgress();

			// A card payment failure stays on this screen. Other failures of a booking (not
			// add-money, not prime) move to the confirmation screen with the failure details.
			if (cardPayment) {

				showFailureLayout();

			} else {

				String passKey = null, bookingSts = null;

				if (!isAddMoneyFlow && !isPrimeFlow) {

					try {

						// A URL that cannot be parsed leaves bookingSts and passKey null, and the
						// failure screen still opens with null values.
						Uri uriFailure = Uri.parse(url);

						bookingSts = uriFailure.getQueryParameter("bookingstatus");
						passKey = uriFailure.getQueryParameter("reference");

					} catch (Exception e) {
						e.printStackTrace();
					}

					paymentBundle = new Bundle();

					// String.valueOf of a null Float stores the text "null" here.
					searchBundle.setSavedAmt(String.valueOf(savedAmount));

					paymentBundle.putSerializable("reference_ID", passKey);

					paymentBundle.putSerializable("failure_case_id", bookingSts);

					paymentBundle.putSerializable("searchBundle", searchBundle);

					paymentBundle.putSerializable("PassengerDetailList", passengers);

					paymentBundle.putSerializable("ABPaymentResponse", paymentResponse);

					paymentBundle.putSerializable("ABPaymentRequest", paymentRequest);

					paymentBundle.putString("operator_discount", String.valueOf(operatorDiscount));

					paymentBundle.putString("returnOperator_discount", String.valueOf(returnOperatorDiscount));

					// fastFilmSelected is a Boolean unboxed into a primitive, so it must be
					// non-null on this path.
					paymentBundle.putBoolean("is_fastFilm_selected", fastFilmSelected);

					paymentBundle.putBoolean("isCouponCodeApplied", couponApplied);

					paymentBundle.putBoolean("isEnabledWhatsApp", isWhatsAppEnabled);

					paymentBundle.putBoolean("isComplementaryInsurance", complementaryInsurance);

					paymentBundle.putBoolean("isGeneralInsurance", generalInsurance);

					if (insurancePartnerName != null) {

						paymentBundle.putString("insurancePartnerName", insurancePartnerName);
					}

					paymentBundle.putString("couponCode", couponCode4);

					paymentBundle.putBoolean("isContactNumberChanged", contactNumberChanged);

					paymentBundle.putBoolean("netBank", netBankingSelected);

					paymentBundle.putString("paymentModeName", payTypeName);

					paymentBundle.putBoolean("isSavedCard", selectedSavedCard != null);

					paymentBundle.putBoolean("shouldSave", shouldSaveCard);

					// A saved card supplies its own type and brand. A new card supplies
					// payTypeName and the holder name, and only when that name is non-empty.
					if (selectedSavedCard != null) {

						paymentBundle.putString("cardType", selectedSavedCard.getCard_type());
						paymentBundle.putString("cardMake", selectedSavedCard.getCard_brand());

					} else {

						String cardName = getCardHolderName();

						if (cardName != null && !cardName.isEmpty()) {
							paymentBundle.putString("cardType", payTypeName);
							paymentBundle.putString("cardMake", cardName);
						}
					}


					paymentBundle.putBoolean("isPrimeSwitch", primeSwitch);

					paymentBundle.putString("couponCodeSource", couponCodeSource);

					// This is true when the collect mode is blocked or the UPI id was typed by
					// hand.
					paymentBundle.putBoolean("isTopUPIOption", collectModeBlocked || enteredManualUpi);

					paymentBundle.putString("upiAppName", upiAppName);

					paymentBundle.putBoolean("isEnteredManualUPI", enteredManualUpi);

					paymentBundle.putString("upiUserName", upiUserName);

					paymentBundle.putString("upiId", sessionManager.getUpiId());

					Intent postDetails = new Intent(this, ABConfirmationFragment.class);

					postDetails.putExtra("isFromAlternateRouteCrossSell", alternateRouteCrossSell);

					postDetails.putExtra("isFromAlternateDateCrossSell", alternateDateCrossSell);

					postDetails.putExtra("failure_order", paymentBundle);

					postDetails.putExtra("isFirstPurchase", isFirstPurchase);

					postDetails.putExtra("blockOffers", blockOffers);

					postDetails.putExtra("fromQuickBooking", fromQuickBooking);
					postDetails.putExtra("fromResumeBooking", fromResumeBooking);
					postDetails.putExtra("reScheduleTicketNo", rescheduleTicketNo);
					postDetails.putExtra("reScheduleTicketAmount", rescheduleTicketAmount);
					postDetails.putExtra("isRescheduleBooking", isRescheduleBooking);
					postDetails.putExtra("reScheduleOrderId", rescheduleOrderId);
					postDetails.putExtra("rescheduleToken", rescheduleToken);
					postDetails.putExtra("rsOldDoj", rescheduleOldDoj);
					postDetails.putExtra("rsOldPaxCount", rescheduleOldPaxCount);
					// The flag is set before leaving; finish() removes this screen so back does
					// not return to it.
					isCouponApplyPending = Boolean.TRUE;
					startActivity(postDetails);
					finish();


				} else {

					showFailureLayout();

				}

			}

		}


	}

	//region Accessors

	static EditText getCardNumberInput(ABFinalPaymentFragment fragment) {
		return fragment.cardNumberEdit;
	}

	static void setExpiryYearText(ABFinalPaymentFragment fragment, String str) {
		fragment.expiryYear = str;
	}

	//endregion

	private void showVerifiedState() {
		// The pay area becomes usable and the verify button is disabled, so verification cannot be
		// started again.
		bottomLayout3.setEnabled(true);
		bottomLayout3.setClickable(true);
		juspayCard.setCardBackgroundColor(getResources().getColor(R.color.searchBackGround));
		verifyButton.setText("Verified");
		verifyButton.setEnabled(false);
		verifyButton.setTextColor(getResources().getColor(R.color.greenColor));
	}

	//region Juspay tokenize helpers

	private void tokenizeCard(String payType) {
		// Tokenizing needs both the global token flag and the selected card type's enable_juspay
		// to equal "1", case-insensitively. Otherwise, including when no card type is selected,
		// the request goes straight to initPaymentRequest.
		if (sessionManager.getEnableJusPayToken() != null && sessionManager.getEnableJusPayToken().equalsIgnoreCase("1") && selectedCardType != null
				&& selectedCardType.getEnable_juspay() != null && selectedCardType.getEnable_juspay().equalsIgnoreCase("1")) {

			sessionManager.startTrace("JusPay Tokenize");

			showTokenizeProgress();

			try {

				if (sessionManager.isWifiOrMobileConnected()) {

					String cardNum = "";
					// The primary builder wins when it is non-empty; if both are empty the card
					// number is sent as an empty string.
					if (cardNumberBuilder != null && !TextUtils.isEmpty(cardNumberBuilder)) {
						cardNum = cardNumberBuilder.toString();
					} else if (altCardNumberBuilder != null && !TextUtils.isEmpty(altCardNumberBuilder)) {
						cardNum = altCardNumberBuilder.toString();
					}

					MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.k).addFormDataPart("card_number", cardNum).addFormDataPart("card_exp_month", expiryMonth).addFormDataPart("card_exp_year", cardExpYear).addFormDataPart("card_security_code", cardCvv).addFormDataPart("name_on_card", cardHolderName).addFormDataPart("merchant_id", merchantId).d();

					OkHttpClient client = new OkHttpClient();

					okhttp3.Request request = new okhttp3.Request.Builder().url("https://api.juspay.in/card/tokenize").method("POST", requestBody).b();

					FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
						@Override
						public void onFailure(Call call, IOException e) {
							// Every outcome of the tokenize call (failure, a non-success response,
							// unreadable JSON or a stored token) ends in proceedToPayment, so
							// payment goes on without a token when tokenizing fails. These
							// callbacks run on an OkHttp background thread.
							ABFinalPaymentFragment.proceedToPayment(ABFinalPaymentFragment.this, payType);
							e.printStackTrace();
						}

						@Override
						public void onResponse(Call call, Response response) throws IOException {
							if (!response.h()) {
								// proceedToPayment is called before the throw, because the throw
								// leaves this method and nothing after it runs.
								ABFinalPaymentFragment.proceedToPayment(ABFinalPaymentFragment.this, payType);
								throw new IOException("Unexpected code " + response);
							}

							try {

								JSONObject jsonObject = new JSONObject(response.b().string());

								ABFinalPaymentFragment.setCardToken(ABFinalPaymentFragment.this, jsonObject.getString("token"));

								ABFinalPaymentFragment.getSessionManager(ABFinalPaymentFragment.this).recordTimeEvent("tokenValue", ABFinalPaymentFragment.getCardToken(ABFinalPaymentFragment.this));

								// The trace is stopped only after a token was stored; the failure
								// paths leave it running.
								ABFinalPaymentFragment.getSessionManager(ABFinalPaymentFragment.this).stopTrace("JusPay Tokenize");

								ABFinalPaymentFragment.proceedToPayment(ABFinalPaymentFragment.this, payType);

							} catch (JSONException e) {
								e.printStackTrace();
								ABFinalPaymentFragment.proceedToPayment(ABFinalPaymentFragment.this, payType);
							}

						}

					});
				} else {
					// Offline, no payment request is started; the user gets a dialog and the
					// section is collapsed.
					showMessageDialog(getString(R.string.no_internet_connection));
					collapseIfVisible();
				}
			} catch (Exception e) {
				// An exception while building or sending the request falls back to
				// initPaymentRequest, not proceedToPayment.
				e.printStackTrace();
				initPaymentRequest(payType);
			}

		} else {

			initPaymentRequest(payType);

		}
	}

	//endregion

}
