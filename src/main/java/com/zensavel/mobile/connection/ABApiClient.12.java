package com.zensavel.mobile.connection;

import androidx.annotation.NonNull;
import com.zensavel.mobile.datamodel.ABBaseModel;
import com.zensavel.mobile.datamodel.ABLoginResponse;
import com.zensavel.mobile.datamodel.ABRequest;
import com.zensavel.mobile.datamodel.ABStationsList;
import com.zensavel.mobile.datamodel.ABTTDSlotAvailabilityResponse;
import com.zensavel.mobile.datamodel.ConfirmCancelResponse;
import com.zensavel.mobile.datamodel.DeleteAccountResponse;
import com.zensavel.mobile.datamodel.GetTicketRequest;
import com.zensavel.mobile.datamodel.GetTicketResponse;
import com.zensavel.mobile.datamodel.RescheduleBookingResponse;
import com.zensavel.mobile.hireBus.datamodel.ABHireBusBookingInfoResponse;
import com.zensavel.mobile.utils.AppPreferences;
import com.google.gson.Gson;

import java.io.EOFException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each public method fills the shared device and experiment fields into a request and enqueues it
 * with Retrofit. It then reports exactly one success or error through the given callback, unless a
 * cut-off connection triggers a retry.
 */
public class ABApiClient {
    /**
     * This version string is the first argument to every API method in this class.
     */
    private static final String apiVersion = "v85";

    /**
     * The static fields are shared by every instance. A value written through one client is seen
     * by all of them.
     */
    private static String apiKey;
    private static String imei;
    private final ABConnectionAPI api;
    private static AppPreferences appHelper;
    /**
     * The logging switches are off by default. Each one only controls whether appHelper receives
     * the request, URL, response or error. None of them changes what is sent.
     */
    public boolean logErrors = false, logRequests = false, logResponses = false, logUrls = false;
    private static String controlGroup;
    private final String clientId;
    private String deviceToken;
    private String cleverTapUserId;
    /**
     * This field is public and mutable, so any caller can replace it.
     */
    public static String baseUrl = "https://www.travelportal.example";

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
                if (logUrls) getAppHelper().logUrl(methodName, call.request().url().toString());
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
                if (logUrls) getAppHelper().logUrl(methodName, call.request().url().toString());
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
                        callback.onError(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
                } else {
                    callback.onError(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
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
                if (logUrls) getAppHelper().logUrl(methodName, call.request().url().toString());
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
                if (logUrls) getAppHelper().logUrl(methodName, call.request().url().toString());
                if (logErrors) getAppHelper().logError(methodName, t);
                getAppHelper().stopTrace("Get Otp");
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))
                        confirmOtp(mRequest,callback);
                    else
                        callback.onFailure45(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
                } else {
                    callback.onFailure45(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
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
                if (logUrls) getAppHelper().logUrl(methodName, call.request().url().toString());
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
                if (logUrls) getAppHelper().logUrl(methodName, call.request().url().toString());
                if (logErrors) getAppHelper().logError(methodName, t);
                getAppHelper().stopTrace("HireBus Verify OTP");
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))
                        verifyHireBusOtp(mRequest,callback);
                    else
                        callback.onFailure45(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
                } else {
                    callback.onFailure45(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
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
    /**
     * onSuccess3 and onFailure45 carry the login response or an error string for both OTP
     * verification calls.
     */
    public interface LoginCallback3 {
        void onSuccess3(ABLoginResponse response);
        void onFailure45(String error);
    }
    /**
     * This interface is not used by any method here.
     */
    public interface HireBusBookingInfoCallback {
        void onSuccess(ABHireBusBookingInfoResponse response);
        void onFailure53(String error);
    }
    public interface LoginTertiaryListener {
        void onSuccess(ABLoginResponse response);
        void onError(String error);
    }
    public interface RescheduleCallback {
        void onSuccess(RescheduleBookingResponse response);
        void onFailure62(String error);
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
     * Only verifyUpdateMobileOtp reports through onFailure65, for HTTP errors and non-EOF failures
     * alike.
     */
    public interface ChangeMobileCallback {
        void onSuccess(ABLoginResponse response);
        void onFailure65(String error);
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
                if (logUrls) getAppHelper().logUrl(methodName, call.request().url().toString());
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
                if (logUrls) getAppHelper().logUrl(methodName, call.request().url().toString());
                if (logErrors) getAppHelper().logError(methodName, t);
                getAppHelper().stopTrace("Confirm Cancellation");
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))
                        cancelTicket(mRequest,callback);
                    else
                        callback.onError(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
                } else {
                    callback.onError(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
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
                if (logUrls) getAppHelper().logUrl(methodName, call.request().url().toString());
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
                if (logUrls) getAppHelper().logUrl(methodName, call.request().url().toString());
                if (logErrors) getAppHelper().logError(methodName, t);
                getAppHelper().stopTrace("App Initialization Flags");
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))
                        getSlotAvailability(mRequest, callback);
                    else
                        callback.onError(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
                } else {
                    callback.onError(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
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
                if (logUrls) getAppHelper().logUrl(methodName, call.request().url().toString());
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
                if (logUrls) getAppHelper().logUrl(methodName, call.request().url().toString());
                if (logErrors) getAppHelper().logError(methodName, t);
                getAppHelper().stopTrace("Check Valid UPI");
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))
                        verifyUpi(mRequest,callback);
                    else
                        callback.onError(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
                } else {
                    callback.onError(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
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
                if (logUrls) getAppHelper().logUrl(methodName, call.request().url().toString());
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
                if (logUrls) getAppHelper().logUrl(methodName, call.request().url().toString());
                if (logErrors) getAppHelper().logError(methodName, t);
                getAppHelper().stopTrace("Get Ticket Details");
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))
                        fetchTicketDetails(mRequest,callback);
                    else
                        callback.onError(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
                } else {
                    callback.onError(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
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
                if (logUrls) getAppHelper().logUrl(methodName, call.request().url().toString());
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
                if (logUrls) getAppHelper().logUrl(methodName, call.request().url().toString());
                if (logErrors) getAppHelper().logError(methodName, t);
                getAppHelper().stopTrace("Verify Update Mobile Otp");
                if (t.getCause() != null) {
                    if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))
                        verifyUpdateMobileOtp(mRequest,callback);
                    else
                        callback.onFailure65(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
                } else {
                    callback.onFailure65(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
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
                    if (logUrls) getAppHelper().logUrl(methodName, call.request().url().toString());
                    if (logResponses) getAppHelper().logResponse(methodName, new Gson().toJson(response.body()));
                    if (response.isSuccessful()) {
                        callback.onSuccess(response.body());
                    } else {
                        callback.onError(getGenericErrorMessage(response));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<DeleteAccountResponse> call, @NonNull Throwable t) {
                    if (logUrls) getAppHelper().logUrl(methodName, call.request().url().toString());
                    if (logErrors) getAppHelper().logError(methodName, t);
                    // The retry rule matches the other calls: a direct EOF cause runs
                    // deleteAccount again with the same request. Every other failure reaches
                    // onError.
                    if (t.getCause() != null) {
                        if (t.getCause() instanceof EOFException || t.getCause().toString().contains("java.io.EOFException"))
                            deleteAccount(mRequest, callback);
                        else
                            callback.onError(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
                    } else {
                        callback.onError(formatErrorFor(ABApiClient.this, t, call.request().url().toString(), methodName));
                    }
                }
            });
        }
        return call;
    }


}
