package com.zensavel.mobile.fragments;

import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABChargedEventModel;
import com.zensavel.mobile.datamodel.ABPassengerInfo;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.AmazonGatewayRequest;
import com.zensavel.mobile.datamodel.AssuredPartnerInfo;
import com.zensavel.mobile.datamodel.BusMeta;
import com.zensavel.mobile.datamodel.TransactionAbortCouponDataModel;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.AppPreferences;
import com.app.abhibus.R;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The part of this class shown here builds the analytics payload for a charged booking from the
 * booking state held in its fields.
 */
public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback, Animation.AnimationListener, ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback , ABApiClient.PaymentConfirmListener ,ABApiClient.LoginPasswordListener, ABApiClient.PaymentCallback2 ,ABApiClient.LoginFallbackListener , HyperPaymentsCallback, ABApiClient.SimplEligibilityCallback , ABApiClient.CustomerPgWalletsCallback ,ABApiClient.OperatorInfoCallback ,ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener , HireBusListener3 , FareAdapter, ABApiClient.LoginTertiaryListener,ABApiClient.CouponAbortListener {
    /**
     * For auto-applied coupons, the coupon type and the discount or cashback amounts in the
     * charged event are read from this.
     */
    TransactionAbortCouponDataModel abortCouponData2;
    private String rbSource;

    private float totalFare;
    private float payableAmount2;
    private String payTypeName;
    private boolean enteredManualUpi;
    private boolean primeSwitch;
    private boolean assuredCancellationSwitch;
    private boolean freeCancellationChecked;
    private Boolean piCharged;
    private String rescheduleOldPaxCount;
    private boolean abhicashApplied;
    private boolean netBankingSelected;
    private Boolean fromQuickBooking;
    private boolean fromResumeBooking;
    private boolean basicPaymentPage;
    private boolean collectModeBlocked;
    private Boolean isRescheduleBooking;
    private String upiAppName;
    private String rescheduleOldDoj;
    private String paymentMode;
    private String couponSource;
    private Boolean isFirstPurchase ;
    private com.zensavel.mobile.datamodel.ABSearchData searchData;
    private User user;
    private boolean isWhatsAppEnabled;
    private ABPaymentRequest paymentRequest;
    private ArrayList<ABPassengerInfo> passengers;
    private com.zensavel.mobile.datamodel.ABServiceDetails serviceDetails, returnServiceDetails;
    private ABSearchBundle searchBundle;

    /**
     * This is shared by the onward and return date parsing in buildChargedEventModel and is
     * created on first use.
     */
    private Calendar calendar;
    private ABTopOperatorResponse onwardRecoResponse;
    private com.zensavel.mobile.datamodel.ABSearchData returnSearchData;
    private com.zensavel.mobile.datamodel.AmazonGatewayRequest amazonGatewayRequest;
    private String alternateRouteCrossSell;
    private String alternateDateCrossSell;
    private AssuredPartnerInfo assuredPartnerInfo;
    private String couponCodeSource;
    private String defaultPaymentPageType;
    private AppPreferences sessionManager;
    String loginId;

    private TextView titleTextView;
    private View containerView;
    private TextView subtitleTextView;
    private TextView messageTextView;
    private TextView statusTextView;
    private EditText inputEditText;
    private String selectedOption;
    private EditText codeEditText;
    private LinearLayout contentLayout;
    private LinearLayout optionsLayout;
    private EditText detailEditText;
    private ImageView iconImageView;
    private LinearLayout detailsLayout;
    private ImageView arrowImageView;
    private TextView infoTextView;
    private LinearLayout summaryLayout;
    private ImageView logoImageView;
    private RelativeLayout headerLayout;
    private LinearLayout footerLayout;
    private RelativeLayout bottomLayout;
    private Boolean featureEnabled;

    /**
     * Builds the charged-event analytics model from the state of the current booking.
     */
    private ABChargedEventModel buildChargedEventModel() {
        ABChargedEventModel model = new ABChargedEventModel();
        // The whole body sits in one try, so any exception stops filling at that point and the
        // caller still gets the model with only the fields set so far. Steps that may throw on odd
        // input (number parsing, date parsing, unboxing) therefore also decide which later fields
        // stay unset.
        try {
            if (searchBundle.getOnwardAbServiceDetails() != null) {
                model.setMeta(searchBundle.getMeta());
                // This is true only when the ad flag is exactly "1". A null or empty flag gives
                // false.
                model.setSponsoredCard(searchBundle.getOnwardAbServiceDetails().getIsAdAvail() != null && !searchBundle.getOnwardAbServiceDetails().getIsAdAvail().isEmpty() && searchBundle.getOnwardAbServiceDetails().getIsAdAvail().equals("1"));
                model.setMetaTagAvailable(searchBundle.getBusInsightsAvailable());
                model.setMetaTagShown(searchBundle.getBusInsightsShown());
                if (searchBundle.getOnwardAbServiceDetails() != null) {
                    ABServiceDetails abServiceDetails = searchBundle.getOnwardAbServiceDetails();
                    model.setFlashService(abServiceDetails.isFlashCardOfferedOperator());

                    model.setFlashCardsAvailable(abServiceDetails.isFlashCardsAvailable());

                    model.setFlashCardExposed(abServiceDetails.isFlashCardsExposed());

                    model.setFlashCardDiscount(abServiceDetails.getFlashCardDiscount());

                    model.setFlashCardOperatorName(abServiceDetails.getFlashCardOperatorName());

                    model.setFlashCardType(abServiceDetails.getFlashCardType());

                    if (abServiceDetails.getUniqueOperatorName() != null) {
                        model.setOperatorName(abServiceDetails.getUniqueOperatorName());
                    }


                    if (abServiceDetails.getBusMeta() != null) {
                        BusMeta busMeta=abServiceDetails.getBusMeta();
                        if (busMeta.getPreAssignmentMetaTagAge()!=null){
                            model.setPreAssignmentMetaTagAge(busMeta.getPreAssignmentMetaTagAge());
                        }

                        if (busMeta.getPostAssignmentMetaTagAge()!=null){
                            model.setPostAssignmentMetaTagAge(busMeta.getPostAssignmentMetaTagAge());
                        }
                    }
                }
                // Stored as plain float text, for example 450.0 becomes "450.0", unlike the
                // two-decimal total fare set further down.
                model.setBookingValue(String.valueOf(totalFare));
                // Negative positions are not recorded, so these fields stay unset for them.
                if (searchBundle.getOnwardAbServiceDetails().getNonRTSeq() >= 0) {
                    model.setSrpCardPositionActual(String.valueOf(searchBundle.getOnwardAbServiceDetails().getNonRTSeq()));
                }

                if (searchBundle.getOnwardAbServiceDetails().getSelectedItemPosition() >= 0) {
                    model.setSrpCardPositionChange(String.valueOf(serviceDetails.getSelectedItemPosition()));
                }

                // This is true only when both positions are known (zero or more) and they differ.
                // Example: 3 and 1 gives true, 3 and 3 gives false, and -1 and 2 gives false.
                model.setPositionChanged((searchBundle.getOnwardAbServiceDetails().getNonRTSeq() >= 0) && (searchBundle.getOnwardAbServiceDetails().getSelectedItemPosition() >= 0) && (searchBundle.getOnwardAbServiceDetails().getNonRTSeq() != searchBundle.getOnwardAbServiceDetails().getSelectedItemPosition()));

            }

            model.setMGoogleAdId(sessionManager.getGoogleAdId());

            // The basic page always reports "Basic", overriding the configured default type.
            model.setPaymentPageType(basicPaymentPage ? "Basic" : defaultPaymentPageType);
            if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null) {
                if (searchBundle.getOnwardAbServiceDetails().getEdgeDealType() != null) {
                    model.setEdgeDealType(searchBundle.getOnwardAbServiceDetails().getEdgeDealType());
                }

                // The return deal mode is recorded only when it is not "visible", ignoring case.
                if (searchBundle.getOnwardAbServiceDetails().getReturnDealMode() != null && !searchBundle.getOnwardAbServiceDetails().getReturnDealMode().equalsIgnoreCase("visible")) {
                    model.setReturnDealMode(searchBundle.getOnwardAbServiceDetails().getReturnDealMode());
                }

                if (searchBundle.getOnwardAbServiceDetails().getReturnTripExpiryDays() != null) {
                    model.setReturnTripExpiryDays(searchBundle.getOnwardAbServiceDetails().getReturnTripExpiryDays());
                }

            }

            model.setPiCharged(piCharged);
            model.setPiEnable(sessionManager.getPriceFilterResponse() != null ? sessionManager.getPriceFilterResponse().isEnable() : false);
            // A booking counts as charged when it came from quick booking or from resume booking.
            // The direct and indirect flags below tell the two apart.
            model.setRbCharged(fromQuickBooking || fromResumeBooking);
            model.setRbDirectCharged(fromQuickBooking);
            model.setRbIndirectCharged(fromResumeBooking);
            // If both cross-sell sources are set, "dates" wins because it is assigned last.
            if (alternateRouteCrossSell != null)
                model.setOriginSource1("buses");
            if (alternateDateCrossSell != null)
                model.setOriginSource1("dates");

            if (serviceDetails != null && serviceDetails.getEdgeDeals() != null) {
                model.setEdgeDeal("Yes");
            } else {
                model.setEdgeDeal("no");
            }

            if (serviceDetails != null && serviceDetails.getUniqueOperatorName() != null) {
                model.setUniqueOperatorName(serviceDetails.getUniqueOperatorName());
            }

            model.setBusTotalSeats(passengers.size());

            // Date of Journey in future
            model.setDaysInFuture(AppPreferences.getInstance().getDaysBetweenDateStrings(serviceDetails.getJourneyDate(), AppPreferences.getInstance().getFormattedCurrentDate("yyyy-MM-dd")));

            // A coupon counts as applied only when the code is non-empty.
            model.setCouponApplied(searchData.getCouponCode() != null && !searchData.getCouponCode().isEmpty());

            // rtc enabled
            if (serviceDetails != null && serviceDetails.getIsRTC() != null) {
                model.setRtc(serviceDetails.getIsRTC().equalsIgnoreCase("1") ? true : false);
            }

            // clevertap id
            model.setClevertapId(AbhiBus.cleverTapApi.getCleverTapId());

            if (sessionManager.getFirebaseToken() != null) {
                model.setFirebaseToken(sessionManager.getFirebaseToken());
            }

            // This is "1" when collect mode is blocked or the UPI id was typed by hand, otherwise
            // "0".
            model.setTopUPIOption(collectModeBlocked || enteredManualUpi ? "1" : "0");
            model.setUpiAppName(upiAppName);
            model.setEnteredManualUPI(enteredManualUpi ? "1" : "0");
            model.setUpiId(loginId);

            if (user != null) {
                model.setEmail(user.getEmail());
            }
            // The logged-in flag follows the user held in AppPreferences, not the user field of
            // this class.
            if (AppPreferences.getInstance().getUser() != null) {
                model.setIsloggedin(true);
            } else {
                model.setIsloggedin(false);
            }

            if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getSafetyImgMapID() != null) {
                model.setOnwardOperatorId(searchBundle.getOnwardAbServiceDetails().getSafetyImgMapID());
            }

            if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getServiceKey() != null) {
                model.setServiceId(searchBundle.getOnwardAbServiceDetails().getServiceKey());
            }

            if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getOperatorId() != null) {
                model.setOperatorId(searchBundle.getOnwardAbServiceDetails().getOperatorId());
            }

            if (searchData != null && searchData.getBoardingLatLong() != null) {
                // Spaces are stripped from the coordinates, so "17.38, 78.48" becomes
                // "17.38,78.48". The dropping point below is handled the same way.
                model.setBoardingLatLong(searchData.getBoardingLatLong().replace(" ", ""));
            }

            if (searchData != null && searchData.getDroppingLatLong() != null) {
                model.setDroppingLatLong(searchData.getDroppingLatLong().replace(" ", ""));
            }

            if (searchData.getJDate() != null && searchData.getBoardingTime() != null) {


                String newTime = searchData.getJDate() + " " + searchData.getBoardingTime();
                sessionManager.recordTimeEvent("CONFIRMATION", "OMWARD_DATE " + newTime);
                // The journey date and boarding time are joined as "yyyy-MM-dd hh:mm" with a
                // 12-hour hour field and no AM/PM marker. Formatting and parsing again with the
                // "dd-MM-yyyy hh:mm a" pattern gives back the same minute, so the epoch and the
                // text stored below both come from that instant.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.US);
                // The calendar is created lazily and kept in a field. The return-journey block
                // below reuses it, overwriting the onward time already read here.
                if (calendar == null) {
                    calendar = Calendar.getInstance();
                }
                calendar.setTime(df.parse(newTime));

                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US);
                Date date = formatter.parse(formatter.format(calendar.getTime()));

                sessionManager.recordTimeEvent("CONFIRMATION", "OMWARD_DATE FORMAT" + date);

                long epoch = date.getTime() / 1000;

                // The value is epoch seconds behind a "$D_" prefix, which is the form CleverTap
                // reads as a date property. Example: 1,700,000,000,123 ms becomes "$D_1700000000".
                model.setBusJdate("$D_" + epoch);

                model.setBusJourneyDateTime(String.valueOf(date));
                Date currentTime = Calendar.getInstance().getTime();
                System.out.println("Current time => " + currentTime);

                // Unlike the Locale.US patterns above, this one uses the device locale, so the
                // AM/PM marker of the charged time follows the device language.
                SimpleDateFormat df1 = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.getDefault());
                model.setChargedTime(df1.format(currentTime));
            }

            // Rounds to two decimals before storing as a float. Example: 123.456 becomes "123.46"
            // and then 123.46. Booking value above keeps the unrounded float text instead, such as
            // "123.456".
            String fareamt = String.format("%.2f", totalFare);

            model.setTotalFare(Float.parseFloat(fareamt));
            model.setAmount(Float.parseFloat(fareamt));

            model.setPayType(sessionManager.getSelectedPaymentKey());
            model.setVersion(getAppVersionName());
            if (couponCodeSource != null) {
                model.setCouponSource(couponCodeSource);
            }
            model.setPaymentMode(paymentMode);
            if (searchData != null) {
                if (searchData.getSourceName() != null) {
                    model.setBusSource(searchData.getSourceName());
                }
                if (searchData.getDestinationName() != null) {
                    model.setBusDestination(searchData.getDestinationName());
                }


                if (searchData.getSourceId() != null) {
                    model.setBusSourceId(searchData.getSourceId());
                }
                if (searchData.getDestinationId() != null) {
                    model.setBusDestinationId(searchData.getDestinationId());
                }

                if (searchData.getJDate() != null) {
                    model.setBusDepartureDate(searchData.getJDate());
                }

                if (searchData.getDeckName() != null) {
                    model.setBusOnwardBusDeck(searchData.getDeckName());
                }

                if (searchData.getBoardingTime() != null) {
                    model.setBoardingTime(searchData.getBoardingTime());
                }
                // The coupon type is set from couponSource first, then replaced by "no_coupon"
                // when there is no coupon code. The auto_applied and manual_entry checks below
                // read this value back from the model, so this assignment must stay ahead of them.
                model.setCouponType(couponSource);


                if (searchData.getCouponCode() != null) {
                    model.setCouponUsed(searchData.getCouponCode());
                } else {
                    model.setCouponType("no_coupon");
                }
                // Amounts for an auto-applied coupon come from abortCouponData2, split by its own
                // type. "Discount" fills only the discount, "Cashback" fills only the cashback,
                // and "Discount+Cashback" fills both. Any other type leaves both empty.
                if (abortCouponData2!=null && abortCouponData2.getCouponType() !=null && model.getCouponType().equalsIgnoreCase("auto_applied")){
                    if (abortCouponData2.getCouponType().equalsIgnoreCase("Discount")){
                        model.setCouponDiscount(abortCouponData2.getCouponAmt());
                    }else if (abortCouponData2.getCouponType().equalsIgnoreCase("Cashback")){
                        model.setCouponCashback(abortCouponData2.getCashbackAmt());
                    }else if (abortCouponData2.getCouponType().equalsIgnoreCase("Discount+Cashback")){
                        model.setCouponCashback(abortCouponData2.getCashbackAmt());
                        model.setCouponDiscount(abortCouponData2.getCouponAmt());
                    }

                }else if (model.getCouponType().equalsIgnoreCase("manual_entry")){
                    // For a manually entered coupon, only amounts greater than zero are recorded.
                    // Example: discount "50" and cashback "0" records only the discount, and "50"
                    // with "20" records both. A value that is not a number makes parseFloat throw,
                    // which ends filling through the outer catch.
                    if (searchData.getCouponDiscount()!=null && Float.parseFloat(searchData.getCouponDiscount()) > 0 && searchData.getCouponcashback()!=null && Float.parseFloat(searchData.getCouponcashback()) > 0){
                        model.setCouponDiscount(searchData.getCouponDiscount());
                        model.setCouponCashback(searchData.getCouponcashback());
                    }else if (searchData.getCouponcashback()!=null && Float.parseFloat(searchData.getCouponcashback()) > 0){
                        model.setCouponCashback(searchData.getCouponcashback());
                    }else if (searchData.getCouponDiscount()!=null && Float.parseFloat(searchData.getCouponDiscount()) > 0){
                        model.setCouponDiscount(searchData.getCouponDiscount());
                    }
                }

                if (searchData.getSourceName() != null && searchData.getDestinationName() != null) {
                    model.setBusRoute(searchData.getSourceName() + " - " + searchData.getDestinationName());

                    if (searchData.getJDate() != null) {
                        model.setBusRouteDoj(searchData.getSourceName() + " - " + searchData.getDestinationName() + "-" + searchData.getJDate());
                    }
                }

                if (serviceDetails != null) {
                    if (sessionManager != null && sessionManager.isMlConfigEnabled()) {
                        if (searchBundle != null && searchBundle.isOnwardRecoShown()) {
                            model.setRecoShown("YES");
                        } else {
                            model.setRecoShown("NO");
                        }
                        if (onwardRecoResponse != null && onwardRecoResponse.getRec_type() != null) {
                            if (searchBundle != null && searchBundle.isOnwardRecoShown()) {
                                model.setRecoType(onwardRecoResponse.getRec_type());
                            }
                        }
                        if (serviceDetails.isRecommendedBindStatus()) {
                            model.setRecoSelected("YES");
                        } else {
                            model.setRecoSelected("NO");
                        }
                        model.setRecoSelectedPosition(serviceDetails.getRecommendedBindPosition());
                    }
                    if (serviceDetails.getStartTimeTwfFormat() != null) {
                        // The departure time sent is the boarding time from searchData. It is
                        // written only when the service has a start time.
                        model.setBusDepartureTime(searchData.getBoardingTime());
                    }

                    if (serviceDetails.getTravelerAgentName() != null) {
                        model.setBusOnwardOperator(serviceDetails.getTravelerAgentName());
                    }

                    // The RTC flag here is compared with a string resource, while the checks for
                    // the other RTC fields compare with "1".
                    model.setBusOnwardIsRtc(serviceDetails.getIsRTC() != null && serviceDetails.getIsRTC().equalsIgnoreCase(getString(R.string.isRTC)) ? true : false);

                    if (serviceDetails.getFare() != null) {
                        model.setBusOnwardFare(serviceDetails.getFare());
                    }
                    if (serviceDetails.getBusType() != null) {
                        model.setOnwardBusType(serviceDetails.getBusType());
                    }
                    if (serviceDetails.getBusTypeName() != null) {
                        model.setOnwardBusMake(serviceDetails.getBusTypeName());
                    }
                    if (searchBundle.getOnWardSeaterCount() != null) {
                        model.setOnwardSeaterCount(searchBundle.getOnWardSeaterCount());
                    }
                    if (searchBundle.getOnWardSleeperCount() != null) {
                        model.setOnwardSleeperCount(Integer.valueOf(searchBundle.getOnWardSleeperCount()));
                    }
                    if (searchBundle.getOnWardSemiSeaterCount() != null) {
                        model.setOnwardSemiSeaterCount(String.valueOf(searchBundle.getOnWardSemiSeaterCount()));
                    }


                }
            }

            // The booking is treated as a return journey only when the stored selection source
            // matches the return-journey resource string, ignoring case. The block below uses the
            // same test.
            model.setBusIsreturn(sessionManager.getSourceOfSelection() != null && sessionManager.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy)));

            if (sessionManager.getSourceOfSelection() != null && sessionManager.getSourceOfSelection().equalsIgnoreCase(getString(R.string.from_return_journy))) {


                if (passengers != null) {
                    model.setReturnSeatCountBus(passengers.size());
                }
                if (returnSearchData != null) {

                    if (returnSearchData.getDeckName() != null) {
                        model.setReturnBusDeckBus(returnSearchData.getDeckName());
                    }
                    // The return date is sent only as Date text. The parse order matches the
                    // onward block, and it reuses the shared calendar.
                    if (returnSearchData.getRdate() != null && returnSearchData.getBoardingTime() != null) {


                        String rdate = returnSearchData.getRdate() + " " + returnSearchData.getBoardingTime();

                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.US);

                        if (calendar == null) {
                            calendar = Calendar.getInstance();
                        }
                        calendar.setTime(df.parse(rdate));

                        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US);
                        Date date = formatter.parse(formatter.format(calendar.getTime()));

                        long epoch = date.getTime() / 1000;

                        model.setReturnDateBus(String.valueOf(date));
                    }

                    if (returnSearchData.getSourceName() != null && returnSearchData.getDestinationName() != null) {

                        model.setReturnRouteBus(returnSearchData.getSourceName() + " - " + returnSearchData.getDestinationName());
                    }
                }

                if (returnServiceDetails != null) {
                    if (returnServiceDetails.getTravelerAgentName() != null) {
                        model.setReturnOperatorBus(returnServiceDetails.getTravelerAgentName());
                    }

                    if (returnServiceDetails.getFare() != null) {
                        model.setReturnFareBus(returnServiceDetails.getFare());
                    }

                    if (returnServiceDetails.getIsRTC() != null) {
                        model.setReturnIsRtcBus(returnServiceDetails.getIsRTC().equalsIgnoreCase("1") ? true : false);
                    }

                    if (returnServiceDetails.getBusType() != null) {
                        model.setReturnBusTypeBus(returnServiceDetails.getBusType());
                    }
                }

                if (searchBundle != null) {
                    if (searchBundle.getReturnSeatType() != null) {
                        model.setReturnSeatTypeBus(searchBundle.getReturnSeatType());
                    }
                    if (searchBundle.getReturnConcessionDetails() != null && searchBundle.getReturnConcessionDetails().getConcessionName() != null) {
                        model.setReturnConcessionNameBus(searchBundle.getReturnConcessionDetails().getConcessionName());
                    }

                    if (searchBundle.getReturnSeaterCount() != null) {
                        model.setReturnSeaterCountBus(searchBundle.getReturnSeaterCount());
                    }

                    if (searchBundle.getReturnIsSingleLady() != null) {
                        model.setReturnIsSingleLadyBus(searchBundle.getReturnIsSingleLady() != null);
                    }


                }
            }

            if (searchBundle != null) {

                if (searchBundle.getOnWardSeatType() != null) {
                    model.setBusOnwardSeatType(searchBundle.getOnWardSeatType());
                }
                if (searchBundle.getOnWardSeaterCount() != null) {
                    model.setBusOnwardSeaterCount(searchBundle.getOnWardSeaterCount());
                }

                if (searchBundle.getOnWardSleeperCount() != null) {
                    model.setBusOnwardSleeperCount(Integer.valueOf(searchBundle.getOnWardSleeperCount()));
                }
                if (searchBundle.getOnwardConcessionDetails() != null && searchBundle.getOnwardConcessionDetails().getConcessionName() != null) {
                    model.setBusOnwardConcessionName(searchBundle.getOnwardConcessionDetails().getConcessionName());
                }

                // This flag reflects whether a single-lady value is present, not what that value
                // is.
                model.setBusOnwardIsSingleLady(searchBundle.getOnwardIsSingleLady() != null);
            }

            model.setWhatsappBookingDetails(isWhatsAppEnabled);

            model.setPrimeSelected(primeSwitch);

            model.setPrimeTypeSelected(primeSwitch);

            if (paymentRequest != null && paymentRequest.getInsuranceType() != null && paymentRequest.getInsuranceType().length() > 0) {
                model.setTravelInsurance(paymentRequest.getInsuranceType());
            }

            model.setFreecancellationChecked(freeCancellationChecked);

            model.setAssuredChargesChecked(assuredCancellationSwitch);

            model.setAbhicashUsed(paymentRequest != null && paymentRequest.getWalletCheck().equalsIgnoreCase("1117") ? true : false);
            if (paymentRequest != null && paymentRequest.getAbhicash() != null) {
                model.setAbhicashConsumed(paymentRequest.getAbhicash());
            }

            // When net banking is selected, the option is sent as "net_banking" and payTypeName is
            // sent as the provider. Otherwise payTypeName itself is the option.
            if (payTypeName != null) {
                if (netBankingSelected) {
                    model.setPaymentOptionUsed("net_banking");
                    model.setPaymentProvider(payTypeName);
                } else {
                    model.setPaymentOptionUsed(payTypeName);
                }
            }

            if (paymentRequest != null && paymentRequest.getCardtype() != null) {
                model.setCardType(paymentRequest.getCardtype());
            }
            model.setSavedCardUsed(abhicashApplied);

            model.setFirstBooking(isFirstPurchase.toString());

            // SafeT is set to true when either the service or the bundle has a non-empty map id.
            // It is never set to false here, so otherwise the model keeps its default.
            if (serviceDetails != null && serviceDetails.getSafetyImgMapID() != null && !serviceDetails.getSafetyImgMapID().equalsIgnoreCase("")) {
                model.setSafeT(true);
            }

            if (searchBundle != null && searchBundle.getSafetyImgMapID() != null && !searchBundle.getSafetyImgMapID().equalsIgnoreCase("")) {
                model.setSafeT(true);
            }

            if (searchBundle != null) {
                if (searchBundle.isTTDEnabled()) {
                    model.setTtdSelected("YES");
                } else {
                    model.setTtdSelected("NO");
                }
            }

            // A non-empty bundle concession name replaces the onward concession name set earlier
            // from the concession details.
            if (searchBundle != null && searchBundle.getConcessionName() != null && !searchBundle.getConcessionName().isEmpty()) {
                model.setBusOnwardConcessionName(searchBundle.getConcessionName());
                model.setOnwardConcessionName(searchBundle.getConcessionName());
            }

            if (searchBundle != null && searchBundle.getOnwardAbServiceDetails() != null && searchBundle.getOnwardAbServiceDetails().getIsAssuredOperator() != null) {
                    model.setAssured(searchBundle.getOnwardAbServiceDetails().getIsAssuredOperator().equalsIgnoreCase("1") ? true : false);

                    // For assured operators, this replaces the assured-charges value set earlier
                    // from assuredCancellationSwitch with the one stored in the onward search
                    // data.
                    model.setAssuredChargesChecked(searchBundle.getOnwardJourneyAbSearchData().isAssuredChargesChecked());
            }

            model.setOffersAvailable(getSavingsTags2());
            model.setOffersApplied(getSavingsTags());
            model.setRbSource(rbSource);

            // Free cancellation defaults to false when there are no onward service details.
            if (searchBundle!=null && searchBundle.getOnwardAbServiceDetails()!=null){
                model.setFreecancellation(searchBundle.getOnwardAbServiceDetails().isShowFreeCancellation());
            }else {
                model.setFreecancellation(false);
            }
            // Contact details come from the first passenger. A change is flagged, ignoring case,
            // when they differ from the logged-in user's details, or from the stored session
            // details when no user is held. The seat count here replaces the one set earlier from
            // passengers.size().
            if (passengers != null && passengers.size() > 0) {
                model.setBusOnwardSeatCount(passengers.size());
                model.setBusTotalSeats(passengers.size());
                if (passengers.get(0).getEmail() != null) {
                    model.setContactEmail(passengers.get(0).getEmail());
                }
                if (passengers.get(0).getMobilenumber() != null) {
                    model.setContactNumber(passengers.get(0).getMobilenumber());
                }
                if (user!=null){
                    if (user.getMobileNumber()!=null && !user.getMobileNumber().equalsIgnoreCase(passengers.get(0).getMobilenumber())){
                        model.setContactNumberChange(true);
                    }
                    if (user.getEmail()!=null && !user.getEmail().equalsIgnoreCase(passengers.get(0).getEmail())){
                        model.setContactEmailChanged(true);
                    }
                }else {
                    if (sessionManager.getEmail()!=null && !sessionManager.getEmail().equalsIgnoreCase(passengers.get(0).getEmail())){
                        model.setContactEmailChanged(true);
                    }
                    if (sessionManager.getMobile()!=null && !sessionManager.getMobile().equalsIgnoreCase(passengers.get(0).getMobilenumber())){
                        model.setContactNumberChange(true);
                    }
                }


                if (passengers != null) {
                    // Only the first six passengers fill name, age and gender slots, and the rest
                    // are only counted. A gender of "F", ignoring case, is sent as "Female", and
                    // any other value is sent as "Male".
                    for (int i = 0; i < passengers.size(); i++) {
                        if (i == 0) {

                            model.setBusName1(passengers.get(i).getFullname());
                            model.setBusAge1(passengers.get(i).getAge());
                            model.setBusGender1(passengers.get(i).getGender().equalsIgnoreCase("F") ? "Female" : "Male");
                        } else if (i == 1) {

                            model.setBusName2(passengers.get(i).getFullname());
                            model.setBusAge2(passengers.get(i).getAge());
                            model.setBusGender2(passengers.get(i).getGender().equalsIgnoreCase("F") ? "Female" : "Male");
                        } else if (i == 2) {

                            model.setBusName3(passengers.get(i).getFullname());
                            model.setBusAge3(passengers.get(i).getAge());
                            model.setBusGender3(passengers.get(i).getGender().equalsIgnoreCase("F") ? "Female" : "Male");
                        } else if (i == 3) {

                            model.setBusName4(passengers.get(i).getFullname());
                            model.setBusAge4(passengers.get(i).getAge());
                            model.setBusGender4(passengers.get(i).getGender().equalsIgnoreCase("F") ? "Female" : "Male");
                        } else if (i == 4) {

                            model.setBusName5(passengers.get(i).getFullname());
                            model.setBusAge5(passengers.get(i).getAge());
                            model.setBusGender5(passengers.get(i).getGender().equalsIgnoreCase("F") ? "Female" : "Male");
                        } else if (i == 5) {

                            model.setBusName6(passengers.get(i).getFullname());
                            model.setBusAge6(passengers.get(i).getAge());
                            model.setBusGender6(passengers.get(i).getGender().equalsIgnoreCase("F") ? "Female" : "Male");
                        }
                    }
                }
            }

            // This inner try lets a failure in the reschedule fields leave platform, android id,
            // business mode and account id below still set. If rescheduleOldPaxCount is not a
            // whole number, parseInt throws and the modify flag is left unset. Example: 3 new
            // passengers against 5 old gives a change count of 2, and 5 against 3 also gives 2,
            // because the difference is absolute.
            try {
                if (isRescheduleBooking) {
                    int newCount = passengers.size();
                    int oldCount = Integer.parseInt(rescheduleOldPaxCount);
                    int difference = Math.abs(newCount - oldCount);
                    model.setMPassengerCount(String.valueOf(oldCount));
                    model.setChangeCount(String.valueOf(difference));
                    try {
                        // Rounds to two decimals for display, for example 1234.5 becomes
                        // "1234.50". If formatting throws, the raw float text such as "1234.5" is
                        // sent instead.
                        model.setMTotalFareChange(String.format("%.2f", payableAmount2));
                    } catch (Exception e) {
                        e.printStackTrace();
                        model.setMTotalFareChange(String.valueOf(payableAmount2));
                    }
                    model.setMDoj(rescheduleOldDoj);
                    model.setModify(true);
                } else {
                    model.setModify(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            model.setPlatform("android app");
            model.setAndroidId(sessionManager.getAndroidId());
            model.setBusiness(sessionManager.getBusinessMode());
            // When no CleverTap account id is stored, the android id is used as the account id.
            if (sessionManager.getCleverTapAccountId()!=null){
                model.setAccountId(sessionManager.getCleverTapAccountId());
            }else {
                model.setAccountId(sessionManager.getAndroidId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

}
