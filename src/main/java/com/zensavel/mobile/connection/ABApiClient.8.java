package com.zensavel.mobile.connection;

import androidx.annotation.NonNull;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABOperatorInfoModel;
import com.zensavel.mobile.datamodel.ABProfileResponse;
import com.zensavel.mobile.datamodel.ABRefundStatusRequest;
import com.zensavel.mobile.datamodel.ABRefundStatusResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBookingInfoResponse;
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wraps the Retrofit service for several account and booking endpoints. Each call fills shared
 * device and session fields, starts a trace, enqueues asynchronously, and reports the result
 * through a per-endpoint callback interface.
 */
public class ABApiClient {

    /**
     * Public, static and mutable, so it is shared by every instance and any code can reassign it.
     */
    public static String baseUrl = "https://www.travelapp.example";
    /**
     * All four logging switches are off by default, and each one only gates a getLogger() call.
     * Tracing and callbacks run regardless of these flags.
     */
    public boolean logErrors = false;
    public boolean logRequests = false;
    public boolean logResponses = false;
    public boolean logUrls = false;

    private final String clientId;
    private final ABConnectionAPI api;
    /**
     * These static fields are shared across all instances. A value set by one client is seen by
     * every other one.
     */
    private static String imei;
    private static String apiKey;
    private static String controlGroup;
    /**
     * Unlike the static fields, these two are per instance. When they are null, the matching
     * request fields are not touched and keep whatever the caller put there.
     */
    private String deviceToken;
    private String cleverTapUserId;
    private static AppPreferences appHelper;

