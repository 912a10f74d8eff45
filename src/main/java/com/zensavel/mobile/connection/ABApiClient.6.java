package com.zensavel.mobile.connection;

import androidx.annotation.NonNull;
import com.zensavel.mobile.datamodel.ABBaseResponse;
import com.zensavel.mobile.datamodel.ABCustomerInfoRequest;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABPaymentCardResponse;
import com.zensavel.mobile.datamodel.ABPaymentConfirmationRequest;
import com.zensavel.mobile.datamodel.ABPaymentConfirmationResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.GetPaymentStatusResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBookingInfoResponse;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.gson.Gson;

import java.io.EOFException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wraps the API calls. Every method enqueues its request asynchronously and reports through a
 * listener instead of returning a result. apiKey, imei, appHelper and controlGroup are static, so
 * every instance shares them. appHelper must be set before any method runs, because each one uses
 * it first.
 */
public class ABApiClient {


    private static String apiKey;
    private static String imei;
    private final ABConnectionAPI api;

    private static AppPreferences appHelper;
    private static String controlGroup;
    public static String baseUrl="https://www.busapp.example";
    private String deviceToken;
    private final String clientId;
    private String cleverTapUserId;

    /**
     * All logging is off by default. Each flag is checked on every callback, so changing it
     * affects calls that are already in flight.
     */
    public boolean logErrors = false;
    public boolean logRequests = false;
    public boolean logResponses = false;
    public boolean logUrls = false;


    /**
     * Each listener's failure method has its own name. A single class can therefore implement
     * several listeners and still tell which request failed, since the success methods of most
     * listeners share the name onSuccess.
     */
    public interface BaseStatusListener {
        void onSuccess(ABBaseResponse response);

        void onFailure67(String error);
    }

    public interface LoginOauthListener {
        void onSuccess(ABLoginResponse response);

        void onFailure64(String error);
    }

    public interface LoginCallback3 {
        void onSuccess3(ABLoginResponse response);

        void onFailure45(String error);
    }

    public interface HireBusBookingInfoCallback {
        void onSuccess(ABHireBusBookingInfoResponse response);

        void onFailure53(String error);
    }
    public interface PaymentStatusAltListener {
        void onSuccess(GetPaymentStatusResponse response);

        void onFailure42(String error);
    }
    public interface PaymentConfirmationCallback {
        void onSuccess(ABPaymentConfirmationResponse response);

        void onFailure27(String error);
    }
    public interface PaymentCardCallback {
        void onSuccess(ABPaymentCardResponse response);

        void onFailure25(String error);
    }

