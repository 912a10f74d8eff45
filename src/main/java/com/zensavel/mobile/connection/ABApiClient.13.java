package com.zensavel.mobile.connection;

import androidx.annotation.NonNull;
import com.zensavel.mobile.datamodel.ABAbhiCashTransactionResponse;
import com.zensavel.mobile.datamodel.ABAccountInfoResponse;
import com.zensavel.mobile.datamodel.ABFetchAddressRequest;
import com.zensavel.mobile.datamodel.ABFetchAddressResponse;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABTopOperatorRequest;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.ABTwidPayResponse;
import com.zensavel.mobile.datamodel.ABTwidPaymentRequest;
import com.zensavel.mobile.datamodel.ElasticSearchModel;
import com.zensavel.mobile.datamodel.TransactionAbortCouponDataModel;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBookingInfoResponse;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.gson.Gson;

import java.io.EOFException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each public method enqueues one asynchronous request and reports through its own callback.
 * Request objects passed in are filled with device and app fields in place, so callers should not
 * share one object across concurrent calls.
 */
public class ABApiClient {

    public static String baseUrl = "https://www.travel-app.example";

    /**
     * apiKey and imei are static, so every instance sends the same header values. The imei header
     * comes from this field, while request bodies take their imei from appHelper.getAndroidId().
     */
    private static String apiKey;
    private static String imei;

    private final ABConnectionAPI api;
    /**
     * Shared by all instances. Every request method except fetchAddress dereferences it before
     * enqueueing, and fetchAddress reads the geocoding URL from it, so it must be set before any
     * call.
     */
    private static AppPreferences appHelper;

    /**
     * controlGroup is shared by all instances, while deviceToken and cleverTapUserId belong to
     * this one. Each is copied into a request only when non-null, so a null leaves whatever the
     * request object already holds.
     */
    private static String controlGroup;

    private String deviceToken;
    private String cleverTapUserId;
    private final String clientId;

    /**
     * All logging starts off. The flags are public, and except for logRequests they are read
     * inside the callbacks, so changing them affects requests already in flight.
     */
    public boolean logErrors = false;
    public boolean logRequests = false;
    public boolean logResponses = false;
    public boolean logUrls = false;

    /**
     * Each endpoint has its own callback type. Per finished attempt exactly one of onSuccess or
     * the failure method runs, unless an EOF cause triggers a retry instead. Retrofit delivers
     * these on its callback executor, which on Android is the main thread by default.
     */
    public interface LoginCallback2 {
        void onSuccess(ABLoginResponse chatPlatformLoginResponse);
        void onFailure37(String s);
    }

    public interface AbhiCashCallback {
        void onSuccess(ABAbhiCashTransactionResponse chatPlatformLoginResponse);
        void onFailure57(String s);
    }

    public interface TopOperatorCallback {
        void onSuccess(ABTopOperatorResponse chatPlatformLoginResponse);

        void onFailure3(String s);
    }

    public interface FeedbackCallback3 {
        void onSuccess(ABLoginResponse abLoginResponse);

        void onFailure49(String s);
    }

    public interface FetchAddressCallback {
        void onSuccess(ABFetchAddressResponse abFetchAddressResponse);

        void onFailure20(String s);
    }

    public interface TwidPayCallback {
        void onFailure51(String s);
        void onSuccess(ABTwidPayResponse abTwidPayResponse);
    }

    public interface AccountInfoListener {
        void onFailure44(String s);
        void onSuccess(ABAccountInfoResponse abAccountInfoResponse);
    }
    public interface ForgotPasswordCallback {
        void onSuccess(ABLoginResponse abLoginResponse);
        void onFailure26(String s);
    }

