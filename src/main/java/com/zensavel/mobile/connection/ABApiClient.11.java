package com.zensavel.mobile.connection;

import androidx.annotation.NonNull;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABProfileRequest;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSimplEligibilityResponse;
import com.zensavel.mobile.datamodel.ABStatesResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBookingInfoResponse;
import com.zensavel.mobile.utils.ExceptionHandlingUtil;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.gson.Gson;

import java.io.EOFException;
import java.util.Calendar;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each public method calls one endpoint. It writes the shared client fields into the caller's
 * request object, so that object is changed in place. It then logs according to the flags and
 * enqueues the call asynchronously. The result is reported through the callback's success method
 * or its failure method. On Android, Retrofit delivers these callbacks on the main thread by
 * default.
 */
public class ABApiClient {
    /**
     * Each listener pairs onSuccess with a failure method that receives a message ready to show.
     * The attempt that triggers an EOF retry calls neither method; the retried call reports
     * instead.
     */
    public interface ChangeEmailCallback {
        void onSuccess(ABLoginResponse loginSuccess);

        void onChangeEmailFailure(String error);
    }

    public interface ChangeMobileCallback {
        void onSuccess(ABLoginResponse response);

        void onChangeMobileFailure(String error);
    }

    public interface SimplEligibilityCallback {
        void onSuccess(ABSimplEligibilityResponse response);

        void onSimplEligibilityFailure(String error);
    }

    public interface OtpCallback {
        void onOtpSuccess(ABLoginResponse loginSuccess);

        void onOtpFailure(String error);
    }

    public interface LoginFallbackListener {
        void onSuccess(ABLoginResponse loginSuccess);

        void onValidateCouponFailure(String error);
    }

    public interface LoginSignupListener {
        void onSuccess(ABLoginResponse loginSuccess);

        void onVerifyEmailOtpFailure(String error);
    }

    public interface StatesCallback {
        void onSuccess(ABStatesResponse response);

        void onStatesFailure(String error);
    }

    public interface HireBusBookingInfoCallback {
        void onSuccess(ABHireBusBookingInfoResponse response);

        void onHireBusBookingInfoFailure(String error);
    }

    private final ABConnectionAPI api;

