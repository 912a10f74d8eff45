package com.zensavel.mobile.connection;
import android.content.Context;

import androidx.annotation.NonNull;
import com.zensavel.mobile.datamodel.ABAbhiCashTransactionResponse;
import com.zensavel.mobile.datamodel.ABAccountInfoResponse;
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse;
import com.zensavel.mobile.datamodel.ABBaseResponse;
import com.zensavel.mobile.datamodel.ABBusInfoResponse;
import com.zensavel.mobile.datamodel.ABCustomerPGWalletsResponse;
import com.zensavel.mobile.datamodel.ABFeedbackList;
import com.zensavel.mobile.datamodel.ABFetchAddressResponse;
import com.zensavel.mobile.datamodel.ABFlightAuthenticationRequest;
import com.zensavel.mobile.datamodel.ABInitialFlagsModel;
import com.zensavel.mobile.datamodel.ABInitiateAppResponse;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABOfferResponse;
import com.zensavel.mobile.datamodel.ABOperatorInfoModel;
import com.zensavel.mobile.datamodel.ABPassengerResponse;
import com.zensavel.mobile.datamodel.ABPaymentCardResponse;
import com.zensavel.mobile.datamodel.ABPaymentConfirmationResponse;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABProfileResponse;
import com.zensavel.mobile.datamodel.ABQuickWalletEligibleResponse;
import com.zensavel.mobile.datamodel.ABRefundStatusResponse;
import com.zensavel.mobile.datamodel.ABSafetyResponse;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceListResponse;
import com.zensavel.mobile.datamodel.ABSimplEligibilityResponse;
import com.zensavel.mobile.datamodel.ABStatesResponse;
import com.zensavel.mobile.datamodel.ABStationsList;
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.ABTripResponse;
import com.zensavel.mobile.datamodel.ABTwidPayResponse;
import com.zensavel.mobile.datamodel.ABUpdateProfileResponse;
import com.zensavel.mobile.datamodel.CancelTicketResponse;
import com.zensavel.mobile.datamodel.ConfirmCancelResponse;
import com.zensavel.mobile.datamodel.DeleteAccountResponse;
import com.zensavel.mobile.datamodel.ElasticSearchModel;
import com.zensavel.mobile.datamodel.FlashCardsResponse;
import com.zensavel.mobile.datamodel.GetCustomerResponse;
import com.zensavel.mobile.datamodel.GetPaymentStatusResponse;
import com.zensavel.mobile.datamodel.GetTicketResponse;
import com.zensavel.mobile.datamodel.RescheduleBookingResponse;
import com.zensavel.mobile.datamodel.SimplInfoResponse;
import com.zensavel.mobile.datamodel.TransactionAbortCouponDataModel;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusAvailableCitiesResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBookingInfoResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusCancellationPolicyResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusCouponRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusCouponResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusEnquiryResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchResponse;
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse;
import com.zensavel.mobile.prime.datamodel.ABPrimeNotifyResponse;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.gson.Gson;

import java.io.EOFException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wraps the Retrofit API calls and reports each result through a per-feature listener interface.
 * Each listener has one success method and one failure method taking a String message.
 */
public class ABApiClient {

    /**
     * Public, static and mutable, so a change here applies to every instance.
     */
    public static String baseUrl = "http://www.busbooking.example";
    /**
     * These are shared across all instances, unlike deviceToken and cleverTapUserId, which belong
     * to one client.
     */
    private static AppPreferences appHelper;
    private static String imei, controlGroup;
    private static String apiKey;

    private final String clientId;
    private final String appKey;
    private String deviceToken;
    private String cleverTapUserId;
    private final ABConnectionAPI api;

    /**
     * The logging switches are per instance and off by default. Each one gates a separate kind of
     * output: responses, requests, URLs or errors.
     */
    public boolean logResponses = false;
    public boolean logRequests = false;
    public boolean logUrls = false;
    public boolean logErrors = false;


    /**
     * The failure method names carry a numeric suffix, onFailure27 and onFailure61. Implementers
     * must use these names as they stand.
     */
    public interface PaymentConfirmationCallback {
        void onSuccess(ABPaymentConfirmationResponse response);
        void onFailure27(String error);
    }

    public interface HireBusCouponListener {
        void onSuccess(ABHireBusCouponResponse response);

        void onFailure61(String message);
    }