    /**
     * The caller's request is mutated in place and reused unchanged by any retry. Unlike
     * submitFeedback, no api_exp is set here.
     */
    public Call<ABTopOperatorResponse> fetchTopOperators(ABTopOperatorRequest abTopOperatorRequest, TopOperatorCallback callback) {

        abTopOperatorRequest.setImei(
                appHelper.getAndroidId());
        abTopOperatorRequest.setVersion(appHelper.getDefaultCode());
        abTopOperatorRequest.setPrd("ANDR");
        if (controlGroup != null) abTopOperatorRequest.setControlGroup(controlGroup);
        if (cleverTapUserId != null) abTopOperatorRequest.setCleverTapUserId(cleverTapUserId);
        // The same token fills both pushToken and deviceToken.
        if (deviceToken != null) abTopOperatorRequest.setPushToken(deviceToken);
        if (deviceToken != null) abTopOperatorRequest.setDeviceToken(deviceToken);

        String eventName = "Get Top Operator";
        appHelper.startTrace(eventName);
        // Frame 0 is the method that created the Throwable, so this yields the enclosing method's
        // own name for the logs and error text.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        if(logRequests) appHelper.logRequest(methodName, new Gson().toJson(abTopOperatorRequest));

        // The Call is enqueued at once. The Call handed back lets the caller cancel this first
        // attempt only; a retry started from onFailure makes a new Call that the caller never
        // sees.
        Call<ABTopOperatorResponse> call = api.getTopOperators("v85", imei, apiKey, abTopOperatorRequest);
                call.enqueue(new Callback<ABTopOperatorResponse>() {
                    @Override
                    public void onFailure(@NonNull Call<ABTopOperatorResponse> call, @NonNull Throwable error) {
                        if (logErrors) getLogger().logError(methodName, error);

                        // stopTrace runs before the retry below, and the retry calls startTrace
                        // again under the same event name.
                        getLogger().stopTrace(eventName);

                        if (error.getCause() != null) {
                            // Only the direct cause is checked, not the error itself. The string
                            // test also catches a cause that wraps an EOFException. Each match
                            // starts another full attempt and keeps no count, so retries go on for
                            // as long as failures keep matching.
                            if (error.getCause() instanceof EOFException || error.getCause().toString().contains("java.io.EOFException")) {
                                // retry when the connection was closed early
                                fetchTopOperators(abTopOperatorRequest, callback);
                            } else callback.onFailure3(formatErrorFor(ABApiClient.this, error, call.request().url().toString(), methodName));
                        } else
                            callback.onFailure3(formatErrorFor(ABApiClient.this, error, call.request().url().toString(), methodName));
                    }

                    @Override
                    public void onResponse(@NonNull Call<ABTopOperatorResponse> call, @NonNull Response<ABTopOperatorResponse> response) {
                        if (logResponses)
                            getLogger().logResponse(methodName, new Gson().toJson(response.body()));

                        getLogger().stopTrace(eventName);

                        // A non-2xx status goes to the failure method with a generic message. A
                        // successful response may still have a null body, since Retrofit gives
                        // null for 204 and 205, and that null is passed on to onSuccess.
                        if (response.isSuccessful())
                            callback.onSuccess(response.body());
                        else
                            callback.onFailure3(getGenericErrorMessage(response));
                    }
                });

        return call;
    }

    /**
     * The caller's request is mutated in place, including api_exp, and any EOF retry sends that
     * same object again.
     */
    public Call<ABLoginResponse> submitFeedback(ABRequest abRequest, FeedbackCallback3 callback) {
        abRequest.setImei(appHelper.getAndroidId());
        abRequest.setVersion(appHelper.getDefaultCode());
        abRequest.setPrd("ANDR");
        abRequest.setApi_exp(appHelper.getExpData());
        if (controlGroup != null) abRequest.setControlGroup(controlGroup);
        if (cleverTapUserId != null) abRequest.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            abRequest.setDeviceToken(deviceToken);
            abRequest.setPushToken(deviceToken);
        }

        String eventName = "User Comments";
        appHelper.startTrace(eventName);

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        if(logRequests) appHelper.logRequest(methodName, new Gson().toJson(abRequest));

