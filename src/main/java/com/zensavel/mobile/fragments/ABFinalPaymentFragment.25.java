package com.zensavel.mobile.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zensavel.mobile.BaseActivity;
import com.zensavel.mobile.adapter.FareAdapter;
import com.zensavel.mobile.connection.ABApiClient;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABQuickBooking;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABResumeBookingData;
import com.zensavel.mobile.datamodel.ABSearchBundle;
import com.zensavel.mobile.datamodel.ABSearchData;
import com.zensavel.mobile.datamodel.ABServiceDetails;
import com.zensavel.mobile.datamodel.AssuredPartnerInfo;
import com.zensavel.mobile.datamodel.PaymentUiConfigResponse;
import com.zensavel.mobile.datamodel.TransactionAbortCouponDataModel;
import com.zensavel.mobile.hireBus.HireBusListener3;
import com.zensavel.mobile.interactors.InteractorCallback;
import com.zensavel.mobile.utils.ABCustomTextView;
import com.zensavel.mobile.utils.ABKUtil;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.TriangleShapedView;
import in.juspay.hypersdk.ui.HyperPaymentsCallback;

public class ABFinalPaymentFragment extends BaseActivity implements InteractorCallback, Animation.AnimationListener, ABApiClient.TwidPayCallback, ABApiClient.QuickWalletCallback, ABApiClient.PaymentConfirmListener, ABApiClient.LoginPasswordListener, ABApiClient.PaymentCallback2, ABApiClient.LoginFallbackListener, HyperPaymentsCallback, ABApiClient.SimplEligibilityCallback, ABApiClient.CustomerPgWalletsCallback, ABApiClient.OperatorInfoCallback, ABApiClient.CustomerCallback, ABApiClient.PaymentStatusAltListener, HireBusListener3, FareAdapter, ABApiClient.LoginTertiaryListener, ABApiClient.CouponAbortListener {
    private ABSearchBundle searchBundle;
    private TextView titleText;
    private ABCustomTextView assuredInfoText;
    private View contentView;
    private View offersAvailableView;
    private Bundle paymentBundle;
    private StringBuilder selectedSeats;
    private ABSearchData searchData;
    private TextView offerText2;
    private TextView discountText3;
    private TextView offersAppliedView;
    private LinearLayout cashLayout;
    private StringBuilder eventLogger;
    private TextView bottomText;
    private EditText cvvInput;
    private boolean couponApplied4;
    private EditText cardNumberInput;
    ABRequest request;
    private LinearLayout upiLayout2;
    TransactionAbortCouponDataModel abortCouponData2;
    private AssuredPartnerInfo assuredPartnerInfo;
    private ABPaymentRequest paymentRequest;
    private LinearLayout bankLayout2;
    private EditText addVpaInput;
    private ImageView closeIcon;
    private PaymentUiConfigResponse uiConfig;
    private LinearLayout walletLayout2;
    private ImageView upiIcon;
    private TextView fareAmountView;
    private LinearLayout cardLayout2;
    private RelativeLayout headerLayout2;
    private ImageView arrowImage4;
    private LinearLayout couponLayout2;
    private RelativeLayout bottomLayout2;
    private LinearLayout addonsLayout;
    private TriangleShapedView arrowShape;
    private TextView infoText;
    private RelativeLayout abhicashLayout2;
    private LinearLayout contactLayout;
    private RelativeLayout bottomBar;
    private ABServiceDetails serviceDetails;
    private boolean dataSaved;
    private Boolean isCouponEligible;
    private String couponCode2;
    private String couponType ;
    private String couponDetail;
    private TransactionAbortCouponDataModel abortCouponData;
    private boolean freeCancellationChecked;
    private boolean assuredCancellationSwitch;
    private String orderIdAtSeatBlock;
    private String bookingId;
    private String cardExpiryInput2;
    private String dropPoint;
    private Boolean isFirstPurchase;
    private String otpRequired;
    TransactionAbortCouponDataModel couponPopupData;