    /**
     * Fills the common request fields, then enqueues the profile call. The request's imei comes
     * from appHelper.getAndroidId(), while the imei argument to the api comes from the static
     * field. The two can differ.
     */
    public Call<ABProfileResponse> fetchProfile(ABRequest abRequest , ProfileCallback callback) {
        abRequest.setImei(appHelper.getAndroidId());
        abRequest.setVersion(appHelper.getDefaultCode());
        abRequest.setPrd("ANDR");
        // Null means "not set": the field is skipped rather than overwritten with null.
        if (null != controlGroup)
            abRequest.setControlGroup(controlGroup);
        abRequest.setApi_exp(appHelper.getExpData());
        if (null != cleverTapUserId)
            abRequest.setCleverTapUserId(cleverTapUserId);
        // The same device token is sent under two request fields, pushToken and deviceToken.
        if (null != deviceToken)
            abRequest.setPushToken(deviceToken);
        if (null != deviceToken)
            abRequest.setDeviceToken(deviceToken);

        appHelper.startTrace("Get Profile");
        // A Throwable's first stack frame is the method that created it, so this yields
        // "fetchProfile" for use as a log tag. It costs a stack capture on every call.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) getLogger().logRequest(methodName, new Gson().x(abRequest));
        // Every endpoint in this class passes the same version string first. Keep them in step if
        // it changes.
        Call<ABProfileResponse> call = api.getProfile("v85", imei, apiKey, abRequest);
        // Returns at once. Exactly one of onFailure or onResponse runs later for this Call.
        call.enqueue(new Callback<ABProfileResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABProfileResponse> call, @NonNull Throwable t) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().k().toString());
                if (logErrors) getLogger().logError(methodName, t);
                // This stop must use the same name string as the startTrace above it, or the trace
                // is not matched.
                getLogger().stopTrace("Get Profile");
                // Only the cause is inspected. An EOFException thrown directly with no cause goes
                // to the error callback and is not retried.
                if (null != t.getCause()) {
                    // Retry when the failure was caused by an EOFException
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // The retry re-enters this method. The request fields are filled again, a
                        // new trace starts, and a new Call is enqueued. No count is kept, so every
                        // EOF failure issues another call. The Call returned to the first caller
                        // is not the retried one, so cancelling it does not stop the retry.
                        fetchProfile(abRequest, callback);
                    } else
                        callback.onProfileError(formatErrorFor(ABApiClient.this, t, call.request().k().toString(), methodName));
                } else callback.onProfileError(formatErrorFor(ABApiClient.this, t, call.request().k().toString(), methodName));
            }

            @Override
            public void onResponse(@NonNull Call<ABProfileResponse> call, @NonNull Response<ABProfileResponse> response) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().k().toString());
                if (logResponses) getLogger().logResponse(methodName, new Gson().x(response.body()));
                getLogger().stopTrace("Get Profile");
                // A 2xx response can still carry a null body. In that case the success callback
                // receives null.
                if (response.isSuccessful()) callback.onProfileLoaded(response.body());
                else callback.onProfileError(getGenericErrorMessage(response));
            }

        });
        return call;
    }

    /**
     * Fills common fields on an ABOperatorInfoModel and posts it. Here the static imei is used for
     * both the request field and the api argument. No version is set on this request.
     */
    public Call<ABOperatorInfoModel> sendOperatorInfo(ABOperatorInfoModel abRequest , OperatorInfoCallback callback) {
        abRequest.setPrd("ANDR");
        if (null != controlGroup)
            abRequest.setControlGroup(controlGroup);
        if (null != cleverTapUserId)
            abRequest.setCleverTapUserId(cleverTapUserId);
        if (null != deviceToken)
            abRequest.setPushToken(deviceToken);
        if (null != deviceToken)
            abRequest.setDeviceToken(deviceToken);
        abRequest.setApi_exp(appHelper.getExpData());
        abRequest.setImei(imei);
        // The trace name here is "Train Resend Notification", and its stop call must match that
        // exact string.
        appHelper.startTrace("Train Resend Notification");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) getLogger().logRequest(methodName, new Gson().x(abRequest));
        Call<ABOperatorInfoModel> call = api.sendOperatorInfo("v85", imei, apiKey, abRequest);
        call.enqueue(new Callback<ABOperatorInfoModel>() {
            @Override
            public void onFailure(@NonNull Call<ABOperatorInfoModel> call, @NonNull Throwable t) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().k().toString());
                if (logErrors) getLogger().logError(methodName, t);
                getLogger().stopTrace("Train Resend Notification");
                if (null != t.getCause()) {
                    // Retry when the failure was caused by an EOFException
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // Same EOF-only, uncounted retry as in fetchProfile, reusing the
                        // already-filled request.
                        sendOperatorInfo(abRequest, callback);
                    } else {
                        callback.onOperatorInfoError(formatErrorFor(ABApiClient.this, t, call.request().k().toString(), methodName));
                    }
                } else callback.onOperatorInfoError(formatErrorFor(ABApiClient.this, t, call.request().k().toString(), methodName));
            }

            @Override
            public void onResponse(@NonNull Call<ABOperatorInfoModel> call, @NonNull Response<ABOperatorInfoModel> response) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().k().toString());
                if (logResponses) getLogger().logResponse(methodName, new Gson().x(response.body()));
                getLogger().stopTrace("Train Resend Notification");
                if (response.isSuccessful()) callback.onOperatorInfoLoaded(response.body());
                else callback.onOperatorInfoError(getGenericErrorMessage(response));
            }
        });
        return call;
    }

    /**
     * Exactly one of these two methods is called per completed call chain. On an EOF retry neither
     * is called until the retried call ends.
     */
    public interface ProfileCallback {
        void onProfileLoaded(ABProfileResponse response);
        void onProfileError(String message);
    }

    public interface OperatorInfoCallback {
        void onOperatorInfoLoaded(ABOperatorInfoModel response);
        void onOperatorInfoError(String message);
    }

    /**
     * Shares LoginResultCallback with submitHireBusRating, so an implementer receives both
     * endpoints' results through the same two methods.
     */
    public Call<ABLoginResponse> redeemTopUp(ABRequest abRequest , LoginResultCallback callback) {
        abRequest.setImei(appHelper.getAndroidId());
        abRequest.setVersion(appHelper.getDefaultCode());
        abRequest.setPrd("ANDR");
        abRequest.setApi_exp(appHelper.getExpData());
        if (null != controlGroup)
            abRequest.setControlGroup(controlGroup);
        if (null != cleverTapUserId)
            abRequest.setCleverTapUserId(cleverTapUserId);
        if (null != deviceToken)
            abRequest.setPushToken(deviceToken);
        if (null != deviceToken)
            abRequest.setDeviceToken(deviceToken);
        appHelper.startTrace("Redeem Topup");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) getLogger().logRequest(methodName, new Gson().x(abRequest));
        // On success the body is passed on as-is, and a null body reaches onLoginSuccess as null.
        Call<ABLoginResponse> call = api.getRedeemTopUp("v85", imei, apiKey, abRequest);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().k().toString());
                if (logErrors) getLogger().logError(methodName, t);
                getLogger().stopTrace("Redeem Topup");
                if (null != t.getCause()) {
                    // Retry when the failure was caused by an EOFException
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        redeemTopUp(abRequest, callback);
                    } else callback.onLoginError(formatErrorFor(ABApiClient.this, t, call.request().k().toString(), methodName));
                } else callback.onLoginError(formatErrorFor(ABApiClient.this, t, call.request().k().toString(), methodName));
            }

            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().k().toString());
                if (logResponses) getLogger().logResponse(methodName, new Gson().x(response.body()));
                getLogger().stopTrace("Redeem Topup");
                if (response.isSuccessful()) {
                    callback.onLoginSuccess(response.body());
                } else callback.onLoginError(getGenericErrorMessage(response));
            }
        });
        return call;
    }

    /**
     * Sets deviceToken and pushToken together under one null check, which gives the same result as
     * the paired checks in the other methods.
     */
    public Call<ABLoginResponse> submitUserComments(ABRequest abRequest , LoginRefreshListener callback) {
        abRequest.setImei(appHelper.getAndroidId());
        abRequest.setVersion(appHelper.getDefaultCode());
        abRequest.setPrd("ANDR");
        abRequest.setApi_exp(appHelper.getExpData());
        if (null != controlGroup)
            abRequest.setControlGroup(controlGroup);
        if (null != cleverTapUserId)
            abRequest.setCleverTapUserId(cleverTapUserId);
        if (null != deviceToken) {
            abRequest.setDeviceToken(deviceToken);
            abRequest.setPushToken(deviceToken);
        }
        appHelper.startTrace("User Comments");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) getLogger().logRequest(methodName, new Gson().x(abRequest));
        // The endpoint is shareFeedback, and the result is reported through LoginRefreshListener's
        // onCommentsSaved and onCommentsError.
        Call<ABLoginResponse> call = api.shareFeedback("v85", imei, apiKey, abRequest);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().k().toString());
                if (logErrors) getLogger().logError(methodName, t);
                getLogger().startTrace("User Comments");
                if (null != t.getCause()) {
                    // Retry when the failure was caused by an EOFException
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        submitUserComments(abRequest, callback);
                    } else
                        callback.onCommentsError(formatErrorFor(ABApiClient.this, t, call.request().k().toString(), methodName));
                } else callback.onCommentsError(formatErrorFor(ABApiClient.this, t, call.request().k().toString(), methodName));
            }

            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().k().toString());
                if (logResponses) getLogger().logResponse(methodName, new Gson().x(response.body()));
                getLogger().startTrace("User Comments");
                if (response.isSuccessful()) {
                    callback.onCommentsSaved(response.body());
                } else callback.onCommentsError(getGenericErrorMessage(response));
            }
        });
        return call;
    }

    /**
     * Takes no request. Only the version and platform strings are sent, with no imei, apiKey or
     * device fields.
     */
    public Call<ABPrimeFeaturesRespnse> fetchReferralTerms(PrimeFeaturesListener callback) {
        appHelper.startTrace("Referral Terms");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        // What gets logged is a fresh empty ABRequest, not the parameters actually sent.
        if (logRequests) getLogger().logRequest(methodName, new Gson().x(new ABRequest()));
        Call<ABPrimeFeaturesRespnse> call = api.getReferralTerms("v85", "ANDR");
        call.enqueue(new Callback<ABPrimeFeaturesRespnse>() {
            @Override
            public void onFailure(@NonNull Call<ABPrimeFeaturesRespnse> call, @NonNull Throwable t) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().k().toString());
                if (logErrors) getLogger().logError(methodName, t);
                getLogger().stopTrace("Referral Terms");
                if (null != t.getCause()) {
                    // Retry when the failure was caused by an EOFException
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // Retries with the same callback only, since there is no request to
                        // refill.
                        fetchReferralTerms(callback);
                    } else
                        callback.onPrimeTermsError(formatErrorFor(ABApiClient.this, t, call.request().k().toString(), methodName));
                } else callback.onPrimeTermsError(formatErrorFor(ABApiClient.this, t, call.request().k().toString(), methodName));
            }

            @Override
            public void onResponse(@NonNull Call<ABPrimeFeaturesRespnse> call, @NonNull Response<ABPrimeFeaturesRespnse> response) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().k().toString());
                if (logResponses) getLogger().logResponse(methodName, new Gson().x(response.body()));
                getLogger().stopTrace("Referral Terms");
                if (response.isSuccessful()) callback.onPrimeTermsSuccess(response.body());
                else callback.onPrimeTermsError(getGenericErrorMessage(response));
            }

        });
        return call;
    }

    public interface PrimeFeaturesListener {
        void onPrimeTermsSuccess(ABPrimeFeaturesRespnse primeFeaturesRespnse);
        void onPrimeTermsError(String errorMessage);
    }

    /**
     * The api call here receives no apiKey argument, unlike the other authenticated endpoints.
     */
    public Call<ABLoginResponse> signInWithOtp(ABRequest abRequest , SignInCallback callback) {
        abRequest.setApi_exp(appHelper.getExpData());
        abRequest.setImei(appHelper.getAndroidId());
        abRequest.setVersion(appHelper.getDefaultCode());
        abRequest.setPrd("ANDR");
        if (null != controlGroup)
            abRequest.setControlGroup(controlGroup);
        if (null != cleverTapUserId)
            abRequest.setCleverTapUserId(cleverTapUserId);
        if (null != deviceToken)
            abRequest.setPushToken(deviceToken);
        if (null != deviceToken)
            abRequest.setDeviceToken(deviceToken);
        appHelper.startTrace("SignIn");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) getLogger().logRequest(methodName, new Gson().x(abRequest));

        // Retrofit's enqueue does not block. The returned Call can be cancelled by the caller, but
        // that only affects this attempt.
        Call<ABLoginResponse> call = api.sigInToConfirmOTP("v85", imei, abRequest);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().k().toString());
                if (logErrors) getLogger().logError(methodName, t);
                getLogger().stopTrace("SignIn");

                if (null != t.getCause()) {

                    // Retry when the failure was caused by an EOFException
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // A sign-in retry posts the same OTP request again with the same fields.
                        signInWithOtp(abRequest, callback);
                    } else
                        callback.onSignInError(formatErrorFor(ABApiClient.this, t, call.request().k().toString(), methodName));

                } else callback.onSignInError(formatErrorFor(ABApiClient.this, t, call.request().k().toString(), methodName));
            }

            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().k().toString());
                if (logResponses) getLogger().logResponse(methodName, new Gson().x(response.body()));
                getLogger().stopTrace("SignIn");
                if (response.isSuccessful()) callback.onSuccess(response.body());
                else callback.onSignInError(getGenericErrorMessage(response));
            }
        });
        return call;
    }

    public interface SignInCallback {
        void onSuccess(ABLoginResponse response);
        void onSignInError(String message);
    }

    /**
     * Despite the listener's name, this reports referral status through onReferralStatusLoaded and
     * onReferralStatusError.
     */
    public Call<ABLoginResponse> fetchReferralStatus(ABRequest abRequest , LoginEmailListener callback) {
        abRequest.setApi_exp(appHelper.getExpData());
        abRequest.setImei(appHelper.getAndroidId());
        abRequest.setVersion(appHelper.getDefaultCode());
        abRequest.setPrd("ANDR");
        if (null != controlGroup)
            abRequest.setControlGroup(controlGroup);
        if (null != cleverTapUserId)
            abRequest.setCleverTapUserId(cleverTapUserId);
        if (null != deviceToken)
            abRequest.setPushToken(deviceToken);
        if (null != deviceToken)
            abRequest.setDeviceToken(deviceToken);
        appHelper.startTrace("Get User Referral Status");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) getLogger().logRequest(methodName, new Gson().x(abRequest));
        Call<ABLoginResponse> call = api.getReferralStats("v85", imei, apiKey, abRequest);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().k().toString());
                if (logErrors) getLogger().logError(methodName, t);
                getLogger().stopTrace("Get User Referral Status");
                if (null != t.getCause()) {
                    // Retry when the failure was caused by an EOFException
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        fetchReferralStatus(abRequest, callback);
                    } else
                        callback.onReferralStatusError(formatErrorFor(ABApiClient.this, t, call.request().k().toString(), methodName));
                } else callback.onReferralStatusError(formatErrorFor(ABApiClient.this, t, call.request().k().toString(), methodName));
            }

            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().k().toString());
                if (logResponses) getLogger().logResponse(methodName, new Gson().x(response.body()));
                getLogger().stopTrace("Get User Referral Status");
                if (response.isSuccessful()) callback.onReferralStatusLoaded(response.body());
                else callback.onReferralStatusError(getGenericErrorMessage(response));
            }

        });
        return call;
    }

    public interface LoginEmailListener {
        void onReferralStatusLoaded(ABLoginResponse abLoginResponse);
        void onReferralStatusError(String message);
    }

    /**
     * No Api_exp is set on this request, unlike the other request-filling methods here.
     */
    public Call<ABLoginResponse> submitHireBusRating(ABRequest abRequest , LoginResultCallback callback) {
        abRequest.setImei(appHelper.getAndroidId());
        abRequest.setVersion(appHelper.getDefaultCode());
        abRequest.setPrd("ANDR");
        if (null != controlGroup)
            abRequest.setControlGroup(controlGroup);
        if (null != cleverTapUserId)
            abRequest.setCleverTapUserId(cleverTapUserId);
        if (null != deviceToken) {
            abRequest.setDeviceToken(deviceToken);
            abRequest.setPushToken(deviceToken);
        }
        appHelper.startTrace("Transaction Rating");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) getLogger().logRequest(methodName, new Gson().x(abRequest));
        Call<ABLoginResponse> call = api.transactionHireBusRating("v85", imei, apiKey, abRequest);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().k().toString());
                if (logErrors) getLogger().logError(methodName, t);
                getLogger().stopTrace("Transaction Rating");
                if (null != t.getCause()) {
                    // Retry when the failure was caused by an EOFException
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // The retry reuses the same request and callback. Results still go to
                        // onLoginSuccess and onLoginError.
                        submitHireBusRating(abRequest, callback);
                    } else callback.onLoginError(formatErrorFor(ABApiClient.this, t, call.request().k().toString(), methodName));
                } else callback.onLoginError(formatErrorFor(ABApiClient.this, t, call.request().k().toString(), methodName));
            }

            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().k().toString());
                if (logResponses) getLogger().logResponse(methodName, new Gson().x(response.body()));
                getLogger().stopTrace("Transaction Rating");
                if (response.isSuccessful()) {
                    callback.onLoginSuccess(response.body());
                } else callback.onLoginError(getGenericErrorMessage(response));
            }
        });
        return call;
    }

    public interface LoginResultCallback {
        void onLoginSuccess(ABLoginResponse response);
        void onLoginError(String errorMessage);
    }

    /**
     * Takes an ABRefundStatusRequest rather than an ABRequest, but fills the same common fields.
     */
    public Call<ABRefundStatusResponse> fetchRefundStatus(ABRefundStatusRequest abRequest , RefundStatusCallback callback) {
        abRequest.setApi_exp(appHelper.getExpData());
        abRequest.setImei(appHelper.getAndroidId());
        abRequest.setVersion(appHelper.getDefaultCode());
        abRequest.setPrd("ANDR");
        if (null != controlGroup)
            abRequest.setControlGroup(controlGroup);
        if (null != cleverTapUserId)
            abRequest.setCleverTapUserId(cleverTapUserId);
        if (null != deviceToken) {
            abRequest.setDeviceToken(deviceToken);
            abRequest.setPushToken(deviceToken);
        }
        appHelper.startTrace("Refund Status");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) getLogger().logRequest(methodName, new Gson().x(abRequest));
        Call<ABRefundStatusResponse> call = api.getRefundStatus("v85", imei, apiKey, abRequest);
        call.enqueue(new Callback<ABRefundStatusResponse>() {
            @Override
            public void onFailure(Call<ABRefundStatusResponse> call, Throwable t) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().k().toString());
                if (logErrors) getLogger().logError(methodName, t);
                getLogger().stopTrace("Cancel Ticket");
                if (null != t.getCause()) {
                    // Retry when the failure was caused by an EOFException
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // Same uncounted EOF retry as the other endpoints.
                        fetchRefundStatus(abRequest, callback);
                    } else
                        callback.onRefundStatusError(formatErrorFor(ABApiClient.this, t, call.request().k().toString(), methodName));
                } else
                    callback.onRefundStatusError(formatErrorFor(ABApiClient.this, t, call.request().k().toString(), methodName));
            }

            @Override
            public void onResponse(Call<ABRefundStatusResponse> call, Response<ABRefundStatusResponse> response) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().k().toString());
                if (logResponses) getLogger().logResponse(methodName, new Gson().x(response.body()));
                getLogger().stopTrace("Cancel Ticket");
                if (response.isSuccessful()) {
                    callback.onRefundStatusLoaded(response.body());
                } else callback.onRefundStatusError(getGenericErrorMessage(response));
            }
        });
        return call;
    }

    /**
     * Exactly one of these is called per finished call chain: the loaded method for a 2xx
     * response, otherwise the error method with a formatted message.
     */
    public interface RefundStatusCallback {
        void onRefundStatusLoaded(ABRefundStatusResponse response);
        void onRefundStatusError(String errorMessage);
    }

    public interface LoginRefreshListener {
        void onCommentsSaved(ABLoginResponse response);
        void onCommentsError(String errorMessage);
    }

    public interface HireBusBookingInfoCallback {
        void onSuccess(ABHireBusBookingInfoResponse hireBusBookingInfoResponse);
        void onHireBusBookingInfoError(String message);
    }

}
