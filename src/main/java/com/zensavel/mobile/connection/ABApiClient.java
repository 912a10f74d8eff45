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
    private final ABConnectionAPI api;
    private String deviceToken = "";
    private String cleverTapUserId = "";
    private static String imei;
    private static String apiKey;
    private static String controlGroup;
    private Dialog dialog;
    public static String baseUrl = "http://www.travelapp.example";
    private static AppPreferences appHelper;

    private ABApiClient() {
        this.api = ApiClient.Companion.getAbConnectionApi();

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

}