    /**
     * Fills in the device, version and experiment fields on the caller's own request object, then
     * posts it to one of three endpoints. The caller's object keeps those changes afterwards. On
     * an end-of-stream failure the same object is sent again.
     */
    public Call<ABPaymentCardResponse> fetchPaymentCardInfo(ABRequest input, final PaymentCardCallback callback) {
        // Name of the current method, used as a tag in the request/response logs
        final String methodName = new Throwable()
                .getStackTrace()[0].getMethodName();
        input.setImei(appHelper.getAndroidId());
        input.setVersion(appHelper.getDefaultCode());
        input.setPrd("ANDR");
        input.setApi_exp(appHelper.getExpData());
        // Optional fields are set only when known. A null here leaves whatever value the request
        // already carried.
        if (controlGroup != null) {
            input.setControlGroup(controlGroup);
        }
        if (cleverTapUserId != null) {
            input.setCleverTapUserId(cleverTapUserId);
        }
        // The same deviceToken goes into both pushToken and deviceToken.
        if (deviceToken != null) {
            input.setPushToken(deviceToken);
        }
        if (deviceToken != null) {
            input.setDeviceToken(deviceToken);
        }
        // The trace is stopped in both callbacks before any retry, so every attempt opens and
        // closes its own trace instead of nesting.
        appHelper.startTrace("Get Payment Info");
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(input));
        }
        // Hotel is checked before hire bus, so a request that reports both goes to the hotel
        // endpoint.
        if (input.isHotel()) {
            Call<ABPaymentCardResponse> responseCall = api.getPaymentCardInfoHotels("v85", imei, apiKey, input);
            responseCall.enqueue(new Callback<ABPaymentCardResponse>() {
                @Override
                public void onResponse(@NonNull Call<ABPaymentCardResponse> call, @NonNull Response<ABPaymentCardResponse> response) {
                    if (logUrls) {
                        appHelper.logRequestUrl(methodName, call.request().url().toString());
                    }
                    if (logResponses) {
                        // On a non-2xx response Retrofit leaves body() null, so this logs the text
                        // "null" and the response body is not logged.
                        appHelper.logResponse(methodName, new Gson().toJson(response.body()));
                    }
                    appHelper.stopTrace("Get Payment Info");
                    if (response.isSuccessful()) {
                        // A successful response can still have a null body, for example when it is
                        // empty, so listeners must handle a null argument.
                        callback.onSuccess(response.body());
                    } else {
                        callback.onFailure25(getGenericErrorMessage(response));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ABPaymentCardResponse> call, @NonNull Throwable t) {
                    if (logUrls) {
                        appHelper.logRequestUrl(methodName, call.request().url().toString());
                    }
                    if (logErrors) {
                        appHelper.logError(methodName, t);
                    }
                    // The cause is matched by type or by its text. This also catches a wrapped or
                    // re-thrown end-of-stream error whose class differs but whose description
                    // names java.io.EOFException.
                    appHelper.stopTrace("Get Payment Info");
                    // A connection closed before the response arrived is retried
                    if(t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        // The retry passes the original callback along, and this failed attempt
                        // never calls it. The listener therefore hears only the outcome of
                        // whichever attempt ends the chain.
                        fetchPaymentCardInfo(input, callback);
                    } else {
                        callback.onFailure25(formatErrorFor(t, call.request().url().toString(), methodName));
                    }
                }
            });
            // Only the first attempt's Call is returned. A retry creates a new Call that the
            // caller never sees, so cancelling this one does not stop a retry already under way.
            return responseCall;
        } else if (input.isHireBus()) {
            Call<ABPaymentCardResponse> responseCall = api.getPaymentCardInfoHireBus("v85", imei, apiKey, input);
            responseCall.enqueue(new Callback<ABPaymentCardResponse>() {
                @Override
                public void onResponse(@NonNull Call<ABPaymentCardResponse> call, @NonNull Response<ABPaymentCardResponse> response) {
                    if (logUrls) {
                        appHelper.logRequestUrl(methodName, call.request().url().toString());
                    }
                    if (logResponses) {
                        appHelper.logResponse(methodName, new Gson().toJson(response.body()));
                    }
                    appHelper.stopTrace("Get Payment Info");
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        callback.onFailure25(getGenericErrorMessage(response));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ABPaymentCardResponse> call, @NonNull Throwable t) {
                    if (logUrls) {
                        appHelper.logRequestUrl(methodName, call.request().url().toString());
                    }
                    if (logErrors) {
                        appHelper.logError(methodName, t);
                    }
                    appHelper.stopTrace("Get Payment Info");
                    if(t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        fetchPaymentCardInfo(input, callback);
                    } else {
                        callback.onFailure25(formatErrorFor(t, call.request().url().toString(), methodName));
                    }
                }
            });
            return responseCall;
        } else {
            Call<ABPaymentCardResponse> responseCall = api.getPaymentCardInfo("v85", imei, apiKey, input);
            responseCall.enqueue(new Callback<ABPaymentCardResponse>() {
                @Override
                public void onResponse(@NonNull Call<ABPaymentCardResponse> call, @NonNull Response<ABPaymentCardResponse> response) {
                    if (logUrls) {
                        appHelper.logRequestUrl(methodName, call.request().url().toString());
                    }
                    if (logResponses) {
                        appHelper.logResponse(methodName, new Gson().toJson(response.body()));
                    }
                    appHelper.stopTrace("Get Payment Info");
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        callback.onFailure25(getGenericErrorMessage(response));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ABPaymentCardResponse> call, @NonNull Throwable t) {
                    if (logUrls) {
                        appHelper.logRequestUrl(methodName, call.request().url().toString());
                    }
                    if (logErrors) {
                        appHelper.logError(methodName, t);
                    }
                    appHelper.stopTrace("Get Payment Info");
                    if(t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                        fetchPaymentCardInfo(input, callback);
                    } else {
                        callback.onFailure25(formatErrorFor(t, call.request().url().toString(), methodName));
                    }
                }
            });
            return responseCall;
        }

    }
    /**
     * Same request preparation and end-of-stream retry as fetchPaymentCardInfo. Here deviceToken
     * fills both token fields inside a single null check.
     */
    public Call<ABLoginResponse> resendOtp(ABRequest request, final LoginOauthListener callback) {
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setPrd("ANDR");
        request.setApi_exp(appHelper.getExpData());
        if (controlGroup != null) {
            request.setControlGroup(controlGroup);
        }
        if (cleverTapUserId != null) {
            request.setCleverTapUserId(cleverTapUserId);
        }
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }
        appHelper.startTrace("Resend Otp");
        // Evaluated here rather than inside the callbacks. That way the log tag is this method's
        // name ("resendOtp") and not "onResponse" or "onFailure".
        final String methodName = new Throwable()
                .getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }
        Call<ABLoginResponse> responseCall = api.resendOtp("v85", imei, apiKey, request);
        responseCall.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) {
                    appHelper.logRequestUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    appHelper.logResponse(methodName, new Gson().toJson(response.body()));
                }
                appHelper.stopTrace("Resend Otp");
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure64(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    appHelper.logRequestUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    appHelper.logError(methodName, t);
                }
                appHelper.stopTrace("Resend Otp");
                if(t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                    resendOtp(request, callback);
                } else {
                    callback.onFailure64(formatErrorFor(t, call.request().url().toString(), methodName));
                }
            }
        });
        return responseCall;
    }

    /**
     * Sends only the payment code. No request body fields and no imei or apiKey are passed to this
     * endpoint, unlike the other payment card calls.
     */
    public Call<ABPaymentCardResponse> fetchCommonPaymentCardInfo(String paymentCode, final PaymentCardCallback callback) {

        appHelper.startTrace("Get Payment Info");
        final String methodName = new Throwable()
                .getStackTrace()[0].getMethodName();
        if (logRequests) {
            // A fresh, empty ABRequest is logged because this call has no request object of its
            // own. The logged JSON therefore does not reflect what was sent.
            appHelper.logRequest(methodName, new Gson().toJson(new ABRequest()));
        }
        Call<ABPaymentCardResponse> responseCall = api.getPaymentCardInfoCommonForAll("v85", paymentCode);
        responseCall.enqueue(new Callback<ABPaymentCardResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABPaymentCardResponse> call, @NonNull Response<ABPaymentCardResponse> response) {
                if (logUrls) {
                    appHelper.logRequestUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    appHelper.logResponse(methodName, new Gson().toJson(response.body()));
                }
                appHelper.stopTrace("Get Payment Info");
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure25(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABPaymentCardResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    appHelper.logRequestUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    appHelper.logError(methodName, t);
                }
                appHelper.stopTrace("Get Payment Info");
                if(t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                    // The retry reuses the same paymentCode and callback. Nothing else has to be
                    // rebuilt.
                    fetchCommonPaymentCardInfo(paymentCode, callback);
                } else {
                    callback.onFailure25(formatErrorFor(t, call.request().url().toString(), methodName));
                }
            }
        });
        return responseCall;
    }
    /**
     * Sets the same fields as the other calls, just in a different order. Each setter writes one
     * field, so the order does not change the request that is sent.
     */
    public Call<ABBaseResponse> saveAppToken(ABRequest request, final BaseStatusListener callback) {
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        if (cleverTapUserId != null) {
            request.setCleverTapUserId(cleverTapUserId);
        }
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }
        request.setApi_exp(appHelper.getExpData());
        request.setPrd("ANDR");
        if (controlGroup != null) {
            request.setControlGroup(controlGroup);
        }
        appHelper.startTrace("Save App Token");
        final String methodName = new Throwable()
                .getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }
        Call<ABBaseResponse> responseCall = api.saveAppToken("v85", imei, apiKey, request);
        responseCall.enqueue(new Callback<ABBaseResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABBaseResponse> call, @NonNull Response<ABBaseResponse> response) {

                if (logUrls) {
                    appHelper.logRequestUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    appHelper.logResponse(methodName, new Gson().toJson(response.body()));
                }
                appHelper.stopTrace("Save App Token");
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure67(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABBaseResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    appHelper.logRequestUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    appHelper.logError(methodName, t);
                }
                appHelper.stopTrace("Save App Token");
                if(t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                    saveAppToken(request, callback);
                } else {
                    callback.onFailure67(formatErrorFor(t, call.request().url().toString(), methodName));
                }
            }
        });
        return responseCall;
    }
    /**
     * Reports through LoginCallback3 (onSuccess3 / onFailure45). changePassword uses the same
     * listener, so a class that implements it receives both calls' results through the same
     * methods.
     */
    public Call<ABLoginResponse> resendTicket(ABRequest request, final LoginCallback3 callback) {
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setPrd("ANDR");
        request.setApi_exp(appHelper.getExpData());
        if (controlGroup != null) {
            request.setControlGroup(controlGroup);
        }
        if (cleverTapUserId != null) {
            request.setCleverTapUserId(cleverTapUserId);
        }
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }
        appHelper.startTrace("Resend Ticket");
        final String methodName = new Throwable()
                .getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }
        Call<ABLoginResponse> responseCall = api.resendTicket("v85", imei, apiKey, request);
        responseCall.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {

                if (logUrls) {
                    appHelper.logRequestUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    appHelper.logResponse(methodName, new Gson().toJson(response.body()));
                }
                appHelper.stopTrace("Resend Ticket");
                if (response.isSuccessful()) {
                    callback.onSuccess3(response.body());
                } else {
                    callback.onFailure45(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    appHelper.logRequestUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    appHelper.logError(methodName, t);
                }
                appHelper.stopTrace("Resend Ticket");
                if(t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                    resendTicket(request, callback);
                } else {
                    callback.onFailure45(formatErrorFor(t, call.request().url().toString(), methodName));
                }
            }
        });
        return responseCall;
    }

    /**
     * Payment confirmation is never resent automatically. Unlike the other calls, no failure here
     * leads to a retry, so a dropped connection is reported rather than repeated.
     */
    public Call<ABPaymentConfirmationResponse> confirmPayment(ABPaymentConfirmationRequest input, final PaymentConfirmationCallback callback) {
        // Platform, API key and version travel in the udf1, udf3 and udf4 fields of this request.
        // The version "85" matches the "v85" path segment the other calls pass.
        input.setUdf1("ANDR");
        input.setUdf3(apiKey);
        input.setUdf4("85");

        appHelper.startTrace("Train Resend Notification");
        final String methodName = new Throwable()
                .getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(input));
        }
        // This endpoint takes no version argument. The version is carried only in udf4 above.
        Call<ABPaymentConfirmationResponse> responseCall = api.getPaymentConfirmation(imei, apiKey, input);
        responseCall.enqueue(new Callback<ABPaymentConfirmationResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABPaymentConfirmationResponse> call, @NonNull Response<ABPaymentConfirmationResponse> response) {
                if (logUrls) {
                    appHelper.logRequestUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    appHelper.logResponse(methodName, new Gson().toJson(response.body()));
                }
                appHelper.stopTrace("Payment Status Confirmation");
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure27(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABPaymentConfirmationResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    appHelper.logRequestUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    appHelper.logError(methodName, t);
                }
                appHelper.stopTrace("Payment Status Confirmation");
                // Both branches report the same formatted error. The split only decides whether a
                // cause or a message must be present before the listener is told.
                if (t.getCause() != null) {
                    callback.onFailure27(formatErrorFor(t, call.request().url().toString(), methodName));
                }
                else if(t.getMessage() != null){
                    callback.onFailure27(formatErrorFor(t, call.request().url().toString(), methodName));
                }

            }
        });
        return responseCall;
    }
    /**
     * Posts to the resetPassword endpoint. The trace and log tag are both taken from this method's
     * name.
     */
    public Call<ABLoginResponse> changePassword(ABRequest request, final LoginCallback3 callback) {
        request.setApi_exp(appHelper.getExpData());
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setPrd("ANDR");
        if (controlGroup != null) {
            request.setControlGroup(controlGroup);
        }
        if (cleverTapUserId != null) {
            request.setCleverTapUserId(cleverTapUserId);
        }
        if (deviceToken != null) {
            request.setPushToken(deviceToken);
        }
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
        }
        appHelper.startTrace("Change Password New");
        final String methodName = new Throwable()
                .getStackTrace()[0].getMethodName();

        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }
        Call<ABLoginResponse> responseCall = api.resetPassword("v85", imei, apiKey, request);
        responseCall.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {


                if (logUrls) {
                    appHelper.logRequestUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    appHelper.logResponse(methodName, new Gson().toJson(response.body()));
                }
                appHelper.stopTrace("Change Password New");
                if (response.isSuccessful()) {
                    callback.onSuccess3(response.body());
                } else {
                    callback.onFailure45(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    appHelper.logRequestUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    appHelper.logError(methodName, t);
                }
                appHelper.stopTrace("Change Password New");
                if(t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                    changePassword(request, callback);
                } else {
                    callback.onFailure45(formatErrorFor(t, call.request().url().toString(), methodName));
                }
            }
        });
        return responseCall;
    }

    /**
     * The payment status request is a ABCustomerInfoRequest, not an ABRequest, so it carries its
     * own copies of the shared fields.
     */
    public Call<GetPaymentStatusResponse> fetchPaymentStatus(ABCustomerInfoRequest input, final PaymentStatusAltListener callback) {
        input.setPrd("ANDR");
        input.setApi_exp(appHelper.getExpData());
        if (controlGroup != null) {
            input.setControlGroup(controlGroup);
        }
        if (cleverTapUserId != null) {
            input.setCleverTapUserId(cleverTapUserId);
        }
        if (deviceToken != null) {
            input.setPushToken(deviceToken);
        }
        if (deviceToken != null) {
            input.setDeviceToken(deviceToken);
        }
        // Unlike the other requests, the identifier comes from the static imei field instead of
        // appHelper.getAndroidId(). The version is fixed at "85" instead of
        // appHelper.getDefaultCode().
        input.setImei(imei);
        input.setVersion("85");
        appHelper.startTrace("Payment Status Confirmation");
        final String methodName = new Throwable()
                .getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(input));
        }
        Call<GetPaymentStatusResponse> responseCall = api.getPaymentStatus("v85", imei, apiKey, input);
        responseCall.enqueue(new Callback<GetPaymentStatusResponse>() {
            @Override
            public void onResponse(@NonNull Call<GetPaymentStatusResponse> call, @NonNull Response<GetPaymentStatusResponse> response) {
                if (logUrls) {
                    appHelper.logRequestUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    appHelper.logResponse(methodName, new Gson().toJson(response.body()));
                }
                appHelper.stopTrace("Train Resend Notification");
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure42(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<GetPaymentStatusResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    appHelper.logRequestUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    appHelper.logError(methodName, t);
                }
                appHelper.stopTrace("Train Resend Notification");
                // The listener is reached here only when the failure has a cause. An end-of-stream
                // cause resends the same input object, and any other cause is reported through
                // onFailure42.
                if (t.getCause() != null) {
                    if(t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        fetchPaymentStatus(input, callback);
                    } else {
                        callback.onFailure42(formatErrorFor(t, call.request().url().toString(), methodName));
                    }
                }
            }
        });
        return responseCall;
    }
}
