package com.zensavel.mobile.connection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import com.zensavel.mobile.datamodel.ABBaseModel;
import com.zensavel.mobile.datamodel.ABBaseResponse;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABPaymentRequestAddMoney;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABSafetyResponse;
import com.zensavel.mobile.datamodel.ABTripWriteFeedBackRequest;
import com.zensavel.mobile.datamodel.RescheduleBookingRequest;
import com.zensavel.mobile.datamodel.RescheduleBookingResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBookingInfoResponse;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.gson.Gson;

import java.io.EOFException;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Wraps the Retrofit API. Each method stamps shared device and app fields onto the request, starts
 * a named trace, enqueues the call asynchronously and reports the result to a listener. The
 * preferences, API key, imei and control group are static, so every instance shares them.
 */
public class ABApiClient {
    private final ABConnectionAPI api;
    /**
     * This must be set before any method runs, since most methods dereference it without a null
     * check.
     */
    private static AppPreferences appHelper;
    private static ABApiClient instance;
    public static String baseUrl ="https://www.busticketing.example";
    private Dialog dialog;
    private static String apiKey;
    private static String imei;
    private static String controlGroup;
    private final String clientId;

    /**
     * All four log flags start off. Requests are logged through appHelper; URLs, errors and
     * responses go through getLogger().
     */
    public boolean logErrors = false ;
    public boolean logRequests = false ;
    public boolean logResponses = false ;
    public boolean logUrls = false ;
    private String cleverTapUserId;
    private String deviceToken;
    private final String appKey;

    /**
     * Each listener has its own failure method name. Success receives the parsed body and failure
     * a formatted message string.
     */
    public interface PaymentStatusListener {
        void onFailure7(String failureResponse);

        void onSuccess(ABPaymentResponse response);
    }

    /**
     * Besides the result, this listener supplies the context used to show the logout progress
     * dialog.
     */
    public interface ContextListener {
        void onFailure12(String failureResponse);
        Context getContext();
        void onSuccess(ABBaseResponse response);
    }

    public interface LoginCallback3 {
        void onSuccess3(ABLoginResponse response);

        void onFailure45(String response);
    }


    public interface PaymentAddMoneyListener {
        void onSuccess(ABPaymentResponse response);
        void onFailure31(String failureResponse);
    }


    public Call<ABLoginResponse> submitTransactionRating(final ABRequest request, final LoginCallback3 callback) {
        // The request body takes its imei from the Android id in appHelper, while the imei
        // argument sent with the call comes from the static field.
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setPrd("ANDR");
        // Optional fields are copied only when this client holds a value, so a value already on
        // the request survives when the client has none.
        if(controlGroup!=null){
            request.setControlGroup(controlGroup);
        }

        request.setApi_exp(appHelper.getExpData());

        if(cleverTapUserId!=null)
            request.setCleverTapUserId(cleverTapUserId);

        // One device token fills both the device token and the push token fields.
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }

        // The trace starts before enqueue and is stopped under the same name in whichever callback
        // runs. Changing this string means changing it in all three places.
        appHelper.startTrace("Transaction Rating");
        Call<ABLoginResponse> call = null;
        // Element 0 of a fresh stack trace is this method, so methodName is
        // "submitTransactionRating". It tags every log line for this call and changes if the
        // method is renamed.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) appHelper.logRequest(methodName, new Gson().toJson(request));