    /**
     * Sends a hire-bus coupon check asynchronously and reports the result to the listener exactly
     * once per finished attempt. The request object is modified in place before sending, so the
     * caller's instance keeps the device and session fields afterwards.
     */
    public Call<ABHireBusCouponResponse> validateHireBusCoupon(ABHireBusCouponRequest couponRequest, HireBusCouponListener listener) {
        // appHelper is static and dereferenced here without a check, so it must be set before any
        // instance calls this method.
        couponRequest.setImei(appHelper.getAndroidId());
        couponRequest.setVersion(appHelper.getDefaultCode());
        couponRequest.setPrd("ANDR");
        // A null controlGroup, cleverTapUserId or deviceToken leaves the matching request field as
        // it was rather than clearing it.
        if (controlGroup != null)
            couponRequest.setControlGroup(controlGroup);
        if (cleverTapUserId != null) {
            couponRequest.setCleverTapUserId(cleverTapUserId);
        }
        if (deviceToken != null) {
            couponRequest.setPushToken(deviceToken);
        }
        // The same deviceToken value fills two request fields, pushToken and deviceToken.
        if (deviceToken != null) {
            couponRequest.setDeviceToken(deviceToken);
        }
        // The trace name must match the stopTrace calls in both callbacks. Each attempt, including
        // a retry, starts and stops its own trace.
        appHelper.startTrace("Coupon Check");
        // The stack trace is taken here, in the outer method, so the name logged is
        // validateHireBusCoupon. Taken inside the callback, it would be onResponse or onFailure.
        // The callbacks capture this value, so every log line for the call and its retries uses
        // the same name.
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(couponRequest));
        }

        Call<ABHireBusCouponResponse> call = api.gethireBusCouponValidation("v85", imei, apiKey, couponRequest);
        call.enqueue(new Callback<ABHireBusCouponResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABHireBusCouponResponse> call, @NonNull Response<ABHireBusCouponResponse> response) {
                // The URL is read from call.request(), which is the request actually sent for this
                // attempt.
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                }

                if (logResponses) {
                    // Serializes the parsed body, which can be null, not the raw HTTP payload. An
                    // unsuccessful response therefore logs a null body here.
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                }

                // The trace is stopped before the listener runs, so listener work is not counted
                // in the timing.
                getLogger().stopTrace("Coupon Check");
                // isSuccessful means an HTTP status in the 2xx range. A successful response can
                // still have a null body, and that null is passed on to onSuccess unchanged.
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                } else {
                    // Any non-2xx status is reduced to a single message string. The listener gets
                    // no status code and no error body.
                    listener.onFailure61(getGenericErrorMessage(response));

                }
            }

            @Override
            public void onFailure(@NonNull Call<ABHireBusCouponResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                }
                // With logErrors off, the throwable is still passed to formatErrorFor on the
                // non-retry path. Only this separate log line is skipped.
                if (logErrors) {
                    getLogger().logError(methodName, t);
                }
                getLogger().stopTrace("Coupon Check");
                // A connection closed before the full response arrived is retried
                if (t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                    // The retry re-enters this method with the same request and listener. It
                    // stamps the request fields again, starts a new trace and enqueues a new call.
                    // The listener hears nothing for the failed attempt, only the outcome of the
                    // retry.
                    validateHireBusCoupon(couponRequest, listener);
                } else {
                    // The message is built from this client, the throwable, the request URL and
                    // the method name. Failures whose cause is not an end-of-stream error reach
                    // the listener here.
                    listener.onFailure61(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
                }
            }
        });
        // This is the first attempt's call. A retry started from onFailure creates its own call
        // and does not return it, so cancelling this one does not stop a retry already enqueued.
        return call;
    }

    public interface BaseActionListener {
        void onBaseActionSuccess(ABBaseResponse response);

        void onBaseActionFailure(String error);
    }

    public interface LoginListener {
        void onLoginFailure(String error);

        void onLoginSuccess(ABLoginResponse response);
    }

    public interface LoginPhoneListener {
        void onLoginPhoneFailure(String error);

        void onLoginPhoneSuccess(ABLoginResponse response);
    }

    public interface LoginOtpListener {
        void onLoginOtpFailure(String error);

        void onLoginOtpSuccess(ABLoginResponse response);
    }

    public interface LoginEmailListener {
        void onLoginEmailFailure(String error);

        void onLoginEmailSuccess(ABLoginResponse response);
    }

    public interface OffersListener {
        void onOffersFailure(String error);

        void onOffersSuccess(ABOfferResponse response);
    }

    public interface FlashCardsListener {
        void onFlashCardsFailure(String error);

        void onFlashCardsSuccess(FlashCardsResponse response);
    }

    /**
     * The tag is handed back unchanged in both callbacks so a caller with several searches in
     * flight can tell which request a result belongs to.
     */
    public interface ServiceListListener {
        void onServiceListSuccess(ABServiceListResponse response, String tag);

        void onServiceListFailure(String error, String tag);
    }

    public interface SeatListListener {
        void onSeatListSuccess(ABSeatListResponse response);

        void onSeatListFailure(String error);
    }

    public interface PassengerListener {
        void onPassengerSuccess(ABPassengerResponse response);

        void onPassengerFailure(String error);
    }

    public interface BusInfoListener {
        void onBusInfoSuccess(ABBusInfoResponse response);

        void onBusInfoFailure(String error);
    }

    public interface SafetyListener {
        void onSafetyFailure(String error);

        void onSafetySuccess(ABSafetyResponse response);
    }

    public interface SavedPassengersListener {
        void onSavedPassengersSuccess(ABPassengerResponse response);

        void onSavedPassengersFailure(String error);
    }

    public interface LoginPasswordListener {
        void onLoginPasswordSuccess(ABLoginResponse response);

        void onLoginPasswordFailure(String error);
    }

    public interface LoginOauthListener {
        void onLoginOauthFailure(String error);

        void onLoginOauthSuccess(ABLoginResponse response);
    }

    public interface AbhiCashTransactionListener {
        void onAbhiCashTransactionSuccess(ABAbhiCashTransactionResponse response);

        void onAbhiCashTransactionFailure(String error);
    }

    public interface LoginRefreshListener {
        void onLoginRefreshFailure(String error);

        void onLoginRefreshSuccess(ABLoginResponse response);
    }

    public interface LoginFallbackListener {
        void onLoginFallbackFailure(String error);

        void onLoginFallbackSuccess(ABLoginResponse response);
    }

    public interface RegisterListener {
        void onRegisterSuccess(ABLoginResponse response);

        void onRegisterFailure(String error);
    }

    public interface ResendOtpListener {
        void onResendOtpSuccess(ABLoginResponse response);

        void onResendOtpFailure(String error);
    }

    public interface ProfileListener {
        void onProfileFailure(String error);

        void onProfileSuccess(ABProfileResponse response);
    }

    public interface AccountInfoListener {
        void onAccountInfoFailure(String error);

        void onAccountInfoSuccess(ABAccountInfoResponse response);
    }

    public interface UpdateProfileListener {
        void onUpdateProfileSuccess(ABUpdateProfileResponse response);

        void onUpdateProfileFailure(String error);
    }

    public interface TripListener {
        void onTripSuccess(ABTripResponse response);

        void onTripFailure(String error);
    }

    public interface DeleteAccountListener {
        void onDeleteAccountSuccess(DeleteAccountResponse response);

        void onDeleteAccountFailure(String error);
    }

    public interface GetTicketListener {
        void onGetTicketSuccess(GetTicketResponse response);

        void onGetTicketFailure(String error);
    }

    public interface FlightAuthenticationListener {
        void onFlightAuthenticationFailure(String error);

        void onFlightAuthenticationSuccess(ABFlightAuthenticationRequest response);
    }

    public interface FeedbackListListener {
        void onFeedbackListFailure(String error);

        void onFeedbackListSuccess(ABFeedbackList response);
    }

    public interface PaymentCardListener {
        void onPaymentCardSuccess(ABPaymentCardResponse response);

        void onPaymentCardFailure(String error);
    }

    public interface SeatLayoutListener {
        void onSeatLayoutSuccess(ABSeatListResponse response);

        void onSeatLayoutFailure(String error);
    }

    public interface PaymentListener {
        void onPaymentFailure(String error);

        void onPaymentSuccess(ABPaymentResponse response);
    }

    public interface PaymentInitListener {
        void onPaymentInitFailure(String error);

        void onPaymentInitSuccess(ABPaymentResponse response);
    }

    public interface PaymentVerifyListener {
        void onPaymentVerifySuccess(ABPaymentResponse response);

        void onPaymentVerifyFailure(String error);
    }

    public interface PaymentOptionsListener {
        void onPaymentOptionsSuccess(ABPaymentResponse response);

        void onPaymentOptionsFailure(String error);
    }

    public interface AddMoneyListener {
        void onAddMoneySuccess(ABPaymentResponse response);

        void onAddMoneyFailure(String error);
    }

    public interface CancelTicketListener {
        void onCancelTicketSuccess(CancelTicketResponse response);

        void onCancelTicketFailure(String error);
    }

    public interface RefundStatusListener {
        void onRefundStatusFailure(String error);

        void onRefundStatusSuccess(ABRefundStatusResponse response);
    }

    public interface ConfirmCancelListener {
        void onConfirmCancelSuccess(ConfirmCancelResponse response);

        void onConfirmCancelFailure(String error);
    }

    public interface ForgotPasswordListener {
        void onForgotPasswordFailure(String error);

        void onForgotPasswordSuccess(ABLoginResponse response);
    }

    public interface ResetPasswordListener {
        void onResetPasswordFailure(String error);

        void onResetPasswordSuccess(ABLoginResponse response);
    }

    public interface ChangePasswordListener {
        void onChangePasswordSuccess(ABLoginResponse response);

        void onChangePasswordFailure(String error);
    }

    public interface ReferralListener {
        void onReferralFailure(String error);

        void onReferralSuccess(ABLoginResponse response);
    }

    public interface TransactionAbortCouponListener {
        void onTransactionAbortCouponSuccess(TransactionAbortCouponDataModel response);

        void onTransactionAbortCouponFailure(String error);
    }

    public interface VerifyEmailListener {
        void onVerifyEmailSuccess(ABLoginResponse response);

        void onVerifyEmailFailure(String error);
    }

    public interface VerifyMobileListener {
        void onVerifyMobileFailure(String error);

        void onVerifyMobileSuccess(ABLoginResponse response);
    }

    public interface PaymentRetryListener {
        void onPaymentRetryFailure(String error);

        void onPaymentRetrySuccess(ABPaymentResponse response);
    }

    /**
     * Unlike the other listeners, this one also supplies a Context, so the implementer is expected
     * to stay able to return one while a call is pending.
     */
    public interface ContextualBaseListener {
        void onContextualBaseFailure(String error);

        Context getContext();

        void onContextualBaseSuccess(ABBaseResponse response);
    }

    public interface BaseResponseListener {
        void onBaseResponseFailure(String error);

        void onBaseResponseSuccess(ABBaseResponse response);
    }

    public interface InitialFlagsListener {
        void onInitialFlagsFailure(String error);

        void onInitialFlagsSuccess(ABInitialFlagsModel response);
    }

    public interface BaseStatusListener {
        void onBaseStatusSuccess(ABBaseResponse response);

        void onBaseStatusFailure(String error);
    }

    public interface UpdateMobileListener {
        void onUpdateMobileSuccess(ABLoginResponse response);

        void onUpdateMobileFailure(String error);
    }

    public interface PrimeFeaturesListener {
        void onPrimeFeaturesFailure(String error);

        void onPrimeFeaturesSuccess(ABPrimeFeaturesRespnse response);
    }

    public interface PrimeMembershipListener {
        void onPrimeMembershipFailure(String error);

        void onPrimeMembershipSuccess(ABPrimeFeaturesRespnse response);
    }

    public interface TwidPayListener {
        void onTwidPayFailure(String error);

        void onTwidPaySuccess(ABTwidPayResponse response);
    }

    public interface PrimeNotifyListener {
        void onPrimeNotifyFailure(String error);

        void onPrimeNotifySuccess(ABPrimeNotifyResponse response);
    }

    public interface QuickWalletEligibilityListener {
        void onQuickWalletEligibilitySuccess(ABQuickWalletEligibleResponse response);

        void onQuickWalletEligibilityFailure(String error);
    }

    public interface InitiateAppListener {
        void onInitiateAppSuccess(ABInitiateAppResponse response);

        void onInitiateAppFailure(String error);
    }

    public interface TripDetailsListener {
        void onTripDetailsSuccess(ABTripResponse response);

        void onTripDetailsFailure(String error);
    }

    public interface StatesListener {
        void onStatesSuccess(ABStatesResponse response);

        void onStatesFailure(String error);
    }

    public interface StationsListener {
        void onStationsSuccess(ABStationsList response);

        void onStationsFailure(String error);
    }

    public interface HireBusSearchListener {
        void onHireBusSearchFailure(String error);

        void onHireBusSearchSuccess(ABHireBusSearchResponse response);
    }

    public interface HireBusBookingListener {
        void onHireBusBookingSuccess(ABHireBusBookingInfoResponse response);

        void onHireBusBookingFailure(String error);
    }

    public interface HireBusBookingConfirmListener {
        void onHireBusBookingConfirmSuccess(ABHireBusBookingInfoResponse response);

        void onHireBusBookingConfirmFailure(String error);
    }

    public interface HireBusBookingInfoListener {
        void onHireBusBookingInfoSuccess(ABHireBusBookingInfoResponse response);

        void onHireBusBookingInfoFailure(String error);
    }

    public interface HireBusCancellationPolicyListener {
        void onHireBusCancellationPolicySuccess(ABHireBusCancellationPolicyResponse response);

        void onHireBusCancellationPolicyFailure(String error);
    }

    public interface HireBusEnquiryListener {
        void onHireBusEnquirySuccess(ABHireBusEnquiryResponse response);

        void onHireBusEnquiryFailure(String error);
    }

    public interface HireBusLoginListener {
        void onHireBusLoginFailure(String error);

        void onHireBusLoginSuccess(ABLoginResponse response);
    }

    /**
     * The tag comes first in the success method but second in the failure method. Keep this
     * argument order when implementing or calling these methods.
     */
    public interface HireBusAvailableCitiesListener {
        void onHireBusAvailableCitiesFailure(String error, String tag);

        void onHireBusAvailableCitiesSuccess(String tag, ABHireBusAvailableCitiesResponse response);
    }

    public interface GuestLoginListener {
        void onGuestLoginFailure(String error);

        void onGuestLoginSuccess(ABLoginResponse response);
    }

    public interface LogoutListener {
        void onLogoutSuccess(ABLoginResponse response);

        void onLogoutFailure(String error);
    }

    public interface TopOperatorsListener {
        void onTopOperatorsSuccess(ABTopOperatorResponse response);

        void onTopOperatorsFailure(String error);
    }

    public interface GetCustomerListener {
        void onGetCustomerFailure(String error);

        void onGetCustomerSuccess(GetCustomerResponse response);
    }

    public interface GetPaymentStatusListener {
        void onGetPaymentStatusSuccess(GetPaymentStatusResponse response);

        void onGetPaymentStatusFailure(String error);
    }

    public interface OperatorInfoListener {
        void onOperatorInfoSuccess(ABOperatorInfoModel response);

        void onOperatorInfoFailure(String error);
    }

    public interface CustomerPGWalletsListener {
        void onCustomerPGWalletsFailure(String error);

        void onCustomerPGWalletsSuccess(ABCustomerPGWalletsResponse response);
    }

    public interface SimplEligibilityListener {
        void onSimplEligibilitySuccess(ABSimplEligibilityResponse response);

        void onSimplEligibilityFailure(String error);
    }

    public interface TTDSlotAvailabilityListener {
        void onTTDSlotAvailabilitySuccess(ABTTDSlotAvailabilityResponse response);

        void onTTDSlotAvailabilityFailure(String error);
    }

    public interface AssuredDetailsListener {
        void onAssuredDetailsFailure(String error);

        void onAssuredDetailsSuccess(ABAssuredDetailsResponse response);
    }

    public interface BookingHistoryListener {
        void onBookingHistoryFailure(String error);

        void onBookingHistorySuccess(ABTripResponse response);
    }

    public interface FetchAddressListener {
        void onFetchAddressSuccess(ABFetchAddressResponse response);

        void onFetchAddressFailure(String error);
    }

    /**
     * Success delivers a List rather than a single response object, so an empty list is a success,
     * not a failure.
     */
    public interface ElasticSearchListener {
        void onElasticSearchFailure(String error);

        void onElasticSearchSuccess(List<ElasticSearchModel> results);
    }

    public interface SimplInfoListener {
        void onSimplInfoSuccess(SimplInfoResponse response);

        void onSimplInfoFailure(String error);
    }

    public interface RescheduleBookingListener {
        void onRescheduleBookingFailure(String error);

        void onRescheduleBookingSuccess(RescheduleBookingResponse response);
    }
}