        Call<ABLoginResponse> call = api.writeFeedBack("v85", imei, apiKey, abRequest);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable error) {
                if(logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logErrors) getLogger().logError(methodName, error);

                getLogger().stopTrace(eventName);

                if (error.getCause() != null) {
                    if (error.getCause() instanceof EOFException || error.getCause().toString().contains("java.io.EOFException")) {
                        // retry when the connection was closed early
                        submitFeedback(abRequest, callback);
                    } else
                        callback.onFailure49(formatErrorFor(ABApiClient.this, error, call.request().url().toString(), methodName));
                } else
                    callback.onFailure49(formatErrorFor(ABApiClient.this, error, call.request().url().toString(), methodName));
            }

            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if(logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));

                getLogger().stopTrace(eventName);

                if (response.isSuccessful())
                    callback.onSuccess(response.body());
                else
                    callback.onFailure49(getGenericErrorMessage(response));
            }
        });

        return call;
    }

    public interface ElasticSearchCallback {
        void onSuccess(List<ElasticSearchModel> chatPlatformLoginResponse);

        void onFailure16(String s);
    }

    /**
     * This goes to a configured full URL with its own headers and no EOF retry, so every transport
     * failure reaches the callback directly. If the API returns no Call, null comes back and the
     * callback is never invoked.
     */
    public Call<List<ElasticSearchModel>> searchElasticSearch(String searchString, ElasticSearchCallback callback) {

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        if(logRequests) appHelper.logRequest(methodName, searchString);

        String eventName = "Elastic Search";
        appHelper.startTrace(eventName);
        Map<String, String> headers = new HashMap<String, String>();
        if(appHelper.getElasticSearchConfig() != null && appHelper.getElasticSearchConfig().getElasticSearchTimeout() != null && !appHelper.getElasticSearchConfig().getElasticSearchTimeout().isEmpty()) {
            // The configured timeout is seconds held as text and is turned into milliseconds:
            // "2.5" gives 2500, and "0.0015" truncates to 1. A non-numeric value throws
            // NumberFormatException here, before any request is made. The same figure is sent as
            // the connect, read and write headers.
            int elasticSearchTimeout = (int) (Float.parseFloat(appHelper.getElasticSearchConfig().getElasticSearchTimeout()) * 1000);
            headers.put("CONNECT_TIMEOUT", Integer.toString(elasticSearchTimeout));
            headers.put("READ_TIMEOUT", Integer.toString(elasticSearchTimeout));
            headers.put("WRITE_TIMEOUT", Integer.toString(elasticSearchTimeout));
        }
        String finalUrl = null;
        // Without a configured URL, finalUrl stays null and is passed to the API as is. The search
        // text replaces every {searchString} placeholder, and this method does no encoding.
        if(appHelper.getElasticSearchConfig() != null && appHelper.getElasticSearchConfig().getUrl() != null) {
            finalUrl = appHelper.getElasticSearchConfig().getUrl().replace("{searchString}", searchString);
        }

        // Configured headers are merged after the timeout entries, so a configured header with one
        // of those names overrides the computed value. Among the configured maps, later ones
        // override earlier ones, and null maps are skipped.
        if(appHelper.getElasticSearchConfig() != null && appHelper.getElasticSearchConfig().getHeaders() != null && !appHelper.getElasticSearchConfig().getHeaders().isEmpty()) {
            for (Map<String,String> headerMap : appHelper.getElasticSearchConfig().getHeaders()) {
                if(headerMap != null) headers.putAll(headerMap);
            }
        }
        Call<List<ElasticSearchModel>> call = api.elasticSearch(finalUrl,headers);
        // When this is null, nothing is enqueued and the trace started above is not stopped here.
        if(call != null) {
            call.enqueue(new Callback<List<ElasticSearchModel>>() {
                @Override
                public void onFailure(@NonNull Call<List<ElasticSearchModel>> call, @NonNull Throwable error) {
                    if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                    if (logErrors) getLogger().logError(methodName, error);

                    getLogger().stopTrace(eventName);

                    callback.onFailure16(formatErrorFor(ABApiClient.this, error, call.request().url().toString(), methodName));
                }

                @Override
                public void onResponse(@NonNull Call<List<ElasticSearchModel>> call, @NonNull Response<List<ElasticSearchModel>> response) {
                    if (logUrls)
                        getLogger().logRequestUrl(methodName, call.request().url().toString());
                    if (logResponses)
                        getLogger().logResponse(methodName, new Gson().toJson(response.body()));

                    getLogger().stopTrace(eventName);

                    if (response.isSuccessful())
                        callback.onSuccess(response.body());
                    else
                        callback.onFailure16(getGenericErrorMessage(response));
                }
            });
        }
        return call;
    }

    public interface CouponAbortListener
    {
        void onSuccess(TransactionAbortCouponDataModel chatPlatformLoginResponse);
        void onFailure29(String s);
    }

    /**
     * Unlike the other request-building methods, this one is not traced. It mutates the caller's
     * request, including api_exp and the device fields, and reuses that object for any EOF retry.
     */
    public Call<TransactionAbortCouponDataModel> fetchTransactionAbortCoupon(ABRequest abRequest, CouponAbortListener callback) {
        abRequest.setImei(appHelper.getAndroidId());
        abRequest.setVersion(appHelper.getDefaultCode());
        abRequest.setPrd("ANDR");
        abRequest.setApi_exp(appHelper.getExpData());
        if (controlGroup != null) abRequest.setControlGroup(controlGroup);
        // Any key the caller set is removed on every attempt, retries included.
        abRequest.setKey(null);
        if (cleverTapUserId != null) abRequest.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            abRequest.setDeviceToken(deviceToken);
            abRequest.setPushToken(deviceToken);
        }

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        if(logRequests) appHelper.logRequest(methodName, new Gson().toJson(abRequest));

        Call<TransactionAbortCouponDataModel> call = api.getTransactionAbortCoupon("v85", imei, apiKey, abRequest);
        call.enqueue(new Callback<TransactionAbortCouponDataModel>() {
            @Override
            public void onFailure(@NonNull Call<TransactionAbortCouponDataModel> call, @NonNull Throwable t) {
                if(logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logErrors) getLogger().logError(methodName, t);

                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // retry when the connection was closed early
                        fetchTransactionAbortCoupon(abRequest, callback);
                    } else
                        callback.onFailure29(formatErrorFor(ABApiClient.this ,t, call.request().url().toString(), methodName));
                } else
                    callback.onFailure29(formatErrorFor(ABApiClient.this ,t, call.request().url().toString(), methodName));
            }

            @Override
            public void onResponse(@NonNull Call<TransactionAbortCouponDataModel> call, @NonNull Response<TransactionAbortCouponDataModel> response) {
                if(logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));

                if (response.isSuccessful())
                    callback.onSuccess(response.body());
                else
                    callback.onFailure29(getGenericErrorMessage(response));
            }
        });

        return call;

    }

    /**
     * Only lat, lon and format are sent, to the reverse-geocoding URL from preferences. The
     * request object is left unmodified, and there are no api headers, trace or retry. When the
     * API gives no Call, null is returned and the callback is never invoked.
     */
    public Call<ABFetchAddressResponse> fetchAddress(ABFetchAddressRequest abRequest, FetchAddressCallback callback) {

        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        if(logRequests) appHelper.logRequest(methodName, new Gson().toJson(abRequest));

        Call<ABFetchAddressResponse> call = api.fetchAddress(appHelper.getReverseGeoCodingUrl(), abRequest.getLat(), abRequest.getLon(), abRequest.getFormat());
        if(call != null) {
            call.enqueue(new Callback<ABFetchAddressResponse>() {
                @Override
                public void onFailure(@NonNull Call<ABFetchAddressResponse> call, @NonNull Throwable error) {
                    if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                    if (logErrors) getLogger().logError(methodName, error);

                    callback.onFailure20(formatErrorFor(ABApiClient.this, error, call.request().url().toString(), methodName));
                }

                @Override
                public void onResponse(@NonNull Call<ABFetchAddressResponse> call, @NonNull Response<ABFetchAddressResponse> response) {
                    if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                    if (logResponses)
                        getLogger().logResponse(methodName, new Gson().toJson(response.body()));

                    if (response.isSuccessful())
                        callback.onSuccess(response.body());
                    else
                        callback.onFailure20(getGenericErrorMessage(response));
                }
            });
        }
        return call;
    }

    /**
     * Same flow as fetchTopOperators: the request is mutated in place without api_exp, traced, and
     * retried when the cause is an EOF.
     */
    public Call<ABTwidPayResponse> fetchTwidPayMethods(ABTwidPaymentRequest abRequest, TwidPayCallback callback) {
        abRequest.setImei(appHelper.getAndroidId());
        abRequest.setVersion(appHelper.getDefaultCode());
        abRequest.setPrd("ANDR");
        if (controlGroup != null) abRequest.setControlGroup(controlGroup);
        if (cleverTapUserId != null) abRequest.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            abRequest.setDeviceToken(deviceToken);
            abRequest.setPushToken(deviceToken);
        }

        String eventName = "Get TwidPay Methods";
        appHelper.startTrace(eventName);

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        if(logRequests) appHelper.logRequest(methodName, new Gson().toJson(abRequest));

        Call<ABTwidPayResponse> call = api.getTwidPaymentMethods("v85", imei, apiKey, abRequest);
        call.enqueue(new Callback<ABTwidPayResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABTwidPayResponse> call, @NonNull Throwable error) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logErrors) getLogger().logError(methodName, error);

                getLogger().stopTrace(eventName);
                if (error.getCause() != null) {
                    if (error.getCause() instanceof EOFException || error.getCause().toString().contains("java.io.EOFException")) {
                        // retry when the connection was closed early
                        fetchTwidPayMethods(abRequest, callback);
                    } else
                        callback.onFailure51(formatErrorFor(ABApiClient.this, error, call.request().url().toString(), methodName));
                } else
                    callback.onFailure51(formatErrorFor(ABApiClient.this, error, call.request().url().toString(), methodName));
            }

            @Override
            public void onResponse(@NonNull Call<ABTwidPayResponse> call, @NonNull Response<ABTwidPayResponse> response) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));

                getLogger().stopTrace(eventName);

                if (response.isSuccessful())
                    callback.onSuccess(response.body());
                else
                    callback.onFailure51(getGenericErrorMessage(response));
            }
        });

        return call;
    }

    /**
     * An EOF retry sends the same request object again, so the server may get the OTP request more
     * than once.
     */
    public Call<ABLoginResponse> requestForgotPasswordOtp(ABRequest abRequest, ForgotPasswordCallback callback) {
        abRequest.setImei(appHelper.getAndroidId());
        abRequest.setVersion(appHelper.getDefaultCode());
        abRequest.setPrd("ANDR");
        abRequest.setApi_exp(appHelper.getExpData());
        if (controlGroup != null) abRequest.setControlGroup(controlGroup);
        if (cleverTapUserId != null) abRequest.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            abRequest.setDeviceToken(deviceToken);
            abRequest.setPushToken(deviceToken);
        }

        String eventName = "Forgot Password Otp";
        appHelper.startTrace(eventName);

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        if(logRequests) appHelper.logRequest(methodName, new Gson().toJson(abRequest));

        Call<ABLoginResponse> call = api.forgotPassword("v85", imei, apiKey, abRequest);
                call.enqueue(new Callback<ABLoginResponse>() {
                    @Override
                    public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable error) {
                        if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                        if (logErrors) getLogger().logError(methodName, error);

                        getLogger().stopTrace(eventName);
                        if (error.getCause() != null) {
                            if (error.getCause() instanceof EOFException || error.getCause().toString().contains("java.io.EOFException")) {
                                // retry when the connection was closed early
                                requestForgotPasswordOtp(abRequest, callback);
                            } else
                                callback.onFailure26(formatErrorFor(ABApiClient.this, error, call.request().url().toString(), methodName));
                        } else
                            callback.onFailure26(formatErrorFor(ABApiClient.this, error, call.request().url().toString(), methodName));
                    }

                    @Override
                    public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                        if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                        if (logResponses)
                            getLogger().logResponse(methodName, new Gson().toJson(response.body()));

                        getLogger().stopTrace(eventName);

                        if (response.isSuccessful())
                            callback.onSuccess(response.body());
                        else
                            callback.onFailure26(getGenericErrorMessage(response));
                    }
                });

        return call;

    }

    /**
     * This builds its own request with only prd, controlGroup and api_exp. No body imei, version
     * or device tokens are set, though the imei header is still sent. Each retry builds a fresh
     * request.
     */
    public Call<ABAccountInfoResponse> fetchUserInfo(AccountInfoListener callback) {
        ABRequest abRequest = new ABRequest();
        abRequest.setPrd("ANDR");
        if (controlGroup != null) abRequest.setControlGroup(controlGroup);
        abRequest.setApi_exp(appHelper.getExpData());

        String eventName = "Get user Info";
        appHelper.startTrace(eventName);

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        if(logRequests) appHelper.logRequest(methodName, new Gson().toJson(abRequest));

        Call<ABAccountInfoResponse> call = api.getUserInfo("v85", imei, apiKey, abRequest);
        call.enqueue(new Callback<ABAccountInfoResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABAccountInfoResponse> call, @NonNull Throwable error) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logErrors) getLogger().logError(methodName, error);

                getLogger().stopTrace(eventName);
                if (error.getCause() != null) {
                    if (error.getCause() instanceof EOFException || error.getCause().toString().contains("java.io.EOFException")) {
                        // retry when the connection was closed early
                        fetchUserInfo(callback);
                    } else
                        callback.onFailure44(formatErrorFor(ABApiClient.this, error, call.request().url().toString(), methodName));
                } else
                    callback.onFailure44(formatErrorFor(ABApiClient.this, error, call.request().url().toString(), methodName));
            }

            @Override
            public void onResponse(@NonNull Call<ABAccountInfoResponse> call, @NonNull Response<ABAccountInfoResponse> response) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));

                getLogger().stopTrace(eventName);

                if (response.isSuccessful())
                    callback.onSuccess(response.body());
                else
                    callback.onFailure44(getGenericErrorMessage(response));
            }
        });

        return call;
    }

    /**
     * The request is mutated in place with api_exp and the device fields, and any EOF retry reuses
     * that same object.
     */
    public Call<ABAbhiCashTransactionResponse> fetchAbhiCashTransactions(ABRequest abRequest, AbhiCashCallback callback) {
        abRequest.setImei(appHelper.getAndroidId());
        abRequest.setVersion(appHelper.getDefaultCode());
        abRequest.setPrd("ANDR");
        abRequest.setApi_exp(appHelper.getExpData());
        if (controlGroup != null) abRequest.setControlGroup(controlGroup);
        if (cleverTapUserId != null) abRequest.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) abRequest.setPushToken(deviceToken);
        if (deviceToken != null) abRequest.setDeviceToken(deviceToken);

        String eventName = "Get Abhicash";
        appHelper.startTrace(eventName);
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        if(logRequests) appHelper.logRequest(methodName, new Gson().toJson(abRequest));

        Call<ABAbhiCashTransactionResponse> call = api.getAbhiCashTransactions("v85", imei, apiKey, abRequest);
        call.enqueue(new Callback<ABAbhiCashTransactionResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABAbhiCashTransactionResponse> call, @NonNull Throwable error) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logErrors) getLogger().logError(methodName, error);

                getLogger().stopTrace(eventName);

                if (error.getCause() != null) {
                    if (error.getCause() instanceof EOFException || error.getCause().toString().contains("java.io.EOFException")) {
                        // retry when the connection was closed early
                        fetchAbhiCashTransactions(abRequest, callback);
                    } else
                        callback.onFailure57(formatErrorFor(ABApiClient.this, error, call.request().url().toString(), methodName));
                } else
                    callback.onFailure57(formatErrorFor(ABApiClient.this, error, call.request().url().toString(), methodName));
            }

            @Override
            public void onResponse(@NonNull Call<ABAbhiCashTransactionResponse> call, @NonNull Response<ABAbhiCashTransactionResponse> response) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));

                getLogger().stopTrace(eventName);

                if (response.isSuccessful())
                    callback.onSuccess(response.body());
                else
                    callback.onFailure57(getGenericErrorMessage(response));
            }
        });

        return call;
    }

    public interface HireBusBookingInfoCallback {
        void onFailure53(String message);
        void onSuccess(ABHireBusBookingInfoResponse bookingInfoResponse);
    }
}
