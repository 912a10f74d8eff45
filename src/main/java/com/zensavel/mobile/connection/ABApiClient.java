package com.zensavel.mobile.connection;
import android.app.Dialog;
import androidx.annotation.NonNull;
import com.zensavel.mobile.AbhiBus;
import com.zensavel.mobile.datamodel.ABBaseModel;
import com.zensavel.mobile.datamodel.ABInitialFlagsModel;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABOfferResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.RescheduleBookingResponse;
import com.zensavel.mobile.datamodel.User;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBookingInfoResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusCancellationPolicyRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusCancellationPolicyResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusSearchResponse;
import com.zensavel.mobile.utils.ABKUtil;
import com.zensavel.mobile.utils.ExceptionHandlingUtil;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import java.net.HttpURLConnection;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.zensavel.mobile.datamodel.ABAssuredDetailsResponse;
import com.zensavel.mobile.datamodel.ABBaseRequest;
import com.zensavel.mobile.datamodel.ABBusInfoRequest;
import com.zensavel.mobile.datamodel.ABBusInfoResponse;
import com.zensavel.mobile.datamodel.ABCustomerInfoRequest;
import com.zensavel.mobile.datamodel.ABCustomerPGWalletsResponse;
import com.zensavel.mobile.datamodel.GetCustomerResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusAvailableCitiesResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusEnquiryRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusEnquiryResponse;
import com.zensavel.mobile.hotels.datamodel.ABHotelBaseRequest;
import java.util.Calendar;
import com.zensavel.mobile.datamodel.ABFeedbackList;
import com.zensavel.mobile.datamodel.ABFlightAuthenticationRequest;
import com.zensavel.mobile.datamodel.ABInitiateAppResponse;
import com.zensavel.mobile.datamodel.ABPaymentResponse;
import com.zensavel.mobile.datamodel.ABQuickWalletEligibleResponse;
import com.zensavel.mobile.datamodel.ABTripResponse;
import com.zensavel.mobile.datamodel.FlashCardsResponse;
import com.zensavel.mobile.datamodel.FlashOffersRequest;
import java.io.EOFException;
import com.zensavel.mobile.datamodel.ABPaymentRequest;
import com.zensavel.mobile.datamodel.ABBaseResponse;
import com.zensavel.mobile.datamodel.ABPassengerResponse;
import com.zensavel.mobile.datamodel.ABPaymentGatewayRequest;
import com.zensavel.mobile.datamodel.ABSeatListResponse;
import com.zensavel.mobile.datamodel.ABServiceRequest;
import com.zensavel.mobile.datamodel.ABPaymentCardResponse;
import com.zensavel.mobile.datamodel.ABPaymentConfirmationRequest;
import com.zensavel.mobile.datamodel.ABPaymentConfirmationResponse;
import com.zensavel.mobile.datamodel.GetPaymentStatusResponse;
import com.zensavel.mobile.prime.datamodel.ABPrimeFeaturesRespnse;
import com.zensavel.mobile.prime.datamodel.ABPrimeNotifyResponse;
import java.util.HashMap;
import com.zensavel.mobile.datamodel.ABOperatorInfoModel;
import com.zensavel.mobile.datamodel.ABProfileResponse;
import com.zensavel.mobile.datamodel.ABRefundStatusRequest;
import com.zensavel.mobile.datamodel.ABRefundStatusResponse;
import android.app.Activity;
import android.content.Context;
import com.zensavel.mobile.datamodel.ABPaymentRequestAddMoney;
import com.zensavel.mobile.datamodel.ABSafetyResponse;
import com.zensavel.mobile.datamodel.ABTripWriteFeedBackRequest;
import com.zensavel.mobile.datamodel.RescheduleBookingRequest;
import com.zensavel.mobile.datamodel.ABProfileRequest;
import com.zensavel.mobile.datamodel.ABSeatLayoutRequest;
import com.zensavel.mobile.datamodel.ABServiceListResponse;
import com.zensavel.mobile.datamodel.ABUpdateProfileResponse;
import com.zensavel.mobile.datamodel.CancelTicketResponse;
import com.zensavel.mobile.datamodel.SimplInfoRequest;
import com.zensavel.mobile.datamodel.ABSimplEligibilityResponse;
import com.zensavel.mobile.datamodel.ABStatesResponse;
import com.zensavel.mobile.datamodel.ABStationsList;
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse;
import com.zensavel.mobile.datamodel.ConfirmCancelResponse;
import com.zensavel.mobile.datamodel.DeleteAccountResponse;
import com.zensavel.mobile.datamodel.GetTicketRequest;
import com.zensavel.mobile.datamodel.GetTicketResponse;
import com.zensavel.mobile.datamodel.ABAbhiCashTransactionResponse;
import com.zensavel.mobile.datamodel.ABAccountInfoResponse;
import com.zensavel.mobile.datamodel.ABFetchAddressRequest;
import com.zensavel.mobile.datamodel.ABFetchAddressResponse;
import com.zensavel.mobile.datamodel.ABTopOperatorRequest;
import com.zensavel.mobile.datamodel.ABTopOperatorResponse;
import com.zensavel.mobile.datamodel.ABTwidPayResponse;
import com.zensavel.mobile.datamodel.ABTwidPaymentRequest;
import com.zensavel.mobile.datamodel.ElasticSearchModel;
import com.zensavel.mobile.datamodel.TransactionAbortCouponDataModel;
import java.util.List;
import java.util.Map;
import com.zensavel.mobile.datamodel.SimplInfoResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusCouponRequest;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusCouponResponse;






/**
 * Core Android API client for the backend. Provides methods for authentication,
 * user management, booking operations, payment processing, and logging.
 */
public class ABApiClient {

    private static ABApiClient instance;
    /**
     * Sent as the product code; methods that set prd directly use the same "ANDR" literal.
     */
    private final String clientId = "ANDR";
    private final String appKey = "v85";
    private ABConnectionAPI api;
    private String deviceToken = "";
    private String cleverTapUserId = "";
    private static String imei;
    private static String apiKey;
    private static String controlGroup;
    private Dialog dialog;
    public static String baseUrl = ApiClient.getBaseUrl();
    private static AppPreferences appHelper;

