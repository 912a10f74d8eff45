package com.zensavel.mobile.connection;

import androidx.annotation.NonNull;
import com.zensavel.mobile.datamodel.ABBaseModel;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABTripResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBookingInfoResponse;
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse;
import com.zensavel.mobile.prime.datamodel.ABPrimeNotifyResponse;
import com.zensavel.mobile.utils.AppPreferences;
import com.zensavel.mobile.utils.ExceptionHandlingUtil;
import com.google.gson.Gson;

import java.io.EOFException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wraps ABConnectionAPI. Each request method fills in device and app fields on the request, starts
 * a named trace, logs according to the flags below and enqueues the call asynchronously. It
 * returns the Call right away. The listener gets exactly one success or failure callback, from the
 * last attempt only.
 */
public class ABApiClient {

    public static String baseUrl = "https://www.zensavel.com";
    /**
     * These statics are shared by every instance. Every request method reads appHelper before
     * doing anything else, so it must be non-null before the first call.
     */
    private static AppPreferences appHelper;
    private static String imei;
    private static String apiKey;
    private static String controlGroup;

    /**
     * Per-instance switches, all off by default. They are read when each callback runs, not when
     * the call is made.
     */
    public boolean logErrors = false;
    public boolean logRequests = false;
    public boolean logResponses = false;
    public boolean logUrls = false;

    private final ABConnectionAPI api;
    private final String clientId;
    /**
     * Both are optional. When null, the matching request fields are left as the caller set them.
     */
    private String deviceToken;
    private String cleverTapUserId;

    public interface LoginSecondaryListener {
        void onSaveUpiSuccess(ABLoginResponse loginResponse);

        void onFailure50(String errorMessage);
    }