    public Call<ABLoginResponse> validateCoupon(final ABRequest request,
                                                final LoginFallbackListener callback) {
        // These setters overwrite whatever the caller put in the request. The body's imei comes
        // from the Android ID, while the imei passed with the call below is the static field.
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setPrd("ANDR");
        request.setApi_exp(appHelper.getExpData());
        // controlGroup, cleverTapUserId and deviceToken are copied only when non-null. When they
        // are null, the caller's own value on the request stays.
        if (controlGroup != null) request.setControlGroup(controlGroup);

        // The key is cleared on every call, overwriting any value the caller set. A default Gson
        // leaves null fields out, so the logged JSON has no key entry.
        request.setKey(null);
        if (cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }
        appHelper.startTrace("Validate Coupon");
        // Frame 0 of a new Throwable is this method, so methodName is "validateCoupon". It must be
        // read here, before enqueue, because inside the callbacks the top frame would be onFailure
        // or onResponse.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) appHelper.logRequest(methodName, new Gson().toJson(request));

        //Trigger API Request Event
        HashMap<String, Object> params = new HashMap<>();
        // The request event fires before enqueue. Each EOF retry fires one more.
        params.put("method", "Validate Coupon");
        params.put("timestamp", appHelper.getCurrentDate());
        appHelper.trackEvent("api_request", params);

        // imei and apiKey here are the static fields, shared by every instance of this client.
        Call<ABLoginResponse> call = api.validateCoupon("v85", imei, apiKey, request);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    getLogger().logError(methodName, t);
                }
                // The trace is stopped before the retry decision. A retry starts it again, so each
                // attempt has its own trace.
                getLogger().stopTrace("Validate Coupon");
                if (t.getCause() != null) {
                    // A connection closed early (EOF) is retried with the same request
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // The retry calls this public method again with the same request and
                        // listener. The common fields are written again, a new trace starts and a
                        // new Call is enqueued. The caller still holds the first Call, so
                        // cancelling it does not stop the retry. Nothing in this class limits how
                        // many times an EOF can lead to another retry.
                        validateCoupon(request, callback);
                    } else {
                        String errorMessage = formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName);
                        callback.onValidateCouponFailure(errorMessage);
                    }
                } else {
                    String errorMessage = formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName);
                    callback.onValidateCouponFailure(errorMessage);
                }

                // This event is sent on the retry path too. An attempt that retries therefore logs
                // its own exception event, and the retried attempt logs another.
                HashMap<String, Object> errorParams = new HashMap<>();
                errorParams.put("method", "Validate Coupon");
                errorParams.put("status", "exception");
                errorParams.put("type", ExceptionHandlingUtil.getExceptionType(t));
                // getLocalizedMessage() can be null, for example for an exception built without a
                // message, so the event always carries some text.
                errorParams.put("message", t.getLocalizedMessage() != null ? t.getLocalizedMessage() : "Unknown error");
                errorParams.put("timestamp", getLogger().getCurrentDate());
                getLogger().trackEvent("api_response", errorParams);
            }

            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                //Log API Response Event
                HashMap<String, Object> errorParams = new HashMap<>();
                errorParams.put("method", "Validate Coupon");
                // Here "success" only means an HTTP response arrived. Non-2xx responses also get
                // this status, and they send an extra "api_response_parse_error" event below.
                errorParams.put("status", "success");
                errorParams.put("timestamp", getLogger().getCurrentDate());
                if (response.message() != null) {
                    errorParams.put("message", response.message());
                }
                getLogger().trackEvent("api_response", errorParams);

                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    // Retrofit gives a null body for non-2xx responses, so in that case Gson logs
                    // the text "null".
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                }
                getLogger().stopTrace("Validate Coupon");
                // isSuccessful() covers status codes 200 to 299. Every other status goes to the
                // failure method.
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    String errorMessage = getGenericErrorMessage(response);
                    callback.onValidateCouponFailure(errorMessage);

                    HashMap<String, Object> parseErrorParams = new HashMap<>();
                    parseErrorParams.put("method", "Validate Coupon");
                    parseErrorParams.put("status", "success");
                    parseErrorParams.put("timestamp", getLogger().getCurrentDate());
                    parseErrorParams.put("message", getHttpErrorMessage(response));
                    getLogger().trackEvent("api_response_parse_error", parseErrorParams);
                }
            }
        });
        // The returned Call is already enqueued. Cancelling it ends in onFailure, which then
        // reports the failure like any other.
        return call;
    }

    public Call<ABLoginResponse> changeEmailId(ABRequest request, final ChangeEmailCallback callback) {
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setPrd("ANDR");

        if (controlGroup != null) request.setControlGroup(controlGroup);
        if (cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);

        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }
        request.setApi_exp(appHelper.getExpData());
        appHelper.startTrace("Change Email Id");
        // As in validateCoupon, the method name is captured before enqueue so the callbacks log
        // "changeEmailId".
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) appHelper.logRequest(methodName, new Gson().toJson(request));
        Call<ABLoginResponse> call = api.changeEmailID("v85", imei, apiKey, request);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    getLogger().logError(methodName, t);
                }
                getLogger().stopTrace("Change Email Id");
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        changeEmailId(request, callback);
                    } else {
                        String errorMessage = formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName);
                        callback.onChangeEmailFailure(errorMessage);
                    }
                } else {
                    String errorMessage = formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName);
                    callback.onChangeEmailFailure(errorMessage);
                }
            }

            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                }
                getLogger().stopTrace("Change Email Id");
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    String errorMessage = getGenericErrorMessage(response);
                    callback.onChangeEmailFailure(errorMessage);
                }
            }
        });
        return call;
    }

    /**
     * This method starts no trace, so neither callback stops one.
     */
    public Call<ABSimplEligibilityResponse> checkSimplEligibility(final ABRequest req, final SimplEligibilityCallback callback) {
        req.setImei(appHelper.getAndroidId());
        req.setVersion(appHelper.getDefaultCode());
        req.setPrd("ANDR");
        if (controlGroup != null) req.setControlGroup(controlGroup);
        req.setApi_exp(appHelper.getExpData());
        if (cleverTapUserId != null)
            req.setCleverTapUserId(cleverTapUserId);

        if (deviceToken != null) {
            req.setPushToken(deviceToken);
        }
        if (deviceToken != null) {
            req.setDeviceToken(deviceToken);
        }
        Calendar.getInstance();
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) appHelper.logRequest(methodName, new Gson().toJson(req));
        Call<ABSimplEligibilityResponse> simplWalletEligible = api.getSimplWalletEligible("v85", imei, apiKey, req);
        simplWalletEligible.enqueue(new Callback<ABSimplEligibilityResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABSimplEligibilityResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    getLogger().logError(methodName, t);
                }
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        checkSimplEligibility(req, callback);
                    } else {
                        String errorMessage = formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName);
                        callback.onSimplEligibilityFailure(errorMessage);
                    }
                } else {
                    String errorMessage = formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName);
                    callback.onSimplEligibilityFailure(errorMessage);
                }
            }

            @Override
            public void onResponse(@NonNull Call<ABSimplEligibilityResponse> call, @NonNull Response<ABSimplEligibilityResponse> response) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                }

                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    String errorMessage = getGenericErrorMessage(response);
                    callback.onSimplEligibilityFailure(errorMessage);
                }
            }
        });
        return simplWalletEligible;
    }

    /**
     * The same request object is re-sent on an EOF retry, with its common fields written again.
     */
    public Call<ABLoginResponse> validateOtp(final ABRequest req, final OtpCallback callback) {
        req.setApi_exp(appHelper.getExpData());
        req.setImei(appHelper.getAndroidId());
        req.setVersion(appHelper.getDefaultCode());
        req.setPrd("ANDR");
        if (controlGroup != null) {
            req.setControlGroup(controlGroup);
        }
        if (cleverTapUserId != null) {
            req.setCleverTapUserId(cleverTapUserId);
        }

        if (deviceToken != null) {
            req.setPushToken(deviceToken);
        }
        if (deviceToken != null) {
            req.setDeviceToken(deviceToken);
        }
        appHelper.startTrace("Validate Otp");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) appHelper.logRequest(methodName, new Gson().toJson(req));
        Call<ABLoginResponse> call = api.validateOtp("v85", imei, apiKey, req);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    getLogger().logError(methodName, t);
                }
                getLogger().stopTrace("Validate Otp");
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        validateOtp(req, callback);
                    } else {
                        String errorMessage = formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName);
                        callback.onOtpFailure(errorMessage);
                    }
                } else {
                    String errorMessage = formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName);
                    callback.onOtpFailure(errorMessage);
                }
            }

            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                }
                getLogger().stopTrace("Validate Otp");
                if (response.isSuccessful()) {
                    callback.onOtpSuccess(response.body());
                } else {
                    String errorMessage = getGenericErrorMessage(response);
                    callback.onOtpFailure(errorMessage);
                }
            }
        });
        return call;
    }

    public Call<ABLoginResponse> changeMobileNumber(final ABRequest request, final ChangeMobileCallback callback) {
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setPrd("ANDR");
        if (controlGroup != null) request.setControlGroup(controlGroup);

        // The push token is assigned before the null check. With no device token, the request's
        // push token is set to null here.
        request.setPushToken(deviceToken);
        if (cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);

        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }
        request.setApi_exp(appHelper.getExpData());
        appHelper.startTrace("Change Mobile Number");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) appHelper.logRequest(methodName, new Gson().toJson(request));
        Call<ABLoginResponse> call = api.changeMobileNo("v85", imei, apiKey, request);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    getLogger().logError(methodName, t);
                }
                getLogger().stopTrace("Change Mobile Number");
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        changeMobileNumber(request, callback);
                    } else {
                        String errorMessage = formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName);
                        callback.onChangeMobileFailure(errorMessage);
                    }
                } else {
                    String errorMessage = formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName);
                    callback.onChangeMobileFailure(errorMessage);
                }
            }

            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                }
                getLogger().stopTrace("Change Mobile Number");
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    String errorMessage = getGenericErrorMessage(response);
                    callback.onChangeMobileFailure(errorMessage);
                }
            }
        });
        return call;
    }

    /**
     * This call sends only the version argument: no header imei, no key and no request body. A
     * retry is simply fetchStates(callback) again.
     */
    @NonNull
    public Call<ABStatesResponse> fetchStates(@NonNull StatesCallback callback) {
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        Call<ABStatesResponse> call = api.getStatesList("v85");
        call.enqueue(new Callback<ABStatesResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABStatesResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    getLogger().logError(methodName, t);
                }
                getLogger().stopTrace("App Initialization Flags");
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        fetchStates(callback);
                    } else {
                        String errorMessage = formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName);
                        callback.onStatesFailure(errorMessage);
                    }
                } else {
                    String errorMessage = formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName);
                    callback.onStatesFailure(errorMessage);
                }
            }

            @Override
            public void onResponse(@NonNull Call<ABStatesResponse> call, @NonNull Response<ABStatesResponse> response) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                }
                getLogger().stopTrace("App Initialization Flags");
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    String errorMessage = getGenericErrorMessage(response);
                    callback.onStatesFailure(errorMessage);
                }
            }
        });
        return call;
    }

    public Call<ABLoginResponse> verifyChangeEmailOtp(final ABRequest request, final LoginSignupListener callback) {
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setPrd("ANDR");
        if (controlGroup != null) request.setControlGroup(controlGroup);

        if (cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }
        request.setApi_exp(appHelper.getExpData());
        appHelper.startTrace("Verify Update Email Id Otp");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) appHelper.logRequest(methodName, new Gson().toJson(request));
        Call<ABLoginResponse> call = api.verifyChangeEmailIDOtp("v85", imei, apiKey, request);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    getLogger().logError(methodName, t);
                }
                getLogger().stopTrace("Verify Update Email Id Otp");
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        verifyChangeEmailOtp(request, callback);
                    } else {
                        String errorMessage = formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName);
                        callback.onVerifyEmailOtpFailure(errorMessage);
                    }
                } else {
                    String errorMessage = formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName);
                    callback.onVerifyEmailOtpFailure(errorMessage);
                }
            }

            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                }
                getLogger().stopTrace("Verify Update Email Id Otp");
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    String errorMessage = getGenericErrorMessage(response);
                    callback.onVerifyEmailOtpFailure(errorMessage);
                }
            }
        });
        return call;
    }

    /**
     * Unlike the other methods, this one sends only the device token. It sets no push token and no
     * cleverTapUserId on the profile request.
     */
    public Call<ABLoginResponse> changePassword(final ABProfileRequest request, final OtpCallback loginCallback) {
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setPrd("ANDR");
        if (controlGroup != null) request.setControlGroup(controlGroup);
        request.setApi_exp(appHelper.getExpData());
        // When deviceToken is null, the caller's device token on the request is left as it was.
        if (deviceToken != null) request.setDeviceToken(deviceToken);
        appHelper.startTrace("Change Password");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) appHelper.logRequest(methodName, new Gson().toJson(request));
        Call<ABLoginResponse> call = api.changePassword("v85", imei, apiKey, request);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    getLogger().logError(methodName, t);
                }
                getLogger().stopTrace("Change Password");
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        changePassword(request, loginCallback);
                    } else {
                        String errorMessage = formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName);
                        loginCallback.onOtpFailure(errorMessage);
                    }
                } else {
                    String errorMessage = formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName);
                    loginCallback.onOtpFailure(errorMessage);
                }
            }

            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                }
                getLogger().stopTrace("Change Password");
                if (response.isSuccessful()) {
                    loginCallback.onOtpSuccess(response.body());
                } else {
                    String errorMessage = getGenericErrorMessage(response);
                    loginCallback.onOtpFailure(errorMessage);
                }
            }
        });
        return call;
    }


    /**
     * baseUrl is public and static, so a change affects every client created afterwards in the
     * process.
     */
    public static String baseUrl = "https://www.busbooking.example";
    /**
     * apiKey, imei, appHelper and controlGroup are static and shared by all instances. Setting one
     * through any instance changes it for the others too.
     */
    private static String apiKey;
    private static String imei;
    private final String clientId;
    private static AppPreferences appHelper;
    /**
     * deviceToken and cleverTapUserId are per instance. When they are null, most methods leave the
     * matching request fields untouched.
     */
    private String deviceToken;
    /**
     * All logging is off by default. Each enabled flag adds a Gson serialization or a URL log on
     * every call and every retry.
     */
    public boolean logErrors = false, logRequests = false, logResponses = false, logUrls = false;
    private static String controlGroup;
    private String cleverTapUserId;

}