        // imei and apiKey are sent as separate arguments beside the body. Whatever the static
        // fields hold at this moment, including null, is what gets sent.
        call = api.transactionRating("v85",

                imei, apiKey, request);
        call.enqueue(new Callback<ABLoginResponse>() {

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable error) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logErrors) getLogger().logError(methodName, error);
                getLogger().stopTrace("Transaction Rating");
                // Only the cause is inspected. An EOFException passed directly as the error, with
                // no cause, is reported as a failure and not retried. The text match also catches
                // a cause whose string form names EOFException without being one.
                if(error.getCause() != null) {
                    // A connection closed before the response arrived is retried
                    if (error.getCause() instanceof EOFException || error.getCause().toString().contains("java.io.EOFException")) {
                        // The retry reruns the whole method. The request is stamped again, a new
                        // trace starts and a new Call is enqueued. The Call already returned to
                        // the caller is the first attempt, so cancelling it does not stop this
                        // one. The listener hears only from an attempt that ends without an EOF
                        // cause.
                        submitTransactionRating(request,callback);
                    }
                    else {
                        callback.onFailure45(ABApiClient.formatErrorFor(ABApiClient.this, error, call.request().url().toString(),methodName));
                    }
                }
                else {
                    callback.onFailure45(ABApiClient.formatErrorFor(ABApiClient.this, error, call.request().url().toString(),methodName));

                }
            }


            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull retrofit2.Response<ABLoginResponse> response) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                // For a non-2xx response body() is null, so the logged JSON is the text "null".
                // The error body is not logged here.
                if (logResponses) getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                getLogger().stopTrace("Transaction Rating");
                // Retrofit counts codes 200 to 299 as successful. Any other code reaches the
                // failure method with a message from getGenericErrorMessage. A successful body can
                // still be null, for example on a 204.
                if (response.isSuccessful()) {
                    callback.onSuccess3(response.body());
                } else {
                    callback.onFailure45(getGenericErrorMessage(response));
                }
            }
        });
        // The returned Call is already enqueued. Callers can cancel it but not run it again,
        // because Retrofit throws IllegalStateException on a second execute or enqueue.
        return call;
    }

    /**
     * Submits an add-money request to the addAbhicash call. An EOF-cause failure sends the same
     * request object again.
     */
    public Call<ABPaymentResponse> addMoneyToWallet(final ABPaymentRequestAddMoney paymentRequest, final PaymentAddMoneyListener callback) {
        paymentRequest.setImei(appHelper.getAndroidId());
        paymentRequest.setVersion(appHelper.getDefaultCode());
        paymentRequest.setPrd("ANDR");
        paymentRequest.setApi_exp(appHelper.getExpData());
        if(controlGroup!=null){
            paymentRequest.setControlGroup(controlGroup);
        }

        if(cleverTapUserId!=null)
            paymentRequest.setCleverTapUserId(cleverTapUserId);

        if (deviceToken != null) {
            paymentRequest.setPushToken(deviceToken);
        }

        if (deviceToken != null) {
            paymentRequest.setDeviceToken(deviceToken);
        }

        appHelper.startTrace("Add Abhicash");
        Call<ABPaymentResponse> call = null;
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) appHelper.logRequest(methodName, new Gson().toJson(paymentRequest));

        call = api.addAbhicash("v85",

                imei, apiKey, paymentRequest);
        call.enqueue(new Callback<ABPaymentResponse>() {

            @Override
            public void onFailure(@NonNull Call<ABPaymentResponse> call, @NonNull Throwable error) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logErrors) getLogger().logError(methodName, error);
                getLogger().stopTrace("Add Abhicash");
                if(error.getCause() != null) {
                    // A connection closed before the response arrived is retried
                    if (error.getCause() instanceof EOFException || error.getCause().toString().contains("java.io.EOFException")) {
                        addMoneyToWallet(paymentRequest,callback);
                    }
                    else {
                        callback.onFailure31(ABApiClient.formatErrorFor(ABApiClient.this, error, call.request().url().toString(),methodName));
                    }
                }
                else {
                    callback.onFailure31(ABApiClient.formatErrorFor(ABApiClient.this, error, call.request().url().toString(),methodName));

                }
            }


            @Override
            public void onResponse(@NonNull Call<ABPaymentResponse> call,
                                   @NonNull retrofit2.Response<ABPaymentResponse> response) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses) getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                getLogger().stopTrace("Add Abhicash");
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure31(getGenericErrorMessage(response));
                }
            }
        });
        return call;
    }

    public interface RescheduleCallback {
        void onFailure62(String failureResponse);

        void onSuccess(RescheduleBookingResponse response);
    }

    /**
     * Sends the request through getRescheduleBookingData and reports a RescheduleBookingResponse
     * to the RescheduleCallback.
     */
    public Call<RescheduleBookingResponse> resendTicket(final RescheduleBookingRequest request, final RescheduleCallback callback) {
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setPrd("ANDR");
        request.setApi_exp(appHelper.getExpData());
        if(controlGroup!=null){
            request.setControlGroup(controlGroup);
        }

        if(cleverTapUserId!=null)
            request.setCleverTapUserId(cleverTapUserId);

        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }
        appHelper.startTrace("Resend Ticket");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) appHelper.logRequest(methodName, new Gson().toJson(request));

        Call<RescheduleBookingResponse> responseCall = api.getRescheduleBookingData("v85",

                imei, apiKey, request);
        responseCall.enqueue(new Callback<RescheduleBookingResponse>() {

            @Override
            public void onFailure(@NonNull Call<RescheduleBookingResponse> call, @NonNull Throwable error) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logErrors) getLogger().logError(methodName, error);
                getLogger().stopTrace("Resend Ticket");
                if(error.getCause() != null) {
                    // A connection closed before the response arrived is retried
                    if (error.getCause() instanceof EOFException || error.getCause().toString().contains("java.io.EOFException")) {
                        resendTicket(request,callback);
                    }
                    else {
                        callback.onFailure62(ABApiClient.formatErrorFor(ABApiClient.this, error, call.request().url().toString(),methodName));
                    }
                }
                else {
                    callback.onFailure62(ABApiClient.formatErrorFor(ABApiClient.this, error, call.request().url().toString(),methodName));

                }
            }


            @Override
            public void onResponse(@NonNull Call<RescheduleBookingResponse> call,
                                   @NonNull retrofit2.Response<RescheduleBookingResponse> response) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses) getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                getLogger().stopTrace("Resend Ticket");
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure62(getGenericErrorMessage(response));
                }

            }
        });
        return responseCall;
    }

    public interface FeedbackCallback2 {
        void onSuccess(ABLoginResponse response);

        void onFailure36(String response);
    }

    /**
     * Sends hire-bus trip feedback. Its results go to the same FeedbackCallback2 methods as hotel
     * trip feedback.
     */
    public Call<ABLoginResponse> submitHireBusTripFeedback(final ABTripWriteFeedBackRequest request, final FeedbackCallback2 callback) {
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setApi_exp(appHelper.getExpData());
        request.setPrd("ANDR");
        if(controlGroup!=null){
            request.setControlGroup(controlGroup);
        }

        if(cleverTapUserId!=null)
            request.setCleverTapUserId(cleverTapUserId);

        if (deviceToken != null) {
            request.setPushToken(deviceToken);
        }

        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
        }
        // The hire-bus and hotel feedback calls both use the trace name "Trip Rating", so their
        // traces cannot be told apart by name.
        appHelper.startTrace("Trip Rating");

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) appHelper.logRequest(methodName, new Gson().toJson(request));

        Call<ABLoginResponse> call = api.tripHireBusWriteFeedBack("v85",

                imei, apiKey, request );
        call.enqueue(new Callback<ABLoginResponse>() {

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable error) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logErrors) getLogger().logError(methodName, error);
                getLogger().stopTrace("Trip Rating");
                if(error.getCause() != null) {
                    // A connection closed before the response arrived is retried
                    if (error.getCause() instanceof EOFException || error.getCause().toString().contains("java.io.EOFException")) {
                        submitHireBusTripFeedback(request,callback);
                    }
                    else {
                        callback.onFailure36(ABApiClient.formatErrorFor(ABApiClient.this, error, call.request().url().toString(),methodName));
                    }
                }
                else {
                    callback.onFailure36(ABApiClient.formatErrorFor(ABApiClient.this, error, call.request().url().toString(),methodName));

                }

            }


            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call,
                                   @NonNull retrofit2.Response<ABLoginResponse> response) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses) getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                getLogger().stopTrace("Trip Rating");
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure36(getGenericErrorMessage(response));
                }
            }
        });
        return call;
    }

    public interface BaseActionListener {
        void onFailure15(String failureResponse);

        void onSuccess(ABBaseResponse response);
    }

    /**
     * Logs out while a progress dialog is shown over the listener's activity. The dialog stays in
     * the dialog field until a callback dismisses it.
     */
    public Call<ABBaseResponse> logoutWithDialog(final ABBaseModel request, final ContextListener callback) {
        // The listener's context is cast to Activity, so a ContextListener used here must return
        // an Activity or null, or this throws ClassCastException. No dialog is shown when the
        // activity is already finishing.
        if(appHelper!=null && callback.getContext() != null && !((Activity) callback.getContext()).isFinishing()) {
            dialog = AppPreferences.showProgressDialog(callback.getContext());
        }

        request.setApi_exp(appHelper.getExpData());
        if(appHelper!=null){
            appHelper.startTrace("App Logout");
        }

        if(cleverTapUserId!=null)
            request.setCleverTapUserId(cleverTapUserId);

        if (deviceToken != null) {
            request.setPushToken(deviceToken);
        }
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
        }

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) appHelper.logRequest(methodName, new Gson().toJson(request));
        Call<ABBaseResponse> call = api.appLogout("v85",

                imei, apiKey,request);
        call.enqueue(new Callback<ABBaseResponse>() {

            @Override
            public void onFailure(@NonNull Call<ABBaseResponse> call, @NonNull Throwable error) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logErrors) getLogger().logError(methodName, error);
                getLogger().stopTrace("App Logout");
                // The user key is cleared on failure as well as on success, and before the
                // listener runs or a retry starts. The listener therefore always runs after it is
                // cleared.
                setUserKey(null);
                if(getLogger() != null)
                    AppPreferences.dismissSafely(ABApiClient.getDialog(ABApiClient.this));
                if(error.getCause() != null) {
                    // A connection closed before the response arrived is retried
                    if (error.getCause() instanceof EOFException || error.getCause().toString().contains("java.io.EOFException")) {
                        // The dismissal above has to stay before this retry. The retry stores a
                        // new progress dialog in the same field, so reversing the order would
                        // close the new dialog and leave the old one on screen.
                        logoutWithDialog(request,callback);
                    }
                    else {
                        callback.onFailure12(ABApiClient.formatErrorFor(ABApiClient.this, error, call.request().url().toString(),methodName));
                    }
                }
                else {
                    callback.onFailure12(ABApiClient.formatErrorFor(ABApiClient.this, error, call.request().url().toString(),methodName));

                }
            }


            @Override
            public void onResponse(@NonNull Call<ABBaseResponse> call,
                                   @NonNull retrofit2.Response<ABBaseResponse> response) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses) getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                getLogger().stopTrace("App Logout");
                // The dialog is dismissed only while the listener's activity is still live. If the
                // activity is finishing, the dismiss is skipped.
                if (getLogger() != null && callback.getContext() != null && !((Activity) callback.getContext()).isFinishing())
                    AppPreferences.dismissSafely(ABApiClient.getDialog(ABApiClient.this));
                setUserKey(null);
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure12(getGenericErrorMessage(response));
                }
            }
        });
        return call;
    }



    public interface SafetyCallback {
        void onFailure2(String response);

        void onSuccess(ABSafetyResponse response);
    }

    /**
     * Only tracklist is sent, with none of the device or app fields the other methods stamp. The
     * request log records a new, empty ABRequest rather than tracklist.
     */
    public Call<ABSafetyResponse> getSafetyList(final String tracklist, final SafetyCallback callback) {
        appHelper.startTrace("SafeT Bus Partner List");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) appHelper.logRequest(methodName, new Gson().toJson(new ABRequest()));
        Call<ABSafetyResponse> call = api.getSafetyData("v85",tracklist);
        call.enqueue(new Callback<ABSafetyResponse>() {

            @Override
            public void onFailure(@NonNull Call<ABSafetyResponse> call, @NonNull Throwable error) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logErrors) getLogger().logError(methodName, error);
                getLogger().stopTrace("SafeT Bus Partner List");
                if(error.getCause() != null) {
                // A connection closed before the response arrived is retried
                if (error.getCause() instanceof EOFException || error.getCause().toString().contains("java.io.EOFException")) {
                    getSafetyList(tracklist,callback);
                }
                else {
                    callback.onFailure2(ABApiClient.formatErrorFor(ABApiClient.this, error, call.request().url().toString(),methodName));
                }
            }
            else {
                callback.onFailure2(ABApiClient.formatErrorFor(ABApiClient.this, error, call.request().url().toString(),methodName));

            }
            }


            @Override
            public void onResponse(@NonNull Call<ABSafetyResponse> call, @NonNull retrofit2.Response<ABSafetyResponse> response) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses) getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                getLogger().stopTrace("SafeT Bus Partner List");
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure2(getGenericErrorMessage(response));
                }
            }
        });
        return call;
    }



    /**
     * Sends hotel trip feedback through tripHotelWriteFeedBack, following the same stamping and
     * retry rules as the hire-bus version.
     */
    public Call<ABLoginResponse> submitHotelTripFeedback(final ABTripWriteFeedBackRequest request, final FeedbackCallback2 callback) {
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setPrd("ANDR");
        if(controlGroup!=null){
            request.setControlGroup(controlGroup);
        }
        request.setApi_exp(appHelper.getExpData());

        if(cleverTapUserId!=null)
            request.setCleverTapUserId(cleverTapUserId);

        if (deviceToken != null) {
            request.setPushToken(deviceToken);
        }

        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
        }

        appHelper.startTrace("Trip Rating");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) appHelper.logRequest(methodName, new Gson().toJson(request));

        Call<ABLoginResponse> call = api.tripHotelWriteFeedBack("v85",

                imei, apiKey, request );
        call.enqueue(new Callback<ABLoginResponse>() {

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable error) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logErrors) getLogger().logError(methodName, error);
                getLogger().stopTrace("Trip Rating");
                if(error.getCause() != null) {
                    // A connection closed before the response arrived is retried
                    if (error.getCause() instanceof EOFException || error.getCause().toString().contains("java.io.EOFException")) {
                        submitHotelTripFeedback(request, callback);
                    }
                    else {
                        callback.onFailure36(ABApiClient.formatErrorFor(ABApiClient.this, error, call.request().url().toString(),methodName));
                    }
                }
                else {
                    callback.onFailure36(ABApiClient.formatErrorFor(ABApiClient.this, error, call.request().url().toString(),methodName));

                }
            }


            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call,
                                   @NonNull retrofit2.Response<ABLoginResponse> response) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses) getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                getLogger().stopTrace("Trip Rating");
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure36(getGenericErrorMessage(response));
                }
            }
        });
        return call;
    }

    /**
     * Uses the same appLogout call as logoutWithDialog, without a dialog. Neither logout method
     * stamps imei, version, prd or control group on the request.
     */
    public Call<ABBaseResponse> logout(final ABBaseModel request, final BaseActionListener callback) {
        if(appHelper!=null){
            appHelper.startTrace("App Logout");
        }

        if(cleverTapUserId!=null)
            request.setCleverTapUserId(cleverTapUserId);

        if (deviceToken != null) {
            request.setPushToken(deviceToken);
        }

        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
        }
        request.setApi_exp(appHelper.getExpData());

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) appHelper.logRequest(methodName, new Gson().toJson(request));
        Call<ABBaseResponse> call = api.appLogout("v85",

                imei, apiKey,request);
        call.enqueue(new Callback<ABBaseResponse>() {

            @Override
            public void onFailure(@NonNull Call<ABBaseResponse> call, @NonNull Throwable error) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logErrors) getLogger().logError(methodName, error);
                getLogger().stopTrace("App Logout");
                setUserKey(null);
                if(error.getCause() != null) {
                    // A connection closed before the response arrived is retried
                    if (error.getCause() instanceof EOFException || error.getCause().toString().contains("java.io.EOFException")) {
                        logout(request,callback);
                    }
                    else {
                        callback.onFailure15(ABApiClient.formatErrorFor(ABApiClient.this, error, call.request().url().toString(),methodName));
                    }

                }
                else {
                    callback.onFailure15(ABApiClient.formatErrorFor(ABApiClient.this, error, call.request().url().toString(),methodName));

                }
            }

            @Override
            public void onResponse(@NonNull Call<ABBaseResponse> call,
                                   @NonNull retrofit2.Response<ABBaseResponse> response) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses) getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                getLogger().stopTrace("App Logout");
                setUserKey(null);
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else  {
                    callback.onFailure15(getGenericErrorMessage(response));
                }
            }
        });
        return call;
    }

    public interface HireBusBookingInfoListener {
        void onBookingInfoLoaded(ABHireBusBookingInfoResponse response);

        void onBookingInfoFailed(String failureResponse);
    }

    /**
     * Fetches saved cards. The result arrives as an ABPaymentResponse through
     * PaymentStatusListener.
     */
    public Call<ABPaymentResponse> getSavedCards(final ABRequest request, final PaymentStatusListener callback) {
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setPrd("ANDR");
        request.setApi_exp(appHelper.getExpData());
        if(controlGroup!=null){
            request.setControlGroup(controlGroup);
        }

        if(cleverTapUserId!=null)
            request.setCleverTapUserId(cleverTapUserId);

        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }

        appHelper.startTrace("Get Saved Cards");
        Call<ABPaymentResponse> call = null;
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) appHelper.logRequest(methodName, new Gson().toJson(request));

        call = api.savedCards("v85",

                imei, apiKey, request);
        call.enqueue(new Callback<ABPaymentResponse>() {

            @Override
            public void onFailure(@NonNull Call<ABPaymentResponse> call, @NonNull Throwable error) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logErrors) getLogger().logError(methodName, error);
                getLogger().stopTrace("Get Saved Cards");
                if(error.getCause() != null) {
                    // A connection closed before the response arrived is retried
                    if (error.getCause() instanceof EOFException || error.getCause().toString().contains("java.io.EOFException")) {
                        getSavedCards(request,callback);
                    }
                    else {
                        callback.onFailure7(ABApiClient.formatErrorFor(ABApiClient.this, error, call.request().url().toString(),methodName));
                    }
                }
                else {
                    callback.onFailure7(ABApiClient.formatErrorFor(ABApiClient.this, error, call.request().url().toString(),methodName));

                }
            }


            @Override
            public void onResponse(@NonNull Call<ABPaymentResponse> call,
                                   @NonNull retrofit2.Response<ABPaymentResponse> response) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses) getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                getLogger().stopTrace("Get Saved Cards");
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else  {
                    callback.onFailure7(getGenericErrorMessage(response));
                }
            }
        });
        return call;
    }

}