    private ABApiClient() {
        this.api = ApiClient.getAbConnectionApi();

        try {
            if (AppPreferences.getInstance().isWifiOrMobileConnected()) {
                // The token arrives asynchronously, so requests sent before it lands carry the
                // empty initial token. The fetch is attempted once per instance and only when a
                // network is up at construction; otherwise deviceToken stays empty.
                FirebaseMessaging.getInstance().getToken()
                        .addOnSuccessListener(this::onPushTokenReceived)
                        .addOnFailureListener(ABApiClient::onPushTokenFailure)
                        .addOnCanceledListener(ABApiClient::onPushTokenCanceled)
                        .addOnCompleteListener(this::onPushTokenComplete);
            }
            // Read once per instance. If the token request setup throws, this line is skipped and
            // cleverTapUserId stays empty.
            cleverTapUserId = AbhiBus.Companion.getCleverTapUserId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is the only place appHelper is set. Because getInstance builds the instance before
        // checking appHelper, the first call already refreshes the static keys.
        if (appHelper == null) {
            appHelper = AppPreferences.getInstance();
        }
    }

    /**
     * Returns only the report text, without the throwable's own message.
     */
    private String formatError(Throwable throwable, String requestUrl, String methodName) {
        return ExceptionHandlingUtil.reportApiException(throwable, requestUrl, methodName);
    }

    /**
     * Appends the throwable's localized message after " | ", or "unknown error" when that message
     * is null.
     */
    private String formatErrorWithMessage(Throwable throwable, String requestUrl, String methodName) {
        return ExceptionHandlingUtil.reportApiException(throwable, requestUrl, methodName) +
                " | " +
                (throwable.getLocalizedMessage() != null ? throwable.getLocalizedMessage() : "unknown error");
    }

    /**
     * Only a non-empty token replaces the stored one.
     */
    private void onPushTokenReceived(String token) {
        if (token != null && token.length() > 0) {
            deviceToken = token;
        }
    }

    private static void onPushTokenFailure(Exception e) {
    }

    private static void onPushTokenCanceled() {
    }

    /**
     * Fires for every outcome. Failure and cancellation return here, so the previous token is
     * kept.
     */
    private void onPushTokenComplete(Task task) {
        if (!task.isSuccessful()) {
            return;
        }
        deviceToken = (String) task.getResult();
    }

    /**
     * Singleton instance
     */
    public static ABApiClient getInstance() {
        if (instance == null) {
            instance = new ABApiClient();
        }
        // Picks up a changed ApiClient.baseUrl (the same service object while it is unchanged).
        baseUrl = ApiClient.getBaseUrl();
        instance.api = ApiClient.getAbConnectionApi();

        // Update keys if appHelper exists
        if (appHelper != null) {
            try {
                if (appHelper.getControlGroup() != null) {
                    controlGroup = appHelper.getControlGroup();
                }
                User user = appHelper.getUser();
                if (user != null && user.getKey() != null) {
                    apiKey = user.getKey();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            imei = appHelper.getAndroidId();
        }

        return instance;
    }

    /** Other names callers use for getInstance(). */
    public static ABApiClient getInstant() {
        return getInstance();
    }

    public static ABApiClient getApiClient() {
        return getInstance();
    }

    /** Logging, tracing and event tracking go through the shared preferences helper. */
    private AppPreferences getLogger() {
        return appHelper;
    }

    private AppPreferences getAppHelper() {
        return appHelper;
    }

    /** The key sent as Authenticate on later calls; logout clears it. */
    private static void setUserKey(String key) {
        apiKey = key;
    }

    /** Other names the payment screen uses for existing calls. */
    public Call<TransactionAbortCouponDataModel> abortCoupon(ABRequest request, CouponAbortListener callback) {
        return fetchTransactionAbortCoupon(request, callback);
    }

    public Call<GetCustomerResponse> getCustomerInfo(ABCustomerInfoRequest request, CustomerCallback callback) {
        return getCustomer(request, callback);
    }

    public Call<ABPaymentResponse> getPaymentDetails(ABPaymentRequest request, PaymentResponseCallback callback) {
        return bookPayment("", request, callback);
    }

    public Call<ABLoginResponse> verifyCustomerVpa(ABRequest request, LoginTertiaryListener callback) {
        return verifyUpi(request, callback);
    }

    /** Payment-init callback (PaymentCallback2) under the name the payment screen implements. */
    public interface PaymentResponseCallback extends PaymentCallback2 {
    }

    /**
     * Generic error handler
     */
    public static String getGenericErrorMessage(Response<?> response) {
        // Returns the fixed message for every error body that parses or is skipped. Only a
        // JSONException changes the text, to "unknown error". Reading the error body consumes it,
        // so it cannot be read again afterwards.
        String errorMsg = "Something went wrong. Please try again later.";

        if (response.errorBody() != null) {
            try {

                if(ABKUtil.isJson(response.toString())){
                    String errorString = kotlin.io.TextStreamsKt.readText(response.errorBody().charStream());
                    JSONObject errorObject = new JSONObject(errorString);
                }else{
                    errorMsg = "Something went wrong. Please try again later.";
                }
            } catch (JSONException e) {
                e.printStackTrace();
                errorMsg = "unknown error";
            }
        } else {
            errorMsg = "Something went wrong. Please try again later.";
        }

        return errorMsg;
    }


    /**
     * Custom HTTP error parsing
     */
    public static String getHttpErrorMessage(Response<?> response) {
        String errorMsg;

        // When an error body exists, its "msg" field is returned; for example {"msg":"Seat
        // unavailable"} gives "Seat unavailable". A body without "msg" throws JSONException and
        // yields the parse-error text. The status-code switch is reached only when there is no
        // error body.
        if (response.errorBody() != null) {

           try {
              if(ABKUtil.isJson(response.toString())){
                  String errorString = kotlin.io.TextStreamsKt.readText(response.errorBody().charStream());
                  JSONObject errorObject = new JSONObject(errorString);
                  return errorObject.getString("msg");
              }else{
                  return "Invalid JSON format in response";
              }
            } catch (JSONException e) {
                e.printStackTrace();
                return "JSON parsing error: " + e.getLocalizedMessage();
            }
        } else {
            // Handle different HTTP status codes
            switch (response.code()) {
                case HttpURLConnection.HTTP_NOT_FOUND: // 404
                    return "Resource not found";

                case HttpURLConnection.HTTP_UNAUTHORIZED: // 401
                    return "Unauthorized access";

                case HttpURLConnection.HTTP_FORBIDDEN: // 403
                    return "Forbidden access";

                case HttpURLConnection.HTTP_INTERNAL_ERROR: // 500
                    return "Internal server error";

                case HttpURLConnection.HTTP_BAD_GATEWAY: // 502
                    return "Bad Gateway";

                case HttpURLConnection.HTTP_UNAVAILABLE: // 503
                    return "Service Unavailable";

                case HttpURLConnection.HTTP_GATEWAY_TIMEOUT: // 504
                    return "Gateway Timeout server error";

                // HttpURLConnection has no constant for 429, hence the literal.
                case 429: // Too Many Requests
                    return "Rate limit exceeded";

                default:
                    return "Unknown error with response code: " + response.code();
            }
        }
    }

    // Elapsed seconds between sending the request and receiving the response
    private String formatResponseTime(okhttp3.Response response) {
        // Example: sent at 1000 ms and received at 2250 ms gives "1.25". String.format uses the
        // default locale, so some locales print a comma as the separator.
        return String.format("%.2f", Double.valueOf((response.receivedResponseAtMillis() - response.sentRequestAtMillis()) / 1000.0));
    }

    /**
     * Public and off by default. Callbacks read them when they run, so changing a flag also
     * affects requests already in flight.
     */
    public boolean logErrors = false;
    public boolean logRequests = false;
    public boolean logResponses = false;
    public boolean logUrls = false;

    // Callbacks delivering an ABLoginResponse
    public interface LoginPasswordListener {
        void onSuccess(ABLoginResponse response);
        void onFailure55(String message);
    }

    // Interface for Offers callbacks
    public interface OffersCallback {
        void onOffersLoaded(ABOfferResponse response);
        void onOffersError(String message);
    }

    // Interface for Hire Bus Search callbacks
    public interface HireBusSearchCallback {
        void onHireBusSearchLoaded(ABHireBusSearchResponse response);
        void onFailure66(String message);
    }

    // Interface for Initial Flags callbacks
    public interface AppPropertiesCallback {
        void onAppPropertiesLoaded(ABInitialFlagsModel response);
        void onAppPropertiesError(String message);
    }

    // Interface for Hire Bus Cancellation Policy callbacks
    public interface HireBusCancellationCallback {
        void onHireBusPolicyLoaded(ABHireBusCancellationPolicyResponse response);
        void onFailure58(String message);
    }

    // Interface for Hire Bus Booking Info callbacks
    public interface HireBusBookingInfoCallback {
        void onSuccess(ABHireBusBookingInfoResponse response);
        void onFailure53(String message);
    }

    // Interface for Reschedule callbacks
    public interface RescheduleCallback {
        void onSuccess(RescheduleBookingResponse response);
        void onFailure62(String message);
    }

    // Function: getWalletBalance
    public Call<ABLoginResponse> getWalletBalance(final ABRequest request, final LoginPasswordListener callback) {
        // Captured here, in the outer method, so it reads "getWalletBalance". The same expression
        // inside an anonymous callback would yield the callback's own method name, and every log
        // call in the callbacks relies on this value.
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        // The body takes the Android ID fresh from preferences, while the header uses the imei
        // cached at the last getInstance call.
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setPrd(clientId);
        request.setApi_exp(appHelper.getExpData());

        // The stamping below overwrites whatever the caller put in these fields whenever the
        // shared value is non-null.
        if (controlGroup != null) {
            request.setControlGroup(controlGroup);
        }
        if (cleverTapUserId != null) {
            request.setCleverTapUserId(cleverTapUserId);
        }
        // deviceToken starts empty, so before a token arrives both token fields are set to an
        // empty string rather than left unset.
        if (deviceToken != null) {
            request.setPushToken(deviceToken);
        }
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
        }

        appHelper.startTrace("Get Wallet");

        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }

        // Holds whichever branch's Call was created. It is already enqueued when returned, so
        // callers may cancel it but must not enqueue or execute it again, which Retrofit rejects.
        Call<ABLoginResponse> call;

        // Checked in order: hotel, hire bus, train. A request with several flags set goes to the
        // first match, and one with none goes to the general balance endpoint.
        if (request.isHotel()) {
            call = api.getAbhicashHotelBalance("v85", imei, apiKey, request);
            call.enqueue(new Callback<ABLoginResponse>() {
                @Override
                public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                    if (logUrls) {
                        appHelper.logRequestUrl(methodName, call.request().url().toString());
                    }
                    if (logResponses) {
                        appHelper.logResponse(methodName, new Gson().toJson(response.body()));
                    }
                    // Stopped before the callback runs, so the callback's own work is not part of
                    // the timed span.
                    appHelper.stopTrace("Get Wallet");

                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        callback.onFailure55(getGenericErrorMessage(response));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable throwable) {
                    if (logUrls) {
                        appHelper.logRequestUrl(methodName, call.request().url().toString());
                    }
                    if (logErrors) {
                        appHelper.logError(methodName, throwable);
                    }
                    // The trace stops before any retry because the retried call starts a trace of
                    // the same name again. This keeps each start paired with one stop.
                    appHelper.stopTrace("Get Wallet");

                    // Only the cause is checked, so an EOFException that is itself the throwable
                    // and has no cause is reported through onFailure55. The string test also
                    // catches causes whose text merely mentions EOFException. A retry repeats the
                    // whole method, including header stamping and the trace start, and enqueues a
                    // new Call that this method's caller never receives.
                    if (throwable.getCause() != null) {
                        if (throwable.getCause() instanceof java.io.EOFException ||
                                throwable.getCause().toString().contains("java.io.EOFException")) {
                            // Retry when the response ended early
                            getWalletBalance(request, callback);
                        } else {
                            callback.onFailure55(formatError(throwable, call.request().url().toString(), methodName));
                        }
                    } else {
                        callback.onFailure55(formatError(throwable, call.request().url().toString(), methodName));
                    }
                }
            });
        } else if (request.isHireBus()) {
            call = api.getAbhicashRentalBalance("v85", imei, apiKey, request);
            call.enqueue(new Callback<ABLoginResponse>() {
                @Override
                public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                    if (logUrls) {
                        appHelper.logRequestUrl(methodName, call.request().url().toString());
                    }
                    if (logResponses) {
                        appHelper.logResponse(methodName, new Gson().toJson(response.body()));
                    }
                    appHelper.stopTrace("Get Wallet");

                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        callback.onFailure55(getGenericErrorMessage(response));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable throwable) {
                    if (logUrls) {
                        appHelper.logRequestUrl(methodName, call.request().url().toString());
                    }
                    if (logErrors) {
                        appHelper.logError(methodName, throwable);
                    }
                    appHelper.stopTrace("Get Wallet");

                    if (throwable.getCause() != null) {
                        if (throwable.getCause() instanceof java.io.EOFException ||
                                throwable.getCause().toString().contains("java.io.EOFException")) {
                            getWalletBalance(request, callback);
                        } else {
                            callback.onFailure55(formatError(throwable, call.request().url().toString(), methodName));
                        }
                    } else {
                        callback.onFailure55(formatError(throwable, call.request().url().toString(), methodName));
                    }
                }
            });
        } else if (request.isTrain()) {
            call = api.getAbhicashTrainBalance("v85", imei, apiKey, request);
            call.enqueue(new Callback<ABLoginResponse>() {
                @Override
                public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                    if (logUrls) {
                        appHelper.logRequestUrl(methodName, call.request().url().toString());
                    }
                    if (logResponses) {
                        appHelper.logResponse(methodName, new Gson().toJson(response.body()));
                    }
                    appHelper.stopTrace("Get Wallet");

                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        callback.onFailure55(getGenericErrorMessage(response));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable throwable) {
                    if (logUrls) {
                        appHelper.logRequestUrl(methodName, call.request().url().toString());
                    }
                    if (logErrors) {
                        appHelper.logError(methodName, throwable);
                    }
                    appHelper.stopTrace("Get Wallet");

                    if (throwable.getCause() != null) {
                        if (throwable.getCause() instanceof java.io.EOFException ||
                                throwable.getCause().toString().contains("java.io.EOFException")) {
                            getWalletBalance(request, callback);
                        } else {
                            callback.onFailure55(formatError(throwable, call.request().url().toString(), methodName));
                        }
                    } else {
                        callback.onFailure55(formatError(throwable, call.request().url().toString(), methodName));
                    }
                }
            });
        } else {
            call = api.getAbhicashBalance("v85", imei, apiKey, request);
            call.enqueue(new Callback<ABLoginResponse>() {
                @Override
                public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                    if (logUrls) {
                        appHelper.logRequestUrl(methodName, call.request().url().toString());
                    }
                    if (logResponses) {
                        appHelper.logResponse(methodName, new Gson().toJson(response.body()));
                    }
                    appHelper.stopTrace("Get Wallet");

                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        callback.onFailure55(getGenericErrorMessage(response));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable throwable) {
                    if (logUrls) {
                        appHelper.logRequestUrl(methodName, call.request().url().toString());
                    }
                    if (logErrors) {
                        appHelper.logError(methodName, throwable);
                    }
                    appHelper.stopTrace("Get Wallet");

                    if (throwable.getCause() != null) {
                        if (throwable.getCause() instanceof java.io.EOFException ||
                                throwable.getCause().toString().contains("java.io.EOFException")) {
                            getWalletBalance(request, callback);
                        } else {
                            callback.onFailure55(formatError(throwable, call.request().url().toString(), methodName));
                        }
                    } else {
                        callback.onFailure55(formatError(throwable, call.request().url().toString(), methodName));
                    }
                }
            });
        }

        return call;
    }

    // Function: getHireBusCancellationPolicy
    public Call<ABHireBusCancellationPolicyResponse> getHireBusCancellationPolicy(final ABHireBusCancellationPolicyRequest request, final HireBusCancellationCallback callback) {

        if (cleverTapUserId != null) {
            request.setCleverTapUserId(cleverTapUserId);
        }
        if (deviceToken != null) {
            request.setPushToken(deviceToken);
        }
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
        }
        // Same value as clientId.
        request.setPrd("ANDR");
        if (controlGroup != null) {
            request.setControlGroup(controlGroup);
        }

        appHelper.startTrace("HireBus Cancellation Policy");
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }

        Call<ABHireBusCancellationPolicyResponse> call = api.hireBusCancellationPolicies("v85", imei, apiKey, request);

        call.enqueue(new Callback<ABHireBusCancellationPolicyResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABHireBusCancellationPolicyResponse> call,
                                   @NonNull Response<ABHireBusCancellationPolicyResponse> response) {
                if (logUrls) {
                    appHelper.logRequestUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    appHelper.logResponse(methodName, new Gson().toJson(response.body()));
                }
                appHelper.stopTrace("HireBus Cancellation Policy");

                if (response.isSuccessful()) {
                    callback.onHireBusPolicyLoaded(response.body());
                } else {
                    callback.onFailure58(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABHireBusCancellationPolicyResponse> call, @NonNull Throwable throwable) {
                if (logUrls) {
                    appHelper.logRequestUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    appHelper.logError(methodName, throwable);
                }
                appHelper.stopTrace("HireBus Cancellation Policy");

                if (throwable.getCause() != null) {
                    if (throwable.getCause() instanceof java.io.EOFException ||
                            throwable.getCause().toString().contains("java.io.EOFException")) {
                        // Retries with the same request object, which is stamped again with the
                        // shared values current at retry time.
                        getHireBusCancellationPolicy(request, callback);
                    } else {
                        callback.onFailure58(formatError(throwable, call.request().url().toString(), methodName));
                    }
                } else {
                    callback.onFailure58(formatError(throwable, call.request().url().toString(), methodName));
                }
            }
        });

        return call;
    }

    // Function: getOffers
    public Call<ABOfferResponse> getOffers(final OffersCallback callback) {
        appHelper.startTrace("Get Offers");
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        if (logRequests) {
            // An empty ABRequest is logged because this call sends no request object.
            appHelper.logRequest(methodName, new Gson().toJson(new ABRequest()));
        }

        // Missing, empty and "Default" state codes (in any letter case) all become null, so
        // getAllOffers receives null instead of the stored code.
        String stateCode = (appHelper.getStateCode() != null && !appHelper.getStateCode().isEmpty() &&
                !appHelper.getStateCode().equalsIgnoreCase("Default"))
                ? appHelper.getStateCode() : null;

        Call<ABOfferResponse> call = api.getAllOffers("v85", clientId, stateCode);

        call.enqueue(new Callback<ABOfferResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABOfferResponse> call, @NonNull Response<ABOfferResponse> response) {
                if (logUrls) {
                    appHelper.logRequestUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    appHelper.logResponse(methodName, new Gson().toJson(response.body()));
                }
                appHelper.stopTrace("Get Offers");

                if (response.isSuccessful()) {
                    callback.onOffersLoaded(response.body());
                } else {
                    callback.onOffersError(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABOfferResponse> call, @NonNull Throwable throwable) {
                if (logUrls) {
                    appHelper.logRequestUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    appHelper.logError(methodName, throwable);
                }
                appHelper.stopTrace("Get Offers");

                if (throwable.getCause() != null) {
                    if (throwable.getCause() instanceof java.io.EOFException ||
                            throwable.getCause().toString().contains("java.io.EOFException")) {
                        // The retry reads the state code again, so a code changed in between is
                        // used.
                        getOffers(callback);
                    } else {
                        callback.onOffersError(formatError(throwable, call.request().url().toString(), methodName));
                    }
                } else {
                    callback.onOffersError(formatError(throwable, call.request().url().toString(), methodName));
                }
            }
        });

        return call;
    }

    // Function: getHireBusDetails
    public Call<ABHireBusSearchResponse> getHireBusDetails(final ABHireBusSearchRequest request, final HireBusSearchCallback callback) {
        // Set before the shared fields so every retry sends the same product code.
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

        appHelper.startTrace("HireBus Details");
        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }

        Call<ABHireBusSearchResponse> call = api.hireBusDetails("v85", imei, apiKey, request);

        call.enqueue(new Callback<ABHireBusSearchResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABHireBusSearchResponse> call, @NonNull Response<ABHireBusSearchResponse> response) {
                if (logUrls) {
                    appHelper.logRequestUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    appHelper.logResponse(methodName, new Gson().toJson(response.body()));
                }
                appHelper.stopTrace("HireBus Details");

                if (response.isSuccessful()) {
                    callback.onHireBusSearchLoaded(response.body());
                } else {
                    callback.onFailure66(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABHireBusSearchResponse> call, @NonNull Throwable throwable) {
                if (logUrls) {
                    appHelper.logRequestUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    appHelper.logError(methodName, throwable);
                }
                appHelper.stopTrace("HireBus Details");

                if (throwable.getCause() != null) {
                    if (throwable.getCause() instanceof java.io.EOFException ||
                            throwable.getCause().toString().contains("java.io.EOFException")) {
                        getHireBusDetails(request, callback);
                    } else {
                        callback.onFailure66(formatError(throwable, call.request().url().toString(), methodName));
                    }
                } else {
                    callback.onFailure66(formatError(throwable, call.request().url().toString(), methodName));
                }
            }
        });

        return call;
    }

    // Function: getAppProperties
    public Call<ABInitialFlagsModel> getAppProperties(final AppPropertiesCallback callback) {
        // Version and Android ID are read fresh from preferences for each call.
        ABBaseModel request = new ABBaseModel();
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());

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

        appHelper.startTrace("App Initialization Flags");

        // Refreshes the shared static apiKey before the call, so this request and later requests
        // from any method use the stored user's key.
        if (appHelper.getUser() != null && appHelper.getUser().getKey() != null) {
            apiKey = appHelper.getUser().getKey();
            request.setKey(appHelper.getUser().getKey());
        }

        String methodName = new Throwable().getStackTrace()[0].getMethodName();

        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }

        // Only version, imei and apiKey go to the server here, and imei is the value cached by
        // getInstance.
        Call<ABInitialFlagsModel> call = api.getAppProperties("v85", imei, apiKey);

        call.enqueue(new Callback<ABInitialFlagsModel>() {
            @Override
            public void onResponse(@NonNull Call<ABInitialFlagsModel> call, @NonNull Response<ABInitialFlagsModel> response) {
                if (logUrls) {
                    appHelper.logRequestUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    appHelper.logResponse(methodName, new Gson().toJson(response.body()));
                }
                appHelper.stopTrace("App Initialization Flags");

                if (response.isSuccessful()) {
                    callback.onAppPropertiesLoaded(response.body());
                } else {
                    callback.onAppPropertiesError(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABInitialFlagsModel> call, @NonNull Throwable throwable) {
                if (logUrls) {
                    appHelper.logRequestUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    appHelper.logError(methodName, throwable);
                }
                appHelper.stopTrace("App Initialization Flags");

                if (throwable.getCause() != null) {
                    if (throwable.getCause() instanceof java.io.EOFException ||
                            throwable.getCause().toString().contains("java.io.EOFException")) {
                        getAppProperties(callback);
                    } else {
                        callback.onAppPropertiesError(formatError(throwable, call.request().url().toString(), methodName));
                    }
                } else {
                    callback.onAppPropertiesError(formatError(throwable, call.request().url().toString(), methodName));
                }
            }
        });

        return call;
    }

    private String instanceId;


    /**
     * Stamps the request with device and session data, then sends the hire-bus OTP request. The
     * returned Call is for this attempt only.
     */
    public Call<ABLoginResponse> sendHireBusOtp(ABRequest request,HireBusOtpCallback callback) {
        // The body's imei is the Android ID from preferences. The imei passed to the endpoint is
        // the static field, and the two may differ.
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setPrd("ANDR");

        // Optional fields are set only when known, so a value the caller already put on the
        // request survives a null here.
        if(controlGroup!=null)request.setControlGroup(controlGroup);
        if (cleverTapUserId != null) request.setCleverTapUserId(cleverTapUserId);
        // The one device token fills both the device-token and push-token fields.
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }

        // Every path through onResponse and onFailure stops this trace under the same name before
        // the callback is told anything.
        appHelper.startTrace("HireBus Send OTP");
        // Frame 0 of a new Throwable is this method, so the name is "sendHireBusOtp". It is read
        // here because inside the anonymous Callback it would be "onResponse". It is final so the
        // inner class can capture it.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }


        Call<ABLoginResponse> call = api.hireBusSendOTP("v85",imei,apiKey,request);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().url().toString());

                if (logResponses)
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));

                appHelper.stopTrace("HireBus Send OTP");

                // isSuccessful means an HTTP 2xx status. body() can still be null, for example on
                // a 204, and that null is passed on to onOtpSent.
                if (response.isSuccessful()) {
                    callback.onOtpSent(response.body());
                } else{
                    // A non-2xx status is turned into a message rather than delivering the error
                    // body.
                    String errorMessage = getGenericErrorMessage(response);
                    callback.onOtpError(errorMessage);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {

                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().url().toString());

                if (logErrors)
                    getLogger().logError(methodName, t);

                appHelper.stopTrace("HireBus Send OTP");

                // Only the direct cause is inspected. A Throwable that is itself an EOFException
                // with no cause takes the error branch below.
                if (t.getCause() != null) {
                    // The string test also catches a cause whose toString names an EOFException
                    // without being one.
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // Re-sends the same request object with the same callback. The fields
                        // above are stamped again and a new trace is started, and the callback
                        // hears nothing from this attempt, only from the re-sent one. The Call
                        // made by the re-send is not returned to the original caller.
                        sendHireBusOtp(request, callback);
                    } else {
                        String errorMessage = formatError(t, call.request().url().toString(), methodName);
                        callback.onOtpError(errorMessage);
                    }
                } else {
                    // No cause, so the failure is reported directly with the request URL and
                    // method name.
                    String errorMessage = formatError(t, call.request().url().toString(), methodName);
                    callback.onOtpError(errorMessage);
                }
            }
        });
        // Returned so the caller can cancel or inspect this attempt.
        return call;
    }

    /**
     * For each attempt, exactly one of these is called: onOtpSent on any 2xx, even with a null
     * body, and onOtpError otherwise.
     */
    public interface HireBusOtpCallback {
        void onOtpSent(ABLoginResponse response);
        void onOtpError(String errorMessage);
    }

    /**
     * Same flow as sendHireBusOtp. type is not sent to the server; it is handed back unchanged to
     * whichever callback method runs.
     */
    public Call<ABHireBusAvailableCitiesResponse> getHireBusAvailableCities(final String type, ABRequest request, HireBusCitiesCallback callback) {
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setPrd("ANDR");

        if(controlGroup!=null)request.setControlGroup(controlGroup);
        if (cleverTapUserId != null) request.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }

        appHelper.startTrace("HireBus Get Available Cities");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }

        // type goes nowhere in this call; it only reaches the callbacks.
        Call<ABHireBusAvailableCitiesResponse> call = api.hireBusGetAvailableCities("v85",imei,apiKey,request);
        call.enqueue(new Callback<ABHireBusAvailableCitiesResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABHireBusAvailableCitiesResponse> call, @NonNull Response<ABHireBusAvailableCitiesResponse> response) {
                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));

                appHelper.stopTrace("HireBus Get Available Cities");

                if (response.isSuccessful()) {
                    callback.onCities(type, response.body());
                } else{
                    String errorMessage = getGenericErrorMessage(response);
                    callback.onCitiesError(type, errorMessage);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABHireBusAvailableCitiesResponse> call, @NonNull Throwable t) {

                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().url().toString());

                if (logErrors)
                    getLogger().logError(methodName, t);

                appHelper.stopTrace("HireBus Get Available Cities");

                if (t.getCause() != null) {
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // The re-send keeps the same type, so the callback still receives it.
                        getHireBusAvailableCities(type, request, callback);
                    } else {
                        String errorMessage = formatError(t, call.request().url().toString(), methodName);
                        callback.onCitiesError(type, errorMessage);
                    }
                } else {
                    String errorMessage = formatError(t, call.request().url().toString(), methodName);
                    callback.onCitiesError(type, errorMessage);
                }

            }
        });
        return call;
    }

    /**
     * Both methods receive the type given to getHireBusAvailableCities.
     */
    public interface HireBusCitiesCallback {
        void onCities(String type,ABHireBusAvailableCitiesResponse response);
        void onCitiesError(String type,String errorMessage);
    }

    /**
     * Unlike the OTP and cities calls, the body's imei and version are left as the caller set
     * them. Only the product, control group and tokens are stamped.
     */
    public Call<ABHireBusSearchResponse> searchHireBus(ABHireBusSearchRequest request, HireBusSearchCallback callback) {
        request.setPrd("ANDR");
        if(controlGroup!=null)request.setControlGroup(controlGroup);
        if (cleverTapUserId != null) request.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) request.setPushToken(deviceToken);
        if (deviceToken != null) request.setDeviceToken(deviceToken);

        appHelper.startTrace("HireBus Search List");

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }

        // The static imei and apiKey still go to the endpoint as arguments.
        Call<ABHireBusSearchResponse> call = api.hireBusSearch("v85",imei,apiKey,request);
        call.enqueue(new Callback<ABHireBusSearchResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABHireBusSearchResponse> call, @NonNull Response<ABHireBusSearchResponse> response) {
                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));

                appHelper.stopTrace("HireBus Search List");

                if (response.isSuccessful()) {
                    callback.onHireBusSearchLoaded(response.body());
                } else{
                    String errorMessage = getGenericErrorMessage(response);
                    callback.onFailure66(errorMessage);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABHireBusSearchResponse> call, @NonNull Throwable t) {

                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().url().toString());

                if (logErrors)
                    getLogger().logError(methodName, t);

                appHelper.stopTrace("HireBus Search List");

                if (t.getCause() != null) {
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        searchHireBus(request, callback);
                    } else {
                        String errorMessage = formatError(t, call.request().url().toString(), methodName);
                        callback.onFailure66(errorMessage);
                    }
                } else {
                    String errorMessage = formatError(t, call.request().url().toString(), methodName);
                    callback.onFailure66(errorMessage);
                }
            }
        });
        return call;
    }

    /**
     * Stamps the same fields as searchHireBus; the body's imei and version are left as the caller
     * set them.
     */
    public Call<ABHireBusEnquiryResponse> hireBusEnquiry(ABHireBusEnquiryRequest request, HireBusEnquiryCallback callback) {
        if (cleverTapUserId != null) request.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) request.setPushToken(deviceToken);
        if (deviceToken != null) request.setDeviceToken(deviceToken);
        request.setPrd("ANDR");
        if(controlGroup!=null)request.setControlGroup(controlGroup);

        appHelper.startTrace("HireBus Enquiry Form");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }

        Call<ABHireBusEnquiryResponse> call = api.hireBusEnquiryForm("v85",imei,apiKey,request);
        call.enqueue(new Callback<ABHireBusEnquiryResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABHireBusEnquiryResponse> call, @NonNull Response<ABHireBusEnquiryResponse> response) {
                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));

                appHelper.stopTrace("HireBus Enquiry Form");

                if (response.isSuccessful()) {
                    callback.onEnquiry(response.body());
                } else{
                    String errorMessage = getGenericErrorMessage(response);
                    callback.onEnquiryError(errorMessage);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABHireBusEnquiryResponse> call, @NonNull Throwable t) {

                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().url().toString());

                if (logErrors)
                    getLogger().logError(methodName, t);

                appHelper.stopTrace("HireBus Enquiry Form");

                if (t.getCause() != null) {
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        hireBusEnquiry(request, callback);
                    } else {
                        String errorMessage = formatError(t, call.request().url().toString(), methodName);
                        callback.onEnquiryError(errorMessage);
                    }
                } else {
                    String errorMessage = formatError(t, call.request().url().toString(), methodName);
                    callback.onEnquiryError(errorMessage);
                }
            }
        });
        return call;
    }

    public interface HireBusEnquiryCallback {
        void onEnquiry(ABHireBusEnquiryResponse response);
        void onEnquiryError(String errorMessage);
    }

    /**
     * Stamps the request like sendHireBusOtp. type is sent as its own endpoint argument, not in
     * the body, and the re-send on EOF keeps it.
     */
    public Call<ABLoginResponse> resendHireBusDetails(String type, ABHotelBaseRequest request, ResendDetailsCallback callback) {
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setPrd("ANDR");

        if(controlGroup!=null)request.setControlGroup(controlGroup);
        if (cleverTapUserId != null) request.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }

        appHelper.startTrace("HireBus Resend Details");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }


        // type sits between the key and the body, in the order the endpoint declares.
        Call<ABLoginResponse> call = api.hireBusResendDetails("v85",imei,apiKey,type,request);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));

                appHelper.stopTrace("HireBus Resend Details");

                if (response.isSuccessful()) {
                    callback.onDetailsResent(response.body());
                } else{
                    String errorMessage = getGenericErrorMessage(response);
                    callback.onResendDetailsError(errorMessage);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {

                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().url().toString());

                if (logErrors)
                    getLogger().logError(methodName, t);

                appHelper.stopTrace("HireBus Resend Details");

                if (t.getCause() != null) {
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        resendHireBusDetails(type, request, callback);
                    } else {
                        String errorMessage = formatError(t, call.request().url().toString(), methodName);
                        callback.onResendDetailsError(errorMessage);
                    }
                } else {
                    String errorMessage = formatError(t, call.request().url().toString(), methodName);
                    callback.onResendDetailsError(errorMessage);
                }
            }
        });
        return call;
    }

    public interface ResendDetailsCallback {
        void onDetailsResent(ABLoginResponse response);
        void onResendDetailsError(String errorMessage);
    }

    /**
     * Also sets api_exp from the stored experiment data. Unlike the other hire-bus calls, no trace
     * is started, so neither callback stops one.
     */
    public Call<ABCustomerPGWalletsResponse> getCustomerPgWallets(ABBaseRequest request, CustomerPgWalletsCallback callback) {
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setPrd("ANDR");

        if(controlGroup!=null)request.setControlGroup(controlGroup);
        request.setApi_exp(appHelper.getExpData());
        if (cleverTapUserId != null) request.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) request.setPushToken(deviceToken);
        if (deviceToken != null) request.setDeviceToken(deviceToken);

        Calendar.getInstance();

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }

        Call<ABCustomerPGWalletsResponse> call = api.getCustomerPgWallets("v85",imei,apiKey,request);
        call.enqueue(new Callback<ABCustomerPGWalletsResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABCustomerPGWalletsResponse> call, @NonNull Response<ABCustomerPGWalletsResponse> response) {
                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));

                // No trace to stop on this endpoint.
                if (response.isSuccessful()) {
                    callback.onCustomerPgWalletsResponse(response.body());
                } else{
                    String errorMessage = getGenericErrorMessage(response);
                    callback.onPgWalletsError(errorMessage);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABCustomerPGWalletsResponse> call, @NonNull Throwable t) {

                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().url().toString());

                if (logErrors)
                    getLogger().logError(methodName, t);

                if (t.getCause() != null) {
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        getCustomerPgWallets(request, callback);
                    } else {
                        String errorMessage = formatError(t, call.request().url().toString(), methodName);
                        callback.onPgWalletsError(errorMessage);
                    }
                } else {
                    String errorMessage = formatError(t, call.request().url().toString(), methodName);
                    callback.onPgWalletsError(errorMessage);
                }
            }
        });
        return call;
    }

    public interface CustomerPgWalletsCallback {
        void onCustomerPgWalletsResponse(ABCustomerPGWalletsResponse response);
        void onPgWalletsError(String errorMessage);
    }

    /**
     * The trace starts before any field is stamped. Only the CleverTap id, tokens and api_exp are
     * set; product, control group, imei and version are left as the caller gave them.
     */
    public Call<ABBusInfoResponse> getBusInfo(ABBusInfoRequest request, BusInfoCallback callback) {
        appHelper.startTrace("SafeT Bus Partner List");

        if (cleverTapUserId != null) request.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) request.setPushToken(deviceToken);
        if (deviceToken != null) request.setDeviceToken(deviceToken);
        request.setApi_exp(appHelper.getExpData());

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(new ABRequest()));
        }

        // Only the version and body are passed here, without the static imei or apiKey.
        Call<ABBusInfoResponse> call = api.getBusInfo("v85",request);
        call.enqueue(new Callback<ABBusInfoResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABBusInfoResponse> call, @NonNull Response<ABBusInfoResponse> response) {
                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));

                appHelper.stopTrace("Bus Info");

                if (response.isSuccessful()) {
                    callback.onBusInfo(response.body());
                } else{
                    String errorMessage = getGenericErrorMessage(response);
                    callback.onBusInfoError(errorMessage);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABBusInfoResponse> call, @NonNull Throwable t) {

                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().url().toString());

                if (logErrors)
                    getLogger().logError(methodName, t);

                appHelper.stopTrace("Bus Info");

                if (t.getCause() != null) {
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // The re-send goes back through getBusInfo, so a new trace is started for
                        // it too.
                        getBusInfo(request, callback);
                    } else {
                        String errorMessage = formatError(t, call.request().url().toString(), methodName);
                        callback.onBusInfoError(errorMessage);
                    }
                } else {
                    String errorMessage = formatError(t, call.request().url().toString(), methodName);
                    callback.onBusInfoError(errorMessage);
                }
            }
        });
        return call;
    }
    public interface BusInfoCallback {
        void onBusInfo(ABBusInfoResponse response);
        void onBusInfoError(String errorMessage);
    }

    /**
     * Sets the product, control group, api_exp and tokens, then overwrites the body's imei and
     * version.
     */
    public Call<GetCustomerResponse> getCustomer(ABCustomerInfoRequest request, CustomerCallback callback) {
        request.setPrd("ANDR");

        if(controlGroup!=null)request.setControlGroup(controlGroup);
        request.setApi_exp(appHelper.getExpData());
        if (cleverTapUserId != null) request.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) request.setPushToken(deviceToken);
        if (deviceToken != null) request.setDeviceToken(deviceToken);
        // Here the body's imei is the static field, not the Android ID used by sendHireBusOtp, so
        // the body and the endpoint argument carry the same value.
        request.setImei(imei);
        // Fixed to "85", the same number as the "v85" path argument, rather than the stored
        // default code.
        request.setVersion("85");

        appHelper.startTrace("Train Resend Notification");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }


        Call<GetCustomerResponse> call = api.getCustomer("v85",imei,apiKey,request);
        call.enqueue(new Callback<GetCustomerResponse>() {
            @Override
            public void onResponse(@NonNull Call<GetCustomerResponse> call, @NonNull Response<GetCustomerResponse> response) {
                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));

                appHelper.stopTrace("Train Resend Notification");

                if (response.isSuccessful()) {
                    callback.onCustomerResponse(response.body());
                } else{
                    String errorMessage = getGenericErrorMessage(response);
                    callback.onCustomerError(errorMessage);
                }
            }

            @Override
            public void onFailure(@NonNull Call<GetCustomerResponse> call, @NonNull Throwable t) {

                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().url().toString());

                if (logErrors)
                    getLogger().logError(methodName, t);

                appHelper.stopTrace("Train Resend Notification");

                if (t.getCause() != null) {
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        getCustomer(request, callback);
                    } else {
                        String errorMessage = formatError(t, call.request().url().toString(), methodName);
                        callback.onCustomerError(errorMessage);
                    }
                } else {
                    String errorMessage = formatError(t, call.request().url().toString(), methodName);
                    callback.onCustomerError(errorMessage);
                }
            }
        });
        return call;
    }

    public interface CustomerCallback {
        void onCustomerResponse(GetCustomerResponse response);
        void onCustomerError(String errorMessage);
    }

    /**
     * Takes no input from the caller. The request object is built only to carry api_exp for
     * logging, and on EOF the whole method is simply called again.
     */
    public Call<ABAssuredDetailsResponse> getAssuredDetails(AssuredDetailsCallback callback) {
        ABBaseModel request = new ABBaseModel();
        request.setApi_exp(appHelper.getExpData());

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }

        // The endpoint receives only the version argument.
        Call<ABAssuredDetailsResponse> call = api.getAssuredInfo("v85");
        call.enqueue(new Callback<ABAssuredDetailsResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABAssuredDetailsResponse> call, @NonNull Response<ABAssuredDetailsResponse> response) {
                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));

                appHelper.stopTrace("App Initialization Flags");

                if (response.isSuccessful()) {
                    callback.onAssured(response.body());
                } else{
                    String errorMessage = getGenericErrorMessage(response);
                    callback.onAssuredError(errorMessage);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABAssuredDetailsResponse> call, @NonNull Throwable t) {

                if (logUrls)
                    getLogger().logRequestUrl(methodName, call.request().url().toString());

                if (logErrors)
                    getLogger().logError(methodName, t);

                appHelper.stopTrace("App Initialization Flags");

                if (t.getCause() != null) {
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        getAssuredDetails(callback);
                    } else {
                        String errorMessage = formatError(t, call.request().url().toString(), methodName);
                        callback.onAssuredError(errorMessage);
                    }
                } else {
                    String errorMessage = formatError(t, call.request().url().toString(), methodName);
                    callback.onAssuredError(errorMessage);
                }
            }
        });
        return call;
    }

    /**
     * onAssured is called on any 2xx, with a body that may be null; onAssuredError is called on a
     * non-2xx status or a failure that is not an EOF cause.
     */
    public interface AssuredDetailsCallback {
        void onAssured(ABAssuredDetailsResponse response);
        void onAssuredError(String errorMessage);
    }

    /**
     * Each callback names its failure method differently (onFailure18, onFailure10, and so on). A
     * class implementing several of these interfaces can then tell which call failed; a shared
     * onFailure(String) would merge them into one method.
     */
    public interface TripCallback {
        void onSuccess(ABTripResponse tripResponse);

        void onFailure18(String errorMessage);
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

                callback.onFailure10(formatError(t, call.request().url().toString(), methodName));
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
                callback.onInitiateAppFailure(formatError(t, call.request().url().toString(), methodName));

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
                    callback.onInitiateAppFailure(getGenericErrorMessage(response));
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
        void onInitiateAppFailure(String errorMessage);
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
                callback.onLoginError(formatError(t, call.request().url().toString(), methodName));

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
                    callback.onLoginError(getGenericErrorMessage(response));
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
                callback.onFailure54(formatError(t, call.request().url().toString(), methodName));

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
                    callback.onQuickWalletEligibilityResponse(response.body());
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
        void onQuickWalletEligibilityResponse(ABQuickWalletEligibleResponse quickWalletEligibleResponse);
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
                    callback.onFailure18(formatError(t, call.request().url().toString(), methodName));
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
                callback.onFailure30(formatError(t, call.request().url().toString(), methodName));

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
        void onFlashCardsError(String errorMessage);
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
                callback.onFlashCardsError(formatErrorWithMessage(t, call.request().url().toString(), methodName));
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
                    callback.onFlashCardsError(getGenericErrorMessage(response));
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
                callback.onFailure5(formatError(t, call.request().url().toString(), methodName));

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
        void onLoginError(String errorMessage);
    }
    public static final String V85_APP_VERSION = "v85";
    private final static String PRD = "ANDR";



    public static final String MAKE_PAYMENT = "App Booking";
    public static final String SEND_OTP = "sendOtp";
    public static final String USER_LOGIN = "App Login";
    public static final String HIRE_BUS_FEEDBACK = "HireBus FeedBack";
    public static final String HIRE_BUS_CANCEL = "HireBus Cancel Details";
    public static final String HIRE_BUS_CONFIRM_CANCEL = "HireBus Confirm Cancel Details";


    /**
     * Cancel details for a hired bus. The result goes to onBookingInfoLoaded or onBookingInfoFailed.
     */
    public Call<ABHireBusBookingInfoResponse> fetchHireBusCancelDetails(ABRequest request, HireBusBookingInfoListener ABCallback) {
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setPrd(PRD);
        // Null client fields are skipped, so the request keeps whatever the caller already put
        // there. Non-null values overwrite it.
        if (controlGroup != null) {
            request.setControlGroup(controlGroup);
        }

        if (cleverTapUserId != null) {
            request.setCleverTapUserId(cleverTapUserId);
        }

        // The same token fills both deviceToken and pushToken.
        if (deviceToken!=null){
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);

        }

        // The trace starts before enqueue and is stopped in both callbacks before the listener
        // runs, so each attempt ends its trace once.
        appHelper.startTrace(HIRE_BUS_CANCEL);

        // The name is read here, outside the callbacks, because element 0 is the frame that
        // created the Throwable. Read inside onResponse, it would give "onResponse" instead of
        // this method's name.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }

        Call<ABHireBusBookingInfoResponse> call = api.getHireBusCancelDetails(V85_APP_VERSION, imei, apiKey, request);
        call.enqueue(new retrofit2.Callback<ABHireBusBookingInfoResponse>() {

            @Override
            public void onResponse(@NonNull Call<ABHireBusBookingInfoResponse> call, @NonNull Response<ABHireBusBookingInfoResponse> response) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                }

                getLogger().stopTrace(HIRE_BUS_CANCEL);

                // isSuccessful covers 2xx codes only, and other codes go through
                // getGenericErrorMessage. onFailure handles requests that produced no usable
                // response.
                if (response.isSuccessful()) {
                    ABCallback.onBookingInfoLoaded(response.body());
                } else {
                    ABCallback.onBookingInfoFailed( getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABHireBusBookingInfoResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    getLogger().logError(methodName, t);
                }

                getLogger().stopTrace(HIRE_BUS_CANCEL);
                // Only the direct cause is tested. A Throwable that is itself an EOFException with
                // no cause therefore goes to the failure listener instead of retrying. The string
                // test also matches a cause whose toString names java.io.EOFException without
                // being an instance of it.
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // The retry re-runs the whole method. It re-stamps the same request
                        // object, starts a new trace and enqueues a new Call, whose handle is
                        // dropped here. The Call returned to the caller is therefore not the one
                        // that retries, and the listener hears only from the last attempt.
                        fetchHireBusCancelDetails(request,ABCallback);
                    } else {
                        ABCallback.onBookingInfoFailed(formatError(t, call.request().url().toString(), methodName));
                    }
                } else {
                    ABCallback.onBookingInfoFailed(formatError(t, call.request().url().toString(), methodName));
                }

            }
        });

        return call;
    }


    /**
     * Login request. Besides the shared fields it adds api_exp, as sendOtp and bookPayment also
     * do.
     */
    public Call<ABLoginResponse> loginUser(final com.zensavel.mobile.datamodel.LoginRequest request, final LoginCallback3 ABCallback) {

        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        // This is the same value as PRD.
        request.setPrd("ANDR");
        request.setApi_exp(appHelper.getExpData());
        if (controlGroup != null) {
            request.setControlGroup(controlGroup);
        }

        if (cleverTapUserId != null) {
            request.setCleverTapUserId(cleverTapUserId);
        }

        if (deviceToken != null)
        {
            request.setPushToken(deviceToken);
        }
        if (deviceToken!=null){
            request.setDeviceToken(deviceToken);
        }
        appHelper.startTrace(USER_LOGIN);


        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests)
            appHelper.logRequest(methodName, new Gson().toJson(request));
        Call<ABLoginResponse> c = api.login(V85_APP_VERSION, imei, apiKey, request);
        c.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                }
                getLogger().stopTrace(USER_LOGIN);
                if (response.isSuccessful()) {
                    ABCallback.onSuccess3(response.body());
                } else {
                    ABCallback.onFailure45(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    getLogger().logError(methodName, t);
                }
                getLogger().stopTrace(USER_LOGIN);
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        loginUser(request,ABCallback);
                    } else {
                        ABCallback.onFailure45(formatError(t, call.request().url().toString(), methodName));
                    }
                } else {
                    ABCallback.onFailure45(formatError(t, call.request().url().toString(), methodName));
                }
            }
        });
        return c;
    }


    /**
     * Confirms a hire-bus cancellation. Unlike fetchHireBusCancelDetails, it does not set imei or
     * version, so the body keeps whatever the caller supplied.
     */
    public Call<ABHireBusBookingInfoResponse> fetchHireBusConfirmCancelDetails(ABRequest request, HireBusBookingAltListener ABCallback) {

        request.setPrd(PRD);
        if (controlGroup != null) {
            request.setControlGroup(controlGroup);
        }

        if (cleverTapUserId != null) {
            request.setCleverTapUserId(cleverTapUserId);
        }

        if (deviceToken!=null){
            request.setDeviceToken(deviceToken);
            request.setPushToken(deviceToken);
        }

        appHelper.startTrace(HIRE_BUS_CONFIRM_CANCEL);

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }

        Call<ABHireBusBookingInfoResponse> call = api.getHireBusConfirmCancelDetails(V85_APP_VERSION, imei, apiKey, request);
        call.enqueue(new retrofit2.Callback<ABHireBusBookingInfoResponse>() {

            @Override
            public void onResponse(@NonNull Call<ABHireBusBookingInfoResponse> call, @NonNull Response<ABHireBusBookingInfoResponse> response) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                }

                getLogger().stopTrace(HIRE_BUS_CONFIRM_CANCEL);

                if (response.isSuccessful()) {
                    ABCallback.onConfirmCancelSuccess(response.body());
                } else {
                    ABCallback.onConfirmCancelFailure( getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABHireBusBookingInfoResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    getLogger().logError(methodName, t);
                }

                getLogger().stopTrace(HIRE_BUS_CONFIRM_CANCEL);
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        fetchHireBusConfirmCancelDetails(request,ABCallback);
                    } else {
                        ABCallback.onConfirmCancelFailure(formatError(t, call.request().url().toString(), methodName));
                    }
                } else {
                    ABCallback.onConfirmCancelFailure(formatError(t, call.request().url().toString(), methodName));
                }

            }
        });

        return call;
    }

    /**
     * Sends an OTP through loginWithOtp. The reply is an ABLoginResponse, delivered to
     * onOtpSuccess.
     */
    public Call<ABLoginResponse> sendOtp(final com.zensavel.mobile.datamodel.LoginRequest request, final LoginRegisterListener ABCallback) {
        request.setImei(appHelper.getAndroidId());
        request.setVersion(appHelper.getDefaultCode());
        request.setPrd(PRD);
        if (controlGroup != null) {
            request.setControlGroup(controlGroup);
        }

        if (cleverTapUserId != null) {
            request.setCleverTapUserId(cleverTapUserId);
        }

        if (deviceToken != null)
        {
            request.setPushToken(deviceToken);
        }
        if (deviceToken!=null){
            request.setDeviceToken(deviceToken);
        }
        request.setApi_exp(appHelper.getExpData());
        appHelper.startTrace(SEND_OTP);

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(request));
        }

        Call<ABLoginResponse> o = api.loginWithOtp(V85_APP_VERSION, imei, apiKey, request);
        o.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                }
                getLogger().stopTrace(SEND_OTP);
                if (response.isSuccessful()) {
                    ABCallback.onOtpSuccess(response.body());
                } else {
                    ABCallback.onFailure33(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    getLogger().logError(methodName, t);
                }
                getLogger().stopTrace(SEND_OTP);
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        sendOtp(request,ABCallback);
                    } else {
                        ABCallback.onFailure33(formatError(t, call.request().url().toString(), methodName));
                    }
                } else {
                    ABCallback.onFailure33(formatError(t, call.request().url().toString(), methodName));
                }
            }
        });

        return o;
    }

    /**
     * The hotel base request type carries the hire-bus feedback query. Shared fields are stamped
     * on it exactly as on ABRequest.
     */
    public Call<ABFeedbackList> fetchHireBusFeedback( ABHotelBaseRequest requestModel, FeedbackCallback ABCallback) {
        requestModel.setImei(appHelper.getAndroidId());
        requestModel.setVersion(appHelper.getDefaultCode());
        requestModel.setPrd(PRD);
        if (controlGroup != null) {
            requestModel.setControlGroup(controlGroup);
        }

        if (cleverTapUserId != null) {
            requestModel.setCleverTapUserId(cleverTapUserId);
        }

        if (deviceToken!=null){
            requestModel.setDeviceToken(deviceToken);
            requestModel.setPushToken(deviceToken);

        }

        appHelper.startTrace(HIRE_BUS_FEEDBACK);

        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(requestModel));
        }

        Call<ABFeedbackList> call = api.getHireBusFeedbackList(V85_APP_VERSION, imei, apiKey, requestModel);
        call.enqueue(new retrofit2.Callback<ABFeedbackList>() {

            @Override
            public void onResponse(@NonNull Call<ABFeedbackList> call, @NonNull Response<ABFeedbackList> response) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                }

                getLogger().stopTrace(HIRE_BUS_FEEDBACK);

                if (response.isSuccessful()) {
                    ABCallback.onSuccess(response.body());
                } else {
                    ABCallback.onFailure30(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABFeedbackList> call, @NonNull Throwable t) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    getLogger().logError(methodName, t);
                }

                getLogger().stopTrace(HIRE_BUS_FEEDBACK);
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        fetchHireBusFeedback(requestModel,ABCallback);
                    } else {
                        ABCallback.onFailure30(formatError(t, call.request().url().toString(), methodName));
                    }
                } else {
                    ABCallback.onFailure30(formatError(t, call.request().url().toString(), methodName));
                }

            }
        });

        return call;
    }

    /**
     * Routes one payment request to one of five endpoints, chosen from its flags.
     */
    public Call<ABPaymentResponse> bookPayment( String sessionId, ABPaymentRequest paymentRequest,
                             PaymentCallback2 listener) {
        // The name is taken first so it is the enclosing method's name for all logging in the
        // callbacks below.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();

        paymentRequest.setImei(appHelper.getAndroidId());
        paymentRequest.setVersion(appHelper.getDefaultCode());
        paymentRequest.setPrd(PRD);
        paymentRequest.setApi_exp(appHelper.getExpData());
        if (controlGroup != null) {
            paymentRequest.setControlGroup(controlGroup);
        }

        if (cleverTapUserId != null) {
            paymentRequest.setCleverTapUserId(cleverTapUserId);
        }

        if (deviceToken != null) {
            paymentRequest.setPushToken(deviceToken);
        }

        if (deviceToken != null) {
            paymentRequest.setDeviceToken(deviceToken);
        }

        appHelper.startTrace(MAKE_PAYMENT);
        if (logRequests) {
            appHelper.logRequest(methodName, new Gson().toJson(paymentRequest));
        }

        // One callback serves all five payment endpoints, so results reach the listener the same
        // way whichever route is taken below.
        Callback<ABPaymentResponse> cb = new Callback<ABPaymentResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABPaymentResponse> call, @NonNull Response<ABPaymentResponse> response) {

                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                }
                if (logResponses) {
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                }

                getLogger().stopTrace(MAKE_PAYMENT);

                if (response.isSuccessful()) {// pay success
                    listener.onPaymentSuccess(response.body());
                } else {
                    listener.onPaymentFailure( getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABPaymentResponse> call, @NonNull Throwable t) {
                if (logUrls) {
                    getLogger().logRequestUrl(methodName, call.request().url().toString());
                }
                if (logErrors) {
                    getLogger().logError(methodName, t);
                }

                getLogger().stopTrace(MAKE_PAYMENT);
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // The retry passes the same sessionId and paymentRequest, so the same
                        // flags choose the same route again.
                        bookPayment(sessionId, paymentRequest,listener);
                    } else {
                        listener.onPaymentFailure(formatError(t, call.request().url().toString(), methodName));
                    }
                } else {
                    listener.onPaymentFailure(formatError(t, call.request().url().toString(), methodName));
                }

            }
        };

        // Every branch below assigns and enqueues, so the returned Call is never null.
        Call<ABPaymentResponse> call = null;

        // The order sets precedence. A hire-bus rental wins over every flag, followed by
        // add-money, prime and train. A request flagged both prime and train therefore goes to
        // makePaymentPrime. Null rental info falls through to the flag checks.
        if (paymentRequest.getRental_info() != null && paymentRequest.getRental_info().isHireBus()) {
            call = api.busHireTempBooking(V85_APP_VERSION, imei, apiKey, paymentRequest);
            call.enqueue(cb);
        } else if (paymentRequest.isIs_add_money()) {
            call = api.makePaymentAddMoney(V85_APP_VERSION, imei, apiKey, paymentRequest);
            call.enqueue(cb);
        } else if (paymentRequest.isIs_prime()) {
            call = api.makePaymentPrime(V85_APP_VERSION, imei, apiKey, paymentRequest);
            call.enqueue(cb);
        } else if (paymentRequest.isTrain()) {
            call = api.makePaymentTrains(V85_APP_VERSION, imei, apiKey, paymentRequest);
            call.enqueue(cb);
        } else {
            call = api.makePayment(V85_APP_VERSION, imei, apiKey, paymentRequest);
            call.enqueue(cb);
        }

        return call;
    }


    /**
     * Listener for loginUser. Exactly one method fires per attempt, with the body on 2xx or a
     * message otherwise.
     */
    public interface LoginCallback3 {
        void onSuccess3(ABLoginResponse loginResponse);

        void onFailure45(String errorMessage);
    }

    /**
     * Listener for sendOtp. onOtpSuccess receives the body on 2xx, and onFailure33 receives a
     * message otherwise.
     */
    public interface LoginRegisterListener {
        void onFailure33(String errorMessage);

        void onOtpSuccess(ABLoginResponse loginResponse);
    }

    /**
     * Listener for bookPayment, whichever of the five endpoints was used.
     */
    public interface PaymentCallback2 {
        void onPaymentFailure(String errorMessage);

        void onPaymentSuccess(ABPaymentResponse transId);

    }

    /**
     * Listener for fetchHireBusConfirmCancelDetails.
     */
    public interface HireBusBookingAltListener
    {
        void onConfirmCancelFailure(String errorMessage);

        void onConfirmCancelSuccess(ABHireBusBookingInfoResponse infoResponse);

    }

    /**
     * Listener for fetchHireBusCancelDetails.
     */
    public interface HireBusBookingInfoListener
    {
        void onBookingInfoFailed(String errorMessage);

        void onBookingInfoLoaded(ABHireBusBookingInfoResponse infoResponse);
    }

  // Passed as the first argument of every endpoint call below, so changing it moves every request
  // at once.
  public static final String API_VERSION = "v85";


  // Sends the caller's request object after changing its fields in place, so the caller sees the
  // stamped values afterwards.
  public Call<ABPassengerResponse> managePassengers(ABRequest requestObject, final ManagePassengersCallback listener) {
    // These setters overwrite any values the caller set. A retry stamps the same object again,
    // with the same result unless the preferences changed.
    requestObject.setImei(appHelper.getAndroidId());
    requestObject.setVersion(appHelper.getDefaultCode());
    requestObject.setPrd("ANDR");
    requestObject.setApi_exp(appHelper.getExpData());
    // A null controlGroup, cleverTapUserId or deviceToken leaves that field as the caller set it.
    if (controlGroup != null) {
      requestObject.setControlGroup(controlGroup);
    }

    if (cleverTapUserId != null) {
      requestObject.setCleverTapUserId(cleverTapUserId);
    }

    // The same token fills both the device token and the push token fields.
    if (deviceToken != null) {
      requestObject.setDeviceToken(deviceToken);
      requestObject.setPushToken(deviceToken);
    }
    appHelper.startTrace("Manage Passengers List");
    // Gives the name of the enclosing method (here "managePassengers") as the log tag. It is
    // computed before enqueueing and kept final so both callbacks can use it; renaming the method
    // changes the tag.
    final String methodName = new Throwable()
        .getStackTrace()[0]
        .getMethodName();

    if (logRequests) {
      appHelper.logRequest(methodName, new Gson().toJson(requestObject));
    }

    // The static imei and apiKey go alongside the body; the body's own imei field comes from
    // getAndroidId instead.
    Call<ABPassengerResponse> call = api.managePassengersList(API_VERSION, imei, apiKey, requestObject);
    call.enqueue(new Callback<ABPassengerResponse>() {
      @Override
      public void onFailure(@NonNull Call<ABPassengerResponse> call, @NonNull Throwable t) {
        if (logUrls) {
          getLogger().logRequestUrl(methodName, call.request().url().toString());
        }
        if (logErrors) {
          getLogger().logError(methodName, t);
        }
        getLogger().stopTrace("Manage Passengers List");

        // A connection closed early (EOF) is retried with the same request
        if (t.getCause() != null) {
          // Only the direct cause is checked, either by type or by its text, so an EOF wrapped one
          // level deeper still matches. A Throwable that is itself an EOFException with no cause
          // goes to the error branch.
          if ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException")) {
            // No attempt count is kept, so every EOF starts a new call with the same object. The
            // Call returned to the caller is the first one, so cancelling it does not stop a retry
            // already enqueued.
            managePassengers(requestObject, listener);
          } else {
            listener.onFailure17(formatError(t, call.request().url().toString(), methodName));
          }
        } else {
          listener.onFailure17(formatError(t, call.request().url().toString(), methodName));
        }
      }

      @Override
      public void onResponse(@NonNull Call<ABPassengerResponse> call, @NonNull final Response<ABPassengerResponse> response) {
        if (logUrls) {
          getLogger().logRequestUrl(methodName, call.request().url().toString());
        }
        if (logResponses) {
          getLogger().logResponse(methodName, new Gson().toJson(response.body()));
        }
        getLogger().stopTrace("Manage Passengers List");
        // Any 2xx counts as success, and the body handed to the listener can still be null when
        // the server sends none. Other statuses go through getGenericErrorMessage, while transport
        // failures go through formatErrorFor.
        if (response.isSuccessful()) {
          listener.onPassengersResponse(response.body());
        } else {
          listener.onFailure17(getGenericErrorMessage(response));
        }
      }
    });
    return call;
  }

  // Takes no request object and sends only the API version: no device fields, imei or apiKey. The
  // JSON logged for it is an empty ABRequest.
  public Call<ABSeatListResponse> fetchLatestAmenities(final AmenitiesCallback listener) {

    appHelper.startTrace("Get Payment Info");
    final String methodName = new Throwable()
        .getStackTrace()[0]
        .getMethodName();

    if (logRequests) {
      appHelper.logRequest(methodName, new Gson().toJson(new ABRequest()));
    }

    Call<ABSeatListResponse> call = api.getLatestAmenities(API_VERSION);

    call.enqueue(new Callback<ABSeatListResponse>() {
      @Override
      public void onFailure(@NonNull Call<ABSeatListResponse> call, @NonNull Throwable t) {

        if (logUrls) {
          getLogger().logRequestUrl(methodName, call.request().url().toString());
        }
        if (logErrors) {
          getLogger().logError(methodName, t);
        }
        getLogger().stopTrace("Get Payment Info");
        if (t.getCause() != null) {
          if ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException")) {
            fetchLatestAmenities(listener);
          } else {
            listener.onAmenitiesError(formatError(t, call.request().url().toString(), methodName));
          }
        } else {
          listener.onAmenitiesError(formatError(t, call.request().url().toString(), methodName));
        }
      }

      @Override
      public void onResponse(@NonNull Call<ABSeatListResponse> call, @NonNull Response<ABSeatListResponse> response) {
        if (logUrls) {
          getLogger().logRequestUrl(methodName, call.request().url().toString());
        }
        if (logResponses) {
          getLogger().logResponse(methodName, new Gson().toJson(response.body()));
        }
        if (response.isSuccessful()) {
          listener.onAmenitiesResponse(response.body());
        } else {
          listener.onAmenitiesError(getGenericErrorMessage(response));
        }
      }
    });
    return call;
  }

  // fromActivity picks the endpoint. Only "fromTripList" and "fromTripCard" (case-insensitive) are
  // handled. Any other value, or null, enqueues nothing and makes this return null, and in that
  // case no listener method is ever called.
  public Call<ABTripResponse> fetchLatestTrips(ABRequest requestObject, final TripListener listener, String fromActivity) {
    requestObject.setImei(appHelper.getAndroidId());
    requestObject.setVersion(appHelper.getDefaultCode());
    requestObject.setPrd("ANDR");
    if (controlGroup != null) {
      requestObject.setControlGroup(controlGroup);
    }
    requestObject.setApi_exp(appHelper.getExpData());

    if (cleverTapUserId != null) {
      requestObject.setCleverTapUserId(cleverTapUserId);
    }

    // Both token fields are set from the same deviceToken, as in managePassengers.
    if (deviceToken != null) {
      requestObject.setPushToken(deviceToken);
    }

    if (deviceToken != null) {
      requestObject.setDeviceToken(deviceToken);
    }

    appHelper.startTrace("Get Latest Bookings");
    final String methodName = new Throwable()
        .getStackTrace()[0]
        .getMethodName();

    if (logRequests) {
      appHelper.logRequest(methodName, new Gson().toJson(requestObject));
    }

    Call<ABTripResponse> call = null;

    // The calling screen decides which trips endpoint is used
    if (fromActivity != null && fromActivity.equalsIgnoreCase("fromTripList")) {
      call = api.getLatestTrips(API_VERSION, imei, apiKey, requestObject);
    } else if (fromActivity != null && fromActivity.equalsIgnoreCase("fromTripCard")) {
      call = api.getRecentTrips(API_VERSION, imei, apiKey, requestObject);
    }

    // Guards the null case so an unmatched fromActivity returns quietly instead of throwing.
    if (call != null) {
      call.enqueue(new Callback<ABTripResponse>() {
        @Override
        public void onFailure(@NonNull Call<ABTripResponse> call, @NonNull Throwable t) {
          if (logUrls) {
            getLogger().logRequestUrl(methodName, call.request().url().toString());
          }
          if (logErrors) {
            getLogger().logError(methodName, t);
          }
          getLogger().stopTrace("Get Latest Bookings");
          if (t.getCause() != null) {
            if ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException")) {
              // The retry passes the same fromActivity, so it goes back to the same endpoint.
              fetchLatestTrips(requestObject, listener, fromActivity);
            } else {
              listener.onTripError(formatError(t, call.request().url().toString(), methodName));
            }
          } else {
            listener.onTripError(formatError(t, call.request().url().toString(), methodName));
          }
        }

        @Override
        public void onResponse(@NonNull Call<ABTripResponse> call, @NonNull Response<ABTripResponse> response) {
          if (logUrls) {
            getLogger().logRequestUrl(methodName, call.request().url().toString());
          }
          if (logResponses) {
            getLogger().logResponse(methodName, new Gson().toJson(response.body()));
          }
          getLogger().stopTrace("Get Latest Bookings");

          if (response.isSuccessful()) {
            listener.onSuccess(response.body());
          } else {
            listener.onTripError(getGenericErrorMessage(response));
          }
        }
      });
    }
    return call;
  }

  // Works on an ABBaseModel rather than an ABRequest but stamps the same set of fields.
  public Call<ABBaseResponse> requestOtpOnCall(ABBaseModel requestModel, final BaseResponseListener listener) {
    requestModel.setImei(appHelper.getAndroidId());
    requestModel.setVersion(appHelper.getDefaultCode());
    requestModel.setPrd("ANDR");
    if (controlGroup != null) {
      requestModel.setControlGroup(controlGroup);
    }
    if (cleverTapUserId != null) {
      requestModel.setCleverTapUserId(cleverTapUserId);
    }

    if (deviceToken != null) {
      requestModel.setDeviceToken(deviceToken);
      requestModel.setPushToken(deviceToken);
    }
    requestModel.setApi_exp(appHelper.getExpData());
    appHelper.startTrace("Get OTP On Call");
    final String methodName = new Throwable()
        .getStackTrace()[0]
        .getMethodName();

    if (logRequests) {
      appHelper.logRequest(methodName, new Gson().toJson(requestModel));
    }

    Call<ABBaseResponse> call = api.getOtpOnCall(API_VERSION, imei, apiKey, requestModel);
    call.enqueue(new Callback<ABBaseResponse>() {
      @Override
      public void onFailure(@NonNull Call<ABBaseResponse> call, @NonNull Throwable t) {
        if (logUrls) {
          getLogger().logRequestUrl(methodName, call.request().url().toString());
        }
        if (logErrors) {
          getLogger().logError(methodName, t);
        }
        getLogger().stopTrace("Get OTP On Call");
        if (t.getCause() != null) {
          if ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException")) {
            requestOtpOnCall(requestModel, listener);
          } else {
            listener.onFailure34(formatError(t, call.request().url().toString(), methodName));
          }
        } else {
          listener.onFailure34(formatError(t, call.request().url().toString(), methodName));
        }
      }

      @Override
      public void onResponse(@NonNull Call<ABBaseResponse> call, @NonNull Response<ABBaseResponse> response) {
        if (logUrls) {
          getLogger().logRequestUrl(methodName, call.request().url().toString());
        }
        if (logResponses) {
          getLogger().logResponse(methodName, new Gson().toJson(response.body()));
        }
        getLogger().stopTrace("Get OTP On Call");
        if (response.isSuccessful()) {
          listener.onOtpResponse(response.body());
        } else {
          listener.onFailure34(getGenericErrorMessage(response));
        }
      }
    });

    return call;
  }

  // Stamps only the CleverTap id, the tokens and api_exp. The imei, version, prd and control group
  // in the body are sent as the caller built them. orderId is passed to the endpoint separately
  // from the body.
  public Call<ABPaymentResponse> getPaymentStatus(String orderId, ABPaymentGatewayRequest requestObject, final PaymentConfirmListener listener) {

    if (cleverTapUserId != null) {
      requestObject.setCleverTapUserId(cleverTapUserId);
    }

    if (deviceToken != null) {
      requestObject.setPushToken(deviceToken);
    }

    if (deviceToken != null) {
      requestObject.setDeviceToken(deviceToken);
    }

    appHelper.startTrace("Get Payment Status");
    requestObject.setApi_exp(appHelper.getExpData());
    final String methodName = new Throwable()
        .getStackTrace()[0]
        .getMethodName();

    if (logRequests) {
      appHelper.logRequest(methodName, new Gson().toJson(requestObject));
    }

    // A retry after EOF re-sends with the same orderId and request object.
    Call<ABPaymentResponse> call = api.paymentStatus(API_VERSION, orderId, imei, apiKey, requestObject);

    call.enqueue(new Callback<ABPaymentResponse>() {
      @Override
      public void onFailure(@NonNull Call<ABPaymentResponse> call, @NonNull Throwable t) {

        if (logUrls) {
          getLogger().logRequestUrl(methodName, call.request().url().toString());
        }
        if (logErrors) {
          getLogger().logError(methodName, t);
        }
        getLogger().stopTrace("Get Payment Status");

        if (t.getCause() != null) {
          if ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException")) {
            getPaymentStatus(orderId, requestObject, listener);
          } else {
            listener.onPaymentStatusError(formatError(t, call.request().url().toString(), methodName));
          }
        } else {
          listener.onPaymentStatusError(formatError(t, call.request().url().toString(), methodName));
        }
      }

      @Override
      public void onResponse(@NonNull Call<ABPaymentResponse> call, @NonNull Response<ABPaymentResponse> response) {
        if (logUrls) {
          getLogger().logRequestUrl(methodName, call.request().url().toString());
        }
        if (logResponses) {
          getLogger().logResponse(methodName, new Gson().toJson(response.body()));
        }
        getLogger().stopTrace("Get Payment Status");

        if (response.isSuccessful()) {
          listener.onPaymentStatusResponse(response.body());
        } else {
          listener.onPaymentStatusError(getGenericErrorMessage(response));
        }
      }
    });

    return call;

  }


  // Stamps the same device fields as managePassengers. All of them are set before the call is
  // built, so the later position of the setters does not change what is sent.
  public Call<ABOfferResponse> getPassengerOffers(ABServiceRequest requestObject, final OffersCallback listener) {

    requestObject.setApi_exp(appHelper.getExpData());
    final String methodName = new Throwable()
        .getStackTrace()[0]
        .getMethodName();

    if (logRequests) {
      appHelper.logRequest(methodName, new Gson().toJson(new ABRequest()));
    }

    requestObject.setImei(appHelper.getAndroidId());
    requestObject.setVersion(appHelper.getDefaultCode());
    requestObject.setPrd("ANDR");
    if (controlGroup != null) {
      requestObject.setControlGroup(controlGroup);
    }

    if (cleverTapUserId != null) {
      requestObject.setCleverTapUserId(cleverTapUserId);
    }

    if (deviceToken != null) {
      requestObject.setPushToken(deviceToken);
    }

    if (deviceToken != null) {
      requestObject.setDeviceToken(deviceToken);
    }

    Call<ABOfferResponse> call = api.getPassengerOffers(API_VERSION, imei, apiKey, requestObject);
    call.enqueue(new Callback<ABOfferResponse>() {
      @Override
      public void onFailure(@NonNull Call<ABOfferResponse> call, @NonNull Throwable t) {

        if (logUrls) {
          getLogger().logRequestUrl(methodName, call.request().url().toString());
        }
        if (logErrors) {
          getLogger().logError(methodName, t);
        }
        getLogger().stopTrace("Get Offers");
        if (t.getCause() != null) {
          if ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException")) {
            getOffers(listener);
          } else {
            listener.onOffersError(formatError(t, call.request().url().toString(), methodName));
          }
        } else {
          listener.onOffersError(formatError(t, call.request().url().toString(), methodName));
        }
      }

      @Override
      public void onResponse(@NonNull Call<ABOfferResponse> call, @NonNull Response<ABOfferResponse> response) {
        if (logUrls) {
          getLogger().logRequestUrl(methodName, call.request().url().toString());
        }
        if (logResponses) {
          getLogger().logResponse(methodName, new Gson().toJson(response.body()));
        }
        getLogger().stopTrace("Get Offers");
        if (response.isSuccessful()) {
          listener.onOffersLoaded(response.body());
        } else {
          listener.onOffersError(getGenericErrorMessage(response));
        }
      }
    });
    return call;
  }

  // Registration goes to api.registration. Success and error both report through
  // LoginSessionListener.
  public Call<ABLoginResponse> signUp(ABRequest requestObject, final LoginSessionListener listener) {
    requestObject.setImei(appHelper.getAndroidId());
    requestObject.setVersion(appHelper.getDefaultCode());
    requestObject.setPrd("ANDR");
    requestObject.setApi_exp(appHelper.getExpData());
    if (controlGroup != null) {
      requestObject.setControlGroup(controlGroup);
    }
    if (cleverTapUserId != null) {
      requestObject.setCleverTapUserId(cleverTapUserId);
    }

    if (deviceToken != null) {
      requestObject.setDeviceToken(deviceToken);
      requestObject.setPushToken(deviceToken);
    }
    appHelper.startTrace("Sign Up");
    final String methodName = new Throwable()
        .getStackTrace()[0]
        .getMethodName();

    if (logRequests) {
      appHelper.logRequest(methodName, new Gson().toJson(requestObject));
    }

    Call<ABLoginResponse> call = api.registration(API_VERSION, imei, apiKey, requestObject);
    call.enqueue(new Callback<ABLoginResponse>() {
      @Override
      public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
        if (logUrls) {
          getLogger().logRequestUrl(methodName, call.request().url().toString());
        }
        if (logResponses) {
          getLogger().logResponse(methodName, new Gson().toJson(response.body()));
        }
        getLogger().stopTrace("Sign Up");
        if (response.isSuccessful()) {
          listener.onSignUpResponse(response.body());
        } else {
          listener.onSignUpError(getGenericErrorMessage(response));
        }
      }

      @Override
      public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
        if (logUrls) {
          getLogger().logRequestUrl(methodName, call.request().url().toString());
        }
        if (logErrors) {
          getLogger().logError(methodName, t);
        }
        getLogger().stopTrace("Sign Up");
        if (t.getCause() != null) {
          if ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException")) {
            signUp(requestObject, listener);
          } else {
            listener.onSignUpError(formatError(t, call.request().url().toString(), methodName));
          }
        } else {
          listener.onSignUpError(formatError(t, call.request().url().toString(), methodName));
        }
      }
    });
    return call;
  }

  // Same stamping as managePassengers but uses the read-only list endpoint. This one never logs
  // the response body.
  public Call<ABPassengerResponse> fetchPassengersList(ABRequest requestObject, final PassengerDetailsListener listener) {
    requestObject.setImei(appHelper.getAndroidId());
    requestObject.setVersion(appHelper.getDefaultCode());
    requestObject.setPrd("ANDR");
    requestObject.setApi_exp(appHelper.getExpData());
    if (controlGroup != null) {
      requestObject.setControlGroup(controlGroup);
    }
    if (cleverTapUserId != null) {
      requestObject.setCleverTapUserId(cleverTapUserId);
    }
    if (deviceToken != null) {
      requestObject.setDeviceToken(deviceToken);
      requestObject.setPushToken(deviceToken);
    }
    appHelper.startTrace("Get Passengers List");
    final String methodName = new Throwable()
        .getStackTrace()[0]
        .getMethodName();

    if (logRequests) {
      appHelper.logRequest(methodName, new Gson().toJson(requestObject));
    }

    Call<ABPassengerResponse> call = api.getPassengersList(API_VERSION, imei, apiKey, requestObject);
    call.enqueue(new Callback<ABPassengerResponse>() {
      @Override
      public void onFailure(@NonNull Call<ABPassengerResponse> call, @NonNull Throwable t) {

        if (logUrls) {
          getLogger().logRequestUrl(methodName, call.request().url().toString());
        }
        if (logErrors) {
          getLogger().logError(methodName, t);
        }
        getLogger().stopTrace("Get Passengers List");

        if (t.getCause() != null) {
          if ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException")) {
            fetchPassengersList(requestObject, listener);
          } else {
            listener.onFailure38(formatError(t, call.request().url().toString(), methodName));
          }
        } else {
          listener.onFailure38(formatError(t, call.request().url().toString(), methodName));
        }
      }

      @Override
      public void onResponse(@NonNull Call<ABPassengerResponse> call, @NonNull final Response<ABPassengerResponse> response) {
        if (logUrls) {
          getLogger().logRequestUrl(methodName, call.request().url().toString());
        }

        getLogger().stopTrace("Get Passengers List");
        if (response.isSuccessful()) {
          listener.onPassengersListResponse(response.body());
        } else {
          listener.onFailure38(getGenericErrorMessage(response));
        }
      }
    });
    return call;
  }

  // Same stamping as signUp. The result type is ABLoginResponse.
  public Call<ABLoginResponse> resendOtp(ABRequest requestObject, final LoginCallback3 listener) {
    requestObject.setImei(appHelper.getAndroidId());
    requestObject.setVersion(appHelper.getDefaultCode());
    requestObject.setPrd("ANDR");
    requestObject.setApi_exp(appHelper.getExpData());
    if (controlGroup != null) {
      requestObject.setControlGroup(controlGroup);
    }
    if (cleverTapUserId != null) {
      requestObject.setCleverTapUserId(cleverTapUserId);
    }

    if (deviceToken != null) {
      requestObject.setDeviceToken(deviceToken);
      requestObject.setPushToken(deviceToken);
    }

    appHelper.startTrace("Resend Otp");
    final String methodName = new Throwable()
        .getStackTrace()[0]
        .getMethodName();

    if (logRequests) {
      appHelper.logRequest(methodName, new Gson().toJson(requestObject));
    }

    // Sends the request's own login key where the other calls send the static apiKey, so that key
    // must be set on requestObject before this is called.
    Call<ABLoginResponse> call = api.resendOtp(API_VERSION, imei, requestObject.getLoginKey(), requestObject);
    call.enqueue(new Callback<ABLoginResponse>() {
      @Override
      public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {

        if (logUrls) {
          getLogger().logRequestUrl(methodName, call.request().url().toString());
        }
        if (logErrors) {
          getLogger().logError(methodName, t);
        }
        getLogger().stopTrace("Resend Otp");
        if (t.getCause() != null) {
          if ((t.getCause() instanceof EOFException) || t.getCause().toString().contains("java.io.EOFException")) {
            resendOtp(requestObject, listener);
          } else {
            listener.onFailure45(formatError(t, call.request().url().toString(), methodName));
          }
        } else {
          listener.onFailure45(formatError(t, call.request().url().toString(), methodName));
        }
      }

      @Override
      public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull final Response<ABLoginResponse> response) {
        if (logUrls) {
          getLogger().logRequestUrl(methodName, call.request().url().toString());
        }
        if (logResponses) {
          getLogger().logResponse(methodName, new Gson().toJson(response.body()));
        }
        getLogger().stopTrace("Resend Otp");

        if (response.isSuccessful()) {
          listener.onSuccess3(response.body());
        } else {
          listener.onFailure45(getGenericErrorMessage(response));
        }
      }
    });
    return call;
  }

  // For each attempt that is not retried, exactly one of these methods is called. The error string
  // comes from formatErrorFor or getGenericErrorMessage.
  public interface ResendOtpCallback {

    void onResendOtpResponse(ABLoginResponse body);

    void onResendOtpError(String formatError);
  }

  // Used by signUp.
  public interface LoginSessionListener {

    void onSignUpResponse(ABLoginResponse body);

    void onSignUpError(String formatError);
  }

  // Used by requestOtpOnCall.
  public interface BaseResponseListener {

    void onOtpResponse(ABBaseResponse body);

    void onFailure34(String formatError);

  }

  // Used by getPaymentStatus.
  public interface PaymentConfirmListener {

    void onPaymentStatusResponse(ABPaymentResponse body);

    void onPaymentStatusError(String formatError);

  }

  // Used by managePassengers. The success method receives the same response type as
  // PassengerDetailsListener.
  public interface ManagePassengersCallback {

    void onPassengersResponse(ABPassengerResponse body);

    void onFailure17(String formatError);

  }

  // Used by fetchPassengersList.
  public interface PassengerDetailsListener {

    void onPassengersListResponse(ABPassengerResponse body);

    void onFailure38(String formatError);
  }

  // Used by fetchLatestTrips for both endpoints. Neither method is called when no endpoint
  // matched.
  public interface TripListener {

    void onSuccess(ABTripResponse body);

    void onTripError(String formatError);
  }

  // Used by fetchLatestAmenities.
  public interface AmenitiesCallback {

    void onAmenitiesResponse(ABSeatListResponse body);

    void onAmenitiesError(String formatError);

  }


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

        void onPaymentCardError(String error);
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
                        callback.onPaymentCardError(getGenericErrorMessage(response));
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
                        callback.onPaymentCardError(formatError(t, call.request().url().toString(), methodName));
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
                        callback.onPaymentCardError(getGenericErrorMessage(response));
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
                        callback.onPaymentCardError(formatError(t, call.request().url().toString(), methodName));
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
                        callback.onPaymentCardError(getGenericErrorMessage(response));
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
                        callback.onPaymentCardError(formatError(t, call.request().url().toString(), methodName));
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
                    callback.onFailure64(formatError(t, call.request().url().toString(), methodName));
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
                    callback.onPaymentCardError(getGenericErrorMessage(response));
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
                    callback.onPaymentCardError(formatError(t, call.request().url().toString(), methodName));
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
                    callback.onFailure67(formatError(t, call.request().url().toString(), methodName));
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
                    callback.onFailure45(formatError(t, call.request().url().toString(), methodName));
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
                    callback.onFailure27(formatError(t, call.request().url().toString(), methodName));
                }
                else if(t.getMessage() != null){
                    callback.onFailure27(formatError(t, call.request().url().toString(), methodName));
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
                    callback.onFailure45(formatError(t, call.request().url().toString(), methodName));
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
                        callback.onFailure42(formatError(t, call.request().url().toString(), methodName));
                    }
                }
            }
        });
        return responseCall;
    }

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
                        listener.onFailure50(formatError(t, call.request().url().toString(), serviceName));
                    }
                } else {
                    listener.onFailure50(formatError(t, call.request().url().toString(), serviceName));
                }
            }
        });

        return call;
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
                        listener.onFailure45(formatError(t, call.request().url().toString(), serviceName));
                    }
                } else {
                    listener.onFailure45(formatError(t, call.request().url().toString(), serviceName));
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
                        listener.onFailure46(formatError(t, call.request().url().toString(), serviceName));
                    }
                } else {
                    listener.onFailure46(formatError(t, call.request().url().toString(), serviceName));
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
                        listener.onFailure43(formatError(t, call.request().url().toString(), serviceName));
                    }
                } else {
                    listener.onFailure43(formatError(t, call.request().url().toString(), serviceName));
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
                        listener.onFailure48(formatError(t, call.request().url().toString(), serviceName));
                    }
                } else {
                    listener.onFailure48(formatError(t, call.request().url().toString(), serviceName));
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
                        listener.onBookingFailure(formatError(t, call.request().url().toString(), finalServiceName));
                    }
                } else {
                    listener.onBookingFailure(formatError(t, call.request().url().toString(), finalServiceName));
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
                        listener.onFailure60(formatError(t, call.request().url().toString(), serviceName));
                    }
                } else {
                    listener.onFailure60(formatError(t, call.request().url().toString(), serviceName));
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
                        listener.onFailure39(formatError(t, call.request().url().toString(), serviceName));
                    }
                } else {
                    listener.onFailure39(formatError(t, call.request().url().toString(), serviceName));
                }
            }
        });

        return call;
    }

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
        if (logRequests) getLogger().logRequest(methodName, new Gson().toJson(abRequest));
        // Every endpoint in this class passes the same version string first. Keep them in step if
        // it changes.
        Call<ABProfileResponse> call = api.getProfile("v85", imei, apiKey, abRequest);
        // Returns at once. Exactly one of onFailure or onResponse runs later for this Call.
        call.enqueue(new Callback<ABProfileResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABProfileResponse> call, @NonNull Throwable t) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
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
                        callback.onFailure52(formatError(t, call.request().url().toString(), methodName));
                } else callback.onFailure52(formatError(t, call.request().url().toString(), methodName));
            }

            @Override
            public void onResponse(@NonNull Call<ABProfileResponse> call, @NonNull Response<ABProfileResponse> response) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses) getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                getLogger().stopTrace("Get Profile");
                // A 2xx response can still carry a null body. In that case the success callback
                // receives null.
                if (response.isSuccessful()) callback.onProfileLoaded(response.body());
                else callback.onFailure52(getGenericErrorMessage(response));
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
        if (logRequests) getLogger().logRequest(methodName, new Gson().toJson(abRequest));
        Call<ABOperatorInfoModel> call = api.sendOperatorInfo("v85", imei, apiKey, abRequest);
        call.enqueue(new Callback<ABOperatorInfoModel>() {
            @Override
            public void onFailure(@NonNull Call<ABOperatorInfoModel> call, @NonNull Throwable t) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logErrors) getLogger().logError(methodName, t);
                getLogger().stopTrace("Train Resend Notification");
                if (null != t.getCause()) {
                    // Retry when the failure was caused by an EOFException
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // Same EOF-only, uncounted retry as in fetchProfile, reusing the
                        // already-filled request.
                        sendOperatorInfo(abRequest, callback);
                    } else {
                        callback.onOperatorInfoError(formatError(t, call.request().url().toString(), methodName));
                    }
                } else callback.onOperatorInfoError(formatError(t, call.request().url().toString(), methodName));
            }

            @Override
            public void onResponse(@NonNull Call<ABOperatorInfoModel> call, @NonNull Response<ABOperatorInfoModel> response) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses) getLogger().logResponse(methodName, new Gson().toJson(response.body()));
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
        void onFailure52(String message);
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
        if (logRequests) getLogger().logRequest(methodName, new Gson().toJson(abRequest));
        // On success the body is passed on as-is, and a null body reaches onLoginSuccess as null.
        Call<ABLoginResponse> call = api.getRedeemTopUp("v85", imei, apiKey, abRequest);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logErrors) getLogger().logError(methodName, t);
                getLogger().stopTrace("Redeem Topup");
                if (null != t.getCause()) {
                    // Retry when the failure was caused by an EOFException
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        redeemTopUp(abRequest, callback);
                    } else callback.onLoginError(formatError(t, call.request().url().toString(), methodName));
                } else callback.onLoginError(formatError(t, call.request().url().toString(), methodName));
            }

            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses) getLogger().logResponse(methodName, new Gson().toJson(response.body()));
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
        if (logRequests) getLogger().logRequest(methodName, new Gson().toJson(abRequest));
        // The endpoint is shareFeedback, and the result is reported through LoginRefreshListener's
        // onCommentsSaved and onCommentsError.
        Call<ABLoginResponse> call = api.shareFeedback("v85", imei, apiKey, abRequest);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logErrors) getLogger().logError(methodName, t);
                getLogger().startTrace("User Comments");
                if (null != t.getCause()) {
                    // Retry when the failure was caused by an EOFException
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        submitUserComments(abRequest, callback);
                    } else
                        callback.onCommentsError(formatError(t, call.request().url().toString(), methodName));
                } else callback.onCommentsError(formatError(t, call.request().url().toString(), methodName));
            }

            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses) getLogger().logResponse(methodName, new Gson().toJson(response.body()));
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
        if (logRequests) getLogger().logRequest(methodName, new Gson().toJson(new ABRequest()));
        Call<ABPrimeFeaturesRespnse> call = api.getReferralTerms("v85", "ANDR");
        call.enqueue(new Callback<ABPrimeFeaturesRespnse>() {
            @Override
            public void onFailure(@NonNull Call<ABPrimeFeaturesRespnse> call, @NonNull Throwable t) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logErrors) getLogger().logError(methodName, t);
                getLogger().stopTrace("Referral Terms");
                if (null != t.getCause()) {
                    // Retry when the failure was caused by an EOFException
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // Retries with the same callback only, since there is no request to
                        // refill.
                        fetchReferralTerms(callback);
                    } else
                        callback.onFailure43(formatError(t, call.request().url().toString(), methodName));
                } else callback.onFailure43(formatError(t, call.request().url().toString(), methodName));
            }

            @Override
            public void onResponse(@NonNull Call<ABPrimeFeaturesRespnse> call, @NonNull Response<ABPrimeFeaturesRespnse> response) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses) getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                getLogger().stopTrace("Referral Terms");
                if (response.isSuccessful()) callback.onPrimeTermsSuccess(response.body());
                else callback.onFailure43(getGenericErrorMessage(response));
            }

        });
        return call;
    }

    /**
     * The api call here receives no apiKey argument, unlike the other authenticated endpoints.
     */
    public Call<ABLoginResponse> signInWithOtp(ABRequest abRequest , LoginCallback2 callback) {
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
        if (logRequests) getLogger().logRequest(methodName, new Gson().toJson(abRequest));

        // Retrofit's enqueue does not block. The returned Call can be cancelled by the caller, but
        // that only affects this attempt.
        Call<ABLoginResponse> call = api.sigInToConfirmOTP("v85", imei, abRequest);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logErrors) getLogger().logError(methodName, t);
                getLogger().stopTrace("SignIn");

                if (null != t.getCause()) {

                    // Retry when the failure was caused by an EOFException
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // A sign-in retry posts the same OTP request again with the same fields.
                        signInWithOtp(abRequest, callback);
                    } else
                        callback.onFailure37(formatError(t, call.request().url().toString(), methodName));

                } else callback.onFailure37(formatError(t, call.request().url().toString(), methodName));
            }

            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses) getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                getLogger().stopTrace("SignIn");
                if (response.isSuccessful()) callback.onSuccess(response.body());
                else callback.onFailure37(getGenericErrorMessage(response));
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
        if (logRequests) getLogger().logRequest(methodName, new Gson().toJson(abRequest));
        Call<ABLoginResponse> call = api.getReferralStats("v85", imei, apiKey, abRequest);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logErrors) getLogger().logError(methodName, t);
                getLogger().stopTrace("Get User Referral Status");
                if (null != t.getCause()) {
                    // Retry when the failure was caused by an EOFException
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        fetchReferralStatus(abRequest, callback);
                    } else
                        callback.onFailure41(formatError(t, call.request().url().toString(), methodName));
                } else callback.onFailure41(formatError(t, call.request().url().toString(), methodName));
            }

            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses) getLogger().logResponse(methodName, new Gson().toJson(response.body()));
                getLogger().stopTrace("Get User Referral Status");
                if (response.isSuccessful()) callback.onReferralStatusLoaded(response.body());
                else callback.onFailure41(getGenericErrorMessage(response));
            }

        });
        return call;
    }

    public interface LoginEmailListener {
        void onReferralStatusLoaded(ABLoginResponse abLoginResponse);
        void onFailure41(String message);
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
        if (logRequests) getLogger().logRequest(methodName, new Gson().toJson(abRequest));
        Call<ABLoginResponse> call = api.transactionHireBusRating("v85", imei, apiKey, abRequest);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logErrors) getLogger().logError(methodName, t);
                getLogger().stopTrace("Transaction Rating");
                if (null != t.getCause()) {
                    // Retry when the failure was caused by an EOFException
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // The retry reuses the same request and callback. Results still go to
                        // onLoginSuccess and onLoginError.
                        submitHireBusRating(abRequest, callback);
                    } else callback.onLoginError(formatError(t, call.request().url().toString(), methodName));
                } else callback.onLoginError(formatError(t, call.request().url().toString(), methodName));
            }

            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses) getLogger().logResponse(methodName, new Gson().toJson(response.body()));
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
        if (logRequests) getLogger().logRequest(methodName, new Gson().toJson(abRequest));
        Call<ABRefundStatusResponse> call = api.getRefundStatus("v85", imei, apiKey, abRequest);
        call.enqueue(new Callback<ABRefundStatusResponse>() {
            @Override
            public void onFailure(Call<ABRefundStatusResponse> call, Throwable t) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logErrors) getLogger().logError(methodName, t);
                getLogger().stopTrace("Cancel Ticket");
                if (null != t.getCause()) {
                    // Retry when the failure was caused by an EOFException
                    if (t.getCause() instanceof java.io.EOFException || t.getCause().toString().contains("java.io.EOFException")) {
                        // Same uncounted EOF retry as the other endpoints.
                        fetchRefundStatus(abRequest, callback);
                    } else
                        callback.onRefundStatusError(formatError(t, call.request().url().toString(), methodName));
                } else
                    callback.onRefundStatusError(formatError(t, call.request().url().toString(), methodName));
            }

            @Override
            public void onResponse(Call<ABRefundStatusResponse> call, Response<ABRefundStatusResponse> response) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses) getLogger().logResponse(methodName, new Gson().toJson(response.body()));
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
                        callback.onFailure45(formatError(error, call.request().url().toString(),methodName));
                    }
                }
                else {
                    callback.onFailure45(formatError(error, call.request().url().toString(),methodName));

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
                        callback.onFailure31(formatError(error, call.request().url().toString(),methodName));
                    }
                }
                else {
                    callback.onFailure31(formatError(error, call.request().url().toString(),methodName));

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
                        callback.onFailure62(formatError(error, call.request().url().toString(),methodName));
                    }
                }
                else {
                    callback.onFailure62(formatError(error, call.request().url().toString(),methodName));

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
                        callback.onFailure36(formatError(error, call.request().url().toString(),methodName));
                    }
                }
                else {
                    callback.onFailure36(formatError(error, call.request().url().toString(),methodName));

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
                    AppPreferences.dismissSafely(dialog);
                if(error.getCause() != null) {
                    // A connection closed before the response arrived is retried
                    if (error.getCause() instanceof EOFException || error.getCause().toString().contains("java.io.EOFException")) {
                        // The dismissal above has to stay before this retry. The retry stores a
                        // new progress dialog in the same field, so reversing the order would
                        // close the new dialog and leave the old one on screen.
                        logoutWithDialog(request,callback);
                    }
                    else {
                        callback.onFailure12(formatError(error, call.request().url().toString(),methodName));
                    }
                }
                else {
                    callback.onFailure12(formatError(error, call.request().url().toString(),methodName));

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
                    AppPreferences.dismissSafely(dialog);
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
                    callback.onFailure2(formatError(error, call.request().url().toString(),methodName));
                }
            }
            else {
                callback.onFailure2(formatError(error, call.request().url().toString(),methodName));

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
                        callback.onFailure36(formatError(error, call.request().url().toString(),methodName));
                    }
                }
                else {
                    callback.onFailure36(formatError(error, call.request().url().toString(),methodName));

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
                        callback.onFailure15(formatError(error, call.request().url().toString(),methodName));
                    }

                }
                else {
                    callback.onFailure15(formatError(error, call.request().url().toString(),methodName));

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
                        callback.onFailure7(formatError(error, call.request().url().toString(),methodName));
                    }
                }
                else {
                    callback.onFailure7(formatError(error, call.request().url().toString(),methodName));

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

    public Call<ABSeatListResponse> getSeatLayout(final ABSeatLayoutRequest seatLayoutRequest, final SeatListCallback listener) {
        seatLayoutRequest.setImei(appHelper.getAndroidId());
        seatLayoutRequest.setVersion(appHelper.getDefaultCode());
        seatLayoutRequest.setPrd("ANDR");

        seatLayoutRequest.setApi_exp(appHelper.getExpData());
        seatLayoutRequest.setDisableFF("1");

        // Each optional field is set only when its value is non-null. Otherwise the request keeps
        // whatever it already held, which on a retry is the value from the earlier attempt.
        if (controlGroup != null){
            seatLayoutRequest.setControlGroup(controlGroup);
        }
        if (cleverTapUserId != null){
            seatLayoutRequest.setCleverTapUserId(cleverTapUserId);
        }
        // The one device token fills both the push token and the device token fields.
        if (deviceToken != null){
            seatLayoutRequest.setPushToken(deviceToken);
        }
        if (deviceToken != null){
            seatLayoutRequest.setDeviceToken(deviceToken);
        }
        appHelper.startTrace("Get seat layout");

        // The tag is the name of the current method, for example "getSeatLayout", taken from a
        // stack trace. The callbacks capture it, so their logs carry the outer method's name and
        // not onResponse or onFailure.
        final String tag = new Throwable().getStackTrace()[0].getMethodName();

        if (logRequests){
            appHelper.logRequest(tag, new Gson().toJson(seatLayoutRequest));
        }

        Call<ABSeatListResponse> call = api.getSeatLayout("v85",imei, apiKey, seatLayoutRequest);
        call.enqueue(new Callback<ABSeatListResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABSeatListResponse> call, @NonNull Response<ABSeatListResponse> response) {

                if (logUrls){
                    getAppHelper().logRequestUrl(tag, call.request().url().toString());
                }
                if (logResponses){
                    getAppHelper().logResponse(tag, new Gson().toJson(response.body()));
                }
                // The trace is stopped with the same label it was started with before the listener
                // runs. Both labels must change together or the trace never closes.
                getAppHelper().stopTrace("Get seat layout");
                // A non-2xx status is reported as an error message and not as a body. A 2xx
                // response may still have a null body, and that null is passed to the listener
                // unchanged.
                if (response.isSuccessful()){
                    listener.onSeatLayoutLoaded(response.body());
                } else {
                    listener.onFailure11(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABSeatListResponse> call,@NonNull Throwable t) {

                if (logUrls){
                    getAppHelper().logRequestUrl(tag, call.request().url().toString());
                }
                if (logErrors){
                    getAppHelper().logError(tag, t);
                }

                getAppHelper().stopTrace("Get seat layout");
                // The server closed the connection early: send the request again
                if (t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))){
                    // The retry calls the whole method again, so the request is stamped again, a
                    // new trace starts and a new Call is sent. The Call returned to the caller
                    // belongs only to the first attempt, so cancelling it does not stop a retry
                    // already sent. Nothing counts the retries, so each further EOF failure sends
                    // the request once more.
                    getSeatLayout(seatLayoutRequest, listener);
                } else{
                    listener.onFailure11(formatError(t, call.request().url().toString(), tag));
                }
            }
        });

        return call;
    }

    public Call<ABServiceListResponse> getServiceList(final ABServiceRequest serviceRequest, final ServiceListCallback listener,Boolean meta) {

        serviceRequest.setImei(appHelper.getAndroidId());
        serviceRequest.setVersion(appHelper.getDefaultCode());
        serviceRequest.setPrd("ANDR");
        if (controlGroup != null){
            serviceRequest.setControlGroup(controlGroup);
        }
        if (cleverTapUserId != null){
            serviceRequest.setCleverTapUserId(cleverTapUserId);
        }
        if (deviceToken != null){
            serviceRequest.setPushToken(deviceToken);
        }
        if (deviceToken != null){
            serviceRequest.setDeviceToken(deviceToken);
        }
        serviceRequest.setApi_exp(appHelper.getExpData());
        serviceRequest.setMeta(meta);
        // Epoch milliseconds are recorded as a string, for example 1700000000000 becomes
        // "1700000000000".
        Calendar startCal = Calendar.getInstance();
        appHelper.recordTimeEvent("SERVICE START", String.valueOf(startCal.getTimeInMillis()));
        appHelper.startTrace("Get Bus List");
        final String tag = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests){
            appHelper.logRequest(tag, new Gson().toJson(serviceRequest));
        }
        Call<ABServiceListResponse> call = api.getServiceList("v85",imei, apiKey, serviceRequest);
        call.enqueue(new Callback<ABServiceListResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABServiceListResponse> call, @NonNull Response<ABServiceListResponse> response) {

                if (logUrls){
                    getAppHelper().logRequestUrl(tag, call.getClass().toString());
                }
                if (logResponses){
                    getAppHelper().logResponse(tag, new Gson().toJson(response.body()));
                }
                getAppHelper().stopTrace("Get Bus List");
                if (response.isSuccessful()){
                    try{
                        if (response.body() != null){
                            // The HTTP status is copied into the body as text, for example 200
                            // becomes "200". The null check skips this when a 2xx reply has no
                            // body. Any exception here is only printed, so the listener is still
                            // called.
                            response.body().setStatusCode(""+response.code());
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    // The duration is taken from the raw response, which exists on both the
                    // success and error paths.
                    listener.onServiceListLoaded(response.body(),formatResponseTime(response.raw()));
                } else {
                    String errorMessage = getGenericErrorMessage(response);
                    listener.onFailure4(errorMessage,formatResponseTime(response.raw()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABServiceListResponse> call, @NonNull Throwable t) {
                if (logUrls){
                    getAppHelper().logRequestUrl(tag, call.getClass().toString());
                }
                if (logErrors){
                    getAppHelper().logError(tag, t);
                }
                getAppHelper().stopTrace("Get Bus List");
                // The server closed the connection early: send the request again
                if (t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                    // The retry always passes meta as false, whatever the first call used, so a
                    // retried list request never asks for meta again.
                    getServiceList(serviceRequest, listener, false);
                } else {
                    String errorMessage = formatErrorWithMessage(t, call.request().url().toString(), tag);
                    // A transport failure has no raw response to time, so the duration reaches the
                    // listener as null. Listeners must accept a null time here.
                    listener.onFailure4(errorMessage,null);
                }
            }
        });
        return call;
    }
    /**
     * Unlike most methods here, this one does not set imei, version or api_exp on the request. It
     * relies on whatever the caller already placed there.
     */
    public Call<ABHireBusBookingInfoResponse> getHireBusBookingDetails(final ABRequest serviceRequest, final HireBusBookingInfoCallback listener) {

         serviceRequest.setPrd("ANDR");
         if (controlGroup != null){
             serviceRequest.setControlGroup(controlGroup);
         }
         if (cleverTapUserId != null){
             serviceRequest.setCleverTapUserId(cleverTapUserId);
         }
         // Both token fields are set together under a single null check.
         if (deviceToken != null){
            serviceRequest.setDeviceToken(deviceToken);
            serviceRequest.setPushToken(deviceToken);
         }

        appHelper.startTrace("HireBus Booking Details");
        final String tag = new Throwable().getStackTrace()[0].getMethodName();
         if (logRequests){
            appHelper.logRequest(tag, new Gson().toJson(serviceRequest));
         }
        Call<ABHireBusBookingInfoResponse> call = api.busHireBookingDetails("v85",imei, apiKey, serviceRequest);
        call.enqueue(new Callback<ABHireBusBookingInfoResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABHireBusBookingInfoResponse> call, @NonNull Response<ABHireBusBookingInfoResponse> response) {

                if (logUrls){
                    getAppHelper().logRequestUrl(tag, call.request().url().toString());
                }
                if (logResponses){
                    getAppHelper().logResponse(tag, new Gson().toJson(response.body()));
                }
                getAppHelper().stopTrace("HireBus Booking Details");
                if (response.isSuccessful()){
                    listener.onSuccess(response.body());
                } else {
                    listener.onFailure53(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABHireBusBookingInfoResponse> call, @NonNull Throwable t) {
                if (logUrls){
                    getAppHelper().logRequestUrl(tag, call.request().url().toString());
                }
                if (logErrors){
                    getAppHelper().logError(tag, t);
                }
                getAppHelper().stopTrace("HireBus Booking Details");
                // The server closed the connection early: send the request again
                if (t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))) {
                    getHireBusBookingDetails(serviceRequest, listener);
                } else {
                    String errorMessage = formatError(t, call.request().url().toString(), tag);
                    listener.onFailure53(errorMessage);
                }
            }
        });
        return call;
    }
    /**
     * The request is sent to the trip feedback endpoint and the reply is read as a login response.
     */
    public Call<ABLoginResponse> submitFeedback(final ABTripWriteFeedBackRequest loginRequest, final FeedbackCallback2 listener){
        loginRequest.setImei(appHelper.getAndroidId());
        loginRequest.setVersion(appHelper.getDefaultCode());
        loginRequest.setPrd("ANDR");

        if (controlGroup != null){
            loginRequest.setControlGroup(controlGroup);
        }
        loginRequest.setApi_exp(appHelper.getExpData());
        if (cleverTapUserId != null){
            loginRequest.setCleverTapUserId(cleverTapUserId);
        }
        if (deviceToken != null){
            loginRequest.setPushToken(deviceToken);
        }
        if (deviceToken != null){
            loginRequest.setDeviceToken(deviceToken);
        }

        appHelper.startTrace("Save Feedback");
        final String tag = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests){
            appHelper.logRequest(tag, new Gson().toJson(loginRequest));
        }
        Call<ABLoginResponse> call = api.tripWriteFeedBack("v85",imei, apiKey,loginRequest);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {

                if (logUrls){
                    getAppHelper().logRequestUrl(tag, call.request().url().toString());
                }
                if (logResponses){
                    getAppHelper().logResponse(tag, new Gson().toJson(response.body()));
                }
                getAppHelper().stopTrace("Save Feedback");

                if (response.isSuccessful()){
                    listener.onSuccess(response.body());
                } else {
                    listener.onFailure36(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call,@NonNull Throwable t) {
                if (logUrls){
                    getAppHelper().logRequestUrl(tag, call.request().url().toString());
                }
                if (logErrors){
                    getAppHelper().logError(tag, t);
                }
                getAppHelper().stopTrace("Save Feedback");

                // The server closed the connection early: send the request again
                if (t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))){
                    submitFeedback(loginRequest, listener);
                } else{
                    listener.onFailure36(formatError(t, call.request().url().toString(), tag));
                }
            }
        });

        return call;
    }
    public Call<ABLoginResponse> updateMobileNumber(final ABRequest loginRequest, final LoginCallback3 listener){
        loginRequest.setApi_exp(appHelper.getExpData());
        loginRequest.setImei(appHelper.getAndroidId());
        loginRequest.setVersion(appHelper.getDefaultCode());
        loginRequest.setPrd("ANDR");
        if (controlGroup != null){
            loginRequest.setControlGroup(controlGroup);
        }
        if (cleverTapUserId != null){
            loginRequest.setCleverTapUserId(cleverTapUserId);
        }
        if (deviceToken != null){
            loginRequest.setPushToken(deviceToken);
        }
        if (deviceToken != null){
            loginRequest.setDeviceToken(deviceToken);
        }
        appHelper.startTrace("Update Mobile");
        final String tag = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests){
            appHelper.logRequest(tag, new Gson().toJson(loginRequest));
        }
        // This endpoint sends the request's own login key where the other endpoints send the
        // shared apiKey, so the request must carry that key before this is called.
        Call<ABLoginResponse> call = api.updateMobileNumber("v85",imei, loginRequest.getLoginKey(),loginRequest);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {

                if (logUrls){
                    getAppHelper().logRequestUrl(tag, call.request().url().toString());
                }
                if (logResponses){
                    getAppHelper().logResponse(tag, new Gson().toJson(response.body()));
                }
                getAppHelper().stopTrace("Update Mobile");

                if (response.isSuccessful()){
                    listener.onSuccess3(response.body());
                } else {
                    listener.onFailure45(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call,@NonNull Throwable t) {
                if (logUrls){
                    getAppHelper().logRequestUrl(tag, call.request().url().toString());
                }
                if (logErrors){
                    getAppHelper().logError(tag, t);
                }
                getAppHelper().stopTrace("Update Mobile");

                // The server closed the connection early: send the request again
                if (t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))){
                    updateMobileNumber(loginRequest, listener);
                } else{
                    listener.onFailure45(formatError(t, call.request().url().toString(), tag));
                }
            }
        });
        return call;
    }

    /**
     * Only the control group and device token are added here. The CleverTap id and push token are
     * not set on profile requests.
     */
    public Call<ABUpdateProfileResponse> updateProfile(final ABProfileRequest abProfileRequest, final ProfileUpdateCallback listener){

        abProfileRequest.setApi_exp(appHelper.getExpData());
        abProfileRequest.setImei(appHelper.getAndroidId());
        abProfileRequest.setVersion(appHelper.getDefaultCode());
        abProfileRequest.setPrd("ANDR");
        if (controlGroup != null){
            abProfileRequest.setControlGroup(controlGroup);
        }
        if (deviceToken != null){
            abProfileRequest.setDeviceToken(deviceToken);
        }
        appHelper.startTrace("Edit Profile");
        final String tag = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests){
            appHelper.logRequest(tag, new Gson().toJson(abProfileRequest));
        }
        Call<ABUpdateProfileResponse> call = api.updateProfile("v85", imei, apiKey,abProfileRequest);
        call.enqueue(new Callback<ABUpdateProfileResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABUpdateProfileResponse> call, @NonNull Response<ABUpdateProfileResponse> response) {
                if (logUrls){
                    getAppHelper().logRequestUrl(tag, call.request().url().toString());
                }
                if (logResponses){
                    getAppHelper().logResponse(tag, new Gson().toJson(response.body()));
                }
                getAppHelper().stopTrace("Edit Profile");
                if (response.isSuccessful()){
                    listener.onProfileUpdated(response.body());
                } else {
                    listener.onFailure40(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABUpdateProfileResponse> call,@NonNull Throwable t) {
                if (logUrls){
                    getAppHelper().logRequestUrl(tag, call.request().url().toString());
                }
                if (logErrors){
                    getAppHelper().logError(tag, t);
                }
                getAppHelper().stopTrace("Edit Profile");

                // The server closed the connection early: send the request again
                if (t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))){
                    updateProfile(abProfileRequest, listener);
                } else{
                    listener.onFailure40(formatError(t, call.request().url().toString(), tag));
                }
            }
        });

        return call;
    }
    /**
     * The cancel result goes to the listener once per call. Success and error use separate
     * methods, and both are given the same kind of message on failure.
     */
    public Call<CancelTicketResponse> cancelTicket(final ABRequest cancelTicketRequest, final CancelTicketCallback2 listener) {
        cancelTicketRequest.setImei(appHelper.getAndroidId());
        cancelTicketRequest.setVersion(appHelper.getDefaultCode());
        cancelTicketRequest.setPrd("ANDR");
        if (controlGroup != null){
            cancelTicketRequest.setControlGroup(controlGroup);
        }
        if (cleverTapUserId != null){
            cancelTicketRequest.setCleverTapUserId(cleverTapUserId);
        }
        if (deviceToken != null){
            cancelTicketRequest.setDeviceToken(deviceToken);
            cancelTicketRequest.setPushToken(deviceToken);
        }
        cancelTicketRequest.setApi_exp(appHelper.getExpData());
        appHelper.startTrace("Cancel Ticket");
        final String tag = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests){
            appHelper.logRequest(tag, new Gson().toJson(cancelTicketRequest));
        }
        Call<CancelTicketResponse> call = api.cancelTicket("v85", imei, apiKey , cancelTicketRequest);
        call.enqueue(new Callback<CancelTicketResponse>() {
            @Override
            public void onResponse(@NonNull Call<CancelTicketResponse> call, @NonNull Response<CancelTicketResponse> response) {
                if (logUrls){
                    getAppHelper().logRequestUrl(tag, call.request().url().toString());
                }
                if (logResponses){
                    getAppHelper().logResponse(tag, new Gson().toJson(response.body()));
                }
                getAppHelper().stopTrace("Cancel Ticket");
                if (response.isSuccessful()){
                    listener.onCancelTicketSuccess(response.body());
                } else {
                    listener.onCancelTicketError(getGenericErrorMessage(response));
                }

            }

            @Override
            public void onFailure(@NonNull Call<CancelTicketResponse> call, @NonNull Throwable t) {
                if (logUrls){
                    getAppHelper().logRequestUrl(tag, call.request().url().toString());
                }
                if (logErrors){
                    getAppHelper().logError(tag, t);
                }
                getAppHelper().stopTrace("Cancel Ticket");
                // The server closed the connection early: send the request again
                if (t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))){
                    cancelTicket(cancelTicketRequest, listener);
                } else{
                    listener.onCancelTicketError(formatError(t, call.request().url().toString(), tag));
                }
            }
        });

        return call;
    }

    /**
     * The request is built here instead of being passed in, so a retry rebuilds it from orderId
     * alone.
     */
    public Call<com.zensavel.mobile.datamodel.SimplInfoResponse> getSimplInfo(String orderId,final SimplInfoCallback listener) {
        SimplInfoRequest request = new SimplInfoRequest();
        request.setPrd("ANDR");
        if (controlGroup != null){
            request.setControlGroup(controlGroup);
        }
        request.setApi_exp(appHelper.getExpData());
        // A null or blank order id leaves the payload unset instead of sending an empty value.
        if (orderId != null && !orderId.isBlank()){
            request.setPayload(orderId);
        }
        if (cleverTapUserId != null){
            request.setCleverTapUserId(cleverTapUserId);
        }
        if (deviceToken != null){
            request.setPushToken(deviceToken);
        }
        if (deviceToken != null){
            request.setDeviceToken(deviceToken);
        }
        // This request carries the static imei, while most other methods use the Android id from
        // the preferences helper.
        request.setImei(imei);

        final String tag = new Throwable().getStackTrace()[0].getMethodName();
        // Here the request is logged before the trace starts. In the other methods the trace
        // starts first.
        if (logRequests){
            appHelper.logRequest(tag, new Gson().toJson(request));
        }
        appHelper.startTrace("Simpl Info");
        Call<com.zensavel.mobile.datamodel.SimplInfoResponse> call = api.getSimplInfo("v85", imei, apiKey, request);
        call.enqueue(new Callback<com.zensavel.mobile.datamodel.SimplInfoResponse>() {
            @Override
            public void onResponse(@NonNull Call<com.zensavel.mobile.datamodel.SimplInfoResponse> call, @NonNull Response<com.zensavel.mobile.datamodel.SimplInfoResponse> response) {

                if (logUrls){
                    getAppHelper().logRequestUrl(tag, call.request().url().toString());
                }
                if (logResponses){
                    getAppHelper().logResponse(tag, new Gson().toJson(response.body()));
                }
                getAppHelper().stopTrace("Simpl Info");
                if (response.isSuccessful()){
                    listener.onSimplInfoLoaded(response.body());
                } else {
                    listener.onFailure(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<com.zensavel.mobile.datamodel.SimplInfoResponse> call,@NonNull Throwable t) {

                if (logUrls){
                    getAppHelper().logRequestUrl(tag, call.request().url().toString());
                }
                if (logErrors){
                    getAppHelper().logError(tag, t);
                }
                getAppHelper().stopTrace("Simpl Info");
                // The server closed the connection early: send the request again
                if (t.getCause() != null && (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))){
                    getSimplInfo(orderId,listener);
                } else{
                    listener.onFailure(formatError(t, call.request().url().toString(), tag));
                }
            }
        });
        return call;
    }
    public interface SeatListCallback {
        void onSeatLayoutLoaded(ABSeatListResponse seatLayoutResponse);
        void onFailure11(String message);
    }

    /**
     * The time argument is the formatted response duration. It is null when the call failed before
     * any response arrived.
     */
    public interface ServiceListCallback {
        void onServiceListLoaded(ABServiceListResponse serviceListResponse, String time);
        void onFailure4(String message,String time);
    }

    public interface ProfileUpdateCallback {
        void onProfileUpdated(ABUpdateProfileResponse abUpdateProfileResponse);
        void onFailure40(String message);
    }

    public interface CancelTicketCallback2 {
        void onCancelTicketSuccess(CancelTicketResponse cancelTicketResponse);
        void onCancelTicketError(String cancelTicketError);
    }
    public interface SimplInfoCallback {
        void onSimplInfoLoaded(com.zensavel.mobile.datamodel.SimplInfoResponse simplInfoResponse);
        void onFailure(String message);
    }
    /**
     * Each listener pairs onSuccess with a failure method that receives a message ready to show.
     * The attempt that triggers an EOF retry calls neither method; the retried call reports
     * instead.
     */
    public interface ChangeEmailCallback {
        void onSuccess(ABLoginResponse loginSuccess);

        void onFailure63(String error);
    }

    public interface ChangeMobileCallback {
        void onSuccess(ABLoginResponse response);

        void onFailure65(String error);
    }

    public interface SimplEligibilityCallback {
        void onSimplEligibilityResponse(ABSimplEligibilityResponse response);

        void onSimplEligibilityFailure(String error);
    }

    public interface OtpCallback {
        void onOtpSuccess(ABLoginResponse loginSuccess);

        void onOtpFailure(String error);
    }

    public interface LoginFallbackListener {
        void onSuccess(ABLoginResponse loginSuccess);

        void onCouponFailure(String error);
    }

    public interface LoginSignupListener {
        void onSuccess(ABLoginResponse loginSuccess);

        void onVerifyEmailOtpFailure(String error);
    }

    public interface StatesCallback {
        void onSuccess(ABStatesResponse response);

        void onStatesFailure(String error);
    }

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
                        String errorMessage = formatError(t, call.request().url().toString(), methodName);
                        callback.onCouponFailure(errorMessage);
                    }
                } else {
                    String errorMessage = formatError(t, call.request().url().toString(), methodName);
                    callback.onCouponFailure(errorMessage);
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
                    callback.onCouponFailure(errorMessage);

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
                        String errorMessage = formatError(t, call.request().url().toString(), methodName);
                        callback.onFailure63(errorMessage);
                    }
                } else {
                    String errorMessage = formatError(t, call.request().url().toString(), methodName);
                    callback.onFailure63(errorMessage);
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
                    callback.onFailure63(errorMessage);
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
                        String errorMessage = formatError(t, call.request().url().toString(), methodName);
                        callback.onSimplEligibilityFailure(errorMessage);
                    }
                } else {
                    String errorMessage = formatError(t, call.request().url().toString(), methodName);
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
                    callback.onSimplEligibilityResponse(response.body());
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
                        String errorMessage = formatError(t, call.request().url().toString(), methodName);
                        callback.onOtpFailure(errorMessage);
                    }
                } else {
                    String errorMessage = formatError(t, call.request().url().toString(), methodName);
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
                        String errorMessage = formatError(t, call.request().url().toString(), methodName);
                        callback.onFailure65(errorMessage);
                    }
                } else {
                    String errorMessage = formatError(t, call.request().url().toString(), methodName);
                    callback.onFailure65(errorMessage);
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
                    callback.onFailure65(errorMessage);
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
                        String errorMessage = formatError(t, call.request().url().toString(), methodName);
                        callback.onStatesFailure(errorMessage);
                    }
                } else {
                    String errorMessage = formatError(t, call.request().url().toString(), methodName);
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
                        String errorMessage = formatError(t, call.request().url().toString(), methodName);
                        callback.onVerifyEmailOtpFailure(errorMessage);
                    }
                } else {
                    String errorMessage = formatError(t, call.request().url().toString(), methodName);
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
                        String errorMessage = formatError(t, call.request().url().toString(), methodName);
                        loginCallback.onOtpFailure(errorMessage);
                    }
                } else {
                    String errorMessage = formatError(t, call.request().url().toString(), methodName);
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
     * This version string is the first argument to every API method in this class.
     */
    private static final String apiVersion = "v85";

    public Call<ABStationsList> fetchStations(StationsCallback callback) {
        ABBaseModel mRequest = new ABBaseModel();
        mRequest.setImei(appHelper.getAndroidId());
        mRequest.setVersion(appHelper.getVersion());
        mRequest.setApi_exp(appHelper.getExpData());
        if (controlGroup != null) mRequest.setControlGroup(controlGroup);
        if (cleverTapUserId != null) mRequest.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) mRequest.setPushToken(deviceToken);
        if (deviceToken != null) mRequest.setDeviceToken(deviceToken);
        appHelper.startTrace("App Initialization Flags");
        // This step overwrites the static apiKey that every instance shares. Every later call here
        // except confirmOtp sends that key to the API, so it changes what the other calls send.
        if (appHelper.getUser() != null && appHelper.getUser().getKey() != null) {
            apiKey = appHelper.getUser().getKey();
            mRequest.setKey(appHelper.getUser().getKey());
        }
        // The enclosing method name is taken from the stack here, outside the callbacks, so the
        // logs say "fetchStations" rather than "onResponse" or "onFailure". Each method in this
        // class repeats this step for the same reason.
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) appHelper.logRequest(methodName, new Gson().toJson(mRequest));
        // The key is passed from the static field, not from mRequest. The request body built above
        // is used only for logging and is never sent.
        Call<ABStationsList> call = api.getStationsList(apiVersion, imei, apiKey);
        call.enqueue(new Callback<ABStationsList>() {
            @Override
            public void onResponse(@NonNull Call<ABStationsList> call, @NonNull Response<ABStationsList> response) {
                if (logUrls) getAppHelper().logRequestUrl(methodName, call.request().url().toString());
                // For an unsuccessful response, body() is null and Gson logs the text "null". The
                // error body is not logged.
                if (logResponses) getAppHelper().logResponse(methodName, new Gson().toJson(response.body()));
                getAppHelper().stopTrace("App Initialization Flags");
                // Any status outside 2xx goes to the error callback with the generic message.
                // Success passes response.body() through unchecked, so the callback must handle a
                // null body.
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    // An HTTP error status is never retried. Only transport failures that pass the
                    // EOF test are retried.
                    callback.onError(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABStationsList> call, @NonNull Throwable t) {
                if (logUrls) getAppHelper().logRequestUrl(methodName, call.request().url().toString());
                if (logErrors) getAppHelper().logError(methodName, t);
                getAppHelper().stopTrace("App Initialization Flags");
                // Only the direct cause is checked. A Throwable that is itself an EOFException but
                // has no cause goes to the error path and is not retried. The string test also
                // matches causes of another type whose text names an EOFException. A retry calls
                // this method again from the start: the request fields are set again, a new trace
                // starts, and a new Call is enqueued. Neither callback method runs for the attempt
                // that was cut off.
                if (t.getCause() != null) {
                    // a connection cut off mid-response (EOF) is retried with the same request
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))
                        fetchStations(callback);
                    else
                        callback.onError(formatError(t, call.request().url().toString(), methodName));
                } else {
                    callback.onError(formatError(t, call.request().url().toString(), methodName));
                }
            }

        });
        // The returned Call covers only the first attempt. An EOF retry enqueues a separate Call
        // that this value does not reference, so cancelling this one does not stop the retry.
        return call;
    }


    public Call<ABLoginResponse> confirmOtp(ABRequest mRequest, LoginCallback3 callback) {
        // The caller's request object is changed in place. An EOF retry sends this same object
        // again with these fields set a second time.
        mRequest.setImei(appHelper.getAndroidId());
        mRequest.setVersion(appHelper.getVersion());
        mRequest.setPrd("ANDR");
        mRequest.setApi_exp(appHelper.getExpData());
        // Optional fields are set only when they are non-null. A null value leaves whatever the
        // caller's request already held, and does not clear it.
        if (controlGroup != null) mRequest.setControlGroup(controlGroup);
        if (cleverTapUserId != null) mRequest.setCleverTapUserId(cleverTapUserId);
        // The one device token fills both the push-token field and the device-token field.
        if (deviceToken != null) mRequest.setPushToken(deviceToken);
        if (deviceToken != null) mRequest.setDeviceToken(deviceToken);
        appHelper.startTrace("Get Otp");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) appHelper.logRequest(methodName, new Gson().toJson(mRequest));
        // This call sends the request's own login key in place of the shared apiKey.
        Call<ABLoginResponse> call = api.confirmOTP(apiVersion, imei, mRequest.getLoginKey(), mRequest);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) getAppHelper().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses) getAppHelper().logResponse(methodName, new Gson().toJson(response.body()));
                getAppHelper().stopTrace("Get Otp");
                if (response.isSuccessful()) {
                    callback.onSuccess3(response.body());
                } else {
                    callback.onFailure45(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) getAppHelper().logRequestUrl(methodName, call.request().url().toString());
                if (logErrors) getAppHelper().logError(methodName, t);
                getAppHelper().stopTrace("Get Otp");
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))
                        confirmOtp(mRequest,callback);
                    else
                        callback.onFailure45(formatError(t, call.request().url().toString(), methodName));
                } else {
                    callback.onFailure45(formatError(t, call.request().url().toString(), methodName));
                }
            }
        });
        return call;
    }

    public Call<ABLoginResponse> verifyHireBusOtp(ABRequest mRequest, LoginCallback3 callback) {
        mRequest.setImei(appHelper.getAndroidId());
        mRequest.setVersion(appHelper.getVersion());
        mRequest.setPrd("ANDR");
        if (controlGroup != null) mRequest.setControlGroup(controlGroup);
        if (cleverTapUserId != null) mRequest.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) mRequest.setPushToken(deviceToken);
        if (deviceToken != null) mRequest.setDeviceToken(deviceToken);
        appHelper.startTrace("HireBus Verify OTP");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) appHelper.logRequest(methodName, new Gson().toJson(mRequest));
        // Unlike confirmOtp, this call sends the shared apiKey and does not set api_exp. Whatever
        // api_exp the caller set stays on the request.
        Call<ABLoginResponse> call = api.hireBusVerifyOTP(apiVersion, imei, apiKey, mRequest);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) getAppHelper().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses) getAppHelper().logResponse(methodName, new Gson().toJson(response.body()));
                getAppHelper().stopTrace("HireBus Verify OTP");
                if (response.isSuccessful()) {
                    callback.onSuccess3(response.body());
                } else {
                    callback.onFailure45(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) getAppHelper().logRequestUrl(methodName, call.request().url().toString());
                if (logErrors) getAppHelper().logError(methodName, t);
                getAppHelper().stopTrace("HireBus Verify OTP");
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))
                        verifyHireBusOtp(mRequest,callback);
                    else
                        callback.onFailure45(formatError(t, call.request().url().toString(), methodName));
                } else {
                    callback.onFailure45(formatError(t, call.request().url().toString(), methodName));
                }
            }
        });
        return call;
    }


    /**
     * Callers get onSuccess with the parsed list, or onError with a display string. onError covers
     * both HTTP errors and transport failures.
     */
    public interface StationsCallback {
        void onSuccess(ABStationsList response);
        void onError(String error);
    }
    public interface LoginTertiaryListener {
        void onSuccess(ABLoginResponse response);
        void onError(String error);
    }

    /**
     * onError receives either the generic HTTP error message or the formatted transport failure.
     */
    public interface DeleteAccountCallback {
        void onSuccess(DeleteAccountResponse response);
        void onError(String error);
    }

    /**
     * onSuccess4 receives the body of any 2xx response, which may be null.
     */
    public interface TicketDetailsCallback {
        void onSuccess4(GetTicketResponse response);
        void onError(String error);
    }

    public interface CancelTicketCallback {
        void onSuccess(ConfirmCancelResponse response);
        void onError(String error);
    }

    public interface SlotAvailabilityCallback {
        void onSuccess(ABTTDSlotAvailabilityResponse response);
        void onError(String error);
    }


    /**
     * The cancellation request is enqueued again whenever a response is cut off by EOF.
     */
    public Call<ConfirmCancelResponse> cancelTicket(ABRequest mRequest, CancelTicketCallback callback) {
        mRequest.setImei(appHelper.getAndroidId());
        mRequest.setVersion(appHelper.getVersion());
        mRequest.setPrd("ANDR");
        mRequest.setApi_exp(appHelper.getExpData());
        if (controlGroup != null) mRequest.setControlGroup(controlGroup);
        if (cleverTapUserId != null) mRequest.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) {
            mRequest.setDeviceToken(deviceToken);
            mRequest.setPushToken(deviceToken);
        }
        appHelper.startTrace("Confirm Cancellation");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) appHelper.logRequest(methodName, new Gson().toJson(mRequest));
        Call<ConfirmCancelResponse> call = api.confirmCancelTicket(apiVersion, imei, apiKey, mRequest);
        call.enqueue(new Callback<ConfirmCancelResponse>() {
            @Override
            public void onResponse(@NonNull Call<ConfirmCancelResponse> call, @NonNull Response<ConfirmCancelResponse> response) {
                if (logUrls) getAppHelper().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses) getAppHelper().logResponse(methodName, new Gson().toJson(response.body()));
                getAppHelper().stopTrace("Confirm Cancellation");
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onError(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ConfirmCancelResponse> call, @NonNull Throwable t) {
                if (logUrls) getAppHelper().logRequestUrl(methodName, call.request().url().toString());
                if (logErrors) getAppHelper().logError(methodName, t);
                getAppHelper().stopTrace("Confirm Cancellation");
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))
                        cancelTicket(mRequest,callback);
                    else
                        callback.onError(formatError(t, call.request().url().toString(), methodName));
                } else {
                    callback.onError(formatError(t, call.request().url().toString(), methodName));
                }
            }
        });
        return call;
    }

    /**
     * This method sets only prd, the control group, api_exp and the CleverTap id. Imei, version
     * and device tokens in the body are left as the caller set them. No trace is started here.
     */
    public Call<ABTTDSlotAvailabilityResponse> getSlotAvailability(ABRequest mRequest, SlotAvailabilityCallback callback) {
        mRequest.setPrd("ANDR");
        if (controlGroup != null) mRequest.setControlGroup(controlGroup);
        mRequest.setApi_exp(appHelper.getExpData());
        if (cleverTapUserId != null) mRequest.setCleverTapUserId(cleverTapUserId);
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) appHelper.logRequest(methodName, new Gson().toJson(mRequest));
        Call<ABTTDSlotAvailabilityResponse> call = api.getTTDSlotAvailability(apiVersion, imei, apiKey, mRequest);
        call.enqueue(new Callback<ABTTDSlotAvailabilityResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABTTDSlotAvailabilityResponse> call, @NonNull Response<ABTTDSlotAvailabilityResponse> response) {
                if (logUrls) getAppHelper().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses) getAppHelper().logResponse(methodName, new Gson().toJson(response.body()));
                getAppHelper().stopTrace("App Initialization Flags");
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onError(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABTTDSlotAvailabilityResponse> call, @NonNull Throwable t) {
                if (logUrls) getAppHelper().logRequestUrl(methodName, call.request().url().toString());
                if (logErrors) getAppHelper().logError(methodName, t);
                getAppHelper().stopTrace("App Initialization Flags");
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))
                        getSlotAvailability(mRequest, callback);
                    else
                        callback.onError(formatError(t, call.request().url().toString(), methodName));
                } else {
                    callback.onError(formatError(t, call.request().url().toString(), methodName));
                }
            }
        });
        return call;
    }


    /**
     * The results use LoginTertiaryListener: onSuccess with the login response, or onError with a
     * string.
     */
    public Call<ABLoginResponse> verifyUpi(ABRequest mRequest, LoginTertiaryListener callback) {
        mRequest.setApi_exp(appHelper.getExpData());
        mRequest.setImei(appHelper.getAndroidId());
        mRequest.setVersion(appHelper.getVersion());
        mRequest.setPrd("ANDR");
        if (controlGroup != null) mRequest.setControlGroup(controlGroup);
        if (cleverTapUserId != null) mRequest.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) mRequest.setPushToken(deviceToken);
        if (deviceToken != null) mRequest.setDeviceToken(deviceToken);
        appHelper.startTrace("Check Valid UPI");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) appHelper.logRequest(methodName, new Gson().toJson(mRequest));
        Call<ABLoginResponse> call = api.verifyUPI(apiVersion, imei, apiKey, mRequest);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) getAppHelper().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses) getAppHelper().logResponse(methodName, new Gson().toJson(response.body()));
                getAppHelper().stopTrace("Check Valid UPI");
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onError(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) getAppHelper().logRequestUrl(methodName, call.request().url().toString());
                if (logErrors) getAppHelper().logError(methodName, t);
                getAppHelper().stopTrace("Check Valid UPI");
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))
                        verifyUpi(mRequest,callback);
                    else
                        callback.onError(formatError(t, call.request().url().toString(), methodName));
                } else {
                    callback.onError(formatError(t, call.request().url().toString(), methodName));
                }
            }
        });
        return call;
    }

    /**
     * This takes a GetTicketRequest rather than an ABRequest, but it fills the same shared fields
     * before sending.
     */
    public Call<GetTicketResponse> fetchTicketDetails(GetTicketRequest mRequest, TicketDetailsCallback callback) {
        mRequest.setImei(appHelper.getAndroidId());
        mRequest.setVersion(appHelper.getVersion());
        mRequest.setPrd("ANDR");
        mRequest.setApi_exp(appHelper.getExpData());
        if (controlGroup != null) mRequest.setControlGroup(controlGroup);
        if (cleverTapUserId != null) mRequest.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) mRequest.setPushToken(deviceToken);
        if (deviceToken != null) mRequest.setDeviceToken(deviceToken);
        appHelper.startTrace("Get Ticket Details");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) appHelper.logRequest(methodName, new Gson().toJson(mRequest));
        Call<GetTicketResponse> call = api.getTicketDetails(apiVersion, imei, apiKey, mRequest);
        call.enqueue(new Callback<GetTicketResponse>() {
            @Override
            public void onResponse(@NonNull Call<GetTicketResponse> call, @NonNull Response<GetTicketResponse> response) {
                if (logUrls) getAppHelper().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses) getAppHelper().logResponse(methodName, new Gson().toJson(response.body()));
                getAppHelper().stopTrace("Get Ticket Details");
                if (response.isSuccessful()) {
                    callback.onSuccess4(response.body());
                } else {
                    callback.onError(getGenericErrorMessage(response));
                }
            }

            @Override
            public void onFailure(@NonNull Call<GetTicketResponse> call, @NonNull Throwable t) {
                if (logUrls) getAppHelper().logRequestUrl(methodName, call.request().url().toString());
                if (logErrors) getAppHelper().logError(methodName, t);
                getAppHelper().stopTrace("Get Ticket Details");
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))
                        fetchTicketDetails(mRequest,callback);
                    else
                        callback.onError(formatError(t, call.request().url().toString(), methodName));
                } else {
                    callback.onError(formatError(t, call.request().url().toString(), methodName));
                }
            }
        });
        return call;
    }

    public Call<ABLoginResponse> verifyUpdateMobileOtp(ABRequest mRequest, ChangeMobileCallback callback) {
        mRequest.setImei(appHelper.getAndroidId());
        mRequest.setVersion(appHelper.getVersion());
        mRequest.setPrd("ANDR");
        if (controlGroup != null) mRequest.setControlGroup(controlGroup);
        if (cleverTapUserId != null) mRequest.setCleverTapUserId(cleverTapUserId);
        // Here both token fields are set together under one null check. The effect is the same as
        // the two separate checks in the other methods.
        if (deviceToken != null) {
            mRequest.setDeviceToken(deviceToken);
            mRequest.setPushToken(deviceToken);
        }
        // api_exp is set after the device fields. The order has no effect, because each setter
        // writes its own field.
        mRequest.setApi_exp(appHelper.getExpData());
        appHelper.startTrace("Verify Update Mobile Otp");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) appHelper.logRequest(methodName, new Gson().toJson(mRequest));
        Call<ABLoginResponse> call = api.verifyUpdateMobileOtp(apiVersion, imei, apiKey, mRequest);
        call.enqueue(new Callback<ABLoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<ABLoginResponse> call, @NonNull Response<ABLoginResponse> response) {
                if (logUrls) getAppHelper().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses) getAppHelper().logResponse(methodName, new Gson().toJson(response.body()));
                getAppHelper().stopTrace("Verify Update Mobile Otp");
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body());
                } else {
                    callback.onFailure65(getGenericErrorMessage(response));
                }
            }
            @Override
            public void onFailure(@NonNull Call<ABLoginResponse> call, @NonNull Throwable t) {
                if (logUrls) getAppHelper().logRequestUrl(methodName, call.request().url().toString());
                if (logErrors) getAppHelper().logError(methodName, t);
                getAppHelper().stopTrace("Verify Update Mobile Otp");
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))
                        verifyUpdateMobileOtp(mRequest,callback);
                    else
                        callback.onFailure65(formatError(t, call.request().url().toString(), methodName));
                } else {
                    callback.onFailure65(formatError(t, call.request().url().toString(), methodName));
                }
            }
        });
        return call;
    }

    /**
     * The start of this method follows the same steps as the other calls. Its callbacks neither
     * start nor stop a trace.
     */
    public Call<DeleteAccountResponse> deleteAccount(ABRequest mRequest, DeleteAccountCallback callback) {
        mRequest.setImei(appHelper.getAndroidId());
        mRequest.setVersion(appHelper.getVersion());
        mRequest.setPrd("ANDR");
        if (controlGroup != null) mRequest.setControlGroup(controlGroup);
        mRequest.setApi_exp(appHelper.getExpData());
        if (cleverTapUserId != null) mRequest.setCleverTapUserId(cleverTapUserId);
        if (deviceToken != null) mRequest.setPushToken(deviceToken);
        if (deviceToken != null) mRequest.setDeviceToken(deviceToken);
        appHelper.startTrace("Get Latest Bookings");
        final String methodName = new Throwable().getStackTrace()[0].getMethodName();
        if (logRequests) appHelper.logRequest(methodName, new Gson().toJson(mRequest));
        Call<DeleteAccountResponse> call = api.deleteAccount(apiVersion, imei, apiKey, mRequest);
        // When the API returns null, nothing is enqueued, no callback fires, and null is returned
        // to the caller.
        if (call != null) {
            call.enqueue(new Callback<DeleteAccountResponse>() {
                @Override
                public void onResponse(@NonNull Call<DeleteAccountResponse> call, @NonNull Response<DeleteAccountResponse> response) {
                    if (logUrls) getAppHelper().logRequestUrl(methodName, call.request().url().toString());
                    if (logResponses) getAppHelper().logResponse(methodName, new Gson().toJson(response.body()));
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        callback.onError(getGenericErrorMessage(response));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<DeleteAccountResponse> call, @NonNull Throwable t) {
                    if (logUrls) getAppHelper().logRequestUrl(methodName, call.request().url().toString());
                    if (logErrors) getAppHelper().logError(methodName, t);
                    // The retry rule matches the other calls: a direct EOF cause runs
                    // deleteAccount again with the same request. Every other failure reaches
                    // onError.
                    if (t.getCause() != null) {
                        if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))
                            deleteAccount(mRequest, callback);
                        else
                            callback.onError(formatError(t, call.request().url().toString(), methodName));
                    } else {
                        callback.onError(formatError(t, call.request().url().toString(), methodName));
                    }
                }
            });
        }
        return call;
    }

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
        void onTwidEligibilityFailure(String s);
        void onTwidEligibilityResponse(ABTwidPayResponse abTwidPayResponse);
    }

    public interface AccountInfoListener {
        void onAccountInfoFailure(String s);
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
                            } else callback.onFailure3(formatError(error, call.request().url().toString(), methodName));
                        } else
                            callback.onFailure3(formatError(error, call.request().url().toString(), methodName));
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
                        callback.onFailure49(formatError(error, call.request().url().toString(), methodName));
                } else
                    callback.onFailure49(formatError(error, call.request().url().toString(), methodName));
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

                    callback.onFailure16(formatError(error, call.request().url().toString(), methodName));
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
        void onCouponAbortSuccess(TransactionAbortCouponDataModel chatPlatformLoginResponse);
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
                        callback.onFailure29(formatError(t, call.request().url().toString(), methodName));
                } else
                    callback.onFailure29(formatError(t, call.request().url().toString(), methodName));
            }

            @Override
            public void onResponse(@NonNull Call<TransactionAbortCouponDataModel> call, @NonNull Response<TransactionAbortCouponDataModel> response) {
                if(logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));

                if (response.isSuccessful())
                    callback.onCouponAbortSuccess(response.body());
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

                    callback.onFailure20(formatError(error, call.request().url().toString(), methodName));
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
                        callback.onTwidEligibilityFailure(formatError(error, call.request().url().toString(), methodName));
                } else
                    callback.onTwidEligibilityFailure(formatError(error, call.request().url().toString(), methodName));
            }

            @Override
            public void onResponse(@NonNull Call<ABTwidPayResponse> call, @NonNull Response<ABTwidPayResponse> response) {
                if (logUrls) getLogger().logRequestUrl(methodName, call.request().url().toString());
                if (logResponses)
                    getLogger().logResponse(methodName, new Gson().toJson(response.body()));

                getLogger().stopTrace(eventName);

                if (response.isSuccessful())
                    callback.onTwidEligibilityResponse(response.body());
                else
                    callback.onTwidEligibilityFailure(getGenericErrorMessage(response));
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
                                callback.onFailure26(formatError(error, call.request().url().toString(), methodName));
                        } else
                            callback.onFailure26(formatError(error, call.request().url().toString(), methodName));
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
                        callback.onAccountInfoFailure(formatError(error, call.request().url().toString(), methodName));
                } else
                    callback.onAccountInfoFailure(formatError(error, call.request().url().toString(), methodName));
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
                    callback.onAccountInfoFailure(getGenericErrorMessage(response));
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
                        callback.onFailure57(formatError(error, call.request().url().toString(), methodName));
                } else
                    callback.onFailure57(formatError(error, call.request().url().toString(), methodName));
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
                    listener.onFailure61(formatError(t, call.request().url().toString(), methodName));
                }
            }
        });
        // This is the first attempt's call. A retry started from onFailure creates its own call
        // and does not return it, so cancelling this one does not stop a retry already enqueued.
        return call;
    }

    public interface LoginListener {
        void onLoginFailure(String error);

        void onLoginSuccess(ABLoginResponse response);
    }

    public interface LoginOtpListener {
        void onLoginOtpFailure(String error);

        void onLoginOtpSuccess(ABLoginResponse response);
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

    public interface AbhiCashTransactionListener {
        void onAbhiCashTransactionSuccess(ABAbhiCashTransactionResponse response);

        void onAbhiCashTransactionFailure(String error);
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

    public interface UpdateProfileListener {
        void onUpdateProfileSuccess(ABUpdateProfileResponse response);

        void onUpdateProfileFailure(String error);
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

    public interface InitialFlagsListener {
        void onInitialFlagsFailure(String error);

        void onInitialFlagsSuccess(ABInitialFlagsModel response);
    }

    public interface UpdateMobileListener {
        void onUpdateMobileSuccess(ABLoginResponse response);

        void onUpdateMobileFailure(String error);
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