    /**
     * Fills in fields on the caller's own request object, so the caller sees those changes
     * afterwards. A retry passes the same object back in, so it is filled in again with whatever
     * values are current at that moment.
     */
    public Call<ABLoginResponse> saveUpi(final ABRequest request, final ABApiClient.LoginSecondaryListener listener) {
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setApi_exp(appHelper.getExpData());
        request.setPrd("ANDR");
        // Null statics and tokens are skipped rather than written as null. A value already on a
        // reused request object is therefore kept.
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
        String tag = "Save UPI";
        appHelper.startTrace(tag);
        // Frame 0 is this method, so this yields "saveUpi". It is captured here so the callbacks
        // log under this name rather than "onResponse" or "onFailure". Renaming the method changes
        // the logged name.
        String serviceName = new Throwable().getStackTrace()[0].getMethodName();

        if(logRequests) {
            appHelper.logRequest(serviceName, new Gson().toJson(request));
        }

        Call<ABLoginResponse> call;
        // Every endpoint in this class receives the same "v85" literal as its first argument, so
        // keep them all in step.
        call = api.saveUPI("v85", imei, apiKey, request);

        call.enqueue(new Callback<ABLoginResponse>() {

            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if(logUrls) {
                    getLogger().logRequestUrl(serviceName, call.request().url().toString());
                }
                if(logResponses) {
                    getLogger().logResponse(serviceName, new Gson().toJson(response.body()));
                }
                getLogger().stopTrace(tag);
                // isSuccessful() covers HTTP 200 to 299. The body is passed on as is, and Retrofit
                // gives a null body for 204 and 205.
                if (response.isSuccessful()) {
                    listener.onSaveUpiSuccess(response.body());
                } else {
                    listener.onFailure50(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if(logUrls) {
                    getLogger().logRequestUrl(serviceName, call.request().url().toString());
                }
                if(logErrors) {
                    getLogger().logError(serviceName, t);
                }
                getLogger().stopTrace(tag);
                // Only the direct cause is checked. A Throwable that is itself an EOFException, or
                // that only wraps one deeper down, goes to the failure callback. The text match
                // also catches a cause whose toString names java.io.EOFException without being
                // one.
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // The retry calls this method again. That means a new trace start, a new
                        // request log and a new Call. No attempt count is kept, so it repeats for
                        // as long as the cause matches. The Call returned to the original caller
                        // is the first one, and cancelling it does not reach a retry.
                        saveUpi(request, listener);
                    } else {
                        listener.onFailure50(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), serviceName));
                    }
                } else {
                    listener.onFailure50(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), serviceName));
                }
            }
        });

        return call;
    }

    public interface LoginCallback3 {
        void onSuccess3(ABLoginResponse response);

        void onFailure45(String errorMessage);
    }

    /**
     * Follows the same steps as saveUpi, with the same EOF retry, against the sendMoney endpoint.
     */
    public Call<ABLoginResponse> transferMoney(final ABRequest request, final LoginCallback3 listener) {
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
            request.setPushToken(deviceToken);
        }

        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
        }

        String tag = "Transfer Money";
        appHelper.startTrace(tag);
        String serviceName = new Throwable().getStackTrace()[0].getMethodName();

        if(logRequests) {
            appHelper.logRequest(serviceName, new Gson().toJson(request));
        }
        Call<ABLoginResponse> call;
        call = api.sendMoney("v85", imei, apiKey, request);

        call.enqueue(new Callback<ABLoginResponse>() {

            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if(logUrls) {
                    getLogger().logRequestUrl(serviceName, call.request().url().toString());
                }
                if(logResponses) {
                    getLogger().logResponse(serviceName, new Gson().toJson(response.body()));
                }
                getLogger().stopTrace(tag);
                if (response.isSuccessful()) {
                    listener.onSuccess3(response.body());
                } else {
                    listener.onFailure45(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if(logUrls) {
                    getLogger().logRequestUrl(serviceName, call.request().url().toString());
                }
                if(logErrors) {
                    getLogger().logError(serviceName, t);
                }
                getLogger().stopTrace(tag);
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        transferMoney(request, listener);
                    } else {
                        listener.onFailure45(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), serviceName));
                    }
                } else {
                    listener.onFailure45(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), serviceName));
                }

            }
        });

        return call;
    }

    public interface PrimeNotifyCallback {
        void onPrimeNotifySuccess(ABPrimeNotifyResponse primeNotify);

        void onFailure46(String errorMessage);
    }

    /**
     * Here the request parameter is named response. Inside onResponse that name refers to the
     * Retrofit Response instead. onFailure has no such parameter, so there the retry sends this
     * request object.
     */
    public Call<ABPrimeNotifyResponse> notifyPrimeMembership(final ABBaseModel response, final PrimeNotifyCallback listener) {
        response.setApi_exp(appHelper.getExpData());
        response.setImei(appHelper.getAndroidId());
        response.setVersion(appHelper.getDefaultCode());
        response.setPrd("ANDR");
        if (controlGroup != null) {
            response.setControlGroup(controlGroup);
        }
        if (cleverTapUserId != null) {
            response.setCleverTapUserId(cleverTapUserId);
        }

        if (deviceToken != null) {
            response.setPushToken(deviceToken);
        }

        if (deviceToken != null) {
            response.setDeviceToken(deviceToken);
        }

        String tag = "Notify Prime Membership Service";
        appHelper.stopTrace(tag);
        String serviceName = new Throwable().getStackTrace()[0].getMethodName();
        if(logRequests) {
            appHelper.logRequest(serviceName, new Gson().toJson(response));
        }
        Call<ABPrimeNotifyResponse> call;
        call = api.getPrimeNotify("v85", imei, apiKey, response);
        call.enqueue(new Callback<ABPrimeNotifyResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABPrimeNotifyResponse> call, @NonNull Response<ABPrimeNotifyResponse> response) {
                if(logUrls) {
                    getLogger().logRequestUrl(serviceName, call.request().url().toString());
                }
                if(logResponses) {
                    getLogger().logResponse(serviceName, new Gson().toJson(response.body()));
                }
                getLogger().stopTrace(tag);
                if(response.isSuccessful()) {
                    listener.onPrimeNotifySuccess(response.body());
                } else {
                    listener.onFailure46(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABPrimeNotifyResponse> call, @NonNull Throwable t) {
                if(logUrls) {
                    getLogger().logRequestUrl(serviceName, call.request().url().toString());
                }
                if(logErrors) {
                    getLogger().logError(serviceName, t);
                }
                getLogger().stopTrace(tag);
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        notifyPrimeMembership(response, listener);
                    } else {
                        listener.onFailure46(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), serviceName));
                    }
                } else {
                    listener.onFailure46(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), serviceName));
                }
            }
        });

        return call;
    }

    public interface PrimeFeaturesListener {
        void onPrimeTermsSuccess(ABPrimeFeaturesRespnse response);

        void onFailure43(String errorMessage);
    }

    /**
     * Does not touch the request statics or the tokens. Only planId and cityId vary between calls,
     * and the retry reuses both.
     */
    public Call<ABPrimeFeaturesRespnse> fetchPrimeTerms(String planId, String cityId, final PrimeFeaturesListener listener) {
        String tag = "Prime Terms";
        appHelper.startTrace(tag);
        final String serviceName = new Throwable().getStackTrace()[0].getMethodName();
        if(logRequests) {
            // The logged body is a fresh, empty ABRequest. planId and cityId do not appear in this
            // log, only in the logged URL.
            appHelper.logRequest(serviceName, new Gson().toJson(new ABRequest()));
        }
        Call<ABPrimeFeaturesRespnse> call;
        // This endpoint receives no imei or apiKey, only the two literals and the two ids.
        call = api.getPrimeFeatureDetails("v85", "ANDR", planId, cityId);
        call.enqueue(new Callback<ABPrimeFeaturesRespnse>() {
            @Override
            public void onResponse(@NonNull Call<ABPrimeFeaturesRespnse> call, @NonNull Response<ABPrimeFeaturesRespnse> response) {
                if(logUrls) {
                    getLogger().logRequestUrl(serviceName, call.request().url().toString());
                }
                if(logResponses) {
                    getLogger().logResponse(serviceName, new Gson().toJson(response.body()));
                }
                getLogger().stopTrace(tag);
                if(response.isSuccessful()) {
                    listener.onPrimeTermsSuccess(response.body());
                } else {
                    listener.onFailure43(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABPrimeFeaturesRespnse> call, @NonNull Throwable t) {
                if(logUrls) {
                    getLogger().logRequestUrl(serviceName, call.request().url().toString());
                }
                if(logErrors) {
                    getLogger().logError(serviceName, t);
                }
                getLogger().stopTrace(tag);
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        fetchPrimeTerms(planId, cityId, listener);
                    } else {
                        listener.onFailure43(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), serviceName));
                    }
                } else {
                    listener.onFailure43(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), serviceName));
                }
            }
        });
        return call;
    }

    public interface PrimeFeaturesAltListener {
        void onPrimeUsageSuccess(ABPrimeFeaturesRespnse response);

        void onFailure48(String errorMessage);
    }

    /**
     * Follows the same steps as saveUpi, with the same EOF retry, against getPrimeUsageInfo.
     */
    public Call<ABPrimeFeaturesRespnse> fetchPrimeUsage(final ABBaseModel request, final PrimeFeaturesAltListener listener) {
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
            request.setPushToken(deviceToken);
        }

        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
        }
        String tag = "Prime Usage Details";
        appHelper.startTrace(tag);
        final String serviceName = new Throwable().getStackTrace()[0].getMethodName();
        if(logRequests) {
            appHelper.logRequest(serviceName, new Gson().toJson(request));
        }
        Call<ABPrimeFeaturesRespnse> call;
        call = api.getPrimeUsageInfo("v85", imei, apiKey, request);
        call.enqueue(new Callback<ABPrimeFeaturesRespnse>() {
            @Override
            public void onResponse(@NonNull Call<ABPrimeFeaturesRespnse> call, @NonNull Response<ABPrimeFeaturesRespnse> response) {
                if(logUrls) {
                    getLogger().logRequestUrl(serviceName, call.request().url().toString());
                }
                if(logResponses) {
                    getLogger().logResponse(serviceName, new Gson().toJson(response.body()));
                }
                getLogger().stopTrace(tag);
                if(response.isSuccessful()) {
                    listener.onPrimeUsageSuccess(response.body());
                } else {
                    listener.onFailure48(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABPrimeFeaturesRespnse> call, @NonNull Throwable t) {
                if(logUrls) {
                    getLogger().logRequestUrl(serviceName, call.request().url().toString());
                }
                if(logErrors) {
                    getLogger().logError(serviceName, t);
                }
                getLogger().stopTrace(tag);
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        fetchPrimeUsage(request,listener);
                    } else {
                        listener.onFailure48(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), serviceName));
                    }
                } else {
                    listener.onFailure48(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), serviceName));
                }
            }
        });
        return call;
    }

    public interface BookingCallback {
        void onBookingSuccess(ABPaymentResponse response);

        void onBookingFailure(String errorMessage);
    }

    /**
     * Follows the same steps as saveUpi and also sends analytics events. Each attempt, including
     * each EOF retry, tracks its own api_request event.
     */
    public Call<ABPaymentResponse> blockSeats(final String requestTag, final ABPaymentRequest request, final BookingCallback listener) {
        String serviceName = new Throwable().getStackTrace()[0].getMethodName();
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
            request.setPushToken(deviceToken);
        }

        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
        }

        String tag = "App Booking";
        appHelper.startTrace(tag);
        // This map is built fresh for each event and never reused after being tracked.
        HashMap<String, Object> preCancelTermsHashMap = new HashMap<>();
        preCancelTermsHashMap.put("method", tag);
        preCancelTermsHashMap.put("timestamp", appHelper.getCurrentDate());

        appHelper.trackEvent("api_request", preCancelTermsHashMap);

        final String finalServiceName = serviceName;
        if(logRequests) {
            appHelper.logRequest(serviceName, new Gson().toJson(request));
        }

        Call<ABPaymentResponse> call;
        call = api.seatBlock("v85", imei, apiKey, request);
        call.enqueue(new Callback<ABPaymentResponse>() {

            @Override
            public void onResponse(@NonNull Call<ABPaymentResponse> call, @NonNull Response<ABPaymentResponse> response) {
                if(logUrls) {
                    getLogger().logRequestUrl(finalServiceName, call.request().url().toString());
                }
                if(logResponses) {
                    getLogger().logResponse(finalServiceName, new Gson().toJson(response.body()));
                }
                getLogger().stopTrace(tag);
                HashMap<String, Object> preCancelTermsHashMap = new HashMap<>();
                preCancelTermsHashMap.put("method", tag);
                preCancelTermsHashMap.put("status", "success");
                preCancelTermsHashMap.put("timestamp", getLogger().getCurrentDate());
                // The HTTP reason phrase is added only when present. A response without one leaves
                // out the message key.
                if (response.message() != null) {
                    preCancelTermsHashMap.put("message", response.message());
                }
                // This event is tracked for every HTTP response, 2xx or not, before the listener
                // is called.
                getLogger().trackEvent("api_response", preCancelTermsHashMap);
                if (response.isSuccessful()) {
                    listener.onBookingSuccess(response.body());
                } else {
                    listener.onBookingFailure(getGenericErrorMessage(response));
                    // A non-2xx response also tracks a second event, api_response_parse_error,
                    // after the listener has been called.
                    preCancelTermsHashMap = new HashMap<>();
                    preCancelTermsHashMap.put("method", tag);
                    preCancelTermsHashMap.put("status", "success");
                    preCancelTermsHashMap.put("timestamp", getLogger().getCurrentDate());
                    preCancelTermsHashMap.put("message", getHttpErrorMessage(response));
                    getLogger().trackEvent("api_response_parse_error", preCancelTermsHashMap);

                }
            }

            @Override
            public void onFailure(@NonNull Call<ABPaymentResponse> call, @NonNull Throwable t) {
                if(logUrls) {
                    getLogger().logRequestUrl(finalServiceName, call.request().url().toString());
                }
                if(logErrors) {
                    getLogger().logError(finalServiceName, t);
                }
                getLogger().stopTrace(tag);
                // Example: two EOF failures followed by a 2xx give 3 api_request events. They also
                // give 2 exception api_response events and 1 api_response event with status
                // success. The listener fires once, from the third attempt.
                if (t.getCause() != null) {
                    if ((t.getCause() instanceof EOFException) || (t.getCause().toString().contains("java.io.EOFException"))) {
                        blockSeats(requestTag, request, listener);
                    } else {
                        listener.onBookingFailure(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), finalServiceName));
                    }
                } else {
                    listener.onBookingFailure(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), finalServiceName));
                }
                // Tracked after the listener is called or the retry is enqueued. A listener that
                // throws therefore stops this event.
                HashMap<String, Object> preCancelTermsHashMap = new HashMap<>();
                preCancelTermsHashMap.put("method", tag);
                preCancelTermsHashMap.put("status", "exception");
                preCancelTermsHashMap.put("type", ExceptionHandlingUtil.getExceptionType(t));
                // getLocalizedMessage() can be null, for example for a bare exception with no
                // message. The fixed text keeps the key present.
                preCancelTermsHashMap.put("message", t.getLocalizedMessage() != null ? t.getLocalizedMessage() : "Unknown error");
                preCancelTermsHashMap.put("timestamp", getLogger().getCurrentDate());

                getLogger().trackEvent("api_response", preCancelTermsHashMap);
            }
        });

        return call;
    }

    public interface LoginPhoneListener {
        void onSaveProfileSuccess(ABLoginResponse loginResponse);

        void onFailure60(String errorMessage);
    }

    /**
     * Follows the same steps as saveUpi. request is not declared final, but the callbacks can
     * still use it because it is never reassigned.
     */
    public Call<ABLoginResponse> saveProfile(ABRequest request, final LoginPhoneListener listener) {
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setApi_exp(appHelper.getExpData());
        request.setPrd("ANDR");
        if (controlGroup != null) {
            request.setControlGroup(controlGroup);
        }
        if (cleverTapUserId != null) {
            request.setCleverTapUserId(cleverTapUserId);
        }

        // Both token fields come from one check here. The outcome is the same as the two separate
        // checks in the other methods.
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }
        String tag = "saveProfile";
        appHelper.stopTrace(tag);
        String serviceName = new Throwable().getStackTrace()[0].getMethodName();
        if(logRequests) {
            appHelper.logRequest(serviceName, new Gson().toJson(request));
        }
        Call<ABLoginResponse> call;
        // The key comes from the request object, not from the static apiKey. The caller must set
        // it before calling.
        call = api.saveProfile("v85", imei, request.getKey(), request);

        call.enqueue(new Callback<ABLoginResponse>() {

            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if(logUrls) {
                    getLogger().logRequestUrl(serviceName, call.request().url().toString());
                }
                if(logResponses) {
                    getLogger().logResponse(serviceName, new Gson().toJson(response.body()));
                }
                getLogger().startTrace(tag);
                if (response.isSuccessful()) {
                    listener.onSaveProfileSuccess(response.body());
                } else {
                    listener.onFailure60(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if(logUrls) {
                    getLogger().logRequestUrl(serviceName, call.request().url().toString());
                }
                if(logErrors) {
                    getLogger().logError(serviceName, t);
                }
                getLogger().stopTrace(tag);
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        saveProfile(request, listener);
                    } else {
                        listener.onFailure60(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), serviceName));
                    }
                } else {
                    listener.onFailure60(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), serviceName));
                }
            }
        });
        return call;
    }

    public interface PreCancelTermsCallback {
        void onPreCancelTermsSuccess(ABTripResponse response);

        void onFailure39(String errorMessage);
    }

    /**
     * Sends no device fields and takes no request. The EOF retry only needs the listener.
     */
    public Call<ABTripResponse> fetchPreCancelTerms(final PreCancelTermsCallback listener) {
        // This object is built only for the request log and is never sent.
        ABBaseModel preCancelTermsRequest = new ABBaseModel();
        String serviceName = new Throwable().getStackTrace()[0].getMethodName();
        if(logRequests) {
            appHelper.logRequest(serviceName, new Gson().toJson(preCancelTermsRequest));
        }
        Call<ABTripResponse> call;
        // This endpoint receives only the version literal.
        call = api.getPreCancelTermsFAQ("v85");

        call.enqueue(new Callback<ABTripResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABTripResponse> call, @NonNull Response<ABTripResponse> response) {
                if(logUrls) {
                    getLogger().logRequestUrl(serviceName, call.request().url().toString());
                }
                if(logResponses) {
                    getLogger().logResponse(serviceName, new Gson().toJson(response.body()));
                }
                getLogger().stopTrace("App Initialization Flags");
                if (response.isSuccessful()) {
                    listener.onPreCancelTermsSuccess(response.body());

                } else {
                    listener.onFailure39(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABTripResponse> call, @NonNull Throwable t) {
                if(logUrls) {
                    getLogger().logRequestUrl(serviceName, call.request().url().toString());
                }
                if(logErrors) {
                    getLogger().logError(serviceName, t);
                }
                getLogger().stopTrace("App Initialization Flags");
                if (t.getCause() != null) {
                    if ((t.getCause() instanceof EOFException) || (t.getCause().toString().contains("java.io.EOFException"))) {
                        fetchPreCancelTerms(listener);
                    } else {
                        listener.onFailure39(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), serviceName));
                    }
                } else {
                    listener.onFailure39(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), serviceName));
                }
            }
        });

        return call;
    }

    public interface HireBusBookingInfoCallback {
        void onSuccess(ABHireBusBookingInfoResponse response);

        void onFailure53(String errorMessage);
    }
}