    /**
     * Saves the current journey, fare and coupon state so the booking can be resumed later. It
     * does nothing unless resume booking is enabled and both serviceDetails and searchData are
     * set.
     */
    private void saveResumeBookingData(float totalFareWithoutAbc, boolean isCouponEligible) {
        if(AppPreferences.getInstance().isResumeBookingEnabled()) {
            if (serviceDetails != null && searchData != null) {
                ABSearchData searchInfo = searchData;
                ABQuickBooking abQuickBooking = AppPreferences.getInstance().getQuickBooking();
                if (abQuickBooking != null) {
                    abQuickBooking.setAssuredCancellationSwitch(assuredCancellationSwitch);
                    abQuickBooking.setFreeCancellationSwitch(freeCancellationChecked);
                    // A null abort coupon leaves any coupon already stored on the quick booking in
                    // place.
                    if (abortCouponData2 != null)
                        abQuickBooking.setTransactionAbortCouponResponse(abortCouponData2);
                    // The switch values go into paymentBundle before bundleToMap, so the stored
                    // map holds the current switch states.
                    if (paymentBundle != null) {
                        paymentBundle.putBoolean("isFreeCancellationSwitch", freeCancellationChecked);
                        paymentBundle.putBoolean("isAssuredCancellationSwitch", assuredCancellationSwitch);
                        abQuickBooking.setSearchInfoMap(ABKUtil.bundleToMap(paymentBundle));
                        abQuickBooking.getSearchBundle().setOnwardJourneyAbSearchData(searchData);
                    }
                    AppPreferences.getInstance().saveQuickBooking(abQuickBooking);
                }

                // This starts as a new empty model rather than null, so an empty model is saved
                // when neither coupon branch below matches.
                couponPopupData = new TransactionAbortCouponDataModel();
                // The traveler agent name is used when present; otherwise the unique operator name
                // is used.
                String operatorName =  serviceDetails.getTravelerAgentName() != null ? serviceDetails.getTravelerAgentName() : serviceDetails.getUniqueOperatorName();

                updateOfferMessages();

                String totalFareAndDiscount2 = buildCouponParams(totalFareWithoutAbc);

                // buildCouponParams must return at least four comma-separated fields: coupon fare,
                // coupon discount, abc pay amount and total fare. Fewer fields throw
                // ArrayIndexOutOfBoundsException.
                String[] slicedFare = totalFareAndDiscount2.split(",");
                String couponFareTemp = slicedFare[0];
                String couponDiscountTemp = slicedFare[1];
                String abcPayTemp = slicedFare[2];
                String totalFareTemp = slicedFare[3];
                String abcPayFare;
                // Only the exact strings "0.00", "0.0" and "0" count as no abc pay; "0.000" would
                // still set abcPayFare to the total fare.
                if(abcPayTemp.equals("0.00") || abcPayTemp.equals("0.0") || abcPayTemp.equals("0")){
                    abcPayFare = null;
                }else {
                    abcPayFare = totalFareTemp;
                }
                // an applied coupon matching the saved one, or a transaction abort coupon, replaces the fare details
                if (couponApplied4 && request != null && request.getCouponCode() != null && !request.getCouponCode().isEmpty()  && couponCode2 != null && !couponCode2.isEmpty() && request.getCouponCode().equalsIgnoreCase(couponCode2)) {
                    couponFareTemp = couponCode2;
                    couponDiscountTemp = couponType;
                    bookingId = couponDetail;
                    couponPopupData = abortCouponData;
                } else if(couponType !=null && !couponType.isEmpty() && couponType.equalsIgnoreCase("transactionAbortCoupon")) {
                    couponFareTemp = couponCode2;
                    couponDiscountTemp = couponType;
                    // Both branches overwrite the bookingId field itself, not just the saved copy,
                    // so later reads of bookingId see couponDetail.
                    bookingId = couponDetail;
                    couponPopupData = abortCouponData;
                }
                // The journey date and start time come from the onward service in searchBundle,
                // while the search date and boarding time come from searchData.
                String date = searchBundle.getOnwardAbServiceDetails().getJourneyDate();
                String time = searchBundle.getOnwardAbServiceDetails().getStartTime();
                String dateOfSearch = searchInfo.getJDate();
                String boardingTime = searchInfo.getBoardingTime();
                // Converts 12-hour to 24-hour time, for example "09:30 PM" becomes "21:30".
                String startTime24 = AppPreferences.getInstance().formatDate("hh:mm a", "HH:mm", time);
                // The argument order must match the ABResumeBookingData constructor exactly. Null
                // selectedSeats is saved as an empty string.
                ABResumeBookingData resumeBookingData = new ABResumeBookingData(searchInfo.getSourceId(), searchInfo.getDestinationId(), searchInfo.getSourceName(), searchInfo.getDestinationName(), dateOfSearch, boardingTime, date, startTime24, searchBundle.getOnwardAbServiceDetails().getServiceKey(), operatorName, searchBundle.getOnwardAbServiceDetails().getOperatorId(), searchInfo.getSourceName() + "-" + searchInfo.getDestinationName(), serviceDetails.getBusTypeName(), serviceDetails.getServiceNumber(), serviceDetails.getIsRTC(), AppPreferences.getInstance().getTodayDate(), orderIdAtSeatBlock, null, abcPayFare, abcPayTemp, bookingId, selectedSeats != null ? selectedSeats.toString() : "", dropPoint, cardExpiryInput2, isFirstPurchase,getSavingsTags2(),getSavingsTags(), isCouponEligible, couponFareTemp, couponDiscountTemp,couponPopupData,null,null,false );
                AppPreferences.getInstance().setResumeBookingData(resumeBookingData);
                // This method never sets dataSaved, so the event fires only if it was set before
                // the call.
                if (dataSaved) {
                    trackPaymentEvent("rb_data_saved", "");
                }
            }
        }
    }

    /**
     * Static accessor that returns the private otpRequired field of the given instance.
     */
    static String getOtpRequired(ABFinalPaymentFragment fragment) {
        return fragment.otpRequired;
    }

    /**
     * Static bridge that runs getCashOptionFailure on the given instance.
     */
    static void callCashOptionFailure(ABFinalPaymentFragment fragment) {
        fragment.getCashOptionFailure();
    }
}
