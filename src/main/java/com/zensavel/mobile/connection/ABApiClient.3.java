package com.zensavel.mobile.connection;

import androidx.annotation.NonNull;
import com.zensavel.mobile.datamodel.ABBaseModel;
import com.zensavel.mobile.datamodel.ABFeedbackList;
import com.zensavel.mobile.datamodel.ABFlightAuthenticationRequest;
import com.zensavel.mobile.datamodel.ABInitiateAppResponse;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABQuickWalletEligibleResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABTripResponse;
import com.zensavel.mobile.datamodel.FlashCardsResponse;
import com.zensavel.mobile.datamodel.FlashOffersRequest;
import com.zensavel.mobile.datamodel.RescheduleBookingResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBookingInfoResponse;
import com.zensavel.mobile.hotels.datamodel.ABHotelBaseRequest;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.gson.Gson;

import java.io.EOFException;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// API call methods that fill in the common request fields, log the request,
// and route the success or failure to a callback.
public class ABApiClient {
    private final String clientId;
    private String deviceToken;
    public static String baseUrl = "https://www.travelapp.example";
    /**
     * These statics are shared by every ABApiClient instance. The imei and apiKey values are sent
     * as header arguments on each call.
     */
    private static AppPreferences appHelper;
    private static String imei;
    private static String apiKey;
    private static String controlGroup;
    private String cleverTapUserId;
    /**
     * All logging is off by default. Each flag independently enables URL, request, response or
     * error logging in every call.
     */
    public boolean logErrors = false;
    public boolean logRequests = false;
    public boolean logResponses = false;
    public boolean logUrls = false;
    private final ABConnectionAPI api;

    /**
     * Each callback names its failure method differently (onFailure18, onFailure10, and so on). A
     * class implementing several of these interfaces can then tell which call failed; a shared
     * onFailure(String) would merge them into one method.
     */
    public interface TripCallback {
        void onSuccess(ABTripResponse tripResponse);

        void onFailure18(String errorMessage);
    }
    public interface RescheduleCallback {
        void onSuccess(RescheduleBookingResponse response);
        void onFailure62(String errorMessage);
    }

    public Call<ABPaymentResponse> deleteCard(final ABRequest request, final PaymentCallback callback) {
        // Frame 0 of a fresh Throwable is this method, so methodName is the name of the enclosing
        // method. It is captured as final so the anonymous callback can use it for logging.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        // The request is mutated in place. A caller reusing the same object will see these fields
        // overwritten on each call and on each retry.
        request.setApi_exp(appHelper.getExpData());
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setPrd("ANDR");

        // Optional fields are set only when known, so a null stored value leaves whatever the
        // request already holds.
        if(controlGroup != null)
            request.setControlGroup(controlGroup);

        if(cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);

        if(deviceToken != null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }
        appHelper.startTrace("Delete Card");
        if(logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));
        // Every call passes the same "v85" literal as its first argument, so changing it in one
        // method alone makes the calls inconsistent.
        Call<ABPaymentResponse> call = api.deleteCard("v85", imei, apiKey, request);

        call.enqueue(new Callback<ABPaymentResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABPaymentResponse> call, @NonNull Throwable t) {
                if(logUrls)
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                if(logErrors)
                    getLogger().logError(methodName, t);
                // The trace is stopped before the retry check, so an EOF retry ends this trace
                // before the re-entered method opens its own.
                getLogger().stopTrace("Delete Card");

                // Retry when the connection ended early (EOF)
                if(t.getCause() != null)
                {
                   // Only the cause is examined, either by type or by its text naming
                   // java.io.EOFException, so a wrapped EOF also matches. Any other failure, or a
                   // null cause, goes straight to the callback.
                   if((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException"))
                   {
                       // A retry re-enters the whole method with the same request and callback.
                       // The common fields are set again and a new trace is started, which pairs
                       // with the stopTrace above. There is no retry count, so the callback fires
                       // only once a non-EOF outcome arrives.
                       deleteCard(request,callback);
                        return ;
                   }
                }

                callback.onFailure10(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
            }

            @Override
            public void onResponse(@NonNull Call<ABPaymentResponse> call, @NonNull Response<ABPaymentResponse> response) {
                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                getLogger().stopTrace("Delete Card");

                // isSuccessful() covers only 2xx codes. Any other status goes to the failure
                // callback with a generic message instead of a body.
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure10(getGenericErrorMessage(response));
                }
            }
        });
        // This is the first Call only. A retried attempt is a new Call created inside the callback
        // and is never handed back, so cancelling this one does not reach it.
        return call;
    }
    /**
     * Used by deleteCard.
     */
    public interface PaymentCallback {
        void onSuccess(ABPaymentResponse paymentResponse);
        void onFailure10(String errorMessage);
    }


    /**
     * Unlike the other calls, this one also copies the signed-in user's key into both the request
     * and the shared apiKey.
     */
    public Call<ABInitiateAppResponse> initiateApp(
            final ABBaseModel request, final InitiateAppCallback callback) {

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setPrd("ANDR");
        request.setApi_exp(appHelper.getExpData());

        if(controlGroup != null)
            request.setControlGroup(controlGroup);

        if(cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);

        if(deviceToken != null) {
           request.setPushToken(deviceToken);
        }
        if(deviceToken != null) {
            request.setDeviceToken(deviceToken);
        }
        // This repeats the assignment made above with the same source, so the later value wins if
        // getExpData() changes in between.
        request.setApi_exp(appHelper.getExpData());
        if (appHelper.getUser() != null && appHelper.getUser().getKey() != null) {
            // This writes the static apiKey that every later call sends as a header, across all
            // instances. It happens before the call below, so this request already uses the user's
            // key.
            apiKey = appHelper.getUser().getKey();
            request.setKey(appHelper.getUser().getKey());
        }

        appHelper.startTrace("ssInitiateApp");
        if(logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));

        // getAuthenticate() is read after all fields are set, so it reflects the request as it is
        // sent.
        Call<ABInitiateAppResponse> call = api.initiateApp("v85", imei, apiKey,request.getAuthenticate(), request);

        call.enqueue(new Callback<ABInitiateAppResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABInitiateAppResponse> call, @NonNull Throwable t) {
                if(logUrls)
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                if(logErrors)
                    getLogger().logError(methodName, t);
                getLogger().stopTrace("ssInitiateApp");

                // Retry when the connection ended early (EOF)
                if(t.getCause() != null)
                {
                    if((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException"))
                    {
                        initiateApp(request,callback);
                        return ;
                    }
                }
                callback.onFailure9(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));

            }

            @Override
            public void onResponse(@NonNull Call<ABInitiateAppResponse> call, @NonNull Response<ABInitiateAppResponse> response) {
                if(logUrls)
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                if(logResponses)
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                getLogger().stopTrace("ssInitiateApp");

                if(response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure9(getGenericErrorMessage(response));
                }
            }
        });
        return call;
    }

    /**
     * Used by initiateApp.
     */
    public interface InitiateAppCallback {
        void onSuccess(ABInitiateAppResponse initiateAppResponse);
        void onFailure9(String errorMessage);
    }

    /**
     * The common fields are filled here, and api_exp is set last, just before logging.
     */
    public Call<ABLoginResponse> fetchDiscounts(final ABRequest request, final LoginCallback callback) {
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setPrd("ANDR");

        if(controlGroup != null)
            request.setControlGroup(controlGroup);

        if(cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);

        if(deviceToken != null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }
        request.setApi_exp(appHelper.getExpData());

        appHelper.startTrace("Get Discounts");
        if(logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));
        Call<ABLoginResponse> call = api.getDiscountDeal("v85", imei, apiKey, request);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if(logUrls)
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                if(logErrors)
                    getLogger().logError(methodName, t);
                getLogger().stopTrace("Get Discounts");

                // Retry when the connection ended early (EOF)
                if(t.getCause() != null)
                {
                    if((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException"))
                    {
                        fetchDiscounts(request,callback);
                        return ;
                    }
                }
                callback.onFailure14(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));

            }

            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if(logUrls)
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                if(logResponses)
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                getLogger().stopTrace("Get Discounts");
                if(response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure14(getGenericErrorMessage(response));
                }
            }
        });
        return call;
    }

    public Call<ABQuickWalletEligibleResponse> checkQuickPaymentEligibility(
            final ABBaseModel request, final QuickWalletCallback callback) {

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        request.setApi_exp(appHelper.getExpData());
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setPrd("ANDR");

        if(controlGroup != null)
            request.setControlGroup(controlGroup);

        if(cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);
        if(deviceToken != null)
            request.setPushToken(deviceToken);
        if(deviceToken != null)
            request.setDeviceToken(deviceToken);

        appHelper.startTrace("check Gateway Eligiblty");
        if(logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));

        Call<ABQuickWalletEligibleResponse> call
                = api.getEligibleForQuickPayment(
                "v85", imei, apiKey,request);

        call.enqueue(new Callback<ABQuickWalletEligibleResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABQuickWalletEligibleResponse> call, @NonNull Throwable t) {
                if(logUrls)
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                if(logErrors)
                    getLogger().logError(methodName, t);
                getLogger().stopTrace("check Gateway Eligiblty");

                // Retry when the connection ended early (EOF)
                if(t.getCause() != null)
                {
                    if((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException"))
                    {
                        checkQuickPaymentEligibility(request,callback);
                        return ;
                    }
                }
                callback.onFailure54(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));

            }

            @Override
            public void onResponse(
                    @NonNull Call<ABQuickWalletEligibleResponse> call,
                    @NonNull Response<ABQuickWalletEligibleResponse> response) {

                if(logUrls)
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                if(logResponses)
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                getLogger().stopTrace("check Gateway Eligiblty");

                if(response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure54(getGenericErrorMessage(response));
                }
            }
        });
        return call;
    }
    /**
     * Used by checkQuickPaymentEligibility.
     */
    public interface QuickWalletCallback {
        void onSuccess(ABQuickWalletEligibleResponse quickWalletEligibleResponse);
        void onFailure54(String errorMessage);
    }


    /**
     * No trace is started or stopped for this call. It still retries on EOF like the others.
     */
    public Call<ABTripResponse> fetchFailedOrders(final ABRequest request, final TripCallback callback) {
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setApi_exp(appHelper.getExpData());
        // With no signed-in user the key is set to an empty string rather than left as it was, so
        // a key from a previous use of this request is not resent.
        if(AppPreferences.getInstance().getUser() != null)
            request.setKey(AppPreferences.getInstance().getUser().getKey());
        else
            request.setKey("");
        request.setPrd("ANDR");

        if(controlGroup != null)
            request.setControlGroup(controlGroup);

        if(cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);
        if(deviceToken != null)
            request.setPushToken(deviceToken);
        if(deviceToken != null)
            request.setDeviceToken(deviceToken);
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if(logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));
        // The key set on the body above comes from the user, while the header uses the shared
        // apiKey. The two can differ if initiateApp has not yet run for that user.
        Call<ABTripResponse> call = api.getFailureOrders("v85", imei, apiKey, request);
        // Unlike the other calls, this one tolerates a null Call. The null is then returned to the
        // caller unchanged, and no callback fires.
        if (call != null) {
            call.enqueue(new Callback<ABTripResponse>() {
                @Override
                public void onFailure(@NonNull Call<ABTripResponse> call,
                                      @NonNull Throwable t) {
                    if(logUrls)
                        getLogger().logRequestUrl(methodName, call.request().url().toString());
                    if(logErrors)
                        getLogger().logError(methodName, t);

                    // Retry when the connection ended early (EOF)
                    if(t.getCause() != null)
                    {
                        if((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException"))
                        {
                            fetchFailedOrders(request,callback);
                            return ;
                        }
                    }
                    callback.onFailure18(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
                }

                @Override
                public void onResponse(@NonNull Call<ABTripResponse> call,
                                       @NonNull Response<ABTripResponse> response) {

                    if (logUrls)
                        getLogger().logRequestUrl(methodName, call.request().url().toString());
                    if (logResponses)
                        getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                    if(response.isSuccessful())
                        callback.onSuccess(response.body());
                    else
                        callback.onFailure18(getGenericErrorMessage(response));
                }
            });
        }
        return call;
    }

    /**
     * Used by fetchFeedbackList.
     */
    public interface FeedbackCallback {
        void onSuccess(ABFeedbackList feedbackList);
        void onFailure30(String errorMessage);
    }

    /**
     * This call sets no api_exp on the request.
     */
    public Call<ABFeedbackList> fetchFeedbackList(final ABHotelBaseRequest request, final FeedbackCallback callback) {

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());

        request.setPrd("ANDR");

        if(controlGroup != null)
            request.setControlGroup(controlGroup);

        if(cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);

        if(deviceToken != null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }
        appHelper.startTrace("Get FeedBackList");
        if(logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));
        Call<ABFeedbackList> call = api.getFeedbackList("v85", imei, apiKey,request);

        call.enqueue(new Callback<ABFeedbackList>() {
            @Override
            public void onFailure(@NonNull Call<ABFeedbackList> call, @NonNull Throwable t) {
                if(logUrls)
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                if(logErrors)
                    getLogger().logError(methodName, t);
                getLogger().stopTrace("Get FeedBackList");

                // Retry when the connection ended early (EOF)
                if(t.getCause() != null)
                {
                    if((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException"))
                    {
                        fetchFeedbackList(request,callback);
                        return ;
                    }
                }
                callback.onFailure30(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));

            }

            @Override
            public void onResponse(@NonNull Call<ABFeedbackList> call, @NonNull Response<ABFeedbackList> response) {
                if(logUrls)
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                if(logResponses)
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                getLogger().stopTrace("Get FeedBackList");
                if(response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure30(getGenericErrorMessage(response));
                }
            }
        });
        return call;
    }

    /**
     * Used by fetchFlashOffers.
     */
    public interface FlashCardsCallback {
        void onSuccess(FlashCardsResponse flashCardsResponse);
        void onFailure22(String errorMessage);
    }

    public Call<FlashCardsResponse> fetchFlashOffers(final FlashOffersRequest request, final FlashCardsCallback callback) {
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setPrd("ANDR");

        if(controlGroup != null)
            request.setControlGroup(controlGroup);

        if(cleverTapUserId != null)
            request.setCleverTapUserId(cleverTapUserId);
        if(deviceToken != null)
            request.setPushToken(deviceToken);
        if(deviceToken != null)
            request.setDeviceToken(deviceToken);
        request.setApi_exp(appHelper.getExpData());
        Calendar calendar = Calendar.getInstance();
        // The start time is recorded as epoch milliseconds before the trace begins. Each EOF retry
        // records a new start time.
        appHelper.recordTimeEvent("SERVICE START", String.valueOf(calendar.getTimeInMillis()));
        appHelper.startTrace("Get Flash Cards");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if(logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));
        Call<FlashCardsResponse> call = api.getFlashOffer("v85", imei, apiKey,request);
        call.enqueue(new Callback<FlashCardsResponse>() {
            @Override
            public void onFailure(@NonNull Call<FlashCardsResponse> call, @NonNull Throwable t) {

                if(logUrls)
                    getLogger().logRequestUrl(methodName,call.getClass().toString());
                if(logErrors)
                    getLogger().logError(methodName,t);
                getLogger().stopTrace("Get Flash Cards");

                // Retry when the connection ended early (EOF)
                if(t.getCause() != null)
                {
                    if((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException"))
                    {
                        fetchFlashOffers(request,callback);
                        return ;
                    }
                }
                // This path uses formatErrorWithMessageFor, while the other calls use
                // formatErrorFor.
                callback.onFailure22(formatErrorWithMessageFor(ABApiClient.this,t, call.request().url().toString(), methodName));
            }

            @Override
            public void onResponse(@NonNull Call<FlashCardsResponse> call, @NonNull Response<FlashCardsResponse> response) {
                if(logUrls)
                    getLogger().logRequestUrl(methodName,call.getClass().toString());
                if(logResponses)
                    getLogger().logResponse(methodName,new Gson().toJson(response.body()));
                getLogger().stopTrace("Get Flash Cards");

                if(response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure22(getGenericErrorMessage(response));
                }
            }
        });
        return call;
    }
    /**
     * No common fields other than api_exp are filled here, and no trace is recorded.
     */
    public Call<ABFlightAuthenticationRequest> authenticateFlight(final ABFlightAuthenticationRequest request, final FlightAuthCallback callback) {

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        // Use the stored key if set, else the request's own; the body is sent without a key
        String apiKey = ABApiClient.apiKey;
        if (apiKey == null) {
            apiKey = request.getKey();
        }
        // The key is cleared from the body after being read, so it travels only as the header
        // argument. On an EOF re-entry the request's key is already null, so only a non-null
        // stored key carries over to the retry.
        request.setKey(null);
        request.setApi_exp(appHelper.getExpData());

        Call<ABFlightAuthenticationRequest> call = api.getFlightAuthentication("v85", imei, apiKey, request);
        call.enqueue(new Callback<ABFlightAuthenticationRequest>() {
            @Override
            public void onFailure(@NonNull Call<ABFlightAuthenticationRequest> call, @NonNull Throwable t) {
                if(logUrls)
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                if(logErrors)
                    getLogger().logError(methodName, t);
                // Retry when the connection ended early (EOF)
                if(t.getCause() != null)
                {
                    if((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException"))
                    {
                        authenticateFlight(request,callback);
                        return ;
                    }
                }
                callback.onFailure5(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));

            }

            @Override
            public void onResponse(@NonNull Call<ABFlightAuthenticationRequest> call, @NonNull Response<ABFlightAuthenticationRequest> response) {
                if(logUrls)
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                if(logResponses)
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                if(response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure5(getGenericErrorMessage(response));
                }
            }
        });
        return call;
    }

    /**
     * The success type is the request model itself, because the flight authentication call returns
     * the same shape it sends.
     */
    public interface FlightAuthCallback {
        void onSuccess(ABFlightAuthenticationRequest serviceResponse);
        void onFailure5(String errorMessage);
    }

    /**
     * Used by fetchDiscounts, whose response is read as ABLoginResponse.
     */
    public interface LoginCallback {
        void onSuccess(ABLoginResponse loginResponse);
        void onFailure14(String errorMessage);
    }

    public interface HireBusBookingInfoCallback {
        void onSuccess(ABHireBusBookingInfoResponse serviceResponse);
        void onFailure53(String errorMessage);
    }

}
